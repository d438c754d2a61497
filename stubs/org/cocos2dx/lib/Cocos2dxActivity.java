/*
 * Stand-in for the Cocos2d-x engine's activity (org.cocos2dx.lib), which is not rebuilt here.
 * It gives the game a FrameLayout where the engine keeps its render view, and one render
 * thread of its own that runs the tasks handed to runOnGLThread in order.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class Cocos2dxActivity extends Activity {
	private final ExecutorService mGLThread = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable runnable) {
			Thread thread = new Thread(runnable, "GLThread");
			thread.setDaemon(true);
			return thread;
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new FrameLayout(this));
	}

	public void runOnGLThread(Runnable runnable) {
		mGLThread.execute(runnable);
	}
}
