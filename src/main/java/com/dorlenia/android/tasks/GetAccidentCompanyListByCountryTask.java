/*
 * Holds a context, user id and device info id, but doInBackground returns null without any request
 * and both hooks only call super, so running it does nothing.
 */
package com.dorlenia.android.tasks;

import android.content.Context;
import android.os.AsyncTask;

public class GetAccidentCompanyListByCountryTask extends AsyncTask<Context, String, String>{

	private String UserID, DeviceInfoID;
	private Context context;
	
	public GetAccidentCompanyListByCountryTask(Context context,String userId,String deviceInfoId) {
		this.context = context;
		this.UserID = userId;
		this.DeviceInfoID = deviceInfoId;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	@Override
	protected String doInBackground(Context... params) {
		
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
	}

}
