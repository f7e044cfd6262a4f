package com.micromuse.ip.ismserver;

/**
 * The contact of a profile: whom the server notifies about its elements.
 */
public class Contact
{
	private static final String[] kFieldTitles =
		{"Username", "Identifier", "Company", "Telephone", "Pager", "Notification", "Email", "Mobile"};

	/**
	 * The contact's fields, in the order of ProfileXML.getContactDetails.
	 */
	public static String[] getFieldTitles()
	{
		return kFieldTitles.clone();
	}
}
