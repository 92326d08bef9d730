/*
 * Shared static map; evict removes a key only when that key maps to a non-null value.
 */
package com.welrozo.mask_chat.android.utility;

import java.util.HashMap;

public final class BitmapCache
{
	public static HashMap cache = new HashMap();

	
	public static void evict(String key) 
	{
		if(cache.get(key) != null)
		{
			cache.remove(key);
		}
	}
}
