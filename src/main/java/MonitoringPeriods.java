import com.micromuse.ip.ismserver.LocationObject;
import com.micromuse.ip.ismserver.Monitor;
import com.micromuse.ip.ismserver.ProfileXML;
import com.micromuse.ip.ismserver.UtilityStringFunction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Applies an ON~ or OFF~ monitoring-periods string to one location, or to every location, of one
 * profile or of all profiles, and saves each profile that changed.
 */
public class MonitoringPeriods
{

  private String fProfileName;
  private String fLocationIndex;
  private String fMonitoringPeriods;

  public static String kALL  = "ALL";
  /**
   * The separator is part of the prefix: "ON~" is 3 characters and "OFF~" is 4.
   */
  public static String kON   = "ON~";
  public static String kOFF  = "OFF~";

  public static String kDAY  = "DAY";
  public static String kHOUR = "HOUR";

  public MonitoringPeriods(String profileName,
                           String locationIndex,
                           String monitoringPeriods)
  {
    fProfileName = profileName;
    fLocationIndex = locationIndex;
    fMonitoringPeriods = monitoringPeriods;
  }
  
  /**
   * Returns 0 on success, 1 if an error has occurred.
   */
  public int setMonitoringPeriods()
  {
    // Any failure sets rc to 1. Profile loading and save errors do not stop the other profiles,
    // but a string that fails to parse stops all further updates.
    int rc = 0;
    ProfileXML profileXMLObject = null;

    // Declare the list of profiles which may need to be modified.
    ArrayList profileList = new ArrayList();

    // Get the list of profile objects
    if (fProfileName.equals(""))
    {
      // Compile the list of profiles
      // which need to be updated.
      // First the list of active profiles.
      ArrayList activeList = Profile.getProfiles(true);

      // Skipped if the list could not be retrieved.
      if (null != activeList)
      {
        // For all profiles list and create the
        // profile XML object.
        for (int i = 0; i < activeList.size(); i++)
        {
          // Create the XML profile object from the file
          profileXMLObject =
            CommandLine.getProfileXML((String)activeList.get(i));
          if (null == profileXMLObject)
          {
            // An error has occurred.
            // The profile XML object could not be retrieved.
            rc = 1;
          }
          else
          {
            // XML profile object created successfully.
            // Add it to the list.
            profileList.add(profileXMLObject);
          }
        }
      }

      // Then the list of inactive profiles.
      ArrayList inactiveList = Profile.getProfiles(false);

      // Skipped if the list could not be retrieved.
      if (null != inactiveList)
      {
        // For all profiles list and create the
        // profile XML object.
        for (int i = 0; i < inactiveList.size(); i++)
        {
          // Create the XML profile object from the file
          profileXMLObject =
            CommandLine.getProfileXML((String)inactiveList.get(i));
          if (null == profileXMLObject)
          {
            // An error has occurred.
            // The profile XML object could not be retrieved.
            rc = 1;
          }
          else
          {
            // XML profile object created successfully.
            // Add it to the list.
            profileList.add(profileXMLObject);
          }
        }
      }
    }
    else
    {
      // Create the XML profile object from the file
      profileXMLObject = CommandLine.getProfileXML(fProfileName);

      if (null == profileXMLObject)
      {
        // An error has occurred.
        // The profile XML object could not be retrieved.
        rc = 1;
      }
      else
      {
        // XML profile object created successfully.
        // Add it to the list.
        profileList.add(profileXMLObject);
      }
    }

    // Perform the update
    // of the monitoring periods.
    boolean value = true;
    // Once value is false, no further profiles are processed.
    for (int i = 0; value && i < profileList.size(); i++)
    {
      int numSetHours = 0;
      int locationIndex = -1;
      profileXMLObject = (ProfileXML)profileList.get(i);

      // If the location was not defined, then update
      // all locations with the same monitoring periods.
      if(fLocationIndex.equals(""))
      {
        // Update all locations in the
        // current profile with the
        // new monitoring periods.

        // Get the array of location objects.
        List locationObjects =
          profileXMLObject.getLocationObjects();

        // For all location objects.
        for (int j = 0; j < locationObjects.size(); j++)
        {
          // Get the location object.
          LocationObject locationObject = (LocationObject)locationObjects.get(j);

          // monitoringFromString changes only the cells named in the string, so the other hours
          // keep the location's current setting.
          boolean[][] monitoringHours =
            locationObject.getMonitoringHours();

          if (!monitoringFromString(fMonitoringPeriods, monitoringHours))
          {
            rc = 1;

            // Ends the location loop, and value = false ends the profile loop after this profile's
            // save check.
            j = locationObjects.size();

            value = false;
          }
          else
          {
            // Set the monitoring period to
            // the current location object.
            locationObject.setMonitoringHours(monitoringHours);

            // Update the profile XML structure
            // with the location object.
            profileXMLObject.setLocationObject(locationObject, j+1);
            numSetHours++;
          }
        }
      }
      else
      {
        // Update just the specified location
        // with the specified monitoring periods.
        try
        {
          // The index is parsed again for each profile, so an invalid value is logged once per
          // profile.
          locationIndex = Integer.parseInt(fLocationIndex);
        }
        catch(NumberFormatException nfe)
        {
          CommandLine.logerror("Invalid location index."+
                               " It must be an integer.");
          locationIndex = -1;
        }
        // -1 is also the parse-failure marker, so an input of "-1" gets this generic message,
        // while 0 or -5 get the one below.
        if (locationIndex == -1)
        {
          CommandLine.logerror("Invalid location index.");
          rc = 1;
        }
        else if (locationIndex < 1)
        {
          CommandLine.logerror("Location index must be equal to "+
                               "or greater than 1.");
          rc = 1;
        }
        else
        {
          // Get the location object.
          LocationObject locationObject =
            profileXMLObject.getLocationObject(locationIndex);

          if (null == locationObject)
          {
            rc = 1;
            CommandLine.logerror("Location "+locationIndex+
                                 " of profile "+
                                 profileXMLObject.getProfile()+
                                 " could not be retrieved.");
          }
          else
          {
            boolean[][] monitoringHours =
              locationObject.getMonitoringHours();

            if (!monitoringFromString(fMonitoringPeriods, monitoringHours))
            {
              rc = 1;

              value = false;

              // Leaves the profile loop at once, so this profile is not saved.
              break;
            }
            else
            {
              // Set the monitoring period to
              // the current location object.
              locationObject.setMonitoringHours(monitoringHours);

              // Update the profile XML structure
              // with the location object.
              profileXMLObject.setLocationObject(locationObject,
                                                 locationIndex);
              numSetHours++;
            }
          }
        }
      }
      // A profile is written only when at least one location changed.
      if (numSetHours > 0)
      {
        // At least one location has been updated.
        // Save the profile XML structure
        if (profileXMLObject.writeToFile(false))
        {
          CommandLine.log("Profile "+profileXMLObject.getProfile()+
                          " updated.");
        }
        else
        {
          CommandLine.logerror("Profile "+profileXMLObject.getProfile()+
                               " could not be updated.");
          rc = 1;
        }
      }
    }

    return rc;
  }

