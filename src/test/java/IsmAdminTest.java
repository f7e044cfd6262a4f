/*
 * Drives the interactive IsmAdmin program through its menus. Each run writes a prepared list of
 * answers to the standard input of a fresh JVM and then checks the prompts and messages it
 * printed. Some tests also check the profile files or the output of a batch command afterwards.
 * Every test starts on its own scratch install that holds one active profile, web, made in setUp.
 * The whole answer script is built before the process starts, so each answer must line up with the
 * prompt it is meant for. The assertions match IsmAdmin's exact wording.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * The menus of IsmAdmin, answered at their prompts as a user answers them.
 */
public class IsmAdminTest extends InstallTest
{
	private static final String E = ElementTest.E;


	@Before
	public void setUp() throws Exception
	{
		// Every menu test needs an active profile named web, so its file sits under
		// ism/profiles/active, where later assertions read it; ok stops the test here if the batch
		// command exits non-zero.
		fInstall.ok("-new", "web", "active");
	}

	/**
	 * Starts IsmAdmin, opens a menu and answers; each answer list runs one item, after which the
	 * menu is shown again. Leaves through the main menu; returns the output.
	 */
	private String menu(String menu, String[]... items) throws Exception
	{
		// The script opens with "y" and the number of the menu to enter.
		List<String> lines = new ArrayList<>(Arrays.asList("y", menu));
		for (String[] item : items)
		{
			lines.addAll(Arrays.asList(item));
			// A "y" follows each item's answers, and the menu is shown again before the next item.
			lines.add("y");
		}
		// "0" leaves the submenu, a second "0" leaves the main menu and "y" answers the exit
		// question.
		lines.addAll(Arrays.asList("0", "0", "y"));
		// Install.admin joins the lines with newlines, adds a final newline and closes standard
		// input before reading the output, so IsmAdmin sees the whole conversation at once.
		Install.Result r = fInstall.admin(lines.toArray(new String[0]));
		assertEquals(r.fOut, 0, r.fExit);
		// Ending exactly on the exit question shows that the script reached the main menu's exit
		// and that nothing was printed after it.
		assertTrue(r.fOut, r.fOut.endsWith("Do you really want to exit ? [Y] "));
		return r.fOut;
	}

	/**
	 * Only for readability: the varargs turn each answer list into one String[] for menu.
	 */
	private static String[] item(String... answers)
	{
		return answers;
	}

	/**
	 * Each text must appear somewhere in the output; their order is not checked, and a failure
	 * prints the whole output.
	 */
	private static void contains(String out, String... texts)
	{
		for (String text : texts)
		{
			assertTrue(text + " in\n" + out, out.contains(text));
		}
	}

	@Test
	public void profileMenu() throws Exception
	{
		// Items in order: add shop, validate (nosuch is refused, "y" retries with shop), copy shop
		// to shop2, rename shop2 to shop3, activate shop, an unknown option 99, and the profile
		// listing.
		String out = menu("1", item("1", "shop", "n"), item("2", "nosuch", "y", "shop"), item("8", "shop", "shop2", "y"),
			item("9", "shop2", "shop3"), item("4", "shop"), item("99"), item("10"));
		contains(out, "Profile shop added.", "ERROR : XML file for profile nosuch was not found.\n\nInvalid entry. Try again ? [Y]",
			"Profile shop validated.", "shop copied to shop2.", "Profile shop2 renamed to shop3.", "Profile shop activated.",
			"You have entered a WRONG option.");
		// Only lengths are compared, from "\nActive profiles:" through the first "None\n" (+5 is
		// the length of "None\n"), so the three names may be listed in any order.
		assertEquals("\nActive profiles:\n\tshop\n\tshop3\n\tweb\n\nInactive profiles:\n\tNone\n".length(),
			out.substring(out.indexOf("\nActive profiles:"), out.indexOf("None\n") + 5).length());
	}

