/*
 * Reads each vdisk attribute from the Catalog entry for the key; getAttributes returns a new
 * Hashtable copied from that entry.
 */
package coserver;

import com.ibm.storage.mdm.dm.coserver.DMSVCVDISKConstants;

import java.util.Hashtable;

/**
 * Coserver stand-in service: the attributes of SVC vdisks.
 */
public class SVCVDISK extends Service
{
	public SVCVDISK(Catalog catalog)
	{
		super(catalog);
	}

	public int getNativeStatus(String key)
	{
		return catalog.integer(key, DMSVCVDISKConstants.NATIVESTATUS);
	}

	public long getThrottle(String key)
	{
		return catalog.number(key, DMSVCVDISKConstants.THROTTLE);
	}

	public long getConsumableBlocks(String key)
	{
		return catalog.number(key, DMSVCVDISKConstants.CONSUMABLEBLOCKS);
	}

	public String getGroupId(String key)
	{
		return catalog.attribute(key, DMSVCVDISKConstants.GROUPID);
	}

	public long getNumberOfBlocks(String key)
	{
		return catalog.number(key, DMSVCVDISKConstants.NUMBEROFBLOCKS);
	}

	public int getRequestedStatus(String key)
	{
		return catalog.integer(key, DMSVCVDISKConstants.REQUESTEDSTATUS);
	}

	public Hashtable<String, String> getAttributes(String key)
	{
		return new Hashtable<>(catalog.get(key));
	}

	public long getBlockSize(String key)
	{
		return catalog.number(key, DMSVCVDISKConstants.BLOCKSIZE);
	}

	public int getEnabledStatus(String key)
	{
		return catalog.integer(key, DMSVCVDISKConstants.ENABLEDSTATUS);
	}

	public String getPoolId(String key)
	{
		return catalog.attribute(key, DMSVCVDISKConstants.POOLID);
	}
}
