/*
 * Progress-aware callback delivering a title and a linking user id after a cancel confirmation.
 */
package com.dorlenia.android.listeners;

public interface ConfirmationCancelRequestListener extends ProgressListener {
	
	public void confirmationCancelResult(String title, String linkingUserId);
}
