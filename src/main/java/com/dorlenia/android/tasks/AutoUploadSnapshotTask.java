/*
 * Uploads one snapshot image to an FTP server on a background thread and reports the outcome to a
 * SnapshotListener on the thread that built the task. The constructor stores its arguments and
 * starts the worker at once, so creating the object is enough to launch the upload. The worker
 * calls uploadFile, which shrinks images over 512 KB, asks the server for the remote size, and
 * then uploads either from the start or from that offset. The transfer callbacks write outputCode,
 * and the worker then posts a message whose handler passes outputCode, fileName, file_path and
 * counter to the listener.
 */
package com.dorlenia.android.tasks;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.dorlenia.android.beans.FTPCredentialsBean;
import com.dorlenia.android.database.JourneyDatabase;
import com.dorlenia.android.listeners.SnapshotListener;
import com.dorlenia.android.utils.FTPOutputCodes;
import com.dorlenia.android.utils.ImageProcessing;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.webprocessor.UrlListener;

import it.sauronsoftware.ftp4j.FTPClient;
import it.sauronsoftware.ftp4j.FTPDataTransferListener;
import it.sauronsoftware.ftp4j.FTPException;
import it.sauronsoftware.ftp4j.FTPIllegalReplyException;

import java.io.File;
import java.io.IOException;
import java.util.StringTokenizer;

public class AutoUploadSnapshotTask implements UrlListener {

		String Tag = "AutoVideoUploadTask";
		FTPClient ftp;
		Context context;
		String file_path;
		String journey_id;
		SnapshotListener snapshotListener;
		FTPCredentialsBean data;
		/**
		 * Not read during the upload; it is only handed back to the listener unchanged.
		 */
		boolean counter;
		
		JourneyDatabase journey_db;
		/**
		 * Set inside uploadFile; stays null in the listener call if an exception is thrown before
		 * getFileName runs.
		 */
		String fileName;
		/**
		 * Written by the worker thread and by the transfer callbacks, then read by the handler
		 * after the message is posted; it stays 0 if nothing sets it.
		 */
		int outputCode = 0;
		int uploaded = 0;

		/**
		 * uploadFile uses the given client without connecting it, so its connection state is
		 * whatever the caller set up.
		 */
		public AutoUploadSnapshotTask(Context context, SnapshotListener snapshotListener,
				FTPClient ftp,String file_path, String journey_id, FTPCredentialsBean data,boolean counter) {
			Utilities.showDLog(Tag, "AutoVideoUploadTask");
			
			this.ftp=ftp;
			this.context = context;
			this.file_path = file_path;
			this.journey_id = journey_id;
			this.snapshotListener=snapshotListener;
			this.data = data;
			this.counter = counter;
			
			// Called last so every field is assigned before the worker thread reads it.
			postDataViaFTP();

		}

		private void postDataViaFTP() {

			// An exception escaping uploadFile reports NOT_STARTED, unless a transfer callback
			// had already stored FAILED or ABORTED.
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
		 * The callbacks run during ftp.upload and store their code in outputCode, and that field
		 * is what is returned; if no callback ran, the earlier value is returned.
		 */
		private int uploadFile() throws Exception {

			boolean supported = ftp.isResumeSupported();
			Utilities.showDLog(Tag, "isResumeSupported: " + supported);
			
			//resizing image
			if(new File(file_path).length()>512*1024){
				ImageProcessing.resizeUploadBitmap(context,file_path);
			}

			fileName = getFileName(file_path);

			Utilities.showVLog(Tag, "file Path:- "+file_path);
			Utilities.showVLog(Tag, "file Name:- "+fileName);

			// Plain concatenation, so the folder needs its own trailing slash: folder "/snaps/"
			// and file "a.jpg" give "/snaps/a.jpg".
			String server_path =data.getServer_folder()+fileName;
			long fileSize=0;
			try{
				fileSize=ftp.fileSize(server_path);
				Utilities.showDLog(Tag, "fileSize: "+fileSize);}
			catch (Exception e) {
				fileSize=0;
			}

			// If the remote size is non-zero and resume is not supported, the whole file is
			// uploaded again from the start.
			if(fileSize==0 || !supported){
				ftp.upload(new File(file_path),new FTPDataTransferListener()
				{
					public void started()
					{
						Utilities.showDLog(Tag, "uplaod started");
					}
					public void transferred(int length)
					{ 
						// Running byte total across callbacks, used only for the log line.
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
				// The remote size is the restart offset, so sending begins at that byte of the
				// local file.
				ftp.upload(new File(file_path), fileSize, new FTPDataTransferListener()
				{
					public void started()
					{
						Utilities.showDLog(Tag, "Resume started");
					}
					public void transferred(int length)
					{
						Utilities.showDLog(Tag, "Resume data transfered: "+length);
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
		  * Disconnect errors are printed and swallowed, so the calling callback goes on to set its
		  * code.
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
		 * on that thread, which must have a Looper.
		 */
		Handler handler=new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				snapshotListener.uploadSnapshotResult(outputCode,fileName,file_path,counter);
			};
		};
}
