/*
 * A SOAP RPC client that forwards each DiskArray query to a remote rpcrouter endpoint over HTTP.
 * The constructor first looks up an optional setTcpNoDelay method on the transport class and then
 * builds one Call object; createCall reads that lookup result, so the order matters. Every query
 * method is synchronized because they all reuse that single mutable Call. Each one sets the method
 * name, encoding, target URI and parameters, invokes the Call against the endpoint, and then
 * either rethrows the server fault as a SOAPException or casts the decoded return value. The
 * endpoint URL is resolved lazily: an explicit setEndPoint value is used if present, and otherwise
 * stringURL is parsed.
 */
package com.ibm.storage.mdm.dm.coserver.proxy;

import com.ibm.etools.webservice.runtime.XSDAnyTypeSerializer;
import com.ibm.storage.mdm.dm.coserver.common.HashtableResult;
import com.ibm.storage.mdm.dm.coserver.common.StringArrayResult;
import com.ibm.storage.mdm.dm.soap.IBMSOAPTransport;

import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.Vector;

import org.apache.soap.Constants;
import org.apache.soap.Fault;
import org.apache.soap.SOAPException;
import org.apache.soap.encoding.SOAPMappingRegistry;
import org.apache.soap.rpc.Call;
import org.apache.soap.rpc.Parameter;
import org.apache.soap.rpc.Response;
import org.apache.soap.util.xml.QName;

public class ESS implements DiskArray {
	/**
	 * One Call is shared by every query and is overwritten on each use: method name, target URI
	 * and params are all reset per request. Two requests must never interleave, which is why every
	 * public accessor of it is synchronized.
	 */
	private Call call;
	/**
	 * Stays null until setEndPoint supplies a URL or getURL parses stringURL on first use; after
	 * that the parsed value is cached here.
	 */
	private URL url = null;

	/**
	 * Fallback endpoint used only while url is null. If it were null or empty, getURL would return
	 * null and every query would throw the client fault instead of connecting.
	 */
	private String stringURL = "http://localhost:9080/DMCoserverSoap/servlet/rpcrouter";
	/**
	 * Stays null when the reflective lookup in the constructor fails; createCall then skips the
	 * TCP no-delay setting and still builds the transport.
	 */
	private Method setTcpNoDelayMethod;
	/**
	 * Class objects are cached on first use through classForName. These fields are static and
	 * unsynchronized, and a race only resolves the same class twice.
	 */
	static Class booleanClass;
	static Class ibmSoapTransportClass;
	static Class stringClass;
	static Class hashtableResultClass;
	static Class stringArrayResultClass;

	/**
	 * Delegates with null credentials, which createCall passes straight to the transport's
	 * setUserName and setPassword.
	 */
	public ESS() {
		this(null, null);
	}

	public ESS(String userName, String password) {
		// Optional transport method; stays null when it cannot be found.
		try {
			if (ibmSoapTransportClass == null) {
				ibmSoapTransportClass = classForName("com.ibm.storage.mdm.dm.soap.IBMSOAPTransport");
			}
			Class parameterTypes[] = new Class[1];
			if (booleanClass == null) {
				parameterTypes[0] = (booleanClass = classForName("java.lang.Boolean"));
			} else {
				parameterTypes[0] = booleanClass;
			}
			// setTcpNoDelay is looked up with a Boolean object parameter, so the lookup has to use
			// Boolean and not the primitive boolean. Any lookup failure is swallowed here.
			// NoClassDefFoundError from classForName is an Error, though, and is not caught by
			// this handler.
			setTcpNoDelayMethod = ibmSoapTransportClass.getMethod("setTcpNoDelay", parameterTypes);
		} catch (Exception ignored) {}
		// Must run after the lookup above, because createCall reads setTcpNoDelayMethod to decide
		// whether to enable TCP no-delay on the new transport.
		call = createCall(userName, password);
	}

	/**
	 * Passing null clears the explicit endpoint, so the next getURL call parses stringURL again
	 * and caches that result.
	 */
	public synchronized void setEndPoint(URL endPoint) {
		url = endPoint;
	}

