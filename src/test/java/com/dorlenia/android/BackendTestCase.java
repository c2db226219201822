package com.dorlenia.android;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import standin.backend.Backend;

/**
 * Base of the tests that run the app's jobs against the backend stand-in: it starts the stand-in once and
 * clears its state before each test. The app's tasks run on real background threads and report on the main
 * looper, so the tests wait with waitFor.
 */
public abstract class BackendTestCase {

	protected final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void startBackend() {
		Backend.start();
		Backend.reset();
		// Robolectric keeps the app's statics between tests; a screen an earlier test left open must
		// not stand in for one this test opens.
		DMApp.passwordVerifyDialog = null;
	}

	/**
	 * Taps a control as a person does: it must be on the screen with a size, and it must take the tap; then the
	 * main looper runs what the tap posted.
	 */
	public static void tap(View control) {
		shadowOf(Looper.getMainLooper()).idle();
		String name = control.getId() == View.NO_ID ? control.toString() : control.getResources().getResourceEntryName(control.getId());
		assertTrue(name + " is on the screen with a size", control.isShown() && control.getWidth() > 0 && control.getHeight() > 0);
		assertTrue(name + " takes the tap", control.performClick());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds; fails after ten seconds. */
	public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		waitUpTo(10, what, condition);
	}

	/** The same, failing after the given seconds. */
	public static void waitUpTo(int seconds, String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(50);
		}
		fail("timed out waiting for " + what);
	}

	/**
	 * Sends the given call to the operation (1 for the first) to a closed port, so that one call finds no server;
	 * every other connection goes direct. Set it with ProxySelector.setDefault and put the earlier one back.
	 */
	public static ProxySelector failingCall(String operation, int failing) {
		return new ProxySelector() {
			private int calls;

			@Override
			public synchronized List<Proxy> select(URI uri) {
				if (uri.toString().contains(operation) && ++calls == failing) {
					return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 9)));
				}
				return Collections.singletonList(Proxy.NO_PROXY);
			}

			@Override
			public void connectFailed(URI uri, SocketAddress address, IOException e) {
			}
		};
	}
}
