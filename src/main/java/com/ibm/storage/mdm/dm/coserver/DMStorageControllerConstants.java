/*
 * String constants for controller types: the DMESS, DMSSI, DMSVC and DMSVCBackendController
 * interfaces extend this one and inherit its keys.
 */
package com.ibm.storage.mdm.dm.coserver;

public interface DMStorageControllerConstants extends BaseEntityConstants
{
	public static final String DMSTORAGECONTROLLER_OBJECT_TYPE = "DMStorageController";
	
	public static final String VENDOR = "Vendor";
	
	public static final String TYPE = "Type";
	
	public static final String MODEL = "Model";
	
	public static final String SERIAL = "Serial";
	
	public static final String ENABLEDSTATUS = "EnabledStatus";
	
	public static final String REQUESTEDSTATUS = "RequestedStatus";
	
	public static final String IPADDRESS = "IpAddress";
}
