/*
 * Progress-aware callback delivering a title and a linking user id for breakdown tracking.
 */
package com.dorlenia.android.listeners;

public interface BreakdownTrackListener extends ProgressListener {
	public void breakdonwTrackListener(String title, String linkingUserId);
	
}
