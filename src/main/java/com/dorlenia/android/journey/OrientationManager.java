package com.dorlenia.android.journey;

import android.content.Context;
import android.view.OrientationEventListener;

import com.dorlenia.android.listeners.OrientationListener;

/**
 * Watches the device's physical orientation through the orientation sensor and tells its
 * OrientationListener whenever the screen orientation it implies changes. ActiveJourney uses it to
 * know which way up a video will be recorded while the screen itself may be locked.
 */
public class OrientationManager extends OrientationEventListener {

	/**
	 * The four ways the device can be held.
	 */
	public enum ScreenOrientation {
		REVERSED_LANDSCAPE, LANDSCAPE, PORTRAIT, REVERSED_PORTRAIT
	}

	private ScreenOrientation screenOrientation;
	private final OrientationListener listener;

	/**
	 * @param rate a SensorManager.SENSOR_DELAY_* value (ActiveJourney passes 3, SENSOR_DELAY_NORMAL)
	 */
	public OrientationManager(Context context, int rate, OrientationListener listener) {
		super(context, rate);
		this.listener = listener;
	}

	/**
	 * The sensor reports the clockwise rotation of the device from its natural position, in
	 * degrees. 60-140 (top edge to the right) is reversed landscape, 140-220 upside down, 220-300
	 * (top edge to the left) landscape, and the remaining 300-60 portrait; a shared boundary goes
	 * to the earlier range. Only a change is reported; a device lying flat gives
	 * ORIENTATION_UNKNOWN and keeps the last orientation.
	 */
	@Override
	public void onOrientationChanged(int orientation) {
		if (orientation == ORIENTATION_UNKNOWN) {
			return;
		}
		ScreenOrientation newOrientation;
		if (orientation >= 60 && orientation <= 140) {
			newOrientation = ScreenOrientation.REVERSED_LANDSCAPE;
		} else if (orientation >= 140 && orientation <= 220) {
			newOrientation = ScreenOrientation.REVERSED_PORTRAIT;
		} else if (orientation >= 220 && orientation <= 300) {
			newOrientation = ScreenOrientation.LANDSCAPE;
		} else {
			newOrientation = ScreenOrientation.PORTRAIT;
		}
		if (newOrientation != screenOrientation) {
			screenOrientation = newOrientation;
			if (listener != null) {
				listener.onOrientationChange(newOrientation);
			}
		}
	}
}
