package coserver;

import com.ibm.storage.mdm.dm.coserver.DMESSConstants;
import com.ibm.storage.mdm.dm.coserver.DMESSLSSConstants;
import com.ibm.storage.mdm.dm.coserver.DMESSVOLConstants;

import java.util.Vector;

/**
 * Coserver stand-in service: the ESS disk arrays and their LSSs.
 */
public class ESS extends DiskArray
{
	public ESS(Catalog catalog)
	{
		super(catalog, DMESSConstants.DMESS_OBJECT_TYPE, DMESSVOLConstants.DMESSVOL_OBJECT_TYPE);
	}

	public Vector<String> getLSSs(String key)
	{
		return catalog.children(key, DMESSLSSConstants.DMESSLSS_OBJECT_TYPE);
	}
}
