package com.dorlenia.android.beans;

/**
 * A snapshot waiting for automatic upload, as AutoUploadSnapUtils reads it from the journey image
 * table. The incident status is stored with the rest of the row; nothing reads it back.
 */
public class SnapshotUploadDataBean {

	String journeyId;
	String imageName;
	String imageTime;
	String imageLat;
	String imageLng;
	String imagePath;
	String imageIncidentNo;
	int imageUploadedStatus;
	int imageRenameStatus;
	int imageIncidentStatus;

	public String getJourneyId() {
		return journeyId;
	}
	public void setJourneyId(String journeyId) {
		this.journeyId = journeyId;
	}
	public String getImageName() {
		return imageName;
	}
	public void setImageName(String imageName) {
		this.imageName = imageName;
	}
	public String getImageTime() {
		return imageTime;
	}
	public void setImageTime(String imageTime) {
		this.imageTime = imageTime;
	}
	public String getImageLat() {
		return imageLat;
	}
	public void setImageLat(String imageLat) {
		this.imageLat = imageLat;
	}
	public String getImageLng() {
		return imageLng;
	}
	public void setImageLng(String imageLng) {
		this.imageLng = imageLng;
	}
	public String getImagePath() {
		return imagePath;
	}
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
	public String getImageIncidentNo() {
		return imageIncidentNo;
	}
	public void setImageIncidentNo(String imageIncidentNo) {
		this.imageIncidentNo = imageIncidentNo;
	}
	public int getImageUploadedStatus() {
		return imageUploadedStatus;
	}
	public void setImageUploadedStatus(int imageUploadedStatus) {
		this.imageUploadedStatus = imageUploadedStatus;
	}
	/**
	 * 0 while the file still has its capture name, 1 once it carries its incident name.
	 */
	public int getImageRenameStatus() {
		return imageRenameStatus;
	}
	public void setImageRenameStatus(int imageRenameStatus) {
		this.imageRenameStatus = imageRenameStatus;
	}
	public void setImageIncidentStatus(int imageIncidentStatus) {
		this.imageIncidentStatus = imageIncidentStatus;
	}
}
