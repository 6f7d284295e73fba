package com.ibm.storage.mdm.dm.coserver.common;

/**
 * The hosts of a fabric with their ports.
 */
public class HostArrayResultExt
{
	private HostWithPorts[] value;

	public HostWithPorts[] getValue()
	{
		return value;
	}

	public void setValue(HostWithPorts[] value)
	{
		this.value = value;
	}
}
