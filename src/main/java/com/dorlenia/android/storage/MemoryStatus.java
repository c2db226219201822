/*
 * Measures free and total space on internal and external storage, sizes directories, resolves the
 * app's video directory on the chosen card, and frees space by deleting recorded journey videos.
 * The storage_loc preference selects which location from ExternalStorage.getAllStorageLocations is
 * measured and written to. It is 0 for the primary card; any other value picks the removable card.
 * checkLowMemoryCase and checkSettingLimitValidation compare free or occupied bytes against
 * limits. When space is short they call deleteSingleVideoFromSdCard, which walks the journey
 * database's non-incident videos and removes the first file that can be deleted, together with its
 * database row.
 */
package com.dorlenia.android.storage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.os.StatFs;

import com.dorlenia.android.DMApp;
import com.dorlenia.android.R;
import com.dorlenia.android.database.JourneyDatabase;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.utils.DefaultSettings;
import com.dorlenia.android.utils.JourneySummaryUtils;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.webprocessor.Constants;

import java.io.File;
import java.math.BigDecimal;
import java.util.Map;

@SuppressWarnings({"deprecation", "unused"})
public class MemoryStatus implements DefaultSettings {

	// Returned by the external size methods when no medium is mounted or StatFs fails, so callers
	// can tell "unavailable" apart from zero free bytes.
	static final int ERROR = -1;
	// Hidden folder appended to a card root when getDrivermaticDir cannot use the normal files
	// directory.
	static final String DEFAULT_FILE_DIR = "/.DriverMaticsV/";
	// Begins and ends with a slash so it can be appended directly to an absolute card root.
	static final String FILE_DIR = "/Android/data/com.dorlenia.android/files/";

	// True only for MEDIA_MOUNTED, so read-only, shared or removed primary storage all count as
	// unavailable.
	public static boolean externalMemoryAvailable() {
		return android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
	}

	public static long getAvailableInternalMemorySize() {

		File	 	internal_path	= null;
		StatFs 		internal_stat 	= null;	
		long		internal_sbAvailBlocks = 0,
				internal_sbBlockSize = 0,
				internal_memory_size = 0;

		internal_path 			= Environment.getDataDirectory();
		internal_stat 			= new StatFs(internal_path.getPath());
		internal_sbBlockSize 	= internal_stat.getBlockSize();
		internal_sbAvailBlocks 	= internal_stat.getAvailableBlocks();
		// Free bytes are available blocks times block size, computed in long: 1,000,000 blocks of
		// 4096 bytes give 4,096,000,000, which would overflow an int.
		internal_memory_size 	=  internal_sbAvailBlocks * internal_sbBlockSize;

		return internal_memory_size;

	}

	public static long getTotalInternalMemorySize() {

		File	 	internal_path	= null;
		StatFs 		internal_stat 	= null;	
		long		internal_sbTotalBlocks = 0,
				internal_sbBlockSize = 0,
				internal_memory_size = 0;

		internal_path 			= Environment.getDataDirectory();
		internal_stat 			= new StatFs(internal_path.getPath());
		internal_sbBlockSize 	= internal_stat.getBlockSize();
		internal_sbTotalBlocks 	= internal_stat.getBlockCount();
		// getBlockCount gives the partition's full capacity, not the free part.
		internal_memory_size 	=  internal_sbTotalBlocks * internal_sbBlockSize;

		return internal_memory_size;

	}

	// The mount check looks at the primary external storage, not at the given path, so any path
	// yields ERROR while the primary volume is not mounted.
	public static long getAvailableExternalSDSize(File exteral_sdPath) {

		StatFs 		external_stat 			= null;
		long 		external_sbAvailBlocks 	= 0, 
				external_sbBlockSize 	= 0,
				external_memory_size 	= 0;

		if(externalMemoryAvailable() == true) {

			try{

				// StatFs throws IllegalArgumentException for a path it cannot stat, for example an
				// ejected card, and the catch turns that into ERROR.
				external_stat 			= new StatFs(exteral_sdPath.getPath());
				external_sbBlockSize 	= external_stat.getBlockSize();
				external_sbAvailBlocks 	= external_stat.getAvailableBlocks();
				external_memory_size 	=  external_sbAvailBlocks * external_sbBlockSize;

			}
			catch(Exception e){

				e.printStackTrace();
				external_memory_size 	= ERROR;
			}

		}
		else{

			external_memory_size 	= ERROR;

		}

		return external_memory_size;
	}

