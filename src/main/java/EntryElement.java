import com.micromuse.ip.ismserver.DiscreteValueFilter;
import com.micromuse.ip.ismserver.DiscreteValueGroup;
import com.micromuse.ip.ismserver.DiscreteValueSLA;
import com.micromuse.ip.ismserver.EntryGroupType;
import com.micromuse.ip.ismserver.EntryObject;
import com.micromuse.ip.ismserver.GUITemplateUtility;
import com.micromuse.ip.ismserver.GenericMonitor;
import com.micromuse.ip.ismserver.InputString;
import com.micromuse.ip.ismserver.Monitor;
import com.micromuse.ip.ismserver.MonitorPool;
import com.micromuse.ip.ismserver.OIDGroupsXML;
import com.micromuse.ip.ismserver.Parameter;
import com.micromuse.ip.ismserver.ProfileXML;
import com.micromuse.ip.ismserver.ProxyObject;
import com.micromuse.ip.ismserver.RegexpCollection;
import com.micromuse.ip.ismserver.ThresholdSLA;
import com.micromuse.ip.ismserver.UtilityControlCharacters;
import com.micromuse.ip.ismserver.UtilityStringFunction;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs one command-line element or step command, chosen by an action code, against one profile.
 * Arguments are read by position, and the optional keyword sections Probe, Proxy, Params, DVC, SLA
 * and Regexp follow the monitor fields.
 */
public class EntryElement {

    // variables:

    private int fAction;

    /**
     * 0 when the command succeeded, 1 when it failed.
     */
    private int fActionResult;

    // values of fAction
    protected static final int kACTIVATE = 0;

    protected static final int kDEACTIVATE = 1;

    protected static final int kADD = 2;

    protected static final int kDELETE = 3;

    protected static final int kCHANGE = 4;

    protected static final int kSEARCH = 5;

    protected static final int kADDSTEP = 6;

    protected static final int kDELETESTEP = 7;

    protected static final int kCHANGESTEP = 8;

    protected static final int kLISTELTS = 9;

    protected static final int kLISTSTEPS = 10;

    protected static final int kINFO = 11;

    protected static final int kSHOWDVC = 12;

    private String fProfileName = null;

    private String fMonitor = null;

    private GenericMonitor fMonitorObject = null;

    private ProfileXML fProfileXML;


    /**
     * Position of the "Proxy" keyword in args, or -1 when absent. The matching fEnd index is the
     * exclusive end of the section. The other index pairs below follow the same rule.
     */
    private int fProxyIndex = -1;

    private int fEndProxyIndex = -1;

    private String[] fProxyDetails;

    private boolean fCache;

    private boolean fUseProxy;


    private int fFormIndex = -1;

    private int fEndFormIndex = -1;

    private ArrayList fFormParameters;

    private ArrayList fHeadParameters;

    private ArrayList fDynamicParameters;


    private int fSLAIndex = -1;

    private int fEndSLAIndex = -1;

    private String[] fSLAValues;


    // fRegexpValues[0], fRegexpValues[1] and fRegexpValues[2] hold the values entered
    // for regular expressions 1, 2 and 3.
    private int fRegexpIndex = -1;

    private int fEndRegexpIndex = -1;

    private String[] fRegexpValues = null;


    private int fDMCIndex = -1;

    private int fEndDMCIndex = -1;


    private int fProbeIndex = -1;

    private int fEndProbeIndex = -1;

    private String fProbeType,
        fProbeName;

    private String[] fProbeDetails;

    private EntryGroupType fSAAProbeObject;

    /**
     * A ready "&key=value" fragment built by makeDMCString and appended to the input string. It is
     * empty until that method runs.
     */
    private String fDMCString = "",
        fOIDGroupName; //used by the SNMP monitor

    private int fOIDGroupNameIndex;

    private static final String kOIDGroupName = "ObjectGroupName";

    /**
     * Compared case-insensitively; using one of these monitors ends the process.
     */
    private static final String[] UNSUPPORTED_MONITORS = {"mms", "wap", "sms"};

    /**
     * Offsets from the Proxy keyword in args. Offsets 1 to 6 are kept in fProxyDetails at offset -
     * 1. PROXY_USE and PROXY_CACHE are read from args directly.
     */
    private static final int PROXY_SERVER = 1;

    private static final int PROXY_PORT = 2;

    private static final int PROXY_AUTHTYPE = 3;

    private static final int PROXY_DOMAIN = 4;

    private static final int PROXY_USER = 5;

    private static final int PROXY_PASSWORD = 6;

    private static final int PROXY_USE = 7;

    private static final int PROXY_CACHE = 8;

    // constructor:

    public EntryElement(int action,
                        String[] args) {
        fAction = action;
        // The whole command runs in the constructor; read the outcome with getActionResult.
        fActionResult = ProcessCommand(args);

    }

    // getter methods:

    public int getActionResult() {
        return fActionResult;
    }

    // public methods:

