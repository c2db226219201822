/*
 * Copies the first LoginDataBean of a sign-in response into stored preferences, putting fixed
 * defaults in place of many missing or unparseable server values, and converts stored
 * screen-timing strings back into milliseconds. savePreferences is the main path. For each setting
 * it calls one getter, replaces a value that FieldValidators.isNullOrEmpty accepts with a default,
 * parses numeric settings with Integer.parseInt, and writes the result under its own key. All
 * writes go through one PreferenceHandler that has had getPreferences called first. The two timing
 * methods decode the same unit-suffixed tokens that savePreferences uses as defaults, such as "2m"
 * and "10m", into durations in milliseconds, or -1.
 */
package com.dorlenia.android.sharedpreference;

import android.app.Activity;
import android.content.Context;

import com.dorlenia.android.DMApp;
import com.dorlenia.android.beans.LoginDataBean;
import com.dorlenia.android.journey.ActiveJourney;
import com.dorlenia.android.utils.DefaultSettings;
import com.dorlenia.android.utils.FieldValidators;
import com.dorlenia.android.utils.Utilities;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Every member is static and no instance state is kept, so each call builds and prepares its own
 * PreferenceHandler.
 */
public class LoginPrefrences implements DefaultSettings {

    static String TAG = "LoginPrefrence";

    /**
     * Stores remember_login as the string "true" rather than a boolean; this method only ever sets
     * it, never clears it.
     */
    public static void rememberPreferences(Activity activity) {
        PreferenceHandler handler = new PreferenceHandler();
        handler.getPreferences(activity);
        handler.writeString(activity, "remember_login", "true");
    }

