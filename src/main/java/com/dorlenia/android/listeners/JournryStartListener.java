/*
 * Progress-aware callback delivering the list of journey start records once they are ready.
 */
package com.dorlenia.android.listeners;

import com.dorlenia.android.beans.JourneyStartBean;

import java.util.ArrayList;

public interface JournryStartListener extends ProgressListener{
	
	public void journeyStartResult(ArrayList<JourneyStartBean> journeyStartArray);
}
