/*
 * Stand-in for the TalkingData game-analytics SDK (com.tendcloud.tenddata), which no registry serves.
 * It sends nothing anywhere: each call is recorded in TalkingDataGA.log, in the order it came,
 * with the values it was given, as the real SDK would queue it for its server.
 */
package com.tendcloud.tenddata;

public class TDGAMission {
	public static void onBegin(String missionId) {
		TalkingDataGA.record("onBegin " + missionId);
	}

	public static void onCompleted(String missionId) {
		TalkingDataGA.record("onCompleted " + missionId);
	}

	public static void onFailed(String missionId, String cause) {
		TalkingDataGA.record("onFailed " + missionId + " " + cause);
	}
}
