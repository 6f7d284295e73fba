/*
 * Client-side proxy for the coserver SFS service that makes SOAP RPC calls, with one Java method
 * for each remote operation. The constructor first looks up a setTcpNoDelay method on the
 * transport by reflection. It then builds one Call through createCall, which every later request
 * reuses. That call carries the user name and password and maps the four result types to the XSD
 * any-type serializer. Each request method rewrites the shared call's method name, encoding,
 * target URI and parameters, invokes it against the endpoint from getURL, and either turns a SOAP
 * fault into a SOAPException or casts the return value to its result type.
 */
package com.ibm.storage.mdm.dm.coserver.proxy;

import com.ibm.storage.mdm.dm.coserver.common.BooleanResult;
import com.ibm.storage.mdm.dm.coserver.common.HashtableResult;
import com.ibm.storage.mdm.dm.coserver.common.StringArrayResult;
import com.ibm.storage.mdm.dm.coserver.common.StringResult;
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
import org.apache.soap.rpc.Parameter;
import org.apache.soap.rpc.Response;
import org.apache.soap.util.xml.QName;

public class SFS {

    

  /**
   * Assigned only in the constructor and never replaced, so the credentials given at construction
   * apply to every request of this instance; other credentials need a new instance.
   */
  private Call call;
  /**
   * Endpoint set by setEndPoint; while it is null, getURL replaces it with the parsed default and
   * keeps that value.
   */
  private URL url = null;
  /**
   * Default endpoint on the local host, parsed only when url is null, so it never overrides an
   * endpoint set through setEndPoint.
   */
  private String stringURL =
	"http://localhost:9080/DMCoserverSoap/servlet/rpcrouter";
    /**
     * Reflective handle to IBMSOAPTransport.setTcpNoDelay(Boolean), or null when the lookup
     * failed; createCall reads it, so it must be assigned before createCall runs.
     */
    private Method setTcpNoDelayMethod;

  /**
   * Construct a new instance of this class.
   */
  public SFS() {
    // Null credentials are handed unchanged to the transport by createCall.
    this(null, null);
  }

  /**
   * Construct a new instance of this class.
   */
  public SFS(String userName, String password) {
    super();
    // getMethod is asked for a public method taking java.lang.Boolean, not primitive boolean, so
    // only that exact signature is found. A NoSuchMethodException is swallowed below and leaves
    // the handle null; a NoClassDefFoundError from loadClass is an Error and passes through this
    // catch.
    try {
      // Only set tcpNoDelay if IBMSOAPTransport provides it.
      Class clazz = ibmSoapTransportClass != null ? ibmSoapTransportClass :
        (ibmSoapTransportClass =
        this.loadClass(
          "com.ibm.storage.mdm.dm.soap.IBMSOAPTransport"));
      Class[] parms = new Class[1];
      parms[0] = booleanClass != null ? 
        booleanClass : (booleanClass = this.loadClass("java.lang.Boolean"));

      setTcpNoDelayMethod = clazz.getMethod("setTcpNoDelay", parms);
    }
    catch (Exception e) {
      // Ignore.
    }

    // Must stay after the reflective lookup, because createCall enables TCP no-delay only when
    // setTcpNoDelayMethod is already non-null.
    call = createCall(userName, password);
  }
  /**
   * Set the endpoint of the web-service.
   */
  public synchronized void setEndPoint(URL url) {
    // The new URL takes effect on the next request; setting null makes getURL fall back to the
    // default endpoint again.
    this.url = url;
  }
  /**
   * Get the endpoint of the web-service.
   */
  public synchronized URL getEndPoint() throws MalformedURLException {

    // Goes through getURL, so reading the endpoint before one was set stores the default as the
    // endpoint; a malformed default surfaces here as MalformedURLException.
    return getURL();
  }

