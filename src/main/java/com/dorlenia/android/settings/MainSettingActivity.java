/*
 * Hosts the settings menu, where each row opens a sub-screen, composes a support email, runs an
 * account update, or logs the user out. onCreate injects the views and calls finish when the
 * launching intent carries Finish "1". setUpLayout then routes every row's clicks to onClick,
 * which switches on the view id. The update and logout rows start background tasks that report
 * back through the listener interfaces this class implements. showProgress picks its text from
 * isLogoutButtonPressed, which onClick clears and the logout dialog's Yes button sets. A
 * successful logout writes logout flags, cancels four alarms, clears the app's finish_register
 * flag, turns GPS off and finishes.
 */
package com.dorlenia.android.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorlenia.android.DMApp;
import com.dorlenia.android.R;
import com.dorlenia.android.alarms.AccountActivationAlarmReceiver;
import com.dorlenia.android.alarms.IncidentDataDeletionAlarmReciever;
import com.dorlenia.android.alarms.HitLoginServiceAgainReciever;
import com.dorlenia.android.alarms.JourneyDeletionAlarmReciever;
import com.dorlenia.android.beans.LoginDataBean;
import com.dorlenia.android.database.JourneyDatabase;
import com.dorlenia.android.intents.IntentHandler;
import com.dorlenia.android.journey.ActiveJourney;
import com.dorlenia.android.listeners.LogoutUserListener;
import com.dorlenia.android.listeners.SocialLoginUpdateListener;
import com.dorlenia.android.listeners.UpdateSettingsResultListener;
import com.dorlenia.android.service.RecordBackgroundGPSDataService;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.tasks.CheckUserUpdateStausTask;
import com.dorlenia.android.tasks.GetAccountSettingTask;
import com.dorlenia.android.tasks.LogoutUserTask;
import com.dorlenia.android.utils.CameraUtils;
import com.dorlenia.android.utils.GetJourneyDatabaseObj;
import com.dorlenia.android.utils.GpsOnOffListener;
import com.dorlenia.android.utils.ProgressUtility;
import com.dorlenia.android.utils.SettingsUtil;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.vehicleregistration.EditVehicleListActivity;
import com.dorlenia.android.webprocessor.UrlListener;
import com.flurry.android.FlurryAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class MainSettingActivity extends Activity implements View.OnClickListener,
		UpdateSettingsResultListener, UrlListener, LogoutUserListener,
		SocialLoginUpdateListener {

	// text buttons
	@InjectView(R.id.back_main_setting)
	TextView backButton;

	// layout elements
	@InjectView(R.id.linearLayout1)
	RelativeLayout settingLayout1;
	@InjectView(R.id.linearLayout2)
	RelativeLayout settingLayout2;
	@InjectView(R.id.linearLayout_about)
	RelativeLayout settingLayout_about;
	@InjectView(R.id.linearLayout_application)
	RelativeLayout applicationLayout;

	@InjectView(R.id.relativeLayout_video)
	RelativeLayout relativeLayout_video;

	@InjectView(R.id.relativeLayout_acc)
	RelativeLayout relativeLayout_acc;

	@InjectView(R.id.relativelayout_vehProfile)
	RelativeLayout relativelayout_vehProfile;

	@InjectView(R.id.relativeLayout_logout)
	RelativeLayout relativeLayout_logout;

	@InjectView(R.id.relativeLayout_debug)
	RelativeLayout relativeLayout_debug;

	@InjectView(R.id.relativeLayout_update)
	RelativeLayout relativeLayout_update;

	@InjectView(R.id.relativeLayout_FAQ)
	RelativeLayout relativeLayout_FAQ;

	@InjectView(R.id.relativeLayout_emailSupport)
	RelativeLayout relativeLayout_emailSupport;
	@InjectView(R.id.relativeLayout_audio)
	RelativeLayout relativeLayout_audio;

	/**
	 * Created in onCreate and passed to the update tasks; the preference reads and writes in this
	 * class go through PreferenceHandler's static methods.
	 */
	private PreferenceHandler pref;

	// social Ids
	private String facebookId = "";
	private String twitterId = "";
	private String googlePlusId = "";

	/**
	 * Decides which progress text showProgress displays; it is true only from the logout Yes
	 * button until the next onClick resets it.
	 */
	boolean isLogoutButtonPressed = false;

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs after onCreate, so the listeners are attached twice;
		// setOnClickListener replaces the previous listener rather than adding a second one.
		setUpLayout();

		// Delete the temporary profile image file, if any.
		File tempImageLocation = getFilePath("UserProfilePic_temp");
		// File.length returns 0 for a file that does not exist, so delete only runs when a
		// non-empty user_image.png is present; getFilePath creates its directory as a side effect.
		if (tempImageLocation.length() > 0) {
			tempImageLocation.delete();

		}

	}

	public void onBackPressed() {
		super.onBackPressed();
		backPressedMethod();

	}

	/**
	 * The system back key and the on-screen back row both end here.
	 */
	private void backPressedMethod() {
		finish();

	}

	@Override
	public void onStart() {
		super.onStart();
		// Pairs with onEndSession in onStop, so each visible period is logged as one analytics
		// session.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	public void onStop() {
		super.onStop();
		// stop the session
		FlurryAgent.onEndSession(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setting_main);

		// Must follow setContentView so the lookups find the setting_main views; setUpLayout
		// depends on these fields being non-null.
		ButterKnife.inject(this);

		String finishFlag = getIntent().getStringExtra("Finish");
		try {
			// With no Finish extra, getStringExtra returns null and equals throws, which the catch
			// only logs. finish does not stop this method, so the setup below runs either way.
			if (finishFlag.equals("1")) {
				finish();
			}
		} catch (Exception e) {
			Utilities.showELog("MainSettingActivity-", "Exception:---Finish-"
					+ e.getMessage());
		}

		// Initialize the preference attribute
		pref = new PreferenceHandler();
		PreferenceHandler.getPreferences(this);

		setUpLayout();
		FlurryAgent.logEvent("Settings");

	}

	private void setUpLayout() {
		backButton.setOnClickListener(this);
		settingLayout1.setOnClickListener(this);
		settingLayout2.setOnClickListener(this);
		applicationLayout.setOnClickListener(this);
		settingLayout_about.setOnClickListener(this);

		relativeLayout_video.setOnClickListener(this);
		relativeLayout_audio.setOnClickListener(this);

		relativeLayout_acc.setOnClickListener(this);
		relativelayout_vehProfile.setOnClickListener(this);
		relativeLayout_logout.setOnClickListener(this);
		relativeLayout_debug.setOnClickListener(this);

		relativeLayout_update.setOnClickListener(this);
		relativeLayout_FAQ.setOnClickListener(this);
		relativeLayout_emailSupport.setOnClickListener(this);

	}

	@Override
	public void onClick(View view) {

		// Cleared on every click, so only the Yes path of the logout dialog gets the logging-off
		// progress text.
		isLogoutButtonPressed = false;

		switch (view.getId()) {
		case R.id.linearLayout1:
			IntentHandler
					.switchScreen(this, GeneralSettingActivity.class, false);
			break;

		case R.id.linearLayout2: // Display setting
			IntentHandler
					.switchScreen(this, DisplaySettingActivity.class, false);
			break;

		case R.id.linearLayout_application:
			IntentHandler.switchScreen(this,
					ApplicationShortcutActivity.class, false);

			break;

		case R.id.relativeLayout_video: {

			// Blocked while recording is active or VIDEO_CLICK_STATUS is 2; for example, status 2
			// with recording off still shows the stop-recording message.
			if (!ActiveJourney.VIDEO_RECORDING
					&& ActiveJourney.VIDEO_CLICK_STATUS != 2) {
				IntentHandler.switchScreen(this, VideoSettingActivity.class,
						false);
			} else {
				Utilities.showMessage(
						this,
						getResources().getString(R.string.stop_video_rec_msg));
			}
		}
			break;

		case R.id.relativeLayout_audio: {
			IntentHandler.switchScreen(this, AudioSettingsActivity.class, false);

		}
			break;

		case R.id.relativeLayout_acc: {

			IntentHandler.switchScreen(this, AccountSettingsActivity.class,
					false);

		}
			break;
		case R.id.relativelayout_vehProfile:
			IntentHandler.switchScreen(this, EditVehicleListActivity.class,
					false);

			break;
		case R.id.relativeLayout_emailSupport: {

			// Builds a mailto URI with a fixed subject and an empty body, and lets the system pick
			// the handling app through ACTION_VIEW.
			Intent gmailIntent = new Intent(Intent.ACTION_VIEW);

			String subject = "drivermatics: Feedback";
			String emailBody = "";

			Uri data = Uri.parse("mailto:Support@helpdesk.example?subject="
					+ subject + "&body=" + emailBody);

			gmailIntent.setData(data);

			startActivity(gmailIntent);

			break;
		}

		case R.id.linearLayout_about:
			IntentHandler.switchScreen(this, AboutUsActivity.class, false);
			break;

		case R.id.relativeLayout_FAQ:
			IntentHandler.switchScreen(this, FAQActivity.class, false);
			break;

		case R.id.relativeLayout_debug:
			IntentHandler.switchScreen(this, JourneyDebugActivity.class, false);
			break;

		case R.id.relativeLayout_update:

			// Both update paths need the network; without it, only a message is shown.
			if (Utilities.checkWIFI(this)) {
				boolean isSocialUser = PreferenceHandler.readBoolean(this,
						"is_social_user", false);

				// Social users get the account-settings task; everyone else gets the update-status
				// task, which also receives this activity as a listener.
				if (isSocialUser) {
					// the social id of a social user is kept under the "password" key
					String socialId = PreferenceHandler.readString(this,
							"password", "");

					PreferenceHandler.readString(this, "primary_email", "");

					PreferenceHandler.readString(this, "first_name", "");

					PreferenceHandler.readString(this, "last_name", "");

					PreferenceHandler.readString(this, "country_id", "");

					PreferenceHandler.readString(this, "device_id", "");

					String socialUserType = PreferenceHandler.readString(this,
							"social_user_type", "f");

					// social_user_type defaults to "f", so a missing value files the id as
					// Facebook; "t" means Twitter, and any other value means Google Plus.
					if (socialUserType.equals("f")) {
						facebookId = socialId;
					} else if (socialUserType.equals("t")) {
						twitterId = socialId;
					} else {
						googlePlusId = socialId;
					}

					GetAccountSettingTask accountSettingTask = new GetAccountSettingTask(
							this, pref);
					accountSettingTask.execute();

				} else {
					CheckUserUpdateStausTask checkUserUpdateStausTask = new CheckUserUpdateStausTask(
							this, this, pref);
					checkUserUpdateStausTask.execute();
				}

			} else {
				Utilities.showMessage(
						this,
						getResources()
								.getString(R.string.no_network_connection_msg));
			}
			break;
		case R.id.relativeLayout_logout:
			// Logout is refused while the background GPS recording service is running.
			if (RecordBackgroundGPSDataService.isRunning()) {
				Utilities.showMessage(
						this,
						getResources().getString(
								R.string.logout_journey_in_progress_msg));
			} else {
				logoutUser();
			}
			break;

		case R.id.back_main_setting:
			backPressedMethod();
			break;

		default:
			break;

		}

	}

	public void logoutUser() {

		HashMap<String, Integer> status = SettingsUtil
				.getJounrneySyncStatus(this);

		// check if internet connection is available
		if (Utilities.checkWIFI(this)) {

			// Goes ahead only when neither sync_status nor upload_status is 0; for example, sync 1
			// with upload 0 shows the not-synced message instead.
			if (!(status.get("sync_status") == 0 || status
					.get("upload_status") == 0)) {
				JourneyDatabase db = GetJourneyDatabaseObj
						.getJourneyDatabaseObj(this);
				// The cursor is closed right after counting; the count only decides which
				// confirmation text the dialog shows.
				Cursor cursor = db.getAllJourneyLimit();
				int journeyCount = cursor.getCount();
				cursor.close();

				Utilities.showDLog("logoutUser", "getCount:--"
						+ journeyCount);

				if (journeyCount > 0) {
					showLogoutDialog(getString(R.string.logout_confirmation_msg));

				} else {
					showLogoutDialog("Are you sure you want to logout?");

				}
			} else {
				Utilities.showSyncMessage(this, "drivermatics",
						getString(R.string.logout_journey_not_synced_msg));
			}

		} else {
			Utilities.showMessage(this,
					getString(R.string.logout_inactive_internet_msg));

		}

	}

	private void showLogoutDialog(String message) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setTitle("drivermatics");
		alert.setMessage(message);

		alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Set before the task starts, so the task's showProgress call shows the
				// logging-off text.
				isLogoutButtonPressed = true;
				LogoutUserTask logoutUserTask = new LogoutUserTask(
						MainSettingActivity.this, MainSettingActivity.this, "");
				logoutUserTask.execute();
			}
		});

		// No just lets the dialog close, leaving the flag and login state unchanged.
		alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Cancelled.
			}
		});

		alert.show();
	}

	@Override
	public void updateSettingsResult(String outputCode) {

		if (ProgressUtility.isShowingProgress()) {
			ProgressUtility.dismissProgress();
		}

		// Only "1" counts as success; every other code shows the server-error text.
		if (outputCode.equals("1")) {
			Utilities.showMessage(this, getResources()
					.getString(R.string.setting_sync_successfully));

		} else {
			Utilities.showMessage(this,
					getResources().getString(R.string.server_error_msg));
		}

	}

	/**
	 * Shows the same success text whatever outputCode holds; the empty catch keeps a dismiss
	 * failure from stopping the message.
	 */
	public void updateCheckUserStatus(String outputCode) {

		// dismiss progress dialog
		try {
			ProgressUtility.dismissProgress();
		} catch (Exception exc) {
		}

		Utilities.showMessage(this, getResources()
				.getString(R.string.setting_update_successfully));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Utilities.showDLog("MAin settings", "onDestroy");
	}

	@Override
	public void showProgress() {

		// The update tasks and the logout task share this callback, so the flag is the only thing
		// that tells them apart.
		if (isLogoutButtonPressed) {
			ProgressUtility.showProgress(this, "Logging off please wait...");
		} else {
			ProgressUtility.showProgress(this,
					"Please wait, update is in progress...");

		}
	}

	@Override
	public void logoutUserListener(String outputCode, String outputDescp) {

		if (ProgressUtility.isShowingProgress()) {
			ProgressUtility.dismissProgress();
		}

		// An empty code means no usable reply and shows the generic error, "1" means logged out,
		// and any other code shows the server's own description.
		if (outputCode.equals("")) {
			Utilities.showMessage(this, getString(R.string.server_error_msg));
		} else if (outputCode.equals("1")) {
			PreferenceHandler.writeBoolean(this,
					"is_first_time_user", false);
			PreferenceHandler.writeBoolean(this,
					"is_user_logout", true);

			boolean isSocialUser = PreferenceHandler.readBoolean(
					MainSettingActivity.this, "is_social_user",
					false);

			// Non-social users are marked with type "e", unlike the "f" default that the update
			// row reads.
			if (!isSocialUser) {
				PreferenceHandler.writeString(MainSettingActivity.this,
						"social_user_type", "e");
			}

			SettingsUtil.deleteRememberMePref(this);

			// stop already registered alaram for account activation
			AccountActivationAlarmReceiver accountActivationAlarmReceiver = new AccountActivationAlarmReceiver();
			// Each alarm cancel sits in its own try, so a failure in one still lets the other
			// cancels, the GPS step and finish run.
			try {
				accountActivationAlarmReceiver.cancelAlarm(this);
			} catch (Exception exc) {
			}

			// stop already registered alaram for journey deletion
			JourneyDeletionAlarmReciever mAlarmReceiver_JourneyDeletion = new JourneyDeletionAlarmReciever();
			try {
				mAlarmReceiver_JourneyDeletion.CancelAlarm(this);
			} catch (Exception exc) {
			}

			// stop already registered alaram for incident deletion
			IncidentDataDeletionAlarmReciever mAlarmReceiver_IncidentDeletion = new IncidentDataDeletionAlarmReciever();
			try {
				mAlarmReceiver_IncidentDeletion.CancelAlarm(this);
			} catch (Exception exc) {
			}

			// stop already registered alaram for hitting the login service again
			try {
				new HitLoginServiceAgainReciever().cancelAlarm(this);
			} catch (Exception exc) {
			}

			// if user is logout, make this flag false, to indicate user should
			// register.
			DMApp global = (DMApp) this.getApplication();
			// Cleared on logout so the app treats the user as needing to register again.
			global.finish_register = false;

			// Turn off the GPS, if user is logout.
			GpsOnOffListener gpsOnOffListener = new GpsOnOffListener(this);
			gpsOnOffListener.turnGPSOff();

			finish();
		} else {
			Utilities.showMessage(this, outputDescp

			);
		}
	}

	// function for get file path
	private File getFilePath(String path) {

		// Get default storage type
		int storageLoc_int = PreferenceHandler.readInteger(
				MainSettingActivity.this, "storage_loc", 0);

		// Resolves the directory for path from the storage_loc preference (default 0) and tries to
		// create it if missing. It then returns user_image.png inside that directory, without
		// creating the file itself.
		File finalFilePath = CameraUtils.getPictureStoragePath(
				MainSettingActivity.this, path, storageLoc_int);

		if (!finalFilePath.exists() && !finalFilePath.isDirectory()) {
			Environment.getExternalStorageState();
			finalFilePath.mkdirs();
			Utilities.showDLog("Camera::", "==" + finalFilePath);
		}

		return new File(finalFilePath, "user_image.png");

	}

	/**
	 * Like updateCheckUserStatus, this dismisses any progress dialog and shows the update success
	 * text, whatever result it receives.
	 */
	@Override
	public void socialLoginResult(ArrayList<LoginDataBean> loginDataList,
			String outputCode, String socialId,
			String userName, String email) {

		// dismiss progress dialog
		try {
			ProgressUtility.dismissProgress();
		} catch (Exception exc) {
		}

		Utilities.showMessage(this, getResources()
				.getString(R.string.setting_update_successfully));

	}

}
