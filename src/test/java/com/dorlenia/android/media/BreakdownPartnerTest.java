/*
 * Follows the report screen's breakdown button for a vehicle with no breakdown provider. The flow
 * is two alerts in turn, then the partner list, then a tap on one partner. The partners come from
 * the breakdown management partner table, which the test empties and refills. The report's intent
 * is replayed into a real BreakdownCallActivity. The tap is expected to send mail to the partner's
 * address through the test backend, and then to start a phone call from the journey screen rather
 * than from the list.
 */
package com.dorlenia.android.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.dorlenia.android.BackendTestCase;
import com.dorlenia.android.DMApp;
import com.dorlenia.android.R;
import com.dorlenia.android.beans.VehicleListDataBean;
import com.dorlenia.android.incident.BreakdownCallActivity;
import com.dorlenia.android.incident.ReportIncidentActivity;
import com.dorlenia.android.journey.ActiveJourney;

import standin.backend.Backend;

/** For a vehicle without a breakdown provider, the partner companies are offered, mailed and called. */
@RunWith(RobolectricTestRunner.class)
public class BreakdownPartnerTest extends BackendTestCase {

	@Test
	public void aTappedPartnerIsMailedAsABreakdownCompanyAndCalled() throws Exception {
		MediaFixture.forgetJourneys();
		MediaFixture.signUp(app, "ann@example.org");
		MediaFixture.journey("301", "v301", 0);
		MediaFixture.activeJourney("301");
		MediaFixture.vehicle("v301");
		// Emptied so that only the two partners inserted next appear in the grid.
		DMApp.vehicle_db.deleteAll_BMP();
		DMApp.vehicle_db.insertBreakdownManagementPartnerData("1", "Roadside Rescue", "1", "help@roadside-rescue.example", "01632 960201");
		DMApp.vehicle_db.insertBreakdownManagementPartnerData("2", "Motorway Assist", "1", "help@motorway-assist.example", "01632 960202");
		ActiveJourney journeyScreen = MediaFixture.journeyScreen();
		VehicleListDataBean bean = new VehicleListDataBean();
		bean.setVehicleID("v301");
		Intent start = new Intent(app, ReportIncidentActivity.class).putExtra("VEHICLE_BEAN", bean).putExtra("JOURNEY_TYPE", "P");
		ReportIncidentActivity report = Robolectric.buildActivity(ReportIncidentActivity.class, start).setup().get();

		report.findViewById(R.id.breakDown_button).performClick();
		AlertDialog noProvider = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.no_breakdown_text), shadowOf(noProvider).getMessage().toString());
		// Accepting the no-provider notice leads to a second alert that offers the partners.
		noProvider.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.breakdown_confirmation_text), shadowOf(offer).getMessage().toString());
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		Intent list = shadowOf(report).getNextStartedActivity();
		assertEquals(BreakdownCallActivity.class.getName(), list.getComponent().getClassName());
		// CALL_TYPE 2 with MAIL_CHECK set marks the partner list; IncidentTest shows a vehicle's
		// own company arriving with CALL_TYPE 1.
		assertEquals(2, list.getIntExtra("CALL_TYPE", 0));
		assertTrue(list.getBooleanExtra("MAIL_CHECK", false));
		BreakdownCallActivity calls = Robolectric.buildActivity(BreakdownCallActivity.class, list).setup().get();
		GridView grid = (GridView) calls.findViewById(R.id.gridView1);
		// Three entries: the two partners and one more.
		assertEquals(3, grid.getAdapter().getCount());
		TextView first = (TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.breakdown_textView);
		assertEquals("Call Roadside Rescue", first.getText().toString());
		first.performClick();

		waitUpTo(10, "the breakdown mail", () -> Backend.lastMailTo("help@roadside-rescue.example") != null);
		assertTrue(Backend.lastMailTo("help@roadside-rescue.example").contains("a breakdown"));
		// One simulated second lets delayed work posted by the tap run before the test looks for
		// the call.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		waitUpTo(5, "the call", () -> shadowOf(journeyScreen).peekNextStartedActivity() != null);
		Intent call = shadowOf(journeyScreen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The number is the first partner's, as inserted, after the "tel:" scheme.
		assertEquals("tel:01632 960201", call.getData().toString());
	}
}
