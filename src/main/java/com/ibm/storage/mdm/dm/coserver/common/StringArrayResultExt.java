package com.ibm.storage.mdm.dm.coserver.common;

/**
 * The string list result of the fabric service.
 */
public class StringArrayResultExt extends StringArrayResult
{
}
