/*
 * Reads names and numbers from the phone contacts provider and cuts each number to its last nine
 * digits. It sends the unique numbers to the server as number-TAB-name lines. It then replaces
 * both the user manager's list and the local store's contacts with the returned profiles. success
 * becomes true only when every step finishes without an exception.
 */
package com.welrozo.mask_chat.android.user;

import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.welrozo.mask_chat.android.activity.activity_main;
import com.welrozo.mask_chat.android.application.UCSApplication;
import com.welrozo.mask_chat.android.database.LocalStore;
import com.welrozo.mask_chat.android.server.BuddyProfile;
import com.welrozo.mask_chat.android.server.GroupAndMemberResult;
import com.welrozo.mask_chat.android.server.MemberDataService;

import java.util.ArrayList;

final public class ContactSyncer {
	/**
	 * Pairs are joined as number, tab, name, one pair per line, with no trailing newline.
	 */
	private static String lineSeparator  = "\n";
	private static String fieldSeparator = "\t";
	public boolean success = false;	

	/** 전화번호의 숫자만 뒤에서부터 모아 최대 9자리를 돌려준다. */
	static private String extractPhoneNumber(String number) {
		String result = "";
		// A null number throws on length(), which is caught, so an empty string is returned; the
		// caller skips empty strings.
		try {
			for (int i = number.length() - 1; i >= 0; i--) {
				char curChar = number.charAt(i);
				if (Character.isDigit(curChar)) {
					result = curChar + result;
					// For example, "(555) 123-4567" yields "551234567". The loop stops once nine
					// digits are collected.
					if (result.length() > 8)
						break;
				}
			}
		} catch (Exception e) {
		}
		return result;
	}

	public void syncContacts(final activity_main activity) {
		try {
	      this.success = false;
	      UCSApplication sApp = UCSApplication.getInstance();	
	      LocalStore profile  = sApp.getLocalStore();
	      String myUid        = UCSApplication.getInstance().getUserInfo().userId;
	      
	      // 1. get android contact list
	      String[] projection = new String[]   {Phone.DISPLAY_NAME             ,Phone.NUMBER};
	      final Cursor cursor = activity.managedQuery(Phone.CONTENT_URI,projection,null,null,null);
	      
	      // 2. build the "number<TAB>name" lines to send
	      ArrayList contactPhoneNumbers = new ArrayList();
		  String uidNamePairs = "";
		  String number       = "";
		  String name         = "";
	      cursor.moveToFirst();
	      while (!cursor.isAfterLast()) {
	    	  name   = cursor.getString(0);
	    	  number = cursor.getString(1);
	          
	    	  /** 전화번호에서 숫자만 뒤에서부터 최대 9자리를 추출한다. */
	    	  number = extractPhoneNumber(number);
	    	  
  			  // Duplicates are judged after cutting to nine digits, so two numbers that share
  			  // those digits keep only the first contact's name.
  			  if(!contactPhoneNumbers.contains(number) && !number.equals("")){
	    		  if(uidNamePairs.equals(""))
	    			  uidNamePairs  = number + fieldSeparator + name;
	    		  else
	    			  uidNamePairs  = uidNamePairs + lineSeparator + number + fieldSeparator + name;
	    		  contactPhoneNumbers.add(number);
	    	  }
  			  
  			  cursor.moveToNext();
	      }

	      // With no usable numbers, the method returns early and success stays false.
	      if(uidNamePairs.equals("")) return; 
	      
		  // 3. do query
	      MemberDataService ser = new MemberDataService();
  		  /** 전화번호 목록을 서버에 전송하고 대응되는 이용자정보를 받아온다. */
	      GroupAndMemberResult  gmr = ser.setMyMemberData(uidNamePairs);
	      // A null or failed server result also leaves success false, and the current contacts
	      // stay untouched because clearing happens later.
	      if((gmr == null) || !gmr.getResult()) return;
	      ArrayList mims = gmr.memberItems;
	      ArrayList mims_1 = new ArrayList();
	      if(mims != null){
	          for(int i=0; i<mims.size(); i++){
	        	  /** 그룹 ID가 "0"인 이용자는 중복된 ID를 한 번만 넣는다. */
	        	  boolean result = false;
	        	  if(((BuddyProfile)mims.get(i)).groupId.equals("0")){
	        		  for(int j=0; j<mims_1.size(); j++){
	        			  // Only profiles with groupId "0" are de-duplicated, by userId against
	        			  // earlier group-"0" entries. Profiles in other groups are all kept, even
	        			  // with repeated ids.
	        			  if((((BuddyProfile)mims_1.get(j)).groupId.equals("0"))&&(((BuddyProfile)mims_1.get(j)).userId.equals(((BuddyProfile)mims.get(i)).userId))){
	        				  result = true;
	        				  break;
	        			  }
	        		  }
	        	  }
	        	  if(result == false)
	        		  mims_1.add((BuddyProfile)mims.get(i));
	          }
	      }
	      /** 기존에 가지고 있었던 유저 리스트를 버린다. */
		  sApp.getUserManager().clear();
		  // Both the in-memory user list and the stored contacts are cleared only after a good
		  // response, then rebuilt from the filtered list in the same order.
		  profile.clearContacts();
	      // The test is on mims, but the loop walks mims_1, which is empty when mims is null.
	      if(mims != null){
	          for(int i=0; i<mims_1.size(); i++){
	        	  String id   = ((BuddyProfile)mims_1.get(i)).userId;
			      String nick = ((BuddyProfile)mims_1.get(i)).nickname;
			      String statusMsg     = ((BuddyProfile)mims_1.get(i)).statusMsg;
			      String picture_file  = ((BuddyProfile)mims_1.get(i)).pictureFile;
			      String useMaskChat   = ((BuddyProfile)mims_1.get(i)).useMaskChat;
			      /** 로컬 저장소에 연락처를 저장한다. */
			      profile.insertContact(id, nick, myUid, picture_file, statusMsg, ((BuddyProfile)mims_1.get(i)).userType, useMaskChat);
			      
			      sApp.getUserManager().addUser((BuddyProfile)mims_1.get(i));
	          }
	      }
		  // Any exception skips this line, including one from an insert partway through, so
		  // success stays false even after some contacts have been replaced.
		  this.success = true;
		}
		catch(Exception ex){
		}
	}	
}
