/*
 * Runs vehicle registration through both steps against the backend and checks the plate rules
 * applied while filling the form in. The first step picks make and model from popups, checks the
 * plate when the field loses focus, and starts the second step. The second step loads insurers and
 * submits; each outcome shows as an alert dialog that answer waits for. FilledForm builds the
 * whole path for tests that care only about the second screen, pick and position find and click
 * popup entries, and onServer reads back what the backend stored. answer is package-private, so
 * the edit tests reuse it.
 */
package com.dorlenia.android.vehicles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dorlenia.android.R;
import com.dorlenia.android.VehicleListActivity;
import com.dorlenia.android.database.VehicleDatabase;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.utils.ProgressUtility;
import com.dorlenia.android.utils.GetVehicleDatabaseObj;
import com.dorlenia.android.vehicleregistration.VehicleRegistrationActivity;
import com.dorlenia.android.vehicleregistration.VehicleRegistrationActivity2;

import standin.backend.Backend;
import standin.host.StartApp;

/** Registering a vehicle in two steps, and the plate rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class RegisterVehicleTest extends VehicleTestCase {

	@Test
	public void registersAFordFiestaAndReturnsToTheVehicleList() throws Exception {
		signIn("ann@example.org", "Ann");
		PreferenceHandler.writeInteger(app, "way_to_reg", 1);
		VehicleRegistrationActivity step1 = Robolectric.buildActivity(VehicleRegistrationActivity.class).setup().get();
		// pick waits for each entry to appear before clicking it, so the model is only picked once
		// its list holds it.
		pick(step1.vehicleMakeWindow, "Ford");
		pick(step1.vehicleModleWindow, "Fiesta");
		EditText category = (EditText) step1.findViewById(R.id.vehCategory_btn);
		// The category is filled in by the screen after the model is chosen; seeing Car shows that
		// the model's data arrived.
		waitFor("the category", () -> category.getText().toString().equals("Car"));
		EditText plate = (EditText) step1.findViewById(R.id.regPlateNo_editText);
		plate.setText("AB12 CDE");
		// Leaving the plate asks the server about it; a plate no one has keeps the make and model chosen.
		step1.onFocusChange(plate, false);
		// The plate check ends when the progress indicator goes away, which is the only signal
		// there is to wait on.
		waitFor("the plate check", () -> !ProgressUtility.isShowingProgress());
		((EditText) step1.findViewById(R.id.profileName_editText)).setText("Family car");
		step1.findViewById(R.id.go_button).performClick();

		// Only the next started intent is examined, so step 1 must have started step 2 before
		// anything else.
		Intent next = shadowOf(step1).getNextStartedActivity();
		assertEquals(VehicleRegistrationActivity2.class.getName(), next.getComponent().getClassName());
		VehicleRegistrationActivity2 step2 = (VehicleRegistrationActivity2) StartApp.launch(next);
		// Waits until the insurer list holds the expected entry, so loading has finished before
		// submitting.
		waitFor("the insurers", () -> position(step2.insurerProviderWindow, "Harbour Mutual Motor") >= 0);
		step2.findViewById(R.id.submit_button).performClick();
		// The positive button closes the success message and moves on to the vehicle list.
		press(answer("Vehicle registered."), DialogInterface.BUTTON_POSITIVE);

		assertEquals(VehicleListActivity.class.getName(),
				shadowOf(step2).getNextStartedActivity().getComponent().getClassName());
		Cursor row = GetVehicleDatabaseObj.getVehicleDatabaseObj(app).getVehicleData();
		row.moveToFirst();
		// Exactly one row: the single registration wrote no duplicate.
		assertEquals(1, row.getCount());
		assertEquals("AB12 CDE", row.getString(row.getColumnIndex(VehicleDatabase.KEY_RegistrationPlateNumber)));
		assertEquals("Fiesta", row.getString(row.getColumnIndex(VehicleDatabase.KEY_Model)));
		row.close();
		// The backend's copy must hold the make id "1" chosen in step 1.
		assertEquals("1", onServer("AB12 CDE").getString("VehicleMakeID"));
	}

	@Test
	public void registersAsThePolicyHolderWithTheInsurerRenewalDatePickedOnTheScreen() throws Exception {
		signIn("ann@example.org", "Ann");
		PreferenceHandler.writeInteger(app, "way_to_reg", 1);
		// FilledForm leaves step 2 open with insurers loaded but no insurer chosen yet.
		VehicleRegistrationActivity2 step2 = new FilledForm("AB12 CDE").step2;
		tap(step2.findViewById(R.id.insurer_btn));
		pick(step2.insurerProviderWindow, "Harbour Mutual Motor");
		// Choosing an insurer raises the default-date message, which is confirmed before the
		// policy number is typed.
		press(answer(step2.getString(R.string.default_date_msg)), DialogInterface.BUTTON_POSITIVE);
		((EditText) step2.findViewById(R.id.insurancePolicyNo_editText)).setText("HMM-4471");

		tap(step2.findViewById(R.id.dd_button));
		// The date button opens a DatePickerDialog, which is the latest dialog.
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		int year = Calendar.getInstance().get(Calendar.YEAR) + 2;
		// Calendar.MARCH is 2, but the buttons show one-based, zero-padded parts: 5 March becomes
		// "05" and "03".
		picker.updateDate(year, Calendar.MARCH, 5);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The dialog button's click posts the date callback, so the main looper runs before the
		// buttons are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("05", ((Button) step2.findViewById(R.id.dd_button)).getText().toString());
		assertEquals("03", ((Button) step2.findViewById(R.id.mm_button)).getText().toString());
		assertEquals(String.valueOf(year), ((Button) step2.findViewById(R.id.yy_button)).getText().toString());

		CheckBox policyHolder = (CheckBox) step2.findViewById(R.id.cbox_policy_holder);
		// tap() wants an OnClickListener; the box has only its OnCheckedChangeListener, so it is pressed here.
		assertTrue(policyHolder.isShown() && policyHolder.getWidth() > 0);
		policyHolder.performClick();
		assertTrue(policyHolder.isChecked());
		tap(step2.findViewById(R.id.submit_button));
		press(answer("Vehicle registered."), DialogInterface.BUTTON_POSITIVE);

		JSONObject vehicle = onServer("AB12 CDE");
		assertEquals("1", vehicle.getString("InsurerID"));
		assertEquals("HMM-4471", vehicle.getString("InsurerPolicyNumber"));
		// The server gets the date month first: 5 March of the chosen year is sent as 03-05-year.
		assertEquals("03-05-" + year, vehicle.getString("InsurerRenewalDate"));
		// Ticking the policy-holder box must reach the server as PrimaryUser "1".
		assertEquals("1", vehicle.getString("PrimaryUser"));
	}

	@Test
	public void aPlateTheUserHasOnTheServerIsRefusedAndTheFormStays() throws Exception {
		signIn("ann@example.org", "Ann");
		register("AB12 CDE", "Family car", "1", "");
		// The table does not know it yet, so the server's rule decides.
		GetVehicleDatabaseObj.getVehicleDatabaseObj(app).deleteAll();
		// Lower case with no space, so the server must treat it as the plate already registered,
		// ignoring case and spacing.
		FilledForm form = new FilledForm("ab12cde");
		form.step2.findViewById(R.id.submit_button).performClick();
		press(answer("This vehicle is already registered."), DialogInterface.BUTTON_POSITIVE);
		// No next screen and no new local row: the refused submit leaves the form where it was.
		assertNull(shadowOf(form.step2).getNextStartedActivity());
		assertEquals(0, GetVehicleDatabaseObj.getVehicleDatabaseObj(app).getVehicleData().getCount());
	}

	@Test
	public void aPlateAlreadyOnThePhoneIsClearedWithoutAsking() throws Exception {
		signIn("ann@example.org", "Ann");
		register("AB12 CDE", "Family car", "1", "");
		VehicleRegistrationActivity step1 = Robolectric.buildActivity(VehicleRegistrationActivity.class).setup().get();
		EditText plate = (EditText) step1.findViewById(R.id.regPlateNo_editText);
		// Lower case with a space still matches the stored plate; no wait is used because the
		// check against the phone's table clears the field within onFocusChange itself.
		plate.setText("ab12 cde");
		step1.onFocusChange(plate, false);
		assertEquals("", plate.getText().toString());
		assertEquals(step1.getString(R.string.already_registered_with_platno),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void anotherUsersPlateOffersItsVehicleAndCopyingItAsksItsOwnerToLink() throws Exception {
		signIn("bob@example.org", "Bob");
		String bobs = register("AB12 CDE", "Bob's van", "1", "");
		signIn("ann@example.org", "Ann");
		VehicleRegistrationActivity step1 = Robolectric.buildActivity(VehicleRegistrationActivity.class).setup().get();
		EditText plate = (EditText) step1.findViewById(R.id.regPlateNo_editText);
		// Without the space, the plate still finds the other user's vehicle, and the question
		// names its owner and profile.
		plate.setText("AB12CDE");
		step1.onFocusChange(plate, false);
		press(answer("Bob Driver has registered this vehicle as Bob's van. Do you want to link to it?"),
				DialogInterface.BUTTON_POSITIVE);
		// Accepting copies the other vehicle's profile name into the form and records that
		// vehicle's id as the linked id.
		assertEquals("Bob's van", ((EditText) step1.findViewById(R.id.profileName_editText)).getText().toString());
		assertEquals(bobs, step1.vehicleDataBean.getLinkedId());
	}

	/** Steps 1 and 2 filled with a Ford Fiesta under the given plate; step2 is the second screen. */
	private class FilledForm {
		/**
		 * Assigned once in the constructor, after step 2 is launched and its insurer list has
		 * loaded.
		 */
		final VehicleRegistrationActivity2 step2;

		FilledForm(String plateNumber) throws Exception {
			VehicleRegistrationActivity step1 = Robolectric.buildActivity(VehicleRegistrationActivity.class).setup().get();
			pick(step1.vehicleMakeWindow, "Ford");
			pick(step1.vehicleModleWindow, "Fiesta");
			((EditText) step1.findViewById(R.id.regPlateNo_editText)).setText(plateNumber);
			((EditText) step1.findViewById(R.id.profileName_editText)).setText("Second car");
			step1.findViewById(R.id.go_button).performClick();
			// Launches step 2 from the intent step 1 started, consuming that intent.
			step2 = (VehicleRegistrationActivity2) StartApp.launch(shadowOf(step1).getNextStartedActivity());
			waitFor("the insurers", () -> position(step2.insurerProviderWindow, "Harbour Mutual Motor") >= 0);
		}
	}

	/** Waits for the popup's list to hold the entry and clicks it as the user would. */
	private static void pick(PopupWindow popup, String entry) throws Exception {
		waitFor("the entry " + entry, () -> position(popup, entry) >= 0);
		ListView list = (ListView) popup.getContentView();
		int position = position(popup, entry);
		// Uses the list's own item click with a real row view from the adapter, as a tap on that
		// row would; the id argument reuses the position.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	private static int position(PopupWindow popup, String entry) {
		// Returns -1 until the popup holds a ListView with an adapter, so callers can poll it
		// while the list loads.
		if (!(popup.getContentView() instanceof ListView) || ((ListView) popup.getContentView()).getAdapter() == null) {
			return -1;
		}
		ListView list = (ListView) popup.getContentView();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// String.equals matches only another String with the same text, so adapter items of
			// any other type never match.
			if (entry.equals(list.getAdapter().getItem(i))) {
				return i;
			}
		}
		// -1 also covers a list that loaded without the entry.
		return -1;
	}

	/** The stand-in's vehicle with this plate. */
	private static JSONObject onServer(String plate) throws Exception {
		// Reads the vehicles array from the backend's recorded state; the plate must match
		// exactly, with case and spaces included.
		JSONArray vehicles = new JSONObject(Backend.requests()).getJSONArray("vehicles");
		for (int i = 0; i < vehicles.length(); i++) {
			if (vehicles.getJSONObject(i).getString("RegistrationPlateNumber").equals(plate)) {
				return vehicles.getJSONObject(i);
			}
		}
		// A missing plate fails as an assertion that names the plate.
		throw new AssertionError("no vehicle " + plate + " on the server");
	}

	/**
	 * Static, and returns the dialog so callers can press its buttons.
	 */
	static AlertDialog answer(String message) throws Exception {
		// Waits for the latest alert to show exactly this message; String.valueOf turns a null
		// message into "null", so a dialog without a message never matches.
		waitFor("the message " + message, () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		return ShadowAlertDialog.getLatestAlertDialog();
	}
}
