/*
 * Callback delivering the list of journey end records once they are ready.
 */
package com.dorlenia.android.listeners;

import com.dorlenia.android.beans.JourneyEndBean;

import java.util.ArrayList;

public interface JourneyEndListener {
	
	public void journeyEndResult(ArrayList<JourneyEndBean> journeyEndArray);
}
