/*
 * Checks three receivers while ActiveJourneyCase's journey screen records. IncomingCall makes
 * ActiveJourney.IS_PHONE_RINGING follow the telephony call state. Low-battery broadcasts start
 * BatteryLevelDialog with the set level, and PowerConnectionReceiver records the charger and
 * starts a dialog that finishes itself. next takes the activity the application started and checks
 * that it is the dialog.
 */
package com.dorlenia.android.journeys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.dorlenia.android.R;
import com.dorlenia.android.dailogsActivity.BatteryLevelDialog;
import com.dorlenia.android.journey.ActiveJourney;
import com.dorlenia.android.receiver.IncomingCall;
import com.dorlenia.android.receiver.PowerConnectionReceiver;
import com.dorlenia.android.sharedpreference.PreferenceHandler;

/** The receivers while a journey records: the phone's calls, the battery and the charger. */
@RunWith(RobolectricTestRunner.class)
public class JourneyReceiversTest extends ActiveJourneyCase {

	@Test
	public void aRingingCallSilencesTheAnnouncementsUntilItEnds() {
		// The receiver runs once, before any call state is set; the later state changes reach the
		// flag only through idling the main looper.
		new IncomingCall().onReceive(app, new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "01234");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ActiveJourney.IS_PHONE_RINGING);

		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, "");
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ActiveJourney.IS_PHONE_RINGING);
	}

	@Test
	public void aBatteryBelowTheSetLevelNotChargingRaisesTheBatteryDialog() {
		// The threshold is 15, and level 10 of scale 100 is 10%, below it; the message is expected
		// to quote 15.
		PreferenceHandler.writeInteger(app, "battery_label", 15);
		// The same discharging broadcast is sent twelve times through the application, and the
		// looper runs them only after the loop.
		for (int i = 0; i < 12; i++) {
			app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 10).putExtra("scale", 100)
					.putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
		}
		shadowOf(Looper.getMainLooper()).idle();

		// The started intent is passed to buildActivity, so the dialog gets the extras the
		// receiver put in it.
		ActivityController<BatteryLevelDialog> dialog = Robolectric.buildActivity(BatteryLevelDialog.class, next()).setup();
		assertEquals("Your battery level is below 15%",
				((TextView) dialog.get().findViewById(R.id.battery_level_text)).getText().toString());
		// The controller is taken down so the dialog does not outlive the test.
		dialog.pause().stop().destroy();
	}

	@Test
	public void theChargerPluggedInIsToldAndRecorded() {
		new PowerConnectionReceiver().onReceive(app, new Intent(Intent.ACTION_POWER_CONNECTED));

		assertTrue(PreferenceHandler.readBoolean(app, "is_phone_connected", false));
		ActivityController<BatteryLevelDialog> dialog = Robolectric.buildActivity(BatteryLevelDialog.class, next()).setup();
		assertEquals("ACTION_POWER_CONNECTED", ((TextView) dialog.get().findViewById(R.id.battery_level_text)).getText().toString());
		// For the charger message the dialog finishes itself as soon as it is set up.
		assertTrue(dialog.get().isFinishing());
		dialog.pause().stop().destroy();
	}

	private Intent next() {
		// The dialog is started from the application, so its intent is in the application's
		// shadow, not the screen's.
		Intent next = shadowOf((Application) app).getNextStartedActivity();
		assertEquals(BatteryLevelDialog.class.getName(), next.getComponent().getClassName());
		return next;
	}
}
