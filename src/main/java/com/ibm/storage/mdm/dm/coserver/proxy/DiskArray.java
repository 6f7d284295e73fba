/*
 * Declares two lookups that take the same id string, each allowed to throw any checked exception.
 */
package com.ibm.storage.mdm.dm.coserver.proxy;

import com.ibm.storage.mdm.dm.coserver.common.StringArrayResult;

import java.util.Vector;

public interface DiskArray {

	/**
	 * The Vector is untyped, so callers must cast each element they read.
	 */
	public Vector getAllUsedBySVC(String asmUniqueId) throws Exception;	

	public StringArrayResult getAllUsedBySFS(String asmUniqueId) throws Exception;

}
