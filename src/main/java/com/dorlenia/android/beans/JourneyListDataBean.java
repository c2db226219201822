/*
 * Holds one journey's list data as plain mutable fields: thirteen strings, six ints, a
 * string-to-integer map and two booleans, each with a getter and setter and no logic between them.
 * Duration, distance and the dm score are kept as strings, and the bean does no parsing or
 * formatting of them. Unlike the summary and insurer beans, it is not Parcelable.
 */
package com.dorlenia.android.beans;

import java.util.HashMap;

public class JourneyListDataBean {

	String journeyId;
	String startDate;
	String profileName;
	String journeyDuration;
	String journeyDistance;
	String startTime;
	String endTime;
	String startLocation;
	String endLocation;
	String dmScore;
	String vehicleId;
	String insuranceStatus;
	String insurerId;

	/**
	 * These ints default to 0 and the booleans below default to false, so an unset status reads
	 * the same as one explicitly set to 0 or false.
	 */
	int videoRecStatus;
	int imageRecStatus;
	int audioRecStatus;
	int textRecStatus;
	int journeySyncStatus;
	int insurerScore;

	/**
	 * Null until setInsurerScoreLimit is called, so getInsurerScoreLimit returns null before then
	 * and callers must check before reading keys.
	 */
	HashMap<String, Integer> insurerScoreLimit;

	boolean noGpsPoint;
	boolean checkIncidentStatus;

	/**
	 * insurerScore is an int here, while JournySummaryBean and JournreyGforceBean keep their
	 * insurerScore as a String, so moving a score between these beans needs a conversion.
	 */
	public int getInsurerScore() {
		return insurerScore;
	}

	public void setInsurerScore(int insurerScore) {
		this.insurerScore = insurerScore;
	}

	public int getJourneySyncStatus() {
		return journeySyncStatus;
	}

	public void setJourneySyncStatus(int journeySyncStatus) {
		this.journeySyncStatus = journeySyncStatus;
	}

	public String getJourneyId() {
		return journeyId;
	}

	public void setJourneyId(String journeyId_str) {
		this.journeyId = journeyId_str;
	}

	public String getDmScore() {
		return dmScore;
	}

	public void setDmScore(String dm_score) {
		dmScore = dm_score;
	}

	public String getVehicleId() {
		return vehicleId;
	}

	public void setVehicleId(String vehicleId) {
		this.vehicleId = vehicleId;
	}

	public String getInsuranceStatus() {
		return insuranceStatus;
	}

	public void setInsuranceStatus(String insuranceStatusStr) {
		this.insuranceStatus = insuranceStatusStr;
	}

	public String getInsurerId() {
		return insurerId;
	}

	public void setInsurerId(String insurerId) {
		this.insurerId = insurerId;
	}

	/**
	 * Returns the stored map itself, not a copy, so changes made through the returned map are
	 * visible to this bean and to whoever passed the map in.
	 */
	public HashMap<String, Integer> getInsurerScoreLimit() {
		return insurerScoreLimit;
	}

	/**
	 * Keeps the caller's map reference as is; a later change to that map by the caller also
	 * changes what this bean returns.
	 */
	public void setInsurerScoreLimit(HashMap<String, Integer> insurerScoreLimit) {
		this.insurerScoreLimit = insurerScoreLimit;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getProfileName() {
		return profileName;
	}

	public void setProfileName(String profileName) {
		this.profileName = profileName;
	}

	public String getJourneyDuration() {
		return journeyDuration;
	}

	public void setJourneyDuration(String journeyDuration) {
		this.journeyDuration = journeyDuration;
	}

	public String getJourneyDistance() {
		return journeyDistance;
	}

	public void setJourneyDistance(String journeyDistance) {
		this.journeyDistance = journeyDistance;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getStartLocation() {
		return startLocation;
	}

	public void setStartLocation(String startLocation) {
		this.startLocation = startLocation;
	}

	public String getEndLocation() {
		return endLocation;
	}

	public void setEndLocation(String endLocation) {
		this.endLocation = endLocation;
	}

	/**
	 * Boolean getters here use the get prefix, not is; the value is false until a setter stores
	 * true.
	 */
	public boolean getNoGpsPoint() {
		return noGpsPoint;
	}

	public void setNoGpsPoint(boolean noGpsPoint) {
		this.noGpsPoint = noGpsPoint;
	}

	public boolean getCheckIncidentStatus() {
		return checkIncidentStatus;
	}

	public void setCheckIncidentStatus(boolean checkIncidentStatus) {
		this.checkIncidentStatus = checkIncidentStatus;
	}

	public int getVideoRecStatus() {
		return videoRecStatus;
	}

	public void setVideoRecStatus(int videoRecStatus) {
		this.videoRecStatus = videoRecStatus;
	}

	public int getImageRecStatus() {
		return imageRecStatus;
	}

	public void setImageRecStatus(int imageRecStatus) {
		this.imageRecStatus = imageRecStatus;
	}

	public int getAudioRecStatus() {
		return audioRecStatus;
	}

	public void setAudioRecStatus(int audioRecStatus) {
		this.audioRecStatus = audioRecStatus;
	}

	public int getTextRecStatus() {
		return textRecStatus;
	}

	public void setTextRecStatus(int textRecStatus) {
		this.textRecStatus = textRecStatus;
	}

}
