/*
 * Checks discovery and the storage catalog: registration, collection, deregistration, capacity
 * sums, logging of server info and the attribute lists of types. No @Before collects here, so each
 * test starts from an empty catalog and registers and collects only what it needs.
 */
package com.ibm.storage.mdm.dm.coserver.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Vector;

import org.apache.soap.SOAPException;
import org.junit.Before;
import org.junit.Test;

public class DiscoveryTest extends CoserverTestSupport
{

	DMDiscovery discovery;
	DMStorageCatalog catalog;

	@Before
	public void connect()
	{
		discovery = new DMDiscovery();
		discovery.setEndPoint(url);
		catalog = new DMStorageCatalog();
		catalog.setEndPoint(url);
	}

	@Test
	public void collectBringsInEveryDeviceOfTheSameCimom() throws Exception
	{
		discovery.registerMO(ESS_KEY, ESS_URL, "DMESS", "192.0.2.13");
		discovery.registerMO(ESS2_KEY, ESS_URL, "DMESS", "192.0.2.14");
		discovery.registerMO(SVC_KEY, "https://cimom.example:5989", "DMSVC", "192.0.2.12");
		ESS ess = new ESS();
		ess.setEndPoint(url);
		// ESS2 is registered but not yet collected, so its collection is not complete.
		assertFalse(ess.getCollectionComplete(ESS2_KEY));

		// Collecting one ESS also completes ESS2, which was registered with the same CIMOM URL.
		// The SVC has another CIMOM and is never collected, so no mdisk of it reaches the catalog.
		assertEquals(0, discovery.collect(ESS_KEY).getReturnCode());
		assertTrue(ess.getCollectionComplete(ESS2_KEY));
		assertEquals(Arrays.asList("FCA28.lss10", "FCA28.lss11"), ess.getLSSs(ESS2_KEY));
		assertEquals("192.0.2.14", ess.getIP(ESS2_KEY));
		assertEquals(ESS_URL, ess.getCIMOM(ESS2_KEY));
		assertFalse(catalog.getAllKeys().contains("BlueN1.mdisk0"));
	}

	@Test
	public void collectOfAKeyNeverRegisteredFails() throws Exception
	{
		try {
			discovery.collect("never.registered");
			fail();
		}
		catch (SOAPException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("never.registered"));
		}
	}

	@Test
	public void deregisterRemovesTheDeviceWithItsComponents() throws Exception
	{
		discovery.registerMO(SVC_KEY, "https://cimom.example:5989", "DMSVC", "192.0.2.12");
		discovery.registerMO(ESS_KEY, ESS_URL, "DMESS", "192.0.2.13");
		discovery.collect(SVC_KEY);
		discovery.collect(ESS_KEY);
		// Deregistering the SVC drops its pool too, while the ESS volume, collected separately,
		// stays.
		discovery.deregisterMO(SVC_KEY);
		Vector keys = catalog.getAllKeys();
		assertFalse(keys.contains(SVC_KEY));
		assertFalse(keys.contains("BlueN1.pool0"));
		assertTrue(keys.contains("ESS24188.lss00.vol1"));
	}

	@Test
	public void capacitiesAreSummedFromTheCollectedObjects() throws Exception
	{
		discovery.registerMO(SVC_KEY, "https://cimom.example:5989", "DMSVC", "192.0.2.12");
		discovery.collect(SVC_KEY);
		// mdisks 2 * 1073741824 + 2147483648 bytes; blocks of 512 bytes of three mdisks and two vdisks
		assertEquals(4294967296L, discovery.calculateTotalCapacity().getValue());
		// The block counts sum to 9961472, and 9961472 × 512 = 5100273664 bytes. The total just
		// above is 2147483648 + 2147483648 = 4294967296.
		assertEquals((2097152L * 2 + 4194304 + 1048576 + 524288) * 512,
				discovery.calculateAllocatedCapacity(SVC_KEY).getValue());
	}

	@Test
	public void serverInfoIsLoggedWithoutThePassword() throws Exception
	{
		// printedBy also captures what the in-process server prints, and setServerInfo's log text
		// appears in that output.
		String text = printedBy(() -> discovery.setServerInfo("mdm-host.example", "admin", "pa55word"));
		assertTrue(text, text.contains("mdm-host.example") && text.contains("admin"));
		assertFalse(text, text.contains("pa55word"));
	}

	@Test
	public void catalogListsTheAttributesOfATypeAndThoseItInherits() throws Exception
	{
		// The type's own attributes come first, then DmPrimaryKey and ObjectType; an unknown type
		// name gives a SOAPException.
		assertEquals(Arrays.asList("Name", "Status", "SystemName", "DeviceID", "Wwnn", "Wwpn", "WwpnPathCount", "Vendor",
				"Type", "Model", "Serial", "EnabledStatus", "RequestedStatus", "IpAddress", "DmPrimaryKey", "ObjectType"),
				catalog.getAttributesForClass("DMSVCBackendController"));
		try {
			catalog.getAttributesForClass("NoSuchType");
			fail();
		}
		catch (SOAPException expected) {
		}
	}
}
