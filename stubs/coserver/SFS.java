/*
 * Answers SFS queries from the Catalog by object type, by one attribute of the keyed object or by
 * Uses relation; the three getAllUsing methods run the same query whatever device the key names.
 */
package coserver;

import com.ibm.storage.mdm.dm.coserver.DMReferenceConstants;
import com.ibm.storage.mdm.dm.coserver.DMSVCMDISKConstants;
import com.ibm.storage.mdm.dm.coserver.DMSVCVDISKConstants;
import com.ibm.storage.mdm.dm.coserver.common.BooleanResult;
import com.ibm.storage.mdm.dm.coserver.common.HashtableResult;
import com.ibm.storage.mdm.dm.coserver.common.StringArrayResult;
import com.ibm.storage.mdm.dm.coserver.common.StringResult;

/**
 * Coserver stand-in service: the SFSs, the devices and disks in their Uses.
 */
public class SFS extends StorageController
{
	static final String TYPE = "DMSFS";

	public SFS(Catalog catalog)
	{
		super(catalog);
	}

	public StringArrayResult getAll()
	{
		return strings(new StringArrayResult(), catalog.ofType(TYPE));
	}

	public StringResult getIP(String EJBPK)
	{
		StringResult result = new StringResult();
		result.setValue(catalog.attribute(EJBPK, DMReferenceConstants.IP));
		return result;
	}

	public BooleanResult getCollectionComplete(String EJBPK)
	{
		BooleanResult result = new BooleanResult();
		result.setValue(Boolean.parseBoolean(catalog.attribute(EJBPK, Catalog.COLLECTION_COMPLETE)));
		return result;
	}

	public HashtableResult getMOAttributes(String EJBPK)
	{
		return table(new HashtableResult(), catalog.get(EJBPK));
	}

	public StringArrayResult getAllUsingSVC(String EJBPK)
	{
		return strings(new StringArrayResult(), catalog.using(EJBPK, TYPE));
	}

	public StringArrayResult getAllUsingSSI(String EJBPK)
	{
		return strings(new StringArrayResult(), catalog.using(EJBPK, TYPE));
	}

	public StringArrayResult getAllUsingESS(String EJBPK)
	{
		return strings(new StringArrayResult(), catalog.using(EJBPK, TYPE));
	}

	public StringArrayResult getVirtualDisks(String EJBPK)
	{
		return strings(new StringArrayResult(), catalog.usedBy(EJBPK, DMSVCVDISKConstants.DMSVCVDISK_OBJECT_TYPE));
	}

	public StringArrayResult getManagedDisks(String EJBPK)
	{
		return strings(new StringArrayResult(), catalog.usedBy(EJBPK, DMSVCMDISKConstants.DMSVCMDISK_OBJECT_TYPE));
	}
}
