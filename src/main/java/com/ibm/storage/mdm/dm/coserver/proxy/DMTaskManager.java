package com.ibm.storage.mdm.dm.coserver.proxy;

import com.ibm.storage.mdm.common.CmdResult;
import com.ibm.storage.mdm.dm.coserver.common.DMTaskStatus;
import com.ibm.storage.mdm.dm.coserver.common.DMTaskStatusResult;
import com.ibm.storage.mdm.dm.coserver.common.HashtableResult;
import com.ibm.storage.mdm.dm.coserver.common.StringArrayResult;

import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import org.apache.soap.Fault;
import org.apache.soap.SOAPException;
import org.apache.soap.encoding.SOAPMappingRegistry;
import org.apache.soap.rpc.Call;
import org.apache.soap.rpc.Parameter;
import org.apache.soap.rpc.Response;

/**
 * Client proxy that sends each request as a SOAP RPC call over one shared Call object. Every
 * public method is synchronized because each request rewrites that shared Call's method name,
 * target and parameters.
 */
public class DMTaskManager {

    /**
     * Stays null until setEndPoint is called or getURL first builds it from stringURL.
     */
    private URL url = null;

    /**
     * Default endpoint, used only when no URL has been set.
     */
    private String stringURL = "http://localhost:9080/DMCoserverSoap/servlet/rpcrouter";

    /**
     * Created once in the constructor and reused by every request, so two requests must never run
     * on it at the same time.
     */
    private Call call;
    /**
     * Stays null when the lookup fails, and createCall then leaves the transport's TCP setting
     * unchanged.
     */
    private Method setTcpNoDelayMethod;


    public DMTaskManager() {
        // Passes null credentials straight to the transport.
        this(null, null);
    }

    public DMTaskManager(String id, String password){
        try {
            // Any failure in this lookup is ignored, so construction goes on without the no-delay
            // option. loadClass throws an Error rather than an Exception, so a missing transport
            // class is not absorbed here.
            Class clz = ibmSoapTransportClass == null? (ibmSoapTransportClass = loadClass("com.ibm.storage.mdm.dm.soap.IBMSOAPTransport")): ibmSoapTransportClass;
            // getMethod matches parameter types exactly, so only a setter declared with
            // java.lang.Boolean is found.
            setTcpNoDelayMethod = clz.getMethod("setTcpNoDelay", new Class[]{booleanClass == null? (booleanClass = loadClass("java.lang.Boolean")): booleanClass});
        } catch (Exception e) {
        }
        // Must come after the lookup above, because createCall reads setTcpNoDelayMethod.
        call = createCall(id, password);
    }

   /**
    * Set the endpoint URL to access this proxy.
    * @param url The endpoint URL.
    */
    public synchronized void setEndPoint(URL url) {
        // Setting null makes the next request rebuild the URL from stringURL.
        this.url = url;
    }

   /**
    * Retrieve the endpoint URL used to access this proxy.
    * @return the endpoint URL.
    */
    public synchronized URL getEndPoint() throws MalformedURLException {
    	return getURL();
    }

   /**
    * Retrieve (or lazily create) the URL to access this proxy.
    * @return the endpoint URL.
    */
    private URL getURL() throws MalformedURLException {
        // If we didn't get the URL at initialization time, create it now.
        if (url == null && stringURL != null && stringURL.length() > 0) {
            // Cached for later calls. A malformed stringURL surfaces here as MalformedURLException
            // to the calling method.
            url = new URL(stringURL);
        } 
        return url;
    }


