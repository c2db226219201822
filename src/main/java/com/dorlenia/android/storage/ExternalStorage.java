package com.dorlenia.android.storage;

import android.content.Context;
import android.os.Environment;

import com.dorlenia.android.utils.Utilities;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The storage volumes recordings can go to, as volume roots.
 */
public class ExternalStorage {

	private static final String SD_CARD = "sdCard";
	private static final String EXTERNAL_SD_CARD = "externalSdCard";

	private static final String APP_DIR_MARK = "/Android/data/";

	/**
	 * "sdCard" is the primary external storage. "externalSdCard" is present only when a
	 * removable volume is there, and is the root of the first one.
	 */
	public static Map<String, File> getAllStorageLocations(Context context) {
		Map<String, File> locations = new HashMap<String, File>();
		File primary = Environment.getExternalStorageDirectory();
		if (primary != null) {
			locations.put(SD_CARD, primary);
		}

		// The app's files dir on each volume; index 0 is the primary one, null for a volume
		// that is not mounted.
		File[] appDirs = context.getExternalFilesDirs(null);
		for (int i = 1; appDirs != null && i < appDirs.length; i++) {
			File appDir = appDirs[i];
			if (appDir != null && isRemovable(appDir)) {
				String path = appDir.getAbsolutePath();
				int mark = path.indexOf(APP_DIR_MARK);
				locations.put(EXTERNAL_SD_CARD, mark > 0 ? new File(path.substring(0, mark)) : appDir);
				break;
			}
		}
		return locations;
	}

	private static boolean isRemovable(File dir) {
		try {
			return Environment.isExternalStorageRemovable(dir);
		} catch (IllegalArgumentException e) {
			// Not a path of any known volume.
			Utilities.showELog("ExternalStorage", "unknown volume: " + dir);
			return false;
		}
	}
}
