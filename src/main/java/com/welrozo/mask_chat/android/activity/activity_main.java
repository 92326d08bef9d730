/*
 * Runs the main screen: after login and device-registration checks it opens the loading screen on
 * top, builds a ScreenStack over the ViewFlipper, binds the four tab buttons, and shows the buddy
 * screen on the first window focus. buddyList holds type-0 ChatMessage entries built from the user
 * manager, kept in the order findInsertIndex gives, and each change reaches the screens through
 * viewManager.broadcast. Incoming Message2 objects go to uiHandler, or through postToActivity to
 * the current activity_main, or into the static pendingMessages queue that onResume drains.
 * Chat-tab updates, unread counts and contact syncs run in background tasks, with syncState
 * keeping a second sync from starting.
 */
package com.welrozo.mask_chat.android.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.android.gcm.GCMRegistrar;
import com.welrozo.mask_chat.R;
import com.welrozo.mask_chat.android.activity.buddy.BasePage;
import com.welrozo.mask_chat.android.activity.buddy.BuddyView;
import com.welrozo.mask_chat.android.activity.buddy.CachedScreen;
import com.welrozo.mask_chat.android.activity.buddy.ChatTab;
import com.welrozo.mask_chat.android.activity.buddy.ScreenStack;
import com.welrozo.mask_chat.android.user.ContactSyncer;
import com.welrozo.mask_chat.android.contact.RoomMember;
import com.welrozo.mask_chat.android.data.LoginStep;
import com.welrozo.mask_chat.android.data.Settings;
import com.welrozo.mask_chat.android.message.Message2;
import com.welrozo.mask_chat.android.connection.MessageSender;
import com.welrozo.mask_chat.android.connection.ServiceRegistry;
import com.welrozo.mask_chat.android.database.LocalStore;
import com.welrozo.mask_chat.android.e.ChatMessage;
import com.welrozo.mask_chat.android.e.ChatPacket;
import com.welrozo.mask_chat.android.application.UCSApplication;
import com.welrozo.mask_chat.android.server.BuddyProfile;
import com.welrozo.mask_chat.android.utility.ContactNameLookup;
import com.welrozo.mask_chat.android.utility.DateFormats;
import com.welrozo.mask_chat.android.utility.HangulUtils;
import com.welrozo.mask_chat.android.utility.SoundPlayer;
import com.welrozo.mask_chat.android.utility.ViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.Queue;

public class activity_main extends UCSView {

	/*========================================================================
	 * 멤버변수 : Static
	 *------------------------------------------------------------------------*/
	private static Queue pendingMessages = new LinkedList();		//	보류메세지 Queue
	/**
	 * Set false in onCreate and true in onPause; nothing in this class sets it back on resume.
	 */
	public static boolean appPaused = false;		//	App Pause
	public static boolean pendingFlag = false;
	/**
	 * Static so static helpers such as refreshView can reach it; each onCreate replaces it, and
	 * callers use it without null checks, relying on their catch blocks.
	 */
	public static ScreenStack viewManager = null;		//	ScreenManager
	public static ArrayList activeViews = new ArrayList();

	/*========================================================================
	 * 멤버변수
	 *------------------------------------------------------------------------*/
	public ArrayList<ChatMessage> buddyList = new ArrayList<ChatMessage>();		//	친구List
	private ProfilePopupView pendingTask = null;
	/**
	 * Non-null while a reload or sync runs; startAddressSync and startContactSync refuse to start
	 * while it is set, and only clearSyncState sets it back to null.
	 */
	ContactSyncer syncState = null;		//	주소록동기화 상태
	public String currentGroupId = "0";

	public boolean initialized = false;

