/*
 * Callback delivering a list of video icon paths as plain strings.
 */
package com.dorlenia.android.listeners;

import java.util.ArrayList;

public interface GetVideoIconListener {
	
	public void videoIconResult(ArrayList<String> videoIconList);
}
