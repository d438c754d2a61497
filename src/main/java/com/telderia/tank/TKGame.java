/*
 * Turns JSON strings sent from Lua into TalkingData game-analytics calls for accounts, events,
 * virtual currency, items, missions and charges. Each method parses its parameter, reads the named
 * keys and forwards them. A missing or mistyped key throws JSONException to the caller before
 * anything is reported. setAccount stores the TDGAAccount in a static field that setLevel and
 * setAccountName then update, so it has to be called first. Main starts TalkingData with the app
 * and channel ids declared here.
 */
package com.telderia.tank;

import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class TKGame {

    public static final String TDGA_APP_ID = "YOUR_TALKINGDATA_APP_ID";
    public static final String TDGA_CHANNEL_ID = "muzhiYW_client";
	
	/**
	 * Null until setAccount runs.
	 */
	private static TDGAAccount account = null;

	public static void onEvent(String param) throws JSONException
    {
        JSONObject obj = new JSONObject(param);
        // Input without an event key is ignored silently.
        if (obj.has("event"))
        {
        	String event = obj.getString("event");
        	// The map value is read as a string and parsed again as JSON. Each entry is copied
        	// with getString, so numbers arrive as text; e.g. {"lv":3} gives lv="3".
        	if ( obj.has("map"))
        	{
        		JSONObject data = new JSONObject(obj.getString("map"));
        		HashMap<String,String> map = new HashMap<String,String>();
        		Iterator<?> it = data.keys();
    			while(it.hasNext()) {
    				String key = it.next().toString();
    				map.put(key, data.getString(key));
    			}
        		TalkingDataGA.onEvent(event, map);
        	}
        	else
        	{
        		// Without a map, the event is still reported with an empty parameter map.
        		TalkingDataGA.onEvent(event, new HashMap());
        	}
        }
    }
	//帐号，区，等级，帐号名
	public static void setAccount(String param) throws JSONException
    {
        JSONObject obj = new JSONObject(param);
		String obj_account =obj.getString("account");
        account =TDGAAccount.setAccount(obj_account);
        // Both account and area are required, but a missing area throws only after the account has
        // already been set in TalkingData.
        account.setGameServer(obj.getString("area"));
    }

	public static void setLevel(String param) throws JSONException
    {
        JSONObject obj = new JSONObject(param);
        int obj_level =obj.getInt("level");
        // Throws NullPointerException if setAccount has not run yet.
        account.setLevel(obj_level);
    }
	
	public static void setAccountName(String param) throws JSONException
    {
        JSONObject obj = new JSONObject(param);
        String obj_name =obj.getString("accountName");
        account.setAccountName(obj_name);
    }
	//游戏币
	public static void onReward(String param) throws JSONException
    {
        JSONObject obj = new JSONObject(param);
        int amount =obj.getInt("amount");
        String origin =obj.getString("origin");
        TDGAVirtualCurrency.onReward(amount, origin);
    }

	public static void onPurchase(String param) throws JSONException
    {
        JSONObject obj = new JSONObject(param);
        String item = obj.getString("item");
        int count = obj.getInt("count");
        double price = obj.getDouble("price");
        TDGAItem.onPurchase(item, count, price);
    }

	public static void onUse(String param) throws JSONException
    {
        JSONObject obj = new JSONObject(param);
        String item = obj.getString("item");
        int count = obj.getInt("count");
        TDGAItem.onUse(item, count);
    }

	public static void onBegin(String param) throws JSONException
    {
        JSONObject obj = new JSONObject(param);
        String stage = obj.getString("stage");
        TDGAMission.onBegin(stage);
    }

	public static void onCompleted(String param) throws JSONException
    {
        JSONObject obj = new JSONObject(param);
        String stage = obj.getString("stage");
        TDGAMission.onCompleted(stage);
    }

	
	public static void onFailed(String param) throws JSONException
    {
        JSONObject obj = new JSONObject(param);
        String stage = obj.getString("stage");
        String failInfo = obj.getString("failInfo");
        TDGAMission.onFailed(stage, failInfo);
    }
	
	//充值请求
	public static void onChargeRequest(String param) throws JSONException
    {
        JSONObject obj = new JSONObject(param);
        String orderId = obj.getString("orderId");
        String iapId = obj.getString("iapId");
        // The amounts arrive as strings and are parsed here, so a non-numeric value throws
        // NumberFormatException rather than JSONException.
        double currencyAmount = Double.parseDouble(obj.getString("currencyAmount"));
        String currencyType = obj.getString("currencyType");
        double virtualCurrencyAmount = Double.parseDouble(obj.getString("virtualCurrencyAmount"));
        String paymentType = obj.getString("paymentType");
        System.out.println("onChargeRequest===="+obj.toString());
        TDGAVirtualCurrency.onChargeRequest(orderId, iapId, currencyAmount, currencyType, virtualCurrencyAmount, paymentType);
    }
	
	//充值成功
	public static void onChargeSuccess(String param) throws JSONException
    {
        JSONObject obj = new JSONObject(param);
        // Only orderId is read; any other keys appear only in the log line.
        String orderId = obj.getString("orderId");
        System.out.println("onChargeSuccess===="+obj.toString());
        TDGAVirtualCurrency.onChargeSuccess(orderId);
    }
}
