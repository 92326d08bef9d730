package com.welrozo.mask_chat.android.utility;

import android.graphics.Bitmap;

import java.util.HashMap;

public final class BitmapCache
{
	public static HashMap cache = new HashMap();

	
	public static void evict(String key) 
	{
		if((Bitmap)cache.get(key) != null)
		{
			cache.remove(key);
		}
	}
}
