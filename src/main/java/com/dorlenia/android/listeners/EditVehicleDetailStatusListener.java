/*
 * Progress-aware callback reporting a vehicle edit outcome as a status and detail text.
 */
package com.dorlenia.android.listeners;

public interface EditVehicleDetailStatusListener extends ProgressListener{

	public void editVehicleDetailStatusResult(String userStatus, String userStatusDetail);
}