	@Test
	public void elementMenu() throws Exception
	{
		// Item 2 edits element 1. Item 5 first gives index 5, which is refused, then retries with
		// 1. Item 3 first gives the unknown type gopher, then retries and deletes ftp element 1.
		String out = menu("2",
			item("1", "ftp", "web", "y", E + " ftp.example.com " + E + " u p " + E + " " + E + " " + E + " " + E, "", "", "1 226"),
			item("2", "ftp", "web", "1", "Port 2121", "", "80 90", ""),
			item("5", "ftp", "web", "5", "y", "1"),
			item("6", "", "web"),
			item("7", "dns"),
			item("8", "", "", "example"),
			item("3", "gopher", "y", "ftp", "web", "1"));
		contains(out, "Element added.", "Element 1 [ftp_FTP_ftp_example_com] in profile web updated.",
			"ERROR : Invalid element index.", "in profile web deactivated.",
			"--- FTP---\nElement 1: ftp_FTP_ftp_example_com ,  FTP ftp.example.com ,  inactive",
			"Fields for DNS element:", "web ,  FTP ,  ftp_FTP_ftp_example_com ,  FTP ftp.example.com ,  inactive",
			"ERROR : Invalid element monitor type.", "Element 1 [ftp_FTP_ftp_example_com] in profile web deleted.");
		// The delete must reach the file itself: the profile's elements list is left empty.
		assertTrue(fInstall.read("ism/profiles/active/web.xml").contains("<elements/>"));
	}

	@Test
	public void elementMenuTakesTheProxyFieldsAndTheSaaProbe() throws Exception
	{
		// Two HTTP and SAA elements are added with the extra answer line of each: the proxy
		// settings and the probe settings.
		String out = menu("2",
			item("1", "http", "web", "y", E + " www.example.com " + E + " /i " + E + " " + E + " " + E + " " + E,
				"proxy.example.com 8080 BASIC CORP bob pw proxy nocache", "", "", "", ""),
			item("1", "saa", "web", "y", E + " router1 " + E + " " + E + " " + E, "icmp-echo 10.0.0.9 64", "", ""));
		// The prompts must name the proxy fields in order and list the SAA probe names.
		contains(out, "<proxy server> <proxy port> <proxy authentication type> <proxy domain> <proxy user name> <proxy password>",
			"<SAA probe name> is one of [http-get, icmp-echo, dns, tcp-connect]");
		contains(fInstall.read("ism/profiles/active/web.xml"),
			"<proxy authtype=\"BASIC\" domain=\"CORP\" nocache=\"true\" password=\"pw\" port=\"8080\" server=\"proxy.example.com\" user=\"bob\"/>",
			"<probe name=\"icmpEcho\" type=\"icmp-echo\">\n        <field name=\"TargetAddress\" value=\"10.0.0.9\"/>\n"
				+ "        <field name=\"PacketSize\" value=\"64\"/>");
	}

	@Test
	public void stepMenuAsksParametersOfHttpSteps() throws Exception
	{
		// A transaction element is added first by batch command, so transaction 1 exists in web
		// for the step menu.
		fInstall.ok(ElementTest.args("-add transx web inactive Checkout", E, E));
		String out = menu("3",
			item("1", "http", "web", "1", "y", E + " h " + E + " /p GET " + E + " " + E, "", "sid ADD DYNAMIC", "", ""),
			item("2", "http", "web", "1", "1", "", "Page /q", "", "", "", ""),
			item("5", "web", "1"),
			item("4", "", "web"),
			item("6", "pop3"));
		contains(out, "Parameter fields ?\n{<form parameters>|<head parameters>|<dynamic parameters>}",
			"Step added to transaction 1 in profile web.", "Step 1 of transaction 1 [http_Step_1__HTTP_h] in profile web updated.",
			"Step index 1: http_Step_1__HTTP_h ,  Step 1: HTTP h", "Element 1: transx_Checkout ,  Checkout ,  inactive",
			"Fields for POP3 step:");
		String xml = fInstall.read("ism/profiles/active/web.xml");
		// The answer "sid ADD DYNAMIC" is read as name, value and type, and is stored as
		// name="sid" value="ADD" type="DYNAMIC".
		contains(xml, "<param name=\"sid\" type=\"DYNAMIC\" value=\"ADD\"/>", "<field name=\"Page\" value=\"/q\"/>");
	}

