/*
 * Client-side SOAP RPC proxy that forwards fabric, zoning and SVC volume requests to a remote
 * service over Apache SOAP and returns the typed result objects. The constructor builds one Call
 * through createCall, which sets up a transport with the given credentials, optionally turns on
 * TCP no-delay, and registers deserializers for the result types. Each public remote method then
 * reuses that single Call: it sets the method name, encoding and target URI, replaces the
 * parameter list, invokes it against the endpoint, and either throws a SOAPException built from
 * the fault or casts the return value. The endpoint is the URL given to setEndPoint, or else the
 * default string parsed lazily in getURL. All entry points are synchronized because the shared
 * Call and url fields change on every request.
 */
package com.ibm.storage.mdm.dm.coserver.proxy;

import com.ibm.etools.webservice.runtime.XSDAnyTypeSerializer;
import com.ibm.storage.mdm.dm.coserver.common.CmdResultExt;
import com.ibm.storage.mdm.dm.coserver.common.HashtableResultExt;
import com.ibm.storage.mdm.dm.coserver.common.HostArrayResultExt;
import com.ibm.storage.mdm.dm.coserver.common.StringArrayResultExt;

import java.lang.reflect.Method;
import java.net.URL;

import org.apache.soap.Constants;
import org.apache.soap.Fault;
import org.apache.soap.SOAPException;
import org.apache.soap.rpc.Call;
import org.apache.soap.rpc.Parameter;
import org.apache.soap.rpc.Response;

public class DMFabric {
    /**
     * The one Call shared by every remote method; each request overwrites its method name, target
     * URI and parameters, so two requests must not run on it at once.
     */
    private Call call;
    /**
     * Null until setEndPoint stores a URL or getURL parses the default string on first use.
     */
    private URL url = null;
    /**
     * Default endpoint text that getURL parses whenever url is null.
     */
    private String stringURL = "http://localhost:9080/DMCoserverSoap/servlet/rpcrouter"; 
    /**
     * Reflective handle to the transport's setTcpNoDelay(Boolean); it stays null when the lookup
     * in the constructor fails, and createCall then skips the call.
     */
    private Method setTcpNoDelayMethod = null;

    /**
     * Passes null user name and password through to the transport.
     */
    public DMFabric() {
        this(null,null);
    }

    public DMFabric(String userName, String password) {
        
        try {
            // getMethod finds only a public method whose single parameter is exactly Boolean, so a
            // variant taking primitive boolean would not match and the field would stay null.
            setTcpNoDelayMethod = com.ibm.storage.mdm.dm.soap.IBMSOAPTransport.class.getMethod(
                "setTcpNoDelay", 
                new Class[]{Boolean.class});
        }
        catch (Exception e) {
            // Ignore error -- just means that the SOAP transport
            // does not support the setTcpNoDelay API
        }
        // Must come after the lookup above because createCall reads setTcpNoDelayMethod; run
        // first, the field would still be null and no-delay would never be applied. createCall is
        // protected and called from this constructor, so an override runs before any subclass
        // fields are initialized.
        call = createCall(userName, password);
    }


    /**
     * Passing null does not leave the proxy without an endpoint: the next getURL sees url as null
     * and parses the default string again.
     */
    public synchronized void setEndPoint(URL url) {
       this.url = url;
    }


    /**
     * With no endpoint set, this returns the parsed default, and parsing can throw
     * MalformedURLException.
     */
    public synchronized java.net.URL getEndPoint() 
        throws java.net.MalformedURLException
    {
       return getURL();
    }


    /**
     * Parses stringURL at most once while url stays set, caching the result in url. It is not
     * synchronized itself and is reached only from synchronized methods. It returns null only if
     * url is null and stringURL is null or empty.
     */
    private java.net.URL getURL() 
        throws java.net.MalformedURLException {
        if (url == null) {
            if ((stringURL != null) && (stringURL.length() > 0)) {
                url = new java.net.URL(stringURL);
            }
        }
        return url;
    }





