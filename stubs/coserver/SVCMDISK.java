/*
 * Reads each mdisk attribute from the Catalog entry for the key, typed as int, long or String.
 */
package coserver;

import com.ibm.storage.mdm.dm.coserver.DMSVCMDISKConstants;

/**
 * Coserver stand-in service: the attributes of SVC mdisks.
 */
public class SVCMDISK extends Service
{
	public SVCMDISK(Catalog catalog)
	{
		super(catalog);
	}

	public int getNativeStatus(String key)
	{
		return catalog.integer(key, DMSVCMDISKConstants.NATIVESTATUS);
	}

	public long getCapacity(String key)
	{
		return catalog.number(key, DMSVCMDISKConstants.CAPACITY);
	}

	public long getConsumableBlocks(String key)
	{
		return catalog.number(key, DMSVCMDISKConstants.CONSUMABLEBLOCKS);
	}

	public String getName(String key)
	{
		return catalog.attribute(key, DMSVCMDISKConstants.NAME);
	}

	public long getNumberOfBlocks(String key)
	{
		return catalog.number(key, DMSVCMDISKConstants.NUMBEROFBLOCKS);
	}

	public String getPoolName(String key)
	{
		return catalog.attribute(key, DMSVCMDISKConstants.POOLNAME);
	}

	public int getRequestedStatus(String key)
	{
		return catalog.integer(key, DMSVCMDISKConstants.REQUESTEDSTATUS);
	}

	public long getBlockSize(String key)
	{
		return catalog.number(key, DMSVCMDISKConstants.BLOCKSIZE);
	}

	public int getEnabledStatus(String key)
	{
		return catalog.integer(key, DMSVCMDISKConstants.ENABLEDSTATUS);
	}
}
