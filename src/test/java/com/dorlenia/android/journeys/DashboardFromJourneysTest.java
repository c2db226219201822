package com.dorlenia.android.journeys;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorlenia.android.JourneyAutoSyncTimer;
import com.dorlenia.android.R;
import com.dorlenia.android.dashboard.DashboardActivity;
import com.dorlenia.android.sharedpreference.PreferenceHandler;

import standin.backend.Backend;

/** Step 3 job 11: the dashboard shows what the stand-in sums up from the journeys synced to it, per filter. */
@RunWith(RobolectricTestRunner.class)
public class DashboardFromJourneysTest extends BackendTestCaseWithUser {

	@Test
	public void theFiguresComeFromTheSyncedJourneysOfTheChosenType() throws Exception {
		long start = System.currentTimeMillis() - 7200000;
		// Business: four pulls of 5 m/s in a second (0.51 g, hard), then 100 s at 20 m/s.
		JourneyRig.storeJourney(JourneyRig.VEHICLE_ID, "B", start, JourneyRig.northward(51.5, -0.12, speeds(0, 5, 10, 15, 20, 100)));
		// Personal: gentle pulls of 1.5 m/s in a second (0.15 g), then 30 s at 15 m/s.
		JourneyRig.storeJourney(JourneyRig.VEHICLE_ID, "P", start + 3600000,
				JourneyRig.northward(51.7, -0.12, speeds(0, 1.5, 3, 4.5, 6, 7.5, 9, 10.5, 12, 13.5, 15, 30)));
		new JourneyAutoSyncTimer(app).run();
		waitFor("both journeys synced", () -> !PreferenceHandler.readBoolean(app, "thread_running", true)
				&& Backend.journeys().split("\"ended\":true").length == 3);
		System.out.println("GAPSJ " + Backend.journeys().replaceAll("\"points\":\\[\\[.*?\\]\\]", ""));

		DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
		waitFor("the figures", () -> text(dashboard, R.id.topSpeed).endsWith("MPH"));
		System.out.println("GAPSJ " + text(dashboard, R.id.businessJourenyDist) + "|" + text(dashboard, R.id.personalJourenyDist) + "|" + text(dashboard, R.id.totalJourneyDist) + "|" + text(dashboard, R.id.accelarScoreDm) + "|" + text(dashboard, R.id.topSpeed) + "|" + text(dashboard, R.id.avgSpeed_txtView));

		((Spinner) dashboard.findViewById(R.id.journeyTypeSpinner)).setSelection(2);
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		text(dashboard, R.id.topSpeed);
		dashboard.findViewById(R.id.goBtn).performClick();
		waitFor("the business figures", () -> dashboard.findViewById(R.id.personalJourneyDetail).getVisibility() == View.GONE);
		System.out.println("GAPSJ " + text(dashboard, R.id.businessJourenyDist) + "|" + text(dashboard, R.id.personalJourenyDist) + "|" + text(dashboard, R.id.totalJourneyDist) + "|" + text(dashboard, R.id.accelarScoreDm) + "|" + text(dashboard, R.id.topSpeed) + "|" + text(dashboard, R.id.avgSpeed_txtView));
	}

	/** The given speeds, the last one held for the count given after it. */
	private static double[] speeds(double... rising) {
		int held = (int) rising[rising.length - 1];
		double[] all = Arrays.copyOf(rising, rising.length - 1 + held - 1);
		Arrays.fill(all, rising.length - 1, all.length, rising[rising.length - 2]);
		return all;
	}

	private static String text(DashboardActivity dashboard, int id) {
		return ((TextView) dashboard.findViewById(id)).getText().toString();
	}
}
