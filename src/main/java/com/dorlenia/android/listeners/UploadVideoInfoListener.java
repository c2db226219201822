/*
 * Callback, extending ProgressListener, receiving a video info upload result bean and whether
 * another attempt should be made.
 */
package com.dorlenia.android.listeners;

import com.dorlenia.android.beans.FTPUploadResultBean;

public interface UploadVideoInfoListener extends ProgressListener{
	public void UploadVideoInfoResult(FTPUploadResultBean result_data,boolean shouldTryAgain);
}
