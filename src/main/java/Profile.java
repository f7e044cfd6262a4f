import com.micromuse.ip.ismserver.Contact;
import com.micromuse.ip.ismserver.InputString;
import com.micromuse.ip.ismserver.Location;
import com.micromuse.ip.ismserver.LocationObject;
import com.micromuse.ip.ismserver.Monitor;
import com.micromuse.ip.ismserver.OIDGroupsObject;
import com.micromuse.ip.ismserver.OIDGroupsXML;
import com.micromuse.ip.ismserver.OIDObject;
import com.micromuse.ip.ismserver.ProfileXML;
import com.micromuse.ip.ismserver.SLAXML;
import com.micromuse.ip.ismserver.TimezoneFile;
import com.micromuse.ip.ismserver.UtilityErrorlog;
import com.micromuse.ip.ismserver.UtilityFileFunction;
import com.micromuse.ip.ismserver.UtilityStringFunction;
import com.micromuse.ip.ismserver.UtilityXML;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.w3c.dom.Element;

/**
*	Profile.java : performs actions related to profiles.
*	@see CommandLine
*	@see MonitoringPeriods
*/
public class Profile
{
	
	//Private variables
	private String			fProfileName;
	private String			fNewProfileName;
	private String			fUserName;
	private String			fPassword;
	private String			fReadWrite;
	private String			fAccess;
	private String 			fActive;

	private ArrayList 		fContactFields 		= null;
	private String 			fLocationIndex;  //int stored as a String
	private ArrayList 		fLocationFields 	= null;
	private String			fOIDGroupName;
	private String			fOIDIndex; //int stored as a String
	private String			fOIDName;
	private String 			fOIDValue;
	private String			fOIDUnit;
	private ArrayList		fOIDFields;

	//Location fields:
	private static final int 	kLOCATIONFIELDCOUNT = 6;
	public static String		kALL = "ALL";

	//OID names:
	private static final String kOIDName 			= "OIDName";
	private static final String kOIDValue 			= "OIDValue";
	private static final String kOIDUnit 			= "OIDUnit";

	//Value of the specific instance of the Profile class:
	private int				fAction;
	private int				fActionResult;

	//Constants:	
	protected static final int 	kACTIVATE 			= 0;
	protected static final int 	kINACTIVE			= 1;
	protected static final int 	kDELETE 			= 2;
	protected static final int 	kNEW				= 3;
	protected static final int 	kVALIDATE 			= 4;
	protected static final int 	kACTIVATEALL		= 5;
	protected static final int 	kINACTIVATEALL		= 6;
	protected static final int 	kCOPY				= 7;
	protected static final int 	kRENAME				= 8;
	protected static final int 	kADDUSER 			= 9;
	protected static final int 	kRMUSER				= 10;
	protected static final int 	kLISTUSERS			= 11;
	protected static final int	kLISTPROFILES		= 12;
	protected static final int 	kFILLCONTACT 		= 13;
	protected static final int 	kEDITCONTACT 		= 14;
	protected static final int 	kCLEARCONTACT 		= 15;
	protected static final int 	kSHOWCONTACT 		= 16;
	protected static final int 	kADDLOCATION 		= 17;
	protected static final int 	kEDITLOCATION 		= 18;
	protected static final int 	kDELETELOCATION 	= 19;
	protected static final int 	kSHOWLOCATION 		= 20;
	protected static final int 	kLISTLOCATIONS		= 21;
	protected static final int 	kTIMEZONES			= 22;
	protected static final int 	kADDOIDGROUP		= 23;
	protected static final int 	kDELETEOIDGROUP		= 24;
	protected static final int 	kADDOID				= 25;
	protected static final int 	kEDITOID			= 26;
	protected static final int 	kDELETEOID			= 27;
	protected static final int 	kLISTOIDGROUPS		= 28;
	protected static final int 	kLISTOIDS			= 29;
	protected static final int 	kMONITOR			= 30;

	public Profile(int action, String[] arguments)
	{
		fAction = action;
		fActionResult = ProcessCommand(arguments);
	}

	public int getActionResult()
	{
		return fActionResult;
	}

	public int ProcessCommand(String[]arguments)
	{
		int 		errCount 	= 0;

		//Check number of arguments - is there insufficient number ?
		if((fAction==kNEW && arguments.length < 3) ||
			(fAction==kACTIVATE && arguments.length < 2) ||
			(fAction==kINACTIVE && arguments.length < 2) ||
			(fAction==kDELETE && arguments.length < 2) ||
			(fAction==kVALIDATE && arguments.length < 2) ||
			(fAction==kCOPY && arguments.length < 4 ) ||
			(fAction==kRENAME && arguments.length < 3 ) ||
			(fAction==kADDUSER && arguments.length < 4 ) ||
			(fAction==kRMUSER && arguments.length < 2 ) ||
			(fAction==kFILLCONTACT && arguments.length < 2+Contact.getFieldTitles().length ) ||
			(fAction==kEDITCONTACT && arguments.length < 4 ) ||
			(fAction==kCLEARCONTACT && arguments.length < 2 ) ||
			(fAction==kSHOWCONTACT && arguments.length < 2 ) ||
			(fAction==kADDLOCATION && arguments.length < 2+CommandLine.kAddLocationFieldTitles.length ) ||
			(fAction==kEDITLOCATION && arguments.length < 5 ) ||
			(fAction==kDELETELOCATION && arguments.length < 3 ) ||
			(fAction==kSHOWLOCATION && arguments.length < 3 ) ||
			(fAction==kLISTLOCATIONS && arguments.length < 2 ) ||
			(fAction==kADDOIDGROUP && arguments.length < 2 ) ||
			(fAction==kDELETEOIDGROUP && arguments.length < 2 ) ||
			(fAction==kADDOID && arguments.length < 5 ) ||
			(fAction==kEDITOID && arguments.length < 4 ) ||
			(fAction==kDELETEOID && arguments.length < 3 ) ||
			(fAction==kLISTOIDS && arguments.length < 2 ) ||
			(fAction==kMONITOR && arguments.length < 3 ) ||
			(fAction==kMONITOR && arguments.length < 4 && !arguments[1].equals("ALL")) )
		{
			CommandLine.logerror("Insufficient number of arguments.");
			errCount = 1;
		}
		else //There are enough arguments
		{
			switch(fAction)
			{
				//Activate profile
				case kACTIVATE:
					fProfileName = arguments[1];
					errCount = activateProfile();
					break;
		
				//Deactivate profile
				case kINACTIVE:
					fProfileName = arguments[1];
					errCount = deactivateProfile();
					break;
		
				//Delete profile
				case kDELETE:
					fProfileName = arguments[1];
					errCount = deleteProfile();
					break;
		
				//New profile
				case kNEW:
					//Profilename  and fActive
					fNewProfileName = arguments[1];
					fActive = arguments[2];
					errCount = newProfile();
					break;
		
				//Validate profile
				case kVALIDATE:
					fProfileName = arguments[1];
					errCount = validateProfile();
					break;
		
				//Activate all profiles
				case kACTIVATEALL:
					errCount = activateProfiles();
					break;
		
				//Deactivate all profiles
				case kINACTIVATEALL:
					errCount = deactivateProfiles();
					break;
		
				//Copy profile
				case kCOPY:
					fProfileName = arguments[1];
					fNewProfileName = arguments[2];
					fActive = arguments[3];
					errCount = copyProfile();
					break;
		
				//Rename profile
				case kRENAME:
					fProfileName = arguments[1];
					fNewProfileName = arguments[2];
					errCount = renameProfile();
					break;
		
				//Add user
				case kADDUSER:
					fUserName = arguments[1];
					fPassword = arguments[2];
					fAccess = arguments[3];
					errCount = addUser();
					break;

				//Remove user
				case kRMUSER:
					fUserName = arguments[1];
					errCount = deleteUser();
					break;

				//List users
				case kLISTUSERS:
					errCount = listUsers();
					break;

				//List profiles
				case kLISTPROFILES: 	
					errCount = listProfiles();
					break;

				//Fill contact
				case kFILLCONTACT:
					fProfileName = arguments[1]; 
					fContactFields = new ArrayList();
					for(int i=2; i<arguments.length; i++)
						fContactFields.add(arguments[i]);
					errCount = fillContact();
					break;
		
				//Edit contact
				case kEDITCONTACT:
					fProfileName = arguments[1]; 
					fContactFields = new ArrayList();
					for(int i=2; i<arguments.length; i++)
						fContactFields.add(arguments[i]);
					errCount = editContact();
					break;

				//Clear contact
				case kCLEARCONTACT:
					fProfileName = arguments[1]; 
					errCount = clearContact();
					break;
		
				//Show contact
				case kSHOWCONTACT:
					fProfileName = arguments[1]; 
					errCount = showContact();
					break;
		
				//Add location
				case kADDLOCATION:
					fProfileName = arguments[1]; 
					fLocationFields = new ArrayList();
					for(int i=2; i<arguments.length; i++)
						fLocationFields.add(arguments[i]);
					fLocationFields.add("");
					errCount = addLocation();
					break;
		
				//Edit location
				case kEDITLOCATION:
					fProfileName = arguments[1]; 
					fLocationIndex = arguments[2];
					fLocationFields = new ArrayList();
					for(int i=3; i<arguments.length; i++)
						fLocationFields.add(arguments[i]);
					errCount = editLocation();
					break;
					
				//Delete location
				case kDELETELOCATION:
					fProfileName = arguments[1]; 
					fLocationIndex = arguments[2];
					errCount = deleteLocation();
					break;
					
				//Show location
				case kSHOWLOCATION:
					fProfileName = arguments[1]; 
					fLocationIndex = arguments[2];
					errCount = showLocation();
					break;
										
				//List locations
				case kLISTLOCATIONS:
					fProfileName = arguments[1]; 
					errCount = listlocations();
					break;
				
				//Show timezones
				case kTIMEZONES:
					errCount = showTimezones();
					break;	
					
				//Add oid group
				case kADDOIDGROUP:
					fOIDGroupName = arguments[1]; 
					errCount = addOidGroup();					
					break;								
				
				//Delete oid group
				case kDELETEOIDGROUP:
					fOIDGroupName = arguments[1]; 
					errCount = deleteOidGroup();					
					break;								

				//Add OID
				case kADDOID:
					fOIDGroupName = arguments[1];
					fOIDName = arguments[2];
					fOIDValue = arguments[3];
					fOIDUnit = arguments[4];
					errCount = addOID();			
					break;								

				//Edit OID
				case kEDITOID:
					fOIDGroupName = arguments[1];
					fOIDIndex = arguments[2];
					fOIDFields = new ArrayList();
					for(int i=3; i<arguments.length; i++)
						fOIDFields.add(arguments[i]);					
					
					errCount = editOID();					
					break;								

				//Delete OID
				case kDELETEOID:				
					fOIDGroupName = arguments[1];
					fOIDIndex = arguments[2];
					errCount = deleteOID();					
					break;								
					
				//List OID Groups
				case kLISTOIDGROUPS:
					errCount = listOidGroups();
					break;
				
				//List OIDs
				case kLISTOIDS:
					fOIDGroupName = arguments[1];
					errCount = listOIDs();
					break;
				
				//Set Monitoring Periods
				case kMONITOR:
					String periodString = "";

					if(arguments[1].equals(kALL))
					{
						fProfileName = "";
						fLocationIndex = "";
						periodString = arguments[2];
					}
					else
					{
						fProfileName = arguments[1];
						if(arguments[2].equals(kALL))
							fLocationIndex = "";
						else					
							fLocationIndex = arguments[2];
						periodString = arguments[3];
					}		
									
					MonitoringPeriods periods = new MonitoringPeriods(fProfileName, fLocationIndex, periodString);
					errCount = periods.setMonitoringPeriods();
					break; 		
					
				default: 
					CommandLine.logerror("Invalid action used in Profile.java : "+fAction);
					errCount = 1;
					break;
			}
		}
	
		return errCount;						
	}

