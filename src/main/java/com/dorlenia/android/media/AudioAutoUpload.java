/*
 * Uploads a journey's audio clips to an FTP server one at a time, then hands the journey to
 * SnapAutoUpload for its snapshots. Each clip passes through a chain of asynchronous steps:
 * FtpConnectionAsyncTask connects, UploadAudioClipTask sends the clip, UploadAudioTextFileTask
 * sends a note file built from the clip name, and UploadAudioInfoTask reports it with type "A";
 * each step's callback starts the next. A step that fails while Utilities.checkWIFI reports Wi-Fi
 * is retried once, the boolean counter flag marking the retry, and a failed retry moves on to the
 * next clip. The shared index, client and server data tie the callbacks together, so
 * uploadAudiosFile must run first.
 */
package com.dorlenia.android.media;

import android.content.Context;
import android.os.AsyncTask;

import com.dorlenia.android.R;
import com.dorlenia.android.beans.AudioDataBeans;
import com.dorlenia.android.beans.FTPCredentialsBean;
import com.dorlenia.android.beans.FTPUploadResultBean;
import com.dorlenia.android.listeners.AudioTextFileListener;
import com.dorlenia.android.listeners.AutoUploadAudioListener;
import com.dorlenia.android.listeners.JourneyMediaUploadListener;
import com.dorlenia.android.listeners.UploadAudioInfoListener;
import com.dorlenia.android.receiver.VideoUploadReceiver;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.tasks.UploadAudioClipTask;
import com.dorlenia.android.tasks.UploadAudioInfoTask;
import com.dorlenia.android.tasks.UploadAudioTextFileTask;
import com.dorlenia.android.utils.AudioAutoUploadUtils;
import com.dorlenia.android.utils.FTPUtils;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.utils.VideoAutoUploadUtils;
import com.dorlenia.android.utils.FTPOutputCodes;

import it.sauronsoftware.ftp4j.FTPClient;

import java.io.File;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Getting all required details and handling instructions for file upload in FTP
 *
 */
public class AudioAutoUpload implements AutoUploadAudioListener,AudioTextFileListener,UploadAudioInfoListener{

	/**
	 * Clips for the current journey in upload order; fileUploadedCounter indexes into it.
	 */
	ArrayList<AudioDataBeans> audioUploadData_list;
	/**
	 * Index of the clip being handled; each success or failed retry adds one, and reaching the
	 * list size ends the audio phase.
	 */
	int fileUploadedCounter ;
	/**
	 * Journey id passed to every task; doFileUpload overwrites it with the current clip's own
	 * journey id.
	 */
	String journeyId = "";
	Context context;
	private PreferenceHandler pref ;
	private boolean isPasswordChanged;
	/**
	 * Set by FtpConnectionAsyncTask's background work when connecting throws, and read afterwards
	 * in its onPostExecute.
	 */
	boolean exceptionCreated;
	/**
	 * Server details, filled only by FtpConnectionAsyncTask, so the reconnect in
	 * audioTextFileListener depends on a connection attempt having run first.
	 */
	FTPCredentialsBean data;
	/**
	 * Client shared by every step; replaced on each new connection or reconnect.
	 */
	FTPClient ftp;
	
	String TAG = "AudioAutoUploadUtils";
	JourneyMediaUploadListener journeyMediaUploadListener;
	/**
	 * Stores the context, listener and journey, loads that journey's clips, and either starts
	 * uploading from index 0 or, when there are none, goes straight to the snapshot upload.
	 */
	public void uploadAudiosFile(Context context,String journey_id,JourneyMediaUploadListener journeyMediaUploadListener)
	{
		this.context = context;
		this.journeyMediaUploadListener = journeyMediaUploadListener;
		journeyId = journey_id;
		pref = new PreferenceHandler();
		PreferenceHandler.getPreferences(context);
		fileUploadedCounter = 0;
		audioUploadData_list = AudioAutoUploadUtils.getAudiosData(context,journey_id);
		if(audioUploadData_list.size()>0)
		{
			// Renaming runs once over the whole list when any clip still has status 0, and the
			// returned list replaces the loaded one.
			if(checkIfRenamingReqd(audioUploadData_list))
			{
				audioUploadData_list = AudioAutoUploadUtils.renameAudio(audioUploadData_list, context);
			}
			fileUploadedCounter = 0;
			startAudioUpload();
		}
		else
		{
			SnapAutoUpload snapShotUtils = new SnapAutoUpload();
			snapShotUtils.uploadImageFile(context, journey_id, journeyMediaUploadListener);
		}
	}

