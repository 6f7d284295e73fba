package com.ibm.storage.mdm.dm.coserver.common;

/**
 * A CIM object manager: its url and the credentials to reach it.
 */
public class DMCIMOM
{
	private String url;
	private String userName;
	private String password;

	public String getUrl()
	{
		return url;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	public String getUserName()
	{
		return userName;
	}

	public void setUserName(String userName)
	{
		this.userName = userName;
	}

	public String getPassword()
	{
		return password;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}
}
