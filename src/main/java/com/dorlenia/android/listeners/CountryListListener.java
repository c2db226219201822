/*
 * Progress-aware callback delivering the loaded list of country records.
 */
package com.dorlenia.android.listeners;

import com.dorlenia.android.beans.CountryDataBean;

import java.util.ArrayList;

public interface CountryListListener extends ProgressListener {

	public void countryResult(ArrayList<CountryDataBean> countryArrayList);
}
