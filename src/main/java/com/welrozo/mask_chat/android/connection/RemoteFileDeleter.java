/*
 * Asks a file server by HTTP GET to delete files for a user and returns true only when the
 * response body is exactly "complete"; an exception or missing body gives false.
 */
package com.welrozo.mask_chat.android.connection;

import java.net.URLEncoder;
import java.nio.charset.Charset;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * 서버에 등록되여있는 파일을 지우는 프로세서이다.
 *
 */
public final class RemoteFileDeleter {
	public static boolean deleteRemoteFile(String msgType
										, String fileType
										, String userId
										, String password) {

		boolean retValue = false;
		HttpClient int_client = new DefaultHttpClient();

		// Here the server key is sliced from userId, characters 4 and 5 for type "1", otherwise 0
		// and 1, so a userId too short for the slice makes the method return false; fileType goes
		// out as f_option.
		try {
			// 파일서버 URL을 얻는다.
			String service_url = ServiceRegistry.findFileUrl( msgType.equals("1") ? userId.substring(4, 6) : userId.substring(0,2) );

			service_url += "/file_delete.ashx?f_type=" + msgType + "&id=";
			service_url += URLEncoder.encode(userId, Charset.forName("UTF-8").name());
			service_url += "&authkey=" + URLEncoder.encode(password, Charset.forName("UTF-8").name());
			service_url += "&f_option=" + fileType;

			HttpGet httpget = new HttpGet(service_url);
			HttpResponse response = int_client.execute(httpget);
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				String originalContent = EntityUtils.toString(entity);

				if(originalContent.equals("complete")) {
					retValue = true;
				}
			}
		}

		catch(Exception w) {

		}
		finally {
			// Runs on every path, so the client is released after failures too.
			int_client.getConnectionManager().shutdown();
		}

		return retValue;
	}


}
