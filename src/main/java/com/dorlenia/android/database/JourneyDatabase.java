/*
 * Keeps the local SQLite store for recorded journeys: per-sample sensor and GPS rows, one summary
 * row per journey, driving-event rows, video and image records, notification rows and journey
 * joins. A single static SQLiteOpenHelper creates the twenty tables on first open. Each instance
 * wraps one SQLiteDatabase handle with insert, update, query and delete methods per table. Callers
 * construct an instance, call open() to get that handle, use the table methods, and may call
 * close(), which shuts the helper that every instance shares. Rows of one journey are linked
 * across tables by the text column journey_id, which several update methods can rewrite. The
 * ContentProvider URI methods are stubs, so no data passes through them.
 */
package com.dorlenia.android.database;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.dorlenia.android.utils.Utilities;

public class JourneyDatabase extends ContentProvider {
    /**
     * File name that SQLiteOpenHelper opens, or creates on first use, in the app's database
     * directory.
     */
    private static final String DATABASE_NAME = "journey_database";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade once, on the next open of an existing
     * file; a fresh install runs only onCreate.
     */
    private static final int DATABASE_VERSION = 2;

    /**
     * Android cursor adapters require a column named _id. Every table here except the join table
     * uses it as its autoincrement primary key.
     */
    public static final String KEY_ROWID = "_id";
    /**
     * Each of the six event tables repeats one pattern: a value, a latitude, a longitude and a
     * timestamp, all stored as text and all not null.
     */
    public static final String KEY_AccHard_Value = "AccHard_Value";
    public static final String KEY_AccHard_Value_Lat = "AccHard_Value_Lat";
    /**
     * The string ends in a space, as do several other Long and DeAcc keys below. In the create and
     * insert statements this class builds, that space reads as whitespace after the name, so the
     * column in the table is AccHard_Value_Long.
     */
    public static final String KEY_AccHard_Value_Long = "AccHard_Value_Long ";
    public static final String KEY_AccHard_Value_TimesTamp = "AccHard_Value_TimesTamp";
    public static final String KEY_AccSoft_Value = "AccSoft_Value";
    public static final String KEY_AccSoft_Value_Lat = "AccSoft_Value_Lat";
    public static final String KEY_AccSoft_Value_Long = "AccSoft_Value_Long ";
    public static final String KEY_AccSoft_Value_TimesTamp = "AccSoft_Value_TimesTamp";
    public static final String KEY_CornHard_Value = "CornHard_Value";
    public static final String KEY_CornHard_Value_Lat = "CornHard_Value_Lat";
    public static final String KEY_CornHard_Value_Long = "CornHard_Value_Long";
    public static final String KEY_CornHard_Value_TimesTamp = "CornHard_Value_TimesTamp";
    public static final String KEY_CornSoft_Value = "CornSoft_Value";
    public static final String KEY_CornSoft_Value_Lat = "CornSoft_Value_Lat";
    public static final String KEY_CornSoft_Value_Long = "CornSoft_Value_Long";
    public static final String KEY_CornSoft_Value_TimesTamp = "CornSoft_Value_TimesTamp";
    public static final String KEY_DeAccHard_Value = "DeAccHard_Value ";
    public static final String KEY_DeAccHard_Value_Lat = "DeAccHard_Value_Lat";
    public static final String KEY_DeAccHard_Value_Long = "DeAccHard_Value_Long";
    public static final String KEY_DeAccHard_Value_TimesTamp = "DeAccHard_Value_TimesTamp";
    public static final String KEY_DeAccSoft_Value = "DeAccSoft_Value";
    public static final String KEY_DeAccSoft_Value_Lat = "DeAccSoft_Value_Lat";
    public static final String KEY_DeAccSoft_Value_Long = "DeAccSoft_Value_Long";
    public static final String KEY_DeAccSoft_Value_TimesTamp = "DeAccSoft_Value_TimesTamp";
    /**
     * These value_* names are the incident table's columns. KEY_Lat_Value and KEY_Long_Value hold
     * the same strings as KEY_Breakdown_lat and KEY_Breakdown_long, so the insert, which uses
     * these names, writes the columns that the create statement declares under the breakdown
     * names.
     */
    public static final String KEY_Lat_Value = "value_lat";
    public static final String KEY_Long_Value = "value_long";
    public static final String KEY_Text_Value = "value_text";
    public static final String KEY_TimesTamp_Value = "value_timestamp";
    public static final String KEY_Type_Value = "value_type";

    /**
     * Same four-column pattern as the event keys above, for the six Ins_ tables, which are kept
     * apart from the plain ones.
     */
    public static final String KEY_Ins_AccHard_Value = "Ins_AccHard_Value";
    public static final String KEY_Ins_AccHard_Value_Lat = "Ins_AccHard_Value_Lat";
    public static final String KEY_Ins_AccHard_Value_Long = "Ins_AccHard_Value_Long ";
    public static final String KEY_Ins_AccHard_Value_TimesTamp = "Ins_AccHard_Value_TimesTamp";
    public static final String KEY_Ins_AccSoft_Value = "Ins_AccSoft_Value";
    public static final String KEY_Ins_AccSoft_Value_Lat = "Ins_AccSoft_Value_Lat";
    public static final String KEY_Ins_AccSoft_Value_Long = "Ins_AccSoft_Value_Long ";
    public static final String KEY_Ins_AccSoft_Value_TimesTamp = "Ins_AccSoft_Value_TimesTamp";
    public static final String KEY_Ins_CornHard_Value = "Ins_CornHard_Value";
    public static final String KEY_Ins_CornHard_Value_Lat = "Ins_CornHard_Value_Lat";
    public static final String KEY_Ins_CornHard_Value_Long = "Ins_CornHard_Value_Long";
    public static final String KEY_Ins_CornHard_Value_TimesTamp = "Ins_CornHard_Value_TimesTamp";
    public static final String KEY_Ins_CornSoft_Value = "Ins_CornSoft_Value";
    public static final String KEY_Ins_CornSoft_Value_Lat = "Ins_CornSoft_Value_Lat";
    public static final String KEY_Ins_CornSoft_Value_Long = "Ins_CornSoft_Value_Long";
    public static final String KEY_Ins_CornSoft_Value_TimesTamp = "Ins_CornSoft_Value_TimesTamp";
    public static final String KEY_Ins_DeAccHard_Value = "Ins_DeAccHard_Value ";
    public static final String KEY_Ins_DeAccHard_Value_Lat = "Ins_DeAccHard_Value_Lat";
    public static final String KEY_Ins_DeAccHard_Value_Long = "Ins_DeAccHard_Value_Long";
    public static final String KEY_Ins_DeAccHard_Value_TimesTamp = "Ins_DeAccHard_Value_TimesTamp";
    public static final String KEY_Ins_DeAccSoft_Value = "Ins_DeAccSoft_Value";
    public static final String KEY_Ins_DeAccSoft_Value_Lat = "Ins_DeAccSoft_Value_Lat";
    public static final String KEY_Ins_DeAccSoft_Value_Long = "Ins_DeAccSoft_Value_Long";
    public static final String KEY_Ins_DeAccSoft_Value_TimesTamp = "Ins_DeAccSoft_Value_TimesTamp";
    /**
     * Integer flags in the incident table; the insert and update methods store whatever int the
     * caller passes, with no range check.
     */
    public static final String KEY_INCIDENT_ISSYNC = "incident_isSync";
    public static final String KEY_INCIDENT_ID = "incident_id";
    public static final String KEY_TEXT_UPLOAD_STATUS = "text_upload_status";
    /**
     * These breakdown keys reuse journey_id, value_lat, value_long and value_location. A value put
     * under KEY_JOURNEY_ID or KEY_CURRENT_LOCATION therefore lands in the same column that the
     * create statements name with these keys.
     */
    public static final String KEY_Breakdown_JID = "journey_id";
    public static final String KEY_Breakdown_lat = "value_lat";
    public static final String KEY_Breakdown_long = "value_long";
    public static final String KEY_Breakdown_LOCATION = "value_location";
    public static final String KEY_Breakdown_Id = "breakdown_id";
    public static final String KEY_Breakdown_ISSYNC = "breakdown_isSync";
    /**
     * Integer sync flag of the AMC notification table; the methods below write it either at insert
     * time or by _id.
     */
    public static final String KEY_ACM_ISSYNC = "Acm_issync";
    public static final String KEY_ACC_COMPANY_ID = "AccidentCompanyID";
    public static final String KEY_DEVICE_INFO_ID = "DeviceInfoID";
    public static final String KEY_USER_ID = "UserID";

    /**
     * Columns of the video table. The upload, incident number, rename, orientation, uploading and
     * length columns are integers; the others are text.
     */
    public static final String KEY_VIDEO_NAME = "video_name";
    public static final String KEY_VIDEO_START_TIME = "video_start_time";
    public static final String KEY_VIDEO_STOP_TIME = "video_stop_time";
    public static final String KEY_VIDEO_START_LAT = "video_start_lat";
    public static final String KEY_VIDEO_START_LNG = "video_start_lng";
    public static final String KEY_VIDEO_END_LAT = "video_end_lat";
    public static final String KEY_VIDEO_END_LNG = "video_end_lng";
    public static final String KEY_VIDEO_LOCATION = "video_location";
    public static final String KEY_VIDEO_PATH = "video_path";
    public static final String KEY_VIDEO_INCIDENT = "video_incident";
    public static final String KEY_VIDEO_UPLOADED = "video_uploaded";
    public static final String KEY_VIDEO_INCIDENT_NO = "incident_no";
    public static final String KEY_VIDEO_RENAME_STATUS = "video_rename_status";
    public static final String KEY_VIDEO_ORIENTATION = "video_orientation";
    public static final String KEY_VIDEO_UPLOADING = "video_uploading";
    public static final String KEY_VIDEO_LENGTH = "video_length";
    public static final String KEY_VID_RESOLUTION = "vid_resolution";
    public static final String KEY_VID_ENCODING_BITRATE = "vid_encoding_bitrate";
    public static final String KEY_VID_ENCODER = "vid_encoder";

    /**
     * Columns of the image table. The rename, uploaded and incident status columns are integers;
     * the incident number is text.
     */
    public static final String KEY_IMAGE_NAME = "image_name";
    public static final String KEY_IMAGE_TIME = "image_time";
    public static final String KEY_IMAGE_PATH = "image_path";
    public static final String KEY_IMAGE_INCIDENT_NO = "image_incident_no";
    public static final String KEY_IMAGE_RENAME_STATUS = "image_rename_status";
    public static final String KEY_IMAGE_UPLOADED_STATUS = "image_uploaded_status";
    public static final String KEY_IMAGE_INCIDENT_STATUS = "image_incident_status";


    /**
     * journey_id is the text link column carried by the limit, video, image, event and
     * notification tables, so deleting a journey touches each table separately.
     */
    public static final String KEY_JOURNEY_ID = "journey_id";
    public static final String KEY_JOURNEY_TYPE = "journey_type";
    /**
     * max_speed is an integer column, while j_max_speed below is a separate text column; the two
     * end-data updates write different ones.
     */
    public static final String KEY_MAX_SPEED = "max_speed";
    public static final String KEY_PROFILE_NAME = "profile_name";
    public static final String KEY_JOURNEY_DURATION = "journey_duration";
    public static final String KEY_JOURNEY_DISTANCE = "journey_distance";
    public static final String KEY_START_DATE = "start_date";
    public static final String KEY_START_DATE_TIME = "start_time";
    public static final String KEY_START_LOC = "start_loc";
    public static final String KEY_END_DATE_TIME = "end_time";
    public static final String KEY_END_LOC = "end_loc";
    public static final String KEY_REG_PLATE_NO = "reg_plate_no";
    public static final String KEY_DRIVERMATICS_SCORE = "drivermatics_score";
    public static final String KEY_INSURER_SCORE = "insurer_score";
    public static final String KEY_D_ACC_SOFT = "d_acc_soft";
    public static final String KEY_D_ACC_HARD = "d_acc_hard";
    public static final String KEY_D_BRAKE_SOFT = "d_brake_soft";
    public static final String KEY_D_BRAKE_HARD = "d_brake_hard";
    public static final String KEY_D_CORN_SOFT = "d_corn_soft";
    public static final String KEY_D_CORN_HARD = "d_corn_hard";
    public static final String KEY_I_ACC_SOFT = "i_acc_soft";
    public static final String KEY_I_ACC_HARD = "i_acc_hard";
    public static final String KEY_I_BRAKE_SOFT = "i_brake_soft";
    public static final String KEY_I_BRAKE_HARD = "i_brake_hard";
    public static final String KEY_I_CORN_SOFT = "i_corn_soft";
    public static final String KEY_I_CORN_HARD = "i_corn_hard";
    public static final String KEY_VEHICLE_ID = "vehicle_id";
    public static final String KEY_GFORCE_UPDATE_STATUS = "gforce_update_status";
    public static final String KEY_SERVER_ID_STATUS = "server_id_status";
    public static final String KEY_VIDEOS_REC = "videos_rec";
    public static final String KEY_IMAGE_REC = "image_rec";
    public static final String KEY_JOURNEY_INCIDENT_STATUS = "journey_incident";

    /**
     * Integer status columns of the limit table, set at insert and changed later by the
     * per-journey or per-row update methods.
     */
    public static final String KEY_TEXT_STATUS = "key_text_status";
    public static final String MEDIA_SYNC_STATUS = "media_sync_status";

    public static final String KEY_Insurance_Id = "insurance_id";

    /**
     * The join table's primary key is join_journey_row_id, not _id, and it refers to two source
     * journeys and one resulting journey by their text ids.
     */
    public static final String KEY_IS_JOIN_JOURNEY_SYNC = "is_join_journey_sync";
    public static final String KEY_JOIN_JOURNEY_ROW_ID = "join_journey_row_id";
    public static final String KEY_FIRST_JOURNEY_ID = "first_jouney_id";
    public static final String KEY_SECOND_JOURNEY_ID = "second_jouney_id";
    public static final String KEY_RESULTANT_JOURNEY_ID = "resultant_journey_id";
    public static final String KEY_JOURNEYS_DISTANCE = "distance_between_journey";

    /**
     * These four are declared integer columns but receive float arguments. Under SQLite's integer
     * affinity, 80.0 is stored as 80, while 75.5 stays a real value.
     */
    public static final String GPS_GOOD_PERCENTATE = "gps_good_percentage";
    public static final String GPS_STRONG_PERCENTATE = "gps_strong_percentage";
    public static final String GPS_WEAK_PERCENTATE = "gps_weak_percentage";
    public static final String GPS_NA_PERCENTATE = "gps_na_percentage";
    /**
     * Text columns recording how a journey began and ended, plus two integer flags for recording
     * at start and end.
     */
    public static final String JOURNEY_START_TYPE_BT = "journey_start_type_bt";
    public static final String JOURNEY_END_TYPE_BT = "journey_end_type_bt";

    public static final String VIDEO_RECORD_ON_START = "video_record_on_start";
    public static final String VIDEO_RECORD_ON_END = "video_record_on_end";

