/*
 * Runs an interactive console menu that gathers the answers for one administration command at a
 * time and hands them to a new CommandLine as an argument array whose first entry is a flag such
 * as -new or -addstep. The constructor checks the propsfile system property, asks the user to
 * confirm, calls CommandLine.setProperties and then loops on mainMenu, which dispatches to one
 * submenu per area until the user confirms exit. Each submenu reads a number with validateNumber
 * and fills an argument list through validateInput, addArgumentDefault, addArguments and
 * addArgumentYesNo, all reading from one shared keyboard reader. validate keeps the loaded
 * profile, monitor types, transaction index and the element, step, location and OID counts in
 * static fields, so questions must come in order: monitor type before profile, profile before any
 * index, and transaction before step.
 */
import com.micromuse.ip.ismserver.Contact;
import com.micromuse.ip.ismserver.EntryObject;
import com.micromuse.ip.ismserver.GenericMonitor;
import com.micromuse.ip.ismserver.GUITemplateUtility;
import com.micromuse.ip.ismserver.InputString;
import com.micromuse.ip.ismserver.Monitor;
import com.micromuse.ip.ismserver.MonitorPool;
import com.micromuse.ip.ismserver.OIDGroupsXML;
import com.micromuse.ip.ismserver.OIDObject;
import com.micromuse.ip.ismserver.ProfileXML;
import com.micromuse.ip.ismserver.RegexpCollection;
import com.micromuse.ip.ismserver.UtilityStringFunction;
import com.micromuse.ip.ismserver.UtilityXML;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;

import org.w3c.dom.Element;

public class IsmAdmin {

    /**
     * Standard input is wrapped once and shared by every prompt method, so all answers come from
     * the same buffered stream; a second buffered reader on System.in could swallow lines already
     * buffered here.
     */
    private static InputStreamReader tInputStreamReader = new InputStreamReader(System.in);
    private static BufferedReader tKeyboard = new BufferedReader(tInputStreamReader);

    /**
     * Main menu labels; the label at position i is shown as choice i+1 and must stay in step with
     * cases 1 to 7 in mainMenu, since 0 is always reserved for Exit.
     */
    private static String[] strMainItem = {"Profiles",
                            "Elements",
                            "Steps ",
                            "Users",
                            "Contacts",
                            "Locations",
                            "OIDs"};

    /**
     * Labels for profileMenu; their order fixes choices 1 to 10, which its switch maps to flags
     * such as -new, -validate, -copy or -listprofiles, so reordering them changes which flag each
     * number sends.
     */
    private static String[] strProfileItem = {"New profile",
                                "Validate profile",
                                "Delete profile",
                                "Activate profile",
                                "Deactivate profile",
                                "Activate all profiles",
                                "Deactivate all profiles",
                                "Copy profile",
                                "Rename profile",
                                "List profiles"};

    /**
     * Labels for elementMenu, choices 1 to 8; cases 1 and 2 share the add/change path and cases 3
     * to 5 share the delete/activate/deactivate path.
     */
    private static String[] strElementItem = {"Add element",
                                "Edit element",
                                "Delete element",
                                "Activate element",
                                "Deactivate element",
                                "List Elements",
                                "Monitor Information",
                                "Search elements"};

    /**
     * Labels for stepMenu, choices 1 to 6; choices 4 and 6 send the same -listelts and -info flags
     * as the element menu.
     */
    private static String[] strStepItem = {"Add step",
                             "Edit step",
                             "Delete step",
                             "List elements",
                             "List steps",
                             "Monitor Information"};

    /**
     * Labels for userMenu, choices 1 to 3.
     */
    private static String[] strUserItem = {"Add user",
                             "Delete user",
                             "List Users"};

    /**
     * Labels for contactMenu, choices 1 to 4, each of which first asks for an existing profile.
     */
    private static String[] strContactItem = {"Fill contact",
                                "Edit contact",
                                "Clear contact",
                                "Display contact"};

    /**
     * Labels for locationMenu, choices 1 to 9; choices 7, 8 and 9 all build a -monitoring command
     * and differ only in how wide its scope is.
     */
    private static String[] strLocationItem = {"Add location",
                                 "Edit location",
                                 "Delete location",
                                 "Show location",
                                 "List locations",
                                 "List time zones",
                                 "Set profile monitoring (one location)",
                                 "Set profile monitoring (all locations)",
                                 "Set monitoring periods for server"};

    /**
     * Labels for oidMenu, choices 1 to 7, mapped in that order to the add group, delete group,
     * add, edit, delete, list groups and list OIDs flags.
     */
    private static String[] strOidItem = {"Add OID group",
                            "Delete OID group",
                            "Add OID",
                            "Edit OID",
                            "Delele OID",
                            "List OID groups",
                            "List OIDs"};

    /**
     * Holds the CommandLine built for the latest command; every menu clears it right after
     * construction, so no instance is kept from one command to the next.
     */
    private static CommandLine fCommandLine = null;

    /**
     * Selectors handed to validate to choose which check runs; callers pass -1 instead when no
     * check is wanted, so the values only need to differ from each other and from -1.
     */
    private static int kValidateProfile      = 1;
    private static int kValidateMonitor      = 2;
    /**
     * Selects the step type check, which also refuses transx as a step type.
     */
    private static int kValidateMonitorStep  = 3;
    private static int kValidateElement      = 4;
    /**
     * Selects the transaction index check, which also stores the transaction and counts its steps.
     */
    private static int kValidateTransaction  = 5;
    private static int kValidateStep         = 6;
    private static int kValidateLocation     = 7;
    private static int kValidateOIDGroup     = 8;
    private static int kValidateOID          = 9;

    /**
     * Profile loaded by the latest successful profile check; the element, transaction, step and
     * location index checks all read from it and fail with "Profile was not retrieved" while it is
     * null.
     */
    private static ProfileXML      fProfileXML      = null;
    /**
     * Monitor type whose elements are counted when a profile is checked; the monitor type check
     * sets it, and the step paths set it to transx so the count is of transactions. It is never
     * cleared, so it carries over into later commands.
     */
    private static String          fMonitorElt      = null;
    /**
     * Step monitor type; while it is non-null, the step index check also demands that the chosen
     * step be of this type, which is why the delete-step path clears it first.
     */
    private static String          fMonitorStep     = null;
    /**
     * Transaction chosen by the latest transaction index check; the step count and the step lookup
     * both use it.
     */
    private static int             fTransxIndex     = -1;
    /**
     * OID group element found by the latest group check; the OID index check refuses every index
     * while it is null.
     */
    private static Element         fOIDGroupElt     = null;

    /**
     * Count shown as the highest index in prompts and used as the upper bound by the element and
     * transaction checks; -1 means it was never counted, and each index check refuses every value
     * while its count is -1.
     */
    private static int fNumElements = -1;
    /**
     * Number of steps in fTransxIndex, refreshed by each successful transaction index check.
     */
    private static int fNumSteps = -1;
    /**
     * Number of locations in the profile, refreshed on every successful profile check whatever
     * fMonitorElt holds.
     */
    private static int fNumLocations = -1;
    /**
     * Number of child elements in fOIDGroupElt, refreshed by each successful OID group lookup.
     */
    private static int fNumOIDs = -1;

    /**
     * All the work, including the final System.exit, happens inside the constructor, so the
     * created object is never used afterwards.
     */
    public static void main(String args[]) {

        new IsmAdmin();
    }

    public IsmAdmin() {

        try {
            // The path must contain separator, ism, separator, ismserver; with / as the separator,
            // a value of /a/b/ism/ismserver/x.props gives the prefix /a/b, while a value lacking
            // the marker stops the program with status 1.
            String propsfile = System.getProperty("propsfile", "");
            String omnihome = null;
            String testPath = Monitor.GetSeparator()+"ism"+Monitor.GetSeparator()+"ismserver";
            // indexOf finds the first occurrence, so only the text before the first marker becomes
            // the prefix.
            int indx = propsfile.indexOf(testPath);
            if (indx == -1) {
                logerror("Invalid 'property file path' property was entered on the command line: ["
                         + propsfile + "]. It should contain: [" + testPath + "].");
                System.exit(1);
            }
            else {
// We take the first part of the propsfile
                omnihome = propsfile.substring(0, indx);
            }

            // Also reached when the marker opens the path at index 0, which leaves an empty prefix
            // and stops the program.
            if (omnihome == null || omnihome.equals("")) {
                logerror("System property 'omnihome' is not set.");
                System.exit(1);
            }
            System.out.println("The OMNIHOME environment variable was set to [" + omnihome + "].\n");
            // With default y, getYesNo returns true for Enter, y or yes, so only an answer of n or
            // no ends the program here, with status 0.
            boolean quit = !getYesNo("Do you wish to continue ?", "y");
            if (quit) {
                System.exit(0);
            }
// Set the command line properties
            boolean done = CommandLine.setProperties();
            // A false result from setProperties ends the program with status 1 before any menu is
            // shown.
            if (!done) {
                System.exit(1);
            }
            boolean stay;
            // mainMenu returns false only after the user has confirmed exit, which ends this loop
            // and reaches the System.exit(0) below.
            do {
                stay = mainMenu();
            } while (stay);
        }
        catch(IOException ioe)
        {
            // Every prompt method declares IOException, so a failed keyboard read anywhere in the
            // menus ends up here and stops the program with status 1.
            logerror("Could not get the input from the keyboard.");
            System.exit(1);
        }
// All done.
        System.exit(0);
    }

// Top level menu.
// Returns false if the menu is exited (not escaped from) otherwise true

