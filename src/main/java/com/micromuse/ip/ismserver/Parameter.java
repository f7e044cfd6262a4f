package com.micromuse.ip.ismserver;

import java.util.ArrayList;

import org.w3c.dom.Element;

/**
 * The parameters an HTTP or HTTPS element sends: form and head parameters, and for steps the
 * dynamic parameters taken from the page before. Each list holds flat name, value pairs.
 */
public class Parameter
{
	private static final String[] kTypes = {"FORM", "HEAD", "DYNAMIC"};

	/**
	 * The lists of kTypes, in its order.
	 */
	private ArrayList[] fValues = {new ArrayList(), new ArrayList(), new ArrayList()};

	public void setFormValues(ArrayList values)
	{
		fValues[0] = values;
	}

	public void setHeadValues(ArrayList values)
	{
		fValues[1] = values;
	}

	public void setDynamicIDValues(ArrayList values)
	{
		fValues[2] = values;
	}

	void write(Element entry)
	{
		for (int t = 0; t < kTypes.length; t++)
		{
			for (int i = 0; i + 1 < fValues[t].size(); i += 2)
			{
				Element param = entry.getOwnerDocument().createElement("param");
				param.setAttribute("type", kTypes[t]);
				param.setAttribute("name", (String) fValues[t].get(i));
				param.setAttribute("value", (String) fValues[t].get(i + 1));
				entry.appendChild(param);
			}
		}
	}

	/**
	 * Reads the parameters of an entry, or returns null when it has none.
	 */
	static Parameter read(Element entry)
	{
		Element[] params = UtilityXML.GetAllSubElements(entry, "param");

		if (params.length == 0)
		{
			return null;
		}

		Parameter parameter = new Parameter();

		for (int i = 0; i < params.length; i++)
		{
			int type = UtilityStringFunction.GetTokenIndex(UtilityXML.GetAttributeValue(params[i], "type"), kTypes);
			parameter.fValues[type].add(UtilityXML.GetAttributeValue(params[i], "name"));
			parameter.fValues[type].add(UtilityXML.GetAttributeValue(params[i], "value"));
		}

		return parameter;
	}
}
