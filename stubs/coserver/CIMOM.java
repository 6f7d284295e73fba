/*
 * Lists the CIMOMs held in the shared catalog.
 */
package coserver;

import com.ibm.storage.mdm.dm.coserver.common.CIMOMArrayResult;
import com.ibm.storage.mdm.dm.coserver.common.DMCIMOM;

/**
 * Coserver stand-in service: the CIMOMs added through DMInternal.addCIMOMs.
 */
public class CIMOM extends Service
{
	public CIMOM(Catalog catalog)
	{
		super(catalog);
	}

	public CIMOMArrayResult getAllCIMOMs()
	{
		CIMOMArrayResult result = new CIMOMArrayResult();
		synchronized (catalog) {
			result.setValue(catalog.cimoms.values().toArray(new DMCIMOM[0]));
		}
		return result;
	}
}
