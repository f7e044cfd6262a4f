/*
 * Exercises the batch commands for OID groups and their OIDs, each run in its own JVM on a fresh
 * install. The tests check both the printed messages and what ends up in oidgroups.xml. They cover
 * adding, listing, editing and deleting, blank values, index and group-name errors, and the note
 * about BPS units.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * OID groups and their OIDs in oidgroups.xml, as batch commands.
 */
public class OIDTest extends InstallTest
{

	private String groups() throws Exception
	{
		// Read anew on each call, so the result reflects the file as the last command left it.
		return fInstall.read("ism/profiles/default/oidgroups.xml");
	}

	@Test
	public void groupsAreAddedListedAndDeleted() throws Exception
	{
		assertEquals("There are no OID groups.\n", fInstall.ok("-listoidgroups"));
		assertEquals("OID group routers added.\n", fInstall.ok("-addoidgroup", "routers"));
		fInstall.ok("-addoidgroup", "hosts");
		assertTrue(fInstall.fails("-addoidgroup", "routers").contains("ERROR : OID group routers already exists."));
		// Groups are listed in the order they were added: routers, then hosts.
		assertEquals("routers\nhosts\n", fInstall.ok("-listoidgroups"));
		assertEquals("OID group hosts deleted.\n", fInstall.ok("-deleteoidgroup", "hosts"));
		assertTrue(fInstall.fails("-deleteoidgroup", "hosts").contains("OID group hosts was not found."));
		assertTrue(groups().contains("<oidgroup oidgroupname=\"routers\"/>"));
		assertFalse(groups().contains("hosts"));
	}

	@Test
	public void oidsAreAddedEditedListedAndDeleted() throws Exception
	{
		fInstall.ok("-addoidgroup", "routers");
		assertEquals("OID added to OID group routers.\nNOTE: OID unit was set to BPS calculation.\n",
			fInstall.ok("-addoid", "routers", "ifIn", "1.3.6.1.2.1.2.2.1.10", "BPS"));
		// The argument is two quote characters, taken as an empty unit; any unit other than BPS
		// gets the "NOT set" note.
		assertTrue(fInstall.ok("-addoid", "routers", "upTime", "1.3.6.1.2.1.1.3.0", "\"\"").endsWith("was NOT set to BPS calculation.\n"));
		assertTrue(fInstall.fails("-addoid", "routers", "\"\"", "1.2", "x").contains("OID name cannot be left blank."));
		assertTrue(fInstall.fails("-addoid", "routers", "n", "\"\"", "x").contains("OID value cannot be left blank."));
		assertTrue(fInstall.fails("-addoid", "nogroup", "n", "1.2", "x").contains("could not be added to OID group nogroup."));
		// -editoid takes field/value pairs after the index; here two pairs change the name and the
		// unit in one call.
		assertEquals("OID 2 in OID group routers updated.\nNOTE: OID unit was set to BPS calculation.\n",
			fInstall.ok("-editoid", "routers", "2", "OIDName", "sysUpTime", "OIDUnit", "BPS"));
		assertTrue(fInstall.fails("-editoid", "routers", "1", "OIDValue", "\"\"").contains("OID value cannot be left blank."));
		assertTrue(fInstall.fails("-editoid", "routers", "1", "Name", "x").contains("Name is not a correct field name."));
		assertEquals("OID 1:\n    OID value: 1.3.6.1.2.1.2.2.1.10\n    OID name: ifIn\n    OID unit: BPS\n\n"
			+ "OID 2:\n    OID value: 1.3.6.1.2.1.1.3.0\n    OID name: sysUpTime\n    OID unit: BPS\n\n", fInstall.ok("-listoids", "routers"));
		assertEquals("OID 1 in OID group routers deleted.\n", fInstall.ok("-deleteoid", "routers", "1"));
		assertTrue(groups().contains("<oid OIDName=\"sysUpTime\" OIDUnit=\"BPS\" OIDValue=\"1.3.6.1.2.1.1.3.0\"/>"));
		assertFalse(groups().contains("ifIn"));
		// The group added above appears among the allowed ObjectGroupName values in the SNMP info
		// text.
		assertTrue(fInstall.ok("-info", "snmp").contains("ObjectGroupName is currently one of [routers]"));
	}

	@Test
	public void indexesAndGroupsAreChecked() throws Exception
	{
		fInstall.ok("-addoidgroup", "routers");
		fInstall.ok("-addoid", "routers", "a", "1.1", "x");
		// With one OID in the group, index 2 is out of range, and the message states the count.
		assertTrue(fInstall.fails("-editoid", "routers", "2", "OIDName", "b").contains("Invalid OID index. There is one OID in OID group routers."));
		assertTrue(fInstall.fails("-deleteoid", "routers", "0").contains("Invalid OID index. It must be greater or equal to 1."));
		assertTrue(fInstall.fails("-deleteoid", "routers", "one").contains("Invalid OID index. It must be an integer."));
		assertTrue(fInstall.fails("-editoid", "hosts", "1", "OIDName", "b").contains("Invalid OID group name."));
		assertTrue(fInstall.fails("-listoids", "hosts").contains("OID group hosts was not found."));
		// The add message is removed before joining, so equality holds only if the add printed
		// exactly that one line and the listing printed the "No OIDs" line.
		assertEquals("No OIDs were found in OID group empty.\n", fInstall.ok("-addoidgroup", "empty").replace("OID group empty added.\n", "")
			+ fInstall.ok("-listoids", "empty"));
	}
}
