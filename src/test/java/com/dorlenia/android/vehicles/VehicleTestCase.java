package com.dorlenia.android.vehicles;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;

import org.robolectric.Robolectric;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.os.Bundle;

import com.dorlenia.android.BackendTestCase;
import com.dorlenia.android.beans.InsertDriverResultBean;
import com.dorlenia.android.beans.LoginDataBean;
import com.dorlenia.android.beans.VehRegBean;
import com.dorlenia.android.beans.VehicleListDataBean;
import com.dorlenia.android.listeners.LoginUpdateListener;
import com.dorlenia.android.listeners.SignUpListener;
import com.dorlenia.android.listeners.VehicleRegistrationListener;
import com.dorlenia.android.sharedpreference.LoginPrefrences;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.tasks.LoginTask;
import com.dorlenia.android.tasks.SignupTask;
import com.dorlenia.android.tasks.VehicleRegistrationTask;

/**
 * Set-up for the vehicle tests: a UK account made and signed in through the app's own SignupTask
 * and LoginTask (kept in the prefs as the login screen keeps it), and vehicles registered through
 * VehicleRegistrationTask, so the stand-in and the phone hold them as the app leaves them.
 */
public abstract class VehicleTestCase extends BackendTestCase {

	/** Presses a dialog button and runs what the click posts. */
	protected static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A plain screen for the tasks that need an Activity. */
	protected Activity host() {
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** Makes the account and signs in with it on this phone; the user's vehicles land in the table. */
	protected void signIn(String email, String firstName) throws Exception {
		Bundle form = new Bundle();
		String[][] fields = { { "FIRST_NAME", firstName }, { "LAST_NAME", "Driver" }, { "DOB", "01-15-1990" },
				{ "GENDER", "M" }, { "COUNTRY_ID", "1" }, { "MOBILE_NO", "07700900123" }, { "USER_NAME", email },
				{ "PASSWORD", "secret1" }, { "PRIMARY_MAIL", email }, { "SEC_MAIL", "" }, { "SECURITY_QUEST_ID", "1" },
				{ "SECURITY_ANS", "Rex" }, { "DEVICE_ID", "gcm-" + email }, { "RESET_CODE", "" } };
		for (String[] field : fields) {
			form.putString(field[0], field[1]);
		}
		final ArrayList<InsertDriverResultBean> made = new ArrayList<InsertDriverResultBean>();
		new SignupTask(new SignUpListener() {
			public void showProgress() {
			}

			public void signUpresult(ArrayList<InsertDriverResultBean> result) {
				made.addAll(result);
				made.add(null);
			}
		}, form).execute();
		waitFor("the sign-up", () -> !made.isEmpty());

		final Activity host = host();
		final ArrayList<LoginDataBean> login = new ArrayList<LoginDataBean>();
		new LoginTask(host, new LoginUpdateListener() {
			public void showProgress() {
			}

			public void loginResult(ArrayList<LoginDataBean> result) {
				login.addAll(result);
				LoginPrefrences.rememberPreferences(host);
				LoginPrefrences.savePreferences(host, result, false);
			}
		}, email, "secret1", null, null, "gcm-" + email, "A").execute();
		waitFor("the sign-in", () -> !login.isEmpty());
		assertEquals("1", login.get(0).getOutputCode());
	}

	/** Registers a Ford Fiesta with this plate; linkTo is another user's vehicle to ask to join, or "". */
	protected String register(String plate, String profileName, String primaryUser, String linkTo) throws Exception {
		VehicleListDataBean vehicle = new VehicleListDataBean();
		vehicle.setRegistrationPlateNumber(plate);
		vehicle.setProfileName(profileName);
		vehicle.setVehicleCategoryID("1");
		vehicle.setVehicleMakeID("1");
		vehicle.setVehicleModelID("1");
		vehicle.setRegistrationYearID("3");
		vehicle.setPrimeryUser(primaryUser);
		vehicle.setLinkedId(linkTo);
		Bundle bundle = new Bundle();
		bundle.putParcelable("LINKING_VEHICLE", vehicle);
		bundle.putString("VEHICLE_REGISTRATION_IMAGE", "");
		bundle.putString("DEVICE_INFO_ID", PreferenceHandler.readString(app, "device_info_id", ""));
		final ArrayList<VehRegBean> result = new ArrayList<VehRegBean>();
		new VehicleRegistrationTask(host(), new VehicleRegistrationListener() {
			public void showProgress() {
			}

			public void vehicleRegistrationResult(ArrayList<VehRegBean> answer) {
				result.addAll(answer);
			}
		}, bundle).execute();
		waitFor("the registration", () -> !result.isEmpty());
		assertEquals("1", result.get(0).getOutputCode());
		return result.get(0).getVehicleID();
	}
}
