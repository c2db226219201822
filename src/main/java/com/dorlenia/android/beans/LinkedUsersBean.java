/*
 * Holds six strings with getters and setters that store values unchanged; every field is null
 * until its setter runs.
 */
package com.dorlenia.android.beans;

public class LinkedUsersBean {

	/**
	 * IsCreated is kept as a String rather than a boolean, and the bean never converts it, so any
	 * true or false reading of it happens outside this class.
	 */
	String IsCreated;
	String ProfileName;
	String RegistrationPlateNo;
	String UserID;
	String UserName;
	String VehicleID;
	public String getIsCreated() {
		return IsCreated;
	}
	public void setIsCreated(String isCreated) {
		IsCreated = isCreated;
	}
	public String getProfileName() {
		return ProfileName;
	}
	public void setProfileName(String profileName) {
		ProfileName = profileName;
	}
	public String getRegistrationPlateNo() {
		return RegistrationPlateNo;
	}
	public void setRegistrationPlateNo(String registrationPlateNo) {
		RegistrationPlateNo = registrationPlateNo;
	}
	public String getUserID() {
		return UserID;
	}
	public void setUserID(String userID) {
		UserID = userID;
	}
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	public String getVehicleID() {
		return VehicleID;
	}
	public void setVehicleID(String vehicleID) {
		VehicleID = vehicleID;
	}
}
