package com.welrozo.mask_chat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.widget.ToggleButton;

import com.welrozo.mask_chat.R;
import com.welrozo.mask_chat.android.activity_temp.activity_msg_notify;
import com.welrozo.mask_chat.android.activity_temp.activity_setup;
import com.welrozo.mask_chat.android.activity.activity_main;
import com.welrozo.mask_chat.android.utility.SoundPlayer;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

import standin.AppHost;

/** The settings screen: each toggle is stored and takes effect where the app reads it. */
public class SetupTest extends AppTest {
	@Test
	public void eachToggleIsStoredAndTakesEffect() throws Exception {
		meAndKim();
		p = peer(kim);
		Activity setup = openSetup(loginAs(me));
		// shown as stored (defaults): notify, sound, vibrate, keep service, popup on; effect sound off
		int[] toggles = { R.id.toggleButtonNotify, R.id.toggleButtonSoundPlay, R.id.ToggleButtonSoundEffect,
				R.id.toggleButtonVibrate, R.id.toggleButtonStopService, R.id.toggleButtonMsgNotify };
		boolean[] shown = { true, true, false, true, true, true };
		for (int i = 0; i < toggles.length; i++) {
			ToggleButton t = (ToggleButton) setup.findViewById(toggles[i]);
			assertEquals(shown[i], t.isChecked());
			t.performClick();
		}
		SharedPreferences prefs = AppHost.app().getSharedPreferences("mask_chat", 0);
		assertFalse(prefs.getBoolean("notifyMsg", true));
		assertFalse(prefs.getBoolean("soundPlay", true));
		assertTrue(prefs.getBoolean("soundEffectPlay", false));
		assertFalse(prefs.getBoolean("vibrate", true));
		assertTrue(prefs.getBoolean("StopServiceOnClose", false));
		assertFalse(prefs.getBoolean("wakeupNotify", true));
		// sound off: the close button clicks silently
		setup.findViewById(R.id.buttonGoHome).performClick();
		assertFalse(played(R.raw.button_click));
		// effect sound on, vibration off: a message plays the receive sound and does not vibrate
		p.sendText(me.phone, "안녕");
		waitFor(() -> top() instanceof activity_msg_notify);
		assertTrue(played(R.raw.receive));
		assertEquals(0, NotifyTest.vibrated());
		top().findViewById(R.id.buttonClose).performClick();
		// message notification off: a push message while away shows nothing
		NotifyTest.leave((activity_main) top());
		p.sendText(me.phone, "하나");
		p.send(33, 34);
		p.expect(33, 35);	// the server has handled the message and pushed it
		assertNull(top());
		assertNull(NotifyTest.notification());
		// popup off: with message notification on again, a push message shows the notification alone
		setup = openSetup(loginAs(me));
		setup.findViewById(R.id.toggleButtonNotify).performClick();
		setup.findViewById(R.id.buttonGoHome).performClick();
		NotifyTest.leave((activity_main) top());
		p.sendText(me.phone, "둘");
		waitFor(() -> "메시지 수신 : 둘".equals(NotifyTest.notification()));
		assertNull(top());
	}

	/** The settings screen, opened from the More tab's button. */
	static Activity openSetup(activity_main main) throws Exception {
		main.findViewById(R.id.ImageButtonTab4).performClick();
		main.findViewById(R.id.ImageButtonConfig).performClick();
		waitFor(() -> top() instanceof activity_setup);
		return top();
	}

	static boolean played(int sound) {
		return Shadows.shadowOf((SoundPool) ReflectionHelpers.getStaticField(SoundPlayer.class, "soundPool")).wasResourcePlayed(sound);
	}
}
