package com.dorlenia.android.beans;

/**
 * One accident management company of the user's country, as GetAccidentCompanyTask decodes it.
 * The country id is stored with the rest of the row but nothing reads it back.
 */
public class AccidentCompanyBean {

	String AccidentCompanyID;
	String CompanyName;
	String CountryID;
	String Email;
	String TelNo;

	public String getAccidentCompanyID() {
		return AccidentCompanyID;
	}
	public void setAccidentCompanyID(String accidentCompanyID) {
		AccidentCompanyID = accidentCompanyID;
	}
	public String getCompanyName() {
		return CompanyName;
	}
	public void setCompanyName(String companyName) {
		CompanyName = companyName;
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
}
