/*
 * Progress-aware callback delivering a title and a linking user id after a delink.
 */
package com.dorlenia.android.listeners;

public interface DelinkUserListener extends ProgressListener{
	
	public void delinkUserResult(String title, String linkingUserId);
}
