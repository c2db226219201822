/*
 * Drives the app through shared-vehicle pushes between two linked drivers. A helper first changes
 * or delinks a van on the server, and the test then signs in as the other driver and reads the
 * pending record that the change left. It then delivers a push that carries that record's IDs.
 * Each test opens the dialog the push raises, presses a button, and checks the backend state and
 * that the pending record is gone. The order matters: the change or delink is made while its
 * author is signed in, and the push is delivered only after signing in as the receiver.
 */
package com.dorlenia.android.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.widget.TextView;

import com.dorlenia.android.R;
import com.dorlenia.android.beans.BreakdownTrackBean;
import com.dorlenia.android.dailogsActivity.ApprovDisApprovRequestDialog;
import com.dorlenia.android.dailogsActivity.DeLinkAccessDialogActivity;
import com.dorlenia.android.dailogsActivity.DeLinkConfirmationActivityDialog;
import com.dorlenia.android.dailogsActivity.TrackNotificationDialog;
import com.dorlenia.android.listeners.DelinkUserListener;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.tasks.DelinkUserTask;
import com.dorlenia.android.utils.VehicleUpdateUtil;

/** Pushes 14, 20, 15 and 16: a linked user's changes, breakdown changes and delinks. */
@RunWith(RobolectricTestRunner.class)
public class SharedVehiclePushTest extends PushTestCase {

	/** The signed-in user's van (registered by linkRequest) saved with this name and breakdown company. */
	private void edit(String vehicleId, String profileName, String breakdownId) {
		// The user and device IDs are read from the stored preferences, so the update goes out as
		// whoever is signed in when this is called.
		String user = PreferenceHandler.readString(app, "userId", "");
		String device = PreferenceHandler.readString(app, "device_info_id", "");
		// Only the output code of the first response is checked, and a value other than "1" fails
		// the test before any push is sent. The plate stays AB12 CDE, which the push 14 message
		// later repeats.
		assertEquals("1", VehicleUpdateUtil.getResponse(app, vehicleId, profileName, user, "1", "1", "1", "3", "AB12 CDE", "",
				"", "", "", "", "", "", "", "", breakdownId, "", "", "", "", "", "", "", "", "", "", device, 0, "1", "", "0",
				"1", "", "", "", "", "").get(0).getOutputCode());
	}

	/** The signed-in user delinks the targets from the group of vehicleId, through DelinkUserTask. */
	private void delink(String vehicleId, String... targets) throws Exception {
		// A one-element array lets the anonymous listener hand the result code back, because the
		// inner class cannot reassign a captured local. Null means no answer has come yet.
		final String[] done = { null };
		new DelinkUserTask(host(), new DelinkUserListener() {
			public void showProgress() {
			}

			public void delinkUserResult(String code, String description) {
				done[0] = code;
			}
		}, vehicleId, new ArrayList<String>(Arrays.asList(targets)), 1).execute();
		// The task runs in the background, so the test polls until the listener has recorded a
		// code. Any code, success or not, ends the wait.
		waitFor("the delink", () -> done[0] != null);
	}

	@Test
	public void push14TellsOfAChangeAndOkConfirmsIt() throws Exception {
		// The tests treat vans[0] as Bob's van and vans[1] as Ann's. Right after linking, edits
		// and delinks made here count as Bob's.
		String[] vans = linked();
		edit(vans[0], "Bob's big van", "");
		signIn("ann@example.org", "Ann");
		// The rename left a track record for Ann. Its ChangesMade names what changed, and its
		// TrackID goes into the push so that OK confirms this very record.
		JSONObject track = request("TrackRequest");
		assertEquals("profile name", track.getString("ChangesMade"));
		push("OutputCode", "14", "message", "A change", "TrackID", track.getString("TrackID"), "ChangesMade", "profile name",
				"RegistrationPlateNumber", "AB12 CDE", "UserName", "Bob Driver");
		// The dialog's text is built from the push's UserName, ChangesMade and plate fields.
		TrackNotificationDialog dialog = opened(TrackNotificationDialog.class);
		assertEquals("Bob Driver linked to your vehicle AB12 CDE has made some changes in profile name. Please check your profile.",
				((TextView) dialog.findViewById(R.id.head_textView)).getText().toString());
		dialog.findViewById(R.id.ok_button_acc_reject).performClick();
		// Pressing OK confirms the track on the server, which shows once no TrackRequest record is
		// left.
		waitFor("the confirmation", () -> requests("TrackRequest").isEmpty());
	}

	/** Bob gives his van a breakdown company; Ann, signed in, gets push 20 and its dialog. */
	private ApprovDisApprovRequestDialog breakdownChangedByBob(String[] vans) throws Exception {
		// Unlike the edit for push 14, this one passes a breakdown ID, so the change concerns the
		// breakdown company that push 20 is about.
		edit(vans[0], "Bob's van", "1");
		signIn("ann@example.org", "Ann");
		push("OutputCode", "20", "message", "A breakdown change");
		return opened(ApprovDisApprovRequestDialog.class);
	}

