/*
 * Runs the screen for a journey in progress. It binds to RecordBackgroundGPSDataService, which
 * sends speed, distance, accuracy, progress and video status back through IncomingHandler, and
 * shows them on whichever portrait or landscape view set is visible. On a fresh start, onCreate
 * writes the journey limit row and starts the duration and weak-GPS timers, and it may record a
 * Bluetooth-triggered start. GPS is then turned on in a worker thread before startGPSService binds
 * and may schedule automatic video recording. Shared static flags such as VIDEO_RECORDING,
 * VIDEO_CLICK_STATUS and IS_IMAGE_CLICKED coordinate the snapshot and video buttons with the
 * service's replies, and ending runs through StopJourneyAsync and backpressed.
 */
package com.dorlenia.android.journey;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlenia.android.DMApp;
import com.dorlenia.android.JourneyAutoSyncTimer;
import com.dorlenia.android.R;
import com.dorlenia.android.alarms.IncidentDataDeletionAlarmReciever;
import com.dorlenia.android.beans.VehicleListDataBean;
import com.dorlenia.android.dailogsActivity.AleartDailogActivity;
import com.dorlenia.android.dailogsActivity.ImageCaptureDailog;
import com.dorlenia.android.dailogsActivity.IncidentDataDeletionMessage;
import com.dorlenia.android.database.JourneyDatabase;
import com.dorlenia.android.incident.ReportIncidentActivity;
import com.dorlenia.android.intents.IntentHandler;
import com.dorlenia.android.listeners.CurrentAddressListener;
import com.dorlenia.android.listeners.OrientationListener;
import com.dorlenia.android.receiver.BatteryChangeReceiver;
import com.dorlenia.android.service.RecordBackgroundGPSDataService;
import com.dorlenia.android.settings.MainSettingActivity;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.storage.MemoryStatus;
import com.dorlenia.android.tasks.GetCurrentAddressTask;
import com.dorlenia.android.tasks.StopJourneyAsync;
import com.dorlenia.android.txttospeech.TextToSpeechUtils;
import com.dorlenia.android.utils.ActiveJourneyUtils;
import com.dorlenia.android.utils.AppShortcutUtils;
import com.dorlenia.android.utils.BluetoothAutostartUtils;
import com.dorlenia.android.utils.CameraUtils;
import com.dorlenia.android.utils.DateTimeUtils;
import com.dorlenia.android.utils.DefaultSettings;
import com.dorlenia.android.utils.GetJourneyDatabaseObj;
import com.dorlenia.android.utils.GpsOnOffListener;
import com.dorlenia.android.utils.IncidentNotificationUtils;
import com.dorlenia.android.utils.JourneyUtils;
import com.dorlenia.android.utils.LayoutSetter;
import com.dorlenia.android.utils.LogFileUtils;
import com.dorlenia.android.utils.ProgressUtility;
import com.dorlenia.android.utils.SettingsUtil;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.utils.VideosUtils;
import com.dorlenia.android.vehicle.GetVehicleDataFromDB;
import com.flurry.android.FlurryAgent;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("InlinedApi")
public class ActiveJourney extends Activity implements CurrentAddressListener,
		SlidingDrawer.OnDrawerCloseListener, SlidingDrawer.OnDrawerOpenListener, LayoutSetter,
		DefaultSettings, OrientationListener {

	private static final String TAG = "ActiveJourney";

	/**
	 * Static handle to the live instance, set in onCreate. Timer tasks, StopJourneyAsync and
	 * preference reads here go through it, so it points at the instance whose onCreate ran most
	 * recently.
	 */
	public static ActiveJourney context;

	/**
	 * "M" is restored by objectIntialization on a fresh start. It becomes "B" when onCreate sees
	 * an ACL_CONNECTED action with a device. insertValueLimitTable runs before that branch, so the
	 * limit row is written with "M" first, and the "B" is then passed to updateJourneyStartBT_LT.
	 */
	public static String JOURNEY_START_TYPE_BM = "M";
	public static boolean IS_CURRENT_VIDEO_INCIDENT = false;
	public static String JOURNEY_FOLDER_ID = "0";
	public static String JOURNEY_ID = "0";
	public static String vehicleID = "0";
	public static boolean VIDEO_RECORDING = false;
	public static Location CUR_LOCATION = null;
	public static boolean IS_JOURNEY_DELETED = false;
	public static boolean IS_INCIDENT_NOTIFIED = false;
	/**
	 * Set by onRestoreInstanceState when the restored distance reaches 0.1 km. releaseOtherObjects
	 * shows AleartDailogActivity only when this and IS_INCIDENT_NOTIFIED are both false.
	 */
	public static boolean IS_HUNDERED_METER_CROSSED = false;
	/**
	 * Read from the starting intent in objectIntialization, or set to "B"/"P" on a Bluetooth
	 * start. onInitStart treats any value other than "P" as business.
	 */
	public static String JOURNEY_TYPE = "P";
	/**
	 * Holds 0 for portrait, 1 for landscape and 3 for reverse landscape. These equal the values of
	 * Surface.ROTATION_0, ROTATION_90 and ROTATION_270, and startCameraForVideoRecording maps them
	 * to a locked requested orientation.
	 */
	public static int SCREEN_ORIENTATION = 0;
	/**
	 * Written only by CallStateListener: true while ringing or off-hook, false when idle.
	 */
	public static boolean IS_PHONE_RINGING = false;
	/**
	 * Acts as a lock shared by takeSnapshot, startStopVideoRec and the service's progress
	 * messages. While it is true, another snapshot request only shows a wait message.
	 */
	public static boolean IS_IMAGE_CLICKED = false;
	/**
	 * Value 2 is set by startGPSService while an automatic recording start is scheduled.
	 * takeSnapshot and startStopVideoRec answer it with "Please wait...", and a progress value of
	 * 0 from the service does not clear it.
	 */
	public static int VIDEO_CLICK_STATUS = 0; // 0, ideal, 1 for clicked
	/**
	 * When "NA", readPreferences shows "NA" for speed and accuracy and hides the unit label. Each
	 * MSG_SET_CURRENT_SPEED message resets it to an empty string.
	 */
	public static String WEAK_GPS_SPEED = "";
	/**
	 * Cleared by cancelGpsSignalTimer, and also when an accuracy message beats
	 * server_accuracy_value after the restore announcement has been spoken.
	 */
	public static boolean IS_GPS_SIGNAL_LOST = false;
	
	// Set when video recording is moved to background mode
	public static boolean VIDEO_IN_BACKGROUND = false;
	
	/**
	 * Only values 0 and 1 are tested here. onStart re-shows the preview surface for 0, and onStop
	 * moves recording to the background for 1.
	 */
	public static byte RECORDING_MODE=(byte)0;
	/**
	 * Static so the service side can reach the preview surface. onStart, onResume and
	 * setScreenLayout look it up again from the current content view.
	 */
	public static SurfaceView surfaceView;

	private ImageView camera_imageView, background_imageView,
			video_imageView, settings_imageView, music_imageView,
			navigation_imageView, call_imageView;

	private TextView curSpeedText_textView, jDistText_textView,
			distCovered_textView, distUnit_textView, jTimeText_textView, stopJourney_textView1, stopJourney_textView2,
			gpsAccuracyText_textView,
			reportIncidentText_textView, recStatus_textView;
	
	/**
	 * Public and rebound by each layout setup, so callers outside this class always reach the
	 * views of the visible orientation.
	 */
	public TextView jTime_textView, gpsAccuracy_textView, speed_type_textView;

	private ImageView slideButton;
	private SlidingDrawer SlidingDrawer;
	/**
	 * Starts true, so the first layout opens the drawer. The drawer listeners keep it current, so
	 * a later layout swap restores the same drawer state.
	 */
	private boolean isDrawerOpen = true;
	private RelativeLayout portraitLayout, landscapeLayout, stopJourney_rLayout;
	/**
	 * One Timer serves every FinishTimerTask. Its tasks therefore run one after another on a
	 * single background thread, and each hops to the UI thread before touching views.
	 */
	private Timer options_timer = new Timer();

	private Typeface tf;

	private JourneyDatabase journey_db;
	private LogFileUtils logFileUtils;
	StatusHandler handler;
	private VehicleListDataBean vehicleBean;

	private BatteryChangeReceiver batteryChangeReceiver;

	/**
	 * Latest accuracy from MSG_SET_ACCURACY, compared against server_accuracy_value. A smaller
	 * number counts as a better fix.
	 */
	public int locAccuracy;

	/**
	 * Replaced with a fresh PreferenceHandler on every readPreferences call, so it must be created
	 * in onCreate before setScreenLayout, whose layout setup calls readPreferences.
	 */
	private PreferenceHandler pref;

	private TextToSpeech tts;
	/**
	 * Created only on a fresh start. It first fires after 60 s and then every 60 s;
	 * releaseOtherObjects cancels it.
	 */
	private Timer journeyDurationTimer;
	/**
	 * A null value means the timer is not running. IncomingHandler relies on that when it decides
	 * whether to start a new timer.
	 */
	private Timer weakGpsSignalTimer, noGpsSignalTimer;

	/**
	 * Set when the service connects and cleared on disconnect. sendMessageToService drops messages
	 * while it is null.
	 */
	private Messenger messengerService;
	/**
	 * Set as soon as bindService is called, not when the connection arrives. It guards
	 * unbindService in onDestroy and stops LocHandler from binding twice.
	 */
	private boolean mIsBound;
	/**
	 * Handed to the service as replyTo on every message, so the service's updates arrive in
	 * IncomingHandler on the main thread.
	 */
	private final Messenger mMessenger = new Messenger(new IncomingHandler());

	/**
	 * Distance in km, replaced by each MSG_SET_DISTANCE message. It is passed to the service
	 * intent and to StopJourneyAsync when the journey ends.
	 */
	private double myDistanceInKM = 0.0;
	private String profileName_str = "";
	private String speed_type = "";
	private String temp_type = "";
	private String regPlateNo_str = "";
	private String insuranceId_str = "";
	private String brokerId_str = "";
	private String otherInsurer_str = "";
	private String otherBroker_str = "";
	private String incident_date = "";
	/**
	 * Stays "NA" until currentAddressResult receives a real address. StopJourneyAsync is given
	 * whatever value it holds at stop time.
	 */
	private String last_address = "NA";
	private String action = "";
	private String endLat_str = "", endLng_str = "", endSpeed_str = "",
			endAltitude_str = "", endAccuracy_str = "";
	/**
	 * Sent to StopJourneyAsync: "M" for a stop from the dialog, "B" when the vehicle's Bluetooth
	 * link drops.
	 */
	private String journeyEndTypeBt = "M";
	/**
	 * Display text returned by UpdateJourneyData.setLocationAccuracy. readPreferences re-applies
	 * it after a layout swap.
	 */
	private String locationAccuracy = "0 m";
	/**
	 * Accuracy threshold read in readPreferences. A reading below it counts as a good signal and
	 * stops the weak-signal warnings.
	 */
	public int server_accuracy_value;
	private int maxSpeed = 0;
	private int quickStartOnOff = 0;
	private int mageIncidentStatus = 0;
	private int imageIncidentStatus = 0;
	/**
	 * Holds a raw value until readWeakGpsDurations scales it to milliseconds, on a fresh start and
	 * when onCreate restores saved state.
	 */
	private int weakGpsAccuracy_start_dur = 30;
	public TextView speed_textView;
	private int speed = 0;

	/* weakGpsAccuracyWarning_repeat_dur is sum of start andd repeat duration */
	private int weakGpsAccuracyWarning_repeat_dur = 120;
	/**
	 * False for "kmph" and true for any other speed_type. It selects the units used by the speed,
	 * distance and restore helpers.
	 */
	private boolean speedFormat;
	private int videoPreviewOnOff;
	private String phoneAppName;
	private String navigationAppName;
	private String musicAppName;
	private String phoneAppPackageName;
	private String navigationAppPackageName;
	private String musicAppPackageName;
	private int soundSelection;

	/**
	 * Once connected, the client registers with MSG_REGISTER_CLIENT and sets replyTo to
	 * mMessenger. Without this step the service would have no messenger to send its updates to.
	 */
	private ServiceConnection mConnection1 = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder service) {
			messengerService = new Messenger(service);

			try {
				Message msg = Message.obtain(null, RecordBackgroundGPSDataService.MSG_REGISTER_CLIENT);
				msg.replyTo = mMessenger;
				messengerService.send(msg);

			} catch (RemoteException e) {
				e.printStackTrace();
			}

		}

		// Only the messenger is cleared, and mIsBound stays true. Later sends are skipped until
		// the system reconnects.
		public void onServiceDisconnected(ComponentName className) {
			messengerService = null;

		}
	};
	Handler video_camera_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};
	/**
	 * Enabled in onCreate and disabled in onDestroy. Its callbacks arrive in onOrientationChange.
	 */
	private OrientationManager orientationManager;

	/**
	 * Registers a battery receiver on each start, and onStop unregisters it. The BATTERY_CHANGED
	 * broadcasts feed the battery level that startStopVideoRec checks.
	 */
	@Override
	protected void onStart() {
		super.onStart();

		batteryChangeReceiver = new BatteryChangeReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_BATTERY_CHANGED);
		registerReceiver(batteryChangeReceiver, filter);
		readPreferences();

		videoPreviewOnOff = pref.readInteger(context, "video_preview", 1);

		Utilities.showDLog(TAG, "onStart=orientation------>"
				+ SCREEN_ORIENTATION);
		// With the preview on and foreground mode 0, an ongoing recording gets its surface shown
		// again and the user is told it is in the foreground.
		if (videoPreviewOnOff == 1 && RECORDING_MODE==(byte)0){
			if(VIDEO_RECORDING){
				surfaceView = (SurfaceView) findViewById(R.id.surfaceview);
				surfaceView.setVisibility(View.VISIBLE);
				
				TextToSpeechUtils.speakOut(tts,
						getString(R.string.video_rec_in_forground_audio),
						context);
			}
		}

		// Paired with FlurryAgent.onEndSession in onStop.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Turns on system auto-rotation each time the screen resumes, so layout changes follow the
		// device until recording locks the orientation.
		super.onResume();

		android.provider.Settings.System.putInt(getContentResolver(),
				android.provider.Settings.System.ACCELEROMETER_ROTATION, 1);

		// Marks this screen as active. shceduleTimerToRecordVideo only starts recording while this
		// is non-null, and releaseOtherObjects clears it.
		DMApp.active_context = this;
		surfaceView = (SurfaceView) findViewById(R.id.surfaceview);
		surfaceView.setVisibility(View.VISIBLE);
		
		// Refreshes only the status colour. The icon is set during layout setup.
		if(VIDEO_RECORDING){
			recStatus_textView.setTextColor(Color.RED);
		}

		SettingsUtil.setApplicationScreenTimeOut(this, pref);
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// Only the journey id, vehicle id and profile name survive recreation. Everything else is
		// re-read from the database or preferences.
		super.onSaveInstanceState(savedInstanceState);

		savedInstanceState.putString("MyJourneyId", JOURNEY_ID);
		savedInstanceState.putString("VEHICLE_ID", vehicleID);
		savedInstanceState.putString("VEHICLE_NAME", profileName_str);
	}

	// This is called when the Activity is restored, e.g., when rotating
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// readPreferences comes before the distance restore, so speedFormat matches the stored
		// unit choice before distances are formatted.
		JOURNEY_ID = savedInstanceState.getString("MyJourneyId");
		vehicleID = savedInstanceState.getString("VEHICLE_ID");
		profileName_str = savedInstanceState.getString("VEHICLE_NAME");
		readPreferences();

		myDistanceInKM = UpdateJourneyData.setDistanceOnRestore(journey_db,
				JOURNEY_ID, jTime_textView, speedFormat, distCovered_textView,
				distUnit_textView);
		// The threshold is 0.1 km, that is 100 m. For example, a restored 0.25 km sets the flag,
		// while 0.05 km clears it, which later makes releaseOtherObjects show AleartDailogActivity
		// when no incident was notified.
		if (myDistanceInKM >= .1)
			IS_HUNDERED_METER_CROSSED = true;
		else
			IS_HUNDERED_METER_CROSSED = false;

	}

	@SuppressWarnings("deprecation")
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// checks the orientation of the screen
		WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display mDisplay = mWindowManager.getDefaultDisplay();
		int orientation = mDisplay.getOrientation();

		 Utilities.showDLog(TAG, "onConfigurationChanged=orientation->" + orientation);
		switch (orientation) {
		case Surface.ROTATION_0:
			setUpPortraitLayout();
			break;

		case Surface.ROTATION_90:
			setUpLandscapeLayout();
			break;

		case Surface.ROTATION_270:
			setUpLandscapeLayout();
			break;
		}

		// The new views start without values, so the duration is re-read from the database and the
		// current distance is re-formatted into them.
		UpdateJourneyData.setJourneyDurationOnRestore(journey_db, JOURNEY_ID,
				jTime_textView);
		myDistanceInKM = UpdateJourneyData.setTotalTravelledDistance(
				myDistanceInKM, speedFormat, distCovered_textView,
				distUnit_textView);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onCreate(savedInstanceState);

		setContentView(R.layout.active_journey);
		
	    // The third argument is this activity as listener, so rotations reach onOrientationChange.
	    orientationManager = new OrientationManager(this, 3, this);
	    orientationManager.enable();
		

		context = this;

		pref = new PreferenceHandler();
		pref.getPreferences(this);

		journey_db = GetJourneyDatabaseObj.getJourneyDatabaseObj(this);
		
		FlurryAgent.logEvent("Active Journey");
		setScreenLayout();

		tts = DMApp.tts;
		if (savedInstanceState == null) { // Activity is starting fresh

			// Requires the starting intent to carry extras, because JOURNEY_TYPE is read from them
			// without a null check. It also loads the weak-GPS durations that
			// startWeakSignalTimer(0) needs a few lines later.
			objectIntialization();
			vehicleID = getIntent().getStringExtra("VehicleID");

			readVehicleProperties();

			ActiveJourneyUtils.oneTimeInitialization();

			// Writes the journey's limit row with today's start date and time, the journey type
			// and the vehicle details just read.
			insertValueLimitTable();

			// Task type 0 waits a fixed 60 s before the first weak-signal check instead of the
			// configured start duration.
			startWeakSignalTimer(0);

			// The stored duration is reset before the JourneyDuration task first runs 60 s later.
			pref.writeLong(this, "journey_duration", 0L);
			journeyDurationTimer = new Timer();
			journeyDurationTimer.schedule(
					(new ActiveJourneyUtils()).new JourneyDuration(this, pref),
					60000L, 60000L);

		} else {
			// Activity created after rotation.
			vehicleID = savedInstanceState.getString("VEHICLE_ID");

			JOURNEY_ID = savedInstanceState.getString("MyJourneyId");

			// A recreated activity keeps the static JOURNEY_ID, so distance and duration are
			// reloaded from the database and the journey is not inserted again.
			myDistanceInKM = UpdateJourneyData.setDistanceOnRestore(journey_db,
					JOURNEY_ID, jTime_textView, speedFormat,
					distCovered_textView, distUnit_textView);
			UpdateJourneyData.setJourneyDurationOnRestore(journey_db,
					JOURNEY_ID, jTime_textView);
			readVehicleProperties();
			// Only the durations are reloaded here; no weak-signal timer is started in this
			// branch.
			readWeakGpsDurations();

		}

		String logFileName = "LogFile_Journey";
		logFileUtils = new LogFileUtils(logFileName);
		logFileUtils.createActiveJourneyLogFile();

		// Must exist before sendUpdate is called, because sendUpdate posts to it without a null
		// check.
		handler = new StatusHandler(this, getMainLooper());

		if (getIntent().getExtras() != null) {

			BluetoothDevice device = getIntent().getExtras().getParcelable("device");
			action = getIntent().getExtras().getString("action");

			vehicleID = getIntent().getExtras()
					.getString("VehicleID");

			// A Bluetooth start needs both a device and the ACL_CONNECTED action. Any other case
			// just starts location tracking.
			if (device != null
					&& action
							.equals(BluetoothDevice.ACTION_ACL_CONNECTED)) {
				DMApp.bluetooth_activity = this;
				JOURNEY_START_TYPE_BM = "B";
				journey_db.updateJourneyStartBT_LT(JOURNEY_ID,
						JOURNEY_START_TYPE_BM);

				int personalUse = pref.readInteger(context,
						"Personal_use", 0);
				int businessUse = pref.readInteger(context,
						"Business_use", 1);

				// The type is chosen from the use flags. With both flags at 1 the user picks
				// through a dialog; with business at 1 the type is "B"; otherwise it is "P". With
				// the defaults (personal 0, business 1) the journey is business.
				if (businessUse == 1 && personalUse == 1) {

					new BluetoothAutostartUtils().selectJourneyTypeDialog(
							this, JOURNEY_ID, soundSelection, tts);
					startLocationThread();
				} else if (businessUse == 1) {
					JOURNEY_TYPE = "B";
					journey_db.updateJourneyType_LT(JOURNEY_ID,
							"B");
					startLocationThread();
				} else {
					JOURNEY_TYPE = "P";
					journey_db.updateJourneyType_LT(JOURNEY_ID,
							"P");
					startLocationThread();

				}
			} else {
				startLocationThread();
			}
		} else {
			startLocationThread();
		}

		// A final pass so the labels and visibility match the preferences once both layouts and
		// vehicle data are ready.
		readPreferences();

	}

	/**
	 * If the lookup returns null, or any getter throws, the catch leaves the string fields with
	 * their earlier values, so the service intent can carry old or empty strings.
	 */
	private void readVehicleProperties() {
		vehicleBean = new GetVehicleDataFromDB().getVehicleBean(this, vehicleID);

		try {
			regPlateNo_str = vehicleBean.getRegistrationPlateNumber();
			profileName_str = vehicleBean.getProfileName();
			insuranceId_str = vehicleBean.getInsurerID();
			brokerId_str = vehicleBean.getBreakdownID();
			otherInsurer_str = vehicleBean.getInsurerOtherName();
			otherBroker_str = vehicleBean.getBreakDownServiceProviderOther();
		} catch (Exception e) {
			Utilities.showDLog(TAG, "Drivers panel inside catch");
		}

	}

	/**
	 * Resets the start type and the lost-signal flag, registers this screen globally and turns off
	 * automatic syncing for the duration of the journey.
	 */
	private void objectIntialization() {

		JOURNEY_START_TYPE_BM = "M";
		IS_GPS_SIGNAL_LOST = false;
		DMApp.WHICH_ACTIVITY = "ActiveJourney";
		DMApp.active_context = this;
		JOURNEY_TYPE = getIntent().getExtras().getString("JOURNEY_TYPE");
		soundSelection = pref.readInteger(context, "sound_selection", 1);
		videoPreviewOnOff = pref.readInteger(context, "video_preview", 1);

		EnableDisableAutoSync.disableAutoSync(this, pref);

		readWeakGpsDurations();
	}

	/**
	 * The repeat value is summed before the start value is scaled, so both terms are still in raw
	 * units. For example, raw values 20 and 120 give a repeat of (120+20)*1000 = 140000 and a
	 * start of 20000. Reversing the two lines would add 20000 instead of 20.
	 */
	private void readWeakGpsDurations() {
		weakGpsAccuracy_start_dur = UpdateJourneyData.getWeakGpsAccuracyValue(
				pref.readString(context, "weak_gps_accuracy", "20s"), 1);
		weakGpsAccuracyWarning_repeat_dur = UpdateJourneyData.getWeakGpsAccuracyValue(
				pref.readString(context, "weak_gps_accuracy_warning", "2m"), 2);
				
		 weakGpsAccuracyWarning_repeat_dur=(weakGpsAccuracyWarning_repeat_dur+weakGpsAccuracy_start_dur)*1000;
		 weakGpsAccuracy_start_dur = weakGpsAccuracy_start_dur*1000;
	}

	@SuppressWarnings("deprecation")
	private void setScreenLayout() {

		getWindow().setFormat(PixelFormat.UNKNOWN);

		portraitLayout = (RelativeLayout) findViewById(R.id.port_RelativeLayout);
		landscapeLayout = (RelativeLayout) findViewById(R.id.land_RelativeLayout);
		
		surfaceView = (SurfaceView) findViewById(R.id.surfaceview);
		background_imageView = (ImageView) findViewById(R.id.background_imageView);

		// checks the orientation of the screen
		WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display mDisplay = mWindowManager.getDefaultDisplay();
		int orientation = mDisplay.getOrientation();

		Utilities.showDLog(TAG, "setScreenLayout=orientation------>"
				+ orientation);

		switch (orientation) {
		case Surface.ROTATION_0:
			setUpPortraitLayout();
			SCREEN_ORIENTATION = 0;
			break;

		case Surface.ROTATION_90:
			setUpLandscapeLayout();
			SCREEN_ORIENTATION = 1;
			break;

		case Surface.ROTATION_270:
			setUpLandscapeLayout();
			SCREEN_ORIENTATION = 3;
			break;
		}

	}

	/**
	 * onInitStart announces the journey type first. The GPS switch-on runs off the main thread,
	 * and the empty message then brings control back to LocHandler on the main looper to start or
	 * bind the service.
	 */
	public void startLocationThread() {
		onInitStart();
		LocHandler loc_hadler = new LocHandler(getMainLooper());
		final LocHandler l_h = loc_hadler;

		// code for turn on gps
		Thread thread_loc = new Thread(new Runnable() {
			@Override
			public void run() {
				new GpsOnOffListener(ActiveJourney.this);
				GpsOnOffListener.turnGPSOn();
				// Posting only after turnGPSOn returns means the service is started once the
				// switch-on attempt is finished.
				l_h.sendMessage(l_h.obtainMessage());
			}
		});
		thread_loc.start();
	}

	/**
	 * Bundles the journey and vehicle state the service needs. The distance lets a rebound service
	 * continue from the current total.
	 */
	private Intent gpsServiceIntent() {
		Intent intent = new Intent(this, RecordBackgroundGPSDataService.class);
		intent.putExtra("V_ID", vehicleID);
		intent.putExtra("J_ID", JOURNEY_ID);
		intent.putExtra("J_TYPE", JOURNEY_TYPE);
		intent.putExtra("MAX_SPEED", maxSpeed);
		intent.putExtra("PROFILE_NAME", profileName_str);
		intent.putExtra("PLATE_NUMBER", regPlateNo_str);
		intent.putExtra("J_DISTANCE", myDistanceInKM);
		return intent;
	}

	/**
	 * Preferences and vehicle data are refreshed so the intent carries current values.
	 * BIND_AUTO_CREATE makes the bind itself create the service.
	 */
	private void startGPSService() {

		readPreferences();
		readVehicleProperties();

		Utilities.showDLog(TAG, "startGPSService");

		bindService(gpsServiceIntent(), mConnection1, Context.BIND_AUTO_CREATE);
		Utilities.showDLog(TAG, "startGPSService2");
		mIsBound = true;

		int startVideoImm_check = pref.readInteger(context,
				"start_video_immediately", 1);

		if (startVideoImm_check == 1) {

			Log.v("Active_jaourney", "startGPSService:- startVideoImm_check true");
	
			// Status 2 plus the image lock keeps manual snapshot and video presses out until the
			// scheduled start, one second later, has run.
			VIDEO_CLICK_STATUS = 2;
			IS_IMAGE_CLICKED = true;
			shceduleTimerToRecordVideo(1000);
			
		}
	}

	/**
	 * Uses a new Timer each call. After the delay it checks VIDEO_RECORDING again, so nothing
	 * happens if recording already began.
	 */
	private void shceduleTimerToRecordVideo(long delay) {

		Timer t = new Timer();
		t.schedule(new TimerTask() {

			@Override
			public void run() {
				if (!VIDEO_RECORDING) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// The status must be 0 before startStopVideoRec, which only starts
							// recording from the idle state.
							VIDEO_CLICK_STATUS = 0;
							Log.v("Active_jaourney",
									"startGPSService:- run in thred");

							try {
								// A null active context means the journey screen has been
								// released, so no recording is started.
								if (DMApp.active_context != null) {
									startStopVideoRec();
								}
							} catch (Exception e) {
								Utilities.showELog(TAG, "===" + e);
							}
							// Clears the snapshot lock that startGPSService took, even after
							// startStopVideoRec has set it.
							IS_IMAGE_CLICKED = false;
						}
					});
					
				}
			}
		}, delay);
	}

	/**
	 * Applies unit labels and the show/hide choices to whichever view set is bound. Any exception
	 * in the try block, such as a view not yet bound, is printed and the rest of that block is
	 * skipped.
	 */
	private void readPreferences() {
		try {
			pref = new PreferenceHandler();
			pref.getPreferences(this);
			server_accuracy_value = pref.readInteger(this,
					"accuracy_value", DefaultSettings.DEFAULT_ACCURACY_VALUE);
			speed_type = pref.readString(this, "speed_type", "kmph");

			// Only the exact string "kmph" selects km/h; any other stored value shows MPH and the
			// "m" distance unit.
			if (speed_type.equals("kmph"))
			{
				speed_type_textView.setText("K  M  P  H");
			    speedFormat = false;
			}
			else
			{
				speed_type_textView.setText("M    P    H");
			    speedFormat = true;
			}
				

			if (speedFormat)
				distUnit_textView.setText("m");
			else
				distUnit_textView.setText("km");

			int showAccuracy_pref = pref.readInteger(context,
					"accuracy_on_off", 1);
			int showDist_pref = pref.readInteger(context,
					"distance_on_off", 1);
			int showTime_pref = pref.readInteger(context,
					"time_on_off", 1);

			// A preference value of 0 hides the figure and its caption; any other value shows
			// them.
			if (showAccuracy_pref == 0) {
				gpsAccuracy_textView.setVisibility(View.GONE);
				gpsAccuracyText_textView.setVisibility(View.GONE);
			} else {
				gpsAccuracy_textView.setVisibility(View.VISIBLE);
				gpsAccuracyText_textView.setVisibility(View.VISIBLE);
			}

			if (showDist_pref == 0) {
				distCovered_textView.setVisibility(View.GONE);
				distUnit_textView.setVisibility(View.GONE);
				jDistText_textView.setVisibility(View.GONE);
			} else {
				distCovered_textView.setVisibility(View.VISIBLE);
				distUnit_textView.setVisibility(View.VISIBLE);
				jDistText_textView.setVisibility(View.VISIBLE);
			}

			if (showTime_pref == 0) {
				jTimeText_textView.setVisibility(View.GONE);
				jTime_textView.setVisibility(View.GONE);
			} else {
				jTimeText_textView.setVisibility(View.VISIBLE);
				jTime_textView.setVisibility(View.VISIBLE);
			}

			phoneAppPackageName = pref.readString(this, "phone_app_pack", "");
			navigationAppPackageName = pref.readString(this, "navigation_app_pack", "");
			musicAppPackageName = pref.readString(this, "music_app_pack", "");

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Runs outside the try block, so the weak-signal display is applied even when a preference
		// read failed.
		if (WEAK_GPS_SPEED.equals("NA")) {
			speed_textView.setText("NA");
			gpsAccuracy_textView.setText("NA");
			speed_type_textView.setVisibility(View.INVISIBLE);

		} else {
			speed_type_textView.setVisibility(View.VISIBLE);
			gpsAccuracy_textView.setText(locationAccuracy);
		}


	}

	/**
	 * Rebinds every view field to the portrait ids and re-attaches the click listeners. After a
	 * swap, every method that uses these fields works on the visible set.
	 */
	private void setUpPortraitLayout() {

		portraitLayout.setVisibility(View.VISIBLE);
		landscapeLayout.setVisibility(View.GONE);
		tf = Typeface.createFromAsset(getAssets(), "Euro_Technic_Regular.ttf");
		
		speed_type_textView = (TextView) findViewById(R.id.speed_type_textView);		
		curSpeedText_textView = (TextView) findViewById(R.id.curSpeedText_textView);		
		jDistText_textView = (TextView) findViewById(R.id.jDistText_textView);		
		distCovered_textView = (TextView) findViewById(R.id.distCovered_textView);
		distUnit_textView = (TextView) findViewById(R.id.distUnit_textView);
		jTimeText_textView = (TextView) findViewById(R.id.jTimeText_textView);
		jTime_textView = (TextView) findViewById(R.id.jTime_textView);
		gpsAccuracyText_textView = (TextView) findViewById(R.id.gpsAccuracyText_textView);
		gpsAccuracy_textView = (TextView) findViewById(R.id.gpsAccuracy_textView);
		speed_textView = (TextView) findViewById(R.id.speed_textView);
		stopJourney_rLayout = (RelativeLayout) findViewById(R.id.stopJourneyLayout_port);
		stopJourney_textView1 = (TextView) findViewById(R.id.stopJourney_textView1);
		stopJourney_textView2 = (TextView) findViewById(R.id.stopJourney_textView2);
		reportIncidentText_textView = (TextView) findViewById(R.id.reportIncidentText_textView);
		recStatus_textView = (TextView) findViewById(R.id.recStatus_textView);
		video_imageView = (ImageView) findViewById(R.id.video_imageView);
		
		// Restores the recording look after a layout swap. When not recording, the shared
		// background image is hidden as well.
		if(VIDEO_RECORDING){
			recStatus_textView.setTextColor(Color.RED);
			changeVideoIcon(true);
		}else{
			recStatus_textView.setTextColor(Color.GRAY);	
			background_imageView.setVisibility(View.GONE);
			changeVideoIcon(false);
		}

		// The drawer is reopened or closed from isDrawerOpen because the landscape drawer is a
		// separate view with its own state.
		SlidingDrawer = (SlidingDrawer) findViewById(R.id.SlidingDrawer);
		if (isDrawerOpen)
			SlidingDrawer.open();
		else
			SlidingDrawer.close();
		SlidingDrawer.setOnDrawerCloseListener(this);
		SlidingDrawer.setOnDrawerOpenListener(this);
		slideButton = (ImageView) findViewById(R.id.slideButton);

		curSpeedText_textView.setTypeface(tf);
		speed_type_textView.setTypeface(tf);
		jDistText_textView.setTypeface(tf);
		distCovered_textView.setTypeface(tf);
		jTimeText_textView.setTypeface(tf);
		jTime_textView.setTypeface(tf);
		gpsAccuracyText_textView.setTypeface(tf);
		gpsAccuracy_textView.setTypeface(tf);
		speed_textView.setTypeface(tf);
		speed_textView.setText("" + speed);
		stopJourney_textView1.setTypeface(tf);
		stopJourney_textView2.setTypeface(tf);
		reportIncidentText_textView.setTypeface(tf);
		distUnit_textView.setTypeface(tf);

		camera_imageView = (ImageView) findViewById(R.id.camera_imageView);
		settings_imageView = (ImageView) findViewById(R.id.settings_imageView);
		music_imageView = (ImageView) findViewById(R.id.music_imageView);
		navigation_imageView = (ImageView) findViewById(R.id.navigation_imageView);
		call_imageView = (ImageView) findViewById(R.id.call_imageView);

		setClicklistener();

		// Each layout setup checks the GPS provider, so a rotation while GPS is off shows the
		// enable prompt again.
		final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			buildAlertMessageNoGps();
		}

		// Called last, after every field points at the new views, so labels and visibility land on
		// the visible set.
		readPreferences();
	}

	/**
	 * Mirrors setUpPortraitLayout using the landscape ids. Any change to one setup has to be
	 * repeated in the other.
	 */
	private void setUpLandscapeLayout() {

		portraitLayout.setVisibility(View.GONE);
		landscapeLayout.setVisibility(View.VISIBLE);
		tf = Typeface.createFromAsset(getAssets(), "Euro_Technic_Regular.ttf");

		speed_type_textView = (TextView) findViewById(R.id.speed_type_textView_land);
		
		curSpeedText_textView = (TextView) findViewById(R.id.curSpeedText_textView_land);
		
		jDistText_textView = (TextView) findViewById(R.id.jDistText_textView_land);
		
		distCovered_textView = (TextView) findViewById(R.id.distCovered_textView_land);
		distUnit_textView = (TextView) findViewById(R.id.distUnit_textView_land);
		jTimeText_textView = (TextView) findViewById(R.id.jTimeText_textView_land);
		jTime_textView = (TextView) findViewById(R.id.jTime_textView_land);
		gpsAccuracyText_textView = (TextView) findViewById(R.id.gpsAccuracyText_textView_land);
		gpsAccuracy_textView = (TextView) findViewById(R.id.gpsAccuracy_textView_land);
		speed_textView = (TextView) findViewById(R.id.speed_textView_land);
		stopJourney_rLayout = (RelativeLayout) findViewById(R.id.stopJourneyLayout_land);
		stopJourney_textView1 = (TextView) findViewById(R.id.stopJourney_textView1_land);
		stopJourney_textView2 = (TextView) findViewById(R.id.stopJourney_textView2_land);
		reportIncidentText_textView = (TextView) findViewById(R.id.reportIncidentText_textView_land);
		recStatus_textView = (TextView) findViewById(R.id.recStatus_textView_land);
		video_imageView = (ImageView) findViewById(R.id.video_imageView_land);
		
		if(VIDEO_RECORDING){
			recStatus_textView.setTextColor(Color.RED);	
			changeVideoIcon(true);
		}else{
			recStatus_textView.setTextColor(Color.GRAY);	
			background_imageView.setVisibility(View.GONE);
			changeVideoIcon(false);
		}

		SlidingDrawer = (SlidingDrawer) findViewById(R.id.SlidingDrawer_land);
		if (isDrawerOpen)
			SlidingDrawer.open();
		else
			SlidingDrawer.close();
		SlidingDrawer.setOnDrawerCloseListener(this);
		SlidingDrawer.setOnDrawerOpenListener(this);
		slideButton = (ImageView) findViewById(R.id.slideButton_land);

		curSpeedText_textView.setTypeface(tf);
		speed_type_textView.setTypeface(tf);
		jDistText_textView.setTypeface(tf);
		distCovered_textView.setTypeface(tf);
		jTimeText_textView.setTypeface(tf);
		jTime_textView.setTypeface(tf);
		gpsAccuracyText_textView.setTypeface(tf);
		gpsAccuracy_textView.setTypeface(tf);
		speed_textView.setTypeface(tf);
		speed_textView.setText("" + speed);
		stopJourney_textView1.setTypeface(tf);
		stopJourney_textView2.setTypeface(tf);
		reportIncidentText_textView.setTypeface(tf);
		distUnit_textView.setTypeface(tf);

		camera_imageView = (ImageView) findViewById(R.id.camera_imageView_land);
		settings_imageView = (ImageView) findViewById(R.id.settings_imageView_land);
		music_imageView = (ImageView) findViewById(R.id.music_imageView_land);
		navigation_imageView = (ImageView) findViewById(R.id.navigation_imageView_land);
		call_imageView = (ImageView) findViewById(R.id.call_imageView_land);

		setClicklistener();

		final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			buildAlertMessageNoGps();
		}

		readPreferences();
	}

	/**
	 * The option buttons go through options_timer with a 100 ms delay and a FinishTimerTask code:
	 * 1 settings, 2 phone, 3 navigation, 4 music.
	 */
	private void setClicklistener() {
		stopJourney_rLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				stopJourney();
			}
		});

		reportIncidentText_textView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle extras = new Bundle();
				extras.putParcelable("VEHICLE_BEAN", vehicleBean);
				extras.putString("JOURNEY_TYPE", JOURNEY_TYPE);
				IntentHandler.switchScreen(ActiveJourney.this,
						ReportIncidentActivity.class, false, extras);
			}
		});

		video_imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reads the orientation at the moment of the press, so the lock applied when
				// recording starts matches how the device is held.
				SCREEN_ORIENTATION = Utilities.getScreenOrientation(ActiveJourney.this);
				Log.d(TAG, "video_imageView.setOnClickListener---screenOrientation--->"+SCREEN_ORIENTATION);
				startStopVideoRec();
			}
		});

		camera_imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				takeSnapshot();
			}
		});

		settings_imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				options_timer.schedule(new FinishTimerTask(1, ""), 100);
			}
		});

		call_imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				options_timer.schedule(new FinishTimerTask(2, ""), 100);
			}
		});

		navigation_imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				options_timer.schedule(new FinishTimerTask(3, ""), 100);
			}
		});

		music_imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				options_timer.schedule(new FinishTimerTask(4, ""), 100);
			}
		});
	}

	/**
	 * If no video is recording, it opens the capture dialog and keeps the lock. While recording,
	 * it stores an entry named after the current milliseconds, for example 123456.png, marks the
	 * video read-only, announces the snapshot and releases the lock at once.
	 */
	protected void takeSnapshot() {
		if (!IS_IMAGE_CLICKED) {
			IS_IMAGE_CLICKED = true;

			if (!VIDEO_RECORDING) {
				IntentHandler.switchScreen(this, ImageCaptureDailog.class,
						false);

			} else {

				int storageLoc_int = pref.readInteger(context,
						"storage_loc", 0);
				File pictureFile = CameraUtils.getPictureStoragePath(this,
						JOURNEY_FOLDER_ID, storageLoc_int);
				String imageName = System.currentTimeMillis() + ".png";
				File output_file = new File(pictureFile, imageName);

				CameraUtils.saveImageDataToDatabase(imageName, output_file,
						journey_db, imageIncidentStatus);
				VideosUtils.markVideoReadOnly(journey_db, JOURNEY_ID);

				Utilities.showlongToast(this,
						getString(R.string.image_save_successfully));
				TextToSpeechUtils.speakOut(DMApp.tts, "Snapshot picture taken.",
						DMApp.getContext());
				IS_IMAGE_CLICKED = false;
			}
		
		} else {

			// Status 2 means an automatic recording start is pending; any other status means a
			// snapshot or recording action is still in progress.
			if (VIDEO_CLICK_STATUS == 2)
				Utilities.showMessage(this, "Please wait...");
			else
				Utilities.showMessage(this, getResources().getString(R.string.acc_img_wait_msg));

		}
	}

	/**
	 * Battery and storage are checked only before starting. Stopping always proceeds. The battery
	 * level defaults to 5 when none has been stored.
	 */
	public void startStopVideoRec() {

		int batteryLevel = pref.readInteger(context,
				"changed_battery_label", 5);
		
		if(!VIDEO_RECORDING && batteryLevel<ActiveJourneyUtils.BATTERY_LIMIT){
			Utilities.showMessage(this,
					"Unable to start video recording, because your phone's battery is low.");
			TextToSpeechUtils
			.speakOut(
					tts,
					"Unable to start video recording, because your phone's battery is low.",
					context);
		}else if (!VIDEO_RECORDING
				&& MemoryStatus.checkLowMemoryCase(pref, this, journey_db)) {
			TextToSpeechUtils.speakOut(tts,
					getString(R.string.memory_finish_message), context);
			Utilities.showlongToast(this,
					getResources().getString(R.string.memory_finish_message));
		} else {

			// Only the idle status acts. It takes both locks, then stops through the progress
			// dialog or starts the camera. Status 1 is ignored silently, and status 2 shows a wait
			// message.
			if (VIDEO_CLICK_STATUS == 0) {
				IS_IMAGE_CLICKED = true;
				VIDEO_CLICK_STATUS = 1;
				
				if (VIDEO_RECORDING) {
					displayStopRecDialog();				
					stopVideoRecording(1);
				} else {
					startCameraForVideoRecording();
				}
			} else if (VIDEO_CLICK_STATUS == 2)
				Utilities.showMessage(this, "Please wait...");

		}
	}

	/**
	 * Task type 0 is the first check after journey start, with a 60 s delay. Any other type uses
	 * the configured start delay. Both repeat at the summed period; with 20000 and 140000 ms the
	 * first warning comes after 20 s and then every 140 s. Timer.schedule rejects a period that is
	 * not positive.
	 */
	public void startWeakSignalTimer(int taskType) {
		if (taskType == 0) {

			weakGpsSignalTimer = new Timer();
			weakGpsSignalTimer.schedule(
					(new ActiveJourneyUtils())
							.new StartWeakSignalTimer(context, tts),
					60000L, weakGpsAccuracyWarning_repeat_dur);
		} else {
			weakGpsSignalTimer = new Timer();
			weakGpsSignalTimer.schedule(
					(new ActiveJourneyUtils())
							.new StartWeakSignalTimer(context, tts),
					weakGpsAccuracy_start_dur, weakGpsAccuracyWarning_repeat_dur);
		}
	}

	/**
	 * Clears both timers and the lost flag together, so the next accuracy message starts from a
	 * clean state.
	 */
	private void cancelGpsSignalTimer() {
		IS_GPS_SIGNAL_LOST = false;
		Utilities.cancelTimer(weakGpsSignalTimer);
		weakGpsSignalTimer = null;
		Utilities.cancelTimer(noGpsSignalTimer);
		noGpsSignalTimer = null;
	}

	/**
	 * Each accuracy message cancels and recreates this timer, so its first run after 10 s only
	 * happens when no accuracy message arrives in that time.
	 */
	public void startNoGpsSignalTimer() {

		noGpsSignalTimer = new Timer();
		noGpsSignalTimer.schedule(
				(new ActiveJourneyUtils())
						.new StartNoGPSSignalTimer(context, tts),
				10000L, 10000L);
	}

	/**
	 * The dialog cannot be dismissed without a choice. "No" does nothing and the journey
	 * continues.
	 */
	private void stopJourney() {
		new AlertDialog.Builder(this)
				.setTitle("Roadlog")
				.setMessage("Do you want to stop Journey?")
				.setCancelable(false)
				.setInverseBackgroundForced(true)
				.setPositiveButton("Yes",
						new Dialog.OnClickListener() {
							@Override
							public void onClick(DialogInterface dlg, int sumthin) {

								stopJourneyManually();
							}
						})
				.setInverseBackgroundForced(true)
				.setNegativeButton("No",
						new Dialog.OnClickListener() {
							@Override
							public void onClick(DialogInterface dlg, int sumthin) {
							}
						}).create().show();

	}

	/**
	 * Mode 1 is passed to StopJourneyAsync while recording and 0 otherwise. backpressed then stops
	 * the video, cancels the timers and schedules the finish.
	 */
	public void stopJourneyManually() {

		journeyEndTypeBt = "M";

		if (VIDEO_RECORDING) {
			new StopJourneyAsync(ActiveJourney.context, journey_db, 1,
					JOURNEY_ID, vehicleID, myDistanceInKM, last_address,
					journeyEndTypeBt).execute();

		} else {
			new StopJourneyAsync(ActiveJourney.context, journey_db, 0,
					JOURNEY_ID, vehicleID, myDistanceInKM, last_address,
					journeyEndTypeBt).execute();
		}

		backpressed();
	}

	/**
	 * "No" ends the screen through backpressed without running StopJourneyAsync, after clearing
	 * CUR_LOCATION.
	 */
	private void buildAlertMessageNoGps() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(
				"Your GPS seems to be disabled, do you want to enable it?")
				.setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						startActivity(new Intent(
								android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						Utilities.dismissDialog(dialog);
						CUR_LOCATION = null;

						backpressed();
					}
				});
		final AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Teardown is split: progress, video stop, timer cancel and announcement happen now, and the
	 * finish runs 2 s later in FinishTimerTask code 0, leaving time for the spoken message.
	 */
	protected void backpressed() {

		ProgressUtility.showProgress(this, "Ending journey...");
		if(VIDEO_RECORDING)
			stopVideoRecording(1);
		cancelGpsSignalTimer();
		TextToSpeechUtils.speakOut(tts, getString(R.string.journey_complt_audio), context);
		options_timer.schedule(new FinishTimerTask(0, ""), 2000);

	}

	/**
	 * The request is asynchronous. The final icon and orientation are set again when the service
	 * replies with MSG_SET_VIDEO_START_STATUS.
	 */
	public void startCameraForVideoRecording() {
	ProgressUtility.showProgressCancelable(this, "Start video recording....");
		TextToSpeechUtils.speakOut(tts, getString(R.string.video_rec_on_audio),
				context);

		surfaceView.setVisibility(View.VISIBLE);
		videoPreviewOnOff = pref.readInteger(context, "video_preview", 1);
		// With the preview on, the screen is locked to the orientation code captured earlier so
		// the preview does not rotate mid-recording. With the preview off, the background image is
		// shown instead.
		if (videoPreviewOnOff == 1) {
			background_imageView.setVisibility(View.GONE);
			if (SCREEN_ORIENTATION == 0) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else if (SCREEN_ORIENTATION == 1) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			} else if (SCREEN_ORIENTATION == 3) {			
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
			}

		} else {
			background_imageView.setVisibility(View.VISIBLE);
		}

		recStatus_textView.setTextColor(Color.RED);
		changeVideoIcon(true);
		
		try {
			sendMessageToService(RecordBackgroundGPSDataService.MSG_START_VIDEO);
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}


	/**
	 * The mode argument does not change what is sent. The views are hidden and the orientation is
	 * handed back to the sensor, undoing the lock taken at start.
	 */
	public void stopVideoRecording(int mode) {
		
		sendMessageToService(RecordBackgroundGPSDataService.MSG_STOP_VIDEO);

		try {
			background_imageView.setVisibility(View.GONE);
			surfaceView.setVisibility(View.GONE);
			
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			
		} catch (Exception e) {
			e.printStackTrace();
		}	

	}

	/**
	 * Nothing is sent unless a bind was requested and the connection has arrived, so early calls
	 * are dropped silently.
	 */
	public void sendMessageToService(int intvaluetosend) {
		if (mIsBound)
			if (messengerService != null) {
				try {
					Message msg = Message.obtain(null, intvaluetosend);
					msg.replyTo = mMessenger;
					messengerService.send(msg);
				} catch (RemoteException e) {
					e.printStackTrace();

				}
			}
	}

	/**
	 * Runs on the main thread, because mMessenger was created with it on the activity's thread.
	 * Each case updates the fields of the currently bound view set.
	 */
	class IncomingHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			String message = "";
			switch (msg.what) {

			case RecordBackgroundGPSDataService.MSG_SET_CURRENT_SPEED:
				speed_type_textView.setVisibility(View.VISIBLE);
				// A speed update means the signal is back, so the "NA" state that readPreferences
				// would show is cleared.
				WEAK_GPS_SPEED = "";
				speed = UpdateJourneyData.setCurrentSpeed(
						ActiveJourney.this, msg, maxSpeed, speed_textView,
						speedFormat);
				break;

			case RecordBackgroundGPSDataService.MSG_SET_DISTANCE:
				double myDistInKM = msg.getData().getDouble(
						"DISTANCE");
				myDistanceInKM = UpdateJourneyData.setTotalTravelledDistance(myDistInKM, speedFormat, distCovered_textView, distUnit_textView);
				// The address of the latest fix becomes last_address, the end location
				// StopJourneyAsync stores.
				if (CUR_LOCATION != null) {
					new GetCurrentAddressTask(ActiveJourney.this, "" + CUR_LOCATION.getLatitude(),
							"" + CUR_LOCATION.getLongitude()).execute();
				}
				break;

			case RecordBackgroundGPSDataService.MSG_SET_ACCURACY:

				locAccuracy = msg.getData().getInt("ACCURACY");
				Utilities.showDLog(TAG, "--locAccuracy--"
						+ locAccuracy);

				// On the first message the timer is still null, the cancel throws, and the catch
				// leaves it null. Either way the 10 s no-signal timer is then started afresh.
				try {
					noGpsSignalTimer.cancel();
					noGpsSignalTimer = null;
				} catch (Exception e) {
					noGpsSignalTimer = null;
					e.printStackTrace();
				}
				if (noGpsSignalTimer == null) {
					startNoGpsSignalTimer();

				}

				// For example, with a threshold of 20, an accuracy of 35 starts the weak-signal
				// timer if none is running, and a later 12 announces the restore if the signal had
				// been lost and cancels that timer.
				if (locAccuracy < server_accuracy_value) {

					if (IS_GPS_SIGNAL_LOST) {
						TextToSpeechUtils
								.speakOut(
										tts,
										context.getResources()
												.getString(
														R.string.gps_restore_msg),
										context);
						IS_GPS_SIGNAL_LOST = false;
					}

					try {
						weakGpsSignalTimer.cancel();
						weakGpsSignalTimer = null;
					} catch (Exception e) {
						weakGpsSignalTimer = null;
						e.printStackTrace();
					}

				} else {
					if (weakGpsSignalTimer == null) {

						startWeakSignalTimer(1);
					}
				}
				locationAccuracy = UpdateJourneyData.setLocationAccuracy(locAccuracy, gpsAccuracy_textView);
				break;
				
			case RecordBackgroundGPSDataService.MSG_SET_JOURNEY_PROGRESS:
				
				// Value 0 releases the locks unless an automatic start is pending (status 2),
				// value 1 takes them, and value 2 only announces that the camera is locked.
				int value=msg.getData().getInt("PROGRESS_STATUS");
				if(value==0){
					if(VIDEO_CLICK_STATUS!=2){
						IS_IMAGE_CLICKED=false;
						VIDEO_CLICK_STATUS=0;
					}
				}else if(value==1){
					IS_IMAGE_CLICKED=true;
					VIDEO_CLICK_STATUS=1;
				}else if(value==2){
					TextToSpeechUtils.speakOut(tts,getString(R.string.camera_lock_message), context);
				}
				break;
				
			// The orientation is locked again only when the service reports a camera restart,
			// using the same 0, 1 and 3 codes as SCREEN_ORIENTATION. A false status returns the
			// icon and colour to idle, which also dismisses any stop-progress dialog.
			case RecordBackgroundGPSDataService.MSG_SET_VIDEO_START_STATUS:
				boolean videoRecordingStatus = msg.getData().getBoolean("IS_VIDEO_STARTED");
				int videoOrientation = msg.getData().getInt("VIDEO_ORIENTATION");
				boolean isCameraRestarted = msg.getData().getBoolean("IS_CAMERA_RESTARTED");
				
				if(videoRecordingStatus){
					recStatus_textView.setTextColor(Color.RED);	
					changeVideoIcon(true);
					videoPreviewOnOff = pref.readInteger(context, "video_preview", 1);
					if (videoPreviewOnOff == 1) {
						background_imageView.setVisibility(View.GONE);
					if (isCameraRestarted) {
						if (videoOrientation == 0) {
							setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
						} else if (videoOrientation == 1) {
							setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
						} else if (videoOrientation == 3) {			
							setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
						}
					}

					} else {
						background_imageView.setVisibility(View.VISIBLE);
						if (isCameraRestarted) {
							setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
						}
					}

					
				}else{
					recStatus_textView.setTextColor(Color.GRAY);	
					background_imageView.setVisibility(View.GONE);
					changeVideoIcon(false);
				}
				surfaceView.setVisibility(View.VISIBLE);
				break;
				
			// Speaks the service's text and hides both the preview surface and the background
			// image.
			case RecordBackgroundGPSDataService.MSG_SET_TEXT_TO_SPEECH:
				 message = msg.getData().getString("TextMessage");
				TextToSpeechUtils.speakOut(tts, message, context);
				
				background_imageView.setVisibility(View.GONE);
				surfaceView.setVisibility(View.GONE);
				
				break;
				
			default:
				super.handleMessage(msg);
			}
		}
	}

	/**
	 * Lets other components pass a Bluetooth event in. The action, vehicle id and device travel in
	 * a Bundle to StatusHandler on the main looper.
	 */
	public void sendUpdate(String action, BluetoothDevice device2,
			String vehicleId) {
		Message msg = new Message(); // create a message that we can use
		Bundle bundle = new Bundle(); // create a bundle that we can use to pass
		// information

		bundle.putString("action", action);
		bundle.putString("vehicleId", vehicleId);

		bundle.putParcelable("device", device2);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	public class StatusHandler extends Handler {
		public StatusHandler(ActiveJourney activity,
				Looper mainLooper) {
			super(mainLooper);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			String action = msg.getData().getString("action");

			String bt_vehicleId = msg.getData().getString("vehicleId");

			// Events for other vehicles are ignored. vehicleID must be non-null here, because
			// equals is called on it.
			if (vehicleID.equals(bt_vehicleId)) {
				if (action
						.equals(BluetoothDevice.ACTION_ACL_DISCONNECTED)) {

					// A disconnect ends the journey the same way as a manual stop, but with end
					// type "B".
					journeyEndTypeBt = "B";
					
					if (VIDEO_RECORDING) {
						new StopJourneyAsync(ActiveJourney.context,
								journey_db, 1, JOURNEY_ID, vehicleID,
								myDistanceInKM, last_address, journeyEndTypeBt)
								.execute();
					} else {
						new StopJourneyAsync(ActiveJourney.context,
								journey_db, 0, JOURNEY_ID, vehicleID,
								myDistanceInKM, last_address, journeyEndTypeBt)
								.execute();
					}
					backpressed();
				}
			}

		}
	}

	public class LocHandler extends Handler {

		public LocHandler(Looper mainLooper) {
			super(mainLooper);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			try {
				// Skips starting when the service is already running, and binds to it only if
				// this instance is not bound yet, so a repeated location thread does not bind again.
				if (!RecordBackgroundGPSDataService.isRunning()) {
					startGPSService();
				} else if (!mIsBound) {
					bindService(gpsServiceIntent(), mConnection1, Context.BIND_AUTO_CREATE);
					mIsBound = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The code i selects the action: 0 finish the journey, 1 settings, 2 phone, 3 navigation, 4
	 * music, 5 incident call. tel_no is used only by code 5.
	 */
	public class FinishTimerTask extends TimerTask {

		int i = 0;
		String tel_no = "";

		public FinishTimerTask(int i, String tel_no) {
			this.i = i;
			this.tel_no = tel_no;
		}

		@Override
		public void run() {

			// TimerTask runs on the timer thread, so all view and activity work is posted to the
			// UI thread.
			runOnUiThread(new Runnable() {
				public void run() {
					switch (i) {
					case 0:

						// Unbinds only while the service is reported running, then clears
						// VIDEO_RECORDING and the global state before finishing.
						if (RecordBackgroundGPSDataService.isRunning()) {
							try {
								unbindService(mConnection1);
							} catch (Exception e) {
								e.printStackTrace();
							}
							mIsBound = false;
						}
						VIDEO_RECORDING = false;

						releaseOtherObjects();
					
						context.finish();
						
						break;

					case 1:
						IntentHandler.switchScreen(ActiveJourney.this,
								MainSettingActivity.class, false);
						break;

					case 2:
						phoneAppName = pref.readString(ActiveJourney.this, "phone_app",
								"Contacts");
						phoneAppPackageName = pref.readString(ActiveJourney.this, "phone_app_pack",
								"");

						Utilities.showDLog(TAG,
								"--phoneAppPackageName--" + phoneAppPackageName
										+ "--phoneAppName--" + phoneAppName);
						// An empty package means no phone app was chosen, so the system dialer
						// opens. Otherwise the chosen app is launched with type 1.
						if (phoneAppPackageName.equals("")) {
							Intent intent = new Intent(Intent.ACTION_DIAL);
							startActivity(intent);
						} else {
							AppShortcutUtils.launchApp(ActiveJourney.this,
									phoneAppPackageName, phoneAppName, 1);

						}

						break;

					case 3:
						navigationAppName = pref.readString(ActiveJourney.this, "navigation_app",
								"Navigation");
						navigationAppPackageName = pref.readString(ActiveJourney.this,
								"navigation_app_pack", "");

						// Only a fixed maps package is checked. When it is missing, a failure
						// message is shown instead of launching.
						boolean installed = AppShortcutUtils.appInstalledOrNot(
								ActiveJourney.this, "com.google.android.apps.maps");
						if (installed) {
							AppShortcutUtils
									.launchNavigationApp(ActiveJourney.this);
						} else {
							Utilities
									.showMessage(
											ActiveJourney.this,
											getResources()
													.getString(
															R.string.app_shortcut_failure_msg));
						}
						break;

					case 4:
						musicAppName = pref.readString(ActiveJourney.this, "music_app",
								"Music");
						musicAppPackageName = pref.readString(ActiveJourney.this,
								"music_app_pack", "");

						try {
							if (musicAppPackageName.equals("")) {
								Intent in = new Intent(
										MediaStore.INTENT_ACTION_MUSIC_PLAYER);
								startActivity(in);
							} else {

								AppShortcutUtils.launchApp(ActiveJourney.this,
										musicAppPackageName, musicAppName, 2);
							}
						} catch (Exception e) {
							e.printStackTrace();
							// If the default player or chosen app fails, a fixed fallback package
							// is tried. Any failure there ends in the failure message.
							try {
								String pkgname = "com.sec.android.app.music";
								PackageManager pkgmanager = getPackageManager();
								Intent in = pkgmanager
										.getLaunchIntentForPackage(pkgname);
								startActivity(in);
							} catch (Exception e1) {
								e1.printStackTrace();
								Utilities
										.showMessage(
												ActiveJourney.this,
												getResources()
														.getString(
																R.string.app_shortcut_failure_msg));
							}
						}
						break;

					case 5:
						IncidentNotificationUtils.startIncidentCall(
								ActiveJourney.this, tel_no);
						break;
					}
					// Runs after every code, closing any progress dialog still shown.
					dismissStopRecDialog();
				}
			});
		}
	}


	/**
	 * "NA" results are ignored, so a failed lookup keeps the last good address for the stop
	 * record.
	 */
	@Override
	public void currentAddressResult(String returnedAddress) {
		if (!returnedAddress.equals("NA"))
			last_address = returnedAddress;
	}

	/**
	 * Keeps isDrawerOpen in step with the drawer so a layout swap reopens it the same way.
	 */
	@Override
	public void onDrawerOpened() {
		slideButton.setImageResource(R.drawable.slide_close);
		isDrawerOpen = true;
	}

	@Override
	public void onDrawerClosed() {
		slideButton.setImageResource(R.drawable.slide_open);
		isDrawerOpen = false;
	}

	/**
	 * Clears the global active-screen references, so shceduleTimerToRecordVideo and Bluetooth
	 * callers see no active journey, and stops every timer this screen owns.
	 */
	public void releaseOtherObjects() {
		DMApp.bluetooth_activity = null;
		DMApp.active_context = null;
		DMApp.WHICH_ACTIVITY = "OTHERS";

		cancelGpsSignalTimer();
		Utilities.cancelTimer(journeyDurationTimer);


		// Sync runs 1.5 s later on its own Timer, independent of this screen finishing.
		Timer auto_sync_timer = new Timer();
		auto_sync_timer.schedule(new JourneyAutoSyncTimer(this),
				1500L);
		// A journey under 100 m with no incident notified leads to AleartDailogActivity.
		if (!IS_HUNDERED_METER_CROSSED && !IS_INCIDENT_NOTIFIED) {
			AleartDailogActivity.start(this);
		} else {
			DMApp.WHICH_ACTIVITY = "OTHERS";
		}
		
		// A data-deletion message postponed during the journey is shown now, once, with the stored
		// value; the postpone flag is cleared first.
		if (IncidentDataDeletionAlarmReciever.isDialogPostpone) {
			IncidentDataDeletionAlarmReciever.isDialogPostpone = false;
			Intent j_listing_intent = new Intent(context,
					IncidentDataDeletionMessage.class);
			j_listing_intent
					.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			j_listing_intent.putExtra("Value",
					IncidentDataDeletionAlarmReciever.value);
			context.startActivity(j_listing_intent);
		}

	}
	
	/**
	 * Checked and wrapped because it is called from many paths, including after the progress may
	 * already be closed.
	 */
	public void dismissStopRecDialog() {
		
		try {		
			if (ProgressUtility.isShowingProgress()) {
				ProgressUtility.dismissProgress();			
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


    /**
     * The dialog stays up until the service's status reply sets the idle icon, which dismisses it.
     */
    public void displayStopRecDialog(){
    	TextToSpeechUtils.speakOut(tts, getString(R.string.video_rec_off_audio), context);
    	ProgressUtility.showProgress(this, "Stopping video recording...");	
    }

	/**
	 * Back does not leave; it asks for confirmation through the stop dialog.
	 */
	@Override
	public void onBackPressed() {
		stopJourney();
	}

	/**
	 * A Bluetooth start speaks the message matching the type rule in onCreate. Other starts use
	 * JOURNEY_TYPE, where "P" is personal and any other value business.
	 */
	public void onInitStart() {

		if (action != null
				&& action.equals(BluetoothDevice.ACTION_ACL_CONNECTED)) {

			if (action.equals(BluetoothDevice.ACTION_ACL_CONNECTED)) {

				int personalUse = pref.readInteger(context,
						"Personal_use", 0);
				int businessUse = pref.readInteger(context,
						"Business_use", 1);

				if (businessUse == 1 && personalUse == 1) {

					TextToSpeechUtils.speakOut(tts,
							getString(R.string.start_journey_type_selection),
							context);
				} else if (businessUse == 1) {
					TextToSpeechUtils.speakOut(tts,
							getString(R.string.journey_type_B_case2), context);
				} else {
					TextToSpeechUtils.speakOut(tts,
							getString(R.string.journey_type_P_case1), context);
				}
			}
		} else {
			if (JOURNEY_TYPE.equals("P")) {

				TextToSpeechUtils.speakOut(tts,
						getString(R.string.journey_type_P_case1), context);
			} else {
				TextToSpeechUtils.speakOut(tts,
						getString(R.string.journey_type_B_case2), context);
			}
		}
	}
	
	// changed video imageview
	@Override
	public void changeVideoIcon(boolean status) {

		// Either icon state also dismisses any progress dialog, which is how the start and stop
		// progress ends once the service replies.
		if (status) {
			video_imageView
					.setImageResource(R.drawable.video_icon_clicked);
			dismissStopRecDialog();	
		} else {
			video_imageView
					.setImageResource(R.drawable.video_icon);
			dismissStopRecDialog();	
		}

	}

	/**
	 * With a fix, it stores one point at zero speed and altitude and refreshes the display only
	 * when the insert returns non-zero. Without a fix, it stores two rows at the same fixed point
	 * and time, with accuracy 100 and then 19.
	 */
	public void insertDummyValue() {
		String time_str = "";
		long cur_time_inmillis = System.currentTimeMillis();

		new DateTimeUtils();
		time_str = DateTimeUtils
				.getUTCDateTimeFromMilli(cur_time_inmillis);

		if (CUR_LOCATION != null) {
			// The fractional part of the accuracy is cut off, so 7.8 is stored and shown as 7.
			int locAccuracy = (int) CUR_LOCATION.getAccuracy();

			long val = JourneyUtils.insertValuesToDatabse(journey_db, context,
					"" + CUR_LOCATION.getLatitude(),
					"" + CUR_LOCATION.getLongitude(), time_str, "0",
					JOURNEY_ID, vehicleID, "0", "" + locAccuracy);
			if (val != 0) {
				locationAccuracy = UpdateJourneyData.setLocationAccuracy(locAccuracy, gpsAccuracy_textView);
				speed = JourneyUtils.updateSpeed(maxSpeed,
						CUR_LOCATION.getSpeed(), speed_textView, this,
						speedFormat);
			}
			Toast.makeText(this, "Accuracy: " + locAccuracy, Toast.LENGTH_LONG)
					.show();
		} else {

			endLat_str = "-180";
			endLng_str = "-180";
			endSpeed_str = "0";
			endAltitude_str = "0";
			endAccuracy_str = "100";

			JourneyUtils.insertValuesToDatabse(journey_db, this, endLat_str,
					endLng_str, time_str, "" + endSpeed_str, JOURNEY_ID,
					vehicleID, "" + endAltitude_str, endAccuracy_str);

			JourneyUtils.insertValuesToDatabse(journey_db, this, endLat_str,
					endLng_str, time_str, "" + endSpeed_str, JOURNEY_ID,
					vehicleID, "" + endAltitude_str, "19");
		}
	}

	/**
	 * Called once on a fresh start. The zeros and empty strings fill the counters, end fields and
	 * statuses for a journey that has only just begun.
	 */
	public void insertValueLimitTable() {

		String intStartDate = "", intStartTime = "";

		intStartDate = DateTimeUtils.getLocalDateFrmMilli(System
				.currentTimeMillis());

		new DateTimeUtils();
		intStartTime=DateTimeUtils.getLocalDateTimeFrmMilli(System
				.currentTimeMillis());

		int initialVideoRecordingStatus = 0;
		int video_rec_status = 0;
		int image_rec_status = 0;

		// The end type is still its initial "M" at this point, and the start type is "M" unless a
		// restored static value says otherwise.
		long ltest = journey_db.insertJourneyLimit(JOURNEY_ID, JOURNEY_TYPE,
				maxSpeed, profileName_str, "", "", intStartDate,
				intStartTime, "", intStartTime, "", regPlateNo_str, "", "",
				"", "", "", "", "", "", "", "", "", "", "", "", "", "", 0,
				vehicleID, 0, 0, video_rec_status, image_rec_status,
				0, 0, 0, 0, 0.0F, 0.0F, 0.0F, 0.0F,
				JOURNEY_START_TYPE_BM, journeyEndTypeBt, initialVideoRecordingStatus, 0);

		Toast.makeText(this, getString(R.string.no_gps_for_start_loc)+ "Limit- " + ltest,
				Toast.LENGTH_LONG).show();
	}

	/**
	 * Each call registers a new listener with the given context's TelephonyManager for call-state
	 * changes.
	 */
	public void updateActiveJourney(Context context2) {

		TelephonyManager tmgr = (TelephonyManager) context2
				.getSystemService(Context.TELEPHONY_SERVICE);
		CallStateListener PhoneListener = new CallStateListener();
		tmgr.listen(PhoneListener, PhoneStateListener.LISTEN_CALL_STATE);

	}

	private class CallStateListener extends PhoneStateListener {

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			// Off-hook and ringing both count as busy; only idle clears the flag.
			switch (state) {
			case TelephonyManager.CALL_STATE_IDLE:

				Log.d("MyPhoneListener", state + "----CALL_STATE_IDLE:");
				IS_PHONE_RINGING = false;

				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:

				Log.d("MyPhoneListener", state + "-----CALL_STATE_OFFHOOK:");
				IS_PHONE_RINGING = true;

				break;
			case TelephonyManager.CALL_STATE_RINGING:

				Log.d("MyPhoneListener", state + "----CALL_STATE_RINGING:");
				IS_PHONE_RINGING = true;

				break;
			default:
				break;
			}
		}
	}

	/**
	 * Restores the default screen timeout, ends the analytics session and, for mode 1 with the
	 * preview on, moves recording to the background.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		
		SettingsUtil.setDefaultScreenTimeOut(this, pref);
		// Paired with the registration in onStart, so each start and stop cycle registers exactly
		// once.
		unregisterReceiver(batteryChangeReceiver);

		FlurryAgent.onEndSession(this);
		
		
		videoPreviewOnOff = pref.readInteger(context, "video_preview",0);
		
		// Announces the move, marks VIDEO_IN_BACKGROUND and stops the preview with mode 0.
		if(videoPreviewOnOff == 1 && VIDEO_RECORDING && RECORDING_MODE ==(byte)1){
			TextToSpeechUtils
			.speakOut(
					tts,
					getString(R.string.video_rec_in_background_audio),
					context);
			VIDEO_IN_BACKGROUND = true;
			stopVideoRecording(0);
		}
	}

	/**
	 * Clears the recording flag, stops orientation callbacks and unbinds if a bind was requested.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		VIDEO_RECORDING = false;
		orientationManager.disable();
		if (mIsBound) {
			try {
				unbindService(mConnection1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			mIsBound = false;
		}

	}

	/**
	 * Each finger-down restores the app's screen timeout, and onStop brings back the default.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			SettingsUtil.setApplicationScreenTimeOut(this, pref);
		}

		return super.onTouchEvent(event);
	}
	

	/**
	 * Uses the shared options_timer with a 500 ms delay, running FinishTimerTask code 5 with the
	 * given number.
	 */
	public void startIncidentTimer(String phone_no) {
		options_timer.schedule(new FinishTimerTask(5, phone_no), 500);
	}

	@Override
	public void onOrientationChange(OrientationManager.ScreenOrientation screenOrientation) {
		
		videoPreviewOnOff = pref.readInteger(context,
				"video_preview", 1);
		
		Log.d(TAG, "onOrientationChange-screenOrientation->"+screenOrientation);

		// Reverse portrait is stored as plain portrait, so only the codes 0, 1 and 3 are ever
		// recorded.
		switch (screenOrientation) {
			case PORTRAIT:
				SCREEN_ORIENTATION = 0;
				break;
			case REVERSED_PORTRAIT:
				SCREEN_ORIENTATION = 0;
				break;
			case REVERSED_LANDSCAPE:
				SCREEN_ORIENTATION = 3;	
				break;
			case LANDSCAPE:
				SCREEN_ORIENTATION = 1;
				break;
			default:
				break;
		}

	}
}
