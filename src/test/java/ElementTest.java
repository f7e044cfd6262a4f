/*
 * Drives element commands of the batch program against a profile named web that setUp creates as
 * active, and checks both the printed text and the profile XML in ism/profiles/active/web.xml. An
 * add command takes the type, profile and status, one slot per monitor field, then optional
 * sections (Proxy, Params, DVC, SLA, Regexp, Probe) that are checked before anything is written. A
 * change command takes name/value pairs and sections, and the later tests cover activation,
 * deletion, listing, search and the DVC text that -showdvc prints.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * Elements of a profile: add, change, delete, activate, list, search and show DVC, as batch
 * commands.
 */
public class ElementTest extends InstallTest
{
	/**
	 * E is two double-quote characters passed as one argument; in a field slot it leaves the field
	 * empty so a default applies, as Port becomes 21 in the FTP test.
	 */
	static final String E = "\"\"";


	@Before
	public void setUp() throws Exception
	{
		fInstall.ok("-new", "web", "active");
	}

	static String[] args(String... parts)
	{
		List<String> list = new ArrayList<>();
		for (String part : parts)
		{
			// Splitting at single spaces makes each part several arguments, so a part must not
			// hold double spaces or values with blanks, since those would give empty or broken
			// arguments; empty slots use E instead.
			list.addAll(Arrays.asList(part.split(" ")));
		}
		return list.toArray(new String[0]);
	}

	private String profile() throws Exception
	{
		return fInstall.read("ism/profiles/active/web.xml");
	}

	private String addFtp() throws Exception
	{
		// Fills the nine FTP field slots that the field-count check demands: only Server
		// (ftp.example.com), Username (anon) and the slot after it (guest) are set. A Regexp
		// section then sets expression 1.
		return fInstall.ok(args("-add ftp web active", E, "ftp.example.com", E, "anon guest", E, E, E, E, "Regexp 1 226"));
	}

	@Test
	public void addFtpWithDefaultsAndRegexp() throws Exception
	{
		assertEquals("Element added.\n", addFtp());
		// The element name joins the lower-case type, the upper-case type and the server with each
		// dot turned into '_': ftp, FTP and ftp.example.com give ftp_FTP_ftp_example_com.
		assertEquals("--- FTP---\nElement 1: ftp_FTP_ftp_example_com ,  FTP ftp.example.com ,  active\n", fInstall.ok("-listelts", "ftp", "web"));
		String xml = profile();
		assertTrue(xml.contains("<field name=\"Port\" value=\"21\"/>"));
		assertTrue(xml.contains("<field name=\"Mode\" value=\"passive\"/>"));
		assertTrue(xml.contains("<regexp n=\"1\" value=\"226\"/>"));
		// A totalTime GT 20 filter and SLA values 90 and 95 are written even though the command
		// gave neither.
		assertTrue(xml.contains("<filter logic=\"GT\" name=\"totalTime\" operator=\")\" value=\"20\"/>"));
		assertTrue(xml.contains("<sla good0=\"90\" good1=\"95\"/>"));
	}

	@Test
	public void addDnsTakesRecursion() throws Exception
	{
		// DNS takes recurse or norecurse right after the status, and the same command without it
		// fails.
		fInstall.ok(args("-add dns web inactive recurse", E, "ns1", E, "example.com MX", E, E));
		assertTrue(profile().contains("monitor=\"dns\" proxy=\"false\" recursive=\"true\""));
		assertTrue(profile().contains("<field name=\"QueryType\" value=\"MX\"/>"));
		assertTrue(fInstall.fails(args("-add dns web active", E, "ns1", E, "example.com MX", E, E))
			.contains("'Recursive Lookups' attribute is not specified [recurse,norecurse]"));
	}

