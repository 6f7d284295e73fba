package com.ibm.storage.mdm.dm.coserver.common;

/**
 * A single boolean returned by a coserver service.
 */
public class BooleanResult
{
	private boolean value;

	public boolean getValue()
	{
		return value;
	}

	public void setValue(boolean value)
	{
		this.value = value;
	}
}
