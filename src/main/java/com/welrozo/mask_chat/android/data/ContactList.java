/*
 * Keeps the contact items and the group list, plus two flags, needsRefresh and dirty, that only
 * the mark methods set and only reset clears. Items are AmaItem objects kept in raw lists.
 * countByGroup and getSortedByGroup both filter them by their category string.
 */
package com.welrozo.mask_chat.android.data;

import com.welrozo.mask_chat.android.server.AmaItem;

import java.util.ArrayList;

public final class ContactList {
    boolean needsRefresh;
    boolean dirty;
    ArrayList items;
    ArrayList groups;

    public ContactList()
    {
        needsRefresh = false;
        dirty = false;
        items = new ArrayList();
        groups = new ArrayList();
    }

    /**
     * Counts the items whose category equals the given group exactly, with case mattering; an
     * empty list gives 0.
     */
    public final int countByGroup(String s)
    {
        int i = 0;
        int j = 0;
        for(int k = items.size(); j < k; j++)
            if(((AmaItem)items.get(j)).category.equals(s))
                i++;

        return i;
    }

    // Items of the group, ordered descending by sortKey and then by name
    public final ArrayList getSortedByGroup(String group)
    {
        // Works as an insertion sort. Each matching item goes before the first placed item with a
        // smaller sort key, or before one with an equal key and a smaller userName, both compared
        // ignoring case; otherwise it is appended. With keys b,a already placed, a new c goes to
        // index 0. Items tied on both fields keep their arrival order.
        ArrayList arraylist = new ArrayList();
        int i = 0;
        for(int i1 = items.size(); i < i1; i++)
        {
            AmaItem amaitem = (AmaItem)items.get(i);
            if(amaitem.category.equals(group))
            {
                boolean flag = true;
                int j = 0;
                int k = arraylist.size();
                do
                {
                    if(j >= k)
                        break;
                    AmaItem item = (AmaItem)arraylist.get(j);
                    if(item.sort.compareToIgnoreCase(amaitem.sort) < 0)
                    {
                        arraylist.add(j, amaitem);
                        flag = false;
                        break;
                    }
                    if(item.sort.compareToIgnoreCase(amaitem.sort) == 0 && item.userName.compareToIgnoreCase(amaitem.userName) < 0)
                    {
                        arraylist.add(j, amaitem);
                        flag = false;
                        break;
                    }
                    j++;
                } while(true);
                // flag stays true when no smaller entry was found, so the item belongs at the end.
                if(flag)
                    arraylist.add(amaitem);
            }
        }

        return arraylist;
    }

    public final boolean isNeedsRefresh()
    {
        return needsRefresh;
    }

    public final void markNeedsRefresh()
    {
        needsRefresh = true;
    }

    public final boolean isDirty()
    {
        return dirty;
    }

    public final void markDirty()
    {
        dirty = true;
    }

    /**
     * The null checks recreate the lists before clearing them. A caller that holds a list from
     * getItems or getGroups sees it emptied, because the same object is cleared.
     */
    public final void reset()
    {
        needsRefresh = false;
        dirty = false;
        if(items == null)
            items = new ArrayList();
        items.clear();
        if(groups == null)
            groups = new ArrayList();
        groups.clear();
    }

    public final ArrayList getItems()
    {
        return items;
    }

    public final ArrayList getGroups()
    {
        return groups;
    }
}
