/*
 * Static helpers for a journey summary screen. They read journey media rows (images, videos,
 * audio, incident text) from database cursors into beans, and remove rows whose files no longer
 * exist on storage. They delete single media files together with their rows, then prune media and
 * journey folders that have become empty. They decode and resize bitmaps, format sizes and scores,
 * and colour or size views. A background check refreshes a journey's media flags and toggles a
 * media icon. Cursors passed in by callers are iterated but not closed, so the caller owns them;
 * every cursor these methods open themselves is closed before they return.
 */
package com.dorlenia.android.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlenia.android.R;
import com.dorlenia.android.beans.AudioDataBeans;
import com.dorlenia.android.beans.JournreyGforceBean;
import com.dorlenia.android.beans.JournySummaryBean;
import com.dorlenia.android.beans.SnapShotDataBean;
import com.dorlenia.android.beans.TextDataBean;
import com.dorlenia.android.beans.VideoDataBean;
import com.dorlenia.android.database.AudioTable;
import com.dorlenia.android.database.JourneyDatabase;
import com.dorlenia.android.database.VehicleDatabase;
import com.dorlenia.android.journey.PastJourneyDetailScreenNew;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.storage.MemoryStatus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.StringTokenizer;

public class JourneySummaryUtils {

	/**
	 * @param  activity, journeyId
	 * @return boolean, indicates the journey has incident or not.
	 */

	public static boolean checkIncident(Context activity, String journeyId) {
		// Only the first returned row is read, and a journey_incident value of exactly 1 means
		// true; any other value, or no row at all, gives false.
		boolean isHasInc = false;
		int incident_status = 0;
		JourneyDatabase database = GetJourneyDatabaseObj
				.getJourneyDatabaseObj(activity);
		Cursor cur = database.getJourneyIncidentStatus_LT(journeyId);
		// The cursor is closed on both branches, so nothing leaks whether or not the journey row
		// exists.
		if (cur.getCount() > 0) {
			cur.moveToFirst();
			incident_status = cur.getInt(cur.getColumnIndex("journey_incident"));
			cur.close();

			if (incident_status == 1) {
				isHasInc = true;
			} else {
				isHasInc = false;
			}
		} else {
			cur.close();
			isHasInc = false;
		}
		return isHasInc;

	}

	/**
	 * @param activity, journeyId
	 * @return boolean, indicates the journey has incident notification data or not.
	 */

	public static boolean checkInsIncident(Activity activity, String journeyId) {
		boolean isHasInc = false;

		JourneyDatabase database = GetJourneyDatabaseObj
				.getJourneyDatabaseObj(activity);
		Cursor cur = database.getIncident_Notification_data(journeyId);
		// Only the number of incident notification rows matters, so the count is taken before the
		// cursor is closed; one or more rows means true.
		int count = cur.getCount();
		cur.close();
		if (count > 0) {
			isHasInc = true;
		} else {
			isHasInc = false;
		}
		return isHasInc;
	}

	static final int AUTHORIZE_ACTIVITY_RESULT_CODE = 0;
	static final int PICK_EXISTING_PHOTO_RESULT_CODE = 1;

	/**
	 * This function is used to get the images list from DataBase. 
	 * @param database JourneyDatabase
	 * @param image_cur Cursor
	 * @param deletionListing boolean
	 * @return ArrayList<SnapShotDataBean>
	 */
	public static ArrayList<SnapShotDataBean> getImagesListingFromDatabase(
			JourneyDatabase database, Cursor image_cur,
			boolean deletionListing) {

		// The cursor is read forward with moveToNext from its current position, so it must arrive
		// before the first row or earlier rows are skipped.
		ArrayList<SnapShotDataBean> imagesDataList = new ArrayList<SnapShotDataBean>();

		if (image_cur.getCount() > 0) {
			while (image_cur.moveToNext()) {
				String imagePath;
				imagePath = image_cur.getString(image_cur
						.getColumnIndex("image_path"));
				// A row whose image file is missing on storage is deleted from the database
				// instead of listed. Listing images therefore also cleans stale rows.
				File file = new File(imagePath);
				if (file.exists()) {

					SnapShotDataBean snapshotBean = new SnapShotDataBean();

					snapshotBean.setImagePath(imagePath);
					// Column 1 is read by position for the journey id, while the other fields are
					// looked up by column name.
					snapshotBean.setJourneyId(image_cur.getString(1));
					snapshotBean.setIncident_status(image_cur.getInt(image_cur
							.getColumnIndex("image_incident_status")));
					snapshotBean.setUploadStatus(image_cur.getInt(image_cur
							.getColumnIndex("image_uploaded_status")));
					imagesDataList.add(snapshotBean);
				} else {
					database.deletePerticularImage(imagePath);
				}
			}
		}

		return imagesDataList;

	}

