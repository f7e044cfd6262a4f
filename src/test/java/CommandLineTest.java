/*
 * Runs the batch program in a test installation and checks its text, exit codes and log for help
 * topics, per-type -info text, command files given with -file or through the ismbatch.sh launcher,
 * setup errors and the interactive menus. Most tests send many commands through file(), which runs
 * them in one JVM from a command file and cuts the combined output into one piece per command. The
 * last two tests call CommandLine's static helpers directly instead of starting the program.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * The start of the batch program: help, monitor information, command files, setup errors, and
 * the menus' start.
 */
public class CommandLineTest extends InstallTest
{

	/**
	 * Runs the lines as a command file in one JVM and returns the output of each line.
	 */
	private List<String> file(List<String> lines) throws Exception
	{
		fInstall.write("cmds.txt", String.join("\n", lines) + "\n");
		String out = fInstall.run("-file", fInstall.path("cmds.txt").toString()).fOut;
		// The program prints each command between two lines of X's before its output, so the split
		// leaves whatever came before the first command at index 0 and subList keeps indexes 1 to
		// n, one per line. For three lines the split gives four pieces and pieces 1 to 3 are
		// returned. An empty output on the last line makes String.split drop that trailing piece,
		// and subList then throws.
		return new ArrayList<>(Arrays.asList(out.split("\nXXXXXXXXXXXXXX\n[^\n]*\nXXXXXXXXXXXXXX\n"))).subList(1, lines.size() + 1);
	}

	@Test
	public void everyHelpTopicHasItsText() throws Exception
	{
		String all = fInstall.ok("-help");
		// Topic names come from the general help: lines that start with a tab, then a word, blanks
		// and a colon.
		Matcher m = Pattern.compile("(?m)^\t(\\w+)\\s+:").matcher(all);
		List<String> lines = new ArrayList<>();
		while (m.find())
		{
			lines.add("-help " + m.group(1));
		}
		// More than 40 matches shows the pattern still fits the help layout; with no matches the
		// loop below would check nothing.
		assertTrue(lines.size() > 40);
		for (String out : file(lines))
		{
			assertFalse(out, out.contains("is not a valid option") || out.contains("ERROR"));
		}
		assertTrue(fInstall.ok("-help", "nosuch").contains("'nosuch' is not a valid option or argument."));
	}

	@Test
	public void helpNamesTheOptionsTheProgramTakes() throws Exception
	{
		List<String> out = file(Arrays.asList("-help activateprofile", "-help deactivateprofile",
			"-help deleteprofile", "-help oid", "-help index", "-listoidgroups", "-listoids x"));
		assertTrue(out.get(0).contains("-activateprofile <profile name>"));
		assertTrue(out.get(1).contains("-deactivateprofile <profile name>"));
		assertTrue(out.get(2).contains("-deleteprofile <profile name>"));
		assertTrue(out.get(3).contains(" -listoidgroups"));
		assertTrue(out.get(4).contains(" -listoids <OID group name>"));
		// -listoidgroups is only checked for not being refused; no OID group is added in this
		// test.
		assertFalse(out.get(5).contains("Invalid option"));
		// With no group x, -listoids still prints its own not-found text.
		assertTrue(out.get(6).contains("OID group x was not found."));
	}

	@Test
	public void helpOnMonitorsFiltersAndProbes() throws Exception
	{
		List<String> out = file(Arrays.asList("-help monitor", "-help dvc", "-help Probe",
			"-help Probe HTTP-GET", "-help Probe nosuch"));
		assertTrue(out.get(0).contains("[TRANSX, HTTP, HTTPS, FTP, IMAP4, NNTP, POP3, TCPPORT, NTP, RADIUS, DIAL, DNS, SNMP, SAA, MMS, SMS, WAP]"));
		assertTrue(out.get(0).endsWith("steps of the following monitor types \n\tTRANSX\n\tSNMP\n\tSAA\n\tMMS\n\tSMS\n\tWAP\n"));
		assertTrue(out.get(1).contains("\tFTP:[totalTime, connectTime, transferTime, bytesPerSec, message]"));
		assertTrue(out.get(1).contains("\tSNMP:[totalTime] or one of the OID names"));
		assertTrue(out.get(2).contains("\thttp-get\n\ticmp-echo\n\tdns\n\ttcp-connect\n"));
		assertTrue(out.get(3).endsWith("SAA probe fields are :\n\tTargetServer\n\tTargetPage\n\tTargetPort\n"));
		assertTrue(out.get(4).contains("ERROR : nosuch this probe is not supported"));
	}

