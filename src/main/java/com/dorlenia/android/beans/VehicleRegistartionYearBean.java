/*
 * Holds a registration year paired with its ID as two Strings that stay null until set, with a
 * plain getter and setter for each.
 */
package com.dorlenia.android.beans;

public class VehicleRegistartionYearBean {
	String RegistrationYear;
	String RegistrationYearID;
	public String getRegistrationYear() {
		return RegistrationYear;
	}
	public void setRegistrationYear(String registrationYear) {
		RegistrationYear = registrationYear;
	}
	public String getRegistrationYearID() {
		return RegistrationYearID;
	}
	public void setRegistrationYearID(String registrationYearID) {
		RegistrationYearID = registrationYearID;
	}
	
	

}
