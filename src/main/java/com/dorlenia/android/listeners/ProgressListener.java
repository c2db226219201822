/*
 * Single-method callback that implementers use to display progress before results arrive.
 */
package com.dorlenia.android.listeners;

public interface ProgressListener {
	public void showProgress();
}
