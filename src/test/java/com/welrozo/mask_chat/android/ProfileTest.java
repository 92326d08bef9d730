package com.welrozo.mask_chat.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.ListView;

import com.welrozo.mask_chat.R;
import com.welrozo.mask_chat.android.activity.activity_main;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import standin.AppHost;
import standin.ChatServer.Packet;
import standin.Store;

/** My profile (GAPS §7.9): status, mask-chat toggle, photo, save, and the friends' pushes 32/43, 32/44. */
public class ProfileTest extends AppTest {
	/** Hands the screen a cropped picture the way the crop screen returns it (path in the action). */
	static byte[] givePicture(Activity profile) throws Exception {
		File pic = new File(AppHost.app().getCacheDir(), "crop.jpg");
		byte[] bytes = jpeg(8, 8);
		Files.write(pic.toPath(), bytes);
		Shadows.shadowOf(profile).callOnActivityResult(2, Activity.RESULT_OK, new Intent(pic.getPath()));
		return bytes;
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
		return awaitAlert(d -> message(d).equals(text) || message(d).isEmpty() && Arrays.asList(Shadows.shadowOf(d).getItems()).contains(text));
	}

	@Test
	public void editAndSaveTheProfileAndFriendsSeeIt() throws Exception {
		meAndKim();
		store().files.put("1/" + kim.phone + ".jpg", jpeg(8, 8));
		main = loginAs(me);
		waitFor(() -> friendPictureWidth() == 8);
		kim.friends.add(me.phone);	// kim's contact sync found me
		Peer friend = peer(kim);

		// mask chat off and on again: server, preference and the main screen's button follow
		Activity profile = openProfile(main);
		click(profile.findViewById(R.id.buttonAllowMaskChat));
		assertFalse(me.maskChat);
		assertEquals(R.drawable.btn_tmask_off, mainMaskButton(main));
		click(profile.findViewById(R.id.buttonAllowMaskChat));
		assertTrue(me.maskChat);
		assertEquals(R.drawable.btn_tmask_on, mainMaskButton(main));

		// new status and photo, saved: file server, setProfile, and the online friend is told
		type(profile, R.id.editTextStatusMsg, "행복");
		byte[] pic = givePicture(profile);
		click(profile.findViewById(R.id.btnComplete));
		assertEquals("내프로필을 설정 하였습니다.", ShadowToast.getTextOfLatestToast());
		assertTrue(profile.isDestroyed());
		assertEquals("행복", me.status);
		assertArrayEquals(pic, store().files.get("1/" + me.phone + ".jpg"));
		Packet photo = friend.expect(32, 43);
		assertEquals(me.phone + "|" + me.photo, photo.field(1) + "|" + photo.field(2));
		Packet status = friend.expect(32, 44);
		assertEquals(me.phone + "|행복", status.field(1) + "|" + status.field(2));

		// reopened, it shows the status; removing the photo deletes it from the file server
		profile = openProfile(main);
		assertEquals("행복", text(profile, R.id.editTextStatusMsg));
		click(profile.findViewById(R.id.relativeLayoutPicture));
		chooseItem(dialog("사진삭제"), 2);
		assertFalse(store().files.containsKey("1/" + me.phone + ".jpg"));
		assertEquals("", me.photo);
		photo = friend.expect(32, 43);	// the friend is told the photo is gone
		assertEquals(me.phone + "|", photo.field(1) + "|" + photo.field(2));
		click(profile.findViewById(R.id.btnComplete));
		assertTrue(profile.isDestroyed());

		// the friend changes status and photo (what the servers push then): the friends list follows
		main.findViewById(R.id.ImageButtonTab1).performClick();
		servers().chat.pushToFriendsOf(kim, 32, 44, "", kim.phone, "바쁨", "");
		store().files.put("1/" + kim.phone + ".jpg", jpeg(16, 16));
		servers().chat.pushToFriendsOf(kim, 32, 43, "", kim.phone, "20270101000000000");
		waitFor(() -> main.buddyList.get(0).statusMsg.equals("바쁨") && friendPictureWidth() == 16);
		assertEquals("김철수", main.buddyList.get(0).nickname);
	}

	@Test
	public void tooLongStatusAndServerRefusals() throws Exception {
		Store.User me = newUser("나");
		main = loginAs(me);
		Activity profile = openProfile(main);

		// more than 60 characters is refused before anything is sent
		type(profile, R.id.editTextStatusMsg, "가".repeat(61));
		profile.findViewById(R.id.btnComplete).performClick();
		dialog("상태메시지는 최대 60자까지 입력 가능합니다.").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals("", me.status);

		// the server refuses (the password no longer matches): nothing changes, the screen stays
		String password = me.password;
		me.password = "changed";
		click(profile.findViewById(R.id.buttonAllowMaskChat));
		assertEquals("MASKCHAT 모드 설정에 실패 하였습니다.", ShadowToast.getTextOfLatestToast());
		assertTrue(me.maskChat);
		assertEquals(R.drawable.btn_tmask_on, mainMaskButton(main));
		type(profile, R.id.editTextStatusMsg, "가".repeat(60));
		profile.findViewById(R.id.btnComplete).performClick();
		dialog("프로필 설정에 실패 하였습니다.").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		givePicture(profile);
		profile.findViewById(R.id.btnComplete).performClick();
		dialog("사진 업로드에 실패 했습니다.").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertFalse(profile.isFinishing());
		assertEquals("", me.status);

		// accepted again: 60 characters is allowed
		me.password = password;
		click(profile.findViewById(R.id.btnComplete));
		assertEquals("가".repeat(60), me.status);
		assertTrue(profile.isDestroyed());
	}
}
