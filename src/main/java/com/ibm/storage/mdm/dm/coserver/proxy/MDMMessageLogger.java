/*
 * Client-side SOAP proxy that forwards log entries to a remote logging service, either as plain
 * text or as a message key with substitution values. As in the sibling proxies, one Call over an
 * authenticating transport is built at construction and reused, each method resetting its method
 * name, encoding, target and parameters under the instance lock. Both logging methods return
 * nothing: a call succeeds when the response holds no fault, and a fault is rethrown as a
 * SOAPException. The endpoint is the URL given to setEndPoint, or the parsed default string when
 * none is set.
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

public class MDMMessageLogger 
{
    /**
     * Reused by both logging methods, so its configuration is only valid between the setup and
     * invoke of one synchronized call.
     */
    private Call call;
    private URL url = null;
    /**
     * Parsed into url only while no endpoint has been set.
     */
    private String stringURL = "http://localhost:9080/DMCoserverSoap/servlet/rpcrouter";
    /**
     * Null when the reflective lookup fails, which makes createCall skip the TCP option.
     */
    private Method setTcpNoDelayMethod;
    
    public MDMMessageLogger ()
    {
    	// The transport receives null user name and password.
    	this (null, null);
    } //------------------------------------------------------------------------------------------------------


	public MDMMessageLogger (String user, String pwd)
	{
		try
		{
			if (ibmSoapTransportClass == null) ibmSoapTransportClass = classForName ("com.ibm.storage.mdm.dm.soap.IBMSOAPTransport");
			if (booleanClass == null) booleanClass = classForName ("java.lang.Boolean");
			// The exact-type lookup finds only a setTcpNoDelay declared with java.lang.Boolean; a
			// failed lookup is swallowed, but an Error from classForName propagates.
			setTcpNoDelayMethod = ibmSoapTransportClass.getMethod ("setTcpNoDelay", new Class [] {booleanClass});
		}
		catch (Exception e)
		{
		}
		
		// Must come after the lookup, since createCall reads setTcpNoDelayMethod.
		call = createCall (user, pwd);
	} //------------------------------------------------------------------------------------------------------

   
 
   /**
    *  Sets the URL to be used for accessing the server.
    *  @param url the URL to be used.
    */
   synchronized public void setEndPoint(URL url){
      // Null reverts to the default string on the next request.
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
    * Caches the parsed default in url; it is reached only from synchronized methods.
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
     * Sends a text message to the remote message logger.
     *
     * @param msgType Specify the type of the message.
     * @param source  Specify the calling class.
     * @param method specify the calling method.
     * @param text Text of message, no parameters.
     */
    synchronized public void textMessage (long msgType, String source, String method, String text) throws Exception
    {
        String Target = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.MDMMessageLogger";
        String SoapAction = "";
        // Resolving here caches the URL that invoke reuses below.
        if (getURL() == null)
            throw new SOAPException(Constants.FAULT_CODE_CLIENT, "A URL must be specified via MDMMessageLoggerProxy.setEndPoint(URL).");
        call.setMethodName("textMessage");
        call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
        call.setTargetObjectURI(Target);
        
        Vector parms = new Vector();
        // msgType is declared as the primitive long type, while its value is passed boxed. The
        // four parameters are added to the vector in the order source, method and text follow
        // msgType.
        parms.addElement(new Parameter("msgType", Long.TYPE, new Long(msgType), "http://schemas.xmlsoap.org/soap/encoding/"));
        parms.addElement(new Parameter("loggingClassName", (stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))), source, "http://schemas.xmlsoap.org/soap/encoding/"));
        parms.addElement(new Parameter("methodName", (stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))), method, "http://schemas.xmlsoap.org/soap/encoding/"));
        parms.addElement(new Parameter("message", (stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))), text, "http://schemas.xmlsoap.org/soap/encoding/"));
        call.setParams(parms);

        // No return value is read; the call counts as delivered when the response carries no
        // fault.
        Response resp = call.invoke(getURL(), SoapAction);
        if (resp.generatedFault()) 
        {
            Fault fault = resp.getFault();
            // Sets the full target URI on the shared Call before the fault code and text are
            // rethrown.
            call.setFullTargetObjectURI(Target);
            throw new SOAPException(fault.getFaultCode(),fault.getFaultString());
        }
    } //------------------------------------------------------------------------------------------------------

    /**
     * Sends a keyed message with parameters to the remote message logger.
     *
     * @param msgType Specify the type of the message.
     * @param source Specify the calling class.
     * @param method specify the calling method.
     * @param msgKey Specify the key to retrieve the message.
     * @param msgParms Specify parameters to be substituted in the message.
     */
    synchronized public void message (long msgType, String source, String method, String msgKey, Vector msgParms) throws Exception
    {
        String Target = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.MDMMessageLogger";
        String SoapAction = "";
        if (getURL() == null)
            throw new SOAPException(Constants.FAULT_CODE_CLIENT, "A URL must be specified via MDMMessageLoggerProxy.setEndPoint(URL).");
        call.setMethodName("message");
        call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
        call.setTargetObjectURI(Target);

        Vector parms = new Vector();
        parms.addElement(new Parameter("msgType", Long.TYPE, new Long(msgType), "http://schemas.xmlsoap.org/soap/encoding/"));
        parms.addElement(new Parameter("loggingClassName", (stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))), source, "http://schemas.xmlsoap.org/soap/encoding/"));
        parms.addElement(new Parameter("methodName", (stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))), method, "http://schemas.xmlsoap.org/soap/encoding/"));
        // The key and the values in msgParms are sent separately; this proxy performs no
        // substitution itself.
        parms.addElement(new Parameter("msgKey", (stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))), msgKey, "http://schemas.xmlsoap.org/soap/encoding/"));
        // msgParms is declared as a java.util.Vector, whose Class handle is loaded once and kept
        // in vectorClass like stringClass.
        parms.addElement(new Parameter("msgParms", (vectorClass != null ? vectorClass : (vectorClass = classForName("java.util.Vector"))), msgParms, "http://schemas.xmlsoap.org/soap/encoding/"));
        call.setParams(parms);

        // The request blocks while the instance lock is held, so concurrent log calls on one proxy
        // are sent one at a time.
        Response resp = call.invoke(getURL(), SoapAction);
        if (resp.generatedFault()) 
        {
            Fault fault = resp.getFault();
            call.setFullTargetObjectURI(Target);
            throw new SOAPException(fault.getFaultCode(),fault.getFaultString());
        }
    } //------------------------------------------------------------------------------------------------------

   /**
    * Creates the SOAP call over an authenticating transport.
    */
   protected Call createCall (String user, String pwd)
   {
   		// Each message is sent with the credentials given at construction.
   		IBMSOAPTransport transport = new IBMSOAPTransport ();
        transport.setUserName (user);
        transport.setPassword (pwd);
        
        // Applied only if the constructor's lookup succeeded; exceptions from the reflective
        // invoke are ignored.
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
      
      // The returned registry is discarded; the call is made only for its effect.
      newCall.getSOAPMappingRegistry();
               
      return newCall;
   } //------------------------------------------------------------------------------------------------------

   
    /**
     * Converts ClassNotFoundException into NoClassDefFoundError so the inline type expressions
     * need no checked handling.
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
     * Class handles loaded on first use and shared by every logger instance.
     */
    static Class booleanClass;
    static Class ibmSoapTransportClass;
    static Class vectorClass;
    static Class stringClass;

} // end of class