  /**
   * Get the endpoint URL, falling back to the default one.
   */
  private URL getURL() throws MalformedURLException {
    // Example: with url null and the localhost default, the first call parses that string, stores
    // the URL in url, and later calls return the same object until setEndPoint replaces it. It is
    // not synchronized itself; every caller in this class already holds the instance lock.
    if (url == null
        && stringURL != null
        && stringURL.length() > 0) {
      url = new URL(stringURL);
    }
    return url;
  }
  /**
   * Traverse the discovered elements from the given module.
   * The EJB Primary Key is used to determine which module to be accessed.
   */
  public synchronized StringArrayResult getAllUsingSVC(String ejbpk)
    throws Exception {

    // Target object URI of the remote service, set on the shared call on every request because the
    // call keeps whatever the previous request left there.
    final String NAMESPACE =
      "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.SFS";
    // Empty SOAPAction value, passed to invoke by every request.
    final String soapActionURI = "";
    StringArrayResult ret;

    // Raises a client-side SOAP fault instead of invoking when no endpoint can be resolved.
    if (getURL() == null) {
      throw new SOAPException(
        Constants.FAULT_CODE_CLIENT,
        "A URL must be specified via "
          + "SFS.setEndPoint(URL).");
    }

    // Every setting the previous request left on the shared call is overwritten here before
    // invoke, so nothing from another method is sent with this one.
    call.setMethodName("getAllUsingSVC");
    call.setEncodingStyleURI(
      "http://schemas.xmlsoap.org/soap/encoding/");
    call.setTargetObjectURI(NAMESPACE);

    // setParams below replaces the whole parameter list, so the call sends exactly this one
    // SOAP-encoded string named EJBPK; a null ejbpk is passed on as the value.
    Vector parms = new Vector();
    parms.addElement(
      new Parameter(
        "EJBPK",
        stringClass != null
          ? stringClass
          : (stringClass = this.loadClass("java.lang.String")),
        ejbpk,
        "http://schemas.xmlsoap.org/soap/encoding/"));
    call.setParams(parms);

    // getURL is called again rather than reusing the checked value; under the instance lock both
    // calls return the same cached field.
    Response resp = call.invoke(getURL(), soapActionURI);
    // Check the response.
    if (resp.generatedFault()) {
      Fault fault = resp.getFault();
      // The target URI is reset to the namespace, then the server's fault code and fault string
      // are rethrown as a SOAPException, so a fault never yields a return value.
      call.setFullTargetObjectURI(NAMESPACE);
      throw new SOAPException(
        fault.getFaultCode(),
        fault.getFaultString());
    }
    else {
      // The decoded value is cast using the StringArrayResult mapping registered in createCall; a
      // response of any other type raises ClassCastException here.
      ret =
        (StringArrayResult) resp
          .getReturnValue()
          .getValue();
    }

    return ret;
  }

  /**
   * Retrieve the IP of the given module.
   * The EJB Primary Key is used to determine which module to be accessed.
   */
  public synchronized StringResult getIP(String ejbpk) throws Exception {

    final String NAMESPACE =
      "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.SFS";
    final String soapActionURI = "";
    StringResult ret;

    if (getURL() == null) {
      throw new SOAPException(
        Constants.FAULT_CODE_CLIENT,
        "A URL must be specified via "
          + "SFS.setEndPoint(URL).");
    }

    // Same request steps as getAllUsingSVC; only the remote method name and the StringResult
    // result type differ.
    call.setMethodName("getIP");
    call.setEncodingStyleURI(
      "http://schemas.xmlsoap.org/soap/encoding/");
    call.setTargetObjectURI(NAMESPACE);

    Vector parms = new Vector();
    parms.addElement(
      new Parameter(
        "EJBPK",
        stringClass != null
          ? stringClass
          : (stringClass = this.loadClass("java.lang.String")),
        ejbpk,
        "http://schemas.xmlsoap.org/soap/encoding/"));
    call.setParams(parms);

    Response resp = call.invoke(getURL(), soapActionURI);
    // Check the response.
    if (resp.generatedFault()) {
      Fault fault = resp.getFault();
      call.setFullTargetObjectURI(NAMESPACE);
      throw new SOAPException(
        fault.getFaultCode(),
        fault.getFaultString());
    }
    else {
      // Decoded through the StringResult mapping from createCall; another type raises
      // ClassCastException.
      ret =
        (StringResult) resp.getReturnValue().getValue();
    }

    return ret;
  }

