/*
 * Progress-aware callback reporting a resumed upload outcome as an integer result code.
 */
package com.dorlenia.android.listeners;

public interface ResumeUploadListener extends ProgressListener{
	
	public void resumeUploadResult(int result);
	
}
