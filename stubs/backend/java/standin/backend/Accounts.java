// Backend stand-in: a small working replacement of the app's backend (test/run side only).
// Account operations: sign-up, sign-in (e-mail and social), passwords, e-mail, log-out, settings.
package standin.backend;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import standin.backend.Backend.Operation;
import standin.backend.State.Device;
import standin.backend.State.User;

/**
 * Each answer has the shape the calling task parses (tasks/LoginTask, SignupTask, SocailLoginTask,
 * utils/LoginUtil ...). OutputCode and OutputDescription are plain, every other field is wrapped.
 * The stand-in never activates an account: IsPremiumUser is always "0".
 */
final class Accounts {

	static final String FACEBOOK = "facebook";
	static final String GOOGLE = "google";
	static final String TWITTER = "twitter";

	/** The user's own settings in the login answer; "" until the app has sent one. */
	private static final String[] USER_SETTINGS = { "BatteryLevel", "DefaultMileageProfile", "PowerSaving",
			"QuickAutoStart", "QuickAutoStartVehicleID", "QuickAutoStartVehicleName", "ShowAccuracy", "ShowAddress",
			"ShowDistance", "ShowNetworkType", "SpeedVariance", "TrackBusinessMileage", "TrackPersonalMileage",
			"ScreenDimTime", "ScreenTimeOut", "MusicAppShortcut", "DialerAppShortcut", "NavigationAppShortcut",
			"AutoDeleteJourneys", "AutoUploadIncidentVideos", "ContantRecord", "EncodingBitRate", "RecordAudio",
			"Recordingtimeaftercollision", "SavevideofilesEvery", "ShowVideoPreview", "AutomaticHighQualityRecording",
			"StartVideoImmediately", "VideoEncoder", "VideoResolution", "AutoJoin", "AutoJoinJourneyTimeGap",
			"WeakGPSAccuracy", "WeakGPSAccuracyWarning", "AudioPrompt", "VoicePrompt" };

	/** Settings the administrator sets for everyone; a user's own value of the same name wins. */
	private static final String[] ADMIN_SETTINGS = { "AccuracyValue", "DMAmberLower", "DMAmberUpper",
			"DMGreenLower", "DMGreenUpper", "DMRedLower", "DMRedUpper", "VideoDeleteDays", "InterstitialAdsFrequency" };

	/** The day of the trial on which AccountActivationAlarmReceiver signs an account that is not activated out. */
	static final int TRIAL_DAYS = 20;

	private Accounts() {
	}

	static void register(Map<String, Operation> operations) {
		operations.put("userlogin", Accounts::userLogin);
		operations.put("insertdrivercredentials", Accounts::insertDriverCredentials);
		operations.put("sendcredentialsviaemail", Accounts::sendCredentialsViaEmail);
		operations.put("forgotpassword", Accounts::forgotPassword);
		operations.put("getlicenseagreement", Accounts::getLicenseAgreement);
		operations.put("getcountrieslist", Accounts::getCountriesList);
		operations.put("getcountryandsecretquestionlist", Accounts::getCountryAndSecretQuestionList);
		operations.put("loginwithsocialmedia", Accounts::loginWithSocialMedia);
		operations.put("updatedrivercredentials", Accounts::updateDriverCredentials);
		operations.put("sendactivationmail", Accounts::sendActivationMail);
		operations.put("updateuseremamiladdress", Accounts::updateUserEmamilAddress);
		operations.put("userlogout", Accounts::userLogout);
		operations.put("getaccountsetting", Accounts::getAccountSetting);
		operations.put("getadminsettings", Accounts::getAdminSettings);
		operations.put("changeuserupdatestaus", Accounts::changeUserUpdateStaus);
	}

	// ---- sign-in ----

