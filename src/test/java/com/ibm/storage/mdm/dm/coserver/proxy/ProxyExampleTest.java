/*
 * Runs ProxyExample.main against this test's server and checks what it prints. The output must
 * hold type attribute lists, an object's attributes, an ESS vendor line and the key lists of
 * mdisks, vdisks, LSSs and volumes.
 */
package com.ibm.storage.mdm.dm.coserver.proxy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ProxyExampleTest extends CoserverTestSupport
{
	@Test
	public void exampleRegistersCollectsAndPrintsTheCatalog() throws Exception
	{
		String text = printedBy(() -> ProxyExample.main(new String[] { url.toString() }));
		assertTrue(text, text.contains("Attribute List for Type: BaseEntity [DmPrimaryKey, ObjectType]"));
		assertTrue(text, text.contains("Attribute List for Type: DMESSLSS [Capacity, Free, Volumes, Redundancy, Status, DmPrimaryKey, ObjectType]"));
		assertTrue(text, text.contains("Attribute List for Type: DMSVCMDISK [Blocksize"));
		assertTrue(text, text.contains("BlueN1.vdisk1 of type DMSVCVDISK has attributes : "));
		assertTrue(text, text.contains("This object is of type ESS with vendor: IBM"));
		assertTrue(text, text.contains("[BlueN1.mdisk0, BlueN1.mdisk1, BlueN1.mdisk2]"));
		assertTrue(text, text.contains("[BlueN1.vdisk0, BlueN1.vdisk1]"));
		assertTrue(text, text.contains("[FCA28.lss10, FCA28.lss11]"));
		assertTrue(text, text.contains("[FCA28.lss10.vol0, FCA28.lss10.vol1, FCA28.lss11.vol0, FCA28.lss11.vol1]"));
		// No printed list may be empty, so every list the example prints must have found objects.
		assertFalse(text, text.contains("[]"));
	}
}
