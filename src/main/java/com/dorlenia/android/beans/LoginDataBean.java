/*
 * A flat container of mutable values: a result code and description, account and profile details,
 * and a long run of recording, display, tracking and app settings. Each field has one getter and
 * one setter. Every setter only replaces its own field, and every getter only returns it. No
 * method validates, converts or links two fields, so callers decide what each string or int means.
 * Fields have no access modifier, so code in the same package can read or write them directly and
 * skip the accessors. Unset String fields stay null and unset int fields stay 0.
 */
package com.dorlenia.android.beans;

public class LoginDataBean {
	/**
	 * Both status values are free text with no fixed set of codes here. Comparing them to a known
	 * code is left to the caller, who must also handle null if they were never set.
	 */
	String OutputCode, OutputDescription;
	String UserID;
	String gender;
	String firstName;
	String lastName;
	String mobileTelNo;
	String dateOfBirth;
	String primaryEmail;
	/**
	 * The user name and password are stored exactly as passed to their setters and returned
	 * unchanged. Nothing here trims, hashes or checks them.
	 */
	String userName;
	String password;
	String PoliceNumber;
	/**
	 * NoOfDays is a String even though it names a count, so a reader that needs a number must
	 * parse it. Null or non-numeric text reaches that reader unchanged.
	 */
	String NoOfDays;
	String BatteryLevel, DefaultMileageProfile;
	/**
	 * These three settings are strings, unlike the int thresholds on the next line. A caller that
	 * needs a number parses them itself and must cope with null when a value was never set.
	 */
	String autoJoinJourneyTimeGap, weakGpsAccuracy, weakGpsAccuracyWarning;
	/**
	 * Six int bounds, a lower and an upper for each colour. The setters accept any values, so
	 * nothing keeps a lower bound at or below its upper. Nothing stops ranges from overlapping or
	 * leaving gaps either: green 0 to 50 and amber 40 to 80 are both stored as given.
	 */
	int DMAmberLower, DMAmberUpper, DMGreenLower, DMGreenUpper, DMRedLower, DMRedUpper;
	/**
	 * autoJoin is an int while its companion autoJoinJourneyTimeGap is a String. Before any setter
	 * runs, they read as 0 and null respectively.
	 */
	int autoJoin, videoDeleteDays;
	
	/**
	 * ShowNetworkType is declared near the end of the class. Java lets method bodies use a field
	 * declared later, so where fields sit in this class has no effect on behaviour.
	 */
	public String getShowNetworkType() {
		return ShowNetworkType;
	}


	public void setShowNetworkType(String showNetworkType) {
		ShowNetworkType = showNetworkType;
	}


	public String getShowVideoPreview() {
		return showVideoPreview;
	}


	public void setShowVideoPreview(String showVideoPreview) {
		this.showVideoPreview = showVideoPreview;
	}


	/**
	 * audioPrompt and voicePrompt are ints declared with the ad flags at the end of the class.
	 * They read 0 until set, so "never set" and "set to 0" look the same.
	 */
	public int getAudioPrompt() {
		return audioPrompt;
	}


	public void setAudioPrompt(int audioPrompt) {
		this.audioPrompt = audioPrompt;
	}
	public int getVoicePrompt() {
		return voicePrompt;
	}


	public void setVoicePrompt(int voicePrompt) {
		this.voicePrompt = voicePrompt;
	}


	public String getWeakGpsAccuracyWarning() {
		return weakGpsAccuracyWarning;
	}


	public void setWeakGpsAccuracyWarning(String weakGpsAccuracyWarning) {
		this.weakGpsAccuracyWarning = weakGpsAccuracyWarning;
	}


	public String getWeakGpsAccuracy() {
		return weakGpsAccuracy;
	}


	public void setWeakGpsAccuracy(String weakGpsAccuracy) {
		this.weakGpsAccuracy = weakGpsAccuracy;
	}


	public int getVideoDeleteDays() {
		return videoDeleteDays;
	}


	public void setVideoDeleteDays(int videoDeleteDays) {
		this.videoDeleteDays = videoDeleteDays;
	}


	public int getDMAmberLower() {
		return DMAmberLower;
	}


	/**
	 * The parameter starts with a lowercase d and the field with an uppercase D. That case
	 * difference is the only reason the assignment without this. writes the field rather than the
	 * parameter. The same holds for every setter here whose field name starts with a capital
	 * letter.
	 */
	public void setDMAmberLower(int dMAmberLower) {
		DMAmberLower = dMAmberLower;
	}


	public int getDMAmberUpper() {
		return DMAmberUpper;
	}


