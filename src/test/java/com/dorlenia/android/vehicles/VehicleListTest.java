/*
 * Tests how VehicleListActivity reacts to the vehicles in the phone's table. It starts the journey
 * directly for a single visible vehicle, lists several, offers registration when there are none,
 * and shows a message when all are hidden. Each test signs Ann in, registers vehicles, and sets
 * the two hidden flags directly through the database object. It then builds the activity and
 * checks the started intent, the list, or the dialog. The flag pairs in the comments are written
 * as (IsVehicleHidden, IsOfflineVehicleHidden).
 */
package com.dorlenia.android.vehicles;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.dorlenia.android.R;
import com.dorlenia.android.VehicleListActivity;
import com.dorlenia.android.journey.ActiveJourney;
import com.dorlenia.android.journey.SelectJourneyTypeActivity;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.utils.GetVehicleDatabaseObj;
import com.dorlenia.android.vehicleregistration.VehicleRegistrationActivity;

/** Picking the vehicle for a journey, and the hidden-state rules the list rests on. */
@RunWith(RobolectricTestRunner.class)
public class VehicleListTest extends VehicleTestCase {

	@Test
	public void theOnlyVisibleVehicleGoesStraightToTheJourney() throws Exception {
		signIn("ann@example.org", "Ann");
		// Arguments are plate, profile name, primary user "1", and "" for no vehicle to link to.
		String hidden = register("AB12 CDE", "Family car", "1", "");
		String shown = register("XY34 ZZZ", "Van", "1", "");
		// Confirmed hidden (1,0) is hidden; a pending unhide (1,1) and (0,0) are visible.
		GetVehicleDatabaseObj.getVehicleDatabaseObj(app).updateVehicleHiddenStatus(hidden, 1);
		GetVehicleDatabaseObj.getVehicleDatabaseObj(app).updateVehicleHiddenStatus(shown, 1);
		GetVehicleDatabaseObj.getVehicleDatabaseObj(app).updateOfflineVehicleHiddenStatus(shown, 1);
		VehicleListActivity list = Robolectric.buildActivity(VehicleListActivity.class).setup().get();
		// With exactly one visible vehicle the activity skips the list and starts the next screen
		// during setup, so the recorded intent is already there.
		Intent next = shadowOf(list).getNextStartedActivity();
		String screen = next.getComponent().getClassName();
		// Either journey screen is accepted; the test only checks that the list was skipped.
		assertEquals(true, screen.equals(ActiveJourney.class.getName()) || screen.equals(SelectJourneyTypeActivity.class.getName()));
		// The vehicle passed on must be the one with the pending unhide (1,1), which shows that
		// the confirmed-hidden one (1,0) was left out.
		assertEquals(shown, next.getStringExtra("VehicleID"));
	}

	@Test
	public void severalVisibleVehiclesAreListed() throws Exception {
		signIn("ann@example.org", "Ann");
		register("AB12 CDE", "Family car", "1", "");
		register("XY34 ZZZ", "Van", "1", "");
		VehicleListActivity list = Robolectric.buildActivity(VehicleListActivity.class).setup().get();
		// Both vehicles keep their default flags (0,0), so both appear in the list.
		assertEquals(2, ((ListView) list.findViewById(R.id.vehicle_listView)).getAdapter().getCount());
	}

	@Test
	public void noVehicleOffersTheRegistration() throws Exception {
		signIn("ann@example.org", "Ann");
		VehicleListActivity list = Robolectric.buildActivity(VehicleListActivity.class).setup().get();
		// With no vehicles the no_vehicle_msg dialog appears; press also idles the main looper so
		// the work posted by the click runs before the checks.
		press(RegisterVehicleTest.answer(list.getString(R.string.no_vehicle_msg)), DialogInterface.BUTTON_POSITIVE);
		// Default 0 means a missing preference fails the check; the positive button must store 1
		// before registration starts.
		assertEquals(1, PreferenceHandler.readInteger(app, "way_to_reg", 0));
		assertEquals(VehicleRegistrationActivity.class.getName(),
				shadowOf(list).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void hiddenVehiclesOnlyGiveTheMessage() throws Exception {
		signIn("ann@example.org", "Ann");
		String vehicle = register("AB12 CDE", "Family car", "1", "");
		// A pending hide (0,1) hides as well as one hidden by the server (2).
		GetVehicleDatabaseObj.getVehicleDatabaseObj(app).updateOfflineVehicleHiddenStatus(vehicle, 1);
		VehicleListActivity list = Robolectric.buildActivity(VehicleListActivity.class).setup().get();
		// The first screen must show the all-hidden message for the (0,1) case.
		RegisterVehicleTest.answer(list.getString(R.string.veh_listing_all_veh_hidden_msg));
		// The pending hide is cleared and the server flag is set to 2, giving (2,0) for the second
		// screen.
		GetVehicleDatabaseObj.getVehicleDatabaseObj(app).updateOfflineVehicleHiddenStatus(vehicle, 0);
		GetVehicleDatabaseObj.getVehicleDatabaseObj(app).updateVehicleHiddenStatus(vehicle, 2);
		list = Robolectric.buildActivity(VehicleListActivity.class).setup().get();
		// No row views are laid out once every vehicle is hidden.
		assertEquals(0, ((ListView) list.findViewById(R.id.vehicle_listView)).getChildCount());
		RegisterVehicleTest.answer(list.getString(R.string.veh_listing_all_veh_hidden_msg));
	}
}
