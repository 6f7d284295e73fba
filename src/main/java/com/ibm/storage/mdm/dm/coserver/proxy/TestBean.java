/*
 * Client-side SOAP proxy for two parameterless remote operations: TestGet returns a String and
 * Test returns nothing. The constructor looks up an optional TCP setting by reflection, and
 * createCall builds one credentialed Call. Each synchronized operation resets that Call's method
 * name, encoding and target, sends an empty parameter list, and invokes it against the endpoint
 * from getURL, which falls back to a built-in default address. Server faults become a
 * SOAPException carrying the fault code and string.
 */
package com.ibm.storage.mdm.dm.coserver.proxy;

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

public class TestBean {

  /**
   * Shared Call; both operations overwrite its settings, so access stays inside synchronized
   * methods.
   */
  private Call call;
  private URL url = null;
  private String stringURL = "http://localhost:9080/DMCoserverSoap/servlet/rpcrouter";
  private Method setTcpNoDelayMethod;

  public TestBean () {
    this(null, null); 
  }

  public TestBean (String inUser, String inPassword) {
    // If the IBMSOAPTransport has a method named setTcpNoDelay,
    // retrieve it so createCall can enable it.
    try {
      // setTcpNoDelayMethod must be resolved before createCall runs below; a NoSuchMethodException
      // is swallowed and leaves it null.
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

  private URL getURL () throws MalformedURLException {
    if (url == null && stringURL != null && stringURL.length() > 0)
      url = new URL(stringURL);
    return url;
  }

  /**
   * Remote TestGet with no arguments; the reply value is cast to String and returned, including
   * null.
   */
  public synchronized String TestGet ()
    throws Exception
  {
    final String targetObjectURI = "http://www.ibm.com/MDM/com.ibm.storage.mdm.dm.coserver.TestBean";
    final String soapActionUri = "";

    if (getURL() == null)
      throw new SOAPException(Constants.FAULT_CODE_CLIENT,
       "A URL must be specified via TestBeanProxy.setEndPoint(URL).");
    call.setMethodName("TestGet");
    call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
    call.setTargetObjectURI(targetObjectURI);
    Vector params = new Vector();
    // Set explicitly, so the request carries an empty argument list.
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
   * Remote Test; only the fault check matters, because any return value in the response is
   * discarded.
   */
  public synchronized void Test ()
    throws Exception
  {
    final String targetObjectURI = "http://www.ibm.com/MDM/com.ibm.storage.mdm.dm.coserver.TestBean";
    final String soapActionUri = "";

    if (getURL() == null)
      throw new SOAPException(Constants.FAULT_CODE_CLIENT,
       "A URL must be specified via TestBeanProxy.setEndPoint(URL).");
    call.setMethodName("Test");
    call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
    call.setTargetObjectURI(targetObjectURI);
    Vector params = new Vector();
    call.setParams(params);
    Response resp = call.invoke(getURL(), soapActionUri);
    if (resp.generatedFault()) {
      Fault fault = resp.getFault();
      call.setFullTargetObjectURI(targetObjectURI);
      throw new SOAPException(fault.getFaultCode(), fault.getFaultString());
    }
  }

  /**
   * Runs inside the constructor, so it sees setTcpNoDelayMethod already resolved; overrides run
   * before subclass fields are set.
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
    c.getSOAPMappingRegistry();
    return c;
  }

  /**
   * Class caches for the reflective lookup; there is no String cache because neither operation
   * sends a parameter.
   */
  static Class booleanClass;
  static Class ibmSoapTransportClass;

  /**
   * Wraps ClassNotFoundException as NoClassDefFoundError, which the constructor's catch of
   * Exception lets pass through.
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
