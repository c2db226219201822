/*
 * Checks that the debug row in MainSettingActivity opens JourneyDebugActivity and that the list
 * there shows each stored journey. Both journey tables are cleared and two journeys are stored.
 * The row is tapped, and the started intent is launched through StartApp so the list adapter's
 * rows can be counted.
 */
package com.dorlenia.android.journeys;

import static com.dorlenia.android.BackendTestCase.tap;
import static com.dorlenia.android.journeys.JourneyRig.db;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.dorlenia.android.R;
import com.dorlenia.android.settings.JourneyDebugActivity;
import com.dorlenia.android.settings.MainSettingActivity;

import standin.host.StartApp;

/** The journey debug list from the settings. */
@RunWith(RobolectricTestRunner.class)
public class DebugListTest {

	@Test
	public void theSettingsOpenAListOfTheRecordedJourneys() throws Exception {
		// The journey database outlives a test, so without this the count of 2 would include
		// journeys stored by earlier tests.
		db().deleteAll_LT();
		db().deletAll_JT();
		long start = System.currentTimeMillis() - 3600000;
		JourneyRig.storeJourney(JourneyRig.VEHICLE_ID, "B", start, JourneyRig.northward(51.5, -0.12, 0, 20));
		// A minute later, so its id, which is its start millis, differs from the first.
		JourneyRig.storeJourney(JourneyRig.VEHICLE_ID, "P", start + 60000, JourneyRig.northward(51.6, -0.12, 0, 20));
		Activity settings = Robolectric.buildActivity(MainSettingActivity.class).setup().get();

		tap(settings.findViewById(R.id.relativeLayout_debug));
		// The tap only records the intent; it is launched by hand on the next lines.
		Intent next = shadowOf(settings).getNextStartedActivity();
		assertEquals(JourneyDebugActivity.class.getName(), next.getComponent().getClassName());
		Activity debug = StartApp.launch(next);
		assertEquals(2, ((ListView) debug.findViewById(R.id.debug_listView1)).getAdapter().getCount());
	}
}
