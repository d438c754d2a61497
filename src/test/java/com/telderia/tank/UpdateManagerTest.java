/*
 * Drives Main's update calls against a local HTTP server that serves 300 KB of seeded random
 * bytes. The test polls progress through a Lua id until it reads 100, then checks the reported
 * size and the installer intent, whose file must hold the same bytes. A second case points at a
 * port with nothing listening and expects progress below 100 and no activity.
 */
package com.telderia.tank;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Random;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;

public class UpdateManagerTest extends GameTest {

	private static String progress() throws InterruptedException {
		// Drops the earlier reply so luaReceived waits for this call's answer instead of returning
		// a stale one.
		Cocos2dxLuaJavaBridge.received.remove(8);
		Main.getProgress(8);
		return luaReceived(8);
	}

	@Test
	public void downloadsWithProgressAndSizeThenOpensInstaller() throws Exception {
		final byte[] apk = new byte[300 * 1024];
		new Random(1).nextBytes(apk);
		// Port 0 lets the system choose a free port, which is read back from getAddress.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/tank.apk", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				exchange.sendResponseHeaders(200, apk.length);
				OutputStream body = exchange.getResponseBody();
				body.write(apk);
				body.close();
			}
		});
		server.start();
		try {
			Main.updateApk("http://127.0.0.1:" + server.getAddress().getPort() + "/tank.apk");
			for (int i = 0; i < 250 && !"100".equals(progress()); i++) {
				Thread.sleep(20);
			}
			assertEquals("100", progress());
			Main.getApkSize(9);
			assertEquals(String.valueOf(apk.length), luaReceived(9));
			Intent installer = null;
			// installApk runs on the download thread after the last progress update, so the intent
			// can lag; this waits up to two seconds.
			for (int i = 0; i < 100 && installer == null; i++) {
				Thread.sleep(20);
				installer = shadowOf(main).getNextStartedActivity();
			}
			assertEquals(Intent.ACTION_VIEW, installer.getAction());
			assertEquals("application/vnd.android.package-archive", installer.getType());
			assertTrue((installer.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
			assertArrayEquals(apk, Files.readAllBytes(new File(installer.getData().getPath()).toPath()));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void failedDownloadOpensNothing() throws Exception {
		ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		int port = socket.getLocalPort();
		// Leaves the port with nothing listening, so the connection fails and UpdateManager's
		// catch prints the error.
		socket.close();
		Main.updateApk("http://127.0.0.1:" + port + "/tank.apk");
		Thread.sleep(500);
		// The download never reaches installApk, and progress stays below 100, at 0 when no bytes
		// arrived.
		assertTrue(Integer.parseInt(progress()) < 100);
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
