/*
 * Carries the stored user's credentials plus an item code for setMyMemberData, exposed by index.
 * a() returns 3, and indexes 0, 1 and 2 map to requestorId, requestorPassword and itemCode in the
 * getter, the naming method and the setter alike.
 */
package com.welrozo.mask_chat.android.server;

import com.welrozo.mask_chat.android.application.UCSApplication;

public final class SetMyMemberDataParams implements a.a.a.e
{     
	public String               requestorId           = "";     
	public String               requestorPassword     = "";   
	public String                     itemCode                  = "";  
	
	final MemberDataService service;
	
	public SetMyMemberDataParams(MemberDataService service, String itemCode)
	{     		
		this.service = service;
		
		// Credentials are read from the current user once, when the object is built.
		this.requestorId        = UCSApplication.getInstance().getUserInfo().userId;
		this.requestorPassword	= UCSApplication.getInstance().getUserInfo().password;
		
		this.itemCode = itemCode;		
    }

	public final int a()
	{	
		return 3;
	}
	
	public final Object a(int index)
	{		
		Object result = null;
		
		// There is no default branch, so any other index leaves result null.
		switch(index)
		{
			case 0:
				result = requestorId;
				break;				
			case 1:
				result = requestorPassword;
				break;		
			case 2:
				result = this.itemCode;
				break;	
		}
	
		return result;
	}

	public final void a(int index , a.a.a.h info)
	{
		switch(index)
		{
			case 0:
				info.l = a.a.a.h.b;
				info.h  = "RequestorID";
				break;
			case 1:
				info.l = a.a.a.h.b;
				info.h  = "RequestorPassword";
				break;
			case 2:
				info.l = a.a.a.h.b;
				info.h  = "ITEMCODE";
				break;	
		}
	}

	public final void a(int index , Object value)
	{
		// toString is called on value, so a null value throws; unknown indexes change nothing.
		switch(index)
		{
			case 0:
				this.requestorId = value.toString();
				break;																																	
			case 1:
				this.requestorPassword = value.toString();
				break;
			case 2:
				this.itemCode = value.toString();
				break;	
		}
	}

}
