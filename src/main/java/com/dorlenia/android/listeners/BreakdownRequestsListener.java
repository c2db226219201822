/*
 * Callback delivering a context, title, linking user id and a list of breakdown track entries.
 */
package com.dorlenia.android.listeners;

import android.content.Context;

import com.dorlenia.android.beans.BreakdownTrackBean;

import java.util.ArrayList;

public interface BreakdownRequestsListener {

	public void breakdownRequestsResult(Context context, String title, String linkingUserId, ArrayList<BreakdownTrackBean> getBreakdownRequestsArray);
}
