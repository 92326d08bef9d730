package com.welrozo.mask_chat.android;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ViewFlipper;

import com.welrozo.edutalk.android.cropimage.activity_CropImage;
import com.welrozo.mask_chat.R;
import com.welrozo.mask_chat.android.activity.activity_chat;
import com.welrozo.mask_chat.android.activity.activity_imageviewer;
import com.welrozo.mask_chat.android.activity.activity_main;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AppHost;
import standin.ChatServer;
import standin.Store;

/** Pictures: sending one in a chat through the crop screen, the full-screen viewer, deleting one, the profile photo. */
public class PicturesTest extends AppTest {
	@Before
	public void mediaStore() {
		Robolectric.setupContentProvider(FakeMedia.class, MediaStore.AUTHORITY);
	}

	static String size(Bitmap b) {
		return b == null ? "none" : b.getWidth() + "x" + b.getHeight();
	}

	static String size(byte[] data) {
		return data == null ? "none" : size(BitmapFactory.decodeByteArray(data, 0, data.length));
	}

	/** The size of the bitmap an image view shows. */
	static String size(View v) {
		return ((ImageView) v).getDrawable() instanceof BitmapDrawable ? size(((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap()) : "none";
	}

	/** The latest intent the activity started for a result that no screen of the app takes: the camera's or the gallery's. */
	static IntentForResult outside(Activity a, String action) {
		IntentForResult last = null;
		for (IntentForResult i; (i = Shadows.shadowOf(a).getNextStartedActivityForResult()) != null; )
			if (i.intent.getComponent() == null)
				last = i;
		assertEquals(action, last.intent.getAction());
		return last;
	}

	/** A new picture in the media store, the newest, as another app adds one; returns its row. */
	static Uri stored(Activity a, byte[] picture) throws Exception {
		File f = new File(Environment.getExternalStorageDirectory(), "DCIM/g" + System.nanoTime() + ".jpg");
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), picture);
		ContentValues v = new ContentValues();
		v.put(MediaStore.Images.Media.DATA, f.getPath());
		return a.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
	}