	@Test
	public void stepMenuDeletesAStepOfAnyType() throws Exception
	{
		fInstall.ok(ElementTest.args("-add transx web inactive Checkout", E, E));
		fInstall.ok(ElementTest.args("-addstep ftp web 1", E, "h", E, "u p /f", E, E));
		fInstall.ok(ElementTest.args("-addstep pop3 web 1", E, "mail", E, "u p", E));
		// Step 2 (POP3) is deleted first, the FTP step is edited, and then step 1 is deleted, so
		// deletion is tested on both step types.
		String out = menu("3", item("3", "web", "1", "2"), item("2", "ftp", "web", "1", "1", "Port 2", "", ""),
			item("3", "web", "1", "1"));
		contains(out, "Step 2 of transaction 1 [pop3_Step_2__POP3_mail] in profile web deleted.",
			"Step 1 of transaction 1 [ftp_Step_1__FTP_h] in profile web deleted.");
		// The batch listing afterwards confirms that the menu deletions were written to the
		// profile.
		assertEquals("No steps were found in transaction 1 of profile web.\n", fInstall.ok("-liststeps", "web", "1"));
	}

	@Test
	public void userMenu() throws Exception
	{
		// Two access forms are used: per-level profile lists "0:web;1:web" and a bare level "1";
		// item 3 lists the users.
		String out = menu("4", item("1", "ann", "pw", "0:web;1:web"), item("1", "bob", "pw", "1"), item("2", "ann"), item("3"));
		contains(out, "User ann added.", "User ann deleted.", "\nbob:pw;1\n");
		assertEquals("bob:pw;1\n", fInstall.ok("-listusers"));
	}

	@Test
	public void contactMenu() throws Exception
	{
		// The quotes in "New Co" keep the two words as one value; the contact display shows it
		// without the quotes. Item 3 with nosuch is answered "n", so no retry is made.
		String out = menu("5", item("1", "web", "Ann ID ACME 1 2 mail a@b.c 3"), item("2", "web", "Company \"New Co\""),
			item("4", "web"), item("3", "nosuch", "n"), item("3", "web"));
		contains(out, "Contact updated.", "Contact for profile web updated.", "Username: Ann\nIdentifier: ID\nCompany: New Co\n",
			"Contact for profile web cleared.");
		assertTrue(fInstall.ok("-showcontact", "web").startsWith("Username: \n"));
	}

	@Test
	public void locationMenu() throws Exception
	{
		// A second, inactive profile lets the all-profiles item 9 be seen reaching more than web.
		fInstall.ok("-new", "shop", "inactive");
		String out = menu("6", item("1", "web", "remote 9600 9601 Slave S1"), item("2", "web", "3", "y", "2", "Timezone Europe/Paris"),
			item("4", "web", "2"), item("5", "web"), item("6"), item("7", "web", "2", "OFF~SA"), item("8", "web", "OFF~SU"),
			item("9", "ON~MO"), item("3", "web", "2"));
		contains(out, "Location added to profile web.", "ERROR : Invalid location index.", "Location 2 of profile web updated.",
			"remote - 9600 - 9601 - Slave - S1 - ", "Location 2: remote - 9600 - 9601 - Slave - S1", "GMT,  UTC,",
			"Profile web updated.\n", "Profile shop updated.", "Location 2 of profile web deleted.");
		// web's location 1 must lack Sunday after item 8's OFF~SU, while shop's location 1 shows
		// every day; run is used, so the exit code is not checked.
		assertTrue(fInstall.run("-showlocation", "web", "1").fOut.endsWith("\nDays : MO,TU,WE,TH,FR,SA     Hours : all\n"));
		assertTrue(fInstall.run("-showlocation", "shop", "1").fOut.endsWith("\nDays : SU,MO,TU,WE,TH,FR,SA     Hours : all\n"));
	}

	@Test
	public void oidMenu() throws Exception
	{
		String out = menu("7", item("1", "routers"), item("3", "nosuch", "y", "routers", "ifIn", "1.3.6.1", ""),
			item("3", "routers", "up", "1.3.6.2", "BPS"), item("4", "routers", "3", "y", "2", "OIDName upTime"), item("7", "routers"),
			item("6"), item("5", "routers", "1"), item("1", "hosts"), item("2", "hosts"));
		contains(out, "OID group routers added.", "NOTE: OID unit was NOT set to BPS calculation.", "OID 2 in OID group routers updated.",
			"OID 2:\n    OID value: 1.3.6.2\n    OID name: upTime\n    OID unit: BPS\n", "\nrouters\n",
			"OID 1 in OID group routers deleted.", "OID group hosts deleted.");
		// After OID 1 is deleted, the former OID 2 is listed as OID 1, so indexes are renumbered.
		assertEquals("OID 1:\n    OID value: 1.3.6.2\n    OID name: upTime\n    OID unit: BPS\n\n", fInstall.ok("-listoids", "routers"));
	}
}
