/*
 * Callback delivering a context, a title, a linking user id and the list of linking request
 * records.
 */
package com.dorlenia.android.listeners;

import android.content.Context;

import com.dorlenia.android.beans.LinkingRequestBean;

import java.util.ArrayList;

public interface LinkingRequestListener {
	
	public void linkingRequestResult(Context context,String title, String linkingUserId,  ArrayList<LinkingRequestBean> getLinkingArray);
	
	
}
