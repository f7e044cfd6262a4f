package com.micromuse.ip.ismserver;

import java.util.ArrayList;

import org.w3c.dom.Element;

/**
 * One monitor type of monitors.xml: its fields with their types and options, and whether each
 * exists in transaction steps.
 */
public class GenericMonitor
{
	private Element fElement;

	private ArrayList fNames = new ArrayList();

	private ArrayList fTypes = new ArrayList();

	private boolean[] fInTransaxMode;

	private boolean[] fRequired;

	GenericMonitor(Element element)
	{
		fElement = element;

		Element[] fields = UtilityXML.GetAllSubElements(element, "field");
		fInTransaxMode = new boolean[fields.length];
		fRequired = new boolean[fields.length];

		for (int i = 0; i < fields.length; i++)
		{
			String type = UtilityXML.GetAttributeValue(fields[i], "type");
			fNames.add(UtilityXML.GetAttributeValue(fields[i], "name"));
			fTypes.add(type.equals("") ? "STRING" : type);
			fInTransaxMode[i] = !UtilityXML.GetAttributeValue(fields[i], "step").equals("false");
			fRequired[i] = UtilityXML.GetAttributeValue(fields[i], "required").equals("true");
		}
	}

	/**
	 * The field names in order, as a new list each call.
	 */
	public ArrayList getNames()
	{
		return new ArrayList(fNames);
	}

	/**
	 * For each field, in order, whether it exists in transaction steps.
	 */
	public boolean[] getInTransaxMode()
	{
		return fInTransaxMode.clone();
	}

	/**
	 * The allowed values of a field, or null when any value is allowed.
	 */
	public String[] getOptions(String fieldName)
	{
		int index = fNames.indexOf(fieldName);

		if (index == -1)
		{
			return null;
		}

		String options =
			UtilityXML.GetAttributeValue(UtilityXML.GetAllSubElements(fElement, "field")[index], "options");

		return options.equals("") ? null : UtilityStringFunction.Tokenise(options, ",");
	}

	public int getNumberOfFields()
	{
		return fNames.size();
	}

	/**
	 * The fields that need a value, whose value is checked against their type.
	 */
	public String[] getFieldNamesToCheck(boolean all)
	{
		return UtilityStringFunction.listToArray(requiredOnly(fNames));
	}

	/**
	 * The types (STRING, INTEGER or FLOAT) of the fields of getFieldNamesToCheck, in its order.
	 */
	public String[] getFieldTypesToCheck(boolean all)
	{
		return UtilityStringFunction.listToArray(requiredOnly(fTypes));
	}

	String getName()
	{
		return UtilityXML.GetAttributeValue(fElement, "name").toLowerCase();
	}

	String getType(int field)
	{
		return (String) fTypes.get(field);
	}

	/**
	 * True when elements of this type may be transaction steps.
	 */
	boolean isStepType()
	{
		return UtilityXML.GetAttributeValue(fElement, "step").equals("true");
	}

	Element getElement()
	{
		return fElement;
	}

	private ArrayList requiredOnly(ArrayList values)
	{
		ArrayList result = new ArrayList();

		for (int i = 0; i < values.size(); i++)
		{
			if (fRequired[i])
			{
				result.add(values.get(i));
			}
		}

		return result;
	}
}
