package com.dorlenia.android.listeners;

public interface AudioTextFileListener {
	
	/**
	 * isRetry is true when the upload that reports was already the second attempt at the file.
	 */
	public void audioTextFileListener(int outputCode, String filePath, String fileName, boolean isRetry);
}
