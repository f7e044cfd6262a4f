/*
 * Runs one batch command, or a file of them, against the monitoring install and sets a process
 * exit status. main either reads lines from a command file or re-quotes the shell arguments, and
 * getArguments splits each line into an argument array. The constructor handles -help through
 * Usage without touching the install; for other options it first checks the install tree with
 * setProperties and then builds a Profile or EntryElement with a fixed action code and reads back
 * its result. The result, the one-time properties check and the probe name for help live in static
 * fields shared by every instance in the run, and main exits with the final result. The other
 * public static helpers locate and load profile XML files, read OID groups, filter monitor fields
 * and format messages, all writing errors to standard output.
 */
import com.micromuse.ip.ismserver.Contact;
import com.micromuse.ip.ismserver.EntryGroupType;
import com.micromuse.ip.ismserver.ExtendedProperties;
import com.micromuse.ip.ismserver.GUITemplateUtility;
import com.micromuse.ip.ismserver.GenericMonitor;
import com.micromuse.ip.ismserver.InputString;
import com.micromuse.ip.ismserver.Monitor;
import com.micromuse.ip.ismserver.MonitorPool;
import com.micromuse.ip.ismserver.OIDObject;
import com.micromuse.ip.ismserver.ProfileXML;
import com.micromuse.ip.ismserver.Server;
import com.micromuse.ip.ismserver.UtilityErrorlog;
import com.micromuse.ip.ismserver.UtilityFileFunction;
import com.micromuse.ip.ismserver.UtilityStringFunction;
import com.micromuse.ip.ismserver.UtilityXML;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.StringTokenizer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Holds no per-instance data: every field is static, so all commands replayed from one command
 * file share the result code, the properties flag and the probe name.
 */
public class CommandLine
{
	/**
	 * The five location fields in the same order the -addlocation help prints its arguments:
	 * server, port, distribution port, description and key.
	 */
	public final static String[] kAddLocationFieldTitles =
		{
			"ServerName",
			"Port",
			"DistributionPort",
			"Description",
			"Key" };

	/**
	 * Field names -editlocation accepts in its name/value pairs; the editlocation help prints this
	 * list, which adds Timezone to the five fields used when adding.
	 */
	public final static String[] kEditLocationFieldTitles =
		{
			"ServerName",
			"Port",
			"DistributionPort",
			"Description",
			"Key",
			"Timezone" };

	/**
	 * Lower-case monitor type names; this class compares kSnmpStr and kDialStr with
	 * equalsIgnoreCase, so upper-case types from Monitor.GetMonitorListUC still match.
	 */
	protected final static String kTransxStr = "transx";
	protected final static String kHttpStr = "http";
	protected final static String kHttpsStr = "https";
	protected final static String kSnmpStr = "snmp";
	protected final static String kFtpStr = "ftp";
	protected final static String kImap4Str = "imap4";
	protected final static String kNntpStr = "nntp";
	protected final static String kNtpStr = "ntp";
	protected final static String kPop3Str = "pop3";
	protected final static String kRadiusStr = "radius";
	protected final static String kDialStr = "dial";
	protected final static String kDnsStr = "dns";
	protected final static String kSaaStr = "saa";
	protected final static String kMmsStr = "mms";
	protected final static String kSmsStr = "sms";

	/**
	 * Monitor field name that getMonitorFields drops from the dial monitor's field list.
	 */
	protected final static String kLink = "Link";

	/**
	 * Match the ADD|REM markers of dynamic parameters shown in the params help.
	 */
	protected final static String kAdd = "ADD";
	protected final static String kRemove = "REM";

	/**
	 * Exit status of the latest command: 0 for success, 1 for any failure found here, otherwise
	 * whatever getActionResult returned; main passes it to System.exit.
	 */
	private static int fCommandResult = 0;
	/**
	 * Probe name for the Probe help, set by each -help command.
	 */
	private static String fProbeName = null;

	/**
	 * Set once setProperties has passed every check; later calls then return true at once, without
	 * reloading the property file or checking directories again.
	 */
	private static boolean propertiesSetFlag = false;

	/**
	 * Picks the action from args[0] alone; every remaining argument is left in the array handed to
	 * Profile or EntryElement, which receive the whole array, option included.
	 */
	public CommandLine(String[] args)
	{
		// check if no arguments are entered
		if (args.length == 0)
		{
			// An empty array can reach here from a blank command-file line after quote parsing, or
			// from a shell run without arguments.
			logerror("No arguments were provided." + " Run with \"-help\" for details.");
			fCommandResult = 1;
		}
		else
		{
			// check for -help option
			if (args[0].equals("-help"))
			{
				// "-help topic" prints that topic; "-help Probe name" also records the probe name
				// in args[2] for the Probe topic; plain "-help" prints the full index.
				if (args.length > 1)
				{
					// Cleared on each topic request so a probe name given to an earlier -help in
					// the same command file is not reused.
					fProbeName = null;
					if(args.length > 2)
					{
						fProbeName = args[2];
					}
					
					// Help paths leave fCommandResult unchanged and never call setProperties here;
					// only the monitor, Probe and dvc topics load properties inside Usage.
					Usage(args[1]);
				}
				else
				{
					Usage("all");
				}
			}
			else if (args[0].equals("-file"))
			{
				// main intercepts -file before building any CommandLine, so this branch only fires
				// when a line inside a command file itself starts with -file.
				logerror("Invalid option: '-file' can only be used"
					+ " on the command line.");
				fCommandResult = 1;
			}
			else if (setProperties())
			{
				// When the option is recognised, exactly one of these two ends up non-null; an
				// unknown option leaves both null and sets the result to 1.
				Profile profile = null;
				EntryElement element = null;

				// Each option maps to a fixed action code of Profile or EntryElement.
				if (args[0].equals("-new"))
				{
					profile = new Profile(Profile.kNEW, args);
				}
				else if (args[0].equals("-activateprofile"))
				{
					profile = new Profile(Profile.kACTIVATE, args);
				}
				else if (args[0].equals("-deactivateprofile"))
				{
					profile = new Profile(Profile.kINACTIVE, args);
				}
				else if (args[0].equals("-activateall"))
				{
					profile = new Profile(Profile.kACTIVATEALL, args);
				}
				else if (args[0].equals("-deactivateall"))
				{
					profile = new Profile(Profile.kINACTIVATEALL, args);
				}
				else if (args[0].equals("-deleteprofile"))
				{
					profile = new Profile(Profile.kDELETE, args);
				}
				else if (args[0].equals("-validate"))
				{
					profile = new Profile(Profile.kVALIDATE, args);
				}
				else if (args[0].equals("-copy"))
				{
					profile = new Profile(Profile.kCOPY, args);
				}
				else if (args[0].equals("-rename"))
				{
					profile = new Profile(Profile.kRENAME, args);
				}
				else if (args[0].equals("-listprofiles"))
				{
					profile = new Profile(Profile.kLISTPROFILES, args);
				}
				else if (args[0].equals("-adduser"))
				{
					profile = new Profile(Profile.kADDUSER, args);
				}
				else if (args[0].equals("-deleteuser"))
				{
					profile = new Profile(Profile.kRMUSER, args);
				}
				else if (args[0].equals("-listusers"))
				{
					profile = new Profile(Profile.kLISTUSERS, args);
				}
				else if (args[0].equals("-fillcontact"))
				{
					profile = new Profile(Profile.kFILLCONTACT, args);
				}
				else if (args[0].equals("-editcontact"))
				{
					profile = new Profile(Profile.kEDITCONTACT, args);
				}
				else if (args[0].equals("-clearcontact"))
				{
					profile = new Profile(Profile.kCLEARCONTACT, args);
				}
				else if (args[0].equals("-showcontact"))
				{
					profile = new Profile(Profile.kSHOWCONTACT, args);
				}
				else if (args[0].equals("-addlocation"))
				{
					profile = new Profile(Profile.kADDLOCATION, args);
				}
				else if (args[0].equals("-editlocation"))
				{
					profile = new Profile(Profile.kEDITLOCATION, args);
				}
				else if (args[0].equals("-deletelocation"))
				{
					profile = new Profile(Profile.kDELETELOCATION, args);
				}
				else if (args[0].equals("-showlocation"))
				{
					profile = new Profile(Profile.kSHOWLOCATION, args);
				}
				else if (args[0].equals("-monitoring"))
				{
					profile = new Profile(Profile.kMONITOR, args);
				}
				else if (args[0].equals("-listlocations"))
				{
					profile = new Profile(Profile.kLISTLOCATIONS, args);
				}
				else if (args[0].equals("-timezones"))
				{
					profile = new Profile(Profile.kTIMEZONES, args);
				}
				else if (args[0].equals("-addoidgroup"))
				{
					profile = new Profile(Profile.kADDOIDGROUP, args);
				}
				else if (args[0].equals("-deleteoidgroup"))
				{
					profile = new Profile(Profile.kDELETEOIDGROUP, args);
				}
				else if (args[0].equals("-addoid"))
				{
					profile = new Profile(Profile.kADDOID, args);
				}
				else if (args[0].equals("-editoid"))
				{
					profile = new Profile(Profile.kEDITOID, args);
				}
				else if (args[0].equals("-deleteoid"))
				{
					profile = new Profile(Profile.kDELETEOID, args);
				}
				else if (args[0].equals("-listoidgroups"))
				{
					profile = new Profile(Profile.kLISTOIDGROUPS, args);
				}
				else if (args[0].equals("-listoids"))
				{
					profile = new Profile(Profile.kLISTOIDS, args);
				}
				else if (args[0].equals("-activate"))
				{
					// From here on, options act on individual elements or transaction steps
					// through EntryElement rather than on whole profiles.
					element = new EntryElement(EntryElement.kACTIVATE, args);
				}
				else if (args[0].equals("-deactivate"))
				{
					element = new EntryElement(EntryElement.kDEACTIVATE, args);
				}
				else if (args[0].equals("-add"))
				{
					element = new EntryElement(EntryElement.kADD, args);
				}
				else if (args[0].equals("-delete"))
				{
					element = new EntryElement(EntryElement.kDELETE, args);
				}
				else if (args[0].equals("-change"))
				{
					element = new EntryElement(EntryElement.kCHANGE, args);
				}
				else if (args[0].equals("-addstep"))
				{
					element = new EntryElement(EntryElement.kADDSTEP, args);
				}
				else if (args[0].equals("-deletestep"))
				{
					element = new EntryElement(EntryElement.kDELETESTEP, args);
				}
				else if (args[0].equals("-changestep"))
				{
					element = new EntryElement(EntryElement.kCHANGESTEP, args);
				}
				else if (args[0].equals("-listelts"))
				{
					element = new EntryElement(EntryElement.kLISTELTS, args);
				}
				else if (args[0].equals("-liststeps"))
				{
					element = new EntryElement(EntryElement.kLISTSTEPS, args);
				}
				else if (args[0].equals("-search"))
				{
					element = new EntryElement(EntryElement.kSEARCH, args);
				}
				else if (args[0].equals("-info"))
				{
					element = new EntryElement(EntryElement.kINFO, args);
				}
				else if (args[0].equals("-showdvc"))
				{
					element = new EntryElement(EntryElement.kSHOWDVC, args);
				}
				else
				{
					// Reached only after setProperties succeeded, so a bad option is reported only
					// once the install checks pass.
					logerror("Invalid option.");
					fCommandResult = 1;
				}

				// The guard keeps an invalid option, whose profile and element are both null, away
				// from the getActionResult calls below.
				if (fCommandResult == 0)
				{
					if (profile != null)
					{
						fCommandResult = profile.getActionResult();
					}
					else
					{
						// Safe to dereference: a zero result with a null profile means one of the
						// EntryElement branches ran.
						fCommandResult = element.getActionResult();
					}
				}
			}
			else
			{
				// the settings or the install tree are wrong, as setProperties has logged
				fCommandResult = 1;
			}
		}
	}

