/*
 * Progress-aware callback delivering a list of g-force readings and a boolean status flag.
 */
package com.dorlenia.android.listeners;

import com.dorlenia.android.beans.GForceValueBean;

import java.util.ArrayList;

public interface GForceValuesListener extends ProgressListener {
	
	public void GForceValuesResult(ArrayList<GForceValueBean> gForceArray, boolean status);

}
