package com.dorlenia.android;

import static com.dorlenia.android.BackendTestCase.waitFor;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.os.Bundle;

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
 * An account the tests start from, made through the app's own classes: signed up on the stand-in with
 * SignupTask, and signed in on this phone with LoginTask, kept in the prefs with LoginPrefrences as the
 * login screen keeps it.
 */
public final class TestAccount {

	public static final String PASSWORD = "secret1";

	private TestAccount() {
	}

	/** Signs up a UK account with SignupTask; returns the task's answer (a refusal too, or none). */
	public static ArrayList<InsertDriverResultBean> signUp(String email, String firstName) throws Exception {
		Bundle form = new Bundle();
		String[][] fields = { { "FIRST_NAME", firstName }, { "LAST_NAME", "Driver" }, { "DOB", "01-15-1990" },
				{ "GENDER", "M" }, { "COUNTRY_ID", "1" }, { "MOBILE_NO", "07700900123" }, { "USER_NAME", email },
				{ "PASSWORD", PASSWORD }, { "PRIMARY_MAIL", email }, { "SEC_MAIL", "" }, { "SECURITY_QUEST_ID", "1" },
				{ "SECURITY_ANS", "Rex" }, { "DEVICE_ID", "gcm-" + email }, { "RESET_CODE", "" } };
		for (String[] field : fields) {
			form.putString(field[0], field[1]);
		}
		final ArrayList<InsertDriverResultBean> answer = new ArrayList<InsertDriverResultBean>();
		final boolean[] done = { false };
		new SignupTask(new SignUpListener() {
			public void showProgress() {
			}

			public void signUpresult(ArrayList<InsertDriverResultBean> result) {
				answer.addAll(result);
				done[0] = true;
			}
		}, form).execute();
		waitFor("the sign-up", () -> done[0]);
		return answer;
	}

	/** Signs the account in on this phone with LoginTask and keeps it as the login screen does. */
	public static void signIn(String email) throws Exception {
		final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		final ArrayList<LoginDataBean> login = new ArrayList<LoginDataBean>();
		new LoginTask(host, new LoginUpdateListener() {
			public void showProgress() {
			}

			public void loginResult(ArrayList<LoginDataBean> result) {
				login.addAll(result);
				LoginPrefrences.rememberPreferences(host);
				LoginPrefrences.savePreferences(host, result, false);
			}
		}, email, PASSWORD, null, null, "gcm-" + email, "A").execute();
		waitFor("the sign-in", () -> !login.isEmpty());
		assertEquals("1", login.get(0).getOutputCode());
	}

	/**
	 * Registers the vehicle for the user in the prefs with VehicleRegistrationTask, as the registration screens
	 * do: the stand-in and the phone hold it as the app leaves them. Returns the task's answer.
	 */
	public static VehRegBean registerVehicle(VehicleListDataBean vehicle) throws Exception {
		Bundle bundle = new Bundle();
		bundle.putParcelable("LINKING_VEHICLE", vehicle);
		bundle.putString("VEHICLE_REGISTRATION_IMAGE", "");
		bundle.putString("DEVICE_INFO_ID", PreferenceHandler.readString(RuntimeEnvironment.getApplication(), "device_info_id", ""));
		final ArrayList<VehRegBean> result = new ArrayList<VehRegBean>();
		new VehicleRegistrationTask(Robolectric.buildActivity(Activity.class).setup().get(), new VehicleRegistrationListener() {
			public void showProgress() {
			}

			public void vehicleRegistrationResult(ArrayList<VehRegBean> answer) {
				result.addAll(answer);
			}
		}, bundle).execute();
		waitFor("the registration", () -> !result.isEmpty());
		return result.get(0);
	}
}
