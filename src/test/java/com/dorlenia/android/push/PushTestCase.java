package com.dorlenia.android.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.dorlenia.android.GCMIntentService;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.vehicles.VehicleTestCase;

import standin.backend.Backend;

/**
 * Set-up for the push tests: the vehicle tests' accounts and vehicles (made through the app's own tasks), a push
 * message delivered to GCMIntentService as GCM delivers it, and what the backend stand-in holds of the requests
 * between users.
 */
abstract class PushTestCase extends VehicleTestCase {

	protected final Application application = RuntimeEnvironment.getApplication();

	/** The server's push message: GCMIntentService handles an intent with these extras (name, value, ...). */
	protected void push(String... extras) {
		Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").setClass(app, GCMIntentService.class);
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		Robolectric.buildIntentService(GCMIntentService.class, intent).create().handleIntent();
	}

	/** The screen the app starts next, built and shown; fails when it is another one. */
	protected <T extends Activity> T opened(Class<T> screen) throws Exception {
		waitFor("the screen " + screen.getSimpleName(), () -> shadowOf(application).peekNextStartedActivity() != null);
		Intent intent = shadowOf(application).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The message of the latest alert dialog, or "". */
	protected static String alert() {
		return ShadowAlertDialog.getLatestAlertDialog() == null ? ""
				: String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	/** The fields of the stand-in's requests of this kind (a State.Notification kind), oldest first. */
	protected static ArrayList<JSONObject> requests(String kind) throws Exception {
		ArrayList<JSONObject> found = new ArrayList<JSONObject>();
		JSONArray all = new JSONObject(Backend.requests()).getJSONArray("notifications");
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getString("kind").equals(kind)) {
				found.add(all.getJSONObject(i).getJSONObject("fields"));
			}
		}
		return found;
	}

	/** The one request of this kind. */
	protected static JSONObject request(String kind) throws Exception {
		ArrayList<JSONObject> found = requests(kind);
		assertEquals(kind, 1, found.size());
		return found.get(0);
	}

	/** The update statuses this phone's signed-in user has confirmed ("ChangeUserUpdateStaus:8", ...). */
	protected String confirmed() throws Exception {
		String device = PreferenceHandler.readString(app, "device_info_id", "");
		return new JSONObject(Backend.requests()).getJSONObject("confirmed").getJSONArray(device).toString();
	}
}
