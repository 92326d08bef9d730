/*
 * Result of getCategoryItems; categories stays null unless the reply carries an Items list.
 */
package com.welrozo.mask_chat.android.server;

import java.util.ArrayList;

public final class CategoryListResult extends BaseResult {
    public ArrayList categories = null; // List(Of CategoryItem)
}
