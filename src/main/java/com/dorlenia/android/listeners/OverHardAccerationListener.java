/*
 * Callback delivering the sensor detail id recorded for a hard acceleration event.
 */
package com.dorlenia.android.listeners;

public interface OverHardAccerationListener {
	
	public void hardAccelerationResult(String sensorDetailId);
}
