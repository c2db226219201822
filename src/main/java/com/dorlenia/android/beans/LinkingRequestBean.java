/*
 * Holds a linking request of eight strings and makes it Parcelable. Every field starts as a
 * non-null string, so a fresh bean returns no null until a setter stores one. writeToParcel and
 * the public Parcel constructor move the fields in one shared order, which differs from the
 * declaration order.
 */
package com.dorlenia.android.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class LinkingRequestBean implements Parcelable {

	String notificationID = " ";
	String ownVehicleID = "";
	String profileName = "";
	String requestedUserID = "";
	String requestedUserName = "";
	String requestedVehicleID = "";

	String notificationMessage = "";
	String deviceInfoId = "";

	public LinkingRequestBean() {		
		super();
	}

	public String getNotificationID() {
		return notificationID;
	}

	public void setNotificationID(String notificationID) {
		this.notificationID = notificationID;
	}

	public String getOwnVehicleID() {
		return ownVehicleID;
	}

	public void setOwnVehicleID(String ownVehicleID) {
		this.ownVehicleID = ownVehicleID;
	}

	public String getProfileName() {
		return profileName;
	}

	public void setProfileName(String profileName) {
		this.profileName = profileName;
	}

	public String getRequestedUserID() {
		return requestedUserID;
	}

	public void setRequestedUserID(String requestedUserID) {
		this.requestedUserID = requestedUserID;
	}

	public String getRequestedUserName() {
		return requestedUserName;
	}

	public void setRequestedUserName(String requestedUserName) {
		this.requestedUserName = requestedUserName;
	}

	public String getRequestedVehicleID() {
		return requestedVehicleID;
	}

	public void setRequestedVehicleID(String requestedVehicleID) {
		this.requestedVehicleID = requestedVehicleID;
	}

	public String getDeviceInfoId() {
		return deviceInfoId;
	}

	public void setDeviceInfoId(String deviceInfoId) {
		this.deviceInfoId = deviceInfoId;
	}

	public String getNotificationMessage() {
		return notificationMessage;
	}

	public void setNotificationMessage(String notificationMessage) {
		this.notificationMessage = notificationMessage;
	}
	
	/**
	 * Android finds this static CREATOR by name to rebuild beans from a Parcel; newArray returns
	 * an array of nulls of the given size.
	 */
	public static final Parcelable.Creator<LinkingRequestBean> CREATOR= new Parcelable.Creator<LinkingRequestBean>() {
		
		@Override
		public LinkingRequestBean createFromParcel(Parcel in) {
			return new LinkingRequestBean(in);
		}

		@Override
		public LinkingRequestBean[] newArray(int size) {
			return new LinkingRequestBean[size];
		}
	};
	@Override
	public int describeContents() { return 0; }

	/**
	 * deviceInfoId is written before notificationMessage, the reverse of their declaration order.
	 * The constructor reads them in this same order, so a new field must go in at matching
	 * positions here and there, not by following the field list.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(notificationID);
		dest.writeString(ownVehicleID);
		dest.writeString(profileName);
		dest.writeString(requestedUserID);
		dest.writeString(requestedUserName);
		dest.writeString(requestedVehicleID);
		dest.writeString(deviceInfoId);
		dest.writeString(notificationMessage);
	}

	/**
	 * Reads the eight strings in write order. Reading them in any other order would swap values
	 * between fields rather than restore them.
	 */
	public LinkingRequestBean(Parcel in) {
		notificationID=in.readString();
		ownVehicleID=in.readString();
		profileName=in.readString();
		requestedUserID=in.readString();
		requestedUserName=in.readString();
		requestedVehicleID=in.readString();
		deviceInfoId=in.readString();
		notificationMessage=in.readString();
	}
}
