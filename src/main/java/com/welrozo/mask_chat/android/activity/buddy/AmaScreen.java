/*
 * Screen with two tabs: a searchable list of all Ama entries, and a list grouped by category, each
 * filled by its own background task. The constructor inflates the layout. initViews looks up the
 * widgets and wires the tab, search and row listeners, all of which hold this screen and read or
 * write its package-private fields such as tabIndex, searchText, allItems and popup. initViews
 * must run before any listener fires, because the listeners dereference the widget fields. Loading
 * starts from onShow only on the first show; later loads come from tab clicks and search edits.
 */
package com.welrozo.mask_chat.android.activity.buddy;

import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.welrozo.mask_chat.R;
import com.welrozo.mask_chat.android.activity.ProfilePopup;
import com.welrozo.mask_chat.android.activity.UCSView;
import com.welrozo.mask_chat.android.application.UCSApplication;
import com.welrozo.mask_chat.android.data.ContactList;

import java.util.ArrayList;

public class AmaScreen extends CachedScreen {
    SearchResultAdapter allAdapter;
    GroupRowAdapter categoryAdapter;
    LinearLayout allTab = null;
    LinearLayout categoryTab = null;
    ImageView allTabIcon = null;
    ImageView categoryTabIcon = null;
    ListView allList = null;
    ListView categoryList = null;
    EditText searchBox = null;
    ImageButton searchClear = null;
    LinearLayout allContents = null;
    LinearLayout categoryContents = null;
    /**
     * 0 selects the all-entries tab and 1 the category tab; AmaTabClickListener sets it.
     */
    int tabIndex = 0;
    /**
     * Rows of the all-entries list; AmaItemClickListener casts each element to AmaItem by its list
     * position.
     */
    ArrayList allItems = new ArrayList();
    ArrayList categoryItems = new ArrayList();
    ContactList contactList = null;
    LinearLayout progressView = null;
    /**
     * Latest text of the search box, updated on every edit by SearchTextWatcher; it starts empty.
     */
    String searchText = "";
    /**
     * Holds at most one profile popup; it is null when none is open, and PopupDismissListener
     * resets it.
     */
    ProfilePopup popup = null;
    /**
     * Makes onShow load data only on the first show; later shows keep the lists as they are.
     */
    boolean firstLoad = true;
    /**
     * Built lazily by getImageOptions and reused afterwards.
     */
    DisplayImageOptions imageOptions = null;

    public AmaScreen(UCSView ucsView) {
        super(ucsView);
        this.index = 0;
        // The view is inflated with a null parent; ScreenStack.addScreen later adds it to its
        // flipper.
        this.view = LayoutInflater.from(ucsView).inflate(R.layout.view_main_ama, null);
    }

    /**
     * Every broadcast command is ignored.
     */
    @Override
	public final void onBroadcast(String command) {
    }

    @Override
	public final void initViews() {
        // Any failure here, such as a missing view id, is ignored and leaves the remaining widget
        // fields null.
        try {
            this.allTab = (LinearLayout) this.view.findViewById(R.id.linearLayoutAmaTab1);
            this.categoryTab = (LinearLayout) this.view.findViewById(R.id.linearLayoutAmaTab2);
            this.allTabIcon = (ImageView) this.view.findViewById(R.id.imageViewAmaTab1);
            this.categoryTabIcon = (ImageView) this.view.findViewById(R.id.imageViewAmaTab2);
            this.allList = (ListView) this.view.findViewById(R.id.listViewAllAma);
            this.categoryList = (ListView) this.view.findViewById(R.id.listViewCateAma);
            this.searchBox = (EditText) this.view.findViewById(R.id.editTextSearchMember);
            this.searchClear = (ImageButton) this.view.findViewById(R.id.ImageButtonSearchCancel);
            this.allContents = (LinearLayout) this.view.findViewById(R.id.linearLayoutTabContents1);
            this.categoryContents = (LinearLayout) this.view.findViewById(R.id.linearLayoutTabContents2);
            this.progressView = (LinearLayout) this.view.findViewById(R.id.linearLayoutProgress);
            // One listener serves both tabs and tells them apart by comparing the clicked view
            // with allTab.
            AmaTabClickListener amaTabClickListener = new AmaTabClickListener(this);
            this.allTab.setOnClickListener(amaTabClickListener);
            this.categoryTab.setOnClickListener(amaTabClickListener);
            this.searchBox.setOnClickListener(new SearchFocusListener(this));
            this.searchBox.addTextChangedListener(new SearchTextWatcher(this));
            this.searchClear.setOnClickListener(new SearchClearListener(this));
            this.tabIndex = 0;
            this.allAdapter = new SearchResultAdapter(this, this.ucsView);
            this.allList.setAdapter(this.allAdapter);
            this.allList.setOnItemClickListener(new AmaItemClickListener(this));
            this.categoryAdapter = new GroupRowAdapter(this, this.ucsView);
            this.categoryList.setAdapter(this.categoryAdapter);
            this.categoryList.setOnItemClickListener(new RowClickListener(this));
        } catch (Exception e) {
        }
    }

    @Override
	public final void onShow() {
        try {
            // The main activity's caption is set on every show.
            showInMain("Ask Me Anything");
            // The contact list is re-read on every show, not only the first.
            this.contactList = UCSApplication.getInstance().getSettings().getContactList();
            // Only the first show triggers a load, and tabIndex is set to 0 just before, so that
            // load is for the all-entries list.
            if (this.firstLoad) {
                this.firstLoad = false;
                this.tabIndex = 0;
                if (this.tabIndex == 0) {
                    loadAllAma();
                } else {
                    loadCategoryAma();
                }
            }
        } catch (Exception e) {
        }
    }

    public final void loadAllAma() {
        // Each call starts a new AmaSearchTask, and both search edits and tab switches call this,
        // so several tasks may start in quick succession.
        new AmaSearchTask(this).execute(new Void[0]);
    }

    public final void loadCategoryAma() {
        new GroupListLoadTask(this).execute(new Void[0]);
    }

    public final DisplayImageOptions getImageOptions() {
        // Built once, with a placeholder image for loading and for empty URIs, memory and disk
        // caching, and subsampled scaling; later calls return the same object.
        if (this.imageOptions == null) {
            this.imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.btn_cabsc).showImageForEmptyUri(R.drawable.btn_cabsc).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
        }
        return this.imageOptions;
    }
}
