/*
 * Tests delinking a shared vehicle from EditVehicleListActivity, and the dialog that lists a
 * vehicle's linked users. Each test first builds the linked pair through
 * bobsProfilesWithAnnLinked, then opens the profile screen and clicks a button in its first row.
 * It reads the resulting dialog through ShadowDialog.getLatestDialog, so whatever dialog opened
 * most recently is the one checked. Results are checked in two places: in the backend's vehicle
 * records through vehicleOnServer, using the ids kept in bobs and annsVan, and in the buttons of a
 * newly built row.
 */
package com.dorlenia.android.vehicles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlenia.android.R;
import com.dorlenia.android.vehicleregistration.EditVehicleListActivity;

/** Delinking from the vehicle profiles, and the list of a vehicle's linked users. */
@RunWith(RobolectricTestRunner.class)
public class VehicleDelinkingTest extends VehicleTestCase {

	/**
	 * Ids of Bob's and Ann's vans, set by bobsProfilesWithAnnLinked and read by the assertions on
	 * the backend records.
	 */
	private String bobs, annsVan;

	/** Ann's van joins Bob's (he accepts her request); Bob is signed in on the phone, on his vehicle profiles. */
	private EditVehicleListActivity bobsProfilesWithAnnLinked() throws Exception {
		// linked() returns {Bob's, Ann's} in that order, so index 0 is the primary vehicle.
		String[] vans = linked();
		bobs = vans[0];
		annsVan = vans[1];
		// linked() already ends with Bob signed in, but that sign-in came before he accepted the
		// request; signing in again reloads his vehicles into the phone's table in their linked
		// state.
		signIn("bob@example.org", "Bob");
		return Robolectric.buildActivity(EditVehicleListActivity.class).setup().get();
	}

	/**
	 * Passing null as the convertView makes the adapter inflate a new row for position 0 from its
	 * current data, so each call reflects the list as it is now.
	 */
	private static View row(EditVehicleListActivity screen) {
		ListView list = (ListView) screen.findViewById(R.id.edit_vehicle_listView);
		return list.getAdapter().getView(0, null, list);
	}

	/** The dialog shown last, once its list of users has come. */
	private static ListView usersOf(String what) throws Exception {
		// The condition needs the user list view, not just a showing dialog, so a different dialog
		// that is latest but lacks that view keeps the wait going.
		waitFor(what, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.linked_user_listView) != null);
		return (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.linked_user_listView);
	}

	private static String name(ListView users, int position) {
		return ((TextView) users.getAdapter().getView(position, null, users).findViewById(R.id.userName_textView)).getText()
				.toString();
	}

	@Test
	public void thePrimaryUserDelinksAChosenUserAndTheListShowsTheVehicleUnlinked() throws Exception {
		EditVehicleListActivity screen = bobsProfilesWithAnnLinked();
		assertEquals(View.VISIBLE, row(screen).findViewById(R.id.delink_btn).getVisibility());
		row(screen).findViewById(R.id.delink_btn).performClick();
		ListView users = usersOf("the delinking dialog");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Do you want to delink Bob's van?",
				((TextView) dialog.findViewById(R.id.msg_txtView)).getText().toString());
		// Bob is the primary user, so the only other user listed, at row 0, is Ann.
		assertEquals("Ann Driver", name(users, 0));
		// Ticking Ann's box chooses her as the user to delink before Yes is pressed.
		users.getAdapter().getView(0, null, users).findViewById(R.id.select_checkBox).performClick();
		dialog.findViewById(R.id.yes_imgView_btn).performClick();

		// Waits for the app's delinking message, so the server and list are read only after the
		// delink has been answered.
		RegisterVehicleTest.answer(screen.getString(R.string.delinking_access_msg));
		// Ann's van is no longer linked (LinkingID "0"), and Bob's van, with no other user left,
		// is marked unlinked.
		assertEquals("0", vehicleOnServer(annsVan).getString("LinkingID"));
		assertEquals("0", vehicleOnServer(bobs).getString("IsVehicleLinked"));
		// The row is built after the answer, so it shows the reloaded state: relink offered,
		// delink hidden.
		View row = row(screen);
		assertEquals(View.VISIBLE, row.findViewById(R.id.relink_btn).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.delink_btn).getVisibility());
	}

	@Test
	public void aSecondaryUserWhoDelinksAndGivesUpAccessLosesTheVehicle() throws Exception {
		// The returned screen is Bob's and is not used here; the call only sets up the link and
		// the ids.
		bobsProfilesWithAnnLinked();
		signIn("ann@example.org", "Ann");
		EditVehicleListActivity screen = Robolectric.buildActivity(EditVehicleListActivity.class).setup().get();
		row(screen).findViewById(R.id.delink_btn).performClick();
		// This dialog is recognised by its no-access button rather than by a user list.
		waitFor("the delinking dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.no_access_imgView_btn) != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Do you want to delink Ann's van?", ((TextView) dialog.findViewById(R.id.msg_txtView)).getText().toString());
		dialog.findViewById(R.id.yes_imgView_btn).performClick();
		// For Ann, pressing Yes does not delink at once: it first shows the access choice, and the
		// button pressed there decides the outcome.
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.access_relativeLayout).getVisibility());
		dialog.findViewById(R.id.no_access_imgView_btn).performClick();

		// Ann had only this one vehicle, so an empty list shows that giving up access removed it
		// from her profiles.
		waitFor("the list to empty", () -> ((ListView) screen.findViewById(R.id.edit_vehicle_listView)).getAdapter().getCount() == 0);
		assertNull(vehicleOnServer(annsVan));
		assertEquals("0", vehicleOnServer(bobs).getString("IsVehicleLinked"));
	}

	@Test
	public void theLinkedUsersActionListsTheOtherUsers() throws Exception {
		EditVehicleListActivity screen = bobsProfilesWithAnnLinked();
		// Only the other users are listed: Bob, the signed-in owner, does not appear, so the count
		// is 1.
		row(screen).findViewById(R.id.linkedUsers_btn).performClick();
		ListView users = usersOf("the linked users");
		assertEquals(1, users.getAdapter().getCount());
		assertEquals("Ann Driver", name(users, 0));
	}
}