	/**
	 * Can throw MalformedURLException because it may parse stringURL for the first time; a
	 * successful parse is cached in url.
	 */
	public synchronized URL getEndPoint() throws MalformedURLException {
		return getURL();
	}

	/**
	 * Not synchronized itself; it is only reached from synchronized methods, which keeps the
	 * check-then-assign on url from racing.
	 */
	private URL getURL() throws MalformedURLException {
		if (url == null && stringURL != null && stringURL.length() > 0) {
			url = new URL(stringURL);
		}
		return url;
	}

	/**
	 * Every single-key query follows this pattern: check the endpoint, configure the shared Call,
	 * wrap the argument as a SOAP-encoded String parameter, invoke, then map a fault to an
	 * exception or cast the result.
	 */
	public synchronized String getIP(String key) throws Exception {
		String targetObjectURI = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.ESS";
		String soapActionURI = "";
		// Fails fast with a client fault before the shared Call is touched, so a missing endpoint
		// leaves the Call's previous settings unchanged.
		if (getURL() == null) {
			throw new SOAPException(Constants.FAULT_CODE_CLIENT, "A URL must be specified via ESS.setEndPoint(URL).");
		}
		call.setMethodName("getIP");
		call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
		call.setTargetObjectURI(targetObjectURI);
		Vector vector = new Vector();
		if (stringClass == null) {
			stringClass = classForName("java.lang.String");
		}
		vector.addElement(new Parameter("key", stringClass, key, "http://schemas.xmlsoap.org/soap/encoding/"));
		call.setParams(vector);
		// The second getURL call returns the value cached by the check above, so the check and the
		// invocation use the same endpoint.
		Response response = call.invoke(getURL(), soapActionURI);
		// A server-side fault arrives as a normal Response; it is turned into a SOAPException that
		// carries the server's fault code and fault string.
		if (response.generatedFault()) {
			Fault fault = response.getFault();
			call.setFullTargetObjectURI(targetObjectURI);
			throw new SOAPException(fault.getFaultCode(), fault.getFaultString());
		} else {
			// The cast assumes the server returned a String; any other decoded type surfaces here
			// as a ClassCastException.
			return (String) response.getReturnValue().getValue();
		}
	}

	/**
	 * Same request pattern as getIP, except the decoded return value is cast to Vector.
	 */
	public synchronized Vector getVolumes(String key) throws Exception {
		String targetObjectURI = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.ESS";
		String soapActionURI = "";
		if (getURL() == null) {
			throw new SOAPException(Constants.FAULT_CODE_CLIENT, "A URL must be specified via ESS.setEndPoint(URL).");
		}
		call.setMethodName("getVolumes");
		call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
		call.setTargetObjectURI(targetObjectURI);
		Vector vector = new Vector();
		if (stringClass == null) {
			stringClass = classForName("java.lang.String");
		}
		vector.addElement(new Parameter("key", stringClass, key, "http://schemas.xmlsoap.org/soap/encoding/"));
		call.setParams(vector);
		Response response = call.invoke(getURL(), soapActionURI);
		if (response.generatedFault()) {
			Fault fault = response.getFault();
			call.setFullTargetObjectURI(targetObjectURI);
			throw new SOAPException(fault.getFaultCode(), fault.getFaultString());
		} else {
			return (Vector) response.getReturnValue().getValue();
		}
	}

	public synchronized Vector getAllUsedBySVC(String key) throws Exception {
		String targetObjectURI = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.ESS";
		String soapActionURI = "";
		if (getURL() == null) {
			throw new SOAPException(Constants.FAULT_CODE_CLIENT, "A URL must be specified via ESS.setEndPoint(URL).");
		}
		call.setMethodName("getAllUsedBySVC");
		call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
		call.setTargetObjectURI(targetObjectURI);
		Vector vector = new Vector();
		if (stringClass == null) {
			stringClass = classForName("java.lang.String");
		}
		vector.addElement(new Parameter("key", stringClass, key, "http://schemas.xmlsoap.org/soap/encoding/"));
		call.setParams(vector);
		Response response = call.invoke(getURL(), soapActionURI);
		if (response.generatedFault()) {
			Fault fault = response.getFault();
			call.setFullTargetObjectURI(targetObjectURI);
			throw new SOAPException(fault.getFaultCode(), fault.getFaultString());
		} else {
			return (Vector) response.getReturnValue().getValue();
		}
	}

