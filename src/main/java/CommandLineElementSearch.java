import com.micromuse.ip.ismserver.EntryObject;
import com.micromuse.ip.ismserver.InputString;
import com.micromuse.ip.ismserver.Monitor;
import com.micromuse.ip.ismserver.ProfileXML;
import com.micromuse.ip.ismserver.UtilityStringFunction;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Collects the entries of the active and inactive profiles that pass the profile, monitor, status
 * and text filters taken from the InputString.
 */
public class CommandLineElementSearch
{
  private InputString fInputString;

  private String fSearchPattern;

  /**
   * Array of all existing monitors.
   */
  private String[] fMonitorList;

  /**
   * Array of all existing monitors (uppercase form).
   */
  private String[] fMonitorListUC;

  /**
   * Array of active profiles.
   */
  private String fActiveProfileList[];

  /**
   * Array of inactive profiles.
   */
  private String fInactiveProfileList[];

  // Files within the directory currently listed.
  private String[] xmlFiles;

  /**
   * This list contains all the ISA entries which match the specified
   * patterns.
   */
  private ArrayList fMatchedEntries;

  /**
   * The number of tokens of the search pattern.
   * This value is set in the class ctor.
   */
  private int fSearchTokenCount;

  /**
   * This array contains the tokens of the search pattern.
   * Tokens are separated by ','
   */
  private String[] fSearchTokens;

  /**
   * This value is set in the class constructor using the
   * corresponding InputString method.
   */
  private String fSearchProfile;

  /**
   * This value is set in the class constructor using the
   * corresponding InputString method.
   */
  private String fSearchMonitor;

  /**
   * Possible values:
   * UNKNOWN (0), GOOD (1), MARGINAL (2), FAILED (3), ALL (4)
   * Internally initialised in the class constructor using
   * the corresponding InputString method.
   */
  private int fSearchCurrentStatus;

  /**
   * Possible values:
   * UNKNOWN (0), GOOD (1), MARGINAL (2), FAILED (3), ALL (4)
   * Internally initialised in the class constructor using
   * the corresponding InputString method.
   */
  private int fSearchHourStatus;

  public CommandLineElementSearch(InputString inputString)
  {
    fInputString = inputString;

    // Get the search pattern.
    // If nothing has been specified in the inputString,
    // the search pattern is reset to empty string (instead of null).
    fSearchPattern = fInputString.getSearchText();
    if (null == fSearchPattern) fSearchPattern = "";

    // Initialise the list of profiles to null.
    // Arrays are created within this function depending on
    // which profiles have been set.
    fActiveProfileList = null;

    // Same for inactive ones.
    fInactiveProfileList = null;

    // This array will be re-created for every directory that
    // we will need to list.
    xmlFiles = null;

    // Split into tokens.
    // If nothing has been specified, the tokens count
    // will be zero.
    fSearchTokens = UtilityStringFunction.Tokenise(fSearchPattern, ",");
    fSearchTokenCount = fSearchTokens.length;

    // Retrieve other search patterns.
    fSearchProfile = fInputString.getSearchProfile();
    fSearchMonitor = fInputString.getSearchMonitor();
    // A missing status becomes 4 (ALL), which turns that filter off; an unrecognised one becomes 0
    // (UNKNOWN).
    fSearchCurrentStatus =
      getStatus(fInputString.getSearchCurrentStatus());
    fSearchHourStatus = getStatus(fInputString.getSearchHourStatus());

    // Get lists of monitors.
    fMonitorList = Monitor.GetInstalledMonitorList();
    fMonitorListUC = Monitor.GetInstalledMonitorListUC();

    // Get the list of profiles in the Active directory
    // in order to get the list of active profiles.
    File curPath = new File(Monitor.GetNChome() + Monitor.GetSeparator() +
      "ism" + Monitor.GetSeparator() + "profiles" + Monitor.GetSeparator() +
      "active");

    // Only if the directory exists.
    if (curPath.exists())
    {
      // The same field is reused for the inactive directory below.
      xmlFiles = curPath.list();

      // Count how many xml's are in the directory.
      int count = 0;
      for (int i = 0; i < xmlFiles.length; i++)
      {
        // Check if the file is xml and count how many xmls.
        int index = xmlFiles[i].indexOf(".xml");
        // A name counts only if the first ".xml" ends it, and the test is case-sensitive:
        // "web.xml" counts, but "web.xml.bak" and "WEB.XML" do not.
        if (index != -1 && index == xmlFiles[i].length() - 4)
          count++;
      }

      // Initialise the array of active profiles.
      fActiveProfileList = new String[count];
      int j = 0;

      // for all the files in the dir.
      for (int i=0; i < xmlFiles.length; i++)
      {
        // Check if the file is xml.
        int index = xmlFiles[i].indexOf(".xml");
        if (index != -1 && index == xmlFiles[i].length() - 4)
        {
          // Add to the profiles list.
          fActiveProfileList[j++] = xmlFiles[i].substring(0, index);
        }
      }
    }
    else
      System.err.println("Active path was not found");

    // Get the list of profiles in the Inactive directory
    // in order to get the list of inactive profiles.
    curPath = new File(Monitor.GetNChome() + Monitor.GetSeparator() +
      "ism" + Monitor.GetSeparator() + "profiles" + Monitor.GetSeparator() +
      "inactive");

    // Only if the directory exists.
    if (curPath.exists())
    {
      xmlFiles = curPath.list();

      // Count how many xml's are in the directory.
      int count = 0;
      for (int i = 0; i < xmlFiles.length; i++)
      {
        // Check if the file is xml.
        int index = xmlFiles[i].indexOf(".xml");
        if (index != -1 && index == xmlFiles[i].length() - 4)
          count++;
      }

      // Initialise the array of inactive profiles.
      fInactiveProfileList = new String[count];
      int j = 0;

      // for all the files in the dir.
      for (int i=0; i < xmlFiles.length; i++)
      {
        // Check if the file is xml.
        int index = xmlFiles[i].indexOf(".xml");
        if (index != -1 && index == xmlFiles[i].length() - 4)
        {
          // Add to the profiles list.
          fInactiveProfileList[j++] = xmlFiles[i].substring(0, index);
        }
      }
    }
    else
      System.err.println("Inactive path was not found");

    // Initialise this array storing entries matching the patterns.
    // Give an initial capacity equal to 100 entries.
    // The ArrayList will automatically increase its size as required.
    fMatchedEntries = new ArrayList(100);
  }

