package com.micromuse.ip.ismserver;

/**
 * Keeps the message of the last error found by the library, so that callers can read it and
 * report it in their own words.
 */
public class UtilityErrorlog
{
	private static String fCurrentMessage = "";

	private static boolean fWriteMessages = true;

	/**
	 * With false, messages are only kept; with true they are also printed on standard error.
	 */
	public static void SetWriteMessages(boolean write)
	{
		fWriteMessages = write;
	}

	public static void setCurrentMessage(String message)
	{
		fCurrentMessage = (message == null) ? "" : message;

		if (fWriteMessages && fCurrentMessage.length() != 0)
		{
			System.err.println(fCurrentMessage);
		}
	}

	public static String getCurrentMessage()
	{
		return fCurrentMessage;
	}
}
