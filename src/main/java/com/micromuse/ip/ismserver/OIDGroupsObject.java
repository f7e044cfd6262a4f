package com.micromuse.ip.ismserver;

import java.util.ArrayList;

/**
 * One OID group: its name and its OIDs.
 */
public class OIDGroupsObject
{
	private String fOIDGroupName = "";

	private ArrayList fOIDObjects = new ArrayList();

	/**
	 * A group without name or OIDs; the input holds nothing for it.
	 */
	public OIDGroupsObject(InputString input)
	{
	}

	public void setOIDGroupName(String name)
	{
		fOIDGroupName = name;
	}

	String getOIDGroupName()
	{
		return fOIDGroupName;
	}

	/**
	 * The OIDObjects of the group, in order.
	 */
	public Object[] getOIDObjects()
	{
		return fOIDObjects.toArray();
	}

	void addOIDObject(OIDObject oid)
	{
		fOIDObjects.add(oid);
	}
}