	@Test
	public void addHttpWithEverySection() throws Exception
	{
		// The eight HTTP slots come first. Proxy then takes server, port, auth type, domain, user,
		// password, proxy or noproxy, cache or nocache; Params takes name, value and FORM or HEAD
		// triples; DVC, SLA and Regexp follow.
		fInstall.ok(args("-add http web active", E, "www.example.com", E, "/index.html POST", E, E, E,
			"Proxy proxy.example.com 8080 BASIC dom user pw proxy nocache Params q 1 FORM Accept text HEAD",
			"DVC MARGINAL 2 1 FAILED 2 totalTime GT 20 responseCode EQ 500 2 MARGINAL 1 downloadTime GT 5",
			"SLA 80 90 Regexp 2 Welcome"));
		String xml = profile();
		assertTrue(xml.contains("monitor=\"http\" proxy=\"true\""));
		assertTrue(xml.contains("<proxy authtype=\"BASIC\" domain=\"dom\" nocache=\"true\" password=\"pw\" port=\"8080\" server=\"proxy.example.com\" user=\"user\"/>"));
		assertTrue(xml.contains("<param name=\"q\" type=\"FORM\" value=\"1\"/>"));
		assertTrue(xml.contains("<param name=\"Accept\" type=\"HEAD\" value=\"text\"/>"));
		assertTrue(xml.contains("<sla good0=\"80\" good1=\"90\"/>"));
		assertTrue(xml.contains("<regexp n=\"2\" value=\"Welcome\"/>"));
		// The DVC text gives the default status MARGINAL and two groups; each group is a number, a
		// status, a filter count and that many name, logic and value triples. Group 1 sets FAILED
		// when totalTime GT 20 and responseCode EQ 500 both hold, and group 2 sets MARGINAL on
		// downloadTime GT 5.
		assertEquals("default status MARGINAL\nif      ( totalTime GT 20 AND\n          responseCode EQ 500 \n"
			+ "        ) then status is FAILED\n\nelse if ( downloadTime GT 5 \n        ) then status is MARGINAL\n\n"
			+ "[MARGINAL 2 1 FAILED 2 totalTime GT 20 responseCode EQ 500 2 MARGINAL 1 downloadTime GT 5]\n",
			fInstall.ok("-showdvc", "http", "web", "1"));
	}

	@Test
	public void addHttpsTakesSevenProxyValues() throws Exception
	{
		// The HTTPS proxy takes seven values without the cache flag and is stored with nocache
		// false; an eighth value is refused.
		String fields = "-add https web active \"\" secure.example.com \"\" \"\" \"\" \"\" \"\" \"\" Proxy px 3128 NTLMv2 d u p ";
		fInstall.ok(args(fields + "noproxy"));
		assertTrue(profile().contains("monitor=\"https\" proxy=\"false\""));
		assertTrue(profile().contains("authtype=\"NTLMv2\" domain=\"d\" nocache=\"false\""));
		assertTrue(fInstall.fails(args(fields + "proxy cache")).contains("Seven proxy fields are expected."));
	}

	@Test
	public void addSaaNeedsAProbe() throws Exception
	{
		// SAA gets its probe from the Probe section, the probe type followed by that probe's
		// fields. The stored probe name, httpGet here, also goes into the element name.
		fInstall.ok(args("-add saa web active", E, "router1", E, E, E, "Probe HTTP-GET www.example.com /x 80"));
		assertTrue(profile().contains("<probe name=\"httpGet\" type=\"HTTP-GET\">"));
		assertTrue(profile().contains("<field name=\"TargetPage\" value=\"/x\"/>"));
		assertTrue(fInstall.ok("-listelts", "saa", "web").contains("saa_httpGet_SAA_router1 ,  SAA router1"));
		assertTrue(fInstall.fails(args("-add saa web active", E, "r", E, E, E, "Probe icmp-echo 10.0.0.1")).contains(
			"Wrong number of probe fields. expecting 2, has read 1"));
		assertTrue(fInstall.fails(args("-add saa web active", E, "r", E, E, E, "Probe ping 10.0.0.1")).contains(
			"ping this probe is not supported"));
		// Without a Probe section, the add prints a configuration notice and exits with code 255.
		Install.Result r = fInstall.run(args("-add saa web active", E, "r", E, E, E));
		assertTrue(r.fOut.startsWith("SAA Monitor needs Dynamic Probe Types to be configured"));
		assertEquals(255, r.fExit);
	}

	@Test
	public void addSnmpTakesTheGroupsOIDNamesAsFilters() throws Exception
	{
		fInstall.ok("-addoidgroup", "routers");
		fInstall.ok("-addoid", "routers", "ifIn", "1.3.6.1.2.1.2.2.1.10", "BPS");
		// OID names of the chosen group become DVC filter names next to totalTime, so ifIn is
		// accepted and ifOut is not.
		fInstall.ok(args("-add snmp web active", E, "router1", E, E, E, "routers", E, E, "DVC GOOD 1 1 FAILED 1 ifIn GT 1000"));
		assertTrue(fInstall.ok("-showdvc", "snmp", "web", "1").endsWith("[GOOD 1 1 FAILED 1 ifIn GT 1000]\n"));
		assertTrue(fInstall.fails(args("-add snmp web active", E, "r", E, E, E, "routers", E, E, "DVC GOOD 1 1 FAILED 1 ifOut GT 1"))
			.contains("'ifOut' is not a valid filter name. The filter name for this entry must be one of: [totalTime, ifIn]"));
		assertTrue(fInstall.fails(args("-add snmp web active", E, "r", E, E, E, "hosts", E, E))
			.contains("'hosts' is not in the current list of OID group names: [routers]"));
	}