  /**
   * Converts an hour string (hh or hh:mm) into a number of quarters
   * of an hour. Returns -1 if the hour is invalid.
   */
  public int getQuarters(String hour)
  {
    // Each hour is 4 quarters, so "13:45" gives 13*4+3 = 55. The result ranges from 0 ("0") to 96
    // ("24"), or is -1 on error.
    int quarters = 0;

    // Can possibly be 24 or 24:
    if (hour.trim().equals("24") ||
        hour.trim().equals("24:") ||
        hour.trim().equals("24:00"))
    {
      quarters = 96;

      return quarters;
    }

    // Fail for hours greater than 24.
    // Cases have already been handled for 24
    if (hour.trim().startsWith("24"))
    {
      CommandLine.log("Invalid hour ["+hour+"] .");
      quarters = -1;
      return quarters;
    }

    // Default in case ":" does not exist.
    String min = "00";
    String curToken = "";

    // Break it into an hours and a minutes part.
    StringTokenizer hourParts = new StringTokenizer(hour,":");
    // An empty string or ":" alone yields no tokens.
    if (!hourParts.hasMoreTokens())
    {
      CommandLine.log("Internal error.");
      quarters = -1;
      return quarters;
    }

    // Hour part.
    int h = 0;
    String hourToken = "";

    try
    {
      hourToken = hourParts.nextToken();
      h = Integer.parseInt(hourToken);
      // But constant 24 should've been checked above.
      if (h < 0 || h > 23)
      {
        CommandLine.log("Hour ["+h+"] is not "+
                        "between 0 and 24.");
        quarters = -1;
        return quarters;
      }
    }
    catch(NumberFormatException nfe)
    {
      CommandLine.log("Hour ["+hourToken+"] is not an integer.");
      quarters = -1;
      return quarters;
    }
    if (hourParts.hasMoreTokens())
    {
      // Minutes are provided.
      curToken = hourParts.nextToken().trim();
      // An empty minutes part counts as "00".
      if (!curToken.equals("")) min = curToken;
    }

    // Can't have minutes if the monitoring interval is hours only
    if (Monitor.GetMonitoringInterval().equals("hour") && !min.equals("00"))
    {
      CommandLine.log("Minutes ["+min+"] is not "+
                      "'00' although 'monitoringinterval' "+
                      "property is set to 'hour'.");
      quarters = -1;
      return quarters;
    }

    // Can only be 0 or 30 mins.
    if (Monitor.GetMonitoringInterval().equals("half") &&
        !min.equals("00") && !min.equals("30"))
    {
      CommandLine.log("Minutes ["+min+"] is not "+
                      "'00' or '30' although "+
                      "'monitoringinterval' property is set to "+
                      "'half'.");
      quarters = -1;
      return quarters;
    }

    // Valid minutes are:
    // 00
    // 15
    // 30
    // 45
    if (min.equals("00")) quarters = (h*4);
    else if (min.equals("15")) quarters = (h*4)+1;
    else if (min.equals("30")) quarters = (h*4)+2;
    else if (min.equals("45")) quarters = (h*4)+3;
    else
    {
      CommandLine.log("Minutes ["+min+"] is not "+
                      "'00', '15', '30' or '45'.");
      quarters = -1;
      return quarters;
    }

    return quarters;
  }

