/*
 * Checks the notification rows on MainMenuActivity. Each test puts requests between users on the
 * backend and signs in the user who should see them. It then opens the menu and waits until the
 * adapter holds the expected number of rows. After that it taps a row's button and checks that the
 * row count and the counter text fall together while the backend drops the matching request.
 * openMenu must run before tap, counter or any list check, since it sets the fields they read.
 */
package com.dorlenia.android.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.ProxySelector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlenia.android.BackendTestCase;
import com.dorlenia.android.MainMenuActivity;
import com.dorlenia.android.R;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.utils.VehicleUpdateUtil;
import com.dorlenia.android.vehicleregistration.EditVehicleListActivity;

/** The main menu's notification rows: each confirms through its task, goes once, and the counter follows. */
@RunWith(RobolectricTestRunner.class)
public class NotificationListTest extends PushTestCase {

	/**
	 * Set by openMenu; null until then, so every helper that reads them depends on it having run.
	 */
	private MainMenuActivity menu;
	private ListView list;

	/** The main menu, once it has listed the rows the stand-in holds for the user. */
	private void openMenu(int rows) throws Exception {
		menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		list = (ListView) menu.findViewById(R.id.notifications_listView);
		// Polled because the rows come from the server asynchronously; the adapter can stay null
		// until they arrive.
		waitFor("the rows", () -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
	}

	private String counter() {
		return ((TextView) menu.findViewById(R.id.tv_notification_counter)).getText().toString();
	}

	/** Taps the button of the row as the list shows it, scrolled to that row first. */
	private void tap(int position, int button) {
		// getChildAt indexes only laid-out children, so the row is selected to scroll it into view
		// and the main looper idled to lay it out; its child index is position minus the first
		// visible position, for example row 5 with row 3 first is child 2.
		list.setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
		BackendTestCase.tap(list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(button));
	}

	@Test
	public void okOnABreakdownChangeRemovesOnlyItsRow() throws Exception {
		String[] vans = linked();
		String user = PreferenceHandler.readString(app, "userId", "");
		String device = PreferenceHandler.readString(app, "device_info_id", "");
		// Two vehicle updates that differ only in the breakdown argument add to what linked()
		// left, and the menu is then expected to show three rows.
		for (String breakdown : new String[] { "1", "2" }) {
			VehicleUpdateUtil.getResponse(app, vans[0], "Bob's van", user, "1", "1", "1", "3", "AB12 CDE", "", "", "", "",
					"", "", "", "", "", breakdown, "", "", "", "", "", "", "", "", "", "", device, 0, "1", "", "0", "1", "", "",
					"", "", "");
		}
		signIn("ann@example.org", "Ann");
		openMenu(3);
		assertEquals("3", counter());
		// The last row is taken as a breakdown change; after OK, one of the two BreakdownTrack
		// requests remains and the other rows stay.
		int breakdownRow = list.getAdapter().getCount() - 1;
		tap(breakdownRow, R.id.rl_ok);
		waitFor("the answer", () -> requests("BreakdownTrack").size() == 1 && alert().startsWith("The breakdown cover"));
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("2", counter());
	}

	@Test
	public void droppingACancelledRequestRemovesItsRowAndCountsDown() throws Exception {
		String[] vans = linkRequest();
		signIn("bob@example.org", "Bob");
		EditVehicleListActivity screen = Robolectric.buildActivity(EditVehicleListActivity.class).setup().get();
		ListView vehicles = (ListView) screen.findViewById(R.id.edit_vehicle_listView);
		vehicles.getAdapter().getView(0, null, vehicles).findViewById(R.id.hide_checkBox).performClick();
		// Hiding the vehicle as its owner cancels the pending request, leaving one CancelRequest
		// for the user who asked.
		waitFor("the cancelled request", () -> requests("CancelRequest").size() == 1);
		signIn("ann@example.org", "Ann");
		openMenu(1);
		// A drop that finds no server says so and keeps the row.
		ProxySelector before = ProxySelector.getDefault();
		// failingCall makes the ConfirmationCancelRequest call fail once; the previous selector is
		// restored in finally so the second tap and later tests reach the server.
		ProxySelector.setDefault(failingCall("ConfirmationCancelRequest", 1));
		try {
			tap(0, R.id.rl_cancel);
			waitFor("the failure", () -> app.getString(R.string.server_failure_msg).equals(alert()));
		} finally {
			ProxySelector.setDefault(before);
		}
		assertEquals(1, list.getAdapter().getCount());

		// The same tap again, now with the server reachable, removes the row, zeroes the counter
		// and leaves the requested vehicle unlinked.
		tap(0, R.id.rl_cancel);
		waitFor("the row to go", () -> list.getAdapter().getCount() == 0);
		assertEquals("0", counter());
		assertTrue(requests("CancelRequest").isEmpty());
		assertEquals("0", vehicleOnServer(vans[1]).getString("LinkingID"));
	}

	@Test
	public void acceptingALinkRequestRowLinksAndCountsDown() throws Exception {
		String[] vans = linkRequest();
		signIn("bob@example.org", "Bob");
		openMenu(1);
		tap(0, R.id.rl_approv);
		waitFor("the row to go", () -> list.getAdapter().getCount() == 0);
		assertEquals("0", counter());
		assertEquals("1", vehicleOnServer(vans[1]).getString("IsVehicleLinked"));
	}
}
