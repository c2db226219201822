/*
 * Tracks external power: on each power broadcast it stores is_phone_connected in preferences and,
 * when DMApp.active_context is set, opens BatteryLevelDialog with a message naming the event,
 * while isConnected reads the current plug state on demand.
 */
package com.dorlenia.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.dorlenia.android.DMApp;
import com.dorlenia.android.dailogsActivity.BatteryLevelDialog;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.utils.Utilities;

public class PowerConnectionReceiver extends BroadcastReceiver {

    private PreferenceHandler pref;

    @Override
    public void onReceive(Context context, Intent intent) {
        Utilities.showDLog("PowerConnectionReceiver", "Phone was connected to power");
        this.pref = new PreferenceHandler();
        pref.getPreferences(context);
        // Any action other than ACTION_POWER_CONNECTED is handled as a disconnect and stores
        // false.
        if (intent.getAction().equals(Intent.ACTION_POWER_CONNECTED)) {
            pref.writeBoolean(context, "is_phone_connected", true);
            if (DMApp.active_context != null) {
                Intent i = new Intent(context, BatteryLevelDialog.class);
                // A receiver's context is not an activity, so starting an activity from it needs
                // FLAG_ACTIVITY_NEW_TASK.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The battery level is always sent as "0" here; only the Message extra differs
                // between the two branches.
                i.putExtra("BatteryLavel", "0");
                i.putExtra("Message", "ACTION_POWER_CONNECTED");
                context.startActivity(i);
            }
        } else {
            pref.writeBoolean(context, "is_phone_connected", false);
            if (DMApp.active_context != null) {
                Intent i = new Intent(context, BatteryLevelDialog.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("BatteryLavel", "0");
                i.putExtra("Message", "ACTION_POWER_DISCONNECTED");
                context.startActivity(i);
            }
        }
    }

    public static boolean isConnected(Context context) {
        // A null receiver returns the sticky battery broadcast without registering anything; a
        // missing plug extra gives -1, which matches no source, so the result is false.
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        return plugged == BatteryManager.BATTERY_PLUGGED_AC || plugged == BatteryManager.BATTERY_PLUGGED_USB || plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS;
    }
}
