package com.micromuse.ip.ismserver;

/**
 * The rules a location of a profile must keep.
 */
public class Location
{
	/**
	 * Checks that the server name and key are given, that both ports are numbers from 1 to 65535,
	 * and that no other location of the profile has the same key or the same server and port.
	 * index is the 1-based position of the location in the profile, -1 for a new one. Each problem
	 * is added to errors; returns true when there is none.
	 */
	public static boolean validateLocation(LocationObject location, ProfileXML profileXML, StringBuffer errors, int index)
	{
		int start = errors.length();

		if (location.getServerName().trim().length() == 0)
		{
			errors.append("The server name cannot be left blank. ");
		}

		checkPort(location.getPort(), "port", errors);
		checkPort(location.getPDPort(), "distribution port", errors);

		if (location.getKey().trim().length() == 0)
		{
			errors.append("The key cannot be left blank. ");
		}

		for (int i = 1; i <= profileXML.getNumberOfLocations(); i++)
		{
			LocationObject other = profileXML.getLocationObject(i);

			if (i == index)
			{
				continue;
			}

			if (other.getKey().equals(location.getKey()))
			{
				errors.append("Key " + location.getKey() + " is already used by location " + i + ". ");
			}

			if (other.getServerName().equalsIgnoreCase(location.getServerName())
				&& other.getPort().equals(location.getPort()))
			{
				errors.append("Server " + location.getServerName() + " with port " + location.getPort()
					+ " is already location " + i + ". ");
			}
		}

		return errors.length() == start;
	}

	private static void checkPort(String port, String title, StringBuffer errors)
	{
		try
		{
			int value = Integer.parseInt(port.trim());

			if (value >= 1 && value <= 65535)
			{
				return;
			}
		}
		catch (NumberFormatException nfe)
		{
		}

		errors.append("The " + title + " must be an integer from 1 to 65535. ");
	}
}
