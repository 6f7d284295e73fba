/*
 * Client proxy that sends RPC-style SOAP requests to a remote configuration service: reading and
 * writing properties, and asking it to encrypt or decrypt a string. The constructor builds one
 * Call bound to an IBMSOAPTransport that carries the given user name and password. Every public
 * operation reuses that single Call, overwriting its method name, encoding style, target URI and
 * parameters before invoking it. The endpoint comes from setEndPoint or, failing that, from a
 * built-in default string parsed on first use. A fault in any response is rethrown as a
 * SOAPException carrying the server's fault code and fault string.
 */
package com.ibm.storage.mdm.dm.coserver.proxy;

import com.ibm.etools.webservice.runtime.XSDAnyTypeSerializer;
import com.ibm.storage.mdm.common.CmdResult;
import com.ibm.storage.mdm.dm.coserver.common.HashtableResult;
import com.ibm.storage.mdm.dm.coserver.common.StringResult;
import com.ibm.storage.mdm.dm.soap.IBMSOAPTransport;

import java.lang.reflect.Method;
import java.util.Vector;

import org.apache.soap.Constants;
import org.apache.soap.Fault;
import org.apache.soap.SOAPException;
import org.apache.soap.encoding.SOAPMappingRegistry;
import org.apache.soap.rpc.Call;
import org.apache.soap.rpc.Parameter;
import org.apache.soap.rpc.Response;
import org.apache.soap.util.xml.QName;

public class DMConfig {
    
  // Fields
  private java.net.URL url = null;
  /**
   * Fallback endpoint used only while url is null; getURL parses it once and caches the result in
   * url, and an empty string leaves url null.
   */
  private java.lang.String stringURL = "http://localhost:9080/DMCoserverSoap/servlet/rpcrouter";
  /**
   * Stays null if the reflective lookup in the constructor fails, in which case createCall skips
   * the TCP_NODELAY step.
   */
  private Method setTcpNoDelayMethod;
  /**
   * The one Call shared by every operation, so each public method is synchronized to keep two
   * requests from rewriting its settings at the same time.
   */
  private Call call;

  // Constructor
  public DMConfig () {
    // Null credentials are handed straight to the transport's user name and password setters.
    this(null, null);
  }

  public DMConfig (String username, String password) {
    try {
      setTcpNoDelayMethod = (( (ibmSoapTransportClass==null)?(ibmSoapTransportClass = loadClass("com.ibm.storage.mdm.dm.soap.IBMSOAPTransport")):ibmSoapTransportClass))
        .getMethod("setTcpNoDelay",
          new Class [] { ((booleanClass==null)?(booleanClass = loadClass("java.lang.Boolean")):booleanClass)});
    } catch (Exception e) {}

    // Built once per instance; credentials cannot be changed later except by creating a new proxy.
    call = this.createCall(username, password);
  }

  // Accessor methods
  public synchronized void setEndPoint (java.net.URL value) {
    // Passing null makes the next getURL call parse stringURL again instead of failing.
    url = value;
  }

  public synchronized java.net.URL getEndPoint ()
        throws java.net.MalformedURLException {
    return getURL();
  }

  /**
   * Not synchronized itself; it relies on callers already holding the instance lock. A
   * MalformedURLException from parsing the default propagates to the caller.
   */
  private java.net.URL getURL ()
        throws java.net.MalformedURLException {
    // If the endPoint is not set, check if a default is set
    if ( url == null && stringURL != null ) {
       if ( stringURL.length() > 0 ) {
          url = new java.net.URL(stringURL);
       }
    }
    return url;
  }

