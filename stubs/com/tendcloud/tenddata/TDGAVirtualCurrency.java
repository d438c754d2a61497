/*
 * Stand-in for the TalkingData game-analytics SDK (com.tendcloud.tenddata), which no registry serves.
 * It sends nothing anywhere: each call is recorded in TalkingDataGA.log, in the order it came,
 * with the values it was given, as the real SDK would queue it for its server.
 */
package com.tendcloud.tenddata;

public class TDGAVirtualCurrency {
	public static void onReward(double virtualCurrencyAmount, String reason) {
		TalkingDataGA.record("onReward " + virtualCurrencyAmount + " " + reason);
	}

	public static void onChargeRequest(String orderId, String iapId, double currencyAmount, String currencyType,
			double virtualCurrencyAmount, String paymentType) {
		TalkingDataGA.record("onChargeRequest " + orderId + " " + iapId + " " + currencyAmount + " " + currencyType
				+ " " + virtualCurrencyAmount + " " + paymentType);
	}

	public static void onChargeSuccess(String orderId) {
		TalkingDataGA.record("onChargeSuccess " + orderId);
	}
}
