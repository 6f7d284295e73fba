/*
 * String constants for the DMSVCVDISK type: device, pool, group, block, throttle, status and
 * naming keys beyond the base entity keys.
 */
package com.ibm.storage.mdm.dm.coserver;

public interface DMSVCVDISKConstants extends BaseEntityConstants
{
	public static final String DMSVCVDISK_OBJECT_TYPE = "DMSVCVDISK";
	
	public static final String DEVICEID = "DeviceID";
	
	public static final String POOLID = "PoolID";
	
	public static final String GROUPID = "GroupID";
	
	public static final String GROUPNAME = "GroupName";
	
	public static final String ENABLEDSTATUS = "EnabledStatus";
	
	public static final String REQUESTEDSTATUS = "RequestedStatus";
	
	public static final String BLOCKSIZE = "Blocksize";
	
	public static final String NUMBEROFBLOCKS = "NumberOfBlocks";
	
	public static final String CONSUMABLEBLOCKS = "ConsumableBlocks";
	
	public static final String THROTTLE = "Throttle";
	
	public static final String NATIVESTATUS = "NativeStatus";
	
	public static final String ELEMENTNAME = "ElementName";
	
	public static final String SYSTEMNAME = "SystemName";
	
	/**
	 * This interface extends only BaseEntityConstants, so this is its only TYPE; the value matches
	 * DMStorageControllerConstants.TYPE.
	 */
	public static final String TYPE = "Type";
}
