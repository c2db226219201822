/*
 * Progress-aware callback delivering a title and a linking user id for a track request.
 */
package com.dorlenia.android.listeners;

public interface ConfirmTrackRequestListener extends ProgressListener {
	
	public void ConfirmTrackRequestListener(String title, String linkingUserId);
	
}
