/*
 * Runs a chat screen. The user's text is appended to a shared message list and handed to
 * UrlDemo.liaoTian on a new worker thread, and the reply is appended back on the UI thread;
 * MyAdapter renders the list. The message list and timeList are static, grow in step with one
 * timestamp per message, and outlive recreation of the activity. Each onCreate moves the
 * background to the next of three drawables and adds a greeting only on the first creation in the
 * process. guanggao creates and loads an interstitial ad in onCreate, and sends try to show it
 * periodically.
 */
package com.lanvilio.liao;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.appx.BDInterstitialAd;
import com.lanvilio.liao.adpater.MyAdapter;
import com.lanvilio.liao.entity.Content;
import com.lanvilio.liao.util.UrlDemo;
import com.lanvilio.xu.chat.beauty.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class MainActivity extends Activity {

	ListView listView;
	EditText editText;
	Button button;
	MyAdapter myAdapter;
	private long mExitTime;
	/**
	 * Starts at 5, so the first send already meets messageCount % 5 == 0; sends 1, 6, 11 and so on
	 * try the ad.
	 */
	int messageCount = 5;

	LinearLayout ll;
	/**
	 * Static, so it stays 1 across later creations in the same process and the greeting is added
	 * once.
	 */
	static int greetingShown = 0;
	/**
	 * Static index cycling 0, 1, 2, 0 in onCreate; each new instance gets the next of the three
	 * backgrounds.
	 */
	static int backgroundIndex = 0;
	/**
	 * Holds the last sent text; worker threads read from queries, not from this field.
	 */
	String s;
	/**
	 * The UI thread adds each sent text and each worker thread polls one, so two quick sends give
	 * each thread its own text.
	 */
	final Queue<String> queries = new ConcurrentLinkedQueue<String>();

	private static String TAG = "AppX_Interstitial";

	private BDInterstitialAd appxInterstitialAdView;

	/**
	 * Shared with MyAdapter, which draws even positions as sent and odd ones as received; timeList
	 * must gain one entry whenever this list gains one.
	 */
	static final List<String> list = new ArrayList<String>();// 存发送数据
	public static final List<String> timeList = new ArrayList<String>();// 存系统当前时间

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ll = (LinearLayout) findViewById(R.id.ll);
		listView = (ListView) findViewById(R.id.lv);
		editText = (EditText) findViewById(R.id.et);
		button = (Button) findViewById(R.id.bt);
		// The adapter holds this static list itself, so later adds followed by
		// notifyDataSetChanged show up.
		myAdapter = new MyAdapter(list, this);
		
		// Must run here, before any click, because the send handler uses appxInterstitialAdView.
		guanggao(); 
		listView.setAdapter(myAdapter);
		if (backgroundIndex == 0) {
			ll.setBackgroundResource(R.drawable.eee);
			backgroundIndex = 1;
		} else if (backgroundIndex == 1) {
			ll.setBackgroundResource(R.drawable.back2);
			backgroundIndex = 2;
		} else if (backgroundIndex == 2) {
			ll.setBackgroundResource(R.drawable.back3);
			backgroundIndex = 0;
		}
		if (greetingShown == 0) {
			list.add("我是萌妹子，快来和我聊天吧!");
			// The greeting takes position 0 with its timestamp, keeping the two lists aligned.
			dateList();
			greetingShown++;
		}

		// 设置ListView的条目点击事件
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Any entry containing "http" is opened as a URI with ACTION_VIEW; taps on other
				// entries do nothing.
				if (list.get(position).toString().contains("http")) {

					String urlData = list.get(position).toString();
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(urlData));
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						// No app opens this entry (it is no real link), so the tap does nothing.
					}
				}
			}
		});
		// 设置button点击事件
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (messageCount % 5 == 0) {

					if (appxInterstitialAdView.isLoaded()) {
						// 展示插屏广告
						appxInterstitialAdView.showAd();
					} else {
						Log.i(TAG, "AppX Interstitial Ad is not ready");
						// 开始请求广告
						appxInterstitialAdView.loadAd();
					}

				}
				messageCount++;

				// Queued, so each worker thread's addList takes its own query.
				s = editText.getText().toString();
				// The sent text appears at once with its timestamp; the reply follows later
				// through addReply.
				list.add(s);
				dateList();
				queries.add(s);
				myAdapter.notifyDataSetChanged();
				editText.setText("");
				Log.e("tag", editText.getText().toString());
				new Thread(runnable).start();
				// The reply refreshes the list when it is added; it is refreshed once more, 1000 ms
				// after sending, through this message.
				handler.sendEmptyMessageDelayed(1, 1000);
			}
		});
	}

	Message msg = new Message();

	/**
	 * Created on the UI thread, so handleMessage runs there and may touch the adapter; the
	 * message's contents are ignored.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			myAdapter.notifyDataSetChanged();
		}

	};
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			addList();

		}
	};

	/**
	 * Runs on the worker thread. A null text is taken as no reply, and the hint takes its place.
	 * When a URL is present it is added instead of the text.
	 */
	public void addList() {
		// One text is queued before each thread starts, so each call takes one text.
		Content content = UrlDemo.liaoTian(queries.poll());
		if (content.getTextData() == null) {
			// addList runs on a worker thread; the toast must be shown on the UI thread
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(MainActivity.this, "请连接网络，亲！", Toast.LENGTH_SHORT).show();
				}
			});
			addReply("请连接网络，亲！");
		} else if (content.getUrlData() == null) {
			addReply(content.getTextData());
		} else {
			addReply(content.getUrlData());
		}
	}

	// The list and its adapter belong to the UI thread, so the reply is added there.
	private void addReply(final String reply) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Runs on the UI thread, so list, timeList and the adapter change only there.
				list.add(reply);
				dateList();
				myAdapter.notifyDataSetChanged();
			}
		});
	}

	// 系统当前时间
	public static String nowDate() {
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateForm = sdf.format(date);
		return dateForm;
	}

	// 将系统当前时间加入到timeList中
	public static List<String> dateList() {
		// Each call appends exactly one timestamp; callers invoke it right after each list.add, so
		// timeList entry i is the time of list entry i.
		timeList.add(nowDate());
		return timeList;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// mExitTime starts at 0, so the first press always shows the toast. Presses at 0 ms
			// and 1500 ms exit; presses at 0 ms and 2500 ms only show the toast again and reset
			// the timer.
			if (System.currentTimeMillis() - mExitTime > 2000) {
				Toast.makeText(MainActivity.this, "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();
			} else {
				finish();
			}
			// Back is consumed in both branches, so the default back handling never runs.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
    /**
     * Replaces the ad object in the field with a new one that has a log-only listener, and starts
     * its first load.
     */
    public void guanggao()
    {
    	// 创建插屏对象
		appxInterstitialAdView = new BDInterstitialAd(this, "YOUR_APPX_API_KEY",
				"YOUR_APPX_SECRET_KEY");
		
		// 设置插屏监听器
		appxInterstitialAdView.setAdListener(new BDInterstitialAd.InterstitialAdListener() {

			@Override
			public void onAdvertisementViewWillStartNewIntent() {
				Log.e(TAG, "leave");
			}

			@Override
			public void onAdvertisementViewDidShow() {
				Log.e(TAG, "on show");

			}

			@Override
			public void onAdvertisementViewDidHide() {
				Log.e(TAG, "on hide");

			}

			@Override
			public void onAdvertisementViewDidClick() {
				Log.e(TAG, "on click");

			}

			@Override
			public void onAdvertisementDataDidLoadSuccess() {
				Log.e(TAG, "load success");

			}

			@Override
			public void onAdvertisementDataDidLoadFailure() {
				Log.e(TAG, "load failure");

			}
		});
		
		// 开始请求广告
		appxInterstitialAdView.loadAd();
		
    }
}
