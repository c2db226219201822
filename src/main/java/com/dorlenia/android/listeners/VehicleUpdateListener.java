/*
 * Callback, extending ProgressListener, receiving an updated VehRegBean list with an integer
 * output code and message.
 */
package com.dorlenia.android.listeners;

import com.dorlenia.android.beans.VehRegBean;

import java.util.ArrayList;

public interface VehicleUpdateListener extends ProgressListener {

	public void vehicleUpdateResult(ArrayList<VehRegBean> veh_update_list,int output_code,String output_message);
}
