/*
 * Sends the metadata of one audio clip (type "A") or snapshot (type "S") to the
 * InsertAudioSnapShotInfo service. When the service answers "1", the matching local row is marked
 * as uploaded. onPreExecute gets the journey database and its audio table. doInBackground first
 * takes the incident id from the stored file name, then builds an encrypted JSON body from the row
 * found by journey id and path, and posts it. onPostExecute updates the upload status and passes
 * the result bean, path and counter to the listener. The status update queries the row by path
 * again instead of reusing data from the background step.
 */
package com.dorlenia.android.tasks;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import com.dorlenia.android.aes.EncrytData;
import com.dorlenia.android.beans.FTPUploadResultBean;
import com.dorlenia.android.database.AudioTable;
import com.dorlenia.android.database.JourneyDatabase;
import com.dorlenia.android.listeners.UploadAudioInfoListener;
import com.dorlenia.android.utils.GetCurrentAddress;
import com.dorlenia.android.utils.GetJourneyDatabaseObj;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.webprocessor.ProcessingHTTPPostServices;
import com.dorlenia.android.webprocessor.UrlListener;

import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONObject;

public class UploadAudioInfoTask extends AsyncTask<String, Void, Void> implements UrlListener {
    Context context;
    String audio_path;
    String journey_id;
    UploadAudioInfoListener uploadAudioListener;
    boolean counter;
    JourneyDatabase database;
    FTPUploadResultBean result_data;
    AudioTable audioTable;
    /**
     * Compared case-insensitively. The status update and the incident lookup send every value
     * other than "A" down the snapshot branch. postAudioDetailsToServer handles only "A" and "S"
     * and posts an empty JSON object for anything else.
     */
    String type = "";

    public UploadAudioInfoTask(Context context,
	    UploadAudioInfoListener uploadAudioInfoListener, String Journey_id, String audioPath, String type,
	    boolean counter) {
	this.context = context;
	audio_path = audioPath;
	journey_id = Journey_id;
	uploadAudioListener = uploadAudioInfoListener;
	this.type = type;
	this.counter = counter;
    }

    @Override
    protected void onPreExecute() {
	super.onPreExecute();
	database = GetJourneyDatabaseObj.getJourneyDatabaseObj(context);
	audioTable = database.getAudioTableInstanse();
	result_data = new FTPUploadResultBean();
    }

    @Override
    protected Void doInBackground(String... params) {
	String incident_ID = "";
	try {
	    // If the name has fewer than two "_" tokens, the exception is caught here and an empty
	    // incident id is sent.
	    incident_ID = getIncidentID();
	} catch (Exception e) {
	    e.printStackTrace();
	}
	Utilities.showDLog("incident_ID", "incident_ID: " + incident_ID);
	result_data = postAudioDetailsToServer(incident_ID);

	return null;
    }

    @Override
    protected void onPostExecute(Void result) {
	super.onPostExecute(result);
	if (result_data != null) {
	    // The upload status changes only on code "1", but the listener is called whatever the
	    // code.
	    if (result_data.getOutputCode().equals("1")) {
		if (type.equalsIgnoreCase("A"))
		    UpdateAudioUploadStatusInDB();
		else
		    UpdateSanpshotUploadStatusInDB();

		Utilities.showDLog("UploadVideoInfoTask", "Uploaded successfully");
	    }
	    uploadAudioListener.uploadAudioInfoResult(result_data, audio_path, counter);
	}
    }

