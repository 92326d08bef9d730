package com.welrozo.mask_chat.android.utility;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Countries offered for SMS registration. The calling code ("82") is what the register screen
 * shows and sends as the locale code; the ISO code ("KR") is how a country is looked up.
 */
public final class CountryInfo {
	/** ISO code, calling code, 국가명 -- in 가나다 order */
	private static final String[][] COUNTRIES = {
		{ "GH", "233", "가나" },
		{ "GR", "30", "그리스" },
		{ "NG", "234", "나이지리아" },
		{ "ZA", "27", "남아프리카 공화국" },
		{ "NL", "31", "네덜란드" },
		{ "NP", "977", "네팔" },
		{ "NO", "47", "노르웨이" },
		{ "NZ", "64", "뉴질랜드" },
		{ "TW", "886", "대만" },
		{ "KR", "82", "대한민국" },
		{ "DK", "45", "덴마크" },
		{ "DE", "49", "독일" },
		{ "LA", "856", "라오스" },
		{ "RU", "7", "러시아" },
		{ "MO", "853", "마카오" },
		{ "MY", "60", "말레이시아" },
		{ "MX", "52", "멕시코" },
		{ "MN", "976", "몽골" },
		{ "US", "1", "미국" },
		{ "MM", "95", "미얀마" },
		{ "BD", "880", "방글라데시" },
		{ "VN", "84", "베트남" },
		{ "BE", "32", "벨기에" },
		{ "BR", "55", "브라질" },
		{ "SA", "966", "사우디아라비아" },
		{ "LK", "94", "스리랑카" },
		{ "SE", "46", "스웨덴" },
		{ "CH", "41", "스위스" },
		{ "ES", "34", "스페인" },
		{ "SG", "65", "싱가포르" },
		{ "AE", "971", "아랍에미리트" },
		{ "AR", "54", "아르헨티나" },
		{ "IE", "353", "아일랜드" },
		{ "GB", "44", "영국" },
		{ "AT", "43", "오스트리아" },
		{ "UZ", "998", "우즈베키스탄" },
		{ "IL", "972", "이스라엘" },
		{ "EG", "20", "이집트" },
		{ "IT", "39", "이탈리아" },
		{ "IN", "91", "인도" },
		{ "ID", "62", "인도네시아" },
		{ "JP", "81", "일본" },
		{ "CN", "86", "중국" },
		{ "CZ", "420", "체코" },
		{ "CL", "56", "칠레" },
		{ "KZ", "7", "카자흐스탄" },
		{ "KH", "855", "캄보디아" },
		{ "CA", "1", "캐나다" },
		{ "KE", "254", "케냐" },
		{ "CO", "57", "콜롬비아" },
		{ "TH", "66", "태국" },
		{ "TR", "90", "튀르키예" },
		{ "PK", "92", "파키스탄" },
		{ "PE", "51", "페루" },
		{ "PT", "351", "포르투갈" },
		{ "PL", "48", "폴란드" },
		{ "FR", "33", "프랑스" },
		{ "FI", "358", "핀란드" },
		{ "PH", "63", "필리핀" },
		{ "HU", "36", "헝가리" },
		{ "AU", "61", "호주" },
		{ "HK", "852", "홍콩" },
	};

	/**
	 * Fills list with ContentValues rows for the country picker: before each run of countries
	 * whose names start with the same consonant a header row ("type" 1, "Name" = the consonant),
	 * then one row per country ("type" 0, "Name", "GCode" = calling code, "NCode" = ISO code).
	 */
	public static void fillCountryList(ArrayList list) {
		char header = 0;
		for (int i = 0; i < COUNTRIES.length; i++) {
			char initial = HangulUtils.toChosung(COUNTRIES[i][2].charAt(0));
			if (initial != header) {
				header = initial;
				ContentValues headerRow = new ContentValues();
				headerRow.put("type", Integer.valueOf(1));
				headerRow.put("Name", String.valueOf(initial));
				headerRow.put("GCode", "");
				headerRow.put("NCode", "");
				list.add(headerRow);
			}
			ContentValues row = new ContentValues();
			row.put("type", Integer.valueOf(0));
			row.put("Name", COUNTRIES[i][2]);
			row.put("GCode", COUNTRIES[i][1]);
			row.put("NCode", COUNTRIES[i][0]);
			list.add(row);
		}
	}

	/**
	 * Calling code of the country with this ISO code, ignoring case; "" for a country not offered,
	 * which the register screen reports as one it cannot verify.
	 */
	public static String getCallingCode(String iso) {
		String[] country = find(iso);
		return country == null ? "" : country[1];
	}

	/**
	 * Korean name of the country with this ISO code. A country not in the table gets the
	 * platform's Korean name for it, or "" when it has none.
	 */
	public static String getCountryName(String iso) {
		String[] country = find(iso);
		if (country != null) {
			return country[2];
		}
		return iso == null ? "" : new Locale("", iso).getDisplayCountry(Locale.KOREAN);
	}

	private static String[] find(String iso) {
		for (int i = 0; iso != null && i < COUNTRIES.length; i++) {
			if (COUNTRIES[i][0].equalsIgnoreCase(iso)) {
				return COUNTRIES[i];
			}
		}
		return null;
	}
}
