/*
 * Stand-in for the game channel's SDK (zty.sdk), a sign-in and billing service that is not rebuilt here.
 */
package zty.sdk.listener;

public interface ExitListener {
	void onExit(Object param);
}
