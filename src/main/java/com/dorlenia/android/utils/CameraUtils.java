package com.dorlenia.android.utils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.view.Surface;

import com.dorlenia.android.DMApp;
import com.dorlenia.android.R;
import com.dorlenia.android.database.JourneyDatabase;
import com.dorlenia.android.journey.ActiveJourney;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.storage.MemoryStatus;
import com.dorlenia.android.txttospeech.TextToSpeechUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Snapshots and pictures: where they are stored, taking them, their rows in journey_image_table.
 * Picture files hold JPEG data; a snapshot is named <millis>.png until its upload renames it.
 */
@SuppressWarnings("deprecation")
public class CameraUtils {

	private static final String TAG = "CameraUtils";

	private static final int JPEG_QUALITY = 90;

	/** Stored as the position of a snapshot taken before the journey has any point. */
	private static final String NO_GPS = "-180";

	/**
	 * The Picture folder of folder (a journey folder id, or a profile picture folder) on the
	 * chosen storage: MemoryStatus.getDrivermaticDir + folder + "/Picture/". Not created here.
	 */
	public static File getPictureStoragePath(Context context, String folder, int storageLoc_int) {
		return new File(MemoryStatus.getDrivermaticDir(context, storageLoc_int) + folder + "/Picture/");
	}

	/**
	 * Adds the journey_image_table row of a snapshot of the running journey (ActiveJourney.
	 * JOURNEY_ID), taken now at the journey's last point, and flags the journey as having images.
	 * The row belongs to the latest incident notified for the journey, and is pending for rename
	 * and upload. The file may come later (see extractImagesFromVideo).
	 */
	public static void saveImageDataToDatabase(String imageName, File imageFile, JourneyDatabase journey_db,
			int incidentStatus) {
		String journeyId = ActiveJourney.JOURNEY_ID;
		String imageTime = DateTimeUtils.getUTCDateTimeFromMilli(System.currentTimeMillis());

		String lat = NO_GPS;
		String lng = NO_GPS;
		Cursor points = journey_db.getDataByJourneyId_JT(journeyId);
		if (points.moveToLast()) {
			lat = points.getString(points.getColumnIndex("latitude"));
			lng = points.getString(points.getColumnIndex("longitude"));
		}
		points.close();

		int incidentNo = 0;
		Cursor incidents = journey_db.getIncident_Notification_data(journeyId);
		if (incidents.getCount() > 0) {
			incidentNo = incidents.getCount() - 1;
		}
		incidents.close();

		long rowId = journey_db.insertImageRec_data(journeyId, imageName, imageTime, lat, lng,
				imageFile.getAbsolutePath(), String.valueOf(incidentNo), 0, 0, incidentStatus);
		journey_db.updateImageRec_Status_LT(journeyId, 1);
		Utilities.showDLog(TAG, "snapshot row " + rowId + ": " + imageFile);
	}

	/**
	 * Takes a picture with camera (its preview must be running) and saves it as a snapshot of
	 * the running journey: the file, its row, a toast and the spoken confirmation. Then the
	 * progress is dismissed, ActiveJourney.IS_IMAGE_CLICKED is cleared and, with finishActivity,
	 * activity is finished. isLandscape is false when the screen is in its natural orientation,
	 * in which the picture is turned a quarter to stand upright. logFileUtils may be null.
	 */
	public void takePictureWithoutVideo(final Activity activity, final PreferenceHandler pref, Camera camera,
			final int incidentStatus, final boolean isLandscape, final LogFileUtils logFileUtils,
			final boolean finishActivity) {
		log(logFileUtils, "taking snapshot");
		camera.takePicture(null, null, new Camera.PictureCallback() {
			@Override
			public void onPictureTaken(byte[] data, Camera taken) {
				try {
					int storageLoc_int = pref.readInteger(activity, "storage_loc", 0);
					File pictureDir = getPictureStoragePath(activity, ActiveJourney.JOURNEY_FOLDER_ID, storageLoc_int);
					File pictureFile = new File(pictureDir, System.currentTimeMillis() + ".png");
					if (data == null) {
						log(logFileUtils, "camera gave no picture");
					} else if (writePicture(data, isLandscape ? 0 : 90, pictureFile)) {
						saveImageDataToDatabase(pictureFile.getName(), pictureFile,
								GetJourneyDatabaseObj.getJourneyDatabaseObj(activity), incidentStatus);
						log(logFileUtils, "snapshot saved: " + pictureFile);
						Utilities.showlongToast(activity, activity.getString(R.string.image_save_successfully));
						TextToSpeechUtils.speakOut(DMApp.tts, "Snapshot picture taken.", DMApp.getContext());
					} else {
						log(logFileUtils, "snapshot not written: " + pictureFile);
					}
				} finally {
					if (ProgressUtility.isShowingProgress()) {
						ProgressUtility.dismissProgress();
					}
					ActiveJourney.IS_IMAGE_CLICKED = false;
					if (finishActivity) {
						activity.finish();
					}
				}
			}
		});
	}

