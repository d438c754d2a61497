/*
 * Stand-in for the TalkingData game-analytics SDK (com.tendcloud.tenddata), which no registry serves.
 * It sends nothing anywhere: each call is recorded in TalkingDataGA.log, in the order it came,
 * with the values it was given, as the real SDK would queue it for its server.
 */
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class TalkingDataGA {
	public static final List<String> log = Collections.synchronizedList(new ArrayList<String>());

	static void record(String call) {
		System.out.println("TalkingDataGA " + call);
		log.add(call);
	}

	public static void init(Context context, String appId, String channelId) {
		record("init " + appId + " " + channelId);
	}

	public static void onResume(Activity activity) {
		record("onResume " + activity.getClass().getSimpleName());
	}

	public static void onPause(Activity activity) {
		record("onPause " + activity.getClass().getSimpleName());
	}

	public static void onEvent(String eventId, Map<String, ?> eventData) {
		record("onEvent " + eventId + " " + eventData);
	}
}