	/** Plays the gallery: the user picks a new picture; the answer is its media store row. */
	static void gallery(Activity a, byte[] picture) throws Exception {
		IntentForResult pick = outside(a, Intent.ACTION_PICK);
		Shadows.shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(stored(a, picture)));
	}

	/** Plays the camera: the picture goes where the app asked (EXTRA_OUTPUT), the answer carries no data. */
	static void camera(Activity a, byte[] picture, int result) throws Exception {
		IntentForResult capture = outside(a, MediaStore.ACTION_IMAGE_CAPTURE);
		File f = FakeMedia.fileOf((Uri) capture.intent.getExtras().get(MediaStore.EXTRA_OUTPUT));
		if (result == Activity.RESULT_OK) {
			f.getParentFile().mkdirs();
			Files.write(f.toPath(), picture);
		}
		Shadows.shadowOf(a).receiveResult(capture.intent, result, null);
	}

	/** On the crop screen: saves the crop box (once it is placed) or cancels; back on the screen below. */
	static void crop(boolean save) throws Exception {
		Activity crop = top();
		assertTrue(crop instanceof activity_CropImage);
		waitFor(() -> {
			crop.findViewById(save ? R.id.buttonCropSave : R.id.buttonCropCancel).performClick();
			return top() != crop;
		});
	}

	/** The next packet of this type the peer gets, while the app runs. */
	static ChatServer.Packet arrives(Peer p, int type, int sub) throws Exception {
		ChatServer.Packet[] got = new ChatServer.Packet[1];
		waitFor(() -> {
			for (ChatServer.Packet x; got[0] == null && (x = p.received.poll()) != null; )
				if (x.type == type && x.sub == sub)
					got[0] = x;
			return got[0] != null;
		});
		return got[0];
	}

	static View picture(ListView list, int row) {
		return list.getChildAt(row).findViewById(R.id.imageViewContents);
	}

	@Test
	public void sendPictureFromGalleryThroughCropAndSeeThePeersPicture() throws Exception {
		activity_chat chat = chatWithKim();
		ListView list = (ListView) chat.findViewById(R.id.listViewCounselDialog);

		chat.findViewById(R.id.imageButtonDialogPlus).performClick();
		chooseItem(1);
		gallery(chat, jpeg(120, 90));
		crop(true);
		ChatServer.Packet m = arrives(p, 53, 1);
		assertEquals("1", m.field(3));
		assertEquals(me.phone, m.field(5));
		// the crop box (4/5 of the shorter side) is what reached the file server
		assertEquals("72x72", size(store().files.get("71/" + m.field(8))));
		// both pictures come into their rows through the file server's download
		waitFor(() -> list.getCount() == 1 && size(picture(list, 0)).equals("72x72"));

		p.sendPicture(me.phone, jpeg(64, 48));
		waitFor(() -> list.getCount() == 2 && size(picture(list, 1)).equals("64x48"));
	}

	@Test
	public void cameraPictureAndTheWaysASendStops() throws Exception {
		activity_chat chat = chatWithKim();
		View plus = chat.findViewById(R.id.imageButtonDialogPlus);

		plus.performClick();
		chooseItem(0);
		camera(chat, jpeg(100, 150), Activity.RESULT_OK);
		crop(true);
		assertEquals("80x80", size(store().files.get("71/" + arrives(p, 53, 1).field(8))));

		int files = store().files.size();
		plus.performClick();
		chooseItem(0);
		camera(chat, jpeg(100, 150), Activity.RESULT_CANCELED);
		assertEquals(chat, top());
		plus.performClick();
		chooseItem(1);
		gallery(chat, jpeg(40, 40));
		crop(false);
		assertEquals(chat, top());

		String password = me.password;
		me.password = "changed";
		plus.performClick();
		chooseItem(1);
		gallery(chat, jpeg(40, 40));
		crop(true);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing() && latestDialog().equals("파일업로드에 실패 하였습니다."));
		me.password = password;
		assertEquals(files, store().files.size());
		assertEquals(1, ((ListView) chat.findViewById(R.id.listViewCounselDialog)).getCount());
	}

	static void swipe(View v, float from, float to) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, 100, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, to, 100, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, to, 100, 0));
		AppHost.idle();
	}

	@Test
	public void viewSwipeAndSaveAPictureThenDeleteItsMessage() throws Exception {
		activity_chat chat = chatWithKim();
		ListView list = (ListView) chat.findViewById(R.id.listViewCounselDialog);
		p.sendPicture(me.phone, jpeg(64, 48));
		p.sendPicture(me.phone, jpeg(100, 75));
		waitFor(() -> list.getCount() == 2);

		picture(list, 0).performClick();
		Activity viewer = top();
		assertTrue(viewer instanceof activity_imageviewer);
		View first = viewer.findViewById(R.id.imgvw_detailPhoto1), second = viewer.findViewById(R.id.imgvw_detailPhoto2);
		ViewFlipper flipper = (ViewFlipper) viewer.findViewById(R.id.viewFlipper1);
		waitFor(() -> size(first).equals("64x48") && viewer.findViewById(R.id.linearLayoutLoading).getVisibility() == View.GONE);
		// one picture: a swipe keeps it
		swipe(first, 250, 50);
		assertEquals(0, flipper.getDisplayedChild());

		// with a second picture in the viewer's list (filled as the openers fill it), swipes go round both
		com.welrozo.mask_chat.android.e.UserInfo item = new com.welrozo.mask_chat.android.e.UserInfo();
		item.nickname = "";
		item.profileImage = (String) picture(list, 1).getTag();
		item.accountType = 2;
		activity_imageviewer.imageItems.add(item);
		swipe(first, 250, 50);
		waitFor(() -> flipper.getDisplayedChild() == 1 && size(second).equals("100x75"));
		swipe(second, 250, 50);
		waitFor(() -> flipper.getDisplayedChild() == 0 && size(first).equals("64x48"));
		swipe(first, 50, 250);
		waitFor(() -> flipper.getDisplayedChild() == 1 && size(second).equals("100x75"));

		// a file where the pictures' folder goes: the save fails, and no toast says it was saved
		File folder = new File(Environment.getExternalStorageDirectory(), viewer.getString(R.string.app_name));
		folder.getParentFile().mkdirs();
		assertTrue(folder.createNewFile());
		int toasts = ShadowToast.shownToastCount();
		viewer.findViewById(R.id.buttonSaveImage).performClick();
		confirm();
		assertEquals(toasts, ShadowToast.shownToastCount());
		assertTrue(folder.delete());

		viewer.findViewById(R.id.buttonSaveImage).performClick();
		confirm();
		assertEquals("저장 되었습니다.", ShadowToast.getTextOfLatestToast());
		try (Cursor c = viewer.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media.DATA }, null, null, null)) {
			assertTrue(c.moveToLast());
			File saved = new File(c.getString(0));
			assertTrue(saved.getPath(), saved.getName().startsWith("mask_") && saved.getParentFile().getName().equals("Mask Chat"));
			// what the picture's view shows
			assertEquals(second.getWidth() + "x" + second.getHeight(), size(BitmapFactory.decodeFile(saved.getPath())));
		}
		viewer.findViewById(R.id.buttonGoHome).performClick();
		assertEquals(chat, top());

		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		chooseItem(0);
		confirm();
		assertEquals(1, list.getCount());
		chat.findViewById(R.id.buttonGoHome).performClick();
		activity_chat again = openChat(main, "김철수");
		ListView history = (ListView) again.findViewById(R.id.listViewCounselDialog);
		waitFor(() -> history.getCount() == 1 && size(picture(history, 0)).equals("100x75"));
	}

	/** Clicks a popup's photo once it shows the picture; the viewer shows the same picture, and closes. */
	static void viewPhoto(PopupWindow popup, String size) throws Exception {
		View photo = popup.getContentView().findViewById(R.id.imageViewUserPhoto);
		waitFor(() -> size(photo).equals(size));
		photo.performClick();
		Activity viewer = top();
		assertTrue(viewer instanceof activity_imageviewer);
		waitFor(() -> size(viewer.findViewById(R.id.imgvw_detailPhoto1)).equals(size));
		viewer.findViewById(R.id.buttonGoHome).performClick();
		assertTrue(top() instanceof activity_main);
	}

	@Test
	public void viewFriendAndAmaPhotosFromTheirPopups() throws Exception {
		meAndKim();
		peer(kim).upload("1", kim.phone + ".jpg", jpeg(50, 40));
		for (int i = 1; i <= 3; i++)	// the counsellors' photos on the file server
			store().files.put("1/0700000000" + i + ".jpg", jpeg(60, 30));
		main = loginAs(me);
		waitFor(() -> main.buddyList.size() == 1);
		openPopup(main, "김철수");
		viewPhoto(popup(), "50x40");

		main.findViewById(R.id.ImageButtonTab3).performClick();
		ListView ama = (ListView) main.findViewById(R.id.listViewAllAma);
		waitFor(() -> ama.getChildCount() == 3);
		ama.performItemClick(ama.getChildAt(0), 0, ama.getItemIdAtPosition(0));
		AppHost.idle();
		viewPhoto(popup(), "60x30");
	}

	@Test
	public void profilePhotoFromGalleryOrCameraThroughTheCropScreen() throws Exception {
		Store.User me = newUser("나");
		activity_main main = loginAs(me);
		Activity profile = openProfile(main);
		View photo = profile.findViewById(R.id.imageViewPicture), area = profile.findViewById(R.id.relativeLayoutPicture);

		area.performClick();
		chooseItem(1);
		gallery(profile, jpeg(90, 120));
		crop(true);
		assertEquals("72x72", size(photo));
		click(profile.findViewById(R.id.btnComplete));
		assertTrue(profile.isDestroyed());
		assertEquals("72x72", size(store().files.get("1/" + me.phone + ".jpg")));

		// reopened: the saved photo comes from the file server; a cancelled crop keeps it
		main.findViewById(R.id.buttonMyProfile).performClick();
		Activity again = top();
		View shown = again.findViewById(R.id.imageViewPicture);
		waitFor(() -> size(shown).equals("72x72"));
		again.findViewById(R.id.relativeLayoutPicture).performClick();
		chooseItem(0);
		camera(again, jpeg(150, 100), Activity.RESULT_OK);
		crop(false);
		assertEquals("72x72", size(shown));

		// removed, the menu offers only camera and gallery; a camera picture takes its place
		again.findViewById(R.id.relativeLayoutPicture).performClick();
		chooseItem(2);
		again.findViewById(R.id.relativeLayoutPicture).performClick();
		assertEquals(2, ShadowAlertDialog.getLatestAlertDialog().getListView().getCount());
		chooseItem(0);
		stored(again, jpeg(90, 120));	// newer than the shot, which is still what is cropped
		camera(again, jpeg(150, 100), Activity.RESULT_OK);
		crop(true);
		assertEquals("80x80", size(shown));
		click(again.findViewById(R.id.btnComplete));
		assertEquals("80x80", size(store().files.get("1/" + me.phone + ".jpg")));

		// a shot that cannot be copied (a file stands where the pictures' folder goes), or a pick that no
		// provider answers, opens no crop screen
		File pictures = new File(com.welrozo.mask_chat.android.application.UCSApplication.getInstance().getStorageDir() + "/Picture");
		for (File f : pictures.listFiles())
			f.delete();
		assertTrue(pictures.delete() && pictures.createNewFile());
		main.findViewById(R.id.buttonMyProfile).performClick();
		Activity last = top();
		last.findViewById(R.id.relativeLayoutPicture).performClick();
		chooseItem(0);
		camera(last, jpeg(150, 100), Activity.RESULT_OK);
		last.findViewById(R.id.relativeLayoutPicture).performClick();
		chooseItem(1);
		Shadows.shadowOf(last).receiveResult(outside(last, Intent.ACTION_PICK).intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gone/1")));
		assertEquals(last, top());
	}
}
