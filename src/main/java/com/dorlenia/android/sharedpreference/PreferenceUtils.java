package com.dorlenia.android.sharedpreference;

import android.app.Activity;
import android.content.Context;

import com.dorlenia.android.utils.DefaultSettings;

/**
 * Use the class for easy reuse of preference values and functionality
 */
public class PreferenceUtils implements DefaultSettings {

    /**
     * Return the Device Information ID
     *
     * @param activity
     * @return the stored device information ID, or an empty string
     */
    public static String getDeviceInfoID(Activity activity) {
        PreferenceHandler handler = new PreferenceHandler();
        handler.getPreferences(activity);
        String deviceInfoId = handler.readString(activity,
                "device_info_id", "");
        return deviceInfoId;
    }

    /**
     * Return the Device Information ID
     *
     * @param context
     * @return the stored device information ID, or an empty string
     */
    public static String getDeviceInfoID(Context context) {
        PreferenceHandler handler = new PreferenceHandler();
        handler.getPreferences(context);
        String deviceInfoId = handler.readString(context,
                "device_info_id", "");
        return deviceInfoId;
    }

}
