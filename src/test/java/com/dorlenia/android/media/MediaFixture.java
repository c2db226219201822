package com.dorlenia.android.media;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;

import com.dorlenia.android.DMApp;
import com.dorlenia.android.TestAccount;
import com.dorlenia.android.aes.DecrytData;
import com.dorlenia.android.aes.EncrytData;
import com.dorlenia.android.beans.InsertDriverResultBean;
import com.dorlenia.android.database.JourneyDatabase;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.journey.ActiveJourney;
import com.dorlenia.android.utils.LoginUtil;

/**
 * What the media tests start from, made through the app's own classes: an account signed up with
 * SignupTask and kept in the prefs as the login keeps it, and journeys and their media as the
 * recording writes them (rows in the journey database, files under the app's external folder).
 */
final class MediaFixture {

	static final String FILES = "Android/data/com.dorlenia.android/files/";

	private MediaFixture() {
	}

	/** Signs up an account in the United Kingdom; userId and device_info_id go to the prefs. */
	static void signUp(Context app, String email) throws Exception {
		InsertDriverResultBean answer = TestAccount.signUp(email, "Ann").get(0);
		assertEquals("1", answer.getOutputCode());
		PreferenceHandler.writeString(app, "userId", DecrytData.decryptData(answer.getUserID()));
		PreferenceHandler.writeString(app, "device_info_id", DecrytData.decryptData(answer.getDeviceInfoId()));
	}

	/** The vehicle fields LoginUtil reads from a vehicle list, all empty but the numeric ones. */
	private static final String[] VEHICLE_FIELDS = { "Acceleration_Hard", "Acceleration_Soft", "ApprovalStatus",
			"BluetoothPairKey", "BreakDownMemberShip", "BreakDownRenewalDate", "BreakDownServiceProvider",
			"BreakDownServiceProviderOther", "BreakDownServiceProviderOtherTel", "BreakdownID", "BreakdownType",
			"BrokerBillingTel", "BrokerClaimsTel", "CreatedDate", "CurrentPremium", "DriverAdminMaxSpeedinKMPH",
			"DriverAdminMaxSpeedinMPH", "EngineSize", "FriendlyName", "HardBreak_Hard", "HardBreak_Soft", "Insurer",
			"InsurerBillingTel", "InsurerClaimsTel", "InsurerID", "InsurerOtherName", "InsurerOtherNameTel",
			"InsurerPolicyNumber", "InsurerRenewalDate", "IsCreated", "IsDeleted", "IsDuplicateRegistration",
			"IsVehicleLinked", "Ishidden", "LinkingID", "Model", "OtherVehicleMake", "OtherVehicleModel",
			"PreferredPartner", "PrimaryUser", "ProfileName", "RegistrationPlateNumber", "RegistrationYearID",
			"SharpCurve_Hard", "SharpCurve_Soft", "VehicleCategoryID", "VehicleCategoryName", "VehicleID",
			"VehicleInspectionReminder", "VehicleInspectionRepeats", "VehicleMake", "VehicleMakeID", "VehicleModelID",
			"VehicleRegistrationYear" };
	private static final String[] VEHICLE_NUMBERS = { "AmberLower", "AmberUpper", "GreenLower", "GreenUpper", "RedLower",
			"RedUpper" };

	/** A vehicle saved as the login saves the server's vehicle list; fields as "name", "value" pairs. */
	static void vehicle(String vehicleId, String... fields) throws Exception {
		JSONObject vehicle = new JSONObject();
		for (String name : VEHICLE_FIELDS) {
			vehicle.put(name, EncrytData.encrytData(""));
		}
		for (String name : VEHICLE_NUMBERS) {
			vehicle.put(name, EncrytData.encrytData("0"));
		}
		vehicle.put("AccidentAdvice", "Stay calm.");
		vehicle.put("VehicleID", EncrytData.encrytData(vehicleId));
		for (int i = 0; i < fields.length; i += 2) {
			vehicle.put(fields[i], EncrytData.encrytData(fields[i + 1]));
		}
		LoginUtil.saveVehicleListDataToDatabase(DMApp.vehicle_db, new JSONArray().put(vehicle), "", false, false);
	}

	/** The journey now recording: ActiveJourney's id and one GPS point of it. */
	static void activeJourney(String journeyId) {
		ActiveJourney.JOURNEY_ID = journeyId;
		db().inset_journey_midpoints(journeyId, "AB12 CDE", "Journey", "51.501", "-0.141", "40", "2024-05-01 10:05:00", "0",
				"20", "5", "0", "0", "0", "0", "0", "0", 0);
	}

