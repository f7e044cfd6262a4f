package com.micromuse.ip.ismserver;

import java.io.File;

import org.w3c.dom.Document;

/**
 * The SLA file (*.sla.xml) the server writes in the datalogs folder of a profile. Its root element
 * names the profile in the attribute "profile".
 */
public class SLAXML
{
	private File fFile;

	/**
	 * Opens the SLA file at path; the other values are not used here.
	 */
	public SLAXML(String profile, String monitor, String path, int element, int step)
	{
		fFile = new File(path);
	}

	/**
	 * Writes the new profile name into the file. Returns true on success.
	 */
	public boolean setProfile(String profile)
	{
		Document doc = UtilityXML.parseXMLDocument(fFile, null);

		if (doc == null)
		{
			return false;
		}

		doc.getDocumentElement().setAttribute("profile", profile);

		return UtilityXML.WriteXMLDocument(doc, fFile);
	}
}
