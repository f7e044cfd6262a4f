package com.micromuse.ip.ismserver;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A profile file, ism/profiles/active|inactive/<name>.xml, held as its parsed document. Its root
 * element "profile" has a contact, its locations, its elements (a TRANSX element holds its steps)
 * and the default entry of each monitor type.
 */
public class ProfileXML
{
	/**
	 * getTransactionSteps puts this many entries before the steps.
	 */
	private static final int kLeadingEntries = 3;

	private String fProfile;

	private boolean fActive;

	private Document fDocument = null;

	public ProfileXML(String name, boolean active)
	{
		fProfile = name;
		fActive = active;
	}

	/**
	 * Creates the profile file as a copy of ism/profiles/default/profile.xml. Returns false, with
	 * the reason as current message, when the file exists or cannot be written.
	 */
	public boolean create()
	{
		File template = new File(getProfilesPath() + "default" + Monitor.GetSeparator() + "profile.xml");

		try
		{
			Files.copy(template.toPath(), getFile().toPath());
			return true;
		}
		catch (IOException ioe)
		{
			UtilityErrorlog.setCurrentMessage("Profile file " + getFile().getPath() + " could not be created from "
				+ template.getPath() + ".");
			return false;
		}
	}

	/**
	 * Loads the profile file. When it cannot be read as a profile, the reason becomes the current
	 * message and the file is moved to ism/profiles/deleted. Returns true when loaded.
	 */
	public boolean createXMLDocumentWithDelete()
	{
		File file = getFile();

		if (!file.isFile())
		{
			UtilityErrorlog.setCurrentMessage("Profile file " + file.getPath() + " was not found.");
			return false;
		}

		fDocument = UtilityXML.parseXMLDocument(file, null);
		String message = UtilityErrorlog.getCurrentMessage();

		if (fDocument != null)
		{
			Element root = fDocument.getDocumentElement();
			String[] parts = {"contact", "locations", "elements", "defaults"};

			for (int i = 0; i < parts.length; i++)
			{
				if (!root.getNodeName().equals("profile") || UtilityXML.GetAllSubElements(root, parts[i]).length != 1)
				{
					message = "Profile file " + file.getPath() + " does not hold one '" + parts[i] + "' element in a 'profile' element.";
					fDocument = null;
					break;
				}
			}
		}

		if (fDocument == null)
		{
			File deleted = new File(getProfilesPath() + "deleted" + Monitor.GetSeparator() + fProfile + ".xml");
			UtilityFileFunction.MoveFileOrDir(file.getPath(), deleted.getPath());
			UtilityErrorlog.setCurrentMessage(message);
			return false;
		}

		return true;
	}

	public String getProfile()
	{
		return fProfile;
	}

	public Document getXmlDocument()
	{
		return fDocument;
	}

	/**
	 * Writes the document to the profile file. Returns true on success.
	 */
	public boolean writeToFile()
	{
		return UtilityXML.WriteXMLDocument(fDocument, getFile());
	}

	public boolean writeToFile(boolean backup)
	{
		return writeToFile();
	}

	/**
	 * The contact's fields, in the order of Contact.getFieldTitles.
	 */
	public String[] getContactDetails()
	{
		String[] titles = Contact.getFieldTitles();
		String[] values = new String[titles.length];

		for (int i = 0; i < titles.length; i++)
		{
			values[i] = UtilityXML.GetAttributeValue(getPart("contact"), titles[i]);
		}

		return values;
	}

	public void setContactDetails(String[] values)
	{
		String[] titles = Contact.getFieldTitles();

		for (int i = 0; i < titles.length; i++)
		{
			getPart("contact").setAttribute(titles[i], values[i]);
		}
	}

	public int getNumberOfLocations()
	{
		return getLocationElements().length;
	}

	/**
	 * The location at a 1-based index, or null outside the locations.
	 */
	public LocationObject getLocationObject(int index)
	{
		Element[] locations = getLocationElements();

		return (index < 1 || index > locations.length) ? null : LocationObject.fromElement(locations[index - 1]);
	}

	public List getLocationObjects()
	{
		ArrayList locations = new ArrayList();

		for (int i = 1; i <= getNumberOfLocations(); i++)
		{
			locations.add(getLocationObject(i));
		}

		return locations;
	}

	public void addLocationObject(LocationObject location)
	{
		getPart("locations").appendChild(location.toElement(fDocument));
	}

	public void setLocationObject(LocationObject location, int index)
	{
		Element old = getLocationElements()[index - 1];
		getPart("locations").replaceChild(location.toElement(fDocument), old);
	}

	public void removeLocationObject(int index)
	{
		Element[] locations = getLocationElements();

		if (index >= 1 && index <= locations.length)
		{
			getPart("locations").removeChild(locations[index - 1]);
		}
	}

	/**
	 * The number of elements of a monitor type, in any case.
	 */
	public int getNumberOfElements(String monitor)
	{
		return getEntryElements(getPart("elements"), monitor).length;
	}

	/**
	 * The elements of a monitor type, in any case, in profile order.
	 */
	public List getEntryObjects(String monitor)
	{
		Element[] entries = getEntryElements(getPart("elements"), monitor);
		ArrayList objects = new ArrayList();

		for (int i = 0; i < entries.length; i++)
		{
			objects.add(EntryObject.fromElement(entries[i], fProfile));
		}

		return objects;
	}

	/**
	 * The element of a monitor type at a 1-based index, or null.
	 */
	public EntryObject getEntryObject(String monitor, int index)
	{
		Element entry = getEntryElement(monitor, index);

		return (entry == null) ? null : EntryObject.fromElement(entry, fProfile);
	}

