/*
 * Client-side SOAP proxy that asks a remote service about one logical subsystem, named by a string
 * key, and unwraps each typed reply. The constructor first looks up an optional transport setting
 * by reflection and then builds one Call over an authenticating transport. Every query reuses that
 * single Call, overwriting its method name, encoding, target and parameters before invoking it.
 * The queries are synchronized on the instance because each one changes the shared Call between
 * setup and invoke. The endpoint is resolved lazily: a URL given to setEndPoint wins, otherwise
 * the built-in default string is parsed once and cached, and a fault in a response is rethrown as
 * a SOAPException.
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
 * Proxy for ESS Logical Subsystem. Contains methods to retrieve information regarding an ESS Logical Subsystem.
 */

public class ESSLSS 
{
    /**
     * One Call shared by every query; it is created once in the constructor and reconfigured per
     * request, so it must only be touched under the instance lock.
     */
    private Call call;
    /**
     * Endpoint in effect; null means getURL falls back to stringURL the next time it runs.
     */
    private URL url = null;
    /**
     * Default endpoint text, parsed only while url is null.
     */
    private String stringURL = "http://localhost:9080/DMCoserverSoap/servlet/rpcrouter";
    /**
     * Reflective handle to the transport's setTcpNoDelay; it stays null when the lookup fails, and
     * createCall then skips that option.
     */
    private Method setTcpNoDelayMethod;
    
    /**
     * Builds a proxy whose transport carries a null user name and a null password.
     */
    public ESSLSS ()
    {
    	this (null, null);
    } //------------------------------------------------------------------------------------------------------


	public ESSLSS (String user, String pwd)
	{
		// The lookup must finish before createCall below, because createCall reads
		// setTcpNoDelayMethod to decide whether to apply the option.
		try
		{
			if (ibmSoapTransportClass == null) ibmSoapTransportClass = classForName ("com.ibm.storage.mdm.dm.soap.IBMSOAPTransport");
			if (booleanClass == null) booleanClass = classForName ("java.lang.Boolean");
			// getMethod matches parameter types exactly, so only a setTcpNoDelay declared with a
			// java.lang.Boolean parameter is found. If none exists, the NoSuchMethodException is
			// absorbed by the empty catch and the field stays null. A NoClassDefFoundError from
			// classForName is an Error, so that catch does not absorb it and it leaves the
			// constructor.
			setTcpNoDelayMethod = ibmSoapTransportClass.getMethod ("setTcpNoDelay", new Class [] {booleanClass});
		}
		catch (Exception e)
		{
		}
		
		call = createCall (user, pwd);
	} //------------------------------------------------------------------------------------------------------

   
 
   /**
    *  Sets the URL to be used for accessing the server.
    *  @param url the URL to be used.
    */
   synchronized public void setEndPoint(URL url){
      // Passing null clears the override. For example, setEndPoint(null) followed by getEndPoint()
      // parses the default string again and returns the localhost rpcrouter URL.
      this.url = url;
   } //------------------------------------------------------------------------------------------------------
 
   /**
    *  Returns the URL being used to access the server.
    *
    *  @return the URL being used.
    */

   synchronized public URL getEndPoint() throws MalformedURLException{
      return getURL();
   } //------------------------------------------------------------------------------------------------------
   /**
    * Not synchronized itself, but its callers in this class are synchronized methods, so they hold
    * the lock while it may write url. The parsed default is cached in url, so later calls return
    * the same object. MalformedURLException arises only if the default string cannot be parsed.
    */
   private URL getURL() throws MalformedURLException {
      if (url == null) {
         if (stringURL != null && stringURL.length() > 0) {
            url = new URL(stringURL);
         }
      }
      return url;
   } //------------------------------------------------------------------------------------------------------

