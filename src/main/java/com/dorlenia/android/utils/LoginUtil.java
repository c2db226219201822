/*
 * Turns a server login response and vehicle array, whose values arrive encrypted, into app state.
 * getLoginData decrypts each login field into the caller's LoginDataBean, falling back to a
 * per-field default, and writes the profile picture to storage. The two vehicle methods decrypt
 * each vehicle record and either update or insert it in VehicleDatabase, matched by its decrypted
 * VehicleID. saveVehicleListDataToDatabase can also delete local vehicles that are absent from the
 * server array. Every login field has its own try block, so one bad field resets only itself,
 * while each vehicle method wraps its whole loop in one try, so a bad record stops the rest of the
 * loop.
 */
package com.dorlenia.android.utils;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.util.Log;

import com.dorlenia.android.aes.DecrytData;
import com.dorlenia.android.beans.LoginDataBean;
import com.dorlenia.android.beans.VehicleListDataBean;
import com.dorlenia.android.database.VehicleDatabase;
import com.dorlenia.android.sharedpreference.PreferenceHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only static helpers and a constant tag, so it keeps no per-call state and nothing needs to
 * be created before use.
 */
public class LoginUtil {

	// Log Tag Name
	private static final String TAG = "LoginUtil";

	/**
	 * Fills the passed loginData in place and returns a new list whose only element is that same
	 * bean, so the caller's reference and the list entry are one object. loginData must not be
	 * null: a null bean makes a setter throw inside a try, and the matching catch then calls a
	 * setter on it again and throws out of the method. A null or empty jsonObject is tolerated,
	 * because every read fails inside its own try and every field gets its default.
	 */
	public static ArrayList<LoginDataBean> getLoginData(Context context,
			JSONObject jsonObject, LoginDataBean loginData) {

		// A fresh list is built on each call, so lists returned by earlier calls are not changed.
		ArrayList<LoginDataBean> loginDataList = new ArrayList<LoginDataBean>();

		// profile image
		try {

			// The decrypted ProfileImage value is split on commas and only the last piece is kept
			// as image data; for example a decrypted "a,b,c" leaves "c", and a value with no comma
			// is kept whole.
			String ProfileImage = DecrytData.decryptData(jsonObject
					.getString("ProfileImage"));

			StringTokenizer st = new StringTokenizer(ProfileImage,
					",");

			// Starts empty so that a decrypted value with no tokens at all, such as an empty
			// string, leaves imageData as "".
			String imageData = "";

			// the image data is the last comma separated part
			while (st.hasMoreTokens()) {

				imageData = st.nextToken();

			}

			new PreferenceHandler();

			PreferenceHandler.getPreferences(context);

			// Reads the saved storage-location choice, 0 when it was never written, and
			// CameraUtils uses it to pick the base directory for the picture folder.
			int storageLoc_int = PreferenceHandler.readInteger(context, "storage_loc",
					0);

			// The picture lives in a folder named UserProfilePic under the chosen location; the
			// same folder is used on every login.
			File file = CameraUtils.getPictureStoragePath(context,
					"UserProfilePic", storageLoc_int);

			// The folder is created only when nothing exists at that path; if it cannot be
			// created, opening the stream below throws an IOException, which is logged.
			if (!file.exists() && !file.isDirectory()) {

				Environment.getExternalStorageState();

				file.mkdirs();

				Utilities.showDLog("Camera::", "ProfileDir==" + file);

			}

			// The file name is fixed, so each login replaces the one stored picture instead of
			// adding another.
			File photo = new File(file, "user_image.png");

			// The old picture is removed before the new bytes are decoded, so if decoding throws,
			// the outer catch leaves no picture file behind.
			if (photo.exists()) {

				photo.delete();

			}

			// Decoding happens before the stream is opened, so decoding failures reach the outer
			// catch rather than the IOException handler.
			byte[] data = Base64.decode(imageData);

			// Declared outside the inner try so the finally block can see it and close it when
			// write throws before the close call is reached.
			FileOutputStream fos = null;

			try {

				fos = new FileOutputStream(photo.getPath());

				fos.write(data);

				fos.close();

				// The picture path is saved under the journey_images preference only after the
				// bytes were written, so a failed write leaves that preference as it was.
				PreferenceHandler.writeString(context, "journey_images",
						photo.getPath());

			} catch (IOException e) {

				// A write or open failure is logged and swallowed; the login fields below still
				// load.
				Log.e("PictureDemo", "Exception in photoCallback", e);

			} finally {

				// Runs on success and on failure, so the file handle is released even when write
				// threw part way.
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						Log.e("PictureDemo", "Exception closing stream", e);
					}
				}

			}

		} catch (Exception e) {

			// Any failure in the picture block, such as a missing ProfileImage key, decryption or
			// decoding, is logged here and does not stop the field parsing that follows.
			Log.d("------", "-----Exception-0-----" + e);

		}

		// accuracy value
		try {

			// From here each field follows one shape: getString throws a JSONException when the
			// key is absent, and that exception or any decryption failure is caught and the field
			// is set to its default, usually an empty string.
			String accuracy_value = DecrytData.decryptData(jsonObject
					.getString("AccuracyValue"));

			loginData.setAccuracyValue(accuracy_value);

		} catch (Exception e) {

			// An empty string marks a missing accuracy value rather than null, so readers of the
			// bean can call string methods on it.
			loginData.setAccuracyValue("");

		}

		// device info id
		try {

			// Decrypted in one expression with no local, but the error handling is the same as the
			// other fields.
			loginData.setDeviceInfoId(DecrytData.decryptData(jsonObject
					.getString("DeviceInfoID")));

		} catch (Exception e) {

			loginData.setDeviceInfoId("");

		}

		// speed unit
		try {

			String SpeedUnit = DecrytData.decryptData(jsonObject
					.getString("SpeedUnit"));

			loginData.setSpeedUnit(SpeedUnit);

		} catch (Exception e) {

			loginData.setSpeedUnit("");

		}

		// temprature Units
		try {

			String TempratureUnits = DecrytData.decryptData(jsonObject
					.getString("TempratureUnit"));

			loginData.setTempratureUnit(TempratureUnits);

		} catch (Exception e) {

			loginData.setTempratureUnit("");

		}

		// userId
		try {

			String UserId = DecrytData.decryptData(jsonObject
					.getString("UserID"));

			loginData.setUserID(UserId);

		} catch (Exception e) {

			loginData.setUserID("");

		}

		// BatteryLevel
		try {

			String BatteryLevel = DecrytData.decryptData(jsonObject
					.getString("BatteryLevel"));

			loginData.setBatteryLevel(BatteryLevel);

		} catch (Exception e) {

			loginData.setBatteryLevel("");

		}

		// DefaultMileageProfile
		try {

			String defaultMileageProfile = DecrytData.decryptData(jsonObject
					.getString("DefaultMileageProfile"));

			loginData.setDefaultMileageProfile(defaultMileageProfile);

		} catch (Exception e) {

			// Unlike most fields the fallback is "0", not an empty string, so the profile value
			// stays numeric text even when absent.
			loginData.setDefaultMileageProfile("0");

		}

		// PowerSaving
		try {

			String powerSaving = DecrytData.decryptData(jsonObject
					.getString("PowerSaving"));

			loginData.setPowerSaving(powerSaving);

		} catch (Exception e) {

			loginData.setPowerSaving("");

		}

		// QuickAutoStart
		try {

			String quickAutoStart = DecrytData.decryptData(jsonObject
					.getString("QuickAutoStart"));

			loginData.setQuickAutoStart(quickAutoStart);

		} catch (Exception e) {

			loginData.setQuickAutoStart("");

		}

		// QuickAutoStartVehicleID
		try {

			String quickAutoStartId = DecrytData.decryptData(jsonObject
					.getString("QuickAutoStartVehicleID"));

			loginData.setQuickAutoStartVehicleID(quickAutoStartId);

		} catch (Exception e) {

			loginData.setQuickAutoStartVehicleID("");

		}

		// QuickAutoStartVehicleName
		try {

			String quickAutoStartVehicleName = DecrytData
					.decryptData(jsonObject
							.getString("QuickAutoStartVehicleName"));

			loginData.setQuickAutoStartVehicleName(quickAutoStartVehicleName);

		} catch (Exception e) {

			loginData.setQuickAutoStartVehicleName("");

		}

		// ShowAccuracy
		try {

			String showAccuracy = DecrytData.decryptData(jsonObject
					.getString("ShowAccuracy"));

			loginData.setShowAccuracy(showAccuracy);

		} catch (Exception e) {

			loginData.setShowAccuracy("");

		}

		// ShowAddress
		try {

			String showTime = DecrytData.decryptData(jsonObject
					.getString("ShowAddress"));

			loginData.setShowTime(showTime);

		} catch (Exception e) {

			loginData.setShowTime("");

		}

		// ShowDistance
		try {

			String showDistance = DecrytData.decryptData(jsonObject
					.getString("ShowDistance"));

			loginData.setShowDistance(showDistance);

		} catch (Exception e) {

			loginData.setShowDistance("");

		}

		// ShowNetworkType
		try {

			String showNetworkType = DecrytData.decryptData(jsonObject
					.getString("ShowNetworkType"));

			loginData.setShowNetworkType(showNetworkType);

		} catch (Exception e) {

			// The fallback for the network-type setting is "2", not an empty string.
			loginData.setShowNetworkType("2");

		}

		// SpeedVariance
		try {

			String speedVariance = DecrytData.decryptData(jsonObject
					.getString("SpeedVariance"));

			loginData.setSpeedVariance(speedVariance);

		} catch (Exception e) {

			loginData.setSpeedVariance("");

		}

		// TrackBusinessMileage
		try {

			String trackBusinessMileage = DecrytData.decryptData(jsonObject
					.getString("TrackBusinessMileage"));

			loginData.setTrackBusinessMileage(trackBusinessMileage);

		} catch (Exception e) {

			loginData.setTrackBusinessMileage("");

		}

		// TrackPersonalMileage
		try {

			String trackPersonalMileage = DecrytData.decryptData(jsonObject
					.getString("TrackPersonalMileage"));

			loginData.setTrackPersonalMileage(trackPersonalMileage);

		} catch (Exception e) {

			loginData.setTrackPersonalMileage("");

		}

		// ScreenDimTime
		try {

			String screenDimTime = DecrytData.decryptData(jsonObject
					.getString("ScreenDimTime"));

			loginData.setScreenDimTime(screenDimTime);

		} catch (Exception e) {

			// A missing or undecryptable dim time falls back to the two-minute text value used by
			// the bean.
			loginData.setScreenDimTime("2m"); // default screen dim time 2m

		}

		// ScreenTimeOut
		try {

			String screenTimeOut = DecrytData.decryptData(jsonObject
					.getString("ScreenTimeOut"));

			// A server value of "0" is stored as "-1"; any other value is kept as sent, so "0"
			// becomes "-1" while "5m" stays "5m".
			if (screenTimeOut.equals("0")) {

				screenTimeOut = "-1";

			}

			loginData.setScreenTimeOut(screenTimeOut);

		} catch (Exception e) {

			// The fallback is the thirty-minute text value and applies only when the key is
			// missing or decryption fails, not when the value is "0".
			loginData.setScreenTimeOut("30m"); // default screen timeout 30m

		}

		// MusicAppShortcut
		try {

			String musicApp = DecrytData.decryptData(jsonObject
					.getString("MusicAppShortcut"));

			loginData.setMusicApp(musicApp);

		} catch (Exception e) {

			loginData.setMusicApp("");

		}

		// DialerAppShortcut
		try {

			String dialerApp = DecrytData.decryptData(jsonObject
					.getString("DialerAppShortcut"));

			loginData.setDialerApp(dialerApp);

		} catch (Exception e) {

			loginData.setDialerApp("");

		}

		// NavigationAppShortcut
		try {

			String navigationApp = DecrytData.decryptData(jsonObject
					.getString("NavigationAppShortcut"));

			loginData.setNavigationApp(navigationApp);

		} catch (Exception e) {

			loginData.setNavigationApp("");

		}

		// AutoDeleteJourneys
		try {

			String autoDeleteJourneys = DecrytData.decryptData(jsonObject
					.getString("AutoDeleteJourneys"));

			// Logs the decrypted value before it is stored, so a failure in decryption skips both
			// the log and the store.
			Utilities.showDLog("LoginUtil", "autoDeleteJourneys :->"
					+ autoDeleteJourneys);

			loginData.setAutoDeleteDelay(autoDeleteJourneys);

		} catch (Exception e) {

			// Missing or failed input falls back to "30", a numeric string, instead of an empty
			// one.
			loginData
					.setAutoDeleteDelay("30");

		}
		// AutoUploadIncidentVideos
		try {

			String autoUploadIncidentVideos = DecrytData
					.decryptData(jsonObject
							.getString("AutoUploadIncidentVideos"));

			Utilities.showDLog("LoginUtil", "autoDeleteJourneys :->"
					+ autoUploadIncidentVideos);

			loginData
					.setAutoUploadIncidentVideos(autoUploadIncidentVideos);

		} catch (Exception e) {

			loginData.setAutoUploadIncidentVideos("");

		}

		// ContantRecord
		try {

			String contantRecord = DecrytData.decryptData(jsonObject
					.getString("ContantRecord"));

			loginData.setContantRecord(contantRecord);

		} catch (Exception e) {

			loginData.setContantRecord("");

		}

		// EncodingBitRate
		try {

			String encodingBitRate = DecrytData.decryptData(jsonObject
					.getString("EncodingBitRate"));

			loginData.setEncodingBitRate(encodingBitRate);

		} catch (Exception e) {

			loginData.setEncodingBitRate("");

		}

		// RecordAudio
		try {

			String recordAudio = DecrytData.decryptData(jsonObject
					.getString("RecordAudio"));

			loginData.setRecordAudio(recordAudio);

		} catch (Exception e) {

			loginData.setRecordAudio("");

		}

		// Recordingtimeaftercollision
		try {

			String recordingtimeaftercollision = DecrytData
					.decryptData(jsonObject
							.getString("Recordingtimeaftercollision"));

			loginData.setRecordingtimeaftercollision(recordingtimeaftercollision);

		} catch (Exception e) {

			loginData.setRecordingtimeaftercollision("");

		}

		// SavevideofilesEvery
		try {

			String savevideofilesEvery = DecrytData.decryptData(jsonObject
					.getString("SavevideofilesEvery"));

			loginData.setSavevideofilesEvery(savevideofilesEvery);

		} catch (Exception e) {

			loginData.setSavevideofilesEvery("");

		}

		// ShowVideoPreview
		try {

			String showVideoPreview = DecrytData.decryptData(jsonObject
					.getString("ShowVideoPreview"));

			loginData.setShowVideoPreview(showVideoPreview);

		} catch (Exception e) {

			// Missing or failed input stores "0", the off value for the preview flag.
			loginData.setShowVideoPreview("0"); // default video preview
												// false

		}

		// AutomaticHighQualityRecording
		try {

			String AutomaticHighQualityRecording = DecrytData
					.decryptData(jsonObject
							.getString("AutomaticHighQualityRecording"));

			loginData.setAutomaticHighQualityRecording(AutomaticHighQualityRecording);

		} catch (Exception e) {

			loginData.setAutomaticHighQualityRecording("");

		}

		// StartVideoImmediately
		try {

			String startVideoImmediately = DecrytData
					.decryptData(jsonObject
							.getString("StartVideoImmediately"));

			loginData.setStartVideoImmediately(startVideoImmediately);

		} catch (Exception e) {

			loginData.setStartVideoImmediately("");

		}

		// VideoEncoder
		try {

			String videoEncoder = DecrytData.decryptData(jsonObject
					.getString("VideoEncoder"));

			loginData.setVideoEncoder(videoEncoder);

		} catch (Exception e) {

			loginData.setVideoEncoder("");

		}

		// VideoResolution
		try {

			String videoResolution = DecrytData.decryptData(jsonObject
					.getString("VideoResolution"));

			loginData.setVideoResolution(videoResolution);

		} catch (Exception e) {

			loginData.setVideoResolution("");

		}

		// FirstName
		try {

			String firstName = DecrytData.decryptData(jsonObject
					.getString("FirstName"));

			// Logged before storing; if decryption fails neither the log nor the store runs and
			// the catch sets an empty name.
			Utilities.showDLog("LoginUtil", "firstName :->" + firstName);

			loginData.setFirstName(firstName);

		} catch (Exception e) {

			loginData.setFirstName("");

		}

		// LastName
		try {

			String lastName = DecrytData.decryptData(jsonObject
					.getString("LastName"));

			loginData.setLastName(lastName);

		} catch (Exception e) {

			loginData.setLastName("");

		}

		// Gender
		try {

			String gender = DecrytData.decryptData(jsonObject
					.getString("Gender"));

			loginData.setGender(gender);

		} catch (Exception e) {

			loginData.setGender("");

		}

		// MobileTelNo
		try {

			String mobileTelNo = DecrytData.decryptData(jsonObject
					.getString("MobileTelNo"));

			loginData.setMobileTelNo(mobileTelNo);

		} catch (Exception e) {

			loginData.setMobileTelNo("");

		}

		// DateOfBirth
		try {

			String dateOfBirth = DecrytData.decryptData(jsonObject
					.getString("DateOfBirth"));

			// The one fixed date compared here is stored as an empty date of birth; every other
			// decrypted value is stored unchanged, and a failure also gives an empty value.
			if (dateOfBirth.equals("01/01/1900")) {

				loginData.setDateOfBirth("");

			} else {

				loginData.setDateOfBirth(dateOfBirth);

			}

		} catch (Exception e) {

			loginData.setDateOfBirth("");

		}

		// DefaultAccidentAdvice
		try {

			// This value is stored exactly as received with no decryption step, the same way
			// AccidentAdvice is read in the vehicle methods below.
			String DefaultAccidentAdvice = jsonObject
					.getString("DefaultAccidentAdvice");

			loginData.setDefaultAccidentAdvice(DefaultAccidentAdvice);

		} catch (Exception e) {

			loginData.setDefaultAccidentAdvice("");

		}

		// FireNumber
		try {

			String FireNumber = DecrytData.decryptData(jsonObject
					.getString("FireNumber"));

			loginData.setFireNumber(FireNumber);

		} catch (Exception e) {

			loginData.setFireNumber("");

		}

		// IsPremiumUser
		try {

			String IsPremiumUser = DecrytData.decryptData(jsonObject
					.getString("IsPremiumUser"));

			loginData.setIsPremiumUser(IsPremiumUser);

		} catch (Exception e) {

			loginData.setIsPremiumUser("");

		}

		// MedicalNumber
		try {

			String MedicalNumber = DecrytData.decryptData(jsonObject
					.getString("MedicalNumber"));

			loginData.setMedicalNumber(MedicalNumber);

		} catch (Exception e) {

			loginData.setMedicalNumber("");

		}

		// NoOfDays
		try {

			String NoOfDays = DecrytData.decryptData(jsonObject
					.getString("NoOfDays"));

			loginData.setNoOfDays(NoOfDays);

		} catch (Exception e) {

			// Missing or failed input gives "0" rather than an empty string, so the day count
			// stays numeric text.
			loginData.setNoOfDays("0");

		}

		// PoliceNumber
		try {

			String PoliceNumber = DecrytData.decryptData(jsonObject
					.getString("PoliceNumber"));

			loginData.setPoliceNumber(PoliceNumber);

		} catch (Exception e) {

			loginData.setPoliceNumber("");

		}

		// PrimaryEmail
		try {

			String PrimaryEmail = DecrytData.decryptData(jsonObject
					.getString("PrimaryEmail"));

			loginData.setPrimaryEmail(PrimaryEmail);

		} catch (Exception e) {

			loginData.setPrimaryEmail("");

		}

		// CountryID
		try {

			String CountryID = DecrytData.decryptData(jsonObject
					.getString("CountryID"));

			loginData.setCountryID(CountryID);

		} catch (Exception e) {

			loginData.setCountryID("");

		}

		// CountryName
		try {

			String CountryName = DecrytData.decryptData(jsonObject
					.getString("CountryName"));

			loginData.setCountryName(CountryName);

		} catch (Exception e) {

			loginData.setCountryName("");

		}

		// AutoJoinJourney
		try {

			// Integer.parseInt throws a NumberFormatException for empty or non-numeric decrypted
			// text, and that exception falls into the same catch as a missing key, giving 0.
			int autojoin = Integer.parseInt(DecrytData.decryptData(jsonObject
					.getString("AutoJoin")));

			loginData.setAutoJoin(autojoin);

		} catch (Exception e) {

			loginData.setAutoJoin(0);

		}
		
		// AutoJoinJourneyTimeGap
		try {

			String autojoinJourneyTimeGap = DecrytData.decryptData(jsonObject
					.getString("AutoJoinJourneyTimeGap"));

			loginData.setAutoJoinJourneyTimeGap(autojoinJourneyTimeGap);

		} catch (Exception e) {

			// Missing or failed input stores the fifteen-minute text value.
			loginData.setAutoJoinJourneyTimeGap("15m");

		}
		// DMAmberLower
		try {

			// Integer.valueOf fails on empty or non-numeric text as parseInt does; any failure
			// leaves this threshold at 0. The five thresholds after it use the same rule, each
			// with its own try block, so one bad threshold does not reset the others.
			Integer DMAmberLower = Integer.valueOf(DecrytData
					.decryptData(jsonObject.getString("DMAmberLower")));

			loginData.setDMAmberLower(DMAmberLower);

		} catch (Exception e) {

			loginData.setDMAmberLower(0);

		}

		// DMAmberUpper
		try {

			Integer DMAmberUpper =Integer.valueOf(DecrytData
					.decryptData(jsonObject.getString("DMAmberUpper")));

			loginData.setDMAmberUpper(DMAmberUpper);

		} catch (Exception e) {

			loginData.setDMAmberUpper(0);

		}

		// DMGreenLower
		try {

			Integer DMGreenLower =Integer.valueOf(DecrytData
					.decryptData(jsonObject.getString("DMGreenLower")));

			loginData.setDMGreenLower(DMGreenLower);

		} catch (Exception e) {

			loginData.setDMGreenLower(0);

		}

		// DMGreenUpper
		try {

			Integer DMGreenUpper =Integer.valueOf(DecrytData
					.decryptData(jsonObject.getString("DMGreenUpper")));

			loginData.setDMGreenUpper(DMGreenUpper);

		} catch (Exception e) {

			loginData.setDMGreenUpper(0);

		}

		// DMRedLower
		try {

			Integer DMRedLower = Integer.valueOf(DecrytData
					.decryptData(jsonObject.getString("DMRedLower")));

			loginData.setDMRedLower(DMRedLower);

		} catch (Exception e) {

			loginData.setDMRedLower(0);

		}

		// DMRedUpper
		try {

			Integer DMRedUpper = Integer.valueOf(DecrytData
					.decryptData(jsonObject.getString("DMRedUpper")));

			loginData.setDMRedUpper(DMRedUpper);

		} catch (Exception e) {

			loginData.setDMRedUpper(0);

		}

		// VideoDeleteDays
		try {

			// Any missing, empty or non-numeric value gives 7.
			int videoDeleteDays = Integer.parseInt(DecrytData.decryptData(jsonObject
					.getString("VideoDeleteDays")));

			loginData.setVideoDeleteDays(videoDeleteDays);

		} catch (Exception e) {

			loginData.setVideoDeleteDays(7);

		}

		// WeakGPSAccuracy
		try {

			String WeakGpsAccuracy = DecrytData.decryptData(jsonObject
					.getString("WeakGPSAccuracy"));

			// An empty decrypted value is treated like a missing one, so both paths store "20s";
			// any non-empty value is stored as sent.
			if (WeakGpsAccuracy.equals("")) {

				loginData.setWeakGpsAccuracy("20s");

			} else {

				loginData.setWeakGpsAccuracy(WeakGpsAccuracy);

			}

		} catch (Exception e) {

			loginData.setWeakGpsAccuracy("20s");

		}

		// WeakGPSAccuracyWarning
		try {

			String WeakGpsAccuracyWarning = DecrytData
					.decryptData(jsonObject
							.getString("WeakGPSAccuracyWarning"));

			loginData.setWeakGpsAccuracyWarning(WeakGpsAccuracyWarning);

			// An empty decrypted value is replaced by "2m", the same default used when the key is
			// missing or decryption fails.
			if (WeakGpsAccuracyWarning.equals("")) {

				loginData.setWeakGpsAccuracyWarning("2m");

			} else {

				loginData.setWeakGpsAccuracyWarning(WeakGpsAccuracyWarning);
			}

		} catch (Exception e) {

			loginData.setWeakGpsAccuracyWarning("2m");

		}

		// AudioPrompt
		try {

			// Parsed to an int; empty or non-numeric text takes the catch and stores 0.
			int AudioPrompt = Integer.parseInt(DecrytData.decryptData(jsonObject
					.getString("AudioPrompt")));

			loginData.setAudioPrompt(AudioPrompt);

		} catch (Exception e) {

			loginData.setAudioPrompt(0);

		}

		// VoicePrompt
		try {

			int VoicePrompt = Integer.parseInt(DecrytData.decryptData(jsonObject
					.getString("VoicePrompt")));

			loginData.setVoicePrompt(VoicePrompt);

		} catch (Exception e) {

			// Unlike AudioPrompt, a missing or unparseable VoicePrompt falls back to 1, not 0.
			loginData.setVoicePrompt(1);

		}
		// Reads the vehicle inspection name from the login response; missing or failed input
		// stores an empty string.
		try {

			String vehicleInsName = DecrytData.decryptData(jsonObject
					.getString("VehicleInspectionName"));

			Utilities.showDLog("LoginUtil", "vehicleInsName :->"
					+ vehicleInsName);

			loginData.setVehicleInsName(vehicleInsName);

		} catch (Exception e) {

			loginData.setVehicleInsName("");

		}

		// driver Age
		try {

			int driverAge = Integer.parseInt(DecrytData.decryptData(jsonObject
					.getString("DrivingAge")));

			// Only a positive parsed age is kept; "25" stores 25, while "0" or "-3" store 17, and
			// text that fails to parse also stores 17.
			if (driverAge > 0) {
				loginData.setDriverAge(driverAge);
			} else {
				loginData.setDriverAge(17);
			}

		} catch (Exception e) {
			loginData.setDriverAge(17);
		}
		// ShowInterstitialads
		int temp = 0;
		// temp starts at 0, so when the key is missing or the value does not parse, 0 is stored as
		// the interstitial frequency.
		try {
			String showInterstitialads = DecrytData.decryptData(jsonObject
					.getString("InterstitialAdsFrequency"));

			// Parsing runs before the log call, so a non-numeric value skips the log and reaches
			// the catch.
			temp = Integer.parseInt(showInterstitialads);

			Utilities.showDLog("LoginUtil", "InterstitialAdsFrequency :->"
					+ showInterstitialads);

			loginData.setShowInterstitialads(temp);

		} catch (Exception e) {

			loginData.setShowInterstitialads(temp);

		}
		// ShowBannerads
		try {
			String showBannerads = DecrytData.decryptData(jsonObject
					.getString("ShowAds "));

			Utilities.showDLog("LoginUtil", "ShowAds  :->" + showBannerads);

			temp = Integer.parseInt(showBannerads);
			loginData.setShowbannerads(temp);

		} catch (Exception e) {
			loginData.setShowbannerads(temp);

		}

		// The list holds the same bean the caller passed, now fully populated.
		loginDataList.add(loginData);

		return loginDataList;

	}
	
	/**
	 * this method add vehicle data to local databae
	 */

	public synchronized static void saveVehicleDataToDatabase(VehicleDatabase vehicleDatabase,JSONArray jsonArray2, String VehicleRegistrationImage,boolean isBrakdownLoaded) {

		// The method is static synchronized, as is saveVehicleListDataToDatabase, so both lock
		// LoginUtil.class and never run at the same time. One try covers the whole loop: a missing
		// required key or a bad number in any record jumps to the catch, skipping that record and
		// every later one, while rows already written stay in the database.
		try {
			ArrayList<String> serverVehicleIdList=new ArrayList<String>();

			// The array index j is passed to the database calls along with the record's fields; an
			// empty array writes nothing.
			for (int j = 0; j < jsonArray2.length(); j++) {

				// Each required field is read with getString and then decrypted in a separate
				// step; these reads have no try of their own, so one absent key ends the loop.
				String Acceleration_Hard = jsonArray2.getJSONObject(j)
						.getString("Acceleration_Hard");
				// The decrypted value replaces the raw one in the same variable, so only decrypted
				// text reaches the database.
				Acceleration_Hard = DecrytData.decryptData(Acceleration_Hard);

				String Acceleration_Soft = jsonArray2.getJSONObject(j)
						.getString("Acceleration_Soft");
				Acceleration_Soft = DecrytData.decryptData(Acceleration_Soft);

				// AccidentAdvice is used as received, without decryption
				String AccidentAdvice = jsonArray2.getJSONObject(j).getString(
						"AccidentAdvice");

				String PreferredPartner = jsonArray2.getJSONObject(j)
						.getString("PreferredPartner");
				PreferredPartner = DecrytData.decryptData(PreferredPartner);

				String ApprovalStatus = jsonArray2.getJSONObject(j).getString(
						"ApprovalStatus");
				ApprovalStatus = DecrytData.decryptData(ApprovalStatus);

				String BluetoothKey = jsonArray2.getJSONObject(j).getString(
						"BluetoothPairKey");
				BluetoothKey = DecrytData.decryptData(BluetoothKey);

				String BreakDownMemberShip = jsonArray2.getJSONObject(j)
						.getString("BreakDownMemberShip");
				BreakDownMemberShip = DecrytData
						.decryptData(BreakDownMemberShip);

				String BreakDownRenewalDate = jsonArray2.getJSONObject(j)
						.getString("BreakDownRenewalDate");
				BreakDownRenewalDate = DecrytData
						.decryptData(BreakDownRenewalDate);

				String BreakDownServiceProvider = jsonArray2.getJSONObject(j)
						.getString("BreakDownServiceProvider");
				BreakDownServiceProvider = DecrytData
						.decryptData(BreakDownServiceProvider);

				String BreakDownServiceProviderOther = jsonArray2.getJSONObject(
						j).getString("BreakDownServiceProviderOther");
				BreakDownServiceProviderOther = DecrytData
						.decryptData(BreakDownServiceProviderOther);

				String BreakDownServiceProviderOtherTel = jsonArray2
						.getJSONObject(j).getString(
								"BreakDownServiceProviderOtherTel");
				BreakDownServiceProviderOtherTel = DecrytData
						.decryptData(BreakDownServiceProviderOtherTel);

				String BreakdownID = jsonArray2.getJSONObject(j).getString(
						"BreakdownID");
				BreakdownID = DecrytData.decryptData(BreakdownID);

				String CreatedDate = jsonArray2.getJSONObject(j).getString(
						"CreatedDate");
				CreatedDate = DecrytData.decryptData(CreatedDate);

				String CurrentPremium = jsonArray2.getJSONObject(j).getString(
						"CurrentPremium");
				CurrentPremium = DecrytData.decryptData(CurrentPremium);

				String DriverAdminMaxSpeedinKMPH = jsonArray2.getJSONObject(j)
						.getString("DriverAdminMaxSpeedinKMPH");
				DriverAdminMaxSpeedinKMPH = DecrytData
						.decryptData(DriverAdminMaxSpeedinKMPH);

				String DriverAdminMaxSpeedinMPH = jsonArray2.getJSONObject(j)
						.getString("DriverAdminMaxSpeedinMPH");
				DriverAdminMaxSpeedinMPH = DecrytData
						.decryptData(DriverAdminMaxSpeedinMPH);

				String EngineSize = jsonArray2.getJSONObject(j).getString(
						"EngineSize");
				EngineSize = DecrytData.decryptData(EngineSize);

				String HardBreak_Hard = jsonArray2.getJSONObject(j).getString(
						"HardBreak_Hard");
				HardBreak_Hard = DecrytData.decryptData(HardBreak_Hard);

				String HardBreak_Soft = jsonArray2.getJSONObject(j).getString(
						"HardBreak_Soft");
				HardBreak_Soft = DecrytData.decryptData(HardBreak_Soft);

				String Insurer = jsonArray2.getJSONObject(j)
						.getString("Insurer");
				Insurer = DecrytData.decryptData(Insurer);

				String InsurerID = jsonArray2.getJSONObject(j).getString(
						"InsurerID");
				InsurerID = DecrytData.decryptData(InsurerID);

				String InsurerOtherName = jsonArray2.getJSONObject(j)
						.getString("InsurerOtherName");
				InsurerOtherName = DecrytData.decryptData(InsurerOtherName);

				String InsurerOtherNameTel = jsonArray2.getJSONObject(j)
						.getString("InsurerOtherNameTel");
				InsurerOtherNameTel = DecrytData.decryptData(InsurerOtherNameTel);

				String InsurerPolicyNumber = jsonArray2.getJSONObject(j)
						.getString("InsurerPolicyNumber");
				InsurerPolicyNumber = DecrytData.decryptData(InsurerPolicyNumber);

				String InsurerRenewalDate = jsonArray2.getJSONObject(j)
						.getString("InsurerRenewalDate");
				InsurerRenewalDate = DecrytData.decryptData(InsurerRenewalDate);

				String Model = jsonArray2.getJSONObject(j).getString("Model");
				Model = DecrytData.decryptData(Model);

				String OtherVehicleMake = jsonArray2.getJSONObject(j).getString(
						"OtherVehicleMake");
				OtherVehicleMake = DecrytData.decryptData(OtherVehicleMake);

				String OtherVehicleModel = jsonArray2.getJSONObject(j)
						.getString("OtherVehicleModel");
				OtherVehicleModel = DecrytData.decryptData(OtherVehicleModel);

				String ProfileName = jsonArray2.getJSONObject(j).getString(
						"ProfileName");
				ProfileName = DecrytData.decryptData(ProfileName);
				// Logs the decrypted profile name for each record before the remaining fields are
				// read.
				Utilities.showDLog("ProfileName", "ProfileName: " + ProfileName);

				String RegistrationPlateNumber = jsonArray2.getJSONObject(j)
						.getString("RegistrationPlateNumber");
				RegistrationPlateNumber = DecrytData
						.decryptData(RegistrationPlateNumber);

				String RegistrationYearID = jsonArray2.getJSONObject(j)
						.getString("RegistrationYearID");
				RegistrationYearID = DecrytData.decryptData(RegistrationYearID);

				String SharpCurve_Hard = jsonArray2.getJSONObject(j).getString(
						"SharpCurve_Hard");
				SharpCurve_Hard = DecrytData.decryptData(SharpCurve_Hard);

				String SharpCurve_Soft = jsonArray2.getJSONObject(j).getString(
						"SharpCurve_Soft");
				SharpCurve_Soft = DecrytData.decryptData(SharpCurve_Soft);

				String VehicleCategoryID = jsonArray2.getJSONObject(j)
						.getString("VehicleCategoryID");
				VehicleCategoryID = DecrytData.decryptData(VehicleCategoryID);

				String VehicleCategoryName = jsonArray2.getJSONObject(j)
						.getString("VehicleCategoryName");
				VehicleCategoryName = DecrytData
						.decryptData(VehicleCategoryName);

				String VehicleID = jsonArray2.getJSONObject(j).getString(
						"VehicleID");
				// The decrypted VehicleID is the key later used to decide between update and
				// insert, so it must decrypt to the same text stored locally.
				VehicleID = DecrytData.decryptData(VehicleID);
				Utilities.showDLog("GetVechicleId",VehicleID);

				String VehicleMake = jsonArray2.getJSONObject(j).getString(
						"VehicleMake");
				VehicleMake = DecrytData.decryptData(VehicleMake);

				String VehicleMakeID = jsonArray2.getJSONObject(j).getString(
						"VehicleMakeID");
				VehicleMakeID = DecrytData.decryptData(VehicleMakeID);

				String VehicleModelID = jsonArray2.getJSONObject(j).getString(
						"VehicleModelID");
				VehicleModelID = DecrytData.decryptData(VehicleModelID);

				String VehicleRegistrationYear = jsonArray2.getJSONObject(j)
						.getString("VehicleRegistrationYear");
				VehicleRegistrationYear = DecrytData
						.decryptData(VehicleRegistrationYear);
				String InsurerBillingTel = jsonArray2.getJSONObject(j)
						.getString("InsurerBillingTel");

				InsurerBillingTel = DecrytData.decryptData(InsurerBillingTel);
				String InsurerClaimsTel = jsonArray2.getJSONObject(j)
						.getString("InsurerClaimsTel");

				InsurerClaimsTel = DecrytData.decryptData(InsurerClaimsTel);
				String BrokerBillingTel = jsonArray2.getJSONObject(j)
						.getString("BrokerBillingTel");

				BrokerBillingTel = DecrytData.decryptData(BrokerBillingTel);
				String BrokerClaimsTel = jsonArray2.getJSONObject(j)
						.getString("BrokerClaimsTel");

				BrokerClaimsTel = DecrytData.decryptData(BrokerClaimsTel);

				// Ishidden is optional: a missing key, failed decryption or non-numeric text all
				// leave isHidden at 0 without stopping the record.
				int isHidden=0;
				try {
					String hide_status = jsonArray2.getJSONObject(j)
							.getString("Ishidden");

					isHidden = Integer.parseInt(DecrytData.decryptData(hide_status));
				} catch (Exception e) {
					isHidden=0;
				}

				// isDeleted and isLinked start at 0 so they have a value even when their optional
				// reads below fail.
				int amberLower, amberUpper, greenLower, greenUpper, redLower, redUpper, isDeleted=0, isLinked = 0;
				// Each colour threshold turns an empty decrypted value into "0" before
				// Integer.valueOf, so "" gives 0 and "45" gives 45; non-numeric text still throws
				// and ends the loop, because these reads have no try of their own.
				String temp = DecrytData.decryptData(jsonArray2.getJSONObject(j)
						.getString("AmberLower"));
				amberLower = Integer
						.valueOf(temp.equals("") ? "0" : temp);

				temp = DecrytData.decryptData(jsonArray2.getJSONObject(j)
						.getString("AmberUpper"));
				amberUpper = Integer
						.valueOf(temp.equals("") ? "0" : temp);

				temp = DecrytData.decryptData(jsonArray2.getJSONObject(j)
						.getString("GreenLower"));
				greenLower = Integer
						.valueOf(temp.equals("") ? "0" : temp);

				temp = DecrytData.decryptData(jsonArray2.getJSONObject(j)
						.getString("GreenUpper"));
				greenUpper = Integer
						.valueOf(temp.equals("") ? "0" : temp);

				temp = DecrytData.decryptData(jsonArray2.getJSONObject(j)
						.getString("RedLower"));
				redLower = Integer.valueOf(temp.equals("") ? "0" : temp);

				temp = DecrytData.decryptData(jsonArray2.getJSONObject(j)
						.getString("RedUpper"));
				redUpper = Integer.valueOf(temp.equals("") ? "0" : temp);
				
				// FriendlyName, LinkingID, PrimaryUser and IsCreated are required keys; each is
				// decrypted and kept as a string.
				String friendlyName=jsonArray2.getJSONObject(j)
						.getString("FriendlyName");
				friendlyName = DecrytData.decryptData(friendlyName);
				
				String linkingId=jsonArray2.getJSONObject(j)
						.getString("LinkingID");
				linkingId = DecrytData.decryptData(linkingId);
				
				String primaryUser=jsonArray2.getJSONObject(j)
						.getString("PrimaryUser");
				primaryUser = DecrytData.decryptData(primaryUser);
				
				String isCreated=jsonArray2.getJSONObject(j)
						.getString("IsCreated");
				isCreated = DecrytData.decryptData(isCreated);

				// IsVehicleLinked is optional: an empty value becomes 0 by the same ternary, and a
				// missing key or bad number resets isLinked to 0 inside this try.
				try {
					temp = DecrytData.decryptData(jsonArray2.getJSONObject(j)
							.getString("IsVehicleLinked"));
					isLinked = Integer.valueOf(temp.equals("") ? "0" : temp);
				} catch (Exception e) {
					isLinked=0;
				}

				// IsDeleted is handled like IsVehicleLinked, so a failure here affects only this
				// flag.
				try {
					temp = DecrytData.decryptData(jsonArray2.getJSONObject(j)
							.getString("IsDeleted"));
					isDeleted = Integer.valueOf(temp.equals("") ? "0" : temp);
				} catch (Exception e) {
					isDeleted=0;
				}


				String vehicleInsName="";

				String vehicleInsReminder = "";
				// VehicleInspectionReminder and VehicleInspectionRepeats are read outside any
				// inner try, so a missing key here ends the loop like the other required fields.
				vehicleInsReminder = DecrytData
						.decryptData(jsonArray2.getJSONObject(j)
								.getString("VehicleInspectionReminder"));
				String vehicleInsRepeats="";
				vehicleInsRepeats = DecrytData
				.decryptData(jsonArray2.getJSONObject(j)
						.getString("VehicleInspectionRepeats"));
				String breakdownType = "";
				int isDuplicateRegistration = 0;
				// Both optional fields share one try: if IsDuplicateRegistration is missing,
				// BreakdownType is never read and both keep their defaults of 0 and "".
				try {
					String duplicate_reg = jsonArray2.getJSONObject(j).getString("IsDuplicateRegistration");
					duplicate_reg = DecrytData.decryptData(duplicate_reg);
					try {
						// A non-numeric duplicate flag is printed and left at 0, and reading then
						// carries on to BreakdownType.
						isDuplicateRegistration = Integer.parseInt(duplicate_reg);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					breakdownType = jsonArray2.getJSONObject(j).getString("BreakdownType");
					breakdownType = DecrytData.decryptData(breakdownType);
					// Keeps breakdownType non-null for the database call, whatever decryption
					// returned.
					if (breakdownType == null) {
						breakdownType = "";
					}
				} catch (Exception e) {
				}
				serverVehicleIdList.add(VehicleID);
				// The decrypted VehicleID alone decides the path: an existing row is updated,
				// otherwise a new row is inserted.
				boolean isVehicleExist = vehicleDatabase
						.checkVechileExist(VehicleID);
				
				
				if (isVehicleExist) {

					// The update call receives isBrakdownLoaded, which the insert call does not
					// take.
					vehicleDatabase.updateVehicleData(Acceleration_Hard,
							Acceleration_Soft, BluetoothKey,
							BreakDownMemberShip, BreakDownRenewalDate,
							BreakDownServiceProvider,
							BreakDownServiceProviderOther,
							BreakDownServiceProviderOtherTel, BreakdownID,
							CreatedDate, DriverAdminMaxSpeedinKMPH,
							DriverAdminMaxSpeedinMPH, EngineSize,
							HardBreak_Hard, HardBreak_Soft, Insurer,
							InsurerID, InsurerOtherName, InsurerOtherNameTel,
							InsurerPolicyNumber, InsurerRenewalDate, Model,
							OtherVehicleMake, OtherVehicleModel, ProfileName,
							RegistrationPlateNumber, RegistrationYearID,
							SharpCurve_Hard, SharpCurve_Soft,
							VehicleCategoryID, VehicleCategoryName, VehicleID,
							VehicleMake, VehicleMakeID, VehicleModelID,
							VehicleRegistrationYear,
							VehicleRegistrationImage, j, InsurerBillingTel,
							InsurerClaimsTel, BrokerBillingTel,
							BrokerClaimsTel, CurrentPremium,
							ApprovalStatus, AccidentAdvice,
							PreferredPartner, isHidden, amberLower, amberUpper,
							greenLower, greenUpper, redLower, redUpper, linkingId,friendlyName,primaryUser,isCreated,isLinked,isDeleted, vehicleInsName, vehicleInsReminder,vehicleInsRepeats, isDuplicateRegistration, breakdownType,isBrakdownLoaded);

				}

				else {

					// The insert call has two literal 0 arguments that the update call does not
					// have, and it omits isBrakdownLoaded.
					vehicleDatabase
							.insertVehData(Acceleration_Hard,
									Acceleration_Soft, BluetoothKey,
									BreakDownMemberShip, BreakDownRenewalDate,
									BreakDownServiceProvider,
									BreakDownServiceProviderOther,
									BreakDownServiceProviderOtherTel,
									BreakdownID, CreatedDate,
									DriverAdminMaxSpeedinKMPH,
									DriverAdminMaxSpeedinMPH, EngineSize,
									HardBreak_Hard, HardBreak_Soft, Insurer,
									InsurerID, InsurerOtherName,
									InsurerOtherNameTel, InsurerPolicyNumber,
									InsurerRenewalDate, Model,
									OtherVehicleMake, OtherVehicleModel,
									ProfileName, RegistrationPlateNumber,
									RegistrationYearID, SharpCurve_Hard,
									SharpCurve_Soft, VehicleCategoryID,
									VehicleCategoryName, VehicleID,
									VehicleMake, VehicleMakeID,
									VehicleModelID, VehicleRegistrationYear,
									VehicleRegistrationImage, j,
									InsurerBillingTel, InsurerClaimsTel,
									BrokerBillingTel, BrokerClaimsTel,
									CurrentPremium, ApprovalStatus,
									AccidentAdvice, PreferredPartner,
									isHidden, 0, amberLower, amberUpper, greenLower, greenUpper,
									redLower, redUpper, 0,linkingId,friendlyName,primaryUser,isCreated,isLinked,
									isDeleted,vehicleInsName,vehicleInsReminder,vehicleInsRepeats,isDuplicateRegistration, breakdownType);

				}

			}

		
		} catch (Exception e) {

			// Only the exception message is logged; nothing is rethrown, so the caller cannot tell
			// whether every record was saved.
			Utilities.showDLog("getVehicleList", "Exception: "
					+ e.getMessage());

		}

	}
	/**
	 * this method add vehicle data to local databae
	 */

	public synchronized static void saveVehicleListDataToDatabase(VehicleDatabase vehicleDatabase,JSONArray jsonArray2, String VehicleRegistrationImage,boolean isBrakdownLoaded, boolean isSyncAllVehicle) {

		// Reads and writes each record in the same way as saveVehicleDataToDatabase; the
		// difference is the optional pruning after the loop, which runs only if the whole loop
		// finished with no exception.
		try {
			// Collects every decrypted server VehicleID; the pruning pass uses it to decide which
			// local rows to keep.
			ArrayList<String> serverVehicleIdList=new ArrayList<String>();
			// Each record is processed in array order and its index j is passed to the database
			// calls, as in the method above.
			for (int j = 0; j < jsonArray2.length(); j++) {
				// As above, required keys are read with getString and decrypted one by one, and an
				// absent key ends the whole loop through the outer catch.
				String Acceleration_Hard = jsonArray2.getJSONObject(j)
						.getString("Acceleration_Hard");
				Acceleration_Hard = DecrytData.decryptData(Acceleration_Hard);

				String Acceleration_Soft = jsonArray2.getJSONObject(j)
						.getString("Acceleration_Soft");
				Acceleration_Soft = DecrytData.decryptData(Acceleration_Soft);

				// AccidentAdvice is used as received, without decryption
				String AccidentAdvice = jsonArray2.getJSONObject(j).getString(
						"AccidentAdvice");

				String PreferredPartner = jsonArray2.getJSONObject(j)
						.getString("PreferredPartner");
				PreferredPartner = DecrytData.decryptData(PreferredPartner);

				String ApprovalStatus = jsonArray2.getJSONObject(j).getString(
						"ApprovalStatus");
				ApprovalStatus = DecrytData.decryptData(ApprovalStatus);

				String BluetoothKey = jsonArray2.getJSONObject(j).getString(
						"BluetoothPairKey");
				BluetoothKey = DecrytData.decryptData(BluetoothKey);

				String BreakDownMemberShip = jsonArray2.getJSONObject(j)
						.getString("BreakDownMemberShip");
				BreakDownMemberShip = DecrytData
						.decryptData(BreakDownMemberShip);

				String BreakDownRenewalDate = jsonArray2.getJSONObject(j)
						.getString("BreakDownRenewalDate");
				BreakDownRenewalDate = DecrytData
						.decryptData(BreakDownRenewalDate);

				String BreakDownServiceProvider = jsonArray2.getJSONObject(j)
						.getString("BreakDownServiceProvider");
				BreakDownServiceProvider = DecrytData
						.decryptData(BreakDownServiceProvider);

				String BreakDownServiceProviderOther = jsonArray2.getJSONObject(
						j).getString("BreakDownServiceProviderOther");
				BreakDownServiceProviderOther = DecrytData
						.decryptData(BreakDownServiceProviderOther);

				String BreakDownServiceProviderOtherTel = jsonArray2
						.getJSONObject(j).getString(
								"BreakDownServiceProviderOtherTel");
				BreakDownServiceProviderOtherTel = DecrytData
						.decryptData(BreakDownServiceProviderOtherTel);

				String BreakdownID = jsonArray2.getJSONObject(j).getString(
						"BreakdownID");
				BreakdownID = DecrytData.decryptData(BreakdownID);

				String CreatedDate = jsonArray2.getJSONObject(j).getString(
						"CreatedDate");
				CreatedDate = DecrytData.decryptData(CreatedDate);

				String CurrentPremium = jsonArray2.getJSONObject(j).getString(
						"CurrentPremium");
				CurrentPremium = DecrytData.decryptData(CurrentPremium);

				String DriverAdminMaxSpeedinKMPH = jsonArray2.getJSONObject(j)
						.getString("DriverAdminMaxSpeedinKMPH");
				DriverAdminMaxSpeedinKMPH = DecrytData
						.decryptData(DriverAdminMaxSpeedinKMPH);

				String DriverAdminMaxSpeedinMPH = jsonArray2.getJSONObject(j)
						.getString("DriverAdminMaxSpeedinMPH");
				DriverAdminMaxSpeedinMPH = DecrytData
						.decryptData(DriverAdminMaxSpeedinMPH);

				String EngineSize = jsonArray2.getJSONObject(j).getString(
						"EngineSize");
				EngineSize = DecrytData.decryptData(EngineSize);

				String HardBreak_Hard = jsonArray2.getJSONObject(j).getString(
						"HardBreak_Hard");
				HardBreak_Hard = DecrytData.decryptData(HardBreak_Hard);

				String HardBreak_Soft = jsonArray2.getJSONObject(j).getString(
						"HardBreak_Soft");
				HardBreak_Soft = DecrytData.decryptData(HardBreak_Soft);

				String Insurer = jsonArray2.getJSONObject(j)
						.getString("Insurer");
				Insurer = DecrytData.decryptData(Insurer);

				String InsurerID = jsonArray2.getJSONObject(j).getString(
						"InsurerID");
				InsurerID = DecrytData.decryptData(InsurerID);

				String InsurerOtherName = jsonArray2.getJSONObject(j)
						.getString("InsurerOtherName");
				InsurerOtherName = DecrytData.decryptData(InsurerOtherName);

				String InsurerOtherNameTel = jsonArray2.getJSONObject(j)
						.getString("InsurerOtherNameTel");
				InsurerOtherNameTel = DecrytData.decryptData(InsurerOtherNameTel);

				String InsurerPolicyNumber = jsonArray2.getJSONObject(j)
						.getString("InsurerPolicyNumber");
				InsurerPolicyNumber = DecrytData.decryptData(InsurerPolicyNumber);

				String InsurerRenewalDate = jsonArray2.getJSONObject(j)
						.getString("InsurerRenewalDate");
				InsurerRenewalDate = DecrytData.decryptData(InsurerRenewalDate);

				String Model = jsonArray2.getJSONObject(j).getString("Model");
				Model = DecrytData.decryptData(Model);

				String OtherVehicleMake = jsonArray2.getJSONObject(j).getString(
						"OtherVehicleMake");
				OtherVehicleMake = DecrytData.decryptData(OtherVehicleMake);

				String OtherVehicleModel = jsonArray2.getJSONObject(j)
						.getString("OtherVehicleModel");
				OtherVehicleModel = DecrytData.decryptData(OtherVehicleModel);

				String ProfileName = jsonArray2.getJSONObject(j).getString(
						"ProfileName");
				ProfileName = DecrytData.decryptData(ProfileName);
				Utilities.showDLog("ProfileName", "ProfileName: " + ProfileName);

				String RegistrationPlateNumber = jsonArray2.getJSONObject(j)
						.getString("RegistrationPlateNumber");
				RegistrationPlateNumber = DecrytData
						.decryptData(RegistrationPlateNumber);

				String RegistrationYearID = jsonArray2.getJSONObject(j)
						.getString("RegistrationYearID");
				RegistrationYearID = DecrytData.decryptData(RegistrationYearID);

				String SharpCurve_Hard = jsonArray2.getJSONObject(j).getString(
						"SharpCurve_Hard");
				SharpCurve_Hard = DecrytData.decryptData(SharpCurve_Hard);

				String SharpCurve_Soft = jsonArray2.getJSONObject(j).getString(
						"SharpCurve_Soft");
				SharpCurve_Soft = DecrytData.decryptData(SharpCurve_Soft);

				String VehicleCategoryID = jsonArray2.getJSONObject(j)
						.getString("VehicleCategoryID");
				VehicleCategoryID = DecrytData.decryptData(VehicleCategoryID);

				String VehicleCategoryName = jsonArray2.getJSONObject(j)
						.getString("VehicleCategoryName");
				VehicleCategoryName = DecrytData
						.decryptData(VehicleCategoryName);

				String VehicleID = jsonArray2.getJSONObject(j).getString(
						"VehicleID");
				// This decrypted ID is both the upsert key and the entry added to
				// serverVehicleIdList, so the pruning pass compares the same text.
				VehicleID = DecrytData.decryptData(VehicleID);
				Utilities.showDLog("GetVechicleId",VehicleID);

				String VehicleMake = jsonArray2.getJSONObject(j).getString(
						"VehicleMake");
				VehicleMake = DecrytData.decryptData(VehicleMake);

				String VehicleMakeID = jsonArray2.getJSONObject(j).getString(
						"VehicleMakeID");
				VehicleMakeID = DecrytData.decryptData(VehicleMakeID);

				String VehicleModelID = jsonArray2.getJSONObject(j).getString(
						"VehicleModelID");
				VehicleModelID = DecrytData.decryptData(VehicleModelID);

				String VehicleRegistrationYear = jsonArray2.getJSONObject(j)
						.getString("VehicleRegistrationYear");
				VehicleRegistrationYear = DecrytData
						.decryptData(VehicleRegistrationYear);
				String InsurerBillingTel = jsonArray2.getJSONObject(j)
						.getString("InsurerBillingTel");

				InsurerBillingTel = DecrytData.decryptData(InsurerBillingTel);
				String InsurerClaimsTel = jsonArray2.getJSONObject(j)
						.getString("InsurerClaimsTel");

				InsurerClaimsTel = DecrytData.decryptData(InsurerClaimsTel);
				String BrokerBillingTel = jsonArray2.getJSONObject(j)
						.getString("BrokerBillingTel");

				BrokerBillingTel = DecrytData.decryptData(BrokerBillingTel);
				String BrokerClaimsTel = jsonArray2.getJSONObject(j)
						.getString("BrokerClaimsTel");

				BrokerClaimsTel = DecrytData.decryptData(BrokerClaimsTel);

				// Ishidden is optional here too, with 0 as the fallback for any failure.
				int isHidden=0;
				try {
					String hide_status = jsonArray2.getJSONObject(j)
							.getString("Ishidden");

					isHidden = Integer.parseInt(DecrytData.decryptData(hide_status));
				} catch (Exception e) {
					isHidden=0;
				}

				int amberLower, amberUpper, greenLower, greenUpper, redLower, redUpper, isDeleted=0, isLinked = 0;
				// Empty threshold text becomes 0, and non-numeric text ends the loop, which also
				// prevents the pruning pass from running.
				String temp = DecrytData.decryptData(jsonArray2.getJSONObject(j)
						.getString("AmberLower"));
				amberLower = Integer
						.valueOf(temp.equals("") ? "0" : temp);

				temp = DecrytData.decryptData(jsonArray2.getJSONObject(j)
						.getString("AmberUpper"));
				amberUpper = Integer
						.valueOf(temp.equals("") ? "0" : temp);

				temp = DecrytData.decryptData(jsonArray2.getJSONObject(j)
						.getString("GreenLower"));
				greenLower = Integer
						.valueOf(temp.equals("") ? "0" : temp);

				temp = DecrytData.decryptData(jsonArray2.getJSONObject(j)
						.getString("GreenUpper"));
				greenUpper = Integer
						.valueOf(temp.equals("") ? "0" : temp);

				temp = DecrytData.decryptData(jsonArray2.getJSONObject(j)
						.getString("RedLower"));
				redLower = Integer.valueOf(temp.equals("") ? "0" : temp);

				temp = DecrytData.decryptData(jsonArray2.getJSONObject(j)
						.getString("RedUpper"));
				redUpper = Integer.valueOf(temp.equals("") ? "0" : temp);
				
				String friendlyName=jsonArray2.getJSONObject(j)
						.getString("FriendlyName");
				friendlyName = DecrytData.decryptData(friendlyName);
				
				String linkingId=jsonArray2.getJSONObject(j)
						.getString("LinkingID");
				linkingId = DecrytData.decryptData(linkingId);
				
				String primaryUser=jsonArray2.getJSONObject(j)
						.getString("PrimaryUser");
				primaryUser = DecrytData.decryptData(primaryUser);
				
				String isCreated=jsonArray2.getJSONObject(j)
						.getString("IsCreated");
				isCreated = DecrytData.decryptData(isCreated);

				// IsVehicleLinked and IsDeleted are optional and each fall back to 0 on their own,
				// as in the method above.
				try {
					temp = DecrytData.decryptData(jsonArray2.getJSONObject(j)
							.getString("IsVehicleLinked"));
					isLinked = Integer.valueOf(temp.equals("") ? "0" : temp);
				} catch (Exception e) {
					isLinked=0;
				}

				try {
					temp = DecrytData.decryptData(jsonArray2.getJSONObject(j)
							.getString("IsDeleted"));
					isDeleted = Integer.valueOf(temp.equals("") ? "0" : temp);
				} catch (Exception e) {
					isDeleted=0;
				}


				String vehicleInsName="";
				
				String vehicleInsReminder="";
				
					// Required inspection fields; a missing key here ends the loop and skips
					// pruning.
					vehicleInsReminder = DecrytData
								.decryptData(jsonArray2.getJSONObject(j)
										.getString("VehicleInspectionReminder"));
				
				
				String vehicleInsRepeats="";
				
				vehicleInsRepeats = DecrytData
							.decryptData(jsonArray2.getJSONObject(j)
									.getString("VehicleInspectionRepeats"));

				String breakdownType = "";
				int isDuplicateRegistration = 0;
				// As above, a missing duplicate flag also skips BreakdownType, leaving 0 and "".
				try {
					String duplicate_reg = jsonArray2.getJSONObject(j).getString("IsDuplicateRegistration");
					duplicate_reg = DecrytData.decryptData(duplicate_reg);
					try {
						isDuplicateRegistration = Integer.parseInt(duplicate_reg);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					breakdownType = jsonArray2.getJSONObject(j).getString("BreakdownType");
					breakdownType = DecrytData.decryptData(breakdownType);
					if (breakdownType == null) {
						breakdownType = "";
					}
				} catch (Exception e) {
				}
				// Added before the database call, so a vehicle counts as present on the server
				// even if its write behaves unexpectedly.
				serverVehicleIdList.add(VehicleID);
				boolean isVehicleExist = vehicleDatabase
						.checkVechileExist(VehicleID);
				
				
				// Existing VehicleIDs are updated and new ones inserted, so the same server record
				// synced twice updates the row rather than duplicating it.
				if (isVehicleExist) {
					vehicleDatabase.updateVehicleData(Acceleration_Hard,
							Acceleration_Soft, BluetoothKey,
							BreakDownMemberShip, BreakDownRenewalDate,
							BreakDownServiceProvider,
							BreakDownServiceProviderOther,
							BreakDownServiceProviderOtherTel, BreakdownID,
							CreatedDate, DriverAdminMaxSpeedinKMPH,
							DriverAdminMaxSpeedinMPH, EngineSize,
							HardBreak_Hard, HardBreak_Soft, Insurer,
							InsurerID, InsurerOtherName, InsurerOtherNameTel,
							InsurerPolicyNumber, InsurerRenewalDate, Model,
							OtherVehicleMake, OtherVehicleModel, ProfileName,
							RegistrationPlateNumber, RegistrationYearID,
							SharpCurve_Hard, SharpCurve_Soft,
							VehicleCategoryID, VehicleCategoryName, VehicleID,
							VehicleMake, VehicleMakeID, VehicleModelID,
							VehicleRegistrationYear,
							VehicleRegistrationImage, j, InsurerBillingTel,
							InsurerClaimsTel, BrokerBillingTel,
							BrokerClaimsTel, CurrentPremium,
							ApprovalStatus, AccidentAdvice,
							PreferredPartner, isHidden, amberLower, amberUpper,
							greenLower, greenUpper, redLower, redUpper, linkingId,friendlyName,primaryUser,isCreated,isLinked,isDeleted,vehicleInsName,
							vehicleInsReminder,vehicleInsRepeats,isDuplicateRegistration, breakdownType,isBrakdownLoaded);

				}

				else {

					vehicleDatabase
							.insertVehData(Acceleration_Hard,
									Acceleration_Soft, BluetoothKey,
									BreakDownMemberShip, BreakDownRenewalDate,
									BreakDownServiceProvider,
									BreakDownServiceProviderOther,
									BreakDownServiceProviderOtherTel,
									BreakdownID, CreatedDate,
									DriverAdminMaxSpeedinKMPH,
									DriverAdminMaxSpeedinMPH, EngineSize,
									HardBreak_Hard, HardBreak_Soft, Insurer,
									InsurerID, InsurerOtherName,
									InsurerOtherNameTel, InsurerPolicyNumber,
									InsurerRenewalDate, Model,
									OtherVehicleMake, OtherVehicleModel,
									ProfileName, RegistrationPlateNumber,
									RegistrationYearID, SharpCurve_Hard,
									SharpCurve_Soft, VehicleCategoryID,
									VehicleCategoryName, VehicleID,
									VehicleMake, VehicleMakeID,
									VehicleModelID, VehicleRegistrationYear,
									VehicleRegistrationImage, j,
									InsurerBillingTel, InsurerClaimsTel,
									BrokerBillingTel, BrokerClaimsTel,
									CurrentPremium, ApprovalStatus,
									AccidentAdvice, PreferredPartner,
									isHidden,0, amberLower, amberUpper, greenLower, greenUpper,
									redLower, redUpper,0,linkingId,friendlyName,primaryUser,isCreated,isLinked,
									isDeleted,vehicleInsName,vehicleInsReminder,vehicleInsRepeats,isDuplicateRegistration, breakdownType);

				}

			}
			
			// remove local vehicles that are no longer in the server list
			if(isSyncAllVehicle) {

				// Pruning runs only when isSyncAllVehicle is true and every record above was
				// processed; an exception skips it because control jumps straight to the catch.
				ArrayList<VehicleListDataBean> vehDataList = new ArrayList<VehicleListDataBean>();

				// All local rows are read into memory first and the cursor is closed before any
				// delete, so rows are never removed while the cursor is still being walked.
				Cursor cursor = vehicleDatabase.getVehicleData();

				int count = cursor.getCount();

				// An empty table skips the loop, leaves nothing to compare and deletes nothing.
				if (count > 0) {

					while (cursor.moveToNext()) {

						VehicleListDataBean item = new VehicleListDataBean();

						// Keeps both the database row id, used for deletion, and the stored
						// VehicleID, used for the comparison.
						item.setRowId(cursor.getInt(cursor
								.getColumnIndex("_id")));
						item.setVehicleID(cursor.getString(cursor
								.getColumnIndex("VehicleID")));

						vehDataList.add(item);
					}
				}
				cursor.close();
				
				// Compares each local vehicle with the server list; for example server IDs "12"
				// and "15" against local rows with IDs 12, 15 and 20 delete only the row for 20.
				// An empty server array with isSyncAllVehicle true deletes every local row.
				for (int i = 0; i < vehDataList.size(); i++) {

					// contains compares by String equality, so the stored VehicleID must match the
					// decrypted server ID exactly, including case and spacing.
					if (!serverVehicleIdList.contains(vehDataList.get(i).getVehicleID())) {

						// Deletes by the _id row id collected above, not by VehicleID.
						vehicleDatabase.delete(vehDataList.get(i).getRowId());
					}

				}
			}

		 
		} catch (Exception e) {

			// Errors from parsing, database calls or pruning are logged by message only and not
			// rethrown.
			Utilities.showDLog("getVehicleList", "Exception: "
					+ e.getMessage());

		}

	}


}
