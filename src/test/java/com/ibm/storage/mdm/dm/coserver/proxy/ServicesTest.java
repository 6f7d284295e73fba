/*
 * Each test stores values through one service call and reads them back through another. CIMOMs
 * added through DMInternal come back from the CIMOM proxy, and properties set singly or in bulk
 * come back from queries. Encrypted text comes back through decrypt, task statuses by key and in
 * bulk, and log messages on standard output.
 */
package com.ibm.storage.mdm.dm.coserver.proxy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.storage.mdm.dm.coserver.MDMMessageLoggerConstants;
import com.ibm.storage.mdm.dm.coserver.common.DMCIMOM;
import com.ibm.storage.mdm.dm.coserver.common.DMTaskStatus;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import org.junit.Test;

/**
 * The CIMOM, DMInternal, DMConfig, DMTaskManager and MDMMessageLogger services.
 */
public class ServicesTest extends CoserverTestSupport
{
	/**
	 * The password is fixed, so the read-back can check that it survives the round trip.
	 */
	static DMCIMOM cimom(String url, String userName)
	{
		DMCIMOM cimom = new DMCIMOM();
		cimom.setUrl(url);
		cimom.setUserName(userName);
		cimom.setPassword("secret");
		return cimom;
	}

	@Test
	public void addedCimomsComeBackWithTheirDevices() throws Exception
	{
		DMInternal internal = new DMInternal();
		internal.setEndPoint(url);
		assertArrayEquals(new String[] { "https://a.example:5989", "https://b.example:5989" },
				internal.addCIMOMs(new DMCIMOM[] { cimom("https://a.example:5989", "alice"),
						cimom("https://b.example:5989", "bob") }).getValue());
		CIMOM proxy = new CIMOM();
		proxy.setEndPoint(url);
		// The CIMOMs come back in the order they were added, so index 1 is bob's.
		DMCIMOM[] cimoms = proxy.getAllCIMOMs().getValue();
		assertEquals(2, cimoms.length);
		assertEquals("https://b.example:5989", cimoms[1].getUrl());
		assertEquals("bob", cimoms[1].getUserName());
		assertEquals("secret", cimoms[1].getPassword());

		DMDiscovery discovery = new DMDiscovery();
		discovery.setEndPoint(url);
		discovery.registerMO(SVC_KEY, "https://a.example:5989", "DMSVC", "192.0.2.12");
		discovery.registerMO(ESS_KEY, "https://b.example:5989", "DMESS", "192.0.2.13");
		// Only the SVC was registered with a.example, so a lookup by that URL returns just the
		// SVC.
		assertArrayEquals(new String[] { SVC_KEY }, internal.getMOs("https://a.example:5989").getValue());
		assertEquals("DMESS", internal.getMOAttributes(ESS_KEY).getValue().get("ObjectType"));
	}

	@Test
	public void propertiesComeBackSinglyAndByQuery() throws Exception
	{
		DMConfig config = new DMConfig();
		config.setEndPoint(url);
		assertEquals(0, config.setMDMProperty("poll.interval", "60").getReturnCode());
		Map<String, String> more = new HashMap<>();
		more.put("log.level", "fine");
		more.put("log.file", "mdm.log");
		assertEquals(0, config.setMDMProperties(more).getReturnCode());
		assertEquals("60", config.getMDMProperty("poll.interval").getValue());
		assertEquals("fine", config.getMDMProperty("log.level").getValue());
		// "unset" was never set, so it is left out of the answer and the table equals exactly the
		// two properties that were set.
		Hashtable found = config.getMDMProperties(new String[] { "poll.interval", "log.file", "unset" }).getValue();
		Map<String, String> expected = new HashMap<>();
		expected.put("poll.interval", "60");
		expected.put("log.file", "mdm.log");
		assertEquals(expected, found);
	}

	@Test
	public void encryptedTextDecryptsWhole() throws Exception
	{
		DMConfig config = new DMConfig();
		config.setEndPoint(url);
		// The text holds spaces and a non-ASCII letter, so the round trip must keep both, and the
		// encrypted form must differ from the input.
		String secret = config.encrypt("pass word ü").getValue();
		assertNotEquals("pass word ü", secret);
		assertEquals("pass word ü", config.decrypt(secret).getValue());
	}

	@Test
	public void taskStatusesComeBackByKeyInTheListAndInTheTable() throws Exception
	{
		DMTaskManager tasks = new DMTaskManager();
		tasks.setEndPoint(url);
		DMTaskStatus running = new DMTaskStatus();
		running.setKey("task1");
		running.setStatus("running");
		DMTaskStatus done = new DMTaskStatus();
		done.setKey("task2");
		done.setStatus("done");
		assertEquals(0, tasks.addTaskStatus(running).getReturnCode());
		tasks.addTaskStatus(done);
		assertEquals("running", tasks.getTaskStatus("task1").getValue().getStatus());
		// Task keys come back in the order the statuses were added.
		assertArrayEquals(new String[] { "task1", "task2" }, tasks.getAllTaskKeys().getValue());
		Hashtable all = tasks.getAllTaskStatus().getValue();
		// The bulk table maps each key to its DMTaskStatus, so each value needs a cast.
		assertEquals("done", ((DMTaskStatus) all.get("task2")).getStatus());
	}

	@Test
	public void messagesReachTheLog() throws Exception
	{
		MDMMessageLogger logger = new MDMMessageLogger();
		logger.setEndPoint(url);
		String text = printedBy(() -> {
			// The type flags combine by bitwise OR and print joined by +, as WARNING+ERROR.
			logger.textMessage(MDMMessageLoggerConstants.TYPE_WARNING | MDMMessageLoggerConstants.TYPE_ERROR,
					"com.example.Poller", "poll", "disk lost");
			// message prints the message id and then its parameters in the Vector's bracketed
			// form, [host1, 5].
			logger.message(MDMMessageLoggerConstants.TYPE_INFORMATION, "com.example.Poller", "start", "MSG001",
					new Vector(Arrays.asList("host1", "5")));
		});
		assertTrue(text, text.contains("WARNING+ERROR com.example.Poller.poll: disk lost"));
		assertTrue(text, text.contains("INFORMATION com.example.Poller.start: MSG001 [host1, 5]"));
	}
}