  // Methods
  public synchronized HashtableResult getMDMProperties (java.lang.String[] query)
        throws Exception {
      
    String targetObject = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.DMConfig";
    String methodName = "getMDMProperties";
    String URN = "";
    String generatedEncodingStyle = "http://schemas.xmlsoap.org/soap/encoding/";
    // Only null when setEndPoint was never given a URL and the default string is null or empty;
    // the request is refused before the Call is touched.
    if ( getURL() == null ) {
      throw new SOAPException (
        Constants.FAULT_CODE_CLIENT,
        "A URL must be specified via DMConfig.setEndPoint(URL).");
    }
    // The method name, encoding style and target URI must all be reset on every call because the
    // shared Call still holds whatever the previous operation set.
    call.setMethodName(methodName);
    call.setEncodingStyleURI(generatedEncodingStyle);
    call.setTargetObjectURI(targetObject);
      
    Vector parameters = new Vector();
    // The array class is loaded by its JVM descriptor name, since String[] has no other name that
    // Class.forName accepts.
    parameters.addElement(
      new Parameter("query", ((stringArrayClass==null)?(stringArrayClass = loadClass("[Ljava.lang.String;")):stringArrayClass), query, "http://schemas.xmlsoap.org/soap/encoding/"));
    call.setParams(parameters);
      
    // The second getURL call returns the URL cached by the check above; the URN argument is passed
    // as an empty string.
    Response response = call.invoke(getURL(), URN);
    if ( response.generatedFault() ) {
      Fault fault = response.getFault();
      // On a fault the target is also set through setFullTargetObjectURI before the fault code and
      // fault string are rethrown.
      call.setFullTargetObjectURI(targetObject);
      throw new SOAPException( fault.getFaultCode(), fault.getFaultString());
    }
    
    // The unchecked cast throws ClassCastException if the deserialized value is not a
    // HashtableResult, which depends on the mappings registered in createCall.
    return (HashtableResult) response.getReturnValue().getValue();
  }

  public synchronized StringResult decrypt (java.lang.String password)
        throws Exception {
      
    String targetObject = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.DMConfig";
    String methodName = "decrypt";
    String URN = "";
    String generatedEncodingStyle = "http://schemas.xmlsoap.org/soap/encoding/";
    if ( getURL() == null ) {
      throw new SOAPException (
        Constants.FAULT_CODE_CLIENT,
        "A URL must be specified via DMConfig.setEndPoint(URL).");
    }
    call.setMethodName(methodName);
    call.setEncodingStyleURI(generatedEncodingStyle);
    call.setTargetObjectURI(targetObject);
      
    Vector parameters = new Vector();
    parameters.addElement(
      new Parameter("password", ((stringClass==null)?(stringClass = loadClass("java.lang.String")):stringClass), password, "http://schemas.xmlsoap.org/soap/encoding/"));
    call.setParams(parameters);
      
    Response response = call.invoke(getURL(), URN);
    if ( response.generatedFault() ) {
      Fault fault = response.getFault();
      call.setFullTargetObjectURI(targetObject);
      throw new SOAPException( fault.getFaultCode(), fault.getFaultString());
    }
    
    // Same response handling as getMDMProperties, with the value cast to StringResult.
    return (StringResult) response.getReturnValue().getValue();
  }

  public synchronized StringResult encrypt (java.lang.String plain)
        throws Exception {
      
    String targetObject = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.DMConfig";
    String methodName = "encrypt";
    String URN = "";
    String generatedEncodingStyle = "http://schemas.xmlsoap.org/soap/encoding/";
    if ( getURL() == null ) {
      throw new SOAPException (
        Constants.FAULT_CODE_CLIENT,
        "A URL must be specified via DMConfig.setEndPoint(URL).");
    }
    call.setMethodName(methodName);
    call.setEncodingStyleURI(generatedEncodingStyle);
    call.setTargetObjectURI(targetObject);
      
    Vector parameters = new Vector();
    parameters.addElement(
      new Parameter("plain", ((stringClass==null)?(stringClass = loadClass("java.lang.String")):stringClass), plain, "http://schemas.xmlsoap.org/soap/encoding/"));
    call.setParams(parameters);
      
    Response response = call.invoke(getURL(), URN);
    if ( response.generatedFault() ) {
      Fault fault = response.getFault();
      call.setFullTargetObjectURI(targetObject);
      throw new SOAPException( fault.getFaultCode(), fault.getFaultString());
    }
    
    return (StringResult) response.getReturnValue().getValue();
  }

