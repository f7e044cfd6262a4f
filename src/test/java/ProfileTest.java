/*
 * Runs the batch commands for profiles, users, contacts, locations, time zones and monitoring
 * periods, each in its own JVM, on a scratch install made anew for each test. Assertions check the
 * printed messages and where files land under ism/profiles and ism/datalogs (active, inactive,
 * deleted). Because every command is a new process, editing ismserver.props between commands
 * changes how the next one parses its input. The last test alone calls MonitoringPeriods in the
 * test's own JVM, through the settings loaded once by Install.shared.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;

/**
 * Profiles, users, contacts, locations, time zones and monitoring periods, as batch commands.
 */
public class ProfileTest extends InstallTest
{

	@Before
	public void setUp() throws Exception
	{
		// Each test starts with one active profile, web, whose file is
		// ism/profiles/active/web.xml.
		fInstall.ok("-new", "web", "active");
	}

	private boolean exists(String relative)
	{
		return Files.exists(fInstall.path(relative));
	}

	@Test
	public void newProfileHasAMasterLocationForThisServer() throws Exception
	{
		assertTrue(exists("ism/profiles/active/web.xml"));
		assertTrue(fInstall.ok("-listlocations", "web").startsWith("Location 1: localhost - 9510 - 9511 - Master Location - M0 - "));
		// The '-' in my-shop is replaced by '_', and the profile file takes the changed name.
		assertTrue(fInstall.ok("-new", "my-shop", "inactive").contains("replaced by '_'.\nProfile my_shop added."));
		assertTrue(exists("ism/profiles/inactive/my_shop.xml"));
		assertTrue(fInstall.fails("-new", "web", "inactive").contains("ERROR : Profile web already exists."));
		// "all" is refused and reported in upper case; ALL is also the word -monitoring uses for
		// every profile or location.
		assertTrue(fInstall.fails("-new", "all", "active").contains("ERROR : Profile name ALL is not allowed."));
		// Only active and inactive are accepted as the state; nothing is written on refusal.
		assertTrue(fInstall.fails("-new", "x", "on").contains("ERROR : Invalid arguments."));
		assertFalse(exists("ism/profiles/active/x.xml"));
	}

	@Test
	public void validateMovesADamagedProfileToDeleted() throws Exception
	{
		assertEquals("Profile web validated.\n", fInstall.ok("-validate", "web"));
		// Truncated XML that the parser cannot read.
		fInstall.write("ism/profiles/inactive/bad.xml", "<profile><contact/>");
		String out = fInstall.fails("-validate", "bad");
		// The message names the file and the parser's reason, then says that the profile is being
		// deleted; the file moves to the deleted folder.
		assertTrue(out, out.matches("ERROR : XML file .*bad.xml could not be parsed: .*\\. Deleting profile bad\\.\n"));
		assertTrue(exists("ism/profiles/deleted/bad.xml"));
		assertFalse(exists("ism/profiles/inactive/bad.xml"));
		fInstall.write("ism/profiles/active/bare.xml", "<profile/>");
		// Well-formed XML is still refused when it lacks exactly one contact element.
		assertTrue(fInstall.fails("-validate", "bare").contains("does not hold one 'contact' element"));
		assertTrue(fInstall.fails("-validate", "gone").contains("XML file for profile gone was not found."));
	}

	@Test
	public void activationMovesTheFileAndSetsTheLocalHours() throws Exception
	{
		assertEquals("Profile web deactivated.\n", fInstall.ok("-deactivateprofile", "web"));
		assertTrue(exists("ism/profiles/inactive/web.xml"));
		// An inactive profile's location shows no days and no hours; activating it at 496 restores
		// every day and every hour.
		assertTrue(fInstall.run("-showlocation", "web", "1").fOut.endsWith("\nDays : none  Hours : none\n"));
		assertTrue(fInstall.fails("-deactivateprofile", "web").contains("is already inactive."));
		fInstall.ok("-activateprofile", "web");
		assertTrue(fInstall.ok("-showlocation", "web", "1").endsWith("\nDays : SU,MO,TU,WE,TH,FR,SA     Hours : all\n"));
		fInstall.ok("-new", "two", "active");
		// The lengths alone are compared because the two lines may come in either order; "two" and
		// "web" have the same length.
		assertEquals("Profile two deactivated.\nProfile web deactivated.\n".length(), fInstall.ok("-deactivateall").length());
		// Either order of the two inactive profiles is accepted.
		assertTrue(fInstall.ok("-listprofiles").endsWith("Active profiles:\n\tNone\n\nInactive profiles:\n\ttwo\n\tweb\n")
			|| fInstall.ok("-listprofiles").endsWith("Inactive profiles:\n\tweb\n\ttwo\n"));
		fInstall.ok("-activateall");
		assertTrue(exists("ism/profiles/active/two.xml") && exists("ism/profiles/active/web.xml"));
		// A second -activateall with nothing left to activate still exits 0 and says so.
		assertTrue(fInstall.ok("-activateall").contains("There are no inactive profiles."));
	}

