/*
 * Keeps vehicle records, together with their insurance, breakdown-cover and registration details,
 * in a local SQLite database that also holds a country table, a breakdown partner company table
 * and a single-column Bluetooth table. Every instance shares one static open helper and one static
 * database handle, so the expected order of calls is construct, then open(), then any insert,
 * update, query or delete, then close(). Vehicle rows can be found by their SQLite _id, by their
 * VehicleID text or by Bluetooth pair key. Query methods hand back live cursors that the caller
 * must close. descTable, alterTable, checkIfTableExist and createNewTable let calling code inspect
 * and extend the schema at run time.
 */
package com.dorlenia.android.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dorlenia.android.utils.Utilities;

public class VehicleDatabase {
	public static final String TAG = null;
	/**
	 * The friendly name, primary user and linking id columns are written by every full insert and
	 * update method and by updateVehOfflineData; updateVehLinkingId changes only the linking id.
	 */
	public static final String KEY_FRIENDLY_NAME = "friendlyname";
	public static final String KEY_PRIMERY_USER = "primeryuser";
	public static final String KEY_LINKING_ID = "linkingId";

	/**
	 * SQLite row key of every table here, assigned by autoincrement; vehicle rows can also be
	 * addressed by KEY_VehicleID, which the schema does not require to be unique.
	 */
	public static final String KEY_ROWID = "_id";
	public static final String KEY_Acceleration_Hard = "Acceleration_Hard";
	public static final String KEY_Acceleration_Soft = "Acceleration_Soft";
	public static final String KEY_BluetoothPairKey = "BluetoothPairKey";
	public static final String KEY_BreakDownServiceProvider = "BreakDownServiceProvider";
	public static final String KEY_BreakDownServiceProviderOther = "BreakDownServiceProviderOther";
	public static final String KEY_BreakDownServiceProviderOtherTel = "BreakDownServiceProviderOtherTel";
	public static final String KEY_BreakdownID = "BreakdownID";
	public static final String KEY_DEVICE_ID = "device_id";

	public static final String KEY_BreakDownMemberShip = "BreakDownMemberShip";
	public static final String KEY_BreakDownRenewalDate = "BreakDownRenewalDate";
	public static final String KEY_CreatedDate = "CreatedDate";
	public static final String KEY_AccidentAdvice = "AccidentAdvice";
	public static final String KEY_PreferredPartner = "PreferredPartner";
	public static final String KEY_CurrentPremium = "CurrentPremium";
	public static final String KEY_DriverAdminMaxSpeedinKMPH = "DriverAdminMaxSpeedinKMPH";
	public static final String KEY_DriverAdminMaxSpeedinMPH = "DriverAdminMaxSpeedinMPH";
	public static final String KEY_EngineSize = "EngineSize";
	public static final String KEY_HardBreak_Hard = "HardBreak_Hard";
	public static final String KEY_HardBreak_Soft = "HardBreak_Soft";
	public static final String KEY_Insurer = "Insurer";
	public static final String KEY_InsurerID = "InsurerID";
	public static final String KEY_InsurerOtherName = "InsurerOtherName";
	public static final String KEY_InsurerOtherNameTel = "InsurerOtherNameTel";
	public static final String KEY_InsurerPolicyNumber = "InsurerPolicyNumber";
	public static final String KEY_InsurerRenewalDate = "InsurerRenewalDate";
	public static final String KEY_InsurerBillingTel = "InsurerBillingTel";
	public static final String KEY_InsurerClaimsTel = "InsurerClaimsTel";
	public static final String KEY_BrokerBillingTel = "BrokerBillingTel";
	public static final String KEY_BrokerClaimsTel = "BrokerClaimsTel";
	public static final String KEY_ApprovalStatus = "ApprovalStatus";
	public static final String KEY_Model = "Model";
	public static final String KEY_OtherVehicleMake = "OtherVehicleMake";
	public static final String KEY_OtherVehicleModel = "OtherVehicleModel";
	public static final String KEY_ProfileName = "ProfileName";
	public static final String KEY_RegistrationPlateNumber = "RegistrationPlateNumber";
	public static final String KEY_RegistrationYearID = "RegistrationYearID";
	public static final String KEY_VehicleRegistrationYear = "VehicleRegistrationYear";
	public static final String KEY_VehicleRegistrationImage = "VehicleRegistrationImage";

	public static final String KEY_SharpCurve_Hard = "SharpCurve_Hard";
	public static final String KEY_SharpCurve_Soft = "SharpCurve_Soft";
	public static final String KEY_VehicleCategoryID = "VehicleCategoryID";
	public static final String KEY_VehicleCategoryName = "VehicleCategoryName";
	public static final String KEY_VehicleID = "VehicleID";
	public static final String KEY_VehicleMake = "VehicleMake";
	public static final String KEY_VehicleMakeID = "VehicleMakeID";
	public static final String KEY_VehicleModelID = "VehicleModelID";
	/**
	 * Stored as an integer column; insertVehData and updateVehicleData write it from their int
	 * index argument, while updateVehData leaves it unchanged.
	 */
	public static final String KEY_VehicleIndex = "VehicleIndex";
	public static final String KEY_VEHICLE_INS_NAME = "vehicleInsName";
	public static final String KEY_VEHICLE_INS_REMINDER = "vehicleInsReminder";
	public static final String KEY_VEHICLE_INS_REPEATES = "vehicleInsRepeats";

	/**
	 * Six integer band limits held on every vehicle row; insertVehData and updateVehicleData write
	 * all six, and updateVehData and updateVehOfflineData leave them as stored.
	 */
	public static final String GREENUPPER = "greenUpper";
	public static final String GREENLOWER = "greenLower";
	public static final String AMBERUPPER = "amberUpper";
	public static final String AMBERLOWER = "amberLower";
	public static final String REDLOWER = "redLower";
	public static final String REDUPPER = "redUpper";
	/**
	 * Static, so the helper is built once, from the context of the first instance constructed, and
	 * is then shared by every later instance.
	 */
	private static DatabaseHelper DBHelper;
	/**
	 * Static handle set by open(); every data method reads it, so calling any of them before the
	 * first open() fails with a NullPointerException.
	 */
	private static SQLiteDatabase db;
	private static final String DATABASE_TABLE = "vehicle_table";
	/**
	 * Integer flag column written by insertVehData, updateVehData, updateVehOfflineData and
	 * updateVehicleSyncStatus; updateVehicleData does not touch it.
	 */
	public static final String KEY_IS_SYNC_WITH_SERVER = "is_sync_with_server";
	public static final String KEY_IsVehicleHidden = "IsvehicleHidden";
	public static final String KEY_IsOfflineVehicleHidden = "IsofflinevehicleHidden";