  /**
   * Sends one string argument and expects a HashtableResultExt back; the remaining remote methods
   * follow the same steps with different names, arguments and result types.
   */
  public synchronized HashtableResultExt getAllElementsInFabric(java.lang.String dmEJBPK)
    throws Exception
  {
    String methodNamespaceURI = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.DMFabric";
    String soapActionURI = "";

    // The endpoint check runs before any change to the shared call, so a missing endpoint leaves
    // the call's previous settings untouched.
    if (getURL() == null) {
        throw new SOAPException(Constants.FAULT_CODE_CLIENT,
                "A URL must be specified via DMFabric.setEndPoint(URL).");
    }

    // These three setters replace whatever the previous request left on the shared call, so every
    // method must set all three.
    call.setMethodName("getAllElementsInFabric");
    call.setEncodingStyleURI(Constants.NS_URI_SOAP_ENC);
    call.setTargetObjectURI(methodNamespaceURI);

    java.util.Vector params = new java.util.Vector();
    Parameter param;
    // The ternary loads String's Class on first use and stores it in the static cache; later calls
    // reuse the cached object.
    param = new Parameter(
        "dmEJBPK", stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass, dmEJBPK,
        Constants.NS_URI_SOAP_ENC);
    params.addElement(param);

    // setParams replaces the whole vector, so no parameters from an earlier request go out with
    // this one.
    call.setParams(params);

    // getURL returns the cached URL here; the empty SOAP action is sent as given. Apache SOAP
    // reports transport failures from invoke as SOAPException.
    Response response = call.invoke(getURL(), soapActionURI);

    // A fault is turned into a SOAPException carrying only the fault code and fault string, so any
    // fault detail entries are not passed on to the caller.
    if (response.generatedFault())
    { 
        Fault fault = response.getFault();
        // Resets the target URI on the shared call before throwing; the next request sets it again
        // anyway at its own setTargetObjectURI step.
        call.setFullTargetObjectURI(methodNamespaceURI);

        throw new SOAPException(fault.getFaultCode(), fault.getFaultString());
    }
    else{
      // The cast relies on the HashtableResultExt mapping registered in createCall, which is what
      // lets the deserializer build that type from the response.
      Parameter result = response.getReturnValue();
      return (HashtableResultExt) result.getValue();
    }

  }



  /**
   * Sends a string array followed by a string; elements go out in the order they are added to the
   * vector.
   */
  public synchronized HashtableResultExt getZones(java.lang.String[] WWPNs, java.lang.String zoneSetInstanceID)
    throws Exception
  {
    String methodNamespaceURI = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.DMFabric";
    String soapActionURI = "";

    if (getURL() == null) {
        throw new SOAPException(Constants.FAULT_CODE_CLIENT,
                "A URL must be specified via DMFabric.setEndPoint(URL).");
    }

    call.setMethodName("getZones");
    call.setEncodingStyleURI(Constants.NS_URI_SOAP_ENC);
    call.setTargetObjectURI(methodNamespaceURI);

    java.util.Vector params = new java.util.Vector();
    Parameter param;
    // The name "[Ljava.lang.String;" is the JVM descriptor for String[], so Class.forName returns
    // String[].class and that object is cached in stringArrayClass.
    param = new Parameter(
        "WWPNs", stringArrayClass == null ? (stringArrayClass = loadClass("[Ljava.lang.String;")) : stringArrayClass, WWPNs,
        Constants.NS_URI_SOAP_ENC);
    params.addElement(param);
    param = new Parameter(
        "zoneSetInstanceID", stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass, zoneSetInstanceID,
        Constants.NS_URI_SOAP_ENC);
    params.addElement(param);

    call.setParams(params);

    Response response = call.invoke(getURL(), soapActionURI);

    if (response.generatedFault())
    { 
        Fault fault = response.getFault();
        call.setFullTargetObjectURI(methodNamespaceURI);

        throw new SOAPException(fault.getFaultCode(), fault.getFaultString());
    }
    else{
      Parameter result = response.getReturnValue();
      return (HashtableResultExt) result.getValue();
    }

  }



