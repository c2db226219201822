/*
 * Drives the general settings screen and checks what its save writes to the preferences, which
 * alarm it schedules and what it uploads. The quick-launch test drives the vehicle picker by hand:
 * the intent that the general screen started for a result is used to build the picker. The
 * picker's result is then fed back to the general screen before it saves. The last test calls the
 * upload directly to show that the updated_to_server flag blocks a repeat send.
 */
package com.dorlenia.android.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;

import com.dorlenia.android.R;
import com.dorlenia.android.alarms.JourneyDeletionAlarmReciever;
import com.dorlenia.android.sharedpreference.PreferenceHandler;

import standin.backend.Backend;

/** The general settings and the quick-launch vehicle, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class GeneralSettingsTest extends SettingsCase {

	@Test
	public void theQuickLaunchVehicleAndTheUnitsAreSavedAndUploaded() throws Exception {
		signIn(ANN, "Ann");
		String van = register("XY34 ZZZ", "Van", "1", "");
		GeneralSettingActivity screen = Robolectric.buildActivity(GeneralSettingActivity.class).setup().get();
		tap(screen.findViewById(R.id.quick_autostart_layout));
		IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
		// The picker is started with request code 20 and answers with result code 20, which the
		// general screen is then given back.
		assertEquals(20, pick.requestCode);
		QuickLaunchSettingActivity quick = Robolectric.buildActivity(QuickLaunchSettingActivity.class, pick.intent).setup().get();
		ListView vehicles = (ListView) quick.findViewById(R.id.listView_vechiclelist);
		// The vehicle row's name view is clicked through the adapter. Row 0 is the only van
		// registered for Ann.
		vehicles.getAdapter().getView(0, null, vehicles).findViewById(R.id.vehName_textView).performClick();
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(20, shadowOf(quick).getResultCode());
		shadowOf(screen).receiveResult(pick.intent, 20, null);
		((Spinner) screen.findViewById(R.id.spinner_speed_type)).setSelection(1);
		settle();
		tap(screen.findViewById(R.id.save_imageView));

		assertEquals(van, PreferenceHandler.readString(app, "auto_vehicle_position", ""));
		assertEquals(1, PreferenceHandler.readInteger(app, "auto_start", 0));
		assertEquals("mph", PreferenceHandler.readString(app, "speed_type", ""));
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// Saving also schedules the journey deletion alarm, and the next alarm's PendingIntent
		// must target JourneyDeletionAlarmReciever.
		assertEquals(JourneyDeletionAlarmReciever.class.getName(),
				shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent().getComponent().getClassName());
		waitFor("the upload", () -> PreferenceHandler.readBoolean(app, "updated_to_server", false));
		assertEquals(van, stored(ANN, "QuickAutoStartVehicleID"));
		assertEquals("mph", stored(ANN, "SpeedUnit"));
	}

	@Test
	public void aBusinessOnlyDriverSavesBusinessForTheJourneyChooser() throws Exception {
		// Both uses start on, with personal as the default, so unticking personal leaves business
		// as the only use.
		PreferenceHandler.writeInteger(app, "Personal_use", 1);
		PreferenceHandler.writeInteger(app, "Business_use", 1);
		PreferenceHandler.writeString(app, "default_user", "P");
		GeneralSettingActivity screen = Robolectric.buildActivity(GeneralSettingActivity.class).setup().get();
		settle();
		tap(screen.findViewById(R.id.checkBox_personal_mileage));
		settle();
		tap(screen.findViewById(R.id.save_imageView));

		assertEquals(0, PreferenceHandler.readInteger(app, "Personal_use", 1));
		// The chooser's default goes to temp_default_user as "B", while default_user keeps "P".
		assertEquals("B", PreferenceHandler.readString(app, "temp_default_user", ""));
		assertEquals("P", PreferenceHandler.readString(app, "default_user", ""));
	}

	@Test
	public void joiningJourneysIsTurnedOnWithItsTimeGapAndSaved() throws Exception {
		GeneralSettingActivity screen = Robolectric.buildActivity(GeneralSettingActivity.class).setup().get();
		settle();
		View timeGap = screen.findViewById(R.id.rl_timegap_join_journey);
		// The time-gap row stays hidden until joining is ticked.
		assertEquals(View.GONE, timeGap.getVisibility());
		tap(screen.findViewById(R.id.checkBox_autojoin));
		assertTrue(((CheckBox) screen.findViewById(R.id.checkBox_autojoin)).isChecked());
		assertEquals(View.VISIBLE, timeGap.getVisibility());
		((Spinner) screen.findViewById(R.id.spinner_autojoin_journey_type)).setSelection(5);
		settle();
		tap(screen.findViewById(R.id.save_imageView));

		assertEquals(1, PreferenceHandler.readInteger(app, "defaultJourneyJoin", 0));
		// Spinner item 5 is saved as "30m".
		assertEquals("30m", PreferenceHandler.readString(app, "defaultJourneyJoinTime", ""));
	}

	@Test
	public void settingsAlreadyOnTheServerAreNotSentAgain() throws Exception {
		signIn(ANN, "Ann");
		PreferenceHandler.writeBoolean(app, "updated_to_server", true);
		// With the flag already set, the upload returns "1" at once and makes no
		// UpdateUserMeasurementUnitNew call, so the account never gets a SpeedUnit.
		assertEquals("1", uploadSettings());
		assertFalse(Backend.calls().contains("UpdateUserMeasurementUnitNew"));
		assertTrue(stored(ANN, "SpeedUnit") == null);
	}
}
