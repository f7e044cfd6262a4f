package com.micromuse.ip.ismserver;

/**
 * The server side of the settings: installs the props file read at start.
 */
public class Server
{
	/**
	 * Installs the settings that Monitor reads, nchome among them.
	 */
	public static void setMonitorProperties(ExtendedProperties props)
	{
		Monitor.setProperties(props);
	}
}
