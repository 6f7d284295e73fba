/*
 * String constants for the DMSVCMDISK type: block, capacity, status, pool and naming keys added to
 * the inherited base entity keys.
 */
package com.ibm.storage.mdm.dm.coserver;

public interface DMSVCMDISKConstants extends BaseEntityConstants
{
	public static final String DMSVCMDISK_OBJECT_TYPE = "DMSVCMDISK";
	
	public static final String BLOCKSIZE = "Blocksize";
	
	public static final String CAPACITY = "Capacity";
	
	public static final String CONSUMABLEBLOCKS = "ConsumableBlocks";
	
	public static final String ENABLEDSTATUS = "EnabledStatus";
	
	public static final String NAME = "Name";
	
	public static final String NATIVESTATUS = "NativeStatus";
	
	public static final String NUMBEROFBLOCKS = "NumberOfBlocks";
	
	public static final String POOLNAME = "PoolName";
	
	public static final String REQUESTEDSTATUS = "RequestedStatus";
	
	public static final String SYSTEMNAME = "SystemName";
	
	public static final String ELEMENTNAME = "ElementName";
	
	/**
	 * The value "PoolID" matches the VDISK interface but not DMSVCPOOLConstants.POOLID, which is
	 * "PoolId"; String.equals tells them apart.
	 */
	public static final String POOLID = "PoolID";
	
	public static final String MODE = "Mode";
}