	/**
		Activates a profile.
		@return 0 if no errors, otherwise 1
	*/
	public int activateProfile()
	{
		File		profileFile = null;
		String		newName = ""; //new path
		int			errCount = 0;
	
		//Check existence of a profile file named fProfileName.xml (in any directory)
		if((profileFile=CommandLine.validateExistingProfileName(fProfileName))==null)
			return 1;
		else //Profile exists either as active or as inactive
		{
			//Move the file from the "inactive" directory to the "active" directory			
			//If the file is already in active directory, no move will be performed
			//otherwise call the method that will move the file
			if(profileFile.getAbsolutePath().indexOf("inactive") != -1)
			{
				//Create the new path for the file of the active profile
				newName = Monitor.GetNChome()+Monitor.GetSeparator()+"ism"+Monitor.GetSeparator()+"profiles"+Monitor.GetSeparator()+"active"+Monitor.GetSeparator()+fProfileName+".xml";
			
				String oldName = profileFile.getAbsolutePath();
		
				if(!UtilityFileFunction.MoveFileOrDir(oldName, newName))
				{
					CommandLine.logerror("Profile "+fProfileName+" could not be activated.");
					errCount = 1;
				}
				else if(!setMonitoring(fProfileName, true))
					errCount = 1;
		
				else	
					CommandLine.log("Profile "+fProfileName+" activated.");
		
			}
			else
			{
				CommandLine.logerror("Profile "+fProfileName+" is already active.");
				errCount = 1;
			}
		}
		
		return errCount;
		
	}
	
	/**
		Deactivates a profile.
		@return 0 if no errors, otherwise 1
	*/
	public int deactivateProfile()
	{
		int 		errCount = 0;
		File		profileFile = null;
		String		newName = ""; //new path
		
		//Check existence of a profile file named fProfileName.xml (in any directory)
		if((profileFile=CommandLine.validateExistingProfileName(fProfileName))==null)
			return 1;
		else //Profile exists either as active or as inactive
		{
			//Move the file from the "active" directory to the "inactive" directory			
			//If the file is already in inactive directory, no move will be performed
			//Otherwise call the method that will move the file
			if(profileFile.getAbsolutePath().indexOf("inactive") == -1)
			{
				//Create the new path for the file of the inactive profile
				newName = Monitor.GetNChome()+Monitor.GetSeparator()+"ism"+Monitor.GetSeparator()+"profiles"+Monitor.GetSeparator()+"inactive"+Monitor.GetSeparator()+fProfileName+".xml";
			
				String oldName = profileFile.getAbsolutePath();
		
				if(!UtilityFileFunction.MoveFileOrDir(oldName, newName))
				{
					CommandLine.logerror("Profile "+fProfileName+" could not be deactivated.");
					errCount = 1;
				}
				else if(!setMonitoring(fProfileName, false))
					errCount = 1;
						
				else	
					CommandLine.log("Profile "+fProfileName+" deactivated.");
		
			}
			else
			{
				CommandLine.logerror("Profile "+fProfileName+" is already inactive.");
				errCount = 1;
			}
		}
		
		return errCount;
		
	}
	
	/**
		Deletes a profile
		@return 0 if no errors, otherwise 1
	*/
	public int deleteProfile()
	{
		File	profileXML;

		//Check if a profile file with the corresponding name exists
		if((profileXML=CommandLine.validateExistingProfileName(fProfileName))==null)
		{
			return 1;
		}

		//Check if deleted profile directory exists
		File f = new File(Monitor.GetNChome()+Monitor.GetSeparator()+"ism"+Monitor.GetSeparator()+"profiles"+Monitor.GetSeparator()+"deleted");

		if(f == null || f.isFile())
		{
			//"deleted profiles" exists as a file, so the directory cannot be created
			CommandLine.logerror("Deleted profiles directory "+f.getAbsolutePath()+" could not be created.");
			return 1;
		}
		else if(!f.exists())
		{
			if(f.mkdir())
			{
				//Deleted profiles directory was created... proceed to deletion of the profile
			}
			else
			{
				//Deleted profiles directory could not be created ... log error
				CommandLine.logerror("Deleted profiles directory "+f.getAbsolutePath()+" could not be created.");
				return 1;
			}
		}
		else
		{
			//Deleted profiles directory exists... proceed to deletion of profile
		}

		String newlocation = f.getAbsolutePath()+Monitor.GetSeparator()+fProfileName+".xml";

		//Move the profile to the deleted profile directory
		if(UtilityFileFunction.MoveFileOrDir(profileXML.getAbsolutePath(), newlocation))
			CommandLine.log("Profile "+fProfileName+" deleted.");
		else
		{
			CommandLine.logerror("Profile "+fProfileName+" could not be deleted.");
			return 1;
		}

		//Check if there is a datalog directory for this profile
		f = new File(Monitor.GetNChome()+Monitor.GetSeparator()+"ism"+Monitor.GetSeparator()+"datalogs"+Monitor.GetSeparator()+fProfileName);

		if(f != null && f.isDirectory())
		{
			//Check the deleted datalogs directory
			File deletedDir = new File(Monitor.GetNChome()+Monitor.GetSeparator()+"ism"+Monitor.GetSeparator()+"datalogs"+Monitor.GetSeparator()+"deleted");

			if(deletedDir == null || deletedDir.isFile())
			{
				CommandLine.logerror("Datalogs deleted directory "+deletedDir.getAbsolutePath()+" could not be created.");
				return 1;
			}
			else if(!deletedDir.exists())
			{
				if(deletedDir.mkdir())
				{
					//Proceed to deletion of the datalogs directory
				}
				else
				{
					//Deleted datalogs directory could not be created ... log error
					CommandLine.logerror("Datalogs deleted directory "+deletedDir.getAbsolutePath()+" could not be created.");
					return 1;
				}
			}

			//Deleted datalogs directory exists... proceed to deletion of the profile datalogs directory
			newlocation = deletedDir.getAbsolutePath()+Monitor.GetSeparator()+fProfileName;

			if(!UtilityFileFunction.MoveFileOrDir(f.getAbsolutePath(), newlocation))
			{
				CommandLine.logerror("Datalog directory for "+fProfileName+" could not be deleted.");
				return 1;
			}
			else
				CommandLine.log("Datalog directory for "+fProfileName+" deleted.");
		}

		return 0;
	}

