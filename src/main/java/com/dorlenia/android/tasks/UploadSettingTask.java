/*
 * Syncs locally stored settings to the server in the background and reports a result code string
 * to an UpdateSettingsResultListener. doInBackground runs two phases, each gated by a preference
 * flag. When "updated_to_server" is false, it reads the general settings, encrypts each value with
 * EncrytData, posts them as one JSON object and stores whether the server accepted them. When
 * "is_account_setting_sync" is false, it uploads the account preferences through AccountUtils and
 * stores that outcome. Both phases write the shared OutputCode, so the later phase decides what
 * onPostExecute reports.
 */
package com.dorlenia.android.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.dorlenia.android.aes.EncrytData;
import com.dorlenia.android.beans.AccSettingPrefBean;
import com.dorlenia.android.beans.UpdateDriverResultBean;
import com.dorlenia.android.listeners.UpdateDriverCredentialsListener;
import com.dorlenia.android.listeners.UpdateSettingsResultListener;
import com.dorlenia.android.sharedpreference.AccountSettingPref;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.utils.AccountUtils;
import com.dorlenia.android.utils.DefaultSettings;
import com.dorlenia.android.utils.ProgressUtility;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.webprocessor.ProcessingHTTPPostServices;
import com.dorlenia.android.webprocessor.UrlListener;

import org.json.JSONArray;
import org.json.JSONObject;