	/**
	 * This function is used to get the videos list from DataBase. 
	 * @param database JourneyDatabase
	 * @param video_cur Cursor
	 * @param journeyStartLocation String
	 * @return ArrayList<VideoDataBean>
	 */
	public static ArrayList<VideoDataBean> getVideoListingFromDatabase(
			JourneyDatabase database, Cursor video_cur,
			String journeyStartLocation) {

		// Holds the location used for the previous listed video, so a later video with no location
		// can borrow the nearest earlier one.
		String videoLastSavedAddress = "";

		ArrayList<VideoDataBean> videosDataList = new ArrayList<VideoDataBean>();
		while (video_cur.moveToNext()) {
			// Column 10 is taken to be the video path. The same path is read again by name further
			// down, so both must refer to the same column.
			String video_path = video_cur.getString(10);
			File file = new File(video_path);
			if (file.exists()) {
				VideoDataBean videoBean = new VideoDataBean();
				videoBean.setJourneyId(video_cur.getString(video_cur
						.getColumnIndex("journey_id")));
				String journeyStartTime = DateTimeUtils
						.getLocalTimeFromUTC(video_cur.getString(video_cur
								.getColumnIndex("video_start_time")));
				String journeyEndTime = DateTimeUtils
						.getLocalTimeFromUTC(video_cur.getString(video_cur
								.getColumnIndex("video_stop_time")));
				videoBean.setStartTime(journeyStartTime);

				int currentapiVersion = android.os.Build.VERSION.SDK_INT;

				// On API 10 and above, the end time is rebuilt as the start time plus the duration
				// read from the file itself, in preference to the stored stop time.
				if (currentapiVersion >= android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
					MediaMetadataRetriever retriever = null;
					try {

						retriever = new MediaMetadataRetriever();
						retriever.setDataSource(video_cur.getString(video_cur
								.getColumnIndex("video_path")));
						String time = retriever
								.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

						// A missing duration makes parseLong throw. That, or any failure in
						// setDataSource, drops to the catch, which uses the start time as the end
						// time.
						long timeInmillisec = Long.parseLong(time);

						String startTimeSec = DateTimeUtils
								.getTimeSecFromUTC(video_cur.getString(video_cur
										.getColumnIndex("video_start_time")));

						long startTimeInMillis = DateTimeUtils
								.getMillisFromHMS(startTimeSec);

						journeyEndTime = DateTimeUtils
								.getLocalTimeFromMilli((startTimeInMillis + timeInmillisec));

					} catch (Exception e) {
						journeyEndTime = journeyStartTime;
						e.printStackTrace();
					} finally {
						if (retriever != null) {
							try {
								retriever.release();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}

				} else {
					// On older devices the stored stop time is used as is, falling back to the
					// start time when it is empty.
					if (journeyEndTime.equals("")) {
						journeyEndTime = journeyStartTime;
					}
				}
				videoBean.setEndTime(journeyEndTime);
				videoBean.setStartLat(video_cur.getString(video_cur
						.getColumnIndex("video_start_lat")));
				videoBean.setStartLong(video_cur.getString(video_cur
						.getColumnIndex("video_start_lng")));

				String videoStartLocation = video_cur.getString(video_cur
						.getColumnIndex("video_location"));

				// Fallback for a missing video location. If an earlier video had a location, that
				// one is used. Otherwise the journey start location is used, unless it is itself a
				// not-found text, in which case the video keeps its own text. Example: first video
				// lacks a location and the journey start is known, so it takes the journey start;
				// a second video lacking one then takes the same value through
				// videoLastSavedAddress.
				if (videoStartLocation.contains("Location not")) {

					if (!videoLastSavedAddress.equals("")
							|| journeyStartLocation.contains("Start Location Not")) {

						if (!videoLastSavedAddress.equals("")) {
							videoStartLocation = videoLastSavedAddress;
						}

					} else {
						videoStartLocation = journeyStartLocation;
					}

				}
				// Updated for every listed video, including ones that just borrowed a fallback, so
				// the fallback carries forward through a run of missing locations.
				videoLastSavedAddress = videoStartLocation;
				videoBean.setLocation(videoStartLocation);
				videoBean.setVideoPath(video_cur.getString(video_cur
						.getColumnIndex("video_path")));
				videoBean.setVideoIncidentStatus(video_cur.getString(video_cur
						.getColumnIndex("video_incident")));
				videoBean.setVideoUploadStatus(video_cur.getInt(video_cur
						.getColumnIndex("video_uploaded")));
				videoBean.setRenaming_status(video_cur.getInt(video_cur
						.getColumnIndex("video_rename_status")));
				videoBean.setIncidentId(video_cur.getInt(video_cur
						.getColumnIndex("incident_no")));
				videoBean.setVideoOrientation(video_cur.getInt(video_cur
						.getColumnIndex("video_orientation")));

				videoBean.setVideoUploadingStatus(video_cur.getInt(video_cur
						.getColumnIndex("video_uploading")));
				videoBean.setVideoDuration(video_cur.getInt(video_cur
						.getColumnIndex("video_length")));
				videoBean.setVid_resolution(video_cur.getString(video_cur
						.getColumnIndex("vid_resolution")));
				videoBean.setVid_encoding_bitrate(video_cur.getString(video_cur
						.getColumnIndex("vid_encoding_bitrate")));
				videoBean.setVid_encoder(video_cur.getString(video_cur
						.getColumnIndex("vid_encoder")));

				videosDataList.add(videoBean);
			} else {
				// As with images, a row whose video file is gone is removed from the table rather
				// than returned.
				database.deletePerticularVideo(video_path);
			}

		}

		return videosDataList;

	}

	/**
	 * This function is used to get the videos list from DataBase. 
	 * @param database JourneyDatabase
	 * @param video_cur Cursor
	 * @return ArrayList<VideoDataBean>
	 */
	public static ArrayList<VideoDataBean> getIncidentVideoListingFromDatabase(
			JourneyDatabase database, Cursor video_cur) {

		ArrayList<VideoDataBean> videosDataList = new ArrayList<VideoDataBean>();

		while (video_cur.moveToNext()) {
			String video_path = video_cur.getString(10);
			File file = new File(video_path);
			if (file.exists()) {

				int uploadStatus = video_cur.getInt(video_cur
						.getColumnIndex("video_uploaded"));
				// The flag is fixed to true, so only the upload status decides whether a row is
				// listed.
				boolean dateDiff_check = true;
				Utilities.showDLog("-----------", "dateDiff_check:----"
						+ dateDiff_check);
				// Only videos whose upload status is 1 or 2 are listed; rows with other statuses
				// are skipped silently but not deleted.
				if ((uploadStatus == 1 && dateDiff_check)
						|| (uploadStatus == 2 && dateDiff_check)) {

					VideoDataBean videoBean = new VideoDataBean();
					// Unlike the general video listing, this reads several fields by fixed column
					// position (1, 5, 6, 9, 10, 11). The table's column order must therefore match
					// these indexes.
					videoBean.setJourneyId(video_cur.getString(1));

					String videoStartDateTimeUTC = video_cur.getString(video_cur
							.getColumnIndex("video_start_time"));
					String videoStopDateTimeUTC = video_cur.getString(video_cur
							.getColumnIndex("video_stop_time"));

					String videoStartTime = DateTimeUtils
							.getLocalTimeFromUTC(videoStartDateTimeUTC);
					String videoEndTime = DateTimeUtils
							.getLocalTimeFromUTC(videoStopDateTimeUTC);

					videoBean.setStartTime(videoStartTime);
					videoBean.setEndTime(videoEndTime);
					videoBean.setStartLat(video_cur.getString(5));
					videoBean.setStartLong(video_cur.getString(6));
					videoBean.setLocation(video_cur.getString(9));
					videoBean.setVideoPath(video_cur.getString(10));
					videoBean.setVideoUploadStatus((uploadStatus));
					videoBean.setVideoIncidentStatus(video_cur.getString(11));

					int videoDurationSeconds = video_cur.getInt(video_cur
							.getColumnIndex("video_length"));
					videoBean.setVideoDuration(videoDurationSeconds);

					videosDataList.add(videoBean);
				}
			} else {
				// A missing file still removes its row, even if the row's upload status would not
				// have been listed.
				database.deletePerticularVideo(video_path);
			}

		}

		return videosDataList;

	}

	/**
	 * This function is used to get the Audios list from DataBase. 
	 * @param audioTable AudioTable
	 * @param audioCur Cursor
	 * @return ArrayList<AudioDataBeans>
	 */
	public static ArrayList<AudioDataBeans> getAudioListFromDb(
			AudioTable audioTable, Cursor audioCur) {
		ArrayList<AudioDataBeans> audioDataList = new ArrayList<AudioDataBeans>();

		while (audioCur.moveToNext()) {
			String audio_path = audioCur.getString(audioCur
					.getColumnIndex("audio_path"));

			// Rows whose audio file is missing are deleted through the audio table; existing files
			// are copied field by field into a bean.
			File file = new File(audio_path);
			if (file.exists()) {
				
				AudioDataBeans audioBean = new AudioDataBeans();
				audioBean.setAudioEndLat(audioCur.getString(audioCur
						.getColumnIndex("audio_end_lat")));
				audioBean.setAudioEndLng(audioCur.getString(audioCur
						.getColumnIndex("audio_end_lng")));
				audioBean.setAudioIncedentNo(audioCur.getInt(audioCur
						.getColumnIndex("incident_no")));
				audioBean.setAudioLocation(audioCur.getString(audioCur
						.getColumnIndex("audio_location")));
				audioBean.setAudioName(audioCur.getString(audioCur
						.getColumnIndex("audio_name")));
				audioBean.setAudioPath(audioCur.getString(audioCur
						.getColumnIndex("audio_path")));
				audioBean.setAudioRenameStatus(audioCur.getInt(audioCur
						.getColumnIndex("audio_rename_status")));
				audioBean.setAudioStartLat(audioCur.getString(audioCur
						.getColumnIndex("audio_start_lat")));
				audioBean.setAudioStartLng(audioCur.getString(audioCur
						.getColumnIndex("audio_start_lng")));
				audioBean.setAudioStartTime(audioCur.getString(audioCur
						.getColumnIndex("audio_start_time")));
				audioBean.setAudioStopTime(audioCur.getString(audioCur
						.getColumnIndex("audio_stop_time")));
				audioBean.setAudioUploaded(audioCur.getInt(audioCur
						.getColumnIndex("audio_uploaded")));
				audioDataList.add(audioBean);
			} else {
				audioTable.deletePerticularAudio(audio_path);
			}

		}

		return audioDataList;

	}

	/**
	 * This function is used to get the IncidentText Data from cursor.
	 * @param cursor Cursor
	 * @return ArrayList<TextDataBean>
	 */
	public static ArrayList<TextDataBean> getIncidentTextData(Cursor cursor) {
		// Each non-empty value_text becomes a bean carrying its _id, so callers can later address
		// that row; empty texts are dropped.
		ArrayList<TextDataBean> textList = new ArrayList<TextDataBean>();

		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				TextDataBean textDataBean = new TextDataBean();
				String text = cursor.getString(cursor
						.getColumnIndex("value_text"));
				int rowId = cursor.getInt(cursor.getColumnIndex("_id"));
				textDataBean.setRowId(rowId);
				textDataBean.setTextValue(text);

				if (!text.equalsIgnoreCase("")) {
					textList.add(textDataBean);
				}
			}
		}

		return textList;
	}

