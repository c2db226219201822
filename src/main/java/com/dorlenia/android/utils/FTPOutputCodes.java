/*
 * Integer status codes for an FTP upload's progress and outcome.
 */
package com.dorlenia.android.utils;

public class FTPOutputCodes
{
	public static int NOT_STARTED = 0;
	public static int SUCCESSFULLY_UPLOADED = 1;
	public static int FAILED = 2;
	public static int ABORTED = 3;
}
