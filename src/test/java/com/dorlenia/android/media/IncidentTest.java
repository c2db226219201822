/*
 * Exercises the report incident screen for a journey being recorded. Setup signs up, stores the
 * journey with one video and sets the police, fire and medical numbers; report() then opens
 * ReportIncidentActivity for the vehicle. The two insurer tests show the two paths an accident
 * takes, depending on whether the vehicle's insurer is a preferred partner. They check the
 * backend's incident, the local rows and the next screen's extras. The breakdown test registers a
 * vehicle with its own company and follows the call. The helpers label, column and text each read
 * one value from a grid entry or from a cursor's last row.
 */
package com.dorlenia.android.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.dorlenia.android.BackendTestCase;
import com.dorlenia.android.R;
import com.dorlenia.android.TestAccount;
import com.dorlenia.android.beans.VehicleListDataBean;
import com.dorlenia.android.incident.AccidentAdviceActivity;
import com.dorlenia.android.incident.AccidentDialogActivity;
import com.dorlenia.android.incident.BreakdownCallActivity;
import com.dorlenia.android.incident.ReportIncidentActivity;
import com.dorlenia.android.journey.ActiveJourney;
import com.dorlenia.android.sharedpreference.PreferenceHandler;

import standin.backend.Backend;

/** Reporting an accident or a breakdown from the journey being recorded. */
@RunWith(RobolectricTestRunner.class)
public class IncidentTest extends BackendTestCase {

	/** The app's databases outlive a test in this JVM, so each test has a journey and vehicle of its own. */
	private static int last = 60;
	private String journey;
	private String vehicle;

	@Before
	public void recordingJourney() throws Exception {
		// Starting from 60, the first test gets journey "61" and vehicle "v61".
		journey = String.valueOf(++last);
		vehicle = "v" + journey;
		MediaFixture.forgetJourneys();
		MediaFixture.signUp(app, "ann@example.org");
		MediaFixture.journey(journey, vehicle, 0);
		MediaFixture.activeJourney(journey);
		long video = MediaFixture.incidentVideo(journey, MediaFixture.media(journey, "Videos/HQ_100000.mp4", 10), 0);
		// The insurer test later expects this video's video_incident to read "1" after reporting.
		MediaFixture.db().updateVideo_IncidentStatus((int) video, "0", 0, 0);
		for (String number : new String[] { "police_number", "FireNumber", "MedicalNumber" }) {
			// The same number goes under all three emergency preference keys.
			PreferenceHandler.writeString(app, number, "999");
		}
	}

	private ReportIncidentActivity report() {
		VehicleListDataBean bean = new VehicleListDataBean();
		bean.setVehicleID(vehicle);
		// Every report in these tests passes JOURNEY_TYPE "P".
		Intent intent = new Intent(app, ReportIncidentActivity.class).putExtra("VEHICLE_BEAN", bean).putExtra("JOURNEY_TYPE", "P");
		return Robolectric.buildActivity(ReportIncidentActivity.class, intent).setup().get();
	}

