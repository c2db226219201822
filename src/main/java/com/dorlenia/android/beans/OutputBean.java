/*
 * Holds a result code, a description and a message as three independent strings, each null until
 * its setter is called. Nothing here checks or combines them.
 */
package com.dorlenia.android.beans;

public class OutputBean {

	String outputCode;
	String outputDescp, message;
	
	public String getMessage() {
		return message;
	}


	public void setMessage(String message) {
		this.message = message;
	}


	public String getOutputCode() {
		return outputCode;
	}


	public void setOutputCode(String outputCode) {
		this.outputCode = outputCode;
	}


	public String getOutputDescp() {
		return outputDescp;
	}


	public void setOutputDescp(String outputDescp) {
		this.outputDescp = outputDescp;
	}
	
}
