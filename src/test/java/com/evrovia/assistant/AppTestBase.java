package com.evrovia.assistant;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.evrovia.assistant.global.ApplicationGlobalInfo;
import com.evrovia.assistant.service.LoginService;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import backend.BackendServer;

/** Shared set-up: one backend stand-in per JVM, with the app pointed at it before ApiUrls loads. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected static final BackendServer SERVER = startServer();

	private static BackendServer startServer() {
		try {
			BackendServer server = BackendServer.start(0);
			System.setProperty("assistant.hostUrl", server.url());
			System.setProperty("assistant.testHostUrl", server.url() + "/");
			return server;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	protected static ApplicationGlobalInfo app() {
		return (ApplicationGlobalInfo) RuntimeEnvironment.getApplication();
	}

	/** Runs the main looper until the condition holds: background threads post their results to it. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (Boolean.TRUE.equals(condition.call()))
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting");
			Thread.sleep(20);
		}
	}

	/** The news list has loaded (it sets the login state and the locks itself) when its refresh starts LoginService. */
	protected static void newsLoaded() throws Exception {
		waitFor(() -> shadowOf(app()).getAllStartedServices().stream()
				.anyMatch(i -> new Intent(app(), LoginService.class).filterEquals(i)));
	}
}
