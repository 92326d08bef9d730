/*
 * Sends profile, mask-chat usage and member-deletion calls to one endpoint that is fixed when the
 * service is constructed. Each public method builds a request named after its method in the shared
 * namespace and attaches a params object under the property "Params". It then registers the params
 * class on an envelope, sends the envelope through a transport created on endpointUrl, and copies
 * the first child of the reply into a CodeResult. The params objects read the user's id and
 * password themselves, so callers pass only the call-specific values.
 */
package com.welrozo.mask_chat.android.server;

import com.welrozo.mask_chat.android.application.UCSApplication;
import com.welrozo.mask_chat.android.connection.ServiceRegistry;

public final class McCommonService extends MaskChatSettingService
{
	private final String namespace;
	/**
	 * If resolving the host throws, this stays the empty string, and each transport is then
	 * created on that empty string.
	 */
	private String endpointUrl;
	
	public McCommonService()
	{
		
		this.namespace = "http://tempuri.org/";
		this.endpointUrl = "";
		String serviceName = "/ews/mcCommon.asmx";
		
		try {
			// The value returned for the current user's id is placed between the https scheme and
			// the service path.
			final String serviceIp = ServiceRegistry.loadServiceList(UCSApplication.getInstance().getUserInfo().userId, false);
			this.endpointUrl = "https://" + serviceIp + serviceName;
		} catch (Exception e) {
			
		}
	
	}
	
	private final String setUserPushTypeAction = "http://tempuri.org/setUserPushType";
	private final String setUserPushTypeMethod = "setUserPushType";
	
	private final String setProfileAction = "http://tempuri.org/setProfile";
	private final String setProfileMethod = "setProfile";
	
	public final BaseResult setProfile(String username, String subname){
		a.a.a.i request = new a.a.a.i(namespace, setProfileMethod);
		SetProfileParams params = new SetProfileParams(this, username, subname);
		a.a.a.h paramProp = new a.a.a.h();
		paramProp.a("Params");
		paramProp.b(params);
		paramProp.a(params.getClass());
		request.a(paramProp);
		a.a.a.k envelope = new a.a.a.k();
		envelope.p = true;
		envelope.b = request;
		// Registers the params class under a per-call name; deleteMember uses the plain name
		// "Request".
		envelope.a(namespace, "RequestsetProfile", params.getClass());
		a.a.b.a_2 httpTransport = new a.a.b.a_2(this.endpointUrl);
		httpTransport.d = false;
		BaseResult result = null;
		try
		{
			httpTransport.a(setProfileAction, envelope);
			// The reply is the first child of envelope.a_3; if sending or this cast throws, result
			// is still null and null is returned.
			a.a.a.i response = (a.a.a.i) ((a.a.a.i) envelope.a_3).a(0);
			try
			{
				// Once created, result is returned even if a later field fails: a MsgCode of "abc"
				// throws NumberFormatException, which leaves Result and Msg set and the code
				// unchanged.
				result = new CodeResult();
				Object v_s = response.b("Result");
				if (v_s != null) {
					// Boolean.valueOf is true only for a case-insensitive "true", so "1" becomes
					// false; fields missing from the reply are left untouched.
					result.setResult(Boolean.valueOf(v_s.toString()).booleanValue());
				}
				v_s = response.b("Msg");
				if (v_s != null) {
					result.setMsg(v_s.toString());
				}
				v_s = response.b("MsgCode");
				if (v_s != null) {
					result.setMsgCode(Integer.valueOf(v_s.toString()).intValue());
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}
	
	private final String setUsedMaskChatAction = "http://tempuri.org/setUsedMaskChat";
	private final String setUsedMaskChatMethod = "setUsedMaskChat";
	
	/**
	 * Same build, send and parse steps as setProfile, with isUse wrapped in a
	 * MaskChatSettingRequest.
	 */
	public final BaseResult setUsedMaskChat(int isUse){
		a.a.a.i request = new a.a.a.i(namespace, setUsedMaskChatMethod);
		MaskChatSettingRequest params = new MaskChatSettingRequest(this, isUse);
		a.a.a.h paramProp = new a.a.a.h();
		paramProp.a("Params");
		paramProp.b(params);
		paramProp.a(params.getClass());
		request.a(paramProp);
		a.a.a.k envelope = new a.a.a.k();
		envelope.p = true;
		envelope.b = request;
		envelope.a(namespace, "RequestsetUserMaskChatUsed", params.getClass());
		a.a.b.a_2 httpTransport =  new a.a.b.a_2(this.endpointUrl);
		httpTransport.d = false;
		BaseResult result = null;
		try
		{
			httpTransport.a(setUsedMaskChatAction, envelope);
			a.a.a.i response = (a.a.a.i) ((a.a.a.i) envelope.a_3).a(0);
			try
			{
				result = new CodeResult();
				Object v_s = response.b("Result");
				if (v_s != null) {
					result.setResult(Boolean.valueOf(v_s.toString()).booleanValue());
				}
				v_s = response.b("Msg");
				if (v_s != null) {
					result.setMsg(v_s.toString());
				}
				v_s = response.b("MsgCode");
				if (v_s != null) {
					result.setMsgCode(Integer.valueOf(v_s.toString()).intValue());
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}
	
	private final String deleteMemberAction = "http://tempuri.org/DeleteMember";
	private final String deleteMemberMethod = "DeleteMember";
	
	/**
	 * Same steps again, with a DeleteMemberParams that carries only the user's id and password.
	 */
	public final BaseResult deleteMember(){
		a.a.a.i request = new a.a.a.i(namespace, deleteMemberMethod);
		DeleteMemberParams params = new DeleteMemberParams(this);
		a.a.a.h paramProp = new a.a.a.h();
		paramProp.a("Params");
		paramProp.b(params);
		paramProp.a(params.getClass());
		request.a(paramProp);
		a.a.a.k envelope = new a.a.a.k();
		envelope.p = true;
		envelope.b = request;
		envelope.a(namespace, "Request", params.getClass());
		a.a.b.a_2 httpTransport =  new a.a.b.a_2(this.endpointUrl);
		httpTransport.d = false;
		BaseResult result = null;
		try
		{
			httpTransport.a(deleteMemberAction, envelope);
			a.a.a.i response = (a.a.a.i) ((a.a.a.i) envelope.a_3).a(0);
			try
			{
				result = new CodeResult();
				Object v_s = response.b("Result");
				if (v_s != null) {
					result.setResult(Boolean.valueOf(v_s.toString()).booleanValue());
				}
				v_s = response.b("Msg");
				if (v_s != null) {
					result.setMsg(v_s.toString());
				}
				v_s = response.b("MsgCode");
				if (v_s != null) {
					result.setMsgCode(Integer.valueOf(v_s.toString()).intValue());
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			} 
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return result;
	}
}
