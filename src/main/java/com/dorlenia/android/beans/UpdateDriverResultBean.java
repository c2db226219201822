/*
 * Carries an output code and an output description as strings, and the setters store whatever they
 * are given, including null.
 */
package com.dorlenia.android.beans;

public class UpdateDriverResultBean {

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
