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

/**
 * SOAP client proxy for the SSI coserver service.
 */
public class SSI implements DiskArray {

  /**
   * Every request reuses this one Call and rewrites its method name, target and parameters, so all
   * request methods are synchronized on the instance. A request made outside that lock could send
   * another request's parameters.
   */
  private Call call;
  private URL url = null;
  /**
   * This is the fallback endpoint, used by getURL only while no URL has been set through
   * setEndPoint.
   */
  private String stringURL = "http://localhost:9080/DMCoserverSoap/servlet/rpcrouter";
  
  
  /**
   * This stays null when the transport has no setTcpNoDelay(Boolean); createCall then leaves the
   * socket option untouched.
   */
  private Method setTcpNoDelayMethod;

  // provide default constructor
  public SSI() {
    // Passes null for both user name and password.
    this(null, null);
  }

  public SSI(String userName, String password) {
    
    
  	// getMethod is given Boolean, not boolean, so only a setTcpNoDelay that takes the wrapper type
  	// is found. Any lookup exception leaves the field null. A missing transport class still
  	// escapes, because loadClass throws NoClassDefFoundError, an Error this catch does not take.
  	try{
    	// setTcpNoDelay is looked up reflectively; it is optional on the transport
    	setTcpNoDelayMethod = (ibmSoapTransportClass == null ? (ibmSoapTransportClass = loadClass("com.ibm.storage.mdm.dm.soap.IBMSOAPTransport")) : ibmSoapTransportClass).getMethod("setTcpNoDelay",(booleanClass == null ? (booleanClass = loadClass("java.lang.Boolean")) : booleanClass));
    }
    catch(Exception e){
    } 
    

    // This must run after the lookup above, because createCall reads setTcpNoDelayMethod.
    // createCall is overridable and is called from the constructor, so an override runs before a
    // subclass's own fields are initialized.
    call = createCall(userName, password);
  }

  // interception point for call creation       
  protected Call createCall(String userName, String password) {
    
    IBMSOAPTransport transport = new IBMSOAPTransport();
    transport.setUserName(userName);
    transport.setPassword(password);
    
  	// Failures while setting the option are ignored, and the Call is still built with this
  	// transport.
  	if(setTcpNoDelayMethod!=null){
  		try{
  			setTcpNoDelayMethod.invoke(transport,Boolean.TRUE);
  		}
  		catch(Exception e){
  		}
  	}
    

		Call call = new Call();
		call.setSOAPTransport(transport);
		SOAPMappingRegistry smr = call.getSOAPMappingRegistry();
		XSDAnyTypeSerializer ser;
		XSDAnyTypeSerializer deser;
		ser = new XSDAnyTypeSerializer();
		deser = new XSDAnyTypeSerializer();
		// Responses typed with these QNames deserialize into HashtableResult and
		// StringArrayResult. Namespace and local name must match what the service sends. Each type
		// gets its own serializer and deserializer instance.
		smr.mapTypes(Constants.NS_URI_SOAP_ENC,
			 new QName("http://common.coserver.dm.mdm.storage.ibm.com/", "HashtableResult"),
			 (hashtableResultClass == null ? (hashtableResultClass = loadClass("com.ibm.storage.mdm.dm.coserver.common.HashtableResult")) : hashtableResultClass), ser, deser);
		ser = new XSDAnyTypeSerializer();
		deser = new XSDAnyTypeSerializer();
		smr.mapTypes(Constants.NS_URI_SOAP_ENC,
			 new QName("http://common.coserver.dm.mdm.storage.ibm.com/", "StringArrayResult"),
			 (stringArrayResultClass == null ? (stringArrayResultClass = loadClass("com.ibm.storage.mdm.dm.coserver.common.StringArrayResult")) : stringArrayResultClass), ser, deser);
    

    return call;
  }

  public synchronized void setEndPoint(URL url) {
    this.url = url;
  }

  public synchronized URL getEndPoint() throws MalformedURLException {
    return getURL();
  }

