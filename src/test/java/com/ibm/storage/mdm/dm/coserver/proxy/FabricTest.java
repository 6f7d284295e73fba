/*
 * Checks the fabric service after a fabric and the SVC have been registered and collected. It
 * reads the fabric's elements, disk arrays, hosts, zone sets and WWPN aliases. It then creates a
 * zone and SVC volumes and moves an mdisk between pools, reading each change back through other
 * proxies. The server restarts for every test, so no test sees another's changes.
 */
package com.ibm.storage.mdm.dm.coserver.proxy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.storage.mdm.dm.coserver.common.HostWithPorts;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import org.apache.soap.SOAPException;
import org.junit.Before;
import org.junit.Test;

public class FabricTest extends CoserverTestSupport
{
	static final String FABRIC_KEY = "Fabric.100000051E340A12";
	static final String ZONE_SET_KEY = "Fabric.100000051E340A12.zoneset0";

	DMFabric fabric;

	@Before
	public void collectTheFabric() throws Exception
	{
		DMDiscovery discovery = new DMDiscovery();
		discovery.setEndPoint(url);
		discovery.registerMO(FABRIC_KEY, "https://switch.example:5989", "DMFabric", "192.0.2.20");
		discovery.registerMO(SVC_KEY, "https://cimom.example:5989", "DMSVC", "192.0.2.12");
		discovery.collect(FABRIC_KEY);
		discovery.collect(SVC_KEY);
		fabric = new DMFabric();
		fabric.setEndPoint(url);
	}

	@Test
	public void fabricAnswersItsElementsHostsZoneSetsAndAliases() throws Exception
	{
		Map<String, String> elements = new HashMap<>();
		elements.put("host1.example", "Host");
		elements.put("host2.example", "Host");
		elements.put(ZONE_SET_KEY, "ZoneSet");
		elements.put(ESS2_KEY, "DMESS");
		elements.put(SSI_KEY, "DMSSI");
		// The element table maps each key to its type; a Hashtable equals this HashMap when their
		// entries match.
		assertEquals(elements, fabric.getAllElementsInFabric(FABRIC_KEY).getValue());
		// The disk arrays are the DMESS and DMSSI entries of the element table, in that order.
		assertArrayEquals(new String[] { ESS2_KEY, SSI_KEY }, fabric.getAllDiskArraysInFabric(FABRIC_KEY).getValue());
		HostWithPorts[] hosts = fabric.getAllHostsInFabric(FABRIC_KEY).getValue();
		assertEquals(2, hosts.length);
		assertEquals("host1.example", hosts[0].getName());
		assertArrayEquals(new String[] { "210000E08B0B2D01", "210000E08B0B2D02" }, hosts[0].getPorts());
		// Zone set activity is the string "false" here; createZone with activation turns it to
		// "true".
		assertEquals("false", fabric.getAllZoneSetsInFabric(FABRIC_KEY).getValue().get(ZONE_SET_KEY));
		// Only WWPNs known in the fabric get an alias. A host port maps to its host name and an
		// SSI port to the SSI key, while the third WWPN maps to nothing, so the table has two
		// entries.
		Hashtable aliases = fabric.getAliasesForWWPNs(
				new String[] { "210000E08B0B3E01", "200500A0B80C1F01", "0000000000000000" }, FABRIC_KEY).getValue();
		assertEquals(2, aliases.size());
		assertEquals("host2.example", aliases.get("210000E08B0B3E01"));
		assertEquals(SSI_KEY, aliases.get("200500A0B80C1F01"));
	}

	@Test
	public void createdZoneComesBackAndActivatesItsZoneSet() throws Exception
	{
		assertEquals(0, fabric.createZone(FABRIC_KEY, new String[] { "210000E08B0B3E01", "200500A0B80C1F01" },
				"zone_host2", ZONE_SET_KEY, true).getReturnCode());
		// A zone's members come back as one comma-joined string, in the order given to createZone.
		Hashtable zones = fabric.getZones(new String[] { "200500A0B80C1F01" }, ZONE_SET_KEY).getValue();
		assertEquals(1, zones.size());
		assertEquals("210000E08B0B3E01,200500A0B80C1F01", zones.get("zone_host2"));
		// A host1 port and a host2 port together match zone_host2 and one more zone, so the table
		// holds two zones.
		assertEquals(2, fabric.getZones(new String[] { "210000E08B0B2D01", "210000E08B0B3E01" }, ZONE_SET_KEY).getValue().size());
		assertEquals("true", fabric.getAllZoneSetsInFabric(FABRIC_KEY).getValue().get(ZONE_SET_KEY));
	}

	@Test
	public void createdVolumesBelongToTheSvcAndPool() throws Exception
	{
		// Ten GiB is 10737418240 bytes; at 512-byte blocks that is the 20971520 blocks checked
		// below. Pool BlueN1.pool1 gives the pool id "1".
		assertArrayEquals(new String[] { "db1", "db2" }, fabric.createSVCVolumes(SVC_KEY, 10L * 1024 * 1024 * 1024,
				"BlueN1.pool1", 2, new String[] { "db1", "db2" }, true, new String[] { "210000E08B0B2D01" }).getValue());
		SVC svc = new SVC();
		svc.setEndPoint(url);
		Vector disks = svc.getVirtualDisks(SVC_KEY);
		// The SVC's two vdisks from collection plus db1 and db2 make four.
		assertTrue(disks.toString(), disks.contains("db1") && disks.contains("db2") && disks.size() == 4);
		SVCVDISK vdisk = new SVCVDISK();
		vdisk.setEndPoint(url);
		assertEquals("1", vdisk.getPoolId("db2"));
		assertEquals(20971520L, vdisk.getNumberOfBlocks("db2"));
		assertEquals(512L, vdisk.getBlockSize("db2"));
	}

	@Test
	public void mdiskAddedToAPoolComesBackUnderIt() throws Exception
	{
		assertEquals(0, fabric.addMDiskToMDiskGroup("BlueN1.pool1", "BlueN1.mdisk0").getReturnCode());
		SVC svc = new SVC();
		svc.setEndPoint(url);
		// mdisk0 leads the pool1 list although it joined last, so the list is not in order of
		// joining.
		assertArrayEquals(new String[] { "BlueN1.mdisk0", "BlueN1.mdisk2" },
				svc.getManagedDisksByMDiskGroup("BlueN1.pool1").getValue());
		SVCMDISK mdisk = new SVCMDISK();
		mdisk.setEndPoint(url);
		assertEquals("pool1", mdisk.getPoolName("BlueN1.mdisk0"));
	}

	@Test
	public void aFabricNeverRegisteredFails() throws Exception
	{
		try {
			fabric.getAllHostsInFabric("Fabric.unknown");
			fail();
		}
		catch (SOAPException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("Fabric.unknown"));
		}
	}
}
