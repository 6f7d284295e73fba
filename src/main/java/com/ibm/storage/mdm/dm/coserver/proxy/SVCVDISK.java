/*
 * Client-side proxy that forwards ten single-key queries to a remote SOAP RPC service. Each query
 * sends one string parameter named key and converts the reply to an int, long, String or Map. The
 * constructor looks up an optional TCP setting on the transport by reflection, then builds one
 * Call through createCall. Every query reuses that single Call, resetting its method name,
 * encoding, target and parameters before invoking it against the endpoint from getURL. The
 * endpoint is parsed lazily from a built-in default unless setEndPoint supplies one, and a fault
 * reply becomes a SOAPException carrying the server's fault code and string.
 */
package com.ibm.storage.mdm.dm.coserver.proxy;

import com.ibm.storage.mdm.dm.soap.IBMSOAPTransport;

import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.Vector;

import org.apache.soap.Constants;
import org.apache.soap.Fault;
import org.apache.soap.SOAPException;
import org.apache.soap.rpc.Call;
import org.apache.soap.rpc.Parameter;
import org.apache.soap.rpc.Response;

public class SVCVDISK {

  /**
   * Single Call reused by every query; each query overwrites its method name and parameters before
   * invoking, so it is only touched from synchronized methods.
   */
  private Call call;
  /**
   * Explicit endpoint; while null, getURL parses stringURL on next use and caches the result here.
   */
  private URL url = null;
  /**
   * Default endpoint text, used whenever url is null, including after setEndPoint(null).
   */
  private String stringURL = "http://localhost:9080/DMCoserverSoap/servlet/rpcrouter";
  /**
   * Reflected setTcpNoDelay(Boolean) of the transport, or null when the lookup failed; createCall
   * invokes it only when non-null.
   */
  private Method setTcpNoDelayMethod;

  /**
   * Passes null user name and password through to the transport via createCall.
   */
  public SVCVDISK () {
    this(null, null); 
  }

  public SVCVDISK (String inUser, String inPassword) {
    // If the IBMSOAPTransport has a method named setTcpNoDelay,
    // retrieve it so createCall can enable it.
    try {
      // This lookup must finish before createCall on the next statement runs, because createCall
      // reads setTcpNoDelayMethod. A missing method throws NoSuchMethodException, which is
      // swallowed so the field stays null. A missing class instead raises NoClassDefFoundError
      // from loadClass, an Error that escapes this catch of Exception.
      setTcpNoDelayMethod = (ibmSoapTransportClass != null ? ibmSoapTransportClass :
           (ibmSoapTransportClass = loadClass("com.ibm.storage.mdm.dm.soap.IBMSOAPTransport"))
              ).getMethod("setTcpNoDelay", new Class[] { booleanClass != null ? booleanClass :
                                                         (booleanClass = loadClass("java.lang.Boolean")) });
    }
    catch (Exception e) { }
    call = createCall(inUser, inPassword);
  }

  /**
   * Replaces the endpoint for all later queries; passing null makes the next query fall back to
   * the default address.
   */
  public synchronized void setEndPoint (URL inURL) {
    url = inURL;
  }

  /**
   * Returns the endpoint, parsing and caching the default one if none was set; a
   * MalformedURLException can only come from that parse.
   */
  public synchronized URL getEndPoint () throws MalformedURLException {
    return getURL();
  }

  /**
   * Unsynchronized helper that may assign url; every caller is a synchronized method, so the
   * assignment happens under the instance lock.
   */
  private URL getURL () throws MalformedURLException {
    if (url == null && stringURL != null && stringURL.length() > 0)
      url = new URL(stringURL);
    return url;
  }

