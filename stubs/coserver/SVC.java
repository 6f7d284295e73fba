/*
 * Answers SVC queries from the Catalog; getManagedDisksByMDiskGroup finds the pool's parent SVC,
 * then drops each of its mdisks whose PoolID differs from the pool's PoolId.
 */
package coserver;

import com.ibm.storage.mdm.dm.coserver.DMSVCConstants;
import com.ibm.storage.mdm.dm.coserver.DMSVCMDISKConstants;
import com.ibm.storage.mdm.dm.coserver.DMSVCPOOLConstants;
import com.ibm.storage.mdm.dm.coserver.DMSVCVDISKConstants;
import com.ibm.storage.mdm.dm.coserver.common.StringArrayResult;

import java.util.Vector;

/**
 * Coserver stand-in service: the SVCs, their pools, mdisks and vdisks, and their Uses relations.
 */
public class SVC extends Device
{
	public SVC(Catalog catalog)
	{
		super(catalog, DMSVCConstants.DMSVC_OBJECT_TYPE);
	}

	public Vector<String> getManagedDisks(String key)
	{
		return catalog.children(key, DMSVCMDISKConstants.DMSVCMDISK_OBJECT_TYPE);
	}

	public Vector<String> getVirtualDisks(String key)
	{
		return catalog.children(key, DMSVCVDISKConstants.DMSVCVDISK_OBJECT_TYPE);
	}

	public StringArrayResult getMDiskGroups(String EJBPK)
	{
		return strings(new StringArrayResult(), catalog.children(EJBPK, DMSVCPOOLConstants.DMSVCPOOL_OBJECT_TYPE));
	}

	/**
	 * The mdisks of the pool's SVC whose PoolID is the pool's PoolId.
	 */
	public StringArrayResult getManagedDisksByMDiskGroup(String EJBPK)
	{
		String poolId = catalog.attribute(EJBPK, DMSVCPOOLConstants.POOLID);
		Vector<String> disks = getManagedDisks(catalog.attribute(EJBPK, Catalog.PARENT));
		disks.removeIf(disk -> !poolId.equals(catalog.get(disk).get(DMSVCMDISKConstants.POOLID)));
		return strings(new StringArrayResult(), disks);
	}

	public Vector<String> getAllUsingESS(String key)
	{
		return catalog.using(key, type);
	}

	public Vector<String> getAllUsingSSI(String ssiKey)
	{
		return catalog.using(ssiKey, type);
	}

	public StringArrayResult getAllUsedBySFS(String key)
	{
		return strings(new StringArrayResult(), catalog.usedBy(key, type));
	}
}
