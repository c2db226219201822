package com.dorlenia.android.media;

import android.content.Context;
import android.os.AsyncTask;

import com.dorlenia.android.R;
import com.dorlenia.android.beans.FTPCredentialsBean;
import com.dorlenia.android.beans.FTPUploadResultBean;
import com.dorlenia.android.beans.SnapshotUploadDataBean;
import com.dorlenia.android.listeners.JourneyMediaUploadListener;
import com.dorlenia.android.listeners.SnapshotListener;
import com.dorlenia.android.listeners.SnapshotTextFileListener;
import com.dorlenia.android.listeners.UploadAudioInfoListener;
import com.dorlenia.android.receiver.VideoUploadReceiver;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.tasks.AutoUploadSnapshotTask;
import com.dorlenia.android.tasks.UploadAudioInfoTask;
import com.dorlenia.android.tasks.UploadSnapshotTextFileTask;
import com.dorlenia.android.utils.AutoUploadSnapUtils;
import com.dorlenia.android.utils.FTPUtils;
import com.dorlenia.android.utils.TextualDataUtils;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.utils.VideoAutoUploadUtils;
import com.dorlenia.android.utils.FTPOutputCodes;

import it.sauronsoftware.ftp4j.FTPClient;

import java.io.File;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Uploads a journey's snapshots one at a time over FTP. Each snapshot goes through image upload,
 * then a note text file, then an info upload, and fileUploadedCounter moves on only after the last
 * step succeeds or a step fails twice. Once the list is done, textual data upload starts.
 */
public class SnapAutoUpload implements SnapshotListener,SnapshotTextFileListener,UploadAudioInfoListener{

	
	String TAG = "SnapshotUtils";
	String journey_id;
	String snap_Path = "";
	String snap_Name = "";
	
	Context context;
	
	FTPClient ftp;
	FTPCredentialsBean data;
	ArrayList<SnapshotUploadDataBean> snapShotDataList;
	int fileUploadedCounter;
	private boolean isPasswordChanged;
	JourneyMediaUploadListener journeyMediaUploadListener;
	
	private PreferenceHandler pref;
	
	/**
	 * Image(Snapshot) file upload start point
	 * @param context object
	 * @param journeyId for which Id snapshot files upload
	 * @param journeyMediaUploadListener
	 */
	public void uploadImageFile(Context context, String journeyId,JourneyMediaUploadListener journeyMediaUploadListener) {
		
		this.context = context;
		this.journey_id = journeyId;
		this.journeyMediaUploadListener = journeyMediaUploadListener;
		// get the shared preference instance 
		pref = new PreferenceHandler();
		pref.getPreferences(context);
		// get the list of snapShot files for the passed journeyId
		snapShotDataList = AutoUploadSnapUtils.getSnapshotsData(context, journeyId);
		
		// check wheather snaphot data list contains entry or not
		if(snapShotDataList.size() > 0) {
			
			// check if renaming required or not
			if(AutoUploadSnapUtils.checkIfRenamingReqd(snapShotDataList)) {
				
				// rename the file
				snapShotDataList = AutoUploadSnapUtils.renameImage(snapShotDataList,context);
			}
			
			// The counter starts at 0 for each journey. It is the index of the snapshot in
			// progress and is advanced only by the result callbacks and the missing-file skip.
			fileUploadedCounter = 0;
			startSnapshotUpload();
			
		} else {
			
			// no snap file to upload, go for text files upload
			TextualDataUtils textualDataUtils = new TextualDataUtils();
			textualDataUtils.uploadTextualData( context, journey_id,journeyMediaUploadListener);
		}
	}