  /**
   * Converts a day or hour range into a start and end index.
   * Both indexes are -1 if the range is invalid.
   */
  public int[] extractToken(String range, String type)
  {
    int[] interval = new int[2];
    String startStr = "";
    String endStr = "";

    if (!type.equals(kDAY) && !type.equals(kHOUR))
    {
      CommandLine.logerror("Internal error.");
      interval[1] = -1;
      interval[0] = -1;
      return interval;
    }

    // If the corresponding range is empty.
    if (range.trim().equals(""))
    {
      if (type.equals(kDAY))
      {
        CommandLine.logerror("<day range> cannot be left empty.");
        interval[1] = -1;
        interval[0] = -1;
        return interval;
      }
      else if (type.equals(kHOUR))
      {
        interval[0] = 0;
        interval[1] = 95;
        return interval;
      }
    }

    // If the range is ALL=
    if (range.trim().equals(kALL))
    {
      if (type.equals(kDAY))
      {
        interval[0] = 0;
        interval[1] = 6;
      }
      else
      {
        CommandLine.logerror("<hour range> cannot be set to ALL.");
        interval[1] = -1;
        interval[0] = -1;
      }
      return interval;
    }

    // Assume that there are 2 parts separated by a dash.
    int dashIndex = -1;

    // A single day such as "MO" is allowed, but an hour range always needs both ends. The split is
    // made at the first dash.
    if ((dashIndex = range.indexOf("-")) == -1)
    {
      if (type.equals(kHOUR))
      {
        CommandLine.logerror("Complete <hour range> is expected ["+
                             range+"].");
        interval[1] = -1;
        interval[0] = -1;
        return interval;
      }
      startStr = range.trim();
    }
    else
    {
      startStr = (range.substring(0, dashIndex)).trim();
      endStr = (range.substring(dashIndex+1, range.length())).trim();
      // startStr and endStr must both be non-empty.
      if (startStr.equals("") || endStr.equals(""))
      {
        CommandLine.logerror("Both parts of range are expected [" +
                             range+"].");
        interval[1] = -1;
        interval[0] = -1;
        return interval;
      }
    }

    // If the type of the range is day.
    if (type.equals(kDAY))
    {
      // Day codes are uppercase and matched exactly. "MO-FR" gives 1-5 when the week starts on
      // Sunday and 0-4 when it starts on Monday.
      String[] days = new String[] {"SU", "MO", "TU", "WE", "TH", "FR", "SA"};

      if (Monitor.GetStartingDay().equals("Mon"))
        days = new String[] {"MO", "TU", "WE", "TH", "FR", "SA", "SU"};

      Vector dayCodes = UtilityStringFunction.ArrayToVector(days);

      interval[0] = dayCodes.indexOf(startStr);
      if (interval[0] == -1)
      {
        CommandLine.logerror("Wrong day ["+startStr+"].");
        interval[1] = -1;
        return interval;
      }

      if (endStr.equals("")) interval[1] = interval[0];
      else
      {
        // endStr not empty.
        interval[1] = dayCodes.indexOf(endStr);
        if (interval[1] == -1)
        {
          CommandLine.logerror("Wrong  day ["+endStr+"].");
          interval[0] = -1;
          return interval;
        }
      }
    }
    else if (type.equals(kHOUR))
    {
      interval[0] = getQuarters(startStr);
      // 24:00 is valid only as an end, and 0:00 is valid only as a start.
      if (interval[0] == 96)
      {
        CommandLine.logerror("<start hour> cannot be set "+
                             "to 24.");
        interval[1] = -1;
        interval[0] = -1;
        return interval;
      }
      if (interval[0] < 0 || interval[0] > 95)
      {
        CommandLine.logerror("Wrong hour range ["+range+"].");
        interval[1] = -1;
        interval[0] = -1;
        return interval;
      }
      interval[1] = getQuarters(endStr);
      if (interval[1] == 0)
      {
        CommandLine.logerror("<end hour> cannot be set "+
                             "to 0.");
        interval[1] = -1;
        interval[0] = -1;
        return interval;
      }
      if (interval[1] < 1 || interval[1] > 96)
      {
        CommandLine.logerror("Wrong hour range ["+range+"].");
        interval[1] = -1;
        interval[0] = -1;
        return interval;
      }
      // Now subtract 1 to translate corresponding quarter value
      // of end time to index.
      interval[1]--;
    }

    return interval;
  }

