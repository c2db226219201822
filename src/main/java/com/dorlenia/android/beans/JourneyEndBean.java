/*
 * Holds two strings, an output code and a description, with getters and setters that store values
 * unchanged; both are null until set.
 */
package com.dorlenia.android.beans;

public class JourneyEndBean {
	
	String OutputCode;
	String OutputDescription;
	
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
