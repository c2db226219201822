/*
 * Progress-aware callback delivering the list of driver insert results after a sign-up request.
 */
package com.dorlenia.android.listeners;

import com.dorlenia.android.beans.InsertDriverResultBean;

import java.util.ArrayList;

public interface SignUpListener extends ProgressListener {
	
	public void signUpresult(ArrayList<InsertDriverResultBean> insertDriverArrayList);

}
