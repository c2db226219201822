/*
 * Progress-aware callback reporting a relink outcome as a status and update text.
 */
package com.dorlenia.android.listeners;

public interface RelinkUserListener extends ProgressListener{
	public void relinkUserResult(String status, String update);
}
