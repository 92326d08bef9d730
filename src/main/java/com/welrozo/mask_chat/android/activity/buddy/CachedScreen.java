package com.welrozo.mask_chat.android.activity.buddy;

import com.welrozo.mask_chat.android.activity.UCSView;
import com.welrozo.mask_chat.android.activity.activity_main;

import java.util.LinkedList;

/**
 * Base for tab screens that are built once and then reused. The cache is static, so it lasts until
 * clearScreens is called.
 */
public abstract class CachedScreen extends BasePage {
    protected UCSView ucsView = null;
    private static LinkedList cachedScreens = new LinkedList();

    public CachedScreen(UCSView ucsView) {
        super(ucsView);
        this.ucsView = ucsView;
    }

    // Returns the cached screen of the given class, creating it on first use and registering it with the main view manager.
    public static BasePage getScreen(Class cls, UCSView ucsView) {
        BasePage buddyView = null;
        try {
            for (int i = 0; i < cachedScreens.size(); i++) {
                // The class must match exactly, not by subclass, so each concrete screen type has
                // at most one cached instance.
                if (((BasePage) cachedScreens.get(i)).getClass() == cls) {
                    buddyView = (BasePage) cachedScreens.get(i);
                    break;
                }
            }
            // Only the four classes listed are ever created. For any other class this returns
            // null.
            if (buddyView == null) {
                if (cls == BuddyView.class) {
                    buddyView = new BuddyView(ucsView);
                    cachedScreens.add(buddyView);
                } else if (cls == ChatTab.class) {
                    buddyView = new ChatTab(ucsView);
                    cachedScreens.add(buddyView);
                } else if (cls == AmaScreen.class) {
                    buddyView = new AmaScreen(ucsView);
                    cachedScreens.add(buddyView);
                } else if (cls == MoreTab.class) {
                    buddyView = new MoreTab(ucsView);
                    cachedScreens.add(buddyView);
                }
            }
            // Adds the cached screen to the view manager again if its view was removed, for
            // example by clearAll.
            if (buddyView != null && !activity_main.viewManager.contains(buddyView)) {
                activity_main.viewManager.addScreen(buddyView);
            }
        } catch (Exception e) {
        }
        return buddyView;
    }

    public static void showInMain(String text) {
        try {
            UCSView ucsView = UCSView.findByClass(activity_main.class);
            activity_main mainform;
            if (ucsView != null) {
                mainform = (activity_main) ucsView;
                mainform.setCaption(text);
            }
        } catch (Exception e) {
        }
    }

    /**
     * After this, the next getScreen call builds a new instance of each screen.
     */
    public static void clearScreens() {
        try {
            cachedScreens.clear();
        } catch (Exception e) {
        }
    }
}
