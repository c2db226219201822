package com.dorlenia.android.journeys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorlenia.android.JourneyAutoSyncTimer;
import com.dorlenia.android.R;
import com.dorlenia.android.dashboard.DashboardActivity;
import com.dorlenia.android.sharedpreference.PreferenceHandler;

import standin.backend.Backend;

/** The dashboard shows what the stand-in sums up from the journeys synced to it, per filter. */
@RunWith(RobolectricTestRunner.class)
public class DashboardFromJourneysTest extends BackendTestCaseWithUser {

	@Test
	public void theFiguresComeFromTheSyncedJourneysOfTheChosenType() throws Exception {
		long start = System.currentTimeMillis() - 7200000;
		// Business: four pulls of 5 m/s in a second (0.51 g, hard), then 99 s at 20 m/s.
		JourneyRig.storeJourney(JourneyRig.VEHICLE_ID, "B", start, JourneyRig.northward(51.5, -0.12, ramp(5, 20, 99)));
		// Personal: gentle pulls of 1.5 m/s in a second (0.15 g), then 29 s at 15 m/s.
		JourneyRig.storeJourney(JourneyRig.VEHICLE_ID, "P", start + 3600000,
				JourneyRig.northward(51.7, -0.12, ramp(1.5, 15, 29)));
		new JourneyAutoSyncTimer(app).run();
		waitFor("both journeys synced", () -> !PreferenceHandler.readBoolean(app, "thread_running", true)
				&& Backend.journeys().split("\"ended\":true").length == 3);

		DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
		waitFor("the figures", () -> text(dashboard, R.id.topSpeed).endsWith("MPH"));
		// The app sent 1.3 and 0.3 miles; the acceleration breaches are averaged per journey: (4 + 0) / 2.
		assertEquals("1.3 M", text(dashboard, R.id.businessJourenyDist));
		assertEquals("0.3 M", text(dashboard, R.id.personalJourenyDist));
		assertEquals("1.6 M", text(dashboard, R.id.totalJourneyDist));
		assertEquals("2", text(dashboard, R.id.accelarScoreDm));

		((Spinner) dashboard.findViewById(R.id.journeyTypeSpinner)).setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();
		tap(dashboard.findViewById(R.id.goBtn));
		waitFor("the business figures", () -> dashboard.findViewById(R.id.personalJourneyDetail).getVisibility() == View.GONE);
		assertEquals("1.3 M", text(dashboard, R.id.businessJourenyDist));
		assertEquals("4", text(dashboard, R.id.accelarScoreDm));
	}

	/** Speeds from 0 up to top by step each second, then top for the seconds held. */
	private static double[] ramp(double step, double top, int held) {
		int rising = (int) Math.round(top / step) + 1;
		double[] speeds = new double[rising + held];
		for (int i = 0; i < speeds.length; i++) {
			speeds[i] = Math.min(top, i * step);
		}
		return speeds;
	}

	private static String text(DashboardActivity dashboard, int id) {
		return ((TextView) dashboard.findViewById(id)).getText().toString();
	}
}
