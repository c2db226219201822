/*
 * Progress-aware callback delivering the list of accident company records after they are fetched.
 */
package com.dorlenia.android.listeners;

import com.dorlenia.android.beans.AccidentCompanyBean;

import java.util.ArrayList;

public interface GetAccidentCompanyListener extends ProgressListener {

	public void getAccidentCompanyListener(ArrayList<AccidentCompanyBean> getaccCompArray);
}
