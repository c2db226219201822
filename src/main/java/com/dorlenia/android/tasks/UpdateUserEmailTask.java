/*
 * Posts a new email address for a user to the server and hands the raw reply to the listener. The
 * constructor reads the user id, email and device id from the bundle. doInBackground encrypts each
 * value and posts them as JSON, and onPostExecute passes the unparsed response string back on the
 * main thread.
 */
package com.dorlenia.android.tasks;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;

import com.dorlenia.android.aes.EncrytData;
import com.dorlenia.android.listeners.UpdateUserEmailListener;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.webprocessor.ProcessingHTTPPostServices;
import com.dorlenia.android.webprocessor.UrlListener;

import org.json.JSONObject;

public class UpdateUserEmailTask extends AsyncTask<Void, Integer, Void> implements UrlListener {

    Activity activity;
    String TAG = "UpdateUserEmailTask";
    /**
     * Stays null if any step before its assignment throws, so the listener can receive null.
     */
    String response;
    int signUpResult;

    Bundle bundle;

    String userId = "", emailId = "", deviceInfoId = "";
    UpdateUserEmailListener updateUserEmailListner;

    public UpdateUserEmailTask(Activity param_activity,
                               UpdateUserEmailListener updateUserEmailListner, Bundle bundle) {
        this.activity = param_activity;
        this.bundle = bundle;
        this.updateUserEmailListner = updateUserEmailListner;

        // Without a bundle, the three ids stay empty strings. A bundle that lacks one of the keys
        // gives null for that id instead.
        if (bundle != null) {
            userId = bundle.getString("USER_ID");
            emailId = bundle.getString("EMAIL_ID");
            deviceInfoId = bundle.getString("DEVICE_INFO_ID");

        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        updateUserEmailListner.showProgress();
    }

    @Override
    protected Void doInBackground(Void... params) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserID", EncrytData.encrytData(userId));
            jsonObject.put("EmailID", EncrytData.encrytData(emailId));
            jsonObject.put("DeviceInfoID", EncrytData.encrytData(deviceInfoId));

            Utilities.showDLog(TAG, "http://svc.fleet-tracker.example/FleetServices/FleetService.svc/UpdateUserEmamilAddress" + "," + jsonObject.toString());
            response = ProcessingHTTPPostServices.postHTPPRequest("http://svc.fleet-tracker.example/FleetServices/FleetService.svc/UpdateUserEmamilAddress", jsonObject.toString());
            Utilities.showDLog(TAG, response);

        } catch (Exception e) {
            // Errors are only printed here; the task still completes and calls the listener.
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        updateUserEmailListner.resultUpdateUserEmail(response);

    }
}