	@Test
	public void infoShowsEachMonitorType() throws Exception
	{
		List<String> types = Arrays.asList("transx", "http", "https", "ftp", "imap4", "nntp", "pop3", "tcpport",
			"ntp", "radius", "dial", "dns", "snmp", "saa");
		List<String> lines = new ArrayList<>();
		for (String type : types)
		{
			lines.add("-info " + type);
		}
		List<String> out = file(lines);
		for (int i = 0; i < types.size(); i++)
		{
			String type = types.get(i).toUpperCase();
			assertTrue(out.get(i), out.get(i).contains("Fields for " + type + " element:\n[Description, "));
			assertTrue(out.get(i).contains("Filter names: \n[totalTime"));
			// assertEquals checks both ways: a step field list must appear for every type except
			// TRANSX, SNMP and SAA, and must not appear for those three.
			boolean steps = !Arrays.asList("TRANSX", "SNMP", "SAA").contains(type);
			assertEquals(out.get(i), steps, out.get(i).contains("Fields for " + type + " step:"));
		}
		String ftp = out.get(types.indexOf("ftp"));
		assertTrue(ftp.contains("step:\n[Description, Server, Port, Username, Password, File, Mode, Timeout]\n"));
		assertTrue(ftp.contains("Field options:\nMode is one of [active, passive]"));
		// No OID group is added in this test, so the SNMP group field lists no allowed values.
		assertTrue(out.get(types.indexOf("snmp")).contains("ObjectGroupName is currently one of []"));
		assertTrue(fInstall.fails("-info", "nosuch").contains("ERROR : Invalid monitor type."));
	}

	@Test
	public void commandFileRunsThroughTheLauncherIntoTheLog() throws Exception
	{
		// The file holds a comment, a blank line, a nested -file, a line with an unclosed quote
		// and a listing, so one run covers skipped lines, a refused option, a parse error and
		// normal output.
		fInstall.write("cmds.txt", "# a comment\n\n-new p1 active\n-file other.txt\n-new \"p2 active\n-listprofiles\n");
		ProcessBuilder builder = new ProcessBuilder(Install.kBase.resolve("ismbatch.sh").toString(), "-file",
			fInstall.path("cmds.txt").toString());
		builder.environment().put("NCHOME", fInstall.fHome.toString());
		Install.Result r = Install.start(builder, "");
		// Through the launcher, output goes to ism/log/commandline.log instead of standard output.
		assertEquals("", r.fOut);
		String log = fInstall.read("ism/log/commandline.log");
		assertFalse(log.contains("a comment"));
		assertTrue(log.contains("Profile p1 added."));
		assertTrue(log.contains("ERROR : Invalid option: '-file' can only be used on the command line."));
		// In the log, each command stands between lines of X's before its output; here the
		// unclosed-quote line is followed by its error.
		assertTrue(log.contains("-new \"p2 active\nXXXXXXXXXXXXXX\nERROR : Mismatched double quotes in arguments."));
		assertTrue(log.endsWith("Active profiles:\n\tp1\n\nInactive profiles:\n\tNone\n"));
		// Errors on earlier lines do not stop later ones, since the listing ends the log, yet the
		// exit code is 1.
		assertEquals(1, r.fExit);
	}