  /**
   * This is not synchronized itself; it is called only from synchronized methods. The default URL
   * is cached in url on first use, and setEndPoint(null) makes the next call fall back to the
   * default again.
   */
  private URL getURL() throws MalformedURLException {
    if (url == null && stringURL != null && stringURL.length()>0) url = new URL(stringURL);
    return url;
  }


	/**
	 * Gets the ip address, if found.
	 *
	 * @param  key    The coserver key.
	 * @return  the IP address, if found.
	 * @throws SOAPException  if there was a problem.
	 *
	 */
  public synchronized String getIP(String key) throws Exception  {
    String _targetObjectURI = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.SSI";
    String _encodingStyleURI = Constants.NS_URI_SOAP_ENC;
    String _URI = "";

    // This is null only when no endpoint was set and the default string is null or empty. A
    // malformed default raises MalformedURLException here instead.
    if (getURL() == null) {
      throw new SOAPException(Constants.FAULT_CODE_CLIENT, "A URL must be specified via SSI.setEndPoint(URL).");
    }

    // The shared Call still holds the previous request's values, so method name, encoding, target
    // URI and parameters are all set again on every request.
    call.setMethodName("getIP");
    call.setEncodingStyleURI(_encodingStyleURI);
    call.setTargetObjectURI(_targetObjectURI);
    java.util.Vector _params = new java.util.Vector();
    _params.addElement(new Parameter("key", (stringClass==null ? (stringClass=loadClass("java.lang.String")) : stringClass), key, _encodingStyleURI));
    call.setParams(_params);

    Response _resp = null;
    // An empty SOAPAction string is passed. The second getURL call returns the URL cached by the
    // check above.
    _resp = call.invoke(getURL(), _URI);
    // A server fault is rethrown as a SOAPException carrying the server's fault code and fault
    // string. Exceptions thrown by invoke itself propagate unchanged.
    if (_resp.generatedFault ()) {
      Fault _fault = _resp.getFault ();
      call.setFullTargetObjectURI(_targetObjectURI);
      throw new SOAPException(_fault.getFaultCode (), _fault.getFaultString ());
    } else {
      Parameter _result = _resp.getReturnValue ();
      // The cast assumes the service returns a string; any other type fails with
      // ClassCastException.
      return (String) _result.getValue ();
    }

  }

