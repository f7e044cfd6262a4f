package com.micromuse.ip.ismserver;

import java.util.ArrayList;
import java.util.Arrays;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * One element of a profile, or one step of a transaction: its monitor type, activity, field
 * values and the settings the editors give it (DVC, SLA, proxy, parameters, regular expressions,
 * SAA probe, DNS recursion, dynamic content).
 */
public class EntryObject
{
	private static final String kDescription = "Description";

	private static final String[] kStatuses = {"UNKNOWN", "GOOD", "MARGINAL", "FAILED"};

	private String fMonitor;

	private String fProfile;

	private boolean fActive;

	private String[] fFieldValues;

	private String fDatalogName = "";

	private boolean fRecursiveLookups = false;

	private boolean fDynamicContent = false;

	private boolean fProxy = false;

	private ProxyObject fProxyObject = null;

	private Parameter fParameter = null;

	private RegexpCollection fRegexpCollection = new RegexpCollection();

	private EntryGroupType fEntryGroupType = null;

	private DiscreteValueSLA fDiscreteValueSLA;

	private ThresholdSLA fThresholdSLA;

	/**
	 * The statuses the server last gave the element, indexes of kStatuses.
	 */
	private int fCurrentStatus = 0;

	private int fHourStatus = 0;

	private InputString fInputString;

	/**
	 * A new entry with blank fields, active when the input has the ElementActive key, with the
	 * probe, DVC and SLA that the input holds.
	 */
	public EntryObject(String monitor, String profile, InputString input)
	{
		this(monitor, profile);
		fInputString = input;
		fActive = input.getValue("ElementActive") != null;
		fDiscreteValueSLA = new DiscreteValueSLA(input, monitor);
		fThresholdSLA = new ThresholdSLA(input);

		if (input.getValue("EntryGroupType_ProbeType") != null)
		{
			fEntryGroupType = new EntryGroupType(input, profile);
		}
	}

	private EntryObject(String monitor, String profile)
	{
		fMonitor = monitor.toLowerCase();
		fProfile = profile;
		fFieldValues = new String[getMonitorObject().getNumberOfFields()];
		Arrays.fill(fFieldValues, "");
	}

	public String getMonitor()
	{
		return fMonitor;
	}

	public String getProfile()
	{
		return fProfile;
	}

	public boolean isActive()
	{
		return fActive;
	}

	public String getDescription()
	{
		int index = getMonitorObject().getNames().indexOf(kDescription);

		return (index == -1) ? "" : fFieldValues[index];
	}

	/**
	 * The monitor type followed by the first text field that has a value, e.g. "FTP ftp.host".
	 */
	public void setDefaultDescription()
	{
		setDescription(getDefaultDescription());
	}

	public void setDefaultDescription(int step)
	{
		setDescription("Step " + step + ": " + getDefaultDescription());
	}

	/**
	 * The description of a dial step names the dial-up connection it opens.
	 */
	public void setDefaultDialDescription(int step)
	{
		setDescription("Step " + step + ": dial-up connection " + getDefaultDescription());
	}

	/**
	 * The field values in the order of the monitor's fields, followed by the datalog file name.
	 */
	public String[] getFieldValues()
	{
		String[] values = new String[fFieldValues.length + 1];
		System.arraycopy(fFieldValues, 0, values, 0, fFieldValues.length);
		values[fFieldValues.length] = fDatalogName;

		return values;
	}

	/**
	 * Takes one value for each field; a value after those (the datalog file name of
	 * getFieldValues) is not read, since the name follows from the fields.
	 */
	public void setFieldValues(String[] values, boolean all)
	{
		System.arraycopy(values, 0, fFieldValues, 0, fFieldValues.length);
		buildPartialDatalogFileName();
	}

	public String getPartialDatalogFileName()
	{
		return fDatalogName;
	}

	/**
	 * The datalog file name: the monitor type, the SAA probe if any, and the description, with
	 * characters other than letters and digits replaced by '_'.
	 */
	public void buildPartialDatalogFileName()
	{
		String probe = (fEntryGroupType == null) ? "" : fEntryGroupType.getProbeName() + "_";

		fDatalogName = fMonitor + "_" + UtilityStringFunction.replaceNonAlpha(probe + getDescription());
	}

	/**
	 * Keeps the input string of a search that looks at this entry.
	 */
	public void setInputString(InputString input)
	{
		fInputString = input;
	}

	/**
	 * The current status the server gave the element: 0 UNKNOWN, 1 GOOD, 2 MARGINAL, 3 FAILED.
	 */
	public int getCurrentStatus()
	{
		return fCurrentStatus;
	}

	/**
	 * The status of the current hour, with the values of getCurrentStatus.
	 */
	public int getHourStatus()
	{
		return fHourStatus;
	}

	/**
	 * True when one of the patterns is found, in any case, in the datalog file name or a field.
	 */
	public boolean isPatternContained(String[] patterns)
	{
		String text = String.join("\n", getFieldValues()).toLowerCase();

		for (int i = 0; i < patterns.length; i++)
		{
			String pattern = patterns[i].trim().toLowerCase();

			if (pattern.length() != 0 && text.indexOf(pattern) != -1)
			{
				return true;
			}
		}

		return false;
	}

	public DiscreteValueSLA getDiscreteValueSLA()
	{
		return fDiscreteValueSLA;
	}

