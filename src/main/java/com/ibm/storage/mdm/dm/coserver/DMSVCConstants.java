/*
 * Constants for the DMSVC type: capacity and address keys beyond the inherited controller keys.
 */
package com.ibm.storage.mdm.dm.coserver;

public interface DMSVCConstants extends DMStorageControllerConstants
{
	public static final String DMSVC_OBJECT_TYPE = "DMSVC";
	
	public static final String ALLOCATEDCAPACITY = "AllocatedCapacity";
	
	public static final String AVAILABLECAPACITY = "AvailableCapacity";
	
	public static final String BACKENDSTORAGECAPACITY = "BackendStorageCapacity";
	
	public static final String POOLCAPACITY = "PoolCapacity";
	
	public static final String IP = "IP";
	
	/**
	 * The value is upper case "NAME", unlike the "Name" value elsewhere, so the two strings are
	 * not equal.
	 */
	public static final String NAME = "NAME";
	
	public static final String TIMEZONE = "TIMEZONE";
}
