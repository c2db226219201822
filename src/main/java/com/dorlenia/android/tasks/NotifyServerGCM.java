/*
 * Sends a user's update status for a device to the server. The user ID, device info ID and numeric
 * status are each encrypted with EncrytData and put into a JSON object. That object is posted to
 * the ChangeUserUpdateStaus service, and the response is only logged. Any exception is caught and
 * printed, so the caller gets neither a result nor an error back.
 */
package com.dorlenia.android.tasks;

import com.dorlenia.android.aes.EncrytData;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.webprocessor.ProcessingHTTPPostServices;
import com.dorlenia.android.webprocessor.UrlListener;

import org.json.JSONObject;

/**
 * This task notify server to update GCM status.
 */
public class NotifyServerGCM implements UrlListener {
	public void notifyServerTask(String userId, String deviceInfoId, int updateStatus_int) {
		try {
			Utilities.showDLog("notifyServerTask++++++++", "UserID: " + userId);
			Utilities.showDLog("notifyServerTask++++++++", "DeviceInfoID: "
					+ deviceInfoId);
			Utilities.showDLog("notifyServerTask++++++++", "UpdateStatus: "
					+ updateStatus_int);

			JSONObject jsonObject = new JSONObject();
			jsonObject.put("UserID", EncrytData.encrytData(userId));
			jsonObject.put("DeviceInfoID", EncrytData.encrytData(deviceInfoId));
			// The int status is turned into its decimal text before encryption, so 2 becomes "2".
			jsonObject.put("UpadteStatus",
					EncrytData.encrytData(updateStatus_int + ""));

			Utilities.showDLog(
					"URL++++++++notifyServer",
					"http://svc.service-host.example/Services/MainService.svc/ChangeUserUpdateStaus,"
							+ jsonObject.toString());
			String response = ProcessingHTTPPostServices
					.postHTPPRequest(
							"http://svc.service-host.example/Services/MainService.svc/ChangeUserUpdateStaus",
							jsonObject.toString());
			// The response text is logged but never parsed or checked.
			Utilities.showDLog("response++++++++notifyServer", "response:-->" + response);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
