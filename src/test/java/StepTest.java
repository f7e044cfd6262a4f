/*
 * Runs the batch commands for steps inside transaction 1, a TRANSX element that setUp adds to the
 * active profile web. Each command runs in its own JVM. The tests check the printed messages and
 * the step fields, regexps, parameters and flags written to web.xml. They also check which fields
 * and monitor types steps refuse, and how indexes are validated.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/**
 * Steps of a transaction (a TRANSX element), as batch commands.
 */
public class StepTest extends InstallTest
{
	private static final String E = ElementTest.E;


	@Before
	public void setUp() throws Exception
	{
		fInstall.ok("-new", "web", "active");
		// Adds the Checkout transaction, which becomes transaction 1 of web for every test in this
		// class.
		fInstall.ok(ElementTest.args("-add transx web inactive Checkout", E, E));
	}

	private String addFtpStep() throws Exception
	{
		// Adds FTP step 1 to transaction 1, with an extra Regexp 3 ok field.
		return fInstall.ok(ElementTest.args("-addstep ftp web 1", E, "ftp.example.com", E, "u p /f", E, E, "Regexp 3 ok"));
	}

	@Test
	public void addPlainDnsAndHttpSteps() throws Exception
	{
		assertEquals("Step added to transaction 1 in profile web.\n", addFtpStep());
		// norecurse is written as recursive="false" (checked at 694).
		fInstall.ok(ElementTest.args("-addstep dns web 1 norecurse", E, "ns1", E, "example.org A", E));
		// The Params words are read in threes (name, value, type); FORM and DYNAMIC are both used.
		fInstall.ok(ElementTest.args("-addstep http web 1 dynamic", E, "www.example.com", E, "/login POST", E, E,
			"Params user bob FORM sid ADD DYNAMIC old REM DYNAMIC"));
		// Datalog names are built from the monitor, the step number and the server, with dots
		// turned to underscores, for example ftp_Step_1__FTP_ftp_example_com.
		assertEquals("Step index 1: ftp_Step_1__FTP_ftp_example_com ,  Step 1: FTP ftp.example.com\n"
			+ "Step index 2: dns_Step_2__DNS_ns1 ,  Step 2: DNS ns1\n"
			+ "Step index 3: http_Step_3__HTTP_www_example_com ,  Step 3: HTTP www.example.com\n",
			fInstall.ok("-liststeps", "web", "1"));
		String xml = fInstall.read("ism/profiles/active/web.xml");
		// Steps are stored with PollInterval 0; 713 shows that it cannot be set on a step.
		assertTrue(xml.contains("<field name=\"PollInterval\" value=\"0\"/>"));
		assertTrue(xml.contains("<regexp n=\"3\" value=\"ok\"/>"));
		assertTrue(xml.contains("datalog=\"dns_Step_2__DNS_ns1\" dynamic=\"false\" hourstatus=\"UNKNOWN\" monitor=\"dns\" proxy=\"false\" recursive=\"false\""));
		assertTrue(xml.contains("dynamic=\"true\" hourstatus=\"UNKNOWN\" monitor=\"http\""));
		assertTrue(xml.contains("<param name=\"sid\" type=\"DYNAMIC\" value=\"ADD\"/>"));
		assertTrue(xml.contains("<param name=\"old\" type=\"DYNAMIC\" value=\"REM\"/>"));
		assertTrue(fInstall.ok("-listelts", "transx", "web").contains("Element 1: transx_Checkout ,  Checkout ,  inactive"));
	}

	@Test
	public void whatStepsMayNotHaveIsRefused() throws Exception
	{
		assertTrue(fInstall.fails("-addstep", "snmp", "web", "1", "a").contains("snmp steps are not allowed."));
		// One value too many: 9 fields are given where an FTP step takes 8.
		assertTrue(fInstall.fails(ElementTest.args("-addstep ftp web 1", E, "h", E, "u p /f", E, E, E)).contains("Wrong number of fields 9, it must be 8."));
		assertTrue(fInstall.fails(ElementTest.args("-addstep ftp web 1", E, "h", E, "u p /f", E, E, "SLA 1 2"))
			.contains("SLA fields are not allowed when adding or editing steps."));
		// An HTTP step must say dynamic or nodynamic.
		assertTrue(fInstall.fails(ElementTest.args("-addstep http web 1", E, "h", E, E, E, E, E))
			.contains("'Dynamic Content' attribute is not specified [dynamic,nodynamic]"));
		assertTrue(fInstall.fails(ElementTest.args("-addstep http web 1 dynamic", E, "h", E, E, E, E, E, "Params a MOD DYNAMIC"))
			.contains("'ADD' or 'REM' is expected instead of 'MOD'."));
		addFtpStep();
		assertTrue(fInstall.fails("-changestep", "ftp", "web", "1", "1", "PollInterval", "5")
			.contains("'PollInterval' is not a valid parameter when adding or editing a step."));
		// Step 1 is an FTP step, so changing it as pop3 is refused.
		assertTrue(fInstall.fails("-changestep", "pop3", "web", "1", "1", "Port", "5").contains("Invalid monitor for this step."));
	}

