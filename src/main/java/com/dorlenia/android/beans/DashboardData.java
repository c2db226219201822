/*
 * Carries a dashboard summary of driving statistics as strings: average driving score and breach
 * counts, each in a DA and an IA variant, average and maximum speed, business and personal
 * mileage, and an output code and description. It implements Parcelable so the whole set can be
 * handed between Android components. The Parcel constructor reads the twenty strings in exactly
 * the order writeToParcel writes them, and CREATOR routes incoming Parcels to that constructor. No
 * field is parsed or checked here, so any numeric meaning is up to the code that fills and reads
 * it.
 */
package com.dorlenia.android.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class DashboardData implements Parcelable
{
	/**
	 * All twenty fields default to the string "0", including outputDesc and outputCode, so an
	 * instance built with the no-argument constructor and never filled still shows zeros instead
	 * of null.
	 */
	String avgDrivingScoreDA = "0";
	String AvgDrivingScoreIA= "0";
	String AvgMaxSpeed= "0";
	String AvgMilesBusiness= "0";
	String AvgMilesPersonal= "0";
	/**
	 * Breach counts take twelve fields: hard and soft, each split into Acc, Cur and Dec, and each
	 * of those in a DA and an IA form (2 x 3 x 2 = 12).
	 */
	String AvgNoOfBreachedHardAccDA= "0";
	String AvgNoOfBreachedHardAccIA= "0";
	String AvgNoOfBreachedHardCurDA= "0";
	String AvgNoOfBreachedHardCurIA= "0";
	String AvgNoOfBreachedHardDecDA= "0";
	String AvgNoOfBreachedHardDecIA= "0";
	String AvgNoOfBreachedSoftAccDA= "0";
	String AvgNoOfBreachedSoftAccIA= "0";
	String AvgNoOfBreachedSoftCurDA= "0";
	String AvgNoOfBreachedSoftCurIA= "0";
	String AvgNoOfBreachedSoftDecDA= "0";
	String AvgNoOfBreachedSoftDecIA= "0";
	String AvgSpeed= "0";
	String outputDesc = "0";
	String outputCode = "0";
	/**
	 * This only calls Object's constructor, so the "0" values from the field initialisers stand.
	 */
	public DashboardData()
	{
		super();
	}
	/**
	 * The field initialisers run first, then each readString overwrites the "0" default. After a
	 * round trip a field therefore holds whatever was written, including null if a setter stored
	 * null.
	 */
	public DashboardData(Parcel in) 
	{
		avgDrivingScoreDA = in.readString();
		AvgDrivingScoreIA = in.readString();
		AvgMaxSpeed = in.readString();
		AvgMilesBusiness = in.readString();
		AvgMilesPersonal = in.readString();
		AvgNoOfBreachedHardAccDA = in.readString();
		AvgNoOfBreachedHardAccIA = in.readString();
		AvgNoOfBreachedHardCurDA = in.readString();
		AvgNoOfBreachedHardCurIA = in.readString();
		AvgNoOfBreachedHardDecDA = in.readString();
		AvgNoOfBreachedHardDecIA = in.readString();
		AvgNoOfBreachedSoftAccDA = in.readString();
		AvgNoOfBreachedSoftAccIA = in.readString();
		AvgNoOfBreachedSoftCurDA = in.readString();
		AvgNoOfBreachedSoftCurIA = in.readString();
		AvgNoOfBreachedSoftDecDA = in.readString();
		AvgNoOfBreachedSoftDecIA = in.readString();
		AvgSpeed = in.readString();
		outputDesc = in.readString();
		outputCode = in.readString();
		
		
		
	}
	/**
	 * Accessors store and return values exactly as given; none convert them to numbers or reject
	 * empty or null input.
	 */
	public String getAvgDrivingScoreDA() {
		return avgDrivingScoreDA;
	}
	public void setAvgDrivingScoreDA(String avgDrivingScoreDA) {
		this.avgDrivingScoreDA = avgDrivingScoreDA;
	}
	public String getAvgDrivingScoreIA() {
		return AvgDrivingScoreIA;
	}
	public void setAvgDrivingScoreIA(String avgDrivingScoreIA) {
		AvgDrivingScoreIA = avgDrivingScoreIA;
	}
	public String getAvgMaxSpeed() {
		return AvgMaxSpeed;
	}
	public void setAvgMaxSpeed(String avgMaxSpeed) {
		AvgMaxSpeed = avgMaxSpeed;
	}
	public String getAvgMilesBusiness() {
		return AvgMilesBusiness;
	}
	public void setAvgMilesBusiness(String avgMilesBusiness) {
		AvgMilesBusiness = avgMilesBusiness;
	}
	public String getAvgMilesPersonal() {
		return AvgMilesPersonal;
	}
	public void setAvgMilesPersonal(String avgMilesPersonal) {
		AvgMilesPersonal = avgMilesPersonal;
	}
	public String getAvgNoOfBreachedHardAccDA() {
		return AvgNoOfBreachedHardAccDA;
	}
	public void setAvgNoOfBreachedHardAccDA(String avgNoOfBreachedHardAccDA) {
		AvgNoOfBreachedHardAccDA = avgNoOfBreachedHardAccDA;
	}
	public String getAvgNoOfBreachedHardAccIA() {
		return AvgNoOfBreachedHardAccIA;
	}
	public void setAvgNoOfBreachedHardAccIA(String avgNoOfBreachedHardAccIA) {
		AvgNoOfBreachedHardAccIA = avgNoOfBreachedHardAccIA;
	}
	public String getAvgNoOfBreachedHardCurDA() {
		return AvgNoOfBreachedHardCurDA;
	}
	public void setAvgNoOfBreachedHardCurDA(String avgNoOfBreachedHardCurDA) {
		AvgNoOfBreachedHardCurDA = avgNoOfBreachedHardCurDA;
	}
	public String getAvgNoOfBreachedHardCurIA() {
		return AvgNoOfBreachedHardCurIA;
	}
	public void setAvgNoOfBreachedHardCurIA(String avgNoOfBreachedHardCurIA) {
		AvgNoOfBreachedHardCurIA = avgNoOfBreachedHardCurIA;
	}
	public String getAvgNoOfBreachedHardDecDA() {
		return AvgNoOfBreachedHardDecDA;
	}
	public void setAvgNoOfBreachedHardDecDA(String avgNoOfBreachedHardDecDA) {
		AvgNoOfBreachedHardDecDA = avgNoOfBreachedHardDecDA;
	}
	public String getAvgNoOfBreachedHardDecIA() {
		return AvgNoOfBreachedHardDecIA;
	}
	public void setAvgNoOfBreachedHardDecIA(String avgNoOfBreachedHardDecIA) {
		AvgNoOfBreachedHardDecIA = avgNoOfBreachedHardDecIA;
	}
	public String getAvgNoOfBreachedSoftAccDA() {
		return AvgNoOfBreachedSoftAccDA;
	}
	public void setAvgNoOfBreachedSoftAccDA(String avgNoOfBreachedSoftAccDA) {
		AvgNoOfBreachedSoftAccDA = avgNoOfBreachedSoftAccDA;
	}
	public String getAvgNoOfBreachedSoftAccIA() {
		return AvgNoOfBreachedSoftAccIA;
	}
	public void setAvgNoOfBreachedSoftAccIA(String avgNoOfBreachedSoftAccIA) {
		AvgNoOfBreachedSoftAccIA = avgNoOfBreachedSoftAccIA;
	}
	public String getAvgNoOfBreachedSoftCurDA() {
		return AvgNoOfBreachedSoftCurDA;
	}
	public void setAvgNoOfBreachedSoftCurDA(String avgNoOfBreachedSoftCurDA) {
		AvgNoOfBreachedSoftCurDA = avgNoOfBreachedSoftCurDA;
	}
	public String getAvgNoOfBreachedSoftCurIA() {
		return AvgNoOfBreachedSoftCurIA;
	}
	public void setAvgNoOfBreachedSoftCurIA(String avgNoOfBreachedSoftCurIA) {
		AvgNoOfBreachedSoftCurIA = avgNoOfBreachedSoftCurIA;
	}
	public String getAvgNoOfBreachedSoftDecDA() {
		return AvgNoOfBreachedSoftDecDA;
	}
	public void setAvgNoOfBreachedSoftDecDA(String avgNoOfBreachedSoftDecDA) {
		AvgNoOfBreachedSoftDecDA = avgNoOfBreachedSoftDecDA;
	}
	public String getAvgNoOfBreachedSoftDecIA() {
		return AvgNoOfBreachedSoftDecIA;
	}
	public void setAvgNoOfBreachedSoftDecIA(String avgNoOfBreachedSoftDecIA) {
		AvgNoOfBreachedSoftDecIA = avgNoOfBreachedSoftDecIA;
	}
	public String getAvgSpeed() {
		return AvgSpeed;
	}
	public void setAvgSpeed(String avgSpeed) {
		AvgSpeed = avgSpeed;
	}
	public String getOutputDesc() {
		return outputDesc;
	}
	public void setOutputDesc(String outputDesc) {
		this.outputDesc = outputDesc;
	}
	public String getOutputCode() {
		return outputCode;
	}
	public void setOutputCode(String outputCode) {
		this.outputCode = outputCode;
	}
	/**
	 * Returns 0 because the Parcel carries only strings and no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) 
	{
		// Write order is the wire format, since the constructor reads position n back into the
		// same field: the 18th string written is AvgSpeed and the 18th read fills AvgSpeed.
		// Inserting a field before AvgSpeed in this method alone would land its value in AvgSpeed
		// and push AvgSpeed's value into outputDesc.
		dest.writeString(avgDrivingScoreDA);
		dest.writeString(AvgDrivingScoreIA);
		dest.writeString(AvgMaxSpeed);
		dest.writeString(AvgMilesBusiness);
		dest.writeString(AvgMilesPersonal);
		dest.writeString(AvgNoOfBreachedHardAccDA);
		dest.writeString(AvgNoOfBreachedHardAccIA);
		dest.writeString(AvgNoOfBreachedHardCurDA);
		dest.writeString(AvgNoOfBreachedHardCurIA);
		dest.writeString(AvgNoOfBreachedHardDecDA);
		dest.writeString(AvgNoOfBreachedHardDecIA);
		dest.writeString(AvgNoOfBreachedSoftAccDA);
		dest.writeString(AvgNoOfBreachedSoftAccIA);
		dest.writeString(AvgNoOfBreachedSoftCurDA);
		dest.writeString(AvgNoOfBreachedSoftCurIA);
		dest.writeString(AvgNoOfBreachedSoftDecDA);
		dest.writeString(AvgNoOfBreachedSoftDecIA);
		dest.writeString(AvgSpeed);
		dest.writeString(outputDesc);
		dest.writeString(outputCode);
		
		
	}
	/**
	 * Android finds this static CREATOR by name when unparcelling; newArray returns an array of
	 * nulls of the requested size.
	 */
	public static final Parcelable.Creator<DashboardData> CREATOR = new Parcelable.Creator<DashboardData>()
	{  
		 public DashboardData createFromParcel(Parcel in) 
		 {  
			 return new DashboardData(in);  
		 }  
		 
		 public DashboardData[] newArray(int size) 
		 {  
			 return new DashboardData[size];   
         }  
	};  
}
