/*
 * Sends a local file to a file server as a single-part multipart POST and reports success only
 * when the response body is exactly "complete"; it also generates random, time-stamped upload
 * names. uploadFile picks the server from two characters of the upload name, adds id and authkey
 * query parameters, and delegates to postMultipart, which streams the file and returns the
 * response text or an empty string. postMultipart keeps the open file and URL in instance fields
 * that each call overwrites.
 */
package com.welrozo.mask_chat.android.connection;

import android.util.Log;

import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public final class FileUploader {
	private static final char[] ALPHABET = {
		'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
		'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j',
		'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't',
		'u', 'v', 'w', 'x', 'y', 'z'
	};

	private static Random random = new SecureRandom();
	public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");

	/**
	 * Five characters drawn by SecureRandom from the 36-character alphabet, then the 17-digit
	 * yyyyMMddHHmmssSSS time, then "_" and senderId; for senderId "u7" that is 5 + 17 + 1 + 2 = 25
	 * characters.
	 */
	public static String generateUniqueName(String senderId) {
		String retValue = String.copyValueOf(new char[] {
					ALPHABET[random.nextInt(ALPHABET.length)]
				,ALPHABET[random.nextInt(ALPHABET.length)]
				,ALPHABET[random.nextInt(ALPHABET.length)]
				,ALPHABET[random.nextInt(ALPHABET.length)]
				,ALPHABET[random.nextInt(ALPHABET.length)]
		});

		return retValue + dateFormat.format(new Date(System.currentTimeMillis())) + "_" + senderId;
	}


	private FileInputStream fileStream = null;
	private URL url = null;

	String lineEnd = "\r\n";
	String twoHyphens = "--";
	String boundary =  "*****";

    private String postMultipart(String urlString, String srcPath, String key){
        String result = "";

        try {
           fileStream = new FileInputStream(srcPath);

           url = new URL(urlString);
           HttpURLConnection conn = (HttpURLConnection)url.openConnection();
           conn.setDoInput(true);
           conn.setDoOutput(true);
           conn.setUseCaches(false);
           conn.setRequestMethod("POST");
           
           conn.setRequestProperty("Connection", "Keep-Alive");
           conn.setRequestProperty("Content-Type", "multipart/form-data;boundary="+boundary);

           DataOutputStream dos = new DataOutputStream(conn.getOutputStream());

           // The part header uses key as both the form field name and the file name, and the empty
           // line after it ends the headers.
           dos.writeBytes(twoHyphens + boundary + lineEnd);
           dos.writeBytes("Content-Disposition:form-data;"
        		   + "name=\"" + key + "\";"
        		   + "filename=\"" + key + "\"" + lineEnd);
           dos.writeBytes(lineEnd);

           // Each chunk is sized by available() capped at 1024; e.g. a 2500-byte file goes out as
           // 1024, 1024 and 452 bytes, then available() is 0, a zero-length read returns 0 and the
           // loop stops.
           int bytesAvailable = fileStream.available();
           int maxBufferSize = 1024;
           int bufferSize = Math.min(bytesAvailable,maxBufferSize);
           byte[] buffer = new byte[bufferSize];

           int bytesRead = fileStream.read(buffer, 0,bufferSize);
           while (bytesRead > 0) {
              dos.write(buffer, 0, bufferSize);
              bytesAvailable = fileStream.available();
              bufferSize = Math.min(bytesAvailable,maxBufferSize);

              bytesRead = fileStream.read(buffer,0, bufferSize);
           }

           dos.writeBytes(lineEnd);
           dos.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);

           // close streams
           fileStream.close();

           // 메시지 보내기
           dos.flush();
           // Waits for the server's reply; each byte is appended as one char, which is enough for
           // the ASCII word compared in uploadFile.
           InputStream is = conn.getInputStream(); // 응답 받음

           StringBuffer b = new StringBuffer();
           
           for (int ch = 0; (ch = is.read()) != -1; ) {
              b.append((char) ch);
           }

           result = b.toString();

           dos.close();

        }
        catch (Exception e) {
           // 오류 발생 시
           Log.d("File Up", "exception " + e.getMessage());
        }

        // Stays "" when any step throws, after the exception message is logged.
        return result;

     } // Post Multipart end


	public final boolean uploadFile(String msgType
								, String filePath
								, String uploadName
								, String userId								
								, String password) {
		
		boolean retValue = false;

		String service_url;
		// Server key is uploadName characters 4 and 5 for type "1", otherwise characters 0 and 1;
		// only id and authkey are URL-encoded.
		try {
			// 파일서버 URL을 얻는다.
			service_url = ServiceRegistry.findFileUrl( msgType.equals("1") ? uploadName.substring(4, 6) : uploadName.substring(0,2) );

			service_url += "/file_upload.ashx?f_type=" + msgType + "&id=";
			service_url += URLEncoder.encode(userId, Charset.forName("UTF-8").name());

			service_url += "&authkey=" + URLEncoder.encode(password, Charset.forName("UTF-8").name());

			String originalContent = postMultipart(service_url, filePath, uploadName);

			// Any other body, including the "" returned on failure, leaves the result false.
			if(originalContent.equals("complete")) {
				retValue = true;
			}
		} catch (Exception e) {

		}

		return retValue;
	}

}
