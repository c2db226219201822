/*
 * Uploads a given File through an FTP client inside an AsyncTask and reports the output code, path
 * string, file name and counter flag to a listener on the UI thread. The transfer callbacks in
 * uploadFile set outputCode. The client is disconnected only after a completed transfer. If the
 * upload throws, FAILED is kept and every other code is reported as NOT_STARTED.
 */
package com.dorlenia.android.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.dorlenia.android.listeners.AudioTextFileListener;
import com.dorlenia.android.utils.FTPOutputCodes;
import com.dorlenia.android.utils.Utilities;

import it.sauronsoftware.ftp4j.FTPClient;
import it.sauronsoftware.ftp4j.FTPDataTransferListener;
import it.sauronsoftware.ftp4j.FTPException;
import it.sauronsoftware.ftp4j.FTPIllegalReplyException;

import java.io.File;
import java.io.IOException;

public class UploadAudioTextFileTask extends
	AsyncTask<String, Void, Void> {
    int uploaded = 0;
    long fileSize;
    FTPClient ftp;
    File file;
    Context context;
    String  file_path, journey_id,fileName;
    int outputCode = 0;
    AudioTextFileListener uploadFileInterface;
    boolean counter;

    public UploadAudioTextFileTask(
	    AudioTextFileListener uploadNewFileInterface,
	    FTPClient ftp, File file, Context context,
	    String Journey_id, String file_name,String fileName, boolean counter) {
	this.ftp = ftp;
	this.file = file;
	this.counter = counter;
	this.context = context;	
	this.fileName = fileName;
	// These two strings are never used for the upload; they are only passed back to the listener.
	file_path = file_name;
	journey_id = Journey_id;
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
	} catch (Exception e) {
	    e.printStackTrace();
	    // Only FAILED survives an exception. ABORTED, success or 0 is replaced by NOT_STARTED.
	    if (outputCode != FTPOutputCodes.FAILED) {
		outputCode = FTPOutputCodes.NOT_STARTED;
	    }
	}
	return null;
    }

    @Override
    protected void onPostExecute(Void result) {
	super.onPostExecute(result);
	uploadFileInterface.audioTextFileListener(outputCode,
		file_path,fileName, counter);
    }

    private int uploadFile() throws Exception {
	
	ftp.upload(file, new FTPDataTransferListener() {

	    @Override
	    public void transferred(int arg0) {
		// This is a running byte total; it is only logged.
		uploaded += arg0;
		Utilities
			.showDLog("uploaded", "uploaded: "
				+ uploaded);
	    }

	    @Override
	    public void started() {
		Utilities.showDLog("started", "started");
	    }

	    @Override
	    public void failed() {
		Utilities.showDLog("failed", "failed");
		outputCode = FTPOutputCodes.FAILED;
	    }

	    @Override
	    public void completed() {
		outputCode = FTPOutputCodes.SUCCESSFULLY_UPLOADED;
		try {
		    // A completed transfer ends the session here. Disconnect errors are only printed, and
		    // the result stays SUCCESSFULLY_UPLOADED.
		    ftp.disconnect(true);
		} catch (IllegalStateException e2) {
		    e2.printStackTrace();
		} catch (IOException e2) {
		    e2.printStackTrace();
		} catch (FTPIllegalReplyException e2) {
		    e2.printStackTrace();
		} catch (FTPException e2) {
		    e2.printStackTrace();
		}
		Utilities.showDLog("completed", "completed");
	    }

	    @Override
	    public void aborted() {
		outputCode = FTPOutputCodes.ABORTED;
		Utilities.showDLog("aborted", "aborted");
	    }
	});
	// This returns the code from the last callback that fired, or 0 if none fired.
	return outputCode;
    }

   

}