	/**
	 * Gets the result of the operation
	 */
	public int getCommandResult()
	{
		// Reads the static value, so it reflects the most recent command run in this process, not
		// necessarily the one this instance was built for.
		return fCommandResult;
	}

	// check property file and set Monitorproperties
	public static boolean setProperties()
	{
		// Success is cached; a failed check leaves the flag false, so the next call repeats the
		// whole check.
		if (propertiesSetFlag)
			return true;

		ExtendedProperties props = new ExtendedProperties();
		String monitorPropertiesFile = "";
		String omnihome = "";

		try
		{
			// The path comes from the JVM system property "propsfile"; when it is absent the empty
			// default fails the ISM search below and is reported as an invalid path.
			monitorPropertiesFile = System.getProperty("propsfile", "");

			// With '/' as separator this is "/ism/ismserver"; the property file must live under
			// that subtree of the install root.
			String ISM = Monitor.GetSeparator() + "ism" + Monitor.GetSeparator() + "ismserver";

			int index = monitorPropertiesFile.indexOf(ISM);

			if (index == -1)
			{
				logerror("Invalid 'property file path' property was entered on the command line: ["
					+ monitorPropertiesFile
					+ "]. It should contain: ["
					+ ISM
					+ "].");
				return false;
			}

			// Everything before the first match is taken as the install root:
			// "/opt/nc/ism/ismserver/monitor.props" gives "/opt/nc".
			omnihome = monitorPropertiesFile.substring(0, index);

			// try-with-resources closes the stream even when load fails; a failure surfaces as an
			// IOException in the catch below.
			try (FileInputStream propsStream = new FileInputStream(monitorPropertiesFile))
			{
				props.load(propsStream);
			}
		}
		catch (FileNotFoundException fnfe)
		{
			// FileNotFoundException is an IOException subclass, so this catch must stay ahead of
			// the IOException one to give its own message.
			logerror("Property file " + monitorPropertiesFile + " was not found.");
			return false;
		}
		catch (IOException ioe)
		{
			logerror("Property file " + monitorPropertiesFile + " could not be read.");
			return false;
		}
		catch (SecurityException se)
		{
			// Covers a security manager refusing either the system property read or the file open.
			logerror("Property file " + monitorPropertiesFile + " could not be accessed.");
			return false;
		}

		// The loaded properties are passed to Server before any Monitor getter is used below.
		Server.setMonitorProperties(props);

		UtilityErrorlog.SetWriteMessages(false);

		// A null or empty nchome skips every directory check and falls through to the "not set"
		// error and a false return.
		if (Monitor.GetNChome() != null && Monitor.GetNChome().equals("") == false)
		{
			// Trailing separators are stripped from both sides so "/opt/nc/" and "/opt/nc" compare
			// equal; the stripped nchome is stored back through SetNChome, so later path building
			// uses it.
			while (Monitor.GetNChome().endsWith(String.valueOf(Monitor.GetSeparator())))
			{
				Monitor
					.SetNChome(Monitor.GetNChome().substring(
						0,
						Monitor.GetNChome().length() - 1));
			}

			while (omnihome.endsWith(String.valueOf(Monitor.GetSeparator())))
			{
				omnihome = omnihome.substring(0, omnihome.length() - 1);
			}

			// compare case-insensitively on this architecture
			if (Monitor.GetArchitecture() == 0)
			{
				// The lower-cased nchome is written back to Monitor as well, so every path built
				// afterwards in this run uses the lower-case form.
				Monitor.SetNChome(Monitor.GetNChome().toLowerCase());
				omnihome = omnihome.toLowerCase();
			}
			// A property file taken from one install tree cannot be used with an nchome pointing
			// at another; the mismatch is reported with both values.
			if (omnihome.equals(Monitor.GetNChome()) == false)
			{
				logerror("The Omnihome environment variable ["
					+ omnihome
					+ "] is different from the omnihome property ["
					+ Monitor.GetNChome()
					+ "].");
				return false;
			}

			// Checks nchome, ism/profiles, then its active, inactive, deleted and default
			// subdirectories, and finally default/profile.xml, stopping at the first missing item;
			// the other methods here build paths inside this tree.
			File f1 = new File(Monitor.GetNChome());
			if (f1 != null && f1.isDirectory())
			{
				f1 =
					new File(
						Monitor.GetNChome()
							+ Monitor.GetSeparator()
							+ "ism"
							+ Monitor.GetSeparator()
							+ "profiles");
				if (f1 != null && f1.isDirectory())
				{
					f1 =
						new File(
							Monitor.GetNChome()
								+ Monitor.GetSeparator()
								+ "ism"
								+ Monitor.GetSeparator()
								+ "profiles"
								+ Monitor.GetSeparator()
								+ "active");
					if (f1 != null && f1.isDirectory())
					{
						f1 =
							new File(
								Monitor.GetNChome()
									+ Monitor.GetSeparator()
									+ "ism"
									+ Monitor.GetSeparator()
									+ "profiles"
									+ Monitor.GetSeparator()
									+ "inactive");
						if (f1 != null && f1.isDirectory())
						{
							f1 =
								new File(
									Monitor.GetNChome()
										+ Monitor.GetSeparator()
										+ "ism"
										+ Monitor.GetSeparator()
										+ "profiles"
										+ Monitor.GetSeparator()
										+ "deleted");
							if (f1 != null && f1.isDirectory())
							{
								f1 =
									new File(
										Monitor.GetNChome()
											+ Monitor.GetSeparator()
											+ "ism"
											+ Monitor.GetSeparator()
											+ "profiles"
											+ Monitor.GetSeparator()
											+ "default");
								if (f1 != null && f1.isDirectory())
								{
									f1 =
										new File(
											Monitor.GetNChome()
												+ Monitor.GetSeparator()
												+ "ism"
												+ Monitor.GetSeparator()
												+ "profiles"
												+ Monitor.GetSeparator()
												+ "default"
												+ Monitor.GetSeparator()
												+ "profile.xml");
									if (f1 != null && f1.isFile())
									{
										// The flag is set before MonitorPool.getInstance() is
										// called, so setProperties calls made while the pool is
										// created return true at once instead of repeating the
										// checks.
										propertiesSetFlag = true;
										MonitorPool.getInstance();
										return true;
									}
									else
									{
										// Each error branch prints f1, which at that point still
										// holds the path that failed its test, so the message
										// names the missing item exactly.
										logerror("The default profile XML file ["
											+ f1.getAbsolutePath()
											+ "] was not found.");
									}
								}
								else
								{
									logerror("The 'default' directory ["
										+ f1.getAbsolutePath()
										+ "] was not found.");
								}
							}
							else
							{
								logerror("The 'deleted' directory ["
									+ f1.getAbsolutePath()
									+ "] was not found.");
							}
						}
						else
						{
							logerror("The 'inactive' directory ["
								+ f1.getAbsolutePath()
								+ "] was not found.");
						}
					}
					else
					{
						logerror("The 'active' directory ["
							+ f1.getAbsolutePath()
							+ "] was not found.");
					}
				}
				else
				{
					logerror("The 'profiles' directory ["
						+ f1.getAbsolutePath()
						+ "] was not found.");
				}
			}
			else
			{
				logerror("The 'nchome' directory ["
					+ f1.getAbsolutePath()
					+ "] was not found.");
			}
		}
		else
		{
			logerror("The 'nchome' property is not set.");
		}

		// Every failing branch above has already logged its reason, so callers only need to act on
		// the boolean.
		return false;
	}

