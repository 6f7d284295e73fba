/*
 * Sends remote procedure calls over SOAP to the server's SVC service and returns the decoded
 * results to the caller. The constructor first looks up an optional setTcpNoDelay hook, then
 * builds one shared Call whose transport carries the user name and password and whose mapping
 * registry knows the two custom result types. Every remote method follows the same path: resolve
 * the endpoint, load the operation name, encoding and target URI into the shared Call, attach at
 * most one string parameter, invoke, turn a fault into a SOAPException, and cast the return value.
 * The public methods are synchronized because they all reconfigure that single Call object before
 * invoking it.
 */
package com.ibm.storage.mdm.dm.coserver.proxy;

import com.ibm.etools.webservice.runtime.XSDAnyTypeSerializer;
import com.ibm.storage.mdm.dm.soap.IBMSOAPTransport;

import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.soap.Constants;
import org.apache.soap.Fault;
import org.apache.soap.SOAPException;
import org.apache.soap.rpc.Call;
import org.apache.soap.rpc.Parameter;
import org.apache.soap.rpc.Response;
import org.apache.soap.util.xml.QName;

/********************************************************************************************
*
*                                   SVC.JAVA
*---------------------------------------------------------------------------------------------
* This class is the client side RPC send/receive class for the session.
* Each call to the server builds the RPC and sends it across the network.
* Upon reply the information is parsed and returned.
*---------------------------------------------------------------------------------------------
*/
public class SVC
{
    /**
     * The one Call reused by every remote method; each method overwrites its method name,
     * encoding, target URI and parameters before invoking, so the settings of one request never
     * depend on an earlier one.
     */
    private Call call;
    /**
     * Endpoint actually used for requests; stays null until set through setEndPoint or built from
     * stringURL the first time getURL runs.
     */
    private URL url = null;
    /**
     * Fallback endpoint text that getURL parses whenever url is null.
     */
    private String stringURL = "http://localhost:9080/DMCoserverSoap/servlet/rpcrouter";

    /**
     * Reflective handle to the transport's setTcpNoDelay(Boolean) method, or null if the lookup
     * failed; createCall only applies the setting when it is non-null.
     */
    private Method setTcpNoDelayMethod;




    /**
     * Builds a proxy whose transport is given null credentials.
     */
    public SVC()
    {
        this(null,null);

    }

    /**
     * The lookup of setTcpNoDelayMethod must run before createCall, because createCall reads that
     * field to decide whether to enable TCP no delay on the new transport.
     */
    public SVC(String userName, String password)
    {
        //
        // Get a reference to the method for turning on TCP no delay.
        // Note: in this version of the code, we do not fail if this method
        //       cannot be found.
        //
        try {
            // Resolves the transport class and Boolean through the lazy static caches, then finds
            // setTcpNoDelay by its exact signature; any failure is swallowed and leaves the field
            // null.
            setTcpNoDelayMethod = ((ibmSoapTransportClass == null) ? (ibmSoapTransportClass = classForName("com.ibm.storage.mdm.dm.soap.IBMSOAPTransport")) : ibmSoapTransportClass).getMethod("setTcpNoDelay", new Class[] {(booleanClass == null) ? (booleanClass = classForName("java.lang.Boolean")) : booleanClass});
        } catch (Exception e) {
        }

        // The credentials end up only in the transport inside this Call and cannot be changed
        // later through this class.
        call = createCall(userName, password);
    }

    /**
     * Replaces the endpoint for all later calls; passing null makes getURL fall back to stringURL
     * again on the next request.
     */
    public synchronized void setEndPoint(URL url)
    {
        this.url = url;
    }

    /**
     * Synchronized like the remote methods, so reading the endpoint cannot interleave with a
     * request that is lazily building it.
     */
    public synchronized URL getEndPoint() throws MalformedURLException
    {
        return getURL();
    }

    /**
     * Lazily parses stringURL into url and caches it, so later calls reuse the same URL object; a
     * malformed string surfaces as MalformedURLException to whichever method asked first.
     */
    private URL getURL() throws MalformedURLException
    {
        // Only parses when no endpoint is cached and the fallback text is non-empty, otherwise
        // returns whatever url holds, possibly null.
        if (url == null && stringURL != null && stringURL.length() > 0)
            url = new URL(stringURL);
        return url;
    }

