package com.ibm.storage.mdm.dm.coserver.proxy;

import static com.ibm.storage.mdm.dm.coserver.proxy.DiscoveryTest.ESS2_KEY;
import static com.ibm.storage.mdm.dm.coserver.proxy.DiscoveryTest.ESS_KEY;
import static com.ibm.storage.mdm.dm.coserver.proxy.DiscoveryTest.ESS_URL;
import static com.ibm.storage.mdm.dm.coserver.proxy.DiscoveryTest.SVC_KEY;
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
	static final String SSI_KEY = "SSI.1742.23A0451.IBM";
	static final String SFS_KEY = "SFS.SANFS01";

	SVC svc;
	ESS ess;

	@Before
	public void collectAll() throws Exception
	{
		DMDiscovery discovery = new DMDiscovery();
		discovery.setEndPoint(url);
		discovery.registerMO(SVC_KEY, "https://cimom.example:5989", "DMSVC", "192.0.2.12");
		discovery.registerMO(ESS_KEY, ESS_URL, "DMESS", "192.0.2.13");
		discovery.registerMO(ESS2_KEY, ESS_URL, "DMESS", "192.0.2.14");
		discovery.registerMO(SSI_KEY, "https://ssi-cimom.example:5989", "DMSSI", "192.0.2.15");
		discovery.registerMO(SFS_KEY, "https://sfs.example:5989", "DMSFS", "192.0.2.16");
		for (String key : new String[] { SVC_KEY, ESS_KEY, SSI_KEY, SFS_KEY })
			discovery.collect(key);
		svc = new SVC();
		svc.setEndPoint(url);
		ess = new ESS();
		ess.setEndPoint(url);
	}

	@Test
	public void svcAndEssRelationsFollowUses() throws Exception
	{
		assertEquals(Arrays.asList(SVC_KEY), svc.getAllUsingESS(ESS_KEY));
		assertEquals(Arrays.asList(ESS_KEY), ess.getAllUsedBySVC(SVC_KEY));
		assertEquals(Arrays.asList(SVC_KEY), svc.getAllUsingSSI(SSI_KEY));
		assertArrayEquals(new String[] { SVC_KEY }, svc.getAllUsedBySFS(SFS_KEY).getValue());
		assertArrayEquals(new String[] { ESS_KEY }, ess.getAllUsedBySFS(SFS_KEY).getValue());
	}

	@Test
	public void svcPoolsHoldTheMdisksWhosePoolIdMatches() throws Exception
	{
		assertArrayEquals(new String[] { "BlueN1.pool0", "BlueN1.pool1" }, svc.getMDiskGroups(SVC_KEY).getValue());
		assertArrayEquals(new String[] { "BlueN1.mdisk0", "BlueN1.mdisk1" },
				svc.getManagedDisksByMDiskGroup("BlueN1.pool0").getValue());
		assertArrayEquals(new String[] { "BlueN1.mdisk2" }, svc.getManagedDisksByMDiskGroup("BlueN1.pool1").getValue());
	}

	@Test
	public void devicesAnswerTheirAttributes() throws Exception
	{
		assertEquals(Arrays.asList(SVC_KEY), svc.getAll());
		assertEquals(Arrays.asList(ESS_KEY, ESS2_KEY), ess.getAll());
		assertEquals("192.0.2.12", svc.getIP(SVC_KEY));
		assertTrue(svc.getCollectionComplete(SVC_KEY));
		assertEquals("4F2", svc.getAttributes(SVC_KEY).get("Model"));
		assertEquals("800", ess.getMOAttributes(ESS_KEY).getValue().get("Model"));
		assertArrayEquals(new String[] { "5005076300C70B01", "5005076300C70B02" }, ess.getPortWWPNs(ESS_KEY).getValue());
	}
}
