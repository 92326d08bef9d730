/*
 * Carries an id, a password and a locale code as three index-addressed values, and is built
 * against SmsAuthService.
 */
package com.welrozo.mask_chat.android.server;

public final class SetUserPushTypeParams implements a.a.a.e
{
	public String requestorId;
	public String requestorPassword;
	public String localeCode;
	
	final SmsAuthService service;
	public SetUserPushTypeParams(SmsAuthService service, String requestorId, String localeCode)
	{
		this.service = service;
		this.localeCode = "";
		// The id comes from the caller rather than the application's user info, and the password
		// starts empty and changes only through the setter.
		this.requestorId = requestorId;
		this.requestorPassword = "";
		this.localeCode = localeCode;
	}
	
	@Override
	public Object a(int index){
		Object obj = null;
		switch(index)
		{
			
			case 0:
			{
				obj = requestorId;
				break;
			}
			
			case 1:
			{
				obj = requestorPassword;
				break;
			}
			
			case 2:
			{
				obj = localeCode;
				break;
			}
		}
		return  obj;
	}
	
	@Override
	public int a() {
		return 3;
	}
	
	@Override
	public void a(int index, Object obj){
		// The setter calls toString on the value, so a null value throws NullPointerException.
		switch(index)
		{
			case 0:
			{
				requestorId = obj.toString();
				break;
			}
			
			case 1:
			{
				requestorPassword = obj.toString();
				break;
			}
			
			case 2:
			{
				localeCode = obj.toString();
				break;
			}
		}
	}
	
	@Override
	public void a(int index, a.a.a.h info){
		switch(index)
		{
			case 0:
			{
				info.l = a.a.a.h.b;
				info.h = "RequestorID";
				break;
			}
			
			case 1:
			{
				info.l = a.a.a.h.b;
				info.h = "RequestorPassword";
				break;
			}
			
			case 2:
			{
				info.l = a.a.a.h.b;
				info.h = "localeCode";
				break;
			}
		}
	}
}
