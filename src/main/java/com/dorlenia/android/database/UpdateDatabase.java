/*
 * Brings an existing journey and vehicle schema up to date by probing for each expected column or
 * table and adding it only when the probe returns false. updateDatabaseColumn runs a fixed
 * sequence of steps against the two helpers it is given. Column steps pair descTable with
 * alterTable on the same table and column name. Table steps pair checkIfTableExist with a CREATE
 * statement or the audio table helper. Steps share only the local check flag, which each probe
 * overwrites before it is tested. A later run on an upgraded database therefore skips every
 * addition whose probe reports true.
 */
package com.dorlenia.android.database;

import com.dorlenia.android.utils.Utilities;

public class UpdateDatabase {
	/**
	 * Both helpers are dereferenced unconditionally, so neither may be null; journey_db serves the
	 * incident, video, image, limit, journey, notification and audio tables, and vehicle_db serves
	 * vehicle_table and the breakdown partner table. Nothing here catches exceptions, so if any
	 * probe, alteration or creation throws, every later step in the sequence is skipped for that
	 * call.
	 */
	public void updateDatabaseColumn(JourneyDatabase journey_db, VehicleDatabase vehicle_db) {

		// Reused by every step and always assigned by a probe just before it is read, so no step
		// sees an earlier step's result.
		boolean check;
		
		// A false result adds incident_id to incident_notification_table; a true result skips the
		// alteration, which keeps a repeated run from altering the table again for this column.
		check = journey_db.descTable("incident_notification_table",
				"incident_id");

		if (!check) {
			journey_db.alterTable("incident_notification_table", "incident_id");
		}
		
		check = journey_db.descTable("journey_video_table", "video_uploaded");
		if (!check) {
			journey_db.alterTable("journey_video_table", "video_uploaded");
		}
		
		check = journey_db.descTable("journey_video_table", "incident_no");
		if (!check) {
			journey_db.alterTable("journey_video_table", "incident_no");
		}
		
		check = journey_db.descTable("journey_video_table", "video_rename_status");
		if (!check) {
			journey_db.alterTable("journey_video_table", "video_rename_status");
		}
		
		check = journey_db.descTable("journey_video_table", "video_orientation");
		if (!check) {
			journey_db.alterTable("journey_video_table", "video_orientation");
		}
		
		check = journey_db.descTable("journey_video_table", "video_uploading");
		if (!check) {
			journey_db.alterTable("journey_video_table", "video_uploading");
		}
		
		check = vehicle_db.descTable("vehicle_table", "AccidentAdvice");
		if (!check) {
			vehicle_db.alterTable("vehicle_table", "AccidentAdvice");
		}
		
		check = vehicle_db.descTable("vehicle_table", "PreferredPartner");
		if (!check) {
			vehicle_db.alterTable("vehicle_table", "PreferredPartner");
		}
		
		// Table steps use checkIfTableExist instead of descTable, and most of them log the result
		// under the tag check before deciding, which shows on each run whether creation was
		// needed.
		check = vehicle_db.checkIfTableExist("breakdown_management_partner_table");
		Utilities.showDLog("check", "check: " + check);
		if (!check) {
			// Schema for the partner table: an autoincrementing _id key, company id, name, country
			// id and email as non-null text, and the telephone number as a non-null integer.
			String createPartner = "create table breakdown_management_partner_table (_id integer primary key autoincrement, BreakdownCompanyID text not null, Breakdown_CompanyName text not null, Breakdown_CountryID text not null, Breakdown_Email text not null, Breakdown_TelNo integer not null);";
			// Invoked as a static method of VehicleDatabase, not through vehicle_db; the other
			// table steps call createNewTable on the journey_db instance.
			VehicleDatabase.createNewTable(createPartner);
		}
		
		check = journey_db.checkIfTableExist("amc_notification_table");
		Utilities.showDLog("check", "check: " + check);
		if (!check) {
			// Takes its CREATE statement from a constant on JourneyDatabase, unlike the partner
			// table, whose statement is written inline above.
			journey_db.createNewTable(JourneyDatabase.AMC_NOTIFICATION_TABLE_CREATE);
		}
		
		check = vehicle_db.descTable("vehicle_table", "IsvehicleHidden");
		if (!check) {
			vehicle_db.alterTable("vehicle_table", "IsvehicleHidden");
		}
		
		check = journey_db.checkIfTableExist("breakdown_notification_table");
		Utilities.showDLog("check", "check: " + check);
		if (!check) {
			journey_db.createNewTable(JourneyDatabase.DATABASE_BREAKDOWN_NOTIF_CREATE);
		}
		
		check = journey_db.checkIfTableExist("journey_audio_table");
		Utilities.showDLog("check", "check: " + check);
		if (!check) {
			// The audio table is created through the AudioTable helper that journey_db returns,
			// not through createNewTable with a statement.
			AudioTable audioTable = journey_db.getAudioTableInstanse();
			audioTable.createAudiotable();
		}
		check = journey_db.checkIfTableExist("join_journey_table");
		
		if (!check) {
			journey_db.createNewTable(JourneyDatabase.JOIN_JOURNEY_TABLE_CREATE);
		}
		
		check = journey_db.descTable("journey_image_table", "image_incident_no");

		if (!check) {
			journey_db.alterTable("journey_image_table", "image_incident_no");
		}
		
		
		check = journey_db.descTable("journey_image_table",
				"image_uploaded_status");

		if (!check) {
			journey_db.alterTable("journey_image_table", "image_uploaded_status");
		}
		
		check = journey_db.descTable("journey_image_table", "image_rename_status");

		if (!check) {
			journey_db.alterTable("journey_image_table", "image_rename_status");
		}
		
		check = journey_db.descTable("journey_image_table", "image_incident_status");

		if (!check) {
			journey_db.alterTable("journey_image_table", "image_incident_status");
		}
		
        check = journey_db.descTable("journey_limit_table", "key_audio_status");
		if (!check) {
			journey_db.alterTable("journey_limit_table", "key_audio_status");
		}
		
        check = journey_db.descTable("journey_limit_table", "key_text_status");
		if (!check) {
			journey_db.alterTable("journey_limit_table", "key_text_status");
		}
		
		check = journey_db.descTable("journey_limit_table", "media_sync_status");
		if (!check) {
			journey_db.alterTable("journey_limit_table", "media_sync_status");
		}
		
		check = journey_db.descTable("incident_notification_table", "text_upload_status");
		if (!check) {
			journey_db.alterTable("incident_notification_table", "text_upload_status");
		}

		check = vehicle_db.descTable("vehicle_table", "IsofflinevehicleHidden");
		if (!check) {
			vehicle_db.alterTable("vehicle_table", "IsofflinevehicleHidden");
		}
		
		check = journey_db.checkIfTableExist("join_journey_table");
		Utilities.showDLog("check", "check: " + check);
		if (!check) {
			journey_db.createNewTable(JourneyDatabase.JOIN_JOURNEY_TABLE_CREATE);
		}
		
		// The six band columns, amberLower through redUpper, are probed and added one at a time,
		// so a database missing only some of them gains just those.
		check = vehicle_db.descTable("vehicle_table", "amberLower");
		if (!check) {
			vehicle_db.alterTable("vehicle_table", "amberLower");
		}
		
		check = vehicle_db.descTable("vehicle_table", "amberUpper");
		if (!check) {
			vehicle_db.alterTable("vehicle_table", "amberUpper");
		}
		
		check = vehicle_db.descTable("vehicle_table", "greenLower");
		if (!check) {
			vehicle_db.alterTable("vehicle_table", "greenLower");
		}
		
		check = vehicle_db.descTable("vehicle_table", "greenUpper");
		if (!check) {
			vehicle_db.alterTable("vehicle_table", "greenUpper");
		}
		
		check = vehicle_db.descTable("vehicle_table", "redLower");
		if (!check) {
			vehicle_db.alterTable("vehicle_table", "redLower");
		}
		
		check = vehicle_db.descTable("vehicle_table", "redUpper");
		if (!check) {
			vehicle_db.alterTable("vehicle_table", "redUpper");
		}
		
		// A new AudioTable helper is fetched from journey_db, and the audio_length step probes and
		// alters through it rather than through journey_db. The step comes after the audio table
		// creation step above, so on a database that lacked the table, creation has already been
		// attempted before this column is probed.
		AudioTable audioTable = journey_db.getAudioTableInstanse();
		check = audioTable.descTable("journey_audio_table", "audio_length");
		if (!check) {
			audioTable.alterTable("journey_audio_table", "audio_length");
		}

		check = journey_db.descTable("journey_video_table", "video_length");
		if (!check) {
			journey_db.alterTable("journey_video_table", "video_length");
		}

		check = journey_db
				.descTable("journey_limit_table", "gps_good_percentage");
		if (!check) {
			journey_db
					.alterTable("journey_limit_table", "gps_good_percentage");
		}

		check = journey_db.descTable("journey_limit_table",
				"gps_strong_percentage");

		if (!check) {
			journey_db.alterTable("journey_limit_table",
					"gps_strong_percentage");
		}

		check = journey_db.descTable("journey_limit_table",
				"gps_weak_percentage");

		if (!check) {
			journey_db
					.alterTable("journey_limit_table", "gps_weak_percentage")
					;
		}

		check = journey_db.descTable("journey_limit_table", "gps_na_percentage");
		if (!check) {
			journey_db.alterTable("journey_limit_table", "gps_na_percentage");
		}

		check = journey_db.descTable("journey_limit_table",
				"journey_end_type_bt");

		if (!check) {
			journey_db.alterTable("journey_limit_table",
					"journey_end_type_bt");
		}

		check = journey_db.descTable("journey_limit_table",
				"journey_start_type_bt");
		if (!check) {
			journey_db.alterTable("journey_limit_table",
					"journey_start_type_bt");
		}

		check = journey_db.descTable("journey_limit_table",
				"video_record_on_end");
		if (!check) {
			journey_db.alterTable("journey_limit_table",
					"video_record_on_end");
		}
		check = journey_db.descTable("journey_limit_table",
				"video_record_on_start");
		if (!check) {
			journey_db.alterTable("journey_limit_table",
					"video_record_on_start");
		}

		// Gyroscope and acceleration columns for each of the X, Y and Z axes are added to
		// journey_table as six independent steps.
		check = journey_db.descTable("journey_table", "gyroscope_Xaxis");
		if (!check) {
			journey_db.alterTable("journey_table", "gyroscope_Xaxis");
		}

		check = journey_db.descTable("journey_table", "gyroscope_Yaxis");
		if (!check) {
			journey_db.alterTable("journey_table", "gyroscope_Yaxis");
		}

		check = journey_db.descTable("journey_table", "gyroscope_Zaxis");
		if (!check) {
			journey_db.alterTable("journey_table", "gyroscope_Zaxis");
		}

		check = journey_db.descTable("journey_table", "acceleration_Xaxis");
		if (!check) {
			journey_db.alterTable("journey_table", "acceleration_Xaxis");
		}

		check = journey_db.descTable("journey_table", "acceleration_Yaxis");
		if (!check) {
			journey_db.alterTable("journey_table", "acceleration_Yaxis");
		}

		check = journey_db.descTable("journey_table", "acceleration_Zaxis");
		if (!check) {
			journey_db.alterTable("journey_table", "acceleration_Zaxis");
		}

//		 this column is use for checking whether a vehicle record is
//		 sync on the server or not ?
		 check = vehicle_db.descTable("vehicle_table", "is_sync_with_server");
		
		 if (!check) {
		 vehicle_db.alterTable("vehicle_table", "is_sync_with_server");
		 }

		// Column names are passed exactly as written, mixed case included, so a new step must
		// match the spelling the probe and alteration expect.
		check = vehicle_db.descTable("vehicle_table", "friendlyname");
		if (!check) {
			vehicle_db.alterTable("vehicle_table", "friendlyname");
		}

		check = vehicle_db.descTable("vehicle_table", "linkingId");
		if (!check) {
			vehicle_db.alterTable("vehicle_table", "linkingId");
		}

		check = vehicle_db.descTable("vehicle_table", "primeryuser");
		if (!check) {
			vehicle_db.alterTable("vehicle_table", "primeryuser");
		}

		check = vehicle_db.descTable("vehicle_table", "isCreated");
		if (!check) {
			vehicle_db.alterTable("vehicle_table", "isCreated");
		}

		check = vehicle_db.descTable("vehicle_table", "isLinked");
		if (!check) {
			vehicle_db.alterTable("vehicle_table", "isLinked");
		}

		check = vehicle_db.descTable("vehicle_table", "IsDeleted");
		if (!check) {
			vehicle_db.alterTable("vehicle_table", "IsDeleted");
		}

		check = journey_db.descTable("journey_table", "video_row_id");
		if (!check) {
			journey_db.alterTable("journey_table", "video_row_id");
		}

		check = journey_db.descTable("journey_video_table", "vid_resolution");
		if (!check) {
			journey_db.alterTable("journey_video_table", "vid_resolution");
		}

		check = journey_db.descTable("journey_video_table","vid_encoding_bitrate");
		if (!check) {
			journey_db.alterTable("journey_video_table","vid_encoding_bitrate");
		}

		check = journey_db.descTable("journey_video_table","vid_encoder");
		if (!check) {
			journey_db.alterTable("journey_video_table","vid_encoder");
		}

		check = vehicle_db.descTable("vehicle_table", "vehicleInsName");
		if (!check) {
			vehicle_db.alterTable("vehicle_table", "vehicleInsName");
		}

		check = vehicle_db.descTable("vehicle_table", "vehicleInsReminder");
		if (!check) {
			vehicle_db.alterTable("vehicle_table", "vehicleInsReminder");
		}

		check = vehicle_db.descTable("vehicle_table", "vehicleInsRepeats");
		if (!check) {
			vehicle_db.alterTable("vehicle_table", "vehicleInsRepeats");
		}

		check = vehicle_db.descTable("vehicle_table", "isDuplicateRegNo");
		if (!check) {
			vehicle_db.alterTable("vehicle_table", "isDuplicateRegNo");

		}
		
		// New steps can follow the same probe-then-alter pattern here. Column steps do not depend
		// on one another, so their order matters only where a step needs a table created earlier
		// in the method, as audio_length does.
		check = vehicle_db.descTable("vehicle_table", "breakdownType");
		if (!check) {
			vehicle_db.alterTable("vehicle_table", "breakdownType");
		}
		
	}
}