	/**
	 * This function is used to get the Incident Text List from cursor.
	 * @param cursor Cursor
	 * @return ArrayList<String>
	 */
	public static ArrayList<String> getIncidentText(Cursor cursor) {
		// Same filtering as getIncidentTextData but returns only the strings, without row ids.
		ArrayList<String> textList = new ArrayList<String>();
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				String text = cursor.getString(cursor
						.getColumnIndex("value_text"));
				if (!text.equalsIgnoreCase("")) {
					textList.add(text);
				}
			}
		}

		return textList;
	}

	/**
	 * This function is used to calculate the date difference between currentDate & Video recorded date.
	 * @param journey_date String
	 * @return boolean
	 */
	@SuppressLint("SimpleDateFormat")
	private static boolean calculateDateDiff(String journey_date) {

		// Returns true when the date lies at least seven whole days before now. A string that does
		// not match the dd MM yyyy pattern is logged and yields false.
		boolean dateDiff_status = false;

		int check_value = 7;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("dd MM yyyy");
			Date oldDate = sdf.parse(journey_date);

			Date newerDate = new Date();

			int dayInMillisecs = 24 * 60 * 60 * 1000;
			// Integer division truncates partial days. Example: 8.5 days ago gives 8, which is 7
			// or more, so true; 6.9 days gives 6, so false.
			int dayDifference = (int) ((newerDate.getTime() - oldDate.getTime()) / dayInMillisecs);

			if (check_value <= dayDifference) {
				dateDiff_status = true;
			} else {
				dateDiff_status = false;
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return dateDiff_status;

	}

	/**
	 * This function is used to get the resized Bitmap.
	 * @param image Bitmap 
	 * @param exifOrientation String
	 * @param newHeight int
	 * @param newWidth int
	 * @return Bitmap
	 */
	public static Bitmap getResizedBitmap(Bitmap image, String exifOrientation,
			int newHeight, int newWidth) {

		// Scale factors are target over source per axis, so the aspect ratio is not kept unless
		// the caller passes matching sizes. Example: 400x300 to width 200, height 150 gives 0.5 on
		// each axis.
		int width = image.getWidth();
		int height = image.getHeight();
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;

		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);

		

		// Only EXIF orientation "6" is handled, with a 90-degree clockwise turn applied after
		// scaling. The output's width and height then swap, so in the example above the result is
		// 150x200.
		if (exifOrientation.equals("6")) {
			matrix.postRotate(90);
		} 

		// Filtering is off, so the scale uses nearest-neighbour sampling.
		Bitmap resizedBitmap = Bitmap.createBitmap(image, 0, 0, width, height,
				matrix, false);

		return resizedBitmap;
	}

	/**
	 * This function is used to decode a downscaled bitmap from the image uri. 
	 * @param selectedImage Uri
	 * @param context Context
	 * @return Bitmap
	 * @throws FileNotFoundException
	 */
	public static Bitmap decodeUri(Uri selectedImage, Context context)
			throws FileNotFoundException {
		// Two passes over the content stream. The first decodes only the bounds to learn the size,
		// and the second decodes pixels with a sample size. The stream is reopened because the
		// first one has been consumed.
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;

		Utilities.showVLog("----decodeUri----", "-------getPath-------"
				+ selectedImage.getPath());

		InputStream is = context.getContentResolver().openInputStream(
				selectedImage);

		BitmapFactory.decodeStream(is, null, o);
		closeStream(is);

		// The new size we want to scale to
		final int REQUIRED_SIZE = 70;

		// Find the correct scale value. It should be the power of 2.
		int width_tmp = o.outWidth, height_tmp = o.outHeight;
		// Halves both sides while each half stays at or above 70, doubling the sample size each
		// time. Example: 1000x600 goes to 500x300, 250x150, then 125x75, where 62 is under 70, so
		// scale is 8. If bounds decoding failed and outWidth is -1, scale stays 1.
		int scale = 1;
		while (true) {
			if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE) {
				break;
			}
			width_tmp /= 2;
			height_tmp /= 2;
			scale *= 2;
		}

		// Decode with inSampleSize
		BitmapFactory.Options o2 = new BitmapFactory.Options();
		o2.inSampleSize = scale;

		InputStream is2 = context.getContentResolver().openInputStream(
				selectedImage);

		Bitmap bitmap = BitmapFactory.decodeStream(is2, null, o2);
		closeStream(is2);
		return bitmap;

	}

	/**
	 * Accepts null and only logs close failures, so callers can close unconditionally.
	 */
	private static void closeStream(InputStream stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * This function is used to delete the Video & Data from database & SD card. 
	 * @param videoPath String
	 * @param journey_db JourneyDatabase
	 * @param journeyId String
	 */
	public static void deleteRowFromDatabase_SDCard(String videoPath,
			JourneyDatabase journey_db, String journeyId) {

		// The row is deleted first. The file is removed only when it exists and a row was actually
		// deleted, so a path unknown to the table leaves the file alone.
		int deletedRow = journey_db.deletePerticularVideo(videoPath);

		Utilities.showVLog("----deleteRowFromDatabase----",
				"-------videoPath-------" + videoPath);
		File videoFile = new File(videoPath);
		if (videoFile.exists()) {
			if (deletedRow > 0) {
				boolean isVideoDeletedFromSDCard = videoFile.delete();
				if (isVideoDeletedFromSDCard) {
					// After the file goes, deleteDirPath prunes its folder. When that reports the
					// media folder empty, the journey has no videos left, so its video flag is
					// reset to 0, but only if the journey row exists.
					boolean isDirDeleted = JourneySummaryUtils
							.deleteDirPath(videoPath);
					if (isDirDeleted) {
						Cursor limit_cur = journey_db.getJourneyLimit(journeyId);
						if (limit_cur.getCount() > 0) {
							journey_db.updateVideoRec_Status_LT(journeyId, 0);
						}
						limit_cur.close();
					}
				}
			}

		}

	}

	/**
	 * This function is used to delete the Image & Data from database & SD card.
	 * @param imagePath String
	 * @param journey_db JourneyDatabase
	 * @param journeyId String
	 */
	public static void deleteImageFromDatabase_SDCard(String imagePath,
			JourneyDatabase journey_db, String journeyId) {

		// Mirrors the video deletion: row first, then file, then folder pruning, and finally the
		// journey's image flag is reset to 0 once the media folder is empty.
		int deletedRow = journey_db.deletePerticularImage(imagePath);

		Utilities.showVLog("----deleteImageFromDatabase_SDCard----",
				"-------deletedRow-------" + deletedRow);
		File imageFile = new File(imagePath);
		if (imageFile.exists()) {
			if (deletedRow > 0) {
				boolean isImageDeletedFromSDCard = imageFile.delete();
				if (isImageDeletedFromSDCard) {
					boolean isDirDeleted = JourneySummaryUtils
							.deleteDirPath(imagePath);
					if (isDirDeleted) {
						Cursor limit_cur = journey_db.getJourneyLimit(journeyId);
						if (limit_cur.getCount() > 0) {
							journey_db.updateImageRec_Status_LT(journeyId, 0);
						}
						limit_cur.close();
					}
				}
			}
		}
	}

	/**
	 * This function is used to delete the directory.
	 * @param _path String
	 * @return boolean 
	 */
	public static boolean deleteDirPath(String _path) {
		boolean isMediaPathDeleted = false;
		// The path is split on slashes, and empty tokens such as one from a leading slash are not
		// returned. The first four tokens form the journey folder and the fifth the media folder.
		// Example: a/b/c/d/e/f.jpg gives journey folder a/b/c/d and media folder a/b/c/d/e. Fewer
		// than five tokens makes nextToken throw NoSuchElementException.
		StringTokenizer st = new StringTokenizer(_path, "/");
		String journeyPath = st.nextToken() + "/" + st.nextToken() + "/"
				+ st.nextToken() + "/" + st.nextToken();
		File journeyPathFile = new File(journeyPath);
		String mediaPath = journeyPath + "/" + st.nextToken();
		File mediaFilePath = new File(mediaPath);
		long bytesOfMediaPath = MemoryStatus.getDirSize(mediaFilePath);

		Utilities.showVLog("deleteDirPath", "-mediaFilePath---" + mediaPath
				+ "===" + "bytesOfMediaPath==" + bytesOfMediaPath);
		// Returns true whenever the media folder's size is 0, including when the folder does not
		// exist. The journey folder is deleted only after the media folder was, and only if it too
		// has size 0.
		if (bytesOfMediaPath == 0) {
			isMediaPathDeleted = true;
			if (mediaFilePath.exists()) {

				boolean isMediaFileDelete = mediaFilePath.delete();
				Utilities.showVLog("deleteDirPath-",
						"-isMediaFileDelete-------" + isMediaFileDelete);

				long bytesOfJourneyDir = MemoryStatus
						.getDirSize(journeyPathFile);

				Utilities.showVLog("deleteDirPath-", "-journeyPath--"
						+ journeyPath + "===" + "bytesOfJourneyDir=="
						+ bytesOfJourneyDir);
				if (bytesOfJourneyDir == 0) {

					if (journeyPathFile.exists()) {
						boolean isJourneyDirDelete = journeyPathFile.delete();
						Utilities.showVLog("-deleteDirPath-",
								"--isJourneyDirDelete-------"
										+ isJourneyDirDelete);
					}
				}

			}

		}

		return isMediaPathDeleted;
	}

	/**
	 * This function is used for Sharing image to email
	 * @param mediaActivity Activity
	 * @param imagePath String
	 */
	public static void shareToEmail(Activity mediaActivity, String imagePath) {

		// Sends the image as a JPEG file URI through ACTION_SEND with a fixed subject and text,
		// leaving the recipient empty. The chooser lets the user pick any app that accepts the
		// type, not only email apps.
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("image/jpeg");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
				new String[] { "" });
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Picture");
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Hello");
		emailIntent.putExtra(android.content.Intent.EXTRA_STREAM,
				Uri.parse("file://" + imagePath));
		mediaActivity.startActivity(Intent.createChooser(emailIntent,
				"Sharing Options"));

	}

	/**
	 * This function is used to update the incident video table.
	 * @param activity Activity
	 * @param journey_db JourneyDatabase
	 * @param J_Id String
	 * @param videoPath String
	 */
	public static void updateIncidentVideoTable(Activity activity,
			JourneyDatabase journey_db, String J_Id, String videoPath) {
		// row_id stays 0 when the given path is not among the journey's videos; the later update
		// then targets row 0.
		int row_id = 0;
		int incident_no = 0;
		int preferred_partner = 0;

		// Getting the count of the Incidents previously marked
		// for the given Journey_ID
		Cursor inc_cursor = journey_db.getIncident_Notification_data(J_Id);
		// The incident number is the count of notification rows already stored for the journey. It
		// is 0 when there are none.
		if (inc_cursor.getCount() > 0) {
			while (inc_cursor.moveToNext()) {
				incident_no++;
			}
		} else
			incident_no = 0;
		inc_cursor.close();

		// Finding the row of the given video among the videos
		// of the given Journey_ID
		Cursor videoCursor = journey_db.getVideoRec_data(J_Id);

		if (videoCursor.getCount() > 0) {
			while (videoCursor.moveToNext()) {

				// Column 0 is read as the row id and column 10 as the path, matching the
				// positional layout used by the listing methods.
				String video_path = videoCursor.getString(10);
				if (video_path.equals(videoPath)) {

					row_id = videoCursor.getInt(0);
					break;
				}
			}

			Cursor journey_cur = journey_db.getJourneyLimit(J_Id);
			if (journey_cur.getCount() > 0) {
				journey_cur.moveToFirst();

				String vehicle_id = journey_cur.getString(journey_cur
						.getColumnIndex("vehicle_id"));
				// Vehicle column 46 is read by position; with several insurance rows, the last
				// row's value wins.
				VehicleDatabase veh_db = GetVehicleDatabaseObj
						.getVehicleDatabaseObj(activity);
				Cursor veh_cursor = veh_db
						.getVehicleInsuranceDetails(vehicle_id);

				if (veh_cursor.getCount() > 0) {
					while (veh_cursor.moveToNext()) {
						preferred_partner = veh_cursor.getInt(46);
					}
				}
				veh_cursor.close();

				// Reset the journey's media upload status
				journey_db.updateJourneyMediaUploadStatus(J_Id, 0);
			}
			journey_cur.close();

			// Nothing is updated when the journey has no video rows, because the whole block sits
			// inside the video-count check.
			if (preferred_partner == 1) {

				journey_db.updateVideo_IncidentStatus(row_id, "1", incident_no,
						0);

				Utilities
						.showDLog("VIDEO_UPLOAD", "JourneySummaryUtils1: "
								+ incident_no);

			} else {

				journey_db.updateVideo_IncidentStatus(row_id, "1", incident_no,
						0);

				Utilities
						.showDLog("VIDEO_UPLOAD", "JourneySummaryUtils2: "
								+ incident_no);

			}
		}
		videoCursor.close();

	}

	/**
	 * This function is used to update server journey id.
	 * @param serverJourneyID String
	 * @param jSummaryBean_list ArrayList<JournySummaryBean>
	 * @param i int
	 * @param speedType String
	 * @param startAddressStr String
	 * @param getEndLoc String
	 * @param journey_db JourneyDatabase
	 * @return JournySummaryBean
	 */
	public JournySummaryBean getUpdatedSummaryList(String serverJourneyID,
			ArrayList<JournySummaryBean> jSummaryBean_list, int i,
			String speedType, String startAddressStr, String getEndLoc,
			JourneyDatabase journey_db) {
		// dataBean is the same object held in the list, so the setters below change the list
		// element in place as well as the returned value.
		JournySummaryBean dataBean = jSummaryBean_list.get(i);
		dataBean.setIsSyncJourney(1);
		dataBean.setJourney_id(serverJourneyID);

		// Any speed type other than exactly "kmph" gets the " m" suffix. Calling this twice on the
		// same element appends the suffix twice.
		if (speedType.equals("kmph")) {
			dataBean.setJourney_distance(jSummaryBean_list.get(i)
					.getJourney_distance() + " k");
		} else {
			dataBean.setJourney_distance(jSummaryBean_list.get(i)
					.getJourney_distance() + " m");
		}
		// "NA" or an empty address keeps the bean's current start location; the same rule applies
		// to the end location below.
		if (!startAddressStr.equals("NA") && !startAddressStr.equals("")) {
			dataBean.setStart_loc(startAddressStr);
		} else {
			dataBean.setStart_loc(jSummaryBean_list.get(i).getStart_loc());
		}

		if (!getEndLoc.equals("NA") && !getEndLoc.equals("")) {

			dataBean.setEnd_loc(getEndLoc);
		} else {
			dataBean.setEnd_loc(jSummaryBean_list.get(i).getEnd_loc());
		}

		return dataBean;
	}

	/**
	 * This function is used to get the Journey Gforce Data.
	 * @param journeyId String
	 * @param journey_db JourneyDatabase
	 * @return ArrayList<JournreyGforceBean>
	 */
	public ArrayList<JournreyGforceBean> getJourneyGforceData(
			String journeyId, JourneyDatabase journey_db) {

		// The list holds at most one bean, built from the first journey row, and is empty when no
		// row exists.
		ArrayList<JournreyGforceBean> gforceData_list = new ArrayList<JournreyGforceBean>();
		Cursor cur_limit = journey_db.getJourneyLimit(journeyId);
		if (cur_limit.getCount() > 0) {
			cur_limit.moveToFirst();
			JournreyGforceBean gforce_data = new JournreyGforceBean();
			gforce_data.setDrivermantisScore(cur_limit.getString(cur_limit
					.getColumnIndex("drivermatics_score")));
			gforce_data.setInsurerScore(cur_limit.getString(cur_limit
					.getColumnIndex("insurer_score")));
			gforce_data.setMedia_sync_status(cur_limit.getInt(cur_limit
					.getColumnIndex("media_sync_status")));
			gforceData_list.add(gforce_data);
		}
		cur_limit.close();
		return gforceData_list;

	}

	/**
	 * This function is used to format a size in bytes with its measure unit.
	 * @param size float
	 * @return String
	 */
	public static String setMeasureUnit(float size) {
		// Divides by 1024 and rounds until the value is below 1024, then attaches the matching
		// unit. Example: 1536 becomes 2 with unit KB, giving "2.0 KB"; 0 skips the loop and
		// returns "0 byte". Rounding happens at each step, so precision is lost across several
		// divisions.
		String sizeWithUnit = "0 byte";
		String[] units = { "bytes", "KB", "MB", "GB" };
		int i = 0;
		while (size != 0) {

			if (size >= 1024) {
				size = Math.round(size / 1024);
				i++;
			} else {
				sizeWithUnit = size + " " + units[i];
				break;
			}
		}
		return sizeWithUnit;
	}

	/**
	 * @param sum int
	 * @return	sumFactorCal int
	 */
	public static int getSumFactor(int sum) {
		// Returns 100 minus the sum for sums of 98, 99, 101 and 102. Example: 101 gives -1 and 98
		// gives 2. Every other sum gives 0.
		int sumFactorCal = 0;
		if (sum == 101) {
			sumFactorCal = -1;
		} else if (sum == 102) {
			sumFactorCal = -2;
		} else if (sum == 98) {
			sumFactorCal = 2;
		} else if (sum == 99) {
			sumFactorCal = 1;
		}
		return sumFactorCal;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void setGPSValue(View view, float GpsFloatValue,
			int GPSValueInt, TextView percentageTextview) {
		// Width 0 with a weight lets the parent's weighting size the bar. A value of 45 gives
		// weight 0.45. A value of 0 hides the percentage label; otherwise the label shows the
		// integer followed by a percent sign.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.MATCH_PARENT);
		params.weight = Float.valueOf(GpsFloatValue) / 100;
		view.setLayoutParams(params);
		if (GPSValueInt == 0) {
			percentageTextview.setVisibility(View.GONE);
		} else {
			percentageTextview.setText(GPSValueInt + "%");
		}
	}

	/**
	 * This function is used to update the media UI.
	 * @param activity Activity
	 * @param journey_db JourneyDatabase
	 * @param journeyId String
	 * @param currentPosition int
	 * @param media_ImageView TextView
	 */
	public static void updateMediaUI(final Activity activity,
			final JourneyDatabase journey_db, final String journeyId,
			final int currentPosition, final TextView media_ImageView) {
		// Database work runs on a new background thread, and only the visibility change is posted
		// back to the UI thread. Each call starts a new thread and does not wait for earlier ones.
		Thread checkMediaDataThread = new Thread() {
			@Override
			public void run() {
				super.run();
				int audioRec_status = 0;
				int imageRec_status = 0;
				int textRec_status = 0;
				int videoRec_status = 0;

				boolean isMediaIconShow = false;
				Cursor videoTableCursor = journey_db.getVideoRec_data(journeyId);
				if (videoTableCursor.getCount() == 0) {
					videoRec_status = 0;
				} else {
					videoRec_status = 1;
				}

				// The journey's video and image flags are rewritten from the current row counts, 1
				// if any rows exist, so they stay in step after deletions.
				journey_db.updateVideoRec_Status_LT(journeyId, videoRec_status);
				videoTableCursor.close();

				Cursor imageTableCursor = journey_db
						.getImageRec_data(journeyId);
				if (imageTableCursor.getCount() == 0) {
					imageRec_status = 0;
				} else {
					imageRec_status = 1;
				}
				journey_db.updateImageRec_Status_LT(journeyId, imageRec_status);
				imageTableCursor.close();

				AudioTable audioTable = journey_db.getAudioTableInstanse();

				Cursor audioCur = audioTable.getAudioRec_data(journeyId);
				if (audioCur.getCount() == 0) {
					audioRec_status = 0;
				} else {
					audioRec_status = 1;
				}

				// The audio flag is written against the row id taken from
				// PastJourneyDetailScreenNew.jRowId_list at currentPosition, not against
				// journeyId. That list must be filled and hold that index when the thread runs.
				journey_db.updateAudio_Status_LT(
						PastJourneyDetailScreenNew.jRowId_list
								.get(currentPosition), audioRec_status);

				audioCur.close();

				Cursor limit_cur = journey_db.getJourneyLimit(journeyId);

				if (limit_cur.getCount() > 0) {

					// The text flag is only read, not recomputed; with several journey rows, the
					// last one's value is used.
					while (limit_cur.moveToNext()) {
						textRec_status = limit_cur.getInt(limit_cur
								.getColumnIndex("key_text_status"));
					}

				}
				limit_cur.close();

				if (videoRec_status == 1 || imageRec_status == 1
						|| audioRec_status == 1 || textRec_status == 1) {
					isMediaIconShow = true;
				} else {
					isMediaIconShow = false;
				}

				final boolean tempValue = isMediaIconShow;
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (tempValue) {
							media_ImageView.setVisibility(View.VISIBLE);
						} else {
							// INVISIBLE rather than GONE keeps the icon's space in the layout, so
							// neighbouring views do not shift.
							media_ImageView.setVisibility(View.INVISIBLE);
						}
					}
				});

			}
		};
		checkMediaDataThread.start();
	}
	
	
	/**
	 * This function is used to setDriverMaticsScoreColor
	 * @param activity
	 * @param pref
	 * @param score
	 * @param drivermaticScore_textView
	 */
	
	@SuppressLint("ResourceAsColor")
	public static void setDriverMaticsScoreColor(Activity activity,
			PreferenceHandler pref, int score,
			TextView drivermaticScore_textView) {
		// Bounds come from stored preferences, defaulting to 0. Each range includes its lower
		// bound and excludes its upper bound, and red is tested before amber. Example: red 0 to 40
		// and amber 40 to 70 make 55 amber and 70 green. With no stored bounds, both ranges are
		// empty and every score is green.
		if (score >= PreferenceHandler.readInteger(activity, "DMRedLower", 0)
				&& score < PreferenceHandler.readInteger(activity,
						"DMRedUpper", 0)) {
			drivermaticScore_textView.setTextColor(activity.getResources()
					.getColor(R.color.red_new));
		} else if (score >= PreferenceHandler.readInteger(activity,
				"DMAmberLower", 0)
				&& score < PreferenceHandler.readInteger(activity,
						"DMAmberUpper", 0)) {
			drivermaticScore_textView.setTextColor(activity.getResources()
					.getColor(R.color.amber));
		} else {
			drivermaticScore_textView.setTextColor(activity.getResources()
					.getColor(R.color.green_new));
		}
		drivermaticScore_textView.setText("" + score);
	}
	
	
	/**
	 * set insurance score color.
	 * @param activity
	 * @param vehicle_id
	 * @param insurer_score_str
	 * @param textView
	 */
	@SuppressLint("ResourceAsColor")
	public static void setInsuranceColor(Activity activity, String vehicle_id,
			String insurer_score_str, TextView textView) {
		// Integer.valueOf throws NumberFormatException for a non-numeric score, and this method
		// does not catch it.
		int insurerScore = Integer.valueOf(insurer_score_str);

		HashMap<String, Integer> insurerScoreLimit = JourneyUtils.getScoreLimit(activity, vehicle_id);
		// An empty limits map leaves the text colour unchanged. A non-empty map must hold all four
		// keys, or unboxing a missing value throws. Both bounds here are inclusive, unlike the
		// driver score ranges.
		if (!insurerScoreLimit.isEmpty()) {
			if (insurerScore >= insurerScoreLimit.get("redLower")
					&& insurerScore <= insurerScoreLimit.get("redUpper")) {

				textView.setTextColor(activity.getResources().getColor(
						R.color.red_new));
			} else if (insurerScore >= insurerScoreLimit.get("amberLower")
					&& insurerScore <= insurerScoreLimit.get("amberUpper")) {

				textView.setTextColor(activity.getResources().getColor(
						R.color.amber));
			} else {

				textView.setTextColor(activity.getResources().getColor(
						R.color.green_new));
			}
		}
	}
	
	

}
