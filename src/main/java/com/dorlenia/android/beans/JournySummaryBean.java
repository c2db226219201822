/*
 * Holds one journey's summary and makes it Parcelable, so it can be handed between Android
 * components. writeToParcel flattens twenty-two values as a fixed sequence of strings and ints,
 * and the Parcel constructor reads them back in exactly that sequence, so the two must always be
 * edited together. Getters and setters store and return values unchanged.
 */
package com.dorlenia.android.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class JournySummaryBean implements Parcelable {

	String journey_id;
	String journey_type;
	String max_speed;
	String profile_name;
	String journey_duration;
	String journey_distance;
	String start_date;
	String start_time;
	String start_loc;
	String end_time;
	String end_loc;
	int videoRec_status;
	int imageRec_status;
	int incident_status;
	String audio_status;
	String text_status;
	/**
	 * These three start as empty strings, so a bean built with the no-arg constructor returns no
	 * null for them unless a setter stores one. A bean rebuilt from a Parcel gets whatever was
	 * written, which can be null.
	 */
	String drivermantisScore = "";
	String insurerScore = "";
	String VehicleId = "";
	int media_sync_status;
	/**
	 * Two int fields share one declaration; both default to 0, and both travel at the very end of
	 * the Parcel sequence.
	 */
	int isSyncJourney, editableMode;

	public int getIsSyncJourney() {
		return isSyncJourney;
	}

	public void setIsSyncJourney(int isSyncJourney) {
		this.isSyncJourney = isSyncJourney;
	}

	public int getEditableMode() {
		return editableMode;
	}

	public void setEditableMode(int editableMode) {
		this.editableMode = editableMode;
	}

	public int getMedia_sync_status() {
		return media_sync_status;
	}

	public void setMedia_sync_status(int media_sync_status) {
		this.media_sync_status = media_sync_status;
	}

	public String getVehicleId() {
		return VehicleId;
	}

	public void setVehicleId(String vehicleId) {
		VehicleId = vehicleId;
	}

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

	public String getAudio_status() {
		return audio_status;
	}

	public void setAudio_status(String audio_status) {
		this.audio_status = audio_status;
	}

	public String getText_status() {
		return text_status;
	}

	public void setText_status(String text_status) {
		this.text_status = text_status;
	}

	public int getVideoRec_status() {
		return videoRec_status;
	}

	public void setVideoRec_status(int videoRec_status) {
		this.videoRec_status = videoRec_status;
	}

	public int getImageRec_status() {
		return imageRec_status;
	}

	public void setImageRec_status(int imageRec_status) {
		this.imageRec_status = imageRec_status;
	}

	public int getIncident_status() {
		return incident_status;
	}

	public void setIncident_status(int incident_status) {
		this.incident_status = incident_status;
	}

	public String getJourney_id() {
		return journey_id;
	}

	public void setJourney_id(String journey_id) {
		this.journey_id = journey_id;
	}

	public String getJourney_type() {
		return journey_type;
	}

	public void setJourney_type(String journey_type) {
		this.journey_type = journey_type;
	}

	public String getMax_speed() {
		return max_speed;
	}

	public void setMax_speed(String max_speed) {
		this.max_speed = max_speed;
	}

	public String getProfile_name() {
		return profile_name;
	}

	public void setProfile_name(String profile_name) {
		this.profile_name = profile_name;
	}

	public String getJourney_duration() {
		return journey_duration;
	}

	public void setJourney_duration(String journey_duration) {
		this.journey_duration = journey_duration;
	}

	public String getJourney_distance() {
		return journey_distance;
	}

	public void setJourney_distance(String journey_distance) {
		this.journey_distance = journey_distance;
	}

	public String getStart_date() {
		return start_date;
	}

	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getStart_loc() {
		return start_loc;
	}

	public void setStart_loc(String start_loc) {
		this.start_loc = start_loc;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getEnd_loc() {
		return end_loc;
	}

	public void setEnd_loc(String end_loc) {
		this.end_loc = end_loc;
	}

	/**
	 * Leaves every int at 0, the two score strings and VehicleId as empty strings, and all other
	 * strings null.
	 */
	public JournySummaryBean() {
		super();
	}

	/**
	 * Android looks up this static CREATOR field by name when unmarshalling; createFromParcel
	 * delegates to the public Parcel constructor.
	 */
	public static final Parcelable.Creator<JournySummaryBean> CREATOR = new Parcelable.Creator<JournySummaryBean>() {

		@Override
		public JournySummaryBean createFromParcel(Parcel in) {
			return new JournySummaryBean(in);
		}

		@Override
		public JournySummaryBean[] newArray(int size) {
			return new JournySummaryBean[size];
		}
	};

	/**
	 * Returning 0 declares that the flattened form contains no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// The write order is eleven strings, three ints, four strings, VehicleId, then three ints,
		// twenty-two values in all. Each read must match this position and type, so adding a field
		// means inserting a write here and a read at the same spot in the constructor.
		dest.writeString(journey_id);
		dest.writeString(journey_type);
		dest.writeString(max_speed);
		dest.writeString(profile_name);
		dest.writeString(journey_duration);
		dest.writeString(journey_distance);
		dest.writeString(start_date);
		dest.writeString(start_time);
		dest.writeString(start_loc);
		dest.writeString(end_time);
		dest.writeString(end_loc);

		dest.writeInt(videoRec_status);
		dest.writeInt(imageRec_status);
		dest.writeInt(incident_status);

		// audio_status and text_status are strings, unlike the int video and image statuses, so
		// they are written in the string block that follows the three ints.
		dest.writeString(audio_status);
		dest.writeString(text_status);
		dest.writeString(drivermantisScore);
		dest.writeString(insurerScore);

		dest.writeString(VehicleId);

		dest.writeInt(media_sync_status);
		dest.writeInt(isSyncJourney);
		dest.writeInt(editableMode);

	}

	/**
	 * This constructor is public, unlike InsurerBean's, so code can also rebuild a bean from a
	 * Parcel directly under the same read order. Reading an int where a string was written would
	 * misalign every field after it.
	 */
	public JournySummaryBean(Parcel in) {
		journey_id = in.readString();
		journey_type = in.readString();
		max_speed = in.readString();
		profile_name = in.readString();
		journey_duration = in.readString();
		journey_distance = in.readString();
		start_date = in.readString();
		start_time = in.readString();
		start_loc = in.readString();
		end_time = in.readString();
		end_loc = in.readString();
		videoRec_status = in.readInt();
		imageRec_status = in.readInt();
		incident_status = in.readInt();

		audio_status = in.readString();
		text_status = in.readString();
		drivermantisScore = in.readString();
		insurerScore = in.readString();

		VehicleId = in.readString();

		media_sync_status = in.readInt();

		isSyncJourney = in.readInt();
		editableMode = in.readInt();
	}
}