  /**
   * Sends seven arguments in declaration order and expects a StringArrayResultExt; the long, int
   * and boolean arguments are boxed because a Parameter holds its value as an Object.
   */
  public synchronized StringArrayResultExt createSVCVolumes(java.lang.String SVCEJBPK, long Size, java.lang.String SVCPOOLEJBPK, int VDiskNumber, java.lang.String[] VDiskNames, boolean FormatOnCreate, java.lang.String[] HostWWPNs)
    throws Exception
  {
    String methodNamespaceURI = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.DMFabric";
    String soapActionURI = "";

    if (getURL() == null) {
        throw new SOAPException(Constants.FAULT_CODE_CLIENT,
                "A URL must be specified via DMFabric.setEndPoint(URL).");
    }

    call.setMethodName("createSVCVolumes");
    call.setEncodingStyleURI(Constants.NS_URI_SOAP_ENC);
    call.setTargetObjectURI(methodNamespaceURI);

    java.util.Vector params = new java.util.Vector();
    Parameter param;
    param = new Parameter(
        "SVCEJBPK", stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass, SVCEJBPK,
        Constants.NS_URI_SOAP_ENC);
    params.addElement(param);
    // The declared type is primitive long.class while the value is a boxed Long, so the parameter
    // is encoded as a long; for example, a Size of 1024 goes out as Long 1024.
    param = new Parameter(
        "Size", long.class, new Long(Size),
        Constants.NS_URI_SOAP_ENC);
    params.addElement(param);
    param = new Parameter(
        "SVCPOOLEJBPK", stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass, SVCPOOLEJBPK,
        Constants.NS_URI_SOAP_ENC);
    params.addElement(param);
    // Same pattern for int: VDiskNumber 3 is wrapped as Integer 3 but typed as int.class.
    param = new Parameter(
        "VDiskNumber", int.class, new Integer(VDiskNumber),
        Constants.NS_URI_SOAP_ENC);
    params.addElement(param);
    param = new Parameter(
        "VDiskNames", stringArrayClass == null ? (stringArrayClass = loadClass("[Ljava.lang.String;")) : stringArrayClass, VDiskNames,
        Constants.NS_URI_SOAP_ENC);
    params.addElement(param);
    // FormatOnCreate is wrapped as a Boolean and typed as boolean.class.
    param = new Parameter(
        "FormatOnCreate", boolean.class, new Boolean(FormatOnCreate),
        Constants.NS_URI_SOAP_ENC);
    params.addElement(param);
    param = new Parameter(
        "HostWWPNs", stringArrayClass == null ? (stringArrayClass = loadClass("[Ljava.lang.String;")) : stringArrayClass, HostWWPNs,
        Constants.NS_URI_SOAP_ENC);
    params.addElement(param);

    call.setParams(params);

    Response response = call.invoke(getURL(), soapActionURI);

    if (response.generatedFault())
    { 
        Fault fault = response.getFault();
        call.setFullTargetObjectURI(methodNamespaceURI);

        throw new SOAPException(fault.getFaultCode(), fault.getFaultString());
    }
    else{
      Parameter result = response.getReturnValue();
      return (StringArrayResultExt) result.getValue();
    }

  }



  /**
   * One string argument; the response must deserialize to StringArrayResultExt.
   */
  public synchronized StringArrayResultExt getAllDiskArraysInFabric(java.lang.String dmEJBPK)
    throws Exception
  {
    String methodNamespaceURI = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.DMFabric";
    String soapActionURI = "";

    if (getURL() == null) {
        throw new SOAPException(Constants.FAULT_CODE_CLIENT,
                "A URL must be specified via DMFabric.setEndPoint(URL).");
    }

    call.setMethodName("getAllDiskArraysInFabric");
    call.setEncodingStyleURI(Constants.NS_URI_SOAP_ENC);
    call.setTargetObjectURI(methodNamespaceURI);

    java.util.Vector params = new java.util.Vector();
    Parameter param;
    param = new Parameter(
        "dmEJBPK", stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass, dmEJBPK,
        Constants.NS_URI_SOAP_ENC);
    params.addElement(param);

    call.setParams(params);

    Response response = call.invoke(getURL(), soapActionURI);

    if (response.generatedFault())
    { 
        Fault fault = response.getFault();
        call.setFullTargetObjectURI(methodNamespaceURI);

        throw new SOAPException(fault.getFaultCode(), fault.getFaultString());
    }
    else{
      Parameter result = response.getReturnValue();
      return (StringArrayResultExt) result.getValue();
    }

  }