	/**
	 * Load a ProfileXML 
	 */
	public static boolean loadProfileXML(ProfileXML profileXML)
	{
		// Returns false with a logged message instead of letting the call below fail on a null
		// reference.
		if (profileXML == null)
		{
			logerror("Internal error. Null profile cannot be loaded.");
			return false;
		}

		// Clearing the shared message first means any text read after a failure comes from this
		// load attempt, not from an earlier one.
		UtilityErrorlog.setCurrentMessage("");

		if (false == profileXML.createXMLDocumentWithDelete())
		{
			// The collected message is trimmed and given a closing full stop when it lacks one, so
			// "Bad root" becomes "Bad root. Deleting profile p1.".
			String errMess = UtilityErrorlog.getCurrentMessage().trim();
			if (!errMess.endsWith("."))
			{
				errMess += ".";
			}

			logerror(errMess + " Deleting profile " + profileXML.getProfile() + ".");

			return false;
		}

		return true;
	}

	/**
	 * Get the ProfileXML instance for a profile
	 */
	public static ProfileXML getProfileXML(String profileName)
	{
		ProfileXML profileXML = null;

		File f1 = null;

		// Rejects names with characters other than letters, digits and underscores, and files
		// found in both or neither of the active and inactive directories; each case has already
		// been logged when null comes back.
		f1 = validateExistingProfileName(profileName);
		if (f1 == null)
		{
			return profileXML;
		}

		// The second ProfileXML argument is false when the file's absolute path contains
		// "inactive" and true otherwise.
		if (f1.getAbsolutePath().indexOf("inactive") != -1)
		{
			profileXML = new ProfileXML(profileName, false);
		}
		else
		{
			profileXML = new ProfileXML(profileName, true);
		}

		// Returns null rather than a half-loaded object when the XML document cannot be created,
		// so callers check only for null.
		if (CommandLine.loadProfileXML(profileXML) == false)
		{
			profileXML = null;
		}

		return profileXML;
	}

	public static File validateExistingProfileName(String profileName)
	{
		File f1 = null;
		File f2 = null;

		// An empty name has no characters to reject, so it passes and is then looked up as ".xml"
		// in both directories.
		if (containsInvalidChars(profileName))
		{
			logerror("Valid profile names contain only letters, digits and underscores.");
		}
		else
		{
			// f2 is the candidate in the active directory and f1 the one in the inactive
			// directory.
			f2 =
				new File(
					Monitor.GetNChome()
						+ Monitor.GetSeparator()
						+ "ism"
						+ Monitor.GetSeparator()
						+ "profiles"
						+ Monitor.GetSeparator()
						+ "active"
						+ Monitor.GetSeparator()
						+ profileName
						+ ".xml");
			f1 =
				new File(
					Monitor.GetNChome()
						+ Monitor.GetSeparator()
						+ "ism"
						+ Monitor.GetSeparator()
						+ "profiles"
						+ Monitor.GetSeparator()
						+ "inactive"
						+ Monitor.GetSeparator()
						+ profileName
						+ ".xml");
			// A profile present in both directories is treated as an error rather than choosing
			// one; null is returned.
			if (f1 != null
				&& f1.exists()
				&& f2 != null
				&& f2.exists())
			{
				logerror(profileName + ".xml was found both in the active and inactive directories.");
			}
			else
			{
				// isFile rather than exists is used here, so a directory with the profile's name
				// is reported as not found.
				if (f1 != null && f1.isFile())
				{
					return f1;
				}
				else if (f2 != null && f2.isFile())
				{
					return f2;
				}
				else
				{
					logerror("XML file for profile " + profileName + " was not found.");
				}
			}
		}

		return null;
	}

