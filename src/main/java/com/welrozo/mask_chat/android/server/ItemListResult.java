/*
 * Base outcome fields plus an untyped item list that starts null.
 */
package com.welrozo.mask_chat.android.server;

import java.util.ArrayList;

public final class ItemListResult extends BaseResult 
{
	public ArrayList items = null;
}