	@Test
	public void addDialSkipsTheLink() throws Exception
	{
		fInstall.ok(args("-add dial web active", E, "5551234 bob secret", E, E));
		// The DIAL slots carry no Link value; Link is stored as IGNORE and a change command cannot
		// set it.
		assertTrue(profile().contains("<field name=\"Link\" value=\"IGNORE\"/>"));
		assertTrue(fInstall.fails(args("-change dial web 1 Link modem")).contains("'Link' is not a valid parameter when adding or editing a DIAL element."));
		fInstall.ok(args("-change dial web 1 Username ann"));
	}

	@Test
	public void addTransxIsAlwaysInactiveAndTakesNoDVC() throws Exception
	{
		// TRANSX takes its name first (Checkout here), is stored inactive whatever status is
		// given, and refuses a DVC section.
		assertTrue(fInstall.ok(args("-add transx web active Checkout", E, E, "SLA 50 60")).startsWith(
			"Please note that TRANSX elements are always added as inactive.\nElement added.\n"));
		assertEquals("--- TRANSX---\nElement 1: transx_Checkout ,  Checkout ,  inactive\n", fInstall.ok("-listelts", "TRANSX", "web"));
		assertTrue(fInstall.fails(args("-add transx web active", E, E, E, "DVC GOOD 0")).contains("DVC fields are not allowed for TRANSX monitors."));
	}

	@Test
	public void unsupportedTypesAreRefused() throws Exception
	{
		// MMS and SMS are known types but are refused; WAP gets its own message, and an unknown
		// type is reported as invalid.
		assertTrue(fInstall.fails("-add", "mms", "web", "active", "a").contains("mms monitor is not supported yet by the commandline"));
		assertTrue(fInstall.fails("-add", "SMS", "web", "active", "a").contains("sms monitor is not supported yet"));
		assertEquals("The monitor [wap] is not supported by the Command Line Service.\n", fInstall.fails("-add", "wap", "web", "active", "a"));
		assertTrue(fInstall.fails("-add", "gopher", "web", "active", "a").contains("Invalid monitor type."));
	}

	@Test
	public void fieldsAreCheckedAgainstTheirDefinition() throws Exception
	{
		assertTrue(fInstall.fails(args("-add ftp web active a b")).contains("Wrong number of fields 2, it must be 9."));
		assertTrue(fInstall.fails(args("-add ftp web active", E, "h", E, E, E, E, "ascii", E, E))
			.contains("'ascii' is not in the list of allowed values for field Mode: [active, passive]"));
		// One run reports several field problems: a missing Server and wrong types for both Port
		// and Timeout.
		String out = fInstall.fails(args("-add ftp web active", E, E, "port", E, E, E, E, "slow", E));
		assertTrue(out.contains("ERROR : Monitor fields - Value is required for Server ."));
		assertTrue(out.contains("ERROR : Monitor fields - Wrong type for Port Timeout ."));
		assertTrue(fInstall.fails(args("-add ntp web active", E, "h", E, "much", E, E)).contains("Wrong type for MaxOffset ."));
		// MaxOffset takes a decimal such as 0.5 but not text.
		fInstall.ok(args("-add ntp web active", E, "h", E, "0.5", E, E));
		fInstall.fails(args("-add ftp web maybe", E, "h", E, E, E, E, E, E, E));
		// The status maybe makes the add fail, and the listing shows that no failed add above left
		// an element.
		assertEquals("--- FTP---\nNo elements\n", fInstall.ok("-listelts", "ftp", "web"));
	}