	/** LoginTask, CheckUserUpdateStausTask, GetAccountSettingTask: e-mail or user name and password. */
	static Object userLogin(State state, Call call) throws JSONException {
		User user = state.userByLogin(call.field("UserName"));
		if (user == null || user.password == null || !user.password.equals(call.field("Password"))) {
			JSONObject refused = Call.outcome("0", "The user name or password is not correct.");
			refused.put("OutputGetVehiclesList", JSONObject.NULL);
			return Call.result("UserLoginResult", refused);
		}
		if (pastTrial(state, user)) {
			JSONObject refused = Call.outcome("4", "The account is not activated and its trial has ended.");
			refused.put("OutputGetVehiclesList", JSONObject.NULL);
			return Call.result("UserLoginResult", refused);
		}
		Device device = state.device(user, deviceType(call), call.field("IMEINumber"), call.field("DeviceID"));
		JSONObject details = loginDetails(state, user, device);
		details.put("OutputCode", "1").put("OutputDescription", "Login successful.");
		return Call.result("UserLoginResult", details);
	}

	/**
	 * SocailLoginTask and GetAccountSettingTask. The social id is the first of Facebook, Twitter,
	 * Google+ that is sent. An unknown id answers 0, unless a country comes with it (the second
	 * request of SocialSignUpActivity): then the id joins the account of the e-mail sent, or a new
	 * account is made. The result is text holding an object.
	 */
	static Object loginWithSocialMedia(State state, Call call) throws JSONException {
		String network = FACEBOOK;
		String socialId = call.field("LoginWithFacebook");
		if (socialId.isEmpty()) {
			network = TWITTER;
			socialId = call.field("LoginWthTwitter");
		}
		if (socialId.isEmpty()) {
			network = GOOGLE;
			socialId = call.field("LoginWithGoogleP");
		}
		if (socialId.isEmpty()) {
			return socialAnswer("0", "No social network id was sent.", null);
		}
		User user = state.userBySocialId(network, socialId);
		if (user == null) {
			String countryId = call.field("CountryID");
			if (countryId.isEmpty()) {
				return socialAnswer("0", "This " + network + " account is not registered yet; choose your country to register it.", null);
			}
			if (state.reference.country(countryId) == null) {
				return socialAnswer("0", "The country is not known.", null);
			}
			user = state.userByEmail(call.field("Email"));
			if (user == null) {
				user = newUser(state, call.field("Email"));
				String name = call.field("Name");
				int space = name.indexOf(' ');
				user.firstName = space < 0 ? name : name.substring(0, space);
				user.lastName = space < 0 ? "" : name.substring(space + 1).trim();
				user.countryId = countryId;
			}
			user.socialIds.put(network, socialId);
		}
		if (pastTrial(state, user)) {
			return socialAnswer("4", "The account is not activated and its trial has ended.", null);
		}
		Device device = state.device(user, deviceType(call), call.field("IMEINumber"), call.field("DeviceID"));
		return socialAnswer("1", "Login successful.", loginDetails(state, user, device));
	}

	/** No account is ever activated, so each is past its trial from its TRIAL_DAYS-th day on. */
	private static boolean pastTrial(State state, User user) {
		return state.accountAgeDays(user) >= TRIAL_DAYS;
	}

	private static JSONObject socialAnswer(String code, String description, JSONObject details) throws JSONException {
		JSONObject answer = new JSONObject().put("OutputCode", code).put("Description", description);
		if (details != null) {
			answer.put("objOutputVehiclesDetails", new JSONArray().put(details));
		}
		return Call.resultAsText("LoginWithSocialMediaResult", answer);
	}

