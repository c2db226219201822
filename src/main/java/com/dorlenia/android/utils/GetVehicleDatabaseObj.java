/*
 * Hands out the vehicle database held in a static field. Both overloads ignore their argument, so
 * the Context and Activity forms return the same object.
 */
package com.dorlenia.android.utils;

import android.app.Activity;
import android.content.Context;

import com.dorlenia.android.DMApp;
import com.dorlenia.android.database.VehicleDatabase;

public class GetVehicleDatabaseObj
{
	/**
	 * The database returned is the static
	 * DMApp.vehicle_db field.
	 */
	public static VehicleDatabase getVehicleDatabaseObj(Context mContext) {
		return DMApp.vehicle_db;
	}
	
	public static VehicleDatabase getVehicleDatabaseObj(Activity act) {
		return DMApp.vehicle_db;
	}
}
