/*
 * Fetches the user's settings from the GetUserSettings web service and copies each one into shared
 * preferences. onPreExecute first reads the stored user ID and device info ID on the calling
 * thread. doInBackground then encrypts both IDs into a JSON body, posts it, and unwraps a response
 * whose result and detail fields are themselves JSON-array strings. Each setting is decrypted and
 * written under its own preference key, with its own fallback default when the field is missing,
 * empty or unparsable, so one bad field does not stop the rest. When OutputCode is 1 the server is
 * notified after the writes; any failure is only logged, and the task's result is always null.
 */
package com.dorlenia.android.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.dorlenia.android.aes.DecrytData;
import com.dorlenia.android.aes.EncrytData;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.utils.DefaultSettings;
import com.dorlenia.android.utils.FieldValidators;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.webprocessor.Constants;
import com.dorlenia.android.webprocessor.ProcessingHTTPPostServices;
import com.dorlenia.android.webprocessor.UrlListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Locale;

/**
 * The result type is String, but doInBackground returns null on every path, so a caller gets no
 * data back. The effects of running the task are the preference writes and the server
 * notification.
 */
public class UserSettingUpdateTask extends AsyncTask<Context, String, String> implements UrlListener, DefaultSettings {

	/**
	 * Preference store used both to read the two IDs and to write every fetched setting; each call
	 * passes the held context.
	 */
	private PreferenceHandler pref;
	private Context context;
	/**
	 * Read from preference key userId in onPreExecute, defaulting to an empty string; sent
	 * encrypted in the request and passed to the server notification.
	 */
	private String userId_str;
	/**
	 * Read from preference key device_info_id in onPreExecute, defaulting to an empty string; used
	 * the same way as userId_str.
	 */
	private String deviceInfo_id;

	/**
	 * Keeps the context for the task's lifetime because every preference call in doInBackground
	 * needs it; the IDs are read later in onPreExecute, so they reflect preferences at execute
	 * time.
	 */
	public UserSettingUpdateTask(Context context, PreferenceHandler pref) {
		this.context = context;
		this.pref = pref;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Reading here, before doInBackground starts, means the background work uses the IDs
		// stored when execute was called.
		userId_str = pref.readString(context, "userId", "");
		deviceInfo_id = pref.readString(context, "device_info_id", "");
	}