    /**
     * To save data after successful signin for future use.
     *
     * @return the number of days sent with the login data
     */
    public static int savePreferences(Context activity, ArrayList<LoginDataBean> loginDataList, boolean isUpdateVideoResolution) {
        // getPreferences is called on the handler before any write, and every write below goes
        // through this one instance.
        PreferenceHandler handler = new PreferenceHandler();
        handler.getPreferences(activity);
        // Only index 0 is read anywhere, so later list entries are ignored; an empty list throws
        // IndexOutOfBoundsException here, before anything is written.
        String userId = loginDataList.get(0).getUserID();
        String deviceInfoId = loginDataList.get(0).getDeviceInfoId();
        handler.writeString(activity, "primary_email", loginDataList.get(0).getPrimaryEmail());
        handler.writeString(activity, "password", loginDataList.get(0).getPassword());
        // IDs are written only when non-empty, so an empty value keeps whatever ID was stored
        // before; a null ID throws NullPointerException at equals after the email and password are
        // already saved.
        if (userId.equals("") == false)
            handler.writeString(activity, "userId", userId);
        if (deviceInfoId.equals("") == false)
            handler.writeString(activity, "device_info_id", deviceInfoId);
        // The service endpoint is a fixed literal, rewritten on every save whatever the login data
        // holds.
        String serviceURL = "http://svc.example/appServices/AppService.svc/";
        handler.writeString(activity, "service_url", serviceURL);
        Utilities.showVLog("savePreferences", "-------save---USER_ID->" + userId);
        Utilities.showVLog("savePreferences", "-------save---DEVICE_INFO_ID->" + deviceInfoId);
        // Speed and temperature units fall back to "kmph" and "Celsius"; any non-empty value is
        // stored as given, with no check that it is a known unit.
        String speedType = loginDataList.get(0).getSpeedUnit();
        if (FieldValidators.isNullOrEmpty(speedType))
            speedType = "kmph";
        handler.writeString(activity, "speed_type", speedType);
        String speedVariance = loginDataList.get(0).getSpeedVariance();
        // Integer settings share one pattern: the default is assigned first, so both an empty
        // string and text that Integer.parseInt rejects (the empty catch) leave the default. For
        // example "3" stores 3 and "abc" stores 2.
        int speedVar = 2;
        if (FieldValidators.isNullOrEmpty(speedVariance))
            speedVar = 2;
        else
            try {
                speedVar = Integer.parseInt(speedVariance);
            } catch (Exception e) {
            }
        handler.writeInteger(activity, "speed_variance", speedVar);
        String tempType = loginDataList.get(0).getTempratureUnit();
        if (FieldValidators.isNullOrEmpty(tempType))
            tempType = "Celsius";
        handler.writeString(activity, "temp_type", tempType);

        String AccuracyValue = loginDataList.get(0).getAccuracyValue();
        int accuracyValue = 20;
        if (FieldValidators.isNullOrEmpty(AccuracyValue))
            accuracyValue = 20;
        else
            try {
                accuracyValue = Integer.parseInt(AccuracyValue);
            } catch (Exception e) {
            }
        handler.writeInteger(activity, "accuracy_value", accuracyValue);

        String BatteryLevel = loginDataList.get(0).getBatteryLevel();
        int batterLevel = 5;
        if (FieldValidators.isNullOrEmpty(BatteryLevel))
            batterLevel = 5;
        else
            try {
                batterLevel = Integer.parseInt(BatteryLevel);
            } catch (Exception e) {
            }
        handler.writeInteger(activity, "battery_label", batterLevel);

        String personalMileage = loginDataList.get(0).getTrackPersonalMileage();
        int personalTrack = 0;
        if (FieldValidators.isNullOrEmpty(personalMileage))
            personalTrack = 0;
        else
            try {
                personalTrack = Integer.parseInt(personalMileage);
            } catch (Exception e) {
            }
        handler.writeInteger(activity, "Personal_use", personalTrack);

        String bussinessMileage = loginDataList.get(0).getTrackBusinessMileage();
        int businessTrack = 1;
        if (FieldValidators.isNullOrEmpty(bussinessMileage))
            businessTrack = 1;
        else
            try {
                businessTrack = Integer.parseInt(bussinessMileage);
            } catch (Exception e) {
            }
        handler.writeInteger(activity, "Business_use", businessTrack);

        String DefaultMileageProfile = loginDataList.get(0).getDefaultMileageProfile();
        String defaultUser;
        // The mileage profile collapses to one letter: empty or "0" gives "P", and any other
        // value, such as "1" or "2", gives "B".
        if (FieldValidators.isNullOrEmpty(DefaultMileageProfile)) {
            defaultUser = "P";
        } else if (DefaultMileageProfile.equals("0")) {
            defaultUser = "P";
        } else {
            defaultUser = "B";
        }
        handler.writeString(activity, "default_user", defaultUser);

        String QuickAutoStart = loginDataList.get(0).getQuickAutoStart();
        int quickAutoStart = 0;
        if (FieldValidators.isNullOrEmpty(QuickAutoStart))
            quickAutoStart = 0;
        else
            try {
                quickAutoStart = Integer.parseInt(QuickAutoStart);
            } catch (Exception e) {
            }
        handler.writeInteger(activity, "auto_start", quickAutoStart);

        String QuickAutoStartVehicleID = loginDataList.get(0).getQuickAutoStartVehicleID();
        // A missing vehicle ID becomes an empty string, so a value is still written under
        // auto_vehicle_position; the accident advice and the emergency numbers below follow the
        // same rule.
        if (FieldValidators.isNullOrEmpty(QuickAutoStartVehicleID))
            QuickAutoStartVehicleID = "";
        handler.writeString(activity, "auto_vehicle_position", QuickAutoStartVehicleID);

        String ShowAccuracy = loginDataList.get(0).getShowAccuracy();
        int showAccuracy = 1;
        if (FieldValidators.isNullOrEmpty(ShowAccuracy))
            showAccuracy = 1;
        else
            try {
                showAccuracy = Integer.parseInt(ShowAccuracy);
            } catch (Exception e) {
            }
        handler.writeInteger(activity, "accuracy_on_off", showAccuracy);

        String ShowDistance = loginDataList.get(0).getShowDistance();
        int showDistance = 1;
        if (FieldValidators.isNullOrEmpty(ShowDistance))
            showDistance = 1;
        else
            try {
                showDistance = Integer.parseInt(ShowDistance);
            } catch (Exception e) {
            }
        handler.writeInteger(activity, "distance_on_off", showDistance);

        String ShowNetworkType = loginDataList.get(0).getShowNetworkType();
        int showNetworkType = 2;
        if (FieldValidators.isNullOrEmpty(ShowNetworkType))
            showNetworkType = 2;
        else
            try {
                showNetworkType = Integer.parseInt(ShowNetworkType);
            } catch (Exception e) {
            }
        handler.writeInteger(activity, "ad_type", showNetworkType);

        int showAddress = 1;
        // Here the getter call also sits inside the try, so an exception from it or from parsing
        // keeps the default 1 under time_on_off.
        try {
            String showTime = loginDataList.get(0).getShowTime();
            if (FieldValidators.isNullOrEmpty(showTime))
                showAddress = 1;
            else
                showAddress = Integer.parseInt(showTime);
        } catch (Exception e) {
        }
        handler.writeInteger(activity, "time_on_off", showAddress);


        // Timing defaults are stored as unit-suffixed strings ("10m", "2m"), which
        // getScreenTimeOut and getScreenDimTime can turn into milliseconds.
        String ScreenTimeOut = loginDataList.get(0).getScreenTimeOut();
        if (FieldValidators.isNullOrEmpty(ScreenTimeOut))
            ScreenTimeOut = "10m";
        handler.writeString(activity, "screen_timeout_str", ScreenTimeOut);

        String ScreenDimTime = loginDataList.get(0).getScreenDimTime();
        if (FieldValidators.isNullOrEmpty(ScreenDimTime))
            ScreenDimTime = "2m";
        handler.writeString(activity, "screen_dim_time_str", ScreenDimTime);

        String musicApp = loginDataList.get(0).getMusicApp();
        if (FieldValidators.isNullOrEmpty(musicApp))
            musicApp = "Music";
        handler.writeString(activity, "music_app", musicApp);

        String navigationApp = loginDataList.get(0).getNavigationApp();
        if (FieldValidators.isNullOrEmpty(navigationApp))
            navigationApp = "Navigation";
        handler.writeString(activity, "navigation_app", navigationApp);

        String dialerApp = loginDataList.get(0).getDialerApp();
        if (FieldValidators.isNullOrEmpty(dialerApp))
            dialerApp = "Contacts";
        handler.writeString(activity, "phone_app", dialerApp);

        String autoDelete_delay = loginDataList.get(0).getAutoDeleteDelay();
        // The auto-delete delay is given a day unit: empty gives "30d", "7" becomes "7d", and any
        // value that already contains a "d" anywhere, such as "14d", is kept as is.
        if (FieldValidators.isNullOrEmpty(autoDelete_delay))
            autoDelete_delay = "30d";
        else if (autoDelete_delay.contains("d") == false)
            autoDelete_delay = autoDelete_delay + "d";
        handler.writeString(activity, "auto_delete_journey", autoDelete_delay);

        String DefaultAccidentAdvice = loginDataList.get(0).getDefaultAccidentAdvice();
        if (FieldValidators.isNullOrEmpty(DefaultAccidentAdvice))
            DefaultAccidentAdvice = "";
        handler.writeString(activity, "default_accident_advice", DefaultAccidentAdvice);

        String noOfDays = loginDataList.get(0).getNoOfDays();
        int numberOfDays = 0;
        if (FieldValidators.isNullOrEmpty(noOfDays))
            numberOfDays = 0;
        else
            try {
                numberOfDays = Integer.parseInt(noOfDays);
            } catch (Exception e) {
            }
        handler.writeInteger(activity, "number_of_days", numberOfDays);

        // Records the wall-clock time of this save in milliseconds since the epoch, next to
        // number_of_days.
        handler.writeLong(activity, "login_date", System.currentTimeMillis());


        String IsPremiumUser = loginDataList.get(0).getIsPremiumUser();
        if (FieldValidators.isNullOrEmpty(IsPremiumUser))
            IsPremiumUser = "0";
        // The premium flag is kept as a string, defaulting to "0", not parsed into an integer.
        handler.writeString(activity, "IsPremiumUser", IsPremiumUser);

        String PoliceNumber = loginDataList.get(0).getPoliceNumber();
        if (FieldValidators.isNullOrEmpty(PoliceNumber))
            PoliceNumber = "";
        handler.writeString(activity, "police_number", PoliceNumber);

        String FireNumber = loginDataList.get(0).getFireNumber();
        if (FieldValidators.isNullOrEmpty(FireNumber))
            FireNumber = "";
        handler.writeString(activity, "FireNumber", FireNumber);

        String MedicalNumber = loginDataList.get(0).getMedicalNumber();
        if (FieldValidators.isNullOrEmpty(MedicalNumber))
            MedicalNumber = "";
        handler.writeString(activity, "MedicalNumber", MedicalNumber);

        //For DM ALERT
        int dmAmberLower = loginDataList.get(0).getDMAmberLower();
        handler.writeInteger(activity, "DMAmberLower", dmAmberLower);

        int dmAmberUpper = loginDataList.get(0).getDMAmberUpper();
        handler.writeInteger(activity, "DMAmberUpper", dmAmberUpper);

        int dmGreenLower = loginDataList.get(0).getDMGreenLower();
        handler.writeInteger(activity, "DMGreenLower", dmGreenLower);

        int dmGreenUpper = loginDataList.get(0).getDMGreenUpper();
        handler.writeInteger(activity, "DMGreenUpper", dmGreenUpper);

        int dmRedLower = loginDataList.get(0).getDMRedLower();
        handler.writeInteger(activity, "DMRedLower", dmRedLower);

        int dmRedUpper = loginDataList.get(0).getDMRedUpper();
        handler.writeInteger(activity, "DMRedUpper", dmRedUpper);

        int autoJoin = loginDataList.get(0).getAutoJoin();
        handler.writeInteger(activity, "defaultJourneyJoin", autoJoin);

        String autoJoinJourneyTimeGap = loginDataList.get(0).getAutoJoinJourneyTimeGap();
        // The join gap is normalised to the "m" form: empty gives "15m" and "20 Mins" becomes
        // "20m". Other forms, such as "30m" or "20 mins" in lower case, pass through unchanged.
        if (FieldValidators.isNullOrEmpty(autoJoinJourneyTimeGap))
            autoJoinJourneyTimeGap = "15m";
        else if (autoJoinJourneyTimeGap.contains(" Mins"))
            autoJoinJourneyTimeGap = autoJoinJourneyTimeGap.replace(" Mins", "m");

        handler.writeString(activity, "defaultJourneyJoinTime", autoJoinJourneyTimeGap);

        //auto delete videos
        int videoDeletionDays = loginDataList.get(0).getVideoDeleteDays();

        handler.writeInteger(activity, "video_deletion_days", videoDeletionDays);
        //weak gps detection
        String weakGpsAccuracy = loginDataList.get(0).getWeakGpsAccuracy();
        if (FieldValidators.isNullOrEmpty(weakGpsAccuracy))
            weakGpsAccuracy = "20s";
        handler.writeString(activity, "weak_gps_accuracy", weakGpsAccuracy);
        String WeakGpsAccuracyWarning = loginDataList.get(0).getWeakGpsAccuracyWarning();
        if (FieldValidators.isNullOrEmpty(WeakGpsAccuracyWarning)
                )
            WeakGpsAccuracyWarning = "2m";
        handler.writeString(activity, "weak_gps_accuracy_warning", WeakGpsAccuracyWarning);
        String showVideoPreview = loginDataList.get(0).getShowVideoPreview();
        int showVideoPreviewOnOff = 1;
        if (FieldValidators.isNullOrEmpty(showVideoPreview))
            showVideoPreviewOnOff = 1;
        else
            try {
                showVideoPreviewOnOff = Integer.parseInt(showVideoPreview);
            } catch (Exception e) {
            }
        handler.writeInteger(activity, "video_preview", showVideoPreviewOnOff);

        String automaticHighQualityRecording = loginDataList.get(0).getAutomaticHighQualityRecording();
        int isHighQualityRecording = 0;
        if (FieldValidators.isNullOrEmpty(automaticHighQualityRecording))
            isHighQualityRecording = 0;
        else
            try {
                isHighQualityRecording = Integer.parseInt(automaticHighQualityRecording);
            } catch (Exception e) {
            }
        handler.writeInteger(activity, "auto_high_quality_rec", isHighQualityRecording);

        String encodingBitRate = loginDataList.get(0).getEncodingBitRate();

        // Bit rates longer than six characters after trimming are replaced: "12MBps" (6) is kept
        // and "100MBps" (7) becomes "10MBps". A kept value is stored untrimmed.
        if (FieldValidators.isNullOrEmpty(encodingBitRate) || encodingBitRate.trim().length() > 6)
            encodingBitRate = "10MBps";
        handler.writeString(activity, "encoding_bitrate", encodingBitRate);


        String recordAudio = loginDataList.get(0).getRecordAudio();
        int recAudio = 0;
        if (FieldValidators.isNullOrEmpty(recordAudio))
            recAudio = 0;
        else
            try {
                recAudio = Integer.parseInt(recordAudio);
            } catch (Exception e) {
            }
        handler.writeInteger(activity, "record_audio", recAudio);

        String recordingtimeaftercollision = loginDataList.get(0).getRecordingtimeaftercollision();
        if (FieldValidators.isNullOrEmpty(recordingtimeaftercollision))
            recordingtimeaftercollision = "1m";
        handler.writeString(activity, "rec_time_after_collision", recordingtimeaftercollision);

        String savevideofilesEvery = loginDataList.get(0).getSavevideofilesEvery();
        if (FieldValidators.isNullOrEmpty(savevideofilesEvery))
            savevideofilesEvery = "2m";
        handler.writeString(activity, "save_videos_every", savevideofilesEvery);

        String startVideoImmediately = loginDataList.get(0).getStartVideoImmediately();
        int startVideoImm = 1;
        if (FieldValidators.isNullOrEmpty(startVideoImmediately))
            startVideoImm = 1;
        else
            try {
                startVideoImm = Integer.parseInt(startVideoImmediately);
            } catch (Exception e) {
            }
        handler.writeInteger(activity, "start_video_immediately", startVideoImm);

        String videoEncoder = loginDataList.get(0).getVideoEncoder();
        int vidEncoder = 0;
        if (FieldValidators.isNullOrEmpty(videoEncoder))
            vidEncoder = 0;
        else
            try {
                vidEncoder = Integer.parseInt(videoEncoder);
            } catch (Exception e) {
            }
        handler.writeInteger(activity, "video_encoder", vidEncoder);

        String videoResolution = loginDataList.get(0).getVideoResolution();
        // Only change the resolution while nothing is active or recording
        if (isUpdateVideoResolution && DMApp.active_context == null && !ActiveJourney.VIDEO_RECORDING) {
            // When the update is allowed, empty falls back to 1280*720, and an unsupported
            // resolution falls back to the value already stored under video_res (itself defaulting
            // to 1280*720), so an unsupported server value does not replace the stored one. When
            // the guard fails, video_res is left untouched.
            if (FieldValidators.isNullOrEmpty(videoResolution))
                videoResolution = "1280*720";
            else if (FieldValidators.isResolutionNotSupported(videoResolution))
                videoResolution = PreferenceHandler.readString(activity, "video_res", "1280*720");
            handler.writeString(activity, "video_res", videoResolution);
        }
        String autoUploadIncidentVideos = loginDataList.get(0).getAutoUploadIncidentVideos();
        int autoUploadVideo;
        if (FieldValidators.isNullOrEmpty(autoUploadIncidentVideos)) {
            autoUploadVideo = 0;
            handler.writeInteger(activity, "auto_upload_incident_videos", 0);
        } else {
            autoUploadVideo = 0;
            try {
                // Text that fails to parse keeps 0, so auto_upload_incident_videos ends as 0 or as
                // the parsed number.
                autoUploadVideo = Integer.parseInt(autoUploadIncidentVideos);
            } catch (Exception e) {
            }
        }
        handler.writeInteger(activity, "auto_upload_incident_videos", autoUploadVideo);

        // Reg data
        String firstName = loginDataList.get(0).getFirstName();
        // Registration fields from here on are written as the getters return them, without
        // defaults.
        handler.writeString(activity, "first_name", firstName);
        String lastName = loginDataList.get(0).getLastName();
        handler.writeString(activity, "last_name", lastName);
        String gender = loginDataList.get(0).getGender();
        handler.writeString(activity, "gender", gender);
        String mobileNumber = loginDataList.get(0).getMobileTelNo();
        handler.writeString(activity, "mobile_number", mobileNumber);
        String dateOfBirth = loginDataList.get(0).getDateOfBirth();
        // Keeps only the text before the first space, so "1985-03-14 00:00:00" is stored as
        // "1985-03-14". A value with no space is stored whole, and a null value throws
        // NullPointerException at contains.
        if (dateOfBirth.contains(" ")) {
            StringTokenizer st = new StringTokenizer(dateOfBirth, " ");
            dateOfBirth = st.nextToken();
        }

        handler.writeString(activity, "date_of_birth", dateOfBirth);
        String primaryEmail = loginDataList.get(0).getPrimaryEmail();
        handler.writeString(activity, "primary_email", primaryEmail);
        String countryId = loginDataList.get(0).getCountryID();
        handler.writeString(activity, "country_id", countryId);
        String countryName = loginDataList.get(0).getCountryName();
        handler.writeString(activity, "country_name", countryName);

        // AUDIO PROMPT & VOICE PROMPT
        int audioPrompt = loginDataList.get(0).getAudioPrompt();
        int voicePrompt = loginDataList.get(0).getVoicePrompt();
        handler.writeInteger(activity, "audio_prompt", audioPrompt);
        handler.writeInteger(activity, "voice_prompt", voicePrompt);

        // sound_selection comes from the two prompt flags: 0/0 gives 0, 0/1 gives 1 and 1/0 gives
        // 2. Any other pair, such as 1/1, writes nothing, so the previously stored selection
        // stays.
        if ((audioPrompt == 0) && (voicePrompt == 0))
            handler.writeInteger(activity, "sound_selection", 0);
        else if ((audioPrompt == 0) && (voicePrompt == 1))
            handler.writeInteger(activity, "sound_selection", 1);
        else if ((audioPrompt == 1) && (voicePrompt == 0))
            handler.writeInteger(activity, "sound_selection", 2);
        handler.writeString(activity, "vehicle_ins_name", loginDataList.get(0).getVehicleInsName());
        handler.writeInteger(activity, "driver_min_age", loginDataList.get(0).getDriverAge());
        handler.writeInteger(activity, "show_interstitialads", loginDataList.get(0).getShowInterstitialads());
        handler.writeInteger(activity, "show_bannerads", loginDataList.get(0).getShowbannerads());
        // Returns the parsed number_of_days, which is 0 when the server value was empty or
        // unparseable.
        return numberOfDays;
    }

