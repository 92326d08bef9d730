/*
 * Stand-in for the device (not part of the app): runs the app under Robolectric, its host here. It starts the
 * stand-in servers once, points the app's server address setting at them, starts the manifest's launcher
 * activity through the application class, follows the screens that open, and prints what a screen shows.
 * It also stands in for the push service's delivery: the chat stand-in's push messages for the app's
 * registration id reach the app as the service's RECEIVE broadcast.
 * Run as a program (README's start command) it prints the first screen the app settles on.
 */
package standin;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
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


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppHost.Runner.class)
public class AppHost {
	/**
	 * Robolectric with one set of org.apache.http classes, httpclient's (ahead of android-all in the pom): the
	 * platform jar carries a few of its own, such as the legacy SSL socket factory, and mixed they break HTTPS.
	 */
	public static class Runner extends RobolectricTestRunner {
		public Runner(Class<?> test) throws org.junit.runners.model.InitializationError {
			super(test);
		}

		@Override
		protected org.robolectric.internal.bytecode.InstrumentationConfiguration createClassLoaderConfig(org.junit.runners.model.FrameworkMethod method) {
			return new org.robolectric.internal.bytecode.InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
					.doNotAcquirePackage("org.apache.http.").build();
		}
	}

	private static StandIn servers;

	/** The stand-in servers, started once a process: web services on a free port, the chat socket on 15113. */
	public static synchronized StandIn servers() throws java.io.IOException {
		if (servers == null) {
			servers = new StandIn("127.0.0.1", 0, 15113);
			// the device trusts the stand-in's certificate, as one installed on it
			System.setProperty("javax.net.ssl.trustStore", StandIn.KEY_STORE.getPath());
			System.setProperty("javax.net.ssl.trustStorePassword", StandIn.KEY_STORE_PASSWORD);
			System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
			servers.chat.push = AppHost::push;
		}
		return servers;
	}

	/** The push service's delivery: a message for the app's registration id comes as a RECEIVE broadcast to the app. */
	static boolean push(String pushId, ChatServer.Packet message) {
		String pkg = app().getPackageName();
		if (!pushId.equals(app().getSharedPreferences("mask_chat", 0).getString("authCode", "")))
			return false;
		Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(pkg).addCategory(pkg);
		intent.putExtra("key", message.field(0)).putExtra("msg", ChatServer.decodeText(message.field(6)));
		new Handler(Looper.getMainLooper()).post(() -> app().sendBroadcast(intent));
		return true;
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Points the app at the stand-ins and starts the launcher activity; returns the screen it settles on. */
	public static Activity launch() throws Exception {
		app().getSharedPreferences("server", 0).edit().putString("serverAddress", servers().address()).commit();
		start(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
		idle();
		return top();
	}

	// The activity stack, bottom first, with each activity's state: 2 resumed, 1 paused, 0 stopped.
	private static final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();
	private static final Map<Activity, Integer> states = new HashMap<Activity, Integer>();

	/** The activity in front, or null. */
	public static Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	/** Starts the activity an intent names on top of the stack, the way the system does. */
	public static Activity start(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity below = top();
		if (below != null && states.get(below) == 2 && !below.isFinishing()) {
			stack.get(stack.size() - 1).windowFocusChanged(false).pause();
			states.put(below, 1);
		}
		if ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 && below != null && below.getClass() == type && !below.isFinishing()) {
			stack.get(stack.size() - 1).newIntent(intent).resume().windowFocusChanged(true);
			states.put(below, 2);
			return below;
		}
		int request = requestCode(intent);
		ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true);
		stack.add(c);
		states.put(c.get(), 2);
		if (request >= 0 && below != null)
			callers.put(c.get(), new Object[] { below, request });
		if (below != null && states.get(below) == 1 && !below.isFinishing()) {
			stack.get(stack.size() - 2).stop();
			states.put(below, 0);
		}
		return c.get();
	}

	/** Runs what is due on the main thread, opens the screens started meanwhile and closes the finished ones. */
	public static void idle() {
		for (boolean changed = true; changed; ) {
			changed = false;
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			Intent next = Shadows.shadowOf(app()).getNextStartedActivity();
			if (next != null) {
				changed = true;
				if (next.getComponent() != null && next.getComponent().getClassName().startsWith("com.welrozo."))
					try {
						start(next);
					} catch (Exception e) {
						throw new IllegalStateException(e);
					}
				continue;
			}
			for (int i = stack.size() - 1; i >= 0; i--) {
				ActivityController<? extends Activity> c = stack.get(i);
				if (!c.get().isFinishing())
					continue;
				changed = true;
				close(i);
				break;
			}
		}
	}

	// Who started an activity for a result, and the request code: {caller, code}.
	private static final Map<Activity, Object[]> callers = new HashMap<Activity, Object[]>();

	/** The request code the app started the intent with; -1 for startActivity or an intent the app did not start. */
	private static int requestCode(Intent intent) {
		try {
			Object target = org.robolectric.util.ReflectionHelpers.callInstanceMethod(
					org.robolectric.shadow.api.Shadow.extract(org.robolectric.shadows.ShadowInstrumentation.getInstrumentation()),
					"getTargetAndRequestCodeForIntent", org.robolectric.util.ReflectionHelpers.ClassParameter.from(Intent.class, intent));
			return org.robolectric.util.ReflectionHelpers.<Integer>getField(target, "requestCode");
		} catch (NullPointerException notStarted) {
			return -1;
		}
	}

	/** Hands a finished activity's result to the activity that started it for one, if that one is still there. */
	private static void deliverResult(Activity a) {
		Object[] caller = callers.remove(a);
		if (caller != null && states.containsKey(caller[0]))
			Shadows.shadowOf((Activity) caller[0]).callOnActivityResult((Integer) caller[1],
					Shadows.shadowOf(a).getResultCode(), Shadows.shadowOf(a).getResultIntent());
	}

	private static void close(int i) {
		ActivityController<? extends Activity> c = stack.remove(i);
		Activity a = c.get();
		if (states.get(a) == 2)
			c.windowFocusChanged(false).pause();
		if (i == stack.size() && i > 0) {
			ActivityController<? extends Activity> back = stack.get(i - 1);
			if (states.get(back.get()) == 0)
				back.restart().start();
			deliverResult(a);
			back.resume().windowFocusChanged(true);
			states.put(back.get(), 2);
		} else
			deliverResult(a);
		if (states.get(a) > 0)
			c.stop();
		c.destroy();
		states.remove(a);
	}

	/** Closes every activity, top first (the tests' clean-up). */
	public static void finishAll() {
		while (!stack.isEmpty())
			close(stack.size() - 1);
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
		launch();
		System.out.println(describe(top()));
	}

	public static void main(String[] args) {
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		boolean ok = new JUnitCore().run(AppHost.class).wasSuccessful();
		System.exit(ok ? 0 : 1);
	}
}
