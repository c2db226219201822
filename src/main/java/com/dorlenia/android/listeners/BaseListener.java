/*
 * Single-method callback that implementers use to display progress.
 */
package com.dorlenia.android.listeners;

public interface BaseListener {
	public void showProgress();
	
}