	/** What utils/LoginUtil and the login tasks read: profile, settings, breakdown companies, vehicles. */
	static JSONObject loginDetails(State state, User user, Device device) throws JSONException {
		JSONObject country = state.reference.country(user.countryId);
		JSONObject admin = state.reference.adminSettings();
		JSONObject details = new JSONObject();
		Call.putWrapped(details, "UserID", user.userId);
		Call.putWrapped(details, "DeviceInfoID", device.deviceInfoId);
		Call.putWrapped(details, "PrimaryEmail", user.email);
		Call.putWrapped(details, "FirstName", user.firstName);
		Call.putWrapped(details, "LastName", user.lastName);
		Call.putWrapped(details, "Gender", user.gender);
		Call.putWrapped(details, "MobileTelNo", user.mobile);
		Call.putWrapped(details, "DateOfBirth", user.dateOfBirth);
		if (!user.profileImage.isEmpty()) {
			// Without one the key stays out: LoginUtil would store an empty picture file.
			Call.putWrapped(details, "ProfileImage", user.profileImage);
		}
		Call.putWrapped(details, "CountryID", user.countryId);
		Call.putWrapped(details, "CountryName", countryValue(country, "CountryName"));
		Call.putWrapped(details, "DrivingAge", countryValue(country, "MinimumAge"));
		Call.putWrapped(details, "PoliceNumber", countryValue(country, "PoliceNumber"));
		Call.putWrapped(details, "FireNumber", countryValue(country, "FireNumber"));
		Call.putWrapped(details, "MedicalNumber", countryValue(country, "MedicalNumber"));
		Call.putWrapped(details, "VehicleInspectionName", countryValue(country, "VehicleInspectionName"));
		Call.putWrapped(details, "SpeedUnit", speedUnit(user, country));
		Call.putWrapped(details, "TempratureUnit", temperatureUnit(user, country));
		Call.putWrapped(details, "IsPremiumUser", "0");
		Call.putWrapped(details, "NoOfDays", String.valueOf(state.accountAgeDays(user)));
		for (String name : USER_SETTINGS) {
			Call.putWrapped(details, name, setting(user, name, ""));
		}
		for (String name : ADMIN_SETTINGS) {
			Call.putWrapped(details, name, setting(user, name, admin.optString(name)));
		}
		// LoginUtil reads the banner setting under this name, trailing space and all.
		Call.putWrapped(details, "ShowAds ", setting(user, "ShowAds", admin.optString("ShowAds")));
		details.put("DefaultAccidentAdvice", admin.optString("AccidentAdvice"));
		details.put("OutputBreakdownCompany", new JSONArray().put(Vehicles.breakdownCompanies(state, user.countryId)));
		details.put("OutputGetVehiclesList", Vehicles.vehicleList(state, user.userId));
		return details;
	}

	// ---- sign-up and passwords ----

	/**
	 * SignupTask, from the sign-up form and from ResetPasswordActivity. A new e-mail makes the
	 * account (1). An e-mail that has an account answers 3 (user name does not match), 4 (password
	 * does not match) or 5 (neither matches), and 3 as well when both match. With the ResetCode
	 * that SendCredentialsViaEmail mailed, the password is set and the account answers 1.
	 */
	static Object insertDriverCredentials(State state, Call call) throws JSONException {
		String email = call.field("PrimaryEmail").isEmpty() ? call.field("UserName") : call.field("PrimaryEmail");
		String userName = call.field("UserName").isEmpty() ? email : call.field("UserName");
		String password = call.field("Password");
		String resetCode = call.field("ResetCode");
		User user = state.userByEmail(email);

		if (!resetCode.isEmpty()) {
			if (user == null) {
				return signUpAnswer(Call.outcome("0", "No account uses the e-mail " + email + "."));
			}
			if (!resetCode.equals(user.resetCode)) {
				return signUpAnswer(Call.outcome("0", "The reset code is not correct."));
			}
			if (password.isEmpty()) {
				return signUpAnswer(Call.outcome("0", "Enter a password."));
			}
			user.password = password;
			user.resetCode = null;
			return signUpAnswer(registered(state, call, user, "Your password has been changed."));
		}

		if (!email.contains("@") || password.isEmpty()) {
			return signUpAnswer(Call.outcome("0", "Enter an e-mail address and a password."));
		}
		if (user != null) {
			boolean nameMatches = userName.equalsIgnoreCase(user.userName) || userName.equalsIgnoreCase(user.email);
			boolean passwordMatches = password.equals(user.password);
			if (nameMatches && !passwordMatches) {
				return signUpAnswer(Call.outcome("4", "The e-mail " + email + " is already registered, with another password."));
			}
			if (!nameMatches && !passwordMatches) {
				return signUpAnswer(Call.outcome("5", "The e-mail " + email + " is already registered, with another user name and password."));
			}
			return signUpAnswer(Call.outcome("3", "The e-mail " + email + " is already registered" + (nameMatches ? "." : ", with another user name.")));
		}
		User sameName = state.userByLogin(userName);
		if (sameName != null) {
			return signUpAnswer(Call.outcome("0", "The user name " + userName + " is already taken."));
		}
		String countryId = call.field("CountryID");
		if (state.reference.country(countryId) == null) {
			return signUpAnswer(Call.outcome("0", "Choose a country."));
		}

		user = newUser(state, email);
		user.userName = userName;
		user.password = password;
		user.firstName = call.field("FirstName");
		user.lastName = call.field("LastName");
		user.secondaryEmail = call.field("SecondaryEmail");
		user.mobile = call.field("MobileTelNo");
		user.countryId = countryId;
		user.dateOfBirth = call.field("DateOfBirth");
		user.gender = call.field("Gender");
		user.secretQuestionId = call.field("SecretQuestionID");
		user.secretAnswer = call.field("SecretAnswer");
		user.profileImage = imageData(call.field("ProfileImage"));
		mailActivation(state, user);
		return signUpAnswer(registered(state, call, user, "Your account has been registered."));
	}

