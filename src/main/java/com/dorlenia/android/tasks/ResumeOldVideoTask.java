/*
 * Resumes an FTP upload of a journey's video file from a given byte offset, using an ftp4j client
 * passed in. This task never connects that client itself. It first shows progress and marks the
 * file as uploading with status 1, then uploads in the background while transfer callbacks set
 * outputCode. Any final code other than SUCCESSFULLY_UPLOADED sets the status back to 0, and the
 * listener gets the code.
 */
package com.dorlenia.android.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.dorlenia.android.database.JourneyDatabase;
import com.dorlenia.android.listeners.ResumeUploadListener;
import com.dorlenia.android.utils.FTPOutputCodes;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.utils.VideoAutoUploadUtils;

import it.sauronsoftware.ftp4j.FTPClient;
import it.sauronsoftware.ftp4j.FTPDataTransferListener;
import it.sauronsoftware.ftp4j.FTPException;
import it.sauronsoftware.ftp4j.FTPIllegalReplyException;

import java.io.File;
import java.io.IOException;

public class ResumeOldVideoTask extends AsyncTask<String, Void, Void> {

	int outputCode = 0;
	FTPClient ftp;
	long fileSize;
	String file_path, journey_id;
	Context context;
	JourneyDatabase journey_db;
	
	ResumeUploadListener resumeUploadInterface;
	
	public ResumeOldVideoTask(Context context,
			ResumeUploadListener resumeUploadInterface, FTPClient ftp,
			long fileSize, String file_path, JourneyDatabase journey_db, String journey_id) {
		this.ftp = ftp;
		this.fileSize = fileSize;
		this.context = context;
		this.journey_db = journey_db;
		this.journey_id = journey_id;
		this.file_path = file_path;
		this.resumeUploadInterface = resumeUploadInterface;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		resumeUploadInterface.showProgress();
		VideoAutoUploadUtils.updateJourneyUploadingStatus(context, journey_id, file_path, 1);
	}
	
	@Override
	protected Void doInBackground(String... arg0) {
		try {
			outputCode = resumeUpload();
		} catch(Exception e) {
			e.printStackTrace();
			// A failure or abort recorded before the exception is kept. Otherwise the result is
			// NOT_STARTED, as when upload throws before any callback.
			if(outputCode != FTPOutputCodes.FAILED && outputCode != FTPOutputCodes.ABORTED) {
				outputCode = FTPOutputCodes.NOT_STARTED;
			}
		}
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// Only a successful upload leaves the uploading status of 1 in place.
		if(outputCode != FTPOutputCodes.SUCCESSFULLY_UPLOADED) {
			VideoAutoUploadUtils.updateJourneyUploadingStatus(context, journey_id, file_path, 0);
		}
		
		resumeUploadInterface.resumeUploadResult(outputCode);
	}
	
	private int resumeUpload() throws Exception {
		Utilities.showDLog("resumeUpload", "fileSize: "+fileSize);
			// The fileSize argument is the restart offset, so sending continues that many bytes
			// into the local file. The call blocks, so any callback has set outputCode before it
			// returns.
			ftp.upload(new File(file_path), fileSize,new FTPDataTransferListener() {
			@Override
			public void transferred(int arg0) {
				Utilities.showDLog("transferred", "arg0: "+arg0);
			}
			
			@Override
			public void started() {
				Utilities.showDLog("started", "started");
			}
			
			@Override
			public void failed() {
				outputCode = FTPOutputCodes.FAILED;
				// The connection is closed on failure and abort, so the client can't be reused
				// without reconnecting.
				disconnectFTP();
				
				Utilities.showDLog("failed", "failed");
			}
			
			@Override
			public void completed() {
				outputCode = FTPOutputCodes.SUCCESSFULLY_UPLOADED;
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
	
	protected void disconnectFTP() {
		try {
			// true asks ftp4j to send QUIT before closing. Every error here is only logged.
			ftp.disconnect(true);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (FTPIllegalReplyException e) {
			e.printStackTrace();
		} catch (FTPException e) {
			Log.d("FTPException", "FTP code: "+e.getCode());
			e.getCode();
			e.printStackTrace();
		}
	}
}