    private boolean mainMenu()
    throws IOException {

        // true makes 0 read Exit instead of Previous Menu.
        displayMenu(true, "ISM Command Line Interface", strMainItem);

        boolean stay = true;
        boolean exit = false;

// Get the users choice
        int userChoice = validateNumber(strMainItem.length);
        // validateNumber gives -1 for any answer outside 0 to 7, which falls through to the
        // default branch.
        switch (userChoice) {
            case 0:
                // Declining the exit keeps stay true, so the constructor shows the main menu
                // again.
                exit = getYesNo("Do you really want to exit ?", "y");
                stay = !exit;
                break;
            case 1:
                // Each submenu returns false on its choice 0, which leaves this loop with stay
                // still true and brings the main menu back; after any other choice the user is
                // asked whether to show the submenu again, and declining and then confirming exit
                // clears stay, ending the program.
                while (stay && profileMenu()) {
                    stay = displaySameMenuTest();
                }
                break;
            case 2:
                while (stay && elementMenu()) {
                    stay = displaySameMenuTest();
                }
                break;
            case 3:
                while (stay && stepMenu()) {
                    stay = displaySameMenuTest();
                }
                break;
            case 4:
                while (stay && userMenu()) {
                    stay = displaySameMenuTest();
                }
                break;
            case 5:
                while (stay && contactMenu()) {
                    stay = displaySameMenuTest();
                }
                break;
            case 6:
                while (stay && locationMenu()) {
                    stay = displaySameMenuTest();
                }
                break;
            case 7:
                while (stay && oidMenu()) {
                    stay = displaySameMenuTest();
                }
                break;
            // An invalid choice still asks whether to redisplay, so the user can leave the program
            // from here too.
            default:
                stay = displaySameMenuTest();
        }
// All done.
        if (stay == false) {
            // Same as returning stay: false only when the user has confirmed exit.
            return false;
        }
        else {
            return true;
        }
    }

// Profile menu.
// Returns false if the menu is exited (not escaped from) otherwise true.

    private boolean profileMenu()
    throws IOException {

        // Argument list for one command: index 0 is the flag and each later entry is an answer, in
        // the order the questions were asked.
        ArrayList arguments = new ArrayList();

        displayMenu(false, "Profile Menu", strProfileItem);
// Get the users choice
        int userChoice = validateNumber(strProfileItem.length);
// Clear the arguments list
        arguments.clear();
// Process the choice the user made
        switch (userChoice) {
            // Choice 0 goes back to the main menu without sending anything.
            case 0:
                return false;
            case 1:
                arguments.add("-new");
                // -1 skips validate, so a new name is not compared with existing profiles, while
                // atomic still requires quotes around a name with blanks; a declined retry returns
                // true, dropping the command but keeping the menu loop alive.
                if (!validateInput("Profile  name ? ", arguments, -1, true)) {
                    return true;
                }
                // Appends active for Enter, y or yes and inactive for n or no.
                addArgumentYesNo("Is the profile active ? ", "Y", "active", "inactive", arguments);
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                // Choices 2 to 5 differ only in the flag; all four then ask for the same existing
                // profile.
                if (userChoice == 2) {
                    arguments.add("-validate");
                }
                else if (userChoice == 3) {
                    arguments.add("-deleteprofile");
                }
                else if (userChoice == 4) {
                    arguments.add("-activateprofile");
                }
                else if (userChoice == 5) {
                    arguments.add("-deactivateprofile");
                }
                // The profile check loads the profile into fProfileXML and, if fMonitorElt was set
                // by an earlier command, recounts that type's elements as a side effect.
                if (!validateInput("Profile name ? ", arguments, kValidateProfile, true)) {
                    return true;
                }
                break;
            case 6:
                arguments.add("-activateall");
                break;
            case 7:
                arguments.add("-deactivateall");
                break;
            case 8:
                arguments.add("-copy");
                // The source profile must exist; the new name on the next question is not checked
                // against existing profiles.
                if (!validateInput("Profile name ? ", arguments, kValidateProfile, true)) {
                    return true;
                }
                if (!validateInput("New profile name ? ", arguments, -1, true)) {
                    return true;
                }
                addArgumentYesNo("Is the profile active ? ", "Y", "active", "inactive", arguments);
                break;
            case 9:
                arguments.add("-rename");
                if (!validateInput("Profile name ? ", arguments, kValidateProfile, true)) {
                    return true;
                }
                if (!validateInput("New profile name ? ", arguments, -1, true)) {
                    return true;
                }
                break;
            case 10:
                arguments.add("-listprofiles");
                break;
            // validateNumber's -1 for a bad choice lands here, so nothing is sent and the caller
            // offers to redisplay.
            default:
                return true;
        }
// Pass the command to the command line
        System.out.println();
        // listToArray turns the collected answers into the argument array, e.g. -copy, p1, p2,
        // active for copying p1 to a new active profile p2.
        fCommandLine = new CommandLine(UtilityStringFunction.listToArray(arguments));
        fCommandLine = null;

        return true;
    }

// Element menu.
// Returns false if the menu is exited (not escaped from) otherwise true.

    private boolean elementMenu() throws IOException {
        // Same argument list layout as in profileMenu, with the flag at index 0.
        ArrayList arguments = new ArrayList();

        displayMenu(false, "Element Menu", strElementItem);
// Get the users choice
        int userChoice = validateNumber(strElementItem.length);
// Clear the arguments list
        arguments.clear();
// Process the choice the user made
        switch (userChoice) {
            case 0:
                return false;
            case 1:
            case 2:
                if (userChoice == 1) {
                    arguments.add("-add");
                }
                else if (userChoice == 2) {
                    arguments.add("-change");
                }
                // addEditOptions asks every remaining question for both flags and returns false
                // once the user gives up a retry, in which case nothing is sent.
                if (!addEditOptions(arguments, true)) {
                    return true;
                }
                break;
            case 3:
            case 4:
            case 5:
                if (userChoice == 3) {
                    arguments.add("-delete");
                }
                else if (userChoice == 4) {
                    arguments.add("-activate");
                }
                else if (userChoice == 5) {
                    arguments.add("-deactivate");
                }
                // The type goes first because the profile check that follows counts elements of
                // whatever type it stored in fMonitorElt.
                if (!validateInput("Monitor type ? ", arguments, kValidateMonitor, true)) {
                    return true;
                }
                if (!validateInput("Profile name ? ", arguments, kValidateProfile, true)) {
                    return true;
                }
                // A count of 0 means the profile has no elements of that type; index 1 of the list
                // holds the monitor type and index 2 the profile name.
                if (fNumElements == 0) {
                    logerror("No " + arguments.get(1) + " elements were found "
                             + "in profile " + arguments.get(2) + ".");
                    return true;
                }
                // Accepted indexes run from 1 to fNumElements inclusive; with 3 elements, 0 and 4
                // are refused while 1, 2 and 3 pass.
                if (!validateInput("Element index (higher index is " + fNumElements + ") ? ",
                      arguments, kValidateElement, true)) {
                    return true;
                }
                break;
            case 6:
                arguments.add("-listelts");
                // Enter gives ALL, which goes through without the monitor type check because an
                // answer equal to the default skips validate, so fMonitorElt keeps its earlier
                // value.
                if (!addArgumentDefault("Monitor type ?", "ALL", arguments, kValidateMonitor)) {
                    return true;
                }
                if (!validateInput("Profile name ? ", arguments, kValidateProfile, true)) {
                    return true;
                }
                break;
            case 7:
                arguments.add("-info");
                if (!validateInput("Monitor type ? ", arguments, kValidateMonitor, true)) {
                    return true;
                }
                break;
            case 8:
                arguments.add("-search");
                if (!addArgumentDefault("Monitor type ?", "ALL", arguments, kValidateMonitor)) {
                    return true;
                }
                if (!addArgumentDefault("Profile name ?", "ALL", arguments, kValidateProfile)) {
                    return true;
                }
                // The default is a pair of double quotes, standing for an empty search text that
                // still takes up one argument.
                if (!addArgumentDefault("Search text ?", "\"\"", arguments, -1)) {
                    return true;
                }
                break;
            default:
                return true;
        }
// Pass the command to the command line
        System.out.println();
        fCommandLine = new CommandLine(UtilityStringFunction.listToArray(arguments));
        fCommandLine = null;

        return true;
    }


// Step menu.
// Returns false if the menu is exited (not escaped from) otherwise true.

