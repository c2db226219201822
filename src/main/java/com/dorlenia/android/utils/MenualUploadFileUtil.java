/*
 * Drives a manual upload of one recorded video to an FTP server as a chain of asynchronous steps.
 * doFileUpload shows a progress dialog, then connects, logs in and queries the remote size on a
 * worker thread, and posts the video path to the handler, which starts the upload task. Results
 * come back through the listener callbacks. On success, a note file named after the video is
 * uploaded, then the video info is sent, and the last callback closes the dialog and may mark the
 * journey as fully synced. ftp, fileName, videoPath and progressDialog are set by doFileUpload and
 * read by later callbacks, so each instance handles one upload at a time.
 */
package com.dorlenia.android.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dorlenia.android.R;
import com.dorlenia.android.beans.FTPCredentialsBean;
import com.dorlenia.android.beans.FTPUploadResultBean;
import com.dorlenia.android.beans.VideoDataBean;
import com.dorlenia.android.database.JourneyDatabase;
import com.dorlenia.android.listeners.ResumeUploadListener;
import com.dorlenia.android.listeners.UploadFileListener;
import com.dorlenia.android.listeners.UploadNewFileListener;
import com.dorlenia.android.listeners.UploadVideoInfoListener;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.tasks.ResumeOldVideoTask;
import com.dorlenia.android.tasks.UploadFileManualTask;
import com.dorlenia.android.tasks.UploadNewVideoTask;
import com.dorlenia.android.tasks.UploadVideoInfoTask;

import it.sauronsoftware.ftp4j.FTPClient;

import java.io.File;
import java.util.ArrayList;

