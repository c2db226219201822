/*
 * Uploads one video file to an FTP server on a background thread and reports the result code to an
 * AutoVideoUploadListener on the creating thread. Before the worker starts, VideoAutoUploadUtils
 * records an uploading status of 1 for this journey and file. The worker calls uploadFile, whose
 * transfer callbacks store outputCode, and then posts an empty message. The handler hands
 * outputCode and counter to the listener. Constructing the object starts the whole sequence.
 */
package com.dorlenia.android.tasks;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.dorlenia.android.beans.FTPCredentialsBean;
import com.dorlenia.android.database.JourneyDatabase;
import com.dorlenia.android.listeners.AutoVideoUploadListener;
import com.dorlenia.android.utils.FTPOutputCodes;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.utils.VideoAutoUploadUtils;

import it.sauronsoftware.ftp4j.FTPClient;
import it.sauronsoftware.ftp4j.FTPDataTransferListener;
import it.sauronsoftware.ftp4j.FTPException;
import it.sauronsoftware.ftp4j.FTPIllegalReplyException;

import java.io.File;
import java.io.IOException;
import java.util.StringTokenizer;

public class AutoVideoUploadTask{

		String Tag = "AutoVideoUploadTask";
		FTPClient ftp;
		Context context;
		String file_path;
		String journey_id;
		AutoVideoUploadListener uploadNewFileInterface;
		FTPCredentialsBean data;
		/**
		 * Passed back unchanged to the listener and otherwise unused here.
		 */
		boolean counter;
		
		JourneyDatabase journey_db;
		/**
		 * Shared between the worker thread, the transfer callbacks and the handler; it stays 0
		 * until a callback or the catch sets it.
		 */
		int outputCode = 0;
		int uploaded = 0;

		public AutoVideoUploadTask(Context context,AutoVideoUploadListener uploadNewFileInterface,
				FTPClient ftp,String file_path, String journey_id, FTPCredentialsBean data,boolean counter) {
			Utilities.showDLog(Tag, "AutoVideoUploadTask");
			
			this.ftp=ftp;
			this.context = context;
			this.file_path = file_path;
			this.journey_id = journey_id;
			this.uploadNewFileInterface=uploadNewFileInterface;
			this.data = data;
			this.counter = counter;

			// Called last so all fields are assigned before the worker reads them.
			postDataViaFTP();

		}

		private void postDataViaFTP() {

			// Runs on the caller's thread before the worker exists, so the status is recorded
			// ahead of any transfer callback.
			VideoAutoUploadUtils.updateJourneyUploadingStatus(context, journey_id, file_path,1);

			// An exception escaping uploadFile sets NOT_STARTED unless a transfer callback already
			// stored FAILED or ABORTED.
			Thread postDataViaFtp = new Thread(new Runnable() {

				@Override
				public void run() {
					
					try {
						outputCode = uploadFile();
					} catch (Exception e) {
						e.printStackTrace();
						if (outputCode != FTPOutputCodes.FAILED && outputCode != FTPOutputCodes.ABORTED) {
							outputCode = FTPOutputCodes.NOT_STARTED;
						}
					}
					
					// The message carries no data; the handler reads outputCode from the field.
					handler.sendMessage(handler.obtainMessage());
				}
			});

			postDataViaFtp.start();

		}

		/**
		 * ftp4j's upload returns once the transfer has ended, so by the return the callbacks have
		 * set outputCode; the client is used in whatever connection state the caller left it.
		 */
		private int uploadFile() throws Exception {

			boolean supported = ftp.isResumeSupported();
			Utilities.showDLog(Tag, "isResumeSupported: " + supported+"-->"+file_path);

			String fileName = getFileName(file_path);

			// Plain concatenation, so the server folder must end with a separator; the remote size
			// looked up at this path is only logged.
			String server_path =data.getServer_folder()+fileName;
			long fileSize=0;
			// A missing remote file or any lookup error is ignored here.
			try{
				fileSize=ftp.fileSize(server_path);
				Utilities.showDLog(Tag, "fileSize: "+fileSize);}
			catch (Exception e) {
			}
			// the upload always starts from the beginning
			fileSize=0;

			if(fileSize==0){
				ftp.upload(new File(file_path),new FTPDataTransferListener()
				{
					public void started()
					{
						Utilities.showDLog(Tag, "uplaod started");
					}
					public void transferred(int length)
					{ 
						// Running byte total across callbacks, kept only for logging.
						uploaded=uploaded + length; 
						Utilities.showDLog(Tag, "uploaded: "+uploaded);
					}
					public void completed()
					{ 
						outputCode = FTPOutputCodes.SUCCESSFULLY_UPLOADED;
						Utilities.showDLog(Tag, "upload completed");
					}
					public void aborted()
					{ 
						outputCode = FTPOutputCodes.ABORTED;
						disconnectFTP();
						Utilities.showDLog(Tag, "upload aborted");
					}
					public void failed()
					{
						Utilities.showDLog(Tag, "upload failed");
						disconnectFTP();
						outputCode = FTPOutputCodes.FAILED;
					}
				});
			}else if(supported){
				// The remote size would be the restart offset, so sending would begin at that byte
				// of the local file.
				ftp.upload(new File(file_path), fileSize, new FTPDataTransferListener()
				{
					public void started()
					{
						Utilities.showDLog(Tag, "Resume started");
					}
					public void transferred(int length)
					{
						uploaded=uploaded + length; 
						Utilities.showDLog(Tag, "Resume data transfered: "+uploaded);
					}
					public void completed()
					{ 
						outputCode = FTPOutputCodes.SUCCESSFULLY_UPLOADED;
					}
					public void aborted()
					{
						outputCode = FTPOutputCodes.ABORTED;
						disconnectFTP();
						Utilities.showDLog(Tag, "resume aborted");
					}
					public void failed()
					{
						outputCode = FTPOutputCodes.FAILED;
						disconnectFTP();
						Utilities.showDLog(Tag, "Resume failed");
					}
				});
			}

			return outputCode;
		 }

		
		/*
		 Returns the last segment of a slash-separated path.
		 */
		 public static String getFileName(String input){

			 String actual_name=""; 

			 StringTokenizer st=new StringTokenizer(input,"/");
			 while (st.hasMoreElements()) {
				 actual_name=st.nextElement().toString();

			 }
			 return actual_name;
		 }

		 /**
		  * Disconnect errors are printed and swallowed, so the callback that called this still
		  * sets its code.
		  */
		 protected void disconnectFTP() {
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
			}


		/**
		 * The no-argument Handler binds to the constructing thread's Looper, so the listener runs
		 * on that thread.
		 */
		Handler handler=new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				uploadNewFileInterface.uploadNewFileResult(outputCode,counter);
			};
		};

}