	@Test
	public void anAccidentWithAPartnerInsurerNotifiesItAndOffersItsCall() throws Exception {
		MediaFixture.vehicle(vehicle, "InsurerID", "1", "PreferredPartner", "1", "InsurerClaimsTel", "01632 960101");
		ReportIncidentActivity report = report();
		report.findViewById(R.id.insurer_button).performClick();
		// The local incident id stays empty until the backend has answered, so waiting on it waits
		// for the report's request.
		waitUpTo(10, "the insurer's incident id", () -> !MediaFixture.db().getIncidentIdByJourneyId(journey).isEmpty());

		JSONObject incident = AutoUploadTest.only(new JSONObject(Backend.incidents(journey)).getJSONArray("incidents"));
		assertEquals("1", incident.getString("InsuranceID"));
		assertEquals(incident.getString("IncidentID"), MediaFixture.db().getIncidentIdByJourneyId(journey));
		// The journey row is expected to be flagged with journey_incident 1.
		assertEquals(1, column(MediaFixture.db().getJourneyLimit(journey), "journey_incident"));
		assertEquals("1", text(MediaFixture.db().getVideoRec_data(journey), "video_incident"));
		Intent calls = shadowOf(report).getNextStartedActivity();
		assertEquals(AccidentDialogActivity.class.getName(), calls.getComponent().getClassName());
		// The partner path sends TYPE 1 with ACM_CHECK set; the non-partner path below sends TYPE
		// 2 with the company's number.
		assertEquals(1, calls.getIntExtra("TYPE", 0));
		assertTrue(calls.getBooleanExtra("ACM_CHECK", false));

		AccidentDialogActivity dialog = Robolectric.buildActivity(AccidentDialogActivity.class, calls).setup().get();
		GridView grid = (GridView) dialog.findViewById(R.id.gridView1);
		assertEquals("Call my Insurer", label(grid, 0));
		assertEquals("Call Emergency Services", label(grid, 1));
		// The third entry opens the accident advice screen rather than a call.
		grid.getAdapter().getView(2, null, grid).findViewById(R.id.call_button).performClick();
		assertEquals(AccidentAdviceActivity.class.getName(), shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void anAccidentWithoutAPartnerInsurerMailsTheAccidentCompanyOnYes() throws Exception {
		MediaFixture.vehicle(vehicle, "InsurerID", "2", "PreferredPartner", "0");
		ReportIncidentActivity report = report();
		report.findViewById(R.id.insurer_button).performClick();
		// The backend supplies the company name for insurer 2, so the test waits for an alert that
		// names it.
		waitUpTo(10, "the company question", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("Crash Care Claims"));
		AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
		question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUpTo(10, "the company's mail", () -> Backend.lastMailTo("claims@crash-care.example") != null);

		assertTrue(Backend.lastMailTo("claims@crash-care.example").contains("Ann Driver"));
		Intent calls = shadowOf(report).getNextStartedActivity();
		assertEquals(2, calls.getIntExtra("TYPE", 0));
		// ACM_TEL_NO hands the company's number on to the call screen.
		assertEquals("01632 960301", calls.getStringExtra("ACM_TEL_NO"));
	}

	@Test
	public void theWitnessButtonShowsTheWitnessAdvice() throws Exception {
		ActiveJourney.VIDEO_RECORDING = true;
		report().findViewById(R.id.witness_button).performClick();
		assertEquals(app.getString(R.string.acc_witness_text), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void aBreakdownWithTheVehiclesOwnCompanyCallsThatCompany() throws Exception {
		VehicleListDataBean own = new VehicleListDataBean();
		// Putting the journey id in the plate keeps each registration distinct across tests, for
		// example "RS64 CUE".
		own.setRegistrationPlateNumber("RS" + journey + " CUE");
		own.setProfileName("Ann's car");
		own.setVehicleCategoryID("1");
		own.setVehicleMakeID("1");
		own.setVehicleModelID("1");
		own.setRegistrationYearID("3");
		own.setPrimeryUser("1");
		own.setBreakdownID("1");
		// The vehicle registered through the test account replaces the one from setup, and
		// report() uses the new id.
		vehicle = TestAccount.registerVehicle(own).getVehicleID();
		ActiveJourney journeyScreen = MediaFixture.journeyScreen();
		ReportIncidentActivity report = report();
		report.findViewById(R.id.breakDown_button).performClick();

		Intent call = shadowOf(report).getNextStartedActivity();
		assertEquals(BreakdownCallActivity.class.getName(), call.getComponent().getClassName());
		// CALL_TYPE 1 stands for the vehicle's own company, while the backend records the incident
		// with type "2".
		assertEquals(1, call.getIntExtra("CALL_TYPE", 0));
		waitUpTo(10, "the breakdown incident", () -> new JSONObject(Backend.incidents(journey)).getJSONArray("incidents").length() == 1);
		assertEquals("2", new JSONObject(Backend.incidents(journey)).getJSONArray("incidents").getJSONObject(0).getString("type"));
		BreakdownCallActivity calls = Robolectric.buildActivity(BreakdownCallActivity.class, call).setup().get();
		GridView grid = (GridView) calls.findViewById(R.id.gridView1);
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.breakdown_textView).performClick();
		// One simulated second lets the tap's delayed work run; the call itself is started by the
		// journey screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		waitUpTo(5, "the call", () -> shadowOf(journeyScreen).peekNextStartedActivity() != null);
		assertEquals("tel:01632 960201", shadowOf(journeyScreen).getNextStartedActivity().getData().toString());
	}

	private static String label(GridView grid, int position) {
		return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.call_button)).getText().toString();
	}

	private static int column(Cursor cursor, String name) {
		// The last row is read, so when a cursor holds several rows the newest one counts; each
		// helper closes the cursor it was given.
		cursor.moveToLast();
		int value = cursor.getInt(cursor.getColumnIndex(name));
		cursor.close();
		return value;
	}

	private static String text(Cursor cursor, String name) {
		cursor.moveToLast();
		String value = cursor.getString(cursor.getColumnIndex(name));
		cursor.close();
		return value;
	}
}
