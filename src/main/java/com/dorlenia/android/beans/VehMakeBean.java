/*
 * Holds a vehicle make name and its ID as strings and implements Parcelable. It writes both into a
 * Parcel and rebuilds them through CREATOR and the private constructor.
 */
package com.dorlenia.android.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class VehMakeBean implements Parcelable {
	String VehicleMake;
	String VehicleMakeID;

	public String getVehicleMake() {
		return VehicleMake;
	}

	public void setVehicleMake(String vehicleMake) {
		VehicleMake = vehicleMake;
	}

	public String getVehicleMakeID() {
		return VehicleMakeID;
	}

	public void setVehicleMakeID(String vehicleMakeID) {
		VehicleMakeID = vehicleMakeID;
	}
	
	public VehMakeBean() {
		
	}

	@Override
	public int describeContents() {
		
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The ID is written first, unlike the field declaration order, and the private constructor
		// also reads the ID first, so the two must stay in step.
		dest.writeString(VehicleMakeID);
		dest.writeString(VehicleMake);
		
	}
	
	public static final Parcelable.Creator<VehMakeBean> CREATOR
    = new Parcelable.Creator<VehMakeBean>() {
		public VehMakeBean createFromParcel(Parcel in) {
		    return new VehMakeBean(in);
		}
		
		public VehMakeBean[] newArray(int size) {
		    return new VehMakeBean[size];
		}
	};    
	
	private VehMakeBean(Parcel in) {
		VehicleMakeID=in.readString();
		VehicleMake=in.readString();
	}
}