	public void setDiscreteValueSLA(DiscreteValueSLA sla)
	{
		fDiscreteValueSLA = sla;
	}

	public ThresholdSLA getThresholdSLA()
	{
		return fThresholdSLA;
	}

	public void setThresholdSLA(ThresholdSLA sla)
	{
		fThresholdSLA = sla;
	}

	public void setRecursiveLookups(boolean recursive)
	{
		fRecursiveLookups = recursive;
	}

	public void setDynamicContent(boolean dynamic)
	{
		fDynamicContent = dynamic;
	}

	public void setParameter(Parameter parameter)
	{
		fParameter = parameter;
	}

	public void setProxy(boolean proxy)
	{
		fProxy = proxy;
	}

	public void setProxyObject(ProxyObject proxy)
	{
		fProxyObject = proxy;
	}

	public RegexpCollection getRegexpCollection()
	{
		return fRegexpCollection;
	}

	public void setRegexpCollection(RegexpCollection regexps)
	{
		fRegexpCollection = regexps;
	}

	public void setEntryGroupType(EntryGroupType probe)
	{
		fEntryGroupType = probe;
	}

	/**
	 * Writes the entry as an XML element of the given tag ("element", or "step" in a transaction).
	 */
	Element toElement(Document doc, String tag)
	{
		Element entry = doc.createElement(tag);
		entry.setAttribute("monitor", fMonitor);
		entry.setAttribute("active", String.valueOf(fActive));
		entry.setAttribute("datalog", fDatalogName);
		entry.setAttribute("status", kStatuses[fCurrentStatus]);
		entry.setAttribute("hourstatus", kStatuses[fHourStatus]);
		entry.setAttribute("recursive", String.valueOf(fRecursiveLookups));
		entry.setAttribute("dynamic", String.valueOf(fDynamicContent));
		entry.setAttribute("proxy", String.valueOf(fProxy));

		ArrayList names = getMonitorObject().getNames();

		for (int i = 0; i < fFieldValues.length; i++)
		{
			Element field = doc.createElement("field");
			field.setAttribute("name", (String) names.get(i));
			field.setAttribute("value", fFieldValues[i]);
			entry.appendChild(field);
		}

		if (RegexpCollection.assertMonitorRequiresRegexps(fMonitor))
		{
			fRegexpCollection.write(entry);
		}

		if (fProxyObject != null)
		{
			fProxyObject.write(entry);
		}

		if (fParameter != null)
		{
			fParameter.write(entry);
		}

		if (fEntryGroupType != null)
		{
			fEntryGroupType.write(entry);
		}

		fDiscreteValueSLA.write(entry);
		fThresholdSLA.write(entry);

		return entry;
	}

	/**
	 * Reads an entry from its XML element; fields it lacks are blank.
	 */
	static EntryObject fromElement(Element entry, String profile)
	{
		EntryObject object = new EntryObject(UtilityXML.GetAttributeValue(entry, "monitor"), profile);
		object.fActive = UtilityXML.GetAttributeValue(entry, "active").equals("true");
		object.fDatalogName = UtilityXML.GetAttributeValue(entry, "datalog");
		object.fCurrentStatus = Math.max(0, UtilityStringFunction.GetTokenIndex(UtilityXML.GetAttributeValue(entry, "status"), kStatuses));
		object.fHourStatus = Math.max(0, UtilityStringFunction.GetTokenIndex(UtilityXML.GetAttributeValue(entry, "hourstatus"), kStatuses));
		object.fRecursiveLookups = UtilityXML.GetAttributeValue(entry, "recursive").equals("true");
		object.fDynamicContent = UtilityXML.GetAttributeValue(entry, "dynamic").equals("true");
		object.fProxy = UtilityXML.GetAttributeValue(entry, "proxy").equals("true");

		ArrayList names = object.getMonitorObject().getNames();
		Element[] fields = UtilityXML.GetAllSubElements(entry, "field");

		for (int i = 0; i < fields.length; i++)
		{
			int index = names.indexOf(UtilityXML.GetAttributeValue(fields[i], "name"));

			if (index != -1)
			{
				object.fFieldValues[index] = UtilityXML.GetAttributeValue(fields[i], "value");
			}
		}

		object.fRegexpCollection = RegexpCollection.read(entry);
		object.fProxyObject = ProxyObject.read(entry);
		object.fParameter = Parameter.read(entry);
		object.fEntryGroupType = EntryGroupType.read(entry, object.fMonitor);
		object.fDiscreteValueSLA = DiscreteValueSLA.read(entry);
		object.fThresholdSLA = ThresholdSLA.read(entry);

		return object;
	}

	private GenericMonitor getMonitorObject()
	{
		return MonitorPool.getInstance().getMonitor(fMonitor);
	}

	private String getDefaultDescription()
	{
		GenericMonitor monitor = getMonitorObject();
		ArrayList names = monitor.getNames();

		for (int i = 0; i < fFieldValues.length; i++)
		{
			if (!names.get(i).equals(kDescription) && monitor.getType(i).equals("STRING")
				&& fFieldValues[i].length() != 0)
			{
				return fMonitor.toUpperCase() + " " + fFieldValues[i];
			}
		}

		return fMonitor.toUpperCase();
	}

	private void setDescription(String description)
	{
		int index = getMonitorObject().getNames().indexOf(kDescription);

		if (index != -1)
		{
			fFieldValues[index] = description;
			buildPartialDatalogFileName();
		}
	}
}