    public int ProcessCommand(String[] args) {

        // Returns 0 on success and 1 on any error, after logging the error.
        MonitorPool monitorPool = MonitorPool.getInstance();

        // Minimum argument counts per action; args[0] is not read here. Most commands need
        // <monitor> <profile> <index>. kCHANGESTEP also needs the step index. kINFO needs only the
        // monitor.
        if ( (fAction == kACTIVATE && args.length < 4) || (fAction == kDEACTIVATE && args.length < 4) || (fAction == kADD && args.length < 4) ||
            (fAction == kDELETE && args.length < 4) || (fAction == kCHANGE && args.length < 4) || (fAction == kADDSTEP && args.length < 4) ||
            (fAction == kDELETESTEP && args.length < 4) || (fAction == kCHANGESTEP && args.length < 5) || (fAction == kLISTELTS && args.length < 3) ||
            (fAction == kLISTSTEPS && args.length < 3) || (fAction == kSEARCH && args.length < 3) || (fAction == kINFO && args.length < 2) ||
            (fAction == kSHOWDVC && args.length < 4)) {
            CommandLine.logerror("Insufficient number of arguments.");
            return 1;
        }
        else {

            // get command parameters

            if ( (fAction == kDELETESTEP) || (fAction == kLISTSTEPS)) {
                fProfileName = args[1]; // for this command we specify the profile before the monitor
            }
            else {
                // For the remaining commands, args[1] is the monitor and args[2] the profile.
                if (args.length >= 2) {
                    fMonitor = args[1];
                }
                if (args.length >= 3) {
                    fProfileName = args[2];
                }
            }

            // check the validity of these parameters

            // if the user has used the wildcard character instead of a monitor and if this
            // wildcard is allowed by the command then there's no need to perform this validation.
            if (fMonitor != null && ! ((fAction == kSEARCH || fAction == kLISTELTS) && fMonitor.equals("ALL"))) {
                // The monitor is lower-cased from here on, but the wildcard "ALL" is matched only
                // in upper case and is never lower-cased.
                fMonitor = fMonitor.toLowerCase();
                if (!Monitor.Valid(fMonitor)) {
                    CommandLine.logerror("Invalid monitor type.");
                    return 1;
                }
                if (fMonitor.equalsIgnoreCase("mms") || fMonitor.equalsIgnoreCase("sms")) {
                    CommandLine.logerror(fMonitor + " monitor is not supported yet by the commandline");
                    return 1;
                }
                else {
                    fMonitorObject = monitorPool.getMonitor(fMonitor);
                    if (fMonitorObject == null) {
                        CommandLine.logerror("Invalid monitor type.");
                        return 1;
                    }
                }
            }
            // validate that the monitor is not in the list of unsupported monitors
            if (fMonitor != null) {
                // Matched case-insensitively. This ends the whole process with status 1 rather
                // than returning. mms and sms have already returned above, so of this list only
                // wap can get here.
                String monitor = fMonitor.trim();
                for (int i = 0; i < UNSUPPORTED_MONITORS.length; i++) {
                    if (monitor.equalsIgnoreCase(UNSUPPORTED_MONITORS[i])) {
                        System.out.println("The monitor [" + monitor + "] is not supported by the Command Line Service.");
                        System.exit(1);
                    }
                }
            }

            // see if profile is valid.
            if (fProfileName != null && ! (fAction == kSEARCH && fProfileName.equals("ALL"))) {
                // Profile "ALL" is accepted only for search. Every other command needs a profile
                // that loads.
                fProfileXML = CommandLine.getProfileXML(fProfileName);

                if (fProfileXML == null) { // errors have already been logged.
                    return 1;
                }
            }
        }

        // locate the OID group name field of the SNMP monitor
        fOIDGroupNameIndex = monitorPool.getMonitor("snmp").getNames().indexOf(kOIDGroupName);
        // The SNMP monitor is looked up for every command, so the pool must hold an "snmp"
        // monitor. A missing field only logs a message.
        if (fOIDGroupNameIndex == -1) {
            CommandLine.log("No OID group name field was found for SNMP monitors.");
        }

        // index of the element in the profile
        int elementIndex = -1;

        // index of the step in the transaction
        int stepIndex = -1;

        // retrieve element or step specified by the user if the command was
        // not used to list elements used for searching, or get monitor information.
        EntryObject entryObject = null;

        String monitor = null;

        // These commands address an existing element by its 1-based index. kADD, kSEARCH,
        // kLISTELTS and kINFO leave elementIndex at -1.
        if ( (fAction == kADDSTEP) || (fAction == kDELETESTEP) ||
            (fAction == kCHANGESTEP) || (fAction == kLISTSTEPS) || (fAction == kDELETE) || (fAction == kACTIVATE) || (fAction == kDEACTIVATE) || (fAction == kCHANGE) || (fAction == kSHOWDVC)) {

            String elementString;
            // For step commands that name the profile first, the transaction index is args[2]. For
            // all others it is args[3].
            if ( (fAction == kDELETESTEP) || (fAction == kLISTSTEPS)) {
                elementString = args[2];
            }
            else {
                elementString = args[3];
            }

            String elementWord;

            if ( (fAction == kDELETE) || (fAction == kDEACTIVATE) || (fAction == kACTIVATE) || (fAction == kCHANGE) || (fAction == kSHOWDVC)) {

                monitor = fMonitor.toUpperCase();
                // In case of SHOWDVC what we show is the configuration of the step if transax
                if (fAction == kSHOWDVC && monitor.equals("TRANSX")) {
                    elementWord = "transaction";
                    // Showing DVC for a TRANSX element needs a step index in args[4].
                    if (args.length < 5) {
                        CommandLine.logerror("Missing transx step number");
                        return 1;
                    }

                }
                else {
                    elementWord = monitor + " element";
                }
            }
            else if ( (fAction == kLISTSTEPS) || (fAction == kADDSTEP) || (fAction == kDELETESTEP) || (fAction == kCHANGESTEP)) {
                // Step commands always index TRANSX elements. fMonitor may then name the step's
                // own monitor type.
                monitor = "TRANSX";
                elementWord = "transaction";
            }
            else {
                monitor = "";
                elementWord = "";
            }

            try {
                elementIndex = Integer.parseInt(elementString);
            }
            catch (NumberFormatException e) {
                CommandLine.logerror("Invalid " + elementWord + " index. " +
                                     "It must be an integer.");
                return 1;
            }

            // Valid indexes run from 1 to numElements. Example: with 3 elements, 1 to 3 are
            // accepted.
            int numElements = fProfileXML.getNumberOfElements(monitor); //get the number of elements of this type in the profile

            if (elementIndex < 1) {
                CommandLine.logerror("Invalid " + elementWord + " index. " + "It must be greater or equal to 1.");
                return 1;
            }

            if (elementIndex > numElements) {
                CommandLine.logerror("Invalid " + elementWord + " index. " + CommandLine.makeCountMessage(numElements, elementWord, "in profile " + fProfileName + "."));
                return 1;
            }

        }


        // monitor is set whenever fAction is kSHOWDVC, so the equals call is reached only with a
        // non-null value.
        if ( (fAction == kDELETESTEP) || (fAction == kCHANGESTEP) || ( (fAction == kSHOWDVC && monitor.equals("TRANSX")))) {

            try {
                if (fAction == kDELETESTEP) {
                    stepIndex = Integer.parseInt(args[3]);
                }
                else if (fAction == kCHANGESTEP || fAction == kSHOWDVC) {
                    stepIndex = Integer.parseInt(args[4]);
                }
            }
            catch (NumberFormatException e) {
                CommandLine.logerror("Invalid step index. " +
                                     "It must be an integer.");
                return 1;
            }

            try {
                // Valid step indexes run from 1 to the number of steps in the transaction.
                int numSteps = fProfileXML.getNumberOfSteps(elementIndex);

                if (stepIndex < 1) {
                    CommandLine.logerror("Invalid step index. " + "It must be greater or equal to 1.");
                    return 1;
                }

                if (stepIndex > numSteps) {
                    CommandLine.logerror("Invalid step index. " + CommandLine.makeCountMessage(numSteps, "step", "in transaction " + elementIndex + " of profile " + fProfileName + "."));
                    return 1;
                }
            } //end of try
            catch (ClassCastException e) {
                CommandLine.logerror("Exception:" + e);
                return 1;
            }

            // The transaction list begins with three entries that are not steps, so user step 1 is
            // requested as position 4.
            try {
                // get the step specified by the user.
                // the step is addressed in the transaction by its index plus 3.
                entryObject = fProfileXML.getTransactionStep(elementIndex, (stepIndex + 3), "");
                if (entryObject == null) {
                    CommandLine.logerror("Step could not be retrieved.");
                    return 1;
                }

                // if we're editing a step, i.e. if fAction == kCHANGESTEP, the monitor type
                // entered must be the same as the element type
                if (fAction == kCHANGESTEP) {
                    // A changed step keeps its monitor type; the monitor given must match the
                    // stored one, ignoring case.
                    if (!entryObject.getMonitor().equalsIgnoreCase(fMonitor)) {
                        CommandLine.logerror("Invalid monitor for this step.");
                        return 1;
                    }
                }

            } //end of try
            catch (ClassCastException e) {
                CommandLine.logerror("Exception:" + e);
                return 1;
            }

        }
        else {
            if ( (fAction == kACTIVATE) || (fAction == kDEACTIVATE) ||
                (fAction == kDELETE) || (fAction == kCHANGE) || (fAction == kSHOWDVC)) {
                // get the element specified by the user

                entryObject = fProfileXML.getEntryObject(fMonitor, elementIndex);
                if (entryObject == null) {
                    CommandLine.logerror("Element could not be retrieved.");
                    return 1;
                }
            }
        }

        // kLISTELTS and kINFO cannot fail once they get here.
        switch (fAction) {
            case kACTIVATE:
                if (!activate(entryObject, elementIndex)) {
                    return 1;
                }
                break;

            case kDEACTIVATE:
                if (!deactivate(entryObject, elementIndex)) {
                    return 1;
                }
                break;

            case kADD:
            case kADDSTEP:
                if (!addEltStep(args, entryObject, elementIndex)) {
                    return 1;
                }
                break;

            case kDELETE:
                if (!delete(entryObject, elementIndex)) {
                    return 1;
                }
                break;

            case kCHANGE:
            case kCHANGESTEP:
                if (!changeEltStep(args, entryObject, elementIndex, stepIndex)) {
                    return 1;
                }
                break;

            case kSEARCH:
                if (!search(args)) {
                    return 1;
                }
                break;

            case kDELETESTEP:
                if (!deleteStep(entryObject, elementIndex, stepIndex)) {
                    return 1;
                }
                break;

            case kLISTELTS: //list the elements in the profile
                listElements();
                break;

            case kLISTSTEPS:
                if (!listSteps(elementIndex)) {
                    return 1;
                }
                break;

            case kINFO:
                monitorInfo();
                break;
            case kSHOWDVC:
                if (!showDVC(entryObject, elementIndex, stepIndex)) {
                    return 1;
                }

        }

        return 0;
    }

    /**
     * Prints every group but the last one in the list as an if / else if chain. It then prints a
     * one-line bracketed summary: "<default> <n> <i> <status> <filterCount> <descriptions>…".
     * Example: one printed group with status S and filter D gives "[<default> 1 1 S 1 D]".
     */
    private boolean showDVC(EntryObject entryObject, int elementIndex, int stepIndex) {

        DiscreteValueSLA dvs = entryObject.getDiscreteValueSLA();

        //get the discrete value groups for this entry
        ArrayList dvgs = dvs.getDiscreteValueGroups();

        DiscreteValueGroup dvg;

        DiscreteValueFilter dvf;

        print_dvs:
        {

            int numberOfFilters = 0;
            int lastEltNo = -1;

            String lastpart = "";

            System.out.println("default status "+dvs.getDefaultStatus());

            // The count is the list size minus one. With an empty list it prints -1 and no
            // conditions.
            lastpart = dvs.getDefaultStatus()+" "+(dvgs.size() -1);

            for (int i = 0; i < dvgs.size() - 1; i++) {
                dvg = (DiscreteValueGroup) dvgs.get(i);
                numberOfFilters = dvg.getFilterCount();

                if (i == 0) {
                    System.out.print ("if      ( ");

                }
                else {
                    System.out.print ("else if ( ");

                }
                /*Build lastpart which is a representation of DVC */
                lastpart += " "+(i+1)+" "+dvg.getDVCGroupStatus()+" "+numberOfFilters;

                for (int filterIndex = 0; filterIndex < numberOfFilters; filterIndex++) {

                    /*Get this filter */
                    dvf = dvg.getFilter(filterIndex);
                    // Second and later filters of the same group are indented to line up under the
                    // condition.
                    if (lastEltNo == i) {
                        System.out.print ("          " );
                    }
                    System.out.print (dvf.getFilterDescription()+" ");
                    if (dvf.getFilterOperator().equals("AND")) {
                        System.out.print("AND");
                    }
                    System.out.println();


                    lastpart += " " + dvf.getFilterDescription();
                    lastEltNo = i;

                }
                System.out.println ("        ) then status is " + dvg.getDVCGroupStatus() + '\n');


            }
            System.out.println("["+lastpart+"]");
        } //end print_dvs:

        return true;
    } //end of showDVC

    /**
     * If the command is search, searches all profiles in which the monitor
     * is equal to the one specified by the user (could be ALL). A search string
     * is also accepted.
     **/
    private boolean search(String[] args) {
        // args[3], when present, is the search text. An absent search text is sent as an empty
        // string, and "ALL" passes through unchanged for profile and monitor.
        if (args.length > 4) { // error
            CommandLine.logerror("Too many arguments.");
            return false;
        }
        else { // get the parameters in the appropriate format and pass them to the
            // CommandLineElementSearch object.
            String searchString = "";
            if (args.length == 4) { // the search string is specified
                searchString = args[3];
            }

            // perform search using a CommandLineElementSearch object
            String searchData = "SearchText=" + searchString + "&SearchProfile=" + fProfileName + "&SearchMonitor=" + fMonitor;
            // The search input uses the same query-style key=value format as buildInputString.
            String specialsNormalized = UtilityControlCharacters.ConvertSpecialChars(searchData);
            InputString searchInput = new InputString(specialsNormalized, null);
            CommandLineElementSearch entryElementSearch = new CommandLineElementSearch(searchInput);
            entryElementSearch.getMatchingEntries();

            // print results
            ArrayList matchedEntries = entryElementSearch.getFMatchedEntries();
            if (matchedEntries == null) {
                CommandLine.logerror("Error occurred during the search.");
                return false;
            }
            else if (matchedEntries.size() == 0) {
                CommandLine.log("No matching elements were found.");
            }
            else {
                for (int i = 0; i < matchedEntries.size(); i++) {
                    EntryObject entryObject = (EntryObject) matchedEntries.get(i);
                    String activity;
                    boolean active = entryObject.isActive();
                    if (active) {
                        activity = "active";
                    }
                    else {
                        activity = "inactive";
                    }

                    CommandLine.log(entryObject.getProfile() + " ,  " +
                                    entryObject.getMonitor().toUpperCase() +
                                    " ,  " +
                                    entryObject.getPartialDatalogFileName() +
                                    " ,  " +
                                    entryObject.getDescription() +
                                    " ,  " +
                                    activity);

                }
            }
        }

        return true;
    }

    /**
     * Given a specified profile and monitor, if the monitor is a specific one, i.e. not ALL,
     * then it prints the elements for that monitor. If the monitor is ALL then it prints
     * the elements for all the available monitors.
     **/
    private void listElements() {

        // "ALL" lists every monitor known to Monitor, one block per monitor.
        if (fMonitor.equals("ALL")) { // print elements for all monitors
            String[] monitorList = Monitor.GetMonitorListUC();

            for (int i = 0; i < monitorList.length; i++) {
                printElements(monitorList[i]);
            }
        }
        else { // print elements for only one monitor
            printElements(fMonitor);
        }
    }

