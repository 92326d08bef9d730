/*
 * Hosts every page view in one ViewFlipper and keeps a stack of the order in which pages were
 * shown. addScreen tags each page's view with the page itself, and currentScreen, broadcast and
 * clearAll read pages back from that tag. showScreen finds the flipper child for a page, links the
 * page to the one it replaces, moves it to the top of the stack and calls onShow before displaying
 * it. Animations are cleared, so switches happen instantly.
 */
package com.welrozo.mask_chat.android.activity.buddy;

import android.app.Activity;
import android.view.View;
import android.widget.ViewFlipper;

import com.welrozo.mask_chat.android.utility.MemoryUtil;

import java.util.Stack;

public final class ScreenStack {
    private ViewFlipper flipper = null;
    private View pendingView = null;
    protected Activity activity = null;
    /**
     * The most recently shown page is last. A page appears at most once, because showScreen
     * removes it before pushing it.
     */
    protected Stack stack = new Stack();

    public ScreenStack(ViewFlipper flipper, Activity parent) {
        this.flipper = flipper;
        this.activity = parent;
        flipper.setInAnimation(null);
        flipper.setOutAnimation(null);
    }

    /**
     * Reads the page from the displayed child's tag; returns null if nothing is displayed or the
     * view has no tag.
     */
    private BasePage currentScreen() {
        try {
            View current = this.flipper.getCurrentView();
            if (current != null) {
                Object tag = current.getTag();
                if (tag != null) {
                    return (BasePage) tag;
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Returns the page shown last, or null when the stack is empty.
     */
    public final BasePage top() {
        BasePage basePage = null;
        try {
            if (this.stack.size() > 0) {
                basePage = (BasePage) this.stack.lastElement();
            }
        } catch (Exception e) {
        }
        return basePage;
    }

    public final void addScreen(BasePage item) {
        try {
            // The tag is set before the view is added, because the other methods cast each child's
            // tag back to a page.
            item.getView().setTag(item);
            // initViews runs on the page before its view joins the flipper.
            item.initViews();
            this.flipper.addView(item.getView());
        } catch (Exception e) {
        }
    }

    public final void broadcast(String command) {
        try {
            // Walks the children from last to first and skips views that have no page tag.
            for (int i = this.flipper.getChildCount() - 1; i >= 0; i--) {
                Object tag = this.flipper.getChildAt(i).getTag();
                if (tag != null) {
                    BasePage child = (BasePage) tag;
                    child.onBroadcast(command);
                }
            }
        } catch (Exception e) {
        }
    }

    public final void clearAll() {
        try {
            this.flipper.setInAnimation(null);
            // The loop goes backwards because children are removed inside it; a forward loop would
            // skip the child that shifts into each removed slot.
            for (int i = this.flipper.getChildCount() - 1; i >= 0; i--) {
                View child = this.flipper.getChildAt(i);
                Object tag = child.getTag();
                if (tag != null) {
                    BasePage target = (BasePage) tag;
                    try {
                        target.setParent(null);
                        this.flipper.removeView(target.getView());
                        // The page is also removed from the stack, so top() no longer returns it.
                        this.stack.remove(target);
                    } catch (Exception e) {
                    }
                    // The view is released even if the removal above threw.
                    MemoryUtil.releaseView(child);
                }
            }
        } catch (Exception e2) {
        }
    }

    /**
     * Compares the page's view with each child by identity; returns false when none matches or on
     * any error.
     */
    public final boolean contains(BasePage target) {
        boolean found = false;
        try {
            int i = 0;
            while (i < this.flipper.getChildCount()) {
                if (this.flipper.getChildAt(i) == target.getView()) {
                    return true;
                }
                i++;
            }
        } catch (Exception e) {
        }
        return found;
    }

    public final void showScreen(BasePage item) {
        try {
            this.flipper.setInAnimation(null);
            this.flipper.setOutAnimation(null);
            for (int i = 0; i < this.flipper.getChildCount(); i++) {
                // Only a page whose view is already a flipper child can be shown; for any other
                // page the call does nothing.
                if (this.flipper.getChildAt(i) == item.getView()) {
                    View current = this.flipper.getCurrentView();
                    // When switching from another page, the new page's parent becomes the page
                    // currently displayed; showing the current page again keeps its parent.
                    if (item != currentScreen()) {
                        item.setParent(null);
                        if (current != null) {
                            Object tag = current.getTag();
                            if (tag != null) {
                                item.setParent((BasePage) tag);
                            }
                        }
                    }
                    item.visible = true;
                    // Removing before pushing keeps one entry per page: showing A, then B, then A
                    // again leaves the stack as B, A.
                    this.stack.remove(item);
                    this.stack.push(item);
                    // onShow runs before the child is displayed, so the page can set its caption
                    // and start loading first.
                    item.onShow();
                    this.flipper.setDisplayedChild(i);
                    return;
                }
            }
        } catch (Exception e) {
        }
    }
}
