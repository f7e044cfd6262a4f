package com.micromuse.ip.ismserver;

import org.w3c.dom.Element;

/**
 * Reads what the editors show of a monitor type from monitors.xml. A group name is the monitor
 * name followed by "_group": "saa_group" selects the saa entry.
 */
public class GUITemplateUtility
{
	private static final String kGroupSuffix = "_group";

	/**
	 * The metric names that DVC filters of the monitor may use.
	 */
	public static String[] getMonitorDVCMetrics(String group, String monitor, String filter)
	{
		Element[] metrics = getGroupElements(group, "metric");
		String[] names = new String[metrics.length];

		for (int i = 0; i < metrics.length; i++)
		{
			names[i] = UtilityXML.GetAttributeValue(metrics[i], "name");
		}

		return names;
	}

	/**
	 * The titles of the entry groups (the SAA probe types) of the group.
	 */
	public static String[] getEntryGroupTitles(String group)
	{
		Element[] probes = getGroupElements(group, "probe");
		String[] titles = new String[probes.length];

		for (int i = 0; i < probes.length; i++)
		{
			titles[i] = UtilityXML.GetAttributeValue(probes[i], "title");
		}

		return titles;
	}

	/**
	 * Returns the names of the entry groups with these titles, in any case, or null when one of the
	 * titles is unknown.
	 */
	public static String[] convertEntryGroupTitles2Names(String group, String[] titles)
	{
		String[] names = new String[titles.length];

		for (int i = 0; i < titles.length; i++)
		{
			Element probe = getEntryGroup(group, titles[i], "title");

			if (probe == null)
			{
				return null;
			}

			names[i] = UtilityXML.GetAttributeValue(probe, "name");
		}

		return names;
	}

	/**
	 * Returns the entry group whose attribute (title or name) has the value, in any case, or null.
	 */
	static Element getEntryGroup(String group, String value, String attribute)
	{
		Element[] probes = getGroupElements(group, "probe");

		for (int i = 0; i < probes.length; i++)
		{
			if (UtilityXML.GetAttributeValue(probes[i], attribute).equalsIgnoreCase(value))
			{
				return probes[i];
			}
		}

		return null;
	}

	private static Element[] getGroupElements(String group, String tagName)
	{
		String monitorName = group.endsWith(kGroupSuffix)
			? group.substring(0, group.length() - kGroupSuffix.length()) : group;
		GenericMonitor monitor = MonitorPool.getInstance().getMonitor(monitorName);

		return (monitor == null) ? new Element[0] : UtilityXML.GetAllSubElements(monitor.getElement(), tagName);
	}
}
