package com.dorlenia.android.utils;

import android.os.Build;

/**
 * Describes the phone to the server.
 */
public class GetDeviceNameVer {

	/**
	 * Maker and model, e.g. "samsung SM-G991B"; the model alone when it already names the maker.
	 */
	public static String getPhoneModel() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
			return model;
		}
		return manufacturer + " " + model;
	}
}