    /**
     * Gets the Capacity of the corresponding Logical Subsystem.
     * 
     * @param lssID Specify the ID for the Logical Subsystem.
     * 
     * @return float. Capacity of the Logical Subsystem.
     */
    synchronized public float getCapacity (String lssID) throws Exception
    {
        String Target = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.ESSLSS";
        String SoapAction = "";
        // This check also resolves and caches the URL, so the second getURL call at invoke returns
        // the same object.
        if (getURL() == null)
            throw new SOAPException(Constants.FAULT_CODE_CLIENT, "A URL must be specified via ESSLSSProxy.setEndPoint(URL).");
        // All three setters must run on every request, because another query may have left its own
        // values on the shared Call.
        call.setMethodName("getCapacity"); 
        call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
        call.setTargetObjectURI(Target);

        // A fresh vector replaces whatever parameters the previous query set. The single argument
        // travels under the name "key" as a SOAP-encoded string.
        Vector parms = new Vector();
        // stringClass is loaded on first use and then reused by every instance through the static
        // field.
        parms.addElement(new Parameter("key", (stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))), lssID, "http://schemas.xmlsoap.org/soap/encoding/"));
        call.setParams(parms);

        // The network round trip happens while the instance lock is held, so other queries on this
        // proxy wait until it returns.
        Response resp = call.invoke(getURL(), SoapAction);
        if (resp.generatedFault()) 
        {
            Fault fault = resp.getFault();
            // Sets the shared Call's full target URI to Target before the fault leaves the method
            // as a SOAPException.
            call.setFullTargetObjectURI(Target);
            throw new SOAPException(fault.getFaultCode(),fault.getFaultString());
        }
        Parameter ret = resp.getReturnValue();  
                
        // The reply must deserialize to a Float. Any other type raises ClassCastException, and a
        // null value raises NullPointerException during unboxing.
        return ((Float)ret.getValue()).floatValue();
    } //------------------------------------------------------------------------------------------------------

    /**
     * Gets the Volumes that make up the corresponding Logical Subsystem.
     * 
     * @param lssID Specify the ID for the Logical Subsystem.
     * 
     * @return Vector. Volumes in the Logical Subsystem.
     */
    synchronized public Vector getVolumes (String lssID) throws Exception
    {
        String Target = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.ESSLSS";
        String SoapAction = "";
        if (getURL() == null)
            throw new SOAPException(Constants.FAULT_CODE_CLIENT, "A URL must be specified via ESSLSSProxy.setEndPoint(URL).");
        call.setMethodName("getVolumes");
        call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
        call.setTargetObjectURI(Target);
        
        Vector parms = new Vector();
        parms.addElement(new Parameter("key", (stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))), lssID, "http://schemas.xmlsoap.org/soap/encoding/"));
        call.setParams(parms);

        Response resp = call.invoke(getURL(), SoapAction);
        if (resp.generatedFault()) 
        {
            Fault fault = resp.getFault();
            call.setFullTargetObjectURI(Target);
            throw new SOAPException(fault.getFaultCode(),fault.getFaultString());
        }
        Parameter ret = resp.getReturnValue();
        
        // The cast checks only that the reply is a Vector; its elements are whatever the SOAP
        // mapping produced.
        return (Vector)ret.getValue();
    } //------------------------------------------------------------------------------------------------------
    
    /**
     * Gets the Free Space of the corresponding Logical Subsystem.
     * 
     * @param lssID Specify the ID for the Logical Subsystem.
     * 
     * @return float. Free space of the Logical Subsystem.
     */
    synchronized public float getFree (String lssID) throws Exception
    {
        String Target = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.ESSLSS";
        String SoapAction = "";
        if (getURL() == null)
            throw new SOAPException(Constants.FAULT_CODE_CLIENT, "A URL must be specified via ESSLSSProxy.setEndPoint(URL).");
        call.setMethodName("getFree");
        call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
        call.setTargetObjectURI(Target);

        Vector parms = new Vector();
        parms.addElement(new Parameter("key", (stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))), lssID, "http://schemas.xmlsoap.org/soap/encoding/"));
        call.setParams(parms);

        Response resp = call.invoke(getURL(), SoapAction);
        if (resp.generatedFault()) 
        {
            Fault fault = resp.getFault();
            call.setFullTargetObjectURI(Target);
            throw new SOAPException(fault.getFaultCode(),fault.getFaultString());
        }
        Parameter ret = resp.getReturnValue();
        
        // Carries the same Float requirement as getCapacity: another type or a null reply fails
        // with a runtime exception, not a SOAPException.
        return ((Float)ret.getValue()).floatValue();
    } //------------------------------------------------------------------------------------------------------

    /**
     * Gets the number of Volumes that make up the corresponding Logical Subsystem.
     * 
     * @param lssID Specify the ID for the Logical Subsystem.
     * 
     * @return int. Total number of Volumes comprising the Logical Subsystem
     */
    synchronized public int getVolumeCount (String lssID) throws Exception
    {
        String Target = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.ESSLSS";
        String SoapAction = "";
        if (getURL() == null)
            throw new SOAPException(Constants.FAULT_CODE_CLIENT, "A URL must be specified via ESSLSSProxy.setEndPoint(URL).");
        call.setMethodName("getVolumeCount");
        call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
        call.setTargetObjectURI(Target);

        Vector parms = new Vector();
        parms.addElement(new Parameter("key", (stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))), lssID, "http://schemas.xmlsoap.org/soap/encoding/"));
        call.setParams(parms);

        Response resp = call.invoke(getURL(), SoapAction);
        if (resp.generatedFault()) 
        {
            Fault fault = resp.getFault();
            call.setFullTargetObjectURI(Target);
            throw new SOAPException(fault.getFaultCode(),fault.getFaultString());
        }
        Parameter ret = resp.getReturnValue();
        
        // The reply must deserialize to an Integer; a null reply fails with NullPointerException
        // during unboxing.
        return ((Integer)ret.getValue()).intValue();
    } //------------------------------------------------------------------------------------------------------

    /**
     * Gets the current status of the corresponding Logical Subsystem.
     * 
     * @param lssID Specify the ID for the Logical Subsystem.
     * 
     * @return String. Status of the Logical Subsystem. 
     */
    synchronized public String getStatus (String lssID) throws Exception
    {
        String Target = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.ESSLSS";
        String SoapAction = "";
        if (getURL() == null)
            throw new SOAPException(Constants.FAULT_CODE_CLIENT, "A URL must be specified via ESSLSSProxy.setEndPoint(URL).");
      call.setMethodName("getStatus");
      call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
      call.setTargetObjectURI(Target);

      Vector parms = new Vector();
      parms.addElement(new Parameter("key", (stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))), lssID, "http://schemas.xmlsoap.org/soap/encoding/"));
      call.setParams(parms);

      Response resp = call.invoke(getURL(), SoapAction);
      if (resp.generatedFault()) 
      {
         Fault fault = resp.getFault();
         call.setFullTargetObjectURI(Target);
         throw new SOAPException(fault.getFaultCode(),fault.getFaultString());
      }
      Parameter ret = resp.getReturnValue();
      
        // A null reply passes through as null, because a cast to String does not reject null.
        return (String)ret.getValue();
    } //------------------------------------------------------------------------------------------------------

    /**
     * Gets the currently configured Redundancy of the corresponding Logical Subsystem.
     * 
     * @param lssID Specify the ID for the Logical Subsystem.
     * 
     * @return String. Level of Redundancy for the Logical Subsystem. 
     */
    synchronized public String getRedundancy (String lssID) throws Exception
    {
        String Target = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.ESSLSS";
        String SoapAction = "";
        if (getURL() == null)
            throw new SOAPException(Constants.FAULT_CODE_CLIENT, "A URL must be specified via ESSLSSProxy.setEndPoint(URL).");
        call.setMethodName("getRedundancy");
        call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
        call.setTargetObjectURI(Target);

        Vector parms = new Vector();
        parms.addElement(new Parameter("key", (stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))), lssID, "http://schemas.xmlsoap.org/soap/encoding/"));
        call.setParams(parms);

        Response resp = call.invoke(getURL(), SoapAction);
        if (resp.generatedFault()) 
        {
            Fault fault = resp.getFault();
            call.setFullTargetObjectURI(Target);
            throw new SOAPException(fault.getFaultCode(),fault.getFaultString());
        }
        Parameter ret = resp.getReturnValue();
        
        // Like getStatus, a null reply is returned as null, not reported as an error.
        return (String)ret.getValue();
    } //------------------------------------------------------------------------------------------------------

   /**
    * Creates the SOAP call over an authenticating transport.
    */
   protected Call createCall (String user, String pwd)
   {
   		// The credentials are fixed on the transport here, so every request made through this
   		// proxy sends the pair given at construction.
   		IBMSOAPTransport transport = new IBMSOAPTransport ();
        transport.setUserName (user);
        transport.setPassword (pwd);
        
        // The option is applied only when the constructor's reflective lookup succeeded. Any
        // exception during the invoke is swallowed, and the transport keeps its own default.
        if (setTcpNoDelayMethod != null)
		{
			try
			{
				setTcpNoDelayMethod.invoke (transport, new Object [] {Boolean.TRUE});
			}
			catch (Exception e)
			{
			}
		}
      
      Call newCall = new Call ();
      newCall.setSOAPTransport (transport);
      
      // Called only for its effect; the returned registry is discarded.
      newCall.getSOAPMappingRegistry();
               
      return newCall;
   } //------------------------------------------------------------------------------------------------------

   
    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, an unchecked Error, so the inline
     * parameter-building expressions need not declare a checked exception.
     */
    static Class classForName (String s)
	{
		try
		{
			return (Class.forName (s));
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError (e.getMessage ());
		}
	} //------------------------------------------------------------------------------------------------------
	
    /**
     * The Class handles are filled lazily and shared by every instance of this proxy through these
     * package-private static fields.
     */
    static Class booleanClass;
    static Class ibmSoapTransportClass;
    static Class stringClass;

} // end of class
