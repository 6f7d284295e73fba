package coserver;

import com.ibm.storage.mdm.dm.coserver.DMESSVOLConstants;

/**
 * Coserver stand-in service: the attributes of ESS and of SSI volumes, which serve both proxies,
 * since DMSSIVOLConstants hold the same keys and values as DMESSVOLConstants.
 */
public class Volume extends Service
{
	public Volume(Catalog catalog)
	{
		super(catalog);
	}

	public float getCapacity(String key)
	{
		return catalog.real(key, DMESSVOLConstants.CAPACITY);
	}

	public int getRequestedStatus(String key)
	{
		return catalog.integer(key, DMESSVOLConstants.REQUESTEDSTATUS);
	}

	public String getUnits(String key)
	{
		return catalog.attribute(key, DMESSVOLConstants.UNITS);
	}

	public int getEnabledStatus(String key)
	{
		return catalog.integer(key, DMESSVOLConstants.ENABLEDSTATUS);
	}
}
