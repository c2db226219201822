/*
 * Holds one journey's driving summary as an Android Parcelable value object. It carries text
 * fields for times, speeds, limits, scores and breach counts, four float percentages, and
 * forty-eight string lists grouped by event kind. Callers fill it through the public no-argument
 * constructor and setters. The platform moves it between components by calling writeToParcel on
 * the sending side and CREATOR.createFromParcel on the receiving side. Those two paths must visit
 * the same fields in the same order, because a Parcel stores only a sequence of values, not field
 * names.
 */
package com.dorlenia.android.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Every field has no access modifier, so it is package-private. Code in com.dorlenia.android.beans
 * can read or assign it directly without going through the accessors. None of the accessors
 * validates, converts or copies anything.
 */
public class GForceValueBean implements Parcelable
{
	public String getApprovalStatus()
	{
		return ApprovalStatus;
	}
	/**
	 * Keeps whatever reference is passed, null included. ApprovalStatus is the first value
	 * writeToParcel writes, so it is also the first value the parcel constructor reads back.
	 */
	public void setApprovalStatus(String approvalStatus)
	{
		ApprovalStatus = approvalStatus;
	}
	
	/**
	 * Float fields start at 0.0f in a new bean. writeToParcel does not write this value or the
	 * three GPS percentages below. A bean rebuilt through CREATOR therefore reports 0.0f for all
	 * four, whatever the sending bean held.
	 */
	public float getNAAccuracyPercentage()
	{
		return NAAccuracyPercentage;
	}
	public void setNAAccuracyPercentage(float nAAccuracyPercentage)
	{
		NAAccuracyPercentage = nAAccuracyPercentage;
	}
	
	/**
	 * The three GPS setters accept any float, including negatives, values above 100 and NaN.
	 * Nothing here checks that good, strong and weak add up to any total.
	 */
	public float getGpsGoodPercentage()
	{
		return gpsGoodPercentage;
	}
	public void setGpsGoodPercentage(float gpsGoodPercentage)
	{
		this.gpsGoodPercentage = gpsGoodPercentage;
	}
	public float getGpsStrongPercentage()
	{
		return gpsStrongPercentage;
	}
	public void setGpsStrongPercentage(float gpsStrongPercentage)
	{
		this.gpsStrongPercentage = gpsStrongPercentage;
	}
	public float getGpsWeakPercentage()
	{
		return gpsWeakPercentage;
	}
	public void setGpsWeakPercentage(float pgsWeakPercentage)
	{
		this.gpsWeakPercentage = pgsWeakPercentage;
	}
	/**
	 * Stays null until a setter, the parcel constructor or same-package code assigns it.
	 */
	String ApprovalStatus;
	float NAAccuracyPercentage;
	
	float gpsGoodPercentage;
	float gpsStrongPercentage;
	float gpsWeakPercentage;
	
	
	/**
	 * These Ins-prefixed groups each have four lists: value, latitude, longitude and timestamp.
	 * writeToParcel writes none of them, so they arrive as null in a bean created from a parcel.
	 * Nothing in this class keeps the four lists of a group the same length, so any pairing by
	 * index depends on the code that fills them.
	 */
	ArrayList<String> InsAccHard_Value;
	ArrayList<String> InsAccHard_Value_Lat;
	ArrayList<String> InsAccHard_Value_Long;
	ArrayList<String> InsAccHard_Value_TimesTamp;
	
	
	ArrayList<String> InsAccSoft_Value;
	ArrayList<String> InsAccSoft_Value_Lat;
	ArrayList<String> InsAccSoft_Value_Long;
	ArrayList<String> InsAccSoft_Value_TimesTamp;
	
	
	ArrayList<String> InsCornHard_Value;
	ArrayList<String> InsCornHard_Value_Lat;
	ArrayList<String> InsCornHard_Value_Long;
	ArrayList<String> InsCornHard_Value_TimesTamp;
	
	ArrayList<String> InsCornSoft_Value;
	ArrayList<String> InsCornSoft_Value_Lat;
	ArrayList<String> InsCornSoft_Value_Long;
	ArrayList<String> InsCornSoft_Value_TimesTamp;
	
	
	ArrayList<String> InsDeAccSoft_Value;
	ArrayList<String> InsDeAccSoft_Value_Lat;
	ArrayList<String> InsDeAccSoft_Value_Long;
	ArrayList<String> InsDeAccSoft_Value_TimesTamp;
	
	
	ArrayList<String> InsDeAccHard_Value;
	ArrayList<String> InsDeAccHard_Value_Lat;
	ArrayList<String> InsDeAccHard_Value_Long;
	ArrayList<String> InsDeAccHard_Value_TimesTamp;
	
