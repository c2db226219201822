package com.dorlenia.android.beans;

/**
 * One row of the journey debug list: a journey's id, start date, start time (a local date and
 * time) and its start and end addresses, copied as text from the journey limit table. The list
 * shows the start time; the date is kept with the row.
 */
public class DebugJourneyBean {

	String journeyId;
	String journeyDate;
	String journeyTime;
	String startAdd;
	String endAdd;

	public String getJourneyId() {
		return journeyId;
	}
	public void setJourneyId(String journeyId) {
		this.journeyId = journeyId;
	}
	public void setJourneyDate(String journeyDate) {
		this.journeyDate = journeyDate;
	}
	public String getJourneyTime() {
		return journeyTime;
	}
	public void setJourneyTime(String journeyTime) {
		this.journeyTime = journeyTime;
	}
	public String getStartAdd() {
		return startAdd;
	}
	public void setStartAdd(String startAdd) {
		this.startAdd = startAdd;
	}
	public String getEndAdd() {
		return endAdd;
	}
	public void setEndAdd(String endAdd) {
		this.endAdd = endAdd;
	}
}
