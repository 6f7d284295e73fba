package com.ibm.storage.mdm.dm.coserver.common;

/**
 * The table result of the fabric service.
 */
public class HashtableResultExt extends HashtableResult
{
}
