/*
 * Holds six string fields, each exposed by a getter and setter pair that stores and returns the
 * value as given, with no validation or conversion. Every field is null until its setter runs.
 */
package com.dorlenia.android.beans;

public class InsertDriverResultBean {

	/**
	 * The capitalised field names differ in case from the setter parameters, so the setters can
	 * assign without this.
	 */
	String OutputCode;
	String OutputDescription;
	String UserID;
	String SpeedUnit;
	String TempratureUnit;
	
	String deviceInfoId;

	
	public String getDeviceInfoId() {
		return deviceInfoId;
	}

	public void setDeviceInfoId(String deviceInfoId) {
		this.deviceInfoId = deviceInfoId;
	}

	public String getSpeedUnit() {
		return SpeedUnit;
	}

	public void setSpeedUnit(String speedUnit) {
		SpeedUnit = speedUnit;
	}

	public String getTempratureUnit() {
		return TempratureUnit;
	}

	public void setTempratureUnit(String tempratureUnit) {
		TempratureUnit = tempratureUnit;
	}

	public String getOutputCode() {
		return OutputCode;
	}

	public void setOutputCode(String outputCode) {
		OutputCode = outputCode;
	}

	public String getOutputDescription() {
		return OutputDescription;
	}

	public void setOutputDescription(String outputDescription) {
		OutputDescription = outputDescription;
	}

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}
}
