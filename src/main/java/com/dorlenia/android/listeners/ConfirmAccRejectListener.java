/*
 * Progress-aware callback delivering a title and a linking user id after accept or reject.
 */
package com.dorlenia.android.listeners;

public interface ConfirmAccRejectListener extends ProgressListener {

	public void confirmAccRejectResult(String title, String linkingUserId);
}
