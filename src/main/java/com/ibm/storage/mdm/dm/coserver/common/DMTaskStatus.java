package com.ibm.storage.mdm.dm.coserver.common;

/**
 * The status of the task stored under key.
 */
public class DMTaskStatus
{
	private String key;
	private String status;

	public String getKey()
	{
		return key;
	}

	public void setKey(String key)
	{
		this.key = key;
	}

	public String getStatus()
	{
		return status;
	}

	public void setStatus(String status)
	{
		this.status = status;
	}
}
