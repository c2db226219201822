/*
 * Carries one vehicle's profile, insurer, broker, breakdown, driving-threshold and link/visibility
 * state as a flat bean, and moves it across Android Parcels. Callers build it with the no-argument
 * constructor and setters, or rebuild it through CREATOR, which hands the Parcel to the Parcel
 * constructor. writeToParcel and that constructor share no field list. They agree only by
 * position: all 72 fields are written and read back in the same sequence and with the same value
 * types. Nothing here validates or synchronizes anything. Every setter stores its argument as
 * given, including null.
 */
package com.dorlenia.android.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Fields have package access, so other classes in com.dorlenia.android.beans can read or overwrite
 * them directly without going through the setters.
 */
public class VehicleListDataBean implements Parcelable{

	/**
	 * Most String fields start as empty strings, so getters on a bean made by the no-argument
	 * constructor return "" for them. The Parcel constructor replaces every one of them with
	 * whatever value was written, and that value can be null.
	 */
	String Acceleration_Hard="";
	String Acceleration_Soft="";
	String ApprovalStatus="";
	String BluetoothPairKey="";
	String BreakDownMemberShip="";
	String BreakDownRenewalDate="";
	String BreakDownServiceProvider="";
	String BreakDownServiceProviderOther="";
	String BreakDownServiceProviderOtherTel="";
	String BreakdownID="";
	String CreatedDate="";
	String DriverAdminMaxSpeedinKMPH="";
	/**
	 * This field is the last value written to and read from the parcel, after shareWithPrimery.
	 */
	String DriverAdminMaxSpeedinMPH="";
	String EngineSize="";
	String HardBreak_Hard="";
	String HardBreak_Soft="";
	String Insurer="";
	String InsurerID="";
	String InsurerOtherName="";
	String InsurerOtherNameTel="";
	String InsurerPolicyNumber="";
	String InsurerRenewalDate="";
	String Model="";
	String OtherVehicleMake="";
	String OtherVehicleModel="";
	String ProfileName="";
	String RegistrationPlateNumber="";
	String RegistrationYearID="";
	String SharpCurve_Hard="";
	String SharpCurve_Soft="";
	/**
	 * Unlike its neighbours, this field has no initializer. It is null on a bean from the
	 * no-argument constructor until setVehicleCategoryID runs. Parcel.writeString and readString
	 * carry that null through a round trip unchanged.
	 */
	String VehicleCategoryID;
	String VehicleCategoryName="";
	String VehicleID="";
	String VehicleMake="";
	String VehicleMakeID="";
	String VehicleModelID="";
	String VehicleRegistrationYear="";
	String VehicleRegistrationImage="";
	/**
	 * Defaults to 0. It is the 38th value in the parcel and the first int after 37 strings.
	 */
	int VehicleIndex;
	String InsurerBillingTel="";
	String InsurerClaimsTel="";
	String BrokerBillingTel="";
	String BrokerClaimsTel="";
	String CurrentPremium="";
	String AccidentAdvice="";
	String PreferredPartner="";
	/**
	 * The six colour-band bounds default to 0. The setters store any int, and nothing here checks
	 * that a lower bound is below its upper bound or that the bands are ordered or
	 * non-overlapping.
	 */
	int amberLower;
	int amberUpper;
	int greenLower;
	int greenUpper;
	int redLower;
	int redUpper;
	String FriendlyName="";
	String isActive="";
	/**
	 * This is the only String field whose default is not empty. A new bean reports "0" here until
	 * setLinkedId or unparceling replaces it.
	 */
	String linkedId="0";
	String primeryUser="";
	String userId="";
	String vehicleDetailId="";
	String name="";
	int vehHiddenStatus;
	int vehOfflineHiddenStatus;
	/**
	 * This is the only long field, and it is parceled with writeLong and readLong. Reading it with
	 * readInt would misalign every value that follows it.
	 */
	long rowId;
	String isCreated="";
	String notificationMsg="";
	/**
	 * isLinked, isDeleted and isDuplicateRegNo are plain ints with an explicit 0 default. Nothing
	 * here limits them to 0 or 1.
	 */
	int isLinked=0;
	int isDeleted=0;
	String vehicleInsName="";
	String vehicleInsReminder="";
	String vehicleInsRepeats="";
	int isDuplicateRegNo=0;
	String breakdownType="";
	String shareWithPrimery="";

