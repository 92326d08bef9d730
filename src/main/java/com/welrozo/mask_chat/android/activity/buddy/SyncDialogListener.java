/*
 * Sync handler on the More tab. It asks for confirmation, with the confirm button handled by
 * SyncConfirmListener and the close button by SyncCancelListener. Unlike the delete dialog, this
 * one is built on the owner's activity.
 */
package com.welrozo.mask_chat.android.activity.buddy;

import android.app.AlertDialog;
import android.view.View;

import com.welrozo.mask_chat.R;

final class SyncDialogListener implements View.OnClickListener {
    final MoreTab owner;

    SyncDialogListener(MoreTab moreTab) {
        this.owner = moreTab;
    }

    @Override
	public final void onClick(View v) {
        AlertDialog.Builder alert = new AlertDialog.Builder(owner.ucsView);
        alert.setTitle(R.string.app_name);
        alert.setMessage("주소록 동기화를 실행 하시겠습니까?");
        alert.setPositiveButton("확인", new SyncConfirmListener(this));
        alert.setNegativeButton("닫기", new SyncCancelListener(this));
        alert.show();
    }
}
