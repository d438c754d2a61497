/*
 * Stand-in for the game channel's SDK (zty.sdk), a sign-in and billing service that is not rebuilt here.
 * Login is a plain dialog asking for an account name; billing takes no payment: it prints the order
 * and keeps it as unpaid with all that it was given. The role that the game reports is kept too.
 */
package zty.sdk.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import zty.sdk.listener.ExitListener;
import zty.sdk.listener.ExitQuitListener;
import zty.sdk.listener.GameSDKLoginListener;

public class GameSDK {
	public static final int LOGIN_TYPE_ACCOUNT = 1;

	private static Context sContext;
	private static GameSDKLoginListener sLoginListener;

	public static Map<String, Object> order;
	public static Map<String, Object> role;

	public static void initSDK(Context context, GameSDKLoginListener listener, boolean debug) {
		sContext = context;
		sLoginListener = listener;
	}

	public static void Login() {
		final EditText account = new EditText(sContext);
		account.setHint("Account");
		new AlertDialog.Builder(sContext)
				.setTitle("Log in")
				.setView(account)
				.setPositiveButton("Log in", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String name = account.getText().toString().trim();
						if (name.length() == 0) {
							System.out.println("GameSDK: no account name, nobody signed in");
							return;
						}
						sLoginListener.onLoginSucess(name, LOGIN_TYPE_ACCOUNT, UUID.randomUUID().toString());
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						sLoginListener.onLoginCancelled();
					}
				})
				.show();
	}

	public static void startPay(Context context, String serverId, int roleLevel, String zoneName, String roleName,
			String orderId, int payNum, int rate, String productName) {
		Map<String, Object> newOrder = new LinkedHashMap<String, Object>();
		newOrder.put("serverId", serverId);
		newOrder.put("roleLevel", roleLevel);
		newOrder.put("zoneName", zoneName);
		newOrder.put("roleName", roleName);
		newOrder.put("orderId", orderId);
		newOrder.put("payNum", payNum);
		newOrder.put("rate", rate);
		newOrder.put("productName", productName);
		newOrder.put("paid", false);
		System.out.println("GameSDK order (no billing here, unpaid): " + newOrder);
		order = newOrder;
	}

	public static void afdf2Self(String zoneId, String zoneName, String roleName, int roleLevel) {
		Map<String, Object> newRole = new LinkedHashMap<String, Object>();
		newRole.put("zoneId", zoneId);
		newRole.put("zoneName", zoneName);
		newRole.put("roleName", roleName);
		newRole.put("roleLevel", roleLevel);
		System.out.println("GameSDK role: " + newRole);
		role = newRole;
	}

	public static void afdfOut(Activity activity, final ExitListener exitListener,
			final ExitQuitListener exitQuitListener, final Object param) {
		new AlertDialog.Builder(activity)
				.setMessage("Leave the game?")
				.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						exitListener.onExit(param);
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						exitQuitListener.onExitQuit(param);
					}
				})
				.show();
	}
}
