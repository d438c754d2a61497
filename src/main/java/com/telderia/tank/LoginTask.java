/*
 * Starts the GameSDK login; SDKHelper.login posts it to the UI thread.
 */
package com.telderia.tank;

import zty.sdk.game.GameSDK;

class LoginTask implements Runnable {

    public void run()
    {
        GameSDK.Login();
    }
}
