/*
 * Callback receiving a snapshot text-file result: output code, file path, name and counter flag.
 */
package com.dorlenia.android.listeners;

public interface SnapshotTextFileListener {
	public void snapshotTextFileResult(int outputCode,String filePath,String fileName,boolean counter);
}
