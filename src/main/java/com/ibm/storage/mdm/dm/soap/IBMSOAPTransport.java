package com.ibm.storage.mdm.dm.soap;

import org.apache.soap.transport.http.SOAPHTTPConnection;

/**
 * The transport every proxy creates in createCall. The HTTP connection it extends already holds
 * setUserName, setPassword and setTcpNoDelay(Boolean), which the proxies call.
 */
public class IBMSOAPTransport extends SOAPHTTPConnection
{
}
