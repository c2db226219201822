/*
 * Tests editing a registered vehicle through the two edit screens, and the permission level that
 * decides which fields may change. open builds the first edit screen for a vehicle id.
 * startEditing also presses the edit button and waits for the make list, which each edit path
 * needs before typing. The inherited signIn, register, press and accept set up accounts, vehicles
 * and link approvals, and switching between users happens by signing in again.
 */
package com.dorlenia.android.vehicles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ListView;

import com.dorlenia.android.R;
import com.dorlenia.android.beans.LinkingRequestBean;
import com.dorlenia.android.database.VehicleDatabase;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.tasks.LinkingRequestTask;
import com.dorlenia.android.utils.GetVehicleDatabaseObj;
import com.dorlenia.android.vehicleregistration.EditVehicleDetail1;
import com.dorlenia.android.vehicleregistration.EditVehicleDetail2;
import com.dorlenia.android.vehicleregistration.EditVehicleListActivity;

import standin.host.StartApp;

/** Editing a vehicle, and the edit levels it rests on. */
@RunWith(RobolectricTestRunner.class)
public class EditVehicleTest extends VehicleTestCase {

	private EditVehicleDetail1 open(String vehicleId) {
		// The vehicle id travels in the VEHICLE_ID extra, and the screen is built from this
		// intent.
		Intent intent = new Intent(app, EditVehicleDetail1.class).putExtra("VEHICLE_ID", vehicleId);
		return Robolectric.buildActivity(EditVehicleDetail1.class, intent).setup().get();
	}

	private EditVehicleDetail1 startEditing(String vehicleId) throws Exception {
		EditVehicleDetail1 step1 = open(vehicleId);
		step1.findViewById(R.id.edit_imageView).performClick();
		// The make popup holds a ListView only once the lists have arrived; until then its content
		// is something else.
		waitFor("the vehicle lists", () -> step1.vehicleMakeWindow.getContentView() instanceof ListView);
		return step1;
	}

	@Test
	public void thePrimaryUserRenamesTheVehicleAndTheRowIsRewritten() throws Exception {
		signIn("ann@example.org", "Ann");
		String vehicle = register("AB12 CDE", "Family car", "1", "");
		PreferenceHandler.writeInteger(app, "way_to_reg", 2);
		EditVehicleDetail1 step1 = startEditing(vehicle);
		EditText name = (EditText) step1.findViewById(R.id.profileName_editText);
		// Enabled here because the only user of this vehicle registered it as primary user.
		assertTrue(name.isEnabled());
		name.setText("Weekend car");
		step1.findViewById(R.id.go_button).performClick();
		// Step 2 is launched from the intent step 1 started, so it receives whatever step 1 put
		// into it.
		EditVehicleDetail2 step2 = (EditVehicleDetail2) StartApp.launch(shadowOf(step1).getNextStartedActivity());
		waitFor("the insurers", () -> step2.insurerProviderWindow.getContentView() instanceof ListView);
		step2.findViewById(R.id.submit_button).performClick();
		// The success message must appear, and its positive button leads on to the edit list.
		press(RegisterVehicleTest.answer(step2.getString(R.string.veh_updation_success_msg)), DialogInterface.BUTTON_POSITIVE);
		assertEquals(EditVehicleListActivity.class.getName(),
				shadowOf(step2).getNextStartedActivity().getComponent().getClassName());
		// The phone's own row must carry the new name too, not only the server.
		Cursor row = GetVehicleDatabaseObj.getVehicleDatabaseObj(app).getVehilceData(vehicle);
		row.moveToFirst();
		assertEquals("Weekend car", row.getString(row.getColumnIndex(VehicleDatabase.KEY_ProfileName)));
		row.close();
	}

	@Test
	public void aVehicleThePhoneNoLongerHasIsReportedDeleted() throws Exception {
		signIn("ann@example.org", "Ann");
		// No vehicle was registered under this id, so the screen must report it deleted; answer
		// fails the test if that message never appears.
		open("999");
		RegisterVehicleTest.answer("This vehicle was deleted from Admin");
	}

	@Test
	public void whoMayEditWhat() throws Exception {
		signIn("bob@example.org", "Bob");
		String bobs = register("AB12 CDE", "Bob's van", "1", "");
		signIn("ann@example.org", "Ann");
		String own = register("XY34 ZZZ", "Ann's car", "0", "");
		// Passing the first user's vehicle id as the last argument asks to join that vehicle.
		String joined = register("AB12 CDE", "Ann's van", "0", bobs);

		// Not the policy holder, but nobody else is: everything may change (level 0).
		assertTrue(((EditText) startEditing(own).findViewById(R.id.profileName_editText)).isEnabled());

		// Bob takes Ann's van into his vehicle's group; he holds its policy, so Ann's copy is locked (level 2).
		signIn("bob@example.org", "Bob");
		final ArrayList<LinkingRequestBean> requests = new ArrayList<LinkingRequestBean>();
		// The callback adds whatever list it gets to requests, so the wait needs exactly one entry
		// to arrive.
		new LinkingRequestTask(app, (context, code, description, list) -> requests.addAll(list)).execute();
		waitFor("Bob's link request", () -> requests.size() == 1);
		assertEquals(joined, requests.get(0).getRequestedVehicleID());
		// The approval must answer "1" before the lock below can be checked.
		assertEquals("1", accept(joined, bobs));

		signIn("ann@example.org", "Ann");
		EditVehicleDetail1 locked = startEditing(joined);
		assertFalse(((EditText) locked.findViewById(R.id.profileName_editText)).isEnabled());
		// The static level is read right after the locked screen opened, so no other screen
		// changes it in between.
		assertEquals(2, EditVehicleDetail1.allFieldEditPermission);
	}
}
