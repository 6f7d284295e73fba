/*
 * Client-side SOAP RPC proxy for three catalog queries that share one Call, built with a
 * credentialed transport and an endpoint resolved lazily from a default string. Each synchronized
 * method resolves the endpoint, rewrites the Call's method name, encoding, target and parameters,
 * invokes it, and turns a fault into a SOAPException. createCall registers no custom type
 * mappings, so replies are decoded only through the registry's default mappings before being cast
 * to Vector or Map.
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

public class DMStorageCatalog {
  /**
   * Shared by all requests and overwritten by each, so the synchronized methods keep calls from
   * interleaving.
   */
  private Call call;
  private URL url = null;
  /**
   * Used only while url is null; setting the endpoint to null makes the next call parse this
   * default again.
   */
  private String stringURL = "http://localhost:9080/DMCoserverSoap/servlet/rpcrouter";
  private Method setTcpNoDelayMethod;

  public DMStorageCatalog() {
    this(null, null);
  }

  public DMStorageCatalog(String aUserName, String aPassword) {
    // Must run before createCall, which reads setTcpNoDelayMethod; any lookup failure leaves the
    // field null and is swallowed.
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
   * A malformed default surfaces as MalformedURLException from every remote method.
   */
  private URL getURL() throws MalformedURLException
  {
    if (url == null && stringURL != null && stringURL.length() > 0)
      url = new URL(stringURL);

    return url;
  }

  public synchronized Vector getAttributesForClass(String aClassName) throws Exception {
    String targetObjectURI = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.DMStorageCatalog";
    String SOAPActionURI = "";
    if (getURL() == null) {
      throw new SOAPException(Constants.FAULT_CODE_CLIENT, "A URL must be specified via DMStorageCatalogProxy.setEndPoint(URL).");
    }

    call.setMethodName("getAttributesForClass");
    call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
    call.setTargetObjectURI(targetObjectURI);

    Vector params = new Vector();
    // The parameter travels under the wire name className, not the Java argument name.
    params.addElement(new Parameter("className", stringClass==null?(stringClass=loadClass("java.lang.String")):stringClass, aClassName, "http://schemas.xmlsoap.org/soap/encoding/"));
    call.setParams(params);

    org.apache.soap.rpc.Response _resp = call.invoke(getURL(), SOAPActionURI);
    // The fault's code and string are carried into the thrown SOAPException; a reply that is not a
    // Vector fails the cast with ClassCastException.
    if (_resp.generatedFault()) {
      Fault fault = _resp.getFault();
      call.setFullTargetObjectURI(targetObjectURI);
      throw new SOAPException(fault.getFaultCode(), fault.getFaultString());
    } else {
      Parameter result = _resp.getReturnValue();
      return (Vector) result.getValue();
    }
  }

  public synchronized Vector getAllKeys() throws Exception {
    String targetObjectURI = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.DMStorageCatalog";
    String SOAPActionURI = "";
    if (getURL() == null) {
      throw new SOAPException(Constants.FAULT_CODE_CLIENT, "A URL must be specified via DMStorageCatalogProxy.setEndPoint(URL).");
    }

    call.setMethodName("getAllKeys");
    call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
    call.setTargetObjectURI(targetObjectURI);

    Vector params = new Vector();
    // Setting the empty Vector is still needed so parameters left on the shared Call by an earlier
    // request are not resent.
    call.setParams(params);

    org.apache.soap.rpc.Response _resp = call.invoke(getURL(), SOAPActionURI);
    if (_resp.generatedFault()) {
      Fault fault = _resp.getFault();
      call.setFullTargetObjectURI(targetObjectURI);
      throw new SOAPException(fault.getFaultCode(), fault.getFaultString());
    } else {
      Parameter result = _resp.getReturnValue();
      return (Vector) result.getValue();
    }
  }

  public synchronized Map getAttributesFor(String aDmPrimaryKey) throws Exception {
    String targetObjectURI = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.DMStorageCatalog";
    String SOAPActionURI = "";
    if (getURL() == null) {
      throw new SOAPException(Constants.FAULT_CODE_CLIENT, "A URL must be specified via DMStorageCatalogProxy.setEndPoint(URL).");
    }

    call.setMethodName("getAttributesFor");
    call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
    call.setTargetObjectURI(targetObjectURI);

    Vector params = new Vector();
    // Sent under the wire name dmPrimaryKey as a SOAP-encoded string.
    params.addElement(new Parameter("dmPrimaryKey", stringClass==null?(stringClass=loadClass("java.lang.String")):stringClass, aDmPrimaryKey, "http://schemas.xmlsoap.org/soap/encoding/"));
    call.setParams(params);

    org.apache.soap.rpc.Response _resp = call.invoke(getURL(), SOAPActionURI);
    if (_resp.generatedFault()) {
      Fault fault = _resp.getFault();
      call.setFullTargetObjectURI(targetObjectURI);
      throw new SOAPException(fault.getFaultCode(), fault.getFaultString());
    } else {
      Parameter result = _resp.getReturnValue();
      return (Map) result.getValue();
    }
  }

  /**
   * Credentials are handed to the transport as given, and no-delay is enabled only if the
   * reflective lookup succeeded, with errors ignored.
   */
  protected Call createCall(String aUserName, String aPassword) {
    IBMSOAPTransport transport = new IBMSOAPTransport();
    transport.setUserName(aUserName);
    transport.setPassword(aPassword);
    if (setTcpNoDelayMethod!=null) try { setTcpNoDelayMethod.invoke(transport, new Object[]{ Boolean.TRUE }); }catch(Exception exc_){}
    Call _call = new Call();
    _call.setSOAPTransport(transport);
    _call.getSOAPMappingRegistry();


    return _call;
  }
  static Class booleanClass;
  static Class ibmSoapTransportClass;
  static Class stringClass;
  /**
   * Fills the cached Class fields; a missing class becomes the unchecked NoClassDefFoundError.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch(ClassNotFoundException exc_) {
     throw new NoClassDefFoundError(exc_.getMessage());
    }
  }
}
