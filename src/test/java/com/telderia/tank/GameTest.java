package com.telderia.tank;

import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.tendcloud.tenddata.TalkingDataGA;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import zty.sdk.game.GameSDK;

/** Launches Main as Android does, with the stand-ins emptied; the tests play the Lua scripts' part. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	protected ActivityController<Main> controller;
	protected Main main;

	@Before
	public void startMain() {
		Cocos2dxLuaJavaBridge.received.clear();
		Cocos2dxLuaJavaBridge.receivedOnThread.clear();
		Cocos2dxLuaJavaBridge.references.clear();
		TalkingDataGA.log.clear();
		GameSDK.order = null;
		GameSDK.role = null;
		controller = Robolectric.buildActivity(Main.class).setup();
		main = controller.get();
	}

	/** What Lua's function (an id or a global name) received, waiting up to two seconds for it. */
	protected static String luaReceived(Object function) throws InterruptedException {
		for (int i = 0; i < 100 && !Cocos2dxLuaJavaBridge.received.containsKey(function); i++) {
			Thread.sleep(20);
		}
		return Cocos2dxLuaJavaBridge.received.get(function);
	}

	/** Presses a button of the dialog on screen, as a player would. */
	protected static AlertDialog press(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(button).performClick();
		ShadowLooper.idleMainLooper();
		return dialog;
	}
}