    /**
     * Converts a dim-time token into milliseconds. The fixed tokens 15s, 30s, 1m, 2m, 10m, 30m and
     * 1h map to their durations, "0" and "-1" both give -1, and "" gives 2 minutes. The argument
     * must not be null, since equals is called on it.
     */
    public static int getScreenDimTime(String screenDimTime) {

        int screeTimeOutValue;
        if (screenDimTime.equals(""))
            screeTimeOutValue = 2 * 60 * 1000;
        else if (screenDimTime.equals("0"))
            screeTimeOutValue = -1;
        else if (screenDimTime.equals(15 + "s"))
            screeTimeOutValue = 15 * 1000;
        else if (screenDimTime.equals(30 + "s"))
            screeTimeOutValue = 30 * 1000;
        else if (screenDimTime.equals(1 + "m"))
            screeTimeOutValue = 1 * 60 * 1000;
        else if (screenDimTime.equals(2 + "m"))
            screeTimeOutValue = 2 * 60 * 1000;
        else if (screenDimTime.equals(10 + "m"))
            screeTimeOutValue = 10 * 60 * 1000;
        else if (screenDimTime.equals(30 + "m"))
            screeTimeOutValue = 30 * 60 * 1000;
        else if (screenDimTime.equals(1 + "h"))
            screeTimeOutValue = 60 * 60 * 1000;
        else if (screenDimTime.equals("-1"))
            screeTimeOutValue = -1;
        else {
            // Anything else is tried as a plain integer, with 2 minutes as the fallback. "45"
            // becomes 45000 ms under the seconds rule, "20000" stays 20000 ms, and "5m" or "abc"
            // give 120000 ms. Zero or negative numbers that miss the fixed tokens, such as "00" or
            // "-5", pass through unchanged. The largest product, 14999*1000, fits easily in an
            // int.
            screeTimeOutValue = 2 * 60 * 1000;
            try {
                screeTimeOutValue = Integer.parseInt(screenDimTime);
            } catch (Exception e) {
            }
            // Small values are taken as seconds
            if ((screeTimeOutValue < 15 * 1000) && (screeTimeOutValue > 0))
                screeTimeOutValue = screeTimeOutValue * 1000;
        }
        return screeTimeOutValue;
    }