	/**
	 * Returns the stored list itself, not a copy. Adding to or clearing the result changes the
	 * bean, and the getter returns null until the matching setter runs.
	 */
	public ArrayList<String> getInsAccHard_Value()
	{
		return InsAccHard_Value;
	}
	/**
	 * Stores the caller's list reference without copying it. If the caller later edits that list,
	 * the edits show up through this bean, and the reverse is also true.
	 */
	public void setInsAccHard_Value(ArrayList<String> insAccHardValue)
	{
		InsAccHard_Value = insAccHardValue;
	}
	public ArrayList<String> getInsAccHard_Value_Lat()
	{
		return InsAccHard_Value_Lat;
	}
	public void setInsAccHard_Value_Lat(ArrayList<String> insAccHardValueLat)
	{
		InsAccHard_Value_Lat = insAccHardValueLat;
	}
	public ArrayList<String> getInsAccHard_Value_Long()
	{
		return InsAccHard_Value_Long;
	}
	public void setInsAccHard_Value_Long(ArrayList<String> insAccHardValueLong)
	{
		InsAccHard_Value_Long = insAccHardValueLong;
	}
	public ArrayList<String> getInsAccHard_Value_TimesTamp()
	{
		return InsAccHard_Value_TimesTamp;
	}
	public void setInsAccHard_Value_TimesTamp(ArrayList<String> insAccHardValueTimesTamp)
	{
		InsAccHard_Value_TimesTamp = insAccHardValueTimesTamp;
	}
	/**
	 * The soft-acceleration group follows the same rules as the hard group: the getters return the
	 * live list or null, and the setters keep the caller's reference.
	 */
	public ArrayList<String> getInsAccSoft_Value()
	{
		return InsAccSoft_Value;
	}
	public void setInsAccSoft_Value(ArrayList<String> insAccSoftValue)
	{
		InsAccSoft_Value = insAccSoftValue;
	}
	public ArrayList<String> getInsAccSoft_Value_Lat()
	{
		return InsAccSoft_Value_Lat;
	}
	public void setInsAccSoft_Value_Lat(ArrayList<String> insAccSoftValueLat)
	{
		InsAccSoft_Value_Lat = insAccSoftValueLat;
	}
	public ArrayList<String> getInsAccSoft_Value_Long()
	{
		return InsAccSoft_Value_Long;
	}
	public void setInsAccSoft_Value_Long(ArrayList<String> insAccSoftValueLong)
	{
		InsAccSoft_Value_Long = insAccSoftValueLong;
	}
	public ArrayList<String> getInsAccSoft_Value_TimesTamp()
	{
		return InsAccSoft_Value_TimesTamp;
	}
	public void setInsAccSoft_Value_TimesTamp(ArrayList<String> insAccSoftValueTimesTamp)
	{
		InsAccSoft_Value_TimesTamp = insAccSoftValueTimesTamp;
	}
	/**
	 * Cornering lists behave like the acceleration lists: no copy on get or set, and no length
	 * check between value, latitude, longitude and timestamp.
	 */
	public ArrayList<String> getInsCornHard_Value()
	{
		return InsCornHard_Value;
	}
	public void setInsCornHard_Value(ArrayList<String> insCornHardValue)
	{
		InsCornHard_Value = insCornHardValue;
	}
	public ArrayList<String> getInsCornHard_Value_Lat()
	{
		return InsCornHard_Value_Lat;
	}
	public void setInsCornHard_Value_Lat(ArrayList<String> insCornHardValueLat)
	{
		InsCornHard_Value_Lat = insCornHardValueLat;
	}
	public ArrayList<String> getInsCornHard_Value_Long()
	{
		return InsCornHard_Value_Long;
	}
	public void setInsCornHard_Value_Long(ArrayList<String> insCornHardValueLong)
	{
		InsCornHard_Value_Long = insCornHardValueLong;
	}
	public ArrayList<String> getInsCornHard_Value_TimesTamp()
	{
		return InsCornHard_Value_TimesTamp;
	}
	public void setInsCornHard_Value_TimesTamp(ArrayList<String> insCornHardValueTimesTamp)
	{
		InsCornHard_Value_TimesTamp = insCornHardValueTimesTamp;
	}
	public ArrayList<String> getInsCornSoft_Value()
	{
		return InsCornSoft_Value;
	}
	public void setInsCornSoft_Value(ArrayList<String> insCornSoftValue)
	{
		InsCornSoft_Value = insCornSoftValue;
	}
	public ArrayList<String> getInsCornSoft_Value_Lat()
	{
		return InsCornSoft_Value_Lat;
	}
	public void setInsCornSoft_Value_Lat(ArrayList<String> insCornSoftValueLat)
	{
		InsCornSoft_Value_Lat = insCornSoftValueLat;
	}
	public ArrayList<String> getInsCornSoft_Value_Long()
	{
		return InsCornSoft_Value_Long;
	}
	public void setInsCornSoft_Value_Long(ArrayList<String> insCornSoftValueLong)
	{
		InsCornSoft_Value_Long = insCornSoftValueLong;
	}
	public ArrayList<String> getInsCornSoft_Value_TimesTamp()
	{
		return InsCornSoft_Value_TimesTamp;
	}
	public void setInsCornSoft_Value_TimesTamp(ArrayList<String> insCornSoftValueTimesTamp)
	{
		InsCornSoft_Value_TimesTamp = insCornSoftValueTimesTamp;
	}
	/**
	 * Both deceleration groups follow the same rules. None of the Ins-prefixed lists survives
	 * parceling.
	 */
	public ArrayList<String> getInsDeAccSoft_Value()
	{
		return InsDeAccSoft_Value;
	}
	public void setInsDeAccSoft_Value(ArrayList<String> insDeAccSoftValue)
	{
		InsDeAccSoft_Value = insDeAccSoftValue;
	}
	public ArrayList<String> getInsDeAccSoft_Value_Lat()
	{
		return InsDeAccSoft_Value_Lat;
	}
	public void setInsDeAccSoft_Value_Lat(ArrayList<String> insDeAccSoftValueLat)
	{
		InsDeAccSoft_Value_Lat = insDeAccSoftValueLat;
	}
	public ArrayList<String> getInsDeAccSoft_Value_Long()
	{
		return InsDeAccSoft_Value_Long;
	}
	public void setInsDeAccSoft_Value_Long(ArrayList<String> insDeAccSoftValueLong)
	{
		InsDeAccSoft_Value_Long = insDeAccSoftValueLong;
	}
	public ArrayList<String> getInsDeAccSoft_Value_TimesTamp()
	{
		return InsDeAccSoft_Value_TimesTamp;
	}
	public void setInsDeAccSoft_Value_TimesTamp(ArrayList<String> insDeAccSoftValueTimesTamp)
	{
		InsDeAccSoft_Value_TimesTamp = insDeAccSoftValueTimesTamp;
	}
	public ArrayList<String> getInsDeAccHard_Value()
	{
		return InsDeAccHard_Value;
	}
	public void setInsDeAccHard_Value(ArrayList<String> insDeAccHardValue)
	{
		InsDeAccHard_Value = insDeAccHardValue;
	}
	public ArrayList<String> getInsDeAccHard_Value_Lat()
	{
		return InsDeAccHard_Value_Lat;
	}
	public void setInsDeAccHard_Value_Lat(ArrayList<String> insDeAccHardValueLat)
	{
		InsDeAccHard_Value_Lat = insDeAccHardValueLat;
	}
	public ArrayList<String> getInsDeAccHard_Value_Long()
	{
		return InsDeAccHard_Value_Long;
	}
	public void setInsDeAccHard_Value_Long(ArrayList<String> insDeAccHardValueLong)
	{
		InsDeAccHard_Value_Long = insDeAccHardValueLong;
	}
	public ArrayList<String> getInsDeAccHard_Value_TimesTamp()
	{
		return InsDeAccHard_Value_TimesTamp;
	}
	public void setInsDeAccHard_Value_TimesTamp(ArrayList<String> insDeAccHardValueTimesTamp)
	{
		InsDeAccHard_Value_TimesTamp = insDeAccHardValueTimesTamp;
	}
	/**
	 * The twelve breach counts are kept as Strings, not numbers, so any parsing to integers
	 * happens in calling code. Each one is written to and read from the parcel in declaration
	 * order, HardAccAdmin through SoftDecInsurer.
	 */
	String NoOfBreachedHardAccAdmin;
	String NoOfBreachedHardAccInsurer;
	String NoOfBreachedHardCurAdmin;
	String NoOfBreachedHardCurInsurer;
	String NoOfBreachedHardDecAdmin;
	String NoOfBreachedHardDecInsurer;
	String NoOfBreachedSoftAccAdmin;
	String NoOfBreachedSoftAccInsurer;
	String NoOfBreachedSoftCurAdmin;
	String NoOfBreachedSoftCurInsurer;
	String NoOfBreachedSoftDecAdmin;
	String NoOfBreachedSoftDecInsurer;
	
