/*
 * Wraps a caller-supplied SQLiteDatabase to create, fill, query and update journey_audio_table,
 * which holds one row per audio recording tied to a journey id. createAudiotable has to run before
 * the other statements can touch the table. The update methods address a single row by its
 * autoincrement row_id, while queries select by journey id, path or upload flag and return a live
 * Cursor that the caller must close. descTable and alterTable let a caller check whether a column
 * exists and add it when it does not.
 */
package com.dorlenia.android.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorlenia.android.utils.Utilities;

public class AudioTable {

	/** Audio table Table Constants */
	public static final String JOURNEY_AUDIO_TABLE = "journey_audio_table";
	/**
	 * Autoincrement primary key, so an update matching on it changes at most one row and reports
	 * true only when that id exists.
	 */
	public static final String KEY_ROWID = "row_id";
	public static final String KEY_JOURNEY_ID = "journey_id";
	public static final String KEY_AUDIO_NAME = "audio_name";
	public static final String KEY_AUDIO_START_TIME = "audio_start_time";
	public static final String KEY_AUDIO_STOP_TIME = "audio_stop_time";
	public static final String KEY_AUDIO_START_LAT = "audio_start_lat";
	public static final String KEY_AUDIO_START_LNG = "audio_start_lng";
	public static final String KEY_AUDIO_LOCATION = "audio_location";
	public static final String KEY_AUDIO_PATH = "audio_path";
	/**
	 * Stored as an integer flag that getUploadedAudioRec_data filters on.
	 */
	public static final String KEY_AUDIO_UPLOADED = "audio_uploaded";
	public static final String KEY_AUDIO_INCIDENT_NO = "incident_no";

	/** Audio End Location */
	public static final String KEY_AUDIO_END_LAT = "audio_end_lat";
	public static final String KEY_AUDIO_END_LNG = "audio_end_lng";
	
	/**Audio Rename Status*/
	public static final String KEY_AUDIO_RENAME_STATUS = "audio_rename_status";
	
	/***Audio lenght*/
	public static final String KEY_AUDIO_LENGTH  = "audio_length";

	/***********************************************************************************************
	 * Create AUDIO Table
	 **********************************************************************************************/
	private static final String CREATE_AUDIO_TABLE = "CREATE TABLE IF NOT EXISTS "
			+ JOURNEY_AUDIO_TABLE
			+ "("
			+ KEY_ROWID
			+ " integer primary key autoincrement, "
			+ KEY_JOURNEY_ID
			+ " text not null, "
			+ KEY_AUDIO_NAME
			+ " text not null, "
			+ KEY_AUDIO_START_TIME
			+ " text not null, "
			+ KEY_AUDIO_STOP_TIME
			+ " text not null,"
			+ KEY_AUDIO_START_LAT
			+ " text not null, "
			+ KEY_AUDIO_START_LNG
			+ " text not null, "
			+ KEY_AUDIO_END_LAT
			+ " text not null,"
			+ KEY_AUDIO_END_LNG
			+ " text not null, "
			+ KEY_AUDIO_LOCATION
			+ " text not null, "
			+ KEY_AUDIO_INCIDENT_NO
			+ " integer not null, "
			+ KEY_AUDIO_PATH
			+ " text not null, "
			+ KEY_AUDIO_UPLOADED
			+ " integer not null,"
			+ KEY_AUDIO_RENAME_STATUS 
			+ " integer not null,"
			+KEY_AUDIO_LENGTH
		    + " integer not null"
			+ ");";

	/**
	 * Used for every statement; this class neither opens nor closes it.
	 */
	private SQLiteDatabase db;
	/***********************************************************************************************
	 * CONSTRUCTOR OF AUDIO TABLE CLASS
	 * 
	 * @param db
	 **********************************************************************************************/
	public AudioTable(SQLiteDatabase db) {
		this.db = db;
	}

	/**
	 * <h1>Create Audio Table.</h1> This method creats a audio table if not
	 * exixts in database.
	 * 
	 * @return nothing
	 * 
	 */
	public void createAudiotable() {
		// IF NOT EXISTS makes repeated calls harmless, but an existing table keeps its columns
		// unchanged; descTable and alterTable cover added columns.
		this.db.execSQL(CREATE_AUDIO_TABLE);
	}

	public long insert_Audio_Rec_data(String journey_id, String audio_name,
			String audio_start_time, String audio_stop_time,
			String audio_start_lat, String audio_start_lng,String audio_end_lat, String audio_end_lng,
			String audio_location, String audio_path, int audio_uploaded,int rename_status ,int audio_incident_no,int audio_length) {
		// Every column is NOT NULL, so a null string argument makes the row fail its constraint;
		// SQLiteDatabase.insert then returns -1 instead of throwing. On success it returns the new
		// row_id.
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_JOURNEY_ID, journey_id);
		initialValues.put(KEY_AUDIO_NAME, audio_name);
		initialValues.put(KEY_AUDIO_START_TIME, audio_start_time);
		initialValues.put(KEY_AUDIO_STOP_TIME, audio_stop_time);
		initialValues.put(KEY_AUDIO_START_LAT, audio_start_lat);
		initialValues.put(KEY_AUDIO_START_LNG, audio_start_lng);
		
