/*
 * Runs the launcher activity for a list of messages given on the command line. main can't hand
 * arguments to the JUnit test it starts, so it passes them through the chat.messages system
 * property. start starts the loopback robot only when no address is set, then sends each message
 * through send and advances the main looper. Last, it prints what each list row's adapter view
 * shows. MainActivityTest reuses send, so its thread-joining behaviour matters there too.
 */
package com.lanvilio.liao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import chatrobot.ChatRobotServer;

import com.lanvilio.xu.chat.beauty.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Set;

/**
 * The app's start here: Robolectric hosts the manifest's launcher activity, and the chat robot
 * stand-in from stubs/ answers it. Each command-line argument is typed and sent as a message, then
 * every entry of the chat list is printed as the screen shows it. The tests do not run it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatStart {

	public static void main(String[] args) {
		// The messages are joined with newlines and start splits them again, so an argument that
		// itself holds a newline arrives as two messages.
		System.setProperty("chat.messages", String.join("\n", args));
		Result result = JUnitCore.runClasses(ChatStart.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		// Failure traces are printed first; the exit status is 0 only when the test passed.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		// An address that is already set is kept, so the app can be pointed at another robot with
		// -Dchat.robot.url.
		if (System.getProperty("chat.robot.url") == null) {
			System.setProperty("chat.robot.url", ChatRobotServer.start());
		}
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The class is taken from the manifest's launch intent rather than named here, and setup
		// drives it through create, start and resume before any message is typed.
		Activity activity = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		for (String message : System.getProperty("chat.messages").split("\n")) {
			// With no arguments the property is an empty string, and splitting it yields one empty
			// element; that element and any empty argument are skipped.
			if (!message.isEmpty()) {
				send(activity, message);
				// Advancing the clock 1000 ms runs the reply posted to the UI thread and the
				// delayed list refresh that send leaves pending.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
			}
		}
		ListView listView = activity.findViewById(R.id.lv);
		ListAdapter adapter = listView.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row is inflated fresh with no recycled view, and only TextViews that are direct
			// children of the row are read.
			ViewGroup row = (ViewGroup) adapter.getView(i, null, listView);
			StringBuilder shown = new StringBuilder();
			for (int j = 0; j < row.getChildCount(); j++) {
				View child = row.getChildAt(j);
				if (child instanceof TextView) {
					// The first child is printed bare and later TextViews bracketed; for example,
					// children TextView "hi", an ImageView and TextView "12:00" print "hi
					// [12:00]".
					shown.append(j == 0 ? "" : "  [").append(((TextView) child).getText()).append(j == 0 ? "" : "]");
				}
			}
			System.out.println(shown);
		}
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Types the message, presses send and waits for the worker thread that fetches the reply. The
	 * 1000 ms refresh is left to the caller.
	 */
	static void send(Activity activity, String message) throws InterruptedException {
		// Live threads are snapshotted before the click; any thread seen afterwards but not here
		// is taken to be the reply fetch and joined for up to 15 s.
		Set<Thread> running = Thread.getAllStackTraces().keySet();
		((TextView) activity.findViewById(R.id.et)).setText(message);
		activity.findViewById(R.id.bt).performClick();
		// A thread started by anything else in this window is waited on as well.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (!running.contains(thread)) {
				thread.join(15000);
			}
		}
	}
}