	/**
	 * The default entry of a monitor type, which new elements start from.
	 */
	public EntryObject getDefaultEntryObject(String monitor)
	{
		Element[] entries = getEntryElements(getPart("defaults"), monitor);

		return (entries.length == 0) ? null : EntryObject.fromElement(entries[0], fProfile);
	}

	public boolean addEntryObject(String monitor, EntryObject entry)
	{
		getPart("elements").appendChild(entry.toElement(fDocument, "element"));

		return true;
	}

	/**
	 * Replaces an element, keeping the steps of a transaction, and saves the profile.
	 */
	public boolean setEntryObject(String monitor, int index, EntryObject entry, boolean backup)
	{
		Element old = getEntryElement(monitor, index);

		if (old == null)
		{
			return false;
		}

		Element replacement = entry.toElement(fDocument, "element");
		Element[] steps = UtilityXML.GetAllSubElements(old, "step");

		for (int i = 0; i < steps.length; i++)
		{
			replacement.appendChild(steps[i]);
		}

		old.getParentNode().replaceChild(replacement, old);

		return writeToFile();
	}

	public boolean setEntryObjectActivity(String monitor, int index, EntryObject entry, boolean active)
	{
		Element element = getEntryElement(monitor, index);

		if (element == null)
		{
			return false;
		}

		element.setAttribute("active", String.valueOf(active));

		return true;
	}

	public boolean removeEntryObject(String monitor, boolean backup, int index)
	{
		Element element = getEntryElement(monitor, index);

		if (element == null)
		{
			return false;
		}

		element.getParentNode().removeChild(element);

		return true;
	}

	/**
	 * The number of steps of the TRANSX element at a 1-based index.
	 */
	public int getNumberOfSteps(int transaction)
	{
		return getStepElements(transaction).length;
	}

	/**
	 * The transaction's entry, its SLA and its datalog file name, followed by its steps: step n is
	 * at n + 3.
	 */
	public List getTransactionSteps(int transaction)
	{
		ArrayList list = new ArrayList();
		EntryObject entry = getEntryObject("transx", transaction);

		if (entry != null)
		{
			list.add(entry);
			list.add(entry.getThresholdSLA());
			list.add(entry.getPartialDatalogFileName());

			Element[] steps = getStepElements(transaction);

			for (int i = 0; i < steps.length; i++)
			{
				list.add(EntryObject.fromElement(steps[i], fProfile));
			}
		}

		return list;
	}

	/**
	 * The step at a position of getTransactionSteps (n + 3 for step n), or null.
	 */
	public EntryObject getTransactionStep(int transaction, int position, String monitor)
	{
		Element step = getStepElement(transaction, position);

		return (step == null) ? null : EntryObject.fromElement(step, fProfile);
	}

	/**
	 * Appends a step to a transaction and saves the profile.
	 */
	public boolean addTransactionStep(EntryObject step, int transaction, String monitor)
	{
		Element entry = getEntryElement("transx", transaction);

		if (entry == null)
		{
			return false;
		}

		entry.appendChild(step.toElement(fDocument, "step"));

		return writeToFile();
	}

	/**
	 * Replaces the step at a position of getTransactionSteps and saves the profile.
	 */
	public boolean setTransactionStep(EntryObject step, int transaction, int position, String monitor)
	{
		Element old = getStepElement(transaction, position);

		if (old == null)
		{
			return false;
		}

		old.getParentNode().replaceChild(step.toElement(fDocument, "step"), old);

		return writeToFile();
	}

	/**
	 * Removes the step at a position of getTransactionSteps and saves the profile.
	 */
	public boolean removeTransactionStep(int transaction, int position)
	{
		Element step = getStepElement(transaction, position);

		if (step == null)
		{
			return false;
		}

		step.getParentNode().removeChild(step);

		return writeToFile();
	}

	private String getProfilesPath()
	{
		return Monitor.GetNChome() + Monitor.GetSeparator() + "ism" + Monitor.GetSeparator() + "profiles"
			+ Monitor.GetSeparator();
	}

	private File getFile()
	{
		return new File(getProfilesPath() + (fActive ? "active" : "inactive") + Monitor.GetSeparator() + fProfile + ".xml");
	}

	private Element getPart(String name)
	{
		return UtilityXML.GetAllSubElements(fDocument.getDocumentElement(), name)[0];
	}

	private Element[] getLocationElements()
	{
		return UtilityXML.GetAllSubElements(getPart("locations"), "location");
	}

	private static Element[] getEntryElements(Element parent, String monitor)
	{
		Element[] entries = UtilityXML.GetAllSubElements(parent, "element");
		ArrayList result = new ArrayList();

		for (int i = 0; i < entries.length; i++)
		{
			if (UtilityXML.GetAttributeValue(entries[i], "monitor").equalsIgnoreCase(monitor))
			{
				result.add(entries[i]);
			}
		}

		return (Element[]) result.toArray(new Element[result.size()]);
	}

	private Element getEntryElement(String monitor, int index)
	{
		Element[] entries = getEntryElements(getPart("elements"), monitor);

		return (index < 1 || index > entries.length) ? null : entries[index - 1];
	}

	private Element[] getStepElements(int transaction)
	{
		Element entry = getEntryElement("transx", transaction);

		return (entry == null) ? new Element[0] : UtilityXML.GetAllSubElements(entry, "step");
	}

	private Element getStepElement(int transaction, int position)
	{
		Element[] steps = getStepElements(transaction);
		int index = position - kLeadingEntries - 1;

		return (index < 0 || index >= steps.length) ? null : steps[index];
	}
}
