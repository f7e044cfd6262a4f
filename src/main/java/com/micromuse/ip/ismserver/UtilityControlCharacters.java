package com.micromuse.ip.ismserver;

/**
 * Cleans text that goes into an input string.
 */
public class UtilityControlCharacters
{
	/**
	 * Returns the text with each control character (tab, line break, ...) replaced by a space.
	 */
	public static String ConvertSpecialChars(String text)
	{
		StringBuffer result = new StringBuffer(text.length());

		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			result.append(Character.isISOControl(c) ? ' ' : c);
		}

		return result.toString();
	}
}
