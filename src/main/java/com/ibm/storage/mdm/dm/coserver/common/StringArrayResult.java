package com.ibm.storage.mdm.dm.coserver.common;

/**
 * A list of strings, mostly object keys, returned by a coserver service.
 */
public class StringArrayResult
{
	private String[] value;

	public String[] getValue()
	{
		return value;
	}

	public void setValue(String[] value)
	{
		this.value = value;
	}
}