	/**
	 * Like every accessor in this class, this is a plain field read or write with no range or null
	 * check.
	 */
	public int getAmberLower() {
		return amberLower;
	}

	public void setAmberLower(int amberLower) {
		this.amberLower = amberLower;
	}

	public int getAmberUpper() {
		return amberUpper;
	}

	public void setAmberUpper(int amberUpper) {
		this.amberUpper = amberUpper;
	}

	public int getGreenLower() {
		return greenLower;
	}

	public void setGreenLower(int greenLower) {
		this.greenLower = greenLower;
	}

	public int getGreenUpper() {
		return greenUpper;
	}

	public void setGreenUpper(int greenUpper) {
		this.greenUpper = greenUpper;
	}

	public int getRedLower() {
		return redLower;
	}

	public void setRedLower(int redLower) {
		this.redLower = redLower;
	}

	public int getRedUpper() {
		return redUpper;
	}

	public void setRedUpper(int redUpper) {
		this.redUpper = redUpper;
	}

	public int getVehHiddenStatus() {
		return vehHiddenStatus;
	}

	public void setVehHiddenStatus(int vehHiddenStatus) {
		this.vehHiddenStatus = vehHiddenStatus;
	}

	public int getVehOfflineHiddenStatus() {
		return vehOfflineHiddenStatus;
	}

	public void setVehOfflineHiddenStatus(int vehOfflineHiddenStatus) {
		this.vehOfflineHiddenStatus = vehOfflineHiddenStatus;
	}

	public long getRowId() {
		return rowId;
	}

	public void setRowId(long rowId) {
		this.rowId = rowId;
	}

	public String getPreferredPartner() {
		return PreferredPartner;
	}

	public void setPreferredPartner(String preferredPartner) {
		PreferredPartner = preferredPartner;
	}

	public String getAccidentAdvice() {
		return AccidentAdvice;
	}

	public void setAccidentAdvice(String accidentAdvice) {
		AccidentAdvice = accidentAdvice;
	}

	public String getApprovalStatus() {
		return ApprovalStatus;
	}

	public void setApprovalStatus(String approvalStatus) {
		ApprovalStatus = approvalStatus;
	}

	public String getCurrentPremium() {
		return CurrentPremium;
	}

	public void setCurrentPremium(String currentPremium) {
		CurrentPremium = currentPremium;
	}

	public String getInsurerBillingTel() {
		return InsurerBillingTel;
	}

	public void setInsurerBillingTel(String insurerBillingTel) {
		InsurerBillingTel = insurerBillingTel;
	}

	public String getInsurerClaimsTel() {
		return InsurerClaimsTel;
	}

	public void setInsurerClaimsTel(String insurerClaimsTel) {
		InsurerClaimsTel = insurerClaimsTel;
	}

	public String getBrokerBillingTel() {
		return BrokerBillingTel;
	}

	public void setBrokerBillingTel(String brokerBillingTel) {
		BrokerBillingTel = brokerBillingTel;
	}

	public String getBrokerClaimsTel() {
		return BrokerClaimsTel;
	}

	public void setBrokerClaimsTel(String brokerClaimsTel) {
		BrokerClaimsTel = brokerClaimsTel;
	}

	public String getVehicleRegistrationImage() {
		return VehicleRegistrationImage;
	}

	public void setVehicleRegistrationImage(String vehicleRegistrationImage) {
		VehicleRegistrationImage = vehicleRegistrationImage;
	}

