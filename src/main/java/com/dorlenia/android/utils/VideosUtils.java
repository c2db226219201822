/*
 * Static helpers for video recording. They read the shared camera's video sizes and pick the
 * largest, list the storage choices and size limits a user can pick, build and create the
 * journey's video folder, and record each clip's start and end in the journey database. Camera
 * helpers borrow the camera from AppSingelton and release it unless ActiveJourney.VIDEO_RECORDING
 * is set. insertVideoStartDetails stores the new row id in VIDEO_ROW_ID, and updateEndVideoDetail
 * later closes the journey's last video row and resets it to -1, so a clip's start must be
 * recorded before its end. shareVideo turns a file path into a MediaStore content URI before
 * sending it.
 */
package com.dorlenia.android.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Surface;

import com.dorlenia.android.AppSingelton;
import com.dorlenia.android.database.JourneyDatabase;
import com.dorlenia.android.journey.ActiveJourney;
import com.dorlenia.android.storage.ExternalStorage;
import com.dorlenia.android.storage.MemoryStatus;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class VideosUtils implements DefaultSettings {
	private static final String TAG = "VideoUtil";

	/**
	 * Row id returned by the most recent insertVideoRec_data call; updateEndVideoDetail sets it
	 * back to -1, so -1 means no clip has been started since the last end.
	 */
	protected static long VIDEO_ROW_ID = -1;

	/**
	 * Returns each size as "width*height", e.g. "1280*720", in the order the camera reports them;
	 * the list is empty if reading the parameters throws, for example when no camera instance was
	 * returned.
	 */
	@SuppressLint("NewApi")	
	public static ArrayList<String> getSupportedVideoResolution() {

		ArrayList<String> supportedRes_list = new ArrayList<String>();
		Camera mCamera = AppSingelton.getCameraInstance();

		try {
			Camera.Parameters cam = mCamera.getParameters();
			List<Size> list;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				// A null size list falls back to the preview sizes.
				list = cam.getSupportedVideoSizes();
				if (list == null)
					list = cam.getSupportedPreviewSizes();
			} else
				list = cam.getSupportedPreviewSizes();

			Utilities.showDLog("list", "sizes: " + list);

			for (int i = 0; i < list.size(); i++) {
				Size size = list.get(i);
				int w = size.width;
				int h = size.height;

				// The "*" separator is the format that setCameraMaxHeightWidth splits on when it
				// falls back to a stored resolution string.
				supportedRes_list.add(w + "*" + h);
				Utilities.showDLog("list", "size: " + w + "*" + h);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// While a recording is running the camera is still in use, so it is released only when no
		// recording is active.
		if (!ActiveJourney.VIDEO_RECORDING) {
			try {
				
				AppSingelton.releaseCamera();
				
				
			} catch (Exception e) {
			}
		}

		return supportedRes_list;

	}

	/**
	 * A label is added only when its key is in the storage map, so the list can be empty, hold one
	 * label, or hold "Internal" followed by "SD Card".
	 */
	public static ArrayList<String> getStorageOptionList(Context context) {
		ArrayList<String> storageRes_list = new ArrayList<String>();

		Map<String, File> externalLocations = ExternalStorage
				.getAllStorageLocations(context);
		File sdCard = externalLocations.get("sdCard");
		File externalSdCard = externalLocations
				.get("externalSdCard");

		Utilities.showDLog("--getStorageOptionList--", "-sdCard--" + sdCard);
		Utilities.showDLog("--getStorageOptionList--", "-externalSdCard--"
				+ externalSdCard);

		if (sdCard != null) {
			storageRes_list.add("Internal");
		}
		if (externalSdCard != null) {
			storageRes_list.add("SD Card");
		}

		return storageRes_list;

	}

	/**
	 * Offers "500MB" plus every GB step up to the total space, where total is free space plus what
	 * the app's folder already uses. For example, if formatSizeInMB returns 7680 for that sum,
	 * totalSizeIngb is 7 and the list is "500MB", "1GB" … "7GB".
	 */
	public static ArrayList<String> getStorageLimitList(Context context,
			int storageLoc_int) {
		ArrayList<String> storageLimitList = new ArrayList<String>();

		// check available space
		long avialableSizeInBytes = VideosUtils.getAvailableSizeInbytes(
				context, storageLoc_int);

		File path = MemoryStatus.getMainDirStoragePath(context, storageLoc_int);
		// Calculate consumedSize space
		long consumedSizeInBytes = MemoryStatus.getDirSize(path);

		// The cast and division truncate, so a total below 1024 gives 0 and only "500MB" is
		// offered.
		int totalSizeIngb = (int) (MemoryStatus.formatSizeInMB(avialableSizeInBytes
				+ consumedSizeInBytes) / 1024);

		long[] sizeLimit = new long[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 12, 15,
				20, 25, 30, 35, 40 };

		storageLimitList.add("500MB");
		if (totalSizeIngb >= 1)
			for (int i = 0; totalSizeIngb >= sizeLimit[i]; i++) {

				storageLimitList.add(sizeLimit[i] + "GB");
				if (i == sizeLimit.length - 1) {
					break;
				}
			}
		return storageLimitList;
	}

	/**
	 * A storageLoc_int of 0 reads the "sdCard" location; any other value reads "externalSdCard"
	 * and falls back to "sdCard" when that is absent. The result is 0 if the chosen location is
	 * missing.
	 */
	public static long getAvailableSizeInbytes(Context context,
			int storageLoc_int) {

		long avialableSizeInBytes = 0;

		Map<String, File> externalLocations = ExternalStorage
				.getAllStorageLocations(context);

		if (storageLoc_int == 0) {
			File sdCard = externalLocations.get("sdCard");

			if (sdCard != null) {

				avialableSizeInBytes = MemoryStatus
						.getAvailableExternalSDSize(sdCard);
				Utilities.showDLog("------getStorageLimitList-----",
						"----getAvailableExternalSDSize----"
								+ avialableSizeInBytes);
			}
		} else {
			File externalSdCard = externalLocations
					.get("externalSdCard");

			if (externalSdCard != null) {
				avialableSizeInBytes = MemoryStatus
						.getAvailableExternalSDSize(externalSdCard);
				Utilities.showDLog("------getStorageLimitList-----",
						"----getAvailableExternalSDSize----"
								+ avialableSizeInBytes);
			} else {
				File sdCard = externalLocations.get("sdCard");

				if (sdCard != null) {
					avialableSizeInBytes = MemoryStatus
							.getAvailableExternalSDSize(sdCard);
					Utilities.showDLog("------getStorageLimitList-----",
							"----getAvailableExternalSDSize----"
									+ avialableSizeInBytes);
				}

			}

		}

		return avialableSizeInBytes;
	}

	/**
	 * Returns the index of the size with the largest width*height. The size list is built with the
	 * same fallback as getSupportedVideoResolution. Because the comparison is strict, the first of
	 * equal areas wins, and the index is 0 if the list is empty or an exception occurs.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static int getMaxHeightWidth() {
		int position = 0;

		Camera mCamera = AppSingelton.getCameraInstance();
		try {

			Camera.Parameters p = mCamera.getParameters();

			List<Size> listSize;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				listSize = p.getSupportedVideoSizes();
				if (listSize == null)
					listSize = p.getSupportedPreviewSizes();
			} else
				listSize = p.getSupportedPreviewSizes();

			long maxValue = 0;

			for (int i = 0; i < listSize.size(); i++) {

				Size mPreview = listSize.get(i);

				if (i == 0) {
					maxValue = mPreview.width * mPreview.height;
					position = i;
				} else {
					long tempValue = mPreview.width * mPreview.height;
					if (tempValue > maxValue) {
						maxValue = tempValue;
						position = i;
					}
				}
			}

		} catch (Exception e) {

			Log.d("getMaxHeightWidth", "--Exception-" + e.getMessage());
		}

		if (!ActiveJourney.VIDEO_RECORDING) {
			try {
				AppSingelton.releaseCamera();
			} catch (Exception e) {
			}
		}

		return position;

	}

	/**
	 * Sets the camera preview to its largest-area size and returns that size as "width*height". If
	 * any step throws (no camera, empty list, rejected parameters), it returns the parsed
	 * videoRes_str instead.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static String setCameraMaxHeightWidth(Camera mCamera,
			String videoRes_str) {

		int width_factor;
		int height_factor;
		int position;

		try {

			Camera.Parameters p = mCamera.getParameters();

			List<Size> listSize;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				listSize = p.getSupportedVideoSizes();
				if (listSize == null)
					listSize = p.getSupportedPreviewSizes();
			} else
				listSize = p.getSupportedPreviewSizes();

			long maxValue = 0;
			position = 0;

			for (int i = 0; i < listSize.size(); i++) {

				Size mPreview = listSize.get(i);

				if (i == 0) {
					maxValue = mPreview.width * mPreview.height;
					position = i;
				} else {
					long tempValue = mPreview.width * mPreview.height;
					if (tempValue > maxValue) {
						maxValue = tempValue;
						position = i;
					}
				}
			}

			// An empty list makes this get throw, which sends control to the fallback below.
			Size mPreviewSize = listSize.get(position);

			width_factor = mPreviewSize.width;
			height_factor = mPreviewSize.height;

			Utilities.showDLog("width", "width-" + mPreviewSize.width);
			Utilities.showDLog("height", "height-" + mPreviewSize.height);

			p.setPreviewSize(mPreviewSize.width, mPreviewSize.height);

			mCamera.setParameters(p);

		} catch (Exception e) {

			Utilities.showDLog("Exception",
					"" + e + "--Exception while setCameraHeightWidth-"
							+ e.getMessage());

			StringTokenizer st = new StringTokenizer(videoRes_str, "*");

			// Defaults that remain when videoRes_str cannot be parsed, giving "320*240".
			width_factor = 320;
			height_factor = 240;

			try {

				// "1280*720" parses to 1280 and 720. For "1280", the second nextToken throws and
				// the width is reset below, so the result is "320*240".
				width_factor = Integer.parseInt(st.nextToken());
				height_factor = Integer.parseInt(st.nextToken());

			} catch (Exception e2) {

				width_factor = 320;
			}

		}
		return width_factor + "*" + height_factor;

	}
	
	/**
	 * Any failure of the reflective call, including the method not being found, is only logged.
	 * The orientation worked out afterwards is only written to the log and is not applied to the
	 * camera.
	 */
	public static void setDisplayOrientation(Camera camera, int angle) {
		Method downPolymorphic;
		
		// Set the camera display orientation via reflection where the method exists
		try {
	        downPolymorphic = camera.getClass().getMethod("setDisplayOrientation", new Class[] { int.class });
			if (downPolymorphic != null)
				downPolymorphic.invoke(camera, new Object[] { angle });
	    }
        catch (Exception e1) {
        	Utilities.showDLog("--setDisplayOrientation--", "-Exception.--"+e1.getMessage());
        }
		
		// On API 14 and above, compute and log the orientation relative to the display
		if(Integer.parseInt(Build.VERSION.SDK) > 13)
		{
			Camera.CameraInfo info = new Camera.CameraInfo();
			int rotation = ActiveJourney.context.getWindowManager().getDefaultDisplay().getRotation();
			int degrees = 0;
	        switch (rotation) {
	            case Surface.ROTATION_0: degrees = 0; break;
	            case Surface.ROTATION_90: degrees = 90; break;
	            case Surface.ROTATION_180: degrees = 180; break;
	            case Surface.ROTATION_270: degrees = 270; break;
	        }
	
	        // Adding 360 keeps the value non-negative before the modulo; e.g. orientation 90 with
	        // ROTATION_270 gives (90-270+360)%360 = 180.
	        int result = (info.orientation - degrees + 360) % 360;
	        Utilities.showDLog("Orientation", "result-->"+result);
		}
    }

	/**
	 * Inserts the start row for a new clip and keeps its id in VIDEO_ROW_ID. The location is taken
	 * from the journey's last track row, where columns 3 and 4 hold latitude and longitude and
	 * "-180" marks a missing GPS value. With no track rows the clip is stored with "-180"
	 * coordinates, and the incident flag is left untouched.
	 */
	public static void insertVideoStartDetails(Context context, String filename,
			File filePath, int videoOrientation, String vid_resolution,
			String vid_encoding_bitrate, String vid_encoder) {
		String video_start_time_utc = "";
		String video_start_lat = "";
		String video_start_lng = "";

		String incident_status = "0";
		String journey_id = ActiveJourney.JOURNEY_ID;

		int upload_status = 0;
		int incident_no = 0;

		String current_loc = "";

		JourneyDatabase mJourneyDatabase = GetJourneyDatabaseObj
				.getJourneyDatabaseObj(context);

		Cursor cursor = mJourneyDatabase.getDataByJourneyId_JT(journey_id);

		video_start_time_utc = DateTimeUtils.getUTCDateTimeFromMilli(System
				.currentTimeMillis());
		if (cursor.getCount() > 0) {
			cursor.moveToLast();
			video_start_lat = cursor.getString(3);
			video_start_lng = cursor.getString(4);
			cursor.close();

			// The address lookup runs only when both coordinates are real values; otherwise a
			// fixed text is stored as the location.
			if (!video_start_lat.equals("-180")
					&& !video_start_lng.equals("-180"))

			{
				// resolve the address only when connected to WiFi
				if (Utilities.checkWIFI(context))
					current_loc = GetCurrentAddress.GetCurrentAddress(
							video_start_lat, video_start_lng);
				else
					current_loc = "NA";

			} else {
				current_loc = "Location not available due to no GPS value.";
			}
			// check if incident start
			if (ActiveJourney.IS_CURRENT_VIDEO_INCIDENT) {

				incident_status = "1";

				// The flag is cleared here so that only this clip is recorded as the incident
				// clip.
				ActiveJourney.IS_CURRENT_VIDEO_INCIDENT = false;

				Cursor vid_cur = mJourneyDatabase.getVideoRec_data(journey_id);
				if (vid_cur.getCount() > 0) {

					// Calling moveToLast inside the loop makes the next moveToNext return false,
					// so the body runs once and copies the upload status and incident number from
					// the journey's last video row.
					while (vid_cur.moveToNext()) {
						vid_cur.moveToLast();
						upload_status = vid_cur.getInt(vid_cur
								.getColumnIndex("video_uploaded"));
						incident_no = vid_cur.getInt(vid_cur
								.getColumnIndex("incident_no"));
					}

				}
				vid_cur.close();
			} else {
				incident_status = "0";
				incident_no = 0;
			}

			VIDEO_ROW_ID = mJourneyDatabase.insertVideoRec_data(journey_id,
					filename, video_start_time_utc, "", video_start_lat,
					video_start_lng, "", "", current_loc,
					filePath.getAbsolutePath(), incident_status, upload_status,
					incident_no, 0, videoOrientation, 0, 0, vid_resolution,
					vid_encoding_bitrate, vid_encoder);

			// updateVideoRec_Status_LT is called with 1 whenever getJourneyLimit returns at least
			// one row for this journey.
			Cursor cur_lt = mJourneyDatabase.getJourneyLimit(journey_id);
			if (cur_lt.getCount() > 0) {
				mJourneyDatabase
						.updateVideoRec_Status_LT(
								journey_id,
								1);
			}
			cur_lt.close();
		} else {

			video_start_lat = "-180";
			video_start_lng = "-180";

			VIDEO_ROW_ID = mJourneyDatabase.insertVideoRec_data(journey_id,
					filename, video_start_time_utc, "", video_start_lat,
					video_start_lng, "", "",
					"Location not available due to no GPS value.",
					filePath.getAbsolutePath(), incident_status, 0, 0, 0,
					videoOrientation, 0, 0, vid_resolution,
					vid_encoding_bitrate, vid_encoder);
			cursor.close();
		}

	}

	/**
	 * Closes the journey's last video row, whose id comes from column 0 rather than VIDEO_ROW_ID.
	 * It stores the end time, the end location and the length in seconds from the stored start
	 * time to now; a start of 10:00:00 and an end of 10:02:30 give 150. With no video row, only
	 * VIDEO_ROW_ID is reset.
	 */
	public static void updateEndVideoDetail(Context context) {

		final String journey_id = ActiveJourney.JOURNEY_ID;
		Utilities.showDLog(TAG, "journey_id---" + journey_id);
		final JourneyDatabase database = GetJourneyDatabaseObj
				.getJourneyDatabaseObj(context);

		Cursor video_cursor = database.getVideoRec_data(journey_id);
		if (video_cursor.getCount() > 0) {
			video_cursor.moveToLast();

			int rowId = video_cursor.getInt(0);

			final String video_start_time = video_cursor
					.getString(video_cursor
							.getColumnIndex("video_start_time"));

			final String video_sdcard_path = video_cursor
					.getString(video_cursor
							.getColumnIndex("video_path"));

			video_cursor.close();

			Cursor cursor_JT = database.getDataByJourneyId_JT(journey_id);

			new DateTimeUtils();
			final String video_stop_time_utc = DateTimeUtils
					.getUTCDateTimeFromMilli(System.currentTimeMillis());
			String video_end_time_utc = video_stop_time_utc;

			long videoStartTime = DateTimeUtils
					.getMillisecondFromUTCDate(video_start_time);
			long videoEndTime = DateTimeUtils
					.getMillisecondFromUTCDate(video_end_time_utc);

			long videoLength = (videoEndTime - videoStartTime) / 1000;

			String video_end_lat, video_end_lng;
			// The end location comes from the last track row; without one, "-180" marks it as
			// unknown, as at the start.
			if (cursor_JT.getCount() > 0) {
				cursor_JT.moveToLast();
				video_end_lat = cursor_JT
						.getString(3);
				video_end_lng = cursor_JT
						.getString(4);
			} else {
				cursor_JT.close();
				video_end_lat = "-180";
				video_end_lng = "-180";
			}
			cursor_JT.close();

			boolean status = database.updateVideoEndData(rowId,
					video_end_time_utc, video_end_lat, video_end_lng,

					videoLength);
			Utilities.showDLog(TAG, "videoLength---" + videoLength + "---status-"+status);
			// Frame extraction runs on its own thread so this method returns without waiting. It
			// uses the final locals captured above, which stay valid after the cursors are closed.
			new Thread(new Runnable() {
				public void run() {
					CameraUtils.extractImagesFromVideo(journey_id, database,
							video_sdcard_path, video_start_time,
							video_stop_time_utc);
				}
			}).start();
		} else {
			video_cursor.close();
		}
		VIDEO_ROW_ID = -1;
	}
	
	
	
	/**
	 * Builds "<root>/Android/data/com.dorlenia.android/files/<JOURNEY_FOLDER_ID>/Videos/" and
	 * creates the folder if needed. The root is "sdCard", or "externalSdCard" when that exists and
	 * storageLocInt is not 0. The result is null when neither location exists.
	 */
	public static String getVideoStoragePath(Context context, int storageLocInt) {
		String videoStorage_str = "";

		// First check for main directory containing Journey folder
		videoStorage_str = Environment.getExternalStorageDirectory()
				.getAbsolutePath().toString()
				+ "/Android/data/com.dorlenia.android/files/"
				+ ActiveJourney.JOURNEY_FOLDER_ID + "/Videos/";

		Map<String, File> externalLocations = ExternalStorage
				.getAllStorageLocations(context);
		File sdCard = externalLocations.get("sdCard");
		File externalSdCard = externalLocations
				.get("externalSdCard");

		Environment.getExternalStorageState();

		// The Environment-based value above is always replaced here, either by null or by the
		// "sdCard" path.
		if (sdCard == null) {
			videoStorage_str = null;
		} else {
			videoStorage_str = sdCard.getAbsolutePath()
					+ "/Android/data/com.dorlenia.android/files/" + ActiveJourney.JOURNEY_FOLDER_ID + "/Videos/";
		}

		if (externalSdCard != null) {

			if (storageLocInt == 0) {
				videoStorage_str = sdCard.getAbsolutePath()
						+ "/Android/data/com.dorlenia.android/files/" + ActiveJourney.JOURNEY_FOLDER_ID + "/Videos/";

			} else {
				videoStorage_str = externalSdCard.getAbsolutePath()
						+ "/Android/data/com.dorlenia.android/files/" + ActiveJourney.JOURNEY_FOLDER_ID + "/Videos/";

				// If the external card folder cannot be created, the app's own external files
				// directory is used instead, with the trailing slash the other paths have.
				File	dataDir = new File(videoStorage_str);

				if (dataDir != null && !dataDir.exists() && !dataDir.mkdirs()) {

					dataDir = new File("" + context.getExternalFilesDir(""
							+ ActiveJourney.JOURNEY_FOLDER_ID + "/Videos/"));
					videoStorage_str = dataDir.getAbsolutePath() + "/";
				}

			}
		}

		// A null path, meaning neither location was found, skips folder creation and is returned
		// as null.
		File dataDir = videoStorage_str == null ? null : new File(videoStorage_str);

		if (dataDir != null && !dataDir.exists()) {

			boolean isDirCreated = dataDir.mkdirs();

			Utilities.showDLog("", "---isDirCreated-->" + isDirCreated);
		}

		return videoStorage_str;
	}
	
	/**
	 * Sends the image as a file URI through a chooser whose title is the file's name.
	 */
	public static void shareImage(Activity activity, String ImagePath) {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/jpeg");

		String fileName = VideosUtils.getFileName(ImagePath);

		share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(ImagePath)));
		activity.startActivity(Intent.createChooser(share, fileName));

	}

	/**
	 * Reuses the video's existing MediaStore entry if one is found. Otherwise it inserts a new row
	 * with title, date added in seconds, MIME type and path, and shares the URI that insert
	 * returns.
	 */
	public static void shareVideo(Activity activity, String videoPath) {

		Uri uri;
		String newPath = getVideoContentUriFromFilePath(activity, videoPath);

		if (newPath == null) {
			ContentValues content = new ContentValues(4);
			Log.d("shareVideo", "videoPath----->" + videoPath);
			String fileName = VideosUtils.getFileName(videoPath);

			content.put(MediaStore.Video.VideoColumns.TITLE, fileName);
			content.put(MediaStore.Video.VideoColumns.DATE_ADDED,
					System.currentTimeMillis() / 1000);
			content.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
			content.put(MediaStore.Video.VideoColumns.DATA, videoPath);
			ContentResolver resolver = activity.getContentResolver();

			// Paths containing "external" go to the external media volume; all others go to the
			// internal one.
			if (videoPath.contains("external"))
				uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
						content);
			else
				uri = resolver.insert(MediaStore.Video.Media.INTERNAL_CONTENT_URI,
						content);

		} else {
			uri = Uri.parse(newPath);
		}

		Log.d("shareVideo", "Loading file uri " + uri);

		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_SUBJECT, "Title");

		intent.setType("video/mp4");

		intent.putExtra(Intent.EXTRA_STREAM, uri);
		try {
			activity.startActivity(Intent.createChooser(intent, "Upload video via:"));

		} catch (ActivityNotFoundException ex) {

			ex.printStackTrace();
		}
	}

	public static String getVideoContentUriFromFilePath(Context ctx, String videoPath) {
		String videoID = null;
		try {
			ContentResolver contentResolver = ctx.getContentResolver();

			Log.d("first log", "Loading file " + videoPath);

			Uri videosUri = MediaStore.Video.Media.getContentUri("internal");

			if (videoPath.contains("external"))
				videosUri = MediaStore.Video.Media.getContentUri("external");

			Log.d("second log", "videosUri = " + videosUri.toString());
			String[] projection = { MediaStore.Video.VideoColumns._ID };

			// Returns null when there is no matching item in the
			// MediaStore.
			Cursor cursor = contentResolver.query(videosUri, projection,
					MediaStore.Video.VideoColumns.DATA + " LIKE ?",
					new String[] { videoPath }, null);
			// A null cursor throws here and is caught below, so that case also returns null.
			if (!cursor.moveToFirst()) {
				cursor.close();
				return null;
			}

			int columnIndex = cursor.getColumnIndex(projection[0]);
			long videoId = cursor.getLong(columnIndex);

			Log.d("third log", "Video ID is " + videoId);
			cursor.close();

			if (videoId != -1) {
				videoID = videosUri.toString() + "/" + videoId;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return videoID;
	}

	/**
	 * Returns the last non-empty segment after splitting on "/": "/a/b/clip.mp4" gives "clip.mp4",
	 * "/a/b/" gives "b", and an empty path gives "".
	 */
	public static String getFileName(String path) {
		String fileName = "";

		StringTokenizer tokens = new StringTokenizer(path, "/");
		while (tokens.hasMoreElements()) {
			fileName = tokens.nextElement().toString();
		}

		return fileName;
	}

	/**
	 * True when the journey has at least one video row; the cursor is closed on both paths.
	 */
	public static boolean checkVideoStatus(JourneyDatabase database,
			String journey_id) {
		boolean status = false;

		Cursor vid_cur = database.getVideoRec_data(journey_id);
		if (vid_cur.getCount() > 0) {

			status = true;
			vid_cur.close();
		} else {

			status = false;
			vid_cur.close();
		}
		return status;
	}

	/**
	 * Sets the incident status of the journey's last video row to "2", passing 0 for the two other
	 * values; nothing is changed when the journey has no video rows.
	 */
	public static boolean markVideoReadOnly(JourneyDatabase database,
			String journey_id) {
		boolean status = false;
		int rowId = 0;
		Cursor vid_cur = database.getVideoRec_data(journey_id);
		if (vid_cur.getCount() > 0) {

			vid_cur.moveToLast();

			rowId = vid_cur.getInt(vid_cur
					.getColumnIndex("_id"));
			database.updateVideo_IncidentStatus(rowId,
					"2", 0, 0);

		}
		vid_cur.close();

		return status;
	}

}
