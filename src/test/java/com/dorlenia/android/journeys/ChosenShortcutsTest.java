/*
 * Checks that choosing a dialer and a music player in ApplicationShortcutActivity makes the
 * journey screen's call and music buttons start those apps. installed registers each app with
 * Robolectric's package manager so the settings dialog can list it. The test then picks it for
 * each shortcut, taps the inherited screen's buttons, and reads each started intent through next.
 */
package com.dorlenia.android.journeys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.provider.MediaStore;

import com.dorlenia.android.R;
import com.dorlenia.android.settings.ApplicationShortcutActivity;

/** The apps chosen on the shortcut settings are the ones the journey screen's buttons open. */
@RunWith(RobolectricTestRunner.class)
public class ChosenShortcutsTest extends ActiveJourneyCase {

	@Test
	public void theCallAndMusicButtonsOpenTheChosenApps() throws Exception {
		// Each app answers its shortcut's intent and also has a launcher activity, and installed
		// returns that launcher component.
		ComponentName dialer = installed(new Intent(Intent.ACTION_DIAL), "org.example.dialer", "Dialer");
		ComponentName player = installed(new Intent(MediaStore.INTENT_ACTION_MUSIC_PLAYER), "org.example.player", "Player");
		ApplicationShortcutActivity shortcuts = Robolectric.buildActivity(ApplicationShortcutActivity.class).setup().get();
		shortcuts.findViewById(R.id.phone_app_layout).performClick();
		// clickOnItem(1) picks the second entry of the newest dialog, so each choice must be made
		// before the next layout is clicked opens another dialog.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		shortcuts.findViewById(R.id.music_app_layout).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);

		screen.findViewById(R.id.call_imageView).performClick();
		// The expected component is the .Main launcher activity from installed.
		assertEquals(dialer, next().getComponent());
		screen.findViewById(R.id.music_imageView).performClick();
		assertEquals(player, next().getComponent());
	}

	/** An app with a launcher activity that also handles the shortcut's intent. */
	private ComponentName installed(Intent handles, String packageName, String label) {
		// The .Main class serves both as the resolve entry's activity name and as the launcher
		// activity, so one component stands for the app.
		ComponentName main = new ComponentName(packageName, packageName + ".Main");
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = packageName;
		info.activityInfo.name = main.getClassName();
		info.nonLocalizedLabel = label;
		// Queries for the shortcut intent now return this entry, shown under label.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(handles, info);
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		// The MAIN/LAUNCHER filter gives the package an activity that a launch intent for it
		// resolves to.
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
		return main;
	}

	private Intent next() throws Exception {
		// A one-element array lets the lambda keep the intent it polls, since a lambda cannot
		// assign a local.
		Intent[] next = new Intent[1];
		// waitFor retries until getNextStartedActivity returns non-null; each call takes one
		// started intent off the queue.
		waitFor("the shortcut", () -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
		return next[0];
	}
}