	/**
	 * Hands back the stored String unchanged, which may be null.
	 */
	public String getNoOfBreachedHardAccAdmin()
	{
		return NoOfBreachedHardAccAdmin;
	}
	public void setNoOfBreachedHardAccAdmin(String noOfBreachedHardAccAdmin)
	{
		NoOfBreachedHardAccAdmin = noOfBreachedHardAccAdmin;
	}
	public String getNoOfBreachedHardAccInsurer()
	{
		return NoOfBreachedHardAccInsurer;
	}
	public void setNoOfBreachedHardAccInsurer(String noOfBreachedHardAccInsurer)
	{
		NoOfBreachedHardAccInsurer = noOfBreachedHardAccInsurer;
	}
	public String getNoOfBreachedHardCurAdmin()
	{
		return NoOfBreachedHardCurAdmin;
	}
	public void setNoOfBreachedHardCurAdmin(String noOfBreachedHardCurAdmin)
	{
		NoOfBreachedHardCurAdmin = noOfBreachedHardCurAdmin;
	}
	public String getNoOfBreachedHardCurInsurer()
	{
		return NoOfBreachedHardCurInsurer;
	}
	public void setNoOfBreachedHardCurInsurer(String noOfBreachedHardCurInsurer)
	{
		NoOfBreachedHardCurInsurer = noOfBreachedHardCurInsurer;
	}
	public String getNoOfBreachedHardDecAdmin()
	{
		return NoOfBreachedHardDecAdmin;
	}
	public void setNoOfBreachedHardDecAdmin(String noOfBreachedHardDecAdmin)
	{
		NoOfBreachedHardDecAdmin = noOfBreachedHardDecAdmin;
	}
	public String getNoOfBreachedHardDecInsurer()
	{
		return NoOfBreachedHardDecInsurer;
	}
	public void setNoOfBreachedHardDecInsurer(String noOfBreachedHardDecInsurer)
	{
		NoOfBreachedHardDecInsurer = noOfBreachedHardDecInsurer;
	}
	/**
	 * The soft breach counts follow the hard ones in both the declaration and the parcel order.
	 * Reordering them here does not matter, but reordering them in writeToParcel alone would shift
	 * every later value.
	 */
	public String getNoOfBreachedSoftAccAdmin()
	{
		return NoOfBreachedSoftAccAdmin;
	}
	public void setNoOfBreachedSoftAccAdmin(String noOfBreachedSoftAccAdmin)
	{
		NoOfBreachedSoftAccAdmin = noOfBreachedSoftAccAdmin;
	}
	public String getNoOfBreachedSoftAccInsurer()
	{
		return NoOfBreachedSoftAccInsurer;
	}
	public void setNoOfBreachedSoftAccInsurer(String noOfBreachedSoftAccInsurer)
	{
		NoOfBreachedSoftAccInsurer = noOfBreachedSoftAccInsurer;
	}
	public String getNoOfBreachedSoftCurAdmin()
	{
		return NoOfBreachedSoftCurAdmin;
	}
	public void setNoOfBreachedSoftCurAdmin(String noOfBreachedSoftCurAdmin)
	{
		NoOfBreachedSoftCurAdmin = noOfBreachedSoftCurAdmin;
	}
	public String getNoOfBreachedSoftCurInsurer()
	{
		return NoOfBreachedSoftCurInsurer;
	}
	public void setNoOfBreachedSoftCurInsurer(String noOfBreachedSoftCurInsurer)
	{
		NoOfBreachedSoftCurInsurer = noOfBreachedSoftCurInsurer;
	}
	public String getNoOfBreachedSoftDecAdmin()
	{
		return NoOfBreachedSoftDecAdmin;
	}
	public void setNoOfBreachedSoftDecAdmin(String noOfBreachedSoftDecAdmin)
	{
		NoOfBreachedSoftDecAdmin = noOfBreachedSoftDecAdmin;
	}
	public String getNoOfBreachedSoftDecInsurer()
	{
		return NoOfBreachedSoftDecInsurer;
	}
	public void setNoOfBreachedSoftDecInsurer(String noOfBreachedSoftDecInsurer)
	{
		NoOfBreachedSoftDecInsurer = noOfBreachedSoftDecInsurer;
	}	
	/**
	 * Speeds, distance and scores are plain Strings, so units and number format come from whoever
	 * sets them.
	 */
	public String getAverageSpeed()
	{
		return AverageSpeed;
	}
	public void setAverageSpeed(String averageSpeed)
	{
		AverageSpeed = averageSpeed;
	}
	public String getDistanceTravelled()
	{
		return DistanceTravelled;
	}
	public void setDistanceTravelled(String distanceTravelled)
	{
		DistanceTravelled = distanceTravelled;
	}
	public String getDrivingScoredrivermaticsAdmin()
	{
		return DrivingScoredrivermaticsAdmin;
	}
	public void setDrivingScoredrivermaticsAdmin(String drivingScoredrivermaticsAdmin)
	{
		DrivingScoredrivermaticsAdmin = drivingScoredrivermaticsAdmin;
	}
	public String getDrivingScoreIsuranceAdmin()
	{
		return DrivingScoreIsuranceAdmin;
	}
	public void setDrivingScoreIsuranceAdmin(String drivingScoreIsuranceAdmin)
	{
		DrivingScoreIsuranceAdmin = drivingScoreIsuranceAdmin;
	}
	public String getEndTime()
	{
		return EndTime;
	}
	public void setEndTime(String endTime)
	{
		EndTime = endTime;
	}
	/**
	 * The hard and soft limits below are also Strings. No comparison between the limits and the
	 * breach counts or event lists happens inside this class.
	 */
	public String getHardAccLimit()
	{
		return HardAccLimit;
	}
	public void setHardAccLimit(String hardAccLimit)
	{
		HardAccLimit = hardAccLimit;
	}
	public String getHardCorningLimit()
	{
		return HardCorningLimit;
	}
	public void setHardCorningLimit(String hardCorningLimit)
	{
		HardCorningLimit = hardCorningLimit;
	}
	public String getHardDeAccLimit()
	{
		return HardDeAccLimit;
	}
	public void setHardDeAccLimit(String hardDeAccLimit)
	{
		HardDeAccLimit = hardDeAccLimit;
	}
	public String getJourneyType()
	{
		return JourneyType;
	}
	public void setJourneyType(String journeyType)
	{
		JourneyType = journeyType;
	}
	public String getMaxSpeed()
	{
		return MaxSpeed;
	}
	public void setMaxSpeed(String maxSpeed)
	{
		MaxSpeed = maxSpeed;
	}
	/**
	 * EndLocation and StartLocation have no getter or setter. Only same-package code or the parcel
	 * constructor can assign them, yet both still travel through the parcel.
	 */
	String AverageSpeed;
	String DistanceTravelled;
	String DrivingScoredrivermaticsAdmin;
	String DrivingScoreIsuranceAdmin;
	String EndLocation;
	
