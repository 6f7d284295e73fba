package com.ibm.storage.mdm.dm.coserver;

/**
 * This class maintains various integer constants used by the MDMMessage Logger.
 * 
 * 
 */
public interface MDMMessageLoggerConstants
{
	/**
	 * Each type is a distinct single bit, so they combine without overlap, e.g. warning plus error
	 * is 0x6.
	 */
	public static final long TYPE_INFORMATION = 0x00000001L;

	public static final long TYPE_WARNING = 0x00000002L;

	public static final long TYPE_ERROR = 0x00000004L;
}
