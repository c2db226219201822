/*
 * Progress-aware callback delivering a list of country records for question screens.
 */
package com.dorlenia.android.listeners;

import com.dorlenia.android.beans.CountryDataBean;

import java.util.ArrayList;

public interface CountryQuestionListListener extends ProgressListener{

	public void countryListResult(ArrayList<CountryDataBean> countryDataArrayList);
	
}
