/*
 * Progress-aware callback delivering a context with a status and description after a resend.
 */
package com.dorlenia.android.listeners;

import android.content.Context;

public interface ResendCancelledRequestListener extends ProgressListener {
	public void resendCancelledRequestResult(Context context,String status, String description);
}