	@Test
	public void sectionsAreCheckedBeforeAnythingChanges() throws Exception
	{
		// The eight HTTP slots; each case appends one faulty section and expects its message.
		String http = "-add http web active \"\" h \"\" \"\" \"\" \"\" \"\" \"\" ";
		String[][] cases = {
			{"Proxy a 80 NONE d u p proxy", "Eight proxy fields are expected."},
			{"Proxy \"\" 80 NONE d u p proxy cache", "The proxy server cannot be left blank."},
			{"Proxy a x NONE d u p proxy cache", "The proxy port must be an integer."},
			{"Proxy a 80 NONE d u p maybe cache", "'proxy' or 'noproxy' is expected instead of 'maybe'."},
			{"Proxy a 80 NTLM d u p proxy cache", "must be one of NONE, BASIC, NTLMv1, NTLMv2 - not 'NTLM'."},
			{"Proxy a 80 NONE d u p proxy keep", "'cache' or 'nocache' is expected instead of 'keep'."},
			{"Params a 1", "Each parameter entry must contain three fields."},
			{"Params a ADD DYNAMIC", "'FORM' or 'HEAD' is expected instead of 'DYNAMIC'."},
			{"DVC GOOD", "Insufficient number of DVC fields."},
			{"DVC GOOD x", "The number of groups must be an integer."},
			{"DVC GOOD 1 1 FAILED 2 totalTime GT 1", "Insufficient number of DVC fields."},
			{"DVC GOOD 1 1 FAILED 1 totalTime ABOVE 1", "'ABOVE' is not a valid filter logic."},
			{"SLA 90", "Two SLA fields are expected."},
			{"SLA 90 x", "SLA fields - Float values are expected."},
			{"SLA 90 101", "Values between 0 and 100 are expected."},
			{"Regexp", "No regular expression fields were entered."},
			{"Regexp 1", "An even number of regular expression fields is expected."},
			{"Regexp 4 x", "Use '1', '2' or '3' only"},
			{"Probe x", "Probe fields are allowed only for SAA monitor."}};
		for (String[] c : cases)
		{
			assertTrue(c[0], fInstall.fails(args(http + c[0])).contains(c[1]));
		}
		assertTrue(fInstall.fails(args("-add dns web active recurse \"\" h \"\" l A \"\" \"\" Regexp 1 x"))
			.contains("Regular expression fields are allowed only for FTP, HTTP"));
		assertTrue(fInstall.fails(args("-add ftp web active \"\" h \"\" \"\" \"\" \"\" \"\" \"\" \"\" Proxy a"))
			.contains("Proxy fields are allowed only for HTTP or HTTPS monitors."));
		// No case wrote to the profile, which still has no elements section.
		assertFalse(profile().contains("<elements>"));
	}

	@Test
	public void changeKeepsWhatItDoesNotName() throws Exception
	{
		addFtp();
		assertEquals("Element 1 [ftp_FTP_ftp_example_com] in profile web updated.\n",
			fInstall.ok(args("-change ftp web 1 Port 2121 Mode active DVC FAILED 1 7 GOOD 1 message CONTAINS 226 SLA 1 2 Regexp 3 bye")));
		String xml = profile();
		assertTrue(xml.contains("<field name=\"Port\" value=\"2121\"/>"));
		assertTrue(xml.contains("<field name=\"Username\" value=\"anon\"/>"));
		assertTrue(xml.contains("<regexp n=\"1\" value=\"226\"/>") && xml.contains("<regexp n=\"3\" value=\"bye\"/>"));
		assertTrue(xml.contains("<sla good0=\"1\" good1=\"2\"/>"));
		assertTrue(fInstall.ok("-showdvc", "ftp", "web", "1").endsWith("[FAILED 1 1 GOOD 1 message CONTAINS 226]\n"));
		assertTrue(fInstall.fails(args("-change ftp web 1 Port")).contains("'<field name> <field value>' pairs must be entered."));
		assertTrue(fInstall.fails(args("-change ftp web 1 Host x")).contains("'Host' is not a valid parameter."));
		assertTrue(fInstall.fails(args("-change ftp web 2 Port 1")).contains("Invalid FTP element index. There is one FTP element in profile web."));
		assertTrue(fInstall.fails(args("-change ftp web x Port 1")).contains("Invalid FTP element index. It must be an integer."));
	}

	@Test
	public void changeDnsHttpAndSaaSections() throws Exception
	{
		fInstall.ok(args("-add dns web active recurse", E, "ns1", E, "example.com", E, E, E));
		// same keeps the recursion setting, and with nothing else to change the command is
		// refused.
		assertTrue(fInstall.fails(args("-change dns web 1 same")).contains("No update was attempted."));
		fInstall.ok(args("-change dns web 1 norecurse"));
		fInstall.ok(args("-change dns web 1 same Lookup example.org"));
		assertTrue(profile().contains("recursive=\"false\"") && profile().contains("value=\"example.org\""));
		fInstall.ok(args("-add http web active", E, "h", E, E, E, E, E, E, "Params a 1 FORM"));
		// A Params section replaces all parameters, so a goes and b comes in.
		fInstall.ok(args("-change http web 1 Proxy p 81 NONE d u w proxy cache Params b 2 HEAD"));
		assertTrue(profile().contains("<param name=\"b\" type=\"HEAD\" value=\"2\"/>"));
		assertFalse(profile().contains("name=\"a\""));
		assertTrue(profile().contains("nocache=\"false\" password=\"w\" port=\"81\""));
		fInstall.ok(args("-add saa web active", E, "r1", E, E, E, "Probe http-get h /x 80"));
		// After the probe changes, the element name carries icmpEcho.
		assertEquals("Element 1 [saa_icmpEcho_SAA_r1] in profile web updated.\n", fInstall.ok(args("-change saa web 1 Probe icmp-echo 10.0.0.1 64")));
		assertTrue(profile().contains("<probe name=\"icmpEcho\" type=\"icmp-echo\">"));
	}

