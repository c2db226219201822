/*
 * Tests the hide checkbox and relink button on EditVehicleListActivity, plus two background tasks:
 * the full vehicle-list refresh and the breakdown-partner download. Hidden state is read straight
 * from the phone table by hiddenFlags as {IsVehicleHidden, IsOfflineVehicleHidden}. A confirmed
 * hide ends as {1,0} and a confirmed unhide as {0,0}. Signing in again afterwards reloads the
 * table from the backend, which checks that the backend kept the change. Tasks are run directly
 * with listeners that store their answer in a one-element array, which waitFor then watches.
 */
package com.dorlenia.android.vehicles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.DialogInterface;
import android.database.Cursor;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.dorlenia.android.R;
import com.dorlenia.android.beans.AccRejectBean;
import com.dorlenia.android.beans.TrackingBean;
import com.dorlenia.android.database.VehicleDatabase;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.tasks.GetBreakdownPartnerListing;
import com.dorlenia.android.tasks.UpdateVehicleTogetListTask;
import com.dorlenia.android.utils.GetVehicleDatabaseObj;
import com.dorlenia.android.vehicleregistration.EditVehicleListActivity;
import com.dorlenia.android.webprocessor.ProcessingHTTPPostServices;

/** Hiding, relinking, the full refresh and the breakdown partners. */
@RunWith(RobolectricTestRunner.class)
public class VehicleProfilesTest extends VehicleTestCase {

	/**
	 * Passing null as the convertView builds a new row view for the given position from the
	 * adapter's current data.
	 */
	private View row(EditVehicleListActivity screen, int position) {
		ListView list = (ListView) screen.findViewById(R.id.edit_vehicle_listView);
		return list.getAdapter().getView(position, null, list);
	}

	/**
	 * Precondition: vehicleId must be in the table, because moveToFirst's result is not checked
	 * and reading from an empty cursor fails.
	 */
	private int[] hiddenFlags(String vehicleId) {
		Cursor row = GetVehicleDatabaseObj.getVehicleDatabaseObj(app).getVehilceData(vehicleId);
		row.moveToFirst();
		int[] flags = { row.getInt(row.getColumnIndex(VehicleDatabase.KEY_IsVehicleHidden)),
				row.getInt(row.getColumnIndex(VehicleDatabase.KEY_IsOfflineVehicleHidden)) };
		// The cursor is closed on every call, because waitFor calls this repeatedly while polling.
		row.close();
		return flags;
	}

	/** Ann's only vehicle, hidden from the list's first row once the server has confirmed it; the row's box is returned. */
	private CheckBox hiddenAndConfirmed(String vehicle) throws Exception {
		EditVehicleListActivity screen = Robolectric.buildActivity(EditVehicleListActivity.class).setup().get();
		// Callers register a single vehicle, so row 0 is that vehicle.
		CheckBox hide = (CheckBox) row(screen, 0).findViewById(R.id.hide_checkBox);
		hide.performClick();
		waitFor("the confirmation", () -> hiddenFlags(vehicle)[0] == 1);
		// The same box is returned, so a caller can click it again on the same screen without
		// reloading.
		return hide;
	}

	@Test
	public void hidingAVehicleIsSentAndConfirmed() throws Exception {
		signIn("ann@example.org", "Ann");
		String vehicle = register("AB12 CDE", "Family car", "1", "");
		hiddenAndConfirmed(vehicle);
		// After confirmation the offline flag is back to 0, so no change is left pending.
		assertEquals(0, hiddenFlags(vehicle)[1]);
		assertTrue(PreferenceHandler.readBoolean(app, "vehicle_setting_sync", false));
		// A later sign-in brings the server's state back.
		signIn("ann@example.org", "Ann");
		assertEquals(1, hiddenFlags(vehicle)[0]);
	}

