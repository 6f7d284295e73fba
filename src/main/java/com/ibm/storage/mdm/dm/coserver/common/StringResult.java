package com.ibm.storage.mdm.dm.coserver.common;

/**
 * A single string returned by a coserver service.
 */
public class StringResult
{
	private String value;

	public String getValue()
	{
		return value;
	}

	public void setValue(String value)
	{
		this.value = value;
	}
}
