/*
 * Carries an output code, an output description and a vehicle ID, all as strings. The accessors
 * only store and return these values, without any parsing or validation.
 */
package com.dorlenia.android.beans;

public class VehRegBean {
	String OutputCode;
	String OutputDescription;
	String VehicleID;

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

	public String getVehicleID() {
		return VehicleID;
	}

	public void setVehicleID(String vehicleID) {
		VehicleID = vehicleID;
	}

}
