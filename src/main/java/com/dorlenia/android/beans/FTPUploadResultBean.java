/*
 * Holds an output code and output description as strings, both starting empty, read and written
 * through plain getters and setters.
 */
package com.dorlenia.android.beans;

public class FTPUploadResultBean 
{
	String OutputCode = "";
	String OutputDescription = "";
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
