/*
 * Touch listener that reports every event as handled; returning true means the view's own
 * onTouchEvent never sees it.
 */
package com.welrozo.mask_chat.android.activity.buddy;

import android.view.MotionEvent;
import android.view.View;

final class ConsumeTouchListener implements View.OnTouchListener {
    final BuddyAdapter adapter;

    ConsumeTouchListener(BuddyAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // consumes every touch event
        return true;
    }
}
