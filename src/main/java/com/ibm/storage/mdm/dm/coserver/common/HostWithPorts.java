package com.ibm.storage.mdm.dm.coserver.common;

/**
 * A host and the WWPNs of its ports.
 */
public class HostWithPorts
{
	private String name;
	private String[] ports;

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String[] getPorts()
	{
		return ports;
	}

	public void setPorts(String[] ports)
	{
		this.ports = ports;
	}
}
