/*
 * Loads the category and member lists for an AmaScreen off the UI thread, then rebuilds the
 * screen's filtered and sorted member list. load runs inside doInBackground and appends server
 * results into the shared owner.contactList, gated by its isNeedsRefresh and isDirty flags.
 * onPreExecute and onPostExecute run on the UI thread: the first shows progressView before a
 * fetch, the second copies matching members from contactList into owner.allItems, notifies
 * allAdapter and hides the spinner.
 */
package com.welrozo.mask_chat.android.activity.buddy;

import android.os.AsyncTask;
import android.view.View;

import com.welrozo.mask_chat.android.server.AmaItem;
import com.welrozo.mask_chat.android.server.AmaManagerService;
import com.welrozo.mask_chat.android.server.CategoryListResult;
import com.welrozo.mask_chat.android.server.PagedItemsResult;
import com.welrozo.mask_chat.android.utility.HangulUtils;

/**
 * Uses the raw AsyncTask type, so doInBackground and onPostExecute take Object and the Void result
 * is always null.
 */
final class AmaSearchTask extends AsyncTask {
    final AmaScreen owner;
    AmaSearchTask(AmaScreen owner)
    {
        super();
        this.owner = owner;
    }

    /**
     * Categories are fetched only while isNeedsRefresh is false and members only while isDirty is
     * false; each success appends with addAll and then calls its mark method. A null or
     * unsuccessful category result still lets the member fetch run, but an exception skips
     * everything after it and is swallowed, leaving onPostExecute to work from whatever was
     * already appended.
     */
    private Void load()
    {
        try {
            if (!this.owner.contactList.isNeedsRefresh()) {
                CategoryListResult result = new AmaManagerService().getCategoryItems();
                if ((result != null) && result.getResult()) {
                    this.owner.contactList.getGroups().addAll(result.categories);
                    this.owner.contactList.markNeedsRefresh();
                }
            }
            if (!this.owner.contactList.isDirty()) {
                // The search text is not sent with this request; it is applied to the returned
                // members in onPostExecute.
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
            // allItems is rebuilt only when isDirty is true; otherwise it keeps its current rows
            // and only the adapter is notified, so a new searchText has no effect until members
            // have loaded.
            if (this.owner.contactList.isDirty()) {
                this.owner.allItems.clear();
                for (int i = 0; i < this.owner.contactList.getItems().size(); ++i) {
                    final AmaItem obj = (AmaItem)this.owner.contactList.getItems().get(i);
                    // An empty searchText keeps every member; otherwise
                    // HangulUtils.startsWithChosung decides on userName.
                    if (this.owner.searchText.equals("") || HangulUtils.startsWithChosung(obj.userName, this.owner.searchText)) {
                        boolean append = true;
                        for (int j = 0; j < this.owner.allItems.size(); ++j) {
                            final AmaItem amaItem = (AmaItem)this.owner.allItems.get(j);
                            boolean stillAppend;
                            // Insertion sort, descending by sortCategory and then by name, ignoring
                            // case. Initials arriving as "b", "a", "c" end up as c, b, a. An item
                            // with an equal initial and name goes after the existing one.
                            if (amaItem.sortCategory.compareToIgnoreCase(obj.sortCategory) < 0) {
                                this.owner.allItems.add(j, obj);
                                stillAppend = false;
                            }
                            else {
                                // An existing item with a greater sortCategory, or the same one
                                // and a name not less than the new one, is passed over and the
                                // scan goes on; only an insert sets stillAppend false and stops
                                // it.
                                stillAppend = append;
                                if (amaItem.sortCategory.compareToIgnoreCase(obj.sortCategory) == 0) {
                                    stillAppend = append;
                                    if (amaItem.userName.compareToIgnoreCase(obj.userName) < 0) {
                                        this.owner.allItems.add(j, obj);
                                        stillAppend = false;
                                    }
                                }
                            }
                            append = stillAppend;
                            if (!stillAppend) {
                                break;
                            }
                        }
                        // No existing item sorted below the new one, so it goes at the end; on an
                        // empty allItems this is how the first member lands.
                        if (append) {
                            this.owner.allItems.add(obj);
                        }
                    }
                }
            }
            // Runs even when allItems was not rebuilt, so the list redraws after every task.
            this.owner.allAdapter.notifyDataSetChanged();
        }
        catch (final Exception ex) {}
        finally {
            // The spinner is hidden whether or not the rebuild threw.
            this.owner.progressView.setVisibility(View.GONE);
        }
        super.onPostExecute(result);
    }

    @Override
    protected final void onPreExecute() {
        try {
            if (!this.owner.contactList.isNeedsRefresh() || !this.owner.contactList.isDirty()) {
                // The spinner shows only when a fetch will actually happen.
                this.owner.progressView.setVisibility(View.VISIBLE);
            }
        }
        catch (final Exception ex) {}
        super.onPreExecute();
    }
}
