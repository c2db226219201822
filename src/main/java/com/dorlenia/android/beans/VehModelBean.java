/*
 * Holds a vehicle model name and its ID as strings and implements Parcelable, so an instance can
 * be written to an Android Parcel and recreated from one.
 */
package com.dorlenia.android.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class VehModelBean implements Parcelable {
	String VehicleModel;
	String VehicleModelID;

	public String getVehicleModel() {
		return VehicleModel;
	}

	public void setVehicleModel(String vehicleModel) {
		VehicleModel = vehicleModel;
	}

	public String getVehicleModelID() {
		return VehicleModelID;
	}

	public void setVehicleModelID(String vehicleModelID) {
		VehicleModelID = vehicleModelID;
	}

	public VehModelBean() {
	}

	@Override
	public int describeContents() {
		
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(VehicleModelID);
		dest.writeString(VehicleModel);
		
	}
	
	/**
	 * Android looks up this public static CREATOR field by name to unparcel objects, and newArray
	 * only allocates a null-filled array of the requested size.
	 */
	public static final Parcelable.Creator<VehModelBean> CREATOR
    = new Parcelable.Creator<VehModelBean>() {
		public VehModelBean createFromParcel(Parcel in) {
		    return new VehModelBean(in);
		}
		
		public VehModelBean[] newArray(int size) {
		    return new VehModelBean[size];
		}
	};    
	
	private VehModelBean(Parcel in) {
		VehicleModelID=in.readString();
		VehicleModel=in.readString();

	}
}