  /**
   * The map is sent as a single parameter typed java.util.Map; the CmdResult reports the outcome
   * of the call.
   */
  public synchronized CmdResult setMDMProperties (java.util.Map properties)
        throws Exception {
      
    String targetObject = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.DMConfig";
    String methodName = "setMDMProperties";
    String URN = "";
    String generatedEncodingStyle = "http://schemas.xmlsoap.org/soap/encoding/";
    if ( getURL() == null ) {
      throw new SOAPException (
        Constants.FAULT_CODE_CLIENT,
        "A URL must be specified via DMConfig.setEndPoint(URL).");
    }
    call.setMethodName(methodName);
    call.setEncodingStyleURI(generatedEncodingStyle);
    call.setTargetObjectURI(targetObject);
      
    Vector parameters = new Vector();
    parameters.addElement(
      new Parameter("properties", ((mapClass==null)?(mapClass = loadClass("java.util.Map")):mapClass), properties, "http://schemas.xmlsoap.org/soap/encoding/"));
    call.setParams(parameters);
      
    Response response = call.invoke(getURL(), URN);
    if ( response.generatedFault() ) {
      Fault fault = response.getFault();
      call.setFullTargetObjectURI(targetObject);
      throw new SOAPException( fault.getFaultCode(), fault.getFaultString());
    }
    
    return (CmdResult) response.getReturnValue().getValue();
  }

  public synchronized CmdResult setMDMProperty (java.lang.String key, java.lang.String value)
        throws Exception {
      
    String targetObject = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.DMConfig";
    String methodName = "setMDMProperty";
    String URN = "";
    String generatedEncodingStyle = "http://schemas.xmlsoap.org/soap/encoding/";
    if ( getURL() == null ) {
      throw new SOAPException (
        Constants.FAULT_CODE_CLIENT,
        "A URL must be specified via DMConfig.setEndPoint(URL).");
    }
    call.setMethodName(methodName);
    call.setEncodingStyleURI(generatedEncodingStyle);
    call.setTargetObjectURI(targetObject);
      
    Vector parameters = new Vector();
    // Parameters are sent in the order they are added: key first, then value.
    parameters.addElement(
      new Parameter("key", ((stringClass==null)?(stringClass = loadClass("java.lang.String")):stringClass), key, "http://schemas.xmlsoap.org/soap/encoding/"));
    parameters.addElement(
      new Parameter("value", ((stringClass==null)?(stringClass = loadClass("java.lang.String")):stringClass), value, "http://schemas.xmlsoap.org/soap/encoding/"));
    call.setParams(parameters);
      
    Response response = call.invoke(getURL(), URN);
    if ( response.generatedFault() ) {
      Fault fault = response.getFault();
      call.setFullTargetObjectURI(targetObject);
      throw new SOAPException( fault.getFaultCode(), fault.getFaultString());
    }
    
    return (CmdResult) response.getReturnValue().getValue();
  }

  public synchronized StringResult getMDMProperty (java.lang.String key)
        throws Exception {
      
    String targetObject = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.DMConfig";
    String methodName = "getMDMProperty";
    String URN = "";
    String generatedEncodingStyle = "http://schemas.xmlsoap.org/soap/encoding/";
    if ( getURL() == null ) {
      throw new SOAPException (
        Constants.FAULT_CODE_CLIENT,
        "A URL must be specified via DMConfig.setEndPoint(URL).");
    }
    call.setMethodName(methodName);
    call.setEncodingStyleURI(generatedEncodingStyle);
    call.setTargetObjectURI(targetObject);
      
    Vector parameters = new Vector();
    parameters.addElement(
      new Parameter("key", ((stringClass==null)?(stringClass = loadClass("java.lang.String")):stringClass), key, "http://schemas.xmlsoap.org/soap/encoding/"));
    call.setParams(parameters);
      
    Response response = call.invoke(getURL(), URN);
    if ( response.generatedFault() ) {
      Fault fault = response.getFault();
      call.setFullTargetObjectURI(targetObject);
      throw new SOAPException( fault.getFaultCode(), fault.getFaultString());
    }
    
    return (StringResult) response.getReturnValue().getValue();
  }

