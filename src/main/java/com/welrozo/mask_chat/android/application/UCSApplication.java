/*
 * Holds process-wide state behind a static instance set in onCreate: settings, user info, the user
 * manager, the local store and the connection thread. getConnection creates or replaces the thread
 * through reconnect, and when a live link is wanted it starts a background host lookup through
 * startFetch. getUserInfo and getLocalStore load user data and open the per-user database lazily.
 */
package com.welrozo.mask_chat.android.application;

import android.app.Application;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.welrozo.mask_chat.android.data.LoginStep;
import com.welrozo.mask_chat.android.data.Settings;
import com.welrozo.mask_chat.android.connection.ConnectionThread;
import com.welrozo.mask_chat.android.user.UserInfo;
import com.welrozo.mask_chat.android.user.UserManager;
import com.welrozo.mask_chat.android.database.LocalStore;
import com.welrozo.mask_chat.android.utility.event.EventType;
import com.welrozo.mask_chat.android.utility.event.EventReporter;

import java.io.File;

public class UCSApplication extends Application
{
	/**
	 * This is package-private so HostConnectTask can connect it; reconnect replaces the thread
	 * rather than reusing it.
	 */
	ConnectionThread connection;
	private static UCSApplication instance;
	private Settings settings;
	private UserInfo userInfo;
	private UserManager userManager;
	private LocalStore localStore;
	private boolean active;
	public boolean ready;
	boolean fetching;

	public UCSApplication()
	{
		settings = new Settings();
		userInfo = new UserInfo();
		userManager = new UserManager();
		localStore = new LocalStore();
		active = true;
		ready = false;
		fetching = false;
	}

	/**
	 * Returns null until onCreate has run.
	 */
	public static UCSApplication getInstance()
	{
		return instance;
	}

	/**
	 * With flag true and the link down, a terminated thread is replaced. If a user id is loaded,
	 * the app is also marked inactive and a host fetch starts. The thread is returned at once, so
	 * it may not be connected yet.
	 */
	public final ConnectionThread getConnection(boolean flag)
	{
		if (connection == null)
			reconnect();
		if (flag && !connection.isConnected())
		{
			if (connection.getState() == java.lang.Thread.State.TERMINATED)
				reconnect();
			if (!getUserInfo().userId.equals(""))
			{
				active = false;
				startFetch();
			}
		}
		return connection;
	}

	// 설정정보 객체얻기 
	public final Settings getSettings()
	{
		return settings;
	}

	/**
	 * Creates user info if it is missing and loads it if it is not yet loaded, so callers can read
	 * userId directly.
	 */
	public final UserInfo getUserInfo()
	{
		if (userInfo == null)
			userInfo = new UserInfo();
		if (!userInfo.isLoaded())
			userInfo.load();
		return userInfo;
	}

	public final UserManager getUserManager()
	{
		return userManager;
	}

	/**
	 * Opens the database for the current user id when the store is new or its database handle is
	 * null.
	 */
	public final LocalStore getLocalStore()
	{
		if (localStore == null)
		{
			localStore = new LocalStore();
			localStore.openDatabase(getUserInfo().userId);
		} else
		if (localStore.database == null)
			localStore.openDatabase(getUserInfo().userId);
		return localStore;
	}

	public final boolean isActive()
	{
		return active;
	}

	/**
	 * Sets the login step to cmLogin, disconnects and interrupts any old thread, then creates a
	 * new one. Failures while closing the old thread are ignored, but a failure while setting the
	 * login step skips creating the thread.
	 */
	public final void reconnect()
	{
		try
		{
			instance.settings.getLoginStateHolder().setState(LoginStep.cmLogin);
			try
			{
				if (connection != null)
				{
					try
					{
						connection.disconnect(false);
					}
					catch (Exception exception) { }
					connection.interrupt();
				}
			}
			catch (Exception exception1) { }
			connection = new ConnectionThread();
		}
		catch (Exception exception2) { }
	}

	/**
	 * Marks the app inactive, reloads user info, reopens the database for that user and refreshes
	 * the user list, each step in its own try block.
	 */
	public final void logout()
	{
		try
		{
			active = false;
			getUserInfo().load();
		}
		catch (Exception exception)
		{
			Log.e("1472", String.valueOf(exception.getMessage()));
		}
		try
		{
			getLocalStore().openDatabase(getUserInfo().userId);
		}
		catch (Exception exception1) { }
		try
		{
			userManager.refreshUsers();
		}
		catch (Exception exception2) { }
	}

	/**
	 * The fetching flag keeps at most one HostConnectTask in flight. HostConnectTask clears the flag
	 * when it finishes.
	 */
	public final void startFetch()
	{
		if (!fetching)
		{
			fetching = true;
			(new HostConnectTask(this)).execute(new Void[0]);
		}
	}

	/**
	 * Marks the app active, disconnects the link and closes the local store, then reloads user
	 * info and reports ULEvent.
	 */
	public final void resetSession()
	{
		active = true;
		try
		{
			if (connection != null)
				try
				{
					connection.disconnect(false);
				}
				catch (Exception exception) { }
			try
			{
				getLocalStore().close();
			}
			catch (Exception exception1) { }
			getUserInfo().load();
			EventReporter.report(EventType.ULEvent);
		}
		catch (Exception exception3) { }
	}

	/**
	 * Below SDK 8 the path is built under external storage; otherwise getExternalFilesDir is used.
	 * Any exception, including that call returning null, falls back to the internal files
	 * directory.
	 */
	public final String getStorageDir()
	{
		Environment.getExternalStorageState();
		String s = null;
		try
		{
			int i = Integer.parseInt(Build.VERSION.SDK);
			if (i < 8)
			{
				File file = Environment.getExternalStorageDirectory();
				s = (new StringBuilder(String.valueOf(file.getAbsolutePath()))).append("/Android/data/com.welrozo.mask_chat").toString();
			} else
			{
				s = getExternalFilesDir(null).getAbsolutePath();
			}
		}
		catch (Exception exception)
		{
			s = getFilesDir().getAbsolutePath();
			return s;
		}
		
		return s;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		instance = this;
		try
		{
			// Clears the saved session each time the process starts.
			settings.getSessionHolder().setValue("");
		}
		catch (Exception exception) { }
		active = true;
		File cacheDir = StorageUtils.getCacheDirectory(getApplicationContext());
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
        .diskCache(new UnlimitedDiskCache(cacheDir))
        .defaultDisplayImageOptions(DisplayImageOptions.createSimple()).build();
		ImageLoader.getInstance().init(config);
	}

	@Override
	public void onTerminate()
	{
		super.onTerminate();
	}
}
