/*
 * Pairs an int row id with a text value; rowId reads 0 and textValue null until each is set.
 */
package com.dorlenia.android.beans;

public class TextDataBean {
	int rowId;
	String textValue;
	
	public int getRowId() {
		return rowId;
	}
	public void setRowId(int rowId) {
		this.rowId = rowId;
	}
	public String getTextValue() {
		return textValue;
	}
	public void setTextValue(String textValue) {
		this.textValue = textValue;
	}

}