    /**
     * Sends the key to the server's getIP operation and returns the String it answers with.
     */
    public synchronized String getIP(String key) throws Exception
    {
        // Target object URI that identifies the service on the server; the same value is used by
        // every operation in this class.
        String namespace = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.SVC";
        // An empty SOAPAction is sent with every request.
        String soapActionURI = "";
        URL endpoint = getURL();
        // Fails on the client side, before anything is sent, when no endpoint can be resolved.
        if (endpoint == null)
          throw new SOAPException(Constants.FAULT_CODE_CLIENT,
                "A URL must be specified via SVC.setEndPoint(URL).");
        // These three settings must be reapplied on every call because the Call object is shared
        // and the previous request may have left a different operation name in it.
        call.setMethodName("getIP");
        call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
        call.setTargetObjectURI(namespace);

        // A fresh parameter list per request, so parameters from an earlier operation are not
        // resent.
        java.util.Vector parameters = new java.util.Vector();

        // The parameter name is what appears as the argument element in the request, and it
        // differs between operations (key, EJBPK, ssiKey, storageControllerKey), so copy the name
        // exactly when adding a method. The declared type is String, encoded with SOAP section 5
        // rules.
        parameters.addElement(new Parameter("key", (stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass), key,"http://schemas.xmlsoap.org/soap/encoding/"));

        call.setParams(parameters);

        // getURL is evaluated again here but returns the URL cached by the check above, so the
        // request goes to the endpoint that was validated.
        Response response =call.invoke(getURL(), soapActionURI);

        // A SOAP fault in the reply is rethrown as a SOAPException carrying the server's fault
        // code and fault string, so callers never receive a partial result.
        if (response.generatedFault()) {
          Fault fault = response.getFault();
          // Resets the full target object URI on the shared Call to the namespace before the
          // exception leaves the method.
          call.setFullTargetObjectURI(namespace);
          throw new SOAPException(fault.getFaultCode(), fault.getFaultString());
        }

        // The cast only succeeds if the server answered with a string; any other decoded type
        // throws ClassCastException here.
        return (java.lang.String) response.getReturnValue().getValue();
    }

    /**
     * Asks the server whether collection is complete for the given key.
     */
    public synchronized boolean getCollectionComplete(String key) throws Exception
    {
        String namespace = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.SVC";
        String soapActionURI = "";
        URL endpoint = getURL();
        if (endpoint == null)
          throw new SOAPException(Constants.FAULT_CODE_CLIENT,
                "A URL must be specified via SVC.setEndPoint(URL).");
        call.setMethodName("getCollectionComplete");
        call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
        call.setTargetObjectURI(namespace);

        java.util.Vector parameters = new java.util.Vector();

        parameters.addElement(new Parameter("key", (stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass), key,"http://schemas.xmlsoap.org/soap/encoding/"));

        call.setParams(parameters);

        Response response =call.invoke(getURL(), soapActionURI);

        if (response.generatedFault()) {
          Fault fault = response.getFault();
          call.setFullTargetObjectURI(namespace);
          throw new SOAPException(fault.getFaultCode(), fault.getFaultString());
        }

        // The decoded return is expected to be a Boolean; a null return value or a different type
        // fails here with an unchecked exception instead of yielding false.
        return ((java.lang.Boolean) response.getReturnValue().getValue()).booleanValue();
    }

    /**
     * Returns the server's StringArrayResult for this key; that type can be decoded only because
     * createCall registers a deserializer for it.
     */
    public synchronized com.ibm.storage.mdm.dm.coserver.common.StringArrayResult getMDiskGroups(String key) throws Exception
    {
        String namespace = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.SVC";
        String soapActionURI = "";
        URL endpoint = getURL();
        if (endpoint == null)
          throw new SOAPException(Constants.FAULT_CODE_CLIENT,
                "A URL must be specified via SVC.setEndPoint(URL).");
        call.setMethodName("getMDiskGroups");
        call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
        call.setTargetObjectURI(namespace);

        java.util.Vector parameters = new java.util.Vector();

        // This operation names its single argument EJBPK rather than key.
        parameters.addElement(new Parameter("EJBPK", (stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass), key,"http://schemas.xmlsoap.org/soap/encoding/"));

        call.setParams(parameters);

        Response response =call.invoke(getURL(), soapActionURI);

        if (response.generatedFault()) {
          Fault fault = response.getFault();
          call.setFullTargetObjectURI(namespace);
          throw new SOAPException(fault.getFaultCode(), fault.getFaultString());
        }

        return (com.ibm.storage.mdm.dm.coserver.common.StringArrayResult) response.getReturnValue().getValue();
    }

