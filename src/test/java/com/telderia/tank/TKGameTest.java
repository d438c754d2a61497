/*
 * Checks that TKGame's static calls parse their JSON argument and pass the values on to analytics,
 * comparing the log after Main's two startup entries. The cases cover events with an optional
 * nested map, account details recorded against the account set first, currency, items and
 * missions, and charges whose numeric strings become doubles. A missing key must throw
 * JSONException.
 */
package com.telderia.tank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.tendcloud.tenddata.TalkingDataGA;

import java.util.Arrays;

import org.json.JSONException;
import org.junit.Test;

public class TKGameTest extends GameTest {

	/** The analytics calls after the two of Main's start (init and onResume). */
	private void assertRecorded(String... calls) {
		// The first two entries are init and onResume from Main's start, so subList(2, size) holds
		// only what the test caused; with no arguments the call asserts that nothing else was
		// logged.
		assertEquals(Arrays.asList(calls), TalkingDataGA.log.subList(2, TalkingDataGA.log.size()));
	}

	@Test
	public void onEventRecordsPairsOrNoneAndNeedsEvent() throws Exception {
		// map is itself a JSON string; here it holds {"tab":"gold"} and is logged as {tab=gold},
		// while a missing map logs {}.
		TKGame.onEvent("{\"event\":\"shop\",\"map\":\"{\\\"tab\\\":\\\"gold\\\"}\"}");
		TKGame.onEvent("{\"event\":\"open\"}");
		// With no event key, nothing is logged and nothing is thrown.
		TKGame.onEvent("{\"map\":\"{}\"}");
		assertRecorded("onEvent shop {tab=gold}", "onEvent open {}");
	}

	@Test
	public void accountIsRecordedWithServerLevelAndName() throws Exception {
		TKGame.setAccount("{\"account\":\"a1\",\"area\":\"s3\"}");
		TKGame.setLevel("{\"level\":12}");
		TKGame.setAccountName("{\"accountName\":\"Hero\"}");
		assertRecorded("setAccount a1", "account a1 setGameServer s3", "account a1 setLevel 12",
				"account a1 setAccountName Hero");
	}

	@Test
	public void currencyItemsAndMissionsAreRecorded() throws Exception {
		TKGame.onReward("{\"amount\":100,\"origin\":\"daily\"}");
		TKGame.onPurchase("{\"item\":\"shell\",\"count\":3,\"price\":2.5}");
		TKGame.onUse("{\"item\":\"shell\",\"count\":1}");
		TKGame.onBegin("{\"stage\":\"1-1\"}");
		TKGame.onCompleted("{\"stage\":\"1-1\"}");
		TKGame.onFailed("{\"stage\":\"1-2\",\"failInfo\":\"sunk\"}");
		assertRecorded("onReward 100.0 daily", "onPurchase shell 3 2.5", "onUse shell 1", "onBegin 1-1",
				"onCompleted 1-1", "onFailed 1-2 sunk");
	}

	@Test
	public void chargesRecordOrderIdAndAmountsAsNumbers() throws Exception {
		TKGame.onChargeRequest("{\"orderId\":\"s3_u9_1\",\"iapId\":\"gold60\",\"currencyAmount\":\"6\","
				+ "\"currencyType\":\"CNY\",\"virtualCurrencyAmount\":\"60\",\"paymentType\":\"sdk\"}");
		TKGame.onChargeSuccess("{\"orderId\":\"s3_u9_1\"}");
		assertRecorded("onChargeRequest s3_u9_1 gold60 6.0 CNY 60.0 sdk", "onChargeSuccess s3_u9_1");
	}

	@Test
	public void missingKeyThrowsAndRecordsNothing() {
		try {
			// The message must name currencyType, and the later assertRecorded() shows that
			// nothing was logged before the throw.
			TKGame.onChargeRequest("{\"orderId\":\"s3_u9_1\",\"iapId\":\"gold60\",\"currencyAmount\":\"6\"}");
			fail();
		} catch (JSONException expected) {
			assertTrue(expected.getMessage().contains("currencyType"));
		}
		assertRecorded();
	}
}
