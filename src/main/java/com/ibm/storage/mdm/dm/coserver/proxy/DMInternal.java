/*
 * Client-side SOAP RPC proxy that sends three remote calls to a coserver endpoint using Apache
 * SOAP. The constructor first looks up an optional TCP no-delay setter by reflection. It then
 * builds one Call whose transport carries the given credentials and whose mapping registry knows
 * the three custom argument and result types. Each remote method resolves the endpoint through
 * getURL, rewrites the shared Call's method name, encoding, target and parameters, then invokes
 * it. It either turns a server fault into a SOAPException or casts the return value, and because
 * every method mutates the single Call, the public methods are synchronized on the instance.
 */
package com.ibm.storage.mdm.dm.coserver.proxy;

import com.ibm.etools.webservice.runtime.XSDAnyTypeSerializer;
import com.ibm.storage.mdm.dm.coserver.common.DMCIMOM;
import com.ibm.storage.mdm.dm.coserver.common.HashtableResult;
import com.ibm.storage.mdm.dm.coserver.common.StringArrayResult;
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

public class DMInternal {
  /**
   * One Call is reused for every request and each remote method overwrites its settings, so
   * invocations must not overlap, which the synchronized methods ensure.
   */
  private Call call;
  private URL url = null;
  /**
   * Default endpoint, parsed into url only while url is null, so setting the endpoint back to null
   * makes the next call fall back to it.
   */
  private String stringURL = "http://localhost:9080/DMCoserverSoap/servlet/rpcrouter";
  /**
   * Reflective handle to the transport's no-delay setter; it stays null if the lookup fails, and
   * createCall then leaves that option untouched.
   */
  private Method setTcpNoDelayMethod;

  public DMInternal() {
    this(null, null);
  }

  public DMInternal(String aUserName, String aPassword) {
    // This lookup must run before createCall, which reads setTcpNoDelayMethod; any failure,
    // including a missing method, is swallowed.
    try { setTcpNoDelayMethod = (ibmSoapTransportClass==null?(ibmSoapTransportClass=loadClass("com.ibm.storage.mdm.dm.soap.IBMSOAPTransport")):ibmSoapTransportClass).getMethod("setTcpNoDelay",new Class[] { booleanClass==null?(booleanClass=loadClass("java.lang.Boolean")):booleanClass }); }catch(Exception exc_){}
    call = createCall(aUserName, aPassword);
  }

  public synchronized void setEndPoint(URL aUrl)
  {
    url = aUrl;
  }

  public synchronized URL getEndPoint() throws MalformedURLException
  {
    return getURL();
  }

  /**
   * Lazily parses stringURL on first use; a malformed default surfaces as MalformedURLException
   * from every remote method.
   */
  private URL getURL() throws MalformedURLException
  {
    if (url == null && stringURL != null && stringURL.length() > 0)
      url = new URL(stringURL);

    return url;
  }

  public synchronized StringArrayResult getMOs(String aCIMOMPK) throws Exception {
    String targetObjectURI = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.DMInternal";
    String SOAPActionURI = "";
    // Fails with a client fault before touching the shared Call when no endpoint resolves.
    if (getURL() == null) {
      throw new SOAPException(Constants.FAULT_CODE_CLIENT, "A URL must be specified via DMInternal.setEndPoint(URL).");
    }

    call.setMethodName("getMOs");
    call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
    call.setTargetObjectURI(targetObjectURI);

    Vector params = new Vector();
    // The class object for the string type is cached in a static field after the first lookup.
    params.addElement(new Parameter("aCIMOMPK", stringClass==null?(stringClass=loadClass("java.lang.String")):stringClass, aCIMOMPK, "http://schemas.xmlsoap.org/soap/encoding/"));
    call.setParams(params);

    org.apache.soap.rpc.Response _resp = call.invoke(getURL(), SOAPActionURI);
    // A server fault is rethrown as SOAPException carrying its code and string; otherwise the
    // value is cast, so an unexpected reply type surfaces as ClassCastException.
    if (_resp.generatedFault()) {
      Fault fault = _resp.getFault();
      call.setFullTargetObjectURI(targetObjectURI);
      throw new SOAPException(fault.getFaultCode(), fault.getFaultString());
    } else {
      Parameter result = _resp.getReturnValue();
      return (StringArrayResult) result.getValue();
    }
  }

  public synchronized HashtableResult getMOAttributes(String EJBPK) throws Exception {
    String targetObjectURI = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.DMInternal";
    String SOAPActionURI = "";
    if (getURL() == null) {
      throw new SOAPException(Constants.FAULT_CODE_CLIENT, "A URL must be specified via DMInternal.setEndPoint(URL).");
    }

    call.setMethodName("getMOAttributes");
    call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
    call.setTargetObjectURI(targetObjectURI);

    Vector params = new Vector();
    params.addElement(new Parameter("EJBPK", stringClass==null?(stringClass=loadClass("java.lang.String")):stringClass, EJBPK, "http://schemas.xmlsoap.org/soap/encoding/"));
    call.setParams(params);

    org.apache.soap.rpc.Response _resp = call.invoke(getURL(), SOAPActionURI);
    if (_resp.generatedFault()) {
      Fault fault = _resp.getFault();
      call.setFullTargetObjectURI(targetObjectURI);
      throw new SOAPException(fault.getFaultCode(), fault.getFaultString());
    } else {
      Parameter result = _resp.getReturnValue();
      return (HashtableResult) result.getValue();
    }
  }