    /**
     * Only these four table names are public. The tables named further down are private, so
     * outside code reaches them only through this class's methods.
     */
    public static final String JOURNEY_TABLE = "journey_table";
    public static final String JOURNEY_LIMIT_TABLE = "journey_limit_table";
    public static final String JOURNEY_VIDEO_TABLE = "journey_video_table";
    public static final String JOIN_JOURNEY_TABLE = "join_journey_table";

    /**
     * Columns of journey_table, with one row per recorded sample. Every one is text except
     * video_row_id, which is an integer.
     */
    public static final String J_ID = "j_id";
    public static final String J_ALTITUDE = "j_altitude";
    public static final String J_ACCURACY = "j_accuracy";
    public static final String J_NAME = "j_name";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String TIME = "time";
    public static final String SPEED = "speed";
    public static final String ISUPLOADED = "isUploaded";
    public static final String V_REG_ID = "v_reg_id";
    public static final String GYROSCOPE_X = "gyroscope_Xaxis";
    public static final String GYROSCOPE_Y = "gyroscope_Yaxis";
    public static final String GYROSCOPE_Z = "gyroscope_Zaxis";
    public static final String ACCELERATION_X = "acceleration_Xaxis";
    public static final String ACCELERATION_Y = "acceleration_Yaxis";
    public static final String ACCELERATION_Z = "acceleration_Zaxis";
    /**
     * Integer column stored with each sample row through inset_journey_midpoints.
     */
    public static final String VIDEO_ROW_ID = "video_row_id";

    /**
     * Holds the same string as KEY_Breakdown_LOCATION, so either constant addresses the location
     * column of the incident and breakdown tables.
     */
    public static final String KEY_CURRENT_LOCATION = "value_location";

    /**
     * Email column of the AMC notification table, stored as text and not null.
     */
    public static final String KEY_EMAIL_ADDRESS = "EmailAddress";

    /**
     * Integer status columns of the limit table, set at insert and by updateAudio_Status_LT and
     * updateJourneySyncStatus_LT.
     */
    public static final String KEY_AUDIO_STATUS = "key_audio_status";
    public static final String KEY_SYNC_WITH_SERVER = "sync_with_server";

    /**
     * Text columns: avg_speed and j_max_speed in the limit table, image_lat and image_lng in the
     * image table.
     */
    public static final String KEY_AVG_SPEED = "avg_speed";
    public static final String KEY_JOURNEY_MAX_SPEED = "j_max_speed";
    public static final String KEY_IMAGE_LAT = "image_lat";
    public static final String KEY_IMAGE_LNG = "image_lng";


    // Table name for DB
    private static final String ACC_HARD_TABLE = "AccHard_table";
    /**
     * Each of these tables holds one event kind, and all of them share the layout row id, journey
     * id, value, latitude, longitude and timestamp.
     */
    private static final String ACC_SOFT_TABLE = "AccSoft_table";
    private static final String CORN_HARD_TABLE = "CornHard_table";
    private static final String CORN_SOFT_TABLE = "CornSoft_table";
    private static final String DE_ACC_HARD_TABLE = "DeAccHard_table";
    private static final String DE_ACC_SOFT_TABLE = "DeAccSoft_table";

    /**
     * Six more tables with the same layout, filled by the Ins_ insert methods and read by the
     * Ins_get methods.
     */
    private static final String INS_ACC_HARD_TABLE = "Ins_AccHard_table";
    private static final String INS_ACC_SOFT_TABLE = "Ins_AccSoft_table";
    private static final String INS_CORN_HARD_TABLE = "Ins_CornHard_table";
    private static final String INS_CORN_SOFT_TABLE = "Ins_CornSoft_table";
    private static final String INS_DE_ACC_HARD_TABLE = "Ins_DeAccHard_table";
    private static final String INS_DE_ACC_SOFT_TABLE = "Ins_DeAccSoft_table";
    /**
     * Table written by insert_incident_notif_data and queried by journey, incident id or text
     * upload status.
     */
    private static final String INCIDENT_NOTIFICATION_TABLE = "incident_notification_table";

    /**
     * Table written by insert_breakdown_notif_data; it shares the value_* column names with the
     * incident table.
     */
    private static final String BREAKDOWN_NOTIFICATION_TABLE = "breakdown_notification_table";

    /**
     * Table that holds the ACM-keyed columns: company, email, vehicle, user and device ids, plus a
     * sync flag.
     */
    private static final String AMC_NOTIFICATION_TABLE = "amc_notification_table";


    /**
     * Table written by insertImageRec_data; rows are looked up by journey and path, and changed by
     * _id.
     */
    private static final String JOURNEY_IMAGE_TABLE = "journey_image_table";

    /**
     * Public and not final, so it can be handed to createNewTable to add the table to a file that
     * lacks it. onCreate runs it for a new file. Every column is not null.
     */
    public static String DATABASE_INCID_NOTIF_CREATE1 = "create table "
            + INCIDENT_NOTIFICATION_TABLE + " (" + KEY_ROWID + " integer primary key autoincrement, "
            + KEY_JOURNEY_ID + " text not null, "
            + KEY_Insurance_Id + " text not null, "
            + KEY_Breakdown_LOCATION + " text not null, "
            + KEY_Breakdown_lat + " text not null, "
            + KEY_Breakdown_long + " text not null, "
            + KEY_TimesTamp_Value + " text not null, "
            + KEY_Text_Value + " text not null, "
            + KEY_Type_Value + " text not null, "
            + KEY_INCIDENT_ISSYNC + " integer not null, "
            + KEY_INCIDENT_ID + " text not null, "
            + KEY_TEXT_UPLOAD_STATUS + " integer not null);";

    /**
     * Breakdown table; its location, lat and long columns have the same names as the incident
     * table's.
     */
    public static String DATABASE_BREAKDOWN_NOTIF_CREATE = "create table "
            + BREAKDOWN_NOTIFICATION_TABLE + " (" + KEY_ROWID + " integer primary key autoincrement, "
            + KEY_JOURNEY_ID + " text not null, "
            + KEY_Breakdown_Id + " text not null, "
            + KEY_CURRENT_LOCATION + " text not null, "
            + KEY_Breakdown_lat + " text not null, "
            + KEY_Breakdown_long + " text not null, "
            + KEY_TimesTamp_Value + " text not null, "
            + KEY_Breakdown_ISSYNC + " integer not null);";

    /**
     * AMC table. The ids are text and the sync flag is an integer; all columns are not null.
     */
    public static String AMC_NOTIFICATION_TABLE_CREATE = "create table "
            + AMC_NOTIFICATION_TABLE + " (" + KEY_ROWID + " integer primary key autoincrement, "
            + KEY_JOURNEY_ID + " text not null, "
            + KEY_ACC_COMPANY_ID + " text not null, "
            + KEY_EMAIL_ADDRESS + " text not null, "
            + KEY_VEHICLE_ID + " text not null, "
            + KEY_USER_ID + " text not null, "
            + KEY_DEVICE_INFO_ID + " text not null, "
            + KEY_ACM_ISSYNC + " integer not null);";

    /**
     * Join table. Its own key column replaces _id, and the distance between journeys is kept as
     * text.
     */
    public static String JOIN_JOURNEY_TABLE_CREATE = "create table "
            + JOIN_JOURNEY_TABLE + " (" + KEY_JOIN_JOURNEY_ROW_ID + " integer primary key autoincrement, "
            + KEY_FIRST_JOURNEY_ID + " text not null, "
            + KEY_SECOND_JOURNEY_ID + " text not null, "
            + KEY_RESULTANT_JOURNEY_ID + " text not null, "
            + KEY_JOURNEYS_DISTANCE + " text not null, "
            + KEY_IS_JOIN_JOURNEY_SYNC + " integer not null);";

    /**
     * Set only by open(). Every table method dereferences it, so open() must be called on each
     * instance before any other method is used.
     */
    private SQLiteDatabase db;
    private static final String TAG = "DBAdapter";

    /**
     * Used only in the constructor, to build the shared helper the first time an instance is made.
     */
    private final Context context;
    /**
     * Static, so all instances share one helper. The context of the first instance built is the
     * one the helper keeps.
     */
    private static DatabaseHelper DBHelper;

    /**
     * Builds the helper only when none exists yet. A later instance reuses the first helper, and
     * with it the first context.
     */
    public JourneyDatabase(Context ctx) {
        this.context = ctx;
        if (DBHelper == null) {
            DBHelper = new DatabaseHelper(context);
        }
    }

    /**
     * Holds the create statements for the tables it owns. SQLiteOpenHelper calls onCreate on a new
     * file and onUpgrade when the stored version is lower than DATABASE_VERSION.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {
        /**
         * Sample table: all sensor, GPS and time values are text and not null, so a null argument
         * to inset_journey_midpoints makes that insert fail.
         */
        private static final String JOURNEY_TABLE_CREATE = "create table " + JOURNEY_TABLE + " (" + KEY_ROWID + " integer primary key autoincrement, "
                + J_ID + " text not null, "
                + J_NAME + " text not null, "
                + LATITUDE + " text not null, "
                + LONGITUDE + " text not null,"
                + TIME + " text not null, "
                + SPEED + " text not null, "
                + ISUPLOADED + " text not null,"
                + V_REG_ID + " text not null, "
                + J_ALTITUDE + " text not null, "
                + J_ACCURACY + " text not null, "
                + GYROSCOPE_X + " text not null, "
                + GYROSCOPE_Y + " text not null, "
                + GYROSCOPE_Z + " text not null, "
                + ACCELERATION_X + " text not null, "
                + ACCELERATION_Y + " text not null, "
                + ACCELERATION_Z + " text not null,"
                + VIDEO_ROW_ID + " integer not null);";

        /**
         * One summary row per journey, holding identity, times, locations, scores, event counts,
         * status flags and GPS percentages. Every column is not null, so insertJourneyLimit needs
         * all forty-six values.
         */
        private static final String LIMIT_TABLE_CREATE = "create table " + JOURNEY_LIMIT_TABLE + " (" + KEY_ROWID + " integer primary key autoincrement, "
                + KEY_JOURNEY_ID + " text not null, "
                + KEY_JOURNEY_TYPE + " text not null, "
                + KEY_MAX_SPEED + " integer not null, "
                + KEY_PROFILE_NAME + " text not null, "
                + KEY_JOURNEY_DURATION + " text not null, "
                + KEY_JOURNEY_DISTANCE + " text not null, "
                + KEY_START_DATE + " text not null, "
                + KEY_START_DATE_TIME + " text not null, "
                + KEY_START_LOC + " text not null, "
                + KEY_END_DATE_TIME + " text not null, "
                + KEY_END_LOC + " text not null, "
                + KEY_REG_PLATE_NO + " text not null, "
                + KEY_JOURNEY_MAX_SPEED + " text not null, "
                + KEY_AVG_SPEED + " text not null, "
                + KEY_DRIVERMATICS_SCORE + " text not null, "
                + KEY_INSURER_SCORE + " text not null, "
                + KEY_D_ACC_SOFT + " text not null, "
                + KEY_D_ACC_HARD + " text not null, "
                + KEY_D_BRAKE_SOFT + " text not null, "
                + KEY_D_BRAKE_HARD + " text not null, "
                + KEY_D_CORN_SOFT + " text not null, "
                + KEY_D_CORN_HARD + " text not null, "
                + KEY_I_ACC_SOFT + " text not null, "
                + KEY_I_ACC_HARD + " text not null, "
                + KEY_I_BRAKE_SOFT + " text not null, "
                + KEY_I_BRAKE_HARD + " text not null, "
                + KEY_I_CORN_SOFT + " text not null, "
                + KEY_I_CORN_HARD + " text not null, "
                + KEY_SYNC_WITH_SERVER + " integer not null, "
                + KEY_VEHICLE_ID + " text not null, "
                + KEY_GFORCE_UPDATE_STATUS + " integer not null, "
                + KEY_SERVER_ID_STATUS + " integer not null, "
                + KEY_VIDEOS_REC + " integer not null, "
                + KEY_IMAGE_REC + " integer not null, "
                + KEY_JOURNEY_INCIDENT_STATUS + " integer not null, "
                + KEY_AUDIO_STATUS + " integer not null, "
                + KEY_TEXT_STATUS + " integer not null, "
                + MEDIA_SYNC_STATUS + " integer not null, "
                + GPS_GOOD_PERCENTATE + " integer not null, "
                + GPS_STRONG_PERCENTATE + " integer not null, "
                + GPS_WEAK_PERCENTATE + " integer not null, "
                + GPS_NA_PERCENTATE + " integer not null, "
                + JOURNEY_START_TYPE_BT + " text not null, "
                + JOURNEY_END_TYPE_BT + " text not null, "
                + VIDEO_RECORD_ON_START + " integer not null, "
                + VIDEO_RECORD_ON_END + " integer not null);";


        /**
         * The six event tables are built from one template, differing only in table name and value
         * column names.
         */
        private static final String DATABASE_HARDACC_CREATE = "create table "
                + ACC_HARD_TABLE + " (" + KEY_ROWID + " integer primary key autoincrement, "
                + KEY_JOURNEY_ID + " text not null, "
                + KEY_AccHard_Value + " text not null, "
                + KEY_AccHard_Value_Lat + " text not null, "
                + KEY_AccHard_Value_Long + " text not null, "
                + KEY_AccHard_Value_TimesTamp + " text not null);";

        private static final String DATABASE_SOFTACC_CREATE = "create table "
                + ACC_SOFT_TABLE + " (" + KEY_ROWID + " integer primary key autoincrement, "
                + KEY_JOURNEY_ID + " text not null, "
                + KEY_AccSoft_Value + " text not null, "
                + KEY_AccSoft_Value_Lat + " text not null, "
                + KEY_AccSoft_Value_Long + " text not null, "
                + KEY_AccSoft_Value_TimesTamp + " text not null);";

        private static final String DATABASE_HARDCORN_CREATE = "create table "
                + CORN_HARD_TABLE + " (" + KEY_ROWID + " integer primary key autoincrement, "
                + KEY_JOURNEY_ID + " text not null, "
                + KEY_CornHard_Value + " text not null, "
                + KEY_CornHard_Value_Lat + " text not null, "
                + KEY_CornHard_Value_Long + " text not null, "
                + KEY_CornHard_Value_TimesTamp + " text not null);";

        private static final String DATABASE_SOFTCORN_CREATE = "create table "
                + CORN_SOFT_TABLE + " (" + KEY_ROWID + " integer primary key autoincrement, "
                + KEY_JOURNEY_ID + " text not null, "
                + KEY_CornSoft_Value + " text not null, "
                + KEY_CornSoft_Value_Lat + " text not null, "
                + KEY_CornSoft_Value_Long + " text not null, "
                + KEY_CornSoft_Value_TimesTamp + " text not null);";

