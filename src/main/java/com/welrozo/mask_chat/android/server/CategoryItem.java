/*
 * Holds one category row parsed from the ID, NAME and SORT_ID fields.
 */
package com.welrozo.mask_chat.android.server;

public final class CategoryItem {
	public String id = ""; 				// ID             
	public String name = ""; 			// NAME           
	public String sortId  = "";  		// SORT_ID   
}
