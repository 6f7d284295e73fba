package coserver;

import com.ibm.storage.mdm.dm.coserver.common.StringArrayResult;

/**
 * Coserver stand-in service: the port WWPNs of any storage controller in the catalog.
 */
public class StorageController extends Service
{
	public StorageController(Catalog catalog)
	{
		super(catalog);
	}

	public StringArrayResult getPortWWPNs(String storageControllerKey)
	{
		return strings(new StringArrayResult(), Catalog.split(catalog.attribute(storageControllerKey, Catalog.PORT_WWPNS)));
	}
}
