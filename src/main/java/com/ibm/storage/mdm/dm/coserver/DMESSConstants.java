/*
 * String constants for the DMESS type; it inherits the storage controller and base entity keys
 * through its parent interface.
 */
package com.ibm.storage.mdm.dm.coserver;

public interface DMESSConstants extends DMStorageControllerConstants
{
	public static final String DMESS_OBJECT_TYPE = "DMESS";
	
	public static final String CODELEVEL = "CodeLevel";
	
	public static final String CACHE = "Cache";
	
	public static final String NVS = "Nvs";
}