	String EndTime;
	String HardAccLimit;
	String HardCorningLimit;
	String HardDeAccLimit;
	String JourneyType;
	String MaxSpeed;
	String OutputCode;
	/**
	 * The output code and description pair are parceled together, right after the last breach
	 * count.
	 */
	public String getOutputCode()
	{
		return OutputCode;
	}
	public void setOutputCode(String outputCode)
	{
		OutputCode = outputCode;
	}
	public String getOutputDescription()
	{
		return OutputDescription;
	}
	public void setOutputDescription(String outputDescription)
	{
		OutputDescription = outputDescription;
	}
	String OutputDescription;
	/**
	 * The soft limits are read back right after OutputDescription, in the order SoftAccLimit,
	 * SoftCorningLimi, SoftDeAccLimit.
	 */
	public String getSoftAccLimit()
	{
		return SoftAccLimit;
	}
	public void setSoftAccLimit(String softAccLimit)
	{
		SoftAccLimit = softAccLimit;
	}
	public String getSoftCorningLimi()
	{
		return SoftCorningLimi;
	}
	public void setSoftCorningLimi(String softCorningLimi)
	{
		SoftCorningLimi = softCorningLimi;
	}
	public String getSoftDeAccLimit()
	{
		return SoftDeAccLimit;
	}
	public void setSoftDeAccLimit(String softDeAccLimit)
	{
		SoftDeAccLimit = softDeAccLimit;
	}
	