	public void setDMAmberUpper(int dMAmberUpper) {
		DMAmberUpper = dMAmberUpper;
	}


	public int getDMGreenLower() {
		return DMGreenLower;
	}


	public void setDMGreenLower(int dMGreenLower) {
		DMGreenLower = dMGreenLower;
	}


	public int getDMGreenUpper() {
		return DMGreenUpper;
	}


	public void setDMGreenUpper(int dMGreenUpper) {
		DMGreenUpper = dMGreenUpper;
	}


	public int getDMRedLower() {
		return DMRedLower;
	}


	public void setDMRedLower(int dMRedLower) {
		DMRedLower = dMRedLower;
	}


	public int getDMRedUpper() {
		return DMRedUpper;
	}


	public void setDMRedUpper(int dMRedUpper) {
		DMRedUpper = dMRedUpper;
	}


	public String getAutoJoinJourneyTimeGap() {
		return autoJoinJourneyTimeGap;
	}


	public void setAutoJoinJourneyTimeGap(String autoJoinJourneyTimeGap) {
		this.autoJoinJourneyTimeGap = autoJoinJourneyTimeGap;
	}


	public int getAutoJoin() {
		return autoJoin;
	}


	public void setAutoJoin(int autoJoin) {
		this.autoJoin = autoJoin;
	}


	public String getPoliceNumber() {
		return PoliceNumber;
	}


	public void setPoliceNumber(String policeNumber) {
		PoliceNumber = policeNumber;
	}


	public String getNoOfDays() {
		return NoOfDays;
	}


	public void setNoOfDays(String noOfDays) {
		NoOfDays = noOfDays;
	}


	public String getMedicalNumber() {
		return MedicalNumber;
	}


	public void setMedicalNumber(String medicalNumber) {
		MedicalNumber = medicalNumber;
	}


	/**
	 * The premium flag is kept as a String, not a boolean, so callers compare its text. A null
	 * value means it was never set.
	 */
	public String getIsPremiumUser() {
		return IsPremiumUser;
	}


	public void setIsPremiumUser(String isPremiumUser) {
		IsPremiumUser = isPremiumUser;
	}


	public String getFireNumber() {
		return FireNumber;
	}


	public void setFireNumber(String fireNumber) {
		FireNumber = fireNumber;
	}


	/**
	 * Fields declared between accessor methods behave the same as those at the top. Placement only
	 * affects reading order.
	 */
	String MedicalNumber;
	String IsPremiumUser;
	String FireNumber;
	
	public String getDefaultAccidentAdvice() {
		return DefaultAccidentAdvice;
	}


	public void setDefaultAccidentAdvice(String defaultAccidentAdvice) {
		DefaultAccidentAdvice = defaultAccidentAdvice;
	}


	String DefaultAccidentAdvice;
	
	public String getAutoDeleteDelay() {
		return autoDeleteDelay;
	}


	public void setAutoDeleteDelay(String autoDeleteDelay) {
		this.autoDeleteDelay = autoDeleteDelay;
	}


