/*
 * String constants for the DMESSLSS type on top of the base entity keys; CAPACITY and STATUS also
 * appear in sibling interfaces.
 */
package com.ibm.storage.mdm.dm.coserver;

public interface DMESSLSSConstants extends BaseEntityConstants
{
	public static final String DMESSLSS_OBJECT_TYPE = "DMESSLSS";
	
	public static final String CAPACITY = "Capacity";
	
	public static final String FREE = "Free";
	
	public static final String VOLUMES = "Volumes";
	
	public static final String REDUNDANCY = "Redundancy";
	
	public static final String STATUS = "Status";
}