	@Test
	public void deleteMovesTheProfileAndItsDatalogs() throws Exception
	{
		fInstall.write("ism/datalogs/web/ftp.log", "x");
		// Deleting a profile also moves its datalog folder under ism/datalogs/deleted.
		assertEquals("Profile web deleted.\nDatalog directory for web deleted.\n", fInstall.ok("-deleteprofile", "web"));
		assertTrue(exists("ism/profiles/deleted/web.xml"));
		assertTrue(exists("ism/datalogs/deleted/web/ftp.log"));
		assertFalse(exists("ism/datalogs/web"));
		fInstall.fails("-deleteprofile", "web");
	}

	@Test
	public void deletingAReusedNameReplacesTheOlderFiles() throws Exception
	{
		fInstall.write("ism/datalogs/web/ftp.log", "old");
		// The name web is reused: deleted, made again with a contact, given a new datalog and
		// deleted again.
		fInstall.ok("-deleteprofile", "web");
		fInstall.ok("-new", "web", "inactive");
		fInstall.ok("-fillcontact", "web", "Ann", "1", "ACME", "2", "3", "mail", "a@b.c", "4");
		fInstall.write("ism/datalogs/web/dns.log", "new");
		assertEquals("Profile web deleted.\nDatalog directory for web deleted.\n", fInstall.ok("-deleteprofile", "web"));
		// The deleted folder now holds the second profile (Company ACME) and only the new datalog
		// file, so the older files are replaced, not merged.
		assertTrue(fInstall.read("ism/profiles/deleted/web.xml").contains("Company=\"ACME\""));
		assertTrue(exists("ism/datalogs/deleted/web/dns.log"));
		assertFalse(exists("ism/datalogs/deleted/web/ftp.log") || exists("ism/profiles/inactive/web.xml"));
	}

	@Test
	public void copyAndRename() throws Exception
	{
		fInstall.ok("-fillcontact", "web", "Ann", "1", "ACME", "2", "3", "mail", "a@b.c", "4");
		assertEquals("web copied to shop.\n", fInstall.ok("-copy", "web", "shop", "inactive"));
		assertTrue(fInstall.ok("-showcontact", "shop").contains("Company: ACME\n"));
		// The copy was made inactive, so its location shows no hours.
		assertTrue(fInstall.run("-showlocation", "shop", "1").fOut.endsWith("Days : none  Hours : none\n"));
		// Copying onto an existing profile fails even when a different state is asked for.
		fInstall.fails("-copy", "web", "shop", "active");
		// files of 7 characters listed before the SLA file, whichever order the folder gives
		fInstall.write("ism/datalogs/web/ftp.log", "x");
		fInstall.write("ism/datalogs/web/web.sla.xml", "<sla profile=\"web\"/>");
		fInstall.write("ism/datalogs/web/dns.log", "x");
		assertEquals("Profile web renamed to site.\nDatalog directory renamed to site.\n", fInstall.ok("-rename", "web", "site"));
		// The SLA file keeps its name but its profile attribute is rewritten to the new name.
		assertTrue(fInstall.read("ism/datalogs/site/web.sla.xml").contains("<sla profile=\"site\"/>"));
		assertEquals("\nActive profiles:\n\tsite\n\nInactive profiles:\n\tshop\n", fInstall.ok("-listprofiles"));
	}

	@Test
	public void usersFollowTheAccessRules() throws Exception
	{
		// A blank line is added after the file's existing content; at 561 it must still be there,
		// ahead of the remaining user.
		fInstall.write("ism/ismserver/passfile", fInstall.read("ism/ismserver/passfile") + "\n");
		assertEquals("No users were found.\n", fInstall.ok("-listusers"));
		fInstall.ok("-adduser", "ann", "pw", "1");
		// The access spec takes a bare level or level:profiles groups separated by ';', with
		// profiles separated by ','.
		fInstall.ok("-adduser", "bob", "pw", "0:web,shop;1:web");
		assertTrue(fInstall.fails("-adduser", "ann", "x", "1").contains("The username ann already exists."));
		// Level 2 is refused; only levels 0 and 1 are used in these tests.
		assertTrue(fInstall.fails("-adduser", "cy", "x", "2:web").contains("Wrong access level was specified."));
		assertTrue(fInstall.fails("-adduser", "cy", "x", ";").contains("No access level was specified."));
		// Each user is listed as name:password;access, in the order added.
		assertEquals("ann:pw;1\nbob:pw;0:web,shop;1:web\n", fInstall.ok("-listusers"));
		fInstall.ok("-deleteuser", "ann");
		assertTrue(fInstall.fails("-deleteuser", "ann").contains("User ann was not found."));
		assertTrue(fInstall.read("ism/ismserver/passfile").endsWith(">\n\nbob:pw;0:web,shop;1:web\n"));
	}

