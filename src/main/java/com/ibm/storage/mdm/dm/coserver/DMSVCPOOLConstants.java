/*
 * String constants for the DMSVCPOOL type: extent size, volume counts, capacity, status and naming
 * keys beyond the base entity keys.
 */
package com.ibm.storage.mdm.dm.coserver;

public interface DMSVCPOOLConstants extends BaseEntityConstants
{
	public static final String DMSVCPOOL_OBJECT_TYPE = "DMSVCPOOL";
	
	public static final String EXTENTSIZE = "ExtentSize";
	
	public static final String NAME = "Name";
	
	public static final String NATIVESTATUS = "NativeStatus";
	
	public static final String NUMBEROFBACKENDVOLUMES = "NumberOfBackendVolumes";
	
	public static final String NUMBEROFSTORAGEVOLUMES = "NumberOfStorageVolumes";
	
	public static final String STATUS = "Status";
	
	public static final String TOTALAVAILABLESPACE = "TotalAvailableSpace";
	
	public static final String TOTALCAPACITY = "TotalCapacity";
	
	public static final String ELEMENTNAME = "ElementName";
	
	/**
	 * Spelled "PoolId" with a lower-case d, so it differs from the "PoolID" key of the MDISK and
	 * VDISK interfaces.
	 */
	public static final String POOLID = "PoolId";
}