    private boolean listSteps(int elementIndex) {

        List stepsList = fProfileXML.getTransactionSteps(elementIndex);
        // A size of 3 or less means only the leading entries exist and the transaction has no
        // steps.
        if (stepsList.size() <= 3) {
            CommandLine.log("No steps were found in transaction " + elementIndex + " of profile " + fProfileName + ".");
        }
        else {
            try {
                EntryObject entryObject;
                // Positions 0 to 2 of the list are the leading transaction entries, not steps.
                // List position j is reported as step j - 2, so position 3 prints as step 1.
                for (int j = 3; j < stepsList.size(); j++) {
                    entryObject = (EntryObject) stepsList.get(j);
                    CommandLine.log("Step index " + (j - 2) + ": " +
                                    entryObject.getPartialDatalogFileName() +
                                    " ,  " +
                                    entryObject.getDescription());
                }
            } //end of try

            catch (ClassCastException e) {
                CommandLine.logerror("Exception:" + e);
                return false;
            }
        }

        return true;
    }

    private boolean activate(EntryObject entryObject, int elementIndex) {

        boolean active = entryObject.isActive();

        if (active) {
            CommandLine.logerror("Element " + elementIndex + " [" +
                                 entryObject.getPartialDatalogFileName() + "]" +
                                 " in profile " + fProfileName + " is already active.");
            return false;
        }
        else {
            // The activity change is written to the configuration file only after the log line; a
            // failed write returns false.
            fProfileXML.setEntryObjectActivity(fMonitor, elementIndex, entryObject, true);
            CommandLine.log("Element " + elementIndex + " [" +
                            entryObject.getPartialDatalogFileName() + "]" +
                            " in profile " + fProfileName + " activated.");

            // update the configuration file
            if (!updateProfileConfigFile()) {
                return false;
            }
        }

        return true;
    }

    private boolean deactivate(EntryObject entryObject, int elementIndex) {

        boolean active = entryObject.isActive();
        if (!active) {
            CommandLine.logerror("Element " + elementIndex + " [" +
                                 entryObject.getPartialDatalogFileName() + "]" +
                                 " in profile " + fProfileName +
                                 " is already inactive.");
            return false;
        }
        else {
            fProfileXML.setEntryObjectActivity(fMonitor, elementIndex, entryObject, false);

            CommandLine.log("Element " + elementIndex + " [" +
                            entryObject.getPartialDatalogFileName() + "]" +
                            " in profile " + fProfileName + " deactivated.");

            // update the configuration file
            if (!updateProfileConfigFile()) {
                return false;
            }
        }

        return true;
    }

    private boolean delete(EntryObject entryObject, int elementIndex) {

        boolean elementDeleted = false;

        // delete the element
        elementDeleted = fProfileXML.removeEntryObject(fMonitor, false, elementIndex);
        // The element is removed from the profile before the file is written. A failed write still
        // returns false after the removal.
        if (elementDeleted == true) {
            // update the configuration file
            if (!updateProfileConfigFile()) {
                return false;
            }

            CommandLine.log("Element " + elementIndex + " [" +
                            entryObject.getPartialDatalogFileName() + "]" +
                            " in profile " + fProfileName + " deleted.");

            return true;

        }
        else {
            CommandLine.logerror("Element " + elementIndex + " [" +
                                 entryObject.getPartialDatalogFileName() + "]" +
                                 " in profile " + fProfileName +
                                 " could not be deleted.");
            return false;
        }

    }

    private boolean deleteStep(EntryObject entryObject, int elementIndex, int stepIndex) {
        boolean stepDeleted = false;

        //Delete step here

        stepDeleted = fProfileXML.removeTransactionStep(elementIndex,
            (stepIndex + 3));

        if (stepDeleted == true) {
            CommandLine.log("Step " + stepIndex + " of transaction " +
                            elementIndex + " [" +
                            entryObject.getPartialDatalogFileName() + "]" +
                            " in profile " + fProfileName + " deleted.");
            return true;
        }
        else {
            CommandLine.logerror("Step " + stepIndex + " of transaction " +
                                 elementIndex + " [" +
                                 entryObject.getPartialDatalogFileName() + "]" +
                                 " in profile " + fProfileName +
                                 " could not be deleted.");
            return false;
        }

    }

    /**
     * Argument layout: for kCHANGE, fields start at args[4]. For kCHANGESTEP, they start at
     * args[5], after the transaction and step indexes. Returns false, with the error logged, on
     * any invalid input.
     */
    private boolean changeEltStep(String[] args, EntryObject entryObject, int elementIndex, int stepIndex) {

        int fieldIndex = -1,
            dnsIndex = -1,
            httpIndex = -1;

        boolean okToUpdate = false;
        // In change command, the fields are specified after the element number
        // (position 4 in array)
        // In change step command, the fields are specified after the step index
        // (position 5 in array)

        if (fAction == kCHANGE) {
            fieldIndex = 4;
        }
        else if (fAction == kCHANGESTEP) {
            fieldIndex = 5;
        }

        // fly change the dns monitor recursive lookup field
        if (fMonitor.equalsIgnoreCase("dns")) {

            // DNS takes one extra leading token before the fields: recurse, norecurse or same.
            // "same" leaves the setting unchanged and shifts the fields by one.
            fieldIndex++;
            dnsIndex = fieldIndex - 1;
            if (dnsIndex >= args.length || !(args[dnsIndex].equals("recurse") || args[dnsIndex].equals("norecurse") || args[dnsIndex].equals("same"))) {
                CommandLine.logerror("The value of the 'Recursive Lookups' attribute is not specified [recurse,norecurse,same]");
                return false;
            }
            if (args[dnsIndex].equals("recurse")) {
                entryObject.setRecursiveLookups(true);
                okToUpdate = true;
            }
            else if (args[dnsIndex].equals("norecurse")) {
                entryObject.setRecursiveLookups(false);
                okToUpdate = true;
            }
        }
        if (fAction == kCHANGESTEP && (fMonitor.equalsIgnoreCase("http") || fMonitor.equalsIgnoreCase("https"))) {

            // HTTP(S) steps take a leading dynamic, nodynamic or same token in the same way. If
            // both apply, the DNS token comes first.
            fieldIndex++;
            httpIndex = fieldIndex - 1;
            if (httpIndex >= args.length || !(args[httpIndex].equals("dynamic") || args[httpIndex].equals("nodynamic") || args[httpIndex].equals("same"))) {
                CommandLine.logerror("The value of the 'Dynamic Content' attribute is not specified [dynamic,nodynamic,same]");
                return false;
            }
            if (args[httpIndex].equals("dynamic")) {
                entryObject.setDynamicContent(true);
                okToUpdate = true;
            }
            else if (args[httpIndex].equals("nodynamic")) {
                entryObject.setDynamicContent(false);
                okToUpdate = true;
            }
        }
        // A command with no field pairs is accepted only if a recurse or dynamic token changed
        // something. "same" alone is an error.
        if( (fieldIndex >= args.length) && ! okToUpdate ) {
            CommandLine.logerror("No update was attempted.");
            return false;
        }

        int endFieldIndex = getFieldIndices(args);

        if (endFieldIndex == -1) {
            return false; // error occurred
        }
        else { //field indices have been found

            // The element's current values are the base, so fields that are not named keep their
            // values.
            String[] fieldsList = entryObject.getFieldValues();

            if(updateFields(fieldsList, args, fieldIndex, endFieldIndex) == -1) {
                // error occurred
                return false;
            }

            // Validation must run before parseLastFields. For SNMP it records fOIDGroupName, and
            // makeDMCString uses that value to decide which filter names are allowed.
            boolean ok = validateFields(fieldsList);
            if (!ok) { //errors in parameters
                return false;
            }
            ok = parseLastFields(args);
            if (!ok) { //errors in parameters
                return false;
            }

            // Field values are stored only after fields and sections have all passed validation.
            entryObject.setFieldValues(fieldsList, true);
        }

        // Probe changes are applied only to SAA elements, never to steps.
        if (fMonitor.equalsIgnoreCase("saa") && fAction == kCHANGE) {
            updateSAAProbeFields(entryObject);
        }

        setProxyFormFields(entryObject);

        updateDMCSLAFields(entryObject);

        if (RegexpCollection.assertMonitorRequiresRegexps(fMonitor)) {
            setRegexpFields(entryObject);
        }

        // update the profile

        // if we are editing an element, use method setEntryObject from class ProfileXML
        // if we are editing step, use method setTransactionStep from class ProfileXML
        boolean done = false;
        if (fAction == kCHANGE) {
            done = fProfileXML.setEntryObject(fMonitor, elementIndex, entryObject, false);

            if (!done) {
                CommandLine.logerror("Element " + elementIndex + " [" +
                                     entryObject.getPartialDatalogFileName() + "]" +
                                     " in profile " + fProfileName +
                                     " could not be updated.");
                return false;
            }
            else {
                CommandLine.log("Element " + elementIndex + " [" +
                                entryObject.getPartialDatalogFileName() + "]" +
                                " in profile " + fProfileName + " updated.");
            }

        }
        else {
            // step index becomes step+3 because of the leading entries of the transaction
            done = fProfileXML.setTransactionStep(entryObject, elementIndex, (stepIndex + 3), fMonitor);

            if (!done) {
                CommandLine.logerror("Step " + stepIndex +
                                     " of transaction " + elementIndex + " [" +
                                     entryObject.getPartialDatalogFileName() + "]" +
                                     " in profile " + fProfileName +
                                     " could not be updated.");
                return false;
            }
            else {
                CommandLine.log("Step " + stepIndex + " of transaction " +
                                elementIndex + " [" +
                                entryObject.getPartialDatalogFileName() + "]" +
                                " in profile " + fProfileName + " updated.");
            }
        }
        return true;
    }

