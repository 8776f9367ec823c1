package com.ixmelia.ptvsports;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** Serves a folder of stubs/server on the port the app's config URL names, as the README's server does. */
class StubServer {
	/**
	 * Static and never reset here, so it counts across every server and test in the run.
	 */
	static final AtomicInteger requests = new AtomicInteger();

	static HttpServer serve(String folder) throws Exception {
		// The port is fixed, so a second server started before the first is stopped fails to bind.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8089), 0);
		server.createContext("/", exchange -> {
			requests.incrementAndGet();
			// The request path is resolved under the folder, e.g. "/a.json" reads folder/a.json;
			// directories and missing files give 404.
			File file = new File(folder, exchange.getRequestURI().getPath());
			if (file.isFile()) {
				byte[] body = Files.readAllBytes(file.toPath());
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
			} else {
				// A length of -1 sends no body.
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
		server.start();
		return server;
	}

	/** Starts the launcher, as the app starts, and returns what it opens once it has closed. */
	static Intent startSplash() throws InterruptedException {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
		assertTrue(splash.isFinishing());
		return shadowOf(splash).getNextStartedActivity();
	}

	/** Runs the main looper until the condition holds, while background threads do their work. */
	static void idleUntil(BooleanSupplier condition) throws InterruptedException {
		// 400 tries at 25 ms each gives about ten seconds before failing.
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(25);
		}
		fail("timed out");
	}
}
