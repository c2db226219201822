package com.dorlenia.android.listeners;

public interface AutoUploadAudioListener {
	
	/**
	 * isLastMedia marks the final audio file of the batch.
	 */
	public void uploadNewAudioResult(int fileNumber, String audioPath, String fileName, boolean isLastMedia);
}
