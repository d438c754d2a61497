/*
 * Posted to the GL thread; passes SDKHelper.sid to the Lua global doSdkLoginCallback.
 */
package com.telderia.tank;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

class SdkLoginCallbackTask implements Runnable {

	@Override
	public void run() {
		Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("doSdkLoginCallback",SDKHelper.sid);
	}	
}
