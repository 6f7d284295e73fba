package com.ibm.storage.mdm.dm.coserver.proxy;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * Example use of the coserver proxies: registers and collects storage
 * devices, then prints their attributes and model objects.
 */ 

public class ProxyExample {

    /**
     * Runs the whole sequence against one coserver endpoint, the first argument when one is
     * given. Any remote failure is thrown out of main and ends the run.
     */
    public static void main(String[] args) throws Exception {

        DMStorageCatalog dmstorage = new DMStorageCatalog();
        // The same rpcrouter URL is given to every proxy below. Each proxy needs setEndPoint
        // before its first call.
        URL url = new java.net.URL(args.length > 0 ? args[0] : "http://203.0.113.10:9080/DMCoserverSoap/servlet/rpcrouter");     
        
        dmstorage.setEndPoint(url);
        DMDiscovery dmdiscovery = new DMDiscovery();
        dmdiscovery.setEndPoint(url);
        
        String svcrcp = "BlueN1.2145.00000200626001A8.IBM";
        String esscrcp = "Enterprise Storage Server.2105.2105.24188.IBM";
        String esscrcp2 = "Enterprise Storage Server.2105.2105.FCA28.IBM";
        String sscurl = "https://203.0.113.11:5989";
        String essurl = "http://storage-server.example:5988";
        String sscname = "DMSVC";
        String sscip = "203.0.113.12";
        String essname = "DMESS";
        String essip = "203.0.113.13";       
        String essip2 = "203.0.113.14";
        
        // register the CPs first
        dmdiscovery.registerMO(svcrcp, sscurl, sscname, sscip);
        // The two ESS entries share URL and name and differ only in key and IP, so the key is what
        // tells them apart.
        dmdiscovery.registerMO(esscrcp, essurl, essname, essip);
        dmdiscovery.registerMO(esscrcp2, essurl, essname, essip2);
        
        // perform discovery for both SVC and ESS cp's here
        dmdiscovery.collect(svcrcp);
        dmdiscovery.collect(esscrcp);

        // Runs only after both collect calls, so the catalog is read once discovery has been
        // requested.
        printAttributes(dmstorage);
        queryESSObjects(dmstorage);
        
        
        // representation of the SVC model objects
        SVC svc = new SVC();
        svc.setEndPoint(url);
        System.out.println(new ArrayList(svc.getManagedDisks(svcrcp)));
        System.out.println(new ArrayList(svc.getVirtualDisks(svcrcp)));
         
        // representation of the ESS model objects
        ESS ess = new ESS();
        ess.setEndPoint(url);
        System.out.println(new ArrayList(ess.getLSSs(esscrcp2)));
        System.out.println(new ArrayList(ess.getVolumes(esscrcp2)));
    }

    /**
     * Makes one remote call per type name and prints the results in list order.
     */
    public static void printAttributes(DMStorageCatalog proxy) throws Exception {

        ArrayList list = new ArrayList();
        list.add("BaseEntity");
        list.add("DMESS");
        list.add("DMESSLSS");
        list.add("DMESSVOL");
        list.add("DMStorageController");
        list.add("DMSVC");
        list.add("DMSVCMDISK");
        
        for (Iterator iter = list.iterator(); iter.hasNext();) {
            String type = (String)iter.next();
            Vector vAttrs = proxy.getAttributesForClass(type);
            System.out.println("Attribute List for Type: " + type + " " + new ArrayList(vAttrs));
        }        
    }   

    /**
     * Every object's map must hold "ObjectType", and DMESS objects must also hold "Vendor". If
     * either entry is missing, toString throws NullPointerException.
     */
    public static void queryESSObjects(DMStorageCatalog proxy) throws Exception {

        Vector vKeys = proxy.getAllKeys();
        for (Iterator ptr = vKeys.iterator(); ptr.hasNext();) {
            String key = (String)ptr.next();
            Map map = proxy.getAttributesFor(key);
            String type = map.get("ObjectType").toString();
            System.out.println(key + " of type " + type + " has attributes : " + map);
            if (type.equals("DMESS")) {
                String vendor = map.get("Vendor").toString();
                System.out.println("This object is of type ESS with vendor: " + vendor);
            }
            System.out.println();
        }
    }
}