    private boolean stepMenu()
    throws IOException {

        // Same argument list layout as the other menus, flag first.
        ArrayList arguments = new ArrayList();

        displayMenu(false, "Step Menu", strStepItem);
// Get the users choice
        int userChoice = validateNumber(strStepItem.length);
// Clear the arguments list
        arguments.clear();
// Process the choice the user made
        switch (userChoice) {
            case 0:
                return false;
            case 1:
            case 2:
                if (userChoice == 1) {
                    arguments.add("-addstep");
                }
                else if (userChoice == 2) {
                    arguments.add("-changestep");
                }
                // false tells addEditOptions to use step fields and to skip the SLA section asked
                // only for elements.
                if (!addEditOptions(arguments, false)) {
                    return true;
                }
                break;
            case 3:
                arguments.add("-deletestep");
                // Set before the profile check so that fNumElements counts the transactions in
                // that profile.
                fMonitorElt = "transx";
                if (!validateInput("Profile name ? ", arguments, kValidateProfile, true)) {
                    return true;
                }
                if (fNumElements == 0) {
                    logerror("No transactions were found in profile "
                             + arguments.get(1) + ".");
                    return true;
                }
                // The transaction check also stores fTransxIndex and counts its steps into
                // fNumSteps, which the step index check below depends on.
                if (!validateInput("Transaction index (higher index is " + fNumElements + ") ? ",
                      arguments, kValidateTransaction, true)) {
                    return true;
                }
                // The list now holds the flag, the profile and the transaction index, which is why
                // index 2 is the transaction here.
                if (fNumSteps == 0) {
                    logerror("No steps were found in transaction "
                             + arguments.get(2) + " of profile "
                             + arguments.get(1) + ".");
                    return true;
                }
                // No monitor type is asked here, so none is compared with the step's.
                fMonitorStep = null;
                // With fMonitorStep cleared, any step index from 1 to fNumSteps is accepted
                // whatever its type, as long as the step can be fetched.
                if (!validateInput("Step index (higher index is " + fNumSteps + ") ? ",
                      arguments, kValidateStep, true)) {
                    return true;
                }
                break;
            case 4:
                // Same listing as choice 6 of the element menu, where Enter gives ALL without a
                // type check.
                arguments.add("-listelts");
                if (!addArgumentDefault("Monitor type ?", "ALL", arguments, kValidateMonitor)) {
                    return true;
                }
                if (!validateInput("Profile name ? ", arguments, kValidateProfile, true)) {
                    return true;
                }
                break;
            case 5:
                arguments.add("-liststeps");
                // Set before the profile check so that the prompt's highest index is the number of
                // transactions.
                fMonitorElt = "transx";
                if (!validateInput("Profile name ? ", arguments, kValidateProfile, true)) {
                    return true;
                }
                if (fNumElements == 0) {
                    logerror("No transactions were found in profile "
                             + arguments.get(1) + ".");
                    return true;
                }
                if (!validateInput("Transaction index (higher index is " + fNumElements + ") ? ",
                      arguments, kValidateTransaction, true)) {
                    return true;
                }
                break;
            case 6:
                arguments.add("-info");
                if (!validateInput("Monitor type ? ", arguments, kValidateMonitor, true)) {
                    return true;
                }
                break;
            default:
                return true;
        }
// Pass the command to the command line
        System.out.println();
        fCommandLine = new CommandLine(UtilityStringFunction.listToArray(arguments));
        fCommandLine = null;

        return true;
    }

// User menu.
// Returns false if the menu is exited (not escaped from) otherwise true.

    private boolean userMenu()
    throws IOException {

        // Same argument list layout as the other menus, flag first.
        ArrayList arguments = new ArrayList();

        displayMenu(false, "User Menu", strUserItem);
// Get the users choice
        int userChoice = validateNumber(strUserItem.length);
// Clear the arguments list
        arguments.clear();
// Process the choice the user made
        switch (userChoice)
        {
            case 0:
                return false;
            case 1:
                arguments.add("-adduser");

                // Not checked against existing users; atomic means a name with blanks must be
                // quoted.
                if (!validateInput("User name ? ", arguments, -1, true)) {
                    return true;
                }
                if (!validateInput("Password ? ", arguments, -1, true)) {
                    return true;
                }
                // Atomic, so the definition must be one token unless quoted; following the printed
                // format, 1:p1,p2;0 is read-write on p1 and p2 plus a read-only token, and passes
                // as one token.
                if (!validateInput("Please enter access definition as a list of ';' separated tokens"
                    + " with each token equal to\n\t<access level>[:<profiles>]"
                    + "\nwhere access level is 0 (readonly) or 1(readwrite) and <profiles>"
                    + " is a comma separated list of profiles\n> ", arguments, -1, true)) {
                    return true;
                }

                break;
            case 2:
                arguments.add("-deleteuser");

                if (!validateInput("User name ? ", arguments, -1, true)) {
                    return true;
                }

                break;
            case 3:
                arguments.add("-listusers");
                break;
            default:
               return true;
        }
// Pass the command to the command line
        System.out.println();
        fCommandLine = new CommandLine(UtilityStringFunction.listToArray(arguments));
        fCommandLine = null;

        return true;
    }

// Contact menu.
// Returns false if the menu is exited (not escaped from) otherwise true.

    private boolean contactMenu()
    throws IOException {

        // Same argument list layout as the other menus, flag first.
        ArrayList arguments = new ArrayList();

        displayMenu(false, "Contact Menu", strContactItem);
// Get the users choice
        int userChoice = validateNumber(strContactItem.length);
// Clear the arguments list
        arguments.clear();
// Process the choice the user made
        switch (userChoice)
        {
            case 0:
                return false;
            case 1:
                arguments.add("-fillcontact");

                if (!validateInput("Profile  name ? ", arguments, kValidateProfile, true)) {
                    return true;
                }
                // The printed field titles come from Contact and give the expected order; atomic
                // is false, so the row may hold several blank-separated values without quotes,
                // each becoming its own argument.
                String[] fieldTitles = Contact.getFieldTitles();
                if (!validateInput("Please enter all field values in a row\n"
                                   + UtilityStringFunction.arrayToList(fieldTitles).toString() + "\n> ",
                                   arguments, -1, false)) {
                    return true;
                }

                break;
            case 2:
                arguments.add("-editcontact");

                if (!validateInput("Profile  name ? ", arguments, kValidateProfile, true)) {
                    return true;
                }
                fieldTitles = Contact.getFieldTitles();
                // Atomic is false here too, so name and value pairs are typed on one line and
                // split into separate arguments.
                if (!validateInput("Please enter all <fieldname> <fieldvalue> pairs in the same row\n"
                                   + UtilityStringFunction.arrayToList(fieldTitles).toString()  + "\n> ",
                                   arguments, -1, false)) {
                    return true;
                }
                break;
            case 3:
                arguments.add("-clearcontact");

                if (!validateInput("Profile  name ? ", arguments, kValidateProfile, true)) {
                    return true;
                }

                break;
            case 4:
                arguments.add("-showcontact");

                if (!validateInput("Profile  name ? ", arguments, kValidateProfile, true)) {
                    return true;
                }
                break;
            default:
               return true;
        }
// Pass the command to the command line
        System.out.println();
        fCommandLine = new CommandLine(UtilityStringFunction.listToArray(arguments));
        fCommandLine = null;

        return true;
    }

// Location menu.
// Returns false if the menu is exited (not escaped from) otherwise true.

