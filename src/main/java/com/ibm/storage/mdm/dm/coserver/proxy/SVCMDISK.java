/*
 * Client-side proxy that sends SOAP RPC requests through Apache SOAP to one remote target object
 * and turns each reply into a Java int, long or String. Every public query method reuses the
 * single Call built once by the constructor. Each one resets the method name, encoding style,
 * target URI and a one-element "key" parameter list on that Call, then invokes it against the
 * endpoint URL. The query methods and the endpoint accessors are synchronized on the instance, so
 * one request's setup and invoke cannot interleave with another's on the shared Call or url. The
 * endpoint is resolved lazily: an explicit setEndPoint value wins, otherwise the built-in string
 * is parsed on first use and cached.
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

/**
 * Instances hold mutable per-request state in call, so a thread that needs concurrent requests
 * must use separate instances or accept serialization through the instance lock.
 */
public class SVCMDISK
{
  /**
   * Created once in the constructor and reused by every request; its method name, target URI and
   * params are overwritten at the start of each query method.
   */
  private Call call;

  // Address of service endpoint
  private URL url = null;
  /**
   * Fallback endpoint used by getURL only while url is null; nothing shown reassigns it.
   */
  private String stringURL = "http://localhost:9080/DMCoserverSoap/servlet/rpcrouter";
  /**
   * Null when the reflective lookup in the constructor failed, in which case createCall skips the
   * TCP no-delay setting.
   */
  private Method setTcpNoDelayMethod;
  /**
   * These three static Class fields are lazy caches filled by classForName on first use; they are
   * not synchronized, but a racing thread can at worst resolve the same class twice.
   */
  static Class booleanClass;
  static Class ibmSoapTransportClass;
  static Class stringClass;

  public SVCMDISK()
  {
    this(null, null);
  }

  // Constructor taking user name and password 
  public SVCMDISK(String username, String password)
  {
      try
      {
          // Resolves IBMSOAPTransport by name once per class and caches it in the static field, so
          // later instances skip Class.forName.
          Class transportClass = ibmSoapTransportClass == null ? (ibmSoapTransportClass = classForName("com.ibm.storage.mdm.dm.soap.IBMSOAPTransport")) : ibmSoapTransportClass;
          // getMethod matches parameter types exactly, so only a public setTcpNoDelay(Boolean)
          // taking the wrapper type is found; a primitive-boolean overload raises
          // NoSuchMethodException, which the empty catch swallows, leaving setTcpNoDelayMethod
          // null.
          setTcpNoDelayMethod = transportClass.getMethod("setTcpNoDelay", new Class[] {booleanClass == null ? (booleanClass = classForName("java.lang.Boolean")) : booleanClass});
      }
      catch(Exception e)
      {
      }
    // Must run after the lookup above, because createCall reads setTcpNoDelayMethod to decide
    // whether to enable no-delay on the new transport.
    call = createCall(username, password);
  }

  // Set the endpoint address to be used in subsequent calls
  public synchronized void setEndPoint(URL url)
  {
    // Passing null does not clear the endpoint for good: the next getURL call rebuilds it from
    // stringURL.
    this.url = url;
  }

  public synchronized URL getEndPoint()
    throws MalformedURLException
  {
    // Delegates to getURL, so the first call may parse and cache the default string and can throw
    // MalformedURLException if that string is invalid.
    return getURL();
  }

  /**
   * Unsynchronized itself; every caller shown is a synchronized method, which keeps the lazy write
   * to url under the instance lock.
   */
  private URL getURL()
    throws MalformedURLException
  {
    // Returns null only when url is unset and stringURL is null or empty; otherwise the first call
    // parses stringURL, e.g. after setEndPoint(null) the default string is parsed again and
    // stored.
    if(url == null && stringURL != null && stringURL.length() > 0)
      url = new URL(stringURL);
    return url;
  }

