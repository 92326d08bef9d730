package com.welrozo.mask_chat.android.utility;

//=============================================================================
public interface ItemSelectListener {
	//=========================================================================
	public void onItemSelected(int position);
}
//=============================================================================
