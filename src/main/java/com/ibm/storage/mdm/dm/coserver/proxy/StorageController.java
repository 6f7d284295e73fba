/*
 * Client-side SOAP proxy with one remote query, getPortWWPNs, which sends a storage controller key
 * and receives a StringArrayResult. Construction looks up an optional TCP setting by reflection,
 * then createCall builds one credentialed Call whose mapping registry can read StringArrayResult.
 * The synchronized query reuses that Call against the endpoint from getURL, which is parsed lazily
 * from a built-in default unless setEndPoint set one. A fault reply is rethrown as a SOAPException
 * with the server's code and string.
 */
package com.ibm.storage.mdm.dm.coserver.proxy;

import com.ibm.etools.webservice.runtime.XSDAnyTypeSerializer;
import com.ibm.storage.mdm.dm.coserver.common.StringArrayResult;
import com.ibm.storage.mdm.dm.soap.IBMSOAPTransport;

import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import org.apache.soap.Constants;
import org.apache.soap.Fault;
import org.apache.soap.SOAPException;
import org.apache.soap.rpc.Call;
import org.apache.soap.rpc.Parameter;
import org.apache.soap.rpc.Response;
import org.apache.soap.util.xml.QName;

public class StorageController {

  /**
   * The one Call configured by createCall, including the StringArrayResult mapping; the query
   * reconfigures and reuses it each time.
   */
  private Call call;
  private URL url = null;
  private String stringURL = "http://localhost:9080/DMCoserverSoap/servlet/rpcrouter";
  private Method setTcpNoDelayMethod;

  public StorageController () {
    this(null, null); 
  }

  public StorageController (String inUser, String inPassword) {
    // If the IBMSOAPTransport has a method named setTcpNoDelay,
    // retrieve it so createCall can enable it.
    try {
      setTcpNoDelayMethod = (ibmSoapTransportClass != null ? ibmSoapTransportClass :
           (ibmSoapTransportClass = loadClass("com.ibm.storage.mdm.dm.soap.IBMSOAPTransport"))
              ).getMethod("setTcpNoDelay", new Class[] { booleanClass != null ? booleanClass :
                                                         (booleanClass = loadClass("java.lang.Boolean")) });
    }
    catch (Exception e) { }
    call = createCall(inUser, inPassword);
  }

  public synchronized void setEndPoint (URL inURL) {
    url = inURL;
  }

  public synchronized URL getEndPoint () throws MalformedURLException {
    return getURL();
  }

  /**
   * Lazily parses the default address when no endpoint is set, so a prior setEndPoint(null) brings
   * the default back.
   */
  private URL getURL () throws MalformedURLException {
    if (url == null && stringURL != null && stringURL.length() > 0)
      url = new URL(stringURL);
    return url;
  }

  public synchronized StringArrayResult getPortWWPNs (String storageControllerKey)
    throws Exception
  {
    final String targetObjectURI = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.StorageController";
    final String soapActionUri = "";

    if (getURL() == null)
      throw new SOAPException(Constants.FAULT_CODE_CLIENT,
       "A URL must be specified via StorageController.setEndPoint(URL).");
    call.setMethodName("getPortWWPNs");
    call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
    call.setTargetObjectURI(targetObjectURI);
    Vector params = new Vector();
    // The argument is sent under the name storageControllerKey, typed as java.lang.String, with
    // SOAP encoding.
    params.addElement(new Parameter("storageControllerKey", stringClass != null ? stringClass :
                                  (stringClass = loadClass("java.lang.String")), storageControllerKey, "http://schemas.xmlsoap.org/soap/encoding/"));
    call.setParams(params);
    Response resp = call.invoke(getURL(), soapActionUri);
    if (resp.generatedFault()) {
      Fault fault = resp.getFault();
      call.setFullTargetObjectURI(targetObjectURI);
      throw new SOAPException(fault.getFaultCode(), fault.getFaultString());
    }
    else {
      Parameter result = resp.getReturnValue();
      // The cast relies on the registry entry added in createCall deserializing the reply into a
      // StringArrayResult.
      return (StringArrayResult)result.getValue();
    }
  }

  /**
   * Runs from the constructor after setTcpNoDelayMethod is resolved; an override executes before
   * subclass fields are initialized.
   */
  protected Call createCall (String user, String password) {
    IBMSOAPTransport transport = new IBMSOAPTransport();
    transport.setUserName(user);
    transport.setPassword(password);
    // Enable setTcpNoDelay if available.
    if (setTcpNoDelayMethod != null)
      try { setTcpNoDelayMethod.invoke(transport, new Object[] { Boolean.TRUE }); } catch (Exception ignore) { }
    Call c = new Call();
    c.setSOAPTransport(transport);
    // Registers StringArrayResult under its namespace-qualified type name for SOAP encoding, using
    // XSDAnyTypeSerializer both to write and to read.
    c.getSOAPMappingRegistry().mapTypes(Constants.NS_URI_SOAP_ENC, new QName("http://common.coserver.dm.mdm.storage.ibm.com/",
        "StringArrayResult"), StringArrayResult.class, new XSDAnyTypeSerializer(), new XSDAnyTypeSerializer());
    return c;
  }

  static Class booleanClass;
  static Class ibmSoapTransportClass;
  static Class stringClass;

  static Class loadClass (String name) {
    try {
      return Class.forName(name);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