    /**
     * Argument layout: args[3] is active/inactive for kADD and the transaction index for kADDSTEP.
     * Fields start at args[4], or one later when a DNS or HTTP(S) step token is present. Returns
     * false, with the error logged, on any invalid input.
     */
    private boolean addEltStep(String[] args, EntryObject entryObject,
                               int elementIndex) {
        // In add command, the first field is specified after the active/inactive field
        // (position 4 in array)
        // In add step command, the first field is specified after the transaction index
        // (position 4 in array)
        int fieldIndex = 4,
            dnsIndex = -1,
            httpIndex = -1;

        // fly change the dns monitor recursive lookup field
        if (fMonitor.equalsIgnoreCase("dns")) {
            fieldIndex++;
            dnsIndex = fieldIndex - 1;
            // Unlike change, "same" is not accepted here because there is no previous value.
            if (dnsIndex >= args.length || !(args[dnsIndex].equals("recurse") || args[dnsIndex].equals("norecurse"))) {
                CommandLine.logerror("The value of the 'Recursive Lookups' attribute is not specified [recurse,norecurse]");
                return false;
            }
        }
        if (fAction == kADDSTEP && (fMonitor.equalsIgnoreCase("http") || fMonitor.equalsIgnoreCase("https"))) {
            fieldIndex++;
            httpIndex = fieldIndex - 1;
            if (httpIndex >= args.length || ! (args[httpIndex].equals("dynamic") || args[httpIndex].equals("nodynamic"))) {
                CommandLine.logerror("The value of the 'Dynamic Content' attribute is not specified [dynamic,nodynamic]");
                return false;
            }
        }

        // see if transactions are allowed for this monitor

        if (fAction == kADDSTEP && !CommandLine.isTransaxEnabled(fMonitor)) {
            CommandLine.logerror(fMonitor + " steps are not allowed.");
            return false;
        }

        int numberOfMonitorFields = fMonitorObject.getNumberOfFields();

        boolean active = true;

        if (fAction == kADD) {
            // validate active/inactive field
            if (fMonitor.equalsIgnoreCase("transx")) { // always inactive
                // For TRANSX, args[3] is not checked and the element is always inactive.
                active = false;
                CommandLine.log("Please note that TRANSX elements are always added as inactive.");
            }
            else {
                if (args[3].equalsIgnoreCase("active")) {
                    active = true;
                }
                else if (args[3].equalsIgnoreCase("inactive")) {
                    active = false;
                }
                else {
                    CommandLine.logerror("It is not specified whether the element is active or inactive.");
                    return false;
                }
            }
        }

        int endFieldIndex = getFieldIndices(args);

        if (endFieldIndex == -1) { //an error occurred
            return false;
        }
        // perform a number of additional validations

        String[] names = UtilityStringFunction.listToArray(fMonitorObject.getNames());

        String[] fieldsList = new String[numberOfMonitorFields];

        boolean[] inTransaxMode = fMonitorObject.getInTransaxMode();

        // number of fields given a fixed value instead of a user value
        int numIgnoredFields = 0;
        // i walks the monitor's field names and j walks the user's values. Only fields taking a
        // user value consume an argument.
        int i = 0, j = fieldIndex;

        while (i < names.length) {
            // For a dial monitor entry, we should ignore the field "Link"
            if (fMonitor.equalsIgnoreCase("dial") && fAction == kADD &&
                names[i].startsWith("Link")) {
                //store "IGNORE" in this field to be ignored
                fieldsList[i] = "IGNORE";
                numIgnoredFields++;

            }
            // If we're adding a step for a field which doesn't support transactions
            // then ignore that field and set value to 0.
            else if (fAction == kADDSTEP && !inTransaxMode[i]) {
                // Step fields without transaction support take the fixed value "0", which
                // validateFields requires for steps.
                fieldsList[i] = "0";
                numIgnoredFields++;
            }
            else { // get the field value only if there are arguments left.
                // Missing arguments leave a slot null. The count check below then rejects the
                // command.
                if (j < endFieldIndex) {
                    fieldsList[i] = args[j];
                    j++;
                }
            }
            i++;
        }

        // Consistency check: number of fields must be the same as the number of fields
        // in the arguments list.
        if ( (numberOfMonitorFields - numIgnoredFields) !=
            (endFieldIndex - fieldIndex)) {
            // Example: a 5-field monitor with one field lacking transaction support needs exactly
            // 4 values when adding a step.
            CommandLine.logerror("Wrong number of fields " + (endFieldIndex - fieldIndex) + ", it must be " + (numberOfMonitorFields - numIgnoredFields) + ".");
            return false;
        }

        // now check the rest of the arguments, if there are any.
        boolean ok = validateFields(fieldsList);
        if (!ok) { //errors in parameters
            return false;
        }

        ok = parseLastFields(args);
        if (!ok) { //errors in parameters
            return false;
        }

        // add the element to the profile
        boolean elementAdded = false;

        InputString inputStr = buildInputString(active);

        // create new EntryObject object

        EntryObject newEntryObject = new EntryObject(fMonitor, fProfileName, inputStr);


        if (fMonitor.equalsIgnoreCase("dns")) {
            if (args[dnsIndex].equals("recurse")) {
                newEntryObject.setRecursiveLookups(true);
            }
            else if (args[dnsIndex].equals("norecurse")) {
                newEntryObject.setRecursiveLookups(false);
            }
        }
        if (fAction == kADDSTEP &&
            (fMonitor.equalsIgnoreCase("http") ||
             fMonitor.equalsIgnoreCase("https"))) {
            if (args[httpIndex].equals("dynamic")) {
                newEntryObject.setDynamicContent(true);
            }
            else if (args[httpIndex].equals("nodynamic")) {
                newEntryObject.setDynamicContent(false);
            }
        }

        newEntryObject.setFieldValues(fieldsList, true);

        // A default description is set only when the user gave none.
        if (newEntryObject.getDescription().equals("")) {
            if (fAction == kADD) {
                newEntryObject.setDefaultDescription();
            }
            else {
                if (fAction == kADDSTEP) {
                    // will be step number 1 plus the number of steps currently in transaction
                    int stepNumber = fProfileXML.getNumberOfSteps(elementIndex) + 1;
                    // The new step will be appended, so its number is the current step count plus
                    // 1.
                    if (fMonitor.equalsIgnoreCase("dial")) {
                        newEntryObject.setDefaultDialDescription(stepNumber);
                    }
                    else {
                        newEntryObject.setDefaultDescription(stepNumber);
                    }
                }
            }
        }

        setProxyFormFields(newEntryObject);
        // Defaults are filled in only for DVC or SLA sections the user did not give. TRANSX never
        // gets a default DVC.
        setDefaultDMCSLA(newEntryObject);

        if (RegexpCollection.assertMonitorRequiresRegexps(fMonitor)) {
            setRegexpFields(newEntryObject);
        }

        // elementIndex stays -1 only for kADD, because ProcessCommand skips the element lookup for
        // it. kADDSTEP always carries a checked transaction index of 1 or more.
        if (elementIndex == -1) {

            elementAdded = fProfileXML.addEntryObject(fMonitor, newEntryObject);

            if (!elementAdded) {
                CommandLine.logerror("Element could not be added.");
                return false;
            }

            // now update the profile configuration file
            if (!updateProfileConfigFile()) {
                return false;
            }

            CommandLine.log("Element added.");
        }
        else { // adding step
            // get element specified by the user (it must be a transaction)
            EntryObject transactionEntry = fProfileXML.getEntryObject("transx", elementIndex);
            // The step target is always looked up as a TRANSX element, whatever monitor the step
            // uses.
            if (transactionEntry == null) {
                CommandLine.logerror("Transaction is not accessible.");
                return false;
            }

            // add step to transaction
            elementAdded = fProfileXML.addTransactionStep(newEntryObject, elementIndex, fMonitor);
            if (!elementAdded) {
                CommandLine.logerror("Step could not be added to transaction " +
                                     elementIndex + " in profile " + fProfileName +
                                     ".");
                return false;
            }

            CommandLine.log("Step added to transaction " + elementIndex + " in profile " + fProfileName + ".");

        }

        return true;
    }

    /**
     * Fields after the element or step index are "<name> <value>" pairs. Only the named fields are
     * overwritten in fieldsList. Example: "Timeout 30 Port 21" changes two fields, while "Port 21
     * Timeout" is rejected as odd. Returns the number changed (0 when none) or -1 on error.
     */
    private int updateFields(String[] fieldsList, String[] args, int start, int end) { //allows modification of a set of fields only affected fields are changed
        if( (end - start) % 2  != 0) {
            CommandLine.logerror("Monitor fields - '<field name> <field value>' pairs must be entered.");
            return -1;
        }

        int nmodified = (end - start) / 2;

        if( nmodified == 0 ) {  //no modified do nothing then return
            return  nmodified;
        }

        String[] fields = new String[nmodified];
        String[] values = new String [nmodified];

        int j = start;
        for( int i = 0; i < nmodified; i++ ) {
            fields[i] = args[j]; j++;
            values[i] = args[j]; j++;
        }

        String[] names = UtilityStringFunction.listToArray(fMonitorObject.getNames());
        boolean[] inTransaxMode = fMonitorObject.getInTransaxMode();

        for( int i = 0 ; i < nmodified; i++ ) {

            // The field name must match one of the monitor's field names. Its position there is
            // the slot written in fieldsList.
            int index = UtilityStringFunction.GetTokenIndex(fields[i], names);

            if (index == -1) { //error occurred
                CommandLine.logerror("Monitor fields - '" + fields[i] + "' is not a valid parameter.");
                return -1;
            }

            if (fAction == kCHANGE && fields[i].equals("Link") && fMonitor.equalsIgnoreCase("dial")  ) {
                // can't change 'Link' field for Dial monitor
                CommandLine.logerror("Monitor fields - '" + fields[i] +
                                     "' is not a valid parameter when adding or " +
                                     "editing a DIAL element.");
                return -1;
            }

            // if the field doesn't support transactions the parameter
            // cannot be modified when editing a step
            if (fAction == kCHANGESTEP && !inTransaxMode[index]) {
                CommandLine.logerror("Monitor fields - '" + fields[i] + "' is not a valid parameter when adding or editing a step.");
                return -1;
            }

            fieldsList[index] = values[i];
        }

        fields = null;
        values = null;

        return nmodified;
    }

