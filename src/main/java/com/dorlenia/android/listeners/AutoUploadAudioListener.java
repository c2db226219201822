package com.dorlenia.android.listeners;

public interface AutoUploadAudioListener {
	
	/**
	 * isRetry is true when the upload that reports was already the second attempt at the file.
	 */
	public void uploadNewAudioResult(int outputCode, String fileName, String filePath, boolean isRetry);
}
