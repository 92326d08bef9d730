/*
 * Base for the main tab screens, keeping one instance per screen class in a static list so each
 * tab keeps its state across switches. getScreen finds or creates that instance and makes sure the
 * main activity's view manager holds its view. showInMain sets the main activity's caption.
 * clearScreens empties the cache, so the next getScreen builds fresh screens.
 */
package com.welrozo.mask_chat.android.activity.buddy;

import com.welrozo.mask_chat.android.activity.UCSView;
import com.welrozo.mask_chat.android.activity.activity_main;

import java.util.LinkedList;

public abstract class CachedScreen extends BasePage {
    protected UCSView ucsView = null;
    /**
     * Static, so cached screens outlive any one activity until clearScreens is called.
     */
    private static LinkedList cachedScreens = new LinkedList();

    public CachedScreen(UCSView ucsView) {
        super(ucsView);
        this.ucsView = ucsView;
    }

    // Returns the cached screen of the given class, creating it on first use and registering it with the main view manager.
    public static BasePage getScreen(Class cls, UCSView ucsView) {
        BasePage screen = null;
        try {
            // Linear search by exact class, so a subclass does not match its parent class.
            for (int i = 0; i < cachedScreens.size(); i++) {
                if (((BasePage) cachedScreens.get(i)).getClass() == cls) {
                    screen = (BasePage) cachedScreens.get(i);
                    break;
                }
            }
            if (screen == null) {
                // Only these four classes can be created; any other class not already cached
                // yields null.
                if (cls == BuddyView.class) {
                    screen = new BuddyView(ucsView);
                    cachedScreens.add(screen);
                } else if (cls == ChatTab.class) {
                    screen = new ChatTab(ucsView);
                    cachedScreens.add(screen);
                } else if (cls == AmaScreen.class) {
                    screen = new AmaScreen(ucsView);
                    cachedScreens.add(screen);
                } else if (cls == MoreTab.class) {
                    screen = new MoreTab(ucsView);
                    cachedScreens.add(screen);
                }
            }
            // This check also runs for cached screens, so a screen is added again after the view
            // manager has been cleared.
            if (screen != null && !activity_main.viewManager.contains(screen)) {
                activity_main.viewManager.addScreen(screen);
            }
        } catch (Exception e) {
        }
        return screen;
    }

    public static void showInMain(String text) {
        try {
            // Does nothing when no main activity is found.
            UCSView ucsView = UCSView.findByClass(activity_main.class);
            activity_main mainform;
            if (ucsView != null) {
                mainform = (activity_main) ucsView;
                mainform.setCaption(text);
            }
        } catch (Exception e) {
        }
    }

    public static void clearScreens() {
        try {
            cachedScreens.clear();
        } catch (Exception e) {
        }
    }
}