	/**
	 * The platform's unparceling looks up a static field named CREATOR. createFromParcel delegates
	 * to the Parcel constructor, so the read order lives only in that constructor.
	 */
	public static Parcelable.Creator<VehicleListDataBean> CREATOR = new Parcelable.Creator<VehicleListDataBean>() {
		@Override
		public VehicleListDataBean createFromParcel(Parcel in) {
			return new VehicleListDataBean(in);
		}

		@Override
		public VehicleListDataBean[] newArray(int size) {
			// Returns an array whose every slot is null. The caller fills it with unparceled
			// beans.
			return new VehicleListDataBean[size];
		}
	};

	/**
	 * Leaves each field at its declared initializer, so most Strings are "", VehicleCategoryID is
	 * null, linkedId is "0", and numbers are 0.
	 */
	public VehicleListDataBean(){

	}

	/**
	 * Rebuilds a bean purely by position: each read consumes the next value that writeToParcel
	 * wrote, so the read type and order must match the writes one for one. For example, 37
	 * readString calls come first, then readInt for VehicleIndex, matching 37 writeString calls
	 * and then writeInt. If a read is swapped or dropped, every later field receives the wrong
	 * value.
	 */
	public VehicleListDataBean(Parcel in) {
		Acceleration_Hard=in.readString();
		Acceleration_Soft=in.readString();
		ApprovalStatus=in.readString();
		BluetoothPairKey=in.readString();
		BreakDownMemberShip=in.readString();
		BreakDownRenewalDate=in.readString();
		BreakDownServiceProvider=in.readString();
		BreakDownServiceProviderOther=in.readString();
		BreakDownServiceProviderOtherTel=in.readString();
		BreakdownID=in.readString();
		CreatedDate=in.readString();
		DriverAdminMaxSpeedinKMPH=in.readString();
		EngineSize=in.readString();
		HardBreak_Hard=in.readString();
		HardBreak_Soft=in.readString();
		Insurer=in.readString();
		InsurerID=in.readString();
		InsurerOtherName=in.readString();
		InsurerOtherNameTel=in.readString();
		InsurerPolicyNumber=in.readString();
		InsurerRenewalDate=in.readString();
		Model=in.readString();
		OtherVehicleMake=in.readString();
		OtherVehicleModel=in.readString();
		ProfileName=in.readString();
		RegistrationPlateNumber=in.readString();
		RegistrationYearID=in.readString();
		SharpCurve_Hard=in.readString();
		SharpCurve_Soft=in.readString();
		VehicleCategoryID=in.readString();
		VehicleCategoryName=in.readString();
		VehicleID=in.readString();
		VehicleMake=in.readString();
		VehicleMakeID=in.readString();
		VehicleModelID=in.readString();
		VehicleRegistrationYear=in.readString();
		VehicleRegistrationImage=in.readString();
		// This is the 38th value and the first int, which matches the writeInt at the same
		// position in writeToParcel.
		VehicleIndex=in.readInt();
		InsurerBillingTel=in.readString();
		InsurerClaimsTel=in.readString();
		// The six band bounds are read back to back in the same amber, green, red,
		// lower-then-upper order in which they are written.
		amberLower=in.readInt();
		amberUpper=in.readInt();
		greenLower=in.readInt();
		greenUpper=in.readInt();
		redLower=in.readInt();
		redUpper=in.readInt();
		name=in.readString();
		vehicleDetailId=in.readString();
		userId=in.readString();
		primeryUser=in.readString();
		linkedId=in.readString();
		isActive=in.readString();
		FriendlyName=in.readString();
		// This read must be readLong, matching writeLong, because the value sits between the
		// FriendlyName string and the vehOfflineHiddenStatus int.
		rowId=in.readLong();
		vehOfflineHiddenStatus=in.readInt();
		PreferredPartner=in.readString();
		vehHiddenStatus=in.readInt();
		AccidentAdvice=in.readString();
		CurrentPremium=in.readString();
		BrokerClaimsTel=in.readString();
		BrokerBillingTel=in.readString();
		isCreated=in.readString();
		notificationMsg=in.readString();
		isLinked=in.readInt();
		isDeleted=in.readInt();
		vehicleInsName=in.readString();
		vehicleInsReminder=in.readString();
		vehicleInsRepeats=in.readString();
		isDuplicateRegNo=in.readInt();
		breakdownType=in.readString();
		// These two values close the parcel in the same order as the final two writes.
		shareWithPrimery=in.readString();
		DriverAdminMaxSpeedinMPH=in.readString();
	}

