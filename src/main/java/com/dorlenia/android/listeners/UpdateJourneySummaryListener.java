package com.dorlenia.android.listeners;

import android.os.Bundle;

/**
 * To get result of journey summary update
 */
public interface UpdateJourneySummaryListener extends ProgressListener{
	
	/**
	 * The bundle carries extra result data along with the output code and message.
	 */
	public void UpdateJourneySummaryResult(String output_code,String output_message,Bundle bundle);

}