public class UploadSettingTask extends AsyncTask<Context, String, String> implements
		UrlListener, DefaultSettings {

	private JSONObject jsonObject;
	/**
	 * Raw server reply; it stays null if the POST throws before assigning it, and the second try
	 * block parses it.
	 */
	private String response;
	private boolean isDialogShow;
	UpdateSettingsResultListener updateSettingsResultInterface;
	/**
	 * Result code sent to the listener: "1" when no general sync was needed, "0" on any exception
	 * in either try block or on a null account result, and otherwise the server's or the account
	 * upload's code. It stays "" if the general reply parses but its result array is empty.
	 */
	String OutputCode = "";
	/** The account settings' upload, when doInBackground made one; null when it failed. */
	private UpdateDriverResultBean accountResult;
	/**
	 * Set once the account phase runs, even when its result is null, so onPostExecute knows to
	 * forward accountResult.
	 */
	private boolean isAccountUploaded;
	Context context;

	public UploadSettingTask(Context activity,
			UpdateSettingsResultListener updateSettingsResultInterface,
			boolean dialogShow) {
		this.context = activity;
		this.updateSettingsResultInterface = updateSettingsResultInterface;
		this.isDialogShow = dialogShow;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (isDialogShow) {
			ProgressUtility.showProgress(context,
					"Please wait, Sync is in progress...");
		}
	}

	@Override
	protected String doInBackground(Context... params) {
		// These locals are only used by the general phase; each one is read from PreferenceHandler
		// with a fallback that applies when the key is absent.
		String speed_unit, temp_unit, autoCheck, autoDeleteSelection, vehicleId, businessUse, startVideoImm_check, saveFilesEvery_str, personalUse, journeyTypeSelection, recTimeAfterColl_str, deviceInfoId,videoStorageLimit, dialerAppShortcut, navigationAppShortcut, musicAppShortcut, batteryLevelSelection, encodingBitrate_str,journeyTimeDifference,weakGpsAccuracy,weakGpsAccuracyWarning;
		String addressVisibility, accuracyVisibility, distanceVisibility, isPowerSavingOn, screenDimTime_str, screenTimeOut_str;
		String userId_str, videoRes_str;
		int videoEncoder_type, voicePrompt, audioPrompt, isVideoPreviewOn, recordAudio_check, autoUploadIncident_check, autoHighQualityRec_check, autoJoin;
		PreferenceHandler.getPreferences(context);
		// The flag defaults to true, so when nothing is stored the general settings count as
		// already synced and are not posted.
		boolean isOthersSettingSync = PreferenceHandler.readBoolean(context,
				"updated_to_server", true);
		if (isOthersSettingSync) {
			// There is nothing to post, so the general phase counts as a success.
			OutputCode = "1";
		} else {

		userId_str = Utilities.getSharedPreferences(context);
		speed_unit = PreferenceHandler.readString(context,
				"speed_type", "kmph");
		temp_unit = PreferenceHandler.readString(context,
				"temp_type", "Celsius");
		// Integer settings are turned into strings with "" + so that every value in the JSON is a
		// string.
		autoCheck = "" + PreferenceHandler.readInteger(context,
				"auto_start", 0);
		vehicleId = PreferenceHandler.readString(context,
				"auto_vehicle_position", "0");
		businessUse = ""
				+ PreferenceHandler.readInteger(context,
						"Business_use", 1);
		personalUse = ""
				+ PreferenceHandler.readInteger(context,
						"Personal_use", 0);
		journeyTypeSelection = PreferenceHandler.readString(context,
				"default_user", "P");
		batteryLevelSelection = ""+PreferenceHandler.readInteger(context,
				"battery_label", DefaultSettings.DEFAULT_BATTERY_LEVEL);
		addressVisibility = "" + PreferenceHandler.readInteger(context,
				"time_on_off", 1);
		accuracyVisibility = "" + PreferenceHandler.readInteger(context,
				"accuracy_on_off", 1);
		distanceVisibility = "" + PreferenceHandler.readInteger(context,
				"distance_on_off", 1);
		// Power saving is always sent as "1", whatever is stored.
		isPowerSavingOn = "1";
		screenDimTime_str = PreferenceHandler.readString(context,
				"screen_dim_time_str", "2m");
		screenTimeOut_str = PreferenceHandler.readString(context,
				"screen_timeout_str", "10m");
		autoDeleteSelection = PreferenceHandler.readString(context,
				"auto_delete_journey", "30d");
		// Adds the day suffix when it is missing; for example, a stored "30" is sent as "30d",
		// while "30d" is left as it is.
		if (!autoDeleteSelection.contains("d")) {
			autoDeleteSelection += "d";
		}
		
		// Personal profile maps to "0", any other to "1"
		if(journeyTypeSelection.equals("P")){
			journeyTypeSelection = "0";
		}
		else{
			journeyTypeSelection = "1";
		}
		deviceInfoId = PreferenceHandler.readString(context,
				"device_info_id", "");
		dialerAppShortcut = PreferenceHandler.readString(context,
				"phone_app", "Contacts");
		navigationAppShortcut = PreferenceHandler.readString(context,
				"navigation_app", "Navigation");
		musicAppShortcut = PreferenceHandler.readString(context,
				"music_app", "Music");
		
		// The remaining defaults carry unit suffixes such as "2m" or "20s" and are sent to the
		// server unchanged.
		startVideoImm_check = PreferenceHandler.readInteger(context, "start_video_immediately", 1)+"";
		saveFilesEvery_str = PreferenceHandler.readString(context, "save_videos_every", "2m");
		recTimeAfterColl_str = PreferenceHandler.readString(context, "rec_time_after_collision", "1m");
		recordAudio_check = PreferenceHandler.readInteger(context, "record_audio", 0);
		autoUploadIncident_check = PreferenceHandler.readInteger(context, "auto_upload_incident_videos", 0);
		autoHighQualityRec_check = PreferenceHandler.readInteger(context, "auto_high_quality_rec", 0);
		videoRes_str = PreferenceHandler.readString(context, "video_res", "1280*720");
		videoStorageLimit = PreferenceHandler.readString(context, "video_storage_limit", "4GB");
		encodingBitrate_str = PreferenceHandler.readString(context, "encoding_bitrate", "10MBps");
		videoEncoder_type = PreferenceHandler.readInteger(context, "video_encoder", 0);
		autoJoin = PreferenceHandler.readInteger(context, "defaultJourneyJoin", 0);
		journeyTimeDifference = PreferenceHandler.readString(context, "defaultJourneyJoinTime", "15m");
		weakGpsAccuracy = PreferenceHandler.readString(context, "weak_gps_accuracy", "20s");
		weakGpsAccuracyWarning = PreferenceHandler.readString(context, "weak_gps_accuracy_warning", "2m");
		voicePrompt = PreferenceHandler.readInteger(context, "voice_prompt", 1);
		audioPrompt = PreferenceHandler.readInteger(context, "audio_prompt", 0);
		isVideoPreviewOn = PreferenceHandler.readInteger(context, "video_preview", 1);
			// Any failure while building or posting the JSON sets OutputCode to "0" and may leave
			// response null, but execution still goes on to the parse step below.
			try {

				// Each key maps to the encrypted value of one setting; the key strings are exactly
				// what the server receives, so renaming one changes the request.
				jsonObject = new JSONObject();
				jsonObject.put("UserID",
						"" + EncrytData.encrytData(userId_str));
				jsonObject.put("SpeedUnit",
						"" + EncrytData.encrytData(speed_unit));
				jsonObject.put("TempratureUnit",
						"" + EncrytData.encrytData(temp_unit));
				jsonObject.put("QuickAutoStart",
						"" + EncrytData.encrytData(autoCheck));
				jsonObject.put("QuickAutoStartVehicleID", ""
						+ EncrytData.encrytData(vehicleId));
				// The vehicle name is always sent as an encrypted empty string.
				jsonObject.put("QuickAutoStartVehicleName", ""
						+ EncrytData.encrytData(""));
				jsonObject.put("TrackBusinessMileage",
						"" + EncrytData.encrytData(businessUse));
				jsonObject.put("TrackPersonalMileage",
						"" + EncrytData.encrytData(personalUse));
				jsonObject.put("DefaultMileageProfile", ""
						+ EncrytData.encrytData(journeyTypeSelection));
				jsonObject.put("BatteryLevel",
						"" + EncrytData.encrytData(batteryLevelSelection));
				jsonObject.put("ShowAddress",
						"" + EncrytData.encrytData(addressVisibility));
				jsonObject.put("ShowAccuracy", ""
						+ EncrytData.encrytData(accuracyVisibility));
				jsonObject.put("ShowDistance",
						"" + EncrytData.encrytData(distanceVisibility));
				jsonObject.put("PowerSaving",
						"" + EncrytData.encrytData(isPowerSavingOn));
				jsonObject.put("ScreenDimTime",
						"" + EncrytData.encrytData(screenDimTime_str));
				jsonObject.put("ScreenTimeOut",
						"" + EncrytData.encrytData(screenTimeOut_str));
				jsonObject.put("DeviceInfoID",
						"" + EncrytData.encrytData(deviceInfoId));
				jsonObject.put("MusicAppShortcut",
						"" + EncrytData.encrytData(musicAppShortcut));
				jsonObject.put("NavigationAppShortcut", ""
						+ EncrytData.encrytData(navigationAppShortcut));
				jsonObject.put("DialerAppShortcut",
						"" + EncrytData.encrytData(dialerAppShortcut));
				jsonObject.put("AutoDeleteJourneys", ""+EncrytData.encrytData(autoDeleteSelection));
				jsonObject.put("StartVideoImmediately", ""+EncrytData.encrytData(startVideoImm_check+""));
				// ContantRecord is always sent as "0".
				jsonObject.put("ContantRecord", ""+EncrytData.encrytData("0"));
				jsonObject.put("SavevideofilesEvery", ""+EncrytData.encrytData(saveFilesEvery_str));
				jsonObject.put("Recordingtimeaftercollision", ""+EncrytData.encrytData(recTimeAfterColl_str));
				jsonObject.put("RecordAudio", ""+EncrytData.encrytData(recordAudio_check+""));
				jsonObject.put("AutoUploadIncidentVideos", ""+EncrytData.encrytData(autoUploadIncident_check+""));
				jsonObject.put("AutomaticHighQualityRecording", ""+EncrytData.encrytData(autoHighQualityRec_check+""));
				jsonObject.put("VideoResolution", ""+EncrytData.encrytData(videoRes_str+""));
				jsonObject.put("StorageLimit", ""+EncrytData.encrytData(videoStorageLimit+""));
				jsonObject.put("EncodingBitRate", ""+EncrytData.encrytData(encodingBitrate_str+""));
				jsonObject.put("VideoEncoder", ""+EncrytData.encrytData(videoEncoder_type+""));
				jsonObject.put("AutoJoin", ""+EncrytData.encrytData(autoJoin+""));
				jsonObject.put("AutoJoinJourneyTimeGap", ""+EncrytData.encrytData(journeyTimeDifference));
				jsonObject.put("WeakGPSAccuracy", ""+EncrytData.encrytData(weakGpsAccuracy));
				jsonObject.put("WeakGPSAccuracyWarning", ""+EncrytData.encrytData(weakGpsAccuracyWarning));
				jsonObject.put("VoicePrompt", ""+EncrytData.encrytData(voicePrompt+""));
				jsonObject.put("AudioPrompt", ""+EncrytData.encrytData(audioPrompt+""));
				jsonObject.put("ShowVideoPreview", ""+EncrytData.encrytData(isVideoPreviewOn+""));
				Utilities.showDLog("response--Upload setting---", "http://svc.fleet-service.example/Services/FleetService.svc/UpdateUserMeasurementUnitNew" + ","
						+ jsonObject.toString());
				// Posts the JSON text synchronously on this background thread; the reply is logged
				// and then parsed below.
				response = ProcessingHTTPPostServices.postHTPPRequest(
						"http://svc.fleet-service.example/Services/FleetService.svc/UpdateUserMeasurementUnitNew",
						jsonObject.toString());
				Utilities.showDLog("response--Upload setting---", response);
			} catch (Exception e) {
				Utilities.showDLog("response--Upload setting---", "" + e);
				OutputCode = "0";
			}
			
			// Runs even after a failed POST; a null or malformed reply then throws here and
			// OutputCode becomes "0", while the stored flag is left unchanged.
			try {
				JSONObject jsonObject = new JSONObject(response);
				JSONArray jsonArray = jsonObject
						.getJSONArray("UpdateUserMeasurementUnitNewResult");
				// Each element overwrites OutputCode and the flag, so the last one decides. For
				// example, results "1" then "0" leave OutputCode "0" and updated_to_server false,
				// while an empty array leaves both as they were.
				for (int i = 0; i < jsonArray.length(); i++) {
					OutputCode = jsonArray.getJSONObject(i).getString("OutputCode");
					if(OutputCode.equals("1")){
						PreferenceHandler.writeBoolean(context, "updated_to_server", true);
					}
					else{
						PreferenceHandler.writeBoolean(context, "updated_to_server", false);
					}
				}
			} catch (Exception e) {
				Utilities.showDLog("response--Upload setting---", "" + e);
				OutputCode = "0";
			}
	}
		
		// Runs whatever the general phase did; the flag again defaults to true, so nothing is
		// uploaded unless it was stored as false.
		boolean isAccountSettingSync = PreferenceHandler.readBoolean(context,
				"is_account_setting_sync", true);
		if(!isAccountSettingSync){
			AccSettingPrefBean accSettingsPrefData = AccountSettingPref.getAccountPref(context);
			// Runs synchronously here, and its code replaces OutputCode, so when this phase runs
			// the listener sees the account result instead of the general one.
			accountResult = AccountUtils.updateDriverCredentials(context, accSettingsPrefData);
			isAccountUploaded = true;
			// AccountUtils gives null when the upload fails.
			OutputCode = accountResult == null ? "0" : accountResult.getOutputCode();
			// Only an exact "1" marks the account settings as synced; a "0" from a null result
			// keeps the flag false, so the next run uploads them again.
			if(OutputCode.equals("1")){
				PreferenceHandler.writeBoolean(context, "is_account_setting_sync", true);
			}
			else{
				PreferenceHandler.writeBoolean(context, "is_account_setting_sync", false);
			}
		}
		// Returns null; the outcome reaches onPostExecute through OutputCode and accountResult
		// instead.
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// Runs on the UI thread and always reports, even when neither phase sent anything.
		updateSettingsResultInterface.updateSettingsResult(OutputCode);
		// A listener that waits for the account upload (ConnectionReciever) gets its result too.
		if (isAccountUploaded && updateSettingsResultInterface instanceof UpdateDriverCredentialsListener) {
			((UpdateDriverCredentialsListener) updateSettingsResultInterface).updateDriverCredentialResult(accountResult);
		}
	}

}