	public String getAcceleration_Hard() {
		return Acceleration_Hard;
	}

	public void setAcceleration_Hard(String acceleration_Hard) {
		Acceleration_Hard = acceleration_Hard;
	}

	public String getAcceleration_Soft() {
		return Acceleration_Soft;
	}

	public void setAcceleration_Soft(String acceleration_Soft) {
		Acceleration_Soft = acceleration_Soft;
	}

	public String getBluetoothPairKey() {
		return BluetoothPairKey;
	}

	public void setBluetoothPairKey(String bluetoothPairKey) {
		BluetoothPairKey = bluetoothPairKey;
	}

	public String getBreakDownMemberShip() {
		return BreakDownMemberShip;
	}

	public void setBreakDownMemberShip(String breakDownMemberShip) {
		BreakDownMemberShip = breakDownMemberShip;
	}

	public String getBreakDownRenewalDate() {
		return BreakDownRenewalDate;
	}

	public void setBreakDownRenewalDate(String breakDownRenewalDate) {
		BreakDownRenewalDate = breakDownRenewalDate;
	}

	public String getBreakDownServiceProvider() {
		return BreakDownServiceProvider;
	}

	public void setBreakDownServiceProvider(String breakDownServiceProvider) {
		BreakDownServiceProvider = breakDownServiceProvider;
	}

	public String getBreakDownServiceProviderOther() {
		return BreakDownServiceProviderOther;
	}

	public void setBreakDownServiceProviderOther(
			String breakDownServiceProviderOther) {
		BreakDownServiceProviderOther = breakDownServiceProviderOther;
	}

	public String getBreakDownServiceProviderOtherTel() {
		return BreakDownServiceProviderOtherTel;
	}

	public void setBreakDownServiceProviderOtherTel(
			String breakDownServiceProviderOtherTel) {
		BreakDownServiceProviderOtherTel = breakDownServiceProviderOtherTel;
	}

	public String getBreakdownID() {
		return BreakdownID;
	}

	public void setBreakdownID(String breakdownID) {
		BreakdownID = breakdownID;
	}

	public String getCreatedDate() {
		return CreatedDate;
	}

	public void setCreatedDate(String createdDate) {
		CreatedDate = createdDate;
	}

	public String getDriverAdminMaxSpeedinKMPH() {
		return DriverAdminMaxSpeedinKMPH;
	}

	public void setDriverAdminMaxSpeedinKMPH(String driverAdminMaxSpeedinKMPH) {
		DriverAdminMaxSpeedinKMPH = driverAdminMaxSpeedinKMPH;
	}

	public String getDriverAdminMaxSpeedinMPH() {
		return DriverAdminMaxSpeedinMPH;
	}

	public void setDriverAdminMaxSpeedinMPH(String driverAdminMaxSpeedinMPH) {
		DriverAdminMaxSpeedinMPH = driverAdminMaxSpeedinMPH;
	}

	public String getEngineSize() {
		return EngineSize;
	}

	public void setEngineSize(String engineSize) {
		EngineSize = engineSize;
	}

	public String getHardBreak_Hard() {
		return HardBreak_Hard;
	}

	public void setHardBreak_Hard(String hardBreak_Hard) {
		HardBreak_Hard = hardBreak_Hard;
	}