	/**
	 * StartLocation sits between SoftDeAccLimit and StartTime in both the write and read
	 * sequences.
	 */
	String SoftAccLimit;
	String SoftCorningLimi;
	String SoftDeAccLimit;
	String StartLocation;
	
	String StartTime;
	/**
	 * driveTime is the last String in the parcel. The twenty-four lists are written after it.
	 */
	String driveTime;
	
	public String getStartTime()
	{
		return StartTime;
	}
	public void setStartTime(String startTime)
	{
		StartTime = startTime;
	}
	public String getDriveTime()
	{
		return driveTime;
	}
	public void setDriveTime(String driveTime)
	{
		this.driveTime = driveTime;
	}
	
	 
	/**
	 * These un-prefixed groups are the lists that writeToParcel writes and the parcel constructor
	 * reads back. The order is acceleration hard, acceleration soft, cornering hard, cornering
	 * soft, deceleration soft, deceleration hard, with value, Lat, Long and TimesTamp inside each
	 * group.
	 */
	ArrayList<String> AccHard_Value;
	ArrayList<String> AccHard_Value_Lat;
	ArrayList<String> AccHard_Value_Long;
	ArrayList<String> AccHard_Value_TimesTamp;
	
	
	ArrayList<String> AccSoft_Value;
	ArrayList<String> AccSoft_Value_Lat;
	ArrayList<String> AccSoft_Value_Long;
	ArrayList<String> AccSoft_Value_TimesTamp;
	
	
	ArrayList<String> CornHard_Value;
	ArrayList<String> CornHard_Value_Lat;
	ArrayList<String> CornHard_Value_Long;
	ArrayList<String> CornHard_Value_TimesTamp;
	
