package com.welrozo.mask_chat.android.user;

import com.welrozo.mask_chat.android.activity.UCSView;
import com.welrozo.mask_chat.android.activity.activity_main;
import com.welrozo.mask_chat.android.application.UCSApplication;
import com.welrozo.mask_chat.android.e.ContactRecord;
import com.welrozo.mask_chat.android.database.LocalStore;
import com.welrozo.mask_chat.android.message.Message2;
import com.welrozo.mask_chat.android.server.BuddyProfile;
import com.welrozo.mask_chat.android.utility.BitmapCache;

import java.util.ArrayList;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * users holds BuddyProfile entries and classUsers holds ContactRecord entries. Both are raw lists,
 * so a wrong type fails only when cast.
 */
public final class UserManager {
  private ArrayList users = new ArrayList();
  private ArrayList classUsers = new ArrayList();

  /**
   * 전체 유저 리스트에서 특정한 유저를 찾는다.
   * @param id 찾으려고 하는 유저의 ID
   * @return 찾은 유저. 못찾으면 NULL을 리턴한다.
   */
  public BuddyProfile findUser(String id){
      // Returns the first match. An entry with a null userId throws.
      BuddyProfile result = null;
      for(int i=0; i<this.users.size(); i++){
    	  if(((BuddyProfile)this.users.get(i)).userId.equals(id)){
    		  result = (BuddyProfile)this.users.get(i);
    		  break;
    	  }
      }
      return result;
  }
  
  /**
   * 전체 유저 리스트 정보를 리턴한다.
   * @return 전체 유저 리스트 정보를 리턴한다.
   */
  public ArrayList getUsers(){
	  // Returns the live list, not a copy, so caller changes affect this manager.
	  return this.users;
  }
  
  /**
   * 전체 유저 리스트에 유저를 추가한다.
   * @param user 추가하려는 유저 정보
   */
  public void addUser(BuddyProfile user){
	  // There is no duplicate check. The same ID can be added twice, and findUser returns the
	  // first.
	  this.users.add(user);
  }
  
  /**
   * 전체 유저 리스트에서 유저의 사진 주소를 갱신한다.
   * @param userId 사진 주소를 변경하려는 유저의 ID
   * @param filename 유저의 사진이 위치한 서버상의 주소
   */
  public void updateUserPhoto(String userId, String filename){
	  boolean result = false;
      // Updates every entry with this ID, not just the first.
      for(int i=0; i<this.users.size(); i++){
    	  BuddyProfile user = (BuddyProfile)this.users.get(i);
    	  if(user.userId.equals(userId)){
    		  result = true;
    		  user.pictureFile = filename;
    	  }
      }
      // The cache is evicted and message 109 is sent only when a matching user was found.
      if(result == true){
    	  /** 이 사진에 대한 Bitmap 캐시를 삭제한다. */
    	  ImageLoader.getInstance().clearMemoryCache();
    	  ImageLoader.getInstance().clearDiskCache();
    	  /** Update 메세지를 전달해서 사진이 바뀐곳이 있으면 화면을 갱신하게 한다. */
    	  activity_main.postToActivity(Message2.create(109, userId));
      }
  }

  public void updateUserInfo(String userId, String statusMsg, String userName){
	  boolean result = false;
      for(int i=0; i<this.users.size(); i++){
    	  BuddyProfile user = (BuddyProfile)this.users.get(i);
    	  if(user.userId.equals(userId)){
    		  result = true;
    		  user.statusMsg = statusMsg;
    		  // An empty userName keeps the current nickname, while statusMsg is always
    		  // overwritten.
    		  if(!userName.equals(""))
    			  user.nickname = userName;
    	  }
      }
      if(result == true){
    	  /** Update 메세지를 전달해서 정보가 바뀐곳이 있으면 화면을 갱신하게 한다. */
    	  activity_main.postToActivity(Message2.create(27, userId));
      }
  }
  /**
   * 특정한 유저의 닉네임 정보를 리턴한다.
   * @param id 유저 ID
   * @return 유저의 닉네임 정보
   */
  public String getUserNickname(String id){
	  // Unknown IDs get the default name. A found user with a null nickname returns null.
	  String result = "익명";
      for(int i=0; i<this.users.size(); i++){
    	  if(((BuddyProfile)this.users.get(i)).userId.equals(id)){
    		  result = ((BuddyProfile)this.users.get(i)).nickname;
    		  break;
    	  }
      }
      return result;
  }
  
  /** 
   * 같은반 학습친구 리스트를 리턴한다.
   * @return 같은반 학습친구 리스트
   */
  public ArrayList getClassUsers(){
	  return this.classUsers;
  }
  
  /** 
   * 현재 세팅된 전체 유저 정보를 클리어 한다.
   */
  public void clear(){
	  this.users.clear();
	  this.classUsers.clear();
  }
  
  
  /**
   * 특정 사용자를 제거한다.
   * @param userId
   */
  public void removeUser(String userId){
      // Goes backwards so removals do not skip entries, removing every entry with this ID.
      for(int i=this.users.size()-1; i>=0; i--){
    	  if(((BuddyProfile)this.users.get(i)).userId.equals(userId)){
    		  this.users.remove(i);
    	  }
      }
  }
  
  /**
   * 마지막 로그인 유저와 현재 유저가 다르면 유저 리스트를 다시 만든다.
   */
  public void refreshUsers(){
      
	  // Rebuilds only when the last saved login differs from the current user.
	  String myUserId = UCSApplication.getInstance().getUserInfo().userId;
	  String lastUserId = "";

      try{
    	  lastUserId = UCSApplication.getInstance().getSettings().getLoginInfo().getUserId();
    	  // An early return still runs the finally block, so message 2 is sent even when nothing
    	  // changed.
    	  if(lastUserId.equals(myUserId)) return;
          	
      	  this.clear();
      	  
          LocalStore profile = UCSApplication.getInstance().getLocalStore();
          String myID = UCSApplication.getInstance().getUserInfo().userId;
          profile.loadContacts();
          // Only ContactRecords with registered 1 are copied into users.
          for(int i=0; i<this.classUsers.size(); i++){
              if(((ContactRecord)this.classUsers.get(i)).registered==1){
              	BuddyProfile friend = new BuddyProfile();
	            friend.userId = ((ContactRecord)this.classUsers.get(i)).userId;  
	            friend.nickname = ((ContactRecord)this.classUsers.get(i)).userName;
	            friend.pictureFile  = ((ContactRecord)this.classUsers.get(i)).imgUrl;
	            friend.statusMsg  = ((ContactRecord)this.classUsers.get(i)).statusMsg;
	            friend.userType  = ((ContactRecord)this.classUsers.get(i)).sortDate;
	            friend.useMaskChat  = ((ContactRecord)this.classUsers.get(i)).useMaskChat;	
	            this.addUser(friend);
              }
          }
      }
      finally{
    	  /**
    	   * 사용자 리스트 갱신 메시지를 보낸다.
    	   */
    	  UCSView view = UCSView.findByClass(activity_main.class);
    	  // Delivers straight to a live main view if one exists, otherwise posts to the activity.
    	  if( view != null ){
    		  view.onMessage(Message2.create(2, null));
    	  }
    	  else{
    		  activity_main.postToActivity(Message2.create(2, null));
    	  }
      }

  }
}
