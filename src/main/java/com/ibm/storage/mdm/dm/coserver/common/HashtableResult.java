package com.ibm.storage.mdm.dm.coserver.common;

import java.util.Hashtable;

/**
 * A table returned by a coserver service, such as an object's attributes.
 */
public class HashtableResult
{
	private Hashtable value;

	public Hashtable getValue()
	{
		return value;
	}

	public void setValue(Hashtable value)
	{
		this.value = value;
	}
}
