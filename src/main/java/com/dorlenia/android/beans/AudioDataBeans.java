/*
 * Carries one audio recording's record: row and journey IDs, file name and path, start and stop
 * times, start and end coordinates held as strings, a location string, and integer upload,
 * incident-number and rename status values. The fields are public and also wrapped in getters and
 * setters, so callers may use either route and both see the same state. No setter validates or
 * converts its input.
 */
package com.dorlenia.android.beans;

public class AudioDataBeans
{
	/**
	 * String fields start empty rather than null, so callers can concatenate or compare them
	 * before any setter has run.
	 */
	public String rowId ="";
	public String journeyId ="";
	public String audioName ="";
	public String audioStartTime = "";
	public String audioStopTime = "";
	/**
	 * Coordinates are kept as text rather than numbers; nothing here parses them to double.
	 */
	public String audioStartLat ="";
	public String audioStartLng ="";
	public String audioEndLat = "";
	public String audioEndLng ="";
	public String audioPath="";
	/**
	 * audioUploaded and audioRenameStatus are set to 0 explicitly, while audioIncedentNo has no
	 * initialiser and so also starts at Java's int default of 0.
	 */
	public int audioUploaded=0;
	public int audioIncedentNo;
	public String audioLocation = "";
	public int audioRenameStatus = 0;
	
	public String getRowId() {
		return rowId;
	}
	public void setRowId(String rowId) {
		this.rowId = rowId;
	}
	public String getJourneyId() {
		return journeyId;
	}
	public void setJourneyId(String journeyId) {
		this.journeyId = journeyId;
	}
	public String getAudioName() {
		return audioName;
	}
	public void setAudioName(String audioName) {
		this.audioName = audioName;
	}
	public String getAudioStartTime() {
		return audioStartTime;
	}
	public void setAudioStartTime(String audioStartTime) {
		this.audioStartTime = audioStartTime;
	}
	public String getAudioStopTime() {
		return audioStopTime;
	}
	public void setAudioStopTime(String audioStopTime) {
		this.audioStopTime = audioStopTime;
	}
	public String getAudioStartLat() {
		return audioStartLat;
	}
	public void setAudioStartLat(String audioStartLat) {
		this.audioStartLat = audioStartLat;
	}
	public String getAudioStartLng() {
		return audioStartLng;
	}
	public void setAudioStartLng(String audioStartLng) {
		this.audioStartLng = audioStartLng;
	}
	public String getAudioEndLat() {
		return audioEndLat;
	}
	public void setAudioEndLat(String audioEndLat) {
		this.audioEndLat = audioEndLat;
	}
	public String getAudioEndLng() {
		return audioEndLng;
	}
	public void setAudioEndLng(String audioEndLng) {
		this.audioEndLng = audioEndLng;
	}
	public String getAudioPath() {
		return audioPath;
	}
	public void setAudioPath(String audioPath) {
		this.audioPath = audioPath;
	}
	public int getAudioUploaded() {
		return audioUploaded;
	}
	public void setAudioUploaded(int audioUploaded) {
		this.audioUploaded = audioUploaded;
	}
	
	public int getAudioIncedentNo() {
		return audioIncedentNo;
	}
	public void setAudioIncedentNo(int audioIncedentNo) {
		this.audioIncedentNo = audioIncedentNo;
	}
	public String getAudioLocation() {
		return audioLocation;
	}
	public void setAudioLocation(String audioLocation) {
		this.audioLocation = audioLocation;
	}
	public int getAudioRenameStatus() {
		return audioRenameStatus;
	}
	public void setAudioRenameStatus(int audioRenameStatus) {
		this.audioRenameStatus = audioRenameStatus;
	}
	
	
	
	
	
}
