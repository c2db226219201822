/*
 * Progress-aware callback reporting a logout outcome as a status and detail text.
 */
package com.dorlenia.android.listeners;

public interface LogoutUserListener extends ProgressListener{
	
	public void logoutUserListener(String userStatus, String userStatusDetail);
}
