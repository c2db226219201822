/*
 * Runs a driver-credentials update off the main thread. The constructor stores a context and the
 * settings bean, and doInBackground hands both to AccountUtils.updateDriverCredentials. The
 * returned result bean is then passed to the listener on the main thread, after a showProgress
 * call made before the work starts.
 */
package com.dorlenia.android.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.dorlenia.android.beans.AccSettingPrefBean;
import com.dorlenia.android.beans.CountryDataBean;
import com.dorlenia.android.beans.UpdateDriverResultBean;
import com.dorlenia.android.listeners.UpdateDriverCredentialsListener;
import com.dorlenia.android.utils.AccountUtils;

import java.util.ArrayList;

/**
 * Async task for update Driver credentials
 */
public class UpdateDriverCredentialsTask extends
        AsyncTask<String, UpdateDriverResultBean, UpdateDriverResultBean> {

    ArrayList<CountryDataBean> countryDataList;
    Context activity;
    String TAG = "CountryListTask";
    String status;
    AccSettingPrefBean accSettingsPrefData;
    UpdateDriverCredentialsListener updateDriverCredentialsInterface;

    public UpdateDriverCredentialsTask(Context param_activity, UpdateDriverCredentialsListener updateDriverCredentialsInterface, AccSettingPrefBean data) {
        this.activity = param_activity;
        this.accSettingsPrefData = data;
        this.updateDriverCredentialsInterface = updateDriverCredentialsInterface;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // The listener may be null. In that case no progress is shown and the result is dropped,
        // but the update itself still runs.
        if (updateDriverCredentialsInterface != null)
            updateDriverCredentialsInterface.showProgress();
    }

    @Override
    protected UpdateDriverResultBean doInBackground(String... params) {

        // The strings passed to execute are ignored; all input comes from the bean given to the
        // constructor.
        UpdateDriverResultBean resultBean = AccountUtils.updateDriverCredentials(activity, accSettingsPrefData);
        return resultBean;
    }

    @Override
    protected void onPostExecute(UpdateDriverResultBean updateDriverResultBean) {
        super.onPostExecute(updateDriverResultBean);

        if (updateDriverCredentialsInterface != null)
            updateDriverCredentialsInterface.updateDriverCredentialResult(updateDriverResultBean);
    }
}
