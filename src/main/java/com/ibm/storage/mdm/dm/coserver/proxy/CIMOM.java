/*
 * Client proxy for the remote getAllCIMOMs SOAP RPC method, which returns a CIMOMArrayResult. The
 * constructor looks up setTcpNoDelay by reflection, then builds one Call over an IBMSOAPTransport
 * that holds the credentials, with DMCIMOM and CIMOMArrayResult type mappings. Each request resets
 * and reuses that Call against an endpoint that defaults to a local rpcrouter URL, so the public
 * methods synchronize on the instance.
 */
package com.ibm.storage.mdm.dm.coserver.proxy;

import com.ibm.etools.webservice.runtime.XSDAnyTypeSerializer;
import com.ibm.storage.mdm.dm.coserver.common.CIMOMArrayResult;
import com.ibm.storage.mdm.dm.soap.IBMSOAPTransport;

import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import org.apache.soap.Constants;
import org.apache.soap.Fault;
import org.apache.soap.SOAPException;
import org.apache.soap.encoding.SOAPMappingRegistry;
import org.apache.soap.rpc.Call;
import org.apache.soap.rpc.Response;
import org.apache.soap.util.xml.QName;

public class CIMOM
{
	/**
	 * One Call serves every request and is rewritten each time, so outside the constructor it is
	 * only touched inside synchronized methods.
	 */
	private Call call;
	private URL url = null;
	private String stringURL = "http://localhost:9080/DMCoserverSoap/servlet/rpcrouter";
	private Method setTcpNoDelayMethod;

	public CIMOM()
	{
		this(null, null);
	}

	public CIMOM(String userName, String password)
	{
		try
		{
			// getMethod needs an exact signature, so this finds setTcpNoDelay only if it takes
			// java.lang.Boolean. Any Exception leaves the field null, while a NoClassDefFoundError
			// from classForName escapes the constructor.
			setTcpNoDelayMethod = (ibmSoapTransportClass == null ? (ibmSoapTransportClass = classForName("com.ibm.storage.mdm.dm.soap.IBMSOAPTransport"))
					: ibmSoapTransportClass).getMethod("setTcpNoDelay",
					new Class[] { booleanClass == null ? (booleanClass = classForName("java.lang.Boolean"))
							: booleanClass });
		}
		catch(Exception exception)
		{
		}
		// Must come after the lookup above, because createCall reads setTcpNoDelayMethod to decide
		// whether to enable no-delay.
		call = createCall(userName, password);
	}

	public synchronized void setEndPoint(URL url)
	{
		// No validation; passing null makes the next getURL fall back to the default stringURL.
		this.url = url;
	}

	public synchronized URL getEndPoint() throws MalformedURLException
	{
		return getURL();
	}

	private URL getURL() throws MalformedURLException
	{
		if(url == null && stringURL != null && stringURL.length() > 0)
			url = new URL(stringURL);
		return url;
	}

	public synchronized CIMOMArrayResult getAllCIMOMs() throws Exception
	{
		String objectUri = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.CIMOM";
		String soapActionUri = "";
		if(getURL() == null)
			throw new SOAPException(Constants.FAULT_CODE_CLIENT, "A URL must be specified via CIMOM.setEndPoint(URL).");
		call.setMethodName("getAllCIMOMs");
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
			// The cast depends on the CIMOMArrayResult mapping registered in createCall; any other
			// returned type throws ClassCastException.
			return (CIMOMArrayResult)response.getReturnValue().getValue();
		}
	}

	/**
	 * Runs from the constructor, so an override in a subclass executes before that subclass's own
	 * field initializers.
	 */
	protected Call createCall(String userName, String password)
	{
		IBMSOAPTransport transport = new IBMSOAPTransport();
		transport.setUserName(userName);
		transport.setPassword(password);
		if(setTcpNoDelayMethod != null)
			try
			{
				setTcpNoDelayMethod.invoke(transport, new Object[] { Boolean.TRUE });
			}
			catch(Exception exception)
			{
			}
		Call call = new Call();
		call.setSOAPTransport(transport);
		SOAPMappingRegistry mappingRegistry = call.getSOAPMappingRegistry();
		XSDAnyTypeSerializer dmCimomSerializer = new XSDAnyTypeSerializer();
		XSDAnyTypeSerializer dmCimomDeserializer = new XSDAnyTypeSerializer();
		// Binds the SOAP-encoded DMCIMOM type in the common namespace to the DMCIMOM class in both
		// directions, so array elements can be read.
		mappingRegistry.mapTypes("http://schemas.xmlsoap.org/soap/encoding/", new QName(
				"http://common.coserver.dm.mdm.storage.ibm.com/", "DMCIMOM"), dmCimomClass == null ? (dmCimomClass = classForName("com.ibm.storage.mdm.dm.coserver.common.DMCIMOM"))
				: dmCimomClass, dmCimomSerializer, dmCimomDeserializer);
		XSDAnyTypeSerializer cimomArrayResultSerializer = new XSDAnyTypeSerializer();
		XSDAnyTypeSerializer cimomArrayResultDeserializer = new XSDAnyTypeSerializer();
		mappingRegistry.mapTypes("http://schemas.xmlsoap.org/soap/encoding/", new QName(
				"http://common.coserver.dm.mdm.storage.ibm.com/", "CIMOMArrayResult"), cimomArrayResultClass == null ? (cimomArrayResultClass = classForName("com.ibm.storage.mdm.dm.coserver.common.CIMOMArrayResult"))
				: cimomArrayResultClass, cimomArrayResultSerializer, cimomArrayResultDeserializer);
		return call;
	}

	/**
	 * Lazily filled class caches shared by all instances and written without locking; a race only
	 * repeats the lookup.
	 */
	static Class booleanClass;
	static Class ibmSoapTransportClass;
	static Class dmCimomClass;
	static Class cimomArrayResultClass;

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