    public synchronized java.lang.String getCIMOM(String key) throws Exception
    {
        String namespace = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.SVC";
        String soapActionURI = "";
        URL endpoint = getURL();
        if (endpoint == null)
          throw new SOAPException(Constants.FAULT_CODE_CLIENT,
                "A URL must be specified via SVC.setEndPoint(URL).");
        call.setMethodName("getCIMOM");
        call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
        call.setTargetObjectURI(namespace);

        java.util.Vector parameters = new java.util.Vector();

        parameters.addElement(new Parameter("key", (stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass), key,"http://schemas.xmlsoap.org/soap/encoding/"));

        call.setParams(parameters);

        Response response =call.invoke(getURL(), soapActionURI);

        if (response.generatedFault()) {
          Fault fault = response.getFault();
          call.setFullTargetObjectURI(namespace);
          throw new SOAPException(fault.getFaultCode(), fault.getFaultString());
        }

        return (java.lang.String) response.getReturnValue().getValue();
    }

    /**
     * Returns the Vector the server produces for the key, decoded through the registry's built-in
     * collection mapping.
     */
    public synchronized java.util.Vector getAllUsingESS(String key) throws Exception
    {
        String namespace = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.SVC";
        String soapActionURI = "";
        URL endpoint = getURL();
        if (endpoint == null)
          throw new SOAPException(Constants.FAULT_CODE_CLIENT,
                "A URL must be specified via SVC.setEndPoint(URL).");
        call.setMethodName("getAllUsingESS");
        call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
        call.setTargetObjectURI(namespace);

        java.util.Vector parameters = new java.util.Vector();

        parameters.addElement(new Parameter("key", (stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass), key,"http://schemas.xmlsoap.org/soap/encoding/"));

        call.setParams(parameters);

        Response response =call.invoke(getURL(), soapActionURI);

        if (response.generatedFault()) {
          Fault fault = response.getFault();
          call.setFullTargetObjectURI(namespace);
          throw new SOAPException(fault.getFaultCode(), fault.getFaultString());
        }

        return (java.util.Vector) response.getReturnValue().getValue();
    }

    /**
     * Same request pattern as getAllUsingESS, aimed at the getVirtualDisks operation.
     */
    public synchronized java.util.Vector getVirtualDisks(String key) throws Exception
    {
        String namespace = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.SVC";
        String soapActionURI = "";
        URL endpoint = getURL();
        if (endpoint == null)
          throw new SOAPException(Constants.FAULT_CODE_CLIENT,
                "A URL must be specified via SVC.setEndPoint(URL).");
        call.setMethodName("getVirtualDisks");
        call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
        call.setTargetObjectURI(namespace);

        java.util.Vector parameters = new java.util.Vector();

        parameters.addElement(new Parameter("key", (stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass), key,"http://schemas.xmlsoap.org/soap/encoding/"));

        call.setParams(parameters);

        Response response =call.invoke(getURL(), soapActionURI);

        if (response.generatedFault()) {
          Fault fault = response.getFault();
          call.setFullTargetObjectURI(namespace);
          throw new SOAPException(fault.getFaultCode(), fault.getFaultString());
        }

        return (java.util.Vector) response.getReturnValue().getValue();
    }