    private boolean locationMenu()
    throws IOException {

        // Same argument list layout as the other menus, flag first.
        ArrayList arguments = new ArrayList();
        ArrayList fields = null;

        displayMenu(false, "Location Menu", strLocationItem);
// Get the users choice
        int userChoice = validateNumber(strLocationItem.length);
// Clear the arguments list
        arguments.clear();
// Process the choice the user made
        switch (userChoice)
        {
            case 0:
                return false;
            case 1:
                arguments.add("-addlocation");

                if (!validateInput("Profile  name ? ", arguments, kValidateProfile, true)) {
                    return true;
                }
                // The titles listed for adding come from CommandLine.kAddLocationFieldTitles, and
                // those for editing below from kEditLocationFieldTitles.
                fields = UtilityStringFunction.arrayToList(CommandLine.kAddLocationFieldTitles);
                if (!validateInput("Please enter all field values in a row\n"
                                   + fields.toString() + "\n> ", arguments, -1, false)) {
                    return true;
                }
                break;
            case 2:
                arguments.add("-editlocation");

                if (!validateInput("Profile  name ? ", arguments, kValidateProfile, true)) {
                    return true;
                }
                // fNumLocations was refreshed by the profile check just made, so this reflects the
                // profile named at index 1.
                if (fNumLocations == 0) {
                    logerror("No locations were found in profile "
                             + arguments.get(1) + ".");
                    return true;
                }
                if (!validateInput("Location index (higher index is " + fNumLocations + ") ? ",
                                   arguments, kValidateLocation, true)) {
                    return true;
                }
                fields = UtilityStringFunction.arrayToList(CommandLine.kEditLocationFieldTitles);
                if (!validateInput("Please enter all <fieldname> <fieldvalue> pairs in the same row\n"
                                   + fields.toString() + "\n> ", arguments, -1, false)) {
                    return true;
                }
                break;
            case 3:
                arguments.add("-deletelocation");

                if (!validateInput("Profile  name ? ", arguments, kValidateProfile, true)) {
                    return true;
                }
                // Deletion is refused when the profile holds exactly one location, which the
                // message reports as having no slave locations.
                if (fNumLocations == 1) {
                    logerror("No slave locations were found in profile "
                             + arguments.get(1) + ".");
                    return true;
                }
                if (!validateInput("Location index (higher index is " + fNumLocations + ") ? ",
                                   arguments, kValidateLocation, true)) {
                    return true;
                }
                break;
            case 4:
                arguments.add("-showlocation");

                if (!validateInput("Profile  name ? ", arguments, kValidateProfile, true)) {
                    return true;
                }
                if (fNumLocations == 0) {
                    logerror("No  locations were found in profile "
                             + arguments.get(1) + ".");
                    return true;
                }
                if (!validateInput("Location index (higher index is " + fNumLocations + ") ? ",
                                   arguments, kValidateLocation, true)) {
                    return true;
                }
                break;
            case 5:
                arguments.add("-listlocations");

                if (!validateInput("Profile  name ? ", arguments, kValidateProfile, true)) {
                    return true;
                }

                break;
            case 6:
                arguments.add("-timezones");
                break;
            case 7:
            case 8:
            case 9:
                arguments.add("-monitoring");

                // Resulting commands: choice 9 sends -monitoring ALL <periods>, choice 8 sends
                // -monitoring <profile> ALL <periods>, and choice 7 sends -monitoring <profile>
                // <location index> <periods>.
                if (userChoice == 9) {
                    arguments.add("ALL");
                }
                else if (userChoice == 8) {
                    if (!validateInput("Profile  name ? ", arguments, kValidateProfile, true)) {
                        return true;
                    }
                    arguments.add("ALL");
                }
                else {
                    if (!validateInput("Profile  name ? ", arguments, kValidateProfile, true)) {
                        return true;
                    }
                    if (fNumLocations == 0) {
                        logerror("No  locations were found in profile "
                             + arguments.get(1) + ".");
                        // Unlike the other empty-count checks, this one asks displaySameMenuTest
                        // itself and returns its answer, so declining the redisplay and confirming
                        // exit makes the location menu return false.
                        if (displaySameMenuTest()) {
                            return true;
                        }
                        return false;
                    }
                    else {
                        if (!validateInput("Location index (higher index is " + fNumLocations + ") ? ",
                                       arguments, kValidateLocation, true)) {
                            return true;
                        }
                    }
                }
                // The grammar is printed before the question so the user can build the periods
                // string; it is only shown, nothing here parses against it.
                StringBuffer monitoringPrompt = new StringBuffer();
                monitoringPrompt.append("\n<monitoring periods> = <OnOff><blackout periods>");
                monitoringPrompt.append("\n<OnOff> = " + MonitoringPeriods.kON + "|" + MonitoringPeriods.kOFF);
                monitoringPrompt.append("\n<blackout periods> = <blackout period>[{=<blackout period>}]");
                monitoringPrompt.append("\n<blackout period> = <days>[x<times>]");
                monitoringPrompt.append("\n<days> = ALL|<day ranges>");
                monitoringPrompt.append("\n<day ranges> = <day range>[{,<day range>}]");
                monitoringPrompt.append("\n<day range> = <day>[-<day>]");
                monitoringPrompt.append("\n<day> = MO|TU|WE|TH|FR|SA|SU");
                monitoringPrompt.append("\n<times> = <time range>[{,<time range>}]");
                monitoringPrompt.append("\n<time range> = <start hour>-<end hour>");
                monitoringPrompt.append("\n<start hour> = <first hour>|<hour>");
                monitoringPrompt.append("\n<end hour> = <last hour>|<hour>");
                monitoringPrompt.append("\n<first hour> = 0[:[00]]");
                monitoringPrompt.append("\n<last hour> = 24[:[00]]");
                // The allowed minute marks follow the server's monitoring interval: hour allows
                // only :00, half adds :30, and any other value allows :00, :15, :30 and :45.
                if (Monitor.GetMonitoringInterval().equals("hour")) {
                    monitoringPrompt.append("\n<hour> = <integer from 1 to 23>[:[00]]");
                }
                else if (Monitor.GetMonitoringInterval().equals("half")) {
                    monitoringPrompt.append("\n<hour> = <integer from 1 to 23>[:[00|30]]");
                }
                else {
                    monitoringPrompt.append("\n<hour> = <integer from 1 to 23>[:[00|15|30|45]]");
                }
                // Atomic, so a periods string containing blanks must be quoted to be accepted.
                if (!validateInput("Please enter the monitoring periods\n" + monitoringPrompt.toString()
                    + "\n> ", arguments, -1, true)) {
                    return true;
                }
                break;
            default:
                return true;
        }
// Pass the command to the command line
        System.out.println();
        fCommandLine = new CommandLine(UtilityStringFunction.listToArray(arguments));
        fCommandLine = null;

        return true;
    }


// OID menu.
// Returns false if the menu is exited (not escaped from) otherwise true.

    private boolean oidMenu()
    throws IOException {

        // Same argument list layout as the other menus, flag first.
        ArrayList arguments = new ArrayList();

        displayMenu(false, "OID Menu", strOidItem);
// Get the users choice
        int userChoice = validateNumber(strOidItem.length);
// Clear the arguments list
        arguments.clear();

// Process the choice the user made
        switch (userChoice)
        {
            case 0:
// EXIT
                return false;
            case 1:
// ADD GROUP
                arguments.add("-addoidgroup");

                // A new group name is not checked against existing groups.
                if (!validateInput("OID group name ? ", arguments, -1, true)) {
                    return true;
                }

                break;
            case 2:
// DELETE GROUP
                arguments.add("-deleteoidgroup");

                // The group check looks the group up and stores its element and OID count for the
                // index questions that may follow.
                if (!validateInput("OID group name ?", arguments, kValidateOIDGroup, true)) {
                    return true;
                }

                break;
            case 3:
// ADD OID
                arguments.add("-addoid");

                if (!validateInput("OID group name ?", arguments, kValidateOIDGroup, true)) {
                    return true;
                }
                if (!validateInput("OID name ?", arguments, -1, true)) {
                    return true;
                }
                if (!validateInput("OID value ?", arguments, -1, true)) {
                    return true;
                }
                // Enter gives an empty quoted string, so the unit still takes up one argument and
                // the list keeps a fixed length.
                if (!addArgumentDefault("OID unit (Enter 'BPS' for BPS calculation) ?", "", arguments, -1)) {
                    return true;
                }

                break;
            case 4:
// EDIT OID
                arguments.add("-editoid");

                if (!validateInput("OID group name ?", arguments, kValidateOIDGroup, true)) {
                    return true;
                }
                // fNumOIDs was set by the group check just made, so 0 means the named group has no
                // OIDs.
                if (fNumOIDs == 0) {
                    logerror("No OIDs were found in OID group "
                             + arguments.get(1) + ".");
                    return true;
                }
                if (!validateInput("OID index (higher index is " + fNumOIDs + ") ? ",
                                   arguments, kValidateOID, true)) {
                    return true;
                }
                // The field names are read from an OIDObject built over empty input and printed as
                // the accepted names for the pairs.
                String[] fieldTitles = new OIDObject(new InputString("", null)).getNames();
                if (!validateInput("Please enter all <fieldname> <fieldvalue> pairs in the same row"
                                   + "\n" + UtilityStringFunction.arrayToList(fieldTitles).toString()
                                   + "\nNOTE: OID unit: Enter 'BPS' for BPS calculation"
                                   + "\n> ", arguments, -1, false)) {
                    return true;
                }

                break;
            case 5:
// DELETE OID
                arguments.add("-deleteoid");

                if (!validateInput("OID group name ?", arguments, kValidateOIDGroup, true)) {
                    return true;
                }
                if (fNumOIDs == 0) {
                    logerror("No OIDs were found in OID group "
                             + arguments.get(1) + ".");
                    return true;
                }
                if (!validateInput("OID index (higher index is " + fNumOIDs + ") ? ",
                                   arguments, kValidateOID, true)) {
                    return true;
                }

                break;
            case 6:
// LIST GROUPS
                arguments.add("-listoidgroups");

                break;
            case 7:
// LIST OIDS

                arguments.add("-listoids");

                // Checking the group makes sure the list command names an existing group.
                if (!validateInput("OID group name ?", arguments, kValidateOIDGroup, true)) {
                    return true;
                }

                break;
            default:
               return true;
        }
// Pass the command to the command line
        System.out.println();
        fCommandLine = new CommandLine(UtilityStringFunction.listToArray(arguments));
        fCommandLine = null;

        return true;
    }


// Get the argument common to add as well as edit options.

