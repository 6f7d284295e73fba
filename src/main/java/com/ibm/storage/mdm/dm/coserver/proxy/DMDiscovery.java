/*
 * Turns Java method calls into SOAP RPC requests for a remote discovery service and maps the
 * replies back to Java values. The constructor builds one Call, whose transport holds the
 * credentials and whose mapping registry knows the CmdResult and LongResult types. Each remote
 * operation then resets the method name, encoding, target URI and parameters on that shared Call,
 * invokes it against the endpoint, and either throws a SOAPException built from the returned fault
 * or casts the return value. The endpoint is either set through setEndPoint or parsed lazily from
 * a default string on first use. The public methods are synchronized because all of them read or
 * change the one shared Call and URL.
 */
package com.ibm.storage.mdm.dm.coserver.proxy;

import com.ibm.etools.webservice.runtime.XSDAnyTypeSerializer;
import com.ibm.storage.mdm.common.CmdResult;
import com.ibm.storage.mdm.dm.coserver.common.LongResult;
import com.ibm.storage.mdm.dm.soap.IBMSOAPTransport;

import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import org.apache.soap.Constants;
import org.apache.soap.Fault;
import org.apache.soap.SOAPException;
import org.apache.soap.encoding.SOAPMappingRegistry;
import org.apache.soap.rpc.Call;
import org.apache.soap.rpc.Parameter;
import org.apache.soap.rpc.Response;
import org.apache.soap.util.xml.QName;

/**
 * SOAP client proxy for the CoServer DMDiscovery service.
 */
public class DMDiscovery {
   /**
    * Single Call reused by every operation, so each operation must overwrite all of the method
    * name, encoding, target URI and parameters before invoking.
    */
   private Call call;
   /**
    * Explicit or cached endpoint. While it is null, getURL parses stringURL into it.
    */
   private URL url = null;
   private String stringURL = "http://localhost:9080/DMCoserverSoap/servlet/rpcrouter";
   /**
    * Transport option setter found by reflection in the constructor. It stays null if the lookup
    * throws, and createCall then skips it.
    */
   private Method setTcpNoDelayMethod;

   /**
    * Passes null credentials, so the transport gets a null user name and password.
    */
   public DMDiscovery () {
      this (null, null);
   }

   public DMDiscovery (String userName, String password) {
      try {
         // Looks up setTcpNoDelay taking the wrapper type java.lang.Boolean, not primitive
         // boolean. This must run before createCall below, which reads setTcpNoDelayMethod. Any
         // lookup failure is swallowed and leaves the field null.
         setTcpNoDelayMethod = (ibmSoapTransportClass == null ? ibmSoapTransportClass = classForName ("com.ibm.storage.mdm.dm.soap.IBMSOAPTransport") : ibmSoapTransportClass)
                 .getMethod ("setTcpNoDelay", new Class [] { booleanClass == null ? booleanClass = classForName ("java.lang.Boolean") : booleanClass});
      }
      catch (Exception ignore) {
      }
      // createCall is protected and runs from this constructor, so an override runs before any
      // subclass fields are initialised.
      this.call = createCall (userName,password);
   }

   public synchronized void setEndPoint (URL url) {
      this.url = url;
   }

   /**
    * Can trigger the lazy parse in getURL, and so can throw MalformedURLException even though no
    * URL was set.
    */
   public synchronized URL getEndPoint () throws MalformedURLException {
      return this.getURL ();
   }

   /**
    * Only called from synchronized methods, which is why it has no lock of its own. Example: after
    * setEndPoint(null) the next call re-parses the default string. An empty or null default leaves
    * the result null.
    */
   private URL getURL () throws MalformedURLException {
      if (this.url == null && this.stringURL != null && this.stringURL.length() > 0)
         url = new URL (stringURL);
      return url;
   }

