package com.dorlenia.android.vehicles;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;


import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.dorlenia.android.BackendTestCase;
import com.dorlenia.android.TestAccount;
import com.dorlenia.android.beans.VehRegBean;
import com.dorlenia.android.beans.VehicleListDataBean;
import com.dorlenia.android.listeners.AcceptLinkingRequestListener;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.tasks.AcceptLinkingRequestTask;

import standin.backend.Backend;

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

	/** Makes the account (or tries to, when it exists) and signs in with it on this phone; the user's vehicles land in the table. */
	protected void signIn(String email, String firstName) throws Exception {
		TestAccount.signUp(email, firstName);
		TestAccount.signIn(email);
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
		VehRegBean answer = TestAccount.registerVehicle(vehicle);
		assertEquals("1", answer.getOutputCode());
		return answer.getVehicleID();
	}

	/** The signed-in user accepts, through AcceptLinkingRequestTask, vehicle asking's request to join vehicleId; returns the answer's code. */
	protected String accept(String asking, String vehicleId) throws Exception {
		final String[] answer = { null };
		new AcceptLinkingRequestTask(host(), new AcceptLinkingRequestListener() {
			public void showProgress() {
			}

			public void acceptLinkingResult(String code, String description) {
				answer[0] = code;
			}
		}, PreferenceHandler.readString(app, "device_info_id", ""), asking, "1", vehicleId).execute();
		waitFor("the answer", () -> answer[0] != null);
		return answer[0];
	}

	/** Bob's van, and Ann's van registered with the same plate asking to join it: {Bob's, Ann's}. Ann is signed in. */
	protected String[] linkRequest() throws Exception {
		signIn("bob@example.org", "Bob");
		String bobs = register("AB12 CDE", "Bob's van", "1", "");
		signIn("ann@example.org", "Ann");
		String anns = register("AB12 CDE", "Ann's van", "0", bobs);
		return new String[] { bobs, anns };
	}

	/** linkRequest, accepted by Bob; Bob is signed in. */
	protected String[] linked() throws Exception {
		String[] vans = linkRequest();
		signIn("bob@example.org", "Bob");
		assertEquals("1", accept(vans[1], vans[0]));
		return vans;
	}

	/** The stand-in's vehicle, or null. */
	protected static JSONObject vehicleOnServer(String vehicleId) throws Exception {
		JSONArray vehicles = new JSONObject(Backend.requests()).getJSONArray("vehicles");
		for (int i = 0; i < vehicles.length(); i++) {
			if (vehicles.getJSONObject(i).getString("VehicleID").equals(vehicleId)) {
				return vehicles.getJSONObject(i);
			}
		}
		return null;
	}
}
