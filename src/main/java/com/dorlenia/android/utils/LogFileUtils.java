/*
 * Appends timestamped text entries to a log file on external storage. One of the two create
 * methods must run first, because they set both backupPath and file. writeToLogFile reads both,
 * and calling it first throws a NullPointerException on backupPath. The two create methods build
 * the same folder and file.
 */
package com.dorlenia.android.utils;

import android.os.Environment;

import com.dorlenia.android.journey.ActiveJourney;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

public class LogFileUtils {
	String fileName = "Log1.txt";
	File backupPath = null;
	BufferedWriter out = null;
	File file = null;

	public LogFileUtils(String fileName) {
		this.fileName = fileName;
	}

	public void createVideoLogFile() {
		backupPath = Environment.getExternalStorageDirectory();
		backupPath = new File(backupPath.getPath()
				+ "/Android/data/com.dorlenia.android/logFiles"
				+ ActiveJourney.JOURNEY_FOLDER_ID);
		if (!backupPath.exists())
			backupPath.mkdirs();

		// The suffix is always appended to the constructor's name, so a name of "trip" gives
		// ".../trip.txt".
		String newFile = backupPath.getPath() + "/" + fileName + ".txt";
		file = new File(newFile);
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				Utilities.showELog("-createLogFile-", "--Exception--" + e);
				e.printStackTrace();
			}
		}
	}

	public void createActiveJourneyLogFile() {
		backupPath = Environment.getExternalStorageDirectory();
		backupPath = new File(backupPath.getPath()
				+ "/Android/data/com.dorlenia.android/logFiles"
				+ ActiveJourney.JOURNEY_FOLDER_ID);
		if (!backupPath.exists())
			backupPath.mkdirs();

		String newFile = backupPath.getPath() + "/" + fileName + ".txt";
		file = new File(newFile);
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				Utilities.showELog("-createLogFile-", "--Exception--" + e);
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns false when the folder isn't writable or any write throws, and true otherwise.
	 */
	public boolean writeToLogFile(String logString, int lineNumber) {
		boolean result = backupPath.canWrite();
		if (backupPath.canWrite()) {
			Date date = new Date();
			try {
				// Opened in append mode, so each call adds an entry after the earlier ones instead
				// of replacing the file.
				FileWriter LogWriter = new FileWriter(file, true);
				out = new BufferedWriter(LogWriter);
				out.newLine();
				// The parts are not zero-padded and use the device's local time, so 9:05:03 is
				// written as "9:5:3".
				out.write("TIME: "
						+ String.valueOf(date.getHours() + ":"
								+ date.getMinutes() + ":" + date.getSeconds()
								+ "\n"));

				out.newLine();
				out.write("Logged Data: " + logString + "\n");
				out.newLine();
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
				result = false;
			} finally {
				// Closing again in finally also covers the exception path; a second close on an
				// already closed BufferedWriter has no effect.
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return result;
	}

	/**
	 * Reads the line number of the frame at index 2 of the current thread's stack trace, which the
	 * code treats as the caller's position.
	 */
	public static int getLineNumber() {
		return Thread.currentThread().getStackTrace()[2].getLineNumber();
	}
}