	ImageButton tab1Button = null;	//	Tab1 Button
	ImageButton tab2Button = null;	//	Tab2 Button
	ImageButton tab3Button = null;	//	Tab3 Button
	ImageButton tab4Button = null;	//	Tab4 Button
	TextView captionView = null;		//	Caption View
	ImageButton maskChatButton = null;
	/**
	 * Chosung prefix tested by HangulUtils.startsWithChosung in reloadBuddyList; the empty string
	 * keeps every user.
	 */
	public String searchFilter = "";		//	검색 Filter

	TextView messageCountView = null;	//	메세지 Count View
	public boolean updateDialogShown = false;
	/**
	 * Lets requestInitialSync do its work only once per activity instance.
	 */
	public boolean syncRequested = false;
	/**
	 * Handler bound to this activity; onMessage, onResume and getHandler all deliver through it.
	 */
	public Handler uiHandler = new MainMessageHandler( this );	//	메세지 핸들러
	ProgressDialog progressDialog = null;	//	동기화 Progress Dialog
	String statusText = "";
	String pendingText = "";
	ArrayList pendingEntries = new ArrayList();
	ArrayList pendingGroups = new ArrayList();
	CharSequence[] itemLabels = null;
	
	public static void releaseResources() {
	}

	public static void resetState() {
	}

	/*========================================================================
	 * Profile Picture Cache 삭제
	 *------------------------------------------------------------------------*/
	static void deletePictureCache() {
		
		// Deletes each entry directly inside <storage>/Picture/; subfolders are not walked, a
		// missing folder makes list() return null and ends the method, and any exception stops the
		// loop silently.
		try {
			String path = UCSApplication.getInstance().getStorageDir() + "/Picture/";
			// Picture 목록
			String[] fList = new File( path ).list();
			if( fList == null ) return;
			for( int i = 0; i < fList.length; i++ ) {
				String imgId = fList[i];
				File file = new File( path + imgId );
				if( file.exists() ) file.delete();
			}
		} catch( Exception e ) { }
	}

	/*========================================================================
	 * 주소록 동기화 Progress Dialog 표시
	 *------------------------------------------------------------------------*/
	static void showSyncProgress( activity_main activity ) {
		// Any dialog still showing is dismissed first, so progressDialog never holds two at once.
		activity.dismissProgress();
		activity.progressDialog = new ProgressDialog( activity );
		activity.progressDialog.setTitle( activity.getString( R.string.app_name ) );
		activity.progressDialog.setMessage( "주소록 동기화 중입니다." );
		// Only this button can close the dialog, because setCancelable(false) below makes BACK
		// ignore it.
		activity.progressDialog.setButton( "취소", new SyncProgressCancelListener( activity ) );
		activity.progressDialog.setIndeterminate( true );
		activity.progressDialog.setProgressStyle( ProgressDialog.STYLE_SPINNER );
		activity.progressDialog.setCancelable( false );
		activity.progressDialog.show();
	}

	static void clearSyncState( activity_main activity ) {
		activity.syncState = null;
	}

	/*========================================================================
	 * 메뉴 데이터를 갱신 (after a reload or sync)
	 *------------------------------------------------------------------------*/
	static void refreshView( activity_main activity ) {
		// Releases the sync guard, so a later reload or sync can start.
		clearSyncState( activity );
		// The caption changes only when the buddy screen is on top; see updateFriendCount.
		activity.updateFriendCount();
		try {
			viewManager.broadcast( "update_buddy_list" );
		} catch( Exception e ) { }
	}

