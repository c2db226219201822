/*
 * Callback, extending ProgressListener, that receives the list of VehModelBean entries.
 */
package com.dorlenia.android.listeners;

import com.dorlenia.android.beans.VehModelBean;

import java.util.ArrayList;

public interface VehModelListener extends ProgressListener {

	public void vehModelResult(ArrayList<VehModelBean> veh_model_list);
}
