/*
 * Stand-in for the device (not part of the app): runs the app under Robolectric, its host here. It starts the
 * stand-in servers once, points the app's server address setting at them, starts the manifest's launcher
 * activity through the application class, follows the screens that open, and prints what a screen shows.
 * Run as a program (README's start command) it prints the first screen the app settles on.
 */
package standin;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;


import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppHost {
	private static StandIn servers;

	/** The stand-in servers, started once a process: web services on a free port, the chat socket on 15113. */
	public static synchronized StandIn servers() throws java.io.IOException {
		if (servers == null)
			servers = new StandIn("127.0.0.1", 0, 15113);
		return servers;
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Points the app at the stand-ins and starts the launcher activity; returns the screen it settles on. */
	public static Activity launch() throws Exception {
		app().getSharedPreferences("mask_chat", 0).edit().putString("serverAddress", servers().address()).commit();
		Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		return follow(start(intent));
	}

	/** Creates, starts and resumes the activity an intent names. */
	public static Activity start(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Opens each screen that was started, in turn, until none is waiting; returns the last one still open. */
	public static Activity follow(Activity current) throws Exception {
		idle();
		for (Intent next; (next = Shadows.shadowOf(app()).getNextStartedActivity()) != null; ) {
			if (next.getComponent() == null || !next.getComponent().getPackageName().equals(app().getPackageName())
					&& !next.getComponent().getClassName().startsWith("com.welrozo."))
				continue;
			Activity opened = start(next);
			if (!opened.isFinishing() || current == null || current.isFinishing())
				current = opened;
			idle();
		}
		return current;
	}

	/** Runs what is due on the main thread. */
	public static void idle() {
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main thread until the condition holds, while the app's and the servers' threads work. */
	public static boolean idleUntil(BooleanSupplier condition, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (true) {
			idle();
			if (condition.getAsBoolean())
				return true;
			if (System.currentTimeMillis() > end)
				return false;
			Thread.sleep(20);
		}
	}

	/** The texts and controls a screen shows, one a line, then any dialog on top of it. */
	public static String describe(Activity activity) {
		StringBuilder out = new StringBuilder("[" + activity.getClass().getSimpleName() + "]\n");
		describe(activity.getWindow().getDecorView(), out, "  ");
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d.isShowing()) {
				out.append("[dialog]\n");
				describe(d.getWindow().getDecorView(), out, "  ");
			}
		return out.toString();
	}

	private static void describe(View v, StringBuilder out, String indent) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		String id = v.getId() > 0 && (v.getId() >>> 24) == 0x7f ? v.getResources().getResourceEntryName(v.getId()) : "";
		String line = null;
		if (v instanceof EditText)
			line = "input " + id + ": \"" + ((EditText) v).getText() + "\"";
		else if (v instanceof CompoundButton)
			line = "toggle " + id + ": " + (((CompoundButton) v).isChecked() ? "on" : "off");
		else if (v instanceof Button)
			line = "button " + id + ": \"" + ((Button) v).getText() + "\"";
		else if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			line = "text " + id + ": \"" + ((TextView) v).getText() + "\"";
		else if (v instanceof ImageButton || (v instanceof ImageView && v.isClickable()))
			line = "image button " + id;
		else if (v instanceof AdapterView)
			line = "list " + id + ": " + ((AdapterView<?>) v).getCount() + " rows";
		if (line != null)
			out.append(indent).append(line.replace("\n", "\\n").replace("\r", "")).append('\n');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				describe(((ViewGroup) v).getChildAt(i), out, indent);
	}

	@Test
	public void run() throws Exception {
		Activity screen = launch();
		System.out.println(describe(screen));
	}

	public static void main(String[] args) {
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		boolean ok = new JUnitCore().run(AppHost.class).wasSuccessful();
		System.exit(ok ? 0 : 1);
	}
}