	public String getHardBreak_Soft() {
		return HardBreak_Soft;
	}

	public void setHardBreak_Soft(String hardBreak_Soft) {
		HardBreak_Soft = hardBreak_Soft;
	}

	public String getInsurer() {
		return Insurer;
	}

	public void setInsurer(String insurer) {
		Insurer = insurer;
	}

	public String getInsurerID() {
		return InsurerID;
	}

	public void setInsurerID(String insurerID) {
		InsurerID = insurerID;
	}

	public String getInsurerOtherName() {
		return InsurerOtherName;
	}

	public void setInsurerOtherName(String insurerOtherName) {
		InsurerOtherName = insurerOtherName;
	}

	public String getInsurerOtherNameTel() {
		return InsurerOtherNameTel;
	}

	public void setInsurerOtherNameTel(String insurerOtherNameTel) {
		InsurerOtherNameTel = insurerOtherNameTel;
	}

	public String getInsurerPolicyNumber() {
		return InsurerPolicyNumber;
	}

	public void setInsurerPolicyNumber(String insurerPolicyNumber) {
		InsurerPolicyNumber = insurerPolicyNumber;
	}

	public String getInsurerRenewalDate() {
		return InsurerRenewalDate;
	}

	public void setInsurerRenewalDate(String insurerRenewalDate) {
		InsurerRenewalDate = insurerRenewalDate;
	}

	public String getModel() {
		return Model;
	}

	public void setModel(String model) {
		Model = model;
	}

	public String getOtherVehicleMake() {
		return OtherVehicleMake;
	}

	public void setOtherVehicleMake(String otherVehicleMake) {
		OtherVehicleMake = otherVehicleMake;
	}

	public String getOtherVehicleModel() {
		return OtherVehicleModel;
	}

	public void setOtherVehicleModel(String otherVehicleModel) {
		OtherVehicleModel = otherVehicleModel;
	}

	public String getProfileName() {
		return ProfileName;
	}

	public void setProfileName(String profileName) {
		ProfileName = profileName;
	}

	public String getRegistrationPlateNumber() {
		return RegistrationPlateNumber;
	}

	public void setRegistrationPlateNumber(String registrationPlateNumber) {
		RegistrationPlateNumber = registrationPlateNumber;
	}

	public String getRegistrationYearID() {
		return RegistrationYearID;
	}

	public void setRegistrationYearID(String registrationYearID) {
		RegistrationYearID = registrationYearID;
	}

	public String getSharpCurve_Hard() {
		return SharpCurve_Hard;
	}

	public void setSharpCurve_Hard(String sharpCurve_Hard) {
		SharpCurve_Hard = sharpCurve_Hard;
	}

	public String getSharpCurve_Soft() {
		return SharpCurve_Soft;
	}

	public void setSharpCurve_Soft(String sharpCurve_Soft) {
		SharpCurve_Soft = sharpCurve_Soft;
	}

	public String getVehicleCategoryID() {
		return VehicleCategoryID;
	}

	public void setVehicleCategoryID(String vehicleCategoryID) {
		VehicleCategoryID = vehicleCategoryID;
	}

	public String getVehicleCategoryName() {
		return VehicleCategoryName;
	}

	public void setVehicleCategoryName(String vehicleCategoryName) {
		VehicleCategoryName = vehicleCategoryName;
	}

	public String getVehicleID() {
		return VehicleID;
	}

	public void setVehicleID(String vehicleID) {
		VehicleID = vehicleID;
	}

	public String getVehicleMake() {
		return VehicleMake;
	}

	public void setVehicleMake(String vehicleMake) {
		VehicleMake = vehicleMake;
	}

	public String getVehicleMakeID() {
		return VehicleMakeID;
	}

	public void setVehicleMakeID(String vehicleMakeID) {
		VehicleMakeID = vehicleMakeID;
	}

	public String getVehicleModelID() {
		return VehicleModelID;
	}

