package com.welrozo.mask_chat.android.activity.buddy;

import android.app.Activity;
import android.view.View;

/**
 * Base for a page that owns one view. Subclasses inflate the view, set index, and supply the
 * broadcast handling, view setup and show behaviour.
 */
public abstract class BasePage
{
  protected View view = null;

  protected int index = 0;
  
  public Activity activity = null;
  
  private BasePage parentPage = null;
  
  public boolean visible = true;

  public BasePage(Activity activity)
  {
    this.activity = activity;
  }

  /**
	 * @return the index
	 */
	public final int getIndex() {
		return index;
	}
	
	public final void setParent(BasePage parentPage)
	{
		this.parentPage = parentPage;
	}
	
	public abstract void onBroadcast(String command);

  /**
	 * @return the view
	 */
	public final View getView() {
		return view;
	}

public abstract void initViews();
  
  public abstract void onShow();
  
}
