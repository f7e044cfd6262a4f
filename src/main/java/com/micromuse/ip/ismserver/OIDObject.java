package com.micromuse.ip.ismserver;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * One OID of an OID group: its value, its name (which DVC filters of SNMP elements may use) and
 * its unit ('BPS' for BPS calculation).
 */
public class OIDObject
{
	private static final String[] kNames = {"OIDValue", "OIDName", "OIDUnit"};

	private static final String[] kTitles = {"OID value", "OID name", "OID unit"};

	private String[] fValues = {"", "", ""};

	/**
	 * An OID with blank fields; the input holds nothing for it.
	 */
	public OIDObject(InputString input)
	{
	}

	/**
	 * The field names, in the order of getFieldValues.
	 */
	public String[] getNames()
	{
		return kNames.clone();
	}

	public String[] getTitles()
	{
		return kTitles.clone();
	}

	public String[] getFieldValues()
	{
		return fValues.clone();
	}

	public void setFieldValues(String[] values)
	{
		fValues = values.clone();
	}

	String getName()
	{
		return fValues[1];
	}

	/**
	 * The OID as an oid element whose attributes are the field names.
	 */
	Element toElement(Document doc)
	{
		Element oid = doc.createElement("oid");

		for (int i = 0; i < kNames.length; i++)
		{
			oid.setAttribute(kNames[i], fValues[i]);
		}

		return oid;
	}

	static OIDObject fromElement(Element oid)
	{
		OIDObject object = new OIDObject(new InputString("", null));

		for (int i = 0; i < kNames.length; i++)
		{
			object.fValues[i] = UtilityXML.GetAttributeValue(oid, kNames[i]);
		}

		return object;
	}
}
