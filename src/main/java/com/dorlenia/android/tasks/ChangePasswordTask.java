/*
 * Keeps an activity, a ChangePasswordListener, and the old and new password strings given to the
 * constructor, and runs as an AsyncTask. onPreExecute calls the listener's showProgress on the UI
 * thread before the background step begins.
 */
package com.dorlenia.android.tasks;

import android.app.Activity;
import android.os.AsyncTask;

import com.dorlenia.android.listeners.ChangePasswordListener;
import com.dorlenia.android.webprocessor.UrlListener;

public class ChangePasswordTask extends AsyncTask<String, Void, Void> implements
		UrlListener {

	Activity activity;
	String response;
	ChangePasswordListener changePasswordInterface;
	String oldPasswordStr, newPasswordStr;

	/**
	 * Stores its arguments as given, without checking them.
	 */
	public ChangePasswordTask(Activity param_activity, ChangePasswordListener changePasswordInterface,
			String oldPasswordStr, String newPasswordStr) {
		activity = param_activity;
		this.changePasswordInterface = changePasswordInterface;
		this.oldPasswordStr = oldPasswordStr;
		this.newPasswordStr = newPasswordStr;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		changePasswordInterface.showProgress();
	}

	@Override
	protected Void doInBackground(String... params) {

		return null;
	}

	@Override
	protected void onPostExecute(Void _void) {
		super.onPostExecute(_void);

	}

}