	/**
	 * Forgets the journeys earlier tests left: the app's databases are held in static fields that
	 * outlive a test in this JVM, and the auto upload goes through every journey it finds.
	 */
	static void forgetJourneys() {
		Cursor journeys = db().getAllJourneyLimit();
		while (journeys.moveToNext()) {
			db().deleteRows_LT(journeys.getString(journeys.getColumnIndex("journey_id")));
		}
		journeys.close();
	}

	static JourneyDatabase db() {
		return DMApp.journey_db;
	}

	/**
	 * A finished journey of the vehicle, synced (its id is the server's) and flagged as an
	 * incident with video, snapshot, audio and text, its media not uploaded yet.
	 */
	static void incidentJourney(String journeyId, String vehicleId) {
		journey(journeyId, vehicleId, 1);
	}

	/** A journey of the vehicle with a server id, flagged as an incident or not (incident 1 or 0). */
	static void journey(String journeyId, String vehicleId, int incident) {
		db().insertJourneyLimit(journeyId, "P", 70, "Default", "00:20:00", "12.5", "2024-05-01", "2024-05-01 10:00:00",
				"Start Street", "2024-05-01 10:20:00", "End Road", "AB12 CDE", "60", "37", "80", "80", "0", "0", "0", "0",
				"0", "0", "0", "0", "0", "0", "0", "0", 1, vehicleId, 1, 1, 1, 1, incident, 1, 1, 0, 100, 0, 0, 0, "M", "M", 1, 1);
	}

	/** A file of size bytes under the journey folder, e.g. media("7", "Videos/HQ_1.mp4", 2048). */
	static File media(String journeyFolder, String name, int size) throws IOException {
		File file = new File(Environment.getExternalStorageDirectory(), FILES + journeyFolder + "/" + name);
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		try {
			out.write(new byte[size]);
		} finally {
			out.close();
		}
		return file;
	}

	/** A recorded video row of the journey, marked as part of incident number incidentNo. */
	static long incidentVideo(String journeyId, File file, int incidentNo) {
		String name = file.getName().replace(".mp4", "");
		return db().insertVideoRec_data(journeyId, name, "2024-05-01 10:05:00", "2024-05-01 10:06:00", "51.5", "-0.12",
				"51.6", "-0.13", "Start Street", file.getAbsolutePath(), "1", 0, incidentNo, 0, 0, 0, 60, "640X480", "1000000",
				"H264");
	}

	static long incidentAudio(String journeyId, File file, int incidentNo) {
		return db().getAudioTableInstanse().insert_Audio_Rec_data(journeyId, file.getName().replace(".m4a", ""),
				"2024-05-01 10:07:00", "2024-05-01 10:08:00", "51.5", "-0.12", "51.5", "-0.12", "Start Street",
				file.getAbsolutePath(), 0, 0, incidentNo, 60);
	}

	static long incidentSnapshot(String journeyId, File file, int incidentNo) {
		return db().insertImageRec_data(journeyId, file.getName().replace(".png", ""), "2024-05-01 10:09:00", "51.5",
				"-0.12", file.getAbsolutePath(), String.valueOf(incidentNo), 0, 0, 1);
	}

	/** The file of that name in the stand-in's FTP folder. */
	static File uploaded(String folder, String name) {
		return new File("target/ftp-root/" + folder + "/" + name);
	}

	/**
	 * A mounted external storage with freeMegabytes free, two folders deep as a phone's
	 * (/mnt/sdcard): the video tabs cut a video's path at fixed "/" segments.
	 */
	static File sdCard(int freeMegabytes) throws IOException {
		File root = Files.createTempDirectory(Paths.get("/tmp"), "sdcard").toFile();
		ShadowEnvironment.setExternalStorageDirectory(root.toPath());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		int blocks = freeMegabytes * (1024 * 1024 / ShadowStatFs.BLOCK_SIZE);
		ShadowStatFs.registerStats(root, blocks * 2, blocks, blocks);
		return root;
	}

	/** Removes a folder made by sdCard with everything in it. */
	static void eject(File file) {
		File[] children = file.listFiles();
		for (int i = 0; children != null && i < children.length; i++) {
			eject(children[i]);
		}
		file.delete();
	}

	/** The journey screen as the calls find it (ActiveJourney.context), not started. */
	static ActiveJourney journeyScreen() {
		ActiveJourney.context = Robolectric.buildActivity(ActiveJourney.class).get();
		return ActiveJourney.context;
	}
}