  /**
   * Invokes remote getNativeStatus for the key: check the endpoint, configure the shared Call,
   * send one SOAP-encoded string parameter, then either throw on a fault or unbox the reply as an
   * Integer.
   */
  public synchronized int getNativeStatus (String key)
    throws Exception
  {
    // Sent as the target object URI; every query method in this class declares this same value.
    final String targetObjectURI = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.SVCVDISK";
    // Empty SOAPAction value handed to invoke.
    final String soapActionUri = "";

    // Reports a client-side fault code instead of invoking with no endpoint.
    if (getURL() == null)
      throw new SOAPException(Constants.FAULT_CODE_CLIENT,
       "A URL must be specified via SVCVDISK.setEndPoint(URL).");
    // These three setters run on every query because an earlier query on the shared Call may have
    // left a different method name there.
    call.setMethodName("getNativeStatus");
    call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
    call.setTargetObjectURI(targetObjectURI);
    Vector params = new Vector();
    // The parameter's Java type, java.lang.String, is loaded once and cached in stringClass; the
    // value travels under the name key with SOAP encoding.
    params.addElement(new Parameter("key", stringClass != null ? stringClass :
                                  (stringClass = loadClass("java.lang.String")), key, "http://schemas.xmlsoap.org/soap/encoding/"));
    call.setParams(params);
    // Blocking round trip; a SOAPException thrown by invoke propagates unchanged to the caller.
    Response resp = call.invoke(getURL(), soapActionUri);
    if (resp.generatedFault()) {
      Fault fault = resp.getFault();
      call.setFullTargetObjectURI(targetObjectURI);
      // Only the fault code and fault string are copied into the new SOAPException; the fault's
      // detail entries are not carried over.
      throw new SOAPException(fault.getFaultCode(), fault.getFaultString());
    }
    else {
      Parameter result = resp.getReturnValue();
      // The reply must deserialize as an Integer; any other type throws ClassCastException, and a
      // null value throws NullPointerException at intValue.
      return ((Integer)result.getValue()).intValue();
    }
  }

  /**
   * Same request sequence as getNativeStatus under the remote name getThrottle; the reply is
   * expected as a Long.
   */
  public synchronized long getThrottle (String key)
    throws Exception
  {
    final String targetObjectURI = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.SVCVDISK";
    final String soapActionUri = "";

    if (getURL() == null)
      throw new SOAPException(Constants.FAULT_CODE_CLIENT,
       "A URL must be specified via SVCVDISK.setEndPoint(URL).");
    call.setMethodName("getThrottle");
    call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
    call.setTargetObjectURI(targetObjectURI);
    Vector params = new Vector();
    params.addElement(new Parameter("key", stringClass != null ? stringClass :
                                  (stringClass = loadClass("java.lang.String")), key, "http://schemas.xmlsoap.org/soap/encoding/"));
    call.setParams(params);
    Response resp = call.invoke(getURL(), soapActionUri);
    if (resp.generatedFault()) {
      Fault fault = resp.getFault();
      call.setFullTargetObjectURI(targetObjectURI);
      throw new SOAPException(fault.getFaultCode(), fault.getFaultString());
    }
    else {
      Parameter result = resp.getReturnValue();
      return ((Long)result.getValue()).longValue();
    }
  }

  /**
   * Remote getConsumableBlocks; the reply is unboxed from Long, so a null value fails with
   * NullPointerException.
   */
  public synchronized long getConsumableBlocks (String key)
    throws Exception
  {
    final String targetObjectURI = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.SVCVDISK";
    final String soapActionUri = "";

    if (getURL() == null)
      throw new SOAPException(Constants.FAULT_CODE_CLIENT,
       "A URL must be specified via SVCVDISK.setEndPoint(URL).");
    call.setMethodName("getConsumableBlocks");
    call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
    call.setTargetObjectURI(targetObjectURI);
    Vector params = new Vector();
    params.addElement(new Parameter("key", stringClass != null ? stringClass :
                                  (stringClass = loadClass("java.lang.String")), key, "http://schemas.xmlsoap.org/soap/encoding/"));
    call.setParams(params);
    Response resp = call.invoke(getURL(), soapActionUri);
    if (resp.generatedFault()) {
      Fault fault = resp.getFault();
      call.setFullTargetObjectURI(targetObjectURI);
      throw new SOAPException(fault.getFaultCode(), fault.getFaultString());
    }
    else {
      Parameter result = resp.getReturnValue();
      return ((Long)result.getValue()).longValue();
    }
  }

  /**
   * Remote getGroupId; the String reply is returned as is, including null, because no unboxing
   * takes place.
   */
  public synchronized String getGroupId (String key)
    throws Exception
  {
    final String targetObjectURI = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.SVCVDISK";
    final String soapActionUri = "";

    if (getURL() == null)
      throw new SOAPException(Constants.FAULT_CODE_CLIENT,
       "A URL must be specified via SVCVDISK.setEndPoint(URL).");
    call.setMethodName("getGroupId");
    call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
    call.setTargetObjectURI(targetObjectURI);
    Vector params = new Vector();
    params.addElement(new Parameter("key", stringClass != null ? stringClass :
                                  (stringClass = loadClass("java.lang.String")), key, "http://schemas.xmlsoap.org/soap/encoding/"));
    call.setParams(params);
    Response resp = call.invoke(getURL(), soapActionUri);
    if (resp.generatedFault()) {
      Fault fault = resp.getFault();
      call.setFullTargetObjectURI(targetObjectURI);
      throw new SOAPException(fault.getFaultCode(), fault.getFaultString());
    }
    else {
      Parameter result = resp.getReturnValue();
      return (String)result.getValue();
    }
  }

