/*
 * Callback delivering a title and a linking user id for an accept or reject confirmation.
 */
package com.dorlenia.android.listeners;

public interface ConfirmationAcceptRejectRequestInterface {
	
	public void ConfirmationAcceptRejectRequestResult(String title, String linkingUserId);
}
