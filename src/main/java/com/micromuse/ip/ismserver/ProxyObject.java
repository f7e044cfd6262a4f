package com.micromuse.ip.ismserver;

import org.w3c.dom.Element;

/**
 * The proxy an HTTP or HTTPS element goes through.
 */
public class ProxyObject
{
	private static final String[] kNames = {"server", "port", "authtype", "domain", "user", "password"};

	private String[] fValues = {"", "", "", "", "", ""};

	private boolean fNoCache = false;

	/**
	 * Server, port, authentication type, domain, user name and password.
	 */
	public void setFieldValues(String[] values)
	{
		fValues = values;
	}

	public void setNoCache(boolean noCache)
	{
		fNoCache = noCache;
	}

	void write(Element entry)
	{
		Element proxy = entry.getOwnerDocument().createElement("proxy");

		for (int i = 0; i < kNames.length; i++)
		{
			proxy.setAttribute(kNames[i], fValues[i]);
		}

		proxy.setAttribute("nocache", String.valueOf(fNoCache));
		entry.appendChild(proxy);
	}

	/**
	 * Reads the proxy of an entry, or returns null when it has none.
	 */
	static ProxyObject read(Element entry)
	{
		Element[] proxy = UtilityXML.GetAllSubElements(entry, "proxy");

		if (proxy.length == 0)
		{
			return null;
		}

		ProxyObject proxyObject = new ProxyObject();

		for (int i = 0; i < kNames.length; i++)
		{
			proxyObject.fValues[i] = UtilityXML.GetAttributeValue(proxy[0], kNames[i]);
		}

		proxyObject.fNoCache = UtilityXML.GetAttributeValue(proxy[0], "nocache").equals("true");

		return proxyObject;
	}
}