	/**
	*		Adds a new profile in a specified state. The name of the new profile
	*		must be provided, as well as the initial state of the new profile.
	*		Returns 0 on success, otherwise 1.
	*/
	public int newProfile()
	{
		int				errCount = 0;
		boolean			active = false;	
		String			newProfileName;

		//fNewProfileName and fActive must not be null
		newProfileName = validateNewProfileName(fNewProfileName);
		if(newProfileName==null)
			return 1;

		if(!fActive.equals("active") && !fActive.equals("inactive")) 
		{
			CommandLine.logerror("Invalid arguments.");
			return 1;
		}
		else
		{
			if(fActive.equals("active")) 
				active = true;
			else if(fActive.equals("inactive")) 
				active = false;
		}

		ProfileXML pXML = null;
		//Create a ProfileXML object and set the profilename and fActive
		pXML = new ProfileXML(newProfileName, active);

		UtilityErrorlog.setCurrentMessage("");

		if(pXML.create())
		{
			if(CommandLine.loadProfileXML(pXML))
			{
				//Populate the LocationObject with this server's
				//details and supply a call to ProfileXML.addLocationObject to add
				//to the profile.

				LocationObject lobject = new LocationObject();
				String[] fields = new String[kLOCATIONFIELDCOUNT];
				fields[0]		= Monitor.GetServerName();
				fields[1] 		= Monitor.GetProperty("port");
				fields[2] 		= Monitor.GetProperty("pdport");
				fields[3] 		= "Master Location";
				fields[4]		= "M0";
				fields[5]		= null;					
				lobject.setFieldValues(fields);
				pXML.addLocationObject(lobject);
				pXML.writeToFile();				
				CommandLine.log("Profile "+newProfileName+" added.");				
			}
			else
				errCount = 1;
		}
		else
		{
			String message = UtilityErrorlog.getCurrentMessage();
			message = message.trim();
			if(!message.endsWith("."))
				message = message + ".";
			
			CommandLine.logerror(message+" Profile "+newProfileName+" cannot be added.");
			errCount = 1;
		}

		return errCount;		
	} 

	/**
	*	Validates a profile by loading it.
	*	Returns 0 if the profile is validated successfully, otherwise 1.
	*/	
	public int validateProfile()
	{
		int		errCount = 0;
		
		//	The profile name is not null: it has been already
		//	checked in ProcessCommand

		//	If the file corresponding to this profile name exists
		ProfileXML 	pXML = CommandLine.getProfileXML(fProfileName);

		if(pXML != null) 
			CommandLine.log("Profile "+fProfileName+" validated.");			
		else
			errCount = 1;		

		return errCount;
	} 


	/**
	*	Activates all profiles that are in the "inactive" 
	* 	directory. It is checked if that directory exists, before
	*	the method starts working.
	*	The method returns 0 on success, otherwise 1.
	*/
	public int activateProfiles()
	{
		int		errCount = 0;
		String[] files = null;

		String inactivepath = Monitor.GetNChome()+Monitor.GetSeparator()+"ism"+Monitor.GetSeparator()+"profiles"+Monitor.GetSeparator()+"inactive";

		File f = new File(inactivepath);

		if(f == null || !f.isDirectory())
		{
			CommandLine.logerror("Inactive path was not found.");
			errCount = 1;
		}
		else
		{
			int xmlFileCount = 0;
			
			//if inactive exists
			files = f.list();

			//For all the files in that directory
			for(int x=0; x<files.length; x++)
			{
				//If the file has .xml extension, then it can be a profile to be activated
				int tmp = files[x].indexOf(".xml");
				//If the file has .xml extension
				if(tmp==(files[x].length()-4))
				{
					xmlFileCount++;
					//Activate the profile. In case of an error in activating
					//the profile, remember the error but continue for the next files				
					fProfileName = files[x].substring(0, tmp);
					int code = activateProfile();
					if(code == 1)
						errCount = 1;
				}
			}
			
			if(xmlFileCount == 0)
			{
				CommandLine.log("There are no inactive profiles.");
				CommandLine.log("");
			}
		}

		files = null;
		return errCount;
	} 

	/**
	*	Deactivates all profiles that are in the "active" 
	* 	directory. It is checked if that directory exists, before
	*	the method starts working.
	*	The method returns 0 on success, otherwise 1.
	*/
	public int deactivateProfiles()
	{
		int	errCount = 0;
		String[] files = null;

		String activepath = Monitor.GetNChome()+Monitor.GetSeparator()+"ism"+Monitor.GetSeparator()+"profiles"+Monitor.GetSeparator()+"active";

		File f = new File(activepath);

		if(f == null || !f.isDirectory())
		{
			CommandLine.logerror("Active path was not found.");
			errCount = 1;
		}
		else
		{
			int xmlFileCount = 0;
			//if active exists
			files = f.list();

			//For all the files in that directory
			for(int x=0; x<files.length; x++)
			{
				//If the file has .xml extension, then it can be a profile to be deactivated
				int tmp = files[x].indexOf(".xml");
				//If the file has .xml extension
				if(tmp==(files[x].length()-4))
				{
					xmlFileCount++;
					//Deactivate the profile. In case of an error in deactivating
					//the profile, remember the error but continue for the next files				
					fProfileName = files[x].substring(0, tmp);
					int code = deactivateProfile();
					if(code == 1)
						errCount = 1;
				}
			}

			if(xmlFileCount == 0)
			{
				CommandLine.log("There are no active profiles.");
				CommandLine.log("");
			}			
		} 

		files = null;

		return errCount;
	}

	/**
	*	This method copies a profile to a new destination. The original
	* 	profile will also remain in the same place. The method returns
	*	0 on success, otherwise 1.
	*/
	public int copyProfile()
	{
		int			errCount = 0;
		boolean		active = false;
		String 		newprofileName = "";
		String 		newlocation = "";
		File		profileXML;

		//Check if the profile exists
		if((profileXML=CommandLine.validateExistingProfileName(fProfileName))==null)
			return 1;

		//Has the correct arguments (corresponding to variables) been supplied ?
		newprofileName = validateNewProfileName(fNewProfileName);
		if(newprofileName==null)
			return 1;

		newlocation = "";
		if(fActive.equals("active"))
			active = true;
		else if(fActive.equals("inactive"))
			active = false;
		else
		{
			CommandLine.logerror("Invalid arguments.");
			return 1;
		}

		if(active)
			newlocation = Monitor.GetNChome()+Monitor.GetSeparator()+"ism"+Monitor.GetSeparator()+"profiles"+Monitor.GetSeparator()+"active"+Monitor.GetSeparator()+newprofileName+".xml";
		else
			newlocation = Monitor.GetNChome()+Monitor.GetSeparator()+"ism"+Monitor.GetSeparator()+"profiles"+Monitor.GetSeparator()+"inactive"+Monitor.GetSeparator()+newprofileName+".xml";

		//All is well so far - the old profiles exists in the correct location, the new profiles name is not null.
		//We will now get the contents of the file
		ArrayList contents = UtilityFileFunction.GetFile(profileXML.getAbsolutePath());

		//If the file exists
		if(contents!=null)
		{
			//Put the contents into the new file
			if(UtilityFileFunction.PutFile(contents, newlocation))
			{
				//Call setMonitoring to set the monitoring specified by the user
				if(!setMonitoring(newprofileName, active))
					return 1;
				
				//We successfully copied the file
				CommandLine.log(fProfileName+" copied to "+newprofileName+".");
				errCount = 0;
			}
			else
			{
				//We could not copy the file
				CommandLine.logerror(fProfileName+" could not be copied to "+newprofileName+".");
				errCount = 1;
			}
		}
		else
		{
			//We could not get the old file contents
			CommandLine.logerror("Profile "+fProfileName+" could not be read.");
			errCount = 1;
		}
		return errCount;
	} 

