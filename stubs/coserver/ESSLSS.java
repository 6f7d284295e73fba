package coserver;

import com.ibm.storage.mdm.dm.coserver.DMESSLSSConstants;
import com.ibm.storage.mdm.dm.coserver.DMESSVOLConstants;

import java.util.Vector;

/**
 * Coserver stand-in service: the attributes and volumes of ESS LSSs.
 */
public class ESSLSS extends Service
{
	public ESSLSS(Catalog catalog)
	{
		super(catalog);
	}

	public float getCapacity(String key)
	{
		return catalog.real(key, DMESSLSSConstants.CAPACITY);
	}

	public Vector<String> getVolumes(String key)
	{
		return catalog.children(key, DMESSVOLConstants.DMESSVOL_OBJECT_TYPE);
	}

	public float getFree(String key)
	{
		return catalog.real(key, DMESSLSSConstants.FREE);
	}

	public int getVolumeCount(String key)
	{
		return catalog.integer(key, DMESSLSSConstants.VOLUMES);
	}

	public String getStatus(String key)
	{
		return catalog.attribute(key, DMESSLSSConstants.STATUS);
	}

	public String getRedundancy(String key)
	{
		return catalog.attribute(key, DMESSLSSConstants.REDUNDANCY);
	}
}
