/*
 * Loads categories and members for an AmaScreen off the UI thread, then rebuilds the screen's list
 * of group header rows. load appends server results into the shared owner.contactList, gated by
 * its isNeedsRefresh and isDirty flags, in the same way as AmaSearchTask. onPostExecute turns each
 * category into a collapsed CategoryRow header with its member count, inserts it into
 * owner.categoryItems in sorted order and notifies categoryAdapter; progressView shows before a
 * fetch and hides afterwards.
 */
package com.welrozo.mask_chat.android.activity.buddy;

import android.os.AsyncTask;
import android.view.View;

import com.welrozo.mask_chat.android.server.AmaManagerService;
import com.welrozo.mask_chat.android.server.CategoryItem;
import com.welrozo.mask_chat.android.server.CategoryListResult;
import com.welrozo.mask_chat.android.server.PagedItemsResult;

final class GroupListLoadTask extends AsyncTask {
    final AmaScreen owner;

    GroupListLoadTask(AmaScreen owner) {
        super();
        this.owner = owner;
    }

    /**
     * The two fetches are independent: a null or unsuccessful result skips only its own append and
     * flag, while an exception abandons the rest and the method still returns null.
     */
    @SuppressWarnings("unchecked")
    private Void load() {
        try {
            if (!this.owner.contactList.isNeedsRefresh()) {
                CategoryListResult result = new AmaManagerService().getCategoryItems();
                if ((result != null) && result.getResult()) {
                    this.owner.contactList.getGroups().addAll(result.categories);
                    this.owner.contactList.markNeedsRefresh();
                }
            }
            if (!this.owner.contactList.isDirty()) {
                PagedItemsResult result2 = new AmaManagerService().getAmaGroupItems("", "", "");
                if ((result2 != null) && result2.getResult()) {
                    this.owner.contactList.getItems().addAll(result2.items);
                    this.owner.contactList.markDirty();
                }
            }
        }
        catch (final Exception e) {
        }
        return null;
    }

    @Override
    protected final Object doInBackground(final Object[] array) {
        return this.load();
    }

    @Override
    protected final void onPostExecute(final Object o) {
        final Void result = (Void)o;
        try {
            // Headers are rebuilt only when isNeedsRefresh and isDirty are both true; otherwise
            // categoryItems keeps its rows. clear also drops any expanded member rows, so after a
            // rebuild every group is collapsed.
            if (this.owner.contactList.isNeedsRefresh() && this.owner.contactList.isDirty()) {
                this.owner.categoryItems.clear();
                for (int i = 0; i < this.owner.contactList.getGroups().size(); ++i) {
                    final CategoryItem category = (CategoryItem)this.owner.contactList.getGroups().get(i);
                    final CategoryRow row = new CategoryRow(this.owner);
                    row.group = category;
                    // A null user is what GroupRowAdapter draws as a collapsed header and what
                    // RowClickListener treats as expandable.
                    row.user = null;
                    row.header = true;
                    // The count comes from contactList.countByGroup, not from the number of member
                    // rows later shown.
                    row.memberCount = this.owner.contactList.countByGroup(category.id);
                    // Insertion sort, descending by sortId then by name, ignoring case; a row
                    // equal in both keys goes after the existing one. Being string comparison,
                    // sortIds "9" and "10" end up as 9 before 10, and "1", "3", "2" as 3, 2, 1.
                    boolean append = true;
                    int j = 0;
                    while (j < this.owner.categoryItems.size()) {
                        final CategoryRow existing = (CategoryRow)this.owner.categoryItems.get(j);
                        if (existing.group.sortId.compareToIgnoreCase(row.group.sortId) < 0) {
                            this.owner.categoryItems.add(j, row);
                            append = false;
                            break;
                        }
                        if (existing.group.sortId.compareToIgnoreCase(row.group.sortId) == 0 && existing.group.name.compareToIgnoreCase(row.group.name) < 0) {
                            this.owner.categoryItems.add(j, row);
                            append = false;
                            break;
                        }
                        j += 1;
                    }
                    if (append) {
                        this.owner.categoryItems.add(row);
                    }
                }
            }
            // Notified even when nothing was rebuilt; the finally block hides progressView whether
            // or not the rebuild threw.
            this.owner.categoryAdapter.notifyDataSetChanged();
        }
        catch (final Exception ex) {}
        finally {
            this.owner.progressView.setVisibility(View.GONE);
        }
        super.onPostExecute(result);
    }

    @Override
    protected final void onPreExecute() {
        try {
            // The spinner shows when either flag is false, which are the cases where load fetches
            // something.
            if (!this.owner.contactList.isNeedsRefresh() || !this.owner.contactList.isDirty()) {
                this.owner.progressView.setVisibility(View.VISIBLE);
            }
        }
        catch (final Exception ex) {}
        super.onPreExecute();
    }
}
