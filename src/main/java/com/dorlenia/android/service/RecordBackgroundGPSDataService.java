/*
 * Runs as a foreground service for the length of a journey. It stores each accepted GPS fix in the
 * journey database, smooths the speed and adds up distance. It reports speed, accuracy, distance,
 * start address and video state to bound clients through Messenger messages. It also drives video
 * recording: a client message starts MediaRecorder, each file is capped at a set duration, and
 * each max-duration event stops the file, waits, rechecks battery and storage and starts the next
 * one. onCreate must run before onBind, because onBind uses the location manager and database set
 * there. Recording state is shared through ActiveJourney's static flags, which start, stop and
 * release all update.
 */
package com.dorlenia.android.service;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.Toast;

import com.dorlenia.android.AppSingelton;
import com.dorlenia.android.DMApp;
import com.dorlenia.android.R;
import com.dorlenia.android.beans.SpeedDataBean;
import com.dorlenia.android.database.JourneyDatabase;
import com.dorlenia.android.journey.ActiveJourney;
import com.dorlenia.android.journey.GetCurrentLocData;
import com.dorlenia.android.journey.NetworkListener;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.storage.MemoryStatus;
import com.dorlenia.android.tasks.PushDataToServer;
import com.dorlenia.android.utils.ActiveJourneyUtils;
import com.dorlenia.android.utils.DateTimeUtils;
import com.dorlenia.android.utils.DefaultSettings;
import com.dorlenia.android.utils.GetJourneyDatabaseObj;
import com.dorlenia.android.utils.JourneyUtils;
import com.dorlenia.android.utils.SettingsUtil;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.utils.VideosUtils;
import com.dorlenia.android.webprocessor.ProcessingHTTPGetServices;
import com.google.android.gms.maps.model.LatLng;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Listens to GPS fixes itself and gets surface callbacks for a 1x1 overlay view, which serves as
 * the recorder's background preview. It also gets MediaRecorder info events, which it uses to roll
 * video files.
 */
