/*
 * Holds five string values: a user name, a message, a change text, a track ID and a registration
 * plate number. Each sits behind a plain getter and setter with no checks, so any field is null
 * until it is set.
 */
package com.dorlenia.android.beans;

public class TrackingBean {

	/**
	 * These fields have package access, so classes in this package can read or write them directly
	 * without the accessors.
	 */
	String UserName;
	String message;

	String ChangesMade;
	String TrackID;
	String RegistrationPlateNumber;

	/**
	 * @return the message
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * @param message
	 *            the message to set
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	public String getTrackID() {

		return TrackID;
	}

	public void setTrackID(String trackID) {
		TrackID = trackID;
	}

	public String getChangesMade() {
		return ChangesMade;
	}

	public void setChangesMade(String changesMade) {
		ChangesMade = changesMade;
	}

	public String getRegistrationPlateNumber() {
		return RegistrationPlateNumber;
	}

	public void setRegistrationPlateNumber(String registrationPlateNumber) {
		RegistrationPlateNumber = registrationPlateNumber;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

}
