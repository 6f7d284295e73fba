package coserver;

import com.ibm.storage.mdm.dm.coserver.common.DMCIMOM;
import com.ibm.storage.mdm.dm.coserver.common.HashtableResult;
import com.ibm.storage.mdm.dm.coserver.common.StringArrayResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Coserver stand-in service: keeps CIMOMs, and lists the devices registered with a CIMOM.
 */
public class DMInternal extends Service
{
	public DMInternal(Catalog catalog)
	{
		super(catalog);
	}

	public StringArrayResult addCIMOMs(DMCIMOM[] aCIMOMs)
	{
		List<String> urls = new ArrayList<>();
		synchronized (catalog) {
			for (DMCIMOM cimom : aCIMOMs) {
				catalog.cimoms.put(cimom.getUrl(), cimom);
				urls.add(cimom.getUrl());
			}
		}
		return strings(new StringArrayResult(), urls);
	}

	public StringArrayResult getMOs(String aCIMOMPK)
	{
		return strings(new StringArrayResult(), catalog.keys(object -> aCIMOMPK.equals(object.get(Catalog.CIMOM))));
	}

	public HashtableResult getMOAttributes(String EJBPK)
	{
		return table(new HashtableResult(), catalog.get(EJBPK));
	}
}
