/*
 * Callback, extending ProgressListener, that receives a new-file upload's integer output code.
 */
package com.dorlenia.android.listeners;

public interface UploadNewFileListener extends ProgressListener{
	public void uploadNewFileResult(int outputCode);
}
