/*
 * Progress-aware callback delivering the login result records, one data bean per entry.
 */
package com.dorlenia.android.listeners;

import com.dorlenia.android.beans.LoginDataBean;

import java.util.ArrayList;

public interface LoginUpdateListener extends ProgressListener {
	
	public void loginResult(ArrayList<LoginDataBean> loginDataBean);
}
