/*
 * Checks that the connection responder answers true with a non-empty reply, and that TestGet
 * reports how many Test calls came before it.
 */
package com.ibm.storage.mdm.dm.coserver.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ConnectionTest extends CoserverTestSupport
{
	@Test
	public void coserverAnswersTheConnectionTest() throws Exception
	{
		CoserverConnectionResponder responder = new CoserverConnectionResponder();
		responder.setEndPoint(url);
		assertTrue(responder.testConnection());
		assertTrue(responder.getReplyString().length() > 0);
	}

	@Test
	public void testGetReflectsTheTestCallsBeforeIt() throws Exception
	{
		TestBean bean = new TestBean();
		bean.setEndPoint(url);
		// Zero holds because CoserverTestSupport starts a new server before every test.
		assertEquals("Test called 0 times", bean.TestGet());
		bean.Test();
		bean.Test();
		assertEquals("Test called 2 times", bean.TestGet());
	}
}