    private boolean addEditOptions(List arguments, boolean isElement)
    throws IOException {

        // Appends, after the flag at index 0, the monitor type, profile, indexes, yes/no flags,
        // field values and optional sections for -add, -change, -addstep and -changestep; it
        // returns false as soon as the user gives up a retry, leaving the list partly filled, and
        // the caller then sends nothing.
        String monitor = "";
        String profile = "";

        String command = (String)arguments.get(0);

        // Element types go through the plain monitor check, which stores the type in fMonitorElt
        // so the profile check counts elements of it.
        if (command.equals("-add") || command.equals("-change")) {
            if (!validateInput("Monitor type ? ", arguments, kValidateMonitor, true)) {
                return false;
            }
        }
        else if (command.equals("-addstep") || command.equals("-changestep")) {
            // Step types go through kValidateMonitorStep, which refuses transx and stores the type
            // in fMonitorStep for the later step index check.
            if (!validateInput("Monitor type ? ", arguments, kValidateMonitorStep, true)) {
                return false;
            }
            // Set after the type check so the profile check that follows counts transactions, not
            // elements of the step type.
            fMonitorElt = "transx";
        }

        if (!validateInput("Profile name ? ", arguments, kValidateProfile, true)) {
            return false;
        }
        // These two reads rely on each earlier answer having produced exactly one argument.
        monitor = (String)arguments.get(1);
        profile = (String)arguments.get(2);

        if (command.equals("-change")) {
            if (fNumElements == 0) {
                logerror("No " + monitor + " elements were found "
                         + "in profile " + profile + ".");
                return false;
            }
            // Only -change picks an existing element; -add goes on without any index.
            if (!validateInput("Element index (higher index is " + fNumElements + ") ? ",
                               arguments, kValidateElement, true)) {
                return false;
            }
        }
        else if (command.equals("-addstep") || command.equals("-changestep")) {
            if (fNumElements == 0) {
                logerror("No transactions were found in profile "
                         + profile + ".");
                return false;
            }
            // After this answer the list holds flag, step type, profile and transaction index, in
            // that order.
            if (!validateInput("Transaction index (higher index is " + fNumElements + ") ? ",
                               arguments, kValidateTransaction, true)) {
                return false;
            }
        }
        // arguments.get(3) is the transaction index at this point, as built by the branch above.
        if (command.equals("-changestep")) {
            if (fNumSteps == 0) {
                logerror("No steps were found in transaction "
                         + arguments.get(3) + " of profile "
                         + profile + ".");
                return false;
            }
            if (!validateInput("Step index (higher index is " + fNumSteps + ") ? ",
                               arguments, kValidateStep, true)) {
                return false;
            }
        }
// For adding an element. Does NOT apply to steps
        if (command.equals("-add")) {
// Active or not ? Transactions are always added inactive.
            if (monitor.equalsIgnoreCase("transx")) {
                // Transactions get inactive without asking; every other type asks, with Enter
                // meaning active.
                arguments.add("inactive");
            }
            else {
                addArgumentYesNo("Is the element active ? ", "Y", "active", "inactive", arguments);
            }
        }
// Specific questions about DNS and HTTP

        if (monitor.equalsIgnoreCase("dns")) {
// For ADDING
            if (command.equals("-add") || command.equals("-addstep")) {
                // Enter or y appends recurse, n appends norecurse.
                addArgumentYesNo("Would you like to set the 'Recursive Lookups' attribute ? ", "Y", "recurse", "norecurse", arguments);
            }
// For CHANGING
            else if (command.equals("-change") || command.equals("-changestep")) {
// Reset answer
                addArgumentYesNo("Would you like to reset the 'Recursive Lookups' attribute ? ", "N", "same", "", arguments);
                // getYesNo returns true when the answer matches its default, here N: Enter or n
                // appends same and keeps the attribute, while y appends an empty string, which is
                // removed here and replaced by an explicit recurse or norecurse.
                if (((String)arguments.get(arguments.size() - 1)).equals("")) {
                    arguments.remove(arguments.size() - 1);
                    addArgumentYesNo("Recursive Lookups ? ", "Y", "recurse", "norecurse", arguments);
                }
            }
        }
        if (monitor.equalsIgnoreCase("http") || monitor.equalsIgnoreCase("https")) {
// For ADDING
            if (command.equals("-addstep")) {
                // Enter or y appends dynamic, n appends nodynamic.
                addArgumentYesNo("Would you like to set the 'Dynamic Content' attribute ? ", "Y", "dynamic", "nodynamic", arguments);

            }
// For CHANGING
            else if (command.equals("-changestep")) {
// Reset answer
                addArgumentYesNo("Would you like to reset the 'Dynamic Content' attribute ? ", "N", "same", "", arguments);
                // Same pattern as for DNS: keeping the default N leaves same, while y replaces the
                // empty string with dynamic or nodynamic.
                if (((String)arguments.get(arguments.size() - 1)).equals("")) {
                    arguments.remove(arguments.size() - 1);
                    addArgumentYesNo("Dynamic Content ? ", "Y", "dynamic", "nodynamic", arguments);
                }
            }
// No question needed for adding an HTTP element.
        }
        System.out.println();
// Monitor fields ?
        ArrayList monitorFieldNames = CommandLine.getMonitorFields(monitor, isElement);
        // An empty field list for this type ends the command, since there would be nothing to
        // enter.
        if (monitorFieldNames.isEmpty()) {
            logerror("No monitor fields were found.");
            return false;
        }
        if (command.equals("-add") || command.equals("-addstep")) {
            System.out.println("Please enter all field values in a row");
        }
        else if (command.equals("-change") || command.equals("-changestep")) {
            System.out.println("Please enter all <fieldname> <fieldvalue> pairs in the same row");
        }
        // isElement only changes the heading; the field list itself was fetched with the same
        // flag.
        if (isElement) {
            System.out.println("Fields for " + monitor + " element:");
        }
        else {
            System.out.println("Fields for " + monitor + " step:");
        }
        System.out.println(monitorFieldNames.toString());
// Let's get a monitor instance
        GenericMonitor monitorObj = MonitorPool.getInstance().getMonitor(monitor);
        ArrayList optionsList;
        // Prints the allowed values for each field that has a non-empty option list, as a line of
        // the form name: [v1, v2]; fields without options are left out.
        for (int i = 0; i < monitorFieldNames.size(); i++) {
            String name = (String)monitorFieldNames.get(i);
            if (monitorObj.getOptions(name) != null) {
                optionsList = UtilityStringFunction.arrayToList(monitorObj.getOptions(name));
                if (optionsList != null && optionsList.size() != 0) {
                    System.out.println(name + ": " + optionsList.toString());
                }
            }
        }
        System.out.println();
        if (monitor.equalsIgnoreCase("snmp")) {
            // Only the snmp type lists the current OID group names; a null list is reported but
            // does not stop the command.
            ArrayList oidGroupNames = CommandLine.getOIDGroupNames();
            if (oidGroupNames == null) {
                logerror("OID group names could not be retrieved.");
            }
            else if (oidGroupNames.size() == 0) {
                System.out.println("Current OID group names: None");
            }
            else {
                System.out.println("Current OID group names: " + oidGroupNames.toString());
            }
        }
        // For changes, blank input is allowed and adds nothing, so unchanged fields can be left
        // out; for adds, validateInput insists on a non-blank row, and atomic false lets it hold
        // many unquoted values.
        if (command.equals("-change") || command.equals("-changestep")) {
            if (!addArguments("> ", "", arguments)) {
                return false;
            }
        }
        else {
            if (!validateInput("> ", arguments, -1, false)) {
                return false;
            }
        }
// We now have the basic set of arguments.
// Ask if the monitor is HTTP or HTTPS
        if (monitor.equalsIgnoreCase("http")) {
// Proxy, cache ?
            System.out.println();
            // Each optional section is introduced by its marker (Proxy, Probe, Params, DVC, SLA, Regexp)
            // only when the user typed something. A blank answer therefore leaves the whole
            // section out of the command, marker included.
            if (!addArguments("Proxy fields ?\n <proxy server> <proxy port> <proxy authentication type> <proxy domain> "
                    + "<proxy user name> <proxy password> proxy|noproxy cache|nocache\n> ", "Proxy", arguments)) {
                return false;
            }
        }
        else if (monitor.equalsIgnoreCase("https")) {
// Proxy, cache ?
            System.out.println();
            // The HTTPS proxy section has no cache field, unlike the HTTP one above.
            if (!addArguments("Proxy fields ?\n <proxy server> <proxy port> <proxy authentication type> <proxy domain>"
                    + " <proxy user name> <proxy password> proxy|noproxy\n> ", "Proxy", arguments)) {
                return false;
            }
        }
        else if (monitor.equalsIgnoreCase("saa")) {
// Probe ?
            System.out.println();
            // Adding an SAA element without a probe ends the program, so the section is asked here.
            String probeNamesList = UtilityStringFunction.arrayToList(
                GUITemplateUtility.getEntryGroupTitles("saa_group")).toString();
            if (!addArguments("Probe fields ?\n <SAA probe name> <SAA probe fields>\n"
                    + " <SAA probe name> is one of " + probeNamesList + "\n> ", "Probe", arguments)) {
                return false;
            }
        }
        // Both web types get a parameters section; steps may also carry dynamic parameters with
        // ADD or REM.
        if (monitor.equalsIgnoreCase("http") || monitor.equalsIgnoreCase("https")) {
// Parameters ?
            System.out.println();
            if (command.equals("-add") || command.equals("-change")) {
                if (!addArguments("Parameter fields ?\n{<form parameters>|<head parameters>}\n"
                                  + "\t<form parameters>=<name> <value> FORM\n\t<head parameters>=<name> <value> HEAD\n> ",
                                  "Params", arguments)) {
                    return false;
                }
            }
            else if (command.equals("-addstep") || command.equals("-changestep")) {
                if (!addArguments("Parameter fields ?\n{<form parameters>|<head parameters>|<dynamic parameters>}\n"
                                  + "\t<form parameters>=<name> <value> FORM\n\t<head parameters>=<name> <value> HEAD\n"
                                  + "\t<dynamic parameters>=<name> ADD|REM DYNAMIC\n> ", "Params", arguments)) {
                    return false;
                }
            }
        }
// Filters
        if (!monitor.equalsIgnoreCase("transx")) {
            // Every type but transx gets a DVC section, whose filter names come from
            // CommandLine.getFilterNames; for snmp, OID names from the entry's group are also
            // accepted.
            String filterNamesList = CommandLine.getFilterNames(monitor).toString();
            if (monitor.equalsIgnoreCase("snmp")) {
                filterNamesList += " or one of the OID names found in the OID group for this entry.";
            }
            System.out.println();
            if (!addArguments(
                "DVC fields ?\n"
                + "\t<DVC values>             = <default status> <number of IF clauses> { <IF clause description> }\n"
                + "\t<IF clause description>  = <DVC group id> <DVC group status> <number of AND clauses> { <AND clause description> }\n"
                + "\t<AND clause description> = <filter name> <filter logic> <filter value>\n\n"
                + "\tNOTES:\n"
                + "\t1. <number of IF clauses> determines the number of <IF clause description>\n"
                + "\t2. <number of AND clauses> determines the number of <AND clause description>\n"
                + "\t3. <default status> and <DVC group status> may be [GOOD,FAILED,MARGINAL]\n"
                + "\t4. <DVC group id> can be any integer.\n"
                + "\t5. <filter name> must be one of " + filterNamesList + "\n"
                + "\t6. <filter logic> must be one of [GT, LT, EQ, GT_EQ, LT_EQ, NEQ, BETWEEN, OUTSIDE, CONTAINS, NCONTAINS]\n> ",
                "DVC", arguments)) {
                return false;
            }
        }
// SLA - Filters
        if (isElement) {
            System.out.println();
            if (!addArguments("\nSLA fields ?\n {<GOOD filter 0> <GOOD filter 1> }\n> ",
                                "SLA", arguments)) {
                return false;
            }
        }
// Regular expressions
        if (RegexpCollection.assertMonitorRequiresRegexps(monitor)) {
            System.out.println();
            if (!addArguments("\nRegular expressions ?\n"
                              + "Type 1, 2, or 3 before each regular expression to indicate its position.\n> ",
                              "Regexp", arguments)) {
                return false;
            }
        }
        // The list is complete here and the caller hands it to a new CommandLine.
        return true;
    }


