/*
 * Acts as a SOAP RPC client for a remote volume service. The constructor builds one Apache SOAP
 * Call over an IBMSOAPTransport that carries the user name and password. Each getter reconfigures
 * that shared Call with its method name, encoding style, target URI and a single "key" parameter.
 * It then invokes the Call at the endpoint and either turns a fault into a SOAPException or
 * unwraps the typed return value. The endpoint comes from setEndPoint, or else from a default URL
 * that is parsed lazily.
 */
package com.ibm.storage.mdm.dm.coserver.proxy;

import com.ibm.storage.mdm.dm.soap.IBMSOAPTransport;

import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.soap.Constants;
import org.apache.soap.Fault;
import org.apache.soap.SOAPException;
import org.apache.soap.rpc.Call;
import org.apache.soap.rpc.Parameter;
import org.apache.soap.rpc.Response;

/**
 * SOAP client proxy for the SSIVOL coserver service.
 */
public class SSIVOL {

  /**
   * Shared by every getter, and each request overwrites its method name and params, which is why
   * all users of it are synchronized on this instance.
   */
  private Call call;
  /**
   * Stays null until setEndPoint is called or getURL caches the parsed default.
   */
  private URL url = null;
  /**
   * Parsed only while url is null; if it is null or empty, getURL returns null.
   */
  private String stringURL = "http://localhost:9080/DMCoserverSoap/servlet/rpcrouter";
  
  
  /**
   * Stays null when the reflective lookup throws, and createCall then leaves the transport's
   * setting untouched.
   */
  private Method setTcpNoDelayMethod;

  // provide default constructor
  public SSIVOL() {
    // Passes null credentials straight through to the transport.
    this(null, null);
  }

  public SSIVOL(String userName, String password) {
    
  	// Must run before createCall, because createCall reads setTcpNoDelayMethod. Any Exception from
  	// the lookup is swallowed and leaves the field null.
  	try{
    	// setTcpNoDelay is looked up reflectively; it is optional on the transport
    	setTcpNoDelayMethod = (ibmSoapTransportClass == null ? (ibmSoapTransportClass = loadClass("com.ibm.storage.mdm.dm.soap.IBMSOAPTransport")) : ibmSoapTransportClass).getMethod("setTcpNoDelay",(booleanClass == null ? (booleanClass = loadClass("java.lang.Boolean")) : booleanClass));
    }
    catch(Exception e){
    }
    

    // createCall is protected and runs from the constructor, so an override executes before a
    // subclass's own field initializers.
    call = createCall(userName, password);
  }

 protected Call createCall(String userName, String password) {
    
    IBMSOAPTransport transport = new IBMSOAPTransport();
    transport.setUserName(userName);
    transport.setPassword(password);
    
  	if(setTcpNoDelayMethod!=null){
  		try{
  			// Boolean.TRUE matches the Boolean parameter type used in the lookup, and any failure
  			// to invoke is ignored.
  			setTcpNoDelayMethod.invoke(transport,Boolean.TRUE);
  		}
  		catch(Exception e){
  		}
  	}
    

		Call call = new Call();
		call.setSOAPTransport(transport);
		call.getSOAPMappingRegistry();
		return call;
	}

  /**
   * Setting null makes the next getURL fall back to stringURL again.
   */
  public synchronized void setEndPoint(URL url) {
    this.url = url;
  }

  public synchronized URL getEndPoint() throws MalformedURLException {
    return getURL();
  }

  private URL getURL() throws MalformedURLException {
    // With url null and the default string, the first call parses it once and stores it, and later
    // calls reuse that URL. A malformed string throws MalformedURLException to the getter's
    // caller.
    if (url == null && stringURL != null && stringURL.length()>0) url = new URL(stringURL);
    return url;
  }


	/**
	 * Gets the capacity, if found.
	 *
	 * @param  key    The coserver key for a storage volume.
	 * @return  the capacity, if found.
	 * @throws SOAPException  if there was a problem.
	 *
	 */
  public synchronized float getCapacity(String key) throws Exception  {
    String _targetObjectURI = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.SSIVOL";
    String _encodingStyleURI = Constants.NS_URI_SOAP_ENC;
    String _URI = "";

    // Reached only when no endpoint was set and stringURL is null or empty.
    if (getURL() == null) {
      throw new SOAPException(Constants.FAULT_CODE_CLIENT, "A URL must be specified via SSIVOLProxy.setEndPoint(URL).");
    }

    call.setMethodName("getCapacity");
    call.setEncodingStyleURI(_encodingStyleURI);
    call.setTargetObjectURI(_targetObjectURI);
    java.util.Vector _params = new java.util.Vector();
    // The String class is cached lazily and tells the SOAP encoder the Java type of the key.
    _params.addElement(new Parameter("key", (stringClass==null ? (stringClass=loadClass("java.lang.String")) : stringClass), key, _encodingStyleURI));
    call.setParams(_params);

    Response _resp = null;
    // Sends the request through the transport configured in createCall, and errors during sending
    // surface as SOAPException from invoke.
    _resp = call.invoke(getURL(), _URI);
    if (_resp.generatedFault ()) {
      Fault _fault = _resp.getFault ();
      // Resets the target URI on the shared Call before rethrowing the server's fault code and
      // fault string.
      call.setFullTargetObjectURI(_targetObjectURI);
      throw new SOAPException(_fault.getFaultCode (), _fault.getFaultString ());
    } else {
      Parameter _result = _resp.getReturnValue ();
      // Unboxing needs a Float, so a null or differently typed return value throws at runtime.
      return ((Float) _result.getValue ()).floatValue ();
    }

  }