  /**
   * Returns the remote integer for the given key; a non-Integer reply value fails the cast with
   * ClassCastException, and a null value fails the unboxing with NullPointerException.
   */
  public synchronized int getNativeStatus(String key)
    throws Exception
  {
    String method = "getNativeStatus";
    String methodNS = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.SVCMDISK";
    String methodSoapAction = "";

    // The later call to getURL in invoke returns the same cached URL, so the endpoint is resolved
    // only once per request.
    if(getURL() == null)
      throw new SOAPException(Constants.FAULT_CODE_CLIENT, "A URL must be specified via SVCMDISK.setEndPoint(URL).");

    // All three settings are reapplied each time because another query method on this instance may
    // have left different values on the shared Call.
    call.setMethodName(method);
    call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
    call.setTargetObjectURI(methodNS);

    // Build the call parameter list
    Vector params = new Vector();
    // The key is sent as an xsd string under SOAP encoding even when it is null; the String Class
    // object is resolved once and cached statically.
    params.addElement(new Parameter("key", stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, key, "http://schemas.xmlsoap.org/soap/encoding/"));
    // Replaces, rather than appends to, whatever parameter list the previous request left on the
    // Call.
    call.setParams(params);

    // Now invoke service
    Response resp = call.invoke(getURL(), methodSoapAction);

    // A fault in the reply is converted into a thrown SOAPException carrying the server's fault
    // code and text, so callers never receive a value from a failed request.
    if(resp.generatedFault())
    {
      Fault fault = resp.getFault();
      // Sets the target URI on the shared Call before the exception leaves the method.
      call.setFullTargetObjectURI(methodNS);
      throw new SOAPException(fault.getFaultCode(), fault.getFaultString());
    }
    else
    {
      // Get the return value
      Parameter result = resp.getReturnValue();
      // Get value of the result parameter
      return ((Integer)result.getValue()).intValue();
    }
  }

  /**
   * Same request pattern as getNativeStatus, but expects a Long in the reply and unboxes it; any
   * other reply type raises ClassCastException.
   */
  public synchronized long getCapacity(String key)
    throws Exception
  {
    String method = "getCapacity";
    String methodNS = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.SVCMDISK";
    String methodSoapAction = "";

    if(getURL() == null)
      throw new SOAPException(Constants.FAULT_CODE_CLIENT, "A URL must be specified via SVCMDISK.setEndPoint(URL).");

    call.setMethodName(method);
    call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
    call.setTargetObjectURI(methodNS);

    // Build the call parameter list
    Vector params = new Vector();
    params.addElement(new Parameter("key", stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, key, "http://schemas.xmlsoap.org/soap/encoding/"));
    call.setParams(params);

    // Now invoke service
    Response resp = call.invoke(getURL(), methodSoapAction);

    if(resp.generatedFault())
    {
      Fault fault = resp.getFault();
      call.setFullTargetObjectURI(methodNS);
      throw new SOAPException(fault.getFaultCode(), fault.getFaultString());
    }
    else
    {
      // Get the return value
      Parameter result = resp.getReturnValue();
      // Get value of the result parameter
      return ((Long)result.getValue()).longValue();
    }
  }

  /**
   * Identical flow to getCapacity with the remote method name getConsumableBlocks; reply must be a
   * Long.
   */
  public synchronized long getConsumableBlocks(String key)
    throws Exception
  {
    String method = "getConsumableBlocks";
    String methodNS = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.SVCMDISK";
    String methodSoapAction = "";

    if(getURL() == null)
      throw new SOAPException(Constants.FAULT_CODE_CLIENT, "A URL must be specified via SVCMDISK.setEndPoint(URL).");

    call.setMethodName(method);
    call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
    call.setTargetObjectURI(methodNS);

    // Build the call parameter list
    Vector params = new Vector();
    params.addElement(new Parameter("key", stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, key, "http://schemas.xmlsoap.org/soap/encoding/"));
    call.setParams(params);

    // Now invoke service
    Response resp = call.invoke(getURL(), methodSoapAction);

    if(resp.generatedFault())
    {
      Fault fault = resp.getFault();
      call.setFullTargetObjectURI(methodNS);
      throw new SOAPException(fault.getFaultCode(), fault.getFaultString());
    }
    else
    {
      // Get the return value
      Parameter result = resp.getReturnValue();
      // Get value of the result parameter
      return ((Long)result.getValue()).longValue();
    }
  }

