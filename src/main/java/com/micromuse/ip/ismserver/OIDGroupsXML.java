package com.micromuse.ip.ismserver;

import java.io.File;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The OID groups of ism/profiles/default/oidgroups.xml: a root element with an oidgroup element
 * (attribute oidgroupname) for each group, holding an oid element for each OID. Each change is
 * saved at once; indexes of OIDs are 1-based.
 */
public class OIDGroupsXML
{
	private InputString fInput;

	private Document fDocument = null;

	public void setInput(InputString input)
	{
		fInput = input;
	}

	/**
	 * Loads the file. Returns false, with the reason as current message, when it cannot be read.
	 */
	public boolean createXMLDocument()
	{
		fDocument = UtilityXML.parseXMLDocument(getFile(), getFile().getPath().replaceAll("\\.xml$", ".xsd"));

		return fDocument != null;
	}

	/**
	 * The oidgroup element of the named group, or null.
	 */
	public Element getOIDGroupsElement(String name)
	{
		Element[] groups = getGroupElements();

		for (int i = 0; i < groups.length; i++)
		{
			if (UtilityXML.GetAttributeValue(groups[i], "oidgroupname").equals(name))
			{
				return groups[i];
			}
		}

		return null;
	}

	public String[] getAllOIDGroupNames()
	{
		Element[] groups = getGroupElements();
		String[] names = new String[groups.length];

		for (int i = 0; i < groups.length; i++)
		{
			names[i] = UtilityXML.GetAttributeValue(groups[i], "oidgroupname");
		}

		return names;
	}

	/**
	 * The named group with its OIDs, or null.
	 */
	public OIDGroupsObject getOIDGroupsObject(String name)
	{
		Element group = getOIDGroupsElement(name);

		if (group == null)
		{
			return null;
		}

		OIDGroupsObject object = new OIDGroupsObject(new InputString("", null));
		object.setOIDGroupName(name);
		Element[] oids = UtilityXML.GetAllSubElements(group);

		for (int i = 0; i < oids.length; i++)
		{
			object.addOIDObject(OIDObject.fromElement(oids[i]));
		}

		return object;
	}

	/**
	 * Adds a group with its OIDs. Returns false when a group of that name exists or the file
	 * cannot be written.
	 */
	public boolean addOIDGroupsObject(OIDGroupsObject group)
	{
		if (getOIDGroupsElement(group.getOIDGroupName()) != null)
		{
			return false;
		}

		Element groupElt = fDocument.createElement("oidgroup");
		groupElt.setAttribute("oidgroupname", group.getOIDGroupName());
		Object[] oids = group.getOIDObjects();

		for (int i = 0; i < oids.length; i++)
		{
			groupElt.appendChild(((OIDObject) oids[i]).toElement(fDocument));
		}

		fDocument.getDocumentElement().appendChild(groupElt);

		return save();
	}

	public boolean deleteOIDGroup(String name)
	{
		Element group = getOIDGroupsElement(name);

		if (group == null)
		{
			return false;
		}

		fDocument.getDocumentElement().removeChild(group);

		return save();
	}

	/**
	 * Appends an OID to the named group. Returns false when there is no such group.
	 */
	public boolean addOIDObject(OIDObject oid, String groupName)
	{
		Element group = getOIDGroupsElement(groupName);

		if (group == null)
		{
			return false;
		}

		group.appendChild(oid.toElement(fDocument));

		return save();
	}

	/**
	 * The OID at a 1-based index of the named group, or null.
	 */
	public OIDObject getOIDObject(int index, String groupName)
	{
		Element oid = getOIDElement(index, groupName);

		return (oid == null) ? null : OIDObject.fromElement(oid);
	}

	public boolean setOIDObject(OIDObject oid, int index, String groupName)
	{
		Element old = getOIDElement(index, groupName);

		if (old == null)
		{
			return false;
		}

		old.getParentNode().replaceChild(oid.toElement(fDocument), old);

		return save();
	}

	public boolean removeOIDObject(int index, String groupName)
	{
		Element oid = getOIDElement(index, groupName);

		if (oid == null)
		{
			return false;
		}

		oid.getParentNode().removeChild(oid);

		return save();
	}

	/**
	 * The names of the OIDs of the named group; none when there is no such group.
	 */
	public String[] getOIDNames(String groupName)
	{
		OIDGroupsObject group = getOIDGroupsObject(groupName);
		ArrayList names = new ArrayList();
		Object[] oids = (group == null) ? new Object[0] : group.getOIDObjects();

		for (int i = 0; i < oids.length; i++)
		{
			names.add(((OIDObject) oids[i]).getName());
		}

		return UtilityStringFunction.listToArray(names);
	}

	private File getFile()
	{
		return new File(Monitor.GetNChome() + Monitor.GetSeparator() + "ism" + Monitor.GetSeparator() + "profiles"
			+ Monitor.GetSeparator() + "default" + Monitor.GetSeparator() + "oidgroups.xml");
	}

	private Element[] getGroupElements()
	{
		return UtilityXML.GetAllSubElements(fDocument.getDocumentElement(), "oidgroup");
	}

	private Element getOIDElement(int index, String groupName)
	{
		Element group = getOIDGroupsElement(groupName);
		Element[] oids = (group == null) ? new Element[0] : UtilityXML.GetAllSubElements(group);

		return (index < 1 || index > oids.length) ? null : oids[index - 1];
	}

	private boolean save()
	{
		return UtilityXML.WriteXMLDocument(fDocument, getFile());
	}
}
