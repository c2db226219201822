/*
 * Holds five strings, three CMS fields plus an output code and description, with getters and
 * setters that store values unchanged. It has only the default constructor and no Parcelable
 * support, so every field starts null.
 */
package com.dorlenia.android.beans;

public class LicenseAgreementBean {
	
	String CmsCode;
	String CmsDescription;
	String CmsID;
	String OutputCode;
	String OutputDescription;
	public String getCmsCode() {
		return CmsCode;
	}
	public void setCmsCode(String cmsCode) {
		CmsCode = cmsCode;
	}
	public String getCmsDescription() {
		return CmsDescription;
	}
	public void setCmsDescription(String cmsDescription) {
		CmsDescription = cmsDescription;
	}
	public String getCmsID() {
		return CmsID;
	}
	public void setCmsID(String cmsID) {
		CmsID = cmsID;
	}
	public String getOutputCode() {
		return OutputCode;
	}
	public void setOutputCode(String outputCode) {
		OutputCode = outputCode;
	}
	public String getOutputDescription() {
		return OutputDescription;
	}
	public void setOutputDescription(String outputDescription) {
		OutputDescription = outputDescription;
	}
	

}