  /**
   * Returns the reply value cast to String; unlike the numeric methods, a null reply value is
   * returned as null rather than throwing.
   */
  public synchronized String getName(String key)
    throws Exception
  {
    String method = "getName";
    String methodNS = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.SVCMDISK";
    String methodSoapAction = "";

    if(getURL() == null)
      throw new SOAPException(Constants.FAULT_CODE_CLIENT, "A URL must be specified via SVCMDISK.setEndPoint(URL).");

    call.setMethodName(method);
    call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
    call.setTargetObjectURI(methodNS);

    // Build the call parameter list
    Vector params = new Vector();
    params.addElement(new Parameter("key", stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, key, "http://schemas.xmlsoap.org/soap/encoding/"));
    call.setParams(params);

    // Now invoke service
    Response resp = call.invoke(getURL(), methodSoapAction);

    if(resp.generatedFault())
    {
      Fault fault = resp.getFault();
      call.setFullTargetObjectURI(methodNS);
      throw new SOAPException(fault.getFaultCode(), fault.getFaultString());
    }
    else
    {
      // Get the return value
      Parameter result = resp.getReturnValue();
      // Get value of the result parameter
      return (String)result.getValue();
    }
  }

  /**
   * Identical flow to getCapacity with the remote method name getNumberOfBlocks; reply must be a
   * Long.
   */
  public synchronized long getNumberOfBlocks(String key)
    throws Exception
  {
    String method = "getNumberOfBlocks";
    String methodNS = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.SVCMDISK";
    String methodSoapAction = "";

    if(getURL() == null)
      throw new SOAPException(Constants.FAULT_CODE_CLIENT, "A URL must be specified via SVCMDISK.setEndPoint(URL).");

    call.setMethodName(method);
    call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
    call.setTargetObjectURI(methodNS);

    // Build the call parameter list
    Vector params = new Vector();
    params.addElement(new Parameter("key", stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, key, "http://schemas.xmlsoap.org/soap/encoding/"));
    call.setParams(params);

    // Now invoke service
    Response resp = call.invoke(getURL(), methodSoapAction);

    if(resp.generatedFault())
    {
      Fault fault = resp.getFault();
      call.setFullTargetObjectURI(methodNS);
      throw new SOAPException(fault.getFaultCode(), fault.getFaultString());
    }
    else
    {
      // Get the return value
      Parameter result = resp.getReturnValue();
      // Get value of the result parameter
      return ((Long)result.getValue()).longValue();
    }
  }

  /**
   * Same String handling as getName, so a null reply value passes through to the caller.
   */
  public synchronized String getPoolName(String key)
    throws Exception
  {
    String method = "getPoolName";
    String methodNS = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.SVCMDISK";
    String methodSoapAction = "";

    if(getURL() == null)
      throw new SOAPException(Constants.FAULT_CODE_CLIENT, "A URL must be specified via SVCMDISK.setEndPoint(URL).");

    call.setMethodName(method);
    call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
    call.setTargetObjectURI(methodNS);

    // Build the call parameter list
    Vector params = new Vector();
    params.addElement(new Parameter("key", stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, key, "http://schemas.xmlsoap.org/soap/encoding/"));
    call.setParams(params);

    // Now invoke service
    Response resp = call.invoke(getURL(), methodSoapAction);

    if(resp.generatedFault())
    {
      Fault fault = resp.getFault();
      call.setFullTargetObjectURI(methodNS);
      throw new SOAPException(fault.getFaultCode(), fault.getFaultString());
    }
    else
    {
      // Get the return value
      Parameter result = resp.getReturnValue();
      // Get value of the result parameter
      return (String)result.getValue();
    }
  }

  /**
   * Same integer handling as getNativeStatus: a non-Integer reply raises ClassCastException, a
   * null one NullPointerException.
   */
  public synchronized int getRequestedStatus(String key)
    throws Exception
  {
    String method = "getRequestedStatus";
    String methodNS = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.SVCMDISK";
    String methodSoapAction = "";

    if(getURL() == null)
      throw new SOAPException(Constants.FAULT_CODE_CLIENT, "A URL must be specified via SVCMDISK.setEndPoint(URL).");

    call.setMethodName(method);
    call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
    call.setTargetObjectURI(methodNS);

    // Build the call parameter list
    Vector params = new Vector();
    params.addElement(new Parameter("key", stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, key, "http://schemas.xmlsoap.org/soap/encoding/"));
    call.setParams(params);

    // Now invoke service
    Response resp = call.invoke(getURL(), methodSoapAction);

    if(resp.generatedFault())
    {
      Fault fault = resp.getFault();
      call.setFullTargetObjectURI(methodNS);
      throw new SOAPException(fault.getFaultCode(), fault.getFaultString());
    }
    else
    {
      // Get the return value
      Parameter result = resp.getReturnValue();
      // Get value of the result parameter
      return ((Integer)result.getValue()).intValue();
    }
  }

