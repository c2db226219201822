/*
 * Holds the string fields of one accept-or-reject notification: its notification ID, message text,
 * own vehicle ID, a profile name, and the requesting user's ID, name and vehicle ID. Each field is
 * read and written through a plain getter and setter pair that does no checking.
 */
package com.dorlenia.android.beans;

public class AcceptRejectBean 
{

	/**
	 * Every field starts as an empty string, so a getter returns "" rather than null until its
	 * setter runs; a setter passed null stores null.
	 */
	String accRejNotificationID = "";
	String notificationMessage = "";
	String ownVehicleID = "";
	String profileName = "";
	String requestedUserID = "";
	String requestedUserName = "";
	String requestedVehicleID = "";
	public String getAccRejNotificationID() {
		return accRejNotificationID;
	}
	public void setAccRejNotificationID(String accRejNotificationID) {
		this.accRejNotificationID = accRejNotificationID;
	}
	public String getNotificationMessage() {
		return notificationMessage;
	}
	public void setNotificationMessage(String notificationMessage) {
		this.notificationMessage = notificationMessage;
	}
	public String getOwnVehicleID() {
		return ownVehicleID;
	}
	public void setOwnVehicleID(String ownVehicleID) {
		this.ownVehicleID = ownVehicleID;
	}
	public String getProfileName() {
		return profileName;
	}
	public void setProfileName(String profileName) {
		this.profileName = profileName;
	}
	public String getRequestedUserID() {
		return requestedUserID;
	}
	public void setRequestedUserID(String requestedUserID) {
		this.requestedUserID = requestedUserID;
	}
	public String getRequestedUserName() {
		return requestedUserName;
	}
	public void setRequestedUserName(String requestedUserName) {
		this.requestedUserName = requestedUserName;
	}
	public String getRequestedVehicleID() {
		return requestedVehicleID;
	}
	public void setRequestedVehicleID(String requestedVehicleID) {
		this.requestedVehicleID = requestedVehicleID;
	}
	
	
}