  /**
   * Function monitoringFromString
   * Details: Set the on/off monitoring periods in the 2d boolean array
   * from a string of blocks separated by an equal sign.
   * Each block contains one or more days separated by commas and
   * optionally an hour range separated by an x.
   */
  public boolean monitoringFromString(String monString, boolean[][] period)
  {
    boolean reply = true;
    boolean onOrOff;
    String token = "";
    String blackOutPeriodsStr;

    if (monString.startsWith(kON))
    {
      blackOutPeriodsStr = monString.substring(kON.length());
      onOrOff = true;
    }
    else
    {
      if (monString.startsWith(kOFF))
      {
        blackOutPeriodsStr = monString.substring(kOFF.length());
        onOrOff = false;
      }
      else
      {
        CommandLine.logerror(kON+" or "+kOFF+" is expected at the "+
                             "start of the monitoring periods "+
                             "string");
        return false;
      }
    }

    // StringTokenizer silently skips empty tokens, so a trailing '=' is rejected explicitly.
    // Consecutive '=' in the middle still collapse into one separator.
    if (blackOutPeriodsStr.trim().endsWith("="))
    {
      CommandLine.logerror("Please remove last equal sign.");
      return false;
    }

    StringTokenizer tokens = new StringTokenizer(blackOutPeriodsStr, "=");

    while (tokens.hasMoreTokens())
    {
      token = tokens.nextToken();
      if (token.trim().equals(""))
      {
        CommandLine.logerror("Empty blackout period.");
        return false;
      }

      String daysStr = "", hoursStr = "";
      int xIndex = -1;

      // Only a lowercase 'x' separates days from hours.
      if ((xIndex = token.indexOf("x")) == -1)
      {
        // No x no hours
        daysStr = token.trim();
      }
      else
      {
        // There is an x, so there must be hours
        daysStr = (token.substring(0, xIndex)).trim();
        hoursStr = (token.substring(xIndex+1, token.length())).trim();
        if (hoursStr.equals(""))
        {
          CommandLine.logerror("Invalid <days>x<times> token ["+token+"].");
          return false;
        }
      }

      // The trailing comma is checked for the same reason as the trailing '='.
      if (daysStr.trim().endsWith(","))
      {
        CommandLine.logerror("Please remove last comma.");
        return false;
      }
      
      StringTokenizer daysToken = new StringTokenizer(daysStr, ",");

      while (daysToken.hasMoreTokens())
      {
        // daysToken.nextToken() is a day or a dash separated day range
        int interval[] = extractToken(daysToken.nextToken(), kDAY);

        // Cells set by earlier blocks stay changed when a later block fails.
        if (interval[0] == -1 || interval[1] == -1) return false;

        // A reversed range does not wrap: "FR-MO" covers only FR.
        if (interval[1] < interval[0]) interval[1] = interval[0];

        for (int i=interval[0]; i<=interval[1]; i++)
        {
          // day is specified SU/MO/TU/WE/TH/FR/SA or starting day
          if (hoursStr.equals(""))
          {
            // Turn on/off all hours of this day
            Arrays.fill(period[i], onOrOff);
            continue;
          }

          else
          {
            // Turn on/off the selected hour range of this day
            if (hoursStr.trim().endsWith(","))
            {
              CommandLine.logerror("Please remove last comma.");
              return false;
            }

            StringTokenizer hoursToken = new StringTokenizer(hoursStr, ",");

            while (hoursToken.hasMoreTokens())
            {
              // hoursToken.nextToken()  hh+:mm+-hh+:mm+ hours in 24h string
              int interval2[] = extractToken(hoursToken.nextToken(), kHOUR);

              if (interval2[0] == -1 || interval2[1] == -1) return false;

              // "17:00-09:00" gives start 68 and end 35, so only quarter 68 is set.
              if (interval2[1] < interval2[0]) interval2[1] = interval2[0];

              for (int k=interval2[0]; k<=interval2[1]; k++)
              {
                // start, end hours-minutes of selected hours
                period[i][k] = onOrOff;
              }
            }
          }
        }
      }
    }

    return reply;
  }
}
