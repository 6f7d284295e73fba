/*
 * String constants for the DMSSIVOL type, with capacity, units and status keys matching
 * DMESSVOLConstants value for value.
 */
package com.ibm.storage.mdm.dm.coserver;

public interface DMSSIVOLConstants extends BaseEntityConstants
{
	public static final String DMSSIVOL_OBJECT_TYPE = "DMSSIVOL";
	
	public static final String CAPACITY = "Capacity";
	
	public static final String UNITS = "Units";
	
	public static final String ENABLEDSTATUS = "EnabledStatus";
	
	public static final String REQUESTEDSTATUS = "RequestedStatus";
}