    /**
     * Reads one line and returns the chosen number when it lies in 0 to maxChoice, otherwise -1
     * after printing a warning; with maxChoice 7, the answers 8, -2 and x all give -1.
     */
    private int validateNumber(int maxChoice)
    throws IOException {

        int choice = -1;
        String input = "";

        System.out.println();
        System.out.print("Please enter your choice : ");
        input = tKeyboard.readLine().trim();
        System.out.println();
// Check if the input is a number.
        try {
            choice = Integer.parseInt(input);
        }
        catch (NumberFormatException nfe){
            choice = -1;
        }
        // Out-of-range and non-numeric answers end up alike, so callers only ever see -1 for a bad
        // choice.
        if (choice < 0 || choice > maxChoice) {
            System.out.println();
            System.out.println("You have entered a WRONG option.\n");
            choice = -1;
        }
        return choice;
    }

    /**
     * Asks until the answer is usable, appends its tokens from CommandLine.getArguments and
     * returns true; it returns false only when the user declines a retry, leaving the list
     * unchanged.
     */
    private boolean validateInput(String question, List arguments, int validateType, boolean atomic) throws IOException {

        String[] argumnts = null;
        String input = "";
        String errorString = "";

        boolean ok = false;

        System.out.print(question.trim() + " ");
        input = tKeyboard.readLine().trim();
        // The tests run in order and stop at the first that fails: blank or a bare pair of quotes,
        // then validate when a type is given, then the single-token rule when atomic, and last the
        // parse, which is the only place argumnts is set, so it is non-null once the loop ends.
        while (input.trim().equals("")
               || input.trim().equals("\"\"")
               || validateType != -1 && (!validate(input.trim(), validateType))
               || atomic && (!validateUniqueArgument(input.trim()))
               || (argumnts = CommandLine.getArguments(input.trim())) == null) {
            System.out.println();
            errorString = "";
            // Blank input gets its own message; every other failure, including a failed validate,
            // shows the generic one.
            if (input.trim().equals("") || input.trim().equals("\"\"")) {
                errorString = "The entry cannot be left blank. Try again ?";
            }
            else {
                errorString = "Invalid entry. Try again ?";
            }

            // Enter or y means try again; n or no gives up the whole command.
            ok = getYesNo(errorString, "Y");
            if (!ok) {
                return false;
            }
            System.out.print(question.trim() + " ");
            input = tKeyboard.readLine().trim();
        }
// Add the arguments to the list
        for (int i = 0; i < argumnts.length; i++) {
            arguments.add(argumnts[i]);
        }
        argumnts = null;
        return true;
    }


// Make sure the argument is not a list of tokens unless it is enclosed
// in double quotes
    private boolean validateUniqueArgument(String arg)
    throws IOException {

        // my profile has two tokens and no quotes, so it is refused; the same text wrapped in
        // double quotes starts and ends with a quote and passes, and a single token always passes.
        if (new StringTokenizer(arg).countTokens() > 1) {
            if (!(arg.charAt(0) == '\"'
                && arg.charAt(arg.length() - 1) == '\"')) {
                logerror("Fields containing blanks should be surrounded by double quotes");
                return false;
            }
        }
        return true;
    }

// Validate the input string based on the type passed in
    private boolean validate(String validateString, int validateType)
    throws IOException {

// VALIDATE PROFILE
        if (validateType == kValidateProfile) {
            // getProfileXML returns null for a profile that cannot be loaded, which makes the
            // answer invalid.
            fProfileXML = CommandLine.getProfileXML(validateString);
            if (fProfileXML == null) {
                return false;
            }
            // Elements are recounted only when a monitor type is known; otherwise fNumElements
            // keeps its earlier value.
            if (fMonitorElt != null) {
                fNumElements = fProfileXML.getNumberOfElements(fMonitorElt);
            }
            // Locations are recounted on every successful profile check.
            fNumLocations = fProfileXML.getNumberOfLocations();
        }
// VALIDATE MONITOR
        else if (validateType == kValidateMonitor) {
            // Stored before the check, so even a refused type replaces fMonitorElt.
            fMonitorElt = validateString;
            if (!Monitor.Valid(fMonitorElt)) {
                logerror("Invalid element monitor type.");
                return false;
            }
        }
// VALIDATE MONITOR FOR STEP
        else if (validateType == kValidateMonitorStep) {
            // Stored before the check as well, so a refused step type still replaces fMonitorStep.
            fMonitorStep = validateString;
            if (!Monitor.Valid(fMonitorStep) || fMonitorStep.equalsIgnoreCase("transx")) {
                logerror("Invalid step monitor type.");
                return false;
            }
        }
// VALIDATE ELEMENT INDEX
        else if (validateType == kValidateElement) {
            if (fProfileXML == null) {
                logerror("Profile was not retrieved.");
                return false;
            }
            int eltIndx = -1;
            try {
                eltIndx = Integer.parseInt(validateString);
                // Accepted indexes run from 1 to fNumElements; 0, negative numbers and values
                // above the count are refused.
                if (fNumElements == -1
                    || eltIndx <= 0
                    || eltIndx > fNumElements) {
                    logerror("Invalid element index.");
                    return false;
                }
            }
            catch (NumberFormatException nfe) {
                logerror("Invalid element index.");
                return false;
            }
        }
// VALIDATE TRANSACTION INDEX
        else if (validateType == kValidateTransaction) {
            if (fProfileXML == null) {
                logerror("Profile was not retrieved.");
                return false;
            }
            try {
                // Stored before the range check; only an index that passes refreshes fNumSteps for
                // that transaction.
                fTransxIndex = Integer.parseInt(validateString);
                if (fNumElements == -1
                    || fTransxIndex <= 0
                    || fTransxIndex > fNumElements) {
                    logerror("Invalid transaction index.");
                    return false;
                }
                fNumSteps = fProfileXML.getNumberOfSteps(fTransxIndex);
            }
            catch (NumberFormatException nfe) {
                logerror("Invalid transaction index.");
                return false;
            }
        }
// VALIDATE STEP
        else if (validateType == kValidateStep) {
            if (fProfileXML == null) {
                logerror("Profile was not retrieved.");
                return false;
            }
            int stepIndx = -1;
            EntryObject stepElt = null;
            try {
               stepIndx = Integer.parseInt(validateString);
               if (fNumSteps == -1
                   || stepIndx <= 0
                   || stepIndx > fNumSteps) {
                    logerror("Invalid step index.");
                    return false;
                }
// We need this test in order to validate the monitor type.
                stepElt = fProfileXML.getTransactionStep(fTransxIndex, stepIndx + 3, "");
                // The step is fetched with its index plus three, so step 1 is asked for as
                // position 4; a null result refuses the index.
                if (stepElt == null) {
                    logerror("Entry for step could not be retrieved.");
                    return false;
                }
            }
            catch (NumberFormatException nfe) {
                logerror("Invalid step index.");
                return false;
            }
            catch (Exception e) {
                logerror("Exception - " + e);
                return false;
            }
            // When a monitor type was entered for the step, the step index must point at a step
            // of that type, not just lie in range.
            if (fMonitorStep != null && !stepElt.getMonitor().equalsIgnoreCase(fMonitorStep)) {
                logerror("The monitor type and the step index do not correspond.");
                return false;
            }
        }
// VALIDATE LOCATION INDEX
        else if (validateType == kValidateLocation) {
            if (fProfileXML == null) {
                logerror("Profile was not retrieved.");
                return false;
            }
            int locIndx = -1;
            try {
                locIndx = Integer.parseInt(validateString);
                if (fNumLocations == -1
                    || locIndx <= 0
                    || locIndx > fNumLocations) {
                    logerror("Invalid location index.");
                    return false;
                }
                // Beyond the range test, the location object itself must be retrievable.
                if (fProfileXML.getLocationObject(locIndx) == null) {
                    logerror("Location could not be retrieved.");
                    return false;
                }
            }
            catch (NumberFormatException nfe) {
                logerror("Invalid location index.");
                return false;
            }
        }
// VALIDATE OID GROUP
        else if (validateType == kValidateOIDGroup) {
            // Builds the OID groups document from an empty InputString; when that fails,
            // CommandLine.getOIDGroupDocument is called instead and no group lookup is made in
            // this call.
            OIDGroupsXML oidGroups = new OIDGroupsXML();
            oidGroups.setInput(new InputString("", null));
            boolean gotDocument = oidGroups.createXMLDocument();
            if (!gotDocument) {
                CommandLine.getOIDGroupDocument();
            }
            else {
                // An unknown group name yields null and is refused; a found group sets fNumOIDs to
                // its number of child elements.
                fOIDGroupElt = oidGroups.getOIDGroupsElement(validateString);
                if (fOIDGroupElt == null) {
                    return false;
                }
                else {
                    Element[] oidElts = UtilityXML.GetAllSubElements(fOIDGroupElt);
                    fNumOIDs = oidElts.length;
                }
            }
        }
// VALIDATE OID
        else if (validateType == kValidateOID) {
            if (fOIDGroupElt == null) {
                logerror("OIDs could not be retrieved.");
                return false;
            }
            // Child elements are read again here only to confirm the group can still be read; the
            // bound used is fNumOIDs.
            Element[] oidElements = UtilityXML.GetAllSubElements(fOIDGroupElt);
            if (oidElements == null) {
                logerror("OIDs could not be retrieved.");
                return false;
            }
            try {
                int indx = Integer.parseInt(validateString);
                // Accepted indexes run from 1 to fNumOIDs; with 2 OIDs, only 1 and 2 pass.
                if (fNumOIDs == -1
                    || indx <= 0
                    || indx > fNumOIDs) {
                    logerror("Invalid OID index.");
                    return false;
                }
            }
            catch (NumberFormatException nfe) {
                logerror("Invalid OID index.");
                return false;
            }
        }
        // A validateType matched by none of the branches above, such as -1, is accepted.
        return true;
    }

// Present the question and display the default.
// If the user just hits return, then the default is used.