	/**
	 * Gets the requested status, if found.
	 *
	 * @param  key    The coserver key for a storage volume.
	 * @return  the requested status, if found.
	 * @throws SOAPException  if there was a problem.
	 *
	 */
  public synchronized int getRequestedStatus(String key) throws Exception  {
    String _targetObjectURI = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.SSIVOL";
    String _encodingStyleURI = Constants.NS_URI_SOAP_ENC;
    String _URI = "";

    if (getURL() == null) {
      throw new SOAPException(Constants.FAULT_CODE_CLIENT, "A URL must be specified via SSIVOLProxy.setEndPoint(URL).");
    }

    call.setMethodName("getRequestedStatus");
    call.setEncodingStyleURI(_encodingStyleURI);
    call.setTargetObjectURI(_targetObjectURI);
    java.util.Vector _params = new java.util.Vector();
    _params.addElement(new Parameter("key", (stringClass==null ? (stringClass=loadClass("java.lang.String")) : stringClass), key, _encodingStyleURI));
    call.setParams(_params);

    Response _resp = null;
    _resp = call.invoke(getURL(), _URI);
    if (_resp.generatedFault ()) {
      Fault _fault = _resp.getFault ();
      call.setFullTargetObjectURI(_targetObjectURI);
      throw new SOAPException(_fault.getFaultCode (), _fault.getFaultString ());
    } else {
      Parameter _result = _resp.getReturnValue ();
      // The return value must be an Integer, since a null one fails during unboxing.
      return ((Integer) _result.getValue ()).intValue ();
    }

  }

	/**
	 * Gets the units for capacity, if found.
	 *
	 * @param  key    The coserver key for a storage volume.
	 * @return  the units for capacity, if found.
	 * @throws SOAPException  if there was a problem.
	 *
	 */
  public synchronized String getUnits(String key) throws Exception  {
    String _targetObjectURI = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.SSIVOL";
    String _encodingStyleURI = Constants.NS_URI_SOAP_ENC;
    String _URI = "";

    if (getURL() == null) {
      throw new SOAPException(Constants.FAULT_CODE_CLIENT, "A URL must be specified via SSIVOLProxy.setEndPoint(URL).");
    }

    call.setMethodName("getUnits");
    call.setEncodingStyleURI(_encodingStyleURI);
    call.setTargetObjectURI(_targetObjectURI);
    java.util.Vector _params = new java.util.Vector();
    _params.addElement(new Parameter("key", (stringClass==null ? (stringClass=loadClass("java.lang.String")) : stringClass), key, _encodingStyleURI));
    call.setParams(_params);

    Response _resp = null;
    _resp = call.invoke(getURL(), _URI);
    if (_resp.generatedFault ()) {
      Fault _fault = _resp.getFault ();
      call.setFullTargetObjectURI(_targetObjectURI);
      throw new SOAPException(_fault.getFaultCode (), _fault.getFaultString ());
    } else {
      Parameter _result = _resp.getReturnValue ();
      // A null return value passes through as null, and a non-String value throws
      // ClassCastException.
      return (String) _result.getValue ();
    }

  }

	/**
	 * Gets the enabled status, if found.
	 *
	 * @param  key    The coserver key for a storage volume.
	 * @return  the enabled status, if found.
	 * @throws SOAPException  if there was a problem.
	 *
	 */
  public synchronized int getEnabledStatus(String key) throws Exception  {
    String _targetObjectURI = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.SSIVOL";
    String _encodingStyleURI = Constants.NS_URI_SOAP_ENC;
    String _URI = "";

    if (getURL() == null) {
      throw new SOAPException(Constants.FAULT_CODE_CLIENT, "A URL must be specified via SSIVOLProxy.setEndPoint(URL).");
    }

    call.setMethodName("getEnabledStatus");
    call.setEncodingStyleURI(_encodingStyleURI);
    call.setTargetObjectURI(_targetObjectURI);
    java.util.Vector _params = new java.util.Vector();
    _params.addElement(new Parameter("key", (stringClass==null ? (stringClass=loadClass("java.lang.String")) : stringClass), key, _encodingStyleURI));
    call.setParams(_params);

    Response _resp = null;
    _resp = call.invoke(getURL(), _URI);
    if (_resp.generatedFault ()) {
      Fault _fault = _resp.getFault ();
      call.setFullTargetObjectURI(_targetObjectURI);
      throw new SOAPException(_fault.getFaultCode (), _fault.getFaultString ());
    } else {
      Parameter _result = _resp.getReturnValue ();
      // The same Integer unboxing rule applies as in getRequestedStatus.
      return ((Integer) _result.getValue ()).intValue ();
    }

  }

	
	  /**
	   * Turns ClassNotFoundException into NoClassDefFoundError, an Error that the catch(Exception)
	   * in the constructor does not intercept.
	   */
	  static Class loadClass(String className) {
		  try {
			  return Class.forName(className);
		  }
		  catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
	  }

	  /**
	   * Static caches are filled on first use and shared by all instances, and a racing fill just
	   * reloads the same class.
	   */
	  static Class booleanClass;
	  static Class ibmSoapTransportClass;
	  static Class stringClass;
	
}
