/*
 * Callback delivering a context, title, linking user id and the list of linking requests after a
 * cancellation.
 */
package com.dorlenia.android.listeners;

import android.content.Context;

import com.dorlenia.android.beans.LinkingRequestBean;

import java.util.ArrayList;

public interface CancelRequestListener {

	public void cancelRequestResult(Context context,String title, String linkingUserId, ArrayList<LinkingRequestBean> getLinkingArray);
}