	@Test
	public void changeDeleteAndShowSteps() throws Exception
	{
		addFtpStep();
		fInstall.ok(ElementTest.args("-addstep http web 1 nodynamic", E, "h", E, E, E, E, E));
		fInstall.ok(ElementTest.args("-addstep pop3 web 1", E, "mail", E, "u p", E));
		// Regexp 1 is added while the existing Regexp 3 is kept (see 732).
		assertEquals("Step 1 of transaction 1 [ftp_Step_1__FTP_ftp_example_com] in profile web updated.\n",
			fInstall.ok(ElementTest.args("-changestep ftp web 1 1 Server ftp2 DVC FAILED 1 1 GOOD 1 message CONTAINS 226 Regexp 1 hi")));
		fInstall.ok(ElementTest.args("-changestep http web 1 2 dynamic Page /home"));
		// A change that sets nothing is refused.
		assertTrue(fInstall.fails(ElementTest.args("-changestep http web 1 2 same")).contains("No update was attempted."));
		assertEquals("default status FAILED\nif      ( message CONTAINS 226 \n        ) then status is GOOD\n\n"
			+ "[FAILED 1 1 GOOD 1 message CONTAINS 226]\n", fInstall.ok("-showdvc", "transx", "web", "1", "1"));
		String xml = fInstall.read("ism/profiles/active/web.xml");
		assertTrue(xml.contains("<field name=\"Server\" value=\"ftp2\"/>"));
		assertTrue(xml.contains("<regexp n=\"1\" value=\"hi\"/>") && xml.contains("<regexp n=\"3\" value=\"ok\"/>"));
		assertTrue(xml.contains("dynamic=\"true\" hourstatus=\"UNKNOWN\" monitor=\"http\""));
		assertEquals("Step 2 of transaction 1 [http_Step_2__HTTP_h] in profile web deleted.\n", fInstall.ok("-deletestep", "web", "1", "2"));
		// The POP3 step moves to index 2 but keeps Step_3 in its datalog name, so names are fixed
		// when a step is made.
		assertTrue(fInstall.ok("-liststeps", "web", "1").endsWith("Step index 2: pop3_Step_3__POP3_mail ,  Step 3: POP3 mail\n"));
		fInstall.ok(ElementTest.args("-change transx web 1 Description Pay SLA 10 20"));
		// Changing the transaction element itself leaves its steps in place.
		assertTrue(fInstall.ok("-liststeps", "web", "1").startsWith("Step index 1: ftp_Step_1__FTP_ftp_example_com"));
	}

	@Test
	public void indexErrors() throws Exception
	{
		assertEquals("No steps were found in transaction 1 of profile web.\n", fInstall.ok("-liststeps", "web", "1"));
		addFtpStep();
		assertTrue(fInstall.fails("-liststeps", "web", "2").contains("Invalid transaction index. There is one transaction in profile web."));
		assertTrue(fInstall.fails("-deletestep", "web", "0", "1").contains("Invalid transaction index. It must be greater or equal to 1."));
		assertTrue(fInstall.fails("-deletestep", "web", "1", "2").contains("Invalid step index. There is one step in transaction 1 of profile web."));
		assertTrue(fInstall.fails("-deletestep", "web", "1", "x").contains("Invalid step index. It must be an integer."));
		// -showdvc for a transx element needs a step number after the transaction index.
		assertTrue(fInstall.fails("-showdvc", "transx", "web", "1").contains("Missing transx step number"));
		assertTrue(fInstall.fails("-addstep", "ftp", "web", "one", "a").contains("Invalid transaction index. It must be an integer."));
	}
}
