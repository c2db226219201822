/*
 * Callback receiving an audio info upload result bean, the file path and a counter flag;
 * AudioAutoUpload sets the flag on its retry.
 */
package com.dorlenia.android.listeners;

import com.dorlenia.android.beans.FTPUploadResultBean;

public interface UploadAudioInfoListener {
	public void uploadAudioInfoResult(FTPUploadResultBean result_data,String filePath,boolean counter);
}
