/*
 * Progress-aware callback reporting a forgot-password outcome as a status and detail text.
 */
package com.dorlenia.android.listeners;

public interface ForgotPasswordListener extends ProgressListener {
	public void forgotPassResult(String resultStatus, String resultDetail);
}