  /**
   * Two string arguments, pool key first, then the MDisk key; the result is a CmdResultExt.
   */
  public synchronized CmdResultExt addMDiskToMDiskGroup(java.lang.String SVCPOOLEJBPK, java.lang.String SVCMDISKEJBPK)
    throws Exception
  {
    String methodNamespaceURI = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.DMFabric";
    String soapActionURI = "";

    if (getURL() == null) {
        throw new SOAPException(Constants.FAULT_CODE_CLIENT,
                "A URL must be specified via DMFabric.setEndPoint(URL).");
    }

    call.setMethodName("addMDiskToMDiskGroup");
    call.setEncodingStyleURI(Constants.NS_URI_SOAP_ENC);
    call.setTargetObjectURI(methodNamespaceURI);

    java.util.Vector params = new java.util.Vector();
    Parameter param;
    param = new Parameter(
        "SVCPOOLEJBPK", stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass, SVCPOOLEJBPK,
        Constants.NS_URI_SOAP_ENC);
    params.addElement(param);
    param = new Parameter(
        "SVCMDISKEJBPK", stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass, SVCMDISKEJBPK,
        Constants.NS_URI_SOAP_ENC);
    params.addElement(param);

    call.setParams(params);

    Response response = call.invoke(getURL(), soapActionURI);

    if (response.generatedFault())
    { 
        Fault fault = response.getFault();
        call.setFullTargetObjectURI(methodNamespaceURI);

        throw new SOAPException(fault.getFaultCode(), fault.getFaultString());
    }
    else{
      Parameter result = response.getReturnValue();
      return (CmdResultExt) result.getValue();
    }

  }



  /**
   * Five arguments: key, WWPN array, zone name, zone set ID and the activate flag boxed as a
   * Boolean; returns a CmdResultExt.
   */
  public synchronized CmdResultExt createZone(java.lang.String EJBPK, java.lang.String[] WWPNs, java.lang.String zoneName, java.lang.String zoneSetInstanceID, boolean activate)
    throws Exception
  {
    String methodNamespaceURI = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.DMFabric";
    String soapActionURI = "";

    if (getURL() == null) {
        throw new SOAPException(Constants.FAULT_CODE_CLIENT,
                "A URL must be specified via DMFabric.setEndPoint(URL).");
    }

    call.setMethodName("createZone");
    call.setEncodingStyleURI(Constants.NS_URI_SOAP_ENC);
    call.setTargetObjectURI(methodNamespaceURI);

    java.util.Vector params = new java.util.Vector();
    Parameter param;
    param = new Parameter(
        "EJBPK", stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass, EJBPK,
        Constants.NS_URI_SOAP_ENC);
    params.addElement(param);
    param = new Parameter(
        "WWPNs", stringArrayClass == null ? (stringArrayClass = loadClass("[Ljava.lang.String;")) : stringArrayClass, WWPNs,
        Constants.NS_URI_SOAP_ENC);
    params.addElement(param);
    param = new Parameter(
        "zoneName", stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass, zoneName,
        Constants.NS_URI_SOAP_ENC);
    params.addElement(param);
    param = new Parameter(
        "zoneSetInstanceID", stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass, zoneSetInstanceID,
        Constants.NS_URI_SOAP_ENC);
    params.addElement(param);
    param = new Parameter(
        "activate", boolean.class, new Boolean(activate),
        Constants.NS_URI_SOAP_ENC);
    params.addElement(param);

    call.setParams(params);

    Response response = call.invoke(getURL(), soapActionURI);

    if (response.generatedFault())
    { 
        Fault fault = response.getFault();
        call.setFullTargetObjectURI(methodNamespaceURI);

        throw new SOAPException(fault.getFaultCode(), fault.getFaultString());
    }
    else{
      Parameter result = response.getReturnValue();
      return (CmdResultExt) result.getValue();
    }

  }



  /**
   * One string argument; the response is cast to HostArrayResultExt, which relies on the
   * HostArrayResultExt mapping set up in createCall.
   */
  public synchronized HostArrayResultExt getAllHostsInFabric(java.lang.String dmEJBPK)
    throws Exception
  {
    String methodNamespaceURI = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.DMFabric";
    String soapActionURI = "";

    if (getURL() == null) {
        throw new SOAPException(Constants.FAULT_CODE_CLIENT,
                "A URL must be specified via DMFabric.setEndPoint(URL).");
    }

    call.setMethodName("getAllHostsInFabric");
    call.setEncodingStyleURI(Constants.NS_URI_SOAP_ENC);
    call.setTargetObjectURI(methodNamespaceURI);

    java.util.Vector params = new java.util.Vector();
    Parameter param;
    param = new Parameter(
        "dmEJBPK", stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass, dmEJBPK,
        Constants.NS_URI_SOAP_ENC);
    params.addElement(param);

    call.setParams(params);

    Response response = call.invoke(getURL(), soapActionURI);

    if (response.generatedFault())
    { 
        Fault fault = response.getFault();
        call.setFullTargetObjectURI(methodNamespaceURI);

        throw new SOAPException(fault.getFaultCode(), fault.getFaultString());
    }
    else{
      Parameter result = response.getReturnValue();
      return (HostArrayResultExt) result.getValue();
    }

  }