	public void setVehicleModelID(String vehicleModelID) {
		VehicleModelID = vehicleModelID;
	}

	public String getVehicleRegistrationYear() {
		return VehicleRegistrationYear;
	}

	public void setVehicleRegistrationYear(String vehicleRegistrationYear) {
		VehicleRegistrationYear = vehicleRegistrationYear;
	}

	public int getVehicleIndex() {
		return VehicleIndex;
	}

	public void setVehicleIndex(int vehicleIndex) {
		VehicleIndex = vehicleIndex;
	}

	public String getFriendlyName() {
		return FriendlyName;
	}

	public void setFriendlyName(String friendlyName) {
		FriendlyName = friendlyName;
	}

	public String getIsActive() {
		return isActive;
	}

	public void setIsActive(String isActive) {
		this.isActive = isActive;
	}

	public String getLinkedId() {
		return linkedId;
	}

	public void setLinkedId(String linkedId) {
		this.linkedId = linkedId;
	}

	public String getPrimeryUser() {
		return primeryUser;
	}

	public void setPrimeryUser(String primeryUser) {
		this.primeryUser = primeryUser;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getVehicleDetailId() {
		return vehicleDetailId;
	}

	public void setVehicleDetailId(String vehicleDetailId) {
		this.vehicleDetailId = vehicleDetailId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNotificationMsg() {
		return notificationMsg;
	}

	public void setNotificationMsg(String notificationMsg) {
		this.notificationMsg = notificationMsg;
	}

	public String getIsCreated() {
		return isCreated;
	}

	public void setIsCreated(String isCreated) {
		this.isCreated = isCreated;
	}

	public int getIsLinked() {
		return isLinked;
	}

	public void setIsLinked(int isLinked) {
		this.isLinked = isLinked;
	}

	public int getIsDeleted() {
		return isDeleted;
	}

	public void setIsDeleted(int isDeleted) {
		this.isDeleted = isDeleted;
	}

	public String getVehicleInsName() {
		return vehicleInsName;
	}

	public void setVehicleInsName(String vehicleInsName) {
		this.vehicleInsName = vehicleInsName;
	}

	public String getVehicleInsReminder() {
		return vehicleInsReminder;
	}

	public void setVehicleInsReminder(String vehicleInsReminder) {
		this.vehicleInsReminder = vehicleInsReminder;
	}

	public String getVehicleInsRepeats() {
		return vehicleInsRepeats;
	}

	public void setVehicleInsRepeats(String vehicleInsRepeats) {
		this.vehicleInsRepeats = vehicleInsRepeats;
	}

	public int getIsDuplicateRegNo() {
		return isDuplicateRegNo;
	}

	public void setIsDuplicateRegNo(int isDuplicateRegNo) {
		this.isDuplicateRegNo = isDuplicateRegNo;
	}

	public String getBreakdownType() {
		return breakdownType;
	}

	public void setBreakdownType(String breakdownType) {
		this.breakdownType = breakdownType;
	}

	public String getShareWithPrimery() {
		return shareWithPrimery;
	}

	public void setShareWithPrimery(String shareWithPrimery) {
		this.shareWithPrimery = shareWithPrimery;
	}

	/**
	 * Returns the shared static creator that unparceling uses for this type.
	 */
	public static Parcelable.Creator<VehicleListDataBean> getCREATOR() {
		return CREATOR;
	}

	/**
	 * Replaces the static CREATOR for all instances. Any later unparceling that goes through that
	 * field uses the creator passed in here.
	 */
	public static void setCREATOR(
			Parcelable.Creator<VehicleListDataBean> cREATOR) {
		CREATOR = cREATOR;
	}

	/**
	 * Returns 0 because the parcel holds only strings and primitives and no file descriptors.
	 */
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the fields in a fixed order that does not follow the declarations; the Parcel
	 * constructor reads them in that same order. The flags argument is not used.
	 * DriverAdminMaxSpeedinMPH is written last. To add a field, append it at the end
	 * here and at the end of the Parcel constructor, using matching write and read calls.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		// This is the first of the 72 positional writes. Its position must match the first read in
		// the Parcel constructor.
		dest.writeString(Acceleration_Hard);
		dest.writeString(Acceleration_Soft);
		dest.writeString(ApprovalStatus);
		dest.writeString(BluetoothPairKey);
		dest.writeString(BreakDownMemberShip);
		dest.writeString(BreakDownRenewalDate);
		dest.writeString(BreakDownServiceProvider);
		dest.writeString(BreakDownServiceProviderOther);
		dest.writeString(BreakDownServiceProviderOtherTel);
		dest.writeString(BreakdownID);
		dest.writeString(CreatedDate);
		dest.writeString(DriverAdminMaxSpeedinKMPH);
		dest.writeString(EngineSize);
		dest.writeString(HardBreak_Hard);
		dest.writeString(HardBreak_Soft);
		dest.writeString(Insurer);
		dest.writeString(InsurerID);
		dest.writeString(InsurerOtherName);
		dest.writeString(InsurerOtherNameTel);
		dest.writeString(InsurerPolicyNumber);
		dest.writeString(InsurerRenewalDate);
		dest.writeString(Model);
		dest.writeString(OtherVehicleMake);
		dest.writeString(OtherVehicleModel);
		dest.writeString(ProfileName);
		dest.writeString(RegistrationPlateNumber);
		dest.writeString(RegistrationYearID);
		dest.writeString(SharpCurve_Hard);
		dest.writeString(SharpCurve_Soft);
		dest.writeString(VehicleCategoryID);
		dest.writeString(VehicleCategoryName);
		dest.writeString(VehicleID);
		dest.writeString(VehicleMake);
		dest.writeString(VehicleMakeID);
		dest.writeString(VehicleModelID);
		dest.writeString(VehicleRegistrationYear);
		dest.writeString(VehicleRegistrationImage);
		// This is the 38th value and the only int among the first 40 writes. The Parcel
		// constructor reads it with readInt at the same position.
		dest.writeInt(VehicleIndex);
		dest.writeString(InsurerBillingTel);
		dest.writeString(InsurerClaimsTel);
		// The six band bounds are written consecutively as ints and must stay in this order to
		// match the reads.
		dest.writeInt(amberLower);
		dest.writeInt(amberUpper);
		dest.writeInt(greenLower);
		dest.writeInt(greenUpper);
		dest.writeInt(redLower);
		dest.writeInt(redUpper);
		dest.writeString(name);
		dest.writeString(vehicleDetailId);
		dest.writeString(userId);
		dest.writeString(primeryUser);
		dest.writeString(linkedId);
		dest.writeString(isActive);
		dest.writeString(FriendlyName);
		// The long write here pairs with readLong in the constructor, and the values written after
		// it depend on that pairing to stay aligned.
		dest.writeLong(rowId);
		dest.writeInt(vehOfflineHiddenStatus);
		dest.writeString(PreferredPartner);
		dest.writeInt(vehHiddenStatus);
		dest.writeString(AccidentAdvice);
		dest.writeString(CurrentPremium);
		dest.writeString(BrokerClaimsTel);
		dest.writeString(BrokerBillingTel);
		dest.writeString(isCreated);
		dest.writeString(notificationMsg);
		dest.writeInt(isLinked);
		dest.writeInt(isDeleted);
		dest.writeString(vehicleInsName);
		dest.writeString(vehicleInsReminder);
		dest.writeString(vehicleInsRepeats);
		dest.writeInt(isDuplicateRegNo);
		dest.writeString(breakdownType);
		// These are the last values written. They must stay the last values read, so that the
		// parcel is fully consumed and nothing extra is read.
		dest.writeString(shareWithPrimery);
		dest.writeString(DriverAdminMaxSpeedinMPH);
	}
}