public class RecordBackgroundGPSDataService extends Service implements
		LocationListener, SurfaceHolder.Callback, DefaultSettings,MediaRecorder.OnInfoListener{
	private static final String TAG = "RecordBackgroundGPSDataService";

	/**
	 * Codes 1 to 6 are requests read by IncomingHandler. Codes 7 to 14 are sent by the service to
	 * every registered client, with their values in the message Bundle.
	 */
	public static final int MSG_REGISTER_CLIENT = 1;
	public static final int MSG_UNREGISTER_CLIENT = 2;
	public static final int MSG_START_VIDEO = 3;
	public static final int MSG_STOP_VIDEO = 4;
	public static final int MSG_VIDEO_STOP_RESTART = 6;
	public static final int MSG_SET_CURRENT_SPEED = 7;
	public static final int MSG_SET_CURRENT_LOCATION = 8;
	public static final int MSG_SET_DISTANCE = 9;
	public static final int MSG_SET_ACCURACY = 10;
	public static final int MSG_SET_JOURNEY_PROGRESS = 11;
	public static final int MSG_SET_VIDEO_START_STATUS = 12;
	public static final int MSG_SET_VIDEO_LEGTH = 13;
	public static final int MSG_SET_TEXT_TO_SPEECH = 14;
	
	/**
	 * VIDEO_STOP and VIDEO_STOP_RESTART are passed as the restart argument of stopMediaRocording:
	 * the first only stops, the second starts a new file after the stop. VIDEO_LOW_PROFILE is
	 * compared with the auto_high_quality_rec preference.
	 */
	public static final int VIDEO_STOP = 0;
	public static final int VIDEO_STOP_RESTART = 1;
	public static final int VIDEO_LOW_PROFILE = 2;
	/**
	 * Sent as a progress status when no camera instance could be obtained.
	 */
	public static final int CAMERA_LOCK=2;
	// Track for low memory
	private static final int CHECK_LOW_MEMORY_TIME_INTERVAL = 17000;
	  /**
	   * Requests are handled by IncomingHandler, and this messenger's binder is what onBind
	   * returns.
	   */
	  private Messenger mMessenger = new Messenger(new IncomingHandler());     
	 
	  /**
	   * Reply messengers of registered clients. They are added and removed only inside blocks
	   * synchronized on the service, and the send methods are synchronized on the same object, so
	   * the list does not change during a send loop.
	   */
	  private ArrayList<Messenger> messengerClientsList = new ArrayList<Messenger>();
	private PreferenceHandler pref;
	private LocationManager myLocationManager;
	/**
	 * Null until the first fix accurate enough to be stored; onLocationChanged uses it to tell the
	 * journey start from later fixes.
	 */
	private  LatLng myPreviosLatLng = null;
	private SurfaceHolder mSurfaceHolder;
	private SurfaceView surfaceView;

	public static final int MAKE_BUTTON_CLICKABLE = 0;
	public static final int MAKE_BUTTON_NON_CLICKABLE = 1;
	private JourneyDatabase journey_db;
	private Camera mCamera;
	/**
	 * Highest speed seen, truncated to whole metres per second from the smoothed speed; seeded
	 * from the MAX_SPEED extra.
	 */
	private int maxSpeed = 0;
	private String start_UTC_date;
	private double endLatitude;
	private double endLongitude;
	private String startAddress_str = "";
	private double startLatitude;
	private double startLongitude;
	private String veh_regId;
	private RecordBackgroundGPSDataService context;

	private String vehicleID;

	private String profileName_str;

	private String regPlateNo_str;

	private Timer uploadDatatimer;
	/**
	 * True while no upload is scheduled. It is cleared when an upload timer is scheduled and set
	 * again when that timer fires, so at most one upload is pending at a time.
	 */
	private boolean isUploadData = true;

	/**
	 * Accuracy threshold in metres read from preferences, default 20. Fixes not below it are not
	 * shown as speed and never start the journey.
	 */
	private int server_accuracy_value;
	/**
	 * Allowed speed change per second, default 5, before a GPS speed is treated as a jump.
	 */
	private int server_speed_variance;

	private NetworkListener networkListener;
	/**
	 * Speed and wall-clock time of the previous stored fix. It is created on the first accepted
	 * fix, and the later branch of onLocationChanged needs it to be set.
	 */
	private SpeedDataBean speed_data;


	/**
	 * Current speed in metres per second, zeroed at or below 1 m/s and rounded to three decimals.
	 */
	private double nCurrentSpeed_ms = 0D;
	private double myDistanceInKM;
	private String journey_type;
	private MediaRecorder mrec;
	/**
	 * Bitrate in megabits and frame size, overwritten by setCameraHeightWidth before each
	 * recording.
	 */
	private int bitrateFactor = 10;
	private int width_factor = 1280;
	private int height_factor = 720;
	private String filename = "";
	private String videoEncoder = "h264";
	private int LogFileCounter = 0;
	private String video_sdcard_path = "";

	/**
	 * Maximum file durations in milliseconds, set by checkRecType.
	 */
	private int beforeCollision_secs;
	private int afterCollision_secs;
	/**
	 * Descriptor of the current output file; it is closed before stop, on release and before a
	 * fallback prepare.
	 */
	private ParcelFileDescriptor readWriteFD;
	private Timer checkLowMemoryTimer;
	private long timeInMilliSeconds;
	private boolean isCameraRestarted = false;
	/**
	 * Static so other components can ask isRunning without binding; set in onCreate and cleared in
	 * onDestroy.
	 */
	private static boolean IS_SERVICE_RUNNING = false;
	public static boolean isRunning() {
		return IS_SERVICE_RUNNING;
	}
	  @Override
	    public IBinder onBind(Intent intent) {
		  // Journey parameters come from the binding intent; the vehicle id is read into both
		  // veh_regId and vehicleID.
		  veh_regId = intent.getStringExtra("V_ID");
			journey_type= intent.getStringExtra("J_TYPE");
			maxSpeed = intent.getIntExtra("MAX_SPEED", 0);
			vehicleID= intent.getStringExtra("V_ID");
			profileName_str= intent.getStringExtra("PROFILE_NAME");
			regPlateNo_str = intent.getStringExtra("PLATE_NUMBER");
			myDistanceInKM =intent.getDoubleExtra("J_DISTANCE", 0D);
			// Built here rather than in onCreate because it needs the vehicle id from the intent.
			// Its updates are removed from the location manager on the first accurate fix.
			networkListener = new NetworkListener(this, journey_db,veh_regId,server_accuracy_value);
			// Requests GPS updates every 1000 ms with no minimum distance, delivered to
			// onLocationChanged.
			myLocationManager.requestLocationUpdates( LocationManager.GPS_PROVIDER, 1000L, 0,this);
			Utilities.showVLog(TAG, "onBind:-");
	        return mMessenger.getBinder();
	    }
	@Override
	public void onCreate() {
		super.onCreate();
		pref = new PreferenceHandler();
		context = this;
		PreferenceHandler.getPreferences(this);
		IS_SERVICE_RUNNING = true;
		journey_db= GetJourneyDatabaseObj.getJourneyDatabaseObj(this);
		//FOREGROUND
		showNotification();
		
		// A 1x1 translucent system overlay gives the service a surface of its own. The camera and
		// recorder can then preview while no activity is shown; surfaceChanged captures its
		// holder.
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		surfaceView = new SurfaceView(this);
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
				 1, 
				 1,
				 WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
				 WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
				PixelFormat.TRANSLUCENT
				);
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		windowManager.addView(surfaceView, layoutParams);
		surfaceView.getHolder().addCallback(this);
		
		myLocationManager = (LocationManager)getSystemService(LOCATION_SERVICE);
		// Accuracy and speed thresholds are read once per service start, with defaults of 20 and
		// 5.
		server_accuracy_value = pref.readInteger(this,"accuracy_value" ,20);
		server_speed_variance = pref.readInteger(this,"speed_variance",5);
		Utilities.showVLog(TAG, "onCreate:-");
	}
	
	// Reads the video length settings and starts the recording
	private void checkRecType() {
		// Durations are stored as strings such as "2m". The "m" is stripped and the minutes are
		// multiplied by 60000, so "2m" gives 120000 ms. A value that does not parse falls back to
		// 2 minutes before a collision and 1 minute after.
		String saveFilesEvery_str = pref.readString(RecordBackgroundGPSDataService.this,"save_videos_every" ,"2m");
		String recTimeAfterColl_str = pref.readString(RecordBackgroundGPSDataService.this, "rec_time_after_collision" ,"1m");
		String newSaveFileEvery_str =saveFilesEvery_str.replace("m", "");
		String newRecTimeAfterColl_str=recTimeAfterColl_str.replace("m", "");
		try {
			beforeCollision_secs =Integer.parseInt(newSaveFileEvery_str)*60000;
		} catch (Exception e) {
			beforeCollision_secs = 120000;
		}
		try {
			afterCollision_secs = Integer.parseInt(newRecTimeAfterColl_str)*60000;
		} catch (Exception e) {
			afterCollision_secs = 60000;
		}
		Log.v("Active_Joureny", "Record Background called on message");
		// Marks the camera as restarted, so the video status sent to clients reflects a fresh
		// start.
		isCameraRestarted=true;
		checkValidationToRecordVieo();
	}
	
	/**
	 * Gate before every recording start: low battery or low storage stops and reports, otherwise
	 * recording starts only if none is running and an active context exists. updateUI_handler also
	 * reaches it after each stop-restart, so this is where rolling recording either continues or
	 * ends.
	 */
	protected void checkValidationToRecordVieo() {
		// The battery level comes from a stored preference and defaults to 5 when never written.
		int batteryLevel = pref.readInteger(context,"changed_battery_label" ,5);
		if (batteryLevel<ActiveJourneyUtils.BATTERY_LIMIT) {
			ActiveJourney.VIDEO_RECORDING = false;
			updateVideoUI(false, videoOrientation);
			cancelAllTimer();
			Utilities.showMessage(context, "Unable to start video recording, due to low phone battery.");
			return;
		}
		boolean isLowMemory=MemoryStatus.checkLowMemoryCase(pref,this,journey_db);
		if (isLowMemory) {
				Log.v("Active_Joureny", "Record Background called start vedio Low memory");
				cancelAllTimer();
				updateVideoUI(false, videoOrientation);
				try {
					// On low storage the current recorder is stopped without restart. The message
					// is both sent to clients for speech and shown as a toast.
					stopMediaRocording(this, VIDEO_STOP);
				} catch (Exception e) {
					showProgressInActiveUI(MAKE_BUTTON_CLICKABLE);
				}
				updateMessageToSpeech(getResources().getString(R.string.memory_finish_message));
				Utilities.showlongToast(this,getResources().getString(R.string.memory_finish_message));
			return;
		} else {
			// A start request while already recording only re-enables the client's button.
			if (!ActiveJourney.VIDEO_RECORDING && DMApp.active_context != null) {
				try {
					startMediaRecording(context);
				} catch (Exception e) {
					e.printStackTrace();
					Log.v("Active_Joureny", "--startMediaRecording--" + e);
				}
			} else {
				Utilities.showDLog("updateUI", "Video Already Running.");
				showProgressInActiveUI(MAKE_BUTTON_CLICKABLE);
			}
		}
	 
	}
	
	/**
	 * Stopping runs on a new thread because stopRestartRecording may sleep three seconds before
	 * restarting. The caller, often the main-thread handler, returns at once.
	 */
	public void stopMediaRocording(Context context,final int restart) {
		Thread stopRec_thread = new Thread(new Runnable() {
			@Override
			public void run() {
				stopRestartRecording(context, restart);	
			}
		});
		stopRec_thread.start();
	}
	
	
	/**
	 * Each send method builds a fresh Bundle per client and walks the list backwards. Removing a
	 * client whose messenger threw RemoteException therefore does not skip the next one.
	 */
	public synchronized void sendSpeedToUI(double nCurrentSpeedMs) {
		for (int i = messengerClientsList.size() - 1; i >= 0; i--) {
			try {
				Bundle b = new Bundle();
				b.putDouble("SPEED",nCurrentSpeedMs);
				Message msg = Message.obtain(null,MSG_SET_CURRENT_SPEED);
				msg.setData(b);
				messengerClientsList.get(i).send(msg);
			} catch (RemoteException e) {
				messengerClientsList.remove(i);
			}
		}
	}
	/**
	 * Also carries isCameraRestarted and the orientation, a Surface.ROTATION value, so the client
	 * can rebuild its preview.
	 */
	private synchronized void updateVideoUI(boolean isStart,int videoOrientation) {
		for (int i = messengerClientsList.size() - 1; i >= 0; i--) {
			try {
				Bundle b = new Bundle();
				b.putBoolean("IS_VIDEO_STARTED",isStart);
				b.putBoolean("IS_CAMERA_RESTARTED",isCameraRestarted);
				b.putInt("VIDEO_ORIENTATION",videoOrientation);
				
				Message msg = Message.obtain(null,MSG_SET_VIDEO_START_STATUS);
				msg.setData(b);
				messengerClientsList.get(i).send(msg);
			} catch (RemoteException e) {
				messengerClientsList.remove(i);
			}
		}
	}
	private synchronized void updateMessageToSpeech(String messageToSpeech) {
		for (int i = messengerClientsList.size() - 1; i >= 0; i--) {
			try {
				Bundle b = new Bundle();
				b.putString("TextMessage",messageToSpeech);
				Message msg = Message.obtain(null,MSG_SET_TEXT_TO_SPEECH);
				msg.setData(b);
				messengerClientsList.get(i).send(msg);
			} catch (RemoteException e) {
				messengerClientsList.remove(i);
			}
		}
	}
	private synchronized void updateVideoTime(int video_lenght) {
		for (int i = messengerClientsList.size() - 1; i >= 0; i--) {
			try {
				Bundle b = new Bundle();
				b.putInt("VideoLenth",video_lenght);
				Message msg = Message.obtain(null,MSG_SET_VIDEO_LEGTH);
				msg.setData(b);
				messengerClientsList.get(i).send(msg);
			} catch (RemoteException e) {
				messengerClientsList.remove(i);
			}
		}
	}
	private synchronized void sendCurrentLocationToUI(String currLocation) {
		for (int i = messengerClientsList.size() - 1; i >= 0; i--) {
			try {
				Bundle b = new Bundle();
				b.putString("CurrentLocation",""+currLocation);
				Message msg = Message.obtain(null,MSG_SET_CURRENT_LOCATION);
				msg.setData(b);
				messengerClientsList.get(i).send(msg);
			} catch (RemoteException e) {
				messengerClientsList.remove(i);
			}
		}
	}
	private synchronized void sendDistanceToUI(double distance) {
		for (int i = messengerClientsList.size() - 1; i >= 0; i--) {
			try {
				Bundle b = new Bundle();
				b.putDouble("DISTANCE",distance);
				Message msg = Message.obtain(null,MSG_SET_DISTANCE);
				msg.setData(b);
				messengerClientsList.get(i).send(msg);
			} catch (RemoteException e) {
				messengerClientsList.remove(i);
			}
		}
	}
	public synchronized void sendLocationAccuracyToUI(int accuracy) {
		for (int i = messengerClientsList.size() - 1; i >= 0; i--) {
			try {
				Bundle b = new Bundle();
				b.putInt("ACCURACY", accuracy);
				Message msg = Message.obtain(null,MSG_SET_ACCURACY);
				msg.setData(b);
				messengerClientsList.get(i).send(msg);
			} catch (RemoteException e) {
				messengerClientsList.remove(i);
			}
		}
	}
	private synchronized void showProgressInActiveUI(int value) {
		for (int i = messengerClientsList.size() - 1; i >= 0; i--) {
			try {
				Bundle b = new Bundle();
				b.putInt("PROGRESS_STATUS", value);
				Message msg = Message.obtain(null,MSG_SET_JOURNEY_PROGRESS);
				msg.setData(b);
				messengerClientsList.get(i).send(msg);
			} catch (RemoteException e) {
				messengerClientsList.remove(i);
			}
		}
	}
	@Override
	public void onLocationChanged(Location argLocation) {
		long cur_time =0L;
		ActiveJourney.CUR_LOCATION = argLocation;
		nCurrentSpeed_ms = (double) argLocation.getSpeed();
		float j_accuracy = GetCurrentLocData.getAccuracy(argLocation);
		
		// Speeds of 1 m/s or less are treated as standing still.
		if (nCurrentSpeed_ms <= 1.0) {
			nCurrentSpeed_ms = 0D;
		}
		//scrolling on speed UI
		try {
			if(j_accuracy<server_accuracy_value){
				sendSpeedToUI(nCurrentSpeed_ms);
			}
		} catch (Exception e) {
			Utilities.showDLog("---sendSpeedToUI---", "Exception:-" +e);
		}
		
		cur_time = System.currentTimeMillis();
		DateTimeUtils date_obj = new DateTimeUtils();
		String cur_UTC_date = date_obj.getUTCDateTimeFromMilli(cur_time);
		float tempAccuracy=argLocation.getAccuracy();
		int locAccuracy = (int)tempAccuracy;
		Double newLat = 0D, newLong = 0D,dist_diff,manual_speed=0D, prev_time, speed_diff, time_diff,prev_speed,manual_speed_diff;
		try {
			// Insert the current location o DB
			String newLatStr = "" + argLocation.getLatitude();
			String newLongStr = "" + argLocation.getLongitude();
			newLatStr = newLatStr.replace(",", ".");
			newLongStr = newLongStr.replace(",", ".");
			newLat = Double.parseDouble(newLatStr);
			newLong = Double.parseDouble(newLongStr);
			// Rounds to five decimals with US symbols, so the decimal point is always a dot; for
			// example 12.3456789 becomes 12.34568.
			newLat = Double.parseDouble(new DecimalFormat("##.#####", new DecimalFormatSymbols(Locale.US)).format(newLat));
			newLong = Double.parseDouble(new DecimalFormat("##.#####", new DecimalFormatSymbols(Locale.US)).format(newLong));
			nCurrentSpeed_ms = Double.parseDouble(new DecimalFormat("##.###", new DecimalFormatSymbols(Locale.US)).format(nCurrentSpeed_ms));
			// First accepted fix: stores the start row, creates the journey summary row if none
			// exists, removes the network listener's updates and seeds speed_data.
			if (myPreviosLatLng == null) {
				if(j_accuracy<server_accuracy_value){
					start_UTC_date = cur_UTC_date;
					
					double j_altitude = GetCurrentLocData.getAltitude(argLocation);
					//roundingoff atitude
					j_altitude = Double.parseDouble(new DecimalFormat("##.##", new DecimalFormatSymbols(Locale.US)).format(j_altitude));
					// set the previous_lat & previous_lng
					myPreviosLatLng = new LatLng(newLat,newLong);
					endLatitude = newLat;
					endLongitude = newLong;
					long insertedRow = JourneyUtils.insertValuesToDatabse(journey_db, this, ""+ newLat, "" + newLong, start_UTC_date,""+nCurrentSpeed_ms, ""+ActiveJourney.JOURNEY_ID, ""+veh_regId,""+j_altitude,""+j_accuracy);
					Cursor cur = journey_db.getJourneyLimit(ActiveJourney.JOURNEY_ID);
					// The summary row is only created when the journey has none yet and the
					// location insert returned a non-zero row id.
					if(cur.getCount()==0 && insertedRow!=0){
						insertStartLocToLimitDatabase(argLocation);
					}
					cur.close();
					myLocationManager.removeUpdates(networkListener);
					speed_data = new SpeedDataBean();
					speed_data.setSpeed(nCurrentSpeed_ms);
					speed_data.setTime(System.currentTimeMillis());
				}
			} else {
				// Later fixes: the previous end point becomes the start of this segment.
				startLatitude = endLatitude;
				startLongitude = endLongitude;
				endLatitude = newLat;
				endLongitude = newLong;
				myPreviosLatLng = new LatLng(endLatitude,endLongitude);
				String dist = "" + JourneyUtils.distanceKm(startLatitude,startLongitude, endLatitude, endLongitude);
				// Double.toString uses exponent notation below 0.001 and at or above 10^7. This
				// check therefore drops segments shorter than one metre as well as NaN; for
				// example 0.0005 km prints as 5.0E-4 and is not added.
				if(!dist.equals("NaN") && !dist.contains("E")){
					Double distance = Double.parseDouble(dist);
					myDistanceInKM =myDistanceInKM+ distance;
				}
				prev_speed = speed_data.getSpeed();
				prev_time = speed_data.getTime();
				speed_diff = nCurrentSpeed_ms - prev_speed;
				// The gap is the fix time minus the stored wall-clock time of the previous fix,
				// converted to seconds on the next lines.
				time_diff = argLocation.getTime() - prev_time;
				speed_diff = Math.abs(speed_diff);
				time_diff= time_diff/1000;
				// replace an implausible speed jump by the speed derived from the distance
				if (argLocation.getAccuracy() <= server_accuracy_value
						&& speed_diff > (server_speed_variance * time_diff)) {

					// Example with variance 5: a previous speed of 10 m/s and a new one of 25 m/s,
					// 2 s apart, give speed_diff 15, which exceeds 10. A 0.03 km segment yields
					// manual_speed 15 m/s, whose difference from 10 is 5. That is smaller than 15,
					// so 15 replaces 25.
					dist_diff = Double.parseDouble(dist);
					manual_speed = dist_diff*1000 / time_diff;
					manual_speed = Math.abs(manual_speed);
					manual_speed_diff = Math.abs(prev_speed - manual_speed);
					if (speed_diff > manual_speed_diff) {
						nCurrentSpeed_ms = manual_speed;
					}
				}
				if (nCurrentSpeed_ms < 0) {
					nCurrentSpeed_ms = Math.abs(nCurrentSpeed_ms);
				}
				//scrolling on speed UI
				try {
					if(j_accuracy<server_accuracy_value){
						sendSpeedToUI(nCurrentSpeed_ms);
					}
				} catch (Exception e) {
					Utilities.showDLog("---sendSpeedToUI---", "Exception:-" +e);
				}
				// set max speed
				if (nCurrentSpeed_ms > maxSpeed) {
					maxSpeed = (int) nCurrentSpeed_ms;
				}
				// set previous value
				speed_data.setSpeed(nCurrentSpeed_ms);
				speed_data.setTime(System.currentTimeMillis());
				double j_altitude = GetCurrentLocData.getAltitude(argLocation);
				//roundingoff atitude
				j_altitude = Double.parseDouble(new DecimalFormat("##.##", new DecimalFormatSymbols(Locale.US)).format(j_altitude));
				// insert all value in database
				JourneyUtils.insertValuesToDatabse(journey_db, this, ""+ newLat, "" + newLong, cur_UTC_date,""+nCurrentSpeed_ms, ActiveJourney.JOURNEY_ID, veh_regId,""+j_altitude,""+j_accuracy);
					try {
						// Keeps the summary row's distance, start address and max speed current
						// after every fix. A failure is ignored, so the stored fix still counts.
						journey_db.updateJourneyEndData_LT(ActiveJourney.JOURNEY_ID, ""+ myDistanceInKM, startAddress_str, maxSpeed);
					} catch (Exception e) {
					}
				try {
					sendLocationAccuracyToUI(locAccuracy);
				} catch (Exception e) {
					Utilities.showDLog("---sendLocationAccuracyToUI---", "Exception:-" +e);
				}
				
				// Distance is reported from 0.1 km (100 m) on, which also sets the static flag
				// that ActiveJourney exposes.
				if (myDistanceInKM >= 0.1) {
					try {
						sendDistanceToUI(myDistanceInKM);
					} catch (Exception e) {
						Utilities.showDLog("---sendDistanceToUI---", "Exception:-" + e);
					}
					ActiveJourney.IS_HUNDERED_METER_CROSSED = true;
					// With WiFi up and no upload pending, one upload is scheduled ten seconds
					// later. The flag blocks any further scheduling until that timer fires.
					if (Utilities.checkWIFI(this) && isUploadData) {
						isUploadData = false;
						uploadDatatimer = new Timer();
						uploadDatatimer.schedule(new MyUploaderTimerTask(),10000);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onProviderDisabled(String provider) {
	}
	@Override
	public void onProviderEnabled(String provider) {
	}
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
	/*
	 * Pushes the journey data to the server when WiFi is available
	 */
	public class MyUploaderTimerTask extends TimerTask{
		/**
		 * Handler on the main looper, so the push starts on the main thread rather than on the
		 * timer thread.
		 */
		PushDataHandler handler = new PushDataHandler(getMainLooper());
		@Override
		public void run() {
			// Re-arms scheduling in onLocationChanged before the push is posted.
			isUploadData = true;
			final Message m = handler.obtainMessage();
			handler.sendMessage(m);
		}
	}
	
	public class PushDataHandler extends Handler {
		public PushDataHandler(Looper mainLooper) {
			super(mainLooper);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// WiFi is checked again because it may have dropped during the ten-second delay.
			boolean isWIFI = Utilities.checkWIFI(RecordBackgroundGPSDataService.this);
			if (isWIFI) {
				String deviceInfoId =pref.readString(RecordBackgroundGPSDataService.this,"device_info_id","");
				new  PushDataToServer(journey_db,RecordBackgroundGPSDataService.this,journey_type,deviceInfoId);
			}
		}
	}
	
	/**
	 * Creates the journey summary row once per journey. The start time is the fix time minus the
	 * stored journey duration; for example, a fix at 600000 ms with a duration of 60000 gives a
	 * start at 540000 ms. Start and end date-time are equal here, and both address fields take the
	 * current startAddress_str.
	 */
	public void insertStartLocToLimitDatabase(final Location location) {
		Cursor cursor = journey_db.getJourneyLimit(ActiveJourney.JOURNEY_ID);
		if (location != null && cursor.getCount() == 0) {
			long journeyDurationInMillisecond = pref.readLong(this,
					"journey_duration", 0);
			long start_milli = location.getTime() - journeyDurationInMillisecond;
			DateTimeUtils date_obj = new DateTimeUtils();
			start_UTC_date = date_obj.getUTCDateTimeFromMilli(start_milli);
			String start_date = DateTimeUtils.getLocalDateFrmMilli(start_milli);
			String start_date_time = DateTimeUtils.getLocalDateTimeFrmMilli(start_milli);
			String endDateTime = start_date_time;
			if (!ActiveJourney.IS_JOURNEY_DELETED) {
				int initialVideoRecordingStatus = 0;
				// For journeys of at most two minutes, the initial recording flag is 1 if video is
				// recording now or any video row already exists.
				if (journeyDurationInMillisecond <= 120000
						&& ActiveJourney.VIDEO_RECORDING) {
					initialVideoRecordingStatus = 1;
				} else if (journeyDurationInMillisecond <= 120000) {
					Cursor videoCursor = journey_db
							.getVideoRec_data(ActiveJourney.JOURNEY_ID);
					if (videoCursor.getCount() > 0) {
						initialVideoRecordingStatus = 1;
					}
					videoCursor.close();
				}
				int video_rec_status = 0;
				int image_rec_status = 0;
				Cursor videoTableCursor = journey_db
						.getVideoRec_data(ActiveJourney.JOURNEY_ID);
				if (videoTableCursor.getCount() > 0) {
					video_rec_status = 1;
				}
				videoTableCursor.close();
				Cursor imageTableCursor = journey_db
						.getImageRec_data(ActiveJourney.JOURNEY_ID);
				if (imageTableCursor.getCount() > 0) {
					image_rec_status = 1;
				}
				imageTableCursor.close();
				long isInserted = journey_db.insertJourneyLimit(
						ActiveJourney.JOURNEY_ID, journey_type, maxSpeed, profileName_str,
						"", "", start_date, start_date_time, startAddress_str,
						endDateTime, startAddress_str, regPlateNo_str, "", "",
						"", "", "", "", "", "", "", "", "", "", "", "", "", "",
						0, vehicleID, 0, 0, video_rec_status,
						image_rec_status, 0, 0, 0, 0, 0.0F, 0.0F, 0.0F, 0.0F,
						ActiveJourney.JOURNEY_START_TYPE_BM, "M",initialVideoRecordingStatus, 0);
				// The address lookup runs on its own thread with the new row id, since it needs a
				// network call.
				new StartAddressThread(location, isInserted).start();
			}
		}
		cursor.close();
	}
	/**
	 * Resolves the start address from coordinates captured at construction, stores it in
	 * startAddress_str and hands the row id to startAddressHandler.
	 */
	public class StartAddressThread extends Thread {
		private long isInserted;
		private String startAdd_lat = "";
		private String startAdd_lng = "";

		public StartAddressThread(Location location, long isInserted) {
			this.isInserted = isInserted;
			this.startAdd_lat = "" + location.getLatitude();
			this.startAdd_lng = "" + location.getLongitude();
		}

		@Override
		public void run() {
			super.run();
			// Set to "NA" first, so any failure, or a response with no results, leaves a defined
			// address.
			startAddress_str = "NA";
			try {
				String url = "http://maps.googleapis.com/maps/api/geocode/json?latlng=" + startAdd_lat + "," + startAdd_lng + "&sensor=true";
				String resultStr = ProcessingHTTPGetServices.connect(url);
				JSONArray jsonArrayResult;
				try {
					JSONObject json = new JSONObject(resultStr);
					jsonArrayResult = json.getJSONArray("results");
					// The loop runs once and takes only the first result's formatted address.
					for (int i = 0; i < 1; i++) {
						startAddress_str = jsonArrayResult.getJSONObject(i).getString("formatted_address");
					}
					Utilities.showDLog("start_address", "myAddress:-" + startAddress_str);
					sendCurrentLocationToUI(startAddress_str);
				} catch (Exception e) {
					startAddress_str = "NA";
					Utilities.showDLog("---sendCurrentLocationToUI---", "Exception:-" + e);
				}
			} catch (Exception e) {
				startAddress_str = "NA";
				Utilities.showELog("Background:::asyn_getCountryFromServer_1", e.toString());
			}
			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putLong("ROW_ID", isInserted);
			msg.setData(bundle);
			// Posting to startAddressHandler moves the database update off this thread.
			startAddressHandler.sendMessage(msg);
		}
	}
	
	/**
	 * Created with the no-argument constructor while the service is constructed, so it runs on the
	 * main thread. It writes the address into the row unless the journey was deleted in the
	 * meantime.
	 */
	Handler startAddressHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			long rowId = msg.getData().getLong("ROW_ID");
			//Update address in database
			boolean isUpdated;
			if (!ActiveJourney.IS_JOURNEY_DELETED) {
				try {
					isUpdated = journey_db.updateJourneyStartLoc_LT(
									rowId, startAddress_str);
					Utilities.showDLog("==updateJourneyStartLoc_LT==","-----isUpdated-----" + isUpdated);
				} catch (Exception e) {
				}
			}
		}
	};
	private WindowManager windowManager;
	/**
	 * Makes the service foreground with a notification that reopens ActiveJourney. The builder is
	 * used from Jelly Bean on, the older constructor before that.
	 */
	private void showNotification() {
		Intent notificationIntent = new Intent(this, ActiveJourney.class);
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
				notificationIntent, 0);
		CharSequence text = getText(R.string.notify_start_text);
		Notification notification = null;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			
			notification = new Notification.Builder(RecordBackgroundGPSDataService.this)
					.setAutoCancel(true)
					.setContentTitle("drivermatics")
					.setContentText("drivermatics running")
					.setSmallIcon(getNotificationIcon())
					.setContentIntent(pendingIntent).build();
		} else {
			notification = new Notification(R.drawable.driver_logo,
					text, System.currentTimeMillis());
			notification.setLatestEventInfo(this, "drivermatics",
					"drivermatics running", pendingIntent);
		}
		startForeground(ONGOING_NOTIFICATION, notification);
	}
	private static int ONGOING_NOTIFICATION = 10;
	private int getNotificationIcon() {
		// From Lollipop on, a separate icon resource is used for the status bar.
		boolean useWhiteIcon = (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP);
		return useWhiteIcon ? R.drawable.app_notification_icon : R.drawable.driver_logo;
	}
	
	public void removeUpdate(){
		myLocationManager.removeUpdates(networkListener);
	}
	/**
	 * Values stored in ActiveJourney.RECORDING_MODE; stopRestartRecording compares that mode with
	 * 1 and 0.
	 */
	private final byte BACKGROUND = 0;
	private final byte FORGROUND = 1;
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void startMediaRecording(Context context) throws Exception {
		int storageLoc_int =pref.readInteger(context,"storage_loc",0);
		final String directoryPath = VideosUtils.getVideoStoragePath(context,storageLoc_int);
		if (directoryPath == null) {
			ActiveJourney.VIDEO_RECORDING = false;
			updateVideoUI(false, videoOrientation);
			showProgressInActiveUI(MAKE_BUTTON_CLICKABLE);
			Utilities.showDLog("--startRecording--","-No SDCard found in your device.--");
			return;
		}
		JourneyDatabase database = GetJourneyDatabaseObj.getJourneyDatabaseObj(context);
		Cursor videoCursor = database.getVideoRec_data(ActiveJourney.JOURNEY_ID);
		if (videoCursor.getCount() > 0) {
			Toast.makeText(this, "Creating new video file.",Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(this, "Start Video Recording...",Toast.LENGTH_LONG).show();
		}
		videoCursor.close();
		Thread insertInDb_thread = new Thread(new Runnable() {
			@SuppressLint("NewApi")
			@Override
			public void run() {
				// =================Camera Thread============================
				startVideoRecordingInBackground(directoryPath);
				showProgressInActiveUI(MAKE_BUTTON_CLICKABLE);
			}
		});
		insertInDb_thread.start();

	}
	
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	protected void startVideoRecordingInBackground(String directoryPath) {
		try {
			boolean videoRestart = false;
			if (mCamera == null) {
				mCamera = AppSingelton.getCameraInstance();
			} else {
				videoRestart = true;
			}

			if (mCamera != null) {
				int autoHighQualityRec_check = pref.readInteger(context,
						"auto_high_quality_rec",	0);
				if (autoHighQualityRec_check == 1) {

					camProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
				} else if (autoHighQualityRec_check == VIDEO_LOW_PROFILE) {
					camProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_LOW);
				}
				// Fills bitrate and frame size from the profile or preferences, and sets the
				// camera preview size to match.
				String videoResolution = setCameraHeightWidth(autoHighQualityRec_check, camProfile);
				long journeyDurationInMillisecond = pref.readLong(this,
						"journey_duration", 0);
				File file = new File(directoryPath);
				if (!file.exists()) {
					file.mkdirs();
				}
				Utilities.showDLog("", "SCREEN_ORIENTATION====>"
						+ ActiveJourney.SCREEN_ORIENTATION);
				if (Integer.parseInt(Build.VERSION.SDK) >= 8 && !videoRestart) {
					if (ActiveJourney.SCREEN_ORIENTATION == Surface.ROTATION_0) {
						VideosUtils.setDisplayOrientation(mCamera, 90);
						videoOrientation = Surface.ROTATION_0;
					} else if (ActiveJourney.SCREEN_ORIENTATION == Surface.ROTATION_270) {
						VideosUtils.setDisplayOrientation(mCamera, 180);
						videoOrientation = Surface.ROTATION_270;
					} else {
						videoOrientation = Surface.ROTATION_90;
					}
				}
				try {
					// The camera must be unlocked before MediaRecorder.setCamera can use it.
					mCamera.unlock();
				} catch (Exception e) {
					Utilities.showDLog("mrec.unlock", "Exception  " + e);
				}
				// The recorder is reused with reset across restarts; releaseMediaRecorder sets it
				// back to null.
				if (mrec == null) {
					mrec = new MediaRecorder();
				} else {
					mrec.reset();
				}

				File filePath = prepareMediaRecorder(autoHighQualityRec_check, file, directoryPath,camProfile);
				try {
					mrec.start();
					ActiveJourney.VIDEO_RECORDING = true;
				} catch (Exception e) {
						autoHighQualityRec_check = 1;
					camProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
					videoResolution = setCameraHeightWidth(autoHighQualityRec_check, camProfile);
					 mrec.reset();
					try {
						readWriteFD.close();
					} catch (Exception e2) {
					}
					filePath = prepareMediaRecorder(autoHighQualityRec_check, file, directoryPath, camProfile);
					mrec.start();
					ActiveJourney.VIDEO_RECORDING = true;	
				}

				if (ActiveJourney.VIDEO_RECORDING) {
					mrec.setOnInfoListener(this);
					// The two listed error codes stop recording with no restart, while other
					// errors are ignored here.
					mrec.setOnErrorListener(new MediaRecorder.OnErrorListener() {
						@Override
						public void onError(MediaRecorder mr, int what, int extra) {
							// The two error codes stop without a restart.
							if (what == MediaRecorder.MEDIA_RECORDER_ERROR_UNKNOWN ||
									what == MediaRecorder.MEDIA_ERROR_SERVER_DIED) {
								stopMediaRocording(RecordBackgroundGPSDataService.this, VIDEO_STOP);
							}
						}
					});
					// Replaces any earlier timer. schedule with a single delay runs the low memory
					// check once, 17 s after each start.
					Utilities.cancelTimer(checkLowMemoryTimer);
					checkLowMemoryTimer = new Timer();
					checkLowMemoryTimer.schedule(new LowMemoryTimerTask(),CHECK_LOW_MEMORY_TIME_INTERVAL);
					Utilities.showDLog("start","mRecordingStatus--Success--GOOD JOB.");
					showProgressInActiveUI(MAKE_BUTTON_CLICKABLE);
					updateVideoUI(true, videoOrientation);
					// Records the new file's details, including a bitrate label such as "10 MBps".
					VideosUtils.insertVideoStartDetails(this.context,filename, filePath, videoOrientation,
							videoResolution, bitrateFactor+" MBps", videoEncoder);
					if (journeyDurationInMillisecond <= 12000) {
						boolean updateStatus = journey_db
								.updateJourneyStartRecStatus_LT(ActiveJourney.JOURNEY_ID, 1);
						Utilities.showDLog("updateJourneyStartRecStatus_LT","updateStatus  " + updateStatus);
					}
				}
			} else {
				// Without a camera, the client gets both a clickable button and the CAMERA_LOCK
				// status.
				updateVideoUI(false, videoOrientation);
				showProgressInActiveUI(MAKE_BUTTON_CLICKABLE);
				showProgressInActiveUI(CAMERA_LOCK);
			}
		} catch (IllegalStateException e1) {
			Utilities.showDLog("","IllegalStateException--" + e1);
			releaseMediaRecorder(true);
			updateVideoUI(false, videoOrientation);
			e1.printStackTrace();
		} catch (RuntimeException e) {
			Utilities.showDLog("","RuntimeException--" + e);
			releaseMediaRecorder(true);
			updateVideoUI(false, videoOrientation);
			e.printStackTrace();
		} catch (IOException e) {
			Utilities.showDLog("","IOException-0-" + e);
			releaseMediaRecorder(true);
			updateVideoUI(false, videoOrientation);
			e.printStackTrace();
		}
	}
	/**
	 * Set only for the profile modes and the fallback, and kept between recordings.
	 */
	CamcorderProfile camProfile = null;
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	private File prepareMediaRecorder( int autoHighQualityRec_check,File file, String directoryPath, CamcorderProfile camProfile)
			throws IllegalStateException, IOException {
		int videoPreviewOnOff = pref.readInteger(context,"video_preview",1);
		int recordAudio_check = pref.readInteger(context,"record_audio", 0);
		
		mrec.setCamera(mCamera);
		// Profile paths always record audio, since the profile includes audio settings.
		if (autoHighQualityRec_check == 1 || autoHighQualityRec_check == 2) {
			Utilities.showDLog("--startRecording--", "--2--");
			mrec.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
			mrec.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			mrec.setProfile(camProfile);
			Date date = new Date();
			videoEncoder = "h264";
			filename = "HQ_"+date.getHours()+date.getMinutes()+date.getSeconds()+".mp4";
		} else {
			Utilities.showDLog("--startRecording--", "--3--");
			if(recordAudio_check==1){
			mrec.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
			}
			mrec.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			mrec.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			Date date = new Date();
			mrec.setVideoSize(width_factor, height_factor);
			// The bitrate is megabits times 1024*1024; for example 10 gives 10485760 bit/s.
			mrec.setVideoEncodingBitRate(bitrateFactor*1024*1024);
	  	  	if(videoEncoder_type==0){
	  	  		mrec.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
	  	  		videoEncoder = "h264";
	  	  		filename = width_factor+"X"+height_factor+"_"+bitrateFactor+"_h_"+date.getHours()+date.getMinutes()+date.getSeconds()+".mp4";
	  	  	}else{
	  	  		mrec.setVideoEncoder(MediaRecorder.VideoEncoder.MPEG_4_SP);
	  	  		videoEncoder = "mpeg4";
	  	  		filename = width_factor+"X"+height_factor+"_"+bitrateFactor+"_m_"+date.getHours()+date.getMinutes()+date.getSeconds()+".mp4";
	  	  	}
			if(recordAudio_check==1){
			mrec.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			}
			// Custom recordings capture one frame per second.
			mrec.setVideoFrameRate(1);
		}
		
		File filePath = new File(file, filename);
		if (filePath != null && !filePath.exists()) {
			try {
				filePath.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		video_sdcard_path = directoryPath+filename;
		try {
			// Writes through a descriptor opened with create, truncate and read-write. If opening
			// fails, the path string is passed instead.
			readWriteFD = ParcelFileDescriptor.open(new File(
					video_sdcard_path),
					ParcelFileDescriptor.MODE_CREATE |
							ParcelFileDescriptor.MODE_TRUNCATE |
							ParcelFileDescriptor.MODE_READ_WRITE);
			mrec.setOutputFile(readWriteFD.getFileDescriptor());
		} catch (Exception e) {
			Utilities.showDLog("--ParcelFileDescriptor--","-setOutputFile-Exception--"+ e);
			mrec.setOutputFile(video_sdcard_path);
		}
		// After an incident the after-collision limit applies. Reaching either limit raises the
		// info event that rolls recording to the next file.
		if (ActiveJourney.IS_INCIDENT_NOTIFIED) {
			mrec.setMaxDuration(afterCollision_secs);
			Utilities.showDLog("--prepareMediaRecorder--","-setMaxDuration--->"+ afterCollision_secs);
		} else {
			mrec.setMaxDuration(beforeCollision_secs);
			Utilities.showDLog("--prepareMediaRecorder--","-setMaxDuration--->" + beforeCollision_secs);
		}

		// Previews on ActiveJourney's surface, and marks foreground mode, only when preview is on
		// and the dim timer exists. Otherwise it uses the overlay's holder. stopRestartRecording
		// reads the mode back.
		if (videoPreviewOnOff == 1 && SettingsUtil.dimTimer != null) {
			mrec.setPreviewDisplay(ActiveJourney.surfaceView.getHolder().getSurface());
			ActiveJourney.RECORDING_MODE = FORGROUND;
			Utilities.showDLog("--prepareMediaRecorder--","-RECORDING_MODE---1");
		} else {
			mrec.setPreviewDisplay(mSurfaceHolder.getSurface());
			ActiveJourney.RECORDING_MODE = BACKGROUND;
			Utilities.showDLog("--prepareMediaRecorder--","-RECORDING_MODE---0");
		}

		// Portrait is hinted at 90 degrees and ROTATION_270 at 180; other orientations get no
		// hint.
		if (Integer.parseInt(Build.VERSION.SDK) > 8) {
			if (ActiveJourney.SCREEN_ORIENTATION == Surface.ROTATION_0) {
				mrec.setOrientationHint(90);
				videoOrientation = Surface.ROTATION_0;
			} else if (ActiveJourney.SCREEN_ORIENTATION == Surface.ROTATION_270) {
				mrec.setOrientationHint(180);
				videoOrientation = Surface.ROTATION_270;
			} else {
				videoOrientation = Surface.ROTATION_90;
			}
		}
		if (video_sdcard_path != null) {
			mrec.prepare();
		}
		return filePath;
	}
	 /**
	  * videoOrientation holds a Surface.ROTATION value reported to clients. videoEncoder_type 0
	  * selects H.264, and any other value selects MPEG-4 SP.
	  */
	 private int videoOrientation = 0;
	 private int videoEncoder_type = 0;
	/**
	 * Runs once per start on the timer thread. When storage is low, it clears the recording flag,
	 * stops without restart and asks clients to speak the memory message.
	 */
	public class LowMemoryTimerTask extends TimerTask {
		@Override
		public void run() {
			boolean isLowMemory=MemoryStatus.checkLowMemoryCase(pref,RecordBackgroundGPSDataService.this,journey_db);
			if (isLowMemory) {
				Log.v("Active_Joureny", "Record Background called start vedio Low memory");
				cancelAllTimer();;
				try {
					stopMediaRocording(RecordBackgroundGPSDataService.this, VIDEO_STOP);
				} catch (Exception e) {
					showProgressInActiveUI(MAKE_BUTTON_CLICKABLE);
				}
				updateMessageToSpeech(getResources().getString(R.string.memory_finish_message));
				return;
			}
		}
	}
	
	/**
	 * Also clears the recording flag, so callers treat recording as stopped even before the stop
	 * thread runs.
	 */
	protected void cancelAllTimer() {
		Utilities.cancelTimer(checkLowMemoryTimer);
		ActiveJourney.VIDEO_RECORDING = false;
	}

	
	/**
	 * Modes 1 and 2 take the profile's frame size, with 10 and 1 Mb respectively. Other modes read
	 * the encoder, bitrate and "width*height" preferences. "10MBps" loses its last four characters
	 * to give 10, and a bad value gives 1. If the resolution fails to parse, the previous size
	 * stays. Returns the size as "width*height".
	 */
	private String setCameraHeightWidth(int autoHighQualityRec_check, CamcorderProfile profile) {
		String videoRes_str = pref.readString(RecordBackgroundGPSDataService.this,"video_res","1280*720");
		if (autoHighQualityRec_check == 1) {
			Utilities.showDLog("--startRecording--","--HQ--");
			bitrateFactor = 10;
			width_factor = profile.videoFrameWidth;
			height_factor = profile.videoFrameHeight;
		} else if (autoHighQualityRec_check == 2) {
			Utilities.showDLog("--startRecording--","--HQ--");
			bitrateFactor = 1;
			width_factor = profile.videoFrameWidth;
			height_factor = profile.videoFrameHeight;
		} else {
			videoEncoder_type =pref.readInteger(this,  "video_encoder",	0);
			
			String encodingBitrate_str =pref.readString(RecordBackgroundGPSDataService.this,"encoding_bitrate","10MBps");

			Utilities.showDLog("--startRecording--", "-encodingBitrate_str--"+ encodingBitrate_str);
			String encodingBitrate= encodingBitrate_str.substring(0, encodingBitrate_str.length()-4);
			Utilities.showDLog("--startRecording--","-encodingBitrate--"+ encodingBitrate);
			try {
				bitrateFactor = Integer.parseInt(encodingBitrate);
			} catch (Exception e) {
				bitrateFactor = 1;
			}
			StringTokenizer st = new StringTokenizer(videoRes_str,"*");
			try {
				width_factor = Integer.parseInt(st.nextToken());
				height_factor = Integer.parseInt(st.nextToken());
			} catch (Exception e) {
			}
		}
		
		String widthHeight = width_factor+"*"+height_factor;
		Utilities.showDLog("setCameraHeightWidth", "widthHeight->" + widthHeight);
		// Preview size failures are only logged, so an unsupported size does not stop recording
		// here.
		try {
			Camera.Parameters params = mCamera.getParameters();
			params.setPreviewSize(width_factor, height_factor);
			mCamera.setParameters(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return widthHeight;
	}
	/**
	 * Closes the output descriptor, stops and releases the recorder, and records the end of the
	 * video. A failed stop releases with the camera dropped; the finally call then finds the
	 * recorder null and only resets flags and UI.
	 */
	protected void stopRestartRecording(Context restartContext, int restart) {
		
		if (mrec != null) {
			try {
				try {
					readWriteFD.close();
				} catch (Exception e) {
					
				}
				mrec.stop();
			} catch (RuntimeException e) {
				Utilities.showDLog("mrec.stop()","RuntimeException: " + e);
				releaseMediaRecorder(true);
			} finally {
				releaseMediaRecorder(false);
			}
		} else {
			ActiveJourney.VIDEO_RECORDING = false;
			updateVideoUI(false, videoOrientation);
		}
		Utilities.cancelTimer(checkLowMemoryTimer);
		VideosUtils.updateEndVideoDetail(this.context);
		// Restart path: depending on preview and recording mode, mCamera either takes
		// AppSingelton.releaseCamera's result, so the next start obtains an instance and sets
		// orientation again, or is kept for reuse.
		if (restart == 1 || ActiveJourney.VIDEO_IN_BACKGROUND) {
			int videoPreviewOnOff = pref.readInteger(context,"video_preview",1);
			if (videoPreviewOnOff == 1) {
				if ((SettingsUtil.dimTimer == null && ActiveJourney.RECORDING_MODE == 1)
						|| (SettingsUtil.dimTimer != null && ActiveJourney.VIDEO_IN_BACKGROUND)
						|| (SettingsUtil.dimTimer != null && ActiveJourney.RECORDING_MODE == 0)) {
					mCamera = AppSingelton.releaseCamera();
					isCameraRestarted=true;
					ActiveJourney.VIDEO_IN_BACKGROUND = false;
				}
				else{
					isCameraRestarted=false;
				}
			 }
			else{
				isCameraRestarted=false;
			}
			// Tells clients a restart is under way and waits three seconds on this stop thread. It
			// then posts to updateUI_handler, which reruns the battery and storage checks and
			// starts the next file.
			showProgressInActiveUI(VIDEO_STOP_RESTART);
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			ActiveJourney.VIDEO_RECORDING=false;
			updateUI_handler.sendEmptyMessage(0);
		}
		else{
			// Plain stop: mCamera takes releaseCamera's result and the client's button is enabled.
			ActiveJourney.VIDEO_RECORDING = false;
			isCameraRestarted=true;
			mCamera = AppSingelton.releaseCamera();
			showProgressInActiveUI(MAKE_BUTTON_CLICKABLE);
		}
	}

	/**
	 * With isException, mCamera takes releaseCamera's result; otherwise it takes
	 * reconnectCamera's, ready for the next recording. The finally block always clears the
	 * recording flag and updates clients, even when no recorder was held.
	 */
	public void releaseMediaRecorder(boolean isException) {
		try {
			if (mrec != null) {
				mrec.reset(); 
				mrec.release();
				try {
					readWriteFD.close();
				} catch (Exception e1) {
				}
				Log.v("Active_Joureny", "Record Background called release media recording after release----1");
				mrec = null;
				ActiveJourney.VIDEO_RECORDING = false;;
				Utilities.cancelTimer(checkLowMemoryTimer);
				if (isException) {
					mCamera = AppSingelton.releaseCamera();
				} else {
					mCamera = AppSingelton.reconnectCamera();
				}
				showProgressInActiveUI(MAKE_BUTTON_CLICKABLE);
				Utilities.showDLog("release", "releaseMediaRecorder Success 2");
			} else {
				ActiveJourney.VIDEO_RECORDING = false;
			}
		} catch (Exception e) {
			Utilities.showDLog("release", "releaseMediaRecorder  Exception: "+ e);
		}
		finally{
			ActiveJourney.VIDEO_RECORDING = false;
			updateVideoUI(false, videoOrientation);
			showProgressInActiveUI(MAKE_BUTTON_CLICKABLE);
		}
	}

	 /**
	  * Created on the main thread, so the checks after a restart run there.
	  */
	 private Handler updateUI_handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			checkValidationToRecordVieo();
		}
	};
	
    /**
     * Client requests arrive on the main thread. Stop cancels the low memory timer first;
     * stop-restart passes 1, the same value as VIDEO_STOP_RESTART.
     */
    class IncomingHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_REGISTER_CLIENT:
                synchronized (RecordBackgroundGPSDataService.this) {
                    messengerClientsList.add(msg.replyTo);
                }
                break;
            case MSG_UNREGISTER_CLIENT:
                synchronized (RecordBackgroundGPSDataService.this) {
                    messengerClientsList.remove(msg.replyTo);
                }
                break;
            case MSG_START_VIDEO:
            	checkRecType();
                break;
            case MSG_STOP_VIDEO:
                Utilities.cancelTimer(checkLowMemoryTimer);
                stopMediaRocording(context, VIDEO_STOP);
                break;
            case MSG_VIDEO_STOP_RESTART:
            	stopMediaRocording(context, 1);
                break;
            default:
                super.handleMessage(msg);
            }
        }
    }
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// Keeps the overlay's holder for prepareMediaRecorder's background preview. Setting the
		// camera preview here is only logged if it fails.
		mSurfaceHolder = holder;
		Log.d("", "Callback-1--surfaceChanged---");
		try {
			mCamera.setPreviewDisplay(mSurfaceHolder);
		} catch (Exception e) {
			Utilities.showDLog("RecordBackgroundGPSDataService","-setPreviewDisplay-->"+e);
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.d("", "Callback-2--surfaceCreated---");
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.d("", "Callback-3--surfaceDestroyed---");
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mCamera != null) {
			stopRestartRecording(this, 0);
		}
		IS_SERVICE_RUNNING = false;
		Utilities.cancelTimer(checkLowMemoryTimer);
		myLocationManager.removeUpdates(this);
		Utilities.cancelTimer(uploadDatatimer);
		windowManager.removeView(surfaceView);
		 
	}
	@Override
	public void onInfo(MediaRecorder mr, int what, int extra) {
		Utilities.showVLog(TAG, "onInfo->"+what);
		// Max duration stops this file and starts the next one; recorder errors are handled by
		// the error listener set when recording starts.
		if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
			stopMediaRocording(this, VIDEO_STOP_RESTART);
		}
	}
}