    /**
     * Asks the server for the status stored under key. A server fault is rethrown as a
     * SOAPException carrying the server's fault code and string.
     */
    public synchronized DMTaskStatusResult getTaskStatus(String key)throws Exception{

        String methodName = "getTaskStatus";
        String targetObjectURI = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.DMTaskManager";
        // Requests are sent with an empty SOAPAction.
        String soapActionURI = "";

        java.net.URL endPoint = getURL();

        if(endPoint == null){
            throw new org.apache.soap.SOAPException(org.apache.soap.Constants.FAULT_CODE_CLIENT, "A URL must be specified via DMTaskManagerProxy.setEndPoint(URL).");
        }


        //set up the call object for this method.
        call.setMethodName(methodName);
        call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
        call.setTargetObjectURI(targetObjectURI);
        //send the SOAP encoded request.
        Vector parameters = new Vector();

        // Declared as java.lang.String and encoded with SOAP encoding.
        parameters.addElement(new Parameter("key", (stringClass == null? (stringClass = loadClass("java.lang.String")): stringClass), key, "http://schemas.xmlsoap.org/soap/encoding/"));

        call.setParams(parameters);
        // Blocking network call made while holding this instance's lock, so other requests on the
        // same proxy wait until it returns.
        Response response = call.invoke(endPoint, soapActionURI);

        //retrieve the soap-encoded response
        if (response.generatedFault()) {
            //retrieve the fault information
            Fault fault = response.getFault();
            //as this is a client-side exception, reset the full target object uri.
            call.setFullTargetObjectURI(targetObjectURI);
            //throw the exception
            throw new SOAPException(fault.getFaultCode(), fault.getFaultString());
        }
        // retrieve the return object
        Parameter ret = response.getReturnValue();
        // The result is decoded through the DMTaskStatusResult mapping registered in createCall.
        // Any other returned type fails this cast with ClassCastException.
        DMTaskStatusResult returnValue = (DMTaskStatusResult) ret.getValue();
        return returnValue;
    }

    /**
     * Fetches the status of every task. Takes no arguments.
     */
    public synchronized HashtableResult getAllTaskStatus()throws Exception{

        String methodName = "getAllTaskStatus";
        String targetObjectURI = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.DMTaskManager";
        String soapActionURI = "";

        java.net.URL endPoint = getURL();

        if(endPoint == null){
            throw new org.apache.soap.SOAPException(org.apache.soap.Constants.FAULT_CODE_CLIENT, "A URL must be specified via DMTaskManagerProxy.setEndPoint(URL).");
        }


        //set up the call object for this method.
        call.setMethodName(methodName);
        call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
        call.setTargetObjectURI(targetObjectURI);
        //send the SOAP encoded request.
        Vector parameters = new Vector();


        // The empty vector replaces the parameters left on the shared Call by an earlier request,
        // so they are not sent again.
        call.setParams(parameters);
        Response response = call.invoke(endPoint, soapActionURI);

        //retrieve the soap-encoded response
        if (response.generatedFault()) {
            //retrieve the fault information
            Fault fault = response.getFault();
            //as this is a client-side exception, reset the full target object uri.
            call.setFullTargetObjectURI(targetObjectURI);
            //throw the exception
            throw new SOAPException(fault.getFaultCode(), fault.getFaultString());
        }
        // retrieve the return object
        Parameter ret = response.getReturnValue();
        HashtableResult returnValue = (HashtableResult) ret.getValue();
        return returnValue;
    }

    /**
     * Sends one task status to the server and returns the server's command result.
     */
    public synchronized CmdResult addTaskStatus(DMTaskStatus status)throws Exception{

        String methodName = "addTaskStatus";
        String targetObjectURI = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.DMTaskManager";
        String soapActionURI = "";

        java.net.URL endPoint = getURL();

        if(endPoint == null){
            throw new org.apache.soap.SOAPException(org.apache.soap.Constants.FAULT_CODE_CLIENT, "A URL must be specified via DMTaskManagerProxy.setEndPoint(URL).");
        }


        //set up the call object for this method.
        call.setMethodName(methodName);
        call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
        call.setTargetObjectURI(targetObjectURI);
        //send the SOAP encoded request.
        Vector parameters = new Vector();

        // The declared class must match the DMTaskStatus mapping registered in createCall, or the
        // argument cannot be serialized.
        parameters.addElement(new Parameter("status", (dmTaskStatusClass == null? (dmTaskStatusClass = loadClass("com.ibm.storage.mdm.dm.coserver.common.DMTaskStatus")): dmTaskStatusClass), status, "http://schemas.xmlsoap.org/soap/encoding/"));

        call.setParams(parameters);
        Response response = call.invoke(endPoint, soapActionURI);

        //retrieve the soap-encoded response
        if (response.generatedFault()) {
            //retrieve the fault information
            Fault fault = response.getFault();
            //as this is a client-side exception, reset the full target object uri.
            call.setFullTargetObjectURI(targetObjectURI);
            //throw the exception
            throw new SOAPException(fault.getFaultCode(), fault.getFaultString());
        }
        // retrieve the return object
        Parameter ret = response.getReturnValue();
        CmdResult returnValue = (CmdResult) ret.getValue();
        return returnValue;
    }