	@Override
	protected String doInBackground(Context... params) {
		try {
			JSONObject json_obj = new JSONObject();
			// There is no check for an empty ID, so the request is built and sent either way.
			json_obj.put("UserID", EncrytData.encrytData(userId_str));
			json_obj.put("DeviceInfoID", EncrytData.encrytData(deviceInfo_id));

			Utilities.showDLog("UserSettingUpdateTask",
					"parameters: https://svc.example/AppServices/AppService.svc/GetUserSettings" + json_obj.toString());

			// Blocks this background thread until the POST returns; a failure here, or a response
			// that is not JSON, jumps to the outer catch and nothing is written.
			String response = ProcessingHTTPPostServices.postHTPPRequest(
					"https://svc.example/AppServices/AppService.svc/GetUserSettings", json_obj.toString());
			Utilities.showDLog("UserSettingUpdateTask", "response: "
					+ response);

			// GetUserSettingsResult holds a string rather than an array, so it is parsed a second
			// time, and only the first element of that array is inspected.
			String getUserSettingsResult = (new JSONObject(response))
					.getString("GetUserSettingsResult");

			JSONObject jsonObject = (new JSONArray(getUserSettingsResult))
					.getJSONObject(0);

			// Any OutputCode other than 1 skips all writes and the notification without logging
			// anything.
			int outputCode = jsonObject.getInt("OutputCode");

			if (outputCode == 1) {
				// user settings details
				String userSettingsDetail = jsonObject
						.getString("UserSettingsDetail");

				// UserSettingsDetail is again a JSON-array string. Every entry writes the same
				// keys, so with several entries the last one's values win; with none, nothing is
				// written but the server is still notified.
				JSONArray jsonArray = new JSONArray(userSettingsDetail);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject2 = jsonArray.getJSONObject(i);

					// Each setting follows the same shape: start from a default, decrypt the
					// field, and use the default on an empty value. getString throws for a missing
					// key and parseInt throws for non-numeric text, and the inner catch turns both
					// into the default; for example, a decrypted "abc" stores 20.
					int AccuracyValue = 20;
					try {
						String value = DecrytData.decryptData(jsonObject2.getString("AccuracyValue"));
						if (FieldValidators.isNullOrEmpty(value)) {
							AccuracyValue = 20;
						} else {
							AccuracyValue = Integer.parseInt(value);
						}
					} catch (Exception e) {
						AccuracyValue = 20;
					}
					// The write happens even when the fallback was taken, so a missing or bad
					// field overwrites any earlier stored value with its default.
					pref.writeInteger(context, "accuracy_value",
							AccuracyValue);

					// A value without a d gains the suffix, so "7" becomes "7d", while "30d", or
					// any value already containing a d, is kept as sent.
					String AutoDeleteJourneys;
					try {
						String value = DecrytData.decryptData(jsonObject2
								.getString("AutoDeleteJourneys"));
						if (FieldValidators.isNullOrEmpty(value)) {
							AutoDeleteJourneys = "30d";
						} else {
							if (!value.contains("d")) {
								AutoDeleteJourneys = value + "d";
							} else {
								AutoDeleteJourneys = value;
							}
						}
					} catch (Exception e) {
						AutoDeleteJourneys = "30d";
					}
					pref.writeString(context, "auto_delete_journey",
							AutoDeleteJourneys);

					int AutoJoin = 0;
					try {
						String value = DecrytData.decryptData(jsonObject2
								.getString("AutoJoin"));
						if (FieldValidators.isNullOrEmpty(value)) {
							AutoJoin = 0;
						} else {
							AutoJoin = Integer.parseInt(value);
						}
					} catch (Exception e) {
						AutoJoin = 0;
					}
					pref.writeInteger(context, "defaultJourneyJoin", AutoJoin);

					// Only a value containing "mins" in any case is rewritten, and the regex needs
					// a space before it. "15 MINS" gives "15m", but "15mins" has no space and is
					// stored unchanged, as is a value like "15m".
					String AutoJoinJourneyTimeGap;
					try {
						String value = DecrytData.decryptData(jsonObject2
								.getString("AutoJoinJourneyTimeGap"));
						if (FieldValidators.isNullOrEmpty(value)) {
							AutoJoinJourneyTimeGap = "15m";
						} else if (value.toLowerCase(Locale.ROOT).contains("mins")) {
							// "15 Mins" / "15 mins" -> "15m"
							AutoJoinJourneyTimeGap = value.replaceAll("(?i) mins", "m");
						} else {
							AutoJoinJourneyTimeGap = value;
						}

					} catch (Exception e) {
						AutoJoinJourneyTimeGap = "15m";
					}
					pref.writeString(context,
							"defaultJourneyJoinTime",
							AutoJoinJourneyTimeGap);

					int AutoUploadIncidentVideos = 0;
					try {
						String value = DecrytData.decryptData(jsonObject2
								.getString("AutoUploadIncidentVideos"));
						if (FieldValidators.isNullOrEmpty(value)) {
							AutoUploadIncidentVideos = 0;
						} else {
							AutoUploadIncidentVideos = Integer.parseInt(value);
						}
					} catch (Exception e) {
						AutoUploadIncidentVideos = 0;
					}
					pref.writeInteger(context,
							"auto_upload_incident_videos",
							AutoUploadIncidentVideos);

					int ShowVideoPreview = 0;
					try {
						String value = DecrytData.decryptData(jsonObject2
								.getString("ShowVideoPreview"));
						if (FieldValidators.isNullOrEmpty(value)) {
							ShowVideoPreview = 0;
						} else {
							ShowVideoPreview = Integer.parseInt(value);
						}
					} catch (Exception e) {
						ShowVideoPreview = 0;
					}
					pref.writeInteger(context, "video_preview",
							ShowVideoPreview);

					int AutomaticHighQualityRecording = 0;
					try {
						String value = DecrytData.decryptData(jsonObject2
								.getString("AutomaticHighQualityRecording"));
						if (FieldValidators.isNullOrEmpty(value)) {
							AutomaticHighQualityRecording = 0;
						} else {
							AutomaticHighQualityRecording = Integer.parseInt(value);
						}
					} catch (Exception e) {
						AutomaticHighQualityRecording = 0;
					}
					pref.writeInteger(context, "auto_high_quality_rec",
							AutomaticHighQualityRecording);

					int BatteryLevel = 5;
					try {
						String value = DecrytData.decryptData(jsonObject2
								.getString("BatteryLevel"));
						if (FieldValidators.isNullOrEmpty(value)) {
							BatteryLevel = 5;
						} else {
							BatteryLevel = Integer.parseInt(value);
						}
					} catch (Exception e) {
						BatteryLevel = 5;
					}
					pref.writeInteger(context, "battery_label",
							BatteryLevel);

					// The decrypted profile is reduced to one letter: empty or "0" gives "P", and
					// any other value, such as "1", gives "B".
					String DefaultUser;
					try {
						String value = DecrytData.decryptData(jsonObject2
								.getString("DefaultMileageProfile"));
						if (FieldValidators.isNullOrEmpty(value)) {
							DefaultUser = "P";
						} else if (value.equals("0")) {
							DefaultUser = "P";
						} else {
							DefaultUser = "B";
						}
					} catch (Exception e) {
						DefaultUser = "P";
					}
					pref.writeString(context, "default_user",
							DefaultUser);

					// The three app-shortcut settings store any non-empty decrypted text
					// unchanged; their defaults are the labels Contacts, Music and Navigation.
					String DialerApp;
					try {
						String value = DecrytData.decryptData(jsonObject2
								.getString("DialerAppShortcut"));
						if (FieldValidators.isNullOrEmpty(value)) {
							DialerApp = "Contacts";
						} else {
							DialerApp = value;
						}
					} catch (Exception e) {
						DialerApp = "Contacts";
					}
					pref.writeString(context, "phone_app", DialerApp);

					String EncodingBitRate;
					try {
						String value = DecrytData.decryptData(jsonObject2
								.getString("EncodingBitRate"));
						// Values longer than six characters after trimming fall back to the
						// default. "10MBps" has exactly six and is kept, while "100MBps" has seven
						// and becomes "10MBps". Only the length test trims; an accepted value is
						// stored untrimmed.
						if (FieldValidators.isNullOrEmpty(value)
								|| value.trim().length() > 6) {
							EncodingBitRate = "10MBps";
						} else {
							EncodingBitRate = value;
						}
					} catch (Exception e) {
						EncodingBitRate = "10MBps";
					}
					pref.writeString(context, "encoding_bitrate",
							EncodingBitRate);

					String MusicApp;
					try {
						String value = DecrytData.decryptData(jsonObject2
								.getString("MusicAppShortcut"));
						if (FieldValidators.isNullOrEmpty(value)) {
							MusicApp = "Music";
						} else {
							MusicApp = value;
						}
					} catch (Exception e) {
						MusicApp = "Music";
					}
					pref.writeString(context, "music_app", MusicApp);

					String NavigationApp;
					try {
						String value = DecrytData.decryptData(jsonObject2
								.getString("NavigationAppShortcut"));
						if (FieldValidators.isNullOrEmpty(value)) {
							NavigationApp = "Navigation";
						} else {
							NavigationApp = value;
						}
					} catch (Exception e) {
						NavigationApp = "Navigation";
					}
					pref.writeString(context, "navigation_app",
							NavigationApp);

					int QuickAutoStart = 0;
					try {
						String value = DecrytData.decryptData(jsonObject2
								.getString("QuickAutoStart"));
						if (FieldValidators.isNullOrEmpty(value)) {
							QuickAutoStart = 0;
						} else {
							QuickAutoStart = Integer.parseInt(value);
						}
					} catch (Exception e) {
						QuickAutoStart = 0;
					}
					pref.writeInteger(context, "auto_start",
							QuickAutoStart);

					String QuickAutoStartVIdeoID;
					try {
						String value = DecrytData.decryptData(jsonObject2
								.getString("QuickAutoStartVehicleID"));
						// "0" is what every reader of auto_vehicle_position takes for no vehicle.
						if (FieldValidators.isNullOrEmpty(value)) {
							QuickAutoStartVIdeoID = "0";
						} else {
							QuickAutoStartVIdeoID = value;
						}
					} catch (Exception e) {
						QuickAutoStartVIdeoID = "0";
					}
					pref.writeString(context, "auto_vehicle_position",
							QuickAutoStartVIdeoID);
					
					
					int RecordAudio = 0;
					try {
						String value = DecrytData.decryptData(jsonObject2.getString("RecordAudio"));
						if(FieldValidators.isNullOrEmpty(value)){
							RecordAudio = 0;
						}else{
							RecordAudio = Integer.parseInt(value);
						}
					} catch (Exception e) {
						RecordAudio = 0;
					}
					pref.writeInteger(context, "record_audio", RecordAudio);

					String RecordingTimeAfterCollision;
					try {
						// getString matches keys exactly, so the server's casing, as in
						// Recordingtimeaftercollision and SavevideofilesEvery, must be kept or
						// these settings fall to their defaults.
						String value = DecrytData.decryptData(jsonObject2
								.getString("Recordingtimeaftercollision"));
						if (FieldValidators.isNullOrEmpty(value)) {
							RecordingTimeAfterCollision = "1m";
						} else {
							RecordingTimeAfterCollision = value;
						}
					} catch (Exception e) {
						RecordingTimeAfterCollision = "1m";
					}
					pref.writeString(context,
							"rec_time_after_collision",
							RecordingTimeAfterCollision);

					String SaveVideoTimeLimit;
					try {
						String value = DecrytData.decryptData(jsonObject2.getString("SavevideofilesEvery"));
						if (FieldValidators.isNullOrEmpty(value)) {
							SaveVideoTimeLimit = "2m";
						} else {
							SaveVideoTimeLimit = value;
						}
					} catch (Exception e) {
						SaveVideoTimeLimit = "2m";
					}
					pref.writeString(context, "save_videos_every",
							SaveVideoTimeLimit);
					
					String ScreenDimTime;
					try {
						String value = DecrytData.decryptData(jsonObject2.getString("ScreenDimTime"));
						if(FieldValidators.isNullOrEmpty(value)){
							ScreenDimTime = "2m";
						}else{
							ScreenDimTime = value;
						}
					} catch (Exception e) {
						ScreenDimTime = "2m";
					}
					pref.writeString(context, "screen_dim_time_str", ScreenDimTime);

					String ScreenTimeOut;
					try {
						String value = DecrytData.decryptData(jsonObject2.getString("ScreenTimeOut"));
						if(FieldValidators.isNullOrEmpty(value)){
							ScreenTimeOut = "10m";
						}else if(value.equals("0")){
							ScreenTimeOut = "-1";
						}else{
							ScreenTimeOut = value;
						}
					} catch (Exception e) {
						ScreenTimeOut = "10m";
					}
					pref.writeString(context, "screen_timeout_str", ScreenTimeOut);

					int ShowAccuracy = 1;
					try {
						String value = DecrytData.decryptData(jsonObject2.getString("ShowAccuracy"));
						if(FieldValidators.isNullOrEmpty(value)){
							ShowAccuracy = 1;
						}else{
							ShowAccuracy = Integer.parseInt(value);
						}
					} catch (Exception e) {
						ShowAccuracy = 1;
					}
					pref.writeInteger(context, "accuracy_on_off",
							ShowAccuracy);

					// The ShowAddress field is read into ShowTime and stored under time_on_off.
					int ShowTime = 1;
					try {
						String value = DecrytData.decryptData(jsonObject2.getString("ShowAddress"));
						if(FieldValidators.isNullOrEmpty(value)){
							ShowTime = 1;
						}else{
							ShowTime = Integer.parseInt(value);
						}
					} catch (Exception e) {
						ShowTime = 1;
					}
					pref.writeInteger(context, "time_on_off", ShowTime);

					int ShowDistance = 1;
					try {
						String value = DecrytData.decryptData(jsonObject2.getString("ShowDistance"));
						if(FieldValidators.isNullOrEmpty(value)){
							ShowDistance = 1;
						}else{
							ShowDistance = Integer.parseInt(value);
						}
					} catch (Exception e) {
						ShowDistance = 1;
					}
					pref.writeInteger(context, "distance_on_off",
							ShowDistance);

					String SpeedType;
					try {
						String value = DecrytData.decryptData(jsonObject2.getString("SpeedUnit"));
						// The speed unit is logged both as decrypted and as finally chosen, so the
						// logs show when the kmph fallback was taken.
						Utilities.showDLog("speedUnit", value);
						if(FieldValidators.isNullOrEmpty(value)){
							SpeedType = "kmph";
						}else{
							SpeedType = value;
						}
					} catch (Exception e) {
						SpeedType = "kmph";
					}
					Utilities.showDLog("speedUnit---", SpeedType);
					pref.writeString(context, "speed_type", SpeedType);

					int SpeedVariance = 2;
					try {
						String value = DecrytData.decryptData(jsonObject2.getString("SpeedVariance"));
						if(FieldValidators.isNullOrEmpty(value)){
							SpeedVariance = 2;
						}else{
							SpeedVariance = Integer.parseInt(value);
						}
					} catch (Exception e) {
						SpeedVariance = 2;
					}
					pref.writeInteger(context, "speed_variance",
							SpeedVariance);

					// There is no empty check here; an empty decrypted string makes parseInt
					// throw, so it still ends at the default 1, like the fields that test first.
					int StartVideoImmediately = 1;
					try {
						StartVideoImmediately = Integer.parseInt(DecrytData
								.decryptData(jsonObject2
										.getString("StartVideoImmediately")));
					} catch (Exception e) {
						StartVideoImmediately = 1;
					}
					pref.writeInteger(context,
							"start_video_immediately",
							StartVideoImmediately);

					int TrackBusinessMileage = 1;
					try {
						String value = DecrytData.decryptData(jsonObject2.getString("TrackBusinessMileage"));
						if(FieldValidators.isNullOrEmpty(value)){
							TrackBusinessMileage = 1;
						}else{
							TrackBusinessMileage = Integer.parseInt(value);
						}
					} catch (Exception e) {
						TrackBusinessMileage = 1;
					}
					pref.writeInteger(context, "Business_use",
							TrackBusinessMileage);

					// The result depends on the path: an empty value stores 0, while a missing
					// key, a decrypt failure or non-numeric text reaches the catch and stores 1.
					int TrackPersonalMileage = 1;
					try {
						String value = DecrytData.decryptData(jsonObject2.getString("TrackPersonalMileage"));
						if(FieldValidators.isNullOrEmpty(value)){
							TrackPersonalMileage = 0;
						}else{
							TrackPersonalMileage = Integer.parseInt(value);
						}
						
					} catch (Exception e) {
						TrackPersonalMileage = 1;
					}
					pref.writeInteger(context, "Personal_use",
							TrackPersonalMileage);

					
					int videoDeletionDays = 7;
					try {
						String value = DecrytData.decryptData(jsonObject2.getString("VideoDeleteDays"));
						if(FieldValidators.isNullOrEmpty(value)){
							
						}
						// The decrypted value goes to parseInt whether it is empty or not; empty
						// or non-numeric text throws and leaves 7, while "14" stores 14.
						videoDeletionDays = Integer.parseInt(value);
					} catch (Exception e) {
						videoDeletionDays = 7;
					}
					pref.writeInteger(context, "video_deletion_days", videoDeletionDays);

					int videoEncoder = 0;
					try {
						String value = DecrytData.decryptData(jsonObject2.getString("VideoEncoder"));
						if(FieldValidators.isNullOrEmpty(value)){
							
						}
						// As with the deletion days, empty or non-numeric text throws here and the
						// catch leaves 0.
						videoEncoder = Integer.parseInt(value);
					} catch (Exception e) {
						videoEncoder = 0;
					}
					pref.writeInteger(context, "video_encoder", videoEncoder);
					
					
					String weakGpsAccuracy;
					try {
						String value = DecrytData.decryptData(jsonObject2.getString("WeakGPSAccuracy"));
						if(FieldValidators.isNullOrEmpty(value)){
							weakGpsAccuracy = "20s";
						}else{
							weakGpsAccuracy = value;
						}
					} catch (Exception e) {
						weakGpsAccuracy = "20s";
					}
					pref.writeString(context, "weak_gps_accuracy", weakGpsAccuracy);

					String weakGpsAccuracyWarning;
					try {
						String value = DecrytData.decryptData(jsonObject2.getString("WeakGPSAccuracyWarning"));
						if(FieldValidators.isNullOrEmpty(value)){
							weakGpsAccuracyWarning = "2m";
						}else{
							weakGpsAccuracyWarning = value;
						}
					} catch (Exception e) {
						weakGpsAccuracyWarning = "2m";
					}
					pref.writeString(context, "weak_gps_accuracy_warning", weakGpsAccuracyWarning);

					// AudioPrompt and VoicePrompt are parsed without an empty check and kept in
					// locals because sound_selection is derived from both below.
					int AudioPrompt = 0;
					try {
						AudioPrompt = Integer.parseInt(DecrytData
								.decryptData(jsonObject2.getString("AudioPrompt")));
					} catch (Exception e) {
						AudioPrompt = 0;
					}
					pref.writeInteger(context, "audio_prompt",
							AudioPrompt);
					
					int VoicePrompt = 1;
					try {
						VoicePrompt = Integer.parseInt(DecrytData
								.decryptData(jsonObject2
										.getString("VoicePrompt")));
					} catch (Exception e) {
						VoicePrompt = 1;
					}
					pref.writeInteger(context, "voice_prompt",
							VoicePrompt);
					
					// The pair maps to 0 for neither, 1 for voice only and 2 for audio only. When
					// both are 1, or either holds another number, sound_selection keeps its
					// earlier value.
					if (AudioPrompt == 0 && VoicePrompt == 0) {
						pref.writeInteger(context, "sound_selection", 0);					
					} else if (AudioPrompt == 0 && VoicePrompt == 1) {
						pref.writeInteger(context, "sound_selection", 1);
					} else if (AudioPrompt == 1 && VoicePrompt == 0) {
						pref.writeInteger(context, "sound_selection", 2);
					}
				}
				// The notification is sent once per call rather than once per entry, and only
				// after all writes. An exception from it lands in the outer catch, but the
				// settings are already stored.
				new NotifyServerGCM().notifyServerTask(userId_str,
						deviceInfo_id, Constants.USER_SETTING_STATUS);
			}
		} catch (Exception e) {
			// Every failure, from the network to the JSON shape, ends here with only a debug log;
			// the caller sees the same null as on success.
			Utilities.showDLog("UserSettingUpdateTask", "Exception: " + e);
		}
		return null;
	}
}
