/*
 * Logs one verbose line each time its broadcast arrives and takes no other action, so it keeps no
 * state and changes nothing.
 */
package com.dorlenia.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorlenia.android.utils.Utilities;

//Broadcast Receiver for device shutdown.
public class ReceiverShutdown extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Utilities.showVLog("=====onReceive====", "--------ReceiverShutdown-------");

    }

}
