package com.ibm.storage.mdm.dm.coserver.common;

/**
 * A single long returned by a coserver service.
 */
public class LongResult
{
	private long value;

	public long getValue()
	{
		return value;
	}

	public void setValue(long value)
	{
		this.value = value;
	}
}
