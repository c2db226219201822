/*
 * Callback, extending ProgressListener, that receives the list of VehMakeBean entries.
 */
package com.dorlenia.android.listeners;

import com.dorlenia.android.beans.VehMakeBean;

import java.util.ArrayList;

public interface VehMakeListener extends ProgressListener {

	public void VehicleMakeResult(ArrayList<VehMakeBean> veh_make_list);
	
}
