/*
 * Progress-aware callback delivering the list of linked vehicle records for the current user.
 */
package com.dorlenia.android.listeners;

import com.dorlenia.android.beans.LinkedVehicleBean;

import java.util.ArrayList;

public interface LinkedVehicleListener extends ProgressListener {
	
	public void linkedVehicleResult(ArrayList<LinkedVehicleBean> LinkedVehicleArray);

}
