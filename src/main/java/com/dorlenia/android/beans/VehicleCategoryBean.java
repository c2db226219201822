/*
 * Groups a vehicle type name and ID with four further string values, HardAcceration, HardBreak,
 * MaxSpeed and SharpCurve, each behind a plain getter and setter.
 */
package com.dorlenia.android.beans;

public class VehicleCategoryBean {

	/**
	 * All six values are strings, so callers must parse any numeric meaning themselves. Nothing
	 * here checks format or range, and fields that are never set stay null.
	 */
	String VehicleTypeName, VehicleTypeID, HardAcceration, HardBreak, MaxSpeed,
			SharpCurve;

	public String getHardAcceration() {
		return HardAcceration;
	}

	public void setHardAcceration(String hardAcceration) {
		HardAcceration = hardAcceration;
	}

	public String getHardBreak() {
		return HardBreak;
	}

	public void setHardBreak(String hardBreak) {
		HardBreak = hardBreak;
	}

	public String getMaxSpeed() {
		return MaxSpeed;
	}

	public void setMaxSpeed(String maxSpeed) {
		MaxSpeed = maxSpeed;
	}

	public String getSharpCurve() {
		return SharpCurve;
	}

	public void setSharpCurve(String sharpCurve) {
		SharpCurve = sharpCurve;
	}

	public String getVehicleTypeID() {
		return VehicleTypeID;
	}

	public void setVehicleTypeID(String vehicleTypeID) {
		VehicleTypeID = vehicleTypeID;
	}

	public String getVehicleTypeName() {
		return VehicleTypeName;
	}

	public void setVehicleTypeName(String vehicleTypeName) {
		VehicleTypeName = vehicleTypeName;
	}

}