public class MenualUploadFileUtil implements UploadNewFileListener,
		ResumeUploadListener, UploadFileListener, UploadVideoInfoListener {
	/**
	 * Created on the worker thread in doFileUpload and handed to every later task, so the whole
	 * chain shares one connection.
	 */
	FTPClient ftp;
	ProgressDialog progressDialog;
	Activity activity;
	FTPCredentialsBean data;
	String videoPath = "";
	String journeyId = "";
	/**
	 * The success callbacks cut this at its first dot, so "trip.mp4" gives "trip"; they expect the
	 * name to contain a dot.
	 */
	String fileName = "";
	JourneyDatabase journeyDb;

	public MenualUploadFileUtil(Activity activity, JourneyDatabase journeyDb,
			String journeyId) {
		this.activity = activity;
		this.journeyDb = journeyDb;
		this.journeyId = journeyId;
	}

	// Creating a handler to communicate between two threads
	Handler handler = new Handler() {
		// this method will be executed when a message will be recieved
		public void handleMessage(android.os.Message msg) {
			msg.getData().getLong("FILE_SIZE");
			String video_path = msg.getData().getString("VIDEO_PATH");
			// the reported server size is ignored, so every upload starts as a new one
			long fileSize = 0;
			if (fileSize == 0) {
				// The handler was created on the thread that built this object, so the upload task
				// starts there rather than on the FTP worker thread.
				new UploadNewVideoTask(activity,
						MenualUploadFileUtil.this, ftp, fileSize, video_path,
						journeyDb, journeyId).execute();
			} else {
				new ResumeOldVideoTask(activity,
						MenualUploadFileUtil.this, ftp, fileSize, video_path,
						journeyDb, journeyId).execute();
			}
		}
	};

	/**
	 * pos must be a valid index into outputVideoList. The dialog is shown before the file check,
	 * so every failure path below has to dismiss it.
	 */
	public void doFileUpload(int pos,
			final ArrayList<VideoDataBean> outputVideoList) {
		progressDialog = ProgressDialog.show(activity, "drivermatics",
				"Uploading video....");
		videoPath = outputVideoList.get(pos).getVideoPath();
		File file = new File(videoPath);
		Utilities.showDLog("doFileUpload", "videoPath: " + videoPath);
		// File.length() returns 0 for a missing file; here the value is only logged.
		long fileSize_sd = file.length();
		Utilities.showDLog("fileSize_sd", "fileSize_sd: " + fileSize_sd);
		if (file.exists()) {
			// Network work runs off the main thread, because Android rejects network calls on the
			// UI thread.
			Thread thread = new Thread(new Runnable() {
				public void run() {
					long fileSize = 0;
					try {
						ftp = new FTPClient();
						// Connect, login and directory change must happen in this order; an
						// exception at any step jumps to the outer catch, which disconnects and
						// reports the error.
						data = FTPUtils.getFTPServerDetails();
						ftp.connect(data.getHostName(), data.getPortNo());
						ftp.login(data.getUsername(), data.getPassword());
						ftp.changeDirectory(data.getServer_folder());
						boolean isResume = ftp.isResumeSupported();
						Utilities.showDLog("isResumeSupported", "isResumeSupported: "+ isResume);
						fileName = VideosUtils.getFileName(videoPath);
						// Plain concatenation, so the server folder needs a trailing separator,
						// for example "/videos/" + "trip.mp4".
						String server_path = data.getServer_folder() + fileName;
						// If the size query throws, for example because the file isn't on the
						// server yet, the size is treated as 0.
						try {
							fileSize = ftp.fileSize(server_path);
							Utilities.showDLog("fileSize", "fileSize: "
									+ fileSize);
						} catch (Exception ex) {
							fileSize = 0;
						}
						Message msg = new Message();
						Bundle bundle = new Bundle();
						bundle.putLong("FILE_SIZE", fileSize);
						bundle.putString("VIDEO_PATH", videoPath);
						msg.setData(bundle);
						// Passes the result to the handler instead of starting the tasks from this
						// worker thread.
						handler.sendMessage(msg);

					} catch (Exception e) {
						e.printStackTrace();
						FTPUtils.disconnect(ftp);
						// The dialog and the message touch the UI, so they are posted to the UI
						// thread.
						activity.runOnUiThread(new Runnable() {
							public void run() {
								Utilities.dismissProgressDialog(progressDialog);
								Utilities
										.showMessage(
												activity,
												activity.getString(R.string.error_while_uploading));
							}
						});
					}
				}
			});
			thread.start();

		} else {
			Utilities.dismissProgressDialog(progressDialog);
			Utilities.showMessage(activity,
					activity.getString(R.string.error_while_uploading));
		}
	}

	@Override
	public void showProgress() {
	}

	/**
	 * Maps the resume result to a message, or on success starts the note-file upload, exactly as
	 * uploadNewFileResult does.
	 */
	@Override
	public void resumeUploadResult(int outputCode) {
		if (outputCode == FTPOutputCodes.NOT_STARTED) {
			Utilities.dismissProgressDialog(progressDialog);
			Utilities.showMessage(activity,
					activity.getString(R.string.error_while_uploading));
		} else if (outputCode == FTPOutputCodes.SUCCESSFULLY_UPLOADED) {
			// The note file is named after the video's base name, so "trip.mp4" yields a note for
			// "trip".
			File temp = VideoAutoUploadUtils
					.generateNoteOnSD(fileName.substring(0, fileName.indexOf(".")));
			new UploadFileManualTask(activity, this, ftp, temp, journeyId, videoPath)
					.execute();
		} else if (outputCode == FTPOutputCodes.FAILED) {
			Utilities.dismissProgressDialog(progressDialog);
			Utilities.showMessage(activity,
					activity.getString(R.string.upload_failed));
		} else if (outputCode == FTPOutputCodes.ABORTED) {
			Utilities.dismissProgressDialog(progressDialog);
			Utilities.showMessage(activity,
					activity.getString(R.string.upload_abort));
		} else {
			Utilities.dismissProgressDialog(progressDialog);
			Utilities.showMessage(activity,
					activity.getString(R.string.server_error_msg));
		}
	}

	/**
	 * Only SUCCESSFULLY_UPLOADED continues the chain. Each other code closes the dialog with its
	 * own message, and any unknown code shows the server error.
	 */
	@Override
	public void uploadNewFileResult(int outputCode) {
		if (outputCode == FTPOutputCodes.NOT_STARTED) {
			Utilities.dismissProgressDialog(progressDialog);
			Utilities
					.showMessage(
							activity,
							activity.getString(R.string.video_upload_didnt_start));
		} else if (outputCode == FTPOutputCodes.SUCCESSFULLY_UPLOADED) {
			File temp = VideoAutoUploadUtils
					.generateNoteOnSD(fileName.substring(0, fileName.indexOf(".")));
			new UploadFileManualTask(activity, this, ftp, temp, journeyId, videoPath)
					.execute();
		} else if (outputCode == FTPOutputCodes.FAILED) {
			Utilities.dismissProgressDialog(progressDialog);
			Utilities.showMessage(activity,
					activity.getString(R.string.upload_failed));
		} else if (outputCode == FTPOutputCodes.ABORTED) {
			Utilities.dismissProgressDialog(progressDialog);
			Utilities.showMessage(activity,
					activity.getString(R.string.upload_abort));
		} else {
			Utilities.dismissProgressDialog(progressDialog);
			Utilities.showMessage(activity,
					activity.getString(R.string.server_error_msg));
		}
	}

	/**
	 * The text-file step continues to the video-info upload only on success; isAutoUpload is not
	 * read here.
	 */
	@Override
	public void uploadTextFileResult(int outputCode, boolean isAutoUpload) {
		if (outputCode == FTPOutputCodes.SUCCESSFULLY_UPLOADED) {
			Utilities.showDLog("uploadTextFileResult", "Text file uploaded successfully");
			new UploadVideoInfoTask(activity, this, journeyId, videoPath, false)
					.execute();
		} else {
			Utilities.dismissProgressDialog(progressDialog);
			Utilities.showMessage(activity,
					activity.getString(R.string.error_while_uploading));
		}
	}

	/**
	 * Final step of the chain: the dialog is dismissed first, then the server's output code is
	 * compared as the string "1", ignoring case.
	 */
	@Override
	public void UploadVideoInfoResult(FTPUploadResultBean result,
			boolean isAutoUpload) {
		Utilities.dismissProgressDialog(progressDialog);
		if (result != null) {
			if (result.getOutputCode().equalsIgnoreCase("1")) {
				Utilities.showMessage(activity,
						activity.getString(R.string.video_upload_successful));
				
				// The journey is marked as synced, and the stored journey id reset, only when
				// every media item of this journey has been uploaded.
				boolean isMediaSync = JourneySyncUtils
						.checkIfAllMediaSynced(activity,
								journeyId);
				Utilities.showDLog("ManualUploadUtils",
						"media sync status:- " + isMediaSync);
				if (isMediaSync == true) {
					new JourneySyncUtils().updateMediaUploadSyncStatus(activity, journeyId);

					// reset journeyId in shared pref
					PreferenceHandler.getPreferences(activity);
					PreferenceHandler.getEditor(activity);
					// Writes a placeholder string rather than removing the key, so readers must
					// compare against "NO_JOURNEY_ID".
					PreferenceHandler.writeString(activity,
							"journeyId", "NO_JOURNEY_ID");

				}
				
			} else {
				Utilities.showMessage(activity,
						activity.getString(R.string.error_while_uploading));
			}
		} else {
			Utilities.dismissProgressDialog(progressDialog);
			Utilities.showMessage(activity,
					activity.getString(R.string.error_while_uploading));
		}

	}

}