    /**
     * Fetches every task key. Takes no arguments.
     */
    public synchronized StringArrayResult getAllTaskKeys()throws Exception{

        String methodName = "getAllTaskKeys";
        String targetObjectURI = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.DMTaskManager";
        String soapActionURI = "";

        java.net.URL endPoint = getURL();

        if(endPoint == null){
            throw new org.apache.soap.SOAPException(org.apache.soap.Constants.FAULT_CODE_CLIENT, "A URL must be specified via DMTaskManagerProxy.setEndPoint(URL).");
        }


        //set up the call object for this method.
        call.setMethodName(methodName);
        call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
        call.setTargetObjectURI(targetObjectURI);
        //send the SOAP encoded request.
        Vector parameters = new Vector();


        // Clears parameters left on the shared Call by an earlier request.
        call.setParams(parameters);
        Response response = call.invoke(endPoint, soapActionURI);

        //retrieve the soap-encoded response
        if (response.generatedFault()) {
            //retrieve the fault information
            Fault fault = response.getFault();
            //as this is a client-side exception, reset the full target object uri.
            call.setFullTargetObjectURI(targetObjectURI);
            //throw the exception
            throw new SOAPException(fault.getFaultCode(), fault.getFaultString());
        }
        // retrieve the return object
        Parameter ret = response.getReturnValue();
        StringArrayResult returnValue = (StringArrayResult) ret.getValue();
        return returnValue;
    }

