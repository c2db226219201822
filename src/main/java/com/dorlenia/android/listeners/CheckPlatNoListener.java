/*
 * Progress-aware callback delivering matching vehicle records together with a user status and its
 * detail text.
 */
package com.dorlenia.android.listeners;

import com.dorlenia.android.beans.VehicleListDataBean;

import java.util.ArrayList;

public interface CheckPlatNoListener extends ProgressListener{
	
	public void checkRegPlatNoResult(ArrayList<VehicleListDataBean> 
	vehicleArrayList, String userStatus, String userStatusDetail);
}