	/**
	 * Unlike the other is-flags, this column is declared as text and filled from a String
	 * argument.
	 */
	public static final String KEY_IS_CREATED = "isCreated";
	public static final String KEY_IS_LINKED = "isLinked";
	public static final String KEY_IS_DELETED = "IsDeleted";
	public static final String KEY_IS_DUPLICATE_REG_NO = "isDuplicateRegNo";
	public static final String KEY_BREAKDOWN_TYPE="breakdownType";

	/**
	 * Every column apart from _id is NOT NULL and has no default, so each insert must supply all
	 * of them; a null value for any of them makes the write fail. HardBreak_Hard, VehicleIndex,
	 * both hidden flags, the six band limits, the sync flag, isLinked, IsDeleted and
	 * isDuplicateRegNo are integer columns, and all the rest are text.
	 */
	private static final String VEHICLE_TABLE_CREATE = "create table " +
			DATABASE_TABLE + " (_id integer primary key autoincrement, " +
			KEY_Acceleration_Hard + " text not null, " +
			KEY_Acceleration_Soft + " text not null, " +
			KEY_BluetoothPairKey + " text not null, " +
			KEY_BreakDownMemberShip + " text not null, " +
			KEY_BreakDownRenewalDate + " text not null, " +
			KEY_BreakDownServiceProvider + " text not null, "
			+ KEY_BreakDownServiceProviderOther + " text not null, "+
			KEY_BreakDownServiceProviderOtherTel + " text not null, "
			+ KEY_BreakdownID + " text not null, "
			+ KEY_CreatedDate + " text not null, "
			+ KEY_DriverAdminMaxSpeedinKMPH + " text not null, "
			+ KEY_DriverAdminMaxSpeedinMPH + " text not null, "
			+ KEY_EngineSize + " text not null, " + ""
			+ KEY_HardBreak_Hard + " integer not null, "
			+ KEY_HardBreak_Soft + " text not null, "
			+ KEY_Insurer + " text not null, " + ""
			+ KEY_InsurerID + " text not null, "
			+ KEY_InsurerOtherName + " text not null, "
			+ KEY_InsurerOtherNameTel + " text not null, "
			+ KEY_InsurerPolicyNumber + " text not null, "
			+ KEY_InsurerRenewalDate + " text not null, "
			+ KEY_Model + " text not null, "
			+ KEY_OtherVehicleMake + " text not null, "
			+ KEY_OtherVehicleModel + " text not null, "
			+ KEY_ProfileName + " text not null, "
			+ KEY_RegistrationPlateNumber + " text not null, "
			+ KEY_RegistrationYearID + " text not null, "
			+ KEY_SharpCurve_Hard + " text not null, "
			+ KEY_SharpCurve_Soft + " text not null, "
			+ KEY_VehicleCategoryID + " text not null, "
			+ KEY_VehicleCategoryName + " text not null, "
			+ KEY_VehicleID + " text not null, "
			+ KEY_VehicleMake + " text not null, "
			+ KEY_VehicleMakeID + " text not null, "
			+ KEY_VehicleModelID + " text not null, "
			+ KEY_VehicleRegistrationYear + " text not null, "
			+ KEY_VehicleRegistrationImage + " text not null, "
			+ KEY_VehicleIndex + " integer not null, "
			+ KEY_InsurerBillingTel + " text not null, "

			+ KEY_InsurerClaimsTel + " text not null, "
			+ KEY_BrokerBillingTel + " text not null, "

			+ KEY_BrokerClaimsTel + " text not null, "

			+ KEY_CurrentPremium + " text not null, "

			+ KEY_ApprovalStatus + " text not null, "

			+ KEY_AccidentAdvice + " text not null, "

			+ KEY_PreferredPartner + " text not null, "

			+ KEY_IsOfflineVehicleHidden + " integer not null, "
			+ KEY_IsVehicleHidden + " integer not null, "

			+ AMBERLOWER + " integer not null, "
			+ AMBERUPPER + " integer not null, " + GREENLOWER
			+ " integer not null, " + GREENUPPER
			+ " integer not null, " + REDLOWER
			+ " integer not null, " + REDUPPER
			+ " integer not null, " + KEY_IS_SYNC_WITH_SERVER
			+ " integer not null, " + KEY_PRIMERY_USER + " text not null, "
			+ KEY_LINKING_ID + " text not null, " + KEY_FRIENDLY_NAME + " text not null,  "
			+ KEY_IS_CREATED + " text not null,  "
			+ KEY_IS_LINKED + " integer not null,  "
			+ KEY_IS_DELETED + " integer not null,  "
			+KEY_VEHICLE_INS_NAME+" text not null,  "
			+KEY_VEHICLE_INS_REMINDER+" text not null,  "
			+KEY_VEHICLE_INS_REPEATES+" text not null,  "
			+KEY_IS_DUPLICATE_REG_NO+" integer not null,  "
			+KEY_BREAKDOWN_TYPE + " text not null);";
	/**
	 * The helper compares this version with the one stored in the database file to decide whether
	 * onCreate or onUpgrade runs when the database is opened.
	 */
	private static final String DATABASE_NAME = "VehicleData_DB";
	private static final int DATABASE_VERSION = 2;
	private static final String BLUETOOTH_TABLE = "Bluetooth_table";

	/**
	 * A single text device_id column per row; apart from being created in onCreate, no method here
	 * reads or writes this table.
	 */
	private static final String BLUETOOTH_TABLE_CREATE = "create table "
			+ BLUETOOTH_TABLE + " (_id integer primary key autoincrement, "
			+ KEY_DEVICE_ID + " text not null);";

	public static final String KEY_CountryCode = "CountryCode";
	public static final String KEY_CountryID = "CountryID";
	public static final String KEY_CountryName = "CountryName";
	public static final String KEY_MinimumAge = "MinimumAge";

	private static final String DATABASE_COUNTRY_TABLE = "country_table";
	/**
	 * MinimumAge is stored as text like the other country columns, so any numeric comparison on it
	 * has to convert the value first.
	 */
	private static final String COUNTRY_TABLE_CREATE = "create table " + DATABASE_COUNTRY_TABLE + " (" + KEY_ROWID + " integer primary key autoincrement, " +
			KEY_CountryCode + " text not null, " + KEY_CountryID + " text not null, " + KEY_CountryName + " text not null, " +
			KEY_MinimumAge + " text not null" +
			");";

	private final Context context;

