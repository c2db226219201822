/*
 * Callback delivering the sensor detail id recorded for a sharp curve event.
 */
package com.dorlenia.android.listeners;

public interface OverSharpCurveListener {
	public void overSharpCurveResult(String sensorDetailId);
}
