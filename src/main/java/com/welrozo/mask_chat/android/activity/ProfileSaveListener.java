/*
 * Saves the profile screen's edits when the save button is tapped. It checks the status message
 * length, deletes the remote image if the activity flagged it removed, and uploads any newly
 * selected image named after the user id. It then sends the status message through
 * McCommonService.setProfile. On success it stores the message locally, clears the image caches
 * and closes the activity. A failed upload or a rejected save shows a dialog and leaves the screen
 * open.
 */
package com.welrozo.mask_chat.android.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.androidquery.util.AQUtility;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.welrozo.mask_chat.R;
import com.welrozo.mask_chat.android.server.BaseResult;
import com.welrozo.mask_chat.android.server.McCommonService;
import com.welrozo.mask_chat.android.application.UCSApplication;
import com.welrozo.mask_chat.android.connection.FileUploader;
import com.welrozo.mask_chat.android.connection.RemoteFileDeleter;
import com.welrozo.mask_chat.android.connection.ServiceRegistry;
import com.welrozo.mask_chat.android.utility.SoundPlayer;

final class ProfileSaveListener implements View.OnClickListener {
    final activity_profile activity;

    ProfileSaveListener(activity_profile profileActivity) {
        this.activity = profileActivity;
    }

    @Override
    public final void onClick(View arg0) {
        SoundPlayer.playButtonClick();
        EditText editTextStatusMessage = (EditText) this.activity.findViewById(R.id.editTextStatusMsg);
        String msg = editTextStatusMessage.getText().toString();
        // The limit counts String.length characters. A 61-character message stops here before any
        // network call, and focus returns to the field.
        if (msg.length() > 60) {
            AlertDialog.Builder ad = new AlertDialog.Builder(UCSView.current);
            ad.setTitle(this.activity.getString(R.string.app_name));
            ad.setMessage("상태메시지는 최대 60자까지 입력 가능합니다.");
            ad.setPositiveButton("닫기", new StatusLengthDismissListener(this));
            ad.show();
            editTextStatusMessage.requestFocus();
            return;
        }
        String uploadFileName = "";
        // The delete request goes out before the upload and its return is not checked. It
        // therefore still happens when the later upload or save fails.
        if (this.activity.imageRemoved) {
            RemoteFileDeleter.deleteRemoteFile("1", "", this.activity.app.getUserInfo().userId, this.activity.app.getUserInfo().password);
        }
        boolean imageUploadSucceeded = true;
        if (this.activity.selectedFile != null) {
            String username = UCSApplication.getInstance().getUserInfo().userId;
            // The service list is loaded only for a non-empty user id. An empty id skips that
            // step, but the upload is still attempted.
            if (!username.equals("")) {
                ServiceRegistry.loadServiceList(username, false);
            }
            // The upload target name is the user id with .jpg appended, so id abc gives abc.jpg. A
            // false return marks the upload as failed and skips setProfile.
            if (!new FileUploader().uploadFile("1", this.activity.selectedFile.getAbsolutePath(), UCSApplication.getInstance().getUserInfo().userId + ".jpg", UCSApplication.getInstance().getUserInfo().userId, UCSApplication.getInstance().getUserInfo().password)) {
                imageUploadSucceeded = false;
            }
        }
        // setProfile runs when no new image was selected or when the upload returned true.
        if (imageUploadSucceeded) {
            BaseResult mr = new McCommonService().setProfile(uploadFileName, msg);
            if (mr == null || !mr.getResult()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                builder.setTitle(this.activity.getString(R.string.app_name));
                builder.setMessage("프로필 설정에 실패 하였습니다.");
                builder.setPositiveButton("닫기", new ProfileSaveFailDismissListener(this));
                builder.show();
                return;
            }
            this.activity.app.getUserInfo().statusMessage = msg;
            this.activity.showToast("내프로필을 설정 하였습니다.");
            // Memory and disk caches of both image loaders are cleared, so cached copies of the
            // old picture are not reused.
            ImageLoader.getInstance().clearMemoryCache();
            ImageLoader.getInstance().clearDiskCache();
            AQUtility.cleanCacheAsync(this.activity);
            this.activity.finish();
            return;
        }
        // This path is reached only when the upload returned false.
        AlertDialog.Builder builder2 = new AlertDialog.Builder(this.activity);
        builder2.setTitle(this.activity.getString(R.string.app_name));
        builder2.setMessage("사진 업로드에 실패 했습니다.");
        builder2.setPositiveButton("닫기", new ProfilePhotoFailDismissListener(this));
        builder2.show();
    }
}
