package com.dorlenia.android.beans;

/**
 * Account settings as AccountSettingPref reads them from preferences and AccountSettingsActivity
 * edits them. Every String starts as "", so an unset field reads empty rather than null. The user
 * name has only a setter: AccountSettingPref always stores "" and nothing reads it back.
 */
public class AccSettingPrefBean {

	String userId = "";
	String userName = "";
	String firstName = "";
	String lastName = "";
	String primaryEmail = "";
	String password = "";
	String mobNo = "";
	String countryId = "";
	String countryName = "";
	String dob = "";
	String gender = "";
	String premiumUser = "";
	String imageDataStr = "";
	/**
	 * Minimum driving age of the user's country, used to validate the date of birth.
	 */
	int ageLimit;

	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getFirstName() {
		return firstName;
	}
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}
	public String getLastName() {
		return lastName;
	}
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}
	public String getPrimaryEmail() {
		return primaryEmail;
	}
	public void setPrimaryEmail(String primaryEmail) {
		this.primaryEmail = primaryEmail;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getMobNo() {
		return mobNo;
	}
	public void setMobNo(String mobNo) {
		this.mobNo = mobNo;
	}
	public String getCountryId() {
		return countryId;
	}
	public void setCountryId(String countryId) {
		this.countryId = countryId;
	}
	public String getCountryName() {
		return countryName;
	}
	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}
	public String getDob() {
		return dob;
	}
	public void setDob(String dob) {
		this.dob = dob;
	}
	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public String getPremiumUser() {
		return premiumUser;
	}
	public void setPremiumUser(String premiumUser) {
		this.premiumUser = premiumUser;
	}
	/**
	 * The profile picture as Base64 text, or "" when there is none.
	 */
	public String getImageDataStr() {
		return imageDataStr;
	}
	public void setImageDataStr(String imageDataStr) {
		this.imageDataStr = imageDataStr;
	}
	public int getAgeLimit() {
		return ageLimit;
	}
	public void setAgeLimit(int ageLimit) {
		this.ageLimit = ageLimit;
	}
}