	/**
	 * Start the snapshot upload operation from here
	 */
	private void startSnapshotUpload() {

		// check the password has changed or not
		isPasswordChanged = pref.readBoolean(context,"password_change_status", false);
		
		/*
		 * if there is still an entry in the Snapshot upload data list and the
		 * password has not changed, upload it, otherwise go for textual data upload
		 */
		if(fileUploadedCounter < snapShotDataList.size() && !isPasswordChanged) {
			
			doFileUpload(fileUploadedCounter, snapShotDataList);
			
		} else {
			// snap file upload finished, go for text files upload
			TextualDataUtils textualDataUtils = new TextualDataUtils();
			textualDataUtils.uploadTextualData(context, journey_id, journeyMediaUploadListener);
		}
	}
	
	/**
	 * Method for image file uploading
	 * @param fileUploadedCounter
	 * @param snapShotDataList
	 */
	public void doFileUpload(int fileUploadedCounter, ArrayList<SnapshotUploadDataBean> snapShotDataList) {

		String file_name,file_path;
		
		// get the journey_id,file_name,file_path using counter no.
		journey_id = snapShotDataList.get(fileUploadedCounter).getJourneyId();
		file_name = snapShotDataList.get(fileUploadedCounter).getImageName();
		file_path = snapShotDataList.get(fileUploadedCounter).getImagePath();
		
		// initialize the FTP required instance
		setUpFTP(file_path, file_name);
	}
	
	/**
	 * Initialize the FTP object. setting up the details for FTP server
	 * @param file_path
	 * @param file_name
	 */
	private void setUpFTP(String file_path, String file_name) {

		File snapShot;
		long fileSize_sd;
		String snapshotsPath = file_path;
		snapShot = new File(snapshotsPath);

		Utilities.showDLog("doFileUpload", "snapshotsPath: " + snapshotsPath);
		fileSize_sd = snapShot.length();
		Utilities.showDLog("fileSize_sd", "fileSize_sd: " + fileSize_sd);

		// A file missing from storage is skipped. Several missing files in a row recurse through
		// startSnapshotUpload without starting any task.
		if (snapShot.exists()) {
			new FtpConnectionAsyncTask(file_name,file_path,journey_id,false).execute();
			
		} else {
			fileUploadedCounter += 1;
			startSnapshotUpload();
		}
	}
	
	/**
	 * Written by doInBackground and read in onPostExecute. All FtpConnectionAsyncTask instances
	 * share this one field.
	 */
	boolean exceptionCreated;
	
	/**
	 * Ftp background Async task
	 *
	 */
	class FtpConnectionAsyncTask extends AsyncTask<String, Void, Void> {
		
		String fileName;
		String filePath;
		String journeyId;
		/**
		 * False on the first attempt and true on the retry, so each stage is tried at most twice.
		 */
		boolean counter;
		
		
		public FtpConnectionAsyncTask(String snapShotName,String snapShotPath,String journeyId,boolean counter) {
		
			super();
			this.fileName = snapShotName;
			this.filePath = snapShotPath;
			this.journeyId = journeyId;
			this.counter = counter;
		}

		@Override
		protected Void doInBackground(String... params) {
            exceptionCreated = false;
            try {
            	
            // Credentials are fetched again on every connection attempt, and the ftp and data
            // fields are replaced each time.
            data = FTPUtils.getFTPServerDetailsForSnapshot();

            ftp = new FTPClient();
            
			ftp.connect(data.getHostName(),data.getPortNo());
			ftp.login(data.getUsername(),data.getPassword());
			ftp.changeDirectory(data.getServer_folder());
			
            } catch (Exception e) {
            	exceptionCreated = true;
            	e.printStackTrace();
            	FTPUtils.disconnect(ftp);
            }
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			
			super.onPostExecute(result);

			if(exceptionCreated) {
				
    			/*
    			 * If wi-fi is available, try the connection once more,
    			 * otherwise notify the user of the upload error.
    			 */
                if(Utilities.checkWIFI(context) && counter==false){

                       new FtpConnectionAsyncTask(fileName,filePath,journeyId,true).execute(); 
                } else {
                    VideoUploadReceiver.AUTO_VIDEO_UPLOAD_CHECK = false;
                    try {
                    	VideoAutoUploadUtils.generateNotification(context, context.getString(
                                                                                              R.string.autoUploadError_msg));
                    } catch (Exception e) {
                    }
                }
			} else {
				
				new AutoUploadSnapshotTask(context,SnapAutoUpload.this,ftp,filePath,journey_id,data,false);
			}
		}
	}
	
	

