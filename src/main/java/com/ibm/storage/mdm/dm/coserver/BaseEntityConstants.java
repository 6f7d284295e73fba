/*
 * Base entity string constants; the storage entity interfaces here extend it directly or through
 * others.
 */
package com.ibm.storage.mdm.dm.coserver;

public interface BaseEntityConstants
{
	public static final String BASEENTITY_OBJECT_TYPE = "BaseEntity";
	
	public static final String DMPRIMARYKEY = "DmPrimaryKey";
	
	public static final String OBJECTTYPE = "ObjectType";
}
