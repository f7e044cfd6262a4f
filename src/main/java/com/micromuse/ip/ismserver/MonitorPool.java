package com.micromuse.ip.ismserver;

import java.io.File;
import java.util.LinkedHashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The monitor types defined in ism/ismserver/monitors.xml, read once.
 */
public class MonitorPool
{
	private static MonitorPool fInstance = null;

	/**
	 * Lower-case monitor name to GenericMonitor, in file order.
	 */
	private LinkedHashMap fMonitors = new LinkedHashMap();

	private MonitorPool()
	{
		String file = Monitor.GetNChome() + Monitor.GetSeparator() + "ism" + Monitor.GetSeparator()
			+ "ismserver" + Monitor.GetSeparator() + "monitors.xml";
		Document doc = UtilityXML.parseXMLDocument(new File(file), null);

		if (doc != null)
		{
			Element[] monitors = UtilityXML.GetAllSubElements(doc.getDocumentElement(), "monitor");

			for (int i = 0; i < monitors.length; i++)
			{
				GenericMonitor monitor = new GenericMonitor(monitors[i]);
				fMonitors.put(monitor.getName(), monitor);
			}
		}
	}

	public static MonitorPool getInstance()
	{
		if (fInstance == null)
		{
			fInstance = new MonitorPool();
		}

		return fInstance;
	}

	/**
	 * Returns the monitor type of that name, in any case, or null.
	 */
	public GenericMonitor getMonitor(String name)
	{
		return (GenericMonitor) fMonitors.get(name.toLowerCase());
	}

	String[] getMonitorNames()
	{
		return (String[]) fMonitors.keySet().toArray(new String[fMonitors.size()]);
	}
}