	// Measures only the primary external storage root, with no exception handling around StatFs.
	public static long getTotalExternalSDSize() {

		File 		exteral_path 			= null;
		StatFs 		external_stat 			= null;
		long 		external_sbTotalBlocks 	= 0, 
				external_sbBlockSize 	= 0,
				external_memory_size 	= 0;

		if(externalMemoryAvailable() == true) {

			exteral_path 			= Environment.getExternalStorageDirectory();
			external_stat 			= new StatFs(exteral_path.getPath());
			external_sbBlockSize 	= external_stat.getBlockSize();
			external_sbTotalBlocks 	= external_stat.getBlockCount();
			external_memory_size 	=  external_sbTotalBlocks * external_sbBlockSize;

		}
		else{

			external_memory_size 	= ERROR;

		}

		return external_memory_size;
	}

	// Sums file lengths recursively; listFiles returns null for an unreadable path or a
	// non-directory, which contributes 0.
	public static long getFolderSize(File f) {
		long size = 0;
		File[] files = f.listFiles();
		if (files == null)
			return size;
		for (File file : files) {
			if (file.isFile())
				size += file.length();
			else
				size += getFolderSize(file);
		}
		return size;
	}

	// Same recursive sum as getFolderSize, but a missing directory is logged and counts as 0
	// bytes.
	public static long getDirSize(File dir) {
        long dirSize = 0;
        if(dir.exists()){
            File[] fileList = dir.listFiles();
            if(fileList != null){
                for (int i = 0; i < fileList.length; i++) {
                    if (fileList[i].isDirectory()) {
                        dirSize += getDirSize(fileList[i]);
                    } else {
                        dirSize += fileList[i].length();
                    }
                }
            }
        }else{

            Utilities.showDLog("----exists----", "NO:-" + dir);
        }
		return dirSize;
	}
    public static long getFileSize(File file) {
        long dirSize = 0;
        if(file.exists()){

            dirSize = file.length();
        }else{

            Utilities.showDLog("----exists----", "NO:-" + file);
        }
        return dirSize;
    }
	
	// Integer division truncates: 2047 bytes give 1 KB and 1023 give 0. Zero and negative input,
	// including ERROR, comes back unchanged.
	public static long formatSizeInKB(long size) {

		if (size >= 1){
			size = size/1024;
		}
		return size;
	}

	// Truncates, so 5,767,168 bytes (5.5 MB) give 5, and sizes in checkSettingLimitValidation are
	// rounded down.
	public static long formatSizeInMB(long size) {
		if (size >= 1){
			size = size/(1024*1024);
		}
		return size;
	}
	// Rounds half up to two decimals: 1,572,864 bytes give 1.5, and 1,000,000 bytes (0.9536...)
	// give 0.95. The double goes through its string form into BigDecimal so rounding acts on the
	// printed digits. If that fails, the unrounded value is returned.
	public static double getSizeInMB(long size) {
		double mb = 0;
		if (size >= 1){
			mb = ((double)size/(1024*1024));
			try {
				BigDecimal bd = new BigDecimal(mb+"");
				mb = Double.parseDouble((bd.divide(new BigDecimal("1"), 2, BigDecimal.ROUND_HALF_UP)).toString());
			}catch (Exception e){
			}
		}
		return mb;
	}

	// Treats the input as bytes and divides by 1024^3; values below 1 are returned as they are.
	public static double formatSizeInGB(double size) {
		if (size >= 1){
			size = size/(1024.0*1024*1024);
		}
		return size;
	}

	// Creates the resolved directory and any missing parents when it is absent.
	public static File getMainDirStoragePath(Context context, int storageLoc_int) {
		String path = getDrivermaticDir(context, storageLoc_int);
		File filePath = new File(path);
		if (!filePath.exists()) {
			filePath.mkdirs();
		}
		return filePath;
	}

	// The mkdirs result is ignored, so the returned File may still not exist.
	public static File getJourneyStoragePath(String path) {
		File filePath = new File(path);
		if (!filePath.exists()) {
			filePath.mkdirs();
		}
		return filePath;
	}

