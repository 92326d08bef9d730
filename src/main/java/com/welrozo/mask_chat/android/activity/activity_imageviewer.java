/*
 * Shows a set of images full screen and pages through them with a ViewFlipper whose two
 * ViewTouchImage children take turns. onCreate sorts the static imageItems list by ascending
 * accountType, then showImage(-1) opens the entry whose accountType equals currentImageId.
 * showImage(0) moves forward, and any other value moves back, wrapping at both ends. An entry with
 * a non-empty nickname is decoded as a local file path; otherwise its profileImage is fetched
 * through AQuery, with the loading overlay shown.
 */
package com.welrozo.mask_chat.android.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.androidquery.AQuery;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.welrozo.mask_chat.R;
import com.welrozo.mask_chat.android.e.UserInfo;
import com.welrozo.mask_chat.android.utility.MemoryUtil;
import com.welrozo.mask_chat.android.utility.ViewTouchImage;

import java.util.ArrayList;

public class activity_imageviewer extends UCSView
{
	/**
	 * Callers fill this static list, and currentImageId, before the screen starts. When it has
	 * more than one item, onCreate replaces it with a sorted copy.
	 */
	public static ArrayList imageItems = new ArrayList();
	public static int currentImageId = 0;

	int currentIndex = 0;
	ViewFlipper flipper = null;
	ViewTouchImage firstImageView = null;
	ViewTouchImage secondImageView = null;
	/**
	 * Points at whichever of the two children holds the image now on screen. Paging compares it
	 * with flipper child 0 to pick the other child.
	 */
	ViewTouchImage currentImageView = null;
	LinearLayout loadingLayout = null;
	Button saveButton = null;

	ImageLoadingListener loadingListener = new ImageLoadListener(this);

