/*
 * Loads G-force readings for one journey and device off the UI thread and hands them to a
 * listener. The constructor fetches the journey database and stores the ids and update flag.
 * onPreExecute may request progress, doInBackground fills the result list through
 * GetGForceValueUtil, and onPostExecute marks the database through the same utility when readings
 * came back, then reports the list together with the update flag.
 */
package com.dorlenia.android.tasks;

import android.app.Activity;
import android.os.AsyncTask;

import com.dorlenia.android.beans.GForceValueBean;
import com.dorlenia.android.database.JourneyDatabase;
import com.dorlenia.android.listeners.GForceValuesListener;
import com.dorlenia.android.utils.GetGForceValueUtil;
import com.dorlenia.android.utils.GetJourneyDatabaseObj;
import com.dorlenia.android.utils.ProgressUtility;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.webprocessor.UrlListener;

import java.util.ArrayList;

/**
 * AsyncTask class to Process GForce Value Task
 */

public class GetGForceValueTask extends AsyncTask<String, String, String> implements
        UrlListener {

    JourneyDatabase journey_db;
    /**
     * When true the fetch is treated as a refresh, so onPreExecute requests no progress indicator.
     */
    boolean update_check;
    String response = "", journeyId = "";
    String TAG = "GetGForceValueTask";
    ArrayList<GForceValueBean> gforceResult_list;
    Activity activity;
    GForceValuesListener GForceValuesInterface;

    private String deviceId = "";

    public GetGForceValueTask(Activity activity,
            GForceValuesListener GForceValuesInterface, String journeyId,
            boolean update_check, String deviceInfoId) {
        this.activity = activity;
        this.journeyId = journeyId;
        this.GForceValuesInterface = GForceValuesInterface;

        this.update_check = update_check;
        deviceId = deviceInfoId;

        journey_db = GetJourneyDatabaseObj.getJourneyDatabaseObj(activity);
        gforceResult_list = new ArrayList<GForceValueBean>();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Progress is requested only for a non-update run and only when ProgressUtility reports
        // none already showing, so a second indicator is not stacked on the first.
        if (!this.update_check) {
            if (!ProgressUtility.isShowingProgress()) {
                GForceValuesInterface.showProgress();
            }
        }
    }

    @Override
    protected String doInBackground(String... params) {
        gforceResult_list = GetGForceValueUtil.gForceBackGroundTask(journey_db,
                journeyId, deviceId);
        // Results travel through the gforceResult_list field, not the return value, so
        // onPostExecute always receives null and logs "null".
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        Utilities.showDLog("outputCode", "" + result);
        // The database update runs only when at least one reading was returned; otherwise the
        // listener receives a fresh empty list.
        if (gforceResult_list.size() > 0) {
            GetGForceValueUtil.updateDatabase(journey_db, journeyId);
        } else {
            gforceResult_list = new ArrayList<GForceValueBean>();
        }
        GForceValuesInterface.GForceValuesResult(gforceResult_list,
                update_check);
    }

}