  /**
   * Remote getNumberOfBlocks; the Long reply is unboxed the same way as getThrottle.
   */
  public synchronized long getNumberOfBlocks (String key)
    throws Exception
  {
    final String targetObjectURI = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.SVCVDISK";
    final String soapActionUri = "";

    if (getURL() == null)
      throw new SOAPException(Constants.FAULT_CODE_CLIENT,
       "A URL must be specified via SVCVDISK.setEndPoint(URL).");
    call.setMethodName("getNumberOfBlocks");
    call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
    call.setTargetObjectURI(targetObjectURI);
    Vector params = new Vector();
    params.addElement(new Parameter("key", stringClass != null ? stringClass :
                                  (stringClass = loadClass("java.lang.String")), key, "http://schemas.xmlsoap.org/soap/encoding/"));
    call.setParams(params);
    Response resp = call.invoke(getURL(), soapActionUri);
    if (resp.generatedFault()) {
      Fault fault = resp.getFault();
      call.setFullTargetObjectURI(targetObjectURI);
      throw new SOAPException(fault.getFaultCode(), fault.getFaultString());
    }
    else {
      Parameter result = resp.getReturnValue();
      return ((Long)result.getValue()).longValue();
    }
  }

  /**
   * Remote getRequestedStatus; like getNativeStatus, it expects an Integer.
   */
  public synchronized int getRequestedStatus (String key)
    throws Exception
  {
    final String targetObjectURI = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.SVCVDISK";
    final String soapActionUri = "";

    if (getURL() == null)
      throw new SOAPException(Constants.FAULT_CODE_CLIENT,
       "A URL must be specified via SVCVDISK.setEndPoint(URL).");
    call.setMethodName("getRequestedStatus");
    call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
    call.setTargetObjectURI(targetObjectURI);
    Vector params = new Vector();
    params.addElement(new Parameter("key", stringClass != null ? stringClass :
                                  (stringClass = loadClass("java.lang.String")), key, "http://schemas.xmlsoap.org/soap/encoding/"));
    call.setParams(params);
    Response resp = call.invoke(getURL(), soapActionUri);
    if (resp.generatedFault()) {
      Fault fault = resp.getFault();
      call.setFullTargetObjectURI(targetObjectURI);
      throw new SOAPException(fault.getFaultCode(), fault.getFaultString());
    }
    else {
      Parameter result = resp.getReturnValue();
      return ((Integer)result.getValue()).intValue();
    }
  }

  /**
   * Remote getAttributes; createCall registers no extra type mappings for this class, so the Map
   * comes from the library's default deserializers.
   */
  public synchronized Map getAttributes (String key)
    throws Exception
  {
    final String targetObjectURI = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.SVCVDISK";
    final String soapActionUri = "";

    if (getURL() == null)
      throw new SOAPException(Constants.FAULT_CODE_CLIENT,
       "A URL must be specified via SVCVDISK.setEndPoint(URL).");
    call.setMethodName("getAttributes");
    call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
    call.setTargetObjectURI(targetObjectURI);
    Vector params = new Vector();
    params.addElement(new Parameter("key", stringClass != null ? stringClass :
                                  (stringClass = loadClass("java.lang.String")), key, "http://schemas.xmlsoap.org/soap/encoding/"));
    call.setParams(params);
    Response resp = call.invoke(getURL(), soapActionUri);
    if (resp.generatedFault()) {
      Fault fault = resp.getFault();
      call.setFullTargetObjectURI(targetObjectURI);
      throw new SOAPException(fault.getFaultCode(), fault.getFaultString());
    }
    else {
      Parameter result = resp.getReturnValue();
      return (Map)result.getValue();
    }
  }

