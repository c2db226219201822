package com.dorlenia.android.listeners;

public interface AutoVideoUploadListener {
	
	/**
	 * isLastMedia marks the final file of the batch.
	 */
	public void uploadNewFileResult(int mFileNumber, boolean isLastMedia);
}
