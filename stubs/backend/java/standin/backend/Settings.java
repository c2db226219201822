// Backend stand-in: a small working replacement of the app's backend (test/run side only).
// Settings operations: a user's own settings as the settings screens upload them and read them back.
package standin.backend;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import standin.backend.Backend.Operation;
import standin.backend.State.User;

/**
 * UploadSettingTask sends every setting at once (UpdateUserMeasurementUnitNew); they are kept per
 * user in State.User.settings under the names the app sends, where the login answer
 * (Accounts.loginDetails) and GetUserSettings (UserSettingUpdateTask) read them.
 */
final class Settings {

	/** The request fields that name the caller rather than a setting. */
	private static final String[] NOT_SETTINGS = { "UserID", "DeviceInfoID" };

	/** What UserSettingUpdateTask reads; "" (the task's default) until the user or the admin has a value. */
	private static final String[] USER_SETTINGS = { "AccuracyValue", "AutoDeleteJourneys", "AutoJoin",
			"AutoJoinJourneyTimeGap", "AutoUploadIncidentVideos", "ShowVideoPreview", "AutomaticHighQualityRecording",
			"BatteryLevel", "DefaultMileageProfile", "DialerAppShortcut", "EncodingBitRate", "MusicAppShortcut",
			"NavigationAppShortcut", "QuickAutoStart", "QuickAutoStartVehicleID", "RecordAudio",
			"Recordingtimeaftercollision", "SavevideofilesEvery", "ScreenDimTime", "ScreenTimeOut", "ShowAccuracy",
			"ShowAddress", "ShowDistance", "SpeedUnit", "SpeedVariance", "StartVideoImmediately",
			"TrackBusinessMileage", "TrackPersonalMileage", "VideoDeleteDays", "VideoEncoder", "WeakGPSAccuracy",
			"WeakGPSAccuracyWarning", "AudioPrompt", "VoicePrompt" };

	private Settings() {
	}

	static void register(Map<String, Operation> operations) {
		operations.put("updateusermeasurementunitnew", Settings::updateUserMeasurementUnitNew);
		operations.put("getusersettings", Settings::getUserSettings);
	}

	/** UploadSettingTask: every field but the caller's ids is stored as the user's setting of that name. */
	static Object updateUserMeasurementUnitNew(State state, Call call) throws JSONException {
		User user = state.user(call.field("UserID"));
		JSONObject item;
		if (user == null) {
			item = Call.outcome("0", "The account is not known.");
		} else {
			for (String name : call.fieldNames()) {
				if (!isCaller(name)) {
					user.settings.put(name, call.field(name));
				}
			}
			item = Call.outcome("1", "Your settings have been saved.");
		}
		return Call.result("UpdateUserMeasurementUnitNewResult", item);
	}

	/**
	 * UserSettingUpdateTask: the user's settings, each one the user's own, else the administrator's
	 * (AccuracyValue, VideoDeleteDays), else the country's speed unit for SpeedUnit, else "". The
	 * result is text holding an array; UserSettingsDetail is text holding an array as well.
	 */
	static Object getUserSettings(State state, Call call) throws JSONException {
		User user = state.user(call.field("UserID"));
		JSONObject item;
		if (user == null) {
			item = Call.outcome("0", "The account is not known.");
		} else {
			JSONObject admin = state.reference.adminSettings();
			JSONObject country = state.reference.country(user.countryId);
			JSONObject detail = new JSONObject();
			for (String name : USER_SETTINGS) {
				String value = user.settings.get(name);
				if (value == null) {
					value = name.equals("SpeedUnit") && country != null ? country.optString(name) : admin.optString(name);
				}
				Call.putWrapped(detail, name, value);
			}
			item = Call.outcome("1", "");
			item.put("UserSettingsDetail", new JSONArray().put(detail).toString());
		}
		return Call.resultAsText("GetUserSettingsResult", new JSONArray().put(item));
	}

	/** For Backend.account: the user's profile fields, plain, and "settings" as stored; null when no such user. */
	static String describe(State state, String email) throws JSONException {
		User user = state.userByEmail(email);
		if (user == null) {
			return null;
		}
		JSONObject account = new JSONObject();
		account.put("UserID", user.userId).put("Email", user.email).put("FirstName", user.firstName);
		account.put("LastName", user.lastName).put("Mobile", user.mobile).put("Gender", user.gender);
		account.put("DateOfBirth", user.dateOfBirth).put("ProfileImage", user.profileImage);
		account.put("settings", new JSONObject(user.settings));
		return account.toString();
	}

	private static boolean isCaller(String name) {
		for (String caller : NOT_SETTINGS) {
			if (caller.equals(name)) {
				return true;
			}
		}
		return false;
	}
}
