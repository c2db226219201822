package com.dorlenia.android.listeners;

public interface AudioTextFileListener {
	
	/**
	 * isLastMedia marks the final file of the batch.
	 */
	public void audioTextFileListener(int mFileNumber, String mServerTextURL, String mServerAudioURL, boolean isLastMedia);
}
