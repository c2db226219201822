/*
 * Callback, extending ProgressListener, receiving a VehCategoryListBean list together with the
 * output code and output message strings.
 */
package com.dorlenia.android.listeners;

import com.dorlenia.android.beans.VehCategoryListBean;

import java.util.ArrayList;

public interface VehCatnRegYearListener extends ProgressListener {
	public void VehCatnRegYearResult(ArrayList<VehCategoryListBean> veh_category_list,String output_code,String output_message);
}