  /**
   * Identical flow to getCapacity with the remote method name getBlockSize; reply must be a Long.
   */
  public synchronized long getBlockSize(String key)
    throws Exception
  {
    String method = "getBlockSize";
    String methodNS = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.SVCMDISK";
    String methodSoapAction = "";

    if(getURL() == null)
      throw new SOAPException(Constants.FAULT_CODE_CLIENT, "A URL must be specified via SVCMDISK.setEndPoint(URL).");

    call.setMethodName(method);
    call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
    call.setTargetObjectURI(methodNS);

    // Build the call parameter list
    Vector params = new Vector();
    params.addElement(new Parameter("key", stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, key, "http://schemas.xmlsoap.org/soap/encoding/"));
    call.setParams(params);

    // Now invoke service
    Response resp = call.invoke(getURL(), methodSoapAction);

    if(resp.generatedFault())
    {
      Fault fault = resp.getFault();
      call.setFullTargetObjectURI(methodNS);
      throw new SOAPException(fault.getFaultCode(), fault.getFaultString());
    }
    else
    {
      // Get the return value
      Parameter result = resp.getReturnValue();
      // Get value of the result parameter
      return ((Long)result.getValue()).longValue();
    }
  }

  /**
   * Same integer handling as getNativeStatus, sent under the remote method name getEnabledStatus.
   */
  public synchronized int getEnabledStatus(String key)
    throws Exception
  {
    String method = "getEnabledStatus";
    String methodNS = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.SVCMDISK";
    String methodSoapAction = "";

    if(getURL() == null)
      throw new SOAPException(Constants.FAULT_CODE_CLIENT, "A URL must be specified via SVCMDISK.setEndPoint(URL).");

    call.setMethodName(method);
    call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
    call.setTargetObjectURI(methodNS);

    // Build the call parameter list
    Vector params = new Vector();
    params.addElement(new Parameter("key", stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, key, "http://schemas.xmlsoap.org/soap/encoding/"));
    call.setParams(params);

    // Now invoke service
    Response resp = call.invoke(getURL(), methodSoapAction);

    if(resp.generatedFault())
    {
      Fault fault = resp.getFault();
      call.setFullTargetObjectURI(methodNS);
      throw new SOAPException(fault.getFaultCode(), fault.getFaultString());
    }
    else
    {
      // Get the return value
      Parameter result = resp.getReturnValue();
      // Get value of the result parameter
      return ((Integer)result.getValue()).intValue();
    }
  }

  /**
   * Protected so a subclass can supply a differently configured Call; it is invoked from the
   * constructor, so an override runs before any subclass constructor body.
   */
  protected Call createCall(String username, String password)
  {
    // Each proxy instance gets its own transport, so credentials set here apply only to this
    // instance's Call.
    IBMSOAPTransport transport = new IBMSOAPTransport();
    // Both credentials may be null, as the no-argument constructor passes null for each.
    transport.setUserName(username);
    transport.setPassword(password);
    // setTcpNoDelay is looked up reflectively and only applied when the transport provides it
    if(setTcpNoDelayMethod != null)
      try
      {
        // Failures while invoking the setter are ignored, so the Call is still built with the
        // transport's default TCP behaviour.
        setTcpNoDelayMethod.invoke(transport, new Object[] {Boolean.TRUE});
      }
      catch(Exception e) { }
    // The transport is attached once here and reused for every later invoke on this Call.
    Call call = new Call();
    call.setSOAPTransport(transport);
    call.getSOAPMappingRegistry();
    return call;
  }

  /**
   * Turns the checked ClassNotFoundException into an unchecked error, so callers in field
   * initialization expressions need no try block.
   */
  static Class classForName(String s)
  {
      try
      {
          return Class.forName(s);
      }
      catch(ClassNotFoundException e)
      {
          // Keeps only the original message; the ClassNotFoundException itself is not attached as
          // the cause.
          throw new NoClassDefFoundError(e.getMessage());
      }
  }
}
