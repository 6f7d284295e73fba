package com.ibm.storage.mdm.dm.coserver.common;

/**
 * The status of one task.
 */
public class DMTaskStatusResult
{
	private DMTaskStatus value;

	public DMTaskStatus getValue()
	{
		return value;
	}

	public void setValue(DMTaskStatus value)
	{
		this.value = value;
	}
}
