/*
 * Builds a file-server download URL, choosing the server by a two-character slice of fileName and
 * returning an empty string if any step throws.
 */
package com.welrozo.mask_chat.android.connection;

import java.net.URLEncoder;
import java.nio.charset.Charset;

public final class DownloadUrlBuilder {
	

	public static String buildDownloadUrl(String msgType, String fileName, String userId, String password) {
		String retValue = "";

		// For type "1" the server key is fileName characters 4 and 5, otherwise characters 0 and
		// 1; a shorter name throws and leaves "". id and authkey are UTF-8 URL-encoded, while
		// f_type and f_name are appended unchanged.
		try {
			// 파일서버 URL을 얻는다.
			String service_url = ServiceRegistry.findFileUrl( msgType.equals("1") ? fileName.substring(4, 6) : fileName.substring(0,2) );

			service_url += "/file_download.ashx?id=";
			service_url += URLEncoder.encode(userId, Charset.forName("UTF-8").name());
			service_url += "&authkey=" + URLEncoder.encode(password, Charset.forName("UTF-8").name());

			service_url += "&f_type=" + msgType;
			service_url += "&f_name=" + fileName;

			retValue = service_url;
		}

		catch (Exception e1) {

		}

		return retValue;
	}

}
