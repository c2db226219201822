/*
 * Holds two score strings and an int media sync status, with plain getters and setters. The scores
 * start null and the status starts at 0 until set.
 */
package com.dorlenia.android.beans;

public class JournreyGforceBean {

	String drivermantisScore;
	String insurerScore;
	int media_sync_status;

	
	public String getDrivermantisScore() {
		return drivermantisScore;
	}
	public void setDrivermantisScore(String drivermantisScore) {
		this.drivermantisScore = drivermantisScore;
	}
	public String getInsurerScore() {
		return insurerScore;
	}
	public void setInsurerScore(String insurerScore) {
		this.insurerScore = insurerScore;
	}
	public int getMedia_sync_status() {
		return media_sync_status;
	}
	public void setMedia_sync_status(int media_sync_status) {
		this.media_sync_status = media_sync_status;
	}
}
