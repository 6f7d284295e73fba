/*
 * Registering stores a device with its CIMOM url and CollectionComplete false; collect then
 * copies, for every device sharing that url, the inventory sections at or below it into the
 * catalog and marks them complete.
 */
package coserver;

import com.ibm.storage.mdm.common.CmdResult;
import com.ibm.storage.mdm.dm.coserver.BaseEntityConstants;
import com.ibm.storage.mdm.dm.coserver.DMReferenceConstants;
import com.ibm.storage.mdm.dm.coserver.DMSVCMDISKConstants;
import com.ibm.storage.mdm.dm.coserver.common.LongResult;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * Coserver stand-in service: registers devices and discovers them from the inventory.
 */
public class DMDiscovery extends Service
{
	private final Map<String, String[]> servers = new Hashtable<>();

	public DMDiscovery(Catalog catalog)
	{
		super(catalog);
	}

	public void registerMO(String vpd, String url, String type, String ipAddress)
	{
		Map<String, String> object = new HashMap<>();
		object.put(BaseEntityConstants.DMPRIMARYKEY, vpd);
		object.put(BaseEntityConstants.OBJECTTYPE, type);
		object.put(DMReferenceConstants.IP, ipAddress);
		object.put(Catalog.CIMOM, url);
		object.put(Catalog.COLLECTION_COMPLETE, "false");
		catalog.put(vpd, object);
	}

	/**
	 * Collects every device registered with the same CIMOM url as vpd: its inventory section and
	 * every inventory object below it come into the catalog.
	 */
	public CmdResult collect(String vpd)
	{
		int count = 0;
		synchronized (catalog) {
			String url = catalog.attribute(vpd, Catalog.CIMOM);
			// Registering two ESS under one url means collecting either collects both.
			for (String device : catalog.keys(object -> url.equals(object.get(Catalog.CIMOM)))) {
				catalog.get(device).put(Catalog.COLLECTION_COMPLETE, "true");
				for (Map.Entry<String, Map<String, String>> found : catalog.inventory.entrySet())
					if (found.getKey().equals(device) || Catalog.isBelow(catalog.inventory, found.getValue(), device)) {
						catalog.put(found.getKey(), found.getValue());
						catalog.get(found.getKey()).put(Catalog.COLLECTION_COMPLETE, "true");
						count++;
					}
			}
		}
		return done(new CmdResult(), count + " objects collected for " + vpd);
	}

	public void deregisterMO(String vpd)
	{
		synchronized (catalog) {
			for (String key : catalog.below(vpd, null))
				catalog.objects.remove(key);
			catalog.objects.remove(vpd);
		}
	}

	public void setServerInfo(String hostname, String userid, String password)
	{
		servers.put(hostname, new String[] { userid, password });
		System.out.println("Server info set for " + hostname + ", user " + userid);
	}

	public LongResult calculateTotalCapacity()
	{
		double total = 0;
		for (String key : catalog.keys(object -> object.containsKey(DMSVCMDISKConstants.CAPACITY)))
			total += Double.parseDouble(catalog.attribute(key, DMSVCMDISKConstants.CAPACITY));
		LongResult result = new LongResult();
		result.setValue((long) total);
		return result;
	}

	/**
	 * The blocks times the block size of every object below the identifier that holds both.
	 */
	public LongResult calculateAllocatedCapacity(String identifier)
	{
		long total = 0;
		for (String key : catalog.below(identifier, null)) {
			Map<String, String> object = catalog.get(key);
			if (object.containsKey(DMSVCMDISKConstants.NUMBEROFBLOCKS) && object.containsKey(DMSVCMDISKConstants.BLOCKSIZE))
				total += catalog.number(key, DMSVCMDISKConstants.NUMBEROFBLOCKS) * catalog.number(key, DMSVCMDISKConstants.BLOCKSIZE);
		}
		LongResult result = new LongResult();
		result.setValue(total);
		return result;
	}
}