	private static JSONObject registered(State state, Call call, User user, String description) throws JSONException {
		JSONObject country = state.reference.country(user.countryId);
		Device device = state.device(user, deviceType(call), call.field("IMEINumber"), call.field("DeviceID"));
		JSONObject answer = Call.outcome("1", description);
		Call.putWrapped(answer, "UserID", user.userId);
		Call.putWrapped(answer, "DeviceInfoID", device.deviceInfoId);
		Call.putWrapped(answer, "SpeedUnit", speedUnit(user, country));
		Call.putWrapped(answer, "TempratureUnit", temperatureUnit(user, country));
		return answer;
	}

	/** SignupTask reads the ids and units from every answer: a refusal carries them empty. */
	private static JSONObject signUpAnswer(JSONObject item) throws JSONException {
		for (String name : new String[] { "UserID", "DeviceInfoID", "SpeedUnit", "TempratureUnit" }) {
			if (!item.has(name)) {
				Call.putWrapped(item, name, "");
			}
		}
		return Call.result("InsertDriverCredentialsResult", item);
	}

	/** DriverSignUpUtils' dialogs: Code 3 mails the user name, 4 a reset code, 5 both. */
	static Object sendCredentialsViaEmail(State state, Call call) throws JSONException {
		User user = state.userByEmail(call.field("Email"));
		String code = call.field("Code");
		JSONObject item;
		if (user == null) {
			item = Call.outcome("0", "No account uses the e-mail " + call.field("Email") + ".");
		} else if (!code.equals("3") && !code.equals("4") && !code.equals("5")) {
			item = Call.outcome("0", "Nothing to send for code " + code + ".");
		} else {
			StringBuilder body = new StringBuilder("Hello " + user.firstName + ",\n\n");
			if (!code.equals("4")) {
				body.append("User name: ").append(user.userName).append('\n');
			}
			if (!code.equals("3")) {
				user.resetCode = state.newCode();
				body.append("Reset code: ").append(user.resetCode).append('\n');
				body.append("Enter the reset code and a new password in the app.\n");
			}
			state.mail(user.email, "Your account details", body.toString());
			item = Call.outcome("1", "The details have been sent to " + user.email + ".");
		}
		return Call.result("SendCredentialsViaEmailResult", item);
	}

	/** ForgotPasswordTask: mails the password of the account with this user name or e-mail. */
	static Object forgotPassword(State state, Call call) throws JSONException {
		User user = state.userByLogin(call.field("UserName"));
		JSONObject item;
		if (user == null || user.email.isEmpty()) {
			item = Call.outcome("0", "No account has the user name " + call.field("UserName") + ".");
		} else if (user.password == null) {
			item = Call.outcome("0", "This account signs in through " + String.join(" or ", user.socialIds.keySet()) + " and has no password.");
		} else {
			state.mail(user.email, "Your password", "Hello " + user.firstName + ",\n\nUser name: " + user.userName
					+ "\nPassword: " + user.password + "\n");
			item = Call.outcome("1", "Your password has been sent to " + user.email + ".");
		}
		return Call.result("ForgotPasswordResult", item);
	}

	// ---- reference lists for the forms ----

	static Object getLicenseAgreement(State state, Call call) throws JSONException {
		JSONObject item = Call.wrapFields(state.reference.licence(), "CmsID", "CmsCode", "CmsDescription");
		item.put("OutputCode", "1").put("OutputDescription", "");
		return Call.result("GetLicenseAgreementResult", item);
	}

