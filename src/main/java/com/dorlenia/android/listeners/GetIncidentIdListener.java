/*
 * Callback delivering local, insurer and company ids plus whether the user is registered.
 */
package com.dorlenia.android.listeners;

public interface GetIncidentIdListener {
	public void getIncidentIdResult(String currentLocalId, String insurerId, String companyId, boolean isUserRegistered);
}
