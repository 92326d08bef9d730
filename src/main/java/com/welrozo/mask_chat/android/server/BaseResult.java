/*
 * Common outcome returned by each service call here: a success flag, a message and a code, which
 * default to false, empty and 0.
 */
package com.welrozo.mask_chat.android.server;

public class BaseResult 
{

	private boolean result = false;
	private String  msg    = "";
	private int     msgCode= 0; 

	/**
	 * Only a value whose runtime class is exactly a.a.a.j is converted; null or any other class,
	 * subclasses included, gives an empty string.
	 */
	public static String stringOrEmpty(Object nullableObject)
	{
		String result = "";

		if (nullableObject != null && nullableObject.getClass() == a.a.a.j.class)
		{
			result = nullableObject.toString();
		}

		return result;
	}



  public final void setMsgCode(int newVal)
	{
		msgCode = newVal;
	}

  public final void setMsg(String newVal)
	{
		msg = newVal;
	}

  public final void setResult(boolean newVal)
	{
		result = newVal;
	}
	
 	public final boolean getResult()
	{
		return result;
	}
	
	public final String getMsg()
	{
		return msg;
	}	
	
	public final int getMsgCode()
	{
		return msgCode;
	}
	
}