	@Test
	public void deleteActivateAndDeactivate() throws Exception
	{
		addFtp();
		assertEquals("Element 1 [ftp_FTP_ftp_example_com] in profile web deactivated.\n", fInstall.ok("-deactivate", "ftp", "web", "1"));
		assertTrue(fInstall.fails("-deactivate", "ftp", "web", "1").contains("is already inactive."));
		assertTrue(fInstall.ok("-listelts", "ftp", "web").endsWith(",  inactive\n"));
		// The type name matches in any case, FTP as well as ftp.
		fInstall.ok("-activate", "FTP", "web", "1");
		assertTrue(fInstall.fails("-activate", "ftp", "web", "1").contains("is already active."));
		assertEquals("Element 1 [ftp_FTP_ftp_example_com] in profile web deleted.\n", fInstall.ok("-delete", "ftp", "web", "1"));
		assertTrue(fInstall.fails("-delete", "ftp", "web", "1").contains("There are no FTP elements in profile web."));
	}

	@Test
	public void listAndSearchAcrossProfiles() throws Exception
	{
		addFtp();
		fInstall.ok("-new", "shop", "inactive");
		fInstall.ok(args("-add pop3 shop inactive", E, "mail.example.org", E, "bob pw", E, E));
		String all = fInstall.ok("-listelts", "ALL", "web");
		assertTrue(all.startsWith("--- TRANSX---\nNo elements\n--- HTTP---\nNo elements\n"));
		assertTrue(all.contains("--- FTP---\nElement 1: ftp_FTP_ftp_example_com ,  FTP ftp.example.com ,  active\n"));
		assertEquals("web ,  FTP ,  ftp_FTP_ftp_example_com ,  FTP ftp.example.com ,  active\n"
			+ "shop ,  POP3 ,  pop3_POP3_mail_example_org ,  POP3 mail.example.org ,  inactive\n",
			fInstall.ok("-search", "ALL", "ALL", "nothing,EXAMPLE"));
		assertEquals("shop ,  POP3 ,  pop3_POP3_mail_example_org ,  POP3 mail.example.org ,  inactive\n",
			fInstall.ok("-search", "pop3", "ALL", "\"\""));
		// bob appears only in shop's POP3 element, so a search limited to web finds nothing.
		assertEquals("No matching elements were found.\n", fInstall.ok("-search", "ALL", "web", "bob"));
		// Without a term, the output is a single line.
		assertEquals(1, fInstall.ok("-search", "ALL", "web").split("\n").length);
		assertTrue(fInstall.fails("-search", "ALL", "ALL", "a", "b").contains("Too many arguments."));
	}

	@Test
	public void theShownDVCCanBePastedBack() throws Exception
	{
		addFtp();
		fInstall.ok(args("-change ftp web 1 DVC MARGINAL 2 5 FAILED 2 totalTime GT 20 message NCONTAINS 226 9 GOOD 1 bytesPerSec GT 100"));
		String shown = fInstall.ok("-showdvc", "ftp", "web", "1");
		String bracket = shown.substring(shown.indexOf('[') + 1, shown.indexOf(']'));
		// Group numbers 5 and 9 are shown back as 1 and 2, so the bracket text numbers groups by
		// position.
		assertEquals("MARGINAL 2 1 FAILED 2 totalTime GT 20 message NCONTAINS 226 2 GOOD 1 bytesPerSec GT 100", bracket);
		// DVC GOOD 0 leaves a default status with no groups.
		fInstall.ok(args("-change ftp web 1 DVC GOOD 0"));
		assertEquals("default status GOOD\n[GOOD 0]\n", fInstall.ok("-showdvc", "ftp", "web", "1"));
		fInstall.ok(args("-change ftp web 1 DVC " + bracket));
		// Pasting the bracket text back gives the same -showdvc output as before.
		assertEquals(shown, fInstall.ok("-showdvc", "ftp", "web", "1"));
	}
}
