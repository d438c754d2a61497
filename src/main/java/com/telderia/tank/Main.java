/*
 * Hosts the Cocos2d-x Lua game as its Android activity and offers static methods that Lua calls
 * through Cocos2dxLuaJavaBridge. onCreate hands the activity to SDKHelper and initialises the
 * GameSDK. If that leaves SDKHelper.isSDKInited true, it stores itself in s_instance, starts
 * TalkingData and keeps the screen on; otherwise it relaunches the game. The static bridge methods
 * all read s_instance, so they rely on that branch having run. Callback-style methods answer once
 * with a string and then release the Lua handle, and the APK progress and size queries read the
 * UpdateManager left by the last updateApk call.
 */
package com.telderia.tank;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.tendcloud.tenddata.TalkingDataGA;

import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

import zty.sdk.game.GameSDK;
import zty.sdk.listener.ExitListener;
import zty.sdk.listener.ExitQuitListener;

public class Main extends Cocos2dxActivity {
	/**
	 * Set only after a successful SDK start in onCreate; every static bridge method dereferences
	 * it.
	 */
	public static Main s_instance;
    /**
     * Created anew by each updateApk call; getProgress and getApkSize read it, so they need
     * updateApk to have run first.
     */
    private static UpdateManager updateManager;

	static
	{
		// Loads the native game library when the class is first loaded, before any activity
		// instance exists.
		System.loadLibrary("cocos2dlua");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		SDKHelper.setContext(this);

		System.out.println("Tank onIsSDKInited===" + SDKHelper.isSDKInited);
		SDKHelper.initSDK();
		// If the flag reads false after initialisation, the game is relaunched instead of being
		// set up.
		if (!SDKHelper.isSDKInited) {
			SDKHelper.restartGame(this);
		}
		else
		{
			System.out.println("Tank onCreate");
			s_instance = this;

			TalkingDataGA.init(this,TKGame.TDGA_APP_ID,TKGame.TDGA_CHANNEL_ID);

			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 游戲屏幕常亮
			AndroidBug5497Workaround.assistActivity(this);
		 
		}
	}
	
	
	public static void getPackageInfo(final int luaCallbackFunction )
	{
		int version = 0;
		String package_name = "";
		try {
			version = s_instance.getPackageManager().getPackageInfo(
					s_instance.getPackageName(), 0).versionCode;
			
			package_name = s_instance.getPackageName();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		// Replies as name|versionCode, e.g. "com.telderia.tank|12"; if the lookup throws, the
		// defaults give "|0".
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallbackFunction, package_name+"|"+String.valueOf(version));
		// Each Lua handle is used once and then released, so Lua must pass a fresh function for
		// each call.
		Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallbackFunction);

	}
	public static void updateApk(String apk_url)
	{
		System.out.println("APK!!!CALL:"+apk_url);
		updateManager = new UpdateManager(s_instance);
		updateManager.downloadApk(apk_url);
	}
	
	public static void getProgress(final int luaCallbackFunction)
	{
		int progress = updateManager.getProgress();
		System.out.println("APK!!!getProgress:"+progress);
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallbackFunction, String.valueOf(progress));
		Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallbackFunction);
	}
	public static void getApkSize(final int luaCallbackFunction)
	{
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallbackFunction, String.valueOf(updateManager.getApkSize()));
		Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallbackFunction);
	}
	/**
	 * 得到唯一标识
	 */
	public static void getUUID(final int luaCallbackFunction)
	{
        // String concatenation turns a null id into the text "null", so hashing never fails on a
        // missing value. The UUID's high 64 bits come from the Android ID hash, and its low 64
        // bits pack the device ID hash above the SIM serial hash. The same three inputs therefore
        // always give the same string.
        final TelephonyManager tm = (TelephonyManager) s_instance.getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
        final String tmDevice, tmSerial, androidId;
        tmDevice = "" + tm.getDeviceId();
        tmSerial = "" + tm.getSimSerialNumber();
        androidId = "" + Settings.Secure.getString(s_instance.getContentResolver(), Settings.Secure.ANDROID_ID);
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | tmSerial.hashCode());
        String uniqueId = deviceUuid.toString();
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallbackFunction, uniqueId);
        Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallbackFunction);
	}
	
	public static void showNotice(String msg){
		Intent i=new Intent(Intent.ACTION_VIEW);
		// msg is treated as a URI and handed to whatever app handles ACTION_VIEW for it.
		i.setData(Uri.parse(msg));
		s_instance.startActivity(i);
	}
	
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {

                System.out.println("Main on key down");
                // Only the exit callback ends the process; the quit callback leaves the game
                // running.
                ExitListener exitListener = new ExitListener() {
                    public void onExit(Object para) {
                        System.exit(0);
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                };
                ExitQuitListener exitQuitListener = new ExitQuitListener() {
                    @Override
                    public void onExitQuit(Object param) {
                    }
                };

                GameSDK.afdfOut(this, exitListener, exitQuitListener, null);
                // Returning true consumes the back key, so the default handling does not finish
                // the activity.
                ret = true;
            }
            break;
            default:
                ret = super.onKeyDown(keyCode, event);
                break;
        }

        return ret;
    }
	
	@Override
    public void onResume() {
        super.onResume();
        System.out.println("Main onResume");
        // TalkingData session calls are paired here and in onPause.
        TalkingDataGA.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        System.out.println("Main onPause");
        TalkingDataGA.onPause(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        System.out.println("Main onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        System.out.println("Main onStop");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        System.out.println("Main onRestart");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is static, so it outlives this activity; clearing it here marks the SDK as not
        // set up for the next onCreate.
        SDKHelper.isSDKInited = false;
        System.out.println("Main onDestroy");
    }
}
