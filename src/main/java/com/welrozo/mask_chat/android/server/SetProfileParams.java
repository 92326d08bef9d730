/*
 * Carries the current user's id and password plus a username and a sub-name as four
 * index-addressed values for the request built in McCommonService.setProfile.
 */
package com.welrozo.mask_chat.android.server;

import com.welrozo.mask_chat.android.application.UCSApplication;

public final class SetProfileParams implements a.a.a.e
{
	public String requestorId;
	public String requestorPassword;
	public String username;
	public String subName;
	
	
	final McCommonService service;
	/**
	 * 생성자
	 */
	public SetProfileParams(McCommonService service,String username, String subName)
	{
		this.service = service;
		// The empty defaults are overwritten by the arguments a few lines below, so a null
		// argument leaves its field null.
		this.username = "";
		this.subName = "";
		this.requestorId = UCSApplication.getInstance().getUserInfo().userId;
		this.requestorPassword = UCSApplication.getInstance().getUserInfo().password;
		this.username = username;
		this.subName = subName;
	}
	
	@Override
	public Object a(int index){
		// Index order 0 to 3 is id, password, username, sub-name; any other index returns null.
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
				obj = username;
				break;
			}
			
			case 3:
			{
				obj = subName;
				break;
			}
		}
		return  obj;
	}
	
	@Override
	public int a() {
		return 4;
	}
	
	@Override
	public void a(int index, Object obj){
		// Every case only breaks, so values passed to this setter never change the fields.
		switch(index)
		{
			case 0:
			{
				break;
			}
			
			case 1:
			{
				break;
			}
			
			case 2:
			{
				break;
			}
			
			case 3:
			{
				break;
			}
		}
	}
	
	@Override
	public void a(int index, a.a.a.h info){
		// Gives info.h the name for the same index order that the getter uses.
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
				info.h = "USERNAME";
				break;
			}
			
			case 3:
			{
				info.l = a.a.a.h.b;
				info.h = "SUBNAME";
				break;
			}
			
		
		}
	}
}