    /**
     * Creates and sets up the underlying rpc call object used to send SOAP messages.
     */
    protected Call createCall(String id, String password) {
        //create IBMSOAPTransport object
        com.ibm.storage.mdm.dm.soap.IBMSOAPTransport transport = new com.ibm.storage.mdm.dm.soap.IBMSOAPTransport();
        // Values are passed as given, including null from the no-argument constructor.
        transport.setUserName(id);
        transport.setPassword(password);
		//force no delay.
		if (setTcpNoDelayMethod != null) try {
			// A failure here is ignored, and the transport keeps its default setting.
			setTcpNoDelayMethod.invoke(transport, new Object[]{Boolean.TRUE});
		} catch (Exception e) {
		}
                
                Call call = new Call();
                
                // Every request made on this Call goes through this transport and its credentials.
                call.setSOAPTransport(transport);
                //get the SOAPMappingRegistry registered with this call.
                //register the required mappings in the same registry
                
        SOAPMappingRegistry smr = call.getSOAPMappingRegistry();

        //com.ibm.storage.mdm.dm.coserver.common.DMTaskStatus <-> {http://common.coserver.dm.mdm.storage.ibm.com/}DMTaskStatus
        {
                    // The same serializer class handles both directions. Each mapped type gets its
                    // own pair of instances.
                    com.ibm.etools.webservice.runtime.XSDAnyTypeSerializer ser0 = new com.ibm.etools.webservice.runtime.XSDAnyTypeSerializer();
                    com.ibm.etools.webservice.runtime.XSDAnyTypeSerializer des0 = new com.ibm.etools.webservice.runtime.XSDAnyTypeSerializer();
                    // The namespace and local name must match what the server uses, or
                    // DMTaskStatus values will not be encoded or decoded.
                    smr.mapTypes(org.apache.soap.Constants.NS_URI_SOAP_ENC, new org.apache.soap.util.xml.QName("http://common.coserver.dm.mdm.storage.ibm.com/", "DMTaskStatus"), (dmTaskStatusClass == null? (dmTaskStatusClass = loadClass("com.ibm.storage.mdm.dm.coserver.common.DMTaskStatus")): dmTaskStatusClass), ser0, des0);
        }

        //com.ibm.storage.mdm.common.CmdResult <-> {http://common.mdm.storage.ibm.com/}CmdResult
        {
                    com.ibm.etools.webservice.runtime.XSDAnyTypeSerializer ser1 = new com.ibm.etools.webservice.runtime.XSDAnyTypeSerializer();
                    com.ibm.etools.webservice.runtime.XSDAnyTypeSerializer des1 = new com.ibm.etools.webservice.runtime.XSDAnyTypeSerializer();
                    smr.mapTypes(org.apache.soap.Constants.NS_URI_SOAP_ENC, new org.apache.soap.util.xml.QName("http://common.mdm.storage.ibm.com/", "CmdResult"), (cmdResultClass == null? (cmdResultClass = loadClass("com.ibm.storage.mdm.common.CmdResult")): cmdResultClass), ser1, des1);
        }

        //com.ibm.storage.mdm.dm.coserver.common.HashtableResult <-> {http://common.coserver.dm.mdm.storage.ibm.com/}HashtableResult
        {
                    com.ibm.etools.webservice.runtime.XSDAnyTypeSerializer ser2 = new com.ibm.etools.webservice.runtime.XSDAnyTypeSerializer();
                    com.ibm.etools.webservice.runtime.XSDAnyTypeSerializer des2 = new com.ibm.etools.webservice.runtime.XSDAnyTypeSerializer();
                    smr.mapTypes(org.apache.soap.Constants.NS_URI_SOAP_ENC, new org.apache.soap.util.xml.QName("http://common.coserver.dm.mdm.storage.ibm.com/", "HashtableResult"), (hashtableResultClass == null? (hashtableResultClass = loadClass("com.ibm.storage.mdm.dm.coserver.common.HashtableResult")): hashtableResultClass), ser2, des2);
        }

        //com.ibm.storage.mdm.dm.coserver.common.DMTaskStatusResult <-> {http://common.coserver.dm.mdm.storage.ibm.com/}DMTaskStatusResult
        {
                    com.ibm.etools.webservice.runtime.XSDAnyTypeSerializer ser3 = new com.ibm.etools.webservice.runtime.XSDAnyTypeSerializer();
                    com.ibm.etools.webservice.runtime.XSDAnyTypeSerializer des3 = new com.ibm.etools.webservice.runtime.XSDAnyTypeSerializer();
                    smr.mapTypes(org.apache.soap.Constants.NS_URI_SOAP_ENC, new org.apache.soap.util.xml.QName("http://common.coserver.dm.mdm.storage.ibm.com/", "DMTaskStatusResult"), (dmTaskStatusResultClass == null? (dmTaskStatusResultClass = loadClass("com.ibm.storage.mdm.dm.coserver.common.DMTaskStatusResult")): dmTaskStatusResultClass), ser3, des3);
        }

        //com.ibm.storage.mdm.dm.coserver.common.StringArrayResult <-> {http://common.coserver.dm.mdm.storage.ibm.com/}StringArrayResult
        {
                    com.ibm.etools.webservice.runtime.XSDAnyTypeSerializer ser4 = new com.ibm.etools.webservice.runtime.XSDAnyTypeSerializer();
                    com.ibm.etools.webservice.runtime.XSDAnyTypeSerializer des4 = new com.ibm.etools.webservice.runtime.XSDAnyTypeSerializer();
                    smr.mapTypes(org.apache.soap.Constants.NS_URI_SOAP_ENC, new org.apache.soap.util.xml.QName("http://common.coserver.dm.mdm.storage.ibm.com/", "StringArrayResult"), (stringArrayResultClass == null? (stringArrayResultClass = loadClass("com.ibm.storage.mdm.dm.coserver.common.StringArrayResult")): stringArrayResultClass), ser4, des4);
        }
        
        return call;
    }

        /* Class Fields */
        static Class booleanClass;
        /**
         * Class objects are cached lazily and shared by all instances. Two threads racing here
         * only repeat the same lookup.
         */
        static Class ibmSoapTransportClass;
        static Class stringClass;
        static Class dmTaskStatusClass;
        static Class cmdResultClass;
        static Class hashtableResultClass;
        static Class dmTaskStatusResultClass;
        static Class stringArrayResultClass;
        /**
         * Wraps the checked ClassNotFoundException in NoClassDefFoundError, so callers need no
         * throws clause. Because it is an Error, catch (Exception) blocks do not absorb it.
         */
        static Class loadClass(String name) {
                try {
                        return Class.forName(name);
                } catch (ClassNotFoundException e) {
                        throw new java.lang.NoClassDefFoundError(e.getMessage());
                }
        }

}
