/*
 * Names only the DMSSI type; its attribute keys come from the storage controller and base
 * interfaces.
 */
package com.ibm.storage.mdm.dm.coserver;

public interface DMSSIConstants extends DMStorageControllerConstants
{
	public static final String DMSSI_OBJECT_TYPE = "DMSSI";
}