		initialValues.put(KEY_AUDIO_END_LAT, audio_end_lat);
		initialValues.put(KEY_AUDIO_END_LNG, audio_end_lng);
		
		initialValues.put(KEY_AUDIO_LOCATION, audio_location);
		initialValues.put(KEY_AUDIO_PATH, audio_path);
		initialValues.put(KEY_AUDIO_UPLOADED, audio_uploaded);
		
		initialValues.put(KEY_AUDIO_INCIDENT_NO, audio_incident_no);
		
		initialValues.put(KEY_AUDIO_RENAME_STATUS, rename_status);
		
		initialValues.put(KEY_AUDIO_LENGTH, audio_length);

		return db.insert(JOURNEY_AUDIO_TABLE, null, initialValues);
	}


	/**
	 * synchronized locks this instance, so it orders calls only among the synchronized methods of
	 * the same AudioTable; the constructor, createAudiotable, insert_Audio_Rec_data, descTable and
	 * alterTable take no lock.
	 */
	public synchronized boolean updateJourneyId_Audios(int row_id,
			String JourneyId) {
		ContentValues args = new ContentValues();
		args.put(AudioTable.KEY_JOURNEY_ID, JourneyId);

		// The int row id is concatenated into the WHERE clause, and the result is true only if a
		// row changed. The single-row updates below follow the same pattern.
		return db.update(AudioTable.JOURNEY_AUDIO_TABLE, args,
				(AudioTable.KEY_ROWID + "=" + row_id), null) > 0;
	}

	public synchronized boolean updateAudio_length(int row_id,
			int JourneyLength) {
		ContentValues args = new ContentValues();
		args.put(AudioTable.KEY_AUDIO_LENGTH, JourneyLength);

		return db.update(AudioTable.JOURNEY_AUDIO_TABLE, args,
				(AudioTable.KEY_ROWID + "=" + row_id), null) > 0;
	}
	
	
	public synchronized boolean updateAudioRename_status(int row_id,
			int renameStatus) {
		ContentValues args = new ContentValues();
		args.put(AudioTable.KEY_AUDIO_RENAME_STATUS, renameStatus);

		return db.update(AudioTable.JOURNEY_AUDIO_TABLE, args,
				(AudioTable.KEY_ROWID + "=" + row_id), null) > 0;
	}

	/**
	 * Writes audio_location, not the start latitude or longitude columns.
	 */
	public synchronized boolean updateAudioStartLocation(int row_id,
			String Loaction) {
		ContentValues args = new ContentValues();
		args.put(AudioTable.KEY_AUDIO_LOCATION, Loaction);

		return db.update(AudioTable.JOURNEY_AUDIO_TABLE, args,
				(AudioTable.KEY_ROWID + "=" + row_id), null) > 0;
	}

	public synchronized boolean updateAudioUpload_status(int row_id,
			int uploadStatus) {
		ContentValues args = new ContentValues();
		args.put(AudioTable.KEY_AUDIO_UPLOADED, uploadStatus);
		return db.update(AudioTable.JOURNEY_AUDIO_TABLE, args,
				(AudioTable.KEY_ROWID + "=" + row_id), null) > 0;
	}

	/**
	 * <h1>Get Audio By Path.</h1> This method retreves the audio records of a
	 * journey with the given path from database.
	 * 
	 * @return Cursor
	 * 
	 */
	public synchronized Cursor getAudioByPath(String jId, String audioPath) {
		// Both values are bound as arguments, and a row must match journey id and path together.
		String sql = "select * from " + JOURNEY_AUDIO_TABLE + " where "
				+ KEY_JOURNEY_ID + " = ?" + " AND " + KEY_AUDIO_PATH + " = ?";
		Cursor cursor = db.rawQuery(sql, new String[] { jId, audioPath });
		return cursor;
	}

	/**
	 * <h1>Get Audio Rec Data.</h1> This method retreve all audio records of a
	 * journey from database.
	 * 
	 * @return Cursor
	 * 
	 */
	public synchronized Cursor getAudioRec_data(String jId) {
		String sql = "select * from " + JOURNEY_AUDIO_TABLE + " where "
				+ KEY_JOURNEY_ID + " = ?";
		Cursor cursor = db.rawQuery(sql, new String[] { jId });
		return cursor;
	}

	/**
	 * <h1>Get Uploaded Audio Rec Data.</h1> This method retreve all audio
	 * records with the given upload status from database.
	 * 
	 * @return Cursor
	 * 
	 */
	public synchronized Cursor getUploadedAudioRec_data(String uploadVal) {
		String sql = "select * from " + JOURNEY_AUDIO_TABLE + " where "
				+ KEY_AUDIO_UPLOADED + " = ?";
		// uploadVal is bound as text against the integer column; SQLite applies the column's
		// numeric affinity, so a string such as "0" matches rows holding 0.
		Cursor cursor = db.rawQuery(sql, new String[] { uploadVal });
		return cursor;
	}

	/**
	 * <h1>Get All Audio Rec Data.</h1> This method retreve all audio records
	 * from database irrespective of journey id
	 * 
	 * @return Cursor
	 * 
	 */
	public synchronized Cursor getAllAudioRec_data() {
		String sql = "select * from " + JOURNEY_AUDIO_TABLE + " ";
		Cursor cursor = db.rawQuery(sql, null);
		return cursor;
	}

	/**
	 * <h1>Get Audio Rowid.</h1> This method is used to get Journey row id
	 * 
	 * @return Cursor
	 * 
	 */

	public synchronized Cursor getAudioRowId(String macId, String latitude,
			String longitude, String time) {
		Cursor c = null;

		// Reads journey_table rather than journey_audio_table and returns its _id for rows
		// matching all four values.
		String sql = "select _id from journey_table where j_id=? AND latitude=? AND longitude=? AND time=?";
		c = db.rawQuery(sql, new String[] { macId, latitude, longitude, time });
		return c;
	}

	/**
	 * <h1>Delete perticular Audio.</h1> This method deletes perticular audio
	 * record by its path.
	 * 
	 * @return int
	 * 
	 */
	public synchronized int deletePerticularAudio(String videopath) {
		// Returns the number of rows removed; every row with that path goes, whatever its journey.
		return db.delete(AudioTable.JOURNEY_AUDIO_TABLE,
				AudioTable.KEY_AUDIO_PATH + "=?", new String[] { videopath });
	}

	public synchronized boolean updateAudio_IncidentStatus(int row_id,
			String audio_name, int Incident_status, int Uploadstatus) {
		ContentValues args = new ContentValues();
		// Incident number and upload flag change together in one update statement.
		args.put(AudioTable.KEY_AUDIO_INCIDENT_NO, Incident_status);
		args.put(AudioTable.KEY_AUDIO_UPLOADED, Uploadstatus);

		return db.update(AudioTable.JOURNEY_AUDIO_TABLE, args,
				(AudioTable.KEY_ROWID + "=" + row_id), null) > 0;
	}

	public synchronized boolean updateAudio_path(int row_id, String video_name,
			String video_path) {
		ContentValues args = new ContentValues();
		// Name and path change in a single statement, so a row never holds a new name with an old
		// path.
		args.put(AudioTable.KEY_AUDIO_NAME, video_name);
		args.put(AudioTable.KEY_AUDIO_PATH, video_path);

		return db.update(AudioTable.JOURNEY_AUDIO_TABLE, args,
				(AudioTable.KEY_ROWID + "=" + row_id), null) > 0;
	}

	/***********************************************************************************************
	 * DELETE ALL AUDIO RECORDS
	 **********************************************************************************************/
	public synchronized boolean deleteAudioTable() {
		String deleteSQL = "DELETE FROM " + AudioTable.JOURNEY_AUDIO_TABLE;
		// The returned flag comes from this delete's row count, so an already empty table yields
		// false.
		boolean deleted = db.delete(AudioTable.JOURNEY_AUDIO_TABLE, null, null) > 0;
		db.execSQL(deleteSQL);
		return deleted;

	}

	public boolean descTable(String tableName, String colmunName) {

		boolean isContainColumn = false;

		String sql = "PRAGMA table_info(" + tableName + ")";

		Utilities.showVLog("JourneyDatabase", "query to alter:- " + sql);

		Cursor c = db.rawQuery(sql, null);

		if (c != null && c.getCount() > 0) {
			if (c.moveToFirst()) {
				do {
					String name_column = c.getString(c.getColumnIndex("name"));
					// The comparison ignores case, as SQLite column names do; the loop stops at
					// the first match and the cursor is closed either way.
					if (name_column.equalsIgnoreCase(colmunName)) {
						isContainColumn = true;
						break;
					}
				} while (c.moveToNext());
			}
		}

		if (c != null)
			c.close();

		return isContainColumn;
	}


	public void alterTable(String tableName, String colmunName) {
		String sql = "";

		// colmunName is appended verbatim, so it may carry a type after the name; SQLite rejects
		// adding a column that already exists, so check with descTable first.
		sql = "ALTER TABLE " + tableName + " ADD COLUMN " + colmunName;

		Utilities.showVLog("JourneyDatabase", "query to alter:- " + sql);
		db.execSQL(sql);
	}
	

}
