/*
 * Refreshes the locally stored list of breakdown partner companies from the mobile service, then
 * posts a status update back to the service. onPreExecute reads the user and device IDs from
 * preferences on the UI thread. doInBackground uses the same IDs for both the list request and the
 * follow-up notifyServer call. Nothing is reported back to the caller because onPostExecute does
 * no work, so the outcome shows only in the database and the logs.
 */
package com.dorlenia.android.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.dorlenia.android.aes.DecrytData;
import com.dorlenia.android.aes.EncrytData;
import com.dorlenia.android.database.VehicleDatabase;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.utils.DefaultSettings;
import com.dorlenia.android.utils.GetVehicleDatabaseObj;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.webprocessor.ProcessingHTTPPostServices;
import com.dorlenia.android.webprocessor.UrlListener;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetBreakdownPartnerListing extends
        AsyncTask<String, Void, Void> implements UrlListener,
        DefaultSettings {

    /**
     * Filled in onPreExecute; they stay empty strings when the preferences hold no value.
     */
    String userId_str = "";
    String deviceInfo_id = "";
    Context context;

    public GetBreakdownPartnerListing(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        PreferenceHandler pref = new PreferenceHandler();
        pref.getPreferences(context);
        userId_str = pref.readString(context, "userId", "");
        deviceInfo_id = pref.readString(context, "device_info_id", "");
    }

    @Override
    protected Void doInBackground(String... unused) {
        try {
            JSONObject json_obj;

            json_obj = new JSONObject();
            // Both IDs are encrypted before sending, and notifyServer sends the same pair again.
            json_obj.put("UserID", EncrytData.encrytData(userId_str));
            json_obj.put("DeviceInfoID", EncrytData.encrytData(deviceInfo_id));

            String response = ProcessingHTTPPostServices
                    .postHTPPRequest(
                            "http://svc.backend.example/MobileServices/MobileService.svc/"
                                    + "GetBreakDownCompanyListByCountry",
                            json_obj.toString());

            Utilities.showDLog("GET_BREAKDOWN_COMPANYLIST_BY_COUNTRY",
                    "response: " + response);

            JSONObject json_output;
            json_output = new JSONObject(response);

            // The status code comes from the first element of the result array.
            JSONArray json_array = json_output
                    .getJSONArray("GetBreakDownCompanyListByCountryResult");
            String OutputCode = json_array.getJSONObject(0).getString(
                    "OutputCode");

            // Code "1" replaces the stored partners and then notifies; code "3" notifies without
            // touching the database; any other code does neither.
            if (OutputCode.equals("1")) {
                VehicleDatabase database = GetVehicleDatabaseObj
                        .getVehicleDatabaseObj(context);
                // deleteAll_BMP() is false on an empty table, so the list goes in whatever it returned.
                database.deleteAll_BMP();

                // Old rows are already cleared at this point, so an exception partway through
                // leaves only the companies inserted so far, and notifyServer is then skipped.
                JSONArray json_brk_array = json_array.getJSONObject(0).getJSONArray("OutputGetBreakdownCompany");
                for (int i = 0; i < json_brk_array.length(); i++) {
                    String BreakDownCompanyID = DecrytData.decryptData(json_brk_array.getJSONObject(i).getString("BreakDownCompanyID"));
                    String CompanyName = DecrytData.decryptData(json_brk_array.getJSONObject(i).getString("CompanyName"));
                    String CountryID = DecrytData.decryptData(json_brk_array.getJSONObject(i).getString("CountryID"));
                    String Email = DecrytData.decryptData(json_brk_array.getJSONObject(i).getString("Email"));
                    String TelNo = DecrytData.decryptData(json_brk_array.getJSONObject(i).getString("TelNo"));
                    // Each company is inserted as a row of decrypted strings; a decryption or
                    // missing-key failure on any entry ends the loop.
                    database.insertBreakdownManagementPartnerData(BreakDownCompanyID, CompanyName, CountryID, Email, TelNo);
                }
                // Reached only after every company in the array has been inserted.
                notifyServer();
            } else if (OutputCode.equals("3")) {
                notifyServer();
            }
        } catch (Exception e) {
            // Errors are printed only; the task gives its caller no failure signal.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void unused) {
        // No listener is called, so completion is not reported anywhere.
        super.onPostExecute(unused);

    }

    /**
     * Posts the user and device IDs to the status-update endpoint and logs the reply. The reply is
     * not parsed, so the returned code is always the initial empty string, and doInBackground
     * ignores it.
     */
    private String notifyServer() {
        String outputCode = "";
        try {

            JSONObject json_obj = new JSONObject();
            json_obj.put("UserID", EncrytData.encrytData(userId_str));
            json_obj.put("DeviceInfoID", EncrytData.encrytData(deviceInfo_id));

            Utilities.showDLog("CHANGE_USER_UPDATE_BREAKDOWN_STATUS",
                    "http://svc.backend.example/MobileServices/MobileService.svc/ChangeUserUpdateBreakdownStaus" + ","
                            + json_obj.toString());

            String response = ProcessingHTTPPostServices
                    .postHTPPRequest(
                            "http://svc.backend.example/MobileServices/MobileService.svc/ChangeUserUpdateBreakdownStaus",
                            json_obj.toString());
            Utilities.showDLog("CHANGE_USER_UPDATE_BREAKDOWN_STATUS",
                    "response: " + response);
        } catch (Exception e) {
            // A failed notification is only printed and does not undo the database changes already
            // made.
            e.printStackTrace();
        }
        return outputCode;
    }
}