   /**
   * Deregister a MO.  Maps to CoServer API: DMDiscovery.deregisterMO
   *
   * @param vpd Vital product data of MO.
   * @exception java.lang.Exception
   */
   public synchronized void deregisterMO (String vpd) throws Exception {
      String namespace = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.DMDiscovery";
      String soapActionURI = "";
      // Quit if call does not have target endpoint
      if (this.getURL() == null )
         throw new SOAPException (Constants.FAULT_CODE_CLIENT, "A URL must be specified via DMDiscovery.setEndPoint(URL).");
      // The method name must be set on every operation because the Call still carries the previous
      // operation's name.
      call.setMethodName ("deregisterMO");
      call.setEncodingStyleURI ("http://schemas.xmlsoap.org/soap/encoding/");
      call.setTargetObjectURI (namespace);
      // A fresh Vector on each invocation replaces the previous operation's parameter list instead
      // of adding to it.
      Vector params = new Vector ();
      {
         // Sent as a SOAP-encoded String named "vpd". The String class is resolved once and cached
         // in stringClass.
         params.addElement (new Parameter ("vpd",stringClass == null ? stringClass = classForName("java.lang.String") : stringClass, vpd, "http://schemas.xmlsoap.org/soap/encoding/"));
      }
      call.setParams (params);
      // getURL returns the URL cached by the null check above, so the endpoint is not parsed
      // twice.
      Response resp = call.invoke (this.getURL(), soapActionURI);
      // Check the response.
      if (resp.generatedFault()) {
         Fault fault = resp.getFault ();
         // On a fault, the full target object URI is set back to the namespace before the fault's
         // code and text are rethrown as a SOAPException.
         call.setFullTargetObjectURI (namespace);
         throw new SOAPException (fault.getFaultCode(), fault.getFaultString());
      }
      else {
         // A void operation only checks for a fault. Any return value in the response is ignored.
         return;
      }
   }

   /**
   * Collect data for a MO.
   * Maps to CoServer API: DMDiscovery.collect
   *
   * @param vpd Vital product data of MO.
   * @return CmdResult returned by the service.
   * @exception java.lang.Exception
   */
   public synchronized CmdResult collect (String vpd) throws Exception {
      String namespace = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.DMDiscovery";
      String soapActionURI = "";
      // Quit if call does not have target endpoint
      if (this.getURL() == null )
         throw new SOAPException (Constants.FAULT_CODE_CLIENT, "A URL must be specified via DMDiscovery.setEndPoint(URL).");
      call.setMethodName ("collect");
      call.setEncodingStyleURI ("http://schemas.xmlsoap.org/soap/encoding/");
      call.setTargetObjectURI (namespace);
      Vector params = new Vector ();
      {
         params.addElement (new Parameter ("vpd",stringClass == null ? stringClass = classForName("java.lang.String") : stringClass, vpd, "http://schemas.xmlsoap.org/soap/encoding/"));
      }
      // Replaces the parameters left on the shared Call by the previous operation.
      call.setParams (params);
      Response resp = call.invoke (this.getURL(), soapActionURI);
      // Check the response.
      if (resp.generatedFault()) {
         Fault fault = resp.getFault ();
         call.setFullTargetObjectURI (namespace);
         throw new SOAPException (fault.getFaultCode(), fault.getFaultString());
      }
      else {
         Parameter result = resp.getReturnValue ();
         // Relies on the CmdResult mapping registered in createCall. A return value of any other
         // type fails this cast with ClassCastException.
         return ((com.ibm.storage.mdm.common.CmdResult)(result.getValue()));
      }
   }

   /**
   * Calculate the allocated capacity.
   * Maps to CoServer API: DMDiscovery.calculateAllocatedCapacity
   *
   * @param identifier identifier passed to the service
   * @return LongResult returned by the service.
   * @exception java.lang.Exception
   */
   public synchronized LongResult calculateAllocatedCapacity (String identifier) throws Exception {
      String namespace = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.DMDiscovery";
      String soapActionURI = "";
      // Quit if call does not have target endpoint
      if (this.getURL() == null )
         throw new SOAPException (Constants.FAULT_CODE_CLIENT, "A URL must be specified via DMDiscovery.setEndPoint(URL).");
      call.setMethodName ("calculateAllocatedCapacity");
      call.setEncodingStyleURI ("http://schemas.xmlsoap.org/soap/encoding/");
      call.setTargetObjectURI (namespace);
      Vector params = new Vector ();
      {
         params.addElement (new Parameter ("idenitifier",stringClass == null ? stringClass = classForName("java.lang.String") : stringClass, identifier, "http://schemas.xmlsoap.org/soap/encoding/"));
      }
      // The single identifier String is the only parameter sent.
      call.setParams (params);
      Response resp = call.invoke (this.getURL(), soapActionURI);
      // Check the response.
      if (resp.generatedFault()) {
         Fault fault = resp.getFault ();
         call.setFullTargetObjectURI (namespace);
         throw new SOAPException (fault.getFaultCode(), fault.getFaultString());
      }
      else {
         Parameter result = resp.getReturnValue ();
         // Deserialised through the LongResult mapping registered in createCall.
         return ((com.ibm.storage.mdm.dm.coserver.common.LongResult)(result.getValue()));
      }
   }

