/*
 * Binds the chat activity's messages list to list rows, choosing one of four layouts for each
 * message from its direction and contentType. getView inflates a view and attaches listeners only
 * when no recycled view is passed in. It then rebinds every field from the current ChatPacket on
 * each call, because a recycled view still holds the previous message's state. The shared click
 * listeners find their message through view tags set here: the status button and user picture
 * carry the ChatPacket, and the content image carries its download URL. A date header appears
 * wherever a message's day differs from the previous message's day.
 */
package com.welrozo.mask_chat.android.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.welrozo.mask_chat.R;
import com.welrozo.mask_chat.android.activity.holder.PostViewHolder;
import com.welrozo.mask_chat.android.activity.holder.StatusTextViewHolder;
import com.welrozo.mask_chat.android.activity.holder.StatusViewHolder;
import com.welrozo.mask_chat.android.activity.holder.TextPostViewHolder;
import com.welrozo.mask_chat.android.application.UCSApplication;
import com.welrozo.mask_chat.android.connection.DownloadUrlBuilder;
import com.welrozo.mask_chat.android.e.ChatPacket;
import com.welrozo.mask_chat.android.utility.DateFormats;

import java.util.Date;

final class ChatAdapter extends ArrayAdapter {
	public ChatAdapter(activity_chat context, Activity activity) {
		// getView and needsDateHeader read messages from chatActivity directly rather than through
		// ArrayAdapter's getItem, and getView inflates its own layouts for each type.
		super(activity, R.layout.cell_main_default, context.messages);
		this.chatActivity = context;
		this.activity = activity;
	}

	final View.OnClickListener noopClickListener = new  IntTagClickListener(this);

	/**
	 * Shared by every picture cell; it reads the URL string that getView stores as the content
	 * image's tag.
	 */
	View.OnClickListener imageOpenListener = new TagImageClickListener(this);

	/**
	 * Attached to the user picture of received cells; it reads the ChatPacket that getView stores
	 * as that picture's tag.
	 */
	View.OnClickListener reportListener = new ReportClickListener(this);

	/**
	 * Attached to the status button of sent cells; the button's ChatPacket tag becomes the
	 * activity's pendingItem.
	 */
	View.OnClickListener menuListener = new MessageMenuListener(this);

	final activity_chat chatActivity;

	Activity activity;

	/**
	 * Returns true for the first row, and otherwise only when dayFormat renders this message and
	 * the previous one differently. It fills in a missing date on either packet from
	 * timestampMillis. Any exception, such as an out-of-range position, leaves the result false.
	 * Example: messages at 23:59 and 00:01 on consecutive days produce different day strings, so
	 * the second one gets a header.
	 */
	private boolean needsDateHeader (int position) {
		boolean needHeader = (position == 0 || position - 1 < 0);
		if (needHeader == false) {
			try {
				ChatPacket current = (ChatPacket)chatActivity.messages.get(position);
				ChatPacket prev = (ChatPacket)chatActivity.messages.get(position - 1);

				if (current.date == null) {
					current.date = new Date(current.timestampMillis);
				}

				if (prev.date == null) {
					prev.date = new Date(prev.timestampMillis);
				}

				needHeader = (DateFormats.dayFormat.format(current.date).equals(DateFormats.dayFormat.format(prev.date)) == false);
			}
			catch (Exception e) {

			}
		}

		return needHeader;
	}

	@Override
	public int getViewTypeCount() {
		// Must match the four values getItemViewType can return, so ListView keeps a separate
		// recycle pool per layout and hands getView only a convertView of the same type.
		return 4;
	}

