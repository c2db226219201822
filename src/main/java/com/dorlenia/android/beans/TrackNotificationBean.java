/*
 * Holds the details of one tracking notification as eight strings: a message, a profile name, a
 * track id, and user and vehicle ids for both the own and the other side. Each string has a plain
 * getter and setter. All fields start as empty strings, so an untouched instance never returns
 * null. A setter can still store null if one is passed.
 */
package com.dorlenia.android.beans;

public class TrackNotificationBean {

	/**
	 * Naming is uneven: otheruserid is all lowercase while otherVehicleID and ownUserID are camel
	 * case. The accessors follow each field's own spelling, so getOtheruserid reads otheruserid.
	 */
	String notificationMessage = "", otherUserName = "", otherVehicleID = "", ownUserID = "",ownVehicleID = "",profileName = "",trackID = "",otheruserid = "";
	
	public String getNotificationMessage() {
		return notificationMessage;
	}

	public void setNotificationMessage(String notificationMessage) {
		this.notificationMessage = notificationMessage;
	}

	public String getOtherUserName() {
		return otherUserName;
	}

	public void setOtherUserName(String otherUserName) {
		this.otherUserName = otherUserName;
	}

	public String getOtherVehicleID() {
		return otherVehicleID;
	}

	public void setOtherVehicleID(String otherVehicleID) {
		this.otherVehicleID = otherVehicleID;
	}

	public String getOwnUserID() {
		return ownUserID;
	}

	public void setOwnUserID(String ownUserID) {
		this.ownUserID = ownUserID;
	}

	public String getProfileName() {
		return profileName;
	}

	public void setProfileName(String profileName) {
		this.profileName = profileName;
	}

	public String getTrackID() {
		return trackID;
	}

	public void setTrackID(String trackID) {
		this.trackID = trackID;
	}

	public String getOtheruserid() {
		return otheruserid;
	}

	public void setOtheruserid(String otheruserid) {
		this.otheruserid = otheruserid;
	}

	/**
	 * The own vehicle id accessors sit last, apart from the other own-side pair. They behave the
	 * same as the rest.
	 */
	public String getOwnVehicleID() {
		return ownVehicleID;
	}

	public void setOwnVehicleID(String ownVehicleID) {
		this.ownVehicleID = ownVehicleID;
	}

}