	public synchronized Vector getLSSs(String key) throws Exception {
		String targetObjectURI = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.ESS";
		String soapActionURI = "";
		if (getURL() == null) {
			throw new SOAPException(Constants.FAULT_CODE_CLIENT, "A URL must be specified via ESS.setEndPoint(URL).");
		}
		call.setMethodName("getLSSs");
		call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
		call.setTargetObjectURI(targetObjectURI);
		Vector vector = new Vector();
		if (stringClass == null) {
			stringClass = classForName("java.lang.String");
		}
		vector.addElement(new Parameter("key", stringClass, key, "http://schemas.xmlsoap.org/soap/encoding/"));
		call.setParams(vector);
		Response response = call.invoke(getURL(), soapActionURI);
		if (response.generatedFault()) {
			Fault fault = response.getFault();
			call.setFullTargetObjectURI(targetObjectURI);
			throw new SOAPException(fault.getFaultCode(), fault.getFaultString());
		} else {
			return (Vector) response.getReturnValue().getValue();
		}
	}

	/**
	 * Unlike most queries, the parameter is sent on the wire under the name EJBPK rather than key.
	 */
	public synchronized HashtableResult getMOAttributes(String ejbKey) throws Exception {
		String targetObjectURI = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.ESS";
		String soapActionURI = "";
		if (getURL() == null) {
			throw new SOAPException(Constants.FAULT_CODE_CLIENT, "A URL must be specified via ESS.setEndPoint(URL).");
		}
		call.setMethodName("getMOAttributes");
		call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
		call.setTargetObjectURI(targetObjectURI);
		Vector vector = new Vector();
		if (stringClass == null) {
			stringClass = classForName("java.lang.String");
		}
		vector.addElement(new Parameter("EJBPK", stringClass, ejbKey, "http://schemas.xmlsoap.org/soap/encoding/"));
		call.setParams(vector);
		Response response = call.invoke(getURL(), soapActionURI);
		if (response.generatedFault()) {
			Fault fault = response.getFault();
			call.setFullTargetObjectURI(targetObjectURI);
			throw new SOAPException(fault.getFaultCode(), fault.getFaultString());
		} else {
			// Deserializing into HashtableResult works only because createCall registered a
			// mapping for that type's QName on this Call's registry.
			return (HashtableResult) response.getReturnValue().getValue();
		}
	}

	public synchronized StringArrayResult getAllUsedBySFS(String key) throws Exception {
		String targetObjectURI = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.ESS";
		String soapActionURI = "";
		if (getURL() == null) {
			throw new SOAPException(Constants.FAULT_CODE_CLIENT, "A URL must be specified via ESS.setEndPoint(URL).");
		}
		call.setMethodName("getAllUsedBySFS");
		call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
		call.setTargetObjectURI(targetObjectURI);
		Vector vector = new Vector();
		if (stringClass == null) {
			stringClass = classForName("java.lang.String");
		}
		vector.addElement(new Parameter("key", stringClass, key, "http://schemas.xmlsoap.org/soap/encoding/"));
		call.setParams(vector);
		Response response = call.invoke(getURL(), soapActionURI);
		if (response.generatedFault()) {
			Fault fault = response.getFault();
			call.setFullTargetObjectURI(targetObjectURI);
			throw new SOAPException(fault.getFaultCode(), fault.getFaultString());
		} else {
			// Decoding relies on the StringArrayResult mapping registered in createCall.
			return (StringArrayResult) response.getReturnValue().getValue();
		}
	}

