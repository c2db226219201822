/*
 * Holds one breakdown-tracking notification between two users: the message, the other user's name,
 * ID and vehicle, this user's ID and vehicle, a profile name, a track ID and a created-date
 * string. It implements Parcelable so a track can cross Android component boundaries.
 * writeToParcel and the Parcel constructor handle the same nine strings in the same order, and
 * CREATOR passes each incoming Parcel to that constructor.
 */
package com.dorlenia.android.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class BreakdownTrackBean implements Parcelable
{
	/**
	 * Fields start as empty strings, so getters return "" rather than null for values that were
	 * never set.
	 */
	String notificationMessage = "";
	String otherUserName = "";
	String otherVehicleID = "";
	String ownUserID = "";
	String ownVehicleID = "";
	String profileName = "";
	String trackID = "";
	String otheruserid="";
	String createdDate="";

	public BreakdownTrackBean()
	{
	}
	/**
	 * Reads must mirror writeToParcel exactly, because adding or reordering a field in only one of
	 * them shifts every later value. For example, swapping ownUserID and ownVehicleID here alone
	 * would put each value into the other's field after a round trip.
	 */
	public BreakdownTrackBean(Parcel in)
	{
		notificationMessage = in.readString();
		otherUserName = in .readString();
		otherVehicleID = in.readString();
		ownUserID = in.readString();
		ownVehicleID = in .readString();
		profileName = in.readString();
		trackID = in .readString();
		otheruserid = in .readString();
		createdDate = in .readString();
		
	}
	public String getNotificationMessage() {
		return notificationMessage;
	}
	public void setNotificationMessage(String notificationMessage) {
		this.notificationMessage = notificationMessage;
	}
	public String getOtherUserName() {
		return otherUserName;
	}
	public void setOtherUserName(String otherUserName) {
		this.otherUserName = otherUserName;
	}
	public String getOtherVehicleID() {
		return otherVehicleID;
	}
	public void setOtherVehicleID(String otherVehicleID) {
		this.otherVehicleID = otherVehicleID;
	}
	public String getOwnUserID() {
		return ownUserID;
	}
	public void setOwnUserID(String ownUserID) {
		this.ownUserID = ownUserID;
	}
	public String getProfileName() {
		return profileName;
	}
	public void setProfileName(String profileName) {
		this.profileName = profileName;
	}
	
	public String getTrackID() {
		return trackID;
	}
	public void setTrackID(String trackID) {
		this.trackID = trackID;
	}
	public String getOtheruserid() {
		return otheruserid;
	}
	public void setOtheruserid(String otheruserid) {
		this.otheruserid = otheruserid;
	}
	
	public String getOwnVehicleID() {
		return ownVehicleID;
	}
	public void setOwnVehicleID(String ownVehicleID) {
		this.ownVehicleID = ownVehicleID;
	}
	public String getCreatedDate() {
		return createdDate;
	}
	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) 
	{
		dest.writeString(notificationMessage);
		dest.writeString(otherUserName);
		dest.writeString(otherVehicleID);
		dest.writeString(ownUserID);
		dest.writeString(ownVehicleID);
		dest.writeString(profileName);
		dest.writeString(trackID);
		dest.writeString(otheruserid);
		dest.writeString(createdDate);
	}
	
	public static final Parcelable.Creator<BreakdownTrackBean> CREATOR = new Parcelable.Creator<BreakdownTrackBean>()
	{  
		 public BreakdownTrackBean createFromParcel(Parcel in) 
		 {  
			 return new BreakdownTrackBean(in);  
		 }  
		 
		 // newArray only sizes the array; its slots stay null until the framework fills them.
		 public BreakdownTrackBean[] newArray(int size) 
		 {  
			 return new BreakdownTrackBean[size];   
         }  
	};  
}
