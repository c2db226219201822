/*
 * Uploads one snapshot text file over a connected FTPClient on a background thread. It reports the
 * outcome to a SnapshotTextFileListener, together with the file path, file name and counter flag
 * it was given. uploadFile's transfer listener writes outputCode and disconnects the client after
 * a completed transfer. doInBackground keeps a listener-set FAILED or ABORTED when upload throws
 * and otherwise reports NOT_STARTED. No journey status is changed here.
 */
package com.dorlenia.android.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.dorlenia.android.listeners.SnapshotTextFileListener;
import com.dorlenia.android.utils.FTPOutputCodes;
import com.dorlenia.android.utils.Utilities;

import it.sauronsoftware.ftp4j.FTPClient;
import it.sauronsoftware.ftp4j.FTPDataTransferListener;
import it.sauronsoftware.ftp4j.FTPException;
import it.sauronsoftware.ftp4j.FTPIllegalReplyException;

import java.io.File;
import java.io.IOException;

public class UploadSnapshotTextFileTask extends AsyncTask<String, Void, Void> {

	FTPClient ftp;
	File file;
	int outputCode = 0;
	int uploaded = 0;
	SnapshotTextFileListener uploadFileInterface;
	String file_path;
	String journey_id;
	Context context;
	boolean counter;
	String fileName;
	long fileSize;
	/**
	 * counter, file_path and fileName play no part in the upload and are handed back unchanged in
	 * onPostExecute.
	 */
	public UploadSnapshotTextFileTask(SnapshotTextFileListener uploadNewFileInterface, FTPClient ftp,File file,Context context,String journey_id,String file_path,String fileName,boolean counter) {
		this.ftp = ftp;
		this.file = file;
		this.counter = counter;
		this.context = context;
		this.fileName = fileName;
		this.file_path = file_path;
		this.journey_id = journey_id;
		this.uploadFileInterface = uploadNewFileInterface;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	@Override 
	protected Void doInBackground(String... params) {
		try { 
			outputCode = uploadFile();
		} 
		catch (Exception e) {
			e.printStackTrace();
			if (outputCode != FTPOutputCodes.FAILED && outputCode != FTPOutputCodes.ABORTED) {
				outputCode = FTPOutputCodes.NOT_STARTED;
			}
		}
		return null;
	} 
	
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		uploadFileInterface.snapshotTextFileResult(outputCode,file_path,fileName,counter);
	}
	
	private int uploadFile() throws Exception{
				
		// upload blocks until the transfer ends, so outputCode already holds the listener's result
		// when it is returned.
		ftp.upload(file, new FTPDataTransferListener() {
			
			@Override
			public void transferred(int arg0) {
				// Keeps a running total of bytes sent; for example, chunks of 2048 and 512 add up
				// to 2560.
				uploaded = uploaded + arg0;
				Utilities.showDLog("uploaded", "uploaded: " + uploaded);
			}
			
			@Override
			public void started() {
				Utilities.showDLog("started", "started");
			}
			
			@Override
			public void failed() {
				Utilities.showDLog("failed", "failed");
				// Only records the code; the connection is left as it is.
				outputCode = FTPOutputCodes.FAILED;
			}
			
			@Override
			public void completed() {
				outputCode = FTPOutputCodes.SUCCESSFULLY_UPLOADED;
				try {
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
			
			@Override
			public void aborted() {
				outputCode = FTPOutputCodes.ABORTED;
				Utilities.showDLog("aborted", "aborted");
			}
		});
		return outputCode;
	}

}
