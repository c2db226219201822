package com.dorlenia.android.settings;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlertDialog;
import android.os.Looper;

import com.dorlenia.android.listeners.UpdateSettingsResultListener;
import com.dorlenia.android.tasks.UploadSettingTask;
import com.dorlenia.android.vehicles.VehicleTestCase;

import standin.backend.Backend;

/**
 * The settings tests start from the vehicle tests' set-up (an account made and signed in through
 * SignupTask and LoginTask, vehicles through VehicleRegistrationTask) and look at the stand-in's
 * copy of the account through Backend.account.
 */
abstract class SettingsCase extends VehicleTestCase {

	static final String ANN = "ann@example.org";

	/** The stand-in's account of this e-mail: profile fields and "settings" as stored. */
	static JSONObject account(String email) throws JSONException {
		return new JSONObject(Backend.account(email));
	}

	/** A setting the stand-in holds for the user. */
	static String stored(String email, String name) throws JSONException {
		return account(email).getJSONObject("settings").optString(name, null);
	}

	/** The message of the last dialog shown. */
	static String lastMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null ? null : shadowOf(dialog).getMessage().toString();
	}

	/** Lets the screens lay out, so spinners report what was selected on them. */
	static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	
	}

	/** Runs the app's UploadSettingTask; returns the code it reports. */
	String uploadSettings() throws Exception {
		final ArrayList<String> reported = new ArrayList<String>();
		new UploadSettingTask(app, new UpdateSettingsResultListener() {
			public void showProgress() {
			}

			public void updateSettingsResult(String outputCode) {
				reported.add(outputCode);
			}
		}, false).execute();
		waitFor("the settings upload", () -> !reported.isEmpty());
		return reported.get(0);
	}
}