	public String getCountryName() {
		return countryName;
	}


	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}


	String autoDeleteDelay;
	String countryName;
	
	
	public String getEncodingBitRate() {
		return encodingBitRate;
	}


	public void setEncodingBitRate(String encodingBitRate) {
		this.encodingBitRate = encodingBitRate;
	}


	public String getAutoUploadIncidentVideos() {
		return autoUploadIncidentVideos;
	}


	public void setAutoUploadIncidentVideos(String autoUploadIncidentVideos) {
		this.autoUploadIncidentVideos = autoUploadIncidentVideos;
	}


	public String getAutomaticHighQualityRecording() {
		return automaticHighQualityRecording;
	}


	public void setAutomaticHighQualityRecording(String automaticHighQualityRecording) {
		this.automaticHighQualityRecording = automaticHighQualityRecording;
	}


	/**
	 * The field, getter and setter all share the spelling contantRecord. A rename has to change
	 * all three together, and also any same-package code that uses the field directly.
	 */
	public String getContantRecord() {
		return contantRecord;
	}


	public void setContantRecord(String contantRecord) {
		this.contantRecord = contantRecord;
	}


	public String getRecordAudio() {
		return recordAudio;
	}


	public void setRecordAudio(String recordAudio) {
		this.recordAudio = recordAudio;
	}


	public String getRecordingtimeaftercollision() {
		return recordingtimeaftercollision;
	}


	public void setRecordingtimeaftercollision(String recordingtimeaftercollision) {
		this.recordingtimeaftercollision = recordingtimeaftercollision;
	}


	public String getSavevideofilesEvery() {
		return savevideofilesEvery;
	}


	public void setSavevideofilesEvery(String savevideofilesEvery) {
		this.savevideofilesEvery = savevideofilesEvery;
	}


	public String getStartVideoImmediately() {
		return startVideoImmediately;
	}


	public void setStartVideoImmediately(String startVideoImmediately) {
		this.startVideoImmediately = startVideoImmediately;
	}


	public String getVideoEncoder() {
		return videoEncoder;
	}


	public void setVideoEncoder(String videoEncoder) {
		this.videoEncoder = videoEncoder;
	}


	public String getVideoResolution() {
		return videoResolution;
	}


	public void setVideoResolution(String videoResolution) {
		this.videoResolution = videoResolution;
	}


	/**
	 * Ten recording and video settings declared in one statement, all String and null until set.
	 * These include values a caller may treat as numbers or flags, such as encodingBitRate and
	 * recordAudio, which must be parsed by whoever reads them.
	 */
	String encodingBitRate,autoUploadIncidentVideos,automaticHighQualityRecording,contantRecord,recordAudio,recordingtimeaftercollision,savevideofilesEvery,startVideoImmediately,videoEncoder,videoResolution;


	public String getFirstName() {
		return firstName;
	}


	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}


	public String getLastName() {
		return lastName;
	}


	public void setLastName(String lastName) {
		this.lastName = lastName;
	}


	public String getGender() {
		return gender;
	}


	public void setGender(String gender) {
		this.gender = gender;
	}


	public String getMobileTelNo() {
		return mobileTelNo;
	}


	public void setMobileTelNo(String mobileTelNo) {
		this.mobileTelNo = mobileTelNo;
	}


	public String getDateOfBirth() {
		return dateOfBirth;
	}


	public void setDateOfBirth(String dateOfBirth) {
		this.dateOfBirth = dateOfBirth;
	}


	public String getPrimaryEmail() {
		return primaryEmail;
	}


	public void setPrimaryEmail(String primaryEmail) {
		this.primaryEmail = primaryEmail;
	}


	public String getCountryID() {
		return countryID;
	}


	public void setCountryID(String countryID) {
		this.countryID = countryID;
	}


	public String getDeviceInfoId() {
		return deviceInfoId;
	}


	public void setDeviceInfoId(String deviceInfoId) {
		this.deviceInfoId = deviceInfoId;
	}


	String countryID;
	String deviceInfoId;
	
	public String getMusicApp() {
		return musicApp;
	}


	public void setMusicApp(String musicApp) {
		this.musicApp = musicApp;
	}


	public String getDialerApp() {
		return dialerApp;
	}


	public void setDialerApp(String dialerApp) {
		this.dialerApp = dialerApp;
	}


	public String getNavigationApp() {
		return navigationApp;
	}


	public void setNavigationApp(String navigationApp) {
		this.navigationApp = navigationApp;
	}




	public String getScreenTimeOut() {
		return screenTimeOut;
	}


	public void setScreenTimeOut(String screenTimeOut) {
		this.screenTimeOut = screenTimeOut;
	}


	public String getScreenDimTime() {
		return screenDimTime;
	}


	public void setScreenDimTime(String screenDimTime) {
		this.screenDimTime = screenDimTime;
	}




	String musicApp;
	String dialerApp;
	String navigationApp;
	/**
	 * Both screen timings are strings with no unit recorded here. The unit and the parsing are
	 * decided by whichever code reads them.
	 */
	String screenTimeOut;
	String screenDimTime;
	
	public String getBatteryLevel() {
		return BatteryLevel;
	}


	public void setBatteryLevel(String batteryLevel) {
		BatteryLevel = batteryLevel;
	}


	public String getDefaultMileageProfile() {
		return DefaultMileageProfile;
	}


	public void setDefaultMileageProfile(String defaultMileageProfile) {
		DefaultMileageProfile = defaultMileageProfile;
	}


	public String getPowerSaving() {
		return PowerSaving;
	}


	public void setPowerSaving(String powerSaving) {
		PowerSaving = powerSaving;
	}


	String PowerSaving;

	public String getQuickAutoStart() {
		return QuickAutoStart;
	}


	public void setQuickAutoStart(String quickAutoStart) {
		QuickAutoStart = quickAutoStart;
	}


	public String getQuickAutoStartVehicleID() {
		return QuickAutoStartVehicleID;
	}


	public void setQuickAutoStartVehicleID(String quickAutoStartVehicleID) {
		QuickAutoStartVehicleID = quickAutoStartVehicleID;
	}


	public String getQuickAutoStartVehicleName() {
		return QuickAutoStartVehicleName;
	}


	public void setQuickAutoStartVehicleName(String quickAutoStartVehicleName) {
		QuickAutoStartVehicleName = quickAutoStartVehicleName;
	}

	public String getShowAccuracy() {
		return ShowAccuracy;
	}


	public void setShowAccuracy(String showAccuracy) {
		ShowAccuracy = showAccuracy;
	}


	public String getShowTime() {
		return showTime;
	}


	/**
	 * The parameter is named showTimeValue, unlike the other setters whose parameter matches the
	 * field. The this. qualifier is therefore optional here, and the field written is still
	 * showTime.
	 */
	public void setShowTime(String showTimeValue) {
		this.showTime = showTimeValue;
	}


	public String getShowDistance() {
		return ShowDistance;
	}


	public void setShowDistance(String showDistance) {
		ShowDistance = showDistance;
	}


	public String getTrackBusinessMileage() {
		return TrackBusinessMileage;
	}


	public void setTrackBusinessMileage(String trackBusinessMileage) {
		TrackBusinessMileage = trackBusinessMileage;
	}


	public String getTrackPersonalMileage() {
		return TrackPersonalMileage;
	}


	public void setTrackPersonalMileage(String trackPersonalMileage) {
		TrackPersonalMileage = trackPersonalMileage;
	}


	public String getSpeedUnit() {
		return speedUnit;
	}


	public void setSpeedUnit(String speedUnit) {
		this.speedUnit = speedUnit;
	}


	public String getSpeedVariance() {
		return speedVariance;
	}


	public void setSpeedVariance(String speedVariance) {
		this.speedVariance = speedVariance;
	}


	public String getTempratureUnit() {
		return tempratureUnit;
	}


	public void setTempratureUnit(String tempratureUnit) {
		this.tempratureUnit = tempratureUnit;
	}


	public String getAccuracyValue() {
		return AccuracyValue;
	}


	public void setAccuracyValue(String accuracyValue) {
		AccuracyValue = accuracyValue;
	}


	/**
	 * Twelve settings declared together with mixed capitalisation. Each accessor maps to its field
	 * regardless of case: getShowAccuracy reads ShowAccuracy while getShowTime reads showTime. A
	 * maintainer renaming fields must match these exactly.
	 */
	String QuickAutoStart,QuickAutoStartVehicleID,QuickAutoStartVehicleName,ShowAccuracy,showTime,ShowDistance,TrackBusinessMileage,TrackPersonalMileage,speedUnit,speedVariance,tempratureUnit,AccuracyValue;
	String ShowNetworkType;
	
	public String getUserID() {
		return UserID;
	}


	public void setUserID(String userID) {
		UserID = userID;
	}


	public String getOutputCode() {
		return OutputCode;
	}


	public void setOutputCode(String outputCode) {
		OutputCode = outputCode;
	}


	public String getOutputDescription() {
		return OutputDescription;
	}


	public void setOutputDescription(String outputDescription) {
		OutputDescription = outputDescription;
	}


	/**
	 * These setters take a parameter with the same name as the field. They must use this.,
	 * otherwise the assignment would only overwrite the parameter and the field would keep its old
	 * value.
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	public void setPassword(String password) {
		this.password = password;
	}
	
	public String getUserName() {
		return userName;
	}
	
	public String getPassword() {
		return password;
	}
	public String getVehicleInsName() {
		return vehicleInsName;
	}


	public void setVehicleInsName(String vehicleInsName) {
		this.vehicleInsName = vehicleInsName;
	}


	String vehicleInsName;
	/**
	 * driverAge is an int, so an age that was never set reads as 0. Callers cannot tell it apart
	 * from an explicit 0.
	 */
	int driverAge;
	public int getDriverAge() {
		return driverAge;
	}


	public void setDriverAge(int driverAge) {
		this.driverAge = driverAge;
	}


public int getShowInterstitialads() {
	return showInterstitialads;
}


public void setShowInterstitialads(int showInterstitialads) {
	this.showInterstitialads = showInterstitialads;
}


public int getShowbannerads() {
	return showbannerads;
}


public void setShowbannerads(int showbannerads) {
	this.showbannerads = showbannerads;
}


	/**
	 * Four int flags that all default to 0. Their setters take any int with no range check, so
	 * values other than 0 and 1 are stored unchanged.
	 */
	int showbannerads,showInterstitialads,voicePrompt,audioPrompt;
	String showVideoPreview;
	
}