	// Uses the primary card root when storageLoc_int is 0 or no removable card is reported,
	// otherwise the removable root, then appends FILE_DIR. If that directory cannot be created and
	// the location is 1, it falls back to the app's external files directory, then to
	// DEFAULT_FILE_DIR under the card root. The path ends with a slash in each branch.
	@SuppressLint("NewApi") 
	public static String getDrivermaticDir(Context context, int storageLoc_int){
		File 		exteral_path 			= null;
		String path = null;
		exteral_path = Environment.getExternalStorageDirectory();
		path = exteral_path.getAbsolutePath().toString();

		// Two keys are read: "sdCard" for the primary card and "externalSdCard" for a removable
		// one, and either may be absent.
		Map<String, File> externalLocations = ExternalStorage.getAllStorageLocations(context);
		File sdCard = externalLocations.get("sdCard");
		File externalSdCard = externalLocations.get("externalSdCard");

		Environment.getExternalStorageState();
		
		if (sdCard == null) {
			path = null;
		} else {
			path = sdCard.getAbsolutePath();
			
		}
		
		// Even with a removable card present, storageLoc_int 0 keeps the primary card.
		if (externalSdCard != null) {
			if (storageLoc_int == 0) {
				path = sdCard.getAbsolutePath();
		
			} else {
				path =externalSdCard.getAbsolutePath();
			}
		}

		path = path + FILE_DIR;
		File fileDir = new File(path);

		// Creation is tried for every location, but the fallbacks below run only for location 1.
		if (fileDir != null && !fileDir.exists()) {
			boolean isDirCreated = fileDir.mkdirs();

			// Fall back to the app's own external files dir, then to a hidden default dir
			if (!isDirCreated && storageLoc_int == 1) {
				fileDir = new File(""+DMApp.getContext().getExternalFilesDir(""));
				// mkdirs returns false when the directory already exists, so isDirectory accepts
				// an existing app files directory.
				isDirCreated = fileDir.mkdirs() || fileDir.isDirectory();
				if (isDirCreated) {
					path = fileDir.getAbsolutePath() + "/";
				}
				if (!isDirCreated) {
					
					if (storageLoc_int == 0) {
						path = sdCard.getAbsolutePath();
					} else {
						path = externalSdCard.getAbsolutePath();
						
					}
					path = path +DEFAULT_FILE_DIR;
					File defaultfile = new File(path);
					defaultfile.mkdirs();
				}
			}
		}
		else if(fileDir == null){

			if (storageLoc_int == 0) {
				path = sdCard.getAbsolutePath();
			} else {
				path = externalSdCard.getAbsolutePath();
			}
			path = path +DEFAULT_FILE_DIR;
			File defaultfile = new File(path);
			defaultfile.mkdirs();
		}
		return path;
	}

	// Returns free bytes on the selected location, not a boolean. It returns 0 when no matching
	// card is reported and ERROR when getAvailableExternalSDSize fails.
	public static long isMemoryAvailable(Context context, int storageLoc_int){
		long availableMemory_long = 0;
		Map<String, File> externalLocations = ExternalStorage.getAllStorageLocations(context);
		File sdCard = externalLocations.get("sdCard");
		File externalSdCard = externalLocations.get("externalSdCard");

		if (storageLoc_int == 0) {
			if (sdCard == null) {
				return availableMemory_long;
				}
			availableMemory_long =  getAvailableExternalSDSize(sdCard);
			Utilities.showDLog("StartRecordingTimer","-1--sdCard---"+availableMemory_long);

		}else{
			// A nonzero location without a removable card falls back to the primary card.
			if (externalSdCard == null) {
				
				if(sdCard == null)
					return availableMemory_long;
				
				availableMemory_long =  getAvailableExternalSDSize(sdCard);
				Utilities.showDLog("StartRecordingTimer","-3--sdCard---"+availableMemory_long);

			}else{
				availableMemory_long =  getAvailableExternalSDSize(externalSdCard);
				Utilities.showDLog("StartRecordingTimer","-2--externalSdCard---"+availableMemory_long);

			}

		}

		return availableMemory_long;

	}
	