	public synchronized Map getAttributes(String key) throws Exception {
		String targetObjectURI = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.ESS";
		String soapActionURI = "";
		if (getURL() == null) {
			throw new SOAPException(Constants.FAULT_CODE_CLIENT, "A URL must be specified via ESS.setEndPoint(URL).");
		}
		call.setMethodName("getAttributes");
		call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
		call.setTargetObjectURI(targetObjectURI);
		Vector vector = new Vector();
		if (stringClass == null) {
			stringClass = classForName("java.lang.String");
		}
		vector.addElement(new Parameter("key", stringClass, key, "http://schemas.xmlsoap.org/soap/encoding/"));
		call.setParams(vector);
		Response response = call.invoke(getURL(), soapActionURI);
		if (response.generatedFault()) {
			Fault fault = response.getFault();
			call.setFullTargetObjectURI(targetObjectURI);
			throw new SOAPException(fault.getFaultCode(), fault.getFaultString());
		} else {
			return (Map) response.getReturnValue().getValue();
		}
	}

	/**
	 * The only query without arguments. The empty Vector is still set explicitly, because the
	 * shared Call would otherwise resend the previous request's parameters.
	 */
	public synchronized Vector getAll() throws Exception {
		String targetObjectURI = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.ESS";
		String soapActionURI = "";
		if (getURL() == null) {
			throw new SOAPException(Constants.FAULT_CODE_CLIENT, "A URL must be specified via ESS.setEndPoint(URL).");
		}
		call.setMethodName("getAll");
		call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
		call.setTargetObjectURI(targetObjectURI);
		Vector vector = new Vector();
		call.setParams(vector);
		Response response = call.invoke(getURL(), soapActionURI);
		if (response.generatedFault()) {
			Fault fault = response.getFault();
			call.setFullTargetObjectURI(targetObjectURI);
			throw new SOAPException(fault.getFaultCode(), fault.getFaultString());
		} else {
			return (Vector) response.getReturnValue().getValue();
		}
	}

	public synchronized boolean getCollectionComplete(String key) throws Exception {
		String targetObjectURI = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.ESS";
		String soapActionURI = "";
		if (getURL() == null) {
			throw new SOAPException(Constants.FAULT_CODE_CLIENT, "A URL must be specified via ESS.setEndPoint(URL).");
		}
		call.setMethodName("getCollectionComplete");
		call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
		call.setTargetObjectURI(targetObjectURI);
		Vector vector = new Vector();
		if (stringClass == null) {
			stringClass = classForName("java.lang.String");
		}
		vector.addElement(new Parameter("key", stringClass, key, "http://schemas.xmlsoap.org/soap/encoding/"));
		call.setParams(vector);
		Response response = call.invoke(getURL(), soapActionURI);
		if (response.generatedFault()) {
			Fault fault = response.getFault();
			call.setFullTargetObjectURI(targetObjectURI);
			throw new SOAPException(fault.getFaultCode(), fault.getFaultString());
		} else {
			// The server's value is decoded as a Boolean and unboxed here, so a null return value
			// would throw here rather than yield false.
			return ((Boolean) response.getReturnValue().getValue()).booleanValue();
		}
	}

	public synchronized String getCIMOM(String key) throws Exception {
		String targetObjectURI = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.ESS";
		String soapActionURI = "";
		if (getURL() == null) {
			throw new SOAPException(Constants.FAULT_CODE_CLIENT, "A URL must be specified via ESS.setEndPoint(URL).");
		}
		call.setMethodName("getCIMOM");
		call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
		call.setTargetObjectURI(targetObjectURI);
		Vector vector = new Vector();
		if (stringClass == null) {
			stringClass = classForName("java.lang.String");
		}
		vector.addElement(new Parameter("key", stringClass, key, "http://schemas.xmlsoap.org/soap/encoding/"));
		call.setParams(vector);
		Response response = call.invoke(getURL(), soapActionURI);
		if (response.generatedFault()) {
			Fault fault = response.getFault();
			call.setFullTargetObjectURI(targetObjectURI);
			throw new SOAPException(fault.getFaultCode(), fault.getFaultString());
		} else {
			return (String) response.getReturnValue().getValue();
		}
	}