    private boolean getProbeDetails(String[] args) {
        //read the probe details from the arguments and run some validation on them

        int numberFields;

        if ( (fProbeIndex + 1) >= args.length) { //not enough fields
            CommandLine.logerror("Probe fields should be given");
            return false;
        }

        fProbeType = args[fProbeIndex + 1];

        // The lookup uses the lower-cased type, but fProbeType keeps the user's spelling for the
        // input string.
        String[] entry = {
            fProbeType.toLowerCase()};

        //Get info for this probe type
        String[] fp = GUITemplateUtility.convertEntryGroupTitles2Names("saa_group",entry);

        if (null == fp) {
            CommandLine.logerror(fProbeType + " this probe is not supported ");
            return false;
        }

        fSAAProbeObject = new EntryGroupType("saa", fp);
        fSAAProbeObject.createEntryGroupTypeObject("saa");

        /*Store fProbeName */
        fProbeName = fp[0];

        numberFields = fSAAProbeObject.getProbeFieldNames(fp[0]).length;

        // Subtracts the Probe keyword and the probe type. Example: "Probe http-get server.com
        // page.html 80" gives 3 values.
        int numberRead = (fEndProbeIndex - fProbeIndex - 2);

        if (numberFields != numberRead) { //inconsistencies in the number of fields given
            CommandLine.logerror("Wrong number of probe fields. expecting " +
                                 numberFields + ", has read " + numberRead);
            return false;
        }

        fProbeDetails = new String[numberRead];

        for (int i = 0; i < numberRead; i++) {
            fProbeDetails[i] = args[fProbeIndex + 2 + i];
        }

        return true;
    }

    /**
     * Method to parse Proxy from string and validate
     */
    private boolean getProxyDetails(String[] args) {

        fProxyIndex = UtilityStringFunction.GetTokenIndex("Proxy", args);

        // check the number of Proxy field values first and how the
        // use proxy value was specified
        if (fMonitor.equalsIgnoreCase("http")) {
            // The difference counts the Proxy keyword plus its values: 9 means 8 values for HTTP
            // and 8 means 7 for HTTPS, which has no cache token. Other monitors never reach here
            // because getFieldIndices rejects Proxy for them.
            if ( (fEndProxyIndex - fProxyIndex) != 9) {
                CommandLine.logerror("Eight proxy fields are expected.");
                return false;
            }
        }
        else if (fMonitor.equalsIgnoreCase("https")) {
            if ( (fEndProxyIndex - fProxyIndex) != 8) {
                CommandLine.logerror("Seven proxy fields are expected.");
                return false;
            }
        }

        // Values at offsets 1 to 6 after the keyword are stored at index 0 to 5, so each lookup
        // below subtracts 1 from the PROXY_ constant.
        fProxyDetails = new String[PROXY_PASSWORD];

        for (int i = 0; i < PROXY_PASSWORD; i++) {
            fProxyDetails[i] = args[fProxyIndex + 1 + i].trim();
        }

        // Offset 7 must be exactly "proxy" or "noproxy". Only "proxy" requires a non-blank server
        // and an integer port.
        String useProxy = args[fProxyIndex + PROXY_USE].trim();

        if (useProxy.equals("proxy")) {
            fUseProxy = true;
            String proxyServer = fProxyDetails[PROXY_SERVER - 1].trim();
            if (proxyServer.equals("")) {
                CommandLine.logerror("Proxy fields - The proxy server cannot be left blank.");
                return false;
            }
            try {
                Integer.parseInt(fProxyDetails[PROXY_PORT - 1]);
            }
            catch (NumberFormatException e) {
                CommandLine.logerror("Proxy fields - The proxy port must be an integer.");
                return false;
            }
        }
        else if (useProxy.equals("noproxy")) {
            fUseProxy = false;
        }
        else {
            CommandLine.logerror("Proxy fields - 'proxy' or 'noproxy' is expected instead of '" + useProxy + "'.");
            return false;
        }

        // check the authentication type
        if (! (fProxyDetails[PROXY_AUTHTYPE - 1].equals("NONE") ||
               fProxyDetails[PROXY_AUTHTYPE - 1].equals("BASIC") ||
               fProxyDetails[PROXY_AUTHTYPE - 1].equals("NTLMv1") ||
               fProxyDetails[PROXY_AUTHTYPE - 1].equals("NTLMv2"))) {
            CommandLine.logerror("Proxy authentication type must be one of NONE, BASIC, NTLMv1, NTLMv2 - not '" +
                                 fProxyDetails[PROXY_AUTHTYPE - 1] + "'.");
            return false;
        }

        // Only HTTP has the eighth cache token.
        if (fMonitor.equalsIgnoreCase("http")) {
            String cache = args[fProxyIndex + PROXY_CACHE].trim();
            if (cache.equals("cache")) {
                fCache = true;
            }
            else if (cache.equals("nocache")) {
                fCache = false;
            }
            else {
                CommandLine.logerror("Proxy fields - 'cache' or 'nocache' is expected instead of '" + cache + "'.");
                return false;
            }
        }

        return true;
    }

    /**
     * Method to parse Parameters from string and validate
     */
    private boolean getFormParameters(String[] args) {
        //values to return
        fFormParameters = new ArrayList();
        fHeadParameters = new ArrayList();
        fDynamicParameters = new ArrayList();

        // The values after Params come in triples <name> <action> <type>, so their count must be a
        // multiple of 3. Example: "Params a ADD FORM b x HEAD" holds two triples. Zero triples is
        // accepted and leaves all three lists empty.
        if( (fEndFormIndex - (fFormIndex + 1))%3 != 0 ) {
            CommandLine.logerror("Each parameter entry must contain three fields.");
            return false;
        }

        // Each pass consumes one triple: two increments inside the body and the one at the end.
        for (int i = fFormIndex + 1; (i+2) < fEndFormIndex; ) {
            String name = args[i]; i++;
            String action = args[i]; i++;
            String type = args[i];

            // check the type value
            if (fAction == kADD || fAction == kCHANGE) {
                if( !type.trim().equals("FORM") && !type.trim().equals("HEAD") ) {
                    CommandLine.logerror("Parameter fields - 'FORM' or 'HEAD' is expected instead of '" + type + "'.");
                    return false;
                }
            }
            // DYNAMIC is accepted only for steps, and only with action ADD or REM.
            if (fAction == kADDSTEP || fAction == kCHANGESTEP) {
                if( !type.trim().equals("FORM") && !type.trim().equals("HEAD") && !type.trim().equals("DYNAMIC")) {
                    CommandLine.logerror("Parameter fields - 'FORM', 'HEAD' or 'DYNAMIC' is expected instead of '" + type + "'.");
                    return false;
                }
                // check the action value
                if( type.trim().equals("DYNAMIC") && !action.trim().equals("ADD") && !action.trim().equals("REM") ) {
                    CommandLine.logerror("Parameter fields - 'ADD' or 'REM' is expected instead of '" + action + "'.");
                    return false;
                }
            }

            // Each list stores flat name, action pairs, two entries per parameter.
            if( type.trim().equals("FORM") ) {
                fFormParameters.add(name);
                fFormParameters.add(action);
            }
            else if( type.trim().equals("HEAD") ) {
                fHeadParameters.add(name);
                fHeadParameters.add(action);
            }
            else if( type.trim().equals("DYNAMIC") ) {
                fDynamicParameters.add(name);
                fDynamicParameters.add(action);
            }
            i++;

        }
        return true;
    }

    /**
     * Method to parse SLA from string and validate
     */
    private boolean getSLAValues(String[] args) {

        // Exactly two values must follow the SLA keyword. Each must parse as a float from 0 to 100
        // inclusive. They are later sent as FilterGood0 and FilterGood1.
        int numberFields = fEndSLAIndex - fSLAIndex - 1;

        if (numberFields != 2) {
            CommandLine.logerror("Two SLA fields are expected.");
            return false;
        }

        fSLAValues = new String[numberFields];
        fSLAValues[0] = args[fSLAIndex + 1];
        fSLAValues[1] = args[fSLAIndex + 2];

        float thres1 = 0f,
            thres2 = 0f;
        try {

            thres1 = Float.valueOf(fSLAValues[0]).floatValue();
            thres2 = Float.valueOf(fSLAValues[1]).floatValue();

            if (thres1 < 0f || thres1 > 100f ||
                thres2 < 0f || thres2 > 100f) {
                CommandLine.logerror("SLA fields - Values between 0 and 100 are expected.");
                return false;
            }
        }
        catch (NumberFormatException e) {
            CommandLine.logerror("SLA fields - Float values are expected.");
            return false;
        }

        return true;
    }

    /**
     * Method to parse regular expressions from the string of arguments passed
     * in by the user and validate them.
     **/
    private boolean getRegexpValues(String[] args) {
        // Values after Regexp come in pairs <1|2|3> <expression>. At least one pair is required.
        int numberFields = fEndRegexpIndex - fRegexpIndex - 1;
        if (numberFields == 0) { // no regular expressions were entered
            CommandLine.logerror("No regular expression fields were entered.");
            return false;
        }
        if ( (numberFields % 2) != 0) { // regular expressions pairs
            // are required
            CommandLine.logerror("An even number of regular expression fields is expected.");
            return false;
        }

        int numExpressions = numberFields / 2;

        fRegexpValues = new String[3];
        fRegexpValues[0] = fRegexpValues[1] = fRegexpValues[2] = null;

        int index;
        for (int i = 0; i < numExpressions; i++) {
            // A later pair for the same number overwrites an earlier one. Numbers not given stay
            // null and mean "keep the current value".
            index = fRegexpIndex + 1 + 2 * i;
            String expr = args[index];
            if (expr.equals("1")) {
                fRegexpValues[0] = args[index + 1];
            }
            else if (expr.equals("2")) {
                fRegexpValues[1] = args[index + 1];
            }
            else if (expr.equals("3")) {
                fRegexpValues[2] = args[index + 1];
            }
            else { // invalid integer was entered
                CommandLine.logerror("Use '1', '2' or '3' only to indicate which regular expression is to be set.");
                return false;
            }
        }
        return true;
    }

