package com.dorlenia.android.journeys;

import static com.dorlenia.android.BackendTestCase.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.SystemClock;

import com.dorlenia.android.DMApp;
import com.dorlenia.android.TestAccount;
import com.dorlenia.android.beans.LoginDataBean;
import com.dorlenia.android.database.JourneyDatabase;
import com.dorlenia.android.journey.ActiveJourney;
import com.dorlenia.android.listeners.LoginUpdateListener;
import com.dorlenia.android.service.RecordBackgroundGPSDataService;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.tasks.LoginTask;
import com.dorlenia.android.utils.ActiveJourneyUtils;
import com.dorlenia.android.utils.DateTimeUtils;
import com.dorlenia.android.utils.JourneyUtils;

/**
 * What the journey tests set up through the app's own classes: a user signed up and signed in on the
 * stand-in (SignupTask, LoginTask, LoginPrefrences), a vehicle row as the login saves it, WiFi, and
 * journeys recorded as the service records them (JourneyUtils rows and the limit row).
 */
final class JourneyRig {

	static final String VEHICLE_ID = "41";
	static final String VEHICLE_NAME = "Blue Golf";
	static final String PLATE = "AB12 CDE";

	private JourneyRig() {
	}

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	static JourneyDatabase db() {
		return DMApp.journey_db;
	}

	/** Signs an account up on the stand-in and signs it in on this phone; returns the user id. */
	static String signIn(String email) throws Exception {
		assertEquals("1", TestAccount.signUp(email, "Ann").get(0).getOutputCode());
		TestAccount.signIn(email);
		return PreferenceHandler.readString(app(), "userId", "");
	}

	/**
	 * Signs the account in on another phone (another ANDROID_ID), as that phone's LoginTask does,
	 * without touching this phone's prefs; returns that phone's DeviceInfoID.
	 */
	static String otherPhone(String email) throws Exception {
		android.content.ContentResolver resolver = app().getContentResolver();
		String own = android.provider.Settings.Secure.getString(resolver, android.provider.Settings.Secure.ANDROID_ID);
		android.provider.Settings.Secure.putString(resolver, android.provider.Settings.Secure.ANDROID_ID, "other-phone");
		final List<LoginDataBean> login = new ArrayList<LoginDataBean>();
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		new LoginTask(host, new LoginUpdateListener() {
			public void showProgress() {
			}

			public void loginResult(ArrayList<LoginDataBean> data) {
				login.addAll(data);
			}
		}, email, TestAccount.PASSWORD, null, null, "gcm-other", "A").execute();
		waitFor("the other phone's sign-in", () -> !login.isEmpty());
		android.provider.Settings.Secure.putString(resolver, android.provider.Settings.Secure.ANDROID_ID, own);
		return login.get(0).getDeviceInfoId();
	}

	/** The vehicle row that the login saves for a vehicle of the account. */
	static void addVehicle(String vehicleId, String name) {
		addVehicle(vehicleId, name, "");
	}

	/** The same, paired with the car's Bluetooth device of this MAC address. */
	static void addVehicle(String vehicleId, String name, String bluetoothKey) {
		DMApp.vehicle_db.insertVehData("", "", bluetoothKey, "", "", "", "", "", "", "", "112", "70", "1.4", "", "", "", "", "", "",
				"", "", "Golf", "", "", name, PLATE, "3", "", "", "1", "Car", vehicleId, "Volkswagen", "3", "7", "2024", "",
				0, "", "", "", "", "", "0", "", "", 0, 0, 41, 80, 81, 100, 0, 40, 1, "0", name, "1", "1", 0, 0, "MOT", "", "",
				0, "");
	}

