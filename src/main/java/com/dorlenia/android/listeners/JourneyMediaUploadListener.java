/*
 * Callback delivering the id of a journey whose media upload reported back.
 */
package com.dorlenia.android.listeners;

public interface JourneyMediaUploadListener {
	
	public void journeyMediaUploadResult(String journeyId);
}
