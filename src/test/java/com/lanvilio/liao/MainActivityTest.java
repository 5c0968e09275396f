package com.lanvilio.liao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import chatrobot.ChatRobotServer;

import com.lanvilio.xu.chat.beauty.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private static final String GREETING = "我是萌妹子，快来和我聊天吧!";
	/**
	 * Kept static so later tests reuse the running server instead of opening another port.
	 */
	private static String robot;

	@Before
	public void setUp() throws Exception {
		if (robot == null) {
			robot = ChatRobotServer.start();
		}
		// Set before every test because unreachableRobotShowsToastAndTheChatGoesOn points the
		// property at port 1.
		System.setProperty("chat.robot.url", robot);
		// The chat lives in static fields, which outlast one test.
		MainActivity.list.clear();
		MainActivity.timeList.clear();
		// Resetting these lets the greeting and background tests start from their first state.
		MainActivity.greetingShown = 0;
		MainActivity.backgroundIndex = 0;
	}

	private static MainActivity open() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static String shown(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static List<String> adLog() {
		// Messages logged under the AppX_Interstitial tag, in order; the exact lists asserted here
		// need each test to start from an empty log.
		return ShadowLog.getLogsForTag("AppX_Interstitial").stream().map(log -> log.msg)
				.collect(Collectors.toList());
	}

	@Test
	public void greetingIsAddedOncePerProcess() {
		open();
		open();
		// Two screens but one greeting: greetingShown, cleared only in setUp, stops the second
		// onCreate from adding it again.
		assertEquals(List.of(GREETING), MainActivity.list);
	}

	@Test
	public void eachNewScreenCyclesTheBackground() {
		// From backgroundIndex 0, four screens in a row get eee, back2, back3 and then eee again,
		// so the cycle has length three.
		for (int background : new int[] { R.drawable.eee, R.drawable.back2, R.drawable.back3, R.drawable.eee }) {
			assertEquals(background, shadowOf(open().ll.getBackground()).getCreatedFromResId());
		}
	}

	@Test
	public void backPressedTwiceWithinTwoSecondsCloses() {
		MainActivity activity = open();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		// The clock was never advanced, so this second press comes well within the two seconds and
		// finishes the activity.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void replyJoinsTheListAndShowsAfterTheRefresh() throws Exception {
		MainActivity activity = open();
		// An array, so the anonymous observer can count into it.
		int[] refreshes = { 0 };
		activity.myAdapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				refreshes[0]++;
			}
		});
		ChatStart.send(activity, "你好");
		assertEquals("", activity.editText.getText().toString());
		// The worker hands the reply to the UI thread, which adds it and refreshes the list.
		assertEquals(List.of(GREETING, "你好"), MainActivity.list);
		// One refresh so far, for the sent message; the reply waits on the main looper until idle
		// runs it.
		assertEquals(1, refreshes[0]);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of(GREETING, "你好", "你说“你好”，我听到啦！"), MainActivity.list);
		assertEquals(2, refreshes[0]);
		idleFor(1000);
		// The third refresh comes only once the clock moves 1000 ms, from the delayed refresh.
		assertEquals(3, refreshes[0]);
		View sent = activity.myAdapter.getView(1, null, activity.listView);
		View reply = activity.myAdapter.getView(2, null, activity.listView);
		assertEquals("你好", shown(sent, R.id.tv1));
		assertEquals("你说“你好”，我听到啦！", shown(reply, R.id.tv));
		// A plain text reply hides img2, which link replies show.
		assertEquals(View.GONE, reply.findViewById(R.id.img2).getVisibility());
		assertTrue(shown(sent, R.id.ttv1).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		// Each row shows the time its entry was added, and drawing it again adds no time.
		assertEquals(MainActivity.timeList.get(1), shown(sent, R.id.ttv1));
		assertEquals(MainActivity.timeList.get(2), shown(reply, R.id.ttv));
		activity.myAdapter.getView(2, null, activity.listView);
		assertEquals(3, MainActivity.timeList.size());
	}

	@Test
	public void urlReplyShowsAsLinkAndOpensWhenTapped() throws Exception {
		MainActivity activity = open();
		ChatStart.send(activity, "搜索 小猫");
		idleFor(1000);
		// For a link reply the list stores the url itself, not the robot's text; index 2 follows
		// the greeting and the sent message.
		String url = MainActivity.list.get(2);
		assertEquals(robot + "search?q=%E5%B0%8F%E7%8C%AB", url);
		View reply = activity.myAdapter.getView(2, null, activity.listView);
		assertEquals("点我查看更多...", shown(reply, R.id.tv));
		assertEquals(View.VISIBLE, reply.findViewById(R.id.img2).getVisibility());

		// Tapping the sent message at position 1 starts nothing; only the link row starts an
		// ACTION_VIEW intent carrying the stored url.
		activity.listView.performItemClick(null, 1, 0);
		assertNull(shadowOf(activity).getNextStartedActivity());
		activity.listView.performItemClick(null, 2, 0);
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(url, opened.getDataString());

		// A reply that merely holds "http" is no link: no app opens it, and the tap must not crash.
		ChatStart.send(activity, "http是什么");
		idleFor(1000);
		// With this on, Robolectric fails a startActivity whose intent no activity resolves, so
		// the tap on row 4 passes only if the app never starts one for it.
		shadowOf(activity.getApplication()).checkActivities(true);
		activity.listView.performItemClick(null, 4, 0);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void unreachableRobotShowsToastAndTheChatGoesOn() throws Exception {
		// The test expects no server on port 1, so liaoTian returns an empty Content.
		System.setProperty("chat.robot.url", "http://localhost:1/");
		MainActivity activity = open();
		ChatStart.send(activity, "在吗");
		idleFor(1000);
		assertEquals("请连接网络，亲！", ShadowToast.getTextOfLatestToast());
		// The hint takes the robot's place, so the next message is still drawn as sent.
		assertEquals(List.of(GREETING, "在吗", "请连接网络，亲！"), MainActivity.list);
		assertFalse(activity.isFinishing());
	}

	@Test
	public void adIsTriedOnSendsOneSixAndEleven() throws Exception {
		MainActivity activity = open();
		assertEquals(List.of("load success"), adLog());
		// Eleven sends with no looper idling: send 1 shows the ad, send 6 finds it used up and
		// reloads, and send 11 shows the reloaded one.
		for (int send = 1; send <= 11; send++) {
			ChatStart.send(activity, "第" + send + "句");
			if (send == 1) {
				assertEquals(List.of("load success", "on show"), adLog());
			}
		}
		assertEquals(List.of("load success", "on show", "AppX Interstitial Ad is not ready", "load success",
				"on show"), adLog());
	}
}