  /**
   * Protected so a subclass can supply its own Call. The constructor calls it, so an override runs
   * before the subclass's own field initializers.
   */
  protected Call createCall(String username, String password) {
    // Create and initialize the SOAP Transport
    IBMSOAPTransport transport = new IBMSOAPTransport();
    transport.setUserName(username);
    transport.setPassword(password);

    // setTcpNoDelay is looked up reflectively, so it is only applied when available.
    if ( setTcpNoDelayMethod != null ) {
      try {
        // Sets TCP_NODELAY on the transport. A failure here is swallowed, and the transport is
        // used with its default setting.
        setTcpNoDelayMethod.invoke(transport, new Object [] { Boolean.TRUE });
      } catch (Exception e) {}
    }
    
    // Create the SOAP Call for invocations
    Call call = new org.apache.soap.rpc.Call();
    // Every invoke on this Call goes through this transport, so the credentials set above
    // accompany each request.
    call.setSOAPTransport(transport);

    // Create typemapping registry
    SOAPMappingRegistry smr = call.getSOAPMappingRegistry();

    // Register serializers/deserializers for the result types.
    XSDAnyTypeSerializer basicSerializer;
    XSDAnyTypeSerializer basicDeserializer;

    basicSerializer = new XSDAnyTypeSerializer();
    basicDeserializer = new XSDAnyTypeSerializer();
    // Each mapping gets fresh serializer instances and binds a result type's SOAP-encoded QName to
    // its Java class, so response.getReturnValue().getValue() yields that class. CmdResult is
    // registered under a different namespace than the two coserver result types.
    smr.mapTypes(Constants.NS_URI_SOAP_ENC, new QName("http://common.mdm.storage.ibm.com/", "CmdResult"),
      ((cmdResultClass==null)?(cmdResultClass = loadClass("com.ibm.storage.mdm.common.CmdResult")):cmdResultClass), basicSerializer,
      basicDeserializer);
    
    basicSerializer = new XSDAnyTypeSerializer();
    basicDeserializer = new XSDAnyTypeSerializer();
    smr.mapTypes(Constants.NS_URI_SOAP_ENC,
      new QName("http://common.coserver.dm.mdm.storage.ibm.com/", "HashtableResult"),
      ((hashtableResultClass==null)?(hashtableResultClass = loadClass("com.ibm.storage.mdm.dm.coserver.common.HashtableResult")):hashtableResultClass), 
      basicSerializer, basicDeserializer);
    
    basicSerializer = new XSDAnyTypeSerializer();
    basicDeserializer = new XSDAnyTypeSerializer();
    // Without this mapping, the StringResult casts in decrypt, encrypt and getMDMProperty would
    // fail at run time.
    smr.mapTypes(Constants.NS_URI_SOAP_ENC, new QName("http://common.coserver.dm.mdm.storage.ibm.com/",
      "StringResult"), ((stringResultClass==null)?(stringResultClass = loadClass("com.ibm.storage.mdm.dm.coserver.common.StringResult")):stringResultClass), basicSerializer,
      basicDeserializer);

    // return configured call object
    return call;
  }

  // Helper method for obtaining a class object by name.
  static Class loadClass(String classname) {
    try {
      // Resolved with the class loader of DMConfig.
      return Class.forName(classname);
    } catch (ClassNotFoundException e) {
      // A missing class becomes an Error rather than an exception, so the catch (Exception) blocks
      // in this class do not intercept it.
      throw new java.lang.NoClassDefFoundError(e.getMessage());
    }
  }

  // Cached class objects, loaded on first use
  static java.lang.Class booleanClass;
  /**
   * Each of these caches is filled by a plain null check and assignment with no lock. Two threads
   * racing on first use may both call loadClass, and each stores the resulting Class.
   */
  static java.lang.Class cmdResultClass;
  static java.lang.Class hashtableResultClass;
  static java.lang.Class ibmSoapTransportClass;
  static java.lang.Class mapClass;
  static java.lang.Class stringArrayClass;
  static java.lang.Class stringClass;
  static java.lang.Class stringResultClass;
}
