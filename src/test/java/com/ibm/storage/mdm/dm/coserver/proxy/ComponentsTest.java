/*
 * Checks that the component proxies for SVC disks, ESS LSSs and volumes and SSI volumes return a
 * collected object's attributes as numbers or strings. It also checks that an absent key or
 * attribute comes back as a SOAPException. Each test collects the whole inventory first, so the
 * expected values are what the catalog holds after collection.
 */
package com.ibm.storage.mdm.dm.coserver.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;

import org.apache.soap.SOAPException;
import org.junit.Before;
import org.junit.Test;

/**
 * The getters of the SVC mdisks and vdisks, the ESS LSSs and volumes and the SSI volumes.
 */
public class ComponentsTest extends CoserverTestSupport
{
	/**
	 * JUnit runs the superclass's startCoserver before this method, so the server and url already
	 * exist when the inventory is collected.
	 */
	@Before
	public void collect() throws Exception
	{
		collectInventory();
	}

	@Test
	public void svcDiskGettersReturnTheInventoryInTheirTypes() throws Exception
	{
		SVCMDISK mdisk = new SVCMDISK();
		mdisk.setEndPoint(url);
		assertEquals(1, mdisk.getNativeStatus("BlueN1.mdisk2"));
		// For mdisk2 the capacity is its block count times its block size: 4194304 × 512 =
		// 2147483648 bytes. Its consumable blocks, 4000000, are fewer than that total.
		assertEquals(2147483648L, mdisk.getCapacity("BlueN1.mdisk2"));
		assertEquals(4000000L, mdisk.getConsumableBlocks("BlueN1.mdisk2"));
		assertEquals("mdisk2", mdisk.getName("BlueN1.mdisk2"));
		assertEquals(4194304L, mdisk.getNumberOfBlocks("BlueN1.mdisk2"));
		assertEquals("pool1", mdisk.getPoolName("BlueN1.mdisk2"));
		assertEquals(2, mdisk.getRequestedStatus("BlueN1.mdisk2"));
		assertEquals(512L, mdisk.getBlockSize("BlueN1.mdisk2"));
		assertEquals(2, mdisk.getEnabledStatus("BlueN1.mdisk2"));

		SVCVDISK vdisk = new SVCVDISK();
		vdisk.setEndPoint(url);
		assertEquals(1, vdisk.getNativeStatus("BlueN1.vdisk1"));
		assertEquals(200L, vdisk.getThrottle("BlueN1.vdisk1"));
		assertEquals(524288L, vdisk.getConsumableBlocks("BlueN1.vdisk1"));
		assertEquals("1", vdisk.getGroupId("BlueN1.vdisk1"));
		assertEquals(524288L, vdisk.getNumberOfBlocks("BlueN1.vdisk1"));
		assertEquals(3, vdisk.getRequestedStatus("BlueN1.vdisk1"));
		// The vdisk's group appears twice: getGroupId gives the id "1", and the attribute table
		// gives the name "io_grp1".
		assertEquals("io_grp1", vdisk.getAttributes("BlueN1.vdisk1").get("GroupName"));
		assertEquals(512L, vdisk.getBlockSize("BlueN1.vdisk1"));
		assertEquals(2, vdisk.getEnabledStatus("BlueN1.vdisk1"));
		assertEquals("1", vdisk.getPoolId("BlueN1.vdisk1"));
	}

	@Test
	public void lssAndVolumeGettersReturnTheInventoryInTheirTypes() throws Exception
	{
		ESSLSS lss = new ESSLSS();
		lss.setEndPoint(url);
		// A zero delta works because 120.5, 20.25, 50.25 and 250.5 are sums of powers of two, so
		// they parse to floats exactly.
		assertEquals(120.5f, lss.getCapacity("ESS24188.lss00"), 0);
		assertEquals(20.25f, lss.getFree("ESS24188.lss00"), 0);
		assertEquals(2, lss.getVolumeCount("ESS24188.lss00"));
		assertEquals("OK", lss.getStatus("ESS24188.lss00"));
		assertEquals("RAID5", lss.getRedundancy("ESS24188.lss00"));
		assertEquals(Arrays.asList("ESS24188.lss00.vol0", "ESS24188.lss00.vol1"), lss.getVolumes("ESS24188.lss00"));

		ESSVOL essVolume = new ESSVOL();
		essVolume.setEndPoint(url);
		assertEquals(50.25f, essVolume.getCapacity("ESS24188.lss00.vol1"), 0);
		assertEquals("GB", essVolume.getUnits("ESS24188.lss00.vol1"));
		// The status checks read a volume of lss01, not the lss00 volume read just above.
		assertEquals(3, essVolume.getEnabledStatus("ESS24188.lss01.vol1"));
		assertEquals(2, essVolume.getRequestedStatus("ESS24188.lss01.vol1"));

		SSIVOL ssiVolume = new SSIVOL();
		ssiVolume.setEndPoint(url);
		assertEquals(250.5f, ssiVolume.getCapacity("SSI23A0451.vol1"), 0);
		assertEquals("GB", ssiVolume.getUnits("SSI23A0451.vol1"));
		assertEquals(2, ssiVolume.getEnabledStatus("SSI23A0451.vol1"));
		assertEquals(3, ssiVolume.getRequestedStatus("SSI23A0451.vol1"));
	}

	@Test
	public void anUnknownKeyOrAMissingAttributeFails() throws Exception
	{
		SVCMDISK mdisk = new SVCMDISK();
		mdisk.setEndPoint(url);
		try {
			// BlueN1.mdisk9 is not in the catalog. The expected text is what Catalog.get throws
			// for an unknown key, and it ends the SOAP fault's message.
			mdisk.getCapacity("BlueN1.mdisk9");
			fail();
		}
		catch (SOAPException e) {
			assertTrue(e.getMessage(), e.getMessage().endsWith("The catalog holds no object BlueN1.mdisk9"));
		}
		try {
			// BlueN1.vdisk0 is in the catalog, so the lookup gets as far as the attribute and ends
			// with Catalog.attribute's text for a missing Name.
			mdisk.getName("BlueN1.vdisk0");
			fail();
		}
		catch (SOAPException e) {
			assertTrue(e.getMessage(), e.getMessage().endsWith("Object BlueN1.vdisk0 has no attribute Name"));
		}
	}
}
