/*
 * Client proxy for two remote SOAP RPC methods: testConnection, which returns a boolean, and
 * getReplyString, which returns a String. Construction resolves setTcpNoDelay by reflection, then
 * builds a single Call on an IBMSOAPTransport that holds the credentials; no type mappings are
 * registered, since the replies are a Boolean and a String. Both requests reset and reuse that
 * Call against a lazily defaulted endpoint, under the instance lock.
 */
package com.ibm.storage.mdm.dm.coserver.proxy;

import com.ibm.storage.mdm.dm.soap.IBMSOAPTransport;

import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import org.apache.soap.Constants;
import org.apache.soap.Fault;
import org.apache.soap.SOAPException;
import org.apache.soap.rpc.Call;
import org.apache.soap.rpc.Response;

public class CoserverConnectionResponder
{
	/**
	 * Shared by both remote methods, and each one overwrites its method name, target and
	 * parameters, so calls must not interleave.
	 */
	private Call call;
	private URL url = null;
	private String stringURL = "http://localhost:9080/DMCoserverSoap/servlet/rpcrouter";
	private Method setTcpNoDelayMethod;

	public CoserverConnectionResponder()
	{
		this(null, null);
	}

	public CoserverConnectionResponder(String userName, String password)
	{
		try
		{
			// Exact-signature lookup of setTcpNoDelay(Boolean). Exceptions are ignored, but an
			// Error from classForName still propagates out of the constructor.
			setTcpNoDelayMethod = (ibmSoapTransportClass == null ? (ibmSoapTransportClass = classForName("com.ibm.storage.mdm.dm.soap.IBMSOAPTransport"))
					: ibmSoapTransportClass).getMethod("setTcpNoDelay",
					new Class[] { booleanClass == null ? (booleanClass = classForName("java.lang.Boolean"))
							: booleanClass });
		}
		catch(Exception exception)
		{
		}
		call = createCall(userName, password);
	}

	public synchronized void setEndPoint(URL url)
	{
		this.url = url;
	}

	public synchronized URL getEndPoint() throws MalformedURLException
	{
		return getURL();
	}

	private URL getURL() throws MalformedURLException
	{
		// Falls back to the default URL whenever url is null, including after setEndPoint(null),
		// and keeps the parsed result.
		if(url == null && stringURL != null && stringURL.length() > 0)
			url = new URL(stringURL);
		return url;
	}

	public synchronized boolean testConnection() throws Exception
	{
		String objectUri = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.CoserverConnectionResponder";
		String soapActionUri = "";
		if(getURL() == null)
			throw new SOAPException(Constants.FAULT_CODE_CLIENT,
					"A URL must be specified via CoserverConnectionResponderProxy.setEndPoint(URL).");
		call.setMethodName("testConnection");
		call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
		call.setTargetObjectURI(objectUri);
		Vector vector = new Vector();
		call.setParams(vector);
		Response response = call.invoke(getURL(), soapActionUri);
		// A server fault becomes a SOAPException that carries only the fault code and string.
		if(response.generatedFault())
		{
			Fault fault = response.getFault();
			call.setFullTargetObjectURI(objectUri);
			throw new SOAPException(fault.getFaultCode(), fault.getFaultString());
		}
		else
		{
			// Unboxes the reply; a null value would throw NullPointerException instead of
			// returning false.
			return ((Boolean)response.getReturnValue().getValue()).booleanValue();
		}
	}

	public synchronized String getReplyString() throws Exception
	{
		String objectUri = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.CoserverConnectionResponder";
		String soapActionUri = "";
		if(getURL() == null)
			throw new SOAPException(Constants.FAULT_CODE_CLIENT,
					"A URL must be specified via CoserverConnectionResponderProxy.setEndPoint(URL).");
		// Same request steps as testConnection, differing only in the method name and the result
		// cast.
		call.setMethodName("getReplyString");
		call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
		call.setTargetObjectURI(objectUri);
		Vector vector = new Vector();
		call.setParams(vector);
		Response response = call.invoke(getURL(), soapActionUri);
		if(response.generatedFault())
		{
			Fault fault = response.getFault();
			call.setFullTargetObjectURI(objectUri);
			throw new SOAPException(fault.getFaultCode(), fault.getFaultString());
		}
		else
		{
			return (String)response.getReturnValue().getValue();
		}
	}

	/**
	 * Called from the constructor, so a subclass override runs before that subclass's fields are
	 * initialized.
	 */
	protected Call createCall(String userName, String password)
	{
		IBMSOAPTransport transport = new IBMSOAPTransport();
		transport.setUserName(userName);
		transport.setPassword(password);
		if(setTcpNoDelayMethod != null)
			try
			{
				// Errors are discarded, and the Call is built whether or not no-delay took effect.
				setTcpNoDelayMethod.invoke(transport, new Object[] { Boolean.TRUE });
			}
			catch(Exception exception)
			{
			}
		Call call = new Call();
		call.setSOAPTransport(transport);
		call.getSOAPMappingRegistry();
		return call;
	}

	static Class booleanClass;
	static Class ibmSoapTransportClass;

	/**
	 * Wraps ClassNotFoundException as NoClassDefFoundError, an unchecked Error.
	 */
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch(ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
