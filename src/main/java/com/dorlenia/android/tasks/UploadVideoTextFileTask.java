/*
 * Uploads one file through an already prepared FTP client off the UI thread and reports an FTP
 * output code to a listener. uploadFile passes a transfer listener to the client. The listener's
 * callbacks set the shared outputCode field, disconnect the client when the transfer completes,
 * and add up the transferred byte counts. doInBackground stores the returned code, or NOT_STARTED
 * if anything throws. onPostExecute then hands that code and the counter flag to the listener.
 */
package com.dorlenia.android.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.dorlenia.android.listeners.UploadFileListener;
import com.dorlenia.android.utils.FTPOutputCodes;
import com.dorlenia.android.utils.Utilities;

import it.sauronsoftware.ftp4j.FTPClient;
import it.sauronsoftware.ftp4j.FTPDataTransferListener;
import it.sauronsoftware.ftp4j.FTPException;
import it.sauronsoftware.ftp4j.FTPIllegalReplyException;

import java.io.File;
import java.io.IOException;

public class UploadVideoTextFileTask extends AsyncTask<String, Void, Void> {
	Context context;
	/**
	 * Set both by the transfer callbacks and by doInBackground; doInBackground's assignment is the
	 * last one made.
	 */
	int outputCode = 0;
	/**
	 * Running total of bytes sent, built from each transferred callback; it is only logged.
	 */
	int uploaded = 0;
	FTPClient ftp;
	File file;
	UploadFileListener uploadFileInterface;
	String file_path, journey_id;
	boolean counter;
	long fileSize;

	public UploadVideoTextFileTask(UploadFileListener uploadNewFileInterface, 
			FTPClient ftp, File file,
			Context context, String journey_id, String file_path, boolean counter) {
		this.ftp = ftp;
		this.file = file;
		this.context = context;
		this.file_path = file_path;
		this.journey_id = journey_id;
		this.uploadFileInterface = uploadNewFileInterface;
		this.counter = counter;
	}

	@Override 
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Void doInBackground(String... params) {
		try {
			outputCode = uploadFile();
		} catch (Exception e) {
			e.printStackTrace();
			// An exception from upload overrides any FAILED or ABORTED code a callback may have
			// set before the throw.
			outputCode = FTPOutputCodes.NOT_STARTED;
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		uploadFileInterface.uploadTextFileResult(outputCode, counter);
	}

	/* uploadFile() method used for uploading video text file to FTP Server */
	private int uploadFile() throws Exception {
		// ftp4j's upload blocks until the transfer ends, so the callbacks have already set
		// outputCode by the time the return below reads it.
		this.ftp.upload(file, new FTPDataTransferListener() {
			public void transferred(int arg0) {
				uploaded = uploaded + arg0;
				Utilities.showDLog("uploaded", "uploaded: " + uploaded);
			}

			public void started() {
				Utilities.showDLog("started", "started");
			}

			public void failed() {
				Utilities.showDLog("failed", "failed");
				outputCode = FTPOutputCodes.FAILED;
			}

			public void completed() {
				outputCode = FTPOutputCodes.SUCCESSFULLY_UPLOADED;
				try {
					// The client is disconnected only after a completed transfer, and each
					// disconnect failure is just printed, so the code stays SUCCESSFULLY_UPLOADED.
					ftp.disconnect(true);
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (FTPIllegalReplyException e) {
					e.printStackTrace();
				} catch (FTPException e) {
					e.printStackTrace();
				}
				Utilities.showDLog("completed", "completed");
			}

			public void aborted() {
				outputCode = FTPOutputCodes.ABORTED;
				Utilities.showDLog("aborted", "aborted");
			}
		});
		return outputCode;
	}

}
