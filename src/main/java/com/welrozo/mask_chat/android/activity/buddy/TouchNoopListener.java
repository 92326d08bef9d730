/*
 * Touch listener that returns false without acting, so the touch is not consumed and the view
 * still gets its own onTouchEvent.
 */
package com.welrozo.mask_chat.android.activity.buddy;

import android.view.MotionEvent;
import android.view.View;

final class TouchNoopListener implements View.OnTouchListener
{
    final BuddyAdapter owner;

    TouchNoopListener(BuddyAdapter paramBuddyAdapter) {
        owner = paramBuddyAdapter;
    }

    public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        return false;
    }
}
