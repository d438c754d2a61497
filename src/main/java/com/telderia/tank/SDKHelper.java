/*
 * Bridges Lua calls to the GameSDK login and payment flows and returns results to Lua on the
 * Cocos2d-x GL thread. Main.onCreate must call setContext before initSDK, because every method
 * posts its work through the shared static context. Login is asynchronous. login posts LoginTask
 * to the UI thread and drops its Lua handle. The listener registered in initSDK then stores sid
 * and, after a 500 ms timer, posts SdkLoginCallbackTask to hand it to Lua. setUserInfo and
 * userLevelUp store the role data in userObj, which pay later reads to fill the GameSDK payment
 * request and a TalkingData charge record.
 */
package com.telderia.tank;

import android.app.Activity;
import android.content.Intent;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

import zty.sdk.game.GameSDK;
import zty.sdk.listener.GameSDKLoginListener;

public class SDKHelper
{

    /**
     * Activity used for runOnUiThread and runOnGLThread; it is null until setContext runs.
     */
    static Cocos2dxActivity context;
    /**
     * Value reported to Lua by getType; it matches TKGame.TDGA_CHANNEL_ID.
     */
    static final String type = "muzhiYW_client";

    public static Integer luaFunctionId_login;
    public static Integer luaFunctionId_pay;

    /**
     * Last role data parsed by setUserInfo or userLevelUp. pay reads roleLevel, zoneName and
     * roleName from it and gives up if any of them is missing.
     */
    private static JSONObject userObj;
    /**
     * Built fresh on each pay call and kept afterwards.
     */
    private static String orderId = null;

    /**
     * Starts true. initSDK sets it true and Main.onDestroy clears it; Main.onCreate checks it
     * after initSDK to decide whether to relaunch.
     */
    public static boolean isSDKInited = true;
    public static void setContext(Cocos2dxActivity context_)
    {
        context = context_;
    }


