/*
 * String constants for the DMSVCBackendController type, adding name, status, system, device and
 * worldwide-name keys to the inherited storage controller and base entity keys.
 */
package com.ibm.storage.mdm.dm.coserver;

public interface DMSVCBackendControllerConstants extends DMStorageControllerConstants
{
	public static final String DMSVCBACKENDCONTROLLER_OBJECT_TYPE = "DMSVCBackendController";
	
	public static final String NAME = "Name";
	
	public static final String STATUS = "Status";
	
	public static final String SYSTEMNAME = "SystemName";
	
	public static final String DEVICEID = "DeviceID";
	
	public static final String WWNN = "Wwnn";
	
	public static final String WWPN = "Wwpn";
	
	public static final String WWPNPATHCOUNT = "WwpnPathCount";
}