	/**
	*		Renames a specific profile to a new name supplied by the user.
	*		The oldname should be supplied by the user, as well as the new
	*		name. The method returns 0 on success, otherwise 1.
	*/
	public int renameProfile()
	{
		int 		errCount = 0;
		File		oldFile = null;
		File		f;
		String 		newname = "";
		String 		newfilepath = "";

		//Check if the profile file exists as active or inactive, i.e. in some category
		if((oldFile=CommandLine.validateExistingProfileName(fProfileName))==null)
			return 1;

		//Check if the new profilename has the correct arguments
		newname = validateNewProfileName(fNewProfileName);
		if(newname==null) 
			return 1;

		//All is well so far - the old profiles exists i.e. file name fProfileName.xml
		//The new profiles name is valid, i.e. file name newname.xml which is not
		//empty or already existing.
		//The file is moved within its current directory under the new name.

		newfilepath = "";
		if(oldFile.getAbsolutePath().indexOf("inactive") ==-1)
			newfilepath = Monitor.GetNChome()+Monitor.GetSeparator()+"ism"+Monitor.GetSeparator()+"profiles"+Monitor.GetSeparator()+"active"+Monitor.GetSeparator()+newname+".xml";
		else
			newfilepath = Monitor.GetNChome()+Monitor.GetSeparator()+"ism"+Monitor.GetSeparator()+"profiles"+Monitor.GetSeparator()+"inactive"+Monitor.GetSeparator()+newname+".xml";

		if(UtilityFileFunction.MoveFileOrDir(oldFile.getAbsolutePath(), newfilepath))
		{
			//The profile file was moved to a new name
			CommandLine.log("Profile "+fProfileName+" renamed to "+newname+".");
			errCount = 0;			
		}
		else
		{
			//The profile file was NOT moved to a new name
			CommandLine.logerror("Profile "+fProfileName+" could not be renamed to "+newname+".");
			errCount = 1;
			return errCount;
		}
		
		//Check if a datalogs directory exists for this profile
		f = new File(Monitor.GetNChome()+Monitor.GetSeparator()+"ism"+Monitor.GetSeparator()+"datalogs"+Monitor.GetSeparator()+fProfileName);

		if(f != null && f.isDirectory())
		{
			oldFile = f;
			f = null;

			//Check if a datalogs directory exists for the new profile
			f = new File(Monitor.GetNChome()+Monitor.GetSeparator()+"ism"+Monitor.GetSeparator()+"datalogs"+Monitor.GetSeparator()+newname);

			if(f != null && f.isDirectory())
			{
				//A datalogs directory with the new name already exists,
				//so the profile's datalogs directory is left as it is.
				CommandLine.logerror("Datalog directory for "+newname+" exists already.");								
				return 1;					
			}
			else
			{
				if(UtilityFileFunction.MoveFileOrDir(oldFile.getAbsolutePath(), f.getAbsolutePath()))
				{
					CommandLine.log("Datalog directory renamed to "+newname+".");	

					//Find the .sla.xml file inside the new directory and set its profile to the new name
					String[] fileList = f.list();

					boolean slaXMLfound = false;

					for(int x = 0; x<fileList.length; x++)
					{
						//Find the .sla.xml file and check its full name
						int indx = fileList[x].indexOf(".sla.xml");

						if(indx!=-1 && indx==(fileList[x].length()-8))
						{
							//This should be the SLAXML File we wish to edit
							SLAXML sXML = new SLAXML("", "", f.getAbsolutePath()+Monitor.GetSeparator()+fileList[x], 0, 0);
							slaXMLfound = true;

							if(sXML == null)
							{
								//Could not create a SLA XML file object to access the file
								CommandLine.logerror("SLA XML file could not be created for profile "+newname+".");
								errCount = 1;
								return errCount;
							}

							sXML.setProfile(newname);
							break;
						}
					}

					if(!slaXMLfound) 
						CommandLine.log("SLA XML file was not found in datalog directory "+newname+".");

					oldFile = null;
					f = null;
					errCount = 0;

				}
				else
				{
					//The datalogs directory could not be renamed
					CommandLine.logerror("The datalog directory could not be renamed"+newname+".");
					oldFile = null;
					f = null;
					errCount = 1;
				}
			}
		}

		return errCount;
	} 

	public int addUser()
	{
		int errCount = 0;
		String passfile = Monitor.GetNChome()+Monitor.GetSeparator()+"ism/ismserver/passfile";
		File f = new File(passfile);

		if(f==null || !f.isFile())
		{
			CommandLine.logerror("Password file "+passfile+" was not found.");
			return 1;
		}

		boolean exists = false;

		ArrayList fileContents = UtilityFileFunction.GetFile(passfile);
		for (int i=0; i< fileContents.size(); i++) 
		{
			String line = (String)fileContents.get(i);
			//Skip empty lines and comment lines starting with #
			if(line.length() != 0 && line.charAt(0) != '#')
			{
				StringTokenizer st = new StringTokenizer(line, ":");
				//The token is the username
				if(st.hasMoreTokens() && st.nextToken().equals(fUserName))
				{
					CommandLine.logerror("The username "+fUserName+" already exists.");
					exists = true;
					errCount = 1;
					break;
				}
			}
		}
		
		//Check if the arguments for the Access Level are ok
		String access[] = UtilityStringFunction.Tokenise(fAccess, ";");
		if(access.length==0)
		{
			CommandLine.logerror("No access level was specified.");
			errCount = 1;
		}
		else
		{
			String singleaccess[];
			
			//Check if no errors exist on the arguments
			for(int i=0; i<access.length; i++)
			{
				singleaccess = UtilityStringFunction.Tokenise(access[i], ":");
				if(singleaccess==null)
				{
					CommandLine.logerror("No access level was specified.");
					errCount = 1;
				}
				String a1 = singleaccess[0];
				if(!a1.equals("0") && !a1.equals("1"))
				{
					CommandLine.logerror("Wrong access level was specified.");
					errCount = 1;
				}
			}
		}
		
		if(!exists && errCount!=1)
		{
			fileContents.add(fUserName+":"+fPassword+";"+fAccess);

			if(UtilityFileFunction.PutFile(fileContents, passfile))
			{
				CommandLine.log("User "+fUserName+" added.");
				errCount = 0;
			}
			else
			{
				CommandLine.logerror("User "+fUserName+" could not be added.");
				errCount = 1;
			}
		}
		
		return errCount;
	}

	public int deleteUser()
	{
		int errCount = 0;
		String passfile = Monitor.GetNChome()+Monitor.GetSeparator()+"ism/ismserver/passfile";
		File f = new File(passfile);
		boolean found = false;

		if(f==null || !f.isFile())
		{
			CommandLine.logerror("Password file "+passfile+" was not found.");
			return 1;
		}

		ArrayList fileContents = UtilityFileFunction.GetFile(passfile);

		for (int i=0; i< fileContents.size(); i++) 
		{
			String line = (String)fileContents.get(i);
			//Skip empty lines and comment lines starting with #
			if(line.length() != 0 && line.charAt(0) != '#')
			{
				StringTokenizer st = new StringTokenizer(line, ":");
				//The token is the username
				if(st.hasMoreTokens() && st.nextToken().equals(fUserName))
				{
					found = true;
					fileContents.remove(i);
					if(UtilityFileFunction.PutFile(fileContents, passfile))
					{
						CommandLine.log("User "+fUserName+" deleted.");
						errCount = 0;
					}
					else
					{
						CommandLine.logerror("User "+fUserName+" could not be deleted.");
						errCount = 1;
					}					
					break;
				}
			}
		}
		
		if(!found)
		{
			CommandLine.logerror("User "+fUserName+" was not found.");
			errCount = 1;
		}
		
		return errCount;
	}

	public int listUsers()
	{
		int errCount = 0;
		
		String passfile = Monitor.GetNChome()+Monitor.GetSeparator()+"ism/ismserver/passfile";
		File f = new File(passfile);
		boolean users = false;

		if(f==null || !f.isFile())
		{
			CommandLine.logerror("Password file "+passfile+" was not found.");
			errCount = 1;
		}
		else
		{
			ArrayList passFile = UtilityFileFunction.GetFile(passfile);

			if(passFile!=null)
			{
				for (int i=0; i< passFile.size(); i++) 
				{
					String line = (String)passFile.get(i);
					line = line.trim();
					//Skip empty lines and comment lines starting with #
					if(line.length() != 0 && line.charAt(0) != '#')
					{
						CommandLine.log(line);
						users = true;
					}
				}
			}

			if(!users) 
				CommandLine.log("No users were found.");
		}
		
		return errCount;
	}

	/**
	*	Lists all active and inactive profiles.
	*	The method returns 0 on success, otherwise 1.
	*	If no active or inactive profiles are found, "None" is printed
	*   for that type.
	*/
	public int listProfiles()
	{
		int		errCount = 0;

		if(!listProfiles(true)) 
			errCount = 1;
		
		if(!listProfiles(false)) 
			errCount = 1;

		return errCount;
	}

	/**
	*	Lists profiles of the desired state
	*/
	public boolean listProfiles(boolean active)
	{
		ArrayList profiles = getProfiles(active);

		if(profiles == null)
			return false;
					
		CommandLine.log("");					

		if(active)			
			CommandLine.log("Active profiles:");
		else
			CommandLine.log("Inactive profiles:");

		if(profiles.size()==0)
			CommandLine.log("\t"+"None");
		else
		{
			for(int x=0; x<profiles.size(); x++)
				CommandLine.log("\t"+profiles.get(x));
		}
		
		return true;
	}

	/**
	*		Fills in a contact of a specified profile.
	*		An ArrayList with the new field values must be supplied.
	*		Returns 0 on success, otherwise 1.
	*/
	public int fillContact()
	{
		int errCount = 0;
		ProfileXML profileXML = null;
		String[] fieldValues = null;

		//Check if the profile name is supplied and if that profile exists
		if((profileXML=CommandLine.getProfileXML(fProfileName))==null) 
		{
			errCount = 1;
			return errCount;
		}

		//Check if the number of fContactFields is the same with the expected
		if(fContactFields.size() != Contact.getFieldTitles().length)
		{
			CommandLine.logerror(Contact.getFieldTitles().length+" fields were expected instead of "+fContactFields.size()+".");
			errCount = 1;
			return errCount;					
		}

		//Set the new values for the fields
		fieldValues = UtilityStringFunction.listToArray(fContactFields);
		profileXML.setContactDetails(fieldValues);

		if(profileXML.writeToFile(false))
			CommandLine.log("Contact updated.");			
		else
		{
			CommandLine.logerror("Contact for profile "+fProfileName+" could not be updated.");
			errCount = 1;
		}
		
		fieldValues = null;

		return errCount;
	}

