/*
 * Calls the app's broadcast receivers' onReceive directly with built intents. It checks their
 * effects on alarms, shared preferences, a static upload flag and started activities. Helpers fill
 * the network and battery extras the receivers read, and the network one builds a Wi-Fi
 * NetworkInfo whose detailed state follows the given state. Alarm checks go through
 * GcmMessagesTest.armed, and activity starts are read from the application's shadow.
 */
package com.dorlenia.android.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.widget.ListView;

import org.robolectric.Robolectric;

import com.dorlenia.android.R;
import com.dorlenia.android.vehicleregistration.EditVehicleListActivity;

import com.dorlenia.android.alarms.AccountActivationAlarmReceiver;
import com.dorlenia.android.alarms.HitLoginServiceAgainReciever;
import com.dorlenia.android.alarms.IncidentDataDeletionAlarmReciever;
import com.dorlenia.android.alarms.JourneyDeletionAlarmReciever;
import com.dorlenia.android.dailogsActivity.BatteryLevelDialog;
import com.dorlenia.android.journey.ActiveJourney;
import com.dorlenia.android.receiver.BatteryChangeReceiver;
import com.dorlenia.android.receiver.BluetoothReceiver;
import com.dorlenia.android.receiver.ConnectionReciever;
import com.dorlenia.android.receiver.PhoneStartUpReceiver;
import com.dorlenia.android.receiver.PowerConnectionReceiver;
import com.dorlenia.android.receiver.VideoUploadReceiver;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.utils.VehicleUpdateUtil;


