/*
 * Holds three strings, a journey ID plus an output code and description, each with a getter and
 * setter that stores values unchanged; all start as null.
 */
package com.dorlenia.android.beans;

public class JourneyStartBean {

	String JourneyID;
	String OutputCode;
	String OutputDescription;
	
	public String getJourneyID() {
		return JourneyID;
	}
	public void setJourneyID(String journeyID) {
		JourneyID = journeyID;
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
