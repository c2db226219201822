/*
 * Progress-aware callback reporting an insurance edit check as a status and detail text.
 */
package com.dorlenia.android.listeners;

public interface InsuranceEditCheckListener extends ProgressListener{
	
	public void insuranceEditCheckResult(String userStatus,String userStatusDetail);
}
