/*
 * Opens DashboardActivity for a freshly signed-in account and checks that its average speed and
 * total distance show the zero figures the server returns, with their unit text.
 */
package com.dorlenia.android.signin;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.widget.TextView;

import com.dorlenia.android.BackendTestCase;
import com.dorlenia.android.R;
import com.dorlenia.android.dashboard.DashboardActivity;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest extends BackendTestCase {

	@Test
	public void aNewAccountsDashboardShowsTheServersEmptyFigures() throws Exception {
		SignInRuns.signedIn("ann@example.org");
		DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
		TextView avgSpeed = (TextView) dashboard.findViewById(R.id.avgSpeed_txtView);
		// The wait ends once the speed text ends with MPH, which shows the server's figures have
		// been put on the view.
		waitFor("the figures", () -> avgSpeed.getText().toString().endsWith("MPH"));

		assertEquals("0 MPH", avgSpeed.getText().toString());
		assertEquals("0 M", ((TextView) dashboard.findViewById(R.id.totalJourneyDist)).getText().toString());
	}
}