    // Posts the audio clip or snapshot details to the server
    private FTPUploadResultBean postAudioDetailsToServer(String incident_ID) {
	JSONObject json_obj = new JSONObject();
	FTPUploadResultBean data = new FTPUploadResultBean();

	String audioStartTime, audioEndTime, audioStartLocation,
			audioName;
	String startLoactionLat, startLocationLong, endLocationLat,
			endLocationLong;
	int audio_length;

	if (type.equalsIgnoreCase("A")) {

	    Cursor cur = audioTable.getAudioByPath(journey_id, audio_path);
	    if (cur.getCount() > 0) {
		// When several rows match the path, the last one supplies the data.
		cur.moveToLast();
		audioStartLocation = cur.getString(cur.getColumnIndex("audio_location"));
		audioStartTime = cur.getString(cur.getColumnIndex("audio_start_time"));
		audioEndTime = cur.getString(cur.getColumnIndex("audio_stop_time"));
		audioName = cur.getString(cur.getColumnIndex("audio_name"));
		audio_length = cur.getInt(cur.getColumnIndex("audio_length"));

		startLoactionLat = cur.getString(cur.getColumnIndex("audio_start_lat"));
		startLocationLong = cur.getString(cur.getColumnIndex("audio_start_lng"));
		endLocationLat = cur.getString(cur.getColumnIndex("audio_end_lat"));
		endLocationLong = cur.getString(cur.getColumnIndex("audio_end_lng"));

		try {
		    json_obj.put("IncidentInsuranceNotificationID",
			    EncrytData.encrytData(incident_ID));
		    json_obj.put("JourneyID", EncrytData.encrytData(journey_id));
		    json_obj.put("StartLocation",
			    EncrytData.encrytData(audioStartLocation));
		    // EndLocation is sent with the start location value.
		    json_obj.put("EndLocation", EncrytData.encrytData(audioStartLocation));
		    json_obj.put("StartTime", EncrytData.encrytData(audioStartTime));
		    json_obj.put("EndTime", EncrytData.encrytData(audioEndTime));
		    // The length is turned into a string so it can be encrypted like the other fields.
		    json_obj.put("Length", EncrytData.encrytData(audio_length + ""));
		    json_obj.put("Name", EncrytData.encrytData(audioName));
		    json_obj.put("type", EncrytData.encrytData(type));
		    json_obj.put("StartLoactionLat",
			    EncrytData.encrytData(startLoactionLat));
		    json_obj.put("StartLocationLong",
			    EncrytData.encrytData(startLocationLong));
		    json_obj.put("EndLocationLat", EncrytData.encrytData(endLocationLat));
		    json_obj.put("EndLocationLong",
			    EncrytData.encrytData(endLocationLong));
		} catch (Exception e) {
		    e.printStackTrace();
		}
	    }

	    cur.close();
	} else if (type.equalsIgnoreCase("S")) {
	    Cursor cur = database.getImageByPath(journey_id, audio_path);
	    if (cur.getCount() > 0) {
		cur.moveToFirst();

		String lat = cur.getString(cur.getColumnIndex("image_lat"));
		String lng = cur.getString(cur.getColumnIndex("image_lng"));
		// Image_Location
		audioStartLocation = GetCurrentAddress.GetCurrentAddress(lat, lng);
		// Image_Time
		audioStartTime = cur.getString(cur.getColumnIndex("image_time"));
		// Image_Time
		audioEndTime = cur.getString(cur.getColumnIndex("image_time"));
		// Image_Name
		audioName = cur.getString(cur.getColumnIndex("image_name"));

		try {
		    json_obj.put("IncidentInsuranceNotificationID",
			    EncrytData.encrytData(incident_ID));
		    json_obj.put("JourneyID", EncrytData.encrytData(journey_id));
		    json_obj.put("StartLocation",
			    EncrytData.encrytData(audioStartLocation));
		    json_obj.put("EndLocation", EncrytData.encrytData(audioStartLocation));
		    json_obj.put("StartTime", EncrytData.encrytData(audioStartTime));
		    // A snapshot has one time and one point, so the start and end fields carry the same
		    // values and Length is sent empty.
		    json_obj.put("EndTime", EncrytData.encrytData(audioStartTime));
		    json_obj.put("Length", EncrytData.encrytData(""));
		    json_obj.put("Name", EncrytData.encrytData(audioName));
		    json_obj.put("type", EncrytData.encrytData(type));
		    json_obj.put("StartLoactionLat", EncrytData.encrytData(lat));
		    json_obj.put("StartLocationLong", EncrytData.encrytData(lng));
		    json_obj.put("EndLocationLat", EncrytData.encrytData(lat));
		    json_obj.put("EndLocationLong", EncrytData.encrytData(lng));

		    
		} catch (Exception e) {
		    e.printStackTrace();
		}
	    }

	    cur.close();

	}

	// The post happens even when no row matched; the body is then the empty JSON object.
	try {
	    Utilities
		    .showDLog(
			    "URL++++++++=",
			    "http://svc.fleetservice.example/fleetServices/FleetService.svc/InsertAudioSnapShotInfo,"
				    + json_obj.toString());
	    String response = ProcessingHTTPPostServices
		    .postHTPPRequest("http://svc.fleetservice.example/fleetServices/FleetService.svc/InsertAudioSnapShotInfo",
			    json_obj.toString());
	    Utilities.showDLog("response++++++++=", "Audio upload: "
		    + response);
	    JSONObject jsonObject = new JSONObject(response);
	    JSONArray jsonArray = jsonObject.getJSONArray("InsertAudioSnapShotInfoResult");

	    // Each element overwrites the bean, so the last element's code and description win.
	    for (int i = 0; i < jsonArray.length(); i++) {

		String OutputCode = jsonArray.getJSONObject(i)
			.getString("OutputCode");
		data.setOutputCode(OutputCode);

		String OutputDescription = jsonArray.getJSONObject(i)
			.getString("OutputDescription");
		data.setOutputDescription(OutputDescription);
	    }

	} catch (Exception e) {
	    // A network or parse failure leaves the bean's fields at their defaults.
	    e.printStackTrace();
	}

	return data;

    }