	/**
	*		Edits a contact of a specified profile
	*		An ArrayList with the new fields and values must be supplied.
	*		Returns 0 on success, otherwise 1.
	*/
	public int editContact()
	{
		int errCount = 0;
		ProfileXML profileXML = null;
		String[] fieldValues = null;
		int returnCode;

		//Check if the profile name is supplied and if that profile exists
		if((profileXML=CommandLine.getProfileXML(fProfileName))==null) 
		{
			errCount = 1;
			return errCount;
		}

		fieldValues = profileXML.getContactDetails();

		returnCode = updateFields(Contact.getFieldTitles(), fieldValues, UtilityStringFunction.listToArray(fContactFields));

		//Some of the fields were not specified in the correct way
		if(returnCode==-1) 
		{
			errCount = 1;
			return errCount;
		}
		
		//No fields were edited
		if(returnCode==0)
		{
			CommandLine.logerror("No fields were edited.");
			errCount = 1;
			return errCount;
		}

		profileXML.setContactDetails(fieldValues);
		
		if(profileXML.writeToFile(false))
		{
			CommandLine.log("Contact for profile "+fProfileName+" updated.");
			errCount =  0;
		}
		else
		{
			CommandLine.logerror("Contact for profile "+fProfileName+" could not be updated.");
			errCount = 1;
		}
		
		return errCount;
	}

	/**
	*		Clears a contact of a specified profile
	*		Returns 0 on success, otherwise 1.
	*/
	public int clearContact()
	{
		int errCount = 0;
		String[] fieldValues = null;
		ProfileXML profileXML = null;

		//Check if the profile name is supplied and if that profile exists
		if((profileXML=CommandLine.getProfileXML(fProfileName))==null) 
		{
			errCount = 1;
			return errCount;
		}

		fieldValues = new String[8];
		fieldValues[0] = "";
		fieldValues[1] = "";
		fieldValues[2] = "";
		fieldValues[3] = "";
		fieldValues[4] = "";
		fieldValues[5] = "";
		fieldValues[6] = "";
		fieldValues[7] = "";

		profileXML.setContactDetails(fieldValues);
		
		if(profileXML.writeToFile(false))
			CommandLine.log("Contact for profile "+fProfileName+" cleared.");
		else
		{
			CommandLine.logerror("Contact for profile "+fProfileName+" could not be cleared.");
			errCount = 1;
		}
		
		return errCount;
	}

	/**
	*		Shows contact of a specified profile
	*		Takes the profiles name. Returns 0 on success, 
	*		otherwise 1. It prints the contact's info to the screen.
	*/
	public int showContact()
	{
		int errCount = 0;
		ProfileXML profileXML = null;
		String[] fieldValues = null;
		String[] fieldTitles = {"Username", "Identifier", "Company", "Telephone", "Pager", "Notification", "Email", "Mobile"};

		//Check if the profile name is supplied and if that profile exists
		if((profileXML=CommandLine.getProfileXML(fProfileName))==null) 
		{
			errCount = 1;
			return errCount;
		}

		fieldValues = profileXML.getContactDetails();

		if(fieldValues.length != fieldTitles.length)
		{
			CommandLine.logerror(fieldValues.length+" fields were retrieved from the profile although "+fieldTitles.length+" were expected.");
			errCount = 1;
		}
		else
		{
			//Print the contact fields to the screen
			for(int x=0; x<fieldValues.length; x++)
				CommandLine.log(fieldTitles[x]+": "+fieldValues[x]);
		}

		return errCount;
	}

	/**
	*		Adds a location to a profile
	*		Returns 0 on success, otherwise 1.
	*/
	public int addLocation()
	{
		int errCount = 0;

		ProfileXML profileXML = null;
		LocationObject locationObject;
		StringBuffer errReport;
		String[] fieldValues = null;		

		//Check if the profile name and fLocationFields
		//are supplied and that the profile exists
		if((profileXML=CommandLine.getProfileXML(fProfileName))==null) 
		{
			errCount = 1;
			return errCount;
		}

		//Check if the number of fLocationFields is correct
		if((fLocationFields.size()-1)!=CommandLine.kAddLocationFieldTitles.length)
		{
			CommandLine.logerror(CommandLine.kAddLocationFieldTitles.length+" fields were expected instead of "+(fLocationFields.size()-1)+".");
			errCount = 1;
			return errCount;					
		}

		//Set the new field values
		if(((String)fLocationFields.get(3)).equals(""))
			fLocationFields.set(3, "Slave Location");
				
		locationObject = new LocationObject();
		fieldValues = UtilityStringFunction.listToArray(fLocationFields);
		locationObject.setFieldValues(fieldValues);		

		errReport = new StringBuffer("");

		if(!Location.validateLocation(locationObject, profileXML, errReport, -1)) 
		{
			CommandLine.logerror(errReport.toString());
			errCount = 1;			
		}
		else
		{	
			//Add object to the profile XML object
			profileXML.addLocationObject(locationObject);
				
			if(profileXML.writeToFile(false))
				CommandLine.log("Location added to profile "+fProfileName+".");					
			else
			{
				CommandLine.logerror("Location could not be added to profile "+fProfileName+".");
				errCount = 1;
			}	
		}

		return errCount;
	}

	/**
	*		Edits a location of a specified profile.
	*		The method returns 0 on success, otherwise 1.
	*/
	public int editLocation()
	{
		int 				errCount = 0;
		int				index = -1;
		ProfileXML			profileXML = null;	
		LocationObject		locationObject;		
		String[] fieldValuesArray = null;
		String[] fieldTitlesArray = CommandLine.kEditLocationFieldTitles;
		int returnCode;

		//Check if the profile name and fLocationIndex are supplied and that the profile exists
		if((profileXML=CommandLine.getProfileXML(fProfileName))==null) 
			return 1;

		//Is the index supplied by the user an integer ?
		try
		{
			index = Integer.parseInt(fLocationIndex);
		}
		catch(NumberFormatException nfe)
		{
			CommandLine.logerror("Invalid location index. It must be an integer.");
			errCount = 1;
			return errCount;
		}

		//Make sure index is in appropriate range
		if(index<1)
		{
			CommandLine.logerror("Invalid location index. It must be greater than or equal to 1.");
			return 1;
		}

		//If location object does not exist
		if((locationObject=profileXML.getLocationObject(index))==null)
		{
			CommandLine.logerror("Location "+index+" of profile "+fProfileName+" could not be retrieved.");
			return 1;
		}
		
		fieldValuesArray = new String[kLOCATIONFIELDCOUNT];
		fieldValuesArray[0] = locationObject.getServerName();
		fieldValuesArray[1] = locationObject.getPort();
		fieldValuesArray[2] = locationObject.getPDPort();
		fieldValuesArray[3] = locationObject.getDescription();
		fieldValuesArray[4] = locationObject.getKey();
		fieldValuesArray[5] = locationObject.getTimezone();
		
		returnCode = updateFields(fieldTitlesArray, fieldValuesArray, UtilityStringFunction.listToArray(fLocationFields));
		
		TimezoneFile tzFile = new TimezoneFile();
		ArrayList timezones = UtilityStringFunction.arrayToList(tzFile.getAllTimezones());
		
		//Some of the fields were not specified in the correct way
		if(returnCode==-1)
			return 1;
		
		//No fields were edited
		if(returnCode==0)
		{
			CommandLine.logerror("No fields were edited.");
			return 1;
		}
		
		//The timezone is set separately from the other field values
		String[] newFieldValues = new String[kLOCATIONFIELDCOUNT];
		newFieldValues[0] = fieldValuesArray[0];
		newFieldValues[1] = fieldValuesArray[1];
		newFieldValues[2] = fieldValuesArray[2];
		newFieldValues[3] = fieldValuesArray[3];
		newFieldValues[4] = fieldValuesArray[4];
		locationObject.setFieldValues(newFieldValues);
		locationObject.setTimezone(fieldValuesArray[5]);
						
		StringBuffer errReportBuf = new StringBuffer("");
			
		if(!Location.validateLocation(locationObject, profileXML, errReportBuf, index))
		{
			CommandLine.logerror(errReportBuf.toString());
			return 1;
		}
		
		//Validate timezone
		if(!timezones.contains(fieldValuesArray[5]))
		{
			CommandLine.logerror("Invalid timezone.");
			return 1;
		}
		
		profileXML.setLocationObject(locationObject, index);
		
		if(profileXML.writeToFile(false))
			CommandLine.log("Location "+index+" of profile "+fProfileName+" updated.");
		else
		{
			CommandLine.logerror("Location "+index+" of profile "+fProfileName+" could not be updated.");
			return 1;
		}

		profileXML = null;
		locationObject = null;

		return errCount;
	}

