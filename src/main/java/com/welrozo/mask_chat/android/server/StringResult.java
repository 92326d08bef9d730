package com.welrozo.mask_chat.android.server;

public final class StringResult extends com.welrozo.mask_chat.android.server.BaseResult 
{
	public String value = null;
}
