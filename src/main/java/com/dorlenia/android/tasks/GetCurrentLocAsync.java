/*
 * Waits for a GPS fix and reports its coordinates to a CurrentLocationListener. onPreExecute shows
 * progress and registers a listener for GPS updates. doInBackground polls the shared hasLocation
 * flag once per second. onPostExecute unregisters the listener and passes on the stored latitude
 * and longitude; the inner listener and the background loop communicate only through these fields.
 */
package com.dorlenia.android.tasks;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;

import com.dorlenia.android.listeners.CurrentLocationListener;
import com.dorlenia.android.utils.Utilities;

import java.util.Calendar;

public class GetCurrentLocAsync extends AsyncTask<String, Void, Void> {

	private LocationManager myLocationManager;
	private GetCurrentLocationListener currentLocListener;

	/**
	 * Volatile because the location callback sets it and the background thread reads it; its write
	 * also publishes the latitude and longitude set just before it.
	 */
	volatile boolean hasLocation = false;
	Context context;
	Activity activity;

	/**
	 * These stay 0.0 if no fix arrives before the timeout, and those zeros are reported as the
	 * result.
	 */
	double myCurrentLatitude;
	double myCurrentLongitude;

	CurrentLocationListener currentLocInterface;

	public GetCurrentLocAsync(Activity param_activity, Context context,
			CurrentLocationListener currentLocInterface) {
		this.context = context;
		this.activity = param_activity;
		this.currentLocInterface = currentLocInterface;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		currentLocInterface.showProgress();

		myLocationManager = (LocationManager) activity
				.getSystemService(context.LOCATION_SERVICE);
		currentLocListener = new GetCurrentLocationListener();

		// A minimum time and distance of 0 request every update the GPS provider produces.
		myLocationManager.requestLocationUpdates(
				LocationManager.GPS_PROVIDER, 0, 0, currentLocListener);
	}

	@Override
	protected Void doInBackground(String... params) {

		Long t = Calendar.getInstance().getTimeInMillis();
		// 3000000 ms is 50 minutes, so without a fix the loop runs about 3000 one-second
		// iterations.
		while (!hasLocation
				&& Calendar.getInstance().getTimeInMillis() - t < 3000000) {
			// Wait until a location arrives or the timeout passes
			try {
				Thread.sleep(1000);
				Utilities.showDLog("Time:::", "=======" + String.valueOf(Calendar.getInstance().getTimeInMillis() - t) + " millisecond");
			} catch (InterruptedException e) {
				Utilities.showDLog("InterruptedException~~~", e + "===" + e.getMessage());
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// Removed here so updates stop once the wait ends, whether it ended with a fix or by
		// timeout.
		myLocationManager.removeUpdates(currentLocListener);
		currentLocInterface.currentLocResult(myCurrentLatitude,
				myCurrentLongitude);
	}

	public class GetCurrentLocationListener implements LocationListener {

		@Override
		public void onLocationChanged(Location location) {
			if (location != null) {
				Utilities.showDLog("MyNetworkListener~~~", "=location==" + location);
				myCurrentLatitude = location.getLatitude();
				myCurrentLongitude = location.getLongitude();
				// Set last, after both coordinates, so the loop never sees the flag before the
				// values are stored.
				hasLocation = true;
			}
		}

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
}
