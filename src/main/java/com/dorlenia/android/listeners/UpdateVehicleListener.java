/*
 * Callback receiving an id, AccRejectBean and TrackingBean data, and a frequency in minutes; its
 * one method shares the interface's name.
 */
package com.dorlenia.android.listeners;

import com.dorlenia.android.beans.AccRejectBean;
import com.dorlenia.android.beans.TrackingBean;

public interface UpdateVehicleListener {
	public void UpdateVehicleListener(String id,AccRejectBean acc_reject_data,TrackingBean tracking_data,int frequency_in_min);
}
