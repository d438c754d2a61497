/*
 * Downloads an APK on a new background thread into update.apk under the app's external files
 * directory, then starts the system installer on that file. The server's content length and a 0 to
 * 100 percentage are published through volatile fields that other threads poll with getApkSize and
 * getProgress. A failed download is only printed, and progress stays where it stopped.
 */
package com.telderia.tank;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 后台下载新的APK，下载完成后打开安装界面
 */
public class UpdateManager {
	private Context mContext;
	private volatile int progress;
	private volatile int apkSize;

	public UpdateManager(Context context) {
		mContext = context;
	}

	public int getProgress() {
		return progress;
	}

	public int getApkSize() {
		return apkSize;
	}

	public void downloadApk(final String apkUrl) {
		new Thread(new Runnable() {
			public void run() {
				try {
					File apkFile = new File(mContext.getExternalFilesDir(null), "update.apk");
					HttpURLConnection conn = (HttpURLConnection) new URL(apkUrl).openConnection();
					apkSize = conn.getContentLength();
					InputStream is = conn.getInputStream();
					FileOutputStream fos = new FileOutputStream(apkFile);
					byte[] buf = new byte[4096];
					long count = 0;
					int numread;
					while ((numread = is.read(buf)) != -1) {
						fos.write(buf, 0, numread);
						count += numread;
						// Percentage of the reported length: 153600 of 307200 bytes gives 50.
						// count is a long, so count * 100 cannot overflow an int on large files.
						progress = (int) (count * 100 / apkSize);
					}
					fos.close();
					is.close();
					installApk(apkFile);
				} catch (IOException e) {
					System.out.println("APK!!!download failed:" + e);
				}
			}
		}).start();
	}

	private void installApk(File apkFile) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(i);
	}
}