  /**
   * Traverse the discovered elements from the given module.
   * The EJB Primary Key is used to determine which module to be accessed.
   */
  public synchronized StringArrayResult getAllUsingSSI(String ejbpk)
    throws Exception {

    final String NAMESPACE =
      "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.SFS";
    final String soapActionURI = "";
    StringArrayResult ret;

    if (getURL() == null) {
      throw new SOAPException(
        Constants.FAULT_CODE_CLIENT,
        "A URL must be specified via "
          + "SFS.setEndPoint(URL).");
    }

    // Same request steps as the other single-key methods, sending one EJBPK string to the remote
    // getAllUsingSSI operation.
    call.setMethodName("getAllUsingSSI");
    call.setEncodingStyleURI(
      "http://schemas.xmlsoap.org/soap/encoding/");
    call.setTargetObjectURI(NAMESPACE);

    Vector parms = new Vector();
    parms.addElement(
      new Parameter(
        "EJBPK",
        stringClass != null
          ? stringClass
          : (stringClass = this.loadClass("java.lang.String")),
        ejbpk,
        "http://schemas.xmlsoap.org/soap/encoding/"));
    call.setParams(parms);

    Response resp = call.invoke(getURL(), soapActionURI);
    // Check the response.
    if (resp.generatedFault()) {
      Fault fault = resp.getFault();
      call.setFullTargetObjectURI(NAMESPACE);
      throw new SOAPException(
        fault.getFaultCode(),
        fault.getFaultString());
    }
    else {
      ret =
        (StringArrayResult) resp
          .getReturnValue()
          .getValue();
    }

    return ret;
  }

  /**
   * Return all the attributes from the given module.
   * The EJB Primary Key is used to determine which module to be accessed.
   */
  public synchronized HashtableResult getMOAttributes(String ejbpk)
    throws Exception {

    final String NAMESPACE =
      "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.SFS";
    final String soapActionURI = "";
    HashtableResult ret;

    if (getURL() == null) {
      throw new SOAPException(
        Constants.FAULT_CODE_CLIENT,
        "A URL must be specified via "
          + "SFS.setEndPoint(URL).");
    }

    // Same request steps; only the remote name and the HashtableResult result type differ.
    call.setMethodName("getMOAttributes");
    call.setEncodingStyleURI(
      "http://schemas.xmlsoap.org/soap/encoding/");
    call.setTargetObjectURI(NAMESPACE);

    Vector parms = new Vector();
    parms.addElement(
      new Parameter(
        "EJBPK",
        stringClass != null
          ? stringClass
          : (stringClass = this.loadClass("java.lang.String")),
        ejbpk,
        "http://schemas.xmlsoap.org/soap/encoding/"));
    call.setParams(parms);

    Response resp = call.invoke(getURL(), soapActionURI);
    // Check the response.
    if (resp.generatedFault()) {
      Fault fault = resp.getFault();
      call.setFullTargetObjectURI(NAMESPACE);
      throw new SOAPException(
        fault.getFaultCode(),
        fault.getFaultString());
    }
    else {
      // HashtableResult is one of the four types mapped in createCall, and this cast relies on
      // that mapping having produced the value.
      ret =
        (HashtableResult) resp
          .getReturnValue()
          .getValue();
    }

    return ret;
  }

  /**
   * Retrieve all the virtual disks from the module given.
   * The EJB Primary Key is used to determine which module to be accessed.
   */
  public synchronized StringArrayResult getVirtualDisks(String ejbpk)
    throws Exception {

    final String NAMESPACE =
      "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.SFS";
    final String soapActionURI = "";
    StringArrayResult ret;

    if (getURL() == null) {
      throw new SOAPException(
        Constants.FAULT_CODE_CLIENT,
        "A URL must be specified via "
          + "SFS.setEndPoint(URL).");
    }

    // Same request steps as the other single-key methods, naming the remote getVirtualDisks
    // operation.
    call.setMethodName("getVirtualDisks");
    call.setEncodingStyleURI(
      "http://schemas.xmlsoap.org/soap/encoding/");
    call.setTargetObjectURI(NAMESPACE);

    Vector parms = new Vector();
    parms.addElement(
      new Parameter(
        "EJBPK",
        stringClass != null
          ? stringClass
          : (stringClass = this.loadClass("java.lang.String")),
        ejbpk,
        "http://schemas.xmlsoap.org/soap/encoding/"));
    call.setParams(parms);

    Response resp = call.invoke(getURL(), soapActionURI);
    // Check the response.
    if (resp.generatedFault()) {
      Fault fault = resp.getFault();
      call.setFullTargetObjectURI(NAMESPACE);
      throw new SOAPException(
        fault.getFaultCode(),
        fault.getFaultString());
    }
    else {
      ret =
        (StringArrayResult) resp
          .getReturnValue()
          .getValue();
    }

    return ret;
  }

