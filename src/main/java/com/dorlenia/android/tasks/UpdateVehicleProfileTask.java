/*
 * Saves an edited vehicle profile through VehicleUpdateUtil and reports the resulting registration
 * list. onPreExecute copies the VehicleListDataBean from the bundle into the task's string fields,
 * sets the ones the bean does not supply to empty values, and reads the user id from shared
 * preferences. doInBackground passes all of them, with the vehicle and device ids, to
 * VehicleUpdateUtil.getResponse, and onPostExecute gives the returned list to the listener.
 * Because the fields are filled in onPreExecute, the task has to be started through execute, which
 * runs that step before the background work.
 */
package com.dorlenia.android.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.dorlenia.android.beans.VehRegBean;
import com.dorlenia.android.beans.VehicleListDataBean;
import com.dorlenia.android.listeners.VehicleUpdateListener;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.utils.DefaultSettings;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.utils.VehicleUpdateUtil;
import com.dorlenia.android.webprocessor.UrlListener;

import java.util.ArrayList;

public class UpdateVehicleProfileTask extends AsyncTask<String, Void, Void> implements UrlListener, DefaultSettings {
    Context activity;
    VehicleUpdateListener vehicleUpdateInterface;
    Bundle bundle;
    String VehicleID, CreatedDate, ProfileName, VehicleCategoryName, VehicleMake, Model, VehicleRegistrationYear,
            MaxSpeed, VehicleMaxSpeed, DriverMaxSpeed, HardAcceration, HardBreak, SharpCurve, EngineSize, BluetoothPairKey;
    String userId_str = "";
    String TAG = "UpdateVehicleProfileTask";
    String response;
    /**
     * Starts as an empty list and is replaced by the list that getResponse returns.
     */
    ArrayList<VehRegBean> vehRegBeanList = new ArrayList<VehRegBean>();
    private VehicleListDataBean vehicleDataBean;

    /**
     * Hold value of VehicleId you want to update, set this value from
     * calling class
     */
    String vehicle_Id = "";

    String profileName_str;
    String driverName_str;
    String vehCatID;
    String other_vehCatID;
    String vehMakeId;
    String other_vehMakeId;
    String vehModelId;
    String other_vehModelId; // Other model
    String vehRegYearId;
    String regPlateNo_str;
    String maxSpeed_str;
    String hardAcceleration_str;
    String hardBreak_str;
    String sharpCurve_str;
    String engineSize_str;
    String blueToothKey_str;
    /*breakdown*/
    String breakdownProvider_id;
    String breakdownMembershipNo_str;
    String otherBreakdown_str;
    String breakdownRenewalDate_str;
    String otherBreakdownTel_str;
    /*insurer*/
    String insurer_name = "";
    String insurerId_str;
    String otherInsurerName_str;
    String otherInsurerTel_str;
    String insPolicyNo_str;
    String insRenewalDate_str;
    String curPremium_str;
    String primeryUser = "";
    String linkedId = "";
    String friendlyName = "";
    String isCreated;
    String vehicleInsName;
    String vehicleInsReminder;
    String vehicleInsRepeats;
    String shareWithPrimery = "0";
    int offlineHiddenStatus;
    private String deviceId ;
    private String breakdownType = "";
    public UpdateVehicleProfileTask(Context param_activity, VehicleUpdateListener vehicleUpdateInterface, Bundle bundle,String vehicle_Id, String deviceInfoId) {
        this.activity = param_activity;
        this.vehicleUpdateInterface = vehicleUpdateInterface;
        this.bundle = bundle;
        this.vehicle_Id = vehicle_Id;
        deviceId = deviceInfoId;
    }

