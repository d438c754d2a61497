/*
 * Stand-in for the TalkingData game-analytics SDK (com.tendcloud.tenddata), which no registry serves.
 * It sends nothing anywhere: each call is recorded in TalkingDataGA.log, in the order it came,
 * with the values it was given, as the real SDK would queue it for its server.
 */
package com.tendcloud.tenddata;

public class TDGAItem {
	public static void onPurchase(String item, int itemNumber, double priceInVirtualCurrency) {
		TalkingDataGA.record("onPurchase " + item + " " + itemNumber + " " + priceInVirtualCurrency);
	}

	public static void onUse(String item, int itemNumber) {
		TalkingDataGA.record("onUse " + item + " " + itemNumber);
	}
}
