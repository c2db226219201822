/*
 * Progress-aware callback delivering a title and a linking user id after delink confirmation.
 */
package com.dorlenia.android.listeners;

public interface DelinkConfirmListener extends ProgressListener{

	public void delinkConfirmResult(String title , String linkingUserId);
}
