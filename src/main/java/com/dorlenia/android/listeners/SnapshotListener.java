/*
 * Callback receiving a snapshot upload's output code, file name, path and retry flag.
 */
package com.dorlenia.android.listeners;

public interface SnapshotListener {
	public void uploadSnapshotResult(int outputCode,String fileName,String filePath,boolean isRetry);
}