	final void showImage(int cmd) {
		try {
			if (cmd == -1) {
				UserInfo item = null;

				for (int i = 0; i < imageItems.size(); i++) {
					// The first entry with a matching accountType wins. With no match, nothing is
					// drawn and currentImageView stays null.
					if (((UserInfo)imageItems.get(i)).accountType == currentImageId) {
						currentIndex = i;
						item = (UserInfo)imageItems.get(i);

						break;
					}
				}

				if (item != null) {
					if (!item.nickname.equals("")) {
							if (firstImageView != null) {
								Bitmap bmp = BitmapFactory.decodeFile(item.nickname);
								firstImageView.setImageBitmap(bmp);	
							}
					}
					else if (item.profileImage != null && !item.profileImage.equals("")) {
						showLoading();
						new AQuery(firstImageView).image(item.profileImage, true, true, 0, 0, new ImageDisplayListener(this));
					}

					currentImageView = firstImageView;
				}
			}
			else if (cmd == 0) {
				flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
		        flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));

		        // The index wraps forward. Example: with 3 items, index 2 becomes 3 and is reset
		        // to 0.
		        currentIndex++;
		        if (currentIndex >= imageItems.size()) {
		        	currentIndex = 0;
		        }

				UserInfo item = (UserInfo)imageItems.get(currentIndex);
				if (item != null) {
					int imageIndex = 0;

					// The next image goes into whichever child is not showing. If child 0 is
					// current, secondImageView is loaded and shown at index 1; otherwise
					// firstImageView is loaded and shown at index 0.
					if (flipper.getChildAt(0) == currentImageView) {
						currentImageView = secondImageView;
						imageIndex = 1;
					}
					else {
						currentImageView = firstImageView;
					}

					if (!item.nickname.equals("")) {
						if (currentImageView != null) {
							Bitmap bmp = BitmapFactory.decodeFile(item.nickname);
							currentImageView.setImageBitmap(bmp);
						}
					}
					else if (item.profileImage != null && !item.profileImage.equals("")) {
						showLoading();
						new AQuery(currentImageView).image(item.profileImage, true, true, 0, 0, new AltImageDisplayListener(activity_imageviewer.this));
					}

					flipper.setDisplayedChild(imageIndex);
				}
			}
			else {
		        flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_in));
		        flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_out));

		        // The index wraps backward. Example: index 0 becomes -1 and is reset to size - 1.
		        currentIndex--;

		        if (currentIndex < 0) {
		        	currentIndex = imageItems.size() - 1;
		        }

		        UserInfo item = (UserInfo)imageItems.get(currentIndex);
				if (item != null) {
					int imageIndex = 0;

					if (flipper.getChildAt(0) == currentImageView) {
						currentImageView = secondImageView;
						imageIndex = 1;
					}
					else {
						currentImageView = firstImageView;
					}

					if (!item.nickname.equals("")) {
						if (currentImageView != null) {
							Bitmap bmp = BitmapFactory.decodeFile(item.nickname);
							currentImageView.setImageBitmap(bmp);	
						}
					}
					else if (item.profileImage != null && !item.profileImage.equals("")) {
						showLoading();
						new AQuery(currentImageView).image(item.profileImage, true, true, 0, 0, new ImageDisplayCallback(activity_imageviewer.this));
					}

					flipper.setDisplayedChild(imageIndex);
				}
			}
		}
		catch (Exception ex) {

		}
	}

	public final void showLoading() {
		try {
			// If loadingLayout is missing, the exception is swallowed and nothing changes.
			loadingLayout.setVisibility(View.VISIBLE);
		}
		catch (Exception ex) {

		}
	}

	public final void hideLoading() {
		try {
			loadingLayout.setVisibility(View.GONE);
		}
		catch (Exception ex) {

		}
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imageviewer);

        saveButton = (Button)findViewById(R.id.buttonSaveImage);
        loadingLayout = (LinearLayout)findViewById(R.id.linearLayoutLoading);
        firstImageView = (ViewTouchImage)findViewById(R.id.imgvw_detailPhoto1);
        secondImageView = (ViewTouchImage)findViewById(R.id.imgvw_detailPhoto2);
        flipper = (ViewFlipper)findViewById(R.id.viewFlipper1);
        final PageSelectHandler selectListener = new PageSelectHandler(activity_imageviewer.this);
        firstImageView.setListener(selectListener);
        secondImageView.setListener(selectListener);

        try {
	        ArrayList newList = new ArrayList();

			// 여기서 sort: accountType 오름차순으로 정렬한다.
			if (imageItems.size() > 1) {
				// This is a selection sort. Each pass scans what remains for the smallest
				// accountType and moves it to newList. The strict > keeps the first of equal keys,
				// so ties keep their order; for example, types 5, 2, 2 come out as 2, 2, 5 in that
				// same relative order. A null pick or a failed removal ends the loop.
				while (imageItems.size() > 0) {
						UserInfo item = null;
						try {
							int index = 0;
							while (index < imageItems.size()) {
								UserInfo iuser = (UserInfo)imageItems.get(index);
								if (item == null || item.accountType > iuser.accountType) {
									item = iuser;
								}
								index++;
							}
						}
						finally {
							if (item == null) {
								break;
							}
							newList.add(item);
							if (!imageItems.remove(item)) {
								break;
							}
						}
				}

				imageItems = newList;
			}
			
        }
        catch (Exception ex) {
        }

		// This runs after sorting, so currentIndex refers to a position in the sorted list.
		showImage(-1);

		Button closeButton = (Button)findViewById(R.id.buttonGoHome);
		closeButton.setOnClickListener(new ImageViewerCloseClickListener(activity_imageviewer.this));
		saveButton.setOnClickListener(new SaveClickListener(activity_imageviewer.this));
    }

	@Override
	public void onDestroy() {
		try {
			// View resources are released before super.onDestroy, and any failure there is
			// ignored.
			MemoryUtil.releaseView(getWindow().getDecorView());
			System.gc();
		}
		catch (Exception ex) {
		}

		super.onDestroy();
	}
}
