/*
 * Carries the data for one video upload record: file name and path, journey id, start and stop
 * times, start and end coordinates, location text, incident text and several int status and count
 * fields. Every getter returns its field as last set, and every setter overwrites it without
 * checks, so ints default to 0 and Strings to null. Unlike VideoDataBean, it stores the end
 * coordinates and a file name separate from the path.
 */
package com.dorlenia.android.beans;

public class VideoUploadDataBean {

	/**
	 * These four int fields share one declaration. rename_status, video_uploading_status and
	 * video_uploaded are independent values, so updating one leaves the others as they were.
	 */
	int video_uploading_status,rename_status,incident_no,video_uploaded;
	/**
	 * Coordinates and times are text, not numbers, so callers parse them if needed. Incident data
	 * is held twice: as incident_no (an int) and as video_incident (a String).
	 */
	String video_Name, video_Path, journey_Id, video_start_time, video_stop_time, video_start_lat, video_start_lng,
	video_end_lat, video_end_lng, video_location, video_incident;
	
	public int getVideo_uploading_status() {
		return video_uploading_status;
	}
	public void setVideo_uploading_status(int video_uploading_status) {
		this.video_uploading_status = video_uploading_status;
	}
	public int getRename_status() {
		return rename_status;
	}
	public void setRename_status(int rename_status) {
		this.rename_status = rename_status;
	}
	public int getIncident_no() {
		return incident_no;
	}
	public void setIncident_no(int incident_no) {
		this.incident_no = incident_no;
	}
	public String getVideo_Name() {
		return video_Name;
	}
	public void setVideo_Name(String video_Name) {
		this.video_Name = video_Name;
	}
	public String getVideo_Path() {
		return video_Path;
	}
	public void setVideo_Path(String video_Path) {
		this.video_Path = video_Path;
	}
	public String getJourney_Id() {
		return journey_Id;
	}
	public void setJourney_Id(String journey_Id) {
		this.journey_Id = journey_Id;
	}
	public String getVideo_start_time() {
		return video_start_time;
	}
	public void setVideo_start_time(String video_start_time) {
		this.video_start_time = video_start_time;
	}
	
	public String getVideo_stop_time() {
		return video_stop_time;
	}
	public void setVideo_stop_time(String video_stop_time) {
		this.video_stop_time = video_stop_time;
	}
	public String getVideo_start_lat() {
		return video_start_lat;
	}
	public void setVideo_start_lat(String video_start_lat) {
		this.video_start_lat = video_start_lat;
	}
	public String getVideo_start_lng() {
		return video_start_lng;
	}
	public void setVideo_start_lng(String video_start_lng) {
		this.video_start_lng = video_start_lng;
	}
	public String getVideo_end_lat() {
		return video_end_lat;
	}
	public void setVideo_end_lat(String video_end_lat) {
		this.video_end_lat = video_end_lat;
	}
	public String getVideo_end_lng() {
		return video_end_lng;
	}
	public void setVideo_end_lng(String video_end_lng) {
		this.video_end_lng = video_end_lng;
	}
	public String getVideo_location() {
		return video_location;
	}
	public void setVideo_location(String video_location) {
		this.video_location = video_location;
	}
	public String getVideo_incident() {
		return video_incident;
	}
	public void setVideo_incident(String video_incident) {
		this.video_incident = video_incident;
	}
	public int getVideo_uploaded() {
		return video_uploaded;
	}
	public void setVideo_uploaded(int video_uploaded) {
		this.video_uploaded = video_uploaded;
	}
	
	
}
