/*
 * Holds one country record (code, ID, name and a minimum age kept as a string) and implements
 * Parcelable so it can be passed between Android components. The four strings are written and read
 * back in the same order, code, ID, name, minimum age, and the private Parcel constructor depends
 * on that order.
 */
package com.dorlenia.android.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class CountryDataBean implements Parcelable
{
	String CountryCode;
	String CountryID;
	String CountryName;
	/**
	 * MinimumAge is stored as text with no numeric parsing or range check, and all four fields are
	 * null until they are set.
	 */
	String MinimumAge;
	public String getCountryCode() 
	{
		return CountryCode;
	}
	public void setCountryCode(String countryCode) 
	{
		CountryCode = countryCode;
	}
	public String getCountryID() {
		return CountryID;
	}
	public void setCountryID(String countryID) {
		CountryID = countryID;
	}
	public String getCountryName() {
		return CountryName;
	}
	public void setCountryName(String countryName) {
		CountryName = countryName;
	}
	public String getMinimumAge() {
		return MinimumAge;
	}
	public void setMinimumAge(String minimumAge) {
		MinimumAge = minimumAge;
	}
	public CountryDataBean()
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
		dest.writeString(CountryCode);
		dest.writeString(CountryID);
		dest.writeString(CountryName);
		dest.writeString(MinimumAge);
	}
	 private CountryDataBean(Parcel in) 
	 {
		 	CountryCode = in.readString();
			CountryID = in.readString();
			CountryName = in.readString();
			MinimumAge = in.readString();
		 
	 }
	
	public static final Parcelable.Creator<CountryDataBean> CREATOR = new Parcelable.Creator<CountryDataBean>() 
	{
        public CountryDataBean createFromParcel(Parcel in) 
        {
            return new CountryDataBean(in);
        }

        public CountryDataBean[] newArray(int size) 
        {
            return new CountryDataBean[size];
        }
    };
}
