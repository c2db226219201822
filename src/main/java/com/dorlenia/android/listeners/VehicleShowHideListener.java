/*
 * Callback, extending ProgressListener, that receives the show/hide result as one output message.
 */
package com.dorlenia.android.listeners;

public interface VehicleShowHideListener extends ProgressListener{
	public void vehicleShowHideResult(String output_message); 
}