	public static boolean containsInvalidChars(String word)
	{
		// check that entry name contains only letters,
		// digits and the underscore character
		for (int i = 0; i < word.length(); i++)
		{
			// Character.isLetterOrDigit accepts any Unicode letter or digit, so "Prof_1" and
			// "Prüfung" pass while "my-prof" and "my prof" are rejected.
			if (!Character.isLetterOrDigit(word.charAt(i)) && word.charAt(i) != '_')
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * Return true if the given monitor type is transx enabled, false otherwise
	 */
	public static boolean isTransaxEnabled(String monitorType)
	{
		// The type is lower-cased before the token search, so "HTTP" and "http" give the same
		// answer; an index of -1 means the type is not in the list returned by GetMonitorListTX.
		String monitorTypes = Monitor.GetMonitorListTX();
		int current = UtilityStringFunction.GetTokenIndex(monitorType.toLowerCase(), monitorTypes);

		return current != -1 ? true : false;
	}

	/**
	 * Gets the monitor fields 
	 */
	public static ArrayList getMonitorFields(String monitorName, boolean all)
	{

		int index, index2;

		ArrayList monitorFields = null;

		// The monitor name is passed as given to MonitorPool, which is reached through
		// getInstance, the call setProperties also makes on success.
		GenericMonitor monitorObj = MonitorPool.getInstance().getMonitor(monitorName);

		monitorFields = monitorObj.getNames();

		// Flags run parallel to the field names: flag i says whether field i applies in
		// transaction mode; the loop below assumes the array has one entry per name.
		boolean inTransaxMode[] = monitorObj.getInTransaxMode();

		if (monitorFields.isEmpty() == false)
		{
			index = 0;

			// index tracks the position of the next unprocessed name after earlier removals; for
			// names [A,B,C], flags [true,false,true] and all false it keeps A (index 1), removes B
			// at 1, then keeps C, giving [A,C].
			for (int i = 0; i < inTransaxMode.length; i++)
			{
				if (all || inTransaxMode[i])
				{
					index++;
				}
				else
				{
					monitorFields.remove(index);
				}
			}

			// For the dial monitor the Link field is removed as well, whatever the value of all;
			// other monitors keep a field named Link.
			if (monitorName.equalsIgnoreCase(CommandLine.kDialStr)
				&& (index2 = monitorFields.indexOf(CommandLine.kLink)) != -1)
			{
				monitorFields.remove(index2);
			}
		}

		return monitorFields;
	}

	/**
	 * Makes message with the count of certain elements.
	 */
	public static String makeCountMessage(
		int count,
		String singularElement,
		String restOfSentence)
	{
		String countMessage = null;

		// With singular "profile" and tail "found.": 0 gives "There are no profiles found.", 1
		// gives "There is one profile found.", 3 gives "There are 3 profiles found."; the plural
		// is always formed by appending "s".
		if (count == 0)
		{
			countMessage = "There are no " + singularElement + "s " + restOfSentence;
		}
		else if (count == 1)
		{
			countMessage = "There is one " + singularElement + " " + restOfSentence;
		}
		else
		{
			countMessage =
				"There are " + count + " " + singularElement + "s " + restOfSentence;
		}

		return countMessage;
	}

	/**
	 * All output, errors included, goes to standard output; in -file mode it is also how each
	 * command's echo and results are interleaved.
	 */
	public static void log(String message) 
	{
		System.out.println(message);
	}
	
	/**
	 * Only adds the "ERROR : " prefix; the caller still sets any failure status itself.
	 */
	public static void logerror(String message)
	{
		log("ERROR : " + message);
	}

	/**
	 * Returns an array of strings consisting of the arguments in the given argument
	 * @param argument A string which may contain arguments surrounded by double quotes to mark beginning and end of argument
	 */
	public static String[] getArguments(String argument)
	{
		String result[];
		ArrayList pieces = new ArrayList();
		int firstQuoteIndex = -1, lastQuoteIndex = -1;
		String current = null, arg = argument;
		StringTokenizer st = null;

		// An empty input yields a zero-length array, which the constructor then reports as "No
		// arguments were provided".
		if (argument.equals(""))
		{
			return new String[0];
		}

		// After this call, per the space help, runs of blanks are single spaces, so tokenising and
		// the space checks around quotes see one-character gaps.
		arg = UtilityStringFunction.removeExtraSpaces(arg);

		// add all space-separated words outside double quotes to list
		while (true)
		{
			current = null;

			// look for first double quote
			firstQuoteIndex = arg.indexOf("\"");

			// A double quote as the very last character can never be closed, so the whole line is
			// rejected and null returned.
			if (firstQuoteIndex == arg.length() - 1)
			{
				logerror("Mismatched double quotes in arguments.");
				return null;
			}

			// if no double quotes can be found, add space-separated words
			if (firstQuoteIndex == -1)
			{
				// No quotes remain, so the rest is split on whitespace and parsing ends; for `-add
				// "a b" c` this is the final pass over " c".
				st = new StringTokenizer(arg.substring(0, arg.length()));
				while (st.hasMoreTokens())
				{
					pieces.add(st.nextToken());
				}
				break;
			}

			// An opening quote must start a word: `ab"c d"` is rejected because the quote follows
			// 'b'; a quote at position 0 needs no check.
			if (firstQuoteIndex > 0 && arg.charAt(firstQuoteIndex - 1) != ' ')
			{
				logerror("Mismatched double quotes in arguments.");
				return null;
			}

			// separate by space preceding first double quote
			st = new StringTokenizer(arg.substring(0, firstQuoteIndex));

			while (st.hasMoreTokens())
			{
				pieces.add(st.nextToken());
			}

			// look for second double quote
			lastQuoteIndex =
				arg.substring(firstQuoteIndex + 1, arg.length()).indexOf("\"");

			// Not finding a closing quote rejects the line; a null return makes main skip the line
			// without building a CommandLine.
			if (lastQuoteIndex == -1)
			{
				logerror("Mismatched double quotes in arguments.");
				return null;
			}

			// The search ran on the text after the opening quote, so the offset is shifted back:
			// in `-add "a b" c` the open is at 5, the relative find 3, giving 9.
			lastQuoteIndex = firstQuoteIndex + 1 + lastQuoteIndex;

			// A closing quote must end the word too: `"a b"c` is rejected, while a quote at the
			// very end is allowed.
			if (lastQuoteIndex < arg.length() - 1)
			{
				if (arg.charAt(lastQuoteIndex + 1) != ' ')
				{
					logerror("Mismatched double quotes in arguments.");
					return null;
				}
			}

			// add string between first and second double quote to arguments list
			pieces.add(arg.substring(firstQuoteIndex + 1, lastQuoteIndex));

			// The remainder keeps its leading space, so the next opening quote passes the
			// preceding-space check: `"a" "b"` continues as ` "b"`.
			if (lastQuoteIndex + 1 < arg.length())
			{
				// reduce string to space after second double quote
				arg = arg.substring(lastQuoteIndex + 1, arg.length());
			}
			else
			{
				break;
			}

		} // end while

		// replace each pair of single quotes by a double quote
		for (int i = 0; i < pieces.size(); i++)
		{
			// Runs over quoted and unquoted pieces alike, so `it''s` becomes `it"s` anywhere in
			// the line.
			current = (String) pieces.get(i);
			if (!current.equals(""))
			{
				int position = 0;
				// position moves past the inserted quote, so each pair converts once: `''''`
				// becomes `""` and not a single quote.
				while ((position = current.indexOf("''", position)) != -1)
				{
					current =
						current.substring(0, position)
							+ "\""
							+ current.substring(position + 2, current.length());
					position++;
				}
			}
			pieces.set(i, current);
		}

		// On success the pieces are returned in input order; `-add "a b" c` gives ["-add", "a b",
		// "c"] and `""` gives one empty string.
		result = UtilityStringFunction.listToArray(pieces);

		return result;
	}

	/**
	* Returns the list of OID group names from the global oidgroups.xml file
	*/
	public static ArrayList getOIDGroupNames()
	{
		// Returns null on any read or structure failure, while an empty list means the file was
		// readable but held no oidgroup elements.
		Document doc = getOIDGroupDocument();
		if (doc == null)
		{
			return null;
		}

		ArrayList groupNames = new ArrayList();

		Element root = doc.getDocumentElement();
		if (root == null)
		{
			logerror("Root element could not be retrieved in XML document.");
			return null;
		}

		// Only elements named "oidgroup" contribute; other sub-elements are passed over, and each
		// name is read from the oidgroupname attribute.
		Element groups[] = UtilityXML.GetAllSubElements(root);
		if (groups == null)
		{
			logerror("Group elements could not be retrieved in XML document.");
			return null;
		}

		for (int i = 0; i < groups.length; i++)
		{
			if (groups[i].getNodeName().equals("oidgroup"))
			{
				groupNames.add(UtilityXML.GetAttributeValue(groups[i], "oidgroupname"));
			}
		}

		return groupNames;
	}

	/**
	* Returns the document object representing the XML data in the global oidgroups.xml file
	*/
	public static Document getOIDGroupDocument()
	{
		Document doc = null;

		// Both files sit in the default profile directory that setProperties checks, so this
		// assumes nchome has already been set.
		String xmlFile =
			Monitor.GetNChome()
				+ Monitor.GetSeparator()
				+ "ism"
				+ Monitor.GetSeparator()
				+ "profiles"
				+ Monitor.GetSeparator()
				+ "default"
				+ Monitor.GetSeparator()
				+ "oidgroups.xml";

		String xsdFile =
			Monitor.GetNChome()
				+ Monitor.GetSeparator()
				+ "ism"
				+ Monitor.GetSeparator()
				+ "profiles"
				+ Monitor.GetSeparator()
				+ "default"
				+ Monitor.GetSeparator()
				+ "oidgroups.xsd";

		File oidGroupFile = new File(xmlFile);

		// Missing or non-regular files are reported here; parse or schema errors are left to
		// parseXMLDocument, whose result may be null.
		if (oidGroupFile == null || (oidGroupFile.isFile() == false))
		{
			logerror("OID XML file " + xmlFile + " does not exist.");
			return null;
		}

		doc = UtilityXML.parseXMLDocument(oidGroupFile, xsdFile);

		return doc;
	}

	/**
	* Returns the array list for the metric filter names of a monitor
	* @param monitor		The name of the monitor type
	*/
	public static ArrayList getFilterNames(String monitor)
	{
		
		// The metrics group name is the monitor name plus "_group", e.g. "HTTP" becomes
		// "HTTP_group"; the array that comes back is returned as a list.
		String metricsGroup = monitor + "_group";
		return UtilityStringFunction.arrayToList(
		GUITemplateUtility.getMonitorDVCMetrics(metricsGroup,monitor,null));
	}
	
	/**
	* Prints the help for the -help option
	*/
	public void Usage(String option)
	{
		String script = null;
		boolean unix = true;

		// The script name printed in examples depends on the JVM's os.name: any value containing
		// "windows", ignoring case, gives ismbatch.cmd and marks the platform as non-unix for the
		// space help.
		script = "./ismbatch.sh";

		String os = System.getProperty("os.name").toLowerCase();

		if (os.indexOf("windows") != -1)
		{
			script = "ismbatch.cmd";
			unix = false;
		}

		// Topic names are matched case-sensitively, so "Probe" must be capitalised while every
		// other topic is lower case; an unmatched name reaches the final branch.
		if (option.equals("all"))
		{
			log("");
			log("Notations used when specifying lists of arguments:");
			log("\t|               or (applies to the previous and following field)");
			log("\t< >             variable to be replaced by actual value (mandatory argument)");
			log("\t[ ]             zero or one (optional argument/group of arguments)");
			log("\t{ }             one or more (repeating argument/group of arguments)");
			log("");
			log("To get the list of arguments for a particular option, run:");
			log("\t" + script + " -help [<option>]");
			log("in which <option> may be ");
			log("\thelp              : Help");
			log("\tfile              : Get commands from a text file");
			log("\tnew               : Create new profile.");
			log("\tvalidate          : Validate profile.");
			log("\tdeleteprofile     : Delete profile.");
			log("\tactivateprofile   : Activate profile.");
			log("\tdeactivateprofile : Deactivate profile.");
			log("\tactivateall       : Activate all profiles.");
			log("\tdeactivateall     : Deactivate all profiles.");
			log("\tcopy              : Copy profile.");
			log("\trename            : Rename profile.");
			log("\tlistprofiles      : List profiles.");
			log("\tadduser           : Add new user.");
			log("\tdeleteuser        : Delete user.");
			log("\tlistusers         : List users.");
			log("\tfillcontact       : Fill contact.");
			log("\teditcontact       : Edit contact.");
			log("\tclearcontact      : Clear contact.");
			log("\tshowcontact       : Show contact.");
			log("\taddlocation       : Add location.");
			log("\teditlocation      : Edit location.");
			log("\tdeletelocation    : Delete location.");
			log("\tshowlocation      : Show location.");
			log("\tlistlocations     : List locations.");
			log("\ttimezones         : List time zones.");
			log("\tmonitoring        : Set monitoring periods.");
			log("\taddoidgroup       : Add OID group.");
			log("\tdeleteoidgroup    : Delete OID group.");
			log("\taddoid            : Add OID.");
			log("\teditoid           : Edit OID.");
			log("\tdeleteoid         : Delete OID.");
			log("\tlistoidgroups     : List OID groups.");
			log("\tlistoids          : List OIDs.");
			log("\tactivate          : Activate an element");
			log("\tdeactivate        : Deactivate an element");
			log("\tadd               : Add an element");
			log("\tchange            : Edit an element");
			log("\tdelete            : Delete an element");
			log("\taddstep           : Add a step");
			log("\tchangestep        : Edit a step");
			log("\tdeletestep        : Delete a step");
			log("\tinfo              : Display monitor fields and filter names");
			log("\tsearch            : Search elements");
			log("\tlistelts          : List elements");
			log("\tliststeps         : List steps for a transaction (TRANSX element)");
			log("\tshowdvc           : Show the DVC filters for an element");
			log("");
			log("To get help on how to fill an argument, run:");
			log("\t" + script + " -help [<argument>]");
			log("in which <argument> may be ");
			log("\tprofile           : <profile name>");
			log("\tindex             : <element index>, <transaction index>, <step index>,");
			log("\t                    <location index>, <OID index>");
			log("\toid               : <OID group name>");
			log("\tspace             : blank arguments and spaces within arguments");
			log("\tmonitor           : <monitor type>");
			log("\tfield             : <monitor field values>, <monitor field name>");
			log("\tProbe\t\t : <probe details>");
			log("\tproxy             : <proxy details>");
			log("\tparams            : <parameters>");
			log("\tdvc               : <DVC values>");
			log("\tsla               : <SLA filters>");
		}
		else if (option.equals("help"))
		{
			log("");
			log("Help.");
			log("-help [<option>|<argument>]");
		}
		else if (option.equals("file"))
		{
			log("");
			log("Get commands from a text file.");
			log("-file [<path to file>]");
			log("");
			log("NOTES");
			log("1. If no file path is entered, the program looks for the file \"commands.txt\" in the current directory.");
			log("2. The output is sent to the file \"commandline.log\" in the log directory.");
			log("3. This option can be used on the command line only.");
		}
		else if (option.equals("new"))
		{
			log("");
			log("Create a new profile.");
			log("-new <profile name> active|inactive");
		}
		else if (option.equals("activateall"))
		{
			log("");
			log("Activate all profiles.");
			log("-activateall");
		}
		else if (option.equals("deactivateall"))
		{
			log("");
			log("Deactivate all profiles.");
			log("-deactivateall");
		}
		else if (option.equals("activateprofile"))
		{
			log("");
			log("Activate profile.");
			log("-activateprofile <profile name>");
		}
		else if (option.equals("deactivateprofile"))
		{
			log("");
			log("Deactivate profile.");
			log("-deactivateprofile <profile name>");
		}
		else if (option.equals("deleteprofile"))
		{
			log("");
			log("Delete profile.");
			log("-deleteprofile <profile name>");
		}
		else if (option.equals("validate"))
		{
			log("");
			log("Validate profile.");
			log("-validate <profile name>");
		}
		else if (option.equals("copy"))
		{
			log("");
			log("Copy profile.");
			log("-copy <old profile name> <new profile name> active|inactive");
		}
		else if (option.equals("rename"))
		{
			log("");
			log("Rename profile.");
			log("-rename <old profile name> <new profile name> ");
		}
		else if (option.equals("adduser"))
		{
			log("");
			log("Add new user.");
			log("-adduser <user name> <password> <access definition>");
			log("");
			log("<access definition> = <access token>[{;<access token>}]");
			log("<access token> = <access level>[:<profiles>]");
			log("<access level> = <readwrite>|<readonly>");
			log("<readonly> = 0");
			log("<readwrite> = 1");
			log("<profiles> = <profile name>[{,<profile name>}]");
			log("");
			log("EXAMPLES:");
			log("");
			log("<access> = 1");
			log("   => universal readwrite access (only if at start of list)");
			log("");
			log("<access> = 0:profile1,profile2,profile3;1:profile3");
			log("   => readonly access for profiles profile1 and profile2");
			log("      and readwrite access for profile profile3 (last entry for profile is kept) ");
			log("");
		}
		else if (option.equals("deleteuser"))
		{
			log("");
			log("Delete user.");
			log("-deleteuser <user name>");
		}
		else if (option.equals("listusers"))
		{
			log("");
			log("List users.");
			log("-listusers");
		}
		else if (option.equals("listprofiles"))
		{
			log("");
			log("List profiles.");
			log("-listprofiles");
		}
		else if (option.equals("fillcontact"))
		{
			log("");
			log("Fill contact.");
			log("-fillcontact <profile name> <username> <identifier> <company> <telephone> <pager> <notification> <email> <mobile>");
		}
		else if (option.equals("editcontact"))
		{
			log("");
			log("Edit contact.");
			log("-editcontact <profile name> {<fieldname> <fieldvalue>}");
			log("");
			log("NOTE:");
			// The allowed field names come from Contact.getFieldTitles at run time, so the help
			// follows whatever that class defines.
			log("<fieldname> must be one of "
				+ UtilityStringFunction.arrayToList(Contact.getFieldTitles())
					.toString());
		}
		else if (option.equals("clearcontact"))
		{
			log("");
			log("Clear contact.");
			log("-clearcontact <profile name>");
		}
		else if (option.equals("showcontact"))
		{
			log("");
			log("Show contact.");
			log("-showcontact <profile name>");
		}
		else if (option.equals("addlocation"))
		{
			log("");
			log("Add location.");
			log("-addlocation <profile name> <name server> <port> <distribution port> <description> <key>");
		}
		else if (option.equals("editlocation"))
		{
			log("");
			log("Edit location.");
			log("-editlocation <profile name> <location index> {<fieldname> <fieldvalue>}");
			log("");
			log("NOTE:");
			log("<fieldname> must be one of "
				+ UtilityStringFunction.arrayToList(kEditLocationFieldTitles)
					.toString());
		}
		else if (option.equals("deletelocation"))
		{
			log("");
			log("Delete location.");
			log("-deletelocation <profile name> <location index>");
		}
		else if (option.equals("showlocation"))
		{
			log("");
			log("Show location.");
			log("-showlocation <profile name> <location index>");
		}
		else if (option.equals("listlocations"))
		{
			log("");
			log("List locations.");
			log("-listlocations <profile name>");
		}
		else if (option.equals("timezones"))
		{
			log("");
			log("List time zones.");
			log("-timezones");
		}
		else if (option.equals("monitoring"))
		{
			log("");
			log("Set monitoring periods for one or all locations of a profile.");
			log("-monitoring ALL|<location> <monitoring periods>");
			log("");
			log("<location> = <profile name> ALL|<location index>");
			log("<monitoring periods> = <OnOff><blackout periods>");
			log("<OnOff> = " + MonitoringPeriods.kON + "|" + MonitoringPeriods.kOFF);
			log("<blackout periods> = <blackout period>[{=<blackout period>}]");
			log("<blackout period> = <days>[x<times>]");
			log("<days> = ALL|<day ranges>");
			log("<day ranges> = <day range>[{,<day range>}]");
			log("<day range> = <day>[-<day>]");
			log("<day> = MO|TU|WE|TH|FR|SA|SU");
			log("<times> = <time range>[{,<time range>}]");
			log("<time range> = <start hour>-<end hour>");
			log("<start hour> = <first hour>|<hour>");
			log("<end hour> = <last hour>|<hour>");
			log("<first hour> = 0[:[00]]");
			log("<last hour> = 24[:[00]]");
			log("");
			log("if the 'monitoringinterval' property is set to 'hour'");
			log("\t<hour> = <integer from 1 to 23>[:[00]]");
			log("");
			log("if the 'monitoringinterval' property is set to 'half'");
			log("\t<hour> = <integer from 1 to 23>[:[00|30]]");
			log("");
			log("if the 'monitoringinterval' property is set to 'quarter'");
			log("\t<hour> = <integer from 1 to 23>[:[00|15|30|45]]");
			log("");
			log("EXAMPLES:");
			log("");
			log("<monitoring periods> = " + MonitoringPeriods.kOFF + "ALL");
			log("   => OFF at all times");
			log("<monitoring periods> = " + MonitoringPeriods.kOFF + "SA");
			log("   => OFF on Saturdays");
			log("<monitoring periods> = "
				+ MonitoringPeriods.kON
				+ "WEx6:00-6:15=SUx13:45-17:00");
			log("   => ON between 6am and 6:15am on Wednesdays");
			log("   and between 1:45pm and 5pm on Sundays");
			log("   (valid only if the 'monitoringinterval' property is set to 'quarter'");
			log("<monitoring periods> = "
				+ MonitoringPeriods.kON
				+ "MO-WE,SUx2-5:00,7-8");
			log("   => ON between 2 am and 5 am and between 7am and 8am");
			log("   on Mondays, Tuesdays, Wednesdays and Sundays");
			log("");
		}
		else if (option.equals("addoidgroup"))
		{
			log("");
			log("Add OID group.");
			log("-addoidgroup <OID group name>");
		}
		else if (option.equals("deleteoidgroup"))
		{
			log("");
			log("Delete OID group.");
			log("-deleteoidgroup <OID group name>");
		}
		else if (option.equals("addoid"))
		{
			log("");
			log("Add OID.");
			log("-addoid <OID group name> <OID name> <OID value> <OID unit> ");
			log("");
			log("NOTE:");
			log("OID unit is 'BPS' for BPS calculation");

		}
		else if (option.equals("editoid"))
		{
			// A throwaway OIDObject built from an empty InputString is created only so its
			// getNames can supply the editable field names.
			InputString profileString = new InputString("", null);
			OIDObject dummy = new OIDObject(profileString);
			String names[] = dummy.getNames();
			log("");
			log("Edit OID.");
			log("-editoid <OID group name> <OID index> {<fieldname> <fieldvalue>}");
			log("");
			log("NOTES:");
			log("1. <fieldname> must be one of "
				+ UtilityStringFunction.arrayToList(names).toString());
			log("2. OID unit is 'BPS' for BPS calculation");
		}
		else if (option.equals("deleteoid"))
		{
			log("");
			log("Delete OID.");
			log("-deleteoid <OID group name> <OID index>");
		}
		else if (option.equals("listoidgroups"))
		{
			log("");
			log("List OID groups.");
			log("-listoidgroups");
		}
		else if (option.equals("listoids"))
		{
			log("");
			log("List OIDs.");
			log("-listoids <OID group name>");
		}
		else if (option.equals("activate"))
		{
			log("");
			log("Activate an element.");
			log("-activate <monitor type> <profile name> <element index>");
		}
		else if (option.equals("deactivate"))
		{
			log("");
			log("Deactivate an element.");
			log("-deactivate <monitor type> <profile name> <element index>");
		}
		else if (option.equals("add"))
		{
			log("");
			log("Add a transaction (i.e. a TRANSX element).");
			log("-add TRANSX <profile name> active|inactive <monitor field values> [SLA <SLA filters>]");
			log("");
			log("Add a DNS element.");
			log("-add <monitor type> <profile name> active|inactive recurse|norecurse <monitor field values> [DVC <DVC values>]  [SLA <SLA filters>]");
			log("");
			log("Add an HTTP or HTTPS element.");
			log("-add <monitor type> <profile name> active|inactive <monitor field values> [Proxy <proxy details>] [Params <parameters>] [DVC <DVC values>] [SLA <SLA filters>] [Regexp {1|2|3 <regular expression>} ]");
			log("");
			log("Add an SAA element.");
			log("-add <monitor type> <profile name> active|inactive <monitor field values> [Probe <probe fields>] [DVC <DVC values>] [SLA <SLA filters>] ");
			log("");
			log("Add an FTP, IMAP4, NNTP, POP3 or TCPPORT element.");
			log("-add <monitor type> <profile name> active|inactive <monitor field values> [DVC <DVC values>] [SLA <SLA filters>] [Regexp {1|2|3 <regular expression>} ]");
			log("");
			log("Add any other element.");
			log("-add <monitor type> <profile name> active|inactive <monitor field values> [DVC <DVC values>] [SLA <SLA filters>]");
		}
		else if (option.equals("delete"))
		{
			log("");
			log("Delete an element.");
			log("-delete <monitor type> <profile name> <element index>");
		}
		else if (option.equals("change"))
		{
			log("");
			log("Edit a transaction (i.e. a TRANSX element).");
			log("-change TRANSX <profile name> <element index> [{<monitor field name> <monitor field value>}] [SLA <SLA filters>]");
			log("");
			log("Edit a DNS element.");
			log("-change <monitor type> <profile name> <element index> recurse|norecurse|same [{<monitor field name> <monitor field value>}] [DVC <DVC values>] [SLA <SLA filters>]");
			log("");
			log("Edit an HTTP or HTTPS element.");
			log("-change <monitor type> <profile name> <element index> [{<monitor field name> <monitor field value>}] [Proxy <proxy details>] [Params <parameters>] [DVC <DVC values>] [SLA <SLA filters>] [Regexp {1|2|3 <regular expression>} ]");
			log("");
			log("Edit an SAA element.");
			log("-change <monitor type> <profile name> <element index> [{<monitor field name> <monitor field value>}] [Probe <probe Fields>] [DVC <DVC values>] [SLA <SLA filters>] ");
			log("");
			log("Edit an FTP, IMAP4, NNTP, POP3 or TCPPORT element.");
			log("-change <monitor type> <profile name> <element index> [{<monitor field name> <monitor field value>}] [DVC <DVC values>] [SLA <SLA filters>] [Regexp {1|2|3 <regular expression>} ]");
			log("");
			log("Edit any other element.");
			log("-change <monitor type> <profile name> <element index> [{<monitor field name> <monitor field value>}] [DVC <DVC values>] [SLA <SLA filters>]");
		}
		else if (option.equals("addstep"))
		{
			log("");
			log("Add a DNS step.");
			log("-addstep <monitor type> <profile name> <transaction index> recurse|norecurse <monitor field values> [DVC <DVC values>]");
			log("");
			log("Add an HTTP or HTTPS step.");
			log("-addstep <monitor type> <profile name> <transaction index> dynamic|nodynamic <monitor field values> [Proxy <proxy details>] [Params <parameters>] [DVC <DVC values>] [Regexp {1|2|3 <regular expression>} ]");
			log("");
			log("Add an FTP, IMAP4, NNTP, POP3 or TCPPORT step.");
			log("-addstep <monitor type> <profile name> <transaction index> <monitor field values> [DVC <DVC values>] [Regexp {1|2|3 <regular expression>} ]");
			log("");
			log("Add any other step.");
			log("-addstep <monitor type> <profile name> <transaction index> <monitor fields value> [DVC <DVC values>]");
		}
		else if (option.equals("deletestep"))
		{
			log("");
			log("Delete a step.");
			log("-deletestep <profile name> <transaction index> <step index>");
		}
		else if (option.equals("changestep"))
		{
			log("");
			log("Edit a DNS step.");
			log("-changestep <monitor type> <profile name> <transaction index> <step index> recurse|norecurse|same [{<monitor field name> <monitor field value>}] [DVC <DVC values>]");
			log("");
			log("Edit an HTTP or HTTPS step.");
			log("-changestep <monitor type> <profile name> <transaction index> <step index> dynamic|nodynamic|same [{<monitor field name> <monitor field value>}] [Proxy <proxy details>] [Params <parameters>] [DVC <DVC values>] [Regexp {1|2|3 <regular expression>} ]");
			log("");
			log("Edit an FTP, IMAP4, NNTP, POP3 or TCPPORT step.");
			log("-changestep <monitor type> <profile name> <transaction index> <step index> [{<monitor field name> <monitor field value>}] [DVC <DVC values>] [Regexp {1|2|3 <regular expression>} ]");
			log("");
			log("Edit any other step.");
			log("-changestep <monitor type> <profile name> <transaction index> <step index> [{<monitor field name> <monitor field value>}] [DVC <DVC values>]");
		}
		else if (option.equals("listelts"))
		{
			log("");
			log("List elements.");
			log("-listelts <monitor type>|ALL <profile name>");
		}
		else if (option.equals("liststeps"))
		{
			log("");
			log("List steps for an element.");
			log("-liststeps <profile name> <transaction index>");
		}
		else if (option.equals("showdvc"))
		{
			log("");
			log("Show the DVC filters for a non-transx element.");
			log("-showdvc <monitor type> <profile name> <element index>");
			log("");
			log("Show the DVC filters for a transx step.");
			log("-showdvc transx <profile name> <element index> <step index>");
			log("");
			log("The DVC string for parsing (with -change) is shown in [square brackets]");
		}
		else if (option.equals("search"))
		{
			log("");
			log("Search for profile elements.");
			log("-search <monitor type>|ALL <profile name>|ALL [<search text>]");
		}
		else if (option.equals("info"))
		{
			log("");
			log("Display monitor information.");
			log("-info <monitor type>");
		}
		else if (option.equals("profile"))
		{
			log("");
			log("<profile name>");
			log("To get the list of existing profiles, run:");
			log("\t" + script + " -listprofiles");
		}
		else if (option.equals("oid"))
		{
			log("");
			log("<OID group name>");
			log("To get the list of existing OID group names, run:");
			log("\t" + script + " -listoidgroups");
		}
		else if (option.equals("monitor"))
		{
			// The monitor lists come from the loaded properties, and the -help path in the
			// constructor skips setProperties, so it is called here.
			if(setProperties() == false)
			{
				log("Error Monitor list could not be read");
				return;
			}

			// Upper-case type names are printed first; the loop then lists those whose lower-cased
			// name is absent from the transaction-enabled list, as types that cannot be steps.
			ArrayList monitorTypesUC =UtilityStringFunction.arrayToList(Monitor.GetMonitorListUC());
			
			log("");
			log("<monitor type>");
			log("");
			log(monitorTypesUC.toString());
			log("");
			log("NOTE: There cannot be steps of the following monitor types ");

			for (int i = 0; i < monitorTypesUC.size(); i++)
			{
				String	monitorName = (String)monitorTypesUC.get(i);
				if (false == isTransaxEnabled(monitorName))
				{
					log("\t" + monitorName);
				}
			}
		}
		else if (option.equals("field"))
		{
			log("");
			log("<monitor field values>");
			log("Values need to be entered for all fields in the order given by:");
			log("\t" + script + " -info <monitor type>");
			log("");
			log("<monitor field name>");
			log("To get help with monitor field names, run also:");
			log("\t" + script + " -info <monitor type>");
		}
		else if (option.equals("proxy"))
		{
			log("");
			log("<proxy details>:");
			log("");
			log("\tHTTP");
			log("\t<proxy server> <proxy port> <proxy authentication type> <proxy domain> <proxy user name> <proxy password> proxy|noproxy cache|nocache");
			log("");
			log("\tHTTPS");
			log("\t<proxy server> <proxy port> <proxy authentication type> <proxy domain> <proxy user name> <proxy password> proxy|noproxy");
		}
		else if (option.equals("Probe"))
		{
			// Probe names come from the SAA entry group, which needs the loaded properties, so
			// this topic also calls setProperties first.
			if(setProperties() == false)
			{
				log("Error probes could not be read");
				return;
			}
			// Without a probe name the supported probe titles are listed; with "-help Probe
			// <name>" the fields of that single probe are printed instead.
			if(null == fProbeName)
			{
				log("");
				log("<SAA Probe details>:");
				log("\t<SAA probe name> < SAA probe fields>");
				log("");
				log("<SAA probe name> is one of the probes currently supported :");
													
				String[] entryGroupTitles = GUITemplateUtility.getEntryGroupTitles("saa_group");
				for(int i =0; i < entryGroupTitles.length;i++)
				{
					log("\t" + entryGroupTitles[i]);
				}
				log("");
				log("to obtain saa probe fields run also: ");
				log("\t" + script + " -help Probe <SAA probe name>");
			}
			else
			{
				log("");
				log(fProbeName + " SAA probe fields are :" );
				
				// The given probe title is lower-cased and converted to an internal entry name; a
				// null result means it is not among the supported titles.
				String[] entryGroupNames = {fProbeName.toLowerCase()};
				String[] entryName = GUITemplateUtility.convertEntryGroupTitles2Names("saa_group",entryGroupNames);
				if(null == entryName)
				{
					logerror(fProbeName + " this probe is not supported ");
					return;
				}
				// Only the first converted name is used to build the entry group and look up its
				// probe fields.
				EntryGroupType entryGroupObj = new EntryGroupType("saa",entryName);
				entryGroupObj.createEntryGroupTypeObject("saa");
								
				String[] probeFields = entryGroupObj.getProbeFieldNames(entryName[0]);
				for(int i = 0; i < probeFields.length; i++)
				{
					log("\t" + probeFields[i]);
				}
			}
			
		}
		else if (option.equals("params"))
		{
			log("");
			log("<parameters>:");
			log("");
			log("\telement");
			log("\t{<form parameters>|<head parameters>}");
			log("");
			log("\tstep");
			log("\t{<form parameters>|<head parameters>|<dynamic parameters>}");
			log("");
			log("\t<form parameters>=<name> <value> FORM");
			log("\t<head parameters>=<name> <value> HEAD");
			log("\t<dynamic parameters>=<name> ADD|REM DYNAMIC");
		}
		else if (option.equals("dvc"))
		{
			log("");
			log("SYNTAX:");
			log("");
			log("<DVC values> = <default status> <number of IF clauses> { <IF clause description> }");
			log("NOTE: <number of IF clauses> determines the number of <IF clause description>");
			log("");
			log("<IF clause description> = <DVC group id> <DVC group status> <number of AND clauses> { <AND clause description> }");
			log("NOTE: <number of AND clauses> determines the number of <AND clause description>");
			log("");
			log("<AND clause description> = <filter name> <filter logic> <filter value>");
			log("");
			log("<default status> = GOOD|FAILED|MARGINAL");
			log("");
			log("<DVC group status> = GOOD|FAILED|MARGINAL");
			log("");
			log("<DVC group id> can be any integer.");
			log("");
			log("<filter logic> = GT|LT|EQ|GT_EQ|LT_EQ|NEQ|BETWEEN|OUTSIDE|CONTAINS|NCONTAINS");
			log("");
			log("<filter name> takes values depending on the monitor type.");

			// Properties are loaded here for the same reason as the monitor topic.
			if(setProperties() == false)
			{
				log("Error Monitor list could not be read");
				return;
			}

			// Filter names are listed for every upper-case monitor type, and SNMP, matched
			// regardless of case, also mentions OID names from its OID group.
			String monitors[] = Monitor.GetMonitorListUC();

			for (int i = 0; i < monitors.length; i++)
			{
				if (monitors[i].equalsIgnoreCase(kSnmpStr) == true)
				{
					log("\t"
						+ monitors[i]
						+ ":"
						+ CommandLine.getFilterNames(monitors[i]).toString()
						+ " or one of the OID names found in the OID group "
						+ "for the SNMP element or step.");
				}
				else
				{
					log(
						"\t"
							+ monitors[i]
							+ ":"
							+ CommandLine.getFilterNames(monitors[i]).toString());
				}
			}

			log("");
			log("EXAMPLE:");
			log("");
			log("<DVC values> = GOOD 2 1 FAILED 1 totalTime GT 20 2 MARGINAL 1 totalTime GT 10");
			log("");
			log("In this example,");
			log("1. the default value is GOOD");
			log("2. there are 2 IF clauses");
			log("3. the first IF clause has id 1, status FAILED and one AND clause, which is \"totalTime GT 20\"");
			log("4. the second IF clause has id 2, status MARGINAL and one AND clause, which is \"totalTime GT 10\"");
		}
		else if (option.equals("sla"))
		{
			log("");
			log("<SLA filters>:");
			log("\t<GOOD filter 0> <GOOD filter 1>");
			log("");
			log("NOTE: Float values between 0 and 100 are expected.");
		}
		else if (option.equals("index"))
		{
			log("");
			log("<element index>");
			log("To get element indices, run:");
			log("\t" + script + " -listelts <monitor type>|ALL <profile name>");
			log("");
			log("<transaction index>");
			log("To get transaction indices, run:");
			log("\t" + script + " -listelts TRANSX <profile name>");
			log("");
			log("<step index>");
			log("To get transaction step indices, run:");
			log("\t" + script + " -liststeps <profile name> <transaction index>");
			log("");
			log("<location index>");
			log("To get location indices, run:");
			log("\t" + script + " -listlocations <profile name>");
			log("");
			log("<OID index>");
			log("To get OID indices, run:");
			log("\t" + script + " -listoids <OID group name>");
		}
		else if (option.equals("space"))
		{
			log("");
			log("1. Use a double quote to mark the start and end of an argument containing spaces.");
			log("2. Enter two consecutive single quotes to obtain a double quote inside an argument.");
			log("3. Enter two consecutive double quotes to enter a blank argument.");
			log("");
			log("NOTES:");
			log("1. Consecutive blank characters will be replaced by a single space.");
			// On unix the shell needs every single or double quote escaped; on Windows only the
			// two quotes of a blank argument do.
			if (unix)
			{
				log("2. When entering arguments on the command line after 'ismbatch.sh', a backslash must be used as an escape character before each"
					+ " single or double quote.");
			}
			else
			{
				log("2. When entering arguments on the command line after 'ismbatch.cmd', a backslash must be used as an escape character before each"
					+ " of two consecutive double quotes indicating a blank argument.");
			}
		}
		else
		{
			// Unknown topics print a message but leave fCommandResult unchanged, so the help
			// request still counts as successful.
			log("");
			log("'" + option + "'" + " is not a valid option or argument.");
		}
	}

	public static void main(String[] args)
	{
		// Holds the last CommandLine built; in file mode it may stay null when no line parses,
		// which leads to exit status 1.
		CommandLine commandLine = null;
		File commandFile = null;
		ArrayList commands = new ArrayList();

		if (args.length != 0 && args[0].equals("-file"))
		{
			// Without a path after -file, commands.txt is read from the working directory, built
			// with Monitor's separator.
			String commandFileName =
				"." + Monitor.GetSeparator() + "commands.txt";

			if (args.length > 1)
			{
				commandFileName = args[1];
			}

			commandFile = new File(commandFileName);
			if (commandFile == null || commandFile.isFile() == false)
			{
				log("File of commands [" + commandFileName + "] was not found.");
			}
			else
			{
				commands = UtilityFileFunction.GetFile(commandFileName);
				for (int i = 0; i < commands.size(); i++)
				{
					String commandLineString = (String) commands.get(i);
					// Empty lines and lines starting with '#' are skipped; each other line is
					// echoed between marker lines before it runs.
					if (commandLineString.length() != 0
						&& commandLineString.charAt(0) != '#')
					{
						log("");
						log("XXXXXXXXXXXXXX");
						log(commandLineString);
						log("XXXXXXXXXXXXXX");
						String[] arguments =
							CommandLine.getArguments(commandLineString);
						// A line with mismatched quotes has already been reported by getArguments
						// and is skipped; later lines still run.
						if (arguments != null)
						{
							commandLine = new CommandLine(arguments);
						}
					}
				}
			}
		}
		else
		{
			// First pass joins the raw arguments only to test the ending below; the buffer is
			// rebuilt afterwards.
			StringBuffer fullCommandLine = new StringBuffer();

			for (int i = 0; i < args.length; i++)
			{
				fullCommandLine.append(args[i] + " ");
			}

			// When the joined arguments end with "\log\commandline.log", the run reports
			// mismatched double quotes and exits with status 1 before any parsing.
			if (fullCommandLine.toString().trim().endsWith("\\log\\commandline.log"))
			{
				logerror("Mismatched double quotes in arguments.");
				System.exit(1);
			}

			fullCommandLine = new StringBuffer();

			// quote arguments that contain white space
			for (int i = 0; i < args.length; i++)
			{
				// Arguments holding any whitespace are wrapped in double quotes so getArguments
				// keeps them whole: ["-new","my prof","active"] becomes `-new "my prof" active `.
				if ((args[i].indexOf(" ") == -1)
					&& (args[i].indexOf("\t") == -1)
					&& (args[i].indexOf("\n") == -1)
					&& (args[i].indexOf("\r") == -1)
					&& (args[i].indexOf("\f") == -1))
				{
					fullCommandLine.append(args[i] + " ");
				}
				else
				{
					fullCommandLine.append("\"" + args[i] + "\" ");
				}
			}

			// The re-quoted line goes through the same parser as command-file lines, so doubled
			// single quotes also become double quotes here.
			String[] arguments =
				CommandLine.getArguments(fullCommandLine.toString());
			if (arguments != null)
			{
				commandLine = new CommandLine(arguments);
			}
		}

		// The exit status comes from getCommandResult, which reads the shared static result left
		// by the last command; with no CommandLine built the status is 1.
		if (commandLine != null)
		{
			System.exit(commandLine.getCommandResult());
		}
		else
		{
			System.exit(1);
		}
	}

}
