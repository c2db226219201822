/*
 * Holds one breakdown-service entry (ID, company name, country ID, email, telephone) and
 * implements Parcelable so instances can be passed between Android components in an Intent or
 * Bundle. writeToParcel and the private Parcel constructor must keep the same five-field order,
 * because a Parcel is read back strictly in the sequence it was written.
 */
package com.dorlenia.android.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class BreakdownBean implements  Parcelable
{
	/**
	 * These fields have no initialiser, so getters return null until set; Parcel.writeString and
	 * readString carry a null through a round trip as null.
	 */
	String BreakdownID;
	String CompanyName;
	String CountryID;
	String Email;
	String TelNo;
	public String getBreakdownID() {
		return BreakdownID;
	}
	public void setBreakdownID(String breakdownID) {
		BreakdownID = breakdownID;
	}
	public String getCompanyName() {
		return CompanyName;
	}
	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}
	public String getCountryID() {
		return CountryID;
	}
	public void setCountryID(String countryID) {
		CountryID = countryID;
	}
	public String getEmail() {
		return Email;
	}
	public void setEmail(String email) {
		Email = email;
	}
	public String getTelNo() {
		return TelNo;
	}
	public void setTelNo(String telNo) {
		TelNo = telNo;
	}
	public BreakdownBean()
	{
		
	}
	@Override
	public int describeContents() 
	{
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) 
	{
		dest.writeString(BreakdownID);
		dest.writeString(CompanyName);
		dest.writeString(CountryID);
		dest.writeString(Email);
		dest.writeString(TelNo);
	}

	 private BreakdownBean(Parcel in) 
	 {
		 BreakdownID = in.readString();
		 CompanyName = in.readString();
		 CountryID = in.readString();
		 Email = in.readString();
		 TelNo = in.readString();
	 }
	
	/**
	 * Android looks up this static CREATOR by name to rebuild instances; newArray only allocates
	 * an array whose slots are null.
	 */
	public static final Parcelable.Creator<BreakdownBean> CREATOR = new Parcelable.Creator<BreakdownBean>() 
	{
        public BreakdownBean createFromParcel(Parcel in) 
        {
            return new BreakdownBean(in);
        }

        public BreakdownBean[] newArray(int size) 
        {
            return new BreakdownBean[size];
        }
    };
}
