package coserver;

import com.ibm.storage.mdm.dm.coserver.common.StringArrayResult;

import java.util.Vector;

/**
 * Coserver stand-in service of a disk array type, ESS or SSI: its devices, their volumes, and the
 * SVCs and SFSs that use them. The SSI service is this one as it stands.
 */
public class DiskArray extends Device
{
	private final String volumeType;

	public DiskArray(Catalog catalog, String type, String volumeType)
	{
		super(catalog, type);
		this.volumeType = volumeType;
	}

	public Vector<String> getVolumes(String key)
	{
		return catalog.below(key, volumeType);
	}

	public Vector<String> getAllUsedBySVC(String key)
	{
		return catalog.usedBy(key, type);
	}

	public StringArrayResult getAllUsedBySFS(String key)
	{
		return strings(new StringArrayResult(), catalog.usedBy(key, type));
	}
}