/** The receivers: boot, connectivity, battery and power, Bluetooth. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest extends PushTestCase {

	/**
	 * The four alarm receivers a boot is checked against: every one must be armed with a signed-in
	 * user, and none without one.
	 */
	private static final Class<?>[] ALARMS = { AccountActivationAlarmReceiver.class, HitLoginServiceAgainReciever.class,
			JourneyDeletionAlarmReciever.class, IncidentDataDeletionAlarmReciever.class };

	private static NetworkInfo info(NetworkInfo.State state) {
		// CONNECTED maps to a CONNECTED detailed state and any other state to DISCONNECTED; the
		// network is Wi-Fi, subtype 0, available.
		return ShadowNetworkInfo.newInstance(state == NetworkInfo.State.CONNECTED ? NetworkInfo.DetailedState.CONNECTED
				: NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, state);
	}

	private Intent network(NetworkInfo.State state) {
		return new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info(state));
	}

	private Intent battery(int level, int status) {
		// With scale 100 the level reads as a percentage, so level 10 is 10% and sits below the 15
		// the battery tests store as battery_label.
		return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level).putExtra("scale", 100)
				.putExtra(BatteryManager.EXTRA_STATUS, status);
	}

	@Test
	public void bootReArmsTheAlarmsOfASignedInUser() throws Exception {
		signIn("ann@example.org", "Ann");
		new PhoneStartUpReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		for (Class<?> alarm : ALARMS) {
			assertTrue(alarm.getSimpleName(), GcmMessagesTest.armed(app, alarm));
		}
	}

	@Test
	public void bootArmsNothingWithoutASignedInUser() {
		new PhoneStartUpReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		for (Class<?> alarm : ALARMS) {
			assertFalse(alarm.getSimpleName(), GcmMessagesTest.armed(app, alarm));
		}
	}

	@Test
	public void aConnectionStartsTheUploadsAndSendsWhatWaitsAndALossStopsThem() throws Exception {
		signIn("ann@example.org", "Ann");
		String vehicle = register("AB12 CDE", "Family car", "1", "");
		// Offline, the vehicle is hidden on the phone only, and a setting waits for the server.
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(info(NetworkInfo.State.DISCONNECTED));
		EditVehicleListActivity screen = Robolectric.buildActivity(EditVehicleListActivity.class).setup().get();
		ListView vehicles = (ListView) screen.findViewById(R.id.edit_vehicle_listView);
		vehicles.getAdapter().getView(0, null, vehicles).findViewById(R.id.hide_checkBox).performClick();
		assertFalse(PreferenceHandler.readBoolean(app, "vehicle_setting_sync", true));
		// Both flags are cleared so that the arming and the uploads seen after the broadcast can
		// only come from the connection.
		PreferenceHandler.writeBoolean(app, "updated_to_server", false);
		VideoUploadReceiver.AUTO_VIDEO_UPLOAD_CHECK = false;

		// The real network info is restored before the broadcast so the uploads it starts can
		// reach the server.
		shadowOf(connectivity).setActiveNetworkInfo(online);
		new ConnectionReciever().onReceive(app, network(NetworkInfo.State.CONNECTED));
		assertTrue(GcmMessagesTest.armed(app, VideoUploadReceiver.class));
		waitFor("the vehicles' and the settings' upload", () -> PreferenceHandler.readBoolean(app, "vehicle_setting_sync", false)
				&& PreferenceHandler.readBoolean(app, "updated_to_server", false));
		// The hide made while offline reached the server once the connection came back.
		assertEquals("1", vehicleOnServer(vehicle).getString("Ishidden"));

		// Set first so the loss of connection can be seen clearing it.
		PreferenceHandler.writeBoolean(app, "thread_running", true);
		new ConnectionReciever().onReceive(app, network(NetworkInfo.State.DISCONNECTED));
		assertFalse(VideoUploadReceiver.AUTO_VIDEO_UPLOAD_CHECK);
		assertFalse(PreferenceHandler.readBoolean(app, "thread_running", true));
	}

	@Test
	public void aLowBatteryNotChargingRaisesTheBatteryDialog() throws Exception {
		// 15 is the threshold the dialog's text reports.
		PreferenceHandler.writeInteger(app, "battery_label", 15);
		BatteryChangeReceiver receiver = new BatteryChangeReceiver();
		// Twelve discharging readings at 10% are sent before the dialog is expected, rather than
		// one.
		for (int i = 0; i < 12; i++) {
			receiver.onReceive(app, battery(10, BatteryManager.BATTERY_STATUS_DISCHARGING));
		}
		BatteryLevelDialog dialog = opened(BatteryLevelDialog.class);
		assertEquals("Your battery level is below 15%",
				((android.widget.TextView) dialog.findViewById(R.id.battery_level_text)).getText().toString());
	}

	@Test
	public void chargingRaisesNoBatteryDialog() throws Exception {
		PreferenceHandler.writeInteger(app, "battery_label", 15);
		BatteryChangeReceiver receiver = new BatteryChangeReceiver();
		for (int i = 0; i < 12; i++) {
			receiver.onReceive(app, battery(10, BatteryManager.BATTERY_STATUS_CHARGING));
		}
		// Charging readings record the phone as connected to power and start no activity; a
		// power-disconnected broadcast clears the flag again.
		assertTrue(PreferenceHandler.readBoolean(app, "is_phone_connected", false));
		assertNull(shadowOf(application).getNextStartedActivity());
		new PowerConnectionReceiver().onReceive(app, new Intent(Intent.ACTION_POWER_DISCONNECTED));
		assertFalse(PreferenceHandler.readBoolean(app, "is_phone_connected", true));
	}

	@Test
	public void theVehiclesBluetoothConnectingStartsItsJourney() throws Exception {
		signIn("ann@example.org", "Ann");
		String vehicle = register("AB12 CDE", "Family car", "1", "");
		String user = PreferenceHandler.readString(app, "userId", "");
		String device = PreferenceHandler.readString(app, "device_info_id", "");
		// The update stores 00:11:22:33:44:55 on the vehicle, so a connection from a device with
		// that address is matched to it.
		VehicleUpdateUtil.getResponse(app, vehicle, "Family car", user, "1", "1", "1", "3", "AB12 CDE", "", "", "", "", "",
				"00:11:22:33:44:55", "", "", "", "", "", "", "", "", "", "", "", "", "", "", device, 0, "1", "", "0", "1", "",
				"", "", "", "");
		BluetoothDevice car = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
		new BluetoothReceiver().onReceive(app,
				new Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, car));
		// The receiver starts ActiveJourney itself, carrying the matched vehicle's id as
		// VehicleID.
		Intent started = shadowOf(application).getNextStartedActivity();
		assertEquals(ActiveJourney.class.getName(), started.getComponent().getClassName());
		assertEquals(vehicle, started.getStringExtra("VehicleID"));
	}
}
