package com.micromuse.ip.ismserver;

import org.w3c.dom.Element;

/**
 * The SLA of an element: its two GOOD thresholds, percentages from 0 to 100.
 */
public class ThresholdSLA
{
	private String fGood0;

	private String fGood1;

	/**
	 * Reads the FilterGood0 and FilterGood1 keys; a missing one is left blank.
	 */
	public ThresholdSLA(InputString input)
	{
		this(input.getValue("FilterGood0"), input.getValue("FilterGood1"));
	}

	private ThresholdSLA(String good0, String good1)
	{
		fGood0 = (good0 == null) ? "" : good0;
		fGood1 = (good1 == null) ? "" : good1;
	}

	void write(Element entry)
	{
		Element sla = entry.getOwnerDocument().createElement("sla");
		sla.setAttribute("good0", fGood0);
		sla.setAttribute("good1", fGood1);
		entry.appendChild(sla);
	}

	static ThresholdSLA read(Element entry)
	{
		Element[] sla = UtilityXML.GetAllSubElements(entry, "sla");

		return (sla.length == 0) ? new ThresholdSLA(null, null)
			: new ThresholdSLA(UtilityXML.GetAttributeValue(sla[0], "good0"), UtilityXML.GetAttributeValue(sla[0], "good1"));
	}
}
