package com.dorlenia.android.listeners;

public interface AutoVideoUploadListener {
	
	/**
	 * isRetry is true when the upload that reports was already the second attempt at the file.
	 */
	public void uploadNewFileResult(int outputCode, boolean isRetry);
}
