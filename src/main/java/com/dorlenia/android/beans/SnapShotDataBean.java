/*
 * Records one captured image: its file path, its journey id, an upload status and an incident
 * status. It implements Parcelable so it can cross a Parcel. The setters store values unchanged,
 * and the two int statuses default to 0. The write and read sides move the same four values in one
 * fixed order. CREATOR is the only way to call the private Parcel constructor.
 */
package com.dorlenia.android.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class SnapShotDataBean implements Parcelable {

	String imagePath;
	String journeyId;
	/**
	 * Both statuses are plain ints with no range check. An instance that was never set reports 0
	 * for each, which cannot be told apart from an explicit 0.
	 */
	int uploadStatus,incident_status;
	public int getIncident_status() {
		return incident_status;
	}

	public void setIncident_status(int incident_status) {
		this.incident_status = incident_status;
	}

	public String getJourneyId() {
		return journeyId;
	}

	public int getUploadStatus() {
		return uploadStatus;
	}

	public void setUploadStatus(int uploadStatus) {
		this.uploadStatus = uploadStatus;
	}

	public void setJourneyId(String journeyId) {
		this.journeyId = journeyId;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// Written as imagePath, journeyId, uploadStatus, incident_status. The Parcel constructor must read the same
		// sequence and types, or the strings and ints misalign.
		dest.writeString(imagePath);
		dest.writeString(journeyId);
		dest.writeInt(uploadStatus);
		dest.writeInt(incident_status);

	}

	public SnapShotDataBean() {

	}

	/**
	 * The reads mirror writeToParcel: two strings, then two ints. A null path or id written there
	 * comes back as null here.
	 */
	private SnapShotDataBean(Parcel in) {
		imagePath = in.readString();
		journeyId = in.readString();
		uploadStatus = in.readInt();
		incident_status = in.readInt();

	}

	/**
	 * createFromParcel delegates to the private constructor. newArray only allocates an array of
	 * nulls for the platform to fill.
	 */
	public static final Parcelable.Creator<SnapShotDataBean> CREATOR = new Parcelable.Creator<SnapShotDataBean>() {
		public SnapShotDataBean createFromParcel(Parcel in) {
			return new SnapShotDataBean(in);
		}

		public SnapShotDataBean[] newArray(int size) {
			return new SnapShotDataBean[size];
		}
	};
}