	@Test
	public void setupErrorsAreReported() throws Exception
	{
		assertTrue(fInstall.fails().contains("ERROR : No arguments were provided."));
		assertTrue(fInstall.fails("-nosuch").contains("ERROR : Invalid option."));
		// A props file whose path lacks the /ism/ismserver part is refused with exit code 1.
		Install.Result r = Install.java("/tmp/ismserver.props", "", "CommandLine", "-listprofiles");
		assertTrue(r.fOut.contains("It should contain: [/ism/ismserver]."));
		assertEquals(1, r.fExit);
		Install other = new Install();
		try
		{
			// The second install's props file points nchome at the first install's home, so it
			// disagrees with the home the second install runs with.
			other.write("ism/ismserver/ismserver.props", "nchome=" + fInstall.fHome + "\n");
			r = Install.java(other.props(), "", "CommandLine", "-listprofiles");
			assertTrue(r.fOut.contains("ERROR : The Omnihome environment variable [" + other.fHome + "] is different"));
			r = Install.java(other.props(), "", "CommandLine", "-help", "monitor");
			assertTrue(r.fOut.contains("Error Monitor list could not be read"));
		}
		finally
		{
			// Deleting in finally removes the second install even when an assertion above fails.
			other.delete();
		}
		// File.delete removes a directory only when it is empty, so this works only while the
		// deleted folder holds no profile.
		fInstall.path("ism/profiles/deleted").toFile().delete();
		assertTrue(fInstall.fails("-listprofiles").contains("ERROR : The 'deleted' directory ["));
	}

	@Test
	public void ismAdminStartsShowsEachMenuAndLeaves() throws Exception
	{
		// Each digit from 1 to 7 opens a menu and the 0 after it leaves that menu; the next 0
		// leaves the main menu and y answers the exit question, so the output ends with that
		// question.
		Install.Result r = fInstall.admin("y", "1", "0", "2", "0", "3", "0", "4", "0", "5", "0", "6", "0", "7", "0", "0", "y");
		assertEquals(r.fOut, 0, r.fExit);
		assertTrue(r.fOut.contains("The OMNIHOME environment variable was set to [" + fInstall.fHome + "]."));
		for (String title : new String[] {"ISM Command Line Interface", "Profile Menu", "Element Menu", "Step Menu",
			"User Menu", "Contact Menu", "Location Menu", "OID Menu"})
		{
			assertTrue(title, r.fOut.contains(title));
		}
		assertTrue(r.fOut.endsWith("Do you really want to exit ? [Y] "));
	}

	@Test
	public void argumentsAreSplitAtBlanksOutsideQuotes()
	{
		// Runs of blanks or tabs separate arguments, and a quoted part keeps its inner blanks.
		assertArrayEquals(new String[] {"a", "b c", "d"}, CommandLine.getArguments("a  \"b   c\"\td"));
		assertArrayEquals(new String[] {"x", "", "y"}, CommandLine.getArguments("x \"\" y"));
		// Two single quotes stand for one double quote, inside quotes or in a bare argument: ''''
		// gives two double quotes.
		assertArrayEquals(new String[] {"say \"hi\"", "\"\""}, CommandLine.getArguments("\"say ''hi''\" ''''"));
		assertArrayEquals(new String[0], CommandLine.getArguments(""));
		// An unclosed quote, or a quote that touches other characters of the same argument, makes
		// the method return null.
		assertNull(CommandLine.getArguments("a \"b"));
		assertNull(CommandLine.getArguments("a b\""));
		assertNull(CommandLine.getArguments("ab\"c\""));
		assertNull(CommandLine.getArguments("\"a\"b"));
	}

	@Test
	public void monitorFieldsLeaveOutSteplessFieldsAndTheDialLink() throws Exception
	{
		Install.shared();
		// With true the list ends with PollInterval and with false it stops at Timeout; the type
		// name matches in any case, and the DIAL list has no Link entry.
		assertEquals(Arrays.asList("Description", "Server", "Port", "Page", "Method", "Version", "Timeout", "PollInterval"),
			CommandLine.getMonitorFields("HTTP", true));
		assertEquals(Arrays.asList("Description", "Server", "Port", "Page", "Method", "Version", "Timeout"),
			CommandLine.getMonitorFields("http", false));
		assertEquals(Arrays.asList("Description", "PhoneNumber", "Username", "Password", "Timeout", "PollInterval"),
			CommandLine.getMonitorFields("dial", true));
		assertTrue(CommandLine.isTransaxEnabled("DNS"));
		assertFalse(CommandLine.isTransaxEnabled("snmp"));
	}
}
