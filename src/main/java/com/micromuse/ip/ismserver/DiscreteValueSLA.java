package com.micromuse.ip.ismserver;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The DVC of an element: groups of conditions on its metrics, each giving a status, and the
 * default status when no group holds.
 */
public class DiscreteValueSLA
{
	private String fDefaultStatus = "GOOD";

	private ArrayList fGroups = new ArrayList();

	/**
	 * Reads DefaultDVCStatus, DMCGroupCount, and for group i the keys DMCGroup<i>, then
	 * DMCStatus_<g>, DMCFilterCount_<g> and for filter m DMCName_<g><m>, DMCLogic_<g><m>,
	 * DMCValue_<g><m> and DMCGroupOperator_<g><m>, where g is the group number DMCGroup<i> holds.
	 */
	public DiscreteValueSLA(InputString input, String monitor)
	{
		if (input.getValue("DefaultDVCStatus") != null)
		{
			fDefaultStatus = input.getValue("DefaultDVCStatus");
		}

		int groupCount = toInt(input.getValue("DMCGroupCount"));

		for (int i = 0; i < groupCount && input.getValue("DMCGroup" + i) != null; i++)
		{
			String group = input.getValue("DMCGroup" + i);
			int filterCount = toInt(input.getValue("DMCFilterCount_" + group));
			ArrayList filters = new ArrayList();

			for (int m = 0; m < filterCount; m++)
			{
				String key = group + m;
				filters.add(new DiscreteValueFilter(
					input.getValue("DMCName_" + key),
					input.getValue("DMCLogic_" + key),
					input.getValue("DMCValue_" + key),
					input.getValue("DMCGroupOperator_" + key)));
			}

			fGroups.add(new DiscreteValueGroup(group, input.getValue("DMCStatus_" + group), filters));
		}
	}

	private DiscreteValueSLA()
	{
	}

	/**
	 * The groups in order, followed by one group without filters for the default status.
	 */
	public ArrayList getDiscreteValueGroups()
	{
		ArrayList groups = new ArrayList(fGroups);
		groups.add(new DiscreteValueGroup("", fDefaultStatus, new ArrayList()));

		return groups;
	}

	public String getDefaultStatus()
	{
		return fDefaultStatus;
	}

	/**
	 * Adds the DVC to the XML element of an entry.
	 */
	void write(Element entry)
	{
		Document doc = entry.getOwnerDocument();
		Element dvc = doc.createElement("dvc");
		dvc.setAttribute("default", fDefaultStatus);

		for (int i = 0; i < fGroups.size(); i++)
		{
			DiscreteValueGroup group = (DiscreteValueGroup) fGroups.get(i);
			Element groupElt = doc.createElement("group");
			groupElt.setAttribute("id", group.getId());
			groupElt.setAttribute("status", group.getDVCGroupStatus());

			for (int m = 0; m < group.getFilterCount(); m++)
			{
				ArrayList parts = group.getFilter(m).getSLAElements();
				Element filter = doc.createElement("filter");
				filter.setAttribute("name", (String) parts.get(0));
				filter.setAttribute("logic", (String) parts.get(1));
				filter.setAttribute("value", (String) parts.get(2));
				filter.setAttribute("operator", group.getFilter(m).getFilterOperator());
				groupElt.appendChild(filter);
			}

			dvc.appendChild(groupElt);
		}

		entry.appendChild(dvc);
	}

	/**
	 * Reads the DVC of an entry from its XML element; one without a DVC gets a default status only.
	 */
	static DiscreteValueSLA read(Element entry)
	{
		DiscreteValueSLA sla = new DiscreteValueSLA();
		Element[] dvc = UtilityXML.GetAllSubElements(entry, "dvc");

		if (dvc.length != 0)
		{
			sla.fDefaultStatus = UtilityXML.GetAttributeValue(dvc[0], "default");
			Element[] groups = UtilityXML.GetAllSubElements(dvc[0], "group");

			for (int i = 0; i < groups.length; i++)
			{
				Element[] filterElts = UtilityXML.GetAllSubElements(groups[i], "filter");
				ArrayList filters = new ArrayList();

				for (int m = 0; m < filterElts.length; m++)
				{
					filters.add(new DiscreteValueFilter(
						UtilityXML.GetAttributeValue(filterElts[m], "name"),
						UtilityXML.GetAttributeValue(filterElts[m], "logic"),
						UtilityXML.GetAttributeValue(filterElts[m], "value"),
						UtilityXML.GetAttributeValue(filterElts[m], "operator")));
				}

				sla.fGroups.add(new DiscreteValueGroup(
					UtilityXML.GetAttributeValue(groups[i], "id"),
					UtilityXML.GetAttributeValue(groups[i], "status"),
					filters));
			}
		}

		return sla;
	}

	private static int toInt(String value)
	{
		try
		{
			return Integer.parseInt(value);
		}
		catch (NumberFormatException nfe)
		{
			return 0;
		}
	}
}
