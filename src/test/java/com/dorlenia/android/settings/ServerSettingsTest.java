/*
 * Checks, under Robolectric, that settings fetched from the server overwrite the local
 * preferences, that the connection receiver uploads what was changed while offline, and that a
 * failed upload is reported and left pending. The fetch tests first upload local values with
 * uploadSettings, then change them locally, then run UserSettingUpdateTask and expect the uploaded
 * values back. fetch waits until the Backend's call log ends with the settings fetch followed by
 * the status update, so the preferences are read only after both calls. The Unreachable selector
 * is the process-wide default only around one upload and is restored in finally, because
 * ProxySelector.setDefault affects every later connection in the JVM.
 */
package com.dorlenia.android.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dorlenia.android.receiver.ConnectionReciever;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.tasks.UserSettingUpdateTask;

import standin.backend.Backend;

/** Settings from the server, and the uploads the connection receiver starts. */
@RunWith(RobolectricTestRunner.class)
public class ServerSettingsTest extends SettingsCase {

	@Test
	public void theServersSettingsAreWrittenToThePrefs() throws Exception {
		signIn(ANN, "Ann");
		PreferenceHandler.writeString(app, "speed_type", "mph");
		PreferenceHandler.writeString(app, "screen_timeout_str", "30m");
		PreferenceHandler.writeInteger(app, "Personal_use", 1);
		PreferenceHandler.writeString(app, "music_app", "Player");
		upload();
		// These local edits differ from what was uploaded, so each assertion after the fetch shows
		// that the server's copy replaced the local one.
		PreferenceHandler.writeString(app, "speed_type", "kmph");
		PreferenceHandler.writeString(app, "screen_timeout_str", "10m");
		PreferenceHandler.writeInteger(app, "Personal_use", 0);
		PreferenceHandler.writeString(app, "music_app", "Music");
		// An empty quick-launch vehicle is stored before the fetch, and the server's answer is
		// expected to turn it into "0".
		PreferenceHandler.writeString(app, "auto_vehicle_position", "");

		fetch();
		assertEquals("mph", PreferenceHandler.readString(app, "speed_type", ""));
		assertEquals("30m", PreferenceHandler.readString(app, "screen_timeout_str", ""));
		assertEquals(1, PreferenceHandler.readInteger(app, "Personal_use", 0));
		assertEquals("Player", PreferenceHandler.readString(app, "music_app", ""));
		assertEquals("0", PreferenceHandler.readString(app, "auto_vehicle_position", ""));
		// No line here writes accuracy_value, so the 20 must come from the fetched settings rather
		// than the default 0.
		assertEquals(20, PreferenceHandler.readInteger(app, "accuracy_value", 0));
	}

	@Test
	public void noQuickLaunchVehicleOnTheServerIsStoredAsNone() throws Exception {
		signIn(ANN, "Ann");
		// A non-zero local value shows that the fetch clears it when the server holds no
		// quick-launch vehicle.
		PreferenceHandler.writeString(app, "auto_vehicle_position", "5");
		fetch();
		assertEquals("0", PreferenceHandler.readString(app, "auto_vehicle_position", ""));
	}

	@Test
	public void theConnectionReceiverUploadsWhatWasChangedOffline() throws Exception {
		signIn(ANN, "Ann");
		PreferenceHandler.writeString(app, "first_name", "Annie");
		PreferenceHandler.writeString(app, "speed_type", "kmph");
		// Both flags are set false so that each marks a pending upload, one for the account and
		// one for the settings. The wait below expects the receiver to set each back to true.
		PreferenceHandler.writeBoolean(app, "is_account_setting_sync", false);
		PreferenceHandler.writeBoolean(app, "updated_to_server", false);
		// A connected Wi-Fi NetworkInfo, passed in the CONNECTIVITY_ACTION extra, is what lets the
		// receiver treat the device as online.
		NetworkInfo wifi = org.robolectric.shadows.ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		new ConnectionReciever().onReceive(app,
				new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, wifi));

		// The wait needs both flags, because they are separate. Checking the Backend after only
		// one of them could read the account before the other upload arrived.
		waitFor("the uploads", () -> PreferenceHandler.readBoolean(app, "is_account_setting_sync", false)
				&& PreferenceHandler.readBoolean(app, "updated_to_server", false));
		assertEquals("Annie", account(ANN).getString("FirstName"));
		assertEquals("kmph", stored(ANN, "SpeedUnit"));
	}

	@Test
	public void aFailedAccountUploadIsReportedAndStaysPending() throws Exception {
		// The flag is written false first. The assertion reads it with a default of true, so a
		// missing key would also fail the test.
		PreferenceHandler.writeBoolean(app, "is_account_setting_sync", false);
		String reported;
		ProxySelector before = ProxySelector.getDefault();
		// Every connection is routed to the unreachable proxy, so the upload fails at the network.
		// The old selector is restored in finally so that later tests can connect.
		ProxySelector.setDefault(new Unreachable());
		try {
			reported = uploadSettings();
		} finally {
			ProxySelector.setDefault(before);
		}
		// "0" is the code the listener gets for the failed upload, against "1" for a successful
		// one in upload().
		assertEquals("0", reported);
		assertFalse(PreferenceHandler.readBoolean(app, "is_account_setting_sync", true));
	}

	/**
	 * Marks the settings as not yet sent, then runs UploadSettingTask and requires the success
	 * code "1".
	 */
	private void upload() throws Exception {
		PreferenceHandler.writeBoolean(app, "updated_to_server", false);
		assertEquals("1", uploadSettings());
	}

	private void fetch() throws Exception {
		new UserSettingUpdateTask(app, new PreferenceHandler()).execute();
		waitFor("the settings", () -> Backend.calls().endsWith("GetUserSettings,ChangeUserUpdateStaus"));
	}

	/** Every connection goes through a proxy on a closed port: the server cannot be reached. */
	private static class Unreachable extends ProxySelector {
		/**
		 * Returns the same single HTTP proxy for any URI, so no direct connection is ever tried.
		 */
		@Override
		public List<Proxy> select(URI uri) {
			return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 9)));
		}

		/**
		 * Left empty, so the selector keeps returning the same proxy after a failure.
		 */
		@Override
		public void connectFailed(URI uri, SocketAddress address, IOException e) {
		}
	}
}
