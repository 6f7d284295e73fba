/*
 * Checks the device proxies for SVC, ESS, SSI, SFS and storage controllers after collectInventory
 * has registered and collected the shipped devices. The tests cover Uses relations asked from both
 * ends, SVC pools and their mdisks, and per-device attributes, IPs, CIMOM URLs and port WWPNs.
 * Some proxies answer with a list and others with a result object whose getValue holds an array.
 * The assertions therefore use assertEquals against a list or assertArrayEquals to match.
 */
package com.ibm.storage.mdm.dm.coserver.proxy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

/**
 * The device services against the shipped inventory, all of whose devices are registered and
 * collected first.
 */
public class DevicesTest extends CoserverTestSupport
{
	SVC svc;
	ESS ess;

	@Before
	public void collectAll() throws Exception
	{
		collectInventory();
		svc = new SVC();
		svc.setEndPoint(url);
		ess = new ESS();
		ess.setEndPoint(url);
	}

	@Test
	public void svcAndEssRelationsFollowUses() throws Exception
	{
		// Each relation is asked from both ends: the SVC uses the ESS and the SSI, and the SFS
		// uses the SVC, the ESS and the SSI. A list from Arrays.asList equals the answer when the
		// elements match in order, whatever List class the answer is.
		assertEquals(Arrays.asList(SVC_KEY), svc.getAllUsingESS(ESS_KEY));
		assertEquals(Arrays.asList(ESS_KEY), ess.getAllUsedBySVC(SVC_KEY));
		assertEquals(Arrays.asList(SVC_KEY), svc.getAllUsingSSI(SSI_KEY));
		assertArrayEquals(new String[] { SVC_KEY }, svc.getAllUsedBySFS(SFS_KEY).getValue());
		assertArrayEquals(new String[] { ESS_KEY }, ess.getAllUsedBySFS(SFS_KEY).getValue());
	}

	@Test
	public void svcPoolsHoldTheMdisksWhosePoolIdMatches() throws Exception
	{
		// Each pool lists just the mdisks whose pool id names it: mdisk0 and mdisk1 for pool0, and
		// mdisk2 for pool1.
		assertArrayEquals(new String[] { "BlueN1.pool0", "BlueN1.pool1" }, svc.getMDiskGroups(SVC_KEY).getValue());
		assertArrayEquals(new String[] { "BlueN1.mdisk0", "BlueN1.mdisk1" },
				svc.getManagedDisksByMDiskGroup("BlueN1.pool0").getValue());
		assertArrayEquals(new String[] { "BlueN1.mdisk2" }, svc.getManagedDisksByMDiskGroup("BlueN1.pool1").getValue());
	}

	@Test
	public void devicesAnswerTheirAttributes() throws Exception
	{
		assertEquals(Arrays.asList(SVC_KEY), svc.getAll());
		// ESS2_KEY is listed, and it answers getAttributes, although collectInventory never
		// collects it. As DiscoveryTest shows, collecting ESS_KEY also brings in ESS2, which
		// shares its CIMOM URL.
		assertEquals(Arrays.asList(ESS_KEY, ESS2_KEY), ess.getAll());
		assertEquals("192.0.2.12", svc.getIP(SVC_KEY));
		assertEquals("https://cimom.example:5989", svc.getCIMOM(SVC_KEY));
		// getMOAttributes wraps its table in a result object, so getValue is needed; getAttributes
		// hands back the table itself.
		assertEquals("BlueN1", svc.getMOAttributes(SVC_KEY).getValue().get("NAME"));
		assertArrayEquals(new String[] { "5005076801401A01", "5005076801401A02" }, svc.getPortWWPNs(SVC_KEY).getValue());
		assertEquals("IBM", ess.getAttributes(ESS2_KEY).get("Vendor"));
		assertTrue(svc.getCollectionComplete(SVC_KEY));
		assertEquals("4F2", svc.getAttributes(SVC_KEY).get("Model"));
		assertEquals("800", ess.getMOAttributes(ESS_KEY).getValue().get("Model"));
		assertArrayEquals(new String[] { "5005076300C70B01", "5005076300C70B02" }, ess.getPortWWPNs(ESS_KEY).getValue());
	}

