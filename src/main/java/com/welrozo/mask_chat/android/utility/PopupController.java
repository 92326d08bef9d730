/*
 * Wraps a PopupWindow created from an anchor view's context. Callers set a content view and,
 * optionally, a dismiss listener. They then call show, which runs prepareWindow to configure the
 * window and then displays it. Outside touches are handled by DismissOnTouchListener, which reads
 * popupWindow directly.
 */
package com.welrozo.mask_chat.android.utility;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

//=============================================================================
public class PopupController {
	//=========================================================================
	public PopupController(final View anchor) {
		anchorView = anchor;
		// Overrides the field's false default, so prepareWindow takes the focusable,
		// outside-touchable branch.
		this.focusable = true;
		dismissed = false;

		popupWindow = new PopupWindow(anchorView.getContext());
		// Installed once here, so every show inherits outside-touch dismissal.
		popupWindow.setTouchInterceptor(new DismissOnTouchListener(this));
		windowManager = (WindowManager)anchorView.getContext().getSystemService(Context.WINDOW_SERVICE);
	}

	//-------------------------------------------------------------------------
	public final void setContentView(final View contentView) {
		this.contentView = contentView;
		popupWindow.setContentView(contentView);
	}

	//-------------------------------------------------------------------------
	public final void setOnDismissListener(final PopupWindow.OnDismissListener listener) {
		popupWindow.setOnDismissListener(listener);
	}

	//-------------------------------------------------------------------------
	protected final void prepareWindow() {
		// setContentView must be called before show, otherwise this throws.
		if (contentView == null) {
			throw new IllegalStateException("IllegalStateException preShow.");
		}

		// background is never assigned in this class, so an empty BitmapDrawable is used.
		// PopupWindow relies on having a background for outside touches and back-key dismissal on
		// older Android releases.
		if (background == null) {
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
		} else {
			popupWindow.setBackgroundDrawable(background);
		}

		popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setTouchable(true);

		if(!focusable) {
			popupWindow.setFocusable(false);
			popupWindow.setOutsideTouchable(false);
		} else {
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
		}
		popupWindow.setContentView(contentView);
	}

	//-------------------------------------------------------------------------
	public void show() {
		// Full screen width, centred; the anchor only supplies the window token.
		prepareWindow();
		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		contentView.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
	}

	//-------------------------------------------------------------------------
	public final void dismiss() {
		// Only this method sets dismissed; an outside-touch dismissal calls popupWindow directly
		// and leaves the flag false.
		dismissed = true;
		popupWindow.dismiss();
	}

	//-------------------------------------------------------------------------
	private Drawable background = null;
	private View contentView;
	private boolean focusable = false;
	protected boolean dismissed = false;

	protected final View anchorView;
	/**
	 * Protected, and so visible within the package, so that DismissOnTouchListener can dismiss it.
	 */
	protected final PopupWindow popupWindow;
	protected final WindowManager windowManager;
}
//=============================================================================