        private static final String DATABASE_HARDDEACC_CREATE = "create table "
                + DE_ACC_HARD_TABLE + " (" + KEY_ROWID + " integer primary key autoincrement, "
                + KEY_JOURNEY_ID + " text not null, "
                + KEY_DeAccHard_Value + " text not null, "
                + KEY_DeAccHard_Value_Lat + " text not null, "
                + KEY_DeAccHard_Value_Long + " text not null, "
                + KEY_DeAccHard_Value_TimesTamp + " text not null);";

        private static final String DATABASE_SOFTDEACC_CREATE = "create table "
                + DE_ACC_SOFT_TABLE + " (" + KEY_ROWID + " integer primary key autoincrement, "
                + KEY_JOURNEY_ID + " text not null, "
                + KEY_DeAccSoft_Value + " text not null, "
                + KEY_DeAccSoft_Value_Lat + " text not null, "
                + KEY_DeAccSoft_Value_Long + " text not null, "
                + KEY_DeAccSoft_Value_TimesTamp + " text not null);";


        /**
         * The Ins_ event tables use the same template with Ins_-prefixed value columns.
         */
        private static final String DATABASE_INS_HARDACC_CREATE = "create table "
                + INS_ACC_HARD_TABLE + " (" + KEY_ROWID + " integer primary key autoincrement, "
                + KEY_JOURNEY_ID + " text not null, "
                + KEY_Ins_AccHard_Value + " text not null, "
                + KEY_Ins_AccHard_Value_Lat + " text not null, "
                + KEY_Ins_AccHard_Value_Long + " text not null, "
                + KEY_Ins_AccHard_Value_TimesTamp + " text not null);";

        private static final String DATABASE_INS_SOFTACC_CREATE = "create table "
                + INS_ACC_SOFT_TABLE + " (" + KEY_ROWID + " integer primary key autoincrement, "
                + KEY_JOURNEY_ID + " text not null, "
                + KEY_Ins_AccSoft_Value + " text not null, "
                + KEY_Ins_AccSoft_Value_Lat + " text not null, "
                + KEY_Ins_AccSoft_Value_Long + " text not null, "
                + KEY_Ins_AccSoft_Value_TimesTamp + " text not null);";

        private static final String DATABASE_INS_HARDCORN_CREATE = "create table "
                + INS_CORN_HARD_TABLE + " (" + KEY_ROWID + " integer primary key autoincrement, "
                + KEY_JOURNEY_ID + " text not null, "
                + KEY_Ins_CornHard_Value + " text not null, "
                + KEY_Ins_CornHard_Value_Lat + " text not null, "
                + KEY_Ins_CornHard_Value_Long + " text not null, "
                + KEY_Ins_CornHard_Value_TimesTamp + " text not null);";

        private static final String DATABASE_INS_SOFTCORN_CREATE = "create table "
                + INS_CORN_SOFT_TABLE + " (" + KEY_ROWID + " integer primary key autoincrement, "
                + KEY_JOURNEY_ID + " text not null, "
                + KEY_Ins_CornSoft_Value + " text not null, "
                + KEY_Ins_CornSoft_Value_Lat + " text not null, "
                + KEY_Ins_CornSoft_Value_Long + " text not null, "
                + KEY_Ins_CornSoft_Value_TimesTamp + " text not null);";

        private static final String DATABASE_INS_HARDDEACC_CREATE = "create table "
                + INS_DE_ACC_HARD_TABLE + " (" + KEY_ROWID + " integer primary key autoincrement, "
                + KEY_JOURNEY_ID + " text not null, "
                + KEY_Ins_DeAccHard_Value + " text not null, "
                + KEY_Ins_DeAccHard_Value_Lat + " text not null, "
                + KEY_Ins_DeAccHard_Value_Long + " text not null, "
                + KEY_Ins_DeAccHard_Value_TimesTamp + " text not null);";

        private static final String DATABASE_INS_SOFTDEACC_CREATE = "create table "
                + INS_DE_ACC_SOFT_TABLE + " (" + KEY_ROWID + " integer primary key autoincrement, "
                + KEY_JOURNEY_ID + " text not null, "
                + KEY_Ins_DeAccSoft_Value + " text not null, "
                + KEY_Ins_DeAccSoft_Value_Lat + " text not null, "
                + KEY_Ins_DeAccSoft_Value_Long + " text not null, "
                + KEY_Ins_DeAccSoft_Value_TimesTamp + " text not null);";


        /**
         * Video rows carry start and end time and position, path, incident state and encoding
         * details; the integer status columns follow the text ones.
         */
        private static final String DATABASE_VIDEOREC_CREATE = "create table "
                + JOURNEY_VIDEO_TABLE + " (" + KEY_ROWID + " integer primary key autoincrement, "
                + KEY_JOURNEY_ID + " text not null, "
                + KEY_VIDEO_NAME + " text not null, "
                + KEY_VIDEO_START_TIME + " text not null, "
                + KEY_VIDEO_STOP_TIME + " text not null,"
                + KEY_VIDEO_START_LAT + " text not null, "
                + KEY_VIDEO_START_LNG + " text not null, "
                + KEY_VIDEO_END_LAT + " text not null,"
                + KEY_VIDEO_END_LNG + " text not null, "
                + KEY_VIDEO_LOCATION + " text not null, "
                + KEY_VIDEO_PATH + " text not null, "
                + KEY_VIDEO_INCIDENT + " text not null,"
                + KEY_VIDEO_UPLOADED + " integer not null,"
                + KEY_VIDEO_INCIDENT_NO + " integer not null,"
                + KEY_VIDEO_RENAME_STATUS + " integer not null,"
                + KEY_VIDEO_ORIENTATION + " integer not null,"
                + KEY_VIDEO_UPLOADING + " integer not null,"
                + KEY_VIDEO_LENGTH + " integer not null,"
                + KEY_VID_RESOLUTION + " text not null,"
                + KEY_VID_ENCODING_BITRATE + " text not null,"
                + KEY_VID_ENCODER + " text not null);";

        /**
         * Image rows hold a time, a position, a path and an incident number, plus three integer
         * statuses.
         */
        private static final String DATABASE_IMAGEREC_CREATE = "create table "
                + JOURNEY_IMAGE_TABLE + " (" + KEY_ROWID + " integer primary key autoincrement, "
                + KEY_JOURNEY_ID + " text not null, "
                + KEY_IMAGE_NAME + " text not null, "
                + KEY_IMAGE_TIME + " text not null, "
                + KEY_IMAGE_LAT + " text not null, "
                + KEY_IMAGE_LNG + " text not null, "
                + KEY_IMAGE_PATH + " text not null, "
                + KEY_IMAGE_INCIDENT_NO + " text not null, "
                + KEY_IMAGE_RENAME_STATUS + " integer not null, "
                + KEY_IMAGE_UPLOADED_STATUS + " integer not null, "
                + KEY_IMAGE_INCIDENT_STATUS + " integer not null);";

        /**
         * Passes a null cursor factory so the default cursors are used, and fixes the file name
         * and version for every instance.
         */
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs once, for a new file, inside the transaction SQLiteOpenHelper opens for it. If
            // any statement throws, the whole creation is rolled back and the next open tries
            // again.
            db.execSQL(JOURNEY_TABLE_CREATE);
            db.execSQL(LIMIT_TABLE_CREATE);

            db.execSQL(DATABASE_HARDACC_CREATE);
            db.execSQL(DATABASE_SOFTACC_CREATE);
            db.execSQL(DATABASE_HARDCORN_CREATE);
            db.execSQL(DATABASE_SOFTCORN_CREATE);
            db.execSQL(DATABASE_HARDDEACC_CREATE);
            db.execSQL(DATABASE_SOFTDEACC_CREATE);

            db.execSQL(DATABASE_INS_HARDACC_CREATE);
            db.execSQL(DATABASE_INS_SOFTACC_CREATE);
            db.execSQL(DATABASE_INS_HARDCORN_CREATE);
            db.execSQL(DATABASE_INS_SOFTCORN_CREATE);
            db.execSQL(DATABASE_INS_HARDDEACC_CREATE);
            db.execSQL(DATABASE_INS_SOFTDEACC_CREATE);

            // Creates the public-string tables after the helper's own, in the order incident,
            // video, image, AMC, breakdown and join. No statement depends on another, so the order
            // has no effect.
            db.execSQL(DATABASE_INCID_NOTIF_CREATE1);
            db.execSQL(DATABASE_VIDEOREC_CREATE);
            db.execSQL(DATABASE_IMAGEREC_CREATE);
            db.execSQL(AMC_NOTIFICATION_TABLE_CREATE);
            db.execSQL(DATABASE_BREAKDOWN_NOTIF_CREATE);
            db.execSQL(JOIN_JOURNEY_TABLE_CREATE);

