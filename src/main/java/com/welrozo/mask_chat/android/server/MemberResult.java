/*
 * Base outcome fields plus one MemberInfo item, null until set.
 */
package com.welrozo.mask_chat.android.server;

public final class MemberResult extends BaseResult 
{
	public MemberInfo item = null;
}
