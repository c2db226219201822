/*
 * Holds a journey's name and id plus three int flags, and implements Android's Parcelable so it
 * can be written into a Parcel and rebuilt from one. writeToParcel and the Parcel constructor must
 * handle the five fields in the same order and with the same types. CREATOR is the static hook the
 * platform uses to reach that constructor.
 */
package com.dorlenia.android.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class PastJourneyBean implements Parcelable {

	String journeyName;
	String journeyId;
	int isSyncJourney;
	public String getJourneyName() {
		return journeyName;
	}
	public void setJourneyName(String journeyName) {
		this.journeyName = journeyName;
	}
	public String getJourneyId() {
		return journeyId;
	}
	public void setJourneyId(String journeyId) {
		this.journeyId = journeyId;
	}
	
	/**
	 * Returning 0 declares that the parcel holds no special objects such as file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The write order is name, id, sync flag, media flag, editable mode. A new field must be
	 * appended here and read at the same position in the Parcel constructor, or every later value
	 * is read from the wrong slot.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeString(journeyName);
		dest.writeString(journeyId);
		dest.writeInt(isSyncJourney);
		dest.writeInt(isMediaUploaded);
		dest.writeInt(editableMode);
		
	}

	public PastJourneyBean() {

	}

	/**
	 * This constructor is public, unlike the private Parcel constructors of the sibling beans, so
	 * other code can also build an instance straight from a Parcel.
	 */
	public PastJourneyBean(Parcel in) {
		
		journeyName = in.readString();
		journeyId = in.readString();
		isSyncJourney = in.readInt();
		isMediaUploaded = in.readInt();
		editableMode = in.readInt();

	}

	/**
	 * Android finds this field by its exact name, CREATOR. newArray returns an array of nulls that
	 * the platform fills afterwards.
	 */
	public static final Parcelable.Creator<PastJourneyBean> CREATOR = new Parcelable.Creator<PastJourneyBean>() {
		public PastJourneyBean createFromParcel(Parcel in) {
			return new PastJourneyBean(in);
		}

		public PastJourneyBean[] newArray(int size) {
			return new PastJourneyBean[size];
		}
	};
	public int getIsSyncJourney() {
		return isSyncJourney;
	}
	public void setIsSyncJourney(int isSyncJourney) {
		this.isSyncJourney = isSyncJourney;
	}
	int isMediaUploaded;
	public int getIsMediaUploaded() {
		return isMediaUploaded;
	}
	public void setIsMediaUploaded(int isMediaUploaded) {
		this.isMediaUploaded = isMediaUploaded;
	}
	int editableMode;
	public int getEditableMode() {
		return editableMode;
	}
	public void setEditableMode(int editableMode) {
		this.editableMode = editableMode;
	}
}
