/*
 * Holds one order's name, code, date, address, phone, email and note as plain strings, with a
 * getter and setter for each and no checks or formatting; the empty constructor leaves every field
 * null.
 */
package com.unionpay.uppay.model;

public class OrderInfo
{
	private String name;
	private String code;
	private String date;
	private String address;
	private String phone;
	private String email;
	private String note;
	
	public OrderInfo()
	{
		//do nothing
	}
	
	/**
	 * Stores the seven values in the order given; since all are strings, passing them in another
	 * order swaps fields silently.
	 */
	public OrderInfo(String name, String code, String date, String address, String phone, String email, String note)
	{
		this.name = name;
		this.code = code;
		this.date = date;
		this.address = address;
		this.phone = phone;
		this.email = email;
		this.note = note;
	}
	
	public String getName()
	{
		return name;
	}
	
	public void setName(String name)
	{
		this.name = name;
	}
	
	public String getCode()
	{
		return code;
	}
	
	public void setCode(String code)
	{
		this.code = code;
	}
	
	public String getDate()
	{
		return date;
	}
	
	public void setDate(String date)
	{
		this.date = date;
	}
	
	public String getAddress()
	{
		return address;
	}
	
	public void setAddress(String address)
	{
		this.address = address;
	}
	
	public String getPhone()
	{
		return phone;
	}
	
	public void setPhone(String phone)
	{
		this.phone = phone;
	}
	
	public String getEmail()
	{
		return email;
	}
	
	public void setEmail(String email)
	{
		this.email = email;
	}
	
	public String getNote()
	{
		return note;
	}
	
	public void setNote(String note)
	{
		this.note = note;
	}

}
