/*
 * Keeps an element's three regular expressions as a flat number, value list and writes each pair
 * as a regexp child with attributes n and value. read fills a new collection, so any number
 * missing from the entry keeps its blank default. assertMonitorRequiresRegexps lower-cases the
 * monitor name before looking it up.
 */
package com.micromuse.ip.ismserver;

import java.util.ArrayList;

import org.w3c.dom.Element;

/**
 * The three regular expressions an element checks its response against.
 */
public class RegexpCollection
{
	private static final String[] kMonitors = {"ftp", "http", "https", "imap4", "nntp", "pop3", "tcpport"};

	private static final String[] kNumbers = {"1", "2", "3"};

	/**
	 * Always laid out as 1, r1, 2, r2, 3, r3.
	 */
	private ArrayList fValues = UtilityStringFunction.arrayToList(new String[] {"1", "", "2", "", "3", ""});

	/**
	 * True for the monitor types that take regular expressions.
	 */
	public static boolean assertMonitorRequiresRegexps(String monitor)
	{
		return UtilityStringFunction.GetTokenIndex(monitor.toLowerCase(), kMonitors) != -1;
	}

	public ArrayList getRegexpValues()
	{
		return fValues;
	}

	public void setRegexps(ArrayList values)
	{
		fValues = values;
	}

	void write(Element entry)
	{
		// The loop stops while i + 1 < size, so a trailing odd item is never written.
		for (int i = 0; i + 1 < fValues.size(); i += 2)
		{
			Element regexp = entry.getOwnerDocument().createElement("regexp");
			regexp.setAttribute("n", (String) fValues.get(i));
			regexp.setAttribute("value", (String) fValues.get(i + 1));
			entry.appendChild(regexp);
		}
	}

	static RegexpCollection read(Element entry)
	{
		RegexpCollection collection = new RegexpCollection();
		Element[] regexps = UtilityXML.GetAllSubElements(entry, "regexp");

		for (int i = 0; i < regexps.length; i++)
		{
			// For n = "2", GetTokenIndex gives 1, so the value lands at position 2 * 1 + 1 = 3,
			// the slot after "2" in the default layout.
			int index = UtilityStringFunction.GetTokenIndex(UtilityXML.GetAttributeValue(regexps[i], "n"), kNumbers);

			if (index != -1)
			{
				collection.fValues.set(2 * index + 1, UtilityXML.GetAttributeValue(regexps[i], "value"));
			}
		}

		return collection;
	}
}
