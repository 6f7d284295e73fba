package com.ibm.storage.mdm.dm.coserver;

/**
 * The class contains all attribute key.
 * 
 */
public interface DMReferenceConstants
{
	/**
	 * The instance's type.
	 */
	public static final String TYPE = "Type";

	/**
	 * The IP address.
	 */
	public static final String IP = "IP";

	/**
	 * The VPD.
	 */
	public static final String VPD = "Vpd";

	/**
	 * The MOID.
	 */
	public static final String MOID = "Moid";
}