	ArrayList<String> CornSoft_Value;
	ArrayList<String> CornSoft_Value_Lat;
	ArrayList<String> CornSoft_Value_Long;
	ArrayList<String> CornSoft_Value_TimesTamp;
	
	
	ArrayList<String> DeAccSoft_Value;
	ArrayList<String> DeAccSoft_Value_Lat;
	ArrayList<String> DeAccSoft_Value_Long;
	ArrayList<String> DeAccSoft_Value_TimesTamp;
	
	
	ArrayList<String> DeAccHard_Value;
	ArrayList<String> DeAccHard_Value_Lat;
	ArrayList<String> DeAccHard_Value_Long;
	ArrayList<String> DeAccHard_Value_TimesTamp;
	
	
	/**
	 * Like the Ins-prefixed accessors, these return the stored list or null and never make a copy.
	 */
	public ArrayList<String> getAccHard_Value()
	{
		return AccHard_Value;
	}
	/**
	 * Stores the reference as given. A list set here and then changed by the caller before
	 * writeToParcel runs is written with those later changes.
	 */
	public void setAccHard_Value(ArrayList<String> accHard_Value)
	{
		AccHard_Value = accHard_Value;
	}
	public ArrayList<String> getAccHard_Value_Lat()
	{
		return AccHard_Value_Lat;
	}
	public void setAccHard_Value_Lat(ArrayList<String> accHard_Value_Lat)
	{
		AccHard_Value_Lat = accHard_Value_Lat;
	}
	public ArrayList<String> getAccHard_Value_Long()
	{
		return AccHard_Value_Long;
	}
	public void setAccHard_Value_Long(ArrayList<String> accHard_Value_Long)
	{
		AccHard_Value_Long = accHard_Value_Long;
	}
	public ArrayList<String> getAccHard_Value_TimesTamp()
	{
		return AccHard_Value_TimesTamp;
	}
	public void setAccHard_Value_TimesTamp(ArrayList<String> accHard_Value_TimesTamp)
	{
		AccHard_Value_TimesTamp = accHard_Value_TimesTamp;
	}
	public ArrayList<String> getAccSoft_Value()
	{
		return AccSoft_Value;
	}
	public void setAccSoft_Value(ArrayList<String> accSoft_Value)
	{
		AccSoft_Value = accSoft_Value;
	}
	public ArrayList<String> getAccSoft_Value_Lat()
	{
		return AccSoft_Value_Lat;
	}
	public void setAccSoft_Value_Lat(ArrayList<String> accSoft_Value_Lat)
	{
		AccSoft_Value_Lat = accSoft_Value_Lat;
	}
	public ArrayList<String> getAccSoft_Value_Long()
	{
		return AccSoft_Value_Long;
	}
	public void setAccSoft_Value_Long(ArrayList<String> accSoft_Value_Long)
	{
		AccSoft_Value_Long = accSoft_Value_Long;
	}
	public ArrayList<String> getAccSoft_Value_TimesTamp()
	{
		return AccSoft_Value_TimesTamp;
	}
	public void setAccSoft_Value_TimesTamp(ArrayList<String> accSoft_Value_TimesTamp)
	{
		AccSoft_Value_TimesTamp = accSoft_Value_TimesTamp;
	}
	public ArrayList<String> getCornHard_Value()
	{
		return CornHard_Value;
	}
	public void setCornHard_Value(ArrayList<String> cornHard_Value)
	{
		CornHard_Value = cornHard_Value;
	}
	public ArrayList<String> getCornHard_Value_Lat()
	{
		return CornHard_Value_Lat;
	}
	public void setCornHard_Value_Lat(ArrayList<String> cornHard_Value_Lat)
	{
		CornHard_Value_Lat = cornHard_Value_Lat;
	}
	public ArrayList<String> getCornHard_Value_Long()
	{
		return CornHard_Value_Long;
	}
	public void setCornHard_Value_Long(ArrayList<String> cornHard_Value_Long)
	{
		CornHard_Value_Long = cornHard_Value_Long;
	}
	public ArrayList<String> getCornHard_Value_TimesTamp()
	{
		return CornHard_Value_TimesTamp;
	}
	public void setCornHard_Value_TimesTamp(ArrayList<String> cornHard_Value_TimesTamp)
	{
		CornHard_Value_TimesTamp = cornHard_Value_TimesTamp;
	}
	public ArrayList<String> getCornSoft_Value()
	{
		return CornSoft_Value;
	}
	public void setCornSoft_Value(ArrayList<String> cornSoft_Value)
	{
		CornSoft_Value = cornSoft_Value;
	}
	public ArrayList<String> getCornSoft_Value_Lat()
	{
		return CornSoft_Value_Lat;
	}
	public void setCornSoft_Value_Lat(ArrayList<String> cornSoft_Value_Lat)
	{
		CornSoft_Value_Lat = cornSoft_Value_Lat;
	}
	public ArrayList<String> getCornSoft_Value_Long()
	{
		return CornSoft_Value_Long;
	}
	public void setCornSoft_Value_Long(ArrayList<String> cornSoft_Value_Long)
	{
		CornSoft_Value_Long = cornSoft_Value_Long;
	}
	public ArrayList<String> getCornSoft_Value_TimesTamp()
	{
		return CornSoft_Value_TimesTamp;
	}
	public void setCornSoft_Value_TimesTamp(ArrayList<String> cornSoft_Value_TimesTamp)
	{
		CornSoft_Value_TimesTamp = cornSoft_Value_TimesTamp;
	}
	/**
	 * Deceleration soft comes before deceleration hard in the parcel, even though hard comes first
	 * for acceleration and cornering. The read side must keep that same soft-then-hard order.
	 */
	public ArrayList<String> getDeAccSoft_Value()
	{
		return DeAccSoft_Value;
	}
	public void setDeAccSoft_Value(ArrayList<String> deAccSoft_Value)
	{
		DeAccSoft_Value = deAccSoft_Value;
	}
	public ArrayList<String> getDeAccSoft_Value_Lat()
	{
		return DeAccSoft_Value_Lat;
	}
	public void setDeAccSoft_Value_Lat(ArrayList<String> deAccSoft_Value_Lat)
	{
		DeAccSoft_Value_Lat = deAccSoft_Value_Lat;
	}
	public ArrayList<String> getDeAccSoft_Value_Long()
	{
		return DeAccSoft_Value_Long;
	}
	public void setDeAccSoft_Value_Long(ArrayList<String> deAccSoft_Value_Long)
	{
		DeAccSoft_Value_Long = deAccSoft_Value_Long;
	}
	public ArrayList<String> getDeAccSoft_Value_TimesTamp()
	{
		return DeAccSoft_Value_TimesTamp;
	}
	public void setDeAccSoft_Value_TimesTamp(ArrayList<String> deAccSoft_Value_TimesTamp)
	{
		DeAccSoft_Value_TimesTamp = deAccSoft_Value_TimesTamp;
	}
	public ArrayList<String> getDeAccHard_Value()
	{
		return DeAccHard_Value;
	}
	public void setDeAccHard_Value(ArrayList<String> deAccHard_Value)
	{
		DeAccHard_Value = deAccHard_Value;
	}
	public ArrayList<String> getDeAccHard_Value_Lat()
	{
		return DeAccHard_Value_Lat;
	}
	public void setDeAccHard_Value_Lat(ArrayList<String> deAccHard_Value_Lat)
	{
		DeAccHard_Value_Lat = deAccHard_Value_Lat;
	}
	public ArrayList<String> getDeAccHard_Value_Long()
	{
		return DeAccHard_Value_Long;
	}
	public void setDeAccHard_Value_Long(ArrayList<String> deAccHard_Value_Long)
	{
		DeAccHard_Value_Long = deAccHard_Value_Long;
	}
	public ArrayList<String> getDeAccHard_Value_TimesTamp()
	{
		return DeAccHard_Value_TimesTamp;
	}
	public void setDeAccHard_Value_TimesTamp(ArrayList<String> deAccHard_Value_TimesTamp)
	{
		DeAccHard_Value_TimesTamp = deAccHard_Value_TimesTamp;
	}
	
