package com.micromuse.ip.ismserver;

import java.util.HashMap;
import java.util.StringTokenizer;

/**
 * The values of a "key=value&key=value" text, as the editors of elements, searches and OIDs send
 * them.
 */
public class InputString
{
	private HashMap fValues = new HashMap();

	/**
	 * A pair splits at its first '='; a later pair with the same key replaces the earlier one.
	 */
	public InputString(String text, String encoding)
	{
		StringTokenizer pairs = new StringTokenizer(text, "&");

		while (pairs.hasMoreTokens())
		{
			String pair = pairs.nextToken();
			int equals = pair.indexOf('=');

			if (equals != -1)
			{
				fValues.put(pair.substring(0, equals), pair.substring(equals + 1));
			}
		}
	}

	public String getSearchText()
	{
		return getValue("SearchText");
	}

	public String getSearchProfile()
	{
		return getValue("SearchProfile");
	}

	public String getSearchMonitor()
	{
		return getValue("SearchMonitor");
	}

	public String getSearchCurrentStatus()
	{
		return getValue("SearchCurrentStatus");
	}

	public String getSearchHourStatus()
	{
		return getValue("SearchHourStatus");
	}

	/**
	 * Returns the value of the key, or null when the text has no such key.
	 */
	String getValue(String key)
	{
		return (String) fValues.get(key);
	}
}
