package com.dorlenia.android.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The app's one progress dialog. Showing a new one replaces the one on screen.
 */
public class ProgressUtility {

	private static final String TAG = "ProgressUtility";

	private static ProgressDialog progressDialog;

	/** A dialog the user cannot cancel. context must be an Activity. */
	public static void showProgress(Context context, String message) {
		show(context, message, false);
	}

	/** A dialog the back key cancels. */
	public static void showProgressCancelable(Activity activity, String message) {
		show(activity, message, true);
	}

	public static synchronized boolean isShowingProgress() {
		return progressDialog != null && progressDialog.isShowing();
	}

	/**
	 * Safe from any thread: off the main thread the dismissal is posted to it.
	 */
	public static void dismissProgress() {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			dismissOnMainThread();
		} else {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					dismissOnMainThread();
				}
			});
		}
	}

	private static synchronized void show(Context context, String message, boolean cancelable) {
		dismissOnMainThread();
		try {
			ProgressDialog dialog = new ProgressDialog(context);
			dialog.setMessage(message);
			dialog.setIndeterminate(true);
			dialog.setCancelable(cancelable);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			progressDialog = dialog;
		} catch (RuntimeException e) {
			// The window is gone (the activity is finishing) or context is not an activity.
			Utilities.showELog(TAG, "progress not shown: " + e);
		}
	}

	private static synchronized void dismissOnMainThread() {
		if (progressDialog == null) {
			return;
		}
		try {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		} catch (RuntimeException e) {
			// The activity that owned the dialog was destroyed first.
			Utilities.showELog(TAG, "progress not dismissed: " + e);
		}
		progressDialog = null;
	}
}
