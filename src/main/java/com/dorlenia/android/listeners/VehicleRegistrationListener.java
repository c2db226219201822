/*
 * Callback, extending ProgressListener, that receives the list of VehRegBean entries from a
 * vehicle registration.
 */
package com.dorlenia.android.listeners;

import com.dorlenia.android.beans.VehRegBean;

import java.util.ArrayList;

public interface VehicleRegistrationListener extends ProgressListener {

	public void vehicleRegistrationResult(ArrayList<VehRegBean> veh_reg_list);
}