  /**
   * Retrieve all the elements from the given module.
   * The EJB Primary Key is used to determine which module to be accessed.
   */
  public synchronized StringArrayResult getAllUsingESS(String ejbpk)
    throws Exception {

    final String NAMESPACE =
      "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.SFS";
    final String soapActionURI = "";
    StringArrayResult ret;

    if (getURL() == null) {
      throw new SOAPException(
        Constants.FAULT_CODE_CLIENT,
        "A URL must be specified via "
          + "SFS.setEndPoint(URL).");
    }

    // Same request steps as the other single-key methods, naming the remote getAllUsingESS
    // operation.
    call.setMethodName("getAllUsingESS");
    call.setEncodingStyleURI(
      "http://schemas.xmlsoap.org/soap/encoding/");
    call.setTargetObjectURI(NAMESPACE);

    Vector parms = new Vector();
    parms.addElement(
      new Parameter(
        "EJBPK",
        stringClass != null
          ? stringClass
          : (stringClass = this.loadClass("java.lang.String")),
        ejbpk,
        "http://schemas.xmlsoap.org/soap/encoding/"));
    call.setParams(parms);

    Response resp = call.invoke(getURL(), soapActionURI);
    // Check the response.
    if (resp.generatedFault()) {
      Fault fault = resp.getFault();
      call.setFullTargetObjectURI(NAMESPACE);
      throw new SOAPException(
        fault.getFaultCode(),
        fault.getFaultString());
    }
    else {
      ret =
        (StringArrayResult) resp
          .getReturnValue()
          .getValue();
    }

    return ret;
  }

  /**
   * Retrieve all the MO names
   */
  public synchronized StringArrayResult getAll() throws Exception {

    final String NAMESPACE =
      "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.SFS";
    final String soapActionURI = "";
    StringArrayResult ret;

    if (getURL() == null) {
      throw new SOAPException(
        Constants.FAULT_CODE_CLIENT,
        "A URL must be specified via "
          + "SFS.setEndPoint(URL).");
    }

    call.setMethodName("getAll");
    call.setEncodingStyleURI(
      "http://schemas.xmlsoap.org/soap/encoding/");
    call.setTargetObjectURI(NAMESPACE);

    // An empty vector is still set, so the parameter left on the shared call by the previous
    // request is cleared and getAll is sent with no arguments.
    Vector parms = new Vector();
    call.setParams(parms);

    Response resp = call.invoke(getURL(), soapActionURI);
    // Check the response.
    if (resp.generatedFault()) {
      Fault fault = resp.getFault();
      call.setFullTargetObjectURI(NAMESPACE);
      throw new SOAPException(
        fault.getFaultCode(),
        fault.getFaultString());
    }
    else {
      ret =
        (StringArrayResult) resp
          .getReturnValue()
          .getValue();
    }

    return ret;
  }

  /**
   * Returns whether enterprise or module collection is complete
   */
  public synchronized BooleanResult getCollectionComplete(String ejbpk)
    throws Exception {

    final String NAMESPACE =
      "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.SFS";
    final String soapActionURI = "";
    BooleanResult ret;

    if (getURL() == null) {
      throw new SOAPException(
        Constants.FAULT_CODE_CLIENT,
        "A URL must be specified via "
          + "SFS.setEndPoint(URL).");
    }

    // Same request steps as the other single-key methods; the result is decoded through the
    // BooleanResult mapping.
    call.setMethodName("getCollectionComplete");
    call.setEncodingStyleURI(
      "http://schemas.xmlsoap.org/soap/encoding/");
    call.setTargetObjectURI(NAMESPACE);

    Vector parms = new Vector();
    parms.addElement(
      new Parameter(
        "EJBPK",
        stringClass != null
          ? stringClass
          : (stringClass = this.loadClass("java.lang.String")),
        ejbpk,
        "http://schemas.xmlsoap.org/soap/encoding/"));
    call.setParams(parms);

    Response resp = call.invoke(getURL(), soapActionURI);
    // Check the response.
    if (resp.generatedFault()) {
      Fault fault = resp.getFault();
      call.setFullTargetObjectURI(NAMESPACE);
      throw new SOAPException(
        fault.getFaultCode(),
        fault.getFaultString());
    }
    else {
      ret =
        (BooleanResult) resp.getReturnValue().getValue();
    }

    return ret;
  }