	/** A mounted card with room for videos. */
	static void storageMounted() {
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		org.robolectric.shadows.ShadowStatFs.registerStats("/", 1000000, 500000, 500000);
		org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 1000000,
				500000, 500000);
	}

	static void wifiOn() {
		ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = org.robolectric.shadows.ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(connectivity).setActiveNetworkInfo(wifi);
	}

	/**
	 * Stores a journey as the recording does: one row per point at the given times (UTC millis), with
	 * the speed in m/s, and its limit row; returns the local journey id.
	 */
	static String storeJourney(String vehicleId, String type, long startMillis, double[][] points) {
		ActiveJourneyUtils.oneTimeInitialization();
		String journeyId = "" + startMillis;
		ActiveJourney.JOURNEY_ID = journeyId;
		double km = 0;
		for (int i = 0; i < points.length; i++) {
			double[] p = points[i];
			JourneyUtils.insertValuesToDatabse(db(), app(), "" + p[0], "" + p[1],
					DateTimeUtils.getUTCDateTimeFromMilli(startMillis + i * 1000L), "" + p[2], journeyId, vehicleId, "10", "5");
			if (i > 0) {
				km += JourneyUtils.distanceKm(points[i - 1][0], points[i - 1][1], p[0], p[1]);
			}
		}
		long endMillis = startMillis + (points.length - 1) * 1000L;
		String start = DateTimeUtils.getLocalDateTimeFromMilli(startMillis);
		String end = DateTimeUtils.getLocalDateTimeFromMilli(endMillis);
		db().insertJourneyLimit(journeyId, type, 0, VEHICLE_NAME, "00:00", "" + km, DateTimeUtils.getLocalDateFrmMilli(startMillis),
				start, "NA", end, "NA", PLATE, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", 0, vehicleId, 0, 0,
				0, 0, 0, 0, 0, 0, 0.0F, 0.0F, 0.0F, 0.0F, "M", "M", 0, 0);
		return journeyId;
	}

	/** Points going north from lat, one a second, each at speed m/s and that many metres apart. */
	static double[][] northward(double lat, double lng, double... speeds) {
		double[][] points = new double[speeds.length][];
		double at = lat;
		for (int i = 0; i < speeds.length; i++) {
			at += speeds[i] / 111195.0;
			points[i] = new double[] { Math.round(at * 100000) / 100000.0, lng, speeds[i] };
		}
		return points;
	}

	/** The journey's limit row value of a column; null when the journey has no row. */
	static String limit(String journeyId, String column) {
		Cursor cursor = db().getJourneyLimit(journeyId);
		try {
			return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex(column)) : null;
		} finally {
			cursor.close();
		}
	}

	static int points(String journeyId) {
		Cursor cursor = db().getDataByJourneyId_JT(journeyId);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	/** The journey ids of the limit table, in order. */
	static List<String> journeyIds() {
		List<String> ids = new ArrayList<String>();
		Cursor cursor = db().getAllJourneyLimit();
		while (cursor.moveToNext()) {
			ids.add(cursor.getString(cursor.getColumnIndex("journey_id")));
		}
		cursor.close();
		return ids;
	}

	/** The recording service the app has bound, once a message has reached it. */
	static RecordBackgroundGPSDataService service;
	private static ServiceController<RecordBackgroundGPSDataService> serviceController;

	/**
	 * Stands in for the system's BIND_AUTO_CREATE: the app's bindService of the recording service gets
	 * a messenger that creates and binds the service (with the extras ActiveJourney binds with) when
	 * its first message comes, and hands every message on to it.
	 */
	static void createServiceOnBind() {
		service = null;
		final Handler relay = new Handler(Looper.getMainLooper()) {
			private Messenger target;

			@Override
			public void handleMessage(Message msg) {
				if (target == null) {
					Intent intent = new Intent(app(), RecordBackgroundGPSDataService.class)
							.putExtra("V_ID", ActiveJourney.vehicleID).putExtra("J_ID", ActiveJourney.JOURNEY_ID)
							.putExtra("J_TYPE", ActiveJourney.JOURNEY_TYPE).putExtra("PROFILE_NAME", VEHICLE_NAME)
							.putExtra("PLATE_NUMBER", PLATE);
					serviceController = Robolectric.buildService(RecordBackgroundGPSDataService.class, intent).create();
					service = serviceController.get();
					target = new Messenger(service.onBind(intent));
				}
				try {
					target.send(Message.obtain(msg));
				} catch (RemoteException e) {
					throw new IllegalStateException(e);
				}
			}
		};
		shadowOf((android.app.Application) app()).setComponentNameAndServiceForBindService(
				new ComponentName(app(), RecordBackgroundGPSDataService.class), new Messenger(relay).getBinder());
	}

	/** Ends the service as the system does once nothing is bound to it. */
	static void destroyService() {
		if (serviceController != null) {
			serviceController.destroy();
			serviceController = null;
		}
		service = null;
	}

	/** A GPS fix at the place, speed m/s and accuracy m. */
	static void fix(double lat, double lng, float speed, float accuracy) {
		// The service asks for a fix at most once a second.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lng);
		location.setSpeed(speed);
		location.setAccuracy(accuracy);
		location.setTime(System.currentTimeMillis());
		location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).simulateLocation(location);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
