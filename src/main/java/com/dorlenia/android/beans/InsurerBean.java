/*
 * Holds five insurer strings and makes them Parcelable, so an instance can travel in an Intent or
 * Bundle. writeToParcel flattens the fields in a fixed order. The private Parcel constructor,
 * reachable only through CREATOR, reads them back in that same order.
 */
package com.dorlenia.android.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class InsurerBean implements Parcelable{

	String CountryID;
	String InsurerEmail;
	String InsurerID;
	String InsurerName;
	String InsurerTelNo;
	
	public String getCountryID() {
		return CountryID;
	}
	public void setCountryID(String countryID) {
		CountryID = countryID;
	}
	public String getInsurerEmail() {
		return InsurerEmail;
	}
	public void setInsurerEmail(String insurerEmail) {
		InsurerEmail = insurerEmail;
	}
	public String getInsurerID() {
		return InsurerID;
	}
	public void setInsurerID(String insurerID) {
		InsurerID = insurerID;
	}
	public String getInsurerName() {
		return InsurerName;
	}
	public void setInsurerName(String insurerName) {
		InsurerName = insurerName;
	}
	public String getInsurerTelNo() {
		return InsurerTelNo;
	}
	public void setInsurerTelNo(String insurerTelNo) {
		InsurerTelNo = insurerTelNo;
	}
	
	public InsurerBean() {
		super();
	}
	/**
	 * Android finds this static CREATOR by name to rebuild instances. newArray only allocates a
	 * null-filled array of the requested size.
	 */
	public static final Parcelable.Creator<InsurerBean> CREATOR= new Parcelable.Creator<InsurerBean>() {
		
		@Override
		public InsurerBean createFromParcel(Parcel in) {
			return new InsurerBean(in);
		}

		@Override
		public InsurerBean[] newArray(int size) {
			return new InsurerBean[size];
		}
	};
	@Override
	public int describeContents() { return 0; }
	/**
	 * The write order here must match the reads in the Parcel constructor, because a Parcel
	 * carries no field names; swapping two writes swaps those two fields on the receiving side.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(CountryID);
		dest.writeString(InsurerEmail);
		dest.writeString(InsurerID);
		dest.writeString(InsurerName);
		dest.writeString(InsurerTelNo);
	}
	private InsurerBean(Parcel in) {
		CountryID=in.readString();
		InsurerEmail=in.readString();
		InsurerID=in.readString();
		InsurerName=in.readString();
		InsurerTelNo=in.readString();
	}
}
