/*
 * Progress-capable callback delivering a list of dashboard data entries for display.
 */
package com.dorlenia.android.listeners;

import com.dorlenia.android.beans.DashboardData;

import java.util.ArrayList;

public interface GetDashboardDataListener extends BaseListener{
	public void getDashboardData(ArrayList<DashboardData> dashBoardDataList);
	
}
