/*
 * Delete-account handler on the More tab. It plays the click sound, then asks for confirmation in
 * a dialog whose confirm button runs DeleteAccountConfirmListener and whose cancel button does
 * nothing.
 */
package com.welrozo.mask_chat.android.activity.buddy;

import android.app.AlertDialog;
import android.view.View;

import com.welrozo.mask_chat.R;
import com.welrozo.mask_chat.android.activity.UCSView;
import com.welrozo.mask_chat.android.utility.SoundPlayer;

final class DeleteAccountListener implements View.OnClickListener {
    final MoreTab owner;

    DeleteAccountListener(MoreTab moreTab) {
        this.owner = moreTab;
    }

    @Override
	public final void onClick(View v) {
        try {
            SoundPlayer.playButtonClick();
            // The dialog is built on UCSView.getCurrent() rather than the owner's activity, so it
            // attaches to whichever screen is current.
            AlertDialog.Builder alert = new AlertDialog.Builder(UCSView.getCurrent());
            alert.setTitle(R.string.app_name);
            alert.setMessage("ID 및 사용자의 모든 정보가 서버에서 삭제되며, 접속이 종료됩니다. \r\n 삭제하시겠습니까?");
            alert.setPositiveButton("확인", new DeleteAccountConfirmListener(this));
            alert.setNegativeButton("취소", new DeleteAccountCancelListener(this));
            alert.show();
        } catch (Exception e) {
        }
    }
}
