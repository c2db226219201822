/*
 * Drives the link-request pushes end to end. Inherited helpers put a request between two users on
 * the backend and sign a user in. push delivers an intent with the given OutputCode to
 * GCMIntentService, and opened builds the dialog activity that handling starts. The tests tap that
 * dialog's buttons, then poll the backend's stored requests and vehicles. Each test signs in the
 * user the push is meant for just before pushing. row builds list rows through the adapter, so a
 * freshly built dialog needs no layout pass.
 */
package com.dorlenia.android.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlenia.android.R;
import com.dorlenia.android.dailogsActivity.AccRejectConfirmationDialog;
import com.dorlenia.android.dailogsActivity.ApprovDisApprovRequestDialog;
import com.dorlenia.android.dailogsActivity.CancelAlertDialog;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.vehicleregistration.EditVehicleListActivity;

/** Pushes 12, 13 and 11: a link request to answer, the answer to the asking user, and a cancelled request. */
@RunWith(RobolectricTestRunner.class)
public class LinkRequestPushTest extends PushTestCase {

	/**
	 * Asks the dialog's link-request list adapter for the row at position with no recycled view,
	 * so the row exists even before the list is laid out; clicks on its buttons reach whatever
	 * listeners the adapter attached.
	 */
	static View row(Activity dialog, int position) {
		ListView list = (ListView) dialog.findViewById(R.id.lv_linking_request_list);
		return list.getAdapter().getView(position, null, list);
	}

	/** The owner hides or shows the vehicle on the vehicle list's screen, as the phone's user. */
	private void toggleHidden(String vehicleId, String hidden) throws Exception {
		// A fresh vehicle-list screen is built on each call and only row 0 is clicked, while the
		// wait checks the vehicleId passed in, so that id must be the vehicle the adapter lists
		// first.
		EditVehicleListActivity screen = Robolectric.buildActivity(EditVehicleListActivity.class).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.edit_vehicle_listView);
		// performClick rather than setChecked, so the checkbox's click listener runs as a real tap
		// would run it.
		list.getAdapter().getView(0, null, list).findViewById(R.id.hide_checkBox).performClick();
		// The phone settles its own flags after the server's answer; the next toggle reads them.
		waitFor("the hide", () -> hidden.equals(vehicleOnServer(vehicleId).getString("Ishidden"))
				&& PreferenceHandler.readBoolean(app, "vehicle_setting_sync", false));
	}

	@Test
	public void push12ShowsTheLinkRequestAndAcceptingLinksTheVehicles() throws Exception {
		// vans[1] is the vehicle the request asks for, as the RequestedVehicleID check in the
		// cancel test shows, so it is the one expected to be linked after accepting.
		String[] vans = linkRequest();
		signIn("bob@example.org", "Bob");
		push("OutputCode", "12", "message", "A link request");
		ApprovDisApprovRequestDialog dialog = opened(ApprovDisApprovRequestDialog.class);
		View row = row(dialog, 0);
		assertEquals("Ann Driver wants to link to your vehicle Bob's van.",
				((TextView) row.findViewById(R.id.vehicle_msg)).getText().toString());
		row.findViewById(R.id.accept_btn).performClick();
		// Polled because the answer goes to the server asynchronously and the alert appears only
		// once the reply arrives.
		waitFor("the answer", () -> alert().equals("The vehicle has been linked."));
		assertEquals("1", vehicleOnServer(vans[1]).getString("IsVehicleLinked"));
		// The accept stores ActionType "A" on the request; rejecting the same kind of request
		// stores "R".
		assertEquals("A", request("AcceptRejectRequest").getString("ActionType"));
	}

	@Test
	public void rejectingTheLinkRequestLeavesTheVehicleAlone() throws Exception {
		String[] vans = linkRequest();
		signIn("bob@example.org", "Bob");
		push("OutputCode", "12", "message", "A link request");
		row(opened(ApprovDisApprovRequestDialog.class), 0).findViewById(R.id.reject_btn).performClick();
		waitFor("the answer", () -> alert().equals("The request has been turned down."));
		// LinkingID still "0" on the requested vehicle shows that rejecting recorded no link.
		assertEquals("0", vehicleOnServer(vans[1]).getString("LinkingID"));
		assertEquals("R", request("AcceptRejectRequest").getString("ActionType"));
	}

	@Test
	public void push13ShowsTheAnswerAndOkConfirmsIt() throws Exception {
		// linked() leaves one accepted request on the backend, and its AccRejNotificationID is
		// passed in the push so the confirmation can name it.
		linked();
		signIn("ann@example.org", "Ann");
		String id = request("AcceptRejectRequest").getString("AccRejNotificationID");
		push("OutputCode", "13", "message", "Bob Driver has accepted", "AccRejNotificationID", id, "ActionType", "A",
				"UserName", "Bob Driver");
		AccRejectConfirmationDialog dialog = opened(AccRejectConfirmationDialog.class);
		assertEquals("Your vehicle link request has been accepted by Bob Driver",
				((TextView) dialog.findViewById(R.id.head_textView)).getText().toString());
		dialog.findViewById(R.id.ok_button_acc_reject).performClick();
		// OK confirms through the server, after which no AcceptRejectRequest is left.
		waitFor("the confirmation", () -> requests("AcceptRejectRequest").isEmpty());
	}

	@Test
	public void push11OffersTheCancelledRequestAndResendingAsksAgain() throws Exception {
		String[] vans = linkRequest();
		signIn("bob@example.org", "Bob");
		// Hiding and then showing the vehicle as its owner leaves no LinkingRequest, as the next
		// assertion checks; the cancellation is what push 11 then reports to the asking user.
		toggleHidden(vans[0], "1");
		toggleHidden(vans[0], "0");
		assertTrue(requests("LinkingRequest").isEmpty());
		signIn("ann@example.org", "Ann");
		push("OutputCode", "11", "message", "A link request was cancelled");
		CancelAlertDialog dialog = opened(CancelAlertDialog.class);
		row(dialog, 0).findViewById(R.id.resend_btn).performClick();
		waitFor("the resend", () -> alert().equals(dialog.getString(R.string.linking_request_resend_msg)));
		// Resending makes a new LinkingRequest for the same requested vehicle and uses up the
		// CancelRequest.
		assertEquals(vans[1], request("LinkingRequest").getString("RequestedVehicleID"));
		assertTrue(requests("CancelRequest").isEmpty());
	}

	@Test
	public void droppingTheCancelledRequestForgetsIt() throws Exception {
		String[] vans = linkRequest();
		signIn("bob@example.org", "Bob");
		// A single hide is enough to cancel the request here; the vehicle stays hidden.
		toggleHidden(vans[0], "1");
		signIn("ann@example.org", "Ann");
		push("OutputCode", "11", "message", "A link request was cancelled");
		CancelAlertDialog dialog = opened(CancelAlertDialog.class);
		// no_btn drops the cancelled request instead of resending it, and the CancelRequest goes
		// with it.
		row(dialog, 0).findViewById(R.id.no_btn).performClick();
		waitFor("the confirmation", () -> alert().equals(dialog.getString(R.string.linking_request_cancel)));
		assertTrue(requests("CancelRequest").isEmpty());
	}
}