	/**
	*		Deletes a location of a specified profile.
	*		Returns 0 on success, otherwise 1.
	*/
	public int deleteLocation()
	{
		int errCount = 0;
		ProfileXML profileXML = null;
		int index = -1;

		//Check if the profile name and fLocationIndex are supplied and that the profile exists
		if((profileXML=CommandLine.getProfileXML(fProfileName))==null) 
			return 1;

		//Is the index supplied by the user an integer ?
		try
		{
			index = Integer.parseInt(fLocationIndex);
		}
		catch(NumberFormatException nfe)
		{
			CommandLine.logerror("Invalid location index. It must be an integer.");
			errCount = 1;
			return errCount;
		}
		
		if(index==1)
		{
			CommandLine.logerror("Master location cannot be deleted.");
			errCount = 1;
		}
		//Make sure index is in appropriate range
		else if(index<1)
		{
			CommandLine.logerror("Invalid location index. It must be greater than 1.");
			errCount = 1;
		}
		else
		{
			profileXML.removeLocationObject(index);		

			if(profileXML.writeToFile(false))
				CommandLine.log("Location "+index+" of profile "+fProfileName+" deleted.");
			else
			{
				CommandLine.logerror("Location "+index+" of profile "+fProfileName+" could not be deleted.");
				errCount = 1;
			}
		}
	
		return errCount;
	}

	/**
	*		Shows a location of a specified profile together with
	*		its monitoring periods.
	*		Returns 0 on success, otherwise 1.
	*/
	public int showLocation()
	{
		int errCount = 0;
		ProfileXML profileXML = null;
		LocationObject locationObject;
		int index = -1;
		
		if((profileXML=CommandLine.getProfileXML(fProfileName))==null)
			return 1;

		int numberOfLocations = profileXML.getNumberOfLocations();

		//Is the index supplied by the user an integer ?
		try
		{
			index = Integer.parseInt(fLocationIndex);
		}
		catch(NumberFormatException nfe)
		{
			index = -1;
		}

		if(index==-1)
		{
			CommandLine.logerror("Invalid location index. It must be an integer.");
			errCount = 1;
		}
		else if(index<1)
		{
			CommandLine.logerror("Invalid location index. It must be greater or equal to 1.");
			errCount = 1;
		}
		else if(index > numberOfLocations)
		{
			CommandLine.logerror("Invalid location index. "+CommandLine.makeCountMessage(numberOfLocations, "location", "in profile "+fProfileName+"."));
			errCount = 1;
		}
		else
		{
			locationObject = profileXML.getLocationObject(index);
			CommandLine.log(getLocationString(locationObject));
			if(!getMonitoringPeriodsXML(profileXML, index)) errCount = 1;
		}
		
		return errCount;
	}
	
	/*
	*	Outputs the location's monitoring periods from the XML
	*/
	public boolean getMonitoringPeriodsXML(ProfileXML profileXML, int location)
	{
		boolean periodsExist=false;
	
		Element 	monitors;
		Element 	rootElement;
	
		rootElement=profileXML.getXmlDocument().getDocumentElement();
	
		monitors=UtilityXML.GetElementByTagName(rootElement, "locations");
		
		if(monitors==null) 
		{
			CommandLine.logerror("Location element was not found in profile.");
			return false;
		}
	
		Element[] monitor = UtilityXML.GetAllSubElements(monitors);

		if(monitor==null)
		{
			CommandLine.logerror("Location sub-elements were not found in profile.");
			return false;
		}

		if(monitor[location-1]==null)
		{
			CommandLine.logerror("Location was not found in profile.");
			return false;
		}

		Element[] monitoringPeriod = UtilityXML.GetAllSubElements(monitor[location-1], "monitoringperiod");

		if(monitoringPeriod==null||monitoringPeriod.length==0)
		{
			CommandLine.log("Days : none  Hours : none");
			return periodsExist;
		}
	
		for(int i=0; i<monitoringPeriod.length; i++)
		{
			String		rawdays= "";
			String		rawhours= "";			
			
			rawdays 	= UtilityXML.GetAttributeValue(monitoringPeriod[i], "days");
			rawhours 	= UtilityXML.GetAttributeValue(monitoringPeriod[i], "hours");
			
			String hours = rawhours;
			
			if(!hours.trim().equals("all"))
			{
				//modify hours to time instead
				int start = -1;
				int end = -1;
				StringBuffer hoursBuf = new StringBuffer();
	
				StringTokenizer st = new StringTokenizer(hours, ",");
				
				while(st.hasMoreTokens())
				{
					String buf = st.nextToken();
					int dash = buf.indexOf("-");
					
					//If an incomplete range exists
					if(dash==-1)
					{
						CommandLine.logerror("Hour attribute in monitoring string at line "+(i+1)+".Hours = ["+hours+"].Incomplete range.");
						periodsExist = false;
						return periodsExist;
					}
					
					String buffer = buf.substring(0, dash).trim();
					String buffer2 = buf.substring(dash+1, buf.length()).trim();
					
					try
					{
						start = -1;
						start = Integer.parseInt(buffer);
					}
					catch(NumberFormatException nfe)
					{
						CommandLine.logerror("Hour attribute in monitoring string at line "+(i+1)+".Hours = ["+hours+"].Invalid integer.");
						periodsExist = false;
						return periodsExist;
					}			
		
					//Make sure the quarters are in the correct range
					if(start < 0 || start > 95)
					{
						CommandLine.logerror("Hour attribute in monitoring string at line "+(i+1)+".Hours = ["+hours+"]."+start+" is not in allowed range [0 - 95].");
						periodsExist = false;
						return periodsExist;
					}
		
					//Append the first hour
					String temp = quarterToTime(start, true);
					hoursBuf.append(temp);
					hoursBuf.append("-");
		
					try
					{
						end = -1;
						end = Integer.parseInt(buffer2);
					}
					catch(NumberFormatException nfe)
					{
						CommandLine.logerror("Hour attribute in monitoring string at line "+(i+1)+".Hours = ["+hours+"].Invalid integer.");
						periodsExist = false;
						return periodsExist;
					}				
				
					//Make sure the quarters are in the correct range
					if(end < 0 || end > 95)
					{
						CommandLine.logerror("Hour attribute in monitoring string at line "+(i+1)+".Hours = ["+hours+"]."+end+" is not in allowed range [0 - 95].");
						periodsExist = false;
						return periodsExist;
					}
		
					//Check if the beginning hour is smaller than the ending hour
					if(end < start)
					{
						CommandLine.logerror("Hour attribute in monitoring string at line "+(i+1)+".Hours = ["+hours+"]."+end+" is smaller than "+start+".");
						periodsExist = false;
						return periodsExist;
					}
		
					//Append the second hour
					temp = quarterToTime(end, false);
					hoursBuf.append(temp);
					hoursBuf.append(", ");
				}
				
				//Drop the trailing separator
				hours = hoursBuf.toString().substring(0, hoursBuf.length()-2);
			}
			
			//Log
			CommandLine.log("Days : "+rawdays+"     Hours : "+hours);
			periodsExist = true;
		}
	
		return periodsExist;
	}

	/*
	*	Returns the time corresponding to a quarter-hour index (0 - 95).
	*  At the start of a period the beginning of the quarter is returned,
	*  at the end of a period the end of the quarter is returned.
	*  An empty string is returned for an index out of range.
	*/
	public String quarterToTime(int quarter, boolean start)
	{
		String time = "";

		if(quarter<0||quarter>95)
			return time;
		
		if(!start)
			quarter++;

		int hour = quarter/4;
		
		switch(quarter%4)
		{
			case 0: time = hour+":00"; 
				break;
			case 1: time = hour+":15"; 
				break;
			case 2: time = hour+":30"; 
				break;
			case 3: time = hour+":45"; 
				break;
			default: time = "";  
				break;
		}

		return time;
	}
		
	/**
	*	Lists all locations of a specified profile.
	*	Returns 0 on success, otherwise 1.
	*/
	public int listlocations()
	{
		int 				errCount = 0;
		ProfileXML			profileXML = null;
		LocationObject		locationObject;
		List				list;
				
		//Check if the profile name is supplied and that the profile exists
		if((profileXML=CommandLine.getProfileXML(fProfileName))==null) 
			return 1;

		list = profileXML.getLocationObjects(); //Get all the locations of the profile
		
		if(list.size()==0)
		{
			CommandLine.logerror("No locations were found in profile "+fProfileName+".");
			errCount = 1;
		}
		else
		{
			for(int i=0; i<list.size(); i++)
			{
				locationObject = (LocationObject)list.get(i);
				CommandLine.log("Location "+(i+1)+": "+this.getLocationString(locationObject));
			}
			
			list = null;
			locationObject = null;			
		}
				
		return errCount;
	}
	
	/**
	*	Shows all correct time zones, ten per line.
	*	Returns 0 on success, otherwise 1.
	*/
	public int showTimezones()
	{
		int				errCount = 0;		
		String[] 		timezones = null;
		TimezoneFile 	tzfile = null;
		StringBuffer 	line = null;
		tzfile = new TimezoneFile();
		
		//Get the timezone regions that are allowed
		timezones = tzfile.getAllTimezones();

		if(timezones.length == 0)
		{
			CommandLine.logerror("No time zones were found.");
			errCount = 1;
		}
		else
		{
			line = new StringBuffer();
			
			for(int x=0; x<timezones.length; x++)
			{
				if(x%10==0)
				{
					CommandLine.log(line.toString());
					line.delete(0, line.length());
				}
				else
					line.append(",  ");

				line.append(timezones[x]);
			}

			CommandLine.log(line.toString());
			CommandLine.log("");
		}

		timezones = null;
		tzfile = null;
		line = null;
		
		return errCount;
	}

