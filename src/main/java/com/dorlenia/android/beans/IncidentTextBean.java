/*
 * Holds one incident's ID, text, device info ID and a TimeStemp string through plain getters and
 * setters.
 */
package com.dorlenia.android.beans;

public class IncidentTextBean 
{
	/**
	 * Only TimeStemp is initialised; the other three fields stay null until their setters run.
	 */
	String IncidentID ;
	String IncidentText;
	String DeviceInfoID;
	String TimeStemp = "";
	
	public String getIncidentID() {
		return IncidentID;
	}
	public void setIncidentID(String incidentID) {
		IncidentID = incidentID;
	}
	public String getIncidentText() {
		return IncidentText;
	}
	public void setIncidentText(String incidentText) {
		IncidentText = incidentText;
	}
	public String getDeviceInfoID() {
		return DeviceInfoID;
	}
	public void setDeviceInfoID(String deviceInfoID) {
		DeviceInfoID = deviceInfoID;
	}
	public String getTimeStemp() {
		return TimeStemp;
	}
	public void setTimeStemp(String timeStemp) {
		TimeStemp = timeStemp;
	}
	
	
}