	// 0: sent text, 1: sent picture, 2: received text, 3: received picture
	@Override
	public int getItemViewType(int position) {
		// If the lookup fails, for example because of a bad position, the row falls back to type
		// 0.
		int type = 0;
		try {
			ChatPacket item = (ChatPacket)chatActivity.messages.get(position);
			// A direction of 0 selects the two layouts that carry a status button and subCount.
			// Any other value selects the layouts that carry a user picture and name.
			if (item.direction == 0) {
				if (item.contentType == 0) {
					type = 0;
				}
				else {
					type = 1;
				}
			}
			else {
				if (item.contentType == 0) {
					type = 2;
				}
				else {
					type = 3;
				}
			}
		}
		catch (Exception e) {

		}
		return type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = null;

		// Expects position to be within messages; unlike the helpers, this lookup is not guarded,
		// so an out-of-range position throws here.
		ChatPacket item = (ChatPacket)this.chatActivity.messages.get(position);

		LayoutInflater inflater = this.activity.getLayoutInflater();
		// The date is derived once and cached on the packet, so later binds and needsDateHeader
		// reuse it.
		if (item.date == null) {
			item.date = new Date(item.timestampMillis);
		}

		view = convertView;

		// Listeners are attached only here, once per inflated view. Later binds change only tags
		// and contents, so the same listener serves whatever message the view shows next.
		if (view == null) {
			switch (getItemViewType(position)) {
			case 0:
				view = inflater.inflate(R.layout.cell_chat_send_txt, null);
				StatusTextViewHolder sendTextHolder = new StatusTextViewHolder(view);
				view.setTag(sendTextHolder);
				sendTextHolder.getStatus().setOnClickListener(menuListener);
				sendTextHolder.getContents();
				sendTextHolder.getExpendLayout();
				sendTextHolder.getInitial();
				sendTextHolder.getRegDate();
				sendTextHolder.getSubCount();
				sendTextHolder.getLoadingLayout();
				break;

			case 1:
				view = inflater.inflate(R.layout.cell_chat_send_pic, null);
				StatusViewHolder sendPicHolder = new StatusViewHolder(view);
				view.setTag(sendPicHolder);
				sendPicHolder.getStatus().setOnClickListener(menuListener);
				sendPicHolder.getExpendLayout();
				sendPicHolder.getInitial();
				sendPicHolder.getRegDate();
				sendPicHolder.getSubCount();
				sendPicHolder.getLoadingLayout();
				sendPicHolder.getContentsImage().setOnClickListener(imageOpenListener);
				break;

			case 2:
				view = inflater.inflate(R.layout.cell_chat_recv_txt, null);
				TextPostViewHolder recvTextHolder = new TextPostViewHolder(view);
				view.setTag(recvTextHolder);
				recvTextHolder.getUserPicture().setOnClickListener(reportListener);
				recvTextHolder.getContents();
				recvTextHolder.getInitial();
				recvTextHolder.getExpendLayout();
				recvTextHolder.getRegDate();
				recvTextHolder.getUsername();
				recvTextHolder.getLoadingLayout();
				break;

			case 3:
				view = inflater.inflate(R.layout.cell_chat_recv_pic, null);
				PostViewHolder recvPicHolder = new PostViewHolder(view);
				view.setTag(recvPicHolder);
				recvPicHolder.getUserPicture().setOnClickListener(reportListener);
				recvPicHolder.getInitial();
				recvPicHolder.getExpendLayout();
				recvPicHolder.getRegDate();
				recvPicHolder.getUsername();
				recvPicHolder.getLoadingLayout();
				recvPicHolder.getContentsImage().setOnClickListener(imageOpenListener);
				break;
			}
		}

		// Runs for new and recycled views alike. Every visibility is set in both branches, so
		// nothing from a previously shown message survives.
		switch (getItemViewType(position)) {
		case 0:
			StatusTextViewHolder holder0 = (StatusTextViewHolder)view.getTag();

			// The status button appears only when sequence and retryCount are both 0; the tag set
			// below makes MessageMenuListener act on this message.
			if (item.sequence == 0 && item.retryCount == 0) {
				holder0.getStatus().setVisibility(View.VISIBLE);
			}
			else {
				holder0.getStatus().setVisibility(View.GONE);
			}
			if (this.needsDateHeader(position)) {
				holder0.getExpendLayout().setVisibility(View.VISIBLE);
				holder0.getInitial().setText(DateFormats.dateHeaderFormat.format(item.date));
			}
			else {
				holder0.getExpendLayout().setVisibility(View.GONE);
			}
			// The subCount view is hidden only when flags equals 3; every other value shows it.
			if (item.flags != 3) {
				holder0.getSubCount().setVisibility(View.VISIBLE);
			}
			else {
				holder0.getSubCount().setVisibility(View.GONE);
			}

			holder0.getContents().setText(item.body);

			holder0.getRegDate().setText(DateFormats.timeFormat.format(item.date));

			// The loading row shows only on the first cell, and only once hasMoreHistory is set.
			if (position == 0 && this.chatActivity.hasMoreHistory) {
				holder0.getLoadingLayout().setVisibility(View.VISIBLE);
			}
			else {
				holder0.getLoadingLayout().setVisibility(View.GONE);
			}

			// The tag is reset on every bind, so a recycled view's status button always points at
			// the message currently shown.
			holder0.getStatus().setTag(item);

			break;

		case 1:
			StatusViewHolder holder1 = (StatusViewHolder)view.getTag();

			if (item.sequence == 0 && item.retryCount == 0) {
				holder1.getStatus().setVisibility(View.VISIBLE);
			}
			else {
				holder1.getStatus().setVisibility(View.GONE);
			}

			if (this.needsDateHeader(position)) {
				holder1.getExpendLayout().setVisibility(View.VISIBLE);
				holder1.getInitial().setText(DateFormats.dateHeaderFormat.format(item.date));
			}
			else {
				holder1.getExpendLayout().setVisibility(View.GONE);
			}

			if (item.flags != 3) {
				holder1.getSubCount().setVisibility(View.VISIBLE);
			}
			else {
				holder1.getSubCount().setVisibility(View.GONE);
			}

			// The picture URL is built from item.extra together with the logged-in user's userId
			// and password. The same string is stored as the image's tag for
			// TagImageClickListener.
			String picUrl1 = DownloadUrlBuilder.buildDownloadUrl("71", item.extra, UCSApplication.getInstance().getUserInfo().userId, UCSApplication.getInstance().getUserInfo().password);

			ImageLoader.getInstance().displayImage(picUrl1, holder1.getContentsImage(), this.chatActivity.getBlankOptions());
			holder1.getContentsImage().setTag(picUrl1);

			holder1.getRegDate().setText(DateFormats.timeFormat.format(item.date));

			if (position == 0 && this.chatActivity.hasMoreHistory) {
				holder1.getLoadingLayout().setVisibility(View.VISIBLE);
			}
			else {
				holder1.getLoadingLayout().setVisibility(View.GONE);
			}

			holder1.getStatus().setTag(item);

			break;

		case 2:
			TextPostViewHolder holder2 = (TextPostViewHolder)view.getTag();

			if (needsDateHeader(position)) {
				holder2.getExpendLayout().setVisibility(View.VISIBLE);
				holder2.getInitial().setText(DateFormats.dateHeaderFormat.format(item.date));
			}
			else {
				holder2.getExpendLayout().setVisibility(View.GONE);
			}

			holder2.getContents().setText(item.body);

			holder2.getRegDate().setText(DateFormats.timeFormat.format(item.date));

			// Every received row shows the static targetName of the chat partner, not a
			// per-message sender name.
			holder2.getUsername().setText(activity_chat.targetName);

			// A messageType of 2 or 3 shows the bundled img_clmsk drawable. Other types load the
			// partner's picture, named targetId plus ".jpg".
			if (item.messageType == 2 || item.messageType == 3) {
				holder2.getUserPicture().setImageResource(R.drawable.img_clmsk);
			}
			else {
				ImageLoader.getInstance().displayImage(DownloadUrlBuilder.buildDownloadUrl("1", activity_chat.targetId + ".jpg", UCSApplication.getInstance().getUserInfo().userId, UCSApplication.getInstance().getUserInfo().password),
						holder2.getUserPicture(), this.chatActivity.getImageOptions());
			}

			// ReportClickListener reads this tag and compares its sendId with targetId.
			holder2.getUserPicture().setTag(item);

			if (position == 0 && this.chatActivity.hasMoreHistory) {
				holder2.getLoadingLayout().setVisibility(View.VISIBLE);
			}
			else {
				holder2.getLoadingLayout().setVisibility(View.GONE);
			}

			break;

		case 3:
			PostViewHolder holder3 = (PostViewHolder)view.getTag();

			if (needsDateHeader(position)) {
				holder3.getExpendLayout().setVisibility(View.VISIBLE);
				holder3.getInitial().setText(DateFormats.dateHeaderFormat.format(item.date));
			}
			else {
				holder3.getExpendLayout().setVisibility(View.GONE);
			}

			holder3.getRegDate().setText(DateFormats.timeFormat.format(item.date));

			holder3.getUsername().setText(activity_chat.targetName);

			String picUrl3 = DownloadUrlBuilder.buildDownloadUrl("71", item.extra, UCSApplication.getInstance().getUserInfo().userId, UCSApplication.getInstance().getUserInfo().password);

			ImageLoader.getInstance().displayImage(picUrl3, holder3.getContentsImage(), this.chatActivity.getBlankOptions());
			holder3.getContentsImage().setTag(picUrl3);

			// Uses the same avatar rule as case 2: messageType 2 or 3 shows the bundled drawable,
			// and any other type loads the partner's picture.
			if (item.messageType == 2 || item.messageType == 3) {
				holder3.getUserPicture().setImageResource(R.drawable.img_clmsk);
			}
			else {
				ImageLoader.getInstance().displayImage(DownloadUrlBuilder.buildDownloadUrl("1", activity_chat.targetId + ".jpg", UCSApplication.getInstance().getUserInfo().userId, UCSApplication.getInstance().getUserInfo().password),
						holder3.getUserPicture(), this.chatActivity.getImageOptions());
			}


			// Holds the same ChatPacket tag as in case 2, which ReportClickListener reads.
			holder3.getUserPicture().setTag(item);


			if (position == 0 && this.chatActivity.hasMoreHistory) {
				holder3.getLoadingLayout().setVisibility(View.VISIBLE);
			}
			else {
				holder3.getLoadingLayout().setVisibility(View.GONE);
			}

			break;
		}

		return view;
	}

}
