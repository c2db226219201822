/*
 * Progress-aware callback reporting a password change outcome as an integer state.
 */
package com.dorlenia.android.listeners;

public interface ChangePasswordListener extends ProgressListener {
	
	public void changePassworsResult(int stateTemp);
}
