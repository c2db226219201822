/*
 * Uploads one given file over an FTPClient on a background thread and reports an FTPOutputCodes
 * value to an UploadFileListener on the UI thread. The transfer listener inside uploadFile writes
 * outputCode as the transfer ends, doInBackground keeps or replaces that code if upload throws,
 * and onPostExecute reads it. For every result except success, onPostExecute also resets the
 * journey's uploading status to 0. The client is disconnected after a completed, failed or aborted
 * transfer.
 */
package com.dorlenia.android.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.dorlenia.android.listeners.UploadFileListener;
import com.dorlenia.android.utils.FTPOutputCodes;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.utils.VideoAutoUploadUtils;

import it.sauronsoftware.ftp4j.FTPClient;
import it.sauronsoftware.ftp4j.FTPDataTransferListener;
import it.sauronsoftware.ftp4j.FTPException;
import it.sauronsoftware.ftp4j.FTPIllegalReplyException;

import java.io.File;
import java.io.IOException;

public class UploadFileManualTask extends AsyncTask<String, Void, Void> {

	FTPClient ftp;
	File file;
	int outputCode = 0;
	int uploaded = 0;
	UploadFileListener uploadFileInterface;
	String file_path;
	String journey_id;
	Context context;
	long fileSize;
	/**
	 * The client must already be connected, since uploadFile only calls upload on it.
	 */
	public UploadFileManualTask(Context context,UploadFileListener uploadNewFileInterface, FTPClient ftp,File file,String journey_id,String file_path) {
		this.ftp = ftp;
		this.file = file;
		this.uploadFileInterface = uploadNewFileInterface;
		this.file_path = file_path;
		this.journey_id = journey_id;
		this.context = context;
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
			// A listener callback may have set FAILED or ABORTED before the exception reached
			// here, and that code is kept; any other exception, such as one thrown before the
			// transfer starts, becomes NOT_STARTED.
			if (outputCode != FTPOutputCodes.FAILED && outputCode != FTPOutputCodes.ABORTED) {
				outputCode = FTPOutputCodes.NOT_STARTED;
			}
		}
		return null;
	} 
	
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// Reset the journey's uploading status unless the upload succeeded
		if(outputCode != FTPOutputCodes.SUCCESSFULLY_UPLOADED){
			VideoAutoUploadUtils.updateJourneyUploadingStatus(context, journey_id, file_path, 0);
		}	
		// This task always passes false as the second argument.
		uploadFileInterface.uploadTextFileResult(outputCode,false);
	}
	
	private int uploadFile() throws Exception{
				
		// ftp4j's upload blocks this background thread until the transfer ends, so the callbacks
		// below have run and set outputCode by the time it is returned.
		ftp.upload(file, new FTPDataTransferListener() {
			
			@Override
			public void transferred(int arg0) {
			}
			
			@Override
			public void started() {
				Utilities.showDLog("started", "started");
			}
			
			@Override
			public void failed() {
				Utilities.showDLog("failed", "failed");
				outputCode = FTPOutputCodes.FAILED;
				disconnectFTP();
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
				disconnectFTP();
				Utilities.showDLog("aborted", "aborted");
			}
		});
		return outputCode;
	}
	
	protected void disconnectFTP(){
		try {
			ftp.disconnect(true);
		} 
		catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (FTPIllegalReplyException e) {
			e.printStackTrace();
		} 
		catch (FTPException e) {
			e.printStackTrace();
		}
	}

}