	@Test
	public void contactIsFilledEditedAndCleared() throws Exception
	{
		fInstall.ok("-fillcontact", "web", "Ann", "ID", "ACME", "123", "456", "mail", "a@b.c", "789");
		// -editcontact takes field/value pairs, two in this call.
		fInstall.ok("-editcontact", "web", "Company", "New Co", "Mobile", "0");
		assertEquals("Username: Ann\nIdentifier: ID\nCompany: New Co\nTelephone: 123\nPager: 456\n"
			+ "Notification: mail\nEmail: a@b.c\nMobile: 0\n", fInstall.ok("-showcontact", "web"));
		assertTrue(fInstall.fails("-editcontact", "web", "Fax", "1").contains("Fax is not a correct field name."));
		// -fillcontact needs exactly 8 values, one for each field shown by -showcontact.
		assertTrue(fInstall.fails("-fillcontact", "web", "1", "2", "3", "4", "5", "6", "7", "8", "9")
			.contains("8 fields were expected instead of 9."));
		fInstall.ok("-clearcontact", "web");
		assertTrue(fInstall.ok("-showcontact", "web").startsWith("Username: \nIdentifier: \nCompany: \n"));
	}

	@Test
	public void locationsAreAddedEditedAndDeleted() throws Exception
	{
		// An empty description makes the slave location show "Slave Location".
		fInstall.ok("-addlocation", "web", "remote", "9600", "9601", "\"\"", "S1");
		assertTrue(fInstall.ok("-listlocations", "web").contains("\nLocation 2: remote - 9600 - 9601 - Slave Location - S1 - "));
		// The same host and port as location 2 is refused even with another distribution port and
		// key.
		assertTrue(fInstall.fails("-addlocation", "web", "remote", "9600", "1", "d", "S2").contains("is already location 2."));
		String out = fInstall.fails("-addlocation", "web", "other", "x", "70000", "d", "M0");
		assertTrue(out.contains("The port must be an integer from 1 to 65535. The distribution port must be"));
		// One command reports several faults at once: a bad port, a distribution port above 65535
		// and a key already in use.
		assertTrue(out.contains("Key M0 is already used by location 1."));
		fInstall.ok("-editlocation", "web", "2", "Timezone", "Europe/Paris", "Description", "Paris");
		assertTrue(fInstall.ok("-showlocation", "web", "2").startsWith("remote - 9600 - 9601 - Paris - S1 - "));
		assertTrue(fInstall.read("ism/profiles/active/web.xml").contains("Timezone=\"Europe/Paris\""));
		assertTrue(fInstall.fails("-editlocation", "web", "2", "Timezone", "Mars").contains("ERROR : Invalid timezone."));
		assertTrue(fInstall.fails("-editlocation", "web", "2", "Key", "M0").contains("Key M0 is already used"));
		assertTrue(fInstall.fails("-deletelocation", "web", "1").contains("Master location cannot be deleted."));
		fInstall.ok("-deletelocation", "web", "2");
		// Only the master location is left, printed on one line.
		assertEquals(1, fInstall.ok("-listlocations", "web").split("\n").length);
		assertTrue(fInstall.fails("-showlocation", "web", "2").contains("There is one location in profile web."));
		String zones = fInstall.ok("-timezones");
		assertTrue(zones.startsWith("\nGMT,  UTC,  Europe/London,"));
		// split keeps the empty string before the leading newline, so 4 parts mean three lines of
		// zones.
		assertEquals(4, zones.split("\n").length);
	}