	@Test
	public void ssiListsItsVolumesAndAnswersAsADiskArray() throws Exception
	{
		SSI ssi = new SSI();
		ssi.setEndPoint(url);
		assertEquals(Arrays.asList("SSI23A0451.vol0", "SSI23A0451.vol1"), ssi.getVolumes(SSI_KEY));
		assertEquals("192.0.2.15", ssi.getIP(SSI_KEY));
		assertEquals(Arrays.asList(SSI_KEY), ssi.getAll());
		assertEquals("https://ssi-cimom.example:5989", ssi.getCIMOM(SSI_KEY));
		assertTrue(ssi.getCollectionComplete(SSI_KEY));
		assertEquals("900", ssi.getAttributes(SSI_KEY).get("Model"));
		assertEquals("DMSSI", ssi.getMOAttributes(SSI_KEY).getValue().get("ObjectType"));
		assertArrayEquals(new String[] { "200400A0B80C1F01", "200500A0B80C1F01" }, ssi.getPortWWPNs(SSI_KEY).getValue());
		// Holding the SSI and ESS proxies as DiskArray shows that both answer the DiskArray calls,
		// each naming only its own device.
		DiskArray[] arrays = { ssi, ess };
		assertEquals(Arrays.asList(SSI_KEY), arrays[0].getAllUsedBySVC(SVC_KEY));
		assertEquals(Arrays.asList(ESS_KEY), arrays[1].getAllUsedBySVC(SVC_KEY));
		assertArrayEquals(new String[] { SSI_KEY }, arrays[0].getAllUsedBySFS(SFS_KEY).getValue());
	}

	@Test
	public void sfsListsWhatItUses() throws Exception
	{
		SFS sfs = new SFS();
		sfs.setEndPoint(url);
		assertArrayEquals(new String[] { SFS_KEY }, sfs.getAll().getValue());
		assertEquals("192.0.2.16", sfs.getIP(SFS_KEY).getValue());
		assertTrue(sfs.getCollectionComplete(SFS_KEY).getValue());
		assertEquals("DMSFS", sfs.getMOAttributes(SFS_KEY).getValue().get("ObjectType"));
		assertArrayEquals(new String[] { SFS_KEY }, sfs.getAllUsingSVC(SVC_KEY).getValue());
		assertArrayEquals(new String[] { SFS_KEY }, sfs.getAllUsingSSI(SSI_KEY).getValue());
		assertArrayEquals(new String[] { SFS_KEY }, sfs.getAllUsingESS(ESS_KEY).getValue());
		// The SFS does not use ESS2, so the answer is an empty array rather than null.
		assertArrayEquals(new String[0], sfs.getAllUsingESS(ESS2_KEY).getValue());
		assertArrayEquals(new String[] { "BlueN1.vdisk0", "BlueN1.vdisk1" }, sfs.getVirtualDisks(SFS_KEY).getValue());
		assertArrayEquals(new String[] { "BlueN1.mdisk0" }, sfs.getManagedDisks(SFS_KEY).getValue());
		assertArrayEquals(new String[] { "210000E08B0A1C01" }, sfs.getPortWWPNs(SFS_KEY).getValue());
	}

	@Test
	public void storageControllerAnswersAnyControllersPorts() throws Exception
	{
		// A controller component key and a disk array key both give their ports through the same
		// call.
		StorageController controller = new StorageController();
		controller.setEndPoint(url);
		assertArrayEquals(new String[] { "5005076300C10A00", "5005076300C10A01" },
				controller.getPortWWPNs("BlueN1.controller0").getValue());
		assertArrayEquals(new String[] { "200400A0B80C1F01", "200500A0B80C1F01" },
				controller.getPortWWPNs(SSI_KEY).getValue());
	}
}
