package com.ibm.storage.mdm.common;

/**
 * The outcome of a coserver command: a return code, 0 on success, and a message.
 */
public class CmdResult
{
	private int returnCode;
	private String message;

	public int getReturnCode()
	{
		return returnCode;
	}

	public void setReturnCode(int returnCode)
	{
		this.returnCode = returnCode;
	}

	public String getMessage()
	{
		return message;
	}

	public void setMessage(String message)
	{
		this.message = message;
	}
}
