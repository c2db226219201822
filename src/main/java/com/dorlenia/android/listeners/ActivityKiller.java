/*
 * Single-method callback that implementers run when they must finish.
 */
package com.dorlenia.android.listeners;

public interface ActivityKiller {
	
	public void onFinish();
}
