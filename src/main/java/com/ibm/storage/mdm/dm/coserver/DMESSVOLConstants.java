/*
 * String constants for the DMESSVOL type; its four attribute keys have the same values as those in
 * DMSSIVOLConstants.
 */
package com.ibm.storage.mdm.dm.coserver;

public interface DMESSVOLConstants extends BaseEntityConstants
{
	public static final String DMESSVOL_OBJECT_TYPE = "DMESSVOL";
	
	public static final String CAPACITY = "Capacity";
	
	public static final String UNITS = "Units";
	
	public static final String ENABLEDSTATUS = "EnabledStatus";
	
	public static final String REQUESTEDSTATUS = "RequestedStatus";
}