	/**
	 * Gets the volumes, if found.
	 *
	 * @param  key    The coserver key.
	 * @return  the volumes, if found.
	 * @throws SOAPException  if there was a problem.
	 *
	 */
  public synchronized Vector getVolumes(String key) throws Exception  {
    String _targetObjectURI = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.SSI";
    String _encodingStyleURI = Constants.NS_URI_SOAP_ENC;
    String _URI = "";

    if (getURL() == null) {
      throw new SOAPException(Constants.FAULT_CODE_CLIENT, "A URL must be specified via SSI.setEndPoint(URL).");
    }

    call.setMethodName("getVolumes");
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
      return (Vector) _result.getValue ();
    }

  }

	/**
	 * Gets the list of entries used by SVC for the given key, if found.
	 *
	 * @param  key    The coserver key.
	 * @return  the list of entries, if found.
	 * @throws SOAPException  if there was a problem.
	 *
	 */
  public synchronized Vector getAllUsedBySVC(String key) throws Exception  {
    String _targetObjectURI = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.SSI";
    String _encodingStyleURI = Constants.NS_URI_SOAP_ENC;
    String _URI = "";

    if (getURL() == null) {
      throw new SOAPException(Constants.FAULT_CODE_CLIENT, "A URL must be specified via SSI.setEndPoint(URL).");
    }

    call.setMethodName("getAllUsedBySVC");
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
      return (Vector) _result.getValue ();
    }

  }

	/**
	 * Gets the attributes from a Management Object corresponding to an EJBPK.
	 *
	 * @param  EJBPK    The EJBPK that is used to look up the Management Object.
	 * @return  the Management Object attributes, if found.
	 * @throws SOAPException  if there was a problem.
	 *
	 */
  public synchronized HashtableResult getMOAttributes(String EJBPK) throws Exception  {
    String _targetObjectURI = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.SSI";
    String _encodingStyleURI = Constants.NS_URI_SOAP_ENC;
    String _URI = "";

    if (getURL() == null) {
      throw new SOAPException(Constants.FAULT_CODE_CLIENT, "A URL must be specified via SSI.setEndPoint(URL).");
    }

    call.setMethodName("getMOAttributes");
    call.setEncodingStyleURI(_encodingStyleURI);
    call.setTargetObjectURI(_targetObjectURI);
    java.util.Vector _params = new java.util.Vector();
    _params.addElement(new Parameter("EJBPK", (stringClass==null ? (stringClass=loadClass("java.lang.String")) : stringClass), EJBPK, _encodingStyleURI));
    call.setParams(_params);

    Response _resp = null;
    _resp = call.invoke(getURL(), _URI);
    if (_resp.generatedFault ()) {
      Fault _fault = _resp.getFault ();
      call.setFullTargetObjectURI(_targetObjectURI);
      throw new SOAPException(_fault.getFaultCode (), _fault.getFaultString ());
    } else {
      Parameter _result = _resp.getReturnValue ();
      // This cast relies on the HashtableResult mapping registered in createCall.
      return (HashtableResult) _result.getValue ();
    }

  }

	/**
	 * Gets the entries used by the storage file system with the given key.
	 *
	 * @param  key    The coserver key.
	 * @return  the entries, if found.
	 * @throws SOAPException  if there was a problem.
	 *
	 */
  public synchronized StringArrayResult getAllUsedBySFS(String key) throws Exception  {
    String _targetObjectURI = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.SSI";
    String _encodingStyleURI = Constants.NS_URI_SOAP_ENC;
    String _URI = "";

    if (getURL() == null) {
      throw new SOAPException(Constants.FAULT_CODE_CLIENT, "A URL must be specified via SSI.setEndPoint(URL).");
    }

    call.setMethodName("getAllUsedBySFS");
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
      // This cast relies on the StringArrayResult mapping registered in createCall.
      return (StringArrayResult) _result.getValue ();
    }

  }

	/**
	 * Gets the attributes from a Management Object.
	 *
	 * @param  key    The key to look up the Management Object.
	 * @return  the Management Object attributes, if found.
	 * @throws SOAPException  if there was a problem.
	 *
	 */
  public synchronized Map getAttributes(String key) throws Exception  {
    String _targetObjectURI = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.SSI";
    String _encodingStyleURI = Constants.NS_URI_SOAP_ENC;
    String _URI = "";

    if (getURL() == null) {
      throw new SOAPException(Constants.FAULT_CODE_CLIENT, "A URL must be specified via SSI.setEndPoint(URL).");
    }

    call.setMethodName("getAttributes");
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
      // Only the Map interface is assumed; the concrete type is whatever the deserializer
      // produced.
      return (Map) _result.getValue ();
    }

  }

	/**
	 * Gets all entries known to the service.
	 *
	 * @return  the entries, if found.
	 * @throws SOAPException  if there was a problem.
	 *
	 */
  public synchronized Vector getAll() throws Exception  {
    String _targetObjectURI = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.SSI";
    String _encodingStyleURI = Constants.NS_URI_SOAP_ENC;
    String _URI = "";

    if (getURL() == null) {
      throw new SOAPException(Constants.FAULT_CODE_CLIENT, "A URL must be specified via SSI.setEndPoint(URL).");
    }

    call.setMethodName("getAll");
    call.setEncodingStyleURI(_encodingStyleURI);
    call.setTargetObjectURI(_targetObjectURI);
    java.util.Vector _params = new java.util.Vector();
    // There are no arguments, but an empty list must still be set. Otherwise the parameters left
    // on the shared Call by the previous request would be sent again.
    call.setParams(_params);

    Response _resp = null;
    _resp = call.invoke(getURL(), _URI);
    if (_resp.generatedFault ()) {
      Fault _fault = _resp.getFault ();
      call.setFullTargetObjectURI(_targetObjectURI);
      throw new SOAPException(_fault.getFaultCode (), _fault.getFaultString ());
    } else {
      Parameter _result = _resp.getReturnValue ();
      return (Vector) _result.getValue ();
    }

  }

	/**
	 * Indicates whether the collection is complete (true) or not (false).
	 *
	 * @param  key    The key representing the collection.
	 * @return  true if collection is complete, false if not.
	 * @throws SOAPException  if there was a problem.
	 *
	 */
  public synchronized boolean getCollectionComplete(String key) throws Exception  {
    String _targetObjectURI = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.SSI";
    String _encodingStyleURI = Constants.NS_URI_SOAP_ENC;
    String _URI = "";

    if (getURL() == null) {
      throw new SOAPException(Constants.FAULT_CODE_CLIENT, "A URL must be specified via SSI.setEndPoint(URL).");
    }

    call.setMethodName("getCollectionComplete");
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
      // Unboxing means a null return value throws NullPointerException, and a non-Boolean value
      // throws ClassCastException.
      return ((Boolean) _result.getValue ()).booleanValue ();
    }

  }

	/**
	 * Gets the CIMOM reference corresponding to a key.
	 *
	 * @param  key    The key.
	 * @return  A CIMOM string reference, if found.
	 * @throws SOAPException  if there was a problem.
	 *
	 */
  public synchronized String getCIMOM(String key) throws Exception  {
    String _targetObjectURI = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.SSI";
    String _encodingStyleURI = Constants.NS_URI_SOAP_ENC;
    String _URI = "";

    if (getURL() == null) {
      throw new SOAPException(Constants.FAULT_CODE_CLIENT, "A URL must be specified via SSI.setEndPoint(URL).");
    }

    call.setMethodName("getCIMOM");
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
      return (String) _result.getValue ();
    }

  }

	/**
	 * Gets the port WWPNs configured on the storage controller with the given key.
	 * 
	 * @param storageControllerKey Key of the storage controller.
	 * @return the port WWPNs, if found.
	 * @throws SOAPException  if there was a problem.
	 */
  public synchronized StringArrayResult getPortWWPNs(String storageControllerKey) throws Exception  {
    String _targetObjectURI = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.SSI";
    String _encodingStyleURI = Constants.NS_URI_SOAP_ENC;
    String _URI = "";

    if (getURL() == null) {
      throw new SOAPException(Constants.FAULT_CODE_CLIENT, "A URL must be specified via SSI.setEndPoint(URL).");
    }

    call.setMethodName("getPortWWPNs");
    call.setEncodingStyleURI(_encodingStyleURI);
    call.setTargetObjectURI(_targetObjectURI);
    java.util.Vector _params = new java.util.Vector();
    _params.addElement(new Parameter("storageControllerKey", (stringClass==null ? (stringClass=loadClass("java.lang.String")) : stringClass), storageControllerKey, _encodingStyleURI));
    call.setParams(_params);

    Response _resp = null;
    _resp = call.invoke(getURL(), _URI);
    if (_resp.generatedFault ()) {
      Fault _fault = _resp.getFault ();
      call.setFullTargetObjectURI(_targetObjectURI);
      throw new SOAPException(_fault.getFaultCode (), _fault.getFaultString ());
    } else {
      Parameter _result = _resp.getReturnValue ();
      // This cast relies on the StringArrayResult mapping registered in createCall.
      return (StringArrayResult) _result.getValue ();
    }

  }

	
	  /**
	   * This turns ClassNotFoundException into NoClassDefFoundError, so a missing class is
	   * reported as an Error that catch (Exception) blocks do not intercept.
	   */
	  static Class loadClass(String className) {
		  try {
			  return Class.forName(className);
		  }
		  catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
	  }

	  /**
	   * These are lazily filled caches shared by all instances. An unsynchronized race only
	   * repeats the lookup and stores the same Class.
	   */
	  static Class booleanClass;
	  static Class ibmSoapTransportClass;
	  static Class stringClass;
	  static Class hashtableResultClass;
	  static Class stringArrayResultClass;
	
}
