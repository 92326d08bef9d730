/*
 * Holds the signed-in user's id and password as two index-addressed values for the request built
 * by McCommonService.deleteMember. Index 0 is the id and index 1 is the password in the getter,
 * the setter and the property-info method alike, and the count returned by a() has to stay equal
 * to the number of cases.
 */
package com.welrozo.mask_chat.android.server;

import com.welrozo.mask_chat.android.application.UCSApplication;

/**
 * Request parameters for DeleteMember
 */
public final class DeleteMemberParams implements a.a.a.e
{
	public String requestorId;
	public String requestorPassword;
	
	final McCommonService service;
	
	/**
	 * Constructor
	 * 
	 * @param service McCommonService
	 */
	public DeleteMemberParams(McCommonService service)
	{
		this.service = service;
		// Both values are read once, at construction, so a params object built before the user
		// info changes keeps the old id and password.
		this.requestorId = UCSApplication.getInstance().getUserInfo().userId;
		this.requestorPassword = UCSApplication.getInstance().getUserInfo().password;
	}
	
	/**
	 * Any index other than 0 or 1 returns null.
	 */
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
		}
		return  obj;
	}
	
	@Override
	public int a() {
		return 2;
	}
	
	@Override
	public void a(int index, Object obj){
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
		}
	}
}