	public int addOidGroup() 
	{
		int errCount = 0;
				
		OIDGroupsXML oida = new OIDGroupsXML();
		oida.setInput(new InputString("", null));
		
		if(!oida.createXMLDocument())
		{
			//The OID groups document could not be created
			CommandLine.getOIDGroupDocument();
			errCount = 1;
			return errCount;
		}
		else
		{			
			OIDGroupsObject ogObject = new OIDGroupsObject(new InputString("", null));
			ogObject.setOIDGroupName(fOIDGroupName);
			
			if(oida.addOIDGroupsObject(ogObject))
			{
				CommandLine.log("OID group "+fOIDGroupName+" added.");			
			}
			else
			{
				List names = UtilityStringFunction.arrayToList(oida.getAllOIDGroupNames());

				if(names.contains(fOIDGroupName))
					CommandLine.logerror("OID group "+fOIDGroupName+" already exists.");
				else
					CommandLine.logerror("OID group "+fOIDGroupName+" could not be added.");
	
				errCount = 1;			
			}
		}	
	
		return errCount;		
	}
	
	public int deleteOidGroup() 
	{
		int errCount = 0;
		OIDGroupsXML oida = new OIDGroupsXML();
		oida.setInput(new InputString("", null));
		OIDGroupsObject ogo  = null;
		
		if(!oida.createXMLDocument())
		{
			//The OID groups document could not be created
			CommandLine.getOIDGroupDocument();
			errCount = 1;
			return errCount;
		}
		else
		{
			ogo = oida.getOIDGroupsObject(fOIDGroupName);

			if(ogo==null)
			{
				CommandLine.logerror("OID group "+fOIDGroupName+" was not found.");
				errCount = 1;
				return errCount;
			}

			if(oida.deleteOIDGroup(fOIDGroupName))
			{
				CommandLine.log("OID group "+fOIDGroupName+" deleted.");
			}
			else
			{
				CommandLine.logerror("OID group "+fOIDGroupName+" could not be deleted.");
				errCount = 1;
			}
		}
		
		return errCount;		
	}		

	public int addOID() 
	{
		int errCount = 0;
		OIDGroupsXML oida = new OIDGroupsXML();
		oida.setInput(new InputString("", null));

		if(fOIDName.equals(""))
		{
			CommandLine.logerror("OID name cannot be left blank.");
			errCount = 1;
		}
		else if(fOIDValue.equals(""))
		{
			CommandLine.logerror("OID value cannot be left blank.");
			errCount = 1;
		}
		else if(!oida.createXMLDocument())
		{
			//The OID groups document could not be created
			CommandLine.getOIDGroupDocument();
			errCount = 1;
			return errCount;
		}
		else
		{				
			OIDObject oidObject = new OIDObject(new InputString("", null));
			String[] fieldValues = new String[3];
			fieldValues[0] = fOIDValue;
			fieldValues[1] = fOIDName;
			fieldValues[2] = fOIDUnit;
			
			oidObject.setFieldValues(fieldValues);
			
			if(oida.addOIDObject(oidObject, fOIDGroupName))
			{
				CommandLine.log("OID added to OID group "+fOIDGroupName+".");
				
				if(fOIDUnit.equals("BPS"))
					CommandLine.log("NOTE: OID unit was set to BPS calculation.");
				else
					CommandLine.log("NOTE: OID unit was NOT set to BPS calculation.");				
			}
			else
			{
				CommandLine.logerror("OID could not be added to OID group "+fOIDGroupName+".");
				errCount = 1;
			}
		}	

		return errCount;		
	}			

	public int editOID() 
	{
		int errCount = 0;
		int index = -1;		
		OIDGroupsXML oida = new OIDGroupsXML();
		oida.setInput(new InputString("", null));

		int length;

		try
		{
			index = Integer.parseInt(fOIDIndex);
		}
		catch(NumberFormatException nfe)
		{
			CommandLine.logerror("Invalid OID index. It must be an integer.");
			errCount = 1;
			return errCount;
		}		
		
		if(!oida.createXMLDocument())
		{
			//The OID groups document could not be created
			CommandLine.getOIDGroupDocument();
			errCount = 1;
			return errCount;
		}
		
		if(oida.getOIDGroupsObject(fOIDGroupName)==null)
		{
			CommandLine.logerror("Invalid OID group name.");
			errCount = 1;
			return errCount;
		}				
		else 
		{
			length = oida.getOIDGroupsObject(fOIDGroupName).getOIDObjects().length;
		}

		//Make sure index is in appropriate range
		if(index<1)
		{
			CommandLine.logerror("Invalid OID index. It must be greater or equal to 1.");
			errCount = 1;
		}
		else if(index>length)
		{
			CommandLine.logerror("Invalid OID index. "+CommandLine.makeCountMessage(length, "OID", "in OID group "+fOIDGroupName+"."));
			errCount = 1;
		}
		else 
		{
			OIDObject oidObject = oida.getOIDObject(index, fOIDGroupName);
			String[] fieldValuesArray = oidObject.getFieldValues();		
			String[] fieldTitlesArray = oidObject.getNames();			
			int returnCode;
			
			returnCode = updateFields(fieldTitlesArray, fieldValuesArray, UtilityStringFunction.listToArray(fOIDFields));
			
			//Some of the fields were not specified in the correct way
			if(returnCode==-1)
			{
				errCount = 1;
				return errCount;
			}
			
			//No fields were edited
			if(returnCode==0)
			{
				CommandLine.logerror("No fields were edited.");
				errCount = 1;
				return errCount;
			}	
				
			String oidName = null;
			String oidValue = null;
			String oidUnit = null;
			int posn = -1;
			boolean ok = true;
			
			//Check if a new OID name was supplied
			if((posn=fOIDFields.indexOf(kOIDName)) != -1 && (posn+1) < fOIDFields.size())
				oidName = (String)fOIDFields.get(posn+1);		
				
			//Check if a new OID value was supplied
			if((posn=fOIDFields.indexOf(kOIDValue)) != -1 && (posn+1) < fOIDFields.size())
				oidValue = (String)fOIDFields.get(posn+1);		
							
			//Check if a new OID unit was supplied
			if((posn=fOIDFields.indexOf(kOIDUnit)) != -1 && (posn+1) < fOIDFields.size())
				oidUnit = (String)fOIDFields.get(posn+1);		
				
			if(ok==false)
			{
				errCount = 1;
			}
			else if(oidName!=null&&oidName.equals(""))
			{
				CommandLine.logerror("OID name cannot be left blank.");
				errCount = 1;
			}
			else if(oidValue!=null&&oidValue.equals(""))
			{
				CommandLine.logerror("OID value cannot be left blank.");
				errCount = 1;
			}
			else
			{
				oidObject.setFieldValues(fieldValuesArray);
				if(oida.setOIDObject(oidObject, index, fOIDGroupName))
				{
					CommandLine.log("OID "+index+" in OID group "+fOIDGroupName+" updated.");
					
					if(oidUnit != null)
					{
						if(oidUnit.equals("BPS"))
							CommandLine.log("NOTE: OID unit was set to BPS calculation.");
						else
							CommandLine.log("NOTE: OID unit was NOT set to BPS calculation.");									
					}						
				}
				else
				{
					CommandLine.logerror("OID "+index+" in OID group "+fOIDGroupName+" could not be updated.");
					errCount = 1;
				}
			}
		}	
		
		return errCount;		
	}			

	public int deleteOID() 
	{
		int errCount = 0;
		int index = -1;		
		OIDGroupsXML oida = new OIDGroupsXML();
		oida.setInput(new InputString("", null));
		int length;

		try
		{
			index = Integer.parseInt(fOIDIndex);
		}
		catch(NumberFormatException nfe)
		{
			CommandLine.logerror("Invalid OID index. It must be an integer.");
			errCount = 1;
			return errCount;
		}		
		
		if(!oida.createXMLDocument())
		{
			//The OID groups document could not be created
			CommandLine.getOIDGroupDocument();
			errCount = 1;
			return errCount;
		}
		
		if(oida.getOIDGroupsObject(fOIDGroupName)==null)
		{
			CommandLine.logerror("Invalid OID group name.");
			errCount = 1;
			return errCount;
		}				
		else 
		{
			length = oida.getOIDGroupsObject(fOIDGroupName).getOIDObjects().length;
		}
			
		//Make sure index is in appropriate range
		if(index<1)
		{
			CommandLine.logerror("Invalid OID index. It must be greater or equal to 1.");
			errCount = 1;
		}
		else if(index>length)
		{
			CommandLine.logerror("Invalid OID index. "+CommandLine.makeCountMessage(length, "OID", "in OID group "+fOIDGroupName+"."));
			errCount = 1;
		}
		else
		{				
			if(oida.removeOIDObject(index, fOIDGroupName))
			{
				CommandLine.log("OID "+index+" in OID group "+fOIDGroupName+" deleted.");
			}
			else
			{
				CommandLine.logerror("OID "+index+" in OID group "+fOIDGroupName+" could not be deleted.");
				errCount = 1;
			}
		}	
		
		return errCount;		
	}

