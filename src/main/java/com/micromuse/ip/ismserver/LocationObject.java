package com.micromuse.ip.ismserver;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * One location of a profile: a server that monitors its elements, and the quarter hours of each
 * day of the week when it does.
 */
public class LocationObject
{
	/**
	 * The time zone of a location that has none; timezones.txt lists it.
	 */
	static final String kDefaultTimezone = "GMT";

	private static final String[] kFieldNames =
		{"ServerName", "Port", "DistributionPort", "Description", "Key", "Timezone"};

	private String[] fValues = {"", "", "", "", "", kDefaultTimezone};

	private String fLastUpdated = "";

	/**
	 * Seven days from the starting day of the week, 96 quarter hours each; a new location monitors
	 * at all times.
	 */
	private boolean[][] fMonitoringHours = new boolean[7][96];

	public LocationObject()
	{
		for (int i = 0; i < fMonitoringHours.length; i++)
		{
			Arrays.fill(fMonitoringHours[i], true);
		}
	}

	/**
	 * Server name, port, distribution port, description, key and time zone; a null or blank time
	 * zone keeps the current one.
	 */
	public void setFieldValues(String[] values)
	{
		for (int i = 0; i < 5; i++)
		{
			fValues[i] = values[i];
		}

		if (values.length > 5 && values[5] != null && values[5].length() != 0)
		{
			setTimezone(values[5]);
		}
	}

	public String getServerName()
	{
		return fValues[0];
	}

	public String getPort()
	{
		return fValues[1];
	}

	public String getPDPort()
	{
		return fValues[2];
	}

	public String getDescription()
	{
		return fValues[3];
	}

	public String getKey()
	{
		return fValues[4];
	}

	public String getTimezone()
	{
		return fValues[5];
	}

	public void setTimezone(String timezone)
	{
		fValues[5] = timezone;
	}

	/**
	 * When the location was last written to its profile.
	 */
	public String getLastUpdated()
	{
		return fLastUpdated;
	}

	/**
	 * True for a location of this server (the 'server' setting).
	 */
	public boolean isLocal()
	{
		return getServerName().equalsIgnoreCase(Monitor.GetServerName());
	}

	public boolean[][] getMonitoringHours()
	{
		boolean[][] hours = new boolean[7][];

		for (int i = 0; i < hours.length; i++)
		{
			hours[i] = fMonitoringHours[i].clone();
		}

		return hours;
	}

	public void setMonitoringHours(boolean[][] hours)
	{
		fMonitoringHours = hours;
	}

	/**
	 * Writes the location, stamped with the time, as a location element. Its monitoring hours
	 * become monitoringperiod elements: days with the same hours share one, hours are "all" or
	 * comma-separated quarter ranges "a-b" (0 to 95), and days without hours are left out.
	 */
	Element toElement(Document doc)
	{
		fLastUpdated = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

		Element location = doc.createElement("location");

		for (int i = 0; i < kFieldNames.length; i++)
		{
			location.setAttribute(kFieldNames[i], fValues[i]);
		}

		location.setAttribute("LastUpdated", fLastUpdated);

		String[] days = getDayNames();
		Map periods = new LinkedHashMap();

		for (int d = 0; d < days.length; d++)
		{
			String hours = getHoursString(fMonitoringHours[d]);

			if (hours.length() != 0)
			{
				periods.put(hours, periods.containsKey(hours) ? periods.get(hours) + "," + days[d] : days[d]);
			}
		}

		for (Object hours : periods.keySet())
		{
			Element period = doc.createElement("monitoringperiod");
			period.setAttribute("days", (String) periods.get(hours));
			period.setAttribute("hours", (String) hours);
			location.appendChild(period);
		}

		return location;
	}

	static LocationObject fromElement(Element location)
	{
		LocationObject object = new LocationObject();

		for (int i = 0; i < kFieldNames.length; i++)
		{
			object.fValues[i] = UtilityXML.GetAttributeValue(location, kFieldNames[i]);
		}

		if (object.fValues[5].length() == 0)
		{
			object.fValues[5] = kDefaultTimezone;
		}

		object.fLastUpdated = UtilityXML.GetAttributeValue(location, "LastUpdated");
		object.fMonitoringHours = new boolean[7][96];

		Element[] periods = UtilityXML.GetAllSubElements(location, "monitoringperiod");
		List days = Arrays.asList(getDayNames());

		for (int i = 0; i < periods.length; i++)
		{
			String[] periodDays = UtilityStringFunction.Tokenise(UtilityXML.GetAttributeValue(periods[i], "days"), ",");
			String hours = UtilityXML.GetAttributeValue(periods[i], "hours").trim();

			for (int d = 0; d < periodDays.length; d++)
			{
				int day = days.indexOf(periodDays[d].trim());

				if (day != -1)
				{
					setHours(object.fMonitoringHours[day], hours.equals("all") ? "0-95" : hours);
				}
			}
		}

		return object;
	}

	/**
	 * The day names in the order of the monitoring hours, which start on the 'startingday'.
	 */
	private static String[] getDayNames()
	{
		return Monitor.GetStartingDay().equals("Mon")
			? new String[] {"MO", "TU", "WE", "TH", "FR", "SA", "SU"}
			: new String[] {"SU", "MO", "TU", "WE", "TH", "FR", "SA"};
	}

	private static String getHoursString(boolean[] quarters)
	{
		StringBuffer ranges = new StringBuffer();
		int start = -1;

		for (int q = 0; q <= quarters.length; q++)
		{
			boolean on = q < quarters.length && quarters[q];

			if (on && start == -1)
			{
				start = q;
			}
			else if (!on && start != -1)
			{
				ranges.append(ranges.length() == 0 ? "" : ",").append(start + "-" + (q - 1));
				start = -1;
			}
		}

		return ranges.toString().equals("0-95") ? "all" : ranges.toString();
	}

	private static void setHours(boolean[] quarters, String ranges)
	{
		StringTokenizer st = new StringTokenizer(ranges, ",");

		while (st.hasMoreTokens())
		{
			String[] range = UtilityStringFunction.Tokenise(st.nextToken(), "-");

			try
			{
				for (int q = Integer.parseInt(range[0].trim()); q <= Integer.parseInt(range[1].trim()) && q < 96; q++)
				{
					quarters[q] = true;
				}
			}
			catch (RuntimeException e)
			{
				// a range the server cannot read either is left out
			}
		}
	}
}