    /**
     * Returns a StringArrayResult, which relies on the mapping added in createCall.
     */
    public synchronized com.ibm.storage.mdm.dm.coserver.common.StringArrayResult getAllUsedBySFS(String key) throws Exception
    {
        String namespace = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.SVC";
        String soapActionURI = "";
        URL endpoint = getURL();
        if (endpoint == null)
          throw new SOAPException(Constants.FAULT_CODE_CLIENT,
                "A URL must be specified via SVC.setEndPoint(URL).");
        call.setMethodName("getAllUsedBySFS");
        call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
        call.setTargetObjectURI(namespace);

        java.util.Vector parameters = new java.util.Vector();

        parameters.addElement(new Parameter("key", (stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass), key,"http://schemas.xmlsoap.org/soap/encoding/"));

        call.setParams(parameters);

        Response response =call.invoke(getURL(), soapActionURI);

        if (response.generatedFault()) {
          Fault fault = response.getFault();
          call.setFullTargetObjectURI(namespace);
          throw new SOAPException(fault.getFaultCode(), fault.getFaultString());
        }

        return (com.ibm.storage.mdm.dm.coserver.common.StringArrayResult) response.getReturnValue().getValue();
    }

    /**
     * Like getMDiskGroups, this operation sends its argument under the name EJBPK.
     */
    public synchronized com.ibm.storage.mdm.dm.coserver.common.StringArrayResult getManagedDisksByMDiskGroup(String key) throws Exception
    {
        String namespace = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.SVC";
        String soapActionURI = "";
        URL endpoint = getURL();
        if (endpoint == null)
          throw new SOAPException(Constants.FAULT_CODE_CLIENT,
                "A URL must be specified via SVC.setEndPoint(URL).");
        call.setMethodName("getManagedDisksByMDiskGroup");
        call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
        call.setTargetObjectURI(namespace);

        java.util.Vector parameters = new java.util.Vector();

        parameters.addElement(new Parameter("EJBPK", (stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass), key,"http://schemas.xmlsoap.org/soap/encoding/"));

        call.setParams(parameters);

        Response response =call.invoke(getURL(), soapActionURI);

        if (response.generatedFault()) {
          Fault fault = response.getFault();
          call.setFullTargetObjectURI(namespace);
          throw new SOAPException(fault.getFaultCode(), fault.getFaultString());
        }

        return (com.ibm.storage.mdm.dm.coserver.common.StringArrayResult) response.getReturnValue().getValue();
    }

    /**
     * Same request pattern, returning a Vector from getManagedDisks.
     */
    public synchronized java.util.Vector getManagedDisks(String key) throws Exception
    {
        String namespace = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.SVC";
        String soapActionURI = "";
        URL endpoint = getURL();
        if (endpoint == null)
          throw new SOAPException(Constants.FAULT_CODE_CLIENT,
                "A URL must be specified via SVC.setEndPoint(URL).");
        call.setMethodName("getManagedDisks");
        call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
        call.setTargetObjectURI(namespace);

        java.util.Vector parameters = new java.util.Vector();

        parameters.addElement(new Parameter("key", (stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass), key,"http://schemas.xmlsoap.org/soap/encoding/"));

        call.setParams(parameters);

        Response response =call.invoke(getURL(), soapActionURI);

        if (response.generatedFault()) {
          Fault fault = response.getFault();
          call.setFullTargetObjectURI(namespace);
          throw new SOAPException(fault.getFaultCode(), fault.getFaultString());
        }

        return (java.util.Vector) response.getReturnValue().getValue();
    }

    /**
     * The argument travels under the name ssiKey for this operation.
     */
    public synchronized java.util.Vector getAllUsingSSI(String key) throws Exception
    {
        String namespace = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.SVC";
        String soapActionURI = "";
        URL endpoint = getURL();
        if (endpoint == null)
          throw new SOAPException(Constants.FAULT_CODE_CLIENT,
                "A URL must be specified via SVC.setEndPoint(URL).");
        call.setMethodName("getAllUsingSSI");
        call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
        call.setTargetObjectURI(namespace);

        java.util.Vector parameters = new java.util.Vector();

        parameters.addElement(new Parameter("ssiKey", (stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass), key,"http://schemas.xmlsoap.org/soap/encoding/"));

        call.setParams(parameters);

        Response response =call.invoke(getURL(), soapActionURI);

        if (response.generatedFault()) {
          Fault fault = response.getFault();
          call.setFullTargetObjectURI(namespace);
          throw new SOAPException(fault.getFaultCode(), fault.getFaultString());
        }

        return (java.util.Vector) response.getReturnValue().getValue();
    }