  /**
   * Sends the WWPN array before the key, the reverse of createZone's order; returns a
   * HashtableResultExt.
   */
  public synchronized HashtableResultExt getAliasesForWWPNs(java.lang.String[] WWPNs, java.lang.String EJBPK)
    throws Exception
  {
    String methodNamespaceURI = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.DMFabric";
    String soapActionURI = "";

    if (getURL() == null) {
        throw new SOAPException(Constants.FAULT_CODE_CLIENT,
                "A URL must be specified via DMFabric.setEndPoint(URL).");
    }

    call.setMethodName("getAliasesForWWPNs");
    call.setEncodingStyleURI(Constants.NS_URI_SOAP_ENC);
    call.setTargetObjectURI(methodNamespaceURI);

    java.util.Vector params = new java.util.Vector();
    Parameter param;
    param = new Parameter(
        "WWPNs", stringArrayClass == null ? (stringArrayClass = loadClass("[Ljava.lang.String;")) : stringArrayClass, WWPNs,
        Constants.NS_URI_SOAP_ENC);
    params.addElement(param);
    param = new Parameter(
        "EJBPK", stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass, EJBPK,
        Constants.NS_URI_SOAP_ENC);
    params.addElement(param);

    call.setParams(params);

    Response response = call.invoke(getURL(), soapActionURI);

    if (response.generatedFault())
    { 
        Fault fault = response.getFault();
        call.setFullTargetObjectURI(methodNamespaceURI);

        throw new SOAPException(fault.getFaultCode(), fault.getFaultString());
    }
    else{
      Parameter result = response.getReturnValue();
      return (HashtableResultExt) result.getValue();
    }

  }



  /**
   * One string argument; returns a HashtableResultExt.
   */
  public synchronized HashtableResultExt getAllZoneSetsInFabric(java.lang.String dmEJBPK)
    throws Exception
  {
    String methodNamespaceURI = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.DMFabric";
    String soapActionURI = "";

    if (getURL() == null) {
        throw new SOAPException(Constants.FAULT_CODE_CLIENT,
                "A URL must be specified via DMFabric.setEndPoint(URL).");
    }

    call.setMethodName("getAllZoneSetsInFabric");
    call.setEncodingStyleURI(Constants.NS_URI_SOAP_ENC);
    call.setTargetObjectURI(methodNamespaceURI);

    java.util.Vector params = new java.util.Vector();
    Parameter param;
    param = new Parameter(
        "dmEJBPK", stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass, dmEJBPK,
        Constants.NS_URI_SOAP_ENC);
    params.addElement(param);

    call.setParams(params);

    Response response = call.invoke(getURL(), soapActionURI);

    if (response.generatedFault())
    { 
        Fault fault = response.getFault();
        call.setFullTargetObjectURI(methodNamespaceURI);

        throw new SOAPException(fault.getFaultCode(), fault.getFaultString());
    }
    else{
      Parameter result = response.getReturnValue();
      return (HashtableResultExt) result.getValue();
    }

  }