	/**
	 * Lets SQLiteOpenHelper create or upgrade the database file the first time a writable database
	 * is requested, using the name and version constants above.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		/**
		 * Runs only when the database file is first created, so a schema change made here reaches
		 * existing installs only through onUpgrade or through alterTable.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(VEHICLE_TABLE_CREATE);
			db.execSQL(BLUETOOTH_TABLE_CREATE);
			db.execSQL(COUNTRY_TABLE_CREATE);
			db.execSQL(BREAKDOWN_MANAGEMENT_PARTNER_TABLE_CREATE);

			Utilities.showDLog("DatabaseHelper", "onCreate-" + DATABASE_VERSION + "---table creation");
		}

		/**
		 * Called when the stored version is lower than DATABASE_VERSION, during the first
		 * getWritableDatabase call after an install updates the file.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion,
				int newVersion) {
			Log.w(TAG, "Upgrading database from version " + oldVersion +
					" to " + newVersion + ", which will destroy all old data");
			// Only vehicle_table is dropped and made again, so every stored vehicle row is lost on a
			// version change. The other tables keep their rows.
			db.execSQL("DROP TABLE IF EXISTS vehicle_table");
			db.execSQL(VEHICLE_TABLE_CREATE);
		}
	}

	/**
	 * Runs any SQL string on the shared handle, so open() must have been called on some instance
	 * first.
	 */
	public static void createNewTable(String query) {
		db.execSQL(query);
	}

	/**
	 * The helper is created only when the static field is still null; the context passed here is
	 * kept on the instance and is used only for that first creation.
	 */
	public VehicleDatabase(Context ctx) {
		this.context = ctx;
		if (DBHelper == null)
			DBHelper = new DatabaseHelper(context);
	}

	/**
	 * Open the database. If it cannot be opened, try to create a new instance
	 * of the database. If it cannot be created, throw an exception to signal
	 * the failure
	 * 
	 * @return this (self reference, allowing this to be chained in an
	 *         initialisation call)
	 * @throws SQLException
	 *             if the database could be neither opened or created
	 */

	public VehicleDatabase open() throws SQLException {
		// getWritableDatabase creates or upgrades the file through the helper as needed; since the
		// handle is stored in a static field, opening through one instance opens it for every
		// instance.
		db = DBHelper.getWritableDatabase();
		return this;
	}

	/**
	 * Closing the helper closes the shared handle for all instances; the static field still points
	 * at it afterwards, so open() must be called again before any further use.
	 */
	public void close() {
		DBHelper.close();

	}

	/**
	 * Insert a new vehicle row.
	 * 
	 * @return rowId or -1 if failed
	 */

	public synchronized long insertVehData(String Acceleration_Hard,
			String Acceleration_Soft, String BluetoothKey,
			String BreakDownMemberShip, String BreakDownRenewalDate,
			String BreakDownServiceProvider, String BreakDownServiceProviderOther,
			String BreakDownServiceProviderOtherTel,
			String BreakdownID, String CreatedDate,
			String DriverAdminMaxSpeedinKMPH, String DriverAdminMaxSpeedinMPH,
			String EngineSize, String HardBreak_Hard, String HardBreak_Soft,
			String Insurer, String InsurerID, String InsurerOtherName,
			String InsurerOtherNameTel, String InsurerPolicyNumber,
			String InsurerRenewalDate, String Model, String OtherVehicleMake,
			String OtherVehicleModel, String ProfileName,
			String RegistrationPlateNumber, String RegistrationYearID,
			String SharpCurve_Hard, String SharpCurve_Soft,
			String VehicleCategoryID, String VehicleCategoryName,
			String VehicleID, String VehicleMake, String VehicleMakeID,
			String VehicleModelID, String VehicleRegistrationYear,
			String VehicleRegistrationImage, int index,
			String InsurerBillingTel, String InsurerClaimsTel,
			String BrokerBillingTel, String BrokerClaimsTel,
			String CurrentPremium, String ApprovalStatus, String AccidentAdvice,
			String PreferredPartner, int isVehicleHidden, int isOfflineVehicleHidden,
			int amberLower, int amberUpper, int greenLower, int greenUpper,
			int redLower, int redUpper,
			int is_sync_server, String linkingId, String friendlyName,
			String primeryuser, String iscreated, int isLinked, int isDeleted
			, String vehicleInsName, String vehicleInsReminder, String vehicleInsRepeat, int isDuplicateRegNo, String breakdownType) {

		// Fills every vehicle column, including the sync flag and both hidden flags, and returns
		// the new _id; SQLiteDatabase.insert catches SQL errors and returns -1 instead, which
		// happens, for example, when any String argument is null, since all columns are NOT NULL.
		// The method is synchronized on this instance only, so calls made through other instances,
		// which share the same static handle, are not ordered by it.
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_Acceleration_Hard, Acceleration_Hard);
		initialValues.put(KEY_Acceleration_Soft, Acceleration_Soft);
		initialValues.put(KEY_BluetoothPairKey, BluetoothKey);
		initialValues.put(KEY_BreakDownMemberShip, BreakDownMemberShip);
		initialValues.put(KEY_BreakDownRenewalDate, BreakDownRenewalDate);
		initialValues.put(KEY_BreakDownServiceProvider,
				BreakDownServiceProvider);
		initialValues.put(KEY_BreakDownServiceProviderOther,
				BreakDownServiceProviderOther);
		initialValues.put(KEY_BreakDownServiceProviderOtherTel,
				BreakDownServiceProviderOtherTel);
		initialValues.put(KEY_BreakdownID, BreakdownID);
		initialValues.put(KEY_CreatedDate, CreatedDate);
		initialValues.put(KEY_DriverAdminMaxSpeedinKMPH,
				DriverAdminMaxSpeedinKMPH);
		initialValues.put(KEY_DriverAdminMaxSpeedinMPH,
				DriverAdminMaxSpeedinMPH);
		initialValues.put(KEY_EngineSize, EngineSize);
		initialValues.put(KEY_HardBreak_Hard, HardBreak_Hard);
		initialValues.put(KEY_HardBreak_Soft, HardBreak_Soft);
		initialValues.put(KEY_Insurer, Insurer);
		initialValues.put(KEY_InsurerID, InsurerID);
		initialValues.put(KEY_InsurerOtherName, InsurerOtherName);
		initialValues.put(KEY_InsurerOtherNameTel, InsurerOtherNameTel);
		initialValues.put(KEY_InsurerPolicyNumber, InsurerPolicyNumber);
		initialValues.put(KEY_InsurerRenewalDate, InsurerRenewalDate);
		initialValues.put(KEY_Model, Model);
		initialValues.put(KEY_OtherVehicleMake, OtherVehicleMake);
		initialValues.put(KEY_OtherVehicleModel, OtherVehicleModel);
		initialValues.put(KEY_ProfileName, ProfileName);
		initialValues
				.put(KEY_RegistrationPlateNumber, RegistrationPlateNumber);
		initialValues.put(KEY_RegistrationYearID, RegistrationYearID);
		initialValues.put(KEY_SharpCurve_Hard, SharpCurve_Hard);
		initialValues.put(KEY_SharpCurve_Soft, SharpCurve_Soft);
		initialValues.put(KEY_VehicleCategoryID, VehicleCategoryID);
		initialValues.put(KEY_VehicleCategoryName, VehicleCategoryName);
		initialValues.put(KEY_VehicleID, VehicleID);
		initialValues.put(KEY_VehicleMake, VehicleMake);
		initialValues.put(KEY_VehicleMakeID, VehicleMakeID);
		initialValues.put(KEY_VehicleModelID, VehicleModelID);

