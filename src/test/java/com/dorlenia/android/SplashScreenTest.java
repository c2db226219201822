/*
 * Drives SplashScreenActivity down each branch through prefs set before launch. No remembered
 * login opens the login screen, and remember_login "true" opens the main menu. auto_start 1 with a
 * stored vehicle opens the main menu with that vehicle, while auto_start with an empty vehicle
 * falls back to login.
 */
package com.dorlenia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.userauthentication.LoginScreenActivity;

import standin.host.StartApp;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

	private final Context app = RuntimeEnvironment.getApplication();

	private Intent splash() {
		return new Intent(app, SplashScreenActivity.class);
	}

	@Test
	public void opensTheLoginScreenOnceWithoutRememberedLogin() throws Exception {
		Activity splash = StartApp.launch(splash());
		assertEquals(LoginScreenActivity.class.getName(), StartApp.nextScreen(splash).getComponent().getClassName());
		// Waiting past the 2 s delay and running the main looper must queue no second start, so
		// the splash opens its next screen only once.
		Thread.sleep(2500);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void opensTheMainMenuWithRememberedLogin() throws Exception {
		PreferenceHandler.writeString(app, "remember_login", "true");
		Intent next = StartApp.nextScreen(StartApp.launch(splash()));
		assertEquals(MainMenuActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void quickStartOpensTheMainMenuForTheStoredVehicle() throws Exception {
		PreferenceHandler.writeInteger(app, "auto_start", 1);
		PreferenceHandler.writeString(app, "auto_vehicle_position", "7");
		Activity splash = StartApp.launch(splash());
		// The intent is read straight from the shadow right after launch, so the main menu must
		// already be started and the splash finishing by then.
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainMenuActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("7", next.getStringExtra("VehicleID"));
		assertTrue(next.getBooleanExtra("AUTOSTART", false));
		assertTrue(splash.isFinishing());
	}

	@Test
	public void quickStartWithoutAVehicleFallsBackToTheLoginScreen() throws Exception {
		PreferenceHandler.writeInteger(app, "auto_start", 1);
		PreferenceHandler.writeString(app, "auto_vehicle_position", "");
		Intent next = StartApp.nextScreen(StartApp.launch(splash()));
		assertEquals(LoginScreenActivity.class.getName(), next.getComponent().getClassName());
		// auto_start must no longer be 1 after the fallback; the default 0 also passes if the key
		// was removed.
		assertEquals(0, PreferenceHandler.readInteger(app, "auto_start", 0));
	}
}