    /**
     * The decoded return must be a java.util.Map implementation or the cast fails.
     */
    public synchronized java.util.Map getAttributes(String key) throws Exception
    {
        String namespace = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.SVC";
        String soapActionURI = "";
        URL endpoint = getURL();
        if (endpoint == null)
          throw new SOAPException(Constants.FAULT_CODE_CLIENT,
                "A URL must be specified via SVC.setEndPoint(URL).");
        call.setMethodName("getAttributes");
        call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
        call.setTargetObjectURI(namespace);

        java.util.Vector parameters = new java.util.Vector();

        parameters.addElement(new Parameter("key", (stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass), key,"http://schemas.xmlsoap.org/soap/encoding/"));

        call.setParams(parameters);

        Response response =call.invoke(getURL(), soapActionURI);

        if (response.generatedFault()) {
          Fault fault = response.getFault();
          call.setFullTargetObjectURI(namespace);
          throw new SOAPException(fault.getFaultCode(), fault.getFaultString());
        }

        return (java.util.Map) response.getReturnValue().getValue();
    }

    /**
     * The only operation here that takes no arguments.
     */
    public synchronized java.util.Vector getAll() throws Exception
    {
        String namespace = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.SVC";
        String soapActionURI = "";
        URL endpoint = getURL();
        if (endpoint == null)
          throw new SOAPException(Constants.FAULT_CODE_CLIENT,
                "A URL must be specified via SVC.setEndPoint(URL).");
        call.setMethodName("getAll");
        call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
        call.setTargetObjectURI(namespace);

        // The empty parameter list still has to be set, because otherwise the shared Call would
        // resend the parameters of the previous operation.
        java.util.Vector parameters = new java.util.Vector();

        call.setParams(parameters);

        Response response =call.invoke(getURL(), soapActionURI);

        if (response.generatedFault()) {
          Fault fault = response.getFault();
          call.setFullTargetObjectURI(namespace);
          throw new SOAPException(fault.getFaultCode(), fault.getFaultString());
        }

        return (java.util.Vector) response.getReturnValue().getValue();
    }

    /**
     * Returns a HashtableResult, decoded through the mapping registered in createCall; the
     * argument is named EJBPK.
     */
    public synchronized com.ibm.storage.mdm.dm.coserver.common.HashtableResult getMOAttributes(String key) throws Exception
    {
        String namespace = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.SVC";
        String soapActionURI = "";
        URL endpoint = getURL();
        if (endpoint == null)
          throw new SOAPException(Constants.FAULT_CODE_CLIENT,
                "A URL must be specified via SVC.setEndPoint(URL).");
        call.setMethodName("getMOAttributes");
        call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
        call.setTargetObjectURI(namespace);

        java.util.Vector parameters = new java.util.Vector();

        parameters.addElement(new Parameter("EJBPK", (stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass), key,"http://schemas.xmlsoap.org/soap/encoding/"));

        call.setParams(parameters);

        Response response =call.invoke(getURL(), soapActionURI);

        if (response.generatedFault()) {
          Fault fault = response.getFault();
          call.setFullTargetObjectURI(namespace);
          throw new SOAPException(fault.getFaultCode(), fault.getFaultString());
        }

        return (com.ibm.storage.mdm.dm.coserver.common.HashtableResult) response.getReturnValue().getValue();
    }

    /**
     * Returns a StringArrayResult for the given key.
     */
    public synchronized com.ibm.storage.mdm.dm.coserver.common.StringArrayResult getPortWWPNs(String key) throws Exception
    {
        String namespace = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.SVC";
        String soapActionURI = "";
        URL endpoint = getURL();
        if (endpoint == null)
          throw new SOAPException(Constants.FAULT_CODE_CLIENT,
                "A URL must be specified via SVC.setEndPoint(URL).");
        call.setMethodName("getPortWWPNs");
        call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
        call.setTargetObjectURI(namespace);

        java.util.Vector parameters = new java.util.Vector();

        // The key is sent under the name storageControllerKey.
        parameters.addElement(new Parameter("storageControllerKey", (stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass), key,"http://schemas.xmlsoap.org/soap/encoding/"));

        call.setParams(parameters);

        Response response =call.invoke(getURL(), soapActionURI);

        if (response.generatedFault()) {
          Fault fault = response.getFault();
          call.setFullTargetObjectURI(namespace);
          throw new SOAPException(fault.getFaultCode(), fault.getFaultString());
        }

        return (com.ibm.storage.mdm.dm.coserver.common.StringArrayResult) response.getReturnValue().getValue();
    }

