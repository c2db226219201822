/*
 * Checks the launcher path. The application is DMApp, the launcher intent names
 * SplashScreenActivity, and the splash hands on to LoginScreenActivity no sooner than 2 s after
 * launch. That next intent must itself start a LoginScreenActivity.
 */
package com.dorlenia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dorlenia.android.userauthentication.LoginScreenActivity;

import standin.host.StartApp;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void launcherShowsTheLoginScreenAfterTheSplash() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof DMApp);
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(SplashScreenActivity.class.getName(), launch.getComponent().getClassName());

		long started = System.currentTimeMillis();
		Activity splash = StartApp.launch(launch);
		Intent next = StartApp.nextScreen(splash);

		// The timer spans both launch and nextScreen, so this only bounds the splash's delay from
		// below.
		assertTrue(System.currentTimeMillis() - started >= 2000);
		assertEquals(LoginScreenActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(StartApp.launch(next) instanceof LoginScreenActivity);
	}
}
