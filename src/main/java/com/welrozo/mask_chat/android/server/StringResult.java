/*
 * Base outcome fields plus a single string value that starts null.
 */
package com.welrozo.mask_chat.android.server;

public final class StringResult extends BaseResult 
{
	public String value = null;
}