	@Test
	public void monitoringPeriodsReachTheProfile() throws Exception
	{
		fInstall.ok("-addlocation", "web", "remote", "9600", "9601", "d", "S1");
		// On location 2 Saturday goes entirely, and Monday keeps only 6:00-18:30 once 0-6 and
		// 18:30-24 are switched off.
		fInstall.ok("-monitoring", "web", "2", "OFF~SA=MOx0-6,18:30-24");
		assertTrue(fInstall.ok("-showlocation", "web", "2").endsWith(
			"\nDays : SU,TU,WE,TH,FR     Hours : all\nDays : MO     Hours : 6:00-18:30\n"));
		fInstall.ok("-monitoring", "web", "ALL", "OFF~ALL");
		assertTrue(fInstall.run("-showlocation", "web", "1").fOut.endsWith("Days : none  Hours : none\n"));
		fInstall.ok("-new", "two", "inactive");
		// With ALL as the profile and no location index, the period reaches every profile, web and
		// then two.
		assertEquals("Profile web updated.\nProfile two updated.\n", fInstall.ok("-monitoring", "ALL", "ON~MO-FRx9-17:45"));
		assertTrue(fInstall.ok("-showlocation", "web", "2").endsWith("\nDays : MO,TU,WE,TH,FR     Hours : 9:00-17:45\n"));
		assertTrue(fInstall.ok("-showlocation", "two", "1").endsWith("\nDays : SU,MO,TU,WE,TH,FR,SA     Hours : all\n"));
		// Location index 0 is refused; index 3 at 615 is past the two locations.
		assertTrue(fInstall.fails("-monitoring", "web", "0", "ON~ALL").contains("Location index must be equal to or greater than 1."));
		assertTrue(fInstall.fails("-monitoring", "web", "3", "ON~ALL").contains("Location 3 of profile web could not be retrieved."));
	}

	@Test
	public void monitoringSettingsChangeTheGrammar() throws Exception
	{
		String props = fInstall.read("ism/ismserver/ismserver.props");
		// The props edit takes effect on the next command, since each runs in a new JVM; after
		// "=half", minutes other than 00 or 30 are refused.
		fInstall.write("ism/ismserver/ismserver.props", props.replace("=quarter", "=half").replace("=Sun", "=Mon"));
		assertTrue(fInstall.fails("-monitoring", "web", "1", "OFF~MOx6:15-7").contains("Minutes [15] is not '00' or '30'"));
		fInstall.ok("-monitoring", "web", "1", "OFF~ALL");
		fInstall.ok("-monitoring", "web", "1", "ON~MO-TUx0-6:30,7-24");
		assertTrue(fInstall.ok("-showlocation", "web", "1").endsWith("\nDays : MO,TU     Hours : 0:00-6:30, 7:00-24:00\n"));
	}

	@Test
	public void periodGrammarAndItsErrors() throws Exception
	{
		// Loads the settings once into this JVM, which MonitoringPeriods needs when it is called
		// here directly.
		Install.shared();
		MonitoringPeriods periods = new MonitoringPeriods("", "", "");
		// Seven days by 96 quarter hours (24 × 4); day 0 is Sunday and day 1 is Monday, as the
		// asserts below show.
		boolean[][] hours = new boolean[7][96];
		assertTrue(periods.monitoringFromString("ON~MO-WE,SUx2-5:00,7-8", hours));
		// "2-5:00" marks quarters 8 to 19 (2:00 is 2 × 4 = 8; 5:00 is 20 and is excluded), and
		// "7-8" marks 28 to 31 on Wednesday.
		assertTrue(hours[1][8] && hours[1][19] && !hours[1][20] && hours[3][28] && !hours[3][32] && hours[0][8]);
		assertFalse(hours[4][8] || hours[1][7]);
		hours = new boolean[7][96];
		assertTrue(periods.monitoringFromString("ON~FR-MO=SAx17:00-9:00", hours));
		assertTrue(hours[5][0] && hours[6][68] && !hours[6][69]);
		assertFalse(hours[1][0] || hours[6][36]);
		for (String wrong : new String[] {"ALL", "ON~MO=", "ON~MO,", "ON~MOx", "ON~XY", "ON~MOx5", "ON~MOx24-24",
			"ON~MOx0-0", "ON~MOx1:10-2", "ON~MOx9-25", "ON~MOxALL", "ON~MO=="})
		{
			// Each malformed string makes the method return false.
			assertFalse(wrong, periods.monitoringFromString(wrong, new boolean[7][96]));
		}
		// 13:45 gives 13 × 4 + 3 = 55 quarters.
		assertEquals(55, periods.getQuarters("13:45"));
		// "24:" is the end of the day, 96; 24:30 goes past it and gives -1, like text that is not
		// a time.
		assertEquals(96, periods.getQuarters("24:"));
		assertEquals(-1, periods.getQuarters("24:30"));
		assertEquals(-1, periods.getQuarters("x"));
	}
}
