package com.welrozo.mask_chat.android.server;

public final class MemberPairResult extends BaseResult 
{
	public MemberInfo member		= null;
	public MemberInfo otherMember	= null;
	public boolean flag 			= false;
}
