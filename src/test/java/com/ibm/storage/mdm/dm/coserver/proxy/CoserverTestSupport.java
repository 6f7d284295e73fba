package com.ibm.storage.mdm.dm.coserver.proxy;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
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
	static final String SVC_KEY = "BlueN1.2145.00000200626001A8.IBM";
	static final String ESS_KEY = "Enterprise Storage Server.2105.2105.24188.IBM";
	static final String ESS2_KEY = "Enterprise Storage Server.2105.2105.FCA28.IBM";
	static final String ESS_URL = "http://storage-server.example:5988";
	static final String SSI_KEY = "SSI.1742.23A0451.IBM";
	static final String SFS_KEY = "SFS.SANFS01";

	protected Server server;
	protected URL url;

	@Before
	public void startCoserver() throws Exception
	{
		server = Coserver.start(0, "stubs/coserver/inventory.ini");
		url = new URL("http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort()
				+ "/DMCoserverSoap/servlet/rpcrouter");
	}

	/**
	 * Registers and collects the SVC, the two ESS, the SSI and the SFS of the shipped inventory.
	 */
	protected void collectInventory() throws Exception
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
	}

	interface Action
	{
		void run() throws Exception;
	}

	/**
	 * What the action, and the in-process stand-in meanwhile, print to standard output.
	 */
	static String printedBy(Action action) throws Exception
	{
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			action.run();
		}
		finally {
			System.setOut(out);
		}
		return printed.toString();
	}

	@After
	public void stopCoserver() throws Exception
	{
		server.stop();
	}
}
