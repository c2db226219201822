/*
 * Callback, extending ProgressListener, that receives the user email update result as a single
 * string.
 */
package com.dorlenia.android.listeners;

public interface UpdateUserEmailListener extends ProgressListener {

	public void resultUpdateUserEmail(String result_string);
}