    private boolean addArgumentDefault(String question, String defaultAnswer, List arguments, int validateType)
    throws IOException {

        // Works like validateInput but with a default: Enter takes the default, and only an answer
        // differing from it is validated.
        String[] argumnts = null;
        String input = "";
        boolean ok = false;

// Since we will need at least one argument for defaults, use an empty quoted string.
        if (defaultAnswer.equals("")) {
            defaultAnswer = "\"\"";
        }
        // The default is shown in brackets and replaces an empty answer, e.g. Monitor type ? [ALL]
        // followed by Enter yields ALL.
        System.out.print(question.trim() + " [" + defaultAnswer.trim() + "] ");
        input = tKeyboard.readLine().trim();
        if (input.equals("")) {
            input = defaultAnswer.trim();
        }
        // An answer equal to the default skips validate but still meets the single-token and parse
        // checks; there is no blank test, since a blank answer has already become the default.
        while ((!input.equals("")
               && !input.equals(defaultAnswer.trim())
               && validateType != -1
               && (!validate(input.trim(), validateType)))
               || (!validateUniqueArgument(input))
               || (argumnts = CommandLine.getArguments(input.trim())) == null) {
            System.out.println();
            // Declining the retry returns false, leaving the list unchanged.
            ok = getYesNo("Invalid entry. Try again ?", "Y");
            if (!ok) {
                return false;
            }
            System.out.print(question.trim() + " [" + defaultAnswer.trim() + "] ");
            input = tKeyboard.readLine().trim();
            if (input.equals("")) {
                input = defaultAnswer.trim();
            }
        }

// Add the argument to the list
        for (int i = 0; i < argumnts.length; i++) {
            arguments.add(argumnts[i]);
        }
        argumnts = null;
        return true;
    }

// Add a series of arguments.

