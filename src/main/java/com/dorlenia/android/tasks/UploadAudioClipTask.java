/*
 * Uploads one audio file over FTP on a new thread and reports the result to a listener through a
 * Handler. Work starts inside the constructor, so building the object begins the upload.
 * uploadFile asks the server for the size of the same file name in the server folder. A size of
 * zero, a failed lookup or no resume support leads to a full upload; otherwise the upload resumes
 * at that offset. The transfer callbacks write outputCode, which the upload thread sets and the
 * handler later reads. Failed and aborted transfers also disconnect the client.
 */
package com.dorlenia.android.tasks;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.dorlenia.android.beans.FTPCredentialsBean;
import com.dorlenia.android.database.JourneyDatabase;
import com.dorlenia.android.listeners.AutoUploadAudioListener;
import com.dorlenia.android.utils.FTPOutputCodes;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.webprocessor.UrlListener;

import it.sauronsoftware.ftp4j.FTPClient;
import it.sauronsoftware.ftp4j.FTPDataTransferListener;
import it.sauronsoftware.ftp4j.FTPException;
import it.sauronsoftware.ftp4j.FTPIllegalReplyException;

import java.io.File;
import java.io.IOException;
import java.util.StringTokenizer;

public class UploadAudioClipTask implements UrlListener {
    int uploaded = 0;
    FTPClient ftp;
    Context context;
    String file_path, journey_id, fileName;
    int outputCode = 0;
    FTPCredentialsBean data;
    JourneyDatabase journey_db;
    boolean counter;
    AutoUploadAudioListener autoAudioUploadListener;
    String Tag = "AutoVideoUploadTask";

    public UploadAudioClipTask(Context context,
	    AutoUploadAudioListener autoAudioUploadListener, FTPClient ftp,
	    String fileNamePath, String journey_id, FTPCredentialsBean bean,
	    boolean counter) {
	Utilities.showDLog(Tag, "AutoVideoUploadTask");
	this.ftp = ftp;
	data = bean;
	this.counter = counter;
	this.context = context;
	file_path = fileNamePath;
	this.journey_id = journey_id;
	this.autoAudioUploadListener = autoAudioUploadListener;
	// Field initializers run before this body, so the handler below already exists when the thread
	// starts.
	postDataViaFTP();
    }

    private void postDataViaFTP() {
	fileName = getFileName(file_path);
	Utilities.showDLog(Tag, "fileName:- " + fileName);
	Utilities.showDLog(Tag, "filePath:- " + file_path);
	Thread postDataViaFtp = new Thread(new Runnable() {

	    @Override
	    public void run() {
		try {
		    outputCode = uploadFile();
		} catch (Exception e) {
		    e.printStackTrace();
		    // When the upload throws, a FAILED or ABORTED code already set by a callback is kept.
		    // Any other value becomes NOT_STARTED.
		    if (outputCode != FTPOutputCodes.FAILED
			    && outputCode != FTPOutputCodes.ABORTED) {
			outputCode = FTPOutputCodes.NOT_STARTED;
		    }
		}

		// The message is sent after uploadFile returns or throws. The listener therefore sees the
		// final outputCode on the thread that owns the handler.
		handler.sendMessage(handler.obtainMessage());
	    }
	});
	postDataViaFtp.start();
    }

    private int uploadFile() throws Exception {
	
	boolean supported = ftp.isResumeSupported();
	Utilities.showDLog(Tag, "isResumeSupported: " + supported);
	
	// The folder and name are joined with no separator in between. For example, "audio/" plus
	// "c.3gp" gives "audio/c.3gp".
	String server_path = data.getServer_folder() + fileName;
	long fileSize;
	try {
	   
	    fileSize = ftp.fileSize(server_path);
	    Utilities.showDLog(Tag, "fileSize: " + fileSize);
		
	} catch (Exception e) {
	    // Any failure of the size lookup is treated as size zero, which forces a full upload.
	    fileSize = 0L;
	}
	// A partial copy on a server that cannot resume is uploaded again from the start.
	if (fileSize == 0 || !supported) {
	    ftp.upload(new java.io.File(file_path), new FTPDataTransferListener() {

		@Override
		public void transferred(int arg0) {
		    // This is a running byte total for the whole upload; it is only logged.
		    uploaded += arg0;
		    Utilities.showDLog(Tag, "uploaded: " + uploaded);
		}

		@Override
		public void started() {
		    Utilities.showDLog(Tag, "uplaod started");
		}

		@Override
		public void failed() {
		    Utilities.showDLog(Tag, "upload failed");
		    disconnectFTP();
		    outputCode = FTPOutputCodes.FAILED;
		}

		@Override
		public void completed() {
		    outputCode = FTPOutputCodes.SUCCESSFULLY_UPLOADED;
		    Utilities.showDLog(Tag, "upload completed");
		}

		@Override
		public void aborted() {
		    outputCode = FTPOutputCodes.ABORTED;
		    disconnectFTP();
		    Utilities.showDLog(Tag, "upload aborted");
		}
	    });
	} else if (supported) {
	    // Resume the partial upload from the size already on the server
	    ftp.upload(new java.io.File(file_path), fileSize,
		    new FTPDataTransferListener() {

			@Override
			public void transferred(int arg0) {
			    Utilities.showDLog(Tag, "Resume data transfered: "
				    + arg0);

			}

			@Override
			public void started() {
			    Utilities.showDLog(Tag, "Resume started");
			}

			@Override
			public void failed() {
			    outputCode = FTPOutputCodes.FAILED;
			    disconnectFTP();
			    Utilities.showDLog(Tag, "Resume failed");
			}

			@Override
			public void completed() {
			    outputCode = FTPOutputCodes.SUCCESSFULLY_UPLOADED;
			}

			@Override
			public void aborted() {
			    outputCode = FTPOutputCodes.ABORTED;
			    disconnectFTP();
			    Utilities.showDLog(Tag, "resume aborted");
			}
		    });
	}
	// This returns the code set by the last callback that fired, or 0 if none fired.
	return outputCode;

    }

    /**
     * Returns the last "/"-separated token of the path. For example, "a/b/c.3gp" gives "c.3gp",
     * while "" or "///" give "".
     */
    public static String getFileName(String path) {
	String sp = "";
	StringTokenizer str = new StringTokenizer(path, "/");
	while (str.hasMoreElements()) {
	    sp = str.nextElement().toString();
	}
	return sp;
    }

    protected void disconnectFTP() {
	try {
	    // Passing true asks for a polite disconnect. Every listed exception is only printed, so
	    // callers never see a disconnect error.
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
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the task. That
     * thread therefore needs a looper, and the listener runs on it.
     */
    Handler handler = new Handler() {
	@Override
	public void handleMessage(Message msg) {
	    autoAudioUploadListener.uploadNewAudioResult(outputCode, fileName,
		    file_path, counter);
	}
    };
}
