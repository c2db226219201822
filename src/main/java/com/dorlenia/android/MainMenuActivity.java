package com.dorlenia.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlenia.android.beans.AcceptRejectBean;
import com.dorlenia.android.beans.BreakdownTrackBean;
import com.dorlenia.android.beans.DelinkingBean;
import com.dorlenia.android.beans.LinkingRequestBean;
import com.dorlenia.android.beans.TrackNotificationBean;
import com.dorlenia.android.dailogsActivity.PasswordVerifyDialog;
import com.dorlenia.android.dailogsActivity.RateAppDialogActivity;
import com.dorlenia.android.dashboard.DashboardActivity;
import com.dorlenia.android.help.HelpActivity;
import com.dorlenia.android.intents.IntentHandler;
import com.dorlenia.android.journey.ActiveJourney;
import com.dorlenia.android.journey.SelectJourneyTypeActivity;
import com.dorlenia.android.journey.ViewPastJourneyActivityNew;
import com.dorlenia.android.listeners.AllLinkingRequestListener;
import com.dorlenia.android.listeners.RecordType;
import com.dorlenia.android.notification.ApprovDisApprovNotificationListItem;
import com.dorlenia.android.notification.BreakdownTrackListItem;
import com.dorlenia.android.notification.CancelNotificationListItem;
import com.dorlenia.android.notification.ConfirmationAcceptRejectListItem;
import com.dorlenia.android.notification.DelinkInformatonListItem;
import com.dorlenia.android.notification.DelinkVehicleAccessListItem;
import com.dorlenia.android.notification.NotificationsListAdapter;
import com.dorlenia.android.notification.TrackNotificationListItem;
import com.dorlenia.android.settings.MainSettingActivity;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.tasks.AllLinkingRequestTask;
import com.dorlenia.android.userauthentication.LoginScreenActivity;
import com.dorlenia.android.utils.GetJourneyDatabaseObj;
import com.dorlenia.android.utils.JourneyUtils;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.vehicle.GetVehicleDataFromDB;
import com.dorlenia.android.vehicleregistration.VehicleRegistrationActivity;
import com.dorlenia.android.webprocessor.Constants;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The hub after login: starting a journey, past journeys, the dashboard, settings, help, and the
 * list of pending notifications (linking, delinking, tracking and breakdown requests) fetched by
 * AllLinkingRequestTask. Each notification row acts on its own and then reports the new count
 * through mUIUpdateHandler.
 */
