/*
 * Base outcome plus two MemberInfo slots, both null by default, and a flag.
 */
package com.welrozo.mask_chat.android.server;

public final class MemberPairResult extends BaseResult 
{
	public MemberInfo item		= null;
	public MemberInfo androidItem	= null;
	public boolean hasNewNotify 			= false;
}
