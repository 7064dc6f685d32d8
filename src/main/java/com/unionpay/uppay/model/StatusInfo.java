/*
 * Holds a host, path, key and version as strings plus an integer status, each with a getter and
 * setter and no checks; status reads 0 until setStatus is called.
 */
package com.unionpay.uppay.model;

public class StatusInfo
{
	private String host;
	private String path;
	private String key;
	private String version;
	private int status;
	
	public String getHost()
	{
		return host;
	}
	
	public void setStatus(int status)
	{
		this.status = status;
	}
	
	public void setHost(String host)
	{
		this.host = host;
	}
	
	public String getPath()
	{
		return path;
	}
	
	public void setPath(String path)
	{
		this.path = path;
	}
	
	public String getKey()
	{
		return key;
	}
	
	public void setKey(String key)
	{
		this.key = key;
	}
	
	public String getVersion()
	{
		return version;
	}
	
	public void setVersion(String version)
	{
		this.version = version;
	}
	
	public int getStatus()
	{
		return status;
	}
	
}
