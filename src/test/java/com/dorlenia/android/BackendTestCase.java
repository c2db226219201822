package com.dorlenia.android;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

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
}
