/*
 * Asks the server to email credentials for an email address and code, then reports the outcome
 * code to a SendCredentialsInterface. showProgress runs before the background post. onPostExecute
 * then returns the original code together with outputCode, which doInBackground sets from the
 * reply.
 */
package com.dorlenia.android.tasks;

import android.os.AsyncTask;

import com.dorlenia.android.aes.EncrytData;
import com.dorlenia.android.listeners.SendCredentialsInterface;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.webprocessor.ProcessingHTTPPostServices;
import com.dorlenia.android.webprocessor.UrlListener;

import org.json.JSONArray;
import org.json.JSONObject;

public class SendCredentialsViaEmailTask extends AsyncTask<String, Void, Void> implements
		UrlListener {
	/**
	 * Only outputCode is initialised; it holds "" until a reply is parsed, and it is otherwise
	 * only assigned from getString, so the listener never receives null for it.
	 */
	String email_id, prev_code, outputCode = "";

	String TAG = "SendCredentialsViaEmailTask";
	SendCredentialsInterface sendCredentialsInterface;

	public SendCredentialsViaEmailTask(
			SendCredentialsInterface sendCredentialsInterface, String code,
			String email) {
		this.email_id = email;
		this.prev_code = code;
		this.sendCredentialsInterface = sendCredentialsInterface;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		sendCredentialsInterface.showProgress();

	}

	@Override
	protected Void doInBackground(String... params) {
		try {
			JSONObject json_input = new JSONObject();
			json_input.put("Email", EncrytData.encrytData(email_id));
			json_input.put("Code", EncrytData.encrytData(prev_code));
			Utilities.showDLog(TAG, "http://svc.fleetservice.example/fleetServices/FleetService.svc/SendCredentialsViaEmail" + json_input.toString());
			String response = ProcessingHTTPPostServices
					.postHTPPRequest("http://svc.fleetservice.example/fleetServices/FleetService.svc/SendCredentialsViaEmail",
							json_input.toString());

			Utilities.showDLog(TAG, "response: " + response);
			// Expects an object whose SendCredentialsViaEmailResult array has at least one
			// element, and only element 0 is read. A missing key, an empty array or a non-JSON
			// reply all land in the catch.
			JSONObject json_output = new JSONObject(response);
			JSONArray json_Array = json_output.getJSONArray("SendCredentialsViaEmailResult");
			JSONObject jsonObject = json_Array.getJSONObject(0);
			outputCode = jsonObject.getString("OutputCode");

		} catch (Exception e) {
			// on failure outputCode stays empty
		}

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		sendCredentialsInterface.sendCredentialsResult(prev_code, outputCode);
	}

}