	/**
	 * The parameter is sent under the name storageControllerKey, and the reply decodes through the
	 * StringArrayResult mapping.
	 */
	public synchronized StringArrayResult getPortWWPNs(String storageControllerKey) throws Exception {
		String targetObjectURI = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.ESS";
		String soapActionURI = "";
		if (getURL() == null) {
			throw new SOAPException(Constants.FAULT_CODE_CLIENT, "A URL must be specified via ESS.setEndPoint(URL).");
		}
		call.setMethodName("getPortWWPNs");
		call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
		call.setTargetObjectURI(targetObjectURI);
		Vector vector = new Vector();
		if (stringClass == null) {
			stringClass = classForName("java.lang.String");
		}
		vector.addElement(new Parameter("storageControllerKey", stringClass, storageControllerKey, "http://schemas.xmlsoap.org/soap/encoding/"));
		call.setParams(vector);
		Response response = call.invoke(getURL(), soapActionURI);
		if (response.generatedFault()) {
			Fault fault = response.getFault();
			call.setFullTargetObjectURI(targetObjectURI);
			throw new SOAPException(fault.getFaultCode(), fault.getFaultString());
		} else {
			return (StringArrayResult) response.getReturnValue().getValue();
		}
	}

	/**
	 * Builds a transport carrying the given credentials, optionally enables TCP no-delay on it,
	 * and attaches it to a new Call. It then registers two custom result types so that responses
	 * can be decoded into them.
	 */
	protected Call createCall(String userName, String password) {
		IBMSOAPTransport transport = new IBMSOAPTransport();
		transport.setUserName(userName);
		transport.setPassword(password);
		if (setTcpNoDelayMethod != null) {
			try {
				// Invoked reflectively with a Boolean object to match the lookup signature. Any
				// failure is swallowed, so the Call is still created, just without no-delay.
				setTcpNoDelayMethod.invoke(transport, new Object[] { Boolean.TRUE });
			} catch (Exception ignored) {}
		}
		Call newCall = new Call();
		newCall.setSOAPTransport(transport);
		// The registry belongs to newCall, so the mappings below apply only to Calls made by this
		// method and not to other Call instances.
		SOAPMappingRegistry mappingRegistry = newCall.getSOAPMappingRegistry();
		// The same XSDAnyTypeSerializer class acts as both serializer and deserializer, with a
		// separate instance for each role.
		XSDAnyTypeSerializer hashtableSerializer = new XSDAnyTypeSerializer();
		XSDAnyTypeSerializer hashtableDeserializer = new XSDAnyTypeSerializer();
		if (hashtableResultClass == null) {
			hashtableResultClass = classForName("com.ibm.storage.mdm.dm.coserver.common.HashtableResult");
		}
		// Binds the QName HashtableResult, in the common.coserver namespace, under SOAP encoding,
		// to the HashtableResult class. getMOAttributes depends on this mapping to decode its
		// result.
		mappingRegistry.mapTypes("http://schemas.xmlsoap.org/soap/encoding/", new QName("http://common.coserver.dm.mdm.storage.ibm.com/", "HashtableResult"), hashtableResultClass, hashtableSerializer, hashtableDeserializer);
		XSDAnyTypeSerializer stringArraySerializer = new XSDAnyTypeSerializer();
		XSDAnyTypeSerializer stringArrayDeserializer = new XSDAnyTypeSerializer();
		if (stringArrayResultClass == null) {
			stringArrayResultClass = classForName("com.ibm.storage.mdm.dm.coserver.common.StringArrayResult");
		}
		// Does the same for StringArrayResult, which getAllUsedBySFS and getPortWWPNs depend on.
		mappingRegistry.mapTypes("http://schemas.xmlsoap.org/soap/encoding/", new QName("http://common.coserver.dm.mdm.storage.ibm.com/", "StringArrayResult"), stringArrayResultClass, stringArraySerializer, stringArrayDeserializer);
		return newCall;
	}

	/**
	 * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so the lazy static
	 * lookups need no handler. Because it is an Error, it escapes catch(Exception) blocks and
	 * propagates out of createCall and the constructor.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
