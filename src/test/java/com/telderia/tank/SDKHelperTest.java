/*
 * Exercises SDKHelper through GameSDK, the analytics log and the Lua bridge. Covered are replies
 * to Lua ids and their release, callbacks on the GL thread, the login dialog and its delayed
 * global callback, orders built from the kept role and the pay JSON, role reports and restarting.
 * Results are read from the static maps and the log that GameTest clears before each test.
 */
package com.telderia.tank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.tendcloud.tenddata.TalkingDataGA;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import zty.sdk.game.GameSDK;

public class SDKHelperTest extends GameTest {
	/**
	 * roleLevel is the only "12" in this JSON, so replace("12", "13") changes just the level.
	 */
	private static final String ROLE =
			"{\"roleId\":7,\"roleName\":\"Hero\",\"roleLevel\":12,\"zoneId\":3,\"zoneName\":\"Zone3\",\"vip\":1,\"coin\":50}";
	private static final String PAY = "{\"uid\":\"u9\",\"serverid\":\"s3\",\"rechargeId\":\"r1\",\"notifyUrl\":\"n\","
			+ "\"amount\":\"6\",\"coin\":\"60\",\"iapId\":\"gold60\",\"currencyType\":\"CNY\",\"paymentType\":\"sdk\","
			+ "\"productName\":\"60 gold\",\"goodsCount\":\"1\",\"productId\":\"p60\"}";

	/** Answers the SDK's login dialog as a player would: a name and Log in, or Cancel. */
	private static void answerLogin(String name) {
		if (name == null) {
			press(DialogInterface.BUTTON_NEGATIVE);
		} else {
			((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(name);
			press(DialogInterface.BUTTON_POSITIVE);
		}
	}

	@Test
	public void getTypeHandsChannelAndReleases() throws Exception {
		SDKHelper.getType(1);
		assertEquals("muzhiYW_client", luaReceived(1));
		assertEquals(0, Cocos2dxLuaJavaBridge.referenceCount(1));
	}

	@Test
	public void callbacksArriveOnGLThread() throws Exception {
		SDKHelper.callbackOnGL(1, "one");
		SDKHelper.callbackOnGL_login(2, "two");
		assertEquals("one", luaReceived(1));
		assertEquals("two", luaReceived(2));
		assertEquals("GLThread", Cocos2dxLuaJavaBridge.receivedOnThread.get(1));
		assertEquals("GLThread", Cocos2dxLuaJavaBridge.receivedOnThread.get(2));
		assertEquals(0, Cocos2dxLuaJavaBridge.referenceCount(1));
		// callbackOnGL releases its id after calling Lua, while callbackOnGL_login leaves its id
		// held, as the count of 1 shows.
		assertEquals(1, Cocos2dxLuaJavaBridge.referenceCount(2));
	}

	@Test
	public void loginReachesLuaHalfASecondLaterOnGLThread() throws Exception {
		SDKHelper.login(5);
		long start = System.currentTimeMillis();
		answerLogin("alice");
		String sid = luaReceived("doSdkLoginCallback");
		// Allows 50 ms of timer slack below the half-second delay.
		assertTrue(System.currentTimeMillis() - start >= 450);
		// The session string joins the login type (GameSDK.LOGIN_TYPE_ACCOUNT, 1), the account
		// name and a 36-character UUID with underscores, as in 1_alice_ followed by the UUID.
		assertTrue(sid, sid.matches(GameSDK.LOGIN_TYPE_ACCOUNT + "_alice_[0-9a-f-]{36}"));
		assertEquals("GLThread", Cocos2dxLuaJavaBridge.receivedOnThread.get("doSdkLoginCallback"));
	}

	@Test
	public void cancelledOrNamelessLoginSendsNothing() throws Exception {
		SDKHelper.login(5);
		answerLogin(null);
		SDKHelper.login(5);
		answerLogin("");
		// GameSDK drops an empty name before the listener, and Cancel reaches onLoginCancelled.
		// luaReceived waits two seconds to confirm that neither case called doSdkLoginCallback.
		assertNull(luaReceived("doSdkLoginCallback"));
	}

	@Test
	public void switchAccountLogsInAgain() throws Exception {
		SDKHelper.login(5);
		answerLogin("alice");
		assertTrue(luaReceived("doSdkLoginCallback").contains("_alice_"));
		// Removed so the next wait sees only the callback for the switched account.
		Cocos2dxLuaJavaBridge.received.remove("doSdkLoginCallback");
		SDKHelper.switchAccount();
		answerLogin("bob");
		assertTrue(luaReceived("doSdkLoginCallback").contains("_bob_"));
	}

	@Test
	public void payOrdersWithKeptRoleAndReportsCharge() {
		SDKHelper.setUserInfo(ROLE);
		long before = System.currentTimeMillis();
		SDKHelper.pay(PAY, 6);
		String orderId = (String) GameSDK.order.get("orderId");
		assertTrue(orderId.startsWith("s3_u9_"));
		// The tail of the order id is a millisecond time taken during pay.
		long time = Long.parseLong(orderId.substring("s3_u9_".length()));
		assertTrue(time >= before && time <= System.currentTimeMillis());
		assertEquals("{serverId=s3, roleLevel=12, zoneName=Zone3, roleName=Hero, orderId=" + orderId
				+ ", payNum=6, rate=10, productName=60 gold, paid=false}", GameSDK.order.toString());
		assertEquals("onChargeRequest " + orderId + " gold60 6.0 CNY 60.0 sdk",
				TalkingDataGA.log.get(TalkingDataGA.log.size() - 1));
	}

	@Test
	public void payMissingFieldStartsNoOrder() {
		SDKHelper.setUserInfo(ROLE);
		SDKHelper.pay(PAY.replace("\"uid\":\"u9\",", ""), 6);
		// Without uid, GameSDK.order stays null, as GameTest left it, and no charge is reported.
		assertNull(GameSDK.order);
		assertFalse(TalkingDataGA.log.toString().contains("onChargeRequest"));
	}

	@Test
	public void userLevelUpReportsRole() {
		SDKHelper.userLevelUp(ROLE.replace("12", "13"));
		// Only zone id, zone name, role name and level reach the role report; the level comes from
		// the changed JSON.
		assertEquals("{zoneId=3, zoneName=Zone3, roleName=Hero, roleLevel=13}", GameSDK.role.toString());
	}

	@Test
	public void restartGameRelaunchesAndFinishesActivities() {
		SDKHelper.restartGame(main);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Main.class.getName(), intent.getComponent().getClassName());
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(main.isFinishing());
	}
}