  /**
   * Remote getBlockSize, with a Long reply.
   */
  public synchronized long getBlockSize (String key)
    throws Exception
  {
    final String targetObjectURI = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.SVCVDISK";
    final String soapActionUri = "";

    if (getURL() == null)
      throw new SOAPException(Constants.FAULT_CODE_CLIENT,
       "A URL must be specified via SVCVDISK.setEndPoint(URL).");
    call.setMethodName("getBlockSize");
    call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
    call.setTargetObjectURI(targetObjectURI);
    Vector params = new Vector();
    params.addElement(new Parameter("key", stringClass != null ? stringClass :
                                  (stringClass = loadClass("java.lang.String")), key, "http://schemas.xmlsoap.org/soap/encoding/"));
    call.setParams(params);
    Response resp = call.invoke(getURL(), soapActionUri);
    if (resp.generatedFault()) {
      Fault fault = resp.getFault();
      call.setFullTargetObjectURI(targetObjectURI);
      throw new SOAPException(fault.getFaultCode(), fault.getFaultString());
    }
    else {
      Parameter result = resp.getReturnValue();
      return ((Long)result.getValue()).longValue();
    }
  }

  /**
   * Remote getEnabledStatus, with an Integer reply.
   */
  public synchronized int getEnabledStatus (String key)
    throws Exception
  {
    final String targetObjectURI = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.SVCVDISK";
    final String soapActionUri = "";

    if (getURL() == null)
      throw new SOAPException(Constants.FAULT_CODE_CLIENT,
       "A URL must be specified via SVCVDISK.setEndPoint(URL).");
    call.setMethodName("getEnabledStatus");
    call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
    call.setTargetObjectURI(targetObjectURI);
    Vector params = new Vector();
    params.addElement(new Parameter("key", stringClass != null ? stringClass :
                                  (stringClass = loadClass("java.lang.String")), key, "http://schemas.xmlsoap.org/soap/encoding/"));
    call.setParams(params);
    Response resp = call.invoke(getURL(), soapActionUri);
    if (resp.generatedFault()) {
      Fault fault = resp.getFault();
      call.setFullTargetObjectURI(targetObjectURI);
      throw new SOAPException(fault.getFaultCode(), fault.getFaultString());
    }
    else {
      Parameter result = resp.getReturnValue();
      return ((Integer)result.getValue()).intValue();
    }
  }

  /**
   * Remote getPoolId; the String reply is returned unchanged.
   */
  public synchronized String getPoolId (String key)
    throws Exception
  {
    final String targetObjectURI = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.SVCVDISK";
    final String soapActionUri = "";

    if (getURL() == null)
      throw new SOAPException(Constants.FAULT_CODE_CLIENT,
       "A URL must be specified via SVCVDISK.setEndPoint(URL).");
    call.setMethodName("getPoolId");
    call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
    call.setTargetObjectURI(targetObjectURI);
    Vector params = new Vector();
    params.addElement(new Parameter("key", stringClass != null ? stringClass :
                                  (stringClass = loadClass("java.lang.String")), key, "http://schemas.xmlsoap.org/soap/encoding/"));
    call.setParams(params);
    Response resp = call.invoke(getURL(), soapActionUri);
    if (resp.generatedFault()) {
      Fault fault = resp.getFault();
      call.setFullTargetObjectURI(targetObjectURI);
      throw new SOAPException(fault.getFaultCode(), fault.getFaultString());
    }
    else {
      Parameter result = resp.getReturnValue();
      return (String)result.getValue();
    }
  }

  /**
   * Called from the constructor, so an override runs before any subclass field initializers; it
   * can rely only on its arguments and on setTcpNoDelayMethod.
   */
  protected Call createCall (String user, String password) {
    IBMSOAPTransport transport = new IBMSOAPTransport();
    // Credentials are stored on the transport, so they apply to every request sent through the
    // returned Call.
    transport.setUserName(user);
    transport.setPassword(password);
    // Enable setTcpNoDelay if available.
    if (setTcpNoDelayMethod != null)
      try { setTcpNoDelayMethod.invoke(transport, new Object[] { Boolean.TRUE }); } catch (Exception ignore) { }
    // Binds a new Call to this transport; the constructor stores the result in the shared call
    // field.
    Call c = new Call();
    c.setSOAPTransport(transport);
    c.getSOAPMappingRegistry();
    return c;
  }

  /**
   * Class caches filled on first use by the ternary expressions, then reused by later
   * constructions and queries.
   */
  static Class booleanClass;
  static Class ibmSoapTransportClass;
  static Class stringClass;

  /**
   * Turns ClassNotFoundException into NoClassDefFoundError, an unchecked Error, so the field
   * initializers can call it inside expressions without a throws clause.
   */
  static Class loadClass (String name) {
    try {
      return Class.forName(name);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
