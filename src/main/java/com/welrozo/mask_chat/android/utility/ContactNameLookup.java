/*
 * Looks up the display name stored in the device contacts for a phone number and returns the first
 * match, or an empty string.
 */
package com.welrozo.mask_chat.android.utility;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;

import com.welrozo.mask_chat.android.application.UCSApplication;

public final class ContactNameLookup 
{
	/**
	 * 주소록에서 전화번호에 해당하는 이름을 찾는다.
	 * 
	 * @param phoneNumber number
	 * @return 표시 이름, 찾지 못하면 빈 문자열
	 */
	public static String lookupContactName(String phoneNumber)
	{
		try
		{			
							
			ContentResolver t_contentResolver = UCSApplication.getInstance().getContentResolver();
							
			// The number is encoded and appended to the phone-lookup filter URI, so the contacts
			// provider does the number matching.
			Uri t_queryUri = Uri.withAppendedPath(
					ContactsContract.PhoneLookup.CONTENT_FILTER_URI, 
					Uri.encode(phoneNumber));
					
			Cursor t_cursor = t_contentResolver.query(
					t_queryUri, 
					new String[]{ContactsContract.Data.DISPLAY_NAME},
					null, 
					null, 
					null);
							
			try
			{
				// The loop returns on its first row, so only the first match is used; the finally
				// block still closes the cursor on that return.
				while(t_cursor.moveToNext())
				{
					return t_cursor.getString(t_cursor.
							getColumnIndexOrThrow(ContactsContract.Data.DISPLAY_NAME));
				}
			}
			finally
			{
				t_cursor.close();
			}
		}
		catch (Exception ex)
		{
			// Any exception is logged, and the method then falls through to the empty string.
			Log.e("[SmsMain] getContactData", ex.toString());
		}
		return "";
	}
}
