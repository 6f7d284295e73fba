package com.ibm.storage.mdm.dm.coserver.common;

/**
 * The CIMOMs known to the coserver.
 */
public class CIMOMArrayResult
{
	private DMCIMOM[] value;

	public DMCIMOM[] getValue()
	{
		return value;
	}

	public void setValue(DMCIMOM[] value)
	{
		this.value = value;
	}
}