	public int listOidGroups() 
	{
		int errCount = 0;	
		OIDGroupsXML oida = new OIDGroupsXML();
		oida.setInput(new InputString("", null));
		
		if(!oida.createXMLDocument())
		{
			//The OID groups document could not be created
			CommandLine.getOIDGroupDocument();
			errCount = 1;
			return errCount;
		}
		else
		{
			String[] names = oida.getAllOIDGroupNames();

			int length = names.length;
			if(length == 0)
				CommandLine.log("There are no OID groups.");
			else
			{
				for(int i=0; i<length; i++)
					CommandLine.log(names[i]);
			}
		}

		return errCount;		
	}	
	
	public int listOIDs() 
	{
		int errCount = 0;				
		OIDGroupsXML oida = new OIDGroupsXML();
		oida.setInput(new InputString("", null));
		
		if(!oida.createXMLDocument())
		{
			//The OID groups document could not be created
			CommandLine.getOIDGroupDocument();
			errCount = 1;
			return errCount;
		}
		else
		{				
			OIDGroupsObject oidGroupObject = oida.getOIDGroupsObject(fOIDGroupName);
			if(oidGroupObject==null)
			{
				CommandLine.logerror("OID group "+fOIDGroupName+" was not found.");
				errCount = 1;
				return errCount;
			}	
			else
			{
				int length = oidGroupObject.getOIDObjects().length;
			
				OIDObject oidObject;				

				if(length==0)
				{
					CommandLine.log("No OIDs were found in OID group "+fOIDGroupName+".");
				}
				else
				{				
					for(int i=0; i<length; i++)
					{
						oidObject = oida.getOIDObject(i+1, fOIDGroupName);
						String[] fieldValues = oidObject.getFieldValues();
						String[] titles = oidObject.getTitles();

						if(fieldValues.length!=titles.length)
						{
							CommandLine.logerror("There is an inconsistency between the number of fields ("+fieldValues.length+") and the number of field names ("+titles.length+").");
							errCount = 1;
						}
						else
						{
							CommandLine.log("OID "+(i+1)+":");
							
							for(int x=0; x<titles.length; x++)
								CommandLine.log("    "+titles[x]+": "+fieldValues[x]);						
							
							CommandLine.log("");
						}
					}
				}
			}
		}	
		return errCount;	
	}

	/**
	*	Description: Method to return a string representation of a
	*			locationObject from its fields.
	*	PRE: Method assumes a non-null object gets passed.  
	*/	
	public String getLocationString(LocationObject lobject)
	{
		String result = lobject.getServerName()+" - "+lobject.getPort()+" - "+
                 	lobject.getPDPort()+" - "+lobject.getDescription()+" - "+
                 	lobject.getKey()+" - "+lobject.getLastUpdated();
		return result;
	}	

	/**
	*	Substitutes values for fields that are specified in additionalFields.
	*	Returns (-1) if an error occured or a non negative value indicating
	*	the number of fields that were edited
	*/
	public int updateFields(String[] fieldTitlesArray, String[] fieldValuesArray, String[] additionalFields)
	{
		int fieldCount = 0;
		
		for(int x=0; x<additionalFields.length; x++)
		{
			//Field titles are at even positions, their values follow them
			if(x%2!=0)
				continue;
			
			int posn = -1;
			
			//Search for the field title in the fieldTitles array
			for(int y=0; y<fieldTitlesArray.length; y++)
			{
				if(additionalFields[x].equals(fieldTitlesArray[y]))
				{
					posn = y;
					break;					
				}
			}

			//If the field title is correct
			if(posn!=-1)
			{
				if((x+1)<additionalFields.length)
				{
					fieldValuesArray[posn] = additionalFields[x+1];
					fieldCount++;
				}
				else
				{
					CommandLine.logerror("Value for "+additionalFields[x]+" is missing.");
					return -1;
				}
				
			}
			else //report error telling that the fieldtitle was not correctly supplied
			{
				CommandLine.logerror(additionalFields[x]+" is not a correct field name.");
				return -1;
			}
		}
		
		return fieldCount;
	}
	
	/******************************************** 
	Sets all monitoring periods of the local locations
	of a profile to the given state and saves the profile.
	*********************************************/	
	public boolean setMonitoring(String pName, boolean active) 
	{
		ProfileXML profileXML1 = new ProfileXML(pName, active);
		
		boolean ok = CommandLine.loadProfileXML(profileXML1);
		
		if(!ok)	return false;
		
		//Set all periods of all local locations to the requested state
		List locations = profileXML1.getLocationObjects();
			
		boolean[][] periods = new boolean[7][96]; //7 days, 96 quarter-hours each
	
		for(int i=0; i<periods.length; i++)
		{
			for(int j=0; j<periods[i].length; j++)
			{
				if(active)
					periods[i][j] = true;
				else
					periods[i][j] = false;
			}
		}
		
		boolean willUpdate = false;
		
		//Identify all local locations, set the periods and then call the write
		//for the file.
		
		for(int i=0; i<locations.size(); i++)
		{
			LocationObject tempLocation = (LocationObject)locations.get(i);
			
			if(tempLocation.isLocal())
			{
				tempLocation.setMonitoringHours(periods);
				willUpdate = true;
				profileXML1.setLocationObject(tempLocation, i+1);
			}
		}
		
		if(willUpdate)
		{
			if(!profileXML1.writeToFile())
			{
				CommandLine.logerror("Monitoring could not be reset.");
				return false;			
			}
		}
		else
		{
			CommandLine.logerror("Profile "+pName+": The location corresponding to the local host was not found."+ "Please check the profile and the 'server' property.");
			return false;			
		}
		
		return true;
	}
	
	/**
	*		Validates that the new profile name contains no spaces,
	*		is not blank, is not "ALL" and does not already exist.
	*		Characters which are neither letters nor digits are replaced by '_'.
	*		Returns null if there is a problem          
	*		otherwise it returns the new profile name (which may differ 
	*		from fNewProfileName !).                                    
	*/
	public String validateNewProfileName(String fNewProfileName)
	{
		String profileName = fNewProfileName;
		String newProfileName = UtilityStringFunction.replaceNonAlpha(fNewProfileName);
		
		if(!newProfileName.equals(profileName))
		{
			CommandLine.log("In new profile names, characters which are neither letters nor digits are replaced by '_'.");
			profileName = newProfileName;
		}
		
		//new profile name null.
		if(profileName==null||profileName.equals("")) 
		{
			CommandLine.logerror("Profile name cannot be blank.");
			return null;
		}
		
		//Cannot add profiles with spaces.
		if(profileName.indexOf(" ")!=-1)
		{
			CommandLine.logerror("Profile name cannot contain spaces or '+'s.");
			return null;
		}
		else if(profileName.equalsIgnoreCase("ALL"))
		{
			CommandLine.logerror("Profile name ALL is not allowed.");
			return null;
		}

		//Check if a profile with the specified destination name already exists in the
		//active or inactive profiles depot
		File destfileactive = new File(Monitor.GetNChome()+Monitor.GetSeparator()+"ism"+Monitor.GetSeparator()+"profiles"+Monitor.GetSeparator()+"active"+Monitor.GetSeparator()+profileName+".xml");
		File destfileinactive = new File(Monitor.GetNChome()+Monitor.GetSeparator()+"ism"+Monitor.GetSeparator()+"profiles"+Monitor.GetSeparator()+"inactive"+Monitor.GetSeparator()+profileName+".xml");

		if((destfileactive!=null&&destfileactive.exists())||(destfileinactive!=null&&destfileinactive.exists()))
		{
			CommandLine.logerror("Profile "+profileName+" already exists.");
			return null;
		}
		
		return profileName;
	}
	
	/**
		Lists profiles of the specified type, active or inactive.
		@return ArrayList all the profiles of the specified type, or null if the directory does not exist
	*/
	protected static ArrayList getProfiles(boolean active)
	{
		String					pname = "";			
		File 					f = null;
		String[]				profiles = null;	//list of profile files 
		
	    ArrayList 				allprofiles = null;//list of all profiles of the requested type

		String profilePath = "";		
		
		if(active)
			profilePath = "active";
		else
			profilePath = "inactive";

		String profiledir = (Monitor.GetNChome()+Monitor.GetSeparator()+"ism"+Monitor.GetSeparator()+"profiles/"+profilePath);

		f = new File(profiledir);

		//Check if the profiles depot exists
		if(f == null || !f.isDirectory())
		{
			CommandLine.logerror("Profile path for "+profilePath+" profiles ["+profiledir+"] does not exist.");			
		}
		//If profiles depot exists
		else
		{
			allprofiles = new ArrayList();
			profiles = f.list();
			//Scan the profiledir directory for .xml file and extract the profiles name
			//by deleting the .xml suffix
			if(!(profiles.length == 0))
			{
				for(int j=0;j<profiles.length; j++)
				{
					int tmp = profiles[j].indexOf(".xml");
					if(tmp==(profiles[j].length()-4))
					{
						//this is the profiles name
						pname = profiles[j].substring(0, tmp);
						allprofiles.add(pname);
					}
				}
			}
		}
		
		f = null;
		profiles = null;
		
		return 	allprofiles;
	}
}