	// Reports low space when no card is reported or free bytes fall below Constants.MEMORY_LIMIT;
	// being exactly at the limit counts as enough.
	public static boolean checkAvailableThreshholdSpace(PreferenceHandler pref, Context context) {

		boolean isLowSpace = true;
		int storageLoc_int = PreferenceHandler.readInteger(context, "storage_loc", 0);
		long availableSDMemorySize;

		Map<String, File> externalLocations = ExternalStorage.getAllStorageLocations(context);
		File sdCard = externalLocations.get("sdCard");
		File externalSdCard = externalLocations.get("externalSdCard");
		if (sdCard == null && externalSdCard == null) {
			return isLowSpace;
		}
		availableSDMemorySize = MemoryStatus.isMemoryAvailable(context, storageLoc_int);

		if (availableSDMemorySize >= Constants.MEMORY_LIMIT)
			isLowSpace = false;

		return isLowSpace;
	}
	
	

	// Below MEMORY_THRESHHOLD free bytes, one video is deleted, and a single successful deletion
	// counts as enough without measuring again. If nothing can be deleted and free space is at
	// most MEMORY_LIMIT, it reports low memory and shows no_more_space. Otherwise the user's size
	// limit is enforced.
	public static boolean checkLowMemoryCase(PreferenceHandler pref, Context context, JourneyDatabase journey_db) {
		boolean isLowMemory = false;
		boolean isVideoDelete;
		int storageLoc_int = PreferenceHandler.readInteger(context, "storage_loc", 0);
		Map<String, File> externalLocations = ExternalStorage.getAllStorageLocations(context);
		File sdCard = externalLocations.get("sdCard");
		File externalSdCard = externalLocations.get("externalSdCard");

		if (sdCard == null && externalSdCard == null) {
			isLowMemory = true;
		} else {
			long availableSDMemorySize = isMemoryAvailable(context, storageLoc_int);

			Utilities.showVLog("checkLowMemoryCase", "---availableSDMemorySize---" + availableSDMemorySize);
			if(availableSDMemorySize < Constants.MEMORY_THRESHHOLD){
				isVideoDelete = deleteSingleVideoFromSdCard(journey_db);
				Utilities.showVLog("checkLowMemoryCase", "---isVideoDelete---" + isVideoDelete);
				if(!isVideoDelete){
					if (availableSDMemorySize <= Constants.MEMORY_LIMIT){
						isLowMemory = true;
						Utilities.showDLog("checkLowMemoryCase", "-2--No space available in your memory card."+"---"+availableSDMemorySize);
						Utilities.showMessage(context, context.getResources().getString(R.string.no_more_space));
					}
					
				}

			}else{
				isLowMemory = checkSettingLimitValidation(pref,context,storageLoc_int,journey_db);
				
			}
		}
			
			
	
		return isLowMemory;
	}
	
