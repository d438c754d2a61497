/*
 * Checks Main's startup and its static calls under Robolectric. Covered are the startup state and
 * analytics calls, the keyboard-resize workaround, package and UUID replies to Lua function ids,
 * opening a notice URL, and cancelling the back-key exit dialog.
 */
package com.telderia.tank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.tendcloud.tenddata.TalkingDataGA;

import java.util.Arrays;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.robolectric.shadows.ShadowDisplay;

public class MainTest extends GameTest {

	@Test
	public void startInitialisesSdkAnalyticsScreenAndApplication() {
		assertSame(main, Main.s_instance);
		assertTrue(SDKHelper.isSDKInited);
		// The startup log must hold exactly these two calls, in this order; TKGameTest skips the
		// first two entries on that basis.
		assertEquals(Arrays.asList("init YOUR_TALKINGDATA_APP_ID muzhiYW_client", "onResume Main"), TalkingDataGA.log);
		assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		MyApplication.getInstance().AppExit();
		assertTrue(main.isFinishing());
	}

	@Test
	public void contentFollowsSmallerVisibleFrame() {
		View child = ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
		Rect frame = new Rect();
		child.getWindowVisibleDisplayFrame(frame);
		// Halving the display height and dispatching a layout pass by hand drives
		// AndroidBug5497Workaround's listener, so the child should then take half the original
		// frame height.
		shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(frame.height() / 2);
		child.getViewTreeObserver().dispatchOnGlobalLayout();
		assertEquals(frame.height() / 2, child.getLayoutParams().height);
	}

	@Test
	public void pauseReachesAnalytics() {
		controller.pause();
		assertEquals("onPause Main", TalkingDataGA.log.get(TalkingDataGA.log.size() - 1));
	}

	@Test
	public void getPackageInfoHandsPackageAndVersion() throws Exception {
		Main.getPackageInfo(3);
		assertEquals("com.telderia.warship.mzyw|1", luaReceived(3));
		// The bridge counts an id with no recorded count as held once, so 0 means Main released
		// the callback after replying.
		assertEquals(0, Cocos2dxLuaJavaBridge.referenceCount(3));
	}

	@Test
	public void getUUIDIsTheSameEachCall() throws Exception {
		Main.getUUID(4);
		Main.getUUID(5);
		assertNotNull(UUID.fromString(luaReceived(4)));
		// Both ids must receive the same string, so the UUID is kept between calls rather than
		// made per call.
		assertEquals(luaReceived(4), luaReceived(5));
	}

	@Test
	public void showNoticeOpensUrl() {
		Main.showNotice("http://localhost/notice.html");
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://localhost/notice.html", intent.getDataString());
	}

	@Test
	public void backKeyAsksAndCancelKeepsGame() {
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		// press idles the main looper after the click, so by now Cancel has closed the dialog and
		// left the activity running.
		assertFalse(press(DialogInterface.BUTTON_NEGATIVE).isShowing());
		assertFalse(main.isFinishing());
	}
}