    private void setProxyFormFields(EntryObject entryObject) {
        // set proxy and Forms values
        if (fFormIndex != -1) {
            Parameter formParameter = new Parameter();
            formParameter.setFormValues(fFormParameters);
            formParameter.setHeadValues(fHeadParameters);
            // Dynamic parameters are applied only to steps, matching the rule in
            // getFormParameters.
            if (fAction == kADDSTEP || fAction == kCHANGESTEP) {
                formParameter.setDynamicIDValues(fDynamicParameters);
            }
            entryObject.setParameter(formParameter);
        }
        if (fProxyIndex != -1) {
            ProxyObject proxyObject = new ProxyObject();
            proxyObject.setFieldValues(fProxyDetails);
            if (fUseProxy) {
                entryObject.setProxy(true);
            }
            else if (!fUseProxy) {
                entryObject.setProxy(false);
            }
            if (fMonitor.equalsIgnoreCase("http")) {
                // The proxy object stores the inverse of the cache token: "cache" sets no-cache
                // false.
                if (fCache) {
                    proxyObject.setNoCache(false);
                }
                else if (!fCache) {
                    proxyObject.setNoCache(true);
                }
            }
            entryObject.setProxyObject(proxyObject);
        }

    }

    private void setDefaultDMCSLA(EntryObject entryObject) {
        // if DMC fields and/or SLA fields are to be set to default
        if (fDMCIndex == -1 || fSLAIndex == -1) {
            // The default element of the monitor supplies any DVC or SLA the user did not give.
            EntryObject defaultEntryObject = fProfileXML.getDefaultEntryObject(fMonitor);
            if (fDMCIndex == -1 && !fMonitor.equalsIgnoreCase("transx")) {
                entryObject.setDiscreteValueSLA(defaultEntryObject.getDiscreteValueSLA()
                    );
            }
            if (fSLAIndex == -1) {
                entryObject.setThresholdSLA(defaultEntryObject.getThresholdSLA());
            }
        }
    }

    private void setRegexpFields(EntryObject newEntryObject) {

        RegexpCollection regexpCollection = new RegexpCollection();
        ArrayList values = null;
        // A new element starts from the layout ["1", "", "2", "", "3", ""], so the expressions sit
        // at positions 1, 3 and 5.
        if (fAction == kADD || fAction == kADDSTEP) {
            values = new ArrayList();
            values.add("1");
            values.add("");
            values.add("2");
            values.add("");
            values.add("3");
            values.add("");
        }
        else if (fAction == kCHANGE || fAction == kCHANGESTEP) {
            // get the old regular expressions and update them with the new values
            RegexpCollection oldRegexpCollection = newEntryObject.getRegexpCollection();
            // The old value list is updated in place at positions 1, 3 and 5, so it must follow
            // the same layout.
            values = oldRegexpCollection.getRegexpValues();
        }

        // set the regular expressions to the values entered by the user

        if (fRegexpValues != null) {
            if (fRegexpValues[0] != null) {
                values.set(1, fRegexpValues[0]);
            }
            if (fRegexpValues[1] != null) {
                values.set(3, fRegexpValues[1]);
            }
            if (fRegexpValues[2] != null) {
                values.set(5, fRegexpValues[2]);
            }
        }

        regexpCollection.setRegexps(values);

        newEntryObject.setRegexpCollection(regexpCollection);
    }

    private void updateDMCSLAFields(EntryObject entryObject) {
        // set DMC field values
        if (fDMCIndex != -1 || fSLAIndex != -1) {
            // The DVC and SLA objects are both rebuilt from one input string holding only the
            // sections given.
            InputString dmcSlaInputString = buildInputString(true);

            if (fDMCIndex != -1) {
                entryObject.setDiscreteValueSLA(new DiscreteValueSLA(dmcSlaInputString, fMonitor));
            }

            // set SLA field values
            if (fSLAIndex != -1) {
                entryObject.setThresholdSLA(new ThresholdSLA(dmcSlaInputString));
            }
        }
    }

    private void updateSAAProbeFields(EntryObject entryObject) {
        if (fProbeIndex != -1) {

            InputString probeInputString = buildInputString(true);

            fSAAProbeObject = new EntryGroupType(probeInputString, fProfileName);

            entryObject.setEntryGroupType(fSAAProbeObject);

            // The datalog file name is rebuilt after the probe changes.
            entryObject.buildPartialDatalogFileName();
        }

    }

    /**
     * Builds a query-style string of "&"-joined key=value pairs from the parsed sections. Example:
     * "Profile=p1&Monitor=ftp&FilterGood0=90&FilterGood1=95&ElementActive=ElementActive".
     */
    public InputString buildInputString(boolean makeActive) { //creates an InputString object with the corresponding editor parameters

        StringBuffer input = new StringBuffer();
        input.append("Profile=").append(fProfileName).
            append("&Monitor=").append(fMonitor);

        // SAA always needs a Probe section here. Without one, the whole process exits with -1
        // instead of returning an error.
        if (fProbeIndex == -1 && fMonitor.equalsIgnoreCase("saa")) {
            System.out.println("SAA Monitor needs Dynamic Probe Types to be configured, " +
                               "append to your command for example [Probe \"http-get\" server.com page.html 80] to add an http-get probe.");
            System.exit( -1);
        }

        if (fProbeIndex != -1) { // set SAA probetype and probe values

            input.append("&EntryGroupType_ProbeType=").append(fProbeType);
            input.append("&EntryGroupChanged_ProbeType=false");
            input.append("&Action=").append(13);

            // Probe field names and fProbeDetails are paired by position. getProbeDetails ensured
            // the counts match.
            String fieldNames[] = fSAAProbeObject.getProbeFieldNames(fProbeName);

            for (int i = 0; i < fieldNames.length; i++) {
                input.append("&").append(fieldNames[i]).append("=").append(fProbeDetails[i]);
            }
        }

        // fDMCString already starts with "&", so it is appended as is.
        if (fDMCIndex != -1) {
            input.append(fDMCString);
        }

        if (fSLAIndex != -1) {
            input.append("&FilterGood0=").append(fSLAValues[0]);
            input.append("&FilterGood1=").append(fSLAValues[1]);
        }

        if (makeActive) {
            input.append("&ElementActive=ElementActive");
        }

        return new InputString(input.toString(), null);
    }

    /*
     * Main function that creates a string to be added to the inputString
     */

    public boolean makeDMCString(String[] args) {

        // Expected layout after the DVC keyword: <default status> <group count>. Then, for each
        // group: <group number> <status> <filter count>, followed by <name> <logic> <value> for
        // each filter. Example: "DVC <def> 1 1 <st> 1 <n> GT 5" yields
        // "&DMCGroup0=1&DMCStatus_1=<st>&DMCFilterCount_1=1&DMCName_10=<n>&DMCLogic_10=GT&DMCGroup_10=1&DMCValue_10=5&DMCGroupOperator_10=)&DefaultDVCStatus=<def>&DMCGroupCount=1".
        StringBuffer input = new StringBuffer();

        int startFrom = 0;

        int fieldIndex = fDMCIndex + 1;

        //Number of Groups and Filters in DVC
        int NumberGroups, NumberFilters = 0;

        //Sequential index of the group being written
        int DMCGroupIndex = 0;

        /*This is the group number entered by the user, which
           is not necessarily equal to DMCGroupIndex */

        int groupNumber = 0;

        //Default Good Status
        String DefaultDMCStatus = "";

        String groupNumberStr = "";

        // Both the default status and the group count must follow the DVC keyword. A group count
        // of 0 or less writes no groups.
        if( (fieldIndex+1) < args.length ) {
            DefaultDMCStatus = args[fieldIndex]; fieldIndex++;
            String groups = args[fieldIndex]; fieldIndex++;
            try {
                /*Number of Groups in DVC*/
                NumberGroups = Integer.parseInt(groups);
            }
            catch (NumberFormatException e) {
                CommandLine.logerror("DVC fields - The number of groups must be an integer.");
                return false;
            }

            for (int l = startFrom;
                 l < NumberGroups; l++) {
                // Each group needs at least its number, status and filter count still present in
                // args.
                if( (fieldIndex+2) >= args.length ) {
                    CommandLine.logerror("Insufficient number of DVC fields.");
                    return false;
                }
                groupNumberStr = args[fieldIndex]; fieldIndex++;

                try {
                    groupNumber = Integer.parseInt(groupNumberStr);
                }
                catch (NumberFormatException e) {
                    CommandLine.logerror("DVC fields - The group name must be an integer.");
                    return false;
                }

                // DMCGroup keys are numbered 0, 1, 2… in the order given, while the other keys use
                // the user's group number. The two can differ.
                input.append("&DMCGroup" + DMCGroupIndex + "=");
                input.append(groupNumber);

                /*Write field name and the data from the selection */
                input.append("&DMCStatus_" + groupNumber + "=");
                input.append(args[fieldIndex]); fieldIndex++;

                String filters = args[fieldIndex]; fieldIndex++;
                try {
                    /*Number of Filters in this group */
                    NumberFilters = Integer.parseInt(filters);
                }
                catch (NumberFormatException e) {
                    CommandLine.logerror("DVC fields - The filter count must be an integer.");
                    return false;
                }

                input.append("&DMCFilterCount_" + groupNumber + "=");
                input.append(filters);

                /*Now add the filters */

                for (int m = 0;
                     m < NumberFilters; m++) {
                    // Each filter needs its name, logic and value still present in args.
                    if( (fieldIndex+2) >= args.length ) {
                        CommandLine.logerror("Insufficient number of DVC fields.");
                        return false;
                    }

                    /* For SNMP monitor, the allowed filter names depend on the OID group chosen
                    ** by the user. So, we have to retrieve the OIDs in the current group.
                    */

                    ArrayList allowedFilterNames = CommandLine.getFilterNames(fMonitor);
                    // For SNMP, the OID names of the group chosen in the monitor fields are added
                    // to the allowed filter names.
                    if (fMonitor.equalsIgnoreCase("snmp")) {
                        OIDGroupsXML oidGroupsXML = new OIDGroupsXML();
                        oidGroupsXML.setInput(new InputString("", null));

                        if (! (oidGroupsXML.createXMLDocument())) {
                            CommandLine.getOIDGroupDocument();
                            return false;
                        }

                        //Get the OID names for the current group.
                        String[] oidNames = oidGroupsXML.getOIDNames(fOIDGroupName);

                        for (int z = 0; z < oidNames.length; z++) {
                            allowedFilterNames.add(oidNames[z]);
                        }

                    }

                    // check the filter name.
                    if (!allowedFilterNames.contains(args[fieldIndex])) {
                        CommandLine.logerror("DVC fields - " + "'" + args[fieldIndex] + "' is not a valid filter name." +
                                             " The filter name for this entry must be one of: " +
                                             allowedFilterNames.toString());
                        return false;
                    }

                    // check the logic value

                    String fixedFilterLogic[] = {"GT", "LT", "EQ", "GT_EQ", "LT_EQ", "NEQ", "BETWEEN", "OUTSIDE", "CONTAINS", "NCONTAINS"};

                    ArrayList allowedFilterLogic = UtilityStringFunction.arrayToList(fixedFilterLogic);

                    // check that it is in the list of allowed logic values
                    if (!allowedFilterLogic.contains(args[fieldIndex+1])) {
                        CommandLine.logerror("DVC fields - " + "'" + args[fieldIndex + 1] + "' is not a valid filter logic.");
                        return false;
                    }

                    // The key suffix is the group number followed by the filter number as text.
                    // Example: group 3, filter 0 gives "&DMCName_30=".
                    input.append("&DMCName_" + groupNumber + m + "=");
                    input.append(args[fieldIndex]); fieldIndex++;

                    input.append("&DMCLogic_" + groupNumber + m + "=");
                    input.append(args[fieldIndex]); fieldIndex++;

                    /*Add the group reference of this filter */
                    input.append("&DMCGroup_" + groupNumber + m + "=");
                    input.append(groupNumber);

                    /*Add the filter info -- field data, filter number and group ref*/
                    input.append("&DMCValue_" + groupNumber + m + "=");
                    input.append(args[fieldIndex]); fieldIndex++;

                    /*The last filter of a group ends with the closing bracket instead of AND */
                    if (m == (NumberFilters - 1)) {
                        // The last filter of a group closes the group with ")" and every earlier
                        // one is joined by AND. A group with a filter count of 0 writes no
                        // filters.
                        input.append("&DMCGroupOperator_" + groupNumber + m + "=" + ")");
                    }
                    else {
                        input.append("&DMCGroupOperator_" + groupNumber + m + "=" + "AND");
                    }
                }

                /*For the next field */
                DMCGroupIndex++;
            }

            /*Default status */

            input.append("&DefaultDVCStatus=" + DefaultDMCStatus);

            /*Number of groups */
            input.append("&DMCGroupCount=");
            input.append(groups);

            /*Set global fDMCString to result and return*/
            fDMCString = input.toString();

            return true;

        } else {
            CommandLine.logerror("Insufficient number of DVC fields.");
            return false;
        }
    }

