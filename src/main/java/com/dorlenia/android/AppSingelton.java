package com.dorlenia.android;

import android.hardware.Camera;

import com.dorlenia.android.utils.Utilities;

import java.io.IOException;

/**
 * Holds the one Camera the app uses, so screens, the recording service and utilities share it
 * instead of each opening the device.
 */
@SuppressWarnings("deprecation")
public class AppSingelton {

	private static final String TAG = "AppSingelton";

	private static Camera camera;

	/**
	 * The held camera, opened first if none is held. Null when the camera cannot be opened (no
	 * camera, or another app has it).
	 */
	public static synchronized Camera getCameraInstance() {
		if (camera == null) {
			try {
				camera = Camera.open();
			} catch (RuntimeException e) {
				Utilities.showELog(TAG, "camera not opened: " + e);
				camera = null;
			}
		}
		return camera;
	}

	/**
	 * Releases the held camera. Always returns null, which callers assign to their own field.
	 */
	public static synchronized Camera releaseCamera() {
		if (camera != null) {
			camera.release();
			camera = null;
		}
		return null;
	}

	/**
	 * Takes the held camera back after a MediaRecorder has used it. If that fails the camera is
	 * released and null is returned; with no camera held, one is opened.
	 */
	public static synchronized Camera reconnectCamera() {
		if (camera == null) {
			return getCameraInstance();
		}
		try {
			camera.reconnect();
		} catch (IOException e) {
			Utilities.showELog(TAG, "camera not reconnected: " + e);
			return releaseCamera();
		}
		return camera;
	}
}
