package com.welrozo.mask_chat.android.utility;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Shared date formats. SimpleDateFormat is not thread-safe; every user runs on the UI thread.
 *
 * Server dates in chat packets use "yyyyMMddHHmmssSSS" in the phone's local time (Korea),
 * exactly 17 digits, e.g. "20240131154502123" for 2024-01-31 15:45:02.123 -- the same stamp
 * FileUploader puts in file names:
 *   53/1 field 12 (time the server took the message)  -> messageDate
 *   53/2 field 4  (time the server accepted ours)     -> messageDate
 *   53/82 field 3 (room history deleted up to; sent back unchanged in 53/83) -> dateFormat
 * A stand-in server must format its dates with this pattern; other lengths do not parse.
 */
public final class DateFormats {
	public static DateFormat messageDate = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US);
	public static DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US);
	/** 날짜 구분 키: two chat rows get a date header between them when their keys differ. */
	public static DateFormat dayFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
	/** 대화 날짜 헤더, e.g. "2024년 1월 31일 수요일" */
	public static DateFormat dateHeaderFormat = new SimpleDateFormat("yyyy년 M월 d일 EEEE", Locale.KOREAN);
	/** 메시지 시각, e.g. "오후 3:45" */
	public static DateFormat timeFormat = new SimpleDateFormat("a h:mm", Locale.KOREAN);

	private static DateFormat monthDayFormat = new SimpleDateFormat("M월 d일", Locale.KOREAN);
	private static DateFormat yearFormat = new SimpleDateFormat("yyyy.M.d", Locale.KOREAN);

	/**
	 * Label of a room's last message in the chat list: the time for today ("오후 3:45"), month and
	 * day earlier this year ("1월 31일"), else the full date ("2023.12.31"). null gives "".
	 */
	public static String formatTime(Long millis) {
		if (millis == null) {
			return "";
		}
		Calendar now = Calendar.getInstance();
		Calendar then = Calendar.getInstance();
		then.setTimeInMillis(millis.longValue());
		if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
			return yearFormat.format(then.getTime());
		}
		if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
			return monthDayFormat.format(then.getTime());
		}
		return timeFormat.format(then.getTime());
	}
}