   /**
   * Sets the server information: hostname, userid, password.
   * Maps to CoServer API: DMDiscovery.setServerInfo
   *
   * @param hostname Server name or ip address of the machine.
   * @param userid User ID of the machine.
   * @param password Password of the machine.
   * @exception java.lang.Exception
   */
   public synchronized void setServerInfo (String hostname, String userid, String password) throws Exception {
      String namespace = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.DMDiscovery";
      String soapActionURI = "";
      // Quit if call does not have target endpoint
      if (this.getURL() == null )
         throw new SOAPException (Constants.FAULT_CODE_CLIENT, "A URL must be specified via DMDiscovery.setEndPoint(URL).");
      call.setMethodName ("setServerInfo");
      call.setEncodingStyleURI ("http://schemas.xmlsoap.org/soap/encoding/");
      call.setTargetObjectURI (namespace);
      Vector params = new Vector ();
      {
         // The three credentials are sent as separate SOAP-encoded Strings, in the order hostname,
         // userid, password.
         params.addElement (new Parameter ("hostname",stringClass == null ? stringClass = classForName("java.lang.String") : stringClass, hostname, "http://schemas.xmlsoap.org/soap/encoding/"));
         params.addElement (new Parameter ("userid",stringClass == null ? stringClass = classForName("java.lang.String") : stringClass, userid, "http://schemas.xmlsoap.org/soap/encoding/"));
         params.addElement (new Parameter ("password",stringClass == null ? stringClass = classForName("java.lang.String") : stringClass, password, "http://schemas.xmlsoap.org/soap/encoding/"));
      }
      call.setParams (params);
      Response resp = call.invoke (this.getURL(), soapActionURI);
      // Check the response.
      if (resp.generatedFault()) {
         Fault fault = resp.getFault ();
         call.setFullTargetObjectURI (namespace);
         throw new SOAPException (fault.getFaultCode(), fault.getFaultString());
      }
      else {
         return;
      }
   }

   /**
   * Calculate total capacity.
   * Maps to CoServer API: DMDiscovery.calculateTotalCapacity
   *
   * @return LongResult returned by the service.
   * @exception java.lang.Exception
   */
   public synchronized LongResult calculateTotalCapacity () throws Exception {
      String namespace = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.DMDiscovery";
      String soapActionURI = "";
      // Quit if call does not have target endpoint
      if (this.getURL() == null )
         throw new SOAPException (Constants.FAULT_CODE_CLIENT, "A URL must be specified via DMDiscovery.setEndPoint(URL).");
      call.setMethodName ("calculateTotalCapacity");
      call.setEncodingStyleURI ("http://schemas.xmlsoap.org/soap/encoding/");
      call.setTargetObjectURI (namespace);
      // The Vector is empty but is still set below. Otherwise the parameters from the previous
      // operation would be sent with this call.
      Vector params = new Vector ();
      call.setParams (params);
      Response resp = call.invoke (this.getURL(), soapActionURI);
      // Check the response.
      if (resp.generatedFault()) {
         Fault fault = resp.getFault ();
         call.setFullTargetObjectURI (namespace);
         throw new SOAPException (fault.getFaultCode(), fault.getFaultString());
      }
      else {
         Parameter result = resp.getReturnValue ();
         return ((com.ibm.storage.mdm.dm.coserver.common.LongResult)(result.getValue()));
      }
   }

