/*
 * Builds the buddy page: the constructor inflates view_main_buddy, and initViews later finds the
 * list, search field and clear button and wires them to BuddyAdapter and the search, clear and
 * item-click listeners. Rows come from activity_main.buddyList through getBuddies, which the
 * adapter, item listener and text watcher all read. Those helper listeners reach searchField,
 * clearButton, popup and activity through package-private fields, and the page redraws on the
 * update_buddy_list broadcast.
 */
package com.welrozo.mask_chat.android.activity.buddy;

import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.welrozo.mask_chat.R;
import com.welrozo.mask_chat.android.activity.ProfilePopupView;
import com.welrozo.mask_chat.android.activity.UCSView;
import com.welrozo.mask_chat.android.activity.activity_main;

import java.util.ArrayList;

public class BuddyView extends BasePage {
    BuddyAdapter adapter;
    EditText searchField;
    ImageButton clearButton;
    ProfilePopupView popup;
    boolean firstShow;
    DisplayImageOptions imageOptions;

    public BuddyView(UCSView ucsView) {
        super(ucsView);
        this.searchField = null;
        this.clearButton = null;
        this.popup = null;
        this.firstShow = true;
        this.imageOptions = null;
        this.index = 1;
        this.view = LayoutInflater.from(ucsView).inflate(R.layout.view_main_buddy, null);
    }

    /**
     * Only update_buddy_list is handled, and it only redraws rows from the current buddyList; if
     * adapter is still null because initViews has not run, or command is null, the exception is
     * caught and ignored.
     */
    @Override
    public final void onBroadcast(final String command) {
        try {
            if (command.equals("update_buddy_list")) {
                this.adapter.notifyDataSetChanged();
                return;
            }
        }
        catch (final Exception ex) {
        }
    }

    /**
     * Must run after the constructor has set view; a missing view throws and ends the wiring at
     * that point, so later listeners are not attached.
     */
    @Override
    public final void initViews() {
        try {
            final ListView listView = (ListView) this.view.findViewById(R.id.listViewCounselDialog);
            this.adapter = new BuddyAdapter(this, this.activity);
            this.clearButton = (ImageButton) this.view.findViewById(R.id.ImageButtonSearchCancel);
            (this.searchField = (EditText) this.view.findViewById(R.id.editTextSearchMember)).setOnClickListener(new SearchFieldClickListener(this));
            this.searchField.setOnEditorActionListener(new SearchEditorActionListener(this));
            this.searchField.addTextChangedListener(new BuddySearchTextWatcher(this));
            this.clearButton.setOnClickListener(new SearchClearClickListener(this));
            listView.setAdapter(this.adapter);
            listView.setOnItemClickListener(new BuddyItemClickListener(this));
        }
        catch (final Exception ex) {
        }
    }

    @Override
    public final void onShow() {
        try {
            ((activity_main) this.activity).updateFriendCount();
            if (this.firstShow) {
                this.firstShow = false;
            }
        }
        catch (final Exception ex) {
        }
    }

    /**
     * Returns the activity's list itself, not a copy, so changes made through it reach the adapter
     * after notifyDataSetChanged.
     */
    final ArrayList getBuddies() {
        return ((activity_main) this.activity).buddyList;
    }

    /**
     * Built once on first use and then shared by every row bind; the same drawable serves while
     * loading and for an empty address, and images are cached in memory and on disk.
     */
    public final DisplayImageOptions getImageOptions() {
        if (this.imageOptions == null) {
            this.imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.img_clbsc).showImageForEmptyUri(R.drawable.img_clbsc).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
        }
        return this.imageOptions;
    }
}
