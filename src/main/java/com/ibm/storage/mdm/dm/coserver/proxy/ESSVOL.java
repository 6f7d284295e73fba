/*
 * Client-side SOAP proxy that asks a remote service about one volume, named by a string key, and
 * returns its capacity, units and two integer status codes. One Call is built at construction over
 * an authenticating transport and then reused by every query. Each query resets the method name,
 * encoding, target URI and parameters on that Call, then invokes it at the resolved endpoint. All
 * queries lock the instance, so they run one after another on the shared Call. An explicit
 * endpoint from setEndPoint takes precedence, and otherwise the default string is parsed once and
 * cached.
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
 * Proxy for ESS Volume. Contains methods to gather information regarding an ESS Volume.
 */

public class ESSVOL 
{
    /**
     * The shared request object; its settings change with each query, which is why every query
     * method is synchronized.
     */
    private Call call;
    private URL url = null;
    /**
     * Fallback endpoint text, used only when url is null.
     */
    private String stringURL = "http://localhost:9080/DMCoserverSoap/servlet/rpcrouter";
    /**
     * Stays null if the reflective lookup in the constructor fails, and createCall then leaves TCP
     * no-delay untouched.
     */
    private Method setTcpNoDelayMethod;
    
    public ESSVOL ()
    {
    	// Delegates with null credentials, so the transport is configured with no user name or
    	// password.
    	this (null, null);
    } //------------------------------------------------------------------------------------------------------


	public ESSVOL (String user, String pwd)
	{
		try
		{
			if (ibmSoapTransportClass == null) ibmSoapTransportClass = classForName ("com.ibm.storage.mdm.dm.soap.IBMSOAPTransport");
			if (booleanClass == null) booleanClass = classForName ("java.lang.Boolean");
			// Only a setTcpNoDelay taking java.lang.Boolean matches this lookup; a failed lookup
			// is swallowed below, but an Error from classForName is not.
			setTcpNoDelayMethod = ibmSoapTransportClass.getMethod ("setTcpNoDelay", new Class [] {booleanClass});
		}
		catch (Exception e)
		{
		}
		
		// Runs after the lookup so that createCall can see setTcpNoDelayMethod.
		call = createCall (user, pwd);
	} //------------------------------------------------------------------------------------------------------

   
 
   /**
    *  Sets the URL to be used for accessing the server.
    *  @param url the URL to be used.
    */
   synchronized public void setEndPoint(URL url){
      // A null argument makes getURL fall back to the default string on the next request.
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
    * Called only from synchronized methods, which hold the lock while it may assign url. The
    * default is parsed once; after that the cached URL is returned.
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
     * Gets capacity of the corresponding volume.
     * 
     * @param volID Specify the ID for the given ESS Volume.
     * 
     * @return float. Capacity of the ESS Volume.
     */
    synchronized public float getCapacity (String volID) throws Exception
    {
        String Target = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.ESSVOL";
        String SoapAction = "";
        // Resolving here caches the URL, so the later invoke uses the same endpoint object.
        if (getURL() == null)
            throw new SOAPException(Constants.FAULT_CODE_CLIENT, "A URL must be specified via ESSVOLProxy.setEndPoint(URL).");
        // Every query must reset these fields, because the previous query on this Call may have
        // set another method name or target.
        call.setMethodName("getCapacity"); 
        call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
        call.setTargetObjectURI(Target);

        // The volume key is the only argument, sent as a SOAP-encoded string named "key"; a new
        // vector drops the previous query's arguments.
        Vector parms = new Vector();
        parms.addElement(new Parameter("key", (stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))), volID, "http://schemas.xmlsoap.org/soap/encoding/"));
        call.setParams(parms);

        // The round trip runs while the instance lock is held, which blocks other queries on this
        // proxy.
        Response resp = call.invoke(getURL(), SoapAction);
        if (resp.generatedFault()) 
        {
            Fault fault = resp.getFault();
            // Sets the full target URI on the shared Call before the server's fault code and text
            // are rethrown as a SOAPException.
            call.setFullTargetObjectURI(Target);
            throw new SOAPException(fault.getFaultCode(),fault.getFaultString());
        }
        Parameter ret = resp.getReturnValue();  
                
