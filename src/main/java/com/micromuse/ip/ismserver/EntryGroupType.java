package com.micromuse.ip.ismserver;

import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The entry groups of a monitor type: for SAA, its probe types with their fields, and the probe
 * an element uses with its field values.
 */
public class EntryGroupType
{
	private String fMonitor;

	private String[] fNames;

	/**
	 * Probe name to its field names, filled by createEntryGroupTypeObject.
	 */
	private HashMap fFieldNames = new HashMap();

	/**
	 * The probe of an element: its type as the user gave it, its name and its field values.
	 */
	private String fProbeType = "";

	private String fProbeName = "";

	private String[] fFieldValues = new String[0];

	/**
	 * The entry groups of the given names, whose fields createEntryGroupTypeObject reads.
	 */
	public EntryGroupType(String monitor, String[] names)
	{
		fMonitor = monitor;
		fNames = names;
	}

	/**
	 * The probe of an element, from the Monitor, EntryGroupType_ProbeType and probe field keys of
	 * the input string.
	 */
	public EntryGroupType(InputString input, String profile)
	{
		fMonitor = input.getValue("Monitor");
		fProbeType = input.getValue("EntryGroupType_ProbeType");
		fNames = GUITemplateUtility.convertEntryGroupTitles2Names(fMonitor + "_group", new String[] {fProbeType});

		if (fNames == null)
		{
			fNames = new String[0];
			return;
		}

		createEntryGroupTypeObject(fMonitor);
		fProbeName = fNames[0];

		String[] fields = getProbeFieldNames(fProbeName);
		fFieldValues = new String[fields.length];

		for (int i = 0; i < fields.length; i++)
		{
			String value = input.getValue(fields[i]);
			fFieldValues[i] = (value == null) ? "" : value;
		}
	}

	/**
	 * Reads the field names of each entry group from the monitor's definition.
	 */
	public void createEntryGroupTypeObject(String monitor)
	{
		for (int i = 0; i < fNames.length; i++)
		{
			Element probe = GUITemplateUtility.getEntryGroup(monitor + "_group", fNames[i], "name");

			if (probe != null)
			{
				Element[] fields = UtilityXML.GetAllSubElements(probe, "field");
				String[] names = new String[fields.length];

				for (int j = 0; j < fields.length; j++)
				{
					names[j] = UtilityXML.GetAttributeValue(fields[j], "name");
				}

				fFieldNames.put(fNames[i], names);
			}
		}
	}

	/**
	 * The field names of the named probe, in order; none when it was not read.
	 */
	public String[] getProbeFieldNames(String name)
	{
		String[] names = (String[]) fFieldNames.get(name);

		return (names == null) ? new String[0] : names;
	}

	String getProbeName()
	{
		return fProbeName;
	}

	/**
	 * Adds the probe of an element to its XML element.
	 */
	void write(Element entry)
	{
		Document doc = entry.getOwnerDocument();
		Element probe = doc.createElement("probe");
		probe.setAttribute("type", fProbeType);
		probe.setAttribute("name", fProbeName);
		String[] fields = getProbeFieldNames(fProbeName);

		for (int i = 0; i < fields.length && i < fFieldValues.length; i++)
		{
			Element field = doc.createElement("field");
			field.setAttribute("name", fields[i]);
			field.setAttribute("value", fFieldValues[i]);
			probe.appendChild(field);
		}

		entry.appendChild(probe);
	}

	/**
	 * Reads the probe of an element from its XML element, or returns null when it has none.
	 */
	static EntryGroupType read(Element entry, String monitor)
	{
		Element[] probes = UtilityXML.GetAllSubElements(entry, "probe");

		if (probes.length == 0)
		{
			return null;
		}

		EntryGroupType probe = new EntryGroupType(monitor, new String[] {UtilityXML.GetAttributeValue(probes[0], "name")});
		probe.createEntryGroupTypeObject(monitor);
		probe.fProbeType = UtilityXML.GetAttributeValue(probes[0], "type");
		probe.fProbeName = probe.fNames[0];

		Element[] fields = UtilityXML.GetAllSubElements(probes[0], "field");
		probe.fFieldValues = new String[fields.length];

		for (int i = 0; i < fields.length; i++)
		{
			probe.fFieldValues[i] = UtilityXML.GetAttributeValue(fields[i], "value");
		}

		return probe;
	}
}