   /**
   * Register a MO.  Maps to CoServer API: DMDiscovery.registerMO
   *
   * @param vpd vital product data of MO
   * @param url Prepared URL
   * @param type type of MO
   * @param ipAddress IP address of MO
   * @exception java.lang.Exception
   */
   public synchronized void registerMO (String vpd, String url, String type, String ipAddress) throws Exception {
      String namespace = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.DMDiscovery";
      String soapActionURI = "";
      // Quit if call does not have target endpoint
      if (this.getURL() == null )
         throw new SOAPException (Constants.FAULT_CODE_CLIENT, "A URL must be specified via DMDiscovery.setEndPoint(URL).");
      call.setMethodName ("registerMO");
      call.setEncodingStyleURI ("http://schemas.xmlsoap.org/soap/encoding/");
      call.setTargetObjectURI (namespace);
      Vector params = new Vector ();
      {
         // The four Strings are sent in the order vpd, url, type, ipAddress. This url is a plain
         // String parameter and does not touch the endpoint field.
         params.addElement (new Parameter ("vpd",stringClass == null ? stringClass = classForName("java.lang.String") : stringClass, vpd, "http://schemas.xmlsoap.org/soap/encoding/"));
         params.addElement (new Parameter ("url",stringClass == null ? stringClass = classForName("java.lang.String") : stringClass, url, "http://schemas.xmlsoap.org/soap/encoding/"));
         params.addElement (new Parameter ("type",stringClass == null ? stringClass = classForName("java.lang.String") : stringClass, type, "http://schemas.xmlsoap.org/soap/encoding/"));
         params.addElement (new Parameter ("ipAddress",stringClass == null ? stringClass = classForName("java.lang.String") : stringClass, ipAddress, "http://schemas.xmlsoap.org/soap/encoding/"));
      }
      call.setParams (params);
      Response resp = call.invoke (this.getURL(), soapActionURI);
      // Check the response.
      if (resp.generatedFault()) {
         Fault fault = resp.getFault ();
         call.setFullTargetObjectURI (namespace);
         throw new SOAPException (fault.getFaultCode(), fault.getFaultString());
      }
      else {
         return;
      }
   }

   /**
    * Builds the transport with credentials, enables TCP no-delay when the setter was found, then
    * registers serializers for the two result types that collect and the capacity operations cast
    * to.
    */
   protected Call createCall (String userName, String password) {
      IBMSOAPTransport transport = new IBMSOAPTransport ();
      transport.setUserName (userName);
      transport.setPassword (password);
      if (setTcpNoDelayMethod != null) {
         try {
            // Passes Boolean.TRUE to match the wrapper-typed signature found in the constructor.
            // Failures are ignored, and the transport keeps its own setting.
            setTcpNoDelayMethod.invoke (transport, new Object [] {Boolean.TRUE});
         }
         catch (Exception e) {
         }
      }
      Call call = new Call ();
      // The Call must be bound to this transport so that every invoke carries the credentials set
      // above.
      call.setSOAPTransport  (transport);
      SOAPMappingRegistry smr = call.getSOAPMappingRegistry ();
      XSDAnyTypeSerializer ser;
      XSDAnyTypeSerializer deser;
      // Map the Bean class to the service QName.
      ser = new XSDAnyTypeSerializer ();
      deser = new XSDAnyTypeSerializer ();
      // Maps the CmdResult QName under SOAP encoding to the CmdResult class, with
      // XSDAnyTypeSerializer in both directions.
      smr.mapTypes (Constants.NS_URI_SOAP_ENC, new QName ("http://common.mdm.storage.ibm.com/", "CmdResult"),
                    cmdResultClass == null ? cmdResultClass = classForName ("com.ibm.storage.mdm.common.CmdResult") : cmdResultClass, ser, deser);
      // Map the Bean class to the service QName.
      ser = new XSDAnyTypeSerializer ();
      deser = new XSDAnyTypeSerializer ();
      // Same mapping pattern for LongResult, with its own namespace. Fresh serializer instances
      // are created rather than reusing the CmdResult pair.
      smr.mapTypes (Constants.NS_URI_SOAP_ENC, new QName ("http://common.coserver.dm.mdm.storage.ibm.com/", "LongResult"),
                    longResultClass == null ? longResultClass = classForName ("com.ibm.storage.mdm.dm.coserver.common.LongResult") : longResultClass, ser, deser);
      return call;
   }

   /**
    * Converts the checked ClassNotFoundException into NoClassDefFoundError. This lets the lazy
    * Class lookups sit inside expressions in methods, such as createCall, that declare no checked
    * exceptions.
    */
   static Class classForName (String name) {
      try {
         return Class.forName (name);
      }
      catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError (e.getMessage ());
      }
   }

   /**
    * Lazily filled Class caches, each assigned by a ternary on first use. Class.forName here
    * returns the same Class object each time, so a repeated assignment stores an identical value.
    */
   static Class booleanClass,
                ibmSoapTransportClass,
                stringClass,
                cmdResultClass,
                longResultClass;
}
