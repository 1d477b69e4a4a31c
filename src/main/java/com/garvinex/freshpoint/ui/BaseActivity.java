package com.garvinex.freshpoint.ui;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import java.util.Stack;

/**
 * Base of the app's screens: keeps a stack of the activities that register themselves, so that a
 * flow (login, register, posting) can close one of them or all of them at once.
 */
public class BaseActivity extends FragmentActivity {
	private static final Stack<Activity> activityStack = new Stack<Activity>();

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	public void finishActivity(Activity activity) {
		if (activity != null) {
			activityStack.remove(activity);
			activity.finish();
		}
	}

	public void finishAllActivity() {
		for (Activity activity : activityStack) {
			activity.finish();
		}
		activityStack.clear();
	}

	@Override
	protected void onDestroy() {
		activityStack.remove(this);
		super.onDestroy();
	}
}