    private boolean addArguments(String question, String startArgument, List arguments)
    throws IOException {

        // Collects an optional section, returning true with nothing added when the user enters a
        // blank line.
        String[] argumnts = null;
        String input = "";

        boolean ok = false;

        // Unlike validateInput, neither validate nor the single-token rule runs, so values need no
        // quotes; only the parse must succeed.
        System.out.print(question.trim() + " ");
        input = tKeyboard.readLine().trim();
// User wants to leave these questions blank;
        if (input.trim().equals("")) {
            return true;
        }

// Check the input format
        while ((argumnts = CommandLine.getArguments(input.trim())) == null) {
            System.out.println();
            // Declining the retry returns false, which the callers treat as giving up the whole
            // command.
            ok = getYesNo("Invalid entry. Try again ?", "Y");
            if (!ok) {
                return false;
            }
            System.out.print(question.trim() + " ");
            input = tKeyboard.readLine().trim();
// User wants to leave these questions blank;
            if (input.trim().equals("")) {
                return true;
            }
        }
// Add the possible start argument to the list
        if (!startArgument.trim().equals("")) {
            // The marker goes before the tokens so the section can be told apart, e.g. Proxy
            // followed by the proxy fields; an empty marker, as for change rows, adds the tokens
            // alone.
            arguments.add(startArgument);
        }
// Add the other arguments to the list
        for (int i = 0; i < argumnts.length; i++) {
            arguments.add(argumnts[i]);
        }
        argumnts = null;
        return true;
    }

// Returns TRUE if the answer is positive
// Params:
//    question: question requiring a Yes or No answer
//    defaultAnswer: default answer used if user just hits return.

    private boolean getYesNo(String question, String defaultAnswer)
    throws IOException {
        // Accepts Enter, y, yes, n and no in any case, asking again for anything else; the result
        // is true when the answer matches the default, so with default N, typing n returns true
        // and y returns false.
        String oppositeAnswer = "";
        String defaultLong = "";
        String oppositeLong = "";
        String input = "";
        boolean answer = true;

        // A default other than y or n leaves the long and opposite answers empty, so only Enter or
        // the default itself would be accepted.
        if (defaultAnswer.equalsIgnoreCase("y")) {
            defaultLong = "yes";
            oppositeAnswer = "n";
            oppositeLong = "no";
        }
        else if (defaultAnswer.equalsIgnoreCase("n")) {
            defaultLong = "no";
            oppositeAnswer = "y";
            oppositeLong = "yes";
        }
        // The default is shown upper-cased, e.g. [Y].
        System.out.print(question.trim() + " [" + defaultAnswer.toUpperCase() + "] ");
        input = tKeyboard.readLine().trim();
        while (!input.trim().equals("")
               && !input.trim().equalsIgnoreCase(defaultAnswer)
               && !input.trim().equalsIgnoreCase(defaultLong)
               && !input.trim().equalsIgnoreCase(oppositeAnswer)
               && !input.trim().equalsIgnoreCase(oppositeLong)) {
            System.out.println("\nExpected answers are y, yes, n, no (lower-case or upper-case)");
            System.out.print(question.trim() + " [" + defaultAnswer.toUpperCase() + "] ");
            input = tKeyboard.readLine().trim();
        }
        // Enter counts as choosing the default, so it always yields true.
        if (input.trim().equals("")
            || input.trim().equalsIgnoreCase(defaultAnswer)
            || input.trim().equalsIgnoreCase(defaultLong)) {
            answer = true;
        }
        else {
            answer = false;
        }
        return answer;
    }


    private void addArgumentYesNo(String question, String defaultAnswer, String yesArg, String noArg, List arguments)
    throws IOException {

        boolean ok = false;

        // yesArg goes in when getYesNo returns true, which means the answer matched the default,
        // and noArg otherwise; callers with default N rely on this to map a kept default to
        // yesArg.
        ok = getYesNo(question.trim(), defaultAnswer);
        if (ok) {
            arguments.add(yesArg);
        }
        else {
            arguments.add(noArg);
        }
    }


    public void logerror(String message) {
        // Messages go to standard output with an ERROR prefix, mixed in with the prompts.
        System.out.println("ERROR : " + message);
    }

// Determine whether to redisplay the same menu or not.
// Return false if the program must be exited.
    private boolean displaySameMenuTest()
    throws IOException {
        boolean ok = false;
        System.out.println();
        // Enter means redisplay; declining asks for confirmation, and only confirming returns
        // false, so declining both questions still keeps the menu.
        ok = getYesNo("Display menu ?", "Y");
        if (ok) {
            return true;
        }
        else {
            ok = getYesNo("Do you really want to exit ?", "y");
            if (ok) {
                return false;
            }
            else {
                return true;
            }
        }
    }

// Displays the menu and the valid choices
// Params:
//      topMenu: true for the top level menu (choice 0 exits)
//      title: menu title
//      items: menu items

    private void displayMenu(boolean topMenu, String title, String [] items) {

        // Lays the menu out inside a 50-column frame of stars with a centred title and numbered
        // items indented as one block, and Exit or Previous Menu shown last as 0.
        int maxLength = 0;
        int lengthToDisplay = 0;
        int lengthForSpacesBefore = 0;
        int maxMenu = 50;

        String exit = "";
        if (topMenu) {
            exit = "Exit";
        }
        else {
            exit = "Previous Menu";
        }

        // The exit label takes part in the width, so a menu with short items is still at least as
        // wide as Previous Menu.
        int maxLengthForExit = exit.length();
        maxLength = maxLengthForExit;

        for (int i = 0; i < items.length; i++) {
            if (items[i].length() > maxLength) {
                maxLength = items[i].length();
            }
        }

// Number of digits needed for the largest choice number.
        int maxLengthForNumberChoices = String.valueOf(items.length + 1).length();

        // Width of one choice line is the longest text plus the digits plus three for the dot and
        // two spaces; in the profile menu the longest label has 23 characters and 11 has 2 digits,
        // giving 28.
        int maxLengthForTextAndNumberChoices = maxLength + (maxLengthForNumberChoices + 3);
        lengthToDisplay = maxLengthForTextAndNumberChoices;

        // A line wider than the 50-column frame ends the program with status 1.
        if (lengthToDisplay > maxMenu) {
            logerror("Internal error. The text for one of the options is too long.");
            System.exit(1);
        }
        System.out.println();
        System.out.println(makeString(maxMenu, '*'));
        System.out.println();

// Center title

        int lengthForTitle = title.length();
        // The title is centred by integer halving: Profile Menu has 12 characters, so it gets (50
        // - 12) / 2 = 19 spaces.
        lengthForSpacesBefore = (maxMenu - lengthForTitle) / 2;
        System.out.println(makeString(lengthForSpacesBefore, ' ') + title);

        System.out.println();
        System.out.println(makeString(maxMenu, '*'));

// Display menu choices except Exit
        int lengthForChoice = 0;
        for (int i = 0; i < items.length; i++) {
            lengthForChoice = String.valueOf(i + 1).length();
            System.out.println();

// Set the number of spaces before the number
            lengthForSpacesBefore = (maxMenu - lengthToDisplay) / 2;
            // The block indent is (50 - 28) / 2 = 11 for the profile menu, and single-digit
            // numbers get one extra space so their dots line up under 10.
            System.out.println(makeString(lengthForSpacesBefore, ' ') +
                      makeString(maxLengthForNumberChoices - lengthForChoice, ' ') + (i + 1) + ".  " + items[i]);
        }

// Now display Exit
        System.out.println();
        lengthForSpacesBefore = (maxMenu - lengthToDisplay) / 2;
        // Exit is always numbered 0 and padded like a one-digit number, so it lines up under the
        // other choices.
        System.out.println(makeString(lengthForSpacesBefore, ' ') +
          makeString(maxLengthForNumberChoices - 1, ' ') + "0.  " + exit);

        System.out.println();
        System.out.println(makeString(maxMenu, '*'));
    }

// Make a string consisting of 'numberOfTimes' characters 'character'
// Params:
//      numberOfTimes: number of times the character is to be displayed
//      character: character to display

    private String makeString(int numberOfTimes, char character) {

        // A count of zero gives an empty string; every width passed here is at most 50.
        char[] array = new char[numberOfTimes];
        Arrays.fill(array, character);
        return new String(array);
    }

}