	/**
	 * Uploads the next audio file, or moves on to the snapshots when all are done
	 * or the password has been changed
	 */
	private void startAudioUpload()
	{
		// The flag is read again before every clip, so a password change stops the audio phase
		// between clips rather than during one.
		isPasswordChanged = PreferenceHandler.readBoolean(context, "password_change_status", false);
		// Example: with three clips, indices 0, 1 and 2 are uploaded, and once the index reaches 3
		// control passes to SnapAutoUpload.
		if(fileUploadedCounter<audioUploadData_list.size() && !isPasswordChanged)
			doFileUpload(context, fileUploadedCounter,audioUploadData_list);
		else
		{
			SnapAutoUpload snapShotUtils = new SnapAutoUpload();
			snapShotUtils.uploadImageFile(context, journeyId, journeyMediaUploadListener);
		}
	}
	/**
	 * Checking whether file renaming is required or not
	 * @param audioDataBeans_Array
	 * @return true if any audio has not been renamed yet
	 */
	public boolean checkIfRenamingReqd(ArrayList<AudioDataBeans> audioDataBeans_Array)
	{
		boolean audioRenameStatus = false;
		// Stops at the first clip whose rename status is 0; an empty list gives false.
		for(int i=0;i<audioDataBeans_Array.size();i++)
		{
			int good_scored = audioDataBeans_Array.get(i).getAudioRenameStatus();
			if(good_scored==0)
			{
				audioRenameStatus = true;
				break;
			}
		}
		return audioRenameStatus;
	}
	/**
	 * Uploading file and calling next method if one file is uploaded successfully
	 * @param context
	 * @param pos
	 */
	public void doFileUpload(Context context,int pos,ArrayList<AudioDataBeans> audioUploadDataList) {
		// Reads the journey id, name and path of the clip at pos, which must lie within the list.
		journeyId = audioUploadDataList.get(pos).getJourneyId();
		String audio_file_name = audioUploadDataList.get(pos).getAudioName();
		String audio_file_path = audioUploadDataList.get(pos).getAudioPath();
		setUpFTP(context,audio_file_name,audio_file_path);
	}
	/**
	 * Setting up FTP connection, uploading files on FTP server
	 * @param context
	 * @param audio_file_name
	 * @param audio_file_path
	 */
	private void setUpFTP(Context context, String audio_file_name,String audio_file_path) {
		File file = new File(audio_file_path);
		Utilities.showDLog("doFileUpload", "videoPath: " + audio_file_path);
		// File.length returns 0 for a missing file, so the size logged here is 0 when the path
		// does not exist.
		long fileSize_sd = file.length();
		Utilities.showDLog("fileSize_sd", "fileSize_sd: " + fileSize_sd);
		// Only an existing file starts a connection, as a first attempt with counter false; a
		// missing file is skipped by advancing the index.
		if(file.exists()) { 
			FtpConnectionAsyncTask ftpTask = new FtpConnectionAsyncTask(audio_file_name,audio_file_path,journeyId,false);	  
			ftpTask.execute();
		}	 
		else	   // file not exists
		{
			fileUploadedCounter = fileUploadedCounter+1;
			startAudioUpload();
		}
	}
	/**
	 * Result of the clip upload: success starts the note-file step; on Wi-Fi, a failed first
	 * attempt is retried with counter true and a failed retry advances to the next clip.
	 */
	@Override
	public void uploadNewAudioResult(int outputCode,String file_name,String file_path,boolean counter) {
		String filePath = file_path;
		Utilities.showDLog("uploadNewAudioResult", "outputCode: " + outputCode);
		if(outputCode==FTPOutputCodes.SUCCESSFULLY_UPLOADED)
		{
			// The note is named after the text before the first dot, so "clip1.3gp" gives "clip1";
			// a name with no dot is used whole.
			StringTokenizer st = new StringTokenizer(file_name,".");
			String file = st.nextToken();
			File temp = VideoAutoUploadUtils.generateNoteOnSD(file);
			UploadAudioTextFileTask uploadAudioTextFile = new UploadAudioTextFileTask(this,ftp, temp, context, journeyId, file_path,file_name,false);
			uploadAudioTextFile.execute();
		}else if(Utilities.checkWIFI(context)){
			if(!counter) // start recursive call
			{
				UploadAudioClipTask uploadAudio = new UploadAudioClipTask(context, this, ftp, filePath, journeyId, data,true);
			}
			else // finish this recursive call
			{
				fileUploadedCounter = fileUploadedCounter+1;
				startAudioUpload();
			}
		}
	}
	/**
	 * Result of the note upload: success reports the clip through UploadAudioInfoTask with type
	 * "A" as a first attempt; on Wi-Fi, a failed first attempt rebuilds the note and retries with
	 * counter true, and a failed retry advances.
	 */
	@Override
	public void audioTextFileListener(int outputCode,String filePath, String fileName, boolean counter) {
		Utilities.showDLog("uploadNewAudioResult", "outputCode of UploadAudioInfoTesk: " + outputCode);
		if(outputCode==FTPOutputCodes.SUCCESSFULLY_UPLOADED)
		{
			UploadAudioInfoTask uploadAudioInfoTask = new UploadAudioInfoTask(context, this, journeyId, filePath, "A", false);
			uploadAudioInfoTask.execute();
		}
		else if(Utilities.checkWIFI(context))
		{
			if(!counter)
			{
				// The retry reuses the shared client, reconnecting with the stored server data
				// only when it is null or disconnected; a reconnect failure is only printed and
				// the retry still runs.
				if(ftp==null || !ftp.isConnected())
				{
					try
					{
						ftp = new FTPClient();
						ftp.connect(data.getHostName(), data.getPortNo());
						ftp.login(data.getUsername(), data.getPassword());
						ftp.changeDirectory(data.getServer_folder());
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
				StringTokenizer st = new StringTokenizer(fileName,".");
				String file = st.nextToken();
				File temp = VideoAutoUploadUtils.generateNoteOnSD(file);
				UploadAudioTextFileTask uploadAudioTextFile = new UploadAudioTextFileTask(this,ftp, temp, context, journeyId, filePath,fileName,true);
				uploadAudioTextFile.execute();
			}else{
				fileUploadedCounter = fileUploadedCounter+1;
				startAudioUpload();
			}
		}
	}
	/**
	 * Last step for a clip: an output code of "1" counts it as done and moves on; otherwise, on
	 * Wi-Fi, a first attempt is retried once and a failed retry still advances the index.
	 */
	@Override
	public void uploadAudioInfoResult(FTPUploadResultBean result_data,String filePath, boolean counter) {
		if(result_data.getOutputCode().equals("1"))
		{
			fileUploadedCounter = fileUploadedCounter+1;
			Utilities.showVLog(TAG, "file uploaded successfully");
			startAudioUpload();
		}else if(Utilities.checkWIFI(context)){
			if(!counter )
			{
				UploadAudioInfoTask uploadAudioInfoTask = new UploadAudioInfoTask(context, this, journeyId, filePath, "A", true);
				uploadAudioInfoTask.execute();
			}else{
				fileUploadedCounter = fileUploadedCounter+1;
				Utilities.showVLog(TAG, "file upload failed");
				startAudioUpload();
			}
		}
	}

	/**
	 * Opens the FTP connection off the main thread and, back on it, either starts the clip upload
	 * or handles the failure; counter marks the one permitted retry.
	 */
	public class FtpConnectionAsyncTask extends AsyncTask<String, Void, Void>
	{
		String filePath,fileName,journeyId;
		boolean counter;
		public FtpConnectionAsyncTask(String audio_file_name,String audio_file_path,String journeyId,boolean counter)
		{
			this.fileName = audio_file_name;
			this.filePath = audio_file_path;
			this.journeyId = journeyId;
			this.counter = counter;
		}
		@Override
		protected Void doInBackground(String... params) {
			// Reset on each run, because the flag lives in the outer instance and is shared by
			// every attempt.
			exceptionCreated = false;
			try
			{
				// Server details and client go into the outer fields so later steps and retries
				// reuse them.
				data = FTPUtils.getFTPServerDetailsForAudio();
				ftp = new FTPClient();
				ftp.connect(data.getHostName(), data.getPortNo());
				ftp.login(data.getUsername(), data.getPassword());
				ftp.changeDirectory(data.getServer_folder());
			}
			catch(Exception e)
			{
				exceptionCreated = true;
				e.printStackTrace();
				// Closes whatever client was assigned before the failure.
				FTPUtils.disconnect(ftp);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if(exceptionCreated)
			{
				// A first failure on Wi-Fi gets one new attempt with counter true; otherwise the
				// receiver flag is cleared and an error notification is posted, any exception from
				// it being ignored.
				if(Utilities.checkWIFI(context) && !counter)
				{
					FtpConnectionAsyncTask ftpTask = new FtpConnectionAsyncTask(fileName,filePath,journeyId,true);	  
					ftpTask.execute();
				}else
				{
					// AutoUploadErrorDialog checks this flag to decide whether its start button
					// sets the alarm again.
					VideoUploadReceiver.AUTO_VIDEO_UPLOAD_CHECK = false;
					try{
						VideoAutoUploadUtils.generateNotification(context, context.getString(R.string.autoUploadError_msg));
					}catch(Exception e) {
						
					}
				}
			}
			else
			{
				// Hands the connected client and server data to UploadAudioClipTask as a first
				// attempt, passing this instance as its listener.
				UploadAudioClipTask uploadAudio = new UploadAudioClipTask(context, AudioAutoUpload.this, ftp, filePath, journeyId, data,false);
			}
		}
	}
}