	static Object getCountriesList(State state, Call call) throws JSONException {
		return new JSONObject().put("GetCountriesListResult", countryList(state));
	}

	static Object getCountryAndSecretQuestionList(State state, Call call) throws JSONException {
		JSONArray questions = new JSONArray();
		for (JSONObject question : state.reference.list("secretQuestions")) {
			questions.put(Call.wrapFields(question, "SecretQuestionID", "SecretQuestion"));
		}
		JSONObject item = Call.outcome("1", "");
		item.put("OutputCountryList", countryList(state));
		item.put("OutputSecretQuestionList", questions);
		return Call.result("GetCountryAndSecretQuestionListResult", item);
	}

	private static JSONArray countryList(State state) throws JSONException {
		JSONArray countries = new JSONArray();
		for (JSONObject country : state.reference.list("countries")) {
			countries.put(Call.wrapFields(country, "CountryID", "CountryName", "CountryCode", "MinimumAge"));
		}
		return countries;
	}

	// ---- profile, e-mail, activation ----

	/** AccountUtils.updateDriverCredentials: the profile from the account settings screen. */
	static Object updateDriverCredentials(State state, Call call) throws JSONException {
		User user = state.user(call.field("UserID"));
		JSONObject item;
		String email = call.field("PrimaryEmail");
		User emailOwner = state.userByEmail(email);
		if (user == null) {
			item = Call.outcome("0", "The account is not known.");
		} else if (emailOwner != null && emailOwner != user) {
			item = Call.outcome("0", "The e-mail " + email + " is used by another account.");
		} else {
			user.firstName = call.field("FirstName");
			user.lastName = call.field("LastName");
			if (!email.isEmpty()) {
				user.email = email;
			}
			user.mobile = call.field("MobileTelNo");
			if (state.reference.country(call.field("CountryID")) != null) {
				user.countryId = call.field("CountryID");
			}
			user.dateOfBirth = call.field("DateOfBirth");
			user.gender = call.field("Gender");
			user.profileImage = imageData(call.field("ProfileImage"));
			item = Call.outcome("1", "Your account has been updated.");
		}
		return Call.result("UpdateDriverCredentialsResult", item);
	}

	/** SendActivationMailTask. The mail is sent; the account stays a trial one. */
	static Object sendActivationMail(State state, Call call) throws JSONException {
		User user = state.user(call.field("UserID"));
		JSONObject item;
		if (user == null || user.email.isEmpty()) {
			item = Call.outcome("0", "The account has no e-mail address to send to.");
		} else {
			mailActivation(state, user);
			item = Call.outcome("1", "An activation mail has been sent to " + user.email + ".");
		}
		return Call.result("SendActivationMailResult", item);
	}

	/** UpdateUserEmailTask: a new e-mail address for the account, and the activation mail to it. */
	static Object updateUserEmamilAddress(State state, Call call) throws JSONException {
		User user = state.user(call.field("UserID"));
		String email = call.field("EmailID");
		User emailOwner = state.userByEmail(email);
		JSONObject item;
		if (user == null) {
			item = Call.outcome("0", "The account is not known.");
		} else if (!email.contains("@")) {
			item = Call.outcome("0", "Enter a valid e-mail address.");
		} else if (emailOwner != null && emailOwner != user) {
			item = Call.outcome("0", "The e-mail " + email + " is used by another account.");
		} else {
			user.email = email;
			mailActivation(state, user);
			item = Call.outcome("1", "Your e-mail address is now " + email + "; an activation mail has been sent to it.");
		}
		return Call.result("UpdateUserEmamilAddressResult", item);
	}

	private static void mailActivation(State state, User user) {
		if (!user.email.isEmpty()) {
			state.mail(user.email, "Activate your account", "Hello " + user.firstName
					+ ",\n\nYour trial account " + user.userName + " is ready. Activate it to keep it after the trial.\n");
		}
	}

	// ---- sessions and settings ----

