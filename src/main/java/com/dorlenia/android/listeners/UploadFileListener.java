/*
 * Callback, extending ProgressListener, that receives a text-file upload's integer output code and
 * counter flag.
 */
package com.dorlenia.android.listeners;

public interface UploadFileListener extends ProgressListener{
	public void uploadTextFileResult(int outputCode,boolean counter);
}
