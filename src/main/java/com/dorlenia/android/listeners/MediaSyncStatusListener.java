/*
 * Callback delivering the id of a journey whose media sync status was checked.
 */
package com.dorlenia.android.listeners;

public interface MediaSyncStatusListener {
	public void mediaSyncStatusResult(String journeyId);
}