    /**
     * Uses the same token table as getScreenDimTime with two differences: "" and "-1" both give 30
     * minutes rather than 2 minutes and -1. "0" still gives -1, and null input again throws
     * NullPointerException.
     */
    public static int getScreenTimeOut(String screenTimeOut) {

        int screenDimTimeValue;
        if (screenTimeOut.equals(""))
            screenDimTimeValue = 30 * 60 * 1000;
        else if (screenTimeOut.equals("0"))
            screenDimTimeValue = -1;
        else if (screenTimeOut.equals(15 + "s"))
            screenDimTimeValue = 15 * 1000;
        else if (screenTimeOut.equals(30 + "s"))
            screenDimTimeValue = 30 * 1000;
        else if (screenTimeOut.equals(1 + "m"))
            screenDimTimeValue = 1 * 60 * 1000;
        else if (screenTimeOut.equals(2 + "m"))
            screenDimTimeValue = 2 * 60 * 1000;
        else if (screenTimeOut.equals(10 + "m"))
            screenDimTimeValue = 10 * 60 * 1000;
        else if (screenTimeOut.equals(30 + "m"))
            screenDimTimeValue = 30 * 60 * 1000;
        else if (screenTimeOut.equals(1 + "h"))
            screenDimTimeValue = 60 * 60 * 1000;
        else if (screenTimeOut.equals("-1"))
            screenDimTimeValue = 30 * 60 * 1000;
        else {
            // Unrecognised text falls back to 2 minutes, not the 30 minutes given for an empty
            // string. "abc" gives 120000 ms, while "90" gives 90000 ms under the seconds rule.
            screenDimTimeValue = 2 * 60 * 1000;
            try {
                screenDimTimeValue = Integer.parseInt(screenTimeOut);
            } catch (Exception e) {
            }
            // Small values are taken as seconds
            if ((screenDimTimeValue < 15 * 1000) && (screenDimTimeValue > 0))
                screenDimTimeValue = screenDimTimeValue * 1000;
        }
        return screenDimTimeValue;
    }


}