	// video_storage_limit is a string such as "500MB" or the default "4GB". The last two
	// characters are dropped, and GB values are multiplied by 1024, so "4GB" gives 4096 MB.
	protected static boolean checkSettingLimitValidation(PreferenceHandler pref, Context context, int storageLoc_int, JourneyDatabase journey_db) {
        boolean isLowmemory = false;
		File path = getMainDirStoragePath(context, storageLoc_int);
		long occupiedSizeInBytes = getDirSize(path);
		long occupiedSizeInMB = formatSizeInMB(occupiedSizeInBytes);
		String sizeLimit = PreferenceHandler.readString(context, "video_storage_limit", "4GB");
		String sizeLimit_str = sizeLimit.substring(0,sizeLimit.length()-2);
		int limitSize_MB = 0;
		if (sizeLimit.contains("MB")) {
			limitSize_MB = Integer.parseInt(sizeLimit_str);
		} else {
			limitSize_MB = Integer.parseInt(sizeLimit_str)*1024;
		}
		Utilities.showDLog("limitSize_MB++", " " +limitSize_MB+"-------occupiedSizeInMB--"+occupiedSizeInMB);
		// Starts only once the limit is reached, then deletes one video per pass and re-measures.
		// It stops at MEMORY_THRESHHOLD_MB below the limit or when nothing more can be deleted.
		if (occupiedSizeInMB >= limitSize_MB) {
			boolean isVideoDelete;
			while (occupiedSizeInMB > (limitSize_MB-Constants.MEMORY_THRESHHOLD_MB)) {
				isVideoDelete = deleteSingleVideoFromSdCard(journey_db);
				Utilities.showVLog("checkLowMemoryCase", "---isVideoDelete---" + isVideoDelete);
				occupiedSizeInMB = formatSizeInMB(getDirSize(path));
				Utilities.showVLog("checkLowMemoryCase", limitSize_MB+"---occupiedSizeInMB---" + occupiedSizeInMB);
				if(isVideoDelete == false){
					break;
				}
			}
			// Success is judged against a 10 MB margin: with a 4096 MB limit, ending at 4085 MB
			// clears the flag, while 4086 MB reports low memory even after deletions.
			if(occupiedSizeInMB < (limitSize_MB-10)){
				isVideoDelete = true;
			}else {
				isVideoDelete = false;
			}
			if(isVideoDelete == false){
				isLowmemory = true;
			}
		}
		return  isLowmemory;
	}
	// Goes through the rows queried with "0" in cursor order and stops at the first video whose
	// file is deleted. Rows whose file is missing or cannot be deleted are skipped. The cursor is
	// closed on every return path.
	private static boolean deleteSingleVideoFromSdCard(JourneyDatabase journey_db) {
		
		Cursor cursor = journey_db.getAllJourneyVideos_NonIncident("0");

		int cursorCount = cursor.getCount();
		
		Utilities.showDLog("deleteOldVideoFromSdCard", "number of videos----------------------- " + cursorCount);

		if (cursorCount > 0) {
			boolean isDelete;
			while (cursor.moveToNext()) { 
				isDelete = deleteVideoFromSdcard(journey_db,cursor);
				if(isDelete){
					cursor.close();
					return true;
				}
			}
			cursor.close();
			return false;
		}
		cursor.close();
		return false;
	}

	// The cursor must already sit on a row. The result is true exactly when the file existed and
	// was deleted; database and directory cleanup results do not change it.
	public static boolean deleteVideoFromSdcard(JourneyDatabase journey_db, Cursor cursor) {

		boolean deleted =false;
		String journeyId = cursor.getString(cursor.getColumnIndex("journey_id"));
		String videoPath = cursor.getString(cursor.getColumnIndex("video_path"));
		Utilities.showDLog("journeyId", "journeyId++"+journeyId);

		File videoFile = new File(videoPath);
		if (videoFile.exists()) {
			// Delete video

			boolean fileDeletionStatus = videoFile.delete();
			if (fileDeletionStatus) {
				// delete that perticular video record from database
				int rowId = journey_db.deletePerticularVideo(videoPath);
				Utilities.showDLog("rowId++ ", "" + rowId);

				boolean isDirDeleted;
				isDirDeleted = JourneySummaryUtils.deleteDirPath(videoPath);
				Utilities.showDLog("isDirDeleted++ ", "" + isDirDeleted);
				if (isDirDeleted) {
					// A journey with a limit record has its video status reset to 0 once its
					// directory is gone.
					Cursor limit_cur = journey_db.getJourneyLimit(journeyId);
					if (limit_cur.getCount() > 0) {
						journey_db.updateVideoRec_Status_LT(journeyId,0);
					}
					limit_cur.close();
				}
				deleted = true;
			}
		}
		return deleted;
	}

	// Deletes the directory's direct children, then the directory; File.delete leaves a non-empty
	// subfolder in place, and with it the parent. A plain file at the path is deleted directly.
	public static void deleteVideoFolder(String videosDirPath) {
		File videoDirFile = new File(videosDirPath);
		if(videoDirFile.exists()){
			if (videoDirFile.isDirectory()) {
				String[] children = videoDirFile.list();
				for (int i = 0; i < children.length; i++) {
					new File(videoDirFile, children[i]).delete();
				}
				videoDirFile.delete();
			}else{
				videoDirFile.delete();
			}
		}
		
	}

	// Same one-level deletion as deleteVideoFolder, applied to an image directory.
	public static void deletePictureFolder(String imagesDirPath) {
		File imageDirFile = new File(imagesDirPath);
		if(imageDirFile.exists()){
			if (imageDirFile.isDirectory()) {
				String[] children = imageDirFile.list();
				for (int i = 0; i < children.length; i++) {
					new File(imageDirFile, children[i]).delete();
				}
				imageDirFile.delete();
			}else{
				imageDirFile.delete();
			}
		}
		
	}

	
}
