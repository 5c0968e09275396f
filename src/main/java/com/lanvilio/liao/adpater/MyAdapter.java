/*
 * Renders the shared chat list as alternating bubbles: even positions use the sent layout and odd
 * positions the received layout. The sides match only while the list alternates message and reply.
 * Each row's time comes from MainActivity.timeList at the same position. Every call inflates a
 * fresh view without reusing convertView.
 */
package com.lanvilio.liao.adpater;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvilio.liao.MainActivity;
import com.lanvilio.xu.chat.beauty.R;

import java.util.List;

public class MyAdapter extends BaseAdapter {
	List<String> list;
	Context context;
   static boolean len = true;
	public MyAdapter(List<String> list,Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View v;
		// 如果发送数据
		if (position % 2 == 0) {
			v= View.inflate(context, R.layout.tianchong_send, null);
			// 如果发送的是网址
			if (list.get(position).toString().contains("http")) {
				System.out.println("哈哈为何物");			
				Log.e("kkk",list.get(position).toString());
				TextView tv=(TextView) v.findViewById(R.id.tv);
				tv.setText("点我查看更多...");
				ImageView img2 = (ImageView) v.findViewById(R.id.img2);
			}
			else {
				ImageView img2 = (ImageView) v.findViewById(R.id.img2);
				img2.setVisibility(View.GONE);
				TextView tv = (TextView) v.findViewById(R.id.tv);
				tv.setText(list.get(position).toString());
			}
			TextView ttv = (TextView) v.findViewById(R.id.ttv);
			// timeList holds the time each entry was added, at the entry's position.
			ttv.setText(MainActivity.timeList.get(position));
			}
		// 如果接收数据
		else {
			v = View.inflate(context, R.layout.tianchong_from, null);
			TextView tv1 = (TextView) v.findViewById(R.id.tv1);
			tv1.setText(list.get(position).toString());
			TextView ttv1 = (TextView) v.findViewById(R.id.ttv1);
			ttv1.setText(MainActivity.timeList.get(position));
		}
		return v;
	}

}
