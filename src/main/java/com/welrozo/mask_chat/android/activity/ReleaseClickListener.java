/*
 * Asks for confirmation before releasing a block list row: the tapped position is saved on the
 * adapter, then a dialog offers UnblockConfirmListener and DismissListener.
 */
package com.welrozo.mask_chat.android.activity;

import android.app.AlertDialog;
import android.view.View;

import com.welrozo.mask_chat.R;

final class ReleaseClickListener implements View.OnClickListener {

	ReleaseClickListener(BlockUserAdapter blockuseradapter)
	{
		super();
		adapter = blockuseradapter;
	}

	public final void onClick(View view)
	{
		try {
			
			// A missing or non-integer tag throws here and the catch drops it, so no dialog
			// appears.
			adapter.selectedPosition = (Integer)view.getTag();
			AlertDialog.Builder builder = new AlertDialog.Builder(adapter.owner);
			builder.setTitle(R.string.app_name);
			builder.setMessage("친구목록에서 해제 하시겠습니까? ");
			builder.setPositiveButton("확인", new UnblockConfirmListener(this));
			builder.setNegativeButton("닫기", new DismissListener(this));
			builder.show();
		} catch (Exception ignored) {
		}
        		
	}

	final BlockUserAdapter adapter;
}