	/**
	 * Returns the same static CREATOR instance on every call. The Android framework itself finds
	 * the public static CREATOR field when it rebuilds a Parcelable, so this getter is only a
	 * convenience for Java callers.
	 */
	public static Parcelable.Creator<GForceValueBean> getCreator()
	{
		return CREATOR;
	}
	
	/**
	 * Returns 0 because writeToParcel writes only Strings and String lists, with no file
	 * descriptors that would need the CONTENTS_FILE_DESCRIPTOR bit.
	 */
	@Override
	public int describeContents()
	{
		return 0;
	}
	/**
	 * Writes every String field first, then the twenty-four un-prefixed lists, and ignores flags.
	 * The parcel constructor reads in exactly this sequence, so any field added, removed or moved
	 * here must be changed at the same position there. Otherwise each later value lands in the
	 * wrong field.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags)
	{
		// Each writeString call records the value including null, so a null field here comes back
		// as null, not as an empty String.
		parcel.writeString(ApprovalStatus);
		parcel.writeString(AverageSpeed);
		parcel.writeString(DistanceTravelled);
		parcel.writeString(DrivingScoredrivermaticsAdmin);
		parcel.writeString(DrivingScoreIsuranceAdmin);
		parcel.writeString(EndLocation);
		parcel.writeString(EndTime);
		parcel.writeString(HardAccLimit);
		parcel.writeString(HardCorningLimit);
		parcel.writeString(HardDeAccLimit);
		parcel.writeString(JourneyType);
		parcel.writeString(MaxSpeed);
		parcel.writeString(NoOfBreachedHardAccAdmin);
		parcel.writeString(NoOfBreachedHardAccInsurer);
		// The hard breach counts go out in Admin/Insurer pairs, Acc then Cur then Dec. The reader
		// must take them in that same pairing.
		parcel.writeString(NoOfBreachedHardCurAdmin);
		parcel.writeString(NoOfBreachedHardCurInsurer);
		parcel.writeString(NoOfBreachedHardDecAdmin);
		parcel.writeString(NoOfBreachedHardDecInsurer);
		parcel.writeString(NoOfBreachedSoftAccAdmin);
		parcel.writeString(NoOfBreachedSoftAccInsurer);
		parcel.writeString(NoOfBreachedSoftCurAdmin);
		parcel.writeString(NoOfBreachedSoftCurInsurer);
		parcel.writeString(NoOfBreachedSoftDecAdmin);
		parcel.writeString(NoOfBreachedSoftDecInsurer);
		// OutputCode and OutputDescription sit between the last breach count and the soft limits
		// in the stream.
		parcel.writeString(OutputCode);
		parcel.writeString(OutputDescription);
		parcel.writeString(SoftAccLimit);
		parcel.writeString(SoftCorningLimi);
		parcel.writeString(SoftDeAccLimit);
		parcel.writeString(StartLocation);
		parcel.writeString(StartTime);
		parcel.writeString(driveTime);
		// writeStringList writes a length followed by the elements, or a -1 marker for a null
		// list. A field never set therefore comes back as null rather than as an empty list.
		parcel.writeStringList(AccHard_Value);
		parcel.writeStringList(AccHard_Value_Lat);
		parcel.writeStringList(AccHard_Value_Long);
		parcel.writeStringList(AccHard_Value_TimesTamp);
		parcel.writeStringList(AccSoft_Value);
		parcel.writeStringList(AccSoft_Value_Lat);
		parcel.writeStringList(AccSoft_Value_Long);
		parcel.writeStringList(AccSoft_Value_TimesTamp);
		parcel.writeStringList(CornHard_Value);
		parcel.writeStringList(CornHard_Value_Lat);
		parcel.writeStringList(CornHard_Value_Long);
		parcel.writeStringList(CornHard_Value_TimesTamp);
		parcel.writeStringList(CornSoft_Value);
		parcel.writeStringList(CornSoft_Value_Lat);
		parcel.writeStringList(CornSoft_Value_Long);
		parcel.writeStringList(CornSoft_Value_TimesTamp);
		// Soft deceleration is written before hard deceleration, matching the read order at the
		// end of the parcel constructor.
		parcel.writeStringList(DeAccSoft_Value);
		parcel.writeStringList(DeAccSoft_Value_Lat);
		parcel.writeStringList(DeAccSoft_Value_Long);
		parcel.writeStringList(DeAccSoft_Value_TimesTamp);
		parcel.writeStringList(DeAccHard_Value);
		parcel.writeStringList(DeAccHard_Value_Lat);
		parcel.writeStringList(DeAccHard_Value_Long);
		parcel.writeStringList(DeAccHard_Value_TimesTamp);
		
		
	}
	
	/**
	 * Private, so the only way to build from a parcel is through CREATOR. It reads from the
	 * parcel's current position in the same order writeToParcel used. For example, if a String
	 * were written after MaxSpeed but not read here, NoOfBreachedHardAccAdmin would receive that
	 * String, and every later field would be shifted by one.
	 */
	private GForceValueBean(Parcel in){
		// ApprovalStatus is read first because it was written first.
		ApprovalStatus=in.readString();
		AverageSpeed=in.readString();
		DistanceTravelled=in.readString();
		DrivingScoredrivermaticsAdmin=in.readString();
		DrivingScoreIsuranceAdmin=in.readString();
		EndLocation=in.readString();
		EndTime=in.readString();
		HardAccLimit=in.readString();
		HardCorningLimit=in.readString();
		HardDeAccLimit=in.readString();
		JourneyType=in.readString();
		MaxSpeed=in.readString();
		// The twelve breach counts are read in the same Admin/Insurer, Acc/Cur/Dec order they were
		// written.
		NoOfBreachedHardAccAdmin=in.readString();
		NoOfBreachedHardAccInsurer=in.readString();
		NoOfBreachedHardCurAdmin=in.readString();
		NoOfBreachedHardCurInsurer=in.readString();
		NoOfBreachedHardDecAdmin=in.readString();
		NoOfBreachedHardDecInsurer=in.readString();
		NoOfBreachedSoftAccAdmin=in.readString();
		NoOfBreachedSoftAccInsurer=in.readString();
		NoOfBreachedSoftCurAdmin=in.readString();
		NoOfBreachedSoftCurInsurer=in.readString();
		NoOfBreachedSoftDecAdmin=in.readString();
		NoOfBreachedSoftDecInsurer=in.readString();
		// The output pair and the soft limits follow, then StartLocation, StartTime and driveTime.
		// This closes the thirty-two Strings before the list section begins.
		OutputCode=in.readString();
		OutputDescription=in.readString();
		SoftAccLimit=in.readString();
		SoftCorningLimi=in.readString();
		SoftDeAccLimit=in.readString();
		StartLocation=in.readString();
		StartTime=in.readString();
		driveTime=in.readString();

		// the list fields are still null here, so the lists are created from the parcel
		AccHard_Value=in.createStringArrayList();
		// Each createStringArrayList call consumes one length-prefixed block, so the latitude list
		// of a group is read only after its value list has been fully read.
		AccHard_Value_Lat=in.createStringArrayList();
		AccHard_Value_Long=in.createStringArrayList();
		AccHard_Value_TimesTamp=in.createStringArrayList();
		AccSoft_Value=in.createStringArrayList();
		AccSoft_Value_Lat=in.createStringArrayList();
		AccSoft_Value_Long=in.createStringArrayList();
		AccSoft_Value_TimesTamp=in.createStringArrayList();
		CornHard_Value=in.createStringArrayList();
		CornHard_Value_Lat=in.createStringArrayList();
		CornHard_Value_Long=in.createStringArrayList();
		CornHard_Value_TimesTamp=in.createStringArrayList();
		CornSoft_Value=in.createStringArrayList();
		CornSoft_Value_Lat=in.createStringArrayList();
		CornSoft_Value_Long=in.createStringArrayList();
		CornSoft_Value_TimesTamp=in.createStringArrayList();
		// Deceleration soft is read before deceleration hard, mirroring writeToParcel. Swapping
		// these two lines would swap the two groups' contents.
		DeAccSoft_Value=in.createStringArrayList();
		DeAccSoft_Value_Lat=in.createStringArrayList();
		DeAccSoft_Value_Long=in.createStringArrayList();
		DeAccSoft_Value_TimesTamp=in.createStringArrayList();
		DeAccHard_Value=in.createStringArrayList();
		DeAccHard_Value_Lat=in.createStringArrayList();
		DeAccHard_Value_Long=in.createStringArrayList();
		// Fields not read by this constructor keep their Java defaults: the four percentages stay
		// 0.0f and all Ins-prefixed lists stay null.
		DeAccHard_Value_TimesTamp=in.createStringArrayList();


		
	}

	
	/**
	 * Leaves every reference field null and every float 0.0f. Callers must set a list before
	 * iterating the result of its getter.
	 */
	public GForceValueBean(){
		
		
		
	}

	/**
	 * Public static final under the name CREATOR, so the framework can find it when unparceling
	 * this class.
	 */
	public static final Parcelable.Creator<GForceValueBean> CREATOR = new Parcelable.Creator<GForceValueBean>()
	{
		@Override
		public GForceValueBean createFromParcel(Parcel in)
		{
			// Delegates to the private constructor, which reads this bean's values from the
			// parcel's current position onward.
			return new GForceValueBean(in);
		}
		
		@Override
		public GForceValueBean[] newArray(int size)
		{
			// Returns an array of the requested length whose slots are all null; no beans are
			// created here.
			return new GForceValueBean[size];
		}
	}; 
}
