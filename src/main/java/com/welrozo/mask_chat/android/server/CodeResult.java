/*
 * Base outcome fields plus a numeric code and its text.
 */
package com.welrozo.mask_chat.android.server;

public final class CodeResult extends BaseResult 
{
	public int code = 0;
	public String text = "";	
}
