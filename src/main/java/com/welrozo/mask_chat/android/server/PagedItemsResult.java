/*
 * Returned by getAmaGroupItems; the counts stay 0 and items null when the reply omits them.
 */
package com.welrozo.mask_chat.android.server;

import java.util.ArrayList;

public final class PagedItemsResult extends BaseResult {
	public int totalCount = 0;
	public int pageSize = 0;
	public ArrayList items = null;
}