	@Override
	public void uploadSnapshotResult(int outputCode,String fileName,String filePath,boolean counter) {
		
		Utilities.showDLog(TAG, "outputCode of uploadSnapshotResult: " + outputCode);
		
		if(outputCode==FTPOutputCodes.SUCCESSFULLY_UPLOADED){
			 
			// Code for snapshot txt file uploading
			StringTokenizer st = new StringTokenizer(fileName, ".");
			String file = st.nextToken();
			
			File temp = VideoAutoUploadUtils.generateNoteOnSD(file);
			
			new UploadSnapshotTextFileTask(this,ftp,temp,context,journey_id,filePath,fileName,false).execute();
			
		} else {
			// Upload failed, retry once while wi-fi is available
			if(Utilities.checkWIFI(context)){

				if(counter==false){
					
					new AutoUploadSnapshotTask(context,this,ftp,filePath,journey_id,data,true);
					
				} else {
					// The second failure gives up on this snapshot and continues with the next
					// one.
					fileUploadedCounter += 1;
					startSnapshotUpload();
				}
				
			}
		}
	}

	@Override
	public void snapshotTextFileResult(int outputCode, String filePath, String fileName, boolean counter) {
		
		Utilities.showDLog(TAG, "outputCode of snapshotTextFileResult: " + outputCode);
		
		if(outputCode==FTPOutputCodes.SUCCESSFULLY_UPLOADED){
			// Text file uploaded successfully, go for info upload
			
			new UploadAudioInfoTask(context,this,journey_id,filePath,"S",false).execute();
			
		} else {
			// Upload failed, retry once while wi-fi is available
			if(Utilities.checkWIFI(context)){

				if(counter==false){
					
					// Reconnects only if the client is missing or disconnected. A failed reconnect
					// is swallowed, and the retry still runs with the current client.
					if (ftp == null || !ftp.isConnected()) {	
						try {
							 ftp = new FTPClient();							
							 ftp.connect(data.getHostName(),data.getPortNo());
							 ftp.login(data.getUsername(),data.getPassword());
							 ftp.changeDirectory(data.getServer_folder());
						} catch (Exception e) {
							e.printStackTrace();
						}
	                }
					
					StringTokenizer st = new StringTokenizer(fileName, ".");
					String file = st.nextToken();
					
					File temp = VideoAutoUploadUtils.generateNoteOnSD(file);
					
					
					new UploadSnapshotTextFileTask(this,ftp,temp,context,journey_id,filePath,fileName,true).execute();
					
				} else {
					fileUploadedCounter += 1;
					startSnapshotUpload();
				}
				
			}
		}
	}

	@Override
	public void uploadAudioInfoResult(FTPUploadResultBean result_data, String snapshotPath, boolean counter) {
		
		// The output code is compared as the string "1", unlike the int codes used by the other
		// two callbacks.
		if (result_data.getOutputCode().equals("1")) {
			
			// increment the file counter
			fileUploadedCounter += 1;
			Utilities.showVLog(TAG, "file uploaded successfully");
			
			startSnapshotUpload();
			
		} else {
			
			// Upload failed, retry once while wi-fi is available
			if(Utilities.checkWIFI(context)){

				if(counter==false){
					new UploadAudioInfoTask(context,this,journey_id,snapshotPath,"S",true).execute();
					 
				} else {
					fileUploadedCounter += 1;
					 startSnapshotUpload();
				}
				
			}
		}
	}
	
}