  /**
   * Returns a list of port WWPNs for the given Storage Controller MO
   */
  public synchronized StringArrayResult getPortWWPNs(
    String storageControllerKey)
    throws Exception {

    final String NAMESPACE =
      "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.SFS";
    final String soapActionURI = "";
    StringArrayResult ret;

    if (getURL() == null) {
      throw new SOAPException(
        Constants.FAULT_CODE_CLIENT,
        "A URL must be specified via "
          + "SFS.setEndPoint(URL).");
    }

    call.setMethodName("getPortWWPNs");
    call.setEncodingStyleURI(
      "http://schemas.xmlsoap.org/soap/encoding/");
    call.setTargetObjectURI(NAMESPACE);

    Vector parms = new Vector();
    // The single parameter is named storageControllerKey here, unlike the EJBPK name that the
    // other keyed requests use.
    parms.addElement(
      new Parameter(
        "storageControllerKey",
        stringClass != null
          ? stringClass
          : (stringClass = this.loadClass("java.lang.String")),
        storageControllerKey,
        "http://schemas.xmlsoap.org/soap/encoding/"));
    call.setParams(parms);

    Response resp = call.invoke(getURL(), soapActionURI);
    // Check the response.
    if (resp.generatedFault()) {
      Fault fault = resp.getFault();
      call.setFullTargetObjectURI(NAMESPACE);
      throw new SOAPException(
        fault.getFaultCode(),
        fault.getFaultString());
    }
    else {
      ret =
        (StringArrayResult) resp
          .getReturnValue()
          .getValue();
    }

    return ret;
  }

  /**
   * Retrieve all the MDisks from the module given.
   * The EJB Primary Key is used to determine which module to be accessed.
   */
  public synchronized StringArrayResult getManagedDisks(String ejbpk)
    throws Exception {

    final String NAMESPACE =
      "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.SFS";
    final String soapActionURI = "";
    StringArrayResult ret;

    if (getURL() == null) {
      throw new SOAPException(
        Constants.FAULT_CODE_CLIENT,
        "A URL must be specified via "
          + "SFS.setEndPoint(URL).");
    }

    // Same request steps as the other single-key methods, naming the remote getManagedDisks
    // operation.
    call.setMethodName("getManagedDisks");
    call.setEncodingStyleURI(
      "http://schemas.xmlsoap.org/soap/encoding/");
    call.setTargetObjectURI(NAMESPACE);

    Vector parms = new Vector();
    parms.addElement(
      new Parameter(
        "EJBPK",
        stringClass != null
          ? stringClass
          : (stringClass = this.loadClass("java.lang.String")),
        ejbpk,
        "http://schemas.xmlsoap.org/soap/encoding/"));
    call.setParams(parms);

    Response resp = call.invoke(getURL(), soapActionURI);
    // Check the response.
    if (resp.generatedFault()) {
      Fault fault = resp.getFault();
      call.setFullTargetObjectURI(NAMESPACE);
      throw new SOAPException(
        fault.getFaultCode(),
        fault.getFaultString());
    }
    else {
      ret =
        (StringArrayResult) resp
          .getReturnValue()
          .getValue();
    }

    return ret;
  }