    /**
     * Builds a transport carrying the given credentials, attaches it to a new Call, and registers
     * the two custom result types so their replies can be decoded. Subclasses can override this to
     * supply a differently configured Call; it runs from the constructor, before any request.
     */
    protected Call createCall(String userName, String password) {
        IBMSOAPTransport transport = new IBMSOAPTransport();
        transport.setUserName(userName);
        transport.setPassword(password);

        //
        // Turn on TCP no delay when supported by IBMSOAPTransport.
        //

        if (setTcpNoDelayMethod != null) {
            // A failure while invoking the setter is ignored, leaving the transport on its default
            // socket settings.
            try {
                // Reflection passes Boolean.TRUE as the single argument, matching the Boolean
                // signature found in the constructor.
                setTcpNoDelayMethod.invoke(transport, new Object[] {Boolean.TRUE});
            } catch (Exception e) {
            }
        }

        // The transport must be set on the Call before it is returned, or requests would not use
        // the credentials configured above.
        Call call = new Call();
        call.setSOAPTransport(transport);

        // Mappings added to this registry apply only to this Call, which is the one every remote
        // method uses.
        org.apache.soap.encoding.SOAPMappingRegistry smr =
            call.getSOAPMappingRegistry();



        // One XSDAnyTypeSerializer instance serves as serializer and another as deserializer for
        // the HashtableResult type.
        XSDAnyTypeSerializer HashtableResult_ser_0 = new XSDAnyTypeSerializer();
        XSDAnyTypeSerializer HashtableResult_dser_0 = new XSDAnyTypeSerializer();
        // Binds the qualified type name in the common namespace, under SOAP encoding, to the
        // HashtableResult class, so a reply typed that way is rebuilt as that class;
        // getMOAttributes depends on this.
        smr.mapTypes("http://schemas.xmlsoap.org/soap/encoding/",
           new QName("http://common.coserver.dm.mdm.storage.ibm.com/", "HashtableResult"),
           (hashtableResultClass == null ? (hashtableResultClass = classForName("com.ibm.storage.mdm.dm.coserver.common.HashtableResult")) : hashtableResultClass),
           HashtableResult_ser_0, HashtableResult_dser_0);




        // Same registration for StringArrayResult, which four remote methods return.
        XSDAnyTypeSerializer StringArrayResult_ser_1 = new XSDAnyTypeSerializer();
        XSDAnyTypeSerializer StringArrayResult_dser_1 = new XSDAnyTypeSerializer();
        smr.mapTypes("http://schemas.xmlsoap.org/soap/encoding/",
           new QName("http://common.coserver.dm.mdm.storage.ibm.com/", "StringArrayResult"),
           (stringArrayResultClass == null ? (stringArrayResultClass = classForName("com.ibm.storage.mdm.dm.coserver.common.StringArrayResult")) : stringArrayResultClass),
           StringArrayResult_ser_1, StringArrayResult_dser_1);
        // String, Boolean, Vector and Map returns use the registry's built-in mappings and need no
        // registration here.
        return call;
    }
    /**
     * Lazily filled Class caches; the first use resolves each one through classForName and later
     * uses reuse the stored value.
     */
    static Class booleanClass;
    static Class ibmSoapTransportClass;
    static Class stringClass;
    static Class hashtableResultClass;
    static Class stringArrayResultClass;



    /**
     * Loads a class by name and rethrows ClassNotFoundException as NoClassDefFoundError, an Error,
     * so callers need no checked-exception handling; the constructor's catch still traps it
     * because it is reached through getMethod's receiver.
     */
    static Class classForName(String className) {
        try {
        return Class.forName(className);
        } catch (ClassNotFoundException e) {
        // Only the message of the original exception is kept; its stack trace is not chained onto
        // the new error.
        throw new NoClassDefFoundError(e.getMessage());
        }
    }


}
