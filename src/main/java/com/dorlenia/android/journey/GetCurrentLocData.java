/*
 * Reads altitude and accuracy from a Location, returning 0 instead of throwing when the read
 * fails, for example on a null location.
 */
package com.dorlenia.android.journey;

import android.location.Location;

public class GetCurrentLocData {

	public static double getAltitude(Location currentLoc) {
		double altitude = 0.0;
		try{
			altitude = currentLoc.getAltitude();
		}
		catch(Exception e){

		}
		return altitude;
	}
	
	public static float getAccuracy(Location currentLoc) {
		float accuracy = 0;
		try{
			accuracy = currentLoc.getAccuracy();
		}
		catch(Exception e){

		}
		return accuracy;
	}
}