  public synchronized StringArrayResult addCIMOMs(DMCIMOM[] aCIMOMs) throws Exception {
    String targetObjectURI = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.DMInternal";
    String SOAPActionURI = "";
    if (getURL() == null) {
      throw new SOAPException(Constants.FAULT_CODE_CLIENT, "A URL must be specified via DMInternal.setEndPoint(URL).");
    }

    call.setMethodName("addCIMOMs");
    call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
    call.setTargetObjectURI(targetObjectURI);

    Vector params = new Vector();
    // The array type is loaded by its JVM binary name; each element is serialized through the
    // DMCIMOM mapping registered in createCall.
    params.addElement(new Parameter("aCIMOMs", dmcimomArrayClass==null?(dmcimomArrayClass=loadClass("[Lcom.ibm.storage.mdm.dm.coserver.common.DMCIMOM;")):dmcimomArrayClass, aCIMOMs, "http://schemas.xmlsoap.org/soap/encoding/"));
    call.setParams(params);

    org.apache.soap.rpc.Response _resp = call.invoke(getURL(), SOAPActionURI);
    if (_resp.generatedFault()) {
      Fault fault = _resp.getFault();
      call.setFullTargetObjectURI(targetObjectURI);
      throw new SOAPException(fault.getFaultCode(), fault.getFaultString());
    } else {
      Parameter result = _resp.getReturnValue();
      return (StringArrayResult) result.getValue();
    }
  }

  /**
   * Credentials are handed to the transport as given, including the nulls passed by the
   * no-argument constructor. Three types in the SOAP encoding namespace are mapped, each with
   * separate serializer and deserializer instances.
   */
  protected Call createCall(String aUserName, String aPassword) {
    IBMSOAPTransport transport = new IBMSOAPTransport();
    transport.setUserName(aUserName);
    transport.setPassword(aPassword);
    // Enables no-delay only when the reflective lookup succeeded; errors from the invocation are
    // ignored so Call creation still completes.
    if (setTcpNoDelayMethod!=null) try { setTcpNoDelayMethod.invoke(transport, new Object[]{ Boolean.TRUE }); }catch(Exception exc_){}
    Call _call = new Call();
    _call.setSOAPTransport(transport);
    SOAPMappingRegistry smr = _call.getSOAPMappingRegistry();

    {
      XSDAnyTypeSerializer _ser = new XSDAnyTypeSerializer();
      XSDAnyTypeSerializer _deSer = new XSDAnyTypeSerializer();
      smr.mapTypes(Constants.NS_URI_SOAP_ENC,
        new QName("http://common.coserver.dm.mdm.storage.ibm.com/", "HashtableResult"),
        hashtableResultClass==null?(hashtableResultClass=loadClass("com.ibm.storage.mdm.dm.coserver.common.HashtableResult")):hashtableResultClass, _ser, _deSer);
    }
    {
      XSDAnyTypeSerializer _ser = new XSDAnyTypeSerializer();
      XSDAnyTypeSerializer _deSer = new XSDAnyTypeSerializer();
      smr.mapTypes(Constants.NS_URI_SOAP_ENC,
        new QName("http://common.coserver.dm.mdm.storage.ibm.com/", "DMCIMOM"),
        dmcimomClass==null?(dmcimomClass=loadClass("com.ibm.storage.mdm.dm.coserver.common.DMCIMOM")):dmcimomClass, _ser, _deSer);
    }
    {
      XSDAnyTypeSerializer _ser = new XSDAnyTypeSerializer();
      XSDAnyTypeSerializer _deSer = new XSDAnyTypeSerializer();
      smr.mapTypes(Constants.NS_URI_SOAP_ENC,
        new QName("http://common.coserver.dm.mdm.storage.ibm.com/", "StringArrayResult"),
        stringArrayResultClass==null?(stringArrayResultClass=loadClass("com.ibm.storage.mdm.dm.coserver.common.StringArrayResult")):stringArrayResultClass, _ser, _deSer);
    }

    return _call;
  }
  static Class booleanClass;
  static Class ibmSoapTransportClass;
  static Class stringClass;
  static Class dmcimomArrayClass;
  static Class hashtableResultClass;
  static Class dmcimomClass;
  static Class stringArrayResultClass;
  /**
   * Fills the lazily cached Class fields; a missing class becomes NoClassDefFoundError, an
   * unchecked error, so callers need no checked handling.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch(ClassNotFoundException exc_) {
     throw new NoClassDefFoundError(exc_.getMessage());
    }
  }
}