    /**
     * Takes the second "_"-separated token of the stored name. For example, "rec_17_1.3gp" splits
     * into "rec", "17" and "1.3gp", giving "17". With no matching row the result is "".
     */
    private String getIncidentID() throws Exception {
	String incident_id = "";
	Cursor cur;
	if (type.equalsIgnoreCase("A")) {
	    cur = audioTable.getAudioByPath(journey_id, audio_path);
	    if (cur.getCount() > 0) {
		cur.moveToLast();
		String audio_name = cur
			.getString(cur.getColumnIndex("audio_name"));
		StringTokenizer st = new StringTokenizer(audio_name, "_");
		st.nextToken();
		incident_id = st.nextToken();
	    }

	} else {
	    cur = database.getImageByPath(journey_id, audio_path);
	    if (cur.getCount() > 0) {
		cur.moveToLast();
		String audio_name = cur
			.getString(cur.getColumnIndex("image_name"));
		StringTokenizer st = new StringTokenizer(audio_name, "_");
		st.nextToken();
		incident_id = st.nextToken();
	    }

	}
	cur.close();

	return incident_id;

    }

    /**
     * Sets the upload status to 1 for the first matching row, using the cursor's first column as
     * the row id.
     */
    public void UpdateAudioUploadStatusInDB() {
	Cursor cursor = audioTable.getAudioByPath(journey_id, audio_path);
	if (cursor.getCount() > 0) {
	    cursor.moveToFirst();
	    int rowId = cursor.getInt(0);
	    audioTable.updateAudioUpload_status(rowId, 1);
	    Utilities.showDLog("UpdateAudioUploadStatusInDB", "database updated");
	}

	cursor.close();
    }

    /**
     * Does the same as the audio update but against the image rows, again using column 0 of the
     * first match as the row id.
     */
    private void UpdateSanpshotUploadStatusInDB() {
	Cursor cursor = database.getImageByPath(journey_id, audio_path);
	if (cursor.getCount() > 0) {
	    cursor.moveToFirst();
	    int rowId = cursor.getInt(0);

	    database.updateImagesUploadStatus(rowId, 1);
	    Utilities.showDLog("UpdateAudioUploadStatusInDB", "database updated");
	}

	cursor.close();

    }

}
