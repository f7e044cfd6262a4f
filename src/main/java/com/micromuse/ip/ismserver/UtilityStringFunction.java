package com.micromuse.ip.ismserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * String and list helpers.
 */
public class UtilityStringFunction
{
	public static String[] listToArray(List list)
	{
		String[] result = new String[list.size()];

		for (int i = 0; i < result.length; i++)
		{
			result[i] = (String) list.get(i);
		}

		return result;
	}

	/**
	 * Returns a new list holding the values; a null array gives an empty list.
	 */
	public static ArrayList arrayToList(String[] array)
	{
		return (array == null) ? new ArrayList() : new ArrayList(Arrays.asList(array));
	}

	public static Vector ArrayToVector(String[] array)
	{
		return new Vector(arrayToList(array));
	}

	/**
	 * Returns the position of the first value equal to token, or -1.
	 */
	public static int GetTokenIndex(String token, String[] values)
	{
		return Arrays.asList(values).indexOf(token);
	}

	/**
	 * Returns the position of token in a list of tokens separated by blanks or commas, or -1.
	 */
	public static int GetTokenIndex(String token, String tokenList)
	{
		return GetTokenIndex(token, Tokenise(tokenList, " ,"));
	}

	/**
	 * Splits the text at any of the delimiter characters; empty pieces are dropped.
	 */
	public static String[] Tokenise(String text, String delimiters)
	{
		StringTokenizer st = new StringTokenizer(text, delimiters);
		String[] tokens = new String[st.countTokens()];

		for (int i = 0; i < tokens.length; i++)
		{
			tokens[i] = st.nextToken();
		}

		return tokens;
	}

	/**
	 * Replaces each run of blank characters by one space and drops those at either end.
	 */
	public static String removeExtraSpaces(String text)
	{
		return text.trim().replaceAll("\\s+", " ");
	}

	/**
	 * Replaces each character which is neither a letter nor a digit by '_'.
	 */
	public static String replaceNonAlpha(String text)
	{
		StringBuffer result = new StringBuffer(text.length());

		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			result.append(Character.isLetterOrDigit(c) ? c : '_');
		}

		return result.toString();
	}
}
