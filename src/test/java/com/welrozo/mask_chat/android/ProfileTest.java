package com.welrozo.mask_chat.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welrozo.mask_chat.R;
import com.welrozo.mask_chat.android.activity.activity_main;
import com.welrozo.mask_chat.android.activity.activity_profile;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AppHost;
import standin.ChatServer.Packet;
import standin.Store;

/** My profile (GAPS §7.9): status, mask-chat toggle, photo, save, and the friends' pushes 32/43, 32/44. */
public class ProfileTest extends AppTest {
	activity_main main;

	Activity openProfile() {
		main.findViewById(R.id.ImageButtonTab4).performClick();
		main.findViewById(R.id.buttonMyProfile).performClick();
		Activity profile = top();
		assertEquals(activity_profile.class, profile.getClass());
		return profile;
	}

	static void setStatus(Activity profile, String text) {
		((EditText) profile.findViewById(R.id.editTextStatusMsg)).setText(text);
	}

	/** Hands the screen a cropped picture the way the crop screen returns it (path in the action). */
	static byte[] givePicture(Activity profile) throws Exception {
		File pic = new File(AppHost.app().getCacheDir(), "crop.jpg");
		byte[] bytes = jpeg(8);
		Files.write(pic.toPath(), bytes);
		Shadows.shadowOf(profile).callOnActivityResult(2, Activity.RESULT_OK, new Intent(pic.getPath()));
		return bytes;
	}

	static byte[] jpeg(int size) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}

	/** The width of the picture the friends list shows in its first row. */
	int friendPictureWidth() {
		ListView list = (ListView) main.findViewById(R.id.listViewCounselDialog);
		Drawable d = ((ImageView) list.getChildAt(0).findViewById(R.id.imageUserPicture)).getDrawable();
		return ((BitmapDrawable) d).getBitmap().getWidth();
	}

	static int mainMaskButton(activity_main main) {
		return Shadows.shadowOf(main.findViewById(R.id.ImageButtonMaskChat).getBackground()).getCreatedFromResId();
	}

	/** The open dialog that shows this message or item (the login's notice dialog may open at any time). */
	static AlertDialog dialog(String text) throws Exception {
		AlertDialog[] found = new AlertDialog[1];
		waitFor(() -> {
			for (Dialog d : ShadowDialog.getShownDialogs())
				if (d instanceof AlertDialog && d.isShowing()) {
					ShadowAlertDialog a = Shadows.shadowOf((AlertDialog) d);
					String message = String.valueOf(a.getMessage());
					if (message.equals(text) || message.isEmpty() && Arrays.asList(a.getItems()).contains(text))
						found[0] = (AlertDialog) d;
				}
			return found[0] != null;
		});
		return found[0];
	}

	@Test
	public void editAndSaveTheProfileAndFriendsSeeIt() throws Exception {
		Store.User me = newUser("나"), kim = newUser("김철수");
		contact("김철수", kim.phone);
		store().files.put("1/" + kim.phone + ".jpg", jpeg(8));
		main = loginAs(me);
		waitFor(() -> friendPictureWidth() == 8);
		kim.friends.add(me.phone);	// kim's contact sync found me
		Peer friend = peer(kim);

		// mask chat off and on again: server, preference and the main screen's button follow
		Activity profile = openProfile();
		profile.findViewById(R.id.buttonAllowMaskChat).performClick();
		AppHost.idle();
		assertFalse(me.maskChat);
		assertEquals(R.drawable.btn_tmask_off, mainMaskButton(main));
		profile.findViewById(R.id.buttonAllowMaskChat).performClick();
		AppHost.idle();
		assertTrue(me.maskChat);
		assertEquals(R.drawable.btn_tmask_on, mainMaskButton(main));

		// new status and photo, saved: file server, setProfile, and the online friend is told
		setStatus(profile, "행복");
		byte[] pic = givePicture(profile);
		profile.findViewById(R.id.btnComplete).performClick();
		AppHost.idle();
		assertEquals("내프로필을 설정 하였습니다.", ShadowToast.getTextOfLatestToast());
		assertTrue(profile.isDestroyed());
		assertEquals("행복", me.status);
		assertArrayEquals(pic, store().files.get("1/" + me.phone + ".jpg"));
		Packet photo = friend.expect(32, 43);
		assertEquals(me.phone + "|" + me.photo, photo.field(1) + "|" + photo.field(2));
		Packet status = friend.expect(32, 44);
		assertEquals(me.phone + "|행복", status.field(1) + "|" + status.field(2));

		// reopened, it shows the status; removing the photo deletes it from the file server
		profile = openProfile();
		assertEquals("행복", ((TextView) profile.findViewById(R.id.editTextStatusMsg)).getText().toString());
		profile.findViewById(R.id.relativeLayoutPicture).performClick();
		AppHost.idle();
		Shadows.shadowOf(dialog("사진삭제")).clickOnItem(2);
		AppHost.idle();
		assertFalse(store().files.containsKey("1/" + me.phone + ".jpg"));
		assertEquals("", me.photo);
		photo = friend.expect(32, 43);	// the friend is told the photo is gone
		assertEquals(me.phone + "|", photo.field(1) + "|" + photo.field(2));
		profile.findViewById(R.id.btnComplete).performClick();
		AppHost.idle();
		assertTrue(profile.isDestroyed());

		// the friend changes status and photo (what the servers push then): the friends list follows
		main.findViewById(R.id.ImageButtonTab1).performClick();
		servers().chat.pushToFriendsOf(kim, 32, 44, "", kim.phone, "바쁨", "");
		store().files.put("1/" + kim.phone + ".jpg", jpeg(16));
		servers().chat.pushToFriendsOf(kim, 32, 43, "", kim.phone, "20270101000000000");
		waitFor(() -> main.buddyList.get(0).thumbnail.equals("바쁨") && friendPictureWidth() == 16);
		assertEquals("김철수", main.buddyList.get(0).fileName);
	}

	@Test
	public void tooLongStatusAndServerRefusals() throws Exception {
		Store.User me = newUser("나");
		main = loginAs(me);
		Activity profile = openProfile();

		// more than 60 characters is refused before anything is sent
		setStatus(profile, "가".repeat(61));
		profile.findViewById(R.id.btnComplete).performClick();
		dialog("상태메시지는 최대 60자까지 입력 가능합니다.").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals("", me.status);

		// the server refuses (the password no longer matches): nothing changes, the screen stays
		String password = me.password;
		me.password = "changed";
		profile.findViewById(R.id.buttonAllowMaskChat).performClick();
		AppHost.idle();
		assertEquals("MASKCHAT 모드 설정에 실패 하였습니다.", ShadowToast.getTextOfLatestToast());
		assertTrue(me.maskChat);
		assertEquals(R.drawable.btn_tmask_on, mainMaskButton(main));
		setStatus(profile, "가".repeat(60));
		profile.findViewById(R.id.btnComplete).performClick();
		dialog("프로필 설정에 실패 하였습니다.").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		givePicture(profile);
		profile.findViewById(R.id.btnComplete).performClick();
		dialog("사진 업로드에 실패 했습니다.").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertFalse(profile.isFinishing());
		assertEquals("", me.status);

		// accepted again: 60 characters is allowed
		me.password = password;
		profile.findViewById(R.id.btnComplete).performClick();
		AppHost.idle();
		assertEquals("가".repeat(60), me.status);
		assertTrue(profile.isDestroyed());
	}
}