        // A reply that is not a Float raises ClassCastException, and a null reply raises
        // NullPointerException, neither of them a SOAPException.
        return ((Float)ret.getValue()).floatValue();
    } //------------------------------------------------------------------------------------------------------

    /**
     * Gets the currently requested status for the corresponding Volume.
     * 
     * @param volID Specify the ID for the given ESS Volume.
     * 
     * @return int. Requested status of the Volume.
     */
    synchronized public int getRequestedStatus (String volID) throws Exception
    {
        String Target = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.ESSVOL";
        String SoapAction = "";
        if (getURL() == null)
            throw new SOAPException(Constants.FAULT_CODE_CLIENT, "A URL must be specified via ESSVOLProxy.setEndPoint(URL).");
        call.setMethodName("getRequestedStatus"); 
        call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
        call.setTargetObjectURI(Target);

        Vector parms = new Vector();
        parms.addElement(new Parameter("key", (stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))), volID, "http://schemas.xmlsoap.org/soap/encoding/"));
        call.setParams(parms);

        Response resp = call.invoke(getURL(), SoapAction);
        if (resp.generatedFault()) 
        {
            Fault fault = resp.getFault();
            call.setFullTargetObjectURI(Target);
            throw new SOAPException(fault.getFaultCode(),fault.getFaultString());
        }
        Parameter ret = resp.getReturnValue();  
                
        // The reply must be an Integer; unboxing a null reply throws NullPointerException.
        return ((Integer)ret.getValue()).intValue();
    } //------------------------------------------------------------------------------------------------------
    
    /**
     * Gets the units of Capacity for the corresponding Volume.
     * 
     * @param volID Specify the ID for the given ESS Volume.
     * 
     * @return String. Units of the Volume's Capacity.
     */
    synchronized public String getUnits (String volID) throws Exception
    {
        String Target = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.ESSVOL";
        String SoapAction = "";
        if (getURL() == null)
            throw new SOAPException(Constants.FAULT_CODE_CLIENT, "A URL must be specified via ESSVOLProxy.setEndPoint(URL).");
        call.setMethodName("getUnits"); 
        call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
        call.setTargetObjectURI(Target);
      
        Vector parms = new Vector();
        parms.addElement(new Parameter("key", (stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))), volID, "http://schemas.xmlsoap.org/soap/encoding/"));
        call.setParams(parms);
      
        Response resp = call.invoke(getURL(), SoapAction);
        if (resp.generatedFault()) 
        {
           Fault fault = resp.getFault();
           call.setFullTargetObjectURI(Target);
           throw new SOAPException(fault.getFaultCode(),fault.getFaultString());
        }
        Parameter ret = resp.getReturnValue();  
                
        // A null reply comes back as null, since the cast to String accepts null.
        return (String)ret.getValue();
    } //------------------------------------------------------------------------------------------------------
    
    /**
     * Gets the currently enabled status of the corresponding Volume.
     * 
     * @param volID Specify the ID for the given ESS Volume.
     * 
     * @return int. Enabled status of the Volume.
     */
    synchronized public int getEnabledStatus (String volID) throws Exception
    {
        String Target = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.ESSVOL";
        String SoapAction = "";
        if (getURL() == null)
            throw new SOAPException(Constants.FAULT_CODE_CLIENT, "A URL must be specified via ESSVOLProxy.setEndPoint(URL).");
        call.setMethodName("getEnabledStatus"); 
        call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
        call.setTargetObjectURI(Target);

        Vector parms = new Vector();
        parms.addElement(new Parameter("key", (stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))), volID, "http://schemas.xmlsoap.org/soap/encoding/"));
        call.setParams(parms);

        Response resp = call.invoke(getURL(), SoapAction);
        if (resp.generatedFault()) 
        {
            Fault fault = resp.getFault();
            call.setFullTargetObjectURI(Target);
            throw new SOAPException(fault.getFaultCode(),fault.getFaultString());
        }
        Parameter ret = resp.getReturnValue();  
                
        // Same Integer requirement as getRequestedStatus; any other reply type fails with a
        // runtime exception.
        return ((Integer)ret.getValue()).intValue();
    } //------------------------------------------------------------------------------------------------------

   /**
    * Creates the SOAP call over an authenticating transport.
    */
   protected Call createCall (String user, String pwd)
   {
   		// The credentials are fixed on this transport for the life of the proxy.
   		IBMSOAPTransport transport = new IBMSOAPTransport ();
        transport.setUserName (user);
        transport.setPassword (pwd);
        
        // Applied only when the constructor found the method; exceptions from the reflective call
        // are ignored.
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
      
      // The returned registry is not used; the call is made only for its effect on the new Call.
      newCall.getSOAPMappingRegistry();
               
      return newCall;
   } //------------------------------------------------------------------------------------------------------

   
    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError so that field initializers and inline
     * expressions need not handle a checked exception.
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
     * Lazily loaded handles shared by every instance through these static fields.
     */
    static Class booleanClass;
    static Class ibmSoapTransportClass;
    static Class stringClass;

} // end of class