public class MainMenuActivity extends Activity implements View.OnClickListener,
		AllLinkingRequestListener {

	private static final String TAG = "MainMenuActivity";

	/**
	 * The menu that mUIUpdateHandler updates; null while none exists.
	 */
	private static MainMenuActivity activeMenu;

	/**
	 * what == 1: pref notification_counter changed, sent by the notification rows after one is
	 * handled and by GCMIntentService when the server reports a new count. It runs on the main
	 * thread, so any thread may send it.
	 */
	public static Handler mUIUpdateHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1 && activeMenu != null) {
				activeMenu.onNotificationCounterChanged();
			}
		}
	};

	private TextView tvNotificationCounter;
	private ListView notificationsListView;
	private NotificationsListAdapter notificationsAdapter;
	private boolean isNotificationRequestRunning = false;
	private PreferenceHandler pref;

	/**
	 * Whether this menu has already offered the password check, so cancelling it is not followed
	 * by the same question on every return to the menu.
	 */
	private boolean passwordCheckOffered = false;

	/**
	 * Set by a quick start: the first resume happens under the journey screen, so the password
	 * check waits for the user's return to the menu.
	 */
	private boolean journeyAutoStarted = false;

	/**
	 * Opens the menu and closes the caller. firstTimeUser is true right after a sign-up: the menu
	 * then offers to register a first vehicle.
	 */
	public static void start(Activity activity, boolean firstTimeUser) {
		Intent intent = new Intent(activity, MainMenuActivity.class);
		intent.putExtra("first_time_user", firstTimeUser);
		activity.startActivity(intent);
		activity.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_menu_screen);
		pref = new PreferenceHandler();
		PreferenceHandler.getPreferences(this);
		activeMenu = this;

		DMApp app = (DMApp) getApplication();
		// Reaching the menu means the user is signed in; logout and deactivation clear this.
		app.finish_register = true;

		tvNotificationCounter = (TextView) findViewById(R.id.tv_notification_counter);
		notificationsListView = (ListView) findViewById(R.id.notifications_listView);
		findViewById(R.id.menu_start_journey).setOnClickListener(this);
		findViewById(R.id.menu_past_journeys).setOnClickListener(this);
		findViewById(R.id.menu_dashboard).setOnClickListener(this);
		findViewById(R.id.menu_settings).setOnClickListener(this);
		findViewById(R.id.menu_help).setOnClickListener(this);

		// What happens on arrival is done once, not again when the screen is recreated.
		if (savedInstanceState == null) {
			boolean firstTimeUser = getIntent().getBooleanExtra("first_time_user", false) || app.user_register;
			app.user_register = false;
			if (getIntent().getBooleanExtra("AUTOSTART", false)) {
				journeyAutoStarted = true;
				autoStartJourney(getIntent().getStringExtra("VehicleID"));
			} else if (firstTimeUser) {
				offerVehicleRegistration();
			} else {
				offerRating();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Logout and the trial's day-20 sign-out clear finish_register: a signed-out user goes to the login.
		if (!((DMApp) getApplication()).finish_register) {
			IntentHandler.switchScreen(this, LoginScreenActivity.class, true);
			return;
		}
		Constants.IS_MAINMENU_RUNNING = true;
		refreshNotificationCounter();
		loadNotifications();
		checkPasswordChange();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Constants.IS_MAINMENU_RUNNING = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (activeMenu == this) {
			activeMenu = null;
		}
	}

	/**
	 * Quick start from the splash: goes on as the vehicle list does for a single vehicle.
	 */
	private void autoStartJourney(String vehicleId) {
		Utilities.showDLog(TAG, "auto start with vehicle " + vehicleId);
		Intent intent;
		if (JourneyUtils.getJourneyTypePref(this)) {
			intent = new Intent(this, SelectJourneyTypeActivity.class);
			intent.putExtra("VehicleID", vehicleId);
		} else {
			intent = new Intent(this, ActiveJourney.class);
			intent.putExtra("VehicleID", vehicleId);
			intent.putExtra("JOURNEY_TYPE", JourneyUtils.getJourneyType(this));
		}
		startActivity(intent);
	}

	/**
	 * A new user without a vehicle is asked to register one. The registration returns here
	 * (way_to_reg 3).
	 */
	private void offerVehicleRegistration() {
		if (new GetVehicleDataFromDB().getVehicleCount(this) > 0) {
			return;
		}
		new AlertDialog.Builder(this)
				.setTitle("drivermatics")
				.setMessage(getString(R.string.no_vehicle_msg))
				.setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int id) {
						if (Utilities.checkWIFI(MainMenuActivity.this)) {
							PreferenceHandler.writeInteger(MainMenuActivity.this, "way_to_reg", 3);
							IntentHandler.switchScreen(MainMenuActivity.this,
									VehicleRegistrationActivity.class, false);
						} else {
							Utilities.showMessage(MainMenuActivity.this,
									getString(R.string.no_network_connection_msg));
						}
					}
				})
				.setNegativeButton("No", null)
				.show();
	}

	/**
	 * Asks once per user for a store rating, when the user has recorded a journey. LoginTask
	 * clears is_rate_app_dialog when a different user logs in.
	 */
	private void offerRating() {
		if (PreferenceHandler.readBoolean(this, "is_rate_app_dialog", false)) {
			return;
		}
		int journeyCount = 0;
		try {
			Cursor cursor = GetJourneyDatabaseObj.getJourneyDatabaseObj(this).getAllJourneyLimit();
			journeyCount = cursor.getCount();
			cursor.close();
		} catch (Exception e) {
			Utilities.showDLog(TAG, "journeys not readable: " + e);
		}
		if (journeyCount > 0) {
			PreferenceHandler.writeBoolean(this, "is_rate_app_dialog", true);
			RateAppDialogActivity.start(this);
		}
	}

	/**
	 * GCMIntentService sets password_change_status when the password was changed elsewhere. The
	 * dialog asks for the new password; it clears the flag on a match.
	 */
	private void checkPasswordChange() {
		boolean underJourney = journeyAutoStarted;
		journeyAutoStarted = false;
		if (!PreferenceHandler.readBoolean(this, "password_change_status", false)) {
			passwordCheckOffered = false;
		} else if (!underJourney && !passwordCheckOffered && DMApp.passwordVerifyDialog == null) {
			passwordCheckOffered = true;
			Intent intent = new Intent(this, PasswordVerifyDialog.class);
			intent.putExtra("from_main_screen", true);
			startActivity(intent);
		}
	}

	private void refreshNotificationCounter() {
		tvNotificationCounter.setText("" + PreferenceHandler.readInteger(this, "notification_counter", 0));
	}

	/**
	 * The rows keep the stored count equal to the rows left. A larger count comes from the
	 * server's push and means notifications this list does not have yet.
	 */
	private void onNotificationCounterChanged() {
		refreshNotificationCounter();
		int listed = notificationsAdapter == null ? 0 : notificationsAdapter.getCount();
		if (PreferenceHandler.readInteger(this, "notification_counter", 0) > listed) {
			loadNotifications();
		}
	}

	private void loadNotifications() {
		String userId = PreferenceHandler.readString(this, "userId", "");
		String deviceInfoId = PreferenceHandler.readString(this, "device_info_id", "");
		if (!isNotificationRequestRunning && !userId.equals("") && Utilities.checkWIFI(this)) {
			isNotificationRequestRunning = true;
			new AllLinkingRequestTask(this, this, deviceInfoId, userId).execute();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void allLinkingRequestResult(HashMap<String, Object> resultMap) {
		isNotificationRequestRunning = false;
		if (isFinishing()) {
			return;
		}
		String deviceInfoId = PreferenceHandler.readString(this, "device_info_id", "");
		ArrayList<RecordType> rows = new ArrayList<RecordType>();

		// A missing key means no notifications of that kind.
		if (resultMap.containsKey("LINKING_REQUEST_LIST")) {
			for (LinkingRequestBean bean : (ArrayList<LinkingRequestBean>) resultMap.get("LINKING_REQUEST_LIST")) {
				rows.add(new ApprovDisApprovNotificationListItem(bean, this, pref));
			}
		}
		if (resultMap.containsKey("ACCEPT_REJECT_LIST")) {
			for (AcceptRejectBean bean : (ArrayList<AcceptRejectBean>) resultMap.get("ACCEPT_REJECT_LIST")) {
				rows.add(new ConfirmationAcceptRejectListItem(this, bean, deviceInfoId, pref));
			}
		}
		if (resultMap.containsKey("CANCEL_REQUEST_LIST")) {
			for (LinkingRequestBean bean : (ArrayList<LinkingRequestBean>) resultMap.get("CANCEL_REQUEST_LIST")) {
				rows.add(new CancelNotificationListItem(bean, this, pref));
			}
		}
		if (resultMap.containsKey("TRACK_REQUEST_LIST")) {
			for (TrackNotificationBean bean : (ArrayList<TrackNotificationBean>) resultMap.get("TRACK_REQUEST_LIST")) {
				rows.add(new TrackNotificationListItem(this, bean, deviceInfoId, pref));
			}
		}
		if (resultMap.containsKey("BREAK_DOWN_TRACK_LIST")) {
			for (BreakdownTrackBean bean : (ArrayList<BreakdownTrackBean>) resultMap.get("BREAK_DOWN_TRACK_LIST")) {
				rows.add(new BreakdownTrackListItem(bean, this, pref));
			}
		}
		if (resultMap.containsKey("ACCEPT_DELINK_LIST")) {
			for (DelinkingBean bean : (ArrayList<DelinkingBean>) resultMap.get("ACCEPT_DELINK_LIST")) {
				rows.add(new DelinkVehicleAccessListItem(bean, this, pref));
			}
		}
		if (resultMap.containsKey("DELINK_INFORMATON_LIST")) {
			for (DelinkingBean bean : (ArrayList<DelinkingBean>) resultMap.get("DELINK_INFORMATON_LIST")) {
				rows.add(new DelinkInformatonListItem(bean, deviceInfoId, this, pref));
			}
		}

		notificationsAdapter = new NotificationsListAdapter(this, rows, tvNotificationCounter);
		notificationsListView.setAdapter(notificationsAdapter);
		// An empty map is also what a failed request gives, so only an answer keeps the count.
		if (!resultMap.isEmpty()) {
			PreferenceHandler.writeInteger(this, "notification_counter", rows.size());
		}
		refreshNotificationCounter();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menu_start_journey:
			IntentHandler.switchScreen(this, VehicleListActivity.class, false);
			break;
		case R.id.menu_past_journeys:
			IntentHandler.switchScreen(this, ViewPastJourneyActivityNew.class, false);
			break;
		case R.id.menu_dashboard:
			IntentHandler.switchScreen(this, DashboardActivity.class, false);
			break;
		case R.id.menu_settings:
			IntentHandler.switchScreen(this, MainSettingActivity.class, false);
			break;
		case R.id.menu_help:
			IntentHandler.switchScreen(this, HelpActivity.class, false);
			break;
		default:
			break;
		}
	}
}
