/*
 * Holds a vehicle type ID and name as strings and implements Parcelable: writeToParcel writes both
 * values, and CREATOR rebuilds an object through the private constructor.
 */
package com.dorlenia.android.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class VehCategoryListBean implements Parcelable {
	String VehicleTypeID;
	String VehicleTypeName;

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

	/**
	 * The public no-argument constructor leaves both fields null, for callers that fill them
	 * through the setters.
	 */
	public VehCategoryListBean() {
		
	}
	@Override
	public int describeContents() {
		
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The ID is written before the name, and the private Parcel constructor must read them in
		// the same order or the two values swap.
		dest.writeString(VehicleTypeID);
		dest.writeString(VehicleTypeName);
		
	}
	
	public static final Parcelable.Creator<VehCategoryListBean> CREATOR
    = new Parcelable.Creator<VehCategoryListBean>() {
		public VehCategoryListBean createFromParcel(Parcel in) {
		    return new VehCategoryListBean(in);
		}
		
		public VehCategoryListBean[] newArray(int size) {
		    return new VehCategoryListBean[size];
		}
	};    
	
	private VehCategoryListBean(Parcel in) {
		VehicleTypeID=in.readString();
		VehicleTypeName=in.readString();

	}
}
