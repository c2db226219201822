/*
 * Holds the details of one recorded video as plain mutable state: file path, start and end times,
 * location text, journey id, start coordinates, encoder settings, incident data and several status
 * codes. Each getter and setter reads or writes its field directly, with no parsing, validation or
 * copying, so a value comes back exactly as it was set. Until set, int fields read as 0 and String
 * fields as null, and callers must tell these defaults apart from real values.
 */
package com.dorlenia.android.beans;

public class VideoDataBean {

	int videoOrientation;
	/**
	 * Times, coordinates and encoder settings are all stored as text, so any numeric use needs
	 * parsing by the caller. Only the start point is kept here, while VideoUploadDataBean also
	 * holds end coordinates.
	 */
	String videoPath,
			startTime,
			endTime,location,journeyId,startLat,startLong,vid_resolution,vid_encoding_bitrate,vid_encoder;
	String videoIncidentStatus;
	int incidentId,videoDuration;
	/**
	 * These are three separate status ints, and none is checked against a set of allowed values.
	 * videoUploadStatus and videoUploadingStatus have their own accessors, so setting one leaves
	 * the other unchanged.
	 */
	int videoUploadStatus, renaming_status,videoUploadingStatus;

	public int getIncidentId() {
		return incidentId;
	}
	public void setIncidentId(int incidentId) {
		this.incidentId = incidentId;
	}
	public String getVid_resolution() {
		return vid_resolution;
	}
	public void setVid_resolution(String vid_resolution) {
		this.vid_resolution = vid_resolution;
	}
	public String getVid_encoding_bitrate() {
		return vid_encoding_bitrate;
	}
	public void setVid_encoding_bitrate(String vid_encoding_bitrate) {
		this.vid_encoding_bitrate = vid_encoding_bitrate;
	}
	public String getVid_encoder() {
		return vid_encoder;
	}
	public void setVid_encoder(String vid_encoder) {
		this.vid_encoder = vid_encoder;
	}
	public int getVideoDuration() {
		return videoDuration;
	}
	public void setVideoDuration(int videoDuration) {
		this.videoDuration = videoDuration;
	}
	public int getRenaming_status() {
		return renaming_status;
	}
	public void setRenaming_status(int renaming_status) {
		this.renaming_status = renaming_status;
	}
	public int getVideoUploadingStatus() {
		return videoUploadingStatus;
	}
	public void setVideoUploadingStatus(int videoUploadingStatus) {
		this.videoUploadingStatus = videoUploadingStatus;
	}
	public String getJourneyId() {
		return journeyId;
	}
	public void setJourneyId(String journeyId) {
		this.journeyId = journeyId;
	}
	public String getStartLat() {
		return startLat;
	}
	public void setStartLat(String startLat) {
		this.startLat = startLat;
	}
	public String getStartLong() {
		return startLong;
	}
	public void setStartLong(String startLong) {
		this.startLong = startLong;
	}
	public int getVideoOrientation() {
		return videoOrientation;
	}
	public void setVideoOrientation(int videoOrientation) {
		this.videoOrientation = videoOrientation;
	}
	public int getVideoUploadStatus() {
		return videoUploadStatus;
	}
	public void setVideoUploadStatus(int videoUploadStatus) {
		this.videoUploadStatus = videoUploadStatus;
	}
	public String getVideoIncidentStatus() {
		return videoIncidentStatus;
	}
	public void setVideoIncidentStatus(String videoIncidentStatus) {
		this.videoIncidentStatus = videoIncidentStatus;
	}
	public String getVideoPath() {
		return videoPath;
	}
	public void setVideoPath(String videoPath) {
		this.videoPath = videoPath;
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
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	
}
