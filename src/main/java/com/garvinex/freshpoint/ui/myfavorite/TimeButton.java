/*
 * A Button that runs any click listener set from outside and then disables itself while it counts
 * down one second at a time. A java.util.Timer fires every 1000 ms on its own thread. Its task
 * only posts a message to han, and handleMessage does all text and enabled-state changes on the
 * thread that created the handler. The hosting activity calls onDestroy and onCreate. Together
 * they save the remaining time and the save moment into App.map and later resume the countdown
 * with whatever time is left.
 */
package com.garvinex.freshpoint.ui.myfavorite;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 重写Button实现获取验证码按钮倒计时
 *
 */
public class TimeButton extends Button implements View.OnClickListener{
	/**
	 * handler,每秒刷新倒计时文本,倒计时结束后恢复按钮文本
	 */
	@SuppressLint("HandlerLeak")
	Handler han = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Seconds are shown before the decrement. With the default 60000 ms the first tick
			// shows 60. When time reaches 0 it briefly sets 0, time becomes -1000, and the same
			// call restores textbefore.
			setText(time / 1000 + textafter);
			time -= 1000;
			if (time < 0) {
				setEnabled(true);
				setText(textbefore);
				clearTimer();
			}
		}
	};

	/**
	 * initTimer copies this into time, so setLenght only affects countdowns started afterwards.
	 */
	private long lenght = 60 * 1000;// 倒计时长度,这里给了默认60秒
	private String textafter = "秒后重新发送", textbefore = "获取验证码";
	private final String TIME = "time";
	private final String CTIME = "ctime";
	/**
	 * Holds the caller's listener, because the view's own listener slot is taken by this button.
	 */
	private OnClickListener mOnclickListener;
	private Timer t;
	private TimerTask tt;
	private long time;
	Map<String, Long> map = new HashMap<String, Long>();

	public TimeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The overridden setOnClickListener lets only a TimeButton reach the real view listener.
		setOnClickListener(this);
	}
	
	public TimeButton(Context context) {
		super(context);
		setOnClickListener(this);
	}

	/**
	 * 和activity的onDestroy()方法同步
	 */
	public void onDestroy() {
		if (App.map == null)
			App.map = new HashMap<String, Long>();
		App.map.put(TIME, time);
		App.map.put(CTIME, System.currentTimeMillis());
		clearTimer();
	}

	/**
	 * 和activity的onCreate()方法同步
	 * 
	 * @param bundle
	 */
	public void onCreate(Bundle bundle) {
		if (App.map == null || App.map.size() <= 0) {// 这里表示没有保存的计时数据
			return;
		}
		// Elapsed time minus remaining time; a negative result is what is still left. Example:
		// saved with 40000 ms left and recreated 15000 ms later gives -25000, so it resumes at 25
		// s; after 50000 ms the result is 10000 and nothing resumes.
		long time = System.currentTimeMillis() - App.map.get(CTIME)
				- App.map.get(TIME);
		// Cleared so a saved countdown is resumed only once.
		App.map.clear();
		if (time > 0) {
			return;
		} else {
			initTimer();
			// Must follow initTimer, which resets time to lenght.
			this.time = Math.abs(time);
			t.schedule(tt, 0, 1000);
			this.setText(this.time / 1000 + textafter);
			this.setEnabled(false);
		}
	}

	/**
	 * 初始化timer
	 */
	private void initTimer() {
		time = lenght;
		t = new Timer();
		tt = new TimerTask() {
			@Override
			public void run() {
				han.sendEmptyMessage(1);
			}
		};
	}

	/**
	 * A cancelled Timer or TimerTask cannot be scheduled again, so both are dropped and initTimer
	 * builds new ones.
	 */
	private void clearTimer() {
		if (tt != null) {
			tt.cancel();
			tt = null;
		}
		if (t != null) {
			t.cancel();
		}
		t = null;
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		// Any other listener, including null, is kept in mOnclickListener and called from onClick.
		if (l instanceof TimeButton) {
			super.setOnClickListener(l);
		} else
			this.mOnclickListener = l;
	}

	/**
	 * 先回调外部设置的点击监听,再开始倒计时
	 */
	@Override
	public void onClick(View v) {
		if (mOnclickListener != null)
			mOnclickListener.onClick(v);
		initTimer();
		this.setText(time / 1000 + textafter);
		this.setEnabled(false);
		t.schedule(tt, 0, 1000);
	}

	/**
	 * 设置计时时候显示的文本
	 */
	public TimeButton setTextAfter(String text1) {
		this.textafter = text1;
		return this;
	}

	/**
	 * 设置点击之前的文本
	 */
	public TimeButton setTextBefore(String text0) {
		this.textbefore = text0;
		// Unlike setTextAfter, this changes the visible text immediately.
		this.setText(textbefore);
		return this;
	}

	/**
	 * 设置倒计时长度
	 * 
	 * @param lenght
	 *            时间,毫秒
	 */
	public TimeButton setLenght(long lenght) {
		this.lenght = lenght;
		return this;
	}
}
