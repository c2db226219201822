/*
 * Location listener for RecordBackgroundGPSDataService that is used only while the active journey
 * has no limit row yet. While no row exists, each fix becomes ActiveJourney.CUR_LOCATION. A fix
 * that is more accurate than the threshold is also saved as a journey point, and the service is
 * told to store a start location and to update its accuracy and speed display. Once a limit row
 * exists, the fix is still stored, but the service is asked to remove updates.
 */
package com.dorlenia.android.journey;

import android.database.Cursor;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.dorlenia.android.database.JourneyDatabase;
import com.dorlenia.android.service.RecordBackgroundGPSDataService;
import com.dorlenia.android.utils.DateTimeUtils;
import com.dorlenia.android.utils.JourneyUtils;
import com.dorlenia.android.utils.Utilities;

public class NetworkListener implements LocationListener {

	private RecordBackgroundGPSDataService context;
	private JourneyDatabase journey_db;
	private String vehRegId;
	/**
	 * Accuracy threshold in the same units as Location.getAccuracy; a fix must be strictly below
	 * it.
	 */
	private int accuracy;

	public NetworkListener(RecordBackgroundGPSDataService recordGPSDataService,
			JourneyDatabase jDatabase, String veh_regId, int accuracyValue) {
		context = recordGPSDataService;
		journey_db = jDatabase;
		vehRegId = veh_regId;
		this.accuracy = accuracyValue;
	}

	@Override
	public void onLocationChanged(Location cur_location) {

		Utilities.showDLog("network listener ", "loc accvuracy: "
				+ cur_location.getAccuracy());
		// Any exception while handling a fix is caught and dropped, so later updates are still
		// processed.
		try {

			Cursor cur = journey_db.getJourneyLimit(ActiveJourney.JOURNEY_ID);
			int journeyCount = cur.getCount();
			cur.close();

			if (journeyCount == 0) {
				ActiveJourney.CUR_LOCATION = cur_location;

				// The cast truncates, so an accuracy of 24.9 becomes 24 and passes a threshold of
				// 25.
				int networkAccuracy = (int) cur_location.getAccuracy();
				
				if (networkAccuracy < accuracy) {

					double latitute = cur_location.getLatitude();
					double longitude = cur_location.getLongitude();
					Utilities.showDLog("NetworkListener----", "latitute: "
							+ latitute + "longitude: " + longitude);
					if (cur_location != null) {

						String curUTCDate_str = "";

						new DateTimeUtils();

						curUTCDate_str = DateTimeUtils
								.getUTCDateTimeFromMilli(cur_location.getTime());

						Utilities.showDLog("Network listener++++++",
								"curUTCDate_str: " + curUTCDate_str);

						long isInserted = JourneyUtils.insertValuesToDatabse(
								journey_db, context, latitute + "", longitude
										+ "", curUTCDate_str, "0",
								ActiveJourney.JOURNEY_ID, vehRegId, "0", "19");

						// The start location and the UI values are sent only when the insert
						// returned a non-zero result.
						if (isInserted != 0) {

							context.insertStartLocToLimitDatabase(cur_location);

							context.sendLocationAccuracyToUI(networkAccuracy);
							
							context.sendSpeedToUI(cur_location.getSpeed());
						}

					}// if Loc not null
				} 

			} else {
				ActiveJourney.CUR_LOCATION = cur_location;
				context.removeUpdate();
			}
		}
		catch (Exception e) {
		}

	}// listener

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

}