	@Test
	public void unhidingAfterAConfirmedHideWithoutAReloadIsSentToo() throws Exception {
		signIn("ann@example.org", "Ann");
		String vehicle = register("AB12 CDE", "Family car", "1", "");
		// The second click unhides on the same screen that sent the confirmed hide.
		hiddenAndConfirmed(vehicle).performClick();
		// Both flags at 0 means the unhide was confirmed and nothing is pending.
		waitFor("the unhide's confirmation", () -> hiddenFlags(vehicle)[0] == 0 && hiddenFlags(vehicle)[1] == 0);
		signIn("ann@example.org", "Ann");
		assertEquals(0, hiddenFlags(vehicle)[0]);
	}

	@Test
	public void relinkingAsksTheOtherOwnerAndRefreshesTheList() throws Exception {
		signIn("bob@example.org", "Bob");
		register("AB12 CDE", "Bob's van", "1", "");
		signIn("ann@example.org", "Ann");
		// Ann registers the same plate as a secondary user ("0") with no link, so her row offers
		// relinking to Bob's van.
		String annsVehicle = register("AB12 CDE", "Ann's van", "0", "");
		EditVehicleListActivity screen = Robolectric.buildActivity(EditVehicleListActivity.class).setup().get();
		row(screen, 0).findViewById(R.id.relink_btn).performClick();
		// The question names the other owner and his profile name; the positive button sends the
		// link request.
		press(RegisterVehicleTest.answer("Bob Driver has registered this vehicle as Bob's van. Do you want to link to it?"),
				DialogInterface.BUTTON_POSITIVE);
		RegisterVehicleTest.answer(screen.getString(R.string.relink_success_veh_msg));
		Cursor row = GetVehicleDatabaseObj.getVehicleDatabaseObj(app).getVehilceData(annsVehicle);
		row.moveToFirst();
		// After the refresh that follows a relink, Ann's vehicle carries a linking id other than
		// "0".
		assertFalse("0".equals(row.getString(row.getColumnIndex(VehicleDatabase.KEY_LINKING_ID))));
		row.close();
	}

	@Test
	public void theFullRefreshDeletesTheVehiclesTheServerNoLongerHas() throws Exception {
		signIn("ann@example.org", "Ann");
		String kept = register("AB12 CDE", "Family car", "1", "");
		String given = register("XY34 ZZZ", "Van", "1", "");
		// Ann gives the van up on another phone.
		org.json.JSONObject delink = new org.json.JSONObject().put("VehicleID", given).put("TargetVehicleID", given)
				.put("VehicleAccess", "0").put("UserID", PreferenceHandler.readString(app, "userId", ""));
		ProcessingHTTPPostServices.postHTPPRequest("http://svc.fleetapp.example/fleetServices/FleetService.svc/DelinkVehicle",
				delink.toString());
		// Stays null until the task's listener receives an output code, which is what the wait
		// below watches.
		final String[] code = { null };
		// The listener keeps only the output code; the accept bean and tracking bean are null and
		// the last argument is 0.
		new UpdateVehicleTogetListTask(app, (outputCode, bean, track, type) -> code[0] = outputCode,
				new PreferenceHandler(), (AccRejectBean) null, (TrackingBean) null, 0).execute();
		waitFor("the refresh", () -> code[0] != null);
		// The refresh keeps the vehicle the backend still has and deletes the one it no longer
		// lists for Ann.
		assertTrue(GetVehicleDatabaseObj.getVehicleDatabaseObj(app).checkVechileExist(kept));
		assertFalse(GetVehicleDatabaseObj.getVehicleDatabaseObj(app).checkVechileExist(given));
	}

	@Test
	public void breakdownPartnersFillAnEmptyTable() throws Exception {
		signIn("ann@example.org", "Ann");
		// The partner table is emptied first, so a count of 2 can only come from this task.
		GetVehicleDatabaseObj.getVehicleDatabaseObj(app).deleteAll_BMP();
		new GetBreakdownPartnerListing(app).execute();
		// Two partners are expected for Ann's account once the task has filled the table.
		waitFor("the partners", () -> GetVehicleDatabaseObj.getVehicleDatabaseObj(app).getPartnerBreakMngCompany().getCount() == 2);
	}
}
