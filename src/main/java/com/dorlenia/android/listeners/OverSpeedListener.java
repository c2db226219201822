/*
 * Callback delivering the sensor detail id recorded for an over-speed event.
 */
package com.dorlenia.android.listeners;

public interface OverSpeedListener {
	public void overSpeedResult(String sensorDetailId);
}