	/**
	 * Turns the preview of camera cameraId to match the screen's rotation.
	 */
	public static void setCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, info);
		int degrees;
		switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
		case Surface.ROTATION_90:
			degrees = 90;
			break;
		case Surface.ROTATION_180:
			degrees = 180;
			break;
		case Surface.ROTATION_270:
			degrees = 270;
			break;
		default:
			degrees = 0;
			break;
		}
		int result;
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			// The front camera's preview is mirrored.
			result = (360 - (info.orientation + degrees) % 360) % 360;
		} else {
			result = (info.orientation - degrees + 360) % 360;
		}
		camera.setDisplayOrientation(result);
	}

	/**
	 * Copies a file, or a folder with everything in it, to target. Missing parent folders of
	 * target are made; an existing target file is overwritten.
	 */
	public static void copyDirectory(File source, File target) throws IOException {
		if (source.isDirectory()) {
			if (!target.exists() && !target.mkdirs()) {
				throw new IOException("cannot create " + target);
			}
			String[] children = source.list();
			if (children == null) {
				throw new IOException("cannot list " + source);
			}
			for (String child : children) {
				copyDirectory(new File(source, child), new File(target, child));
			}
			return;
		}
		File parent = target.getParentFile();
		if (parent != null && !parent.exists() && !parent.mkdirs()) {
			throw new IOException("cannot create " + parent);
		}
		InputStream in = new FileInputStream(source);
		try {
			OutputStream out = new FileOutputStream(target);
			try {
				byte[] buffer = new byte[8192];
				int read;
				while ((read = in.read(buffer)) > 0) {
					out.write(buffer, 0, read);
				}
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}

	/**
	 * The image at path, scaled down to fit maxWidth x maxHeight (never up). With
	 * applyExifRotation it is turned upright as its EXIF orientation says; with saveToFile it
	 * then replaces the file at path as JPEG. Null when path holds no readable image.
	 */
	public static Bitmap resizeImageBeforeSaveToSDCard(boolean saveToFile, boolean applyExifRotation, String path,
			float maxWidth, float maxHeight) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, bounds);
		if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
			Utilities.showELog(TAG, "not an image: " + path);
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		while (bounds.outWidth / (options.inSampleSize * 2) >= maxWidth
				&& bounds.outHeight / (options.inSampleSize * 2) >= maxHeight) {
			options.inSampleSize *= 2;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return null;
		}
		float scale = Math.min(1f, Math.min(maxWidth / bitmap.getWidth(), maxHeight / bitmap.getHeight()));
		if (scale < 1f) {
			bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
					Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
		}
		if (applyExifRotation) {
			bitmap = rotate(bitmap, exifRotation(path));
		}
		if (saveToFile) {
			try {
				writeBitmap(bitmap, new File(path));
			} catch (IOException e) {
				Utilities.showELog(TAG, "resized image not saved: " + e);
			}
		}
		return bitmap;
	}

	/**
	 * Fills in the snapshots that were taken while videoPath was recording: each row of the
	 * journey whose file is missing and whose time lies within the video gets the video's frame
	 * at that time, written to its image_path. Rows outside the video are left for another video;
	 * rows that never get a file are deleted later.
	 */
	public static void extractImagesFromVideo(String journeyId, JourneyDatabase journey_db, String videoPath,
			String videoStartTimeUTC, String videoStopTimeUTC) {
		long videoStart = DateTimeUtils.getMillisecondFromUTCDate(videoStartTimeUTC);
		long videoStop = DateTimeUtils.getMillisecondFromUTCDate(videoStopTimeUTC);
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		Cursor images = journey_db.getImageRec_data(journeyId);
		try {
			retriever.setDataSource(videoPath);
			while (images.moveToNext()) {
				File imageFile = new File(images.getString(images.getColumnIndex("image_path")));
				long imageTime = DateTimeUtils.getMillisecondFromUTCDate(
						images.getString(images.getColumnIndex("image_time")));
				if (imageFile.exists() || imageTime < videoStart || imageTime > videoStop) {
					continue;
				}
				Bitmap frame = retriever.getFrameAtTime((imageTime - videoStart) * 1000L,
						MediaMetadataRetriever.OPTION_CLOSEST);
				if (frame == null) {
					Utilities.showELog(TAG, "no frame at " + (imageTime - videoStart) + " ms of " + videoPath);
					continue;
				}
				File parent = imageFile.getParentFile();
				if (parent != null && !parent.exists()) {
					parent.mkdirs();
				}
				writeBitmap(frame, imageFile);
				frame.recycle();
				Utilities.showDLog(TAG, "snapshot extracted: " + imageFile);
			}
		} catch (IOException | RuntimeException e) {
			Utilities.showELog(TAG, "snapshots not extracted from " + videoPath + ": " + e);
		} finally {
			images.close();
			try {
				retriever.release();
			} catch (IOException e) {
				Utilities.showELog(TAG, "retriever not released: " + e);
			}
		}
	}

	/** Writes camera JPEG data to file, turned by degrees (0 writes it as it came). */
	private static boolean writePicture(byte[] jpeg, int degrees, File file) {
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		try {
			if (degrees == 0) {
				FileOutputStream out = new FileOutputStream(file);
				try {
					out.write(jpeg);
				} finally {
					out.close();
				}
				return true;
			}
			Bitmap picture = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
			if (picture == null) {
				Utilities.showELog(TAG, "camera data is not an image");
				return false;
			}
			Bitmap upright = rotate(picture, degrees);
			writeBitmap(upright, file);
			upright.recycle();
			return true;
		} catch (IOException e) {
			Utilities.showELog(TAG, "picture not written: " + e);
			return false;
		}
	}

	private static void writeBitmap(Bitmap bitmap, File file) throws IOException {
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
		} finally {
			out.close();
		}
	}

	private static Bitmap rotate(Bitmap bitmap, int degrees) {
		if (degrees == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	private static int exifRotation(String path) {
		try {
			switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (IOException e) {
			return 0;
		}
	}

	private static void log(LogFileUtils logFileUtils, String message) {
		Utilities.showDLog(TAG, message);
		if (logFileUtils != null) {
			logFileUtils.createActiveJourneyLogFile();
			logFileUtils.writeToLogFile(message, LogFileUtils.getLineNumber());
		}
	}
}
