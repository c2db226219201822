/*
 * Callback delivering an insurance company name and an incident id for a notification.
 */
package com.dorlenia.android.listeners;

public interface IncidentNotificationListener {
	
	public void incidentNotificationResult(String insuranceCompany, String incidentId);
}
