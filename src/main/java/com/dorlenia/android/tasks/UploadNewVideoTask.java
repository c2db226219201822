/*
 * Uploads the video at file_path over a connected FTPClient in the background. It marks the
 * journey as uploading (status 1) before the transfer and sets it back to 0 afterwards unless the
 * upload succeeded. The transfer listener records the result in outputCode and a running byte
 * count in uploaded. doInBackground keeps a listener-set FAILED or ABORTED when upload throws and
 * otherwise reports NOT_STARTED. onPostExecute hands the final code to the UploadNewFileListener,
 * which onPreExecute has already asked to show progress.
 */
package com.dorlenia.android.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.dorlenia.android.database.JourneyDatabase;
import com.dorlenia.android.listeners.UploadNewFileListener;
import com.dorlenia.android.utils.FTPOutputCodes;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.utils.VideoAutoUploadUtils;

import it.sauronsoftware.ftp4j.FTPClient;
import it.sauronsoftware.ftp4j.FTPDataTransferListener;
import it.sauronsoftware.ftp4j.FTPException;
import it.sauronsoftware.ftp4j.FTPIllegalReplyException;

import java.io.File;
import java.io.IOException;

public class UploadNewVideoTask extends AsyncTask<String, Void, Void> {

	FTPClient ftp;
	int outputCode = 0;
	int uploaded = 0;
	UploadNewFileListener uploadNewFileInterface;
	String file_path;
	String journeyId;
	JourneyDatabase journey_db;
	Context context;
	long fileSize;
	public UploadNewVideoTask(Context context,UploadNewFileListener uploadNewFileInterface, FTPClient ftp,long fileSize, String file_path,JourneyDatabase journey_db,String journeyId) {
		this.ftp = ftp;
		this.context = context;
		this.fileSize = fileSize;
		this.file_path = file_path;
		this.journey_db = journey_db;
		this.journeyId = journeyId;
		this.uploadNewFileInterface=uploadNewFileInterface;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		uploadNewFileInterface.showProgress();
		// Status 1 is set on the UI thread before the transfer begins; onPostExecute is the only
		// place in this task that puts it back to 0.
		VideoAutoUploadUtils.updateJourneyUploadingStatus(context, journeyId, file_path, 1);
	}

	@Override
	protected Void doInBackground(String... params) {
		try {
			outputCode = uploadFile();
		}
		catch (Exception e) {
			e.printStackTrace();
			// Keeps a FAILED or ABORTED code already set by the listener; any other exception
			// becomes NOT_STARTED.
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
			VideoAutoUploadUtils.updateJourneyUploadingStatus(context, journeyId, file_path, 0);
		}
		uploadNewFileInterface.uploadNewFileResult(outputCode);
	}
	
	private int uploadFile() throws Exception{
		File file = new File(file_path);
		ftp.upload(file, new FTPDataTransferListener() {
			
			@Override
			public void transferred(int arg0) {
				// arg0 is the byte count of each chunk, so uploaded grows to the total sent; for
				// example, chunks of 4096 and 1024 give 5120.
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
				outputCode = FTPOutputCodes.FAILED;
				disconnectFTP();
			}
			
			@Override
			public void completed() {
				// Unlike failed and aborted, this callback leaves the connection open.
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
