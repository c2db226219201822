/*
 * Pairs a secret question's text with its id and implements Parcelable so the pair can be passed
 * through a Parcel. The two strings are written and read in the same order: question text first,
 * then id. The private Parcel constructor is reached only through CREATOR.
 */
package com.dorlenia.android.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class SecretQuestDataBean implements Parcelable {

	String SecretQuestion;
	String SecretQuestionID;

	public String getSecretQuestion() {
		return SecretQuestion;
	}

	public void setSecretQuestion(String secretQuestion) {
		SecretQuestion = secretQuestion;
	}

	public String getSecretQuestionID() {
		return SecretQuestionID;
	}

	public void setSecretQuestionID(String secretQuestionID) {
		SecretQuestionID = secretQuestionID;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// The text is written before the id. Swapping the two lines here without swapping the
		// reads would silently exchange the values.
		dest.writeString(SecretQuestion);
		dest.writeString(SecretQuestionID);
	}

	public SecretQuestDataBean() {

	}

	/**
	 * This constructor is private, so only CREATOR inside this class can rebuild an instance from
	 * a Parcel.
	 */
	private SecretQuestDataBean(Parcel in) {
		SecretQuestion = in.readString();
		SecretQuestionID = in.readString();

	}

	public static final Parcelable.Creator<SecretQuestDataBean> CREATOR = new Parcelable.Creator<SecretQuestDataBean>() {
		public SecretQuestDataBean createFromParcel(Parcel in) {
			return new SecretQuestDataBean(in);
		}

		public SecretQuestDataBean[] newArray(int size) {
			return new SecretQuestDataBean[size];
		}
	};
}
