package com.ibm.storage.mdm.dm.coserver.proxy;

import java.net.URL;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.junit.After;
import org.junit.Before;

import coserver.Coserver;

/**
 * Starts the coserver stand-in in-process on a free port before each test, with the shipped
 * inventory and an empty catalog, and stops it after.
 */
public abstract class CoserverTestSupport
{
	protected Server server;
	protected URL url;

	@Before
	public void startCoserver() throws Exception
	{
		server = Coserver.start(0, "stubs/coserver/inventory.ini");
		url = new URL("http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort()
				+ "/DMCoserverSoap/servlet/rpcrouter");
	}

	@After
	public void stopCoserver() throws Exception
	{
		server.stop();
	}
}