    /**
     * Builds the transport, applies credentials and optional TCP no-delay, wraps the transport in
     * a new Call, and registers one type mapping for each of the five common result classes.
     * Because the constructor calls it, a subclass override decides how the shared call is set up.
     */
    protected Call createCall(String userName, String password)
    {
        com.ibm.storage.mdm.dm.soap.IBMSOAPTransport transport = new com.ibm.storage.mdm.dm.soap.IBMSOAPTransport();
        transport.setUserName(userName);
        transport.setPassword(password);
        
        // 
        // Use the setTcpNoDelay API when the transport provides it
        //
        if (setTcpNoDelayMethod != null) {
            try {
                // Invoked reflectively with Boolean.TRUE; any failure is swallowed, and the
                // transport keeps its own default setting.
                setTcpNoDelayMethod.invoke(transport, new Object[]{Boolean.TRUE});
            }
            catch (Exception e) {
                // Ignore error -- just means that the SOAP transport
                // does not support the setTcpNoDelay API
            }
        }

        org.apache.soap.rpc.Call call = new Call();
        // Every request made through this call goes out over the transport configured above, so
        // the credentials apply to all remote methods.
        call.setSOAPTransport(transport);

        // The mappings are added to this call's own registry, so they affect only this Call
        // object.
        org.apache.soap.encoding.SOAPMappingRegistry mr = call.getSOAPMappingRegistry();

        XSDAnyTypeSerializer serializer;
        XSDAnyTypeSerializer deserializer;

        // com.ibm.storage.mdm.dm.coserver.common.CmdResultExt
        serializer = new XSDAnyTypeSerializer();
        // Each type gets its own serializer and deserializer instances rather than sharing one
        // pair across mappings.
        deserializer = new XSDAnyTypeSerializer();
        mr.mapTypes(Constants.NS_URI_SOAP_ENC,
                    new org.apache.soap.util.xml.QName("http://common.coserver.dm.mdm.storage.ibm.com/","CmdResultExt"),
                    cmdResultExtClass == null ? (cmdResultExtClass = loadClass("com.ibm.storage.mdm.dm.coserver.common.CmdResultExt")) : cmdResultExtClass,
                    serializer,
                    deserializer);

        // com.ibm.storage.mdm.dm.coserver.common.HostWithPorts
        serializer = new XSDAnyTypeSerializer();
        deserializer = new XSDAnyTypeSerializer();
        // HostWithPorts is not returned directly by any method here; registering it lets the
        // registry deserialize values of that type wherever they occur inside a response.
        mr.mapTypes(Constants.NS_URI_SOAP_ENC,
                    new org.apache.soap.util.xml.QName("http://common.coserver.dm.mdm.storage.ibm.com/","HostWithPorts"),
                    hostWithPortsClass == null ? (hostWithPortsClass = loadClass("com.ibm.storage.mdm.dm.coserver.common.HostWithPorts")) : hostWithPortsClass,
                    serializer,
                    deserializer);

        // com.ibm.storage.mdm.dm.coserver.common.HashtableResultExt
        serializer = new XSDAnyTypeSerializer();
        deserializer = new XSDAnyTypeSerializer();
        // Required for the three methods whose results are cast to HashtableResultExt.
        mr.mapTypes(Constants.NS_URI_SOAP_ENC,
                    new org.apache.soap.util.xml.QName("http://common.coserver.dm.mdm.storage.ibm.com/","HashtableResultExt"),
                    hashtableResultExtClass == null ? (hashtableResultExtClass = loadClass("com.ibm.storage.mdm.dm.coserver.common.HashtableResultExt")) : hashtableResultExtClass,
                    serializer,
                    deserializer);

        // com.ibm.storage.mdm.dm.coserver.common.HostArrayResultExt
        serializer = new XSDAnyTypeSerializer();
        deserializer = new XSDAnyTypeSerializer();
        mr.mapTypes(Constants.NS_URI_SOAP_ENC,
                    new org.apache.soap.util.xml.QName("http://common.coserver.dm.mdm.storage.ibm.com/","HostArrayResultExt"),
                    hostArrayResultExtClass == null ? (hostArrayResultExtClass = loadClass("com.ibm.storage.mdm.dm.coserver.common.HostArrayResultExt")) : hostArrayResultExtClass,
                    serializer,
                    deserializer);

        // com.ibm.storage.mdm.dm.coserver.common.StringArrayResultExt
        serializer = new XSDAnyTypeSerializer();
        deserializer = new XSDAnyTypeSerializer();
        // Required for createSVCVolumes and getAllDiskArraysInFabric, whose results are cast to
        // StringArrayResultExt.
        mr.mapTypes(Constants.NS_URI_SOAP_ENC,
                    new org.apache.soap.util.xml.QName("http://common.coserver.dm.mdm.storage.ibm.com/","StringArrayResultExt"),
                    stringArrayResultExtClass == null ? (stringArrayResultExtClass = loadClass("com.ibm.storage.mdm.dm.coserver.common.StringArrayResultExt")) : stringArrayResultExtClass,
                    serializer,
                    deserializer);

        return call;
    }




    // Class objects, loaded by name on first use and cached here
    static Class stringClass;
    /**
     * Shared by all instances; each field is filled by the first method that needs it and stays
     * set afterward.
     */
    static Class stringArrayClass;
    static Class cmdResultExtClass;
    static Class hostWithPortsClass;
    static Class hashtableResultExtClass;
    static Class hostArrayResultExtClass;
    static Class stringArrayResultExtClass;

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, an Error rather than an Exception,
     * so it is not caught by handlers for Exception, such as a caller handling the throws
     * Exception declared on the remote methods.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