  /**
   * Returns the list itself, not a copy, and nothing here ever clears it, so each call of
   * getMatchingEntries appends to what earlier calls found.
   */
  public ArrayList getFMatchedEntries()
  {
    return fMatchedEntries;
  }

  /**
   * Get the entries maatching the search patterns.
   * Store them in the array of matched entries.
   */
  public void getMatchingEntries()
  {
    // Active.
    getMatchingEntries(true);

    // Inactive.
    getMatchingEntries(false);
  }

  /**
   * Get the entries matching the search patterns from either
   * the active or the inactive profiles.
   */
  public void getMatchingEntries(boolean activeProfile)
  {
    List entryObjects = null;

    // Null when the matching profiles directory was not found; the loop condition then skips every
    // profile.
    String[] profileList = activeProfile ? fActiveProfileList :
                                           fInactiveProfileList;

    // For all profiles in the profiles Active/Inactive directories
    for (int k = 0;
         null != profileList && k < profileList.length; k++)
    {
      // If a search profile has been specified
      // only entries of the corresponding profile
      // are displayed. Otherwise all the entries are displayed.
      if (fSearchProfile.equals("ALL") ||
          fSearchProfile.equals(profileList[k]))
      {
        // Get the XML based profile object.
        ProfileXML profileXMLObj =
          new ProfileXML(profileList[k], activeProfile);

        // Load the profile in an XML structure.
        if (CommandLine.loadProfileXML(profileXMLObj))
        {
          // For all installed monitors.
          for (int j = 0; j < fMonitorList.length; j++)
          {
            // If a search monitor has been specified
            // only entries associated with the corresponding
            // monitor are displayed. Otherwise entries associated with
            // all monitors are displayed.
            if (fSearchMonitor.equals("ALL") ||
                fSearchMonitor.equalsIgnoreCase(fMonitorList[j]))
            {
              // List all loops of this monitor.
              entryObjects =
                profileXMLObj.getEntryObjects(fMonitorList[j]);

              // Check if null and size.
              if (null != entryObjects && 0 != entryObjects.size())
              {
                findMatchingEntries(entryObjects,
                                    fMonitorList[j],
                                    profileList[k]);
              }
            } // if -mon...
          } // for all monitors in the monitor list.
        } // if profile loaded successfully.
      } // if -prof...
    } // for all profiles in $ISM_HOME\profiles
  }

  /**
   * Collect the entries of the list which match
   * the search statuses and patterns.
   */
  private void findMatchingEntries(List entries,
                                   String MonitorName,
                                   String ProfileName)
  {
    EntryObject entryObject = null;

    // For all ISAs in the list of loop entries
    for (int k = 0; k < entries.size(); k++)
    {
      // Get current ISA entry object.
      entryObject = (EntryObject)entries.get(k);

      // Update the input string in the entry object.
      entryObject.setInputString(fInputString);

      // If the status of the ISA entry does not match
      // the search status, continue.
      if ((4 != fSearchCurrentStatus) &&
          (fSearchCurrentStatus != entryObject.getCurrentStatus()))
        continue;

      // If the status of the hour does not match
      // the search status, continue.
      if ((4 != fSearchHourStatus) &&
          (fSearchHourStatus != entryObject.getHourStatus()))
        continue;

      // If a 'pattern' has been specified check if this ISA
      // contains one of the patterns.
      if ((null == fSearchPattern) || fSearchPattern.equals(""))
        // Keep ALL because no 'pattern' (-p) has been set.
        fMatchedEntries.add(entryObject);
      else // search specific.
      {
        // Ask the ISA entry object whether at least one of
        // the search pattern tokens is contained in the text
        // corresponding to this ISA entry.
        if (true == entryObject.isPatternContained(fSearchTokens))
        {
          // Store the current ISA object in the ArrayList
          // of matched entries.
          fMatchedEntries.add(entryObject);
        } // if pattern contained.
      } // if search pattern not empty.
    } // for all entries
  }

  /**
   * Returns the integer value of the status specified.
   * Possible status values:
   * UNKNOWN (0), GOOD (1), MARGINAL (2), FAILED (3), ALL (4).
   * If the corresponding string cannot be recognised
   * UNKNOWN is returned.
   */
  private int getStatus(String status)
  {
    // Anything other than null or one of the five exact uppercase names, such as "good", keeps the
    // 0 (UNKNOWN) default. Entries are then filtered on UNKNOWN, not left unfiltered.
    int s = 0;

    if (null == status)
      s = 4;
    else if (status.equals("UNKNOWN"))
      s = 0;
    else if (status.equals("GOOD"))
      s = 1;
    else if (status.equals("MARGINAL"))
      s = 2;
    else if (status.equals("FAILED"))
      s = 3;
    else if (status.equals("ALL"))
      s = 4;
    else
      System.out.println("Unknown search status : " + status);

    return s;
  }
}