            // Debug log through the app's Utilities helper, written once the twenty tables exist.
            Utilities.showDLog("DatabaseHelper", "onCreate-1---table creation");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Runs for any version step, whatever the old and new values are. Every stored sample
            // row is lost.
            db.execSQL("DROP TABLE IF EXISTS journey_table");
            // Only the dropped table is made again: the other tables and their rows stay, and
            // UpdateDatabase adds the tables that an older file lacks.
            db.execSQL(JOURNEY_TABLE_CREATE);
        }
    }

    /**
     * Passes the current db handle to a new AudioTable, so it must be called after open(); before
     * that the handle passed is null.
     */
    public AudioTable getAudioTableInstanse() {
        return new AudioTable(db);
    }

    //---opens the database---
    public JourneyDatabase open() throws SQLException {
        // The first call on a file runs onCreate or onUpgrade as needed. Later calls return the
        // helper's cached handle. The call throws if the file cannot be opened for writing.
        db = DBHelper.getWritableDatabase();
        return this;
    }

    //---closes the database---
    public void close()

    {
        // Closes the helper that every instance shares, so the db field of each instance refers to
        // a closed handle until open() is called again.
        DBHelper.close();
    }

    /**
     * Runs the given SQL as-is on the open handle, so it can take one of the public create strings
     * above.
     */
    public void createNewTable(String createRideTable) {
        db.execSQL(createRideTable);
    }


    /**
     * Inserts one sample row into journey_table. It is synchronized on this instance only, so two
     * instances sharing the helper do not lock each other.
     */
    public synchronized long inset_journey_midpoints(String jId, String vRegId, String jName, String latitude, String longitude,
                                                     String speed, String time, String isUploaded,
                                                     String j_altitude, String j_accuracy,
                                                     String gyro_x_axis, String gyro_y_axis, String gyro_z_axis,
                                                     String acc_x_axis, String acc_y_axis, String acc_z_axis,
                                                     long video_row_id) {
        ContentValues initialValues = new ContentValues();

        initialValues.put(J_ID, jId);
        initialValues.put(J_NAME, jName);
        initialValues.put(LATITUDE, latitude);
        initialValues.put(LONGITUDE, longitude);
        initialValues.put(TIME, time);
        initialValues.put(SPEED, speed);
        initialValues.put(ISUPLOADED, isUploaded);
        initialValues.put(V_REG_ID, vRegId);
        initialValues.put(J_ALTITUDE, j_altitude);
        initialValues.put(J_ACCURACY, j_accuracy);
        initialValues.put(GYROSCOPE_X, gyro_x_axis);
        initialValues.put(GYROSCOPE_Y, gyro_y_axis);
        initialValues.put(GYROSCOPE_Z, gyro_z_axis);
        initialValues.put(ACCELERATION_X, acc_x_axis);
        initialValues.put(ACCELERATION_Y, acc_y_axis);
        initialValues.put(ACCELERATION_Z, acc_z_axis);
        // Stored as an integer in video_row_id, the only non-text column of the table.
        initialValues.put(VIDEO_ROW_ID, video_row_id);

        // SQLiteDatabase.insert returns the new _id, or -1 when the insert fails, for example when
        // a null argument breaks a not-null column.
        return db.insert(JOURNEY_TABLE, null, initialValues);
    }


    /**
     * Marks one sample row by _id. Any exception is swallowed, so 0 means either that no row
     * matched or that the update failed.
     */
    public synchronized int updateUploadStatus(String rowId, String isUploaded) {
        int rowsAffected = 0;
        ContentValues args = new ContentValues();
        args.put(ISUPLOADED, isUploaded);
        try {
            // The row id is bound as a string. The integer affinity of _id turns "12" into 12 for
            // the comparison.
            rowsAffected = db.update(JOURNEY_TABLE, args, KEY_ROWID + "=?", new String[]{String.valueOf(rowId)});

        } catch (Exception exception) {
        }
        return rowsAffected;
    }

    /**
     * Sets j_id on one row addressed by _id. Failures are swallowed and reported as 0 rows.
     */
    public synchronized int updateJourneyId_JT(int rowId, String serverJourney_id) {
        int rowsAffected = 0;
        ContentValues args = new ContentValues();
        args.put(J_ID, serverJourney_id);
        try {
            // The int row id is concatenated into the where clause, which is why no bind arguments
            // are passed.
            rowsAffected = db.update(JOURNEY_TABLE, args, KEY_ROWID + "=" + rowId, null);
        } catch (Exception e) {
        }
        return rowsAffected;
    }

    /**
     * Rewrites j_id on every sample row that has the old id. For example, three rows with old id A
     * and a new id B give a result of 3. Failures give 0.
     */
    public synchronized int updateJourneyId_JT(String oldJourneyId, String serverJourney_id) {
        int rowsAffected = 0;
        ContentValues args = new ContentValues();
        args.put(J_ID, serverJourney_id);
        try {
            rowsAffected = db.update(JOURNEY_TABLE, args, J_ID + " =?", new String[]{String.valueOf(oldJourneyId)});
        } catch (Exception e) {
        }
        return rowsAffected;
    }

    public synchronized boolean deleteRow_JT(long rowId) {
        // True when the row with that _id existed and was removed.
        return db.delete(JOURNEY_TABLE, KEY_ROWID + "=" + rowId, null) > 0;
    }

    public synchronized boolean deleteRows_JT(String journeyId) {
        // Removes every sample of one journey; false when the journey had no rows.
        return db.delete(JOURNEY_TABLE, J_ID + " =?", new String[]{journeyId}) > 0;
    }

    public synchronized boolean deletAll_JT() {
        // The returned count comes from this call. The raw DELETE that follows runs on the same
        // table, and its count is not used.
        int rows = db.delete(JOURNEY_TABLE, null, null);
        db.execSQL("DELETE FROM " + JOURNEY_TABLE);
        return rows > 0;
    }

    public synchronized Cursor getDataByJourneyId_JT(String jId) {
        // Every sample column for one journey. The caller owns the cursor and must close it.
        return db.rawQuery("select * from " + JOURNEY_TABLE + " where " + J_ID + "=?", new String[]{jId});
    }

    public synchronized Cursor getDataByJourneyId_NoGPS(String jId, String logn) {
        // Returns only the _id of the journey's samples whose longitude text equals the given
        // string exactly.
        return db.rawQuery("select " + KEY_ROWID + " from " + JOURNEY_TABLE + " where " + J_ID + "=? AND " + LONGITUDE + "=?", new String[]{jId, logn});
    }

    public Cursor getRowIdByLatLng_JT(String lat, String logn) {
        // Not synchronized, unlike its neighbours. It matches samples of any journey by exact
        // latitude and longitude text.
        return db.rawQuery("select " + KEY_ROWID + " from " + JOURNEY_TABLE + " where " + LATITUDE + "=? AND " + LONGITUDE + "=?", new String[]{lat, logn});
    }


    public synchronized Cursor getJourneyRowId(String jId, String date) {
        // Finds a sample's _id by journey id plus the exact time text stored in the time column.
        return db.rawQuery("select " + KEY_ROWID + " from " + JOURNEY_TABLE + " where " + J_ID + "=? AND " + TIME + "=?", new String[]{jId, date});
    }

    public synchronized Cursor getJourneyData(String jId) {
        // Same query as getDataByJourneyId_JT.
        return db.rawQuery("select * from " + JOURNEY_TABLE + " where " + J_ID + "=?", new String[]{jId});
    }


    /**
     * Writes one summary row with every column of the limit table. The caller must supply non-null
     * strings, because each column is not null; otherwise the insert returns -1.
     */
    public synchronized long insertJourneyLimit(String journey_id, String journey_type, int max_speed, String profile_name,
                                                String journey_duration, String journey_distance, String start_date,
                                                String start_date_time, String start_loc, String end_date_time,
                                                String end_loc, String reg_plate_no, String j_max_speed, String avg_speed,
                                                String drivermatics_score, String insurer_score, String d_acc_sof,
                                                String d_acc_hard, String d_brake_soft, String d_brake_hard,
                                                String d_corn_soft, String d_corn_hard, String i_acc_soft,
                                                String i_acc_hard, String i_brake_soft, String i_brake_hard,
                                                String i_corn_soft, String i_corn_hard, int sync_with_server,
                                                String vehicle_id, int gforce_status, int server_id_status, int videos_rec,
                                                int image_rec, int journey_incident_status, int audio_status, int text_status,
                                                int media_sync_status, float gpsGoodPerc, float gpsStrongPerc,
                                                float gpsWeakPerc, float gps_na_percentage, String journeyStartType_BT,
                                                String journeyEndType_BT, int videoRecordOnStart, int videoRecordOnEnd) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_JOURNEY_ID, journey_id);
        initialValues.put(KEY_JOURNEY_TYPE, journey_type);
        // max_speed is stored as an integer, while j_max_speed further down is stored from a
        // string.
        initialValues.put(KEY_MAX_SPEED, max_speed);
        initialValues.put(KEY_PROFILE_NAME, profile_name);
        initialValues.put(KEY_JOURNEY_DURATION, journey_duration);
        initialValues.put(KEY_JOURNEY_DISTANCE, journey_distance);
        initialValues.put(KEY_START_DATE, start_date);
        initialValues.put(KEY_START_DATE_TIME, start_date_time);
        initialValues.put(KEY_START_LOC, start_loc);
        initialValues.put(KEY_END_DATE_TIME, end_date_time);
        initialValues.put(KEY_END_LOC, end_loc);
        initialValues.put(KEY_REG_PLATE_NO, reg_plate_no);
        initialValues.put(KEY_JOURNEY_MAX_SPEED, j_max_speed);
        initialValues.put(KEY_AVG_SPEED, avg_speed);
        initialValues.put(KEY_DRIVERMATICS_SCORE, drivermatics_score);
        initialValues.put(KEY_INSURER_SCORE, insurer_score);
        initialValues.put(KEY_D_ACC_SOFT, d_acc_sof);
        initialValues.put(KEY_D_ACC_HARD, d_acc_hard);
        initialValues.put(KEY_D_BRAKE_SOFT, d_brake_soft);
        initialValues.put(KEY_D_BRAKE_HARD, d_brake_hard);
        initialValues.put(KEY_D_CORN_SOFT, d_corn_soft);
        initialValues.put(KEY_D_CORN_HARD, d_corn_hard);
        initialValues.put(KEY_I_ACC_SOFT, i_acc_soft);
        initialValues.put(KEY_I_ACC_HARD, i_acc_hard);
        initialValues.put(KEY_I_BRAKE_SOFT, i_brake_soft);
        initialValues.put(KEY_I_BRAKE_HARD, i_brake_hard);
        initialValues.put(KEY_I_CORN_SOFT, i_corn_soft);
        initialValues.put(KEY_I_CORN_HARD, i_corn_hard);
        initialValues.put(KEY_SYNC_WITH_SERVER, sync_with_server);
        initialValues.put(KEY_VEHICLE_ID, vehicle_id);
        initialValues.put(KEY_GFORCE_UPDATE_STATUS, gforce_status);
        initialValues.put(KEY_SERVER_ID_STATUS, server_id_status);
        initialValues.put(KEY_VIDEOS_REC, videos_rec);
        initialValues.put(KEY_IMAGE_REC, image_rec);
        initialValues.put(KEY_JOURNEY_INCIDENT_STATUS, journey_incident_status);
        initialValues.put(KEY_AUDIO_STATUS, audio_status);
        initialValues.put(KEY_TEXT_STATUS, text_status);
        initialValues.put(MEDIA_SYNC_STATUS, media_sync_status);
        // Floats written to integer columns keep their fraction only when it is non-zero; 100.0 is
        // stored as 100.
        initialValues.put(GPS_GOOD_PERCENTATE, gpsGoodPerc);
        initialValues.put(GPS_STRONG_PERCENTATE, gpsStrongPerc);
        initialValues.put(GPS_WEAK_PERCENTATE, gpsWeakPerc);
        initialValues.put(GPS_NA_PERCENTATE, gps_na_percentage);
        initialValues.put(JOURNEY_START_TYPE_BT, journeyStartType_BT);
        initialValues.put(JOURNEY_END_TYPE_BT, journeyEndType_BT);
        initialValues.put(VIDEO_RECORD_ON_START, videoRecordOnStart);
        initialValues.put(VIDEO_RECORD_ON_END, videoRecordOnEnd);

        // Returns the new _id. Later per-row updates address this row by that id.
        return db.insert(JOURNEY_LIMIT_TABLE, null, initialValues);
    }

    public synchronized boolean deleteRow_LT(long rowId) {
        // Deletes one summary row by _id; true when one existed.
        return db.delete(JOURNEY_LIMIT_TABLE, KEY_ROWID + "=" + rowId, null) > 0;
    }

    public synchronized boolean deleteRows_LT(String journeyId) {
        // Deletes by journey id. If two summary rows share an id, both go.
        return db.delete(JOURNEY_LIMIT_TABLE, KEY_JOURNEY_ID + " =?", new String[]{journeyId}) > 0;
    }

    public synchronized boolean deleteAll_LT() {
        // The sum is above zero when the first pass removed rows; the second pass counts only rows
        // added in between. For example, 5 rows give 5 + 0, so true; an empty table gives false.
        int rows = db.delete(JOURNEY_LIMIT_TABLE, null, null);
        return rows + db.delete(JOURNEY_LIMIT_TABLE, null, null) > 0;
    }

    public synchronized Cursor getJourneyLimit(String jId) {
        // All columns of the summary rows for one journey id. Normally one row, but the cursor
        // holds as many as match.
        return db.rawQuery("select * from " + JOURNEY_LIMIT_TABLE + " where " + KEY_JOURNEY_ID + " = ?", new String[]{jId});
    }

    public synchronized Cursor getJourneyStartTime_LT(String jId) {
        // Start time only; the caller reads column 0 after moving to the first row.
        return db.rawQuery("select " + KEY_START_DATE_TIME + " from " + JOURNEY_LIMIT_TABLE + " where " + KEY_JOURNEY_ID + " = ?", new String[]{jId});
    }

    public synchronized Cursor getJourneyLimit_syncWithServer(String rowId) {
        // Reads the sync flag by _id. The string row id is compared after integer affinity, so "7"
        // matches row 7.
        return db.rawQuery("select " + KEY_SYNC_WITH_SERVER + " from " + JOURNEY_LIMIT_TABLE + " where " + KEY_ROWID + " = ?", new String[]{rowId});
    }


    public synchronized Cursor getJourneyLimit_journeyId(String rowId) {
        // Looks up the journey id stored for a given summary _id.
        return db.rawQuery("select " + KEY_JOURNEY_ID + " from " + JOURNEY_LIMIT_TABLE + " where " + KEY_ROWID + " = ?", new String[]{rowId});
    }

    public synchronized Cursor getJourneyLimitByRowId(String jRowId) {
        // All columns of one summary row by _id.
        return db.rawQuery("select * from " + JOURNEY_LIMIT_TABLE + " where " + KEY_ROWID + " = ?", new String[]{jRowId});
    }

    public synchronized Cursor getJourneyLimitRequiredColumnByRowId(String jRowId) {
        // Projects the seventeen columns needed for a summary listing; the column order here sets
        // the cursor indices.
        return db.rawQuery("select " + KEY_JOURNEY_ID + ","
                + KEY_PROFILE_NAME + ","
                + KEY_JOURNEY_DURATION + ","
                + KEY_JOURNEY_DISTANCE + ","
                + KEY_START_DATE + ","
                + KEY_START_DATE_TIME + ","
                + KEY_START_LOC + ","
                + KEY_END_DATE_TIME + ","
                + KEY_END_LOC + ","
                + KEY_DRIVERMATICS_SCORE + ","
                + KEY_INSURER_SCORE + ","
                + KEY_SYNC_WITH_SERVER + ","
                + KEY_VEHICLE_ID + ","
                + KEY_VIDEOS_REC + ","
                + KEY_IMAGE_REC + ","
                + KEY_AUDIO_STATUS + ","
                + KEY_TEXT_STATUS + " from " + JOURNEY_LIMIT_TABLE + " where " + KEY_ROWID + " = ?", new String[]{jRowId});
    }

    public synchronized Cursor getJourneyDuration(String jId) {
        // Duration text for a journey id, one row per matching summary row.
        return db.rawQuery("select " + KEY_JOURNEY_DURATION + " from " + JOURNEY_LIMIT_TABLE + " where " + KEY_JOURNEY_ID + " = ?", new String[]{jId});
    }

    public synchronized Cursor getJourneyIncidentStatus_LT(String jId) {
        // Incident status integer for a journey id.
        return db.rawQuery("select " + KEY_JOURNEY_INCIDENT_STATUS + " from " + JOURNEY_LIMIT_TABLE + " where " + KEY_JOURNEY_ID + " = ?", new String[]{jId});
    }
    /**
     * Lists every column of the summary table except the four GPS percentage columns, in storage
     * order with no sort.
     */
    public synchronized Cursor getAllJourneyLimit() throws SQLException {
        return db.query(JOURNEY_LIMIT_TABLE, new String[]{
                KEY_ROWID,
                KEY_JOURNEY_ID,
                KEY_JOURNEY_TYPE,
                KEY_MAX_SPEED,
                KEY_PROFILE_NAME,
                KEY_JOURNEY_DURATION,
                KEY_JOURNEY_DISTANCE,
                KEY_START_DATE,
                KEY_START_DATE_TIME,
                KEY_START_LOC,
                KEY_END_DATE_TIME,
                KEY_END_LOC,
                KEY_REG_PLATE_NO,
                KEY_JOURNEY_MAX_SPEED,
                KEY_AVG_SPEED,
                KEY_DRIVERMATICS_SCORE,
                KEY_INSURER_SCORE,
                KEY_D_ACC_SOFT,
                KEY_D_ACC_HARD,
                KEY_D_BRAKE_SOFT,
                KEY_D_BRAKE_HARD,
                KEY_D_CORN_SOFT,
                KEY_D_CORN_HARD,
                KEY_I_ACC_SOFT,
                KEY_I_ACC_HARD,
                KEY_I_BRAKE_SOFT,
                KEY_I_BRAKE_HARD,
                KEY_I_CORN_SOFT,
                KEY_I_CORN_HARD,
                KEY_SYNC_WITH_SERVER,
                KEY_VEHICLE_ID,
                KEY_GFORCE_UPDATE_STATUS,
                KEY_SERVER_ID_STATUS,
                KEY_VIDEOS_REC,
                KEY_IMAGE_REC,
                KEY_JOURNEY_INCIDENT_STATUS,
                KEY_AUDIO_STATUS,
                KEY_TEXT_STATUS,
                MEDIA_SYNC_STATUS,
                JOURNEY_START_TYPE_BT,
                JOURNEY_END_TYPE_BT,
                VIDEO_RECORD_ON_START,
                VIDEO_RECORD_ON_END
        }, null, null, null, null, null);
    }

    /**
     * Same projection as getAllJourneyLimit. Sorting by _id descending puts the most recently
     * inserted journey first, because autoincrement ids only grow.
     */
    public synchronized Cursor getAllJourneyLimitDesc() throws SQLException {
        return db.query(JOURNEY_LIMIT_TABLE, new String[]{
                KEY_ROWID,
                KEY_JOURNEY_ID,
                KEY_JOURNEY_TYPE,
                KEY_MAX_SPEED,
                KEY_PROFILE_NAME,
                KEY_JOURNEY_DURATION,
                KEY_JOURNEY_DISTANCE,
                KEY_START_DATE,
                KEY_START_DATE_TIME,
                KEY_START_LOC,
                KEY_END_DATE_TIME,
                KEY_END_LOC,
                KEY_REG_PLATE_NO,
                KEY_JOURNEY_MAX_SPEED,
                KEY_AVG_SPEED,
                KEY_DRIVERMATICS_SCORE,
                KEY_INSURER_SCORE,
                KEY_D_ACC_SOFT,
                KEY_D_ACC_HARD,
                KEY_D_BRAKE_SOFT,
                KEY_D_BRAKE_HARD,
                KEY_D_CORN_SOFT,
                KEY_D_CORN_HARD,
                KEY_I_ACC_SOFT,
                KEY_I_ACC_HARD,
                KEY_I_BRAKE_SOFT,
                KEY_I_BRAKE_HARD,
                KEY_I_CORN_SOFT,
                KEY_I_CORN_HARD,
                KEY_SYNC_WITH_SERVER,
                KEY_VEHICLE_ID,
                KEY_GFORCE_UPDATE_STATUS,
                KEY_SERVER_ID_STATUS,
                KEY_VIDEOS_REC,
                KEY_IMAGE_REC,
                KEY_JOURNEY_INCIDENT_STATUS,
                KEY_AUDIO_STATUS,
                KEY_TEXT_STATUS,
                MEDIA_SYNC_STATUS,
                JOURNEY_START_TYPE_BT,
                JOURNEY_END_TYPE_BT,
                VIDEO_RECORD_ON_START,
                VIDEO_RECORD_ON_END
        }, null, null, null, null, KEY_ROWID + " DESC");
    }

    /**
     * Newest-first pairs of row id and vehicle id.
     */
    public synchronized Cursor getJourneyLimit_RowId_vehId_Desc() throws SQLException {
        return db.query(JOURNEY_LIMIT_TABLE, new String[]{
                KEY_ROWID,
                KEY_VEHICLE_ID
        }, null, null, null, null, KEY_ROWID + " DESC");
    }

    /**
     * Newest-first media flags per journey: video, image, audio and text status alongside the
     * vehicle id.
     */
    public synchronized Cursor getAllJourneyRowIs_Media_LimitDesc() throws SQLException {
        return db.query(JOURNEY_LIMIT_TABLE, new String[]{
                KEY_ROWID,
                KEY_VEHICLE_ID,
                KEY_VIDEOS_REC,
                KEY_IMAGE_REC,
                KEY_AUDIO_STATUS,
                KEY_TEXT_STATUS
        }, null, null, null, null, KEY_ROWID + " DESC");
    }

    /**
     * Replaces the journey id and sets the server id status in one update of one row by _id. Rows
     * in other tables keep the old id until their own update methods run.
     */
    public synchronized boolean updateJourneyId_LT(int rowId, String serverJourney_id, int server_id_status) {
        ContentValues args = new ContentValues();
        args.put(KEY_JOURNEY_ID, serverJourney_id);
        args.put(KEY_SERVER_ID_STATUS, server_id_status);
        return db.update(JOURNEY_LIMIT_TABLE, args, KEY_ROWID + "=" + rowId, null) > 0;
    }

    /**
     * Sets the sync flag of one row by _id; false when no such row exists.
     */
    public synchronized boolean updateJourneySyncStatus_LT(int rowId, int status) {
        ContentValues args = new ContentValues();
        args.put(KEY_SYNC_WITH_SERVER, status);
        return db.update(JOURNEY_LIMIT_TABLE, args, KEY_ROWID + "=" + rowId, null) > 0;
    }

    /**
     * Updates the type on every summary row with that journey id.
     */
    public synchronized boolean updateJourneyType_LT(String journeyId, String journey_type) {
        ContentValues args = new ContentValues();
        args.put(KEY_JOURNEY_TYPE, journey_type);
        return db.update(JOURNEY_LIMIT_TABLE, args, KEY_JOURNEY_ID + "= ?", new String[]{String.valueOf(journeyId)}) > 0;
    }

    /**
     * Sets the media sync status by journey id, not by row id.
     */
    public synchronized boolean updateJourneyMediaUploadStatus(String journeyId, int media_sync_status) {
        ContentValues args = new ContentValues();
        args.put(MEDIA_SYNC_STATUS, media_sync_status);
        return db.update(JOURNEY_LIMIT_TABLE, args, KEY_JOURNEY_ID + "= ?", new String[]{String.valueOf(journeyId)}) > 0;
    }

    /**
     * Sets the video status by journey id.
     */
    public synchronized boolean updateVideoRec_Status_LT(String journeyId, int status) {
        ContentValues args = new ContentValues();
        args.put(KEY_VIDEOS_REC, status);
        return db.update(JOURNEY_LIMIT_TABLE, args, KEY_JOURNEY_ID + "= ?", new String[]{String.valueOf(journeyId)}) > 0;
    }

    /**
     * Sets the image status by journey id.
     */
    public synchronized boolean updateImageRec_Status_LT(String journeyId, int status) {
        ContentValues args = new ContentValues();
        args.put(KEY_IMAGE_REC, status);
        return db.update(JOURNEY_LIMIT_TABLE, args, KEY_JOURNEY_ID + "= ?", new String[]{String.valueOf(journeyId)}) > 0;
    }

    /**
     * Sets the audio status by row id.
     */
    public synchronized boolean updateAudio_Status_LT(int rowId, int status) {
        ContentValues args = new ContentValues();
        args.put(KEY_AUDIO_STATUS, status);
        return db.update(JOURNEY_LIMIT_TABLE, args, KEY_ROWID + "=" + rowId, null) > 0;
    }

    /**
     * Sets the text status by row id.
     */
    public synchronized boolean updateText_Status(int rowId, int status) {
        ContentValues args = new ContentValues();
        args.put(KEY_TEXT_STATUS, status);
        return db.update(JOURNEY_LIMIT_TABLE, args, KEY_ROWID + "=" + rowId, null) > 0;
    }

    /**
     * Same update as updateImageRec_Status_LT, but without the instance lock.
     */
    public boolean updateImageRec_Status_JournyId(String journy_id, int status) {
        int rowsAffected;
        ContentValues args = new ContentValues();
        args.put(KEY_IMAGE_REC, status);
        rowsAffected = db.update(JOURNEY_LIMIT_TABLE, args, KEY_JOURNEY_ID + " =?", new String[]{String.valueOf(journy_id)});
        return rowsAffected > 0;
    }

    /**
     * Sets the incident status by row id.
     */
    public synchronized boolean updateJourneyIncident_Status(int rowId, int status) {
        ContentValues args = new ContentValues();
        args.put(KEY_JOURNEY_INCIDENT_STATUS, status);
        return db.update(JOURNEY_LIMIT_TABLE, args, KEY_ROWID + "=" + rowId, null) > 0;
    }

    /**
     * Takes a long row id, unlike the int used by most updates, and concatenates it the same way.
     */
    public synchronized boolean updateJourneyStartLoc_LT(long rowId, String start_loc) {
        ContentValues args = new ContentValues();
        args.put(KEY_START_LOC, start_loc);
        return db.update(JOURNEY_LIMIT_TABLE, args, KEY_ROWID + "=" + rowId, null) > 0;
    }

    /**
     * Sets only the end location of one row by _id.
     */
    public synchronized boolean updateEndLocation_LT(int rowId, String endLoc) {
        ContentValues args = new ContentValues();
        args.put(KEY_END_LOC, endLoc);
        return db.update(JOURNEY_LIMIT_TABLE, args, KEY_ROWID + "=" + rowId, null) > 0;
    }


    /**
     * End-of-journey update by journey id: distance, end location, the integer flag for recording
     * at the end, and the end type text.
     */
    public synchronized boolean updateJourneyEndData_LT(String journey_id, String journey_distance, String end_loc, int videoRecordingOnEnd, String journyEndTypeBt) {
        ContentValues args = new ContentValues();
        args.put(KEY_JOURNEY_DISTANCE, journey_distance);
        args.put(KEY_END_LOC, end_loc);
        args.put(VIDEO_RECORD_ON_END, videoRecordingOnEnd);
        args.put(JOURNEY_END_TYPE_BT, journyEndTypeBt);
        return db.update(JOURNEY_LIMIT_TABLE, args, KEY_JOURNEY_ID + "=?", new String[]{String.valueOf(journey_id)}) > 0;
    }

    /**
     * This overload writes the integer max_speed column instead of the recording and end type
     * columns; the journey id, distance and location are handled as in the one above.
     */
    public synchronized boolean updateJourneyEndData_LT(String journey_id, String journey_distance, String end_loc, int maxSpeed) {
        ContentValues args = new ContentValues();
        args.put(KEY_JOURNEY_DISTANCE, journey_distance);
        args.put(KEY_END_LOC, end_loc);
        args.put(KEY_MAX_SPEED, maxSpeed);
        return db.update(JOURNEY_LIMIT_TABLE, args, KEY_JOURNEY_ID + "=?", new String[]{String.valueOf(journey_id)}) > 0;
    }

    /**
     * Rewrites duration, distance, end time and location plus seven status integers on one row by
     * _id, all in a single update.
     */
    public synchronized boolean updateJourneyJoinEndData_LT(int rowId, String journey_duration, String journey_distance, String end_time, String end_loc, int gForceStatus, int videoRecStatus, int imageRecStatus, int incidentStatus, int audioStatus, int textStatus, int mediaSyncStatus) {
        ContentValues args = new ContentValues();
        args.put(KEY_JOURNEY_DURATION, journey_duration);
        args.put(KEY_JOURNEY_DISTANCE, journey_distance);
        args.put(KEY_END_DATE_TIME, end_time);
        args.put(KEY_END_LOC, end_loc);
        args.put(KEY_GFORCE_UPDATE_STATUS, gForceStatus);
        args.put(KEY_VIDEOS_REC, videoRecStatus);
        args.put(KEY_IMAGE_REC, imageRecStatus);
        args.put(KEY_JOURNEY_INCIDENT_STATUS, incidentStatus);
        args.put(KEY_AUDIO_STATUS, audioStatus);
        args.put(KEY_TEXT_STATUS, textStatus);
        args.put(MEDIA_SYNC_STATUS, mediaSyncStatus);
        return db.update(JOURNEY_LIMIT_TABLE, args, KEY_ROWID + "=" + rowId, null) > 0;
    }

    /**
     * Sets the end time by journey id.
     */
    public synchronized boolean updateJourneyEndTime_LT(String journey_id, String end_date_time) {
        ContentValues args = new ContentValues();
        args.put(KEY_END_DATE_TIME, end_date_time);
        return db.update(JOURNEY_LIMIT_TABLE, args, KEY_JOURNEY_ID + "=?", new String[]{String.valueOf(journey_id)}) > 0;
    }


    /**
     * Sets the duration by journey id.
     */
    public synchronized boolean updateJourneyDuration_LT(String journey_id, String journey_duration) {
        ContentValues args = new ContentValues();
        args.put(KEY_JOURNEY_DURATION, journey_duration);
        return db.update(JOURNEY_LIMIT_TABLE, args, KEY_JOURNEY_ID + "=?", new String[]{String.valueOf(journey_id)}) > 0;
    }

    /**
     * Sets the start type text by journey id.
     */
    public synchronized boolean updateJourneyStartBT_LT(String journeyId, String status) {
        ContentValues args = new ContentValues();
        args.put(JOURNEY_START_TYPE_BT, status);
        return db.update(JOURNEY_LIMIT_TABLE, args, KEY_JOURNEY_ID + " = ?", new String[]{String.valueOf(journeyId)}) > 0;
    }

    /**
     * Sets the integer flag for recording at the start, by journey id.
     */
    public synchronized boolean updateJourneyStartRecStatus_LT(String journeyId, int start_rec_status) {
        ContentValues args = new ContentValues();
        args.put(VIDEO_RECORD_ON_START, start_rec_status);
        return db.update(JOURNEY_LIMIT_TABLE, args, KEY_JOURNEY_ID + " = ?", new String[]{String.valueOf(journeyId)}) > 0;
    }

    /**
     * Sets the distance by row id.
     */
    public synchronized boolean updateJourneyDistance_LT(int rowId, String journey_distance) {
        ContentValues args = new ContentValues();
        args.put(KEY_JOURNEY_DISTANCE, journey_distance);
        return db.update(JOURNEY_LIMIT_TABLE, args, KEY_ROWID + "=" + rowId, null) > 0;
    }

    /**
     * Sets profile name, vehicle id, plate and journey type together on one row by _id.
     */
    public synchronized boolean updateJourneySummary_LT(int rowId, String veh_name, String veh_id, String regPlate_no, String journeyType) {
        ContentValues args = new ContentValues();
        args.put(KEY_PROFILE_NAME, veh_name);
        args.put(KEY_VEHICLE_ID, veh_id);
        args.put(KEY_REG_PLATE_NO, regPlate_no);
        args.put(KEY_JOURNEY_TYPE, journeyType);
        return db.update(JOURNEY_LIMIT_TABLE, args, KEY_ROWID + "=" + rowId, null) > 0;
    }

    /**
     * Writes the computed scores, the twelve event counts, the g-force status and the four GPS
     * percentages on one row by _id. The percentages go into integer columns, as in
     * insertJourneyLimit.
     */
    public synchronized boolean updateGforceData_LT(int rowId, String j_max_speed, String avg_speed, String drivermatics_score,
                                                    String insurer_score, String d_acc_sof, String d_acc_hard, String d_brake_soft,
                                                    String d_brake_hard, String d_corn_soft, String d_corn_hard, String i_acc_soft,
                                                    String i_acc_hard, String i_brake_soft, String i_brake_hard, String i_corn_soft,
                                                    String i_corn_hard, int gforce_status, float gpsGoodPerc, float gpsStrongPerc, float gpsWeakPerc, float gpsNAPerc) {
        ContentValues args = new ContentValues();
        args.put(KEY_JOURNEY_MAX_SPEED, j_max_speed);
        args.put(KEY_AVG_SPEED, avg_speed);
        args.put(KEY_DRIVERMATICS_SCORE, drivermatics_score);
        args.put(KEY_INSURER_SCORE, insurer_score);
        args.put(KEY_D_ACC_SOFT, d_acc_sof);
        args.put(KEY_D_ACC_HARD, d_acc_hard);
        args.put(KEY_D_BRAKE_SOFT, d_brake_soft);
        args.put(KEY_D_BRAKE_HARD, d_brake_hard);
        args.put(KEY_D_CORN_SOFT, d_corn_soft);
        args.put(KEY_D_CORN_HARD, d_corn_hard);
        args.put(KEY_I_ACC_SOFT, i_acc_soft);
        args.put(KEY_I_ACC_HARD, i_acc_hard);
        args.put(KEY_I_BRAKE_SOFT, i_brake_soft);
        args.put(KEY_I_BRAKE_HARD, i_brake_hard);
        args.put(KEY_I_CORN_SOFT, i_corn_soft);
        args.put(KEY_I_CORN_HARD, i_corn_hard);
        args.put(KEY_GFORCE_UPDATE_STATUS, gforce_status);
        args.put(GPS_GOOD_PERCENTATE, gpsGoodPerc);
        args.put(GPS_STRONG_PERCENTATE, gpsStrongPerc);
        args.put(GPS_WEAK_PERCENTATE, gpsWeakPerc);
        args.put(GPS_NA_PERCENTATE, gpsNAPerc);
        return db.update(JOURNEY_LIMIT_TABLE, args, KEY_ROWID + "=" + rowId, null) > 0;
    }

    /**
     * Sets the g-force status by journey id rather than by row.
     */
    public synchronized boolean updateGforceStatus_LT(String journey_id, int gforce_status) {
        ContentValues args = new ContentValues();
        args.put(KEY_GFORCE_UPDATE_STATUS, gforce_status);
        return db.update(JOURNEY_LIMIT_TABLE, args, KEY_JOURNEY_ID + "=?", new String[]{String.valueOf(journey_id)}) > 0;
    }

    /**
     * Sets only the profile name column by _id.
     */
    public synchronized boolean updateVehicleName_LT(int rowId, String vehName) {
        ContentValues args = new ContentValues();
        args.put(KEY_PROFILE_NAME, vehName);
        return db.update(JOURNEY_LIMIT_TABLE, args, KEY_ROWID + "=" + rowId, null) > 0;
    }

    //----journey video table data manipulation-----//
    public long insertVideoRec_data(String journey_id, String video_name, String video_start_time, String video_stop_time, String video_start_lat, String video_start_lng, String video_end_lat, String video_end_lng, String video_location, String video_path, String video_incident, int video_uploaded, int incident_no, int renameStatus, int videoOrientation, int videoUploadingStatus, int videolength, String vid_resolution, String vid_encoding_bitrate, String vid_encoder) {
        // Not synchronized, unlike the video updates. Every text argument must be non-null;
        // otherwise insert returns -1 instead of the new _id.
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_JOURNEY_ID, journey_id);
        initialValues.put(KEY_VIDEO_NAME, video_name);
        initialValues.put(KEY_VIDEO_START_TIME, video_start_time);
        initialValues.put(KEY_VIDEO_STOP_TIME, video_stop_time);
        initialValues.put(KEY_VIDEO_START_LAT, video_start_lat);
        initialValues.put(KEY_VIDEO_START_LNG, video_start_lng);
        initialValues.put(KEY_VIDEO_END_LAT, video_end_lat);
        initialValues.put(KEY_VIDEO_END_LNG, video_end_lng);
        initialValues.put(KEY_VIDEO_LOCATION, video_location);
        initialValues.put(KEY_VIDEO_PATH, video_path);
        initialValues.put(KEY_VIDEO_INCIDENT, video_incident);
        initialValues.put(KEY_VIDEO_UPLOADED, video_uploaded);
        initialValues.put(KEY_VIDEO_INCIDENT_NO, incident_no);
        initialValues.put(KEY_VIDEO_RENAME_STATUS, renameStatus);
        initialValues.put(KEY_VIDEO_ORIENTATION, videoOrientation);
        initialValues.put(KEY_VIDEO_UPLOADING, videoUploadingStatus);
        initialValues.put(KEY_VIDEO_LENGTH, videolength);
        initialValues.put(KEY_VID_RESOLUTION, vid_resolution);
        initialValues.put(KEY_VID_ENCODING_BITRATE, vid_encoding_bitrate);
        initialValues.put(KEY_VID_ENCODER, vid_encoder);
        return db.insert(JOURNEY_VIDEO_TABLE, null, initialValues);
    }

    /**
     * Moves one video row to another journey id, by _id.
     */
    public synchronized boolean updateJourneyId_Videos(int rowId, String journey_id) {
        ContentValues args = new ContentValues();
        args.put(KEY_JOURNEY_ID, journey_id);
        return db.update(JOURNEY_VIDEO_TABLE, args, KEY_ROWID + "=" + rowId, null) > 0;
    }

    /**
     * Sets the integer rename flag on one video row.
     */
    public synchronized boolean updateVideoRename_status(int rowId, int status) {
        ContentValues args = new ContentValues();
        args.put(KEY_VIDEO_RENAME_STATUS, status);
        return db.update(JOURNEY_VIDEO_TABLE, args, KEY_ROWID + "=" + rowId, null) > 0;
    }

    /**
     * Writes the video_location column of one row by _id.
     */
    public synchronized boolean updateVideoStartLocation(int rowId, String videoLocation) {
        ContentValues args = new ContentValues();
        args.put(KEY_VIDEO_LOCATION, videoLocation);
        return db.update(JOURNEY_VIDEO_TABLE, args, KEY_ROWID + "=" + rowId, null) > 0;
    }

    /**
     * Boolean form: one row by _id, true if it existed.
     */
    public synchronized boolean updateVideoUploadingStatus(int rowId, int keyVideoUploadingStatus) {
        ContentValues args = new ContentValues();
        args.put(KEY_VIDEO_UPLOADING, keyVideoUploadingStatus);
        return db.update(JOURNEY_VIDEO_TABLE, args, KEY_ROWID + "=" + rowId, null) > 0;
    }

    /**
     * This overload sets the uploading flag on every video of a journey and returns how many rows
     * changed, for example 4 for a journey with four videos.
     */
    public synchronized int updateVideoUploadingStatus(String journeyId, int keyVideoUploadingStatus) {
        ContentValues args = new ContentValues();
        args.put(KEY_VIDEO_UPLOADING, keyVideoUploadingStatus);
        int result = db.update(JOURNEY_VIDEO_TABLE, args, KEY_JOURNEY_ID + "=?", new String[]{String.valueOf(journeyId)});
        return result;
    }

    /**
     * The long length goes into the integer video_length column, together with the stop time and
     * end position, for one row by _id.
     */
    public synchronized boolean updateVideoEndData(int rowId, String video_stop_time, String video_end_lat, String video_end_lng, long videlength) {
        ContentValues args = new ContentValues();
        args.put(KEY_VIDEO_STOP_TIME, video_stop_time);
        args.put(KEY_VIDEO_END_LAT, video_end_lat);
        args.put(KEY_VIDEO_END_LNG, video_end_lng);
        args.put(KEY_VIDEO_LENGTH, videlength);
        return db.update(JOURNEY_VIDEO_TABLE, args, KEY_ROWID + "=" + rowId, null) > 0;
    }

    /**
     * Sets the uploaded flag of one video row.
     */
    public synchronized boolean updateVideoUpload_status(int rowId, int video_uploaded) {
        ContentValues args = new ContentValues();
        args.put(KEY_VIDEO_UPLOADED, video_uploaded);
        return db.update(JOURNEY_VIDEO_TABLE, args, KEY_ROWID + "=" + rowId, null) > 0;
    }

    /**
     * Matches by journey id and exact path text.
     */
    public synchronized Cursor getVideoByPath(String jId, String path) {
        return db.rawQuery("select * from " + JOURNEY_VIDEO_TABLE + " where " + KEY_JOURNEY_ID + " = ? AND " + KEY_VIDEO_PATH + " = ?", new String[]{jId, path});
    }

    /**
     * All video rows for one journey; the caller closes the cursor.
     */
    public synchronized Cursor getVideoRec_data(String jId) {
        return db.rawQuery("select * from " + JOURNEY_VIDEO_TABLE + " where " + KEY_JOURNEY_ID + " = ?", new String[]{jId});
    }

    /**
     * Deletes by path across all journeys and returns the count removed; 0 when the path is
     * unknown.
     */
    public synchronized int deletePerticularVideo(String videoPath) {
        return db.delete(JOURNEY_VIDEO_TABLE, KEY_VIDEO_PATH + "=?", new String[]{videoPath});
    }

    /**
     * Sets the incident text, incident number and upload flag of one video together.
     */
    public synchronized boolean updateVideo_IncidentStatus(int rowId, String incident_status, int incient_no, int upload_status) {
        ContentValues args = new ContentValues();
        args.put(KEY_VIDEO_INCIDENT, incident_status);
        args.put(KEY_VIDEO_INCIDENT_NO, incient_no);
        args.put(KEY_VIDEO_UPLOADED, upload_status);
        return db.update(JOURNEY_VIDEO_TABLE, args, KEY_ROWID + "=" + rowId, null) > 0;
    }

    /**
     * Changes name and path together, so a path lookup afterwards must use the new path.
     */
    public synchronized boolean updateVideo_path(int rowId, String video_name, String video_path) {
        ContentValues args = new ContentValues();
        args.put(KEY_VIDEO_NAME, video_name);
        args.put(KEY_VIDEO_PATH, video_path);
        return db.update(JOURNEY_VIDEO_TABLE, args, KEY_ROWID + "=" + rowId, null) > 0;
    }

    public synchronized Cursor getAllJourneyVideos() {
        // Every video row of every journey.
        return db.rawQuery("select * from " + JOURNEY_VIDEO_TABLE, null);
    }

    public synchronized Cursor getAllJourneyVideos_NonIncident(String incidentStatus) {
        // Returns only journey id and path for rows whose incident text equals the given value.
        return db.rawQuery("select " + KEY_JOURNEY_ID + "," + KEY_VIDEO_PATH + " from " + JOURNEY_VIDEO_TABLE + " where " + KEY_VIDEO_INCIDENT + "=?", new String[]{incidentStatus});
    }

    public synchronized boolean deleteVideoTable() {
        // Clears the table with a raw DELETE first. The result is the count from the delete that
        // follows it.
        db.execSQL("DELETE FROM " + JOURNEY_VIDEO_TABLE);
        return db.delete(JOURNEY_VIDEO_TABLE, null, null) > 0;
    }

    public synchronized boolean deleteJourneyVideos(String journeyId) {
        // The returned count comes from this delete. The bound raw DELETE after it repeats the
        // same condition, and its count is not used.
        int rows = db.delete(JOURNEY_VIDEO_TABLE, KEY_JOURNEY_ID + " =?", new String[]{journeyId});
        db.execSQL("DELETE FROM " + JOURNEY_VIDEO_TABLE + " where " + KEY_JOURNEY_ID + " = ?", new Object[]{journeyId});
        return rows > 0;
    }
    //----------------------------------------------end of journey video table function-------------------------------------//

    //----journey image table data manipulation-----//
    public long insertImageRec_data(String journey_id, String image_name, String image_time,
                                    String image_lat, String image_lng, String image_path,
                                    String imageIncidentNumber, int imageRenameStatus, int imageUploadStatus, int incident_status) {
        // Not synchronized. The incident number is stored as text here, while the three statuses
        // are integers.
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_JOURNEY_ID, journey_id);
        initialValues.put(KEY_IMAGE_NAME, image_name);
        initialValues.put(KEY_IMAGE_TIME, image_time);
        initialValues.put(KEY_IMAGE_LAT, image_lat);
        initialValues.put(KEY_IMAGE_LNG, image_lng);
        initialValues.put(KEY_IMAGE_PATH, image_path);
        initialValues.put(KEY_IMAGE_INCIDENT_NO, imageIncidentNumber);
        initialValues.put(KEY_IMAGE_RENAME_STATUS, imageRenameStatus);
        initialValues.put(KEY_IMAGE_UPLOADED_STATUS, imageUploadStatus);
        initialValues.put(KEY_IMAGE_INCIDENT_STATUS, incident_status);
        return db.insert(JOURNEY_IMAGE_TABLE, null, initialValues);
    }

    /**
     * Not synchronized; returns all image rows for one journey.
     */
    public Cursor getImageRec_data(String jId) {
        return db.rawQuery("select * from " + JOURNEY_IMAGE_TABLE + " where " + KEY_JOURNEY_ID + " = ?", new String[]{jId});
    }

    public synchronized Cursor getImageByPath(String jId, String path) {
        // Matches by journey id and exact image path.
        return db.rawQuery("select * from " + JOURNEY_IMAGE_TABLE + " where " + KEY_JOURNEY_ID + " = ? AND " + KEY_IMAGE_PATH + " = ?", new String[]{jId, path});
    }

    /**
     * Changes name and path of one image by _id.
     */
    public synchronized boolean updateImage_path(int rowId, String image_name, String image_path) {
        ContentValues args = new ContentValues();
        args.put(KEY_IMAGE_NAME, image_name);
        args.put(KEY_IMAGE_PATH, image_path);
        return db.update(JOURNEY_IMAGE_TABLE, args, KEY_ROWID + "=" + rowId, null) > 0;
    }

    /**
     * Sets the rename flag of one image.
     */
    public synchronized boolean updateImageRename_status(int rowId, int status) {
        ContentValues args = new ContentValues();
        args.put(KEY_IMAGE_RENAME_STATUS, status);
        return db.update(JOURNEY_IMAGE_TABLE, args, KEY_ROWID + "=" + rowId, null) > 0;
    }

    /**
     * Moves one image to another journey id.
     */
    public synchronized boolean updateJourneyId_Images(int rowId, String journey_id) {
        ContentValues args = new ContentValues();
        args.put(KEY_JOURNEY_ID, journey_id);
        return db.update(JOURNEY_IMAGE_TABLE, args, KEY_ROWID + "=" + rowId, null) > 0;
    }

    /**
     * Sets the uploaded status of one image.
     */
    public synchronized boolean updateImagesUploadStatus(int rowId, int uploadStatus) {
        ContentValues args = new ContentValues();
        args.put(KEY_IMAGE_UPLOADED_STATUS, uploadStatus);
        return db.update(JOURNEY_IMAGE_TABLE, args, KEY_ROWID + "=" + rowId, null) > 0;
    }

    public int deletePerticularImage(String imagePath) {
        // Deletes by path across all journeys and returns the count.
        return db.delete(JOURNEY_IMAGE_TABLE, KEY_IMAGE_PATH + "=?", new String[]{imagePath});
    }

    public int deleteJourneyImages(String journeyId) {
        // Deletes every image row of a journey and returns the count.
        return db.delete(JOURNEY_IMAGE_TABLE, KEY_JOURNEY_ID + "=?", new String[]{journeyId});
    }

    public synchronized Cursor getAllJourneySnapshots() {
        // Every image row.
        return db.rawQuery("select * from " + JOURNEY_IMAGE_TABLE, null);
    }

    public synchronized boolean deleteImageTable() {
        // Same two-step clear as deleteVideoTable. The boolean reflects only the second delete.
        db.execSQL("DELETE FROM " + JOURNEY_IMAGE_TABLE);
        return db.delete(JOURNEY_IMAGE_TABLE, null, null) > 0;
    }
    //----------------------------------------------end of journey image table function-------------------------------------//


    public long insertAccHard_data(String journey_id, String AccHard_Value, String AccHard_Value_Lat, String AccHard_Value_Long,
                                   String AccHard_Value_TimesTamp) {

        // Each of the six plain event inserts writes one event with its position and time, keyed
        // by journey, and returns the new _id, or -1 when any argument is null.
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_JOURNEY_ID, journey_id);
        initialValues.put(KEY_AccHard_Value, AccHard_Value);
        initialValues.put(KEY_AccHard_Value_Lat, AccHard_Value_Lat);
        initialValues.put(KEY_AccHard_Value_Long, AccHard_Value_Long);
        initialValues.put(KEY_AccHard_Value_TimesTamp, AccHard_Value_TimesTamp);
        return db.insert(ACC_HARD_TABLE, null, initialValues);
    }

    public long insertAccSoft_data(String journey_id, String AccSoft_Value, String AccSoft_Value_Lat, String AccSoft_Value_Long,
                                   String AccSoft_Value_TimesTamp) {

        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_JOURNEY_ID, journey_id);
        initialValues.put(KEY_AccSoft_Value, AccSoft_Value);
        initialValues.put(KEY_AccSoft_Value_Lat, AccSoft_Value_Lat);
        initialValues.put(KEY_AccSoft_Value_Long, AccSoft_Value_Long);
        initialValues.put(KEY_AccSoft_Value_TimesTamp, AccSoft_Value_TimesTamp);
        return db.insert(ACC_SOFT_TABLE, null, initialValues);
    }

    public long insertCornHard_data(String journey_id, String CornHard_Value, String CornHard_Value_Lat, String CornHard_Value_Long,
                                    String CornHard_Value_TimesTamp) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_JOURNEY_ID, journey_id);
        initialValues.put(KEY_CornHard_Value, CornHard_Value);
        initialValues.put(KEY_CornHard_Value_Lat, CornHard_Value_Lat);
        initialValues.put(KEY_CornHard_Value_Long, CornHard_Value_Long);
        initialValues.put(KEY_CornHard_Value_TimesTamp, CornHard_Value_TimesTamp);
        return db.insert(CORN_HARD_TABLE, null, initialValues);
    }

    public long insertCornSoft_data(String journey_id, String CornSoft_Value, String CornSoft_Value_Lat, String CornSoft_Value_Long,
                                    String CornSoft_Value_TimesTamp) {

        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_JOURNEY_ID, journey_id);
        initialValues.put(KEY_CornSoft_Value, CornSoft_Value);
        initialValues.put(KEY_CornSoft_Value_Lat, CornSoft_Value_Lat);
        initialValues.put(KEY_CornSoft_Value_Long, CornSoft_Value_Long);
        initialValues.put(KEY_CornSoft_Value_TimesTamp, CornSoft_Value_TimesTamp);
        return db.insert(CORN_SOFT_TABLE, null, initialValues);
    }

    public long insertDeAccHard_data(String journey_id, String DeAccHard_Value, String DeAccHard_Value_Lat, String DeAccHard_Value_Long,
                                     String DeAccHard_Value_TimesTamp) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_JOURNEY_ID, journey_id);
        initialValues.put(KEY_DeAccHard_Value, DeAccHard_Value);
        initialValues.put(KEY_DeAccHard_Value_Lat, DeAccHard_Value_Lat);
        initialValues.put(KEY_DeAccHard_Value_Long, DeAccHard_Value_Long);
        initialValues.put(KEY_DeAccHard_Value_TimesTamp, DeAccHard_Value_TimesTamp);
        return db.insert(DE_ACC_HARD_TABLE, null, initialValues);
    }


    public long insertDeAccSoft_data(String journey_id, String DeAccSoft_Value, String DeAccSoft_Value_Lat, String DeAccSoft_Value_Long,
                                     String DeAccSoft_Value_TimesTamp) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_JOURNEY_ID, journey_id);
        initialValues.put(KEY_DeAccSoft_Value, DeAccSoft_Value);
        initialValues.put(KEY_DeAccSoft_Value_Lat, DeAccSoft_Value_Lat);
        initialValues.put(KEY_DeAccSoft_Value_Long, DeAccSoft_Value_Long);
        initialValues.put(KEY_DeAccSoft_Value_TimesTamp, DeAccSoft_Value_TimesTamp);
        return db.insert(DE_ACC_SOFT_TABLE, null, initialValues);
    }


    /**
     * The Ins_ inserts take the same arguments as the plain ones but write the Ins_ columns and
     * tables.
     */
    public long Ins_insertAccHard_data(String journey_id, String AccHard_Value, String AccHard_Value_Lat, String AccHard_Value_Long,
                                       String AccHard_Value_TimesTamp) {

        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_JOURNEY_ID, journey_id);
        initialValues.put(KEY_Ins_AccHard_Value, AccHard_Value);
        initialValues.put(KEY_Ins_AccHard_Value_Lat, AccHard_Value_Lat);
        initialValues.put(KEY_Ins_AccHard_Value_Long, AccHard_Value_Long);
        initialValues.put(KEY_Ins_AccHard_Value_TimesTamp, AccHard_Value_TimesTamp);
        return db.insert(INS_ACC_HARD_TABLE, null, initialValues);
    }

    public long Ins_insertAccSoft_data(String journey_id, String AccSoft_Value, String AccSoft_Value_Lat, String AccSoft_Value_Long,
                                       String AccSoft_Value_TimesTamp) {

        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_JOURNEY_ID, journey_id);
        initialValues.put(KEY_Ins_AccSoft_Value, AccSoft_Value);
        initialValues.put(KEY_Ins_AccSoft_Value_Lat, AccSoft_Value_Lat);
        initialValues.put(KEY_Ins_AccSoft_Value_Long, AccSoft_Value_Long);
        initialValues.put(KEY_Ins_AccSoft_Value_TimesTamp, AccSoft_Value_TimesTamp);
        return db.insert(INS_ACC_SOFT_TABLE, null, initialValues);
    }

    public long Ins_insertCornHard_data(String journey_id, String CornHard_Value, String CornHard_Value_Lat, String CornHard_Value_Long,
                                        String CornHard_Value_TimesTamp) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_JOURNEY_ID, journey_id);
        initialValues.put(KEY_Ins_CornHard_Value, CornHard_Value);
        initialValues.put(KEY_Ins_CornHard_Value_Lat, CornHard_Value_Lat);
        initialValues.put(KEY_Ins_CornHard_Value_Long, CornHard_Value_Long);
        initialValues.put(KEY_Ins_CornHard_Value_TimesTamp, CornHard_Value_TimesTamp);
        return db.insert(INS_CORN_HARD_TABLE, null, initialValues);
    }

    public long Ins_insertCornSoft_data(String journey_id, String CornSoft_Value, String CornSoft_Value_Lat, String CornSoft_Value_Long,
                                        String CornSoft_Value_TimesTamp) {

        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_JOURNEY_ID, journey_id);
        initialValues.put(KEY_Ins_CornSoft_Value, CornSoft_Value);
        initialValues.put(KEY_Ins_CornSoft_Value_Lat, CornSoft_Value_Lat);
        initialValues.put(KEY_Ins_CornSoft_Value_Long, CornSoft_Value_Long);
        initialValues.put(KEY_Ins_CornSoft_Value_TimesTamp, CornSoft_Value_TimesTamp);
        return db.insert(INS_CORN_SOFT_TABLE, null, initialValues);
    }

    public long Ins_insertDeAccHard_data(String journey_id, String DeAccHard_Value, String DeAccHard_Value_Lat, String DeAccHard_Value_Long,
                                         String DeAccHard_Value_TimesTamp) {

        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_JOURNEY_ID, journey_id);
        initialValues.put(KEY_Ins_DeAccHard_Value, DeAccHard_Value);
        initialValues.put(KEY_Ins_DeAccHard_Value_Lat, DeAccHard_Value_Lat);
        initialValues.put(KEY_Ins_DeAccHard_Value_Long, DeAccHard_Value_Long);
        initialValues.put(KEY_Ins_DeAccHard_Value_TimesTamp, DeAccHard_Value_TimesTamp);
        return db.insert(INS_DE_ACC_HARD_TABLE, null, initialValues);
    }


    public long Ins_insertDeAccSoft_data(String journey_id, String DeAccSoft_Value, String DeAccSoft_Value_Lat, String DeAccSoft_Value_Long,
                                         String DeAccSoft_Value_TimesTamp) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_JOURNEY_ID, journey_id);
        initialValues.put(KEY_Ins_DeAccSoft_Value, DeAccSoft_Value);
        initialValues.put(KEY_Ins_DeAccSoft_Value_Lat, DeAccSoft_Value_Lat);
        initialValues.put(KEY_Ins_DeAccSoft_Value_Long, DeAccSoft_Value_Long);
        initialValues.put(KEY_Ins_DeAccSoft_Value_TimesTamp, DeAccSoft_Value_TimesTamp);
        return db.insert(INS_DE_ACC_SOFT_TABLE, null, initialValues);
    }

    //Incident notification data
    public long insert_incident_notif_data(String journey_id, String insuranceId_Value,
                                           String current_location, String latValue,
                                           String longValue, String timesTampValue,
                                           String textValue, String typeValue, int isSync,
                                           String incident_id, int text_upload_status) {
        // Uses the value_* keys, whose strings match the columns declared with the breakdown
        // names, so every value reaches its column.
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_JOURNEY_ID, journey_id);
        initialValues.put(KEY_Insurance_Id, insuranceId_Value);
        initialValues.put(KEY_CURRENT_LOCATION, current_location);
        initialValues.put(KEY_Lat_Value, latValue);
        initialValues.put(KEY_Long_Value, longValue);
        initialValues.put(KEY_TimesTamp_Value, timesTampValue);
        initialValues.put(KEY_Text_Value, textValue);
        initialValues.put(KEY_Type_Value, typeValue);
        initialValues.put(KEY_INCIDENT_ISSYNC, isSync);
        initialValues.put(KEY_INCIDENT_ID, incident_id);
        initialValues.put(KEY_TEXT_UPLOAD_STATUS, text_upload_status);
        return db.insert(INCIDENT_NOTIFICATION_TABLE, null, initialValues);
    }

    /**
     * Rewrites journey id, location and incident id of one incident row.
     */
    public boolean updateIncidentNotification(long rowId, String journey_id, String current_location, String incidentId) {
        ContentValues args = new ContentValues();
        args.put(KEY_JOURNEY_ID, journey_id);
        args.put(KEY_CURRENT_LOCATION, current_location);
        args.put(KEY_INCIDENT_ID, incidentId);
        // The row id is concatenated after " =", so no bind arguments are passed.
        return db.update(INCIDENT_NOTIFICATION_TABLE, args, KEY_ROWID + " =" + rowId, null) > 0;
    }

    /**
     * Sets the sync flag of one incident row.
     */
    public boolean updateIncidentNotif_syncStatus(long rowId, int sync_status) {
        ContentValues args = new ContentValues();
        args.put(KEY_INCIDENT_ISSYNC, sync_status);
        return db.update(INCIDENT_NOTIFICATION_TABLE, args, KEY_ROWID + " =" + rowId, null) > 0;
    }

    /**
     * Sets the text upload flag of one incident row.
     */
    public boolean updateIncidentTextUpload_status(long rowId, int sync_status) {
        ContentValues args = new ContentValues();
        args.put(KEY_TEXT_UPLOAD_STATUS, sync_status);
        return db.update(INCIDENT_NOTIFICATION_TABLE, args, KEY_ROWID + " =" + rowId, null) > 0;
    }

    /**
     * Replaces the stored text of one incident.
     */
    public boolean update_Text_Value(long rowId, String text) {
        ContentValues args = new ContentValues();
        args.put(KEY_Text_Value, text);
        return db.update(INCIDENT_NOTIFICATION_TABLE, args, KEY_ROWID + " =" + rowId, null) > 0;
    }

    /**
     * Same query as getIncident_Notification_data, without the instance lock.
     */
    public Cursor getIncidentTextValue(String journeyId) {
        return db.rawQuery("select * from " + INCIDENT_NOTIFICATION_TABLE + " where " + KEY_JOURNEY_ID + "=?", new String[]{journeyId});
    }

    /**
     * The status string is compared with an integer column. SQLite applies the column's numeric
     * affinity to the bound text, so "0" matches rows holding 0.
     */
    public Cursor getAllIncidentTextValue(String text_upload_status) {
        return db.rawQuery("select * from " + INCIDENT_NOTIFICATION_TABLE + " where " + KEY_TEXT_UPLOAD_STATUS + "=?", new String[]{text_upload_status});
    }

    /**
     * All incident rows of a journey.
     */
    public synchronized Cursor getIncident_Notification_data(String jId) {
        return db.rawQuery("select * from " + INCIDENT_NOTIFICATION_TABLE + " where " + KEY_JOURNEY_ID + " = ?", new String[]{jId});
    }

    /**
     * Narrows by journey and incident id together.
     */
    public synchronized Cursor getDataByIncidentId(String journeyId, String incidentId) {
        return db.rawQuery("select * from " + INCIDENT_NOTIFICATION_TABLE + " where " + KEY_JOURNEY_ID + " = ? AND " + KEY_INCIDENT_ID + " = ?", new String[]{journeyId, incidentId});
    }

    /**
     * Runs the same query as getDataByIncidentId: the second argument is matched against the
     * incident id column.
     */
    public synchronized Cursor getDataByTimeStemp(String journeyId, String incidentId) {
        return db.rawQuery("select * from " + INCIDENT_NOTIFICATION_TABLE + " where " + KEY_JOURNEY_ID + " = ? AND " + KEY_INCIDENT_ID + " = ?", new String[]{journeyId, incidentId});
    }

    /**
     * Returns the incident id of the first matching row, or "" when the journey has none. If there
     * are two rows, the one SQLite returns first wins.
     */
    public String getIncidentIdByJourneyId(String journeyId) {
        String incidentId = "";
        Cursor cursor = db.rawQuery("select " + KEY_INCIDENT_ID + " " + " from " + INCIDENT_NOTIFICATION_TABLE + " where " +
                KEY_JOURNEY_ID + " = ?", new String[]{journeyId});
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            // The column is looked up by name, which works because the query selects exactly that
            // column.
            incidentId = cursor.getString(cursor.getColumnIndex(KEY_INCIDENT_ID));
        }
        cursor.close();
        return incidentId;
    }


    //Breakdown notification data
    public long insert_breakdown_notif_data(String journey_id, String breakdown_id,
                                            String current_location, String latValue,
                                            String longValue, String timesTampValue, int isSync) {
        // Breakdown insert. Location, lat and long go to the value_* columns, and the sync flag is
        // stored as an integer.
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_JOURNEY_ID, journey_id);
        initialValues.put(KEY_Breakdown_Id, breakdown_id);
        initialValues.put(KEY_CURRENT_LOCATION, current_location);
        initialValues.put(KEY_Breakdown_lat, latValue);
        initialValues.put(KEY_Breakdown_long, longValue);
        initialValues.put(KEY_TimesTamp_Value, timesTampValue);
        initialValues.put(KEY_Breakdown_ISSYNC, isSync);
        return db.insert(BREAKDOWN_NOTIFICATION_TABLE, null, initialValues);
    }

    /**
     * Rewrites journey id, location and breakdown id of one breakdown row by _id.
     */
    public boolean updateBreakdownNotification(long rowId, String journey_id, String current_location, String breakdown_id) {
        ContentValues args = new ContentValues();
        args.put(KEY_JOURNEY_ID, journey_id);
        args.put(KEY_CURRENT_LOCATION, current_location);
        args.put(KEY_Breakdown_Id, breakdown_id);
        return db.update(BREAKDOWN_NOTIFICATION_TABLE, args, KEY_ROWID + " =" + rowId, null) > 0;
    }

    /**
     * Sets the breakdown sync flag by _id.
     */
    public boolean updateBreakdownNotif_syncStatus(long rowId, int sync_status) {
        ContentValues args = new ContentValues();
        args.put(KEY_Breakdown_ISSYNC, sync_status);
        return db.update(BREAKDOWN_NOTIFICATION_TABLE, args, KEY_ROWID + " =" + rowId, null) > 0;
    }

    /**
     * All breakdown rows of a journey.
     */
    public synchronized Cursor getBreakdown_Notification_data(String jId) {
        return db.rawQuery("select * from " + BREAKDOWN_NOTIFICATION_TABLE + " where " + KEY_JOURNEY_ID + " = ?", new String[]{jId});
    }


    //accident management data
    public long insert_ACM_notif_data(String journey_id, String AccidentCompanyID,
                                      String EmailAddress, String VehicleId,
                                      String UserID, String DeviceInfoID, int Acm_issync) {
        // AMC insert. All five id strings and the email must be non-null.
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_JOURNEY_ID, journey_id);
        initialValues.put(KEY_ACC_COMPANY_ID, AccidentCompanyID);
        initialValues.put(KEY_EMAIL_ADDRESS, EmailAddress);
        initialValues.put(KEY_VEHICLE_ID, VehicleId);
        initialValues.put(KEY_USER_ID, UserID);
        initialValues.put(KEY_DEVICE_INFO_ID, DeviceInfoID);
        initialValues.put(KEY_ACM_ISSYNC, Acm_issync);
        return db.insert(AMC_NOTIFICATION_TABLE, null, initialValues);
    }

    /**
     * Sets the AMC sync flag by _id.
     */
    public boolean updateACM_syncStatus(long rowId, int Acm_issync) {
        ContentValues args = new ContentValues();
        args.put(KEY_ACM_ISSYNC, Acm_issync);
        return db.update(AMC_NOTIFICATION_TABLE, args, KEY_ROWID + " =" + rowId, null) > 0;
    }

    /**
     * All AMC rows of a journey.
     */
    public synchronized Cursor getAMC_Notification_data(String jId) {
        return db.rawQuery("select * from " + AMC_NOTIFICATION_TABLE + " where " + KEY_JOURNEY_ID + " = ?", new String[]{jId});
    }

    /**
     * Moves one AMC row to another journey id.
     */
    public boolean updateACM_journeyId(long rowId, String journey_id) {
        ContentValues args = new ContentValues();
        args.put(KEY_JOURNEY_ID, journey_id);
        return db.update(AMC_NOTIFICATION_TABLE, args, KEY_ROWID + " =" + rowId, null) > 0;
    }

    /**
     * Each event table has a pair of deletes: one by _id and one by journey id, both true when at
     * least one row went.
     */
    public boolean deleteAccHard(long rowId) {
        return db.delete(ACC_HARD_TABLE, KEY_ROWID + "=" + rowId, null) > 0;
    }

    public boolean deleteRows_AccHard(String journeyId) {
        return db.delete(ACC_HARD_TABLE, KEY_JOURNEY_ID + " =?", new String[]{journeyId}) > 0;
    }

    public boolean deleteAccSOft(long rowId) {
        return db.delete(ACC_SOFT_TABLE, KEY_ROWID + "=" + rowId, null) > 0;
    }

    public boolean deleteRows_AccSoft(String journeyId) {
        return db.delete(ACC_SOFT_TABLE, KEY_JOURNEY_ID + " =?", new String[]{journeyId}) > 0;
    }


    public boolean deleteCornHard(long rowId) {
        return db.delete(CORN_HARD_TABLE, KEY_ROWID + "=" + rowId, null) > 0;
    }

    public boolean deleteRows_CornHard(String journeyId) {
        return db.delete(CORN_HARD_TABLE, KEY_JOURNEY_ID + " =?", new String[]{journeyId}) > 0;
    }

    public boolean deleteCornSoft(long rowId) {
        return db.delete(CORN_SOFT_TABLE, KEY_ROWID + "=" + rowId, null) > 0;
    }

    public boolean deleteRows_CornSoft(String journeyId) {
        return db.delete(CORN_SOFT_TABLE, KEY_JOURNEY_ID + " =?", new String[]{journeyId}) > 0;
    }

    public boolean deleteDeAccHard(long rowId) {
        return db.delete(DE_ACC_HARD_TABLE, KEY_ROWID + "=" + rowId, null) > 0;
    }

    public boolean deleteRows_DeAccHard(String journeyId) {
        return db.delete(DE_ACC_HARD_TABLE, KEY_JOURNEY_ID + " =?", new String[]{journeyId}) > 0;
    }


    public boolean deleteDeAccSoft(long rowId) {
        return db.delete(DE_ACC_SOFT_TABLE, KEY_ROWID + "=" + rowId, null) > 0;
    }

    public boolean deleteRows_DeAccSoft(String journeyId) {
        return db.delete(DE_ACC_SOFT_TABLE, KEY_JOURNEY_ID + " =?", new String[]{journeyId}) > 0;
    }


    /**
     * Same pairs for the Ins_ tables.
     */
    public boolean deleteInsAccHard(long rowId) {
        return db.delete(INS_ACC_HARD_TABLE, KEY_ROWID + "=" + rowId, null) > 0;
    }

    public boolean deleteRows_InsAccHard(String journeyId) {
        return db.delete(INS_ACC_HARD_TABLE, KEY_JOURNEY_ID + " =?", new String[]{journeyId}) > 0;
    }

    public boolean deleteInsAccSOft(long rowId) {
        return db.delete(INS_ACC_SOFT_TABLE, KEY_ROWID + "=" + rowId, null) > 0;
    }

    public boolean deleteRows_InsAccSOft(String journeyId) {
        return db.delete(INS_ACC_SOFT_TABLE, KEY_JOURNEY_ID + " =?", new String[]{journeyId}) > 0;
    }


    public boolean deleteInsCornHard(long rowId) {
        return db.delete(INS_CORN_HARD_TABLE, KEY_ROWID + "=" + rowId, null) > 0;
    }

    public boolean deleteRows_InsCornHard(String journeyId) {
        return db.delete(INS_CORN_HARD_TABLE, KEY_JOURNEY_ID + " =?", new String[]{journeyId}) > 0;
    }


    public boolean deleteInsCornSoft(long rowId) {
        return db.delete(INS_CORN_SOFT_TABLE, KEY_ROWID + "=" + rowId, null) > 0;
    }

    public boolean deleteRows_InsCornSoft(String journeyId) {
        return db.delete(INS_CORN_SOFT_TABLE, KEY_JOURNEY_ID + " =?", new String[]{journeyId}) > 0;
    }


    public boolean deleteInsDeAccHard(long rowId) {
        return db.delete(INS_DE_ACC_HARD_TABLE, KEY_ROWID + "=" + rowId, null) > 0;
    }

    public boolean deleteRows_InsDeAccHard(String journeyId) {
        return db.delete(INS_DE_ACC_HARD_TABLE, KEY_JOURNEY_ID + " =?", new String[]{journeyId}) > 0;
    }


    public boolean deleteInsDeAccSoft(long rowId) {
        return db.delete(INS_DE_ACC_SOFT_TABLE, KEY_ROWID + "=" + rowId, null) > 0;
    }

    public boolean deleteRows_InsDeAccSoft(String journeyId) {
        return db.delete(INS_DE_ACC_SOFT_TABLE, KEY_JOURNEY_ID + " =?", new String[]{journeyId}) > 0;
    }

    /**
     * Incident rows can be deleted by _id or by journey id.
     */
    public boolean deleteIncidentNotification(long rowId) {
        return db.delete(INCIDENT_NOTIFICATION_TABLE, KEY_ROWID + "=" + rowId, null) > 0;
    }

    public boolean deleteRows_IncidentNotification(String journeyId) {
        return db.delete(INCIDENT_NOTIFICATION_TABLE, KEY_JOURNEY_ID + " =?", new String[]{journeyId}) > 0;
    }


    //Delete all data in Rows.
    public boolean deleteAll_JS() {
        // Clears the twelve event tables, the video and image tables and the incident table. The
        // journey, limit, breakdown, AMC and join tables are left as they are.
        db.delete(ACC_HARD_TABLE, null, null);
        db.delete(ACC_SOFT_TABLE, null, null);
        db.delete(CORN_HARD_TABLE, null, null);
        db.delete(CORN_SOFT_TABLE, null, null);
        db.delete(DE_ACC_HARD_TABLE, null, null);
        // Only the DeAccSoft count is kept for the result.
        int rows = db.delete(DE_ACC_SOFT_TABLE, null, null);

        db.delete(INS_ACC_HARD_TABLE, null, null);
        db.delete(INS_ACC_SOFT_TABLE, null, null);
        db.delete(INS_CORN_HARD_TABLE, null, null);
        db.delete(INS_CORN_SOFT_TABLE, null, null);
        db.delete(INS_DE_ACC_HARD_TABLE, null, null);
        db.delete(INS_DE_ACC_SOFT_TABLE, null, null);

        db.delete(JOURNEY_VIDEO_TABLE, null, null);
        db.delete(JOURNEY_IMAGE_TABLE, null, null);

        db.delete(INCIDENT_NOTIFICATION_TABLE, null, null);
        // True only if DeAccSoft_table had rows. For example, a store with 4 AccHard rows and no
        // DeAccSoft rows is cleared but returns false.
        return rows + db.delete(DE_ACC_SOFT_TABLE, null, null) > 0;
    }


    /**
     * Each getter returns all columns of one event table for one journey; the caller closes the
     * cursor.
     */
    public Cursor getHardAcc_data(String jId) {
        return db.rawQuery("select * from " + ACC_HARD_TABLE + " where " + KEY_JOURNEY_ID + " = ?", new String[]{jId});
    }

    public Cursor getSoftAcc_data(String jId) {
        return db.rawQuery("select * from " + ACC_SOFT_TABLE + " where " + KEY_JOURNEY_ID + " = ?", new String[]{jId});
    }

    public Cursor getHardCorn_data(String jId) {
        return db.rawQuery("select * from " + CORN_HARD_TABLE + " where " + KEY_JOURNEY_ID + " = ?", new String[]{jId});
    }

    public Cursor getSoftCorn_data(String jId) {
        return db.rawQuery("select * from " + CORN_SOFT_TABLE + " where " + KEY_JOURNEY_ID + " = ?", new String[]{jId});
    }

    public Cursor getHardDeAcc_data(String jId) {
        return db.rawQuery("select * from " + DE_ACC_HARD_TABLE + " where " + KEY_JOURNEY_ID + " = ?", new String[]{jId});
    }

    public Cursor getSoftDeAcc_data(String jId) {
        return db.rawQuery("select * from " + DE_ACC_SOFT_TABLE + " where " + KEY_JOURNEY_ID + " = ?", new String[]{jId});
    }

    /**
     * Same getters for the Ins_ tables.
     */
    public Cursor Ins_getHardAcc_data(String jId) {
        return db.rawQuery("select * from " + INS_ACC_HARD_TABLE + " where " + KEY_JOURNEY_ID + " = ?", new String[]{jId});
    }

    public Cursor Ins_getSoftAcc_data(String jId) {
        return db.rawQuery("select * from " + INS_ACC_SOFT_TABLE + " where " + KEY_JOURNEY_ID + " = ?", new String[]{jId});
    }

    public Cursor Ins_getHardCorn_data(String jId) {
        return db.rawQuery("select * from " + INS_CORN_HARD_TABLE + " where " + KEY_JOURNEY_ID + " = ?", new String[]{jId});
    }

    public Cursor Ins_getSoftCorn_data(String jId) {
        return db.rawQuery("select * from " + INS_CORN_SOFT_TABLE + " where " + KEY_JOURNEY_ID + " = ?", new String[]{jId});
    }

    public Cursor Ins_getHardDeAcc_data(String jId) {
        return db.rawQuery("select * from " + INS_DE_ACC_HARD_TABLE + " where " + KEY_JOURNEY_ID + " = ?", new String[]{jId});
    }

    public Cursor Ins_getSoftDeAcc_data(String jId) {
        return db.rawQuery("select * from " + INS_DE_ACC_SOFT_TABLE + " where " + KEY_JOURNEY_ID + " = ?", new String[]{jId});
    }

    /**
     * The column text follows ADD COLUMN unchanged, so it can carry a type and constraints after
     * the name. Adding a column that already exists throws, and descTable can check for it first.
     */
    public void alterTable(String tableName, String columnName) {
        String query = "ALTER TABLE " + tableName + " ADD COLUMN " + columnName;
        Utilities.showVLog("JourneyDatabase", "query to alter:- " + query);
        this.db.execSQL(query);
    }

    public boolean descTable(String tableName, String columnName) {
        String query = "PRAGMA table_info(" + tableName + ")";
        Utilities.showVLog("JourneyDatabase", "query to alter:- " + query);
        Cursor cursor = this.db.rawQuery(query, null);
        // An empty table list, such as for a table that does not exist, skips the loop and returns
        // false.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                String column = cursor.getString(cursor.getColumnIndex("name"));
                if (column.equalsIgnoreCase(columnName)) {
                    cursor.close();
                    return true;
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return false;
    }

    /**
     * Returns false, and each URI method below returns null or 0, so nothing is served through the
     * provider interface; all access goes through the named methods.
     */
    @Override
    public boolean onCreate() {
        return false;
    }

    /**
     * Always returns null.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    /**
     * Always returns null.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    /**
     * Always reports 0 rows.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * Always reports 0 rows.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * Always returns null.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    public boolean checkIfTableExist(String table_name) {
        // sqlite_master lists tables and the indexes or triggers on them under tbl_name. DISTINCT
        // folds those into one row, so any count above zero means the name exists.
        Cursor cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = ?", new String[]{String.valueOf(table_name)});

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.close();
                return true;
            }
            cursor.close();
        }
        return false;
    }


    /**
     * Records one join of two journeys into a resulting one. Its key column is
     * join_journey_row_id, which is returned, or -1 on failure.
     */
    public long insert_join_journey_data(String first_journey_id, String second_journey_id, String final_journey_id, String dist_between_journey, int issync) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_FIRST_JOURNEY_ID, first_journey_id);
        initialValues.put(KEY_SECOND_JOURNEY_ID, second_journey_id);
        initialValues.put(KEY_RESULTANT_JOURNEY_ID, final_journey_id);
        initialValues.put(KEY_JOURNEYS_DISTANCE, dist_between_journey);
        initialValues.put(KEY_IS_JOIN_JOURNEY_SYNC, issync);
        return db.insert(JOIN_JOURNEY_TABLE, null, initialValues);
    }

    /**
     * Every join row.
     */
    public Cursor getAllJoinJourneyData() {
        return db.rawQuery("select * from " + JOIN_JOURNEY_TABLE, null);
    }

    /**
     * Join rows where the given id is the first journey.
     */
    public Cursor getJoinJourneyData(String jId) {
        return db.rawQuery("select * from " + JOIN_JOURNEY_TABLE + " where " + KEY_FIRST_JOURNEY_ID + " = ?", new String[]{jId});
    }

    /**
     * Join rows where the given id is the second journey.
     */
    public Cursor getDataRelatedToJ2(String j2Id){
        return db.rawQuery("select * from " + JOIN_JOURNEY_TABLE + " where " + KEY_SECOND_JOURNEY_ID + " = ?", new String[]{j2Id});
    }

    /**
     * Join rows whose resulting journey matches.
     */
    public Cursor getDataRelatedToJR(String JR){
        return db.rawQuery("select * from " + JOIN_JOURNEY_TABLE + " where " + KEY_RESULTANT_JOURNEY_ID + " = ?", new String[]{JR});
    }

    /**
     * Deletes every join row that produced the given resulting journey.
     */
    public boolean deleteJoinedJourneyData(String JR_Id) {
        return db.delete(JOIN_JOURNEY_TABLE, KEY_RESULTANT_JOURNEY_ID + "=?", new String[]{String.valueOf(JR_Id)}) > 0;
    }

    public boolean deleteAllJoinedJourneyData() {
        // Two deletes run over the whole table. The boolean comes from the second, which finds
        // rows only if some were inserted after the first.
        db.delete(JOIN_JOURNEY_TABLE, null, null);
        return db.delete(JOIN_JOURNEY_TABLE, null, null) > 0;
    }

    /**
     * Sets the sync flag by resulting journey id, on every row that names it.
     */
    public boolean updateJoinedJourneySyncData(String jId, int syncStatus) {
        ContentValues content = new ContentValues();
        content.put(KEY_IS_JOIN_JOURNEY_SYNC, syncStatus);
        return db.update(JOIN_JOURNEY_TABLE, content, KEY_RESULTANT_JOURNEY_ID + "= ?", new String[]{jId}) > 0;
    }
}
