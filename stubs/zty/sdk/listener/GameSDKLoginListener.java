/*
 * Stand-in for the game channel's SDK (zty.sdk), a sign-in and billing service that is not rebuilt here.
 */
package zty.sdk.listener;

public interface GameSDKLoginListener {
	void onLoginCancelled();

	void onLoginSucess(String userid, int type, String sessionid);
}
