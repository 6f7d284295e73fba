package coserver;

import com.ibm.storage.mdm.dm.coserver.DMReferenceConstants;
import com.ibm.storage.mdm.dm.coserver.common.HashtableResult;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Coserver stand-in: what the SVC, ESS and SSI services answer alike for the devices of their
 * type.
 */
public class Device extends StorageController
{
	protected final String type;

	public Device(Catalog catalog, String type)
	{
		super(catalog);
		this.type = type;
	}

	public Vector<String> getAll()
	{
		return catalog.ofType(type);
	}

	public String getIP(String key)
	{
		return catalog.attribute(key, DMReferenceConstants.IP);
	}

	public String getCIMOM(String key)
	{
		return catalog.attribute(key, Catalog.CIMOM);
	}

	public boolean getCollectionComplete(String key)
	{
		return Boolean.parseBoolean(catalog.attribute(key, Catalog.COLLECTION_COMPLETE));
	}

	public Hashtable<String, String> getAttributes(String key)
	{
		return new Hashtable<>(catalog.get(key));
	}

	public HashtableResult getMOAttributes(String EJBPK)
	{
		return table(new HashtableResult(), catalog.get(EJBPK));
	}
}
