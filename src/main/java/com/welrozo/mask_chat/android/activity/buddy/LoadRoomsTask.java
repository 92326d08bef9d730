package com.welrozo.mask_chat.android.activity.buddy;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.welrozo.mask_chat.android.application.UCSApplication;
import com.welrozo.mask_chat.android.database.LocalStore;
import com.welrozo.mask_chat.android.e.ChatPacket;

import java.util.ArrayList;

/**
 * Reads one row per room into a new list in the background, then puts it in the tab's list and
 * marks the tab loaded on the UI thread.
 */
final class LoadRoomsTask extends AsyncTask
{
	final ChatTab owner;

	LoadRoomsTask(ChatTab chatTab) {
		this.owner = chatTab;
	}

	private ArrayList queryRooms() {
		try {
			LocalStore lstore = UCSApplication.getInstance().getLocalStore();
			ArrayList localArrayList = new ArrayList();
			SQLiteDatabase db = lstore.database;
			// With no open database the list is left as it was, and onPostExecute still sets
			// loaded.
			if ((db == null) || (!db.isOpen()))
				return null;
			// Grouping by M_TYPE and MEMBER_ID gives one row per type and member, ordered newest
			// first.
			// With max(REG_DATE), SQLite takes the other columns from each room's newest row; the
			// extra column comes last, so the indexes below are unchanged.
			String query = " select *, max(REG_DATE) from T_TRAN group by M_TYPE, MEMBER_ID order by REG_DATE desc ";
			Cursor cursor = db.rawQuery(query, null);
			try {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					// A row that fails to read is skipped. The loop still advances because
					// moveToNext sits outside this try.
					try {
						ChatPacket packet = new ChatPacket();
						
						// Indexes are positional against select *, starting at column 1. They
						// depend on the column order of T_TRAN.
						packet.direction = cursor.getInt(1);
						packet.uniqKey = cursor.getString(2);
						packet.receiverId = cursor.getString(3);
						packet.recvId = cursor.getString(4);

						packet.sendId = cursor.getString(5);
						packet.memo = cursor.getString(6);
						packet.messageType = cursor.getInt(7);
						packet.contentType = cursor.getInt(8);
						packet.body = cursor.getString(9);
						packet.sendTime = cursor.getString(10);
						packet.extra = cursor.getString(11);
						packet.timestampMillis = cursor.getLong(12);
						packet.sequence = cursor.getInt(13);
						packet.flags = cursor.getInt(14);
						packet.fileName = cursor.getString(15);
						packet.filePath = cursor.getString(16);
						packet.checksum = cursor.getString(17);
						packet.retryCount = cursor.getInt(18);
						packet.expireTime = cursor.getLong(19);

						// Rows with direction 1 are flagged for a badge recount unless flags is 3.
						if ((packet.direction == 1) && (packet.flags != 3)) {
							packet.recountUnread = true;
						}
						localArrayList.add(packet);

					} catch (Exception localException1) {
					}
					cursor.moveToNext();
				}
			} finally {
				cursor.close();
			}
			return localArrayList;
		} catch (Exception localException) {
		}
		return null;
	}

	protected final Object doInBackground(Object[] paramArrayOfObject) {
		return queryRooms();
	}

	protected final void onPostExecute(Object paramObject) {
		super.onPostExecute(paramObject);
		try {
			if (paramObject != null) {
				this.owner.rooms.clear();
				this.owner.rooms.addAll((ArrayList) paramObject);
			}
			this.owner.loaded = true;
			// loaded is set only after the list is filled, so earlier insert, remove and read
			// calls were ignored.
			this.owner.adapter.notifyDataSetChanged();
		} catch (Exception localException) {
		}
	}
}