    /**
     * Updates the profile configuration file by updating the list of EntryObject objects
     **/
    public boolean updateProfileConfigFile() {
        // write configuration file
        boolean profileUpdated = fProfileXML.writeToFile(false);
        // Writes the whole profile. The file name in the message is the profile name plus ".xml".
        if (!profileUpdated) {
            CommandLine.logerror("Update failed for profile configuration file: " + fProfileName + ".xml");
            return false;

        }

        return true;
    }

    /**
     * Returns the exclusive end of the plain monitor fields, which is where the first keyword
     * section starts. It also sets the exclusive end of each section that is present. A section
     * runs up to the next keyword given, and the last one runs to the end of args. Example: [cmd,
     * http, prof, active, f1, f2, Proxy, 8 values, Params, n, a, FORM, SLA, 90, 95] has length 22.
     * It returns 6, and sets fEndProxyIndex 15, fEndFormIndex 19 and fEndSLAIndex 22.
     */
    private int getFieldIndices(String[] args) { //returns the end index of the monitor fields and sets the end indices of the other sets of fields

        int endIndex = args.length;
        int argLength = args.length;

        // locate probe/proxy/Params/DVC/SLA/Regexp fields

        fProbeIndex = UtilityStringFunction.GetTokenIndex("Probe", args);
        fProxyIndex = UtilityStringFunction.GetTokenIndex("Proxy", args);
        fFormIndex = UtilityStringFunction.GetTokenIndex("Params", args);
        fDMCIndex = UtilityStringFunction.GetTokenIndex("DVC", args);
        fSLAIndex = UtilityStringFunction.GetTokenIndex("SLA", args);
        fRegexpIndex = UtilityStringFunction.GetTokenIndex("Regexp", args);

        // SLA fields are not allowed for steps, DVC fields are not allowed for TRANSX.

        if ( (fSLAIndex != -1) &&
            (fAction == kADDSTEP || fAction == kCHANGESTEP)) {
            // SLA sections are rejected for steps, and DVC sections for TRANSX elements.
            CommandLine.logerror("SLA fields are not allowed when adding or editing steps.");
            return -1;
        }
        if ( (fDMCIndex != -1) &&
            fMonitor.equalsIgnoreCase("transx")) {
            CommandLine.logerror("DVC fields are not allowed for TRANSX monitors.");
            return -1;
        }

        // Probe fields are allowed only for SAA.

        if ( (fProbeIndex != -1) && !fMonitor.equalsIgnoreCase("saa")) {
            CommandLine.logerror("Probe fields are allowed only for SAA monitor.");
            return -1;
        }

        // Proxy and Parameter fields are allowed only for HTTP or HTTPS.

        if ( (fProxyIndex != -1) &&
            !fMonitor.equalsIgnoreCase("http") &&
            !fMonitor.equalsIgnoreCase("https")) {
            CommandLine.logerror("Proxy fields are allowed only for HTTP or HTTPS monitors.");
            return -1;
        }
        if ( (fFormIndex != -1) &&
            !fMonitor.equalsIgnoreCase("http") &&
            !fMonitor.equalsIgnoreCase("https")) {
            CommandLine.logerror("Parameter fields are allowed only for HTTP or HTTPS monitors.");
            return -1;
        }

        // Regexp fields are allowed only for certain monitors.

        if ( (fRegexpIndex != -1) && !RegexpCollection.assertMonitorRequiresRegexps(fMonitor)) {
            CommandLine.logerror("Regular expression fields are allowed only for FTP, HTTP, HTTPS, IMAP4, NNTP, POP3 or TCPPORT monitors.");
            return -1;
        }

        // The sets of fields are expected in the order Probe, Proxy, Params, DVC, SLA, Regexp;
        // each set ends where the next one given begins.

        if (fProbeIndex != -1) {
            // The checks above allow Probe only for SAA and Proxy/Params only for HTTP(S), so
            // Probe and Proxy never both appear. Each assignment here therefore reflects the first
            // section present.
            endIndex = fProbeIndex;
        }
        if (fProxyIndex != -1) {
            endIndex = fProxyIndex;
        }
        if (fFormIndex != -1) {
            if (fProxyIndex == -1) {
                endIndex = fFormIndex;
            }
            else {
                fEndProxyIndex = fFormIndex;
            }
        }
        if (fDMCIndex != -1) {
            if (fFormIndex != -1) {
                fEndFormIndex = fDMCIndex;
            }
            else if (fProxyIndex != -1) {
                fEndProxyIndex = fDMCIndex;
            }
            else if (fProbeIndex != -1) {
                fEndProbeIndex = fDMCIndex;
            }
            else {
                endIndex = fDMCIndex;
            }
        }
        if (fSLAIndex != -1) {
            if (fDMCIndex != -1) {
                fEndDMCIndex = fSLAIndex;
            }
            else if (fFormIndex != -1) {
                fEndFormIndex = fSLAIndex;
            }
            else if (fProxyIndex != -1) {
                fEndProxyIndex = fSLAIndex;
            }
            else if (fProbeIndex != -1) {
                fEndProbeIndex = fSLAIndex;
            }
            else {
                endIndex = fSLAIndex;
            }
        }
        // Regexp is taken as the last section, so it alone always runs to args.length. Whatever
        // section precedes it ends at the Regexp keyword.
        if (fRegexpIndex != -1) {
            fEndRegexpIndex = argLength;
            if (fSLAIndex != -1) {
                fEndSLAIndex = fRegexpIndex;
            }
            else if (fDMCIndex != -1) {
                fEndDMCIndex = fRegexpIndex;
            }
            else if (fFormIndex != -1) {
                fEndFormIndex = fRegexpIndex;
            }
            else if (fProxyIndex != -1) {
                fEndProxyIndex = fRegexpIndex;
            }
            else {
                endIndex = fRegexpIndex;
            }
        }
        else if (fSLAIndex != -1) {
            // Without Regexp, whichever of SLA, DVC, Params, Proxy or Probe is present latest in
            // this order runs to the end of args.
            fEndSLAIndex = argLength;
        }
        else if (fDMCIndex != -1) {
            fEndDMCIndex = argLength;
        }
        else if (fFormIndex != -1) {
            fEndFormIndex = argLength;
        }
        else if (fProxyIndex != -1) {
            fEndProxyIndex = argLength;
        }
        else if (fProbeIndex != -1) {
            fEndProbeIndex = argLength;
        }

        return endIndex;
    }

    /**
     * Method to parse the additional fields from the string and validate them
     **/

    private boolean parseLastFields(String[] args) {
        // Parse Probe fields.

        boolean ok = false;

        // Sections are parsed in the order Probe, Proxy, Params, DVC, SLA, Regexp, and parsing
        // stops at the first error.
        if (fProbeIndex != -1) {
            ok = getProbeDetails(args);
            if (!ok) { //errors in parameters
                return false;
            }

        }

        //parse Proxy fields
        if (fProxyIndex != -1) {

            ok = getProxyDetails(args);
            if (!ok) { //errors in parameters
                return false;
            }
        }

        //parse forms parameters
        if (fFormIndex != -1) {
            ok = getFormParameters(args);
            if (!ok) { //errors in parameters
                return false;
            }
        }

        //parse DMC fields

        if (fDMCIndex != -1) {

            ok = makeDMCString(args);
            if (!ok) { //errors in parameters
                return false;
            }
        }

        //parse SLA values
        if (fSLAIndex != -1) {
            ok = getSLAValues(args);
            if (!ok) { //errors in Thresholds
                return false;
            }
        }

        // parse Regexp values

        if (fRegexpIndex != -1) {
            ok = getRegexpValues(args);
            if (ok == false) { //errors in RegularExpressions
                return false;
            }
        }

        return true; // everything is OK
    }