	/** LogoutUserTask: the device's session ends. */
	static Object userLogout(State state, Call call) throws JSONException {
		Device device = state.deviceByInfoId(call.field("DeviceInfoID"));
		JSONObject item;
		if (device == null) {
			item = Call.outcome("0", "This device is not signed in.");
		} else {
			device.loggedIn = false;
			item = Call.outcome("1", "You have been logged out.");
		}
		return Call.result("UserLogoutResult", item);
	}

	/** GetAccountSettingTask: the profile, as text holding an array. */
	static Object getAccountSetting(State state, Call call) throws JSONException {
		User user = state.user(call.field("UserID"));
		JSONObject item;
		if (user == null) {
			item = Call.outcome("0", "The account is not known.");
		} else {
			JSONObject profile = new JSONObject();
			Call.putWrapped(profile, "UserName", user.userName);
			Call.putWrapped(profile, "PrimaryEmail", user.email);
			Call.putWrapped(profile, "FirstName", user.firstName);
			Call.putWrapped(profile, "LastName", user.lastName);
			Call.putWrapped(profile, "MobileTelNo", user.mobile);
			Call.putWrapped(profile, "CountryID", user.countryId);
			Call.putWrapped(profile, "DateOfBirth", user.dateOfBirth);
			Call.putWrapped(profile, "Gender", user.gender);
			item = Call.outcome("1", "");
			item.put("AccountSettingOuter", new JSONArray().put(profile));
		}
		return Call.resultAsText("GetAccountSettingResult", new JSONArray().put(item));
	}

	/** AdminSettingUpdateTask: the administrator's settings, as text holding an array. */
	static Object getAdminSettings(State state, Call call) throws JSONException {
		JSONObject admin = state.reference.adminSettings();
		JSONObject detail = Call.wrapFields(admin, "AccuracyValue", "DMAmberLower", "DMAmberUpper", "DMGreenLower",
				"DMGreenUpper", "DMRedLower", "DMRedUpper", "VideoDeleteDays");
		detail.put("AccidentAdvice", admin.optString("AccidentAdvice"));
		JSONObject item = Call.outcome("1", "");
		item.put("AdminSettingsDetail", new JSONArray().put(detail));
		return Call.resultAsText("GetAdminSettingsResult", new JSONArray().put(item));
	}

	/** NotifyServerGCM: the device confirms it has fetched an update it was told about. */
	static Object changeUserUpdateStaus(State state, Call call) throws JSONException {
		return Call.result("ChangeUserUpdateStausResult", confirmUpdate(state, call, "UpadteStatus"));
	}

	/** Records on the device that it has the update named by the status field. */
	static JSONObject confirmUpdate(State state, Call call, String statusField) throws JSONException {
		Device device = state.deviceByInfoId(call.field("DeviceInfoID"));
		if (device == null || !device.userId.equals(call.field("UserID"))) {
			return Call.outcome("0", "This device is not signed in.");
		}
		device.confirmedUpdates.add(call.operation + ":" + call.field(statusField));
		return Call.outcome("1", "");
	}

	// ---- helpers ----

	private static User newUser(State state, String email) {
		User user = new User();
		user.userId = state.nextId("user");
		user.email = email == null ? "" : email.trim();
		user.userName = user.email;
		user.createdMillis = System.currentTimeMillis();
		state.users.put(user.userId, user);
		return user;
	}

	private static String deviceType(Call call) {
		return call.field("DeviceType").isEmpty() ? "A" : call.field("DeviceType");
	}

	private static String setting(User user, String name, String fallback) {
		String value = user.settings.get(name);
		return value == null ? fallback : value;
	}

	private static String countryValue(JSONObject country, String name) {
		return country == null ? "" : country.optString(name);
	}

	private static String speedUnit(User user, JSONObject country) {
		return setting(user, "SpeedUnit", countryValue(country, "SpeedUnit"));
	}

	private static String temperatureUnit(User user, JSONObject country) {
		return setting(user, "TempratureUnit", countryValue(country, "TempratureUnit"));
	}

	/** A profile image as sent ("data:image/jpeg;base64,<data>"), or "" when it carries no data. */
	private static String imageData(String sent) {
		return sent.substring(sent.lastIndexOf(',') + 1).trim().isEmpty() ? "" : sent;
	}
}