	/**
	 * Nulls the field after dismissing, so repeated calls do nothing.
	 */
	final void dismissProgress() {
		if( progressDialog != null ) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
	@Override
	public final void onMessage( Message2 message ) {
		// A message that Message2.containsCode matches against the pending queue is dropped
		// here, so the queued copy is the only one delivered.
		if( Message2.containsCode( pendingMessages, message ) )
			return;
		// The message code becomes what and the Message2 itself becomes obj, matching what
		// onResume and postToActivity send.
		if( uiHandler != null ) {
			Message msg = uiHandler.obtainMessage( message.code, message );
			uiHandler.sendMessage( msg );
		}
		else {
			postToActivity( message );
		}
	}

	/**
	 * Adds a buddy only when ContactNameLookup finds a non-empty contact name for its userId.
	 * Failures in the local store insert and the user-manager registration are swallowed
	 * separately, and the entry is still put into buddyList at its sorted place and broadcast.
	 */
	public final void addBuddyEntry( ChatMessage buddy ) {
		try {
			String name = ContactNameLookup.lookupContactName( buddy.userId );
			//	주소록 연락처 여부 검사
			if( name.equals("") ) return;
			try {
				//	친구 추가 - Local Store
				LocalStore profile = app.getLocalStore();
				String owner = UCSApplication.getInstance().getUserInfo().userId;
				try {
					profile.insertContact( buddy.userId, buddy.nickname, owner, buddy.pictureFile, buddy.statusMsg, "", buddy.useMaskChat );
				} catch( Exception e ) { }
				BuddyProfile buddyProfile = new BuddyProfile();
				buddyProfile.userId = buddy.userId;
				buddyProfile.nickname = "";
				buddyProfile.nickname = buddy.nickname;
				buddyProfile.pictureFile = buddy.pictureFile;
				buddyProfile.statusMsg = buddy.statusMsg;
				// The user-manager profile gets an empty roomId, while the buddyList entry keeps
				// buddy.roomId for sorting below.
				buddyProfile.roomId = "";
				buddyProfile.useMaskChat = buddy.useMaskChat;
				buddyProfile.read = false;
				//	Tracker에 등록
				app.getUserManager().addUser( buddyProfile );
			} catch( Exception e ) { }
			int insIdx = findInsertIndex( buddy.nickname, buddy.roomId );
			buddyList.add( insIdx, buddy );
			//	친구 List Broadcast
			viewManager.broadcast( "update_buddy_list" );
		} catch( Exception e ) { }
	}

	// 친구 List 정렬 위치 검색
	private int findInsertIndex( String name, String groupId )
	{
		// Finds where a new entry goes so that group entries (type 0, non-empty roomId) come first
		// in descending roomId order, followed by ungrouped entries in ascending nickname order by
		// String.compareTo.
		int i;
		ChatMessage msg;
		
		if( groupId.equals("") )
		{
			// Scans from the end and returns the slot after the last type-0 entry that either
			// sorts before name or belongs to a group; other types are skipped, and 0 is returned
			// if none match. E.g. [group "3", "Ann", "Cho"] with "Bob": "Cho" is larger, "Ann" is
			// smaller, so the result is 2.
			for( i = buddyList.size() - 1; i >= 0; i-- )
			{
				msg = buddyList.get( i );
				if( msg.type == 0 )
				{
					if( msg.nickname.compareTo( name ) < 0 || ! msg.roomId.equals( "" ) )
					{
						return (i + 1);
					}
				}
			}
		}
		else
		{
			// Walks the leading group block and stops at the first group whose roomId is smaller,
			// or at the first non-group entry; equal roomIds go after existing ones. E.g. groups
			// ["3", "2"] with "2" gives 2, with "5" gives 0.
			for( i = 0; i < buddyList.size(); i++ )
			{
				msg = buddyList.get( i );
				if( msg.type == 0 && ! msg.roomId.equals( "" ) )
				{
					if( msg.roomId.compareTo( groupId ) < 0 )
						break;
				}
				else
					break;
			}
			return i;
		}
		return 0;
	}

	/**
	 * Delivers at once only when the current UCSView is exactly activity_main, getState() is 1 and
	 * it has a handler; otherwise, or if sending throws, the message waits in the static queue
	 * until onResume of an activity_main drains it.
	 */
	public static void postToActivity( Message2 message ) {
		boolean active = false;
		UCSView activeActivity = getCurrent();
		// 현재 활성 View가 activity_main인 경우
		if( activeActivity != null && activeActivity.getState() == 1 && activeActivity.getHandler() != null && activeActivity.getClass() == activity_main.class )
			active = true;
		if( active ) {
			try {
				Message msg = activeActivity.getHandler().obtainMessage( message.code, message );
				activeActivity.getHandler().sendMessage( msg );
			} catch( Exception e ) {
				pendingMessages.add( message );
			}
		}
		//	보류 Message Queue 추가
		else pendingMessages.add( message );
	}

	public final void updateChatEntry( ChatPacket chat, String text ) {
		try {
			// Main Screen - Chat Tab
	        BasePage p = CachedScreen.getScreen( ChatTab.class, this );
	        // If getScreen returns null the room insert is skipped, but the unread count still
	        // reloads.
	        if( p != null ) ((ChatTab) p).insertRoom( chat, text, chat.messageType );
			refreshUnreadCount();
		} catch( Exception e ) { }
	}

	public final void updateChatStatus( String msgType, String roomId, int read ) {
		try {
			// Main Screen - Chat Tab
	        BasePage p = CachedScreen.getScreen( ChatTab.class, this );
	        if( p != null ) ((ChatTab) p).markRead( msgType, roomId, read );
	        // Only type "3" also reloads the unread count.
	        if( msgType.equals( "3" ) ) refreshUnreadCount();
		} catch( Exception e ) { }
	}

	/**
	 * The deletion is always sent to the server first. The local delete runs only when
	 * existsLockChat is false. regTime must parse with DateFormats.dateFormat and msgType must
	 * be an integer; otherwise the exception is swallowed after the send.
	 */
	public final void saveChatRecord( String msgType, String roomId, String userId, String regTime ) {
		try {
			// 대화내용 삭제 서버전송
			MessageSender.send( UCSApplication.getInstance().getConnection( true ), (byte) 53, (byte) 83, msgType, roomId, userId, regTime );
			if( ! UCSApplication.getInstance().getLocalStore().existsLockChat( roomId, userId ) ) {
				// 대화 Tab 메세지 삭제
				Date deletedUntil = DateFormats.dateFormat.parse( regTime );
				int type = Integer.valueOf( msgType );
				boolean updated = UCSApplication.getInstance().getLocalStore().deleteTransactionsBefore( type, roomId, deletedUntil.getTime() );
	        	// UI work follows only when the store reports a change: the room leaves ChatTab,
	        	// an open activity_chat for this roomId is finished, and the unread count reloads.
	        	if( updated ) {
	        		BasePage p = CachedScreen.getScreen( ChatTab.class, this );
	        		if( p != null ) ((ChatTab) p).removeRoom( type, roomId, userId );
					UCSView activity = findByClass( activity_chat.class );
					// 해당 대화 화면 종료
					if( activity != null ) {
						if( roomId.equals( activity_chat.getTargetId() ) )
							((activity_chat) activity).finish();
					}
					refreshUnreadCount();
	        	}
			}
		} catch( Exception e ) { }
	}
	
	/** 
	 * 친구 및 RoomMember 삭제
	 * @param buddyId
	 */	
	public final void removeBuddy( String buddyId ) {
		try {
			boolean removed = false;
			// Tracker에서 삭제
			app.getUserManager().removeUser( buddyId );
			// Scans backward so remove(i) never shifts entries not yet visited. A type-0 entry
			// with this userId is dropped, and in other entries with a room each RoomMember with
			// this memberId is removed. The store delete runs in every case, but the broadcast
			// only when something left memory.
			for( int i = buddyList.size() - 1; i >= 0; i-- ) {
				ChatMessage buddy = buddyList.get( i );
				if( buddy.type == 0 )
				{
					if( buddy.userId.equals( buddyId ) )
					{
						buddyList.remove( i );
						removed = true;
					}
				}
				else if( buddy.room != null )
				{
					for( int j = buddy.room.userList.size() - 1; j >= 0; j-- )
					{
						RoomMember mem = (RoomMember) buddy.room.userList.get( j );
						if( mem.memberId.equals( buddyId ) )
						{
							buddy.room.userList.remove( j );
							removed = true;
						}
					}
				}
			}
			LocalStore profile = app.getLocalStore();
			try {
				// 친구 Local Store 정보 삭제
				profile.deleteContact(buddyId);
			} catch( Exception e ) { }
			if( removed ) viewManager.broadcast( "update_buddy_list" );
		} catch( Exception e ) { }
	}
	
	@Override
	public final Handler getHandler() {
		return uiHandler;
	}
	
	/**
	 * Before onCreate binds captionView this call throws, and the exception is ignored.
	 */
	public final void setCaption( String newCaption ) {
		try {
			captionView.setText( newCaption );
		} catch( Exception e ) { }
	}

	public final void requestInitialSync() {
		try {
			// 1회만 수행
			if( syncRequested == false ) {
				syncRequested = true;
				String userId = UCSApplication.getInstance().getUserInfo().userId;
				if( ! userId.equals( "" ) )
					ServiceRegistry.loadServiceList( userId, false );
				new UpdateCheckTask( this ).execute();
				refreshUnreadCount();
			}
		} catch( Exception e ) { }
	}

	/**
	 * Each call starts its own LoadUnreadCountTask; calls close together are not merged.
	 */
	public final void refreshUnreadCount() {
		try {
			new LoadUnreadCountTask( this ).execute();
		} catch( Exception e ) { }
	}

	/*========================================================================
	 * 주소록 갱신
	 *------------------------------------------------------------------------*/
	public final void startAddressSync() { 
		// The guard stays set until clearSyncState runs, for example through refreshView; until
		// then both this and startContactSync only show the toast.
		if( syncState == null ) {
			syncState = new ContactSyncer();
			new ReloadTask( this ).execute();
		}
		else showToast( "현재 주소록 동기화 중입니다." );
	}

	/*========================================================================
	 * 주소록 동기화
	 *------------------------------------------------------------------------*/
	public final void startContactSync() { 
		if( syncState == null ) {
			syncState = new ContactSyncer();
			new ReloadAndSyncTask( this ).execute();
		}
		else showToast( "현재 주소록 동기화 중입니다." );
	}
	
	/**
	 * BuddyList를 새로고침한다.
	 */
	public final void reloadBuddyList() {
		// Rebuilds buddyList from the user manager: each user kept by the filter becomes a type-0
		// ChatMessage placed by findInsertIndex. marker is the chosung of the first nickname
		// character, or char 0 for an empty nickname.
		try {
			buddyList.clear();
			// 친구정보 Tracker 획득
			ArrayList persons = app.getUserManager().getUsers();
			// 친구 BuddyList Update
			for( int i = 0; i < persons.size(); i++ ) {
				BuddyProfile person = (BuddyProfile) persons.get( i );
				// 친구검색 필터 검사
				if( searchFilter.equals( "" ) || HangulUtils.startsWithChosung( person.nickname, searchFilter ) ) {
					ChatMessage buddy = new ChatMessage();
					buddy.type = 0;
					buddy.read = person.read;
					buddy.sender = "0";
					buddy.receiver = "";
					buddy.userId = person.userId;
					buddy.nickname = person.nickname;
					if( person.nickname.length() > 0 )
						buddy.marker = HangulUtils.toChosung( person.nickname.charAt( 0 ) );
					else buddy.marker = (char) 0;
					buddy.pictureFile = person.pictureFile;
					buddy.statusMsg = person.statusMsg;
					buddy.roomId = person.roomId;
					buddy.useMaskChat = person.useMaskChat;
					// 위치 검색 후 새 친구정보 추가
					int insIdx = findInsertIndex( buddy.nickname, buddy.roomId );
					buddyList.add( insIdx, buddy );
				}
			}
			// The caption counts every user in the user manager, not the filtered list, so a
			// search leaves the number unchanged.
			updateFriendCount();
			// 친구정보 Active View에 Broadcast
			viewManager.broadcast( "update_buddy_list" );
		} catch( Exception e ) { }
	}

	/**
	 * Caption에 친구 수를 표시한다.
	 */
	public final void updateFriendCount() {
		try {
			// Runs only when the top screen is exactly BuddyView; e.g. 12 users give
			// "Friends(12명)".
			if( viewManager.top() != null ) {
				// 친구 Main ListView일 경우에만 갱신
				if( viewManager.top().getClass() == BuddyView.class ) {
					// 친구정보 Tracker 이용
					String nowFriendCount = String.valueOf( app.getUserManager().getUsers().size() );
					captionView.setText( "Friends(" + nowFriendCount + "명)" );
				}
			}
		} catch( Exception e ) { }
	}
	
	@Override
	public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        try {
        	// App Pause 해제
        	appPaused = false;
			// 등록 단계인 경우 종료
			if( app.getSettings().getLoginStateHolder().getState() == LoginStep.cmRegitryInfo ) {
				finish();
				return;
			}
			app.getSettings().getSessionHolder().setValue( "" );
			//	로그인 UserId/Password 검사
			String userId = UCSApplication.getInstance().getUserInfo().userId;
			String password = UCSApplication.getInstance().getUserInfo().password;
			// An empty user ID or password sends the user to activity_register instead.
			boolean loginMissing = userId.equals( "" ) || password.equals( "" );
			// 로그인 정보가 없는 경우 처음화면으로 이동
			if( loginMissing ) {
				Intent start = new Intent( this, activity_register.class );
				startActivity( start );
				finish();
				return;
			}
			// Below SDK 8 the device ID becomes the auth code; from 8 up, a missing auth code
			// starts GCM registration and this activity finishes, so the UI is built only once a
			// code exists.
			int sdk = Integer.parseInt( Build.VERSION.SDK );
			if( sdk < 8 ) {
				// Android 2.1 이하
				app.getSettings().setClientType( "ANDROID_OLD" );
				if( app.getSettings().getAuthCode().equals( "" ) ) {
					// Device ID 등록
					TelephonyManager manager = (TelephonyManager) app.getSystemService( TELEPHONY_SERVICE );
					app.getSettings().setAuthCode( manager.getDeviceId() );
				}
			}
			else {
				app.getSettings().setClientType( "ANDROID" );
				if( app.getSettings().getAuthCode().equals( "" ) ) {
					// 단말등록
					GCMRegistrar.register( this, "YOUR_GCM_SENDER_ID" );
					finish();
					return;
				}
			}
			UCSView.finishOthersWithFlag( activity_main.class, this );
			// 로딩 화면 표시
			Intent loading = new Intent( this, activity_loading_login.class );
			// The loading screen opens on top while the layout below is built; its BACK handler
			// also finishes this activity.
			startActivity( loading );
			SoundPlayer.loadSounds();
			try {
				setContentView( R.layout.activity_main );
			} catch(Exception e) {};
			setVolumeControlStream(AudioManager.STREAM_MUSIC);

			// ViewFlipper 관리자 생성
	        ViewFlipper vf = (ViewFlipper) findViewById( R.id.viewFlipper1 );
			// A new ScreenStack over the ViewFlipper replaces the static one, and clearAll and
			// CachedScreen.clearScreens run before onWindowFocusChanged shows the first screen.
			viewManager = new ScreenStack( vf, this );
			viewManager.clearAll();
			CachedScreen.clearScreens();
			// 배경 적용
			RelativeLayout panelTop = (RelativeLayout) findViewById( R.id.panelTop );
			LinearLayout panelBottom = (LinearLayout) findViewById( R.id.linearLayoutBottom );
			ViewUtils.setBackgroundTileRepeat( panelTop );
			ViewUtils.setBackgroundTileRepeat( panelBottom );
			// 멤버 View 생성
			captionView = (TextView) findViewById( R.id.textViewCaption );
			maskChatButton = (ImageButton) findViewById( R.id.ImageButtonMaskChat );
			tab1Button = (ImageButton) findViewById( R.id.ImageButtonTab1 );
			tab2Button = (ImageButton) findViewById( R.id.ImageButtonTab2 );
			tab3Button = (ImageButton) findViewById( R.id.ImageButtonTab3 );
			tab4Button = (ImageButton) findViewById( R.id.ImageButtonTab4 );
			messageCountView = (TextView) findViewById( R.id.textViewMsgCnt );
			// Tab Button 별 Tag 설정(Tab Button 이벤트 처리용)
			tab1Button.setTag( 1 );
			tab2Button.setTag( 2 );
			tab3Button.setTag( 3 );
			tab4Button.setTag( 4 );
			// Mask 여부에 따른 버튼 표시 결정
			UCSApplication.getInstance().getSettings();
			if( Settings.isMaskChatAllowed() ) 
	            maskChatButton.setBackgroundResource( R.drawable.btn_tmask_on );
	        else maskChatButton.setBackgroundResource( R.drawable.btn_tmask_off );
			// Bottom Tab Button 이벤트 설정(TabClickListener)
			TabClickListener listener = new TabClickListener( this );
			tab1Button.setOnClickListener( listener );
			tab2Button.setOnClickListener( listener );
			tab3Button.setOnClickListener( listener );
			tab4Button.setOnClickListener( listener );
		} catch( Exception e ) { }
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Time of the last first BACK press; starting at 0 makes the first press always show the
	 * toast.
	 */
	long lastBackPressTime = 0;
	
	@Override public boolean onKeyDown( int keyCode, KeyEvent event ) {
        boolean processed = true;
		switch(keyCode) {
		// Back Button 처리
        case KeyEvent.KEYCODE_BACK:
			// 2초 안에 다시 누르지 않은 경우 안내메세지 출력
        	if (System.currentTimeMillis() - lastBackPressTime > 2000) {
        		lastBackPressTime = System.currentTimeMillis();
        		showToast("'뒤로'버튼을 한번 더 누르시면 종료됩니다.");
        	} else {
        		try {
        			// Cleanup runs in the background while the activity finishes and the session
        			// is reset right away.
        			new CleanupTask( this ).execute();
        		} catch( Exception e ) { }
        		// application 종료
        		finish();
        		app.resetSession();
        		app.getSettings().getSessionHolder().setValue( "" );
        		try {
        			if( toast != null ) toast.cancel();
        		} catch( Exception e ) { }
        	}
        	break;
		default:
			processed = false;
			break;
		}
		return processed;
	}

	@Override
	public void onPause() {
		super.onPause();
		if( appPaused == false ) {
			appPaused = true;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			//	친구 List가 비어 있는 경우 다시 load
			if( buddyList.size() == 0 ) reloadBuddyList();
		} catch( Exception e ) { }
		// 보류 메세지 처리
		try {
			// Sends every queued message to this instance's handler in FIFO order, skipping null
			// entries; these are the messages postToActivity queued while no activity_main was
			// active.
			while( pendingMessages.size() > 0 ) {
				Message2 queued = (Message2) pendingMessages.remove();
				if( queued != null ) {
					Message msg = uiHandler.obtainMessage( queued.code, queued );
					uiHandler.sendMessage( msg );
				}
			}
		} catch( Exception e ) { }
	}

	/**
	 * Makes the buddy screen appear only on the first focus gain; later focus changes keep the
	 * current screen.
	 */
	boolean focusHandled = false;

	@Override 
	public void onWindowFocusChanged( boolean hasWindowFocus ) { 
		super.onWindowFocusChanged( hasWindowFocus ); 
		try {
			if( focusHandled == false ) {
				focusHandled = true;
				viewManager.showScreen( CachedScreen.getScreen( BuddyView.class, this ) );
			}
		} catch( Exception e ) { }
	} 
}
