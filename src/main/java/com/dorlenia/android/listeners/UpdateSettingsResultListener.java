package com.dorlenia.android.listeners;

/**
 * To get result of settings update
 */
public interface UpdateSettingsResultListener extends ProgressListener{
	/**
	 * Receives the settings update result as one message string.
	 */
	public void updateSettingsResult(String msg);
}