	@Test
	public void push20AsksAboutTheBreakdownCoverAndAcceptingCopiesIt() throws Exception {
		String[] vans = linked();
		ApprovDisApprovRequestDialog dialog = breakdownChangedByBob(vans);
		// The dialog receives its rows as a parcelable list of BreakdownTrackBean inside the
		// BREAKDOWN_BUNDLE extra. The first row must point at the same other user as the server's
		// pending record.
		BreakdownTrackBean track = (BreakdownTrackBean) dialog.getIntent().getBundleExtra("BREAKDOWN_BUNDLE")
				.getParcelableArrayList("BREAKDOWN_TRACK_REQUEST_BEAN").get(0);
		assertEquals(request("BreakdownTrack").getString("otheruserid"), track.getOtheruserid());
		// Accepting row 0 copies Bob's breakdown company onto Ann's van, vans[1], and clears the
		// pending record.
		LinkRequestPushTest.row(dialog, 0).findViewById(R.id.accept_btn).performClick();
		waitFor("the answer", () -> alert().equals("The breakdown cover of Ann's van has been updated."));
		assertEquals("Roadside Rescue", vehicleOnServer(vans[1]).getString("BreakDownServiceProvider"));
		assertTrue(requests("BreakdownTrack").isEmpty());
	}

	@Test
	public void rejectingTheBreakdownCoverKeepsTheOwn() throws Exception {
		String[] vans = linked();
		ApprovDisApprovRequestDialog dialog = breakdownChangedByBob(vans);
		// Rejecting only closes the dialog. Ann's van keeps its empty BreakdownID, yet the pending
		// record is still removed.
		LinkRequestPushTest.row(dialog, 0).findViewById(R.id.reject_btn).performClick();
		waitFor("the dialog to close", dialog::isFinishing);
		assertEquals("", vehicleOnServer(vans[1]).getString("BreakdownID"));
		assertTrue(requests("BreakdownTrack").isEmpty());
	}

	@Test
	public void push15TellsOfADelinkAndOkConfirmsIt() throws Exception {
		String[] vans = linked();
		signIn("ann@example.org", "Ann");
		// Ann delinks her own van from her van's group, which leaves a DelinkInformation record
		// for Bob to read once he signs in.
		delink(vans[1], vans[1]);
		signIn("bob@example.org", "Bob");
		JSONObject information = request("DelinkInformation");
		// Push 15 carries the record's ID and its NotificationMessage, and names Bob's van,
		// vans[0], as the vehicle.
		push("OutputCode", "15", "message", "A delink", "DelinkNotificationID", information.getString("DelinkNotificationID"),
				"VehicleID", vans[0], "DisplayMessage", information.getString("NotificationMessage"));
		DeLinkConfirmationActivityDialog dialog = opened(DeLinkConfirmationActivityDialog.class);
		assertEquals("Ann Driver has delinked vehicles from your vehicle Bob's van.",
				((TextView) dialog.findViewById(R.id.textView3)).getText().toString());
		dialog.findViewById(R.id.ok_button_delink).performClick();
		waitFor("the confirmation", () -> requests("DelinkInformation").isEmpty());
	}

	/**
	 * Bob, still signed in after linking, removes Ann's van from his group. Ann then signs in, and
	 * push 16 is built from her DelinkedVehicleAccess record.
	 */
	private DeLinkAccessDialogActivity delinkedByBob(String[] vans) throws Exception {
		delink(vans[0], vans[1]);
		signIn("ann@example.org", "Ann");
		JSONObject access = request("DelinkedVehicleAccess");
		push("OutputCode", "16", "message", "A delink", "DelinkNotificationID", access.getString("DelinkNotificationID"),
				"VehicleID", vans[1], "DisplayMessage", access.getString("NotificationMessage"));
		// The dialog is looked up only after the app has reported ChangeUserUpdateStaus with
		// status 8 for this push, so the checks do not run ahead of that call.
		waitFor("the update confirmed", () -> confirmed().contains("ChangeUserUpdateStaus:8"));
		return opened(DeLinkAccessDialogActivity.class);
	}

	@Test
	public void push16AsksToKeepTheDelinkedVehicleAndYesKeepsIt() throws Exception {
		String[] vans = linked();
		DeLinkAccessDialogActivity dialog = delinkedByBob(vans);
		// Yes keeps the delinked van for Ann: its Ishidden value stays "0".
		dialog.findViewById(R.id.yes_access_Button).performClick();
		waitFor("the answer", () -> alert().equals(dialog.getString(R.string.delinking_access_msg)));
		assertEquals("0", vehicleOnServer(vans[1]).getString("Ishidden"));
		assertTrue(requests("DelinkedVehicleAccess").isEmpty());
	}

	@Test
	public void noGivesTheDelinkedVehicleUp() throws Exception {
		String[] vans = linked();
		DeLinkAccessDialogActivity dialog = delinkedByBob(vans);
		// No gives the van up, which the server records as Ishidden "2". In both cases the access
		// record is removed.
		dialog.findViewById(R.id.no_access_Button).performClick();
		waitFor("the answer", dialog::isFinishing);
		assertEquals("2", vehicleOnServer(vans[1]).getString("Ishidden"));
		assertTrue(requests("DelinkedVehicleAccess").isEmpty());
	}
}
