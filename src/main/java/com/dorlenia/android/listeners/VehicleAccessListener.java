package com.dorlenia.android.listeners;

/**
 * To get result of vehicle access request
 */
public interface VehicleAccessListener extends ProgressListener{

	/**
	 * Receives the output code and message of a vehicle access request.
	 */
	public void vehicleAccessListener(String output_code, String output_message);
}
