/*
 * Keeps the running Application in a static field set in onCreate, and a list of activities
 * registered through addActivity, so that AppExit can finish each of them and empty the list.
 */
package com.telderia.tank;

import android.app.Activity;
import android.app.Application;

import java.util.LinkedList;
import java.util.List;

public class MyApplication extends Application {
	private static MyApplication instance;
	private List<Activity> activityList = new LinkedList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static MyApplication getInstance() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	// 关闭所有Activity
	public void AppExit() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		activityList.clear();
	}
}
