package com.micromuse.ip.ismserver;

import java.io.File;

/**
 * The settings of the server and the list of its monitor types.
 */
public class Monitor
{
	private static ExtendedProperties fProperties = new ExtendedProperties();

	private static String fNChome = null;

	static void setProperties(ExtendedProperties props)
	{
		fProperties = props;
		fNChome = GetProperty("nchome");
	}

	public static String GetNChome()
	{
		return fNChome;
	}

	public static void SetNChome(String nchome)
	{
		fNChome = nchome;
	}

	/**
	 * The separator of path names, usable before the settings are loaded.
	 */
	public static char GetSeparator()
	{
		return File.separatorChar;
	}

	/**
	 * 0 on systems where paths compare without regard to case, 1 elsewhere.
	 */
	public static int GetArchitecture()
	{
		return System.getProperty("os.name").toLowerCase().indexOf("windows") != -1 ? 0 : 1;
	}

	/**
	 * The name of this server, which its local locations carry.
	 */
	public static String GetServerName()
	{
		return GetProperty("server");
	}

	/**
	 * Returns the setting without surrounding blanks, or null when it is not set.
	 */
	public static String GetProperty(String name)
	{
		String value = fProperties.getProperty(name);

		return (value == null) ? null : value.trim();
	}

	/**
	 * hour, half or quarter: the smallest part of an hour a monitoring period may start or end at.
	 */
	public static String GetMonitoringInterval()
	{
		String interval = GetProperty("monitoringinterval");

		return (interval == null) ? "quarter" : interval;
	}

	/**
	 * Mon when weeks start on Monday; weeks start on Sunday for any other value.
	 */
	public static String GetStartingDay()
	{
		String day = GetProperty("startingday");

		return (day == null) ? "Sun" : day;
	}

	public static String[] GetMonitorListUC()
	{
		return GetInstalledMonitorListUC();
	}

	/**
	 * The monitor types of monitors.xml, in its order.
	 */
	public static String[] GetInstalledMonitorList()
	{
		return MonitorPool.getInstance().getMonitorNames();
	}

	public static String[] GetInstalledMonitorListUC()
	{
		String[] names = GetInstalledMonitorList();

		for (int i = 0; i < names.length; i++)
		{
			names[i] = names[i].toUpperCase();
		}

		return names;
	}

	/**
	 * The monitor types that may be transaction steps, separated by blanks.
	 */
	public static String GetMonitorListTX()
	{
		StringBuffer list = new StringBuffer();
		String[] names = GetInstalledMonitorList();

		for (int i = 0; i < names.length; i++)
		{
			if (MonitorPool.getInstance().getMonitor(names[i]).isStepType())
			{
				list.append(names[i]).append(' ');
			}
		}

		return list.toString().trim();
	}

	/**
	 * True when the name is a monitor type, in any case.
	 */
	public static boolean Valid(String monitor)
	{
		return MonitorPool.getInstance().getMonitor(monitor) != null;
	}
}
