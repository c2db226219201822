/*
 * Callback delivering the sensor detail id recorded for a hard braking event.
 */
package com.dorlenia.android.listeners;

public interface OverHardBreakListener {
	
	public void overHardBreakingResult(String sensorDetailId);
}