    /**
     * Verifies that the number of fields entered by the user corresponds to an existing element.
     * Then verifies that each field has the right value, assuming the number of fields is correct
     * and a field different than an empty string was entered.
     *
     * @return true if all the fields are valid
     **/
    public boolean validateFields(String[] fieldsList) {

        // Checks the completed field list in place. Blank values may be replaced by defaults.
        // Enumeration fields must hold one of their options, and typed fields must parse. For
        // SNMP, fOIDGroupName is recorded. Option errors stop at once, while empty and type errors
        // are collected and reported together.
        ArrayList fieldNames = fMonitorObject.getNames(); //get the list of the names of all the parameters
        boolean[] inTransaxMode = fMonitorObject.getInTransaxMode();

        ArrayList listOfParams = UtilityStringFunction.arrayToList(fMonitorObject.getFieldNamesToCheck(false));
        String[] fieldTypes = fMonitorObject.getFieldTypesToCheck(false);

        StringBuffer emptyFields = new StringBuffer(),
            invalidFields = new StringBuffer();

        String[] defaultEntryObjectFields = fProfileXML.getDefaultEntryObject(fMonitor).getFieldValues();
        int numberOfFields = 0;

        // The total number of fields to be checked is:
        // - fieldsList.length for the add command and for the add step command
        // - fieldsList.length - 1 for the change command and for the change step command

        if (fAction == kADD || fAction == kADDSTEP) {
            numberOfFields = fieldsList.length;
        }
        else if (fAction == kCHANGE || fAction == kCHANGESTEP) {
            numberOfFields = fieldsList.length - 1;
        }

        // check if the number of parameters entered corresponds to the number
        // of parameters set in the XML file.

        if ( (numberOfFields == (defaultEntryObjectFields.length - 1)) &&
            (numberOfFields == fMonitorObject.getNumberOfFields()) &&
            (numberOfFields == fieldNames.size())) {

            for (int i = 0; i < numberOfFields; i++) {
                String fieldValue,
                    fieldName;

                // first handle the following case: the user wants to set the field value to
                // the empty string. In this case the value that the user enters is "" (2 double quotes)
                // replace this value with the empty string.
                if (fieldsList[i].trim().equals("\"\"")) {
                    // A value typed as two double quotes is read as an empty value.
                    fieldsList[i] = "";
                }

                // the field was left empty: use the default value if there is one
                if (fieldsList[i].trim().equals("") && (!defaultEntryObjectFields[i].equals(""))) {
                    // An empty value takes the monitor's default whenever that default is
                    // non-empty.
                    fieldsList[i] = defaultEntryObjectFields[i]; //use the default value
                }

                ArrayList options = null; //options for this CheckBox
                fieldName = (String) fieldNames.get(i); //the name of the field
                if (fMonitorObject.getOptions(fieldName) != null) {
                    options = UtilityStringFunction.arrayToList(fMonitorObject.getOptions(fieldName));
                }

                // The user is trying to edit/add the 'Link' field for DIAL monitor which
                // is not allowed.
                if ( (fMonitor.equalsIgnoreCase("dial")) && (fieldName.equals("Link")) && ( (fAction == kADD) || (fAction == kCHANGE))) {
                    // The dial Link field is accepted only when it holds the "IGNORE" marker set
                    // while building the add list.
                    if (!fieldsList[i].trim().equals("IGNORE")) {
                        CommandLine.logerror("Monitor fields - " + "'" + fieldName +
                                             "' is not a valid parameter when adding or " +
                                             "editing a DIAL element.");
                        return false;
                    }
                }
                else {
                    // see if the value is valid
                    if ( (options != null) && (options.size() != 0) && (!options.contains (fieldsList[i].trim()))) {
                        // A field with options must hold one of them exactly, after trimming.
                        CommandLine.logerror("Monitor fields - " + "'" +
                                             fieldsList[i].trim() + "'" +
                                             " is not in the list of allowed values for field " + fieldName + ": " + options);
                        return false;
                    }

                }

                // handle "snmp" field: the value must be one of the current OID group names.
                // If we are outside of the if statement below we know that the value the user
                // entered is valid.
                if (fMonitor.equalsIgnoreCase("snmp") &&
                    fieldName.equals(kOIDGroupName)) {
                    ArrayList oidGroups = CommandLine.getOIDGroupNames();
                    if (oidGroups == null) {
                        CommandLine.logerror("The list of OID group names could not be retrieved.");
                        return false;
                    }

                    if (!oidGroups.contains(fieldsList[i].trim())) {
                        CommandLine.logerror("Monitor fields - " + "'" +
                                             fieldsList[i].trim() + "'" +
                                             " is not in the current list of OID group names: " +
                                             oidGroups);
                        return false;
                    }
                    else {
                        // The chosen OID group is kept for the DVC filter-name check in
                        // makeDMCString.
                        fOIDGroupName = fieldsList[i].trim();
                    }
                }

                // In steps, a field without transaction support must hold "0".
                if ( (fAction == kADDSTEP || fAction == kCHANGESTEP) && !inTransaxMode[i] && !fieldsList[i].trim().equals("0")) {
                    CommandLine.logerror("Monitor fields - " + "'" +
                                         fieldName + "'" +
                                         " is a not a valid parameter when " +
                                         "adding or editing a step.");
                    return false;
                }

                fieldValue = fieldsList[i];

                int index = listOfParams.indexOf(fieldName);

                if (fieldValue.equals("")) {
                    if (index != -1) {
                        // Only fields in the list of fields to check are reported as empty or
                        // mistyped.
                        emptyFields.append(fieldName + " ");
                    }
                }
                else {
                    if ( (index != -1)) {

                        // if the field type doesn't correspond to that specified in the XML
                        // file, mark this field as unallowed.

                        if (fieldTypes[index].equals("INTEGER")) {
                            try {
                                Integer.parseInt(fieldValue);
                            }
                            catch (NumberFormatException e) {
                                invalidFields.append(fieldName + " ");
                            }
                        }
                        else if (fieldTypes[index].equals("FLOAT")) {
                            try {
                                Double.valueOf(fieldValue);
                            }
                            catch (NumberFormatException e) {
                                invalidFields.append(fieldName + " ");
                            }
                        }
                    }
                }
            }

            // All empty and mistyped fields are reported before failing.
            if ( (emptyFields.length() != 0) || (invalidFields.length() != 0)) { //an error has occured
                if (emptyFields.length() != 0) {
                    CommandLine.logerror("Monitor fields - Value is required for " +
                                         emptyFields.toString() + ".");

                }
                if (invalidFields.length() != 0) {
                    CommandLine.logerror("Monitor fields - Wrong type for " +
                                         invalidFields.toString() + ".");
                }
                return false;

            } //end of checking the fields
            else {
                return true;
            }

        }
        else {
            CommandLine.logerror("Internal inconsistency occurred when validating fields.");
            return false;
        }
    }

    /**
     * Prints the elements of the profile for the specified monitor, i.e. FTP, HTTP, TRANSX, etc.
     **/
    public void printElements(String monitor) {
        // get the EntryObject objects for this profile and this monitor
        List objectList = fProfileXML.getEntryObjects(monitor);

        if (objectList.size() == 0) {
            CommandLine.log("--- " + monitor.toUpperCase() + "---");
            CommandLine.log( ("No elements"));
        }
        else {

            EntryObject entryObject;
            CommandLine.log("--- " + monitor.toUpperCase() + "---");

            for (int j = 0; j < objectList.size(); j++) {
                entryObject = (EntryObject) objectList.get(j);

                String activity;

                boolean active = entryObject.isActive();
                if (active) {
                    activity = "active";
                }
                else {
                    activity = "inactive";
                }

                // Numbering starts at 1, the same index the element commands accept.
                CommandLine.log("Element " + (j + 1) + ": " + entryObject.getPartialDatalogFileName() + " ,  " + entryObject.getDescription() + " ,  " + activity);
            }
        }
    }

    // prints the fields for an element of the specified monitor
    private void monitorInfo() {
        // get the element fields
        ArrayList fields = CommandLine.getMonitorFields(fMonitor, true);
        if (fields.isEmpty()) {
            CommandLine.logerror("No fields were found for element of type " + fMonitor.toUpperCase());
        }
        else {
            CommandLine.log("");
            CommandLine.log("Fields for " + fMonitor.toUpperCase() + " element:");
            CommandLine.log(fields.toString());
        }

        // Step fields are listed only for monitors that allow transactions.
        if (CommandLine.isTransaxEnabled(fMonitor)) {
            ArrayList steps = CommandLine.getMonitorFields(fMonitor, false);
            if (steps.isEmpty()) {
                CommandLine.logerror("No fields were found for step of type " + fMonitor.toUpperCase());
            }
            else {
                CommandLine.log("");
                CommandLine.log("Fields for " + fMonitor.toUpperCase() + " step:");
                CommandLine.log(steps.toString());
            }

        }

        int optionsFound = 0;

        // find out which fields are obtained from options
        for (int i = 0; i < fields.size(); i++) {
            String arg = (String) fields.get(i);
            // Only fields with an options list are shown here.
            if (null != fMonitorObject.getOptions(arg)) {

                ArrayList options = UtilityStringFunction.arrayToList(fMonitorObject.getOptions(arg));

                if (optionsFound == 0) {
                    CommandLine.log("");
                    CommandLine.log("Field options:");
                    optionsFound = 1;
                }
                CommandLine.log(arg + " is one of " + options.toString());
            }
        }

        // handle the SNMP field whose options are the current OID group names
        if (fMonitor.equalsIgnoreCase("snmp")) {
            // For SNMP, the OID group options come from the current group list, not from the
            // monitor definition.
            if (optionsFound == 0) {
                CommandLine.log("");
                CommandLine.log("Field options:");
                optionsFound = 1;
            }
            ArrayList oidNames = CommandLine.getOIDGroupNames();
            if (oidNames == null) {
                CommandLine.logerror("The list of object group names could not be retrieved.");
            }
            else {
                CommandLine.log(kOIDGroupName + " is currently one of " + oidNames.toString());
            }

        }

        // find out what's the list of filter names for this monitor
        CommandLine.log("");
        ArrayList filterNames = CommandLine.getFilterNames(fMonitor);
        if (filterNames.size() == 0) {
            CommandLine.log("Filter names: None");
        }
        else {
            CommandLine.log("Filter names: ");
            String message = filterNames.toString();

            // For SNMP, OID names from the chosen group are also accepted as filter names.
            if (fMonitor.equalsIgnoreCase("snmp")) {
                message = (message + " or one of the OID names " +
                           "found in the OID group (specified by " + kOIDGroupName + ")" + " for the SNMP element or step.");
            }

            CommandLine.log(message);
        }
    }
}
