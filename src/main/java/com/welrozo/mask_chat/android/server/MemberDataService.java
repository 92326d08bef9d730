/*
 * Sends the current user's credentials and an item code to SetMyMemberData and parses the reply
 * into a GroupAndMemberResult with a group list and a member list. The host is resolved once in
 * the constructor from the stored user's id. The reply is parsed in two try blocks: the first
 * reads the status fields and GroupListItems, the second reads GroupMemberItems. A failure in the
 * member list therefore keeps the groups already parsed.
 */
package com.welrozo.mask_chat.android.server;

import com.welrozo.mask_chat.android.application.UCSApplication;
import com.welrozo.mask_chat.android.connection.ServiceRegistry;

import java.util.ArrayList;

public final class MemberDataService
{
		         
	    private final String namespace	    			= "http://tempuri.org/";
		private String endpointUrl        				= "";
		private final String setMemberDataAction 		= "http://tempuri.org/SetMyMemberData";
		private final String setMemberDataMethod 		= "SetMyMemberData";
		

  public MemberDataService()
  {
  	try
		{
  		// The host comes from ServiceRegistry for the current user and is resolved once per
  		// instance.
  		endpointUrl="https://" + ServiceRegistry.loadServiceList(UCSApplication.getInstance().getUserInfo().userId, false) + "/ews/1472_UserContactData.asmx";
		}
  	catch (Exception e) 
  	{
  		// the endpoint stays empty if the server address can't be resolved
		}
  	
	}
		
	public final GroupAndMemberResult setMyMemberData(String itemCode)
	{
		a.a.a.i request = new a.a.a.i(namespace, setMemberDataMethod);
   
		SetMyMemberDataParams params = new SetMyMemberDataParams(this, itemCode);
		
		a.a.a.h paramsHolder 			= new a.a.a.h();
		paramsHolder.a("Params");
		paramsHolder.b(params);
		paramsHolder.a(params.getClass());
		request.a(paramsHolder);
    
		a.a.a.k client 					= new a.a.a.k();
		client.p 						= true;
		client.b 						= request;
		// The params class is mapped under the type name RequestSetMyMemberData.
		client.a("http://tempuri.org/", "RequestSetMyMemberData", params.getClass());
		
		a.a.b.a_2 androidHttpTransport 	= new a.a.b.a_2(endpointUrl);
		androidHttpTransport.d 			= false;
		
		GroupAndMemberResult data		= null;
		a.a.a.i response				= null;


		try
		{
			androidHttpTransport.a(setMemberDataAction, client);
	        response 					= (a.a.a.i)((a.a.a.i) client.a_3).a(0);				
			data 						= new GroupAndMemberResult();
			
			Object firstDataObject		= response.b("Result");
			
			if( firstDataObject != null )
			{
				data.setResult( Boolean.valueOf(firstDataObject.toString()).booleanValue() );
			}				
			
			firstDataObject				= response.b("Msg");
			
			if( firstDataObject != null )
			{
				data.setMsg(firstDataObject.toString());
			}
			
			firstDataObject				= response.b("MsgCode");
			
			if( firstDataObject != null )
			{
				data.setMsgCode( Integer.valueOf(firstDataObject.toString()).intValue() );
			}
			
			firstDataObject				= response.b("GroupListItems");
			
			if( firstDataObject != null )
			{
				Class groupClass = firstDataObject.getClass();
				
				// GroupListItems is used only when its class is exactly a.a.a.i; otherwise
				// groupItems stays null.
				if( groupClass == a.a.a.i.class )
				{
					a.a.a.i vector 		= (a.a.a.i) firstDataObject;
					
					data.groupItems 	= new ArrayList();						
					Object item;
					
					final int counter = vector.a();
					String propertyName;
					
					for(int i=0;i<counter;i++)
					{
						item				= vector.a(i);
						GroupItem groupItem = new GroupItem();
						
						propertyName		= "GROUPID";
						groupItem.groupId	= BaseResult.stringOrEmpty( ((a.a.a.i) item).a(propertyName) );
						
						propertyName		= "GROUPNAME";
						groupItem.groupName	= BaseResult.stringOrEmpty( ((a.a.a.i) item).a(propertyName) );
						
						data.groupItems.add(groupItem);
					}
				}
			}
	    }
		catch (Exception exception)
		{			
			exception.printStackTrace();
			// Returning here skips member parsing, which keeps the second block from reading
			// response while it is still null after a failed call.
			return data;
		}		

		try
		{
			Object secondDataObject		= response.b("GroupMemberItems");
			
			// A GroupMemberItems field that is missing, or not exactly a.a.a.i, leaves memberItems
			// null while the group data is still returned.
			if( secondDataObject == null )
			{
				return data;
			}
			
			Class profileClass			= secondDataObject.getClass();
			
			if( profileClass != a.a.a.i.class )
			{
				return data;
			}
			
			a.a.a.i vector0	 	= (a.a.a.i) secondDataObject;
			
			data.memberItems 	= new ArrayList();
			
			Object memberItem;
			
			final int counter0	= vector0.a();
			
			BuddyProfile member;
			
			for(int i0=0;i0<counter0;i0++)
			{
				memberItem			= vector0.a(i0);
				member 		= new BuddyProfile();
				// Members are read from single-letter reply fields: G, M, U, I, S and C fill
				// groupId, nickname, userId, pictureFile, statusMsg and useMaskChat.
				member.groupId		= BaseResult.stringOrEmpty( ((a.a.a.i) memberItem).a("G") );
				member.nickname		= BaseResult.stringOrEmpty( ((a.a.a.i) memberItem).a("M") );
				member.userId		= BaseResult.stringOrEmpty( ((a.a.a.i) memberItem).a("U") );
				member.pictureFile	= BaseResult.stringOrEmpty( ((a.a.a.i) memberItem).a("I") );
				member.statusMsg		= BaseResult.stringOrEmpty( ((a.a.a.i) memberItem).a("S") );
				member.useMaskChat		= BaseResult.stringOrEmpty( ((a.a.a.i) memberItem).a("C") );
				
				data.memberItems.add(member);
			}
	    }
		catch (Exception exception0)
		{			
			// A failure partway through leaves memberItems holding the members parsed before it,
			// and data is still returned.
			exception0.printStackTrace();
		}		
		

		return data;		
	}
	

}
