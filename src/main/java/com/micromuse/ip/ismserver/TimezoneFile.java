package com.micromuse.ip.ismserver;

import java.util.ArrayList;

/**
 * The time zones a location may take, one a line in ism/ismserver/timezones.txt ('#' starts a
 * comment line).
 */
public class TimezoneFile
{
	/**
	 * The time zones in file order; none when the file cannot be read.
	 */
	public String[] getAllTimezones()
	{
		ArrayList lines = UtilityFileFunction.GetFile(Monitor.GetNChome() + Monitor.GetSeparator() + "ism"
			+ Monitor.GetSeparator() + "ismserver" + Monitor.GetSeparator() + "timezones.txt");
		ArrayList timezones = new ArrayList();

		for (int i = 0; lines != null && i < lines.size(); i++)
		{
			String line = ((String) lines.get(i)).trim();

			if (line.length() != 0 && !line.startsWith("#"))
			{
				timezones.add(line);
			}
		}

		return UtilityStringFunction.listToArray(timezones);
	}
}
