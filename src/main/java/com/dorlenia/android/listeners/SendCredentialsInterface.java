/*
 * Progress-aware callback reporting a send-credentials outcome as a status and detail text.
 */
package com.dorlenia.android.listeners;

public interface SendCredentialsInterface extends ProgressListener {
	public void sendCredentialsResult(String resultStatus, String resultDetail);
}