  /**
   * Create a Call object for making a SOAP call.
   */
  protected Call createCall(String userName, String password) {
    // Credentials are stored on the transport rather than on the call, so every request sent
    // through the returned call carries them.
    IBMSOAPTransport soapTransport = new IBMSOAPTransport();

    soapTransport.setUserName(userName);
    soapTransport.setPassword(password);

    // Skipped when the constructor's lookup failed; a failure while invoking it is ignored as
    // well, and the transport keeps its default setting.
    if (setTcpNoDelayMethod != null) {
      try {
        setTcpNoDelayMethod.invoke(
          soapTransport,
          new Object[] { Boolean.TRUE });
      }
      catch (Exception e) {
        // Ignore.
      }
    }

    // The transport is attached before the registry is fetched; that registry belongs to this
    // call, so the mappings below affect only this proxy's call.
    Call call = new Call();
    call.setSOAPTransport(soapTransport);

    SOAPMappingRegistry smr = call.getSOAPMappingRegistry();
    com
      .ibm
      .etools
      .webservice
      .runtime
      .XSDAnyTypeSerializer elementSerHashtableResult =
      new com
        .ibm
        .etools
        .webservice
        .runtime
        .XSDAnyTypeSerializer();
    com
      .ibm
      .etools
      .webservice
      .runtime
      .XSDAnyTypeSerializer elementDesHashtableResult =
      new com
        .ibm
        .etools
        .webservice
        .runtime
        .XSDAnyTypeSerializer();
    // Each result type gets its own XSDAnyTypeSerializer pair, one serializer and one
    // deserializer, registered under the SOAP encoding style with a QName in the common namespace;
    // the request methods cast return values to exactly these classes.
    smr.mapTypes(
      Constants.NS_URI_SOAP_ENC,
      new QName(
        "http://common.coserver.dm.mdm.storage.ibm.com/",
        "HashtableResult"),
      hashtableResultClass != null
        ? hashtableResultClass
        : (hashtableResultClass =
          this.loadClass(
            "com.ibm.storage.mdm.dm.coserver.common.HashtableResult")),
      elementSerHashtableResult,
      elementDesHashtableResult);

    com
      .ibm
      .etools
      .webservice
      .runtime
      .XSDAnyTypeSerializer elementSerStringResult =
      new com
        .ibm
        .etools
        .webservice
        .runtime
        .XSDAnyTypeSerializer();
    com
      .ibm
      .etools
      .webservice
      .runtime
      .XSDAnyTypeSerializer elementDesStringResult =
      new com
        .ibm
        .etools
        .webservice
        .runtime
        .XSDAnyTypeSerializer();
    // StringResult mapping, used by getIP.
    smr.mapTypes(
      Constants.NS_URI_SOAP_ENC,
      new QName(
        "http://common.coserver.dm.mdm.storage.ibm.com/",
        "StringResult"),
      stringResultClass != null
        ? stringResultClass
        : (stringResultClass =
          this.loadClass("com.ibm.storage.mdm.dm.coserver.common.StringResult")),
      elementSerStringResult,
      elementDesStringResult);

    com
      .ibm
      .etools
      .webservice
      .runtime
      .XSDAnyTypeSerializer elementSerBooleanResult =
      new com
        .ibm
        .etools
        .webservice
        .runtime
        .XSDAnyTypeSerializer();
    com
      .ibm
      .etools
      .webservice
      .runtime
      .XSDAnyTypeSerializer elementDesBooleanResult =
      new com
        .ibm
        .etools
        .webservice
        .runtime
        .XSDAnyTypeSerializer();
    // BooleanResult mapping, used by getCollectionComplete.
    smr.mapTypes(
      Constants.NS_URI_SOAP_ENC,
      new QName(
        "http://common.coserver.dm.mdm.storage.ibm.com/",
        "BooleanResult"),
      booleanResultClass != null
        ? booleanResultClass
        : (booleanResultClass =
          this.loadClass("com.ibm.storage.mdm.dm.coserver.common.BooleanResult")),
      elementSerBooleanResult,
      elementDesBooleanResult);

    com
      .ibm
      .etools
      .webservice
      .runtime
      .XSDAnyTypeSerializer elementSerStringArrayResult =
      new com
        .ibm
        .etools
        .webservice
        .runtime
        .XSDAnyTypeSerializer();
    com
      .ibm
      .etools
      .webservice
      .runtime
      .XSDAnyTypeSerializer elementDesStringArrayResult =
      new com
        .ibm
        .etools
        .webservice
        .runtime
        .XSDAnyTypeSerializer();
    // StringArrayResult mapping, used by most of the request methods, including getAll,
    // getPortWWPNs and the disk listings.
    smr.mapTypes(
      Constants.NS_URI_SOAP_ENC,
      new QName(
        "http://common.coserver.dm.mdm.storage.ibm.com/",
        "StringArrayResult"),
      stringArrayResultClass != null
        ? stringArrayResultClass
        : (stringArrayResultClass =
          this.loadClass("com.ibm.storage.mdm.dm.coserver.common.StringArrayResult")),
      elementSerStringArrayResult,
      elementDesStringArrayResult);

    // The constructor stores this call as the single call for the instance.
    return call;
  }

  // Classes resolved lazily by name on first use.
  static Class ibmSoapTransportClass;
  /**
   * Static, so each cache is shared by all instances: it is filled by the first ternary that finds
   * it null and reused afterwards.
   */
  static Class booleanClass;
  static Class stringClass;
  static Class hashtableResultClass;
  static Class stringResultClass;
  static Class booleanResultClass;
  static Class stringArrayResultClass;

  /**
   * Turns a missing class into NoClassDefFoundError, an Error, so callers that catch only
   * Exception, such as the constructor, do not absorb it.
   */
  static Class loadClass(String className) {
    try {
      // The single-argument Class.forName resolves the name with the class loader that defined
      // SFS.
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
