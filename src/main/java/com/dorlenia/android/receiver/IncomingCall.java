/*
 * On broadcast, asks DMApp's active context, if one is registered, to update the active journey,
 * and only logs any exception thrown.
 */
package com.dorlenia.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dorlenia.android.DMApp;

public class IncomingCall extends BroadcastReceiver
{

	@Override
	public void onReceive(Context context, Intent intent) 
	{
		Log.e("Phone Receive "," IncomingCall");
		try
		{
			if(DMApp.active_context != null)
			{
				DMApp.active_context.updateActiveJourney(context);
			}
		}catch (Exception e) {
			Log.e("Phone Receive Error"," "+e);

			
		}
	}

}
