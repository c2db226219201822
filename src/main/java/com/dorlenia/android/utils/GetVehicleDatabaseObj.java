package com.dorlenia.android.utils;

import android.app.Activity;
import android.content.Context;

import com.dorlenia.android.DMApp;
import com.dorlenia.android.database.VehicleDatabase;

public class GetVehicleDatabaseObj
{
	/**
	 * The cast requires the application to be DMApp. The database returned is the static
	 * DMApp.vehicle_db field.
	 */
	public static VehicleDatabase getVehicleDatabaseObj(Context mContext) {
		DMApp dmApp = (DMApp)mContext.getApplicationContext();
		return DMApp.vehicle_db;
	}
	
	public static VehicleDatabase getVehicleDatabaseObj(Activity act) {
		DMApp dmApp = (DMApp)act.getApplicationContext();
		return DMApp.vehicle_db;
	}
}