    public static void getType(int luaFunctionId)
    {
        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionId, type);
        Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
    }

    public static void initSDK()
    {

        GameSDK.initSDK(context, new GameSDKLoginListener() {
            @Override
            public void onLoginCancelled() {
            }

            @Override
            public void onLoginSucess(String userid, int type, String sessionid)
            {
                // Builds the string Lua receives as type_userid_sessionid; e.g. type 1, userid
                // "u42" and session "abc" give "1_u42_abc".
                sid =  String.valueOf(type) + "_" + userid + "_" + sessionid;
                // 延时后在渲染线程通知Lua登录结果
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        context.runOnGLThread(new SdkLoginCallbackTask());
                        // Cancelling ends the timer's background thread once its single task has
                        // fired.
                        timer.cancel();
                    }
                }, 500);
            }
        },false);
        isSDKInited = true;

    }
    /**
     * Written by the SDK login callback and read on the GL thread by SdkLoginCallbackTask.
     */
    static String sid = null;



    public static void restartGame(Activity activity) {
        Intent intent = activity.getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(activity.getBaseContext().getPackageName());
        // The app's own launch intent with CLEAR_TOP starts a fresh game activity before the
        // current activities and the process are shut down.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);

       MyApplication.getInstance().AppExit();
        Cocos2dxHelper.terminateProcess();
    }


    public static void login(final int luaFunctionId)
    {
        context.runOnUiThread (new LoginTask());
        // The handle is released without being called; the login result reaches Lua through the
        // global doSdkLoginCallback instead.
        Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
    }
     public static void switchAccount()
    {
        context.runOnUiThread(new Runnable()
        {
            public void run()
            {
                // Opens the same GameSDK login, so a later success again reaches Lua through
                // doSdkLoginCallback.
                GameSDK.Login();
            }
        });
    }

    public static void pay(final String jsonStr, final int luaFunctionId )
    {
        context.runOnUiThread(new Runnable()
        {
            public void run()
            {
                int roleLevel;
                String zoneName,roleName;
                try
                {
                    roleLevel = userObj.getInt("roleLevel");
                    zoneName = userObj.getString("zoneName");
                    roleName = userObj.getString("roleName");
                } catch (JSONException e)
                {
                    e.printStackTrace();
                    return;
                }

                        String uid, serverid, rechargeId, notifyUrl, amount,coin;
                        String productName, goodsCount, productId;

                        String iapId,currencyType,paymentType;
                        try {

                            // Every field is required; one missing key logs the error and no
                            // payment starts.
                            JSONObject obj = new JSONObject(jsonStr);
                            uid = obj.getString("uid");
                            serverid = obj.getString("serverid");
                            rechargeId = obj.getString("rechargeId");
                            notifyUrl = obj.getString("notifyUrl");
                            amount = obj.getString("amount");
                            coin = obj.getString("coin");

                            iapId = obj.getString("iapId");
                            currencyType = obj.getString("currencyType");
                            paymentType = obj.getString("paymentType");
                            productName = obj.getString("productName");
                            goodsCount = obj.getString("goodsCount");
                            productId = obj.getString("productId");
                        } catch(JSONException e) {
                            e.printStackTrace();
                            return;
                        }
                        long curTime = new Date().getTime();
                        String createTime = Long.toString(curTime);
                        // The order id joins server, user and the current time in milliseconds;
                        // e.g. server "s1", uid "1001" and time 123456 give "s1_1001_123456".
                        orderId = serverid + "_" + uid + "_" + createTime;
                        // amount must be a whole-number string such as "60"; a value like "6.0"
                        // throws NumberFormatException, which this runnable does not catch.
                        int payNum = Integer.valueOf(amount).intValue();

                        int rate = 10;
                        GameSDK.startPay(context, serverid, roleLevel,zoneName, roleName, orderId, payNum,rate,productName);//正式支付

                        try {
                            // The TalkingData record reuses the orderId passed to
                            // GameSDK.startPay. amount and coin stay strings here, and TKGame
                            // parses them as doubles.
                            JSONObject tkRechageObj = new JSONObject();
                            tkRechageObj.put("orderId", orderId);
                            tkRechageObj.put("iapId", iapId);
                            tkRechageObj.put("currencyAmount", amount);
                            tkRechageObj.put("currencyType", currencyType);
                            tkRechageObj.put("virtualCurrencyAmount", coin);
                            tkRechageObj.put("paymentType", paymentType);
                            // A failure here is only logged; the GameSDK payment above has already
                            // started.
                            TKGame.onChargeRequest(tkRechageObj.toString());
                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }

        });
    }

    public static void setUserInfo(final String userJsonStr)
    {
        context.runOnUiThread(new Runnable()
        {
            public void run()
            {
                try {
                    //roleId,roleName,roleLevel,zoneId,zoneName,vip,coin
                    userObj = new JSONObject(userJsonStr);
                    int roleId = userObj.getInt("roleId");
                    String roleName = userObj.getString("roleName");
                    int roleLevel = userObj.getInt("roleLevel");
                    int zoneId = userObj.getInt("zoneId");
                    String zoneName = userObj.getString("zoneName");
                    int vip = userObj.getInt("vip");
                    int coin = userObj.getInt("coin");
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void userLevelUp(final String userJsonStr) {
        context.runOnUiThread(new Runnable()
        {
            public void run()
            {
                try {
                    //roleId,roleName,roleLevel,zoneId,zoneName,vip,coin
                    userObj = new JSONObject(userJsonStr);
                    int roleId = userObj.getInt("roleId");
                    String roleName = userObj.getString("roleName");
                    int roleLevel = userObj.getInt("roleLevel");
                    int zoneId = userObj.getInt("zoneId");
                    String zoneName = userObj.getString("zoneName");
                    int vip = userObj.getInt("vip");
                    int coin = userObj.getInt("coin");

                    // Unlike setUserInfo, this also reports the new zone, zone name, role name and
                    // level to GameSDK.
                    GameSDK.afdf2Self(String.valueOf(zoneId), zoneName,roleName,roleLevel);

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * @Function callbackOnGL
     * @Description 在游戏渲染线程中回调一个字符串结果
     * @param luaFunctionId
     * @param result
     */
    public static void callbackOnGL(final int luaFunctionId,final String result){
        // Runs the Lua function on the GL thread, then releases the handle after this single call.
        context.runOnGLThread(new Runnable()
        {
            public void run()
            {
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionId, result);
                Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
            }
        });
    }
    public static void callbackOnGL_login(final int luaFunctionId,final String result){
        context.runOnGLThread(new Runnable()
        {
            public void run()
            {
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionId, result);
                // Retaining before releasing leaves the reference count unchanged, so this handle
                // stays valid for further login results, unlike in callbackOnGL.
                Cocos2dxLuaJavaBridge.retainLuaFunction(luaFunctionId);
                Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
            }
        });
    }

}