		initialValues.put(KEY_VehicleRegistrationYear,
				VehicleRegistrationYear);
		initialValues.put(KEY_VehicleRegistrationImage,
				VehicleRegistrationImage);

		initialValues.put(KEY_VehicleIndex, index);
		initialValues.put(KEY_InsurerBillingTel,
				InsurerBillingTel);
		initialValues.put(KEY_InsurerClaimsTel,
				InsurerClaimsTel);
		initialValues.put(KEY_BrokerBillingTel,
				BrokerBillingTel);
		initialValues.put(KEY_BrokerClaimsTel,
				BrokerClaimsTel);
		initialValues.put(KEY_CurrentPremium,
				CurrentPremium);
		initialValues.put(KEY_ApprovalStatus,
				ApprovalStatus);
		initialValues.put(KEY_AccidentAdvice,
				AccidentAdvice);

		initialValues.put(KEY_PreferredPartner,
				PreferredPartner);
		initialValues.put(KEY_IsVehicleHidden,
				isVehicleHidden);
		initialValues.put(KEY_IsOfflineVehicleHidden,
				isOfflineVehicleHidden);
		initialValues.put(AMBERLOWER, amberLower);
		initialValues.put(AMBERUPPER, amberUpper);
		initialValues.put(GREENLOWER, greenLower);
		initialValues.put(GREENUPPER, greenUpper);
		initialValues.put(REDLOWER, redLower);
		initialValues.put(REDUPPER, redUpper);
		initialValues.put(KEY_IS_SYNC_WITH_SERVER,
				is_sync_server);
		initialValues.put(KEY_FRIENDLY_NAME,
				friendlyName);
		initialValues.put(KEY_LINKING_ID,
				linkingId);
		initialValues.put(KEY_PRIMERY_USER,
				primeryuser);
		initialValues.put(KEY_IS_CREATED,
				iscreated);
		initialValues.put(KEY_IS_LINKED,
				isLinked);
		initialValues.put(KEY_IS_DELETED,
				isDeleted);
		initialValues.put(KEY_VEHICLE_INS_NAME,
				vehicleInsName);
		initialValues.put(KEY_VEHICLE_INS_REMINDER, vehicleInsReminder);
		initialValues.put(KEY_VEHICLE_INS_REPEATES, vehicleInsRepeat);
		initialValues.put(KEY_IS_DUPLICATE_REG_NO, isDuplicateRegNo);
		initialValues.put(KEY_BREAKDOWN_TYPE,breakdownType);
		// A null second argument is allowed because the values map is never empty here.
		return db.insert(DATABASE_TABLE, null, initialValues);
	}

	public synchronized boolean updateVehicleData(String Acceleration_Hard,
			String Acceleration_Soft, String BluetoothKey,
			String BreakDownMemberShip, String BreakDownRenewalDate,
			String BreakDownServiceProvider, String BreakDownServiceProviderOther,
			String BreakDownServiceProviderOtherTel,
			String BreakdownID, String CreatedDate,
			String DriverAdminMaxSpeedinKMPH, String DriverAdminMaxSpeedinMPH,
			String EngineSize, String HardBreak_Hard, String HardBreak_Soft,
			String Insurer, String InsurerID, String InsurerOtherName,
			String InsurerOtherNameTel, String InsurerPolicyNumber,
			String InsurerRenewalDate, String Model, String OtherVehicleMake,
			String OtherVehicleModel, String ProfileName,
			String RegistrationPlateNumber, String RegistrationYearID,
			String SharpCurve_Hard, String SharpCurve_Soft,
			String VehicleCategoryID, String VehicleCategoryName,
			String VehicleID, String VehicleMake, String VehicleMakeID,
			String VehicleModelID, String VehicleRegistrationYear,
			String VehicleRegistrationImage, int index, String InsurerBillingTel,
			String InsurerClaimsTel, String BrokerBillingTel,
			String BrokerClaimsTel, String CurrentPremium,
			String ApprovalStatus, String AccidentAdvice,
			String PreferredPartner, int isVehicleHidden, int amberLower, int amberUpper,
			int greenLower, int greenUpper, int redLower, int redUpper
			, String linkingId, String friendlyName,
			String primaryUser, String iscreated, int isLinked, int isDeleted,
			String vehicleInsName, String vehicleInsReminder, String vehicleInsRepeat, int isDuplicateRegNo, String breakdownType, boolean isBreakdownUpdate) {

		// Matches rows by VehicleID and writes most columns, so a caller must pass the current
		// values for every column it means to keep.
		ContentValues args = new ContentValues();
		args.put(KEY_Acceleration_Hard, Acceleration_Hard);
		args.put(KEY_Acceleration_Soft, Acceleration_Soft);
		args.put(KEY_BluetoothPairKey, BluetoothKey);
		// When isBreakdownUpdate is false, the seven breakdown columns (membership, renewal date,
		// provider, other provider, other provider telephone, breakdown id and breakdown type)
		// keep their stored values; when it is true all seven are overwritten.
		if (isBreakdownUpdate) {
			args.put(KEY_BreakDownMemberShip, BreakDownMemberShip);
			args.put(KEY_BreakDownRenewalDate, BreakDownRenewalDate);
			args.put(KEY_BreakDownServiceProvider,
					BreakDownServiceProvider);
			args.put(KEY_BreakDownServiceProviderOther,
					BreakDownServiceProviderOther);
			args.put(KEY_BreakDownServiceProviderOtherTel,
					BreakDownServiceProviderOtherTel);
			args.put(KEY_BreakdownID, BreakdownID);
			args.put(KEY_BREAKDOWN_TYPE,breakdownType);
		}
		args.put(KEY_CreatedDate, CreatedDate);
		args.put(KEY_DriverAdminMaxSpeedinKMPH,
				DriverAdminMaxSpeedinKMPH);
		args.put(KEY_DriverAdminMaxSpeedinMPH,
				DriverAdminMaxSpeedinMPH);
		args.put(KEY_EngineSize, EngineSize);
		args.put(KEY_HardBreak_Hard, HardBreak_Hard);
		args.put(KEY_HardBreak_Soft, HardBreak_Soft);
		args.put(KEY_Insurer, Insurer);
		args.put(KEY_InsurerID, InsurerID);
		args.put(KEY_InsurerOtherName, InsurerOtherName);
		args.put(KEY_InsurerOtherNameTel, InsurerOtherNameTel);
		args.put(KEY_InsurerPolicyNumber, InsurerPolicyNumber);
		args.put(KEY_InsurerRenewalDate, InsurerRenewalDate);
		args.put(KEY_Model, Model);
		args.put(KEY_OtherVehicleMake, OtherVehicleMake);
		args.put(KEY_OtherVehicleModel, OtherVehicleModel);
		args.put(KEY_ProfileName, ProfileName);
		args.put(KEY_RegistrationPlateNumber,
				RegistrationPlateNumber);
		args.put(KEY_RegistrationYearID, RegistrationYearID);
		args.put(KEY_SharpCurve_Hard, SharpCurve_Hard);
		args.put(KEY_SharpCurve_Soft, SharpCurve_Soft);
		args.put(KEY_VehicleCategoryID, VehicleCategoryID);
		args.put(KEY_VehicleCategoryName,
				VehicleCategoryName);

		// VehicleID is used only in the where clause and is not rewritten here, so this method
		// cannot change a row's id.
		args.put(KEY_VehicleMake, VehicleMake);
		args.put(KEY_VehicleMakeID, VehicleMakeID);
		args.put(KEY_VehicleModelID, VehicleModelID);

		args.put(KEY_VehicleRegistrationYear,
				VehicleRegistrationYear);
		args.put(KEY_VehicleRegistrationImage,
				VehicleRegistrationImage);
		args.put(KEY_VehicleIndex, index);
		args.put(KEY_InsurerBillingTel,
				InsurerBillingTel);
		args.put(KEY_InsurerClaimsTel, InsurerClaimsTel);
		args.put(KEY_BrokerBillingTel,
				BrokerBillingTel);
		args.put(KEY_BrokerClaimsTel, BrokerClaimsTel);
		args.put(KEY_CurrentPremium, CurrentPremium);
		args.put(KEY_ApprovalStatus, ApprovalStatus);
		args.put(KEY_AccidentAdvice,
				AccidentAdvice);
		args.put(KEY_PreferredPartner,
				PreferredPartner);
		// The offline-hidden flag and the sync flag are not part of this update and keep their
		// stored values.
		args.put(KEY_IsVehicleHidden, isVehicleHidden);
		args.put(AMBERLOWER, amberLower);
		args.put(AMBERUPPER, amberUpper);
		args.put(GREENLOWER, greenLower);
		args.put(GREENUPPER, greenUpper);
		args.put(REDLOWER, redLower);
		args.put(REDUPPER, redUpper);
		args.put(KEY_PRIMERY_USER, primaryUser);
		args.put(KEY_LINKING_ID, linkingId);
		args.put(KEY_FRIENDLY_NAME,
				friendlyName);
		args.put(KEY_IS_CREATED, iscreated);
		args.put(KEY_IS_LINKED, isLinked);
		args.put(KEY_IS_DELETED, isDeleted);
		args.put(KEY_VEHICLE_INS_NAME, vehicleInsName);
		args.put(KEY_VEHICLE_INS_REMINDER, vehicleInsReminder);
		args.put(KEY_VEHICLE_INS_REPEATES, vehicleInsRepeat);
		args.put(KEY_IS_DUPLICATE_REG_NO, isDuplicateRegNo);
		// Every row whose VehicleID equals the argument is updated, since the column is not
		// unique; the result is true when at least one row changed. String.valueOf on a null id
		// yields the text "null", so such a call matches only a row storing that literal text.
		return db.update(DATABASE_TABLE, args, KEY_VehicleID + " = ?",
				new String[] { String.valueOf(VehicleID) }) > 0;
	}

	/**
	 * Adds one country row and returns its _id, or -1 when the insert fails, for example when any
	 * argument is null.
	 */
	public long insertCountry(String CountryCode, String CountryID,
			String CountryName, String MinimumAge) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_CountryCode, CountryCode);
		initialValues.put(KEY_CountryID, CountryID);
		initialValues.put(KEY_CountryName, CountryName);
		initialValues.put(KEY_MinimumAge, MinimumAge);
		return db.insert(DATABASE_COUNTRY_TABLE, null, initialValues);
	}

	/**
	 * Delete the vehicle row with the given rowId
	 * 
	 * @param rowId
	 *            id of the row to delete
	 * @return true if deleted, false otherwise
	 */
	public boolean delete(long rowId) {

		// The id is a long, so it is concatenated straight into the where clause; for example 7
		// gives "_id=7".
		return db.delete(DATABASE_TABLE, KEY_ROWID + "=" + rowId, null) > 0;
	}

	/**
	 * Despite the name, returns the single vehicle row with this _id, or an empty cursor; the long
	 * is passed as text, and SQLite converts it to a number when comparing it with the integer _id
	 * column.
	 */
	public Cursor getAllTitles(long rowId) {

		return db.rawQuery("select * from vehicle_table where _id = ?",
				new String[] { "" + rowId });
	}

	/**
	 * Returns every row whose VehicleID equals the argument; concatenating with "" turns a null id
	 * into the text "null" rather than a null bind value.
	 */
	public Cursor getVehilceData(String vehicleId) {
		return db.rawQuery("select * from vehicle_table where VehicleID = ?",
				new String[] { "" + vehicleId });
	}
	
	/**
	 * Runs exactly the same query as getVehilceData, so it returns full rows, of which
	 * VehicleIndex is only one column.
	 */
	public Cursor getVehIndex(String vehicleId) {
		return db.rawQuery("select * from vehicle_table where VehicleID = ?",
				new String[] { "" + vehicleId });
	}

	/**
	 * Matches on the stored Bluetooth pair key; the argument is bound without conversion, so it
	 * must not be null.
	 */
	public Cursor getVehicleByBluetoothID(String bluetooth_Id) {
		return db.rawQuery("select * from vehicle_table where BluetoothPairKey =?", new String[] { bluetooth_Id });
	}

	/**
	 * Returns full vehicle rows for the given VehicleID, from which the insurer, policy and
	 * reminder columns can be read.
	 */
	public Cursor getVehicleInsuranceDetails(String veh_id) {
		return db.rawQuery("select * from vehicle_table where VehicleID =?", new String[] { veh_id });
	}

	/**
	 * Returns all vehicle rows, hidden or deleted ones included, since this query has no where
	 * clause.
	 */
	public Cursor getVehicleData() throws SQLException {

		return db.rawQuery(
				"select * from vehicle_table", null);
	}

	/**
	 * Returns all country rows with their five columns; there is no ORDER BY, so the caller should
	 * not rely on the order of the rows.
	 */
	public Cursor getCountries() throws SQLException {

		return db
				.query(DATABASE_COUNTRY_TABLE,
						new String[] { KEY_ROWID, KEY_CountryCode,
								KEY_CountryID, KEY_CountryName, KEY_MinimumAge },
						null, null, null, null, null);

	}

	/**
	 * Update the vehicle row with the given rowId using the values passed in.
	 * 
	 * @param rowId
	 *            id of the row to update
	 * @return true if the row was successfully updated, false otherwise
	 */
	public boolean updateVehData(long rowId, String Acceleration_Hard,
			String Acceleration_Soft, String BluetoothKey,
			String BreakDownMemberShip, String BreakDownRenewalDate,
			String BreakDownServiceProvider, String BreakDownServiceProviderOther,
			String BreakDownServiceProviderOtherTel,
			String BreakdownID, String CreatedDate,
			String DriverAdminMaxSpeedinKMPH, String DriverAdminMaxSpeedinMPH,
			String EngineSize, String HardBreak_Hard, String HardBreak_Soft,
			String Insurer, String InsurerID, String InsurerOtherName,
			String InsurerOtherNameTel, String InsurerPolicyNumber,
			String InsurerRenewalDate, String Model, String OtherVehicleMake,
			String OtherVehicleModel, String ProfileName,
			String RegistrationPlateNumber, String RegistrationYearID,
			String SharpCurve_Hard, String SharpCurve_Soft,
			String VehicleCategoryID, String VehicleCategoryName,
			String VehicleID, String VehicleMake, String VehicleMakeID,
			String VehicleModelID, String VehicleRegistrationYear,
			String VehicleRegistrationImage, String InsurerBillingTel,
			String InsurerClaimsTel, String BrokerBillingTel,
			String BrokerClaimsTel, String CurrentPremium,
			String ApprovalStatus, int isVehicleHidden, int isOfflineVehicleHidden, int is_sync_server
			, String linkingId, String friendlyName,
			String primaryUser, String iscreated, int isLinked, int isDeleted
			, String vehicleInsName, String vehicleInsReminder, String vehicleInsRepeats, int isDuplicateRegNo, String breakDownType) {

		// Matches by _id rather than by VehicleID, and is the only full update that rewrites the
		// VehicleID column.
		ContentValues args = new ContentValues();
		args.put(KEY_Acceleration_Hard, Acceleration_Hard);
		args.put(KEY_Acceleration_Soft, Acceleration_Soft);
		args.put(KEY_BluetoothPairKey, BluetoothKey);
		args.put(KEY_BreakDownMemberShip, BreakDownMemberShip);
		args.put(KEY_BreakDownRenewalDate, BreakDownRenewalDate);
		args.put(KEY_BreakDownServiceProvider,
				BreakDownServiceProvider);
		args.put(KEY_BreakDownServiceProviderOther,
				BreakDownServiceProviderOther);
		args.put(KEY_BreakDownServiceProviderOtherTel,
				BreakDownServiceProviderOtherTel);
		args.put(KEY_BreakdownID, BreakdownID);
		args.put(KEY_CreatedDate, CreatedDate);
		args.put(KEY_DriverAdminMaxSpeedinKMPH,
				DriverAdminMaxSpeedinKMPH);
		args.put(KEY_DriverAdminMaxSpeedinMPH,
				DriverAdminMaxSpeedinMPH);
		args.put(KEY_EngineSize, EngineSize);
		args.put(KEY_HardBreak_Hard, HardBreak_Hard);
		args.put(KEY_HardBreak_Soft, HardBreak_Soft);

		args.put(KEY_Insurer, Insurer);
		args.put(KEY_InsurerID, InsurerID);

		args.put(KEY_InsurerOtherName, InsurerOtherName);
		args.put(KEY_InsurerOtherNameTel, InsurerOtherNameTel);
		args.put(KEY_InsurerPolicyNumber, InsurerPolicyNumber);
		args.put(KEY_InsurerRenewalDate, InsurerRenewalDate);
		args.put(KEY_Model, Model);
		args.put(KEY_OtherVehicleMake, OtherVehicleMake);
		args.put(KEY_OtherVehicleModel, OtherVehicleModel);
		args.put(KEY_ProfileName, ProfileName);
		args.put(KEY_RegistrationPlateNumber,
				RegistrationPlateNumber);
		args.put(KEY_RegistrationYearID, RegistrationYearID);
		args.put(KEY_SharpCurve_Hard, SharpCurve_Hard);
		args.put(KEY_SharpCurve_Soft, SharpCurve_Soft);
		args.put(KEY_VehicleCategoryID, VehicleCategoryID);
		args.put(KEY_VehicleCategoryName,
				VehicleCategoryName);

		args.put(KEY_VehicleID, VehicleID);
		args.put(KEY_VehicleMake, VehicleMake);
		args.put(KEY_VehicleMakeID, VehicleMakeID);
		args.put(KEY_VehicleModelID, VehicleModelID);

		args.put(KEY_VehicleRegistrationYear,
				VehicleRegistrationYear);
		args.put(KEY_VehicleRegistrationImage,
				VehicleRegistrationImage);
		args.put(KEY_InsurerBillingTel,
				InsurerBillingTel);
		args.put(KEY_InsurerClaimsTel, InsurerClaimsTel);
		args.put(KEY_BrokerBillingTel,
				BrokerBillingTel);
		args.put(KEY_BrokerClaimsTel, BrokerClaimsTel);
		args.put(KEY_CurrentPremium, CurrentPremium);
		args.put(KEY_ApprovalStatus, ApprovalStatus);
		// VehicleIndex, AccidentAdvice, PreferredPartner and the six band limits are not part of
		// this update and keep their stored values.
		args.put(KEY_IsVehicleHidden, isVehicleHidden);
		args.put(KEY_IsOfflineVehicleHidden, isOfflineVehicleHidden);
		args.put(KEY_IS_SYNC_WITH_SERVER,
				is_sync_server);
		args.put(KEY_PRIMERY_USER, primaryUser);
		args.put(KEY_LINKING_ID, linkingId);
		args.put(KEY_FRIENDLY_NAME,
				friendlyName);
		args.put(KEY_IS_CREATED, iscreated);
		args.put(KEY_IS_LINKED, isLinked);
		args.put(KEY_IS_DELETED, isDeleted);
		args.put(KEY_VEHICLE_INS_NAME, vehicleInsName);
		args.put(KEY_VEHICLE_INS_REMINDER, vehicleInsReminder);
		args.put(KEY_VEHICLE_INS_REPEATES, vehicleInsRepeats);
		args.put(KEY_IS_DUPLICATE_REG_NO, isDuplicateRegNo);
		args.put(KEY_BREAKDOWN_TYPE,breakDownType);

		// The result is true when the row with this _id exists and was changed; for example rowId
		// 12 gives the clause "_id =12".
		return db.update(DATABASE_TABLE, args, KEY_ROWID + " =" + rowId, null) > 0;
	}

	public boolean updateVehOfflineData(String vehicle_Id, String vehicleName, String vehCatID,
			String vehMakeId, String other_vehMake_str, String vehModelId, String other_vehModel_str,
			String regPlateNo_str, String blueToothKey_str, String currentInsurerId_str,
			String otherInsurer_str, String otherInsurerTel_str, String insPolicyNo_str,
			String insRenewalDate_str, String breakdownProviderId,
			String breakdownNo_str, String breakdownRenewalDate_str,
			String otherBreakdown_str, String otherBreakdownTel_str,
			int is_vehSync, String linkingId, String friendlyName, String primaryUser, int isLinked, int isDeleted,
			String vehicleInsName, String vehicleInsReminder, String vehicleInsRepeats, int isDuplicateRegNo,String breakdownType) {

		// Writes only the fields edited while offline plus the sync, link, delete, duplicate and
		// breakdown-type columns; the make, model and insurer names, the category name, the
		// breakdown provider column and the band limits keep their stored values.
		ContentValues args = new ContentValues();
		args.put(KEY_ProfileName, vehicleName);
		args.put(KEY_VehicleCategoryID, vehCatID);
		args.put(KEY_VehicleMakeID, vehMakeId);
		args.put(KEY_OtherVehicleMake, other_vehMake_str);
		args.put(KEY_VehicleModelID, vehModelId);
		args.put(KEY_OtherVehicleModel, other_vehModel_str);
		args.put(KEY_RegistrationPlateNumber, regPlateNo_str);
		args.put(KEY_BluetoothPairKey, blueToothKey_str);
		args.put(KEY_InsurerID, currentInsurerId_str);
		args.put(KEY_InsurerOtherName, otherInsurer_str);
		args.put(KEY_InsurerOtherNameTel, otherInsurerTel_str);
		args.put(KEY_InsurerPolicyNumber, insPolicyNo_str);
		args.put(KEY_InsurerRenewalDate, insRenewalDate_str);
		// The breakdownProviderId argument is written to the BreakdownID column, not to
		// BreakDownServiceProvider.
		args.put(KEY_BreakdownID, breakdownProviderId);
		args.put(KEY_BreakDownMemberShip, breakdownNo_str);
		args.put(KEY_BreakDownRenewalDate, breakdownRenewalDate_str);
		args.put(KEY_BreakDownServiceProviderOther, otherBreakdown_str);
		args.put(KEY_BreakDownServiceProviderOtherTel, otherBreakdownTel_str);

		args.put(KEY_IS_SYNC_WITH_SERVER, is_vehSync);
		args.put(KEY_FRIENDLY_NAME,
				friendlyName);
		args.put(KEY_PRIMERY_USER, primaryUser);
		args.put(KEY_LINKING_ID, linkingId);
		args.put(KEY_IS_LINKED, isLinked);
		args.put(KEY_IS_DELETED, isDeleted);
		args.put(KEY_VEHICLE_INS_NAME, vehicleInsName);
		args.put(KEY_VEHICLE_INS_REMINDER, vehicleInsReminder);
		args.put(KEY_VEHICLE_INS_REPEATES, vehicleInsRepeats);
		args.put(KEY_IS_DUPLICATE_REG_NO, isDuplicateRegNo);
		args.put(KEY_BREAKDOWN_TYPE, breakdownType);

		return db.update(DATABASE_TABLE, args, KEY_VehicleID + " = ?",
				new String[] { String.valueOf(vehicle_Id) }) > 0;
	}

	/**
	 * Changes only the hidden flag, on every row with this VehicleID, and returns true when at
	 * least one row changed.
	 */
	public boolean updateVehicleHiddenStatus(String vehicleId,
			int isVehicleHidden) {
		ContentValues args = new ContentValues();
		args.put(KEY_IsVehicleHidden, isVehicleHidden);
		return db.update(DATABASE_TABLE, args, KEY_VehicleID + " = ?",
				new String[] { String.valueOf(vehicleId) }) > 0;
	}


	/**
	 * Changes only the offline-hidden flag, on every row with this VehicleID.
	 */
	public boolean updateOfflineVehicleHiddenStatus(String vehicleId,
													int isOfflineVehicleHidden) {
		ContentValues args = new ContentValues();
		args.put(KEY_IsOfflineVehicleHidden, isOfflineVehicleHidden);
		return db.update(DATABASE_TABLE, args, KEY_VehicleID + " = ?",
				new String[] { String.valueOf(vehicleId) }) > 0;
	}

	/**
	 * Changes only the sync flag, on every row with this VehicleID; the other update methods that
	 * take a sync value overwrite this same column.
	 */
	public boolean updateVehicleSyncStatus(String vehicleId,
			int isVehicleSyncWithServer) {
		ContentValues args = new ContentValues();
		args.put(KEY_IS_SYNC_WITH_SERVER, isVehicleSyncWithServer);
		return db.update(DATABASE_TABLE, args, KEY_VehicleID + " = ?",
				new String[] { String.valueOf(vehicleId) }) > 0;
	}

	/**
	 * Removes every vehicle row while keeping the table; because _id is AUTOINCREMENT, SQLite
	 * keeps its sequence counter, so new rows get ids above any that were used before.
	 */
	public boolean deleteAll() {
		int deleted = db.delete(DATABASE_TABLE, null, null);
		return deleted > 0;
	}


	/**
	 * Changes only the linking id, on every row with this VehicleID.
	 */
	public boolean updateVehLinkingId(String vehicleId,
			String linkingId) {
		ContentValues args = new ContentValues();
		args.put(KEY_LINKING_ID, linkingId);
		return db.update(DATABASE_TABLE, args, KEY_VehicleID + " = ?",
				new String[] { String.valueOf(vehicleId) }) > 0;
	}

	// Returns true if the table has a column with the given name
	public boolean descTable(String tableName, String columnName) {
		String query = "PRAGMA table_info(" + tableName + ")";
		Utilities.showVLog("JourneyDatabase", "query to alter:- " + query);
		Cursor dbCursor = db.rawQuery(query, null);
		// For example, on Bluetooth_table the names read are "_id" and then "device_id", so a
		// request for "DEVICE_ID" matches the second one and returns true.
		if (dbCursor != null && dbCursor.getCount() > 0) {
			dbCursor.moveToFirst();
			do {
				String name = dbCursor.getString(dbCursor.getColumnIndex("name"));
				// The comparison ignores case, in line with SQLite treating column names
				// case-insensitively.
				if (name.equalsIgnoreCase(columnName)) {
					dbCursor.close();
					return true;
				}
			} while (dbCursor.moveToNext());
		}
		// Reached when no name matched; the cursor is closed here, while the early-return path
		// closes it inside the loop.
		dbCursor.close();
		return false;
	}

	public void alterTable(String tableName, String columnNametoAdd) {
		// Everything after ADD COLUMN is taken as given, so the argument can carry a type as well,
		// for example "breakdownType text". SQLite rejects a NOT NULL column unless it also has a
		// non-null default, and adding a column that already exists fails, which descTable can
		// detect beforehand.
		String query = "ALTER TABLE " + tableName + " ADD COLUMN " + columnNametoAdd;
		Utilities.showVLog("JourneyDatabase", "query to alter:- " + query);
		db.execSQL(query);
	}

	//Breakdown Management Partner table

	private static final String BREAKDOWN_MANAGEMENT_PARTNER_TABLE = "breakdown_management_partner_table";

	public static final String KEY_Breakdown_Company_ID = "BreakdownCompanyID";
	public static final String KEY_Breakdown_Company_Name = "Breakdown_CompanyName";
	public static final String KEY_Breakdown_Country_ID = "Breakdown_CountryID";
	public static final String KEY_Breakdown_Email = "Breakdown_Email";
	public static final String KEY_Breakdown_TelNo = "Breakdown_TelNo";

	/**
	 * Created only in onCreate; onUpgrade leaves this table and its rows in place.
	 */
	public static final String BREAKDOWN_MANAGEMENT_PARTNER_TABLE_CREATE = "create table " + BREAKDOWN_MANAGEMENT_PARTNER_TABLE
			+ " (" + KEY_ROWID + " integer primary key autoincrement, " +
			KEY_Breakdown_Company_ID + " text not null, " +
			KEY_Breakdown_Company_Name + " text not null, " +
			KEY_Breakdown_Country_ID + " text not null, " +
			KEY_Breakdown_Email + " text not null, " +
			KEY_Breakdown_TelNo + " integer not null" +
			");";

	//Insert the BMP data into DB table
	public long insertBreakdownManagementPartnerData(String Accident_Company_ID,
	                                                 String Company_Name, String Country_ID, String Email, String TelNo) {

		// Adds a partner company row and returns its _id, or -1 on failure; nothing stops two rows
		// having the same company id, so checkBreadkDownExist can be used first to choose between
		// insert and update.
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_Breakdown_Company_ID, Accident_Company_ID);
		initialValues.put(KEY_Breakdown_Company_Name, Company_Name);
		initialValues.put(KEY_Breakdown_Country_ID, Country_ID);
		initialValues.put(KEY_Breakdown_Email, Email);
		// TelNo is passed as text into an integer column, so under SQLite column affinity a value
		// that is a well-formed integer is stored as an integer and not as the original text.
		initialValues.put(KEY_Breakdown_TelNo, TelNo);
		return db.insert(BREAKDOWN_MANAGEMENT_PARTNER_TABLE, null, initialValues);
	}

	public boolean updateBreakdownManagementPartnerData(String Accident_Company_ID, String Company_Name,
	                                                    String Country_ID, String Email, String TelNo) {

		// The company id is used only in the where clause and is not rewritten; the result is
		// false when no row has that id.
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_Breakdown_Company_Name, Company_Name);
		initialValues.put(KEY_Breakdown_Country_ID, Country_ID);
		initialValues.put(KEY_Breakdown_Email, Email);
		initialValues.put(KEY_Breakdown_TelNo, TelNo);
		return db.update(BREAKDOWN_MANAGEMENT_PARTNER_TABLE, initialValues, KEY_Breakdown_Company_ID + " = ?",
				new String[] { String.valueOf(Accident_Company_ID) }) > 0;
	}

	/**
	 * Removes all partner company rows while keeping the table.
	 */
	public boolean deleteAll_BMP() {

		return db.delete(BREAKDOWN_MANAGEMENT_PARTNER_TABLE, null, null) > 0;
	}

	public boolean checkBreadkDownExist(String breakDownCompanyID) {
		// Only the row count matters here; the cursor is closed on both branches before returning.
		Cursor mCursor = db.rawQuery("select * from " + BREAKDOWN_MANAGEMENT_PARTNER_TABLE + " where " + KEY_Breakdown_Company_ID + " = ?", new String[] { "" + breakDownCompanyID });
		if (mCursor.getCount() > 0) {
			mCursor.close();
			return true;
		} else {
			mCursor.close();
			return false;
		}
	}

	/**
	 * Returns every partner company row with all six columns, in no particular order.
	 */
	public Cursor getPartnerBreakMngCompany() throws SQLException {
		return db.query(BREAKDOWN_MANAGEMENT_PARTNER_TABLE,
				new String[] { KEY_ROWID, KEY_Breakdown_Company_ID, KEY_Breakdown_Company_Name,
						KEY_Breakdown_Country_ID, KEY_Breakdown_Email, KEY_Breakdown_TelNo },
				null, null, null, null, null);
	}

	/**
	 * Returns full rows for one company id; the id is bound as given, so it must not be null.
	 */
	public Cursor getBreakMngCompanyDetails(String BreakdownCompanyID) {
		return db.rawQuery("select * from "+BREAKDOWN_MANAGEMENT_PARTNER_TABLE+" where "+KEY_Breakdown_Company_ID+" =?",new String[] {BreakdownCompanyID});
	}

	public boolean checkIfTableExist(String table_name) {
		// sqlite_master lists the schema objects of the database, so a table named here shows up
		// as a row; DISTINCT keeps the count to at most one per name.
		Cursor mCursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = ?",
				new String[] { String.valueOf(table_name) });
		if (mCursor != null) {
			if (mCursor.getCount() > 0) {
				mCursor.close();
				return true;
			}
			mCursor.close();
		}
		return false;
	}

	public boolean checkVechileExist(String vehicleID) {
		// Trimming means, for example, that " V12 " is looked up as "V12"; a null id throws at
		// this call.
		vehicleID = vehicleID.trim();
		Cursor mCursor = db.rawQuery("select * from vehicle_table where VehicleID = ?", new String[] { "" + vehicleID });
		// Any positive count returns true, which includes several rows sharing the same VehicleID.
		if (mCursor.getCount() > 0) {
			mCursor.close();
			return true;
		} else {
			mCursor.close();
			return false;
		}

	}
}