    @Override
    protected void onPreExecute() {

        super.onPreExecute();

        // The bundle must carry a VehicleListDataBean under "VEHICLE_DATA_BEAN". Neither the
        // bundle nor the bean is checked for null, so both are preconditions for starting the
        // task.
        vehicleDataBean = bundle.getParcelable("VEHICLE_DATA_BEAN");
        profileName_str = vehicleDataBean.getProfileName();
        // Driver name, other category, registration year, max speed and insurance name are set to
        // empty strings in this method instead of being taken from the bean.
        driverName_str = "";
        vehCatID = vehicleDataBean.getVehicleCategoryID();
        other_vehCatID = "";
        vehMakeId = vehicleDataBean.getVehicleMakeID();
        other_vehMakeId = vehicleDataBean.getOtherVehicleMake();
        vehModelId = vehicleDataBean.getVehicleModelID();
        other_vehModelId = vehicleDataBean.getOtherVehicleModel();
        vehRegYearId = "";
        regPlateNo_str = vehicleDataBean.getRegistrationPlateNumber();
        engineSize_str = vehicleDataBean.getEngineSize();
        blueToothKey_str = vehicleDataBean.getBluetoothPairKey();
        maxSpeed_str = "";
        hardAcceleration_str = vehicleDataBean.getAcceleration_Hard();
        hardBreak_str = vehicleDataBean.getHardBreak_Hard();
        sharpCurve_str = vehicleDataBean.getSharpCurve_Hard();
        insurer_name = vehicleDataBean.getInsurer();
        insurerId_str = vehicleDataBean.getInsurerID();
        otherInsurerName_str = vehicleDataBean.getInsurerOtherName();
        otherInsurerTel_str = vehicleDataBean.getInsurerOtherNameTel();
        insPolicyNo_str = vehicleDataBean.getInsurerPolicyNumber();
        insRenewalDate_str = vehicleDataBean.getInsurerRenewalDate();
        curPremium_str = vehicleDataBean.getCurrentPremium();
        breakdownProvider_id = vehicleDataBean.getBreakdownID();
        breakdownMembershipNo_str = vehicleDataBean.getBreakDownMemberShip();
        breakdownRenewalDate_str = vehicleDataBean.getBreakDownRenewalDate();
        otherBreakdown_str = vehicleDataBean.getBreakDownServiceProviderOther();
        otherBreakdownTel_str = vehicleDataBean.getBreakDownServiceProviderOtherTel();
        // Updates made by this task always send an offlineHiddenStatus of 0.
        offlineHiddenStatus = 0;
        primeryUser = vehicleDataBean.getPrimeryUser();
        linkedId = vehicleDataBean.getLinkedId();
        friendlyName = vehicleDataBean.getFriendlyName();
        isCreated = vehicleDataBean.getIsCreated();
        vehicleInsName = "";
        vehicleInsReminder = vehicleDataBean.getVehicleInsReminder();
        vehicleInsRepeats = vehicleDataBean.getVehicleInsRepeats();
        breakdownType = vehicleDataBean.getBreakdownType();
        shareWithPrimery = vehicleDataBean.getShareWithPrimery();
        // The helper already assigns userId_str itself, so this assignment stores the same value
        // again. It runs on the main thread.
        userId_str = getSharedPreferences();
        vehicleUpdateInterface.showProgress();
    }

    @Override
    protected Void doInBackground(String... params) {

        // The argument order must match getResponse's parameters exactly, because many
        // neighbouring arguments are Strings and a swap would still compile. For example,
        // hardAcceleration, sharpCurve and hardBreak are passed in that order, which differs from
        // the order the fields are declared and filled. The vehicle id comes from the constructor,
        // not from the bean.
        vehRegBeanList = VehicleUpdateUtil.getResponse(activity, vehicle_Id, profileName_str, userId_str, vehCatID, vehMakeId, vehModelId, vehRegYearId, regPlateNo_str, maxSpeed_str, hardAcceleration_str, sharpCurve_str, hardBreak_str,
                engineSize_str, blueToothKey_str, other_vehCatID, other_vehMakeId, other_vehModelId,
                breakdownProvider_id, otherBreakdown_str, otherBreakdownTel_str, breakdownMembershipNo_str, breakdownRenewalDate_str, otherInsurerName_str, otherInsurerTel_str, insurerId_str, insPolicyNo_str, insRenewalDate_str, curPremium_str, deviceId, offlineHiddenStatus, primeryUser, friendlyName, linkedId, isCreated,
                vehicleInsName, vehicleInsReminder, vehicleInsRepeats, breakdownType,
                shareWithPrimery);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {

        super.onPostExecute(aVoid);

        // The listener gets the list together with a fixed 0 and an empty string. No status beyond
        // the list itself is passed on from getResponse.
        vehicleUpdateInterface.vehicleUpdateResult(vehRegBeanList, 0, "");

    }

    /**
     * Reads the signed-in user's id from shared preferences.
     */
    private String getSharedPreferences() {
        // A new PreferenceHandler is created on each call, and getPreferences runs before
        // readString. If no "userId" is stored, the empty default is returned.
        PreferenceHandler handler = new PreferenceHandler();
        handler.getPreferences(activity);
        userId_str = handler.readString(activity, "userId", "");
        Utilities.showDLog("getSharedPreferences", "userId: " + userId_str);
        return userId_str;
    }
}
