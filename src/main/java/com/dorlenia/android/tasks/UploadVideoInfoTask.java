/*
 * Sends the details of one recorded video to the InsertVideoInfo web service and marks its local
 * database row as uploaded when the service answers with success. onPreExecute fetches the journey
 * database on the UI thread. doInBackground then runs two queries on it: one to derive the
 * incident id from the video name, and one to build the request. Both queries, and the later
 * status update, read the last row matching the journey id and video path. onPostExecute updates
 * that row only when the output code is "1". It then always hands the result bean and the counter
 * flag to the listener.
 */
package com.dorlenia.android.tasks;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Build;

import com.dorlenia.android.aes.EncrytData;
import com.dorlenia.android.beans.FTPUploadResultBean;
import com.dorlenia.android.database.JourneyDatabase;
import com.dorlenia.android.listeners.UploadVideoInfoListener;
import com.dorlenia.android.utils.DateTimeUtils;
import com.dorlenia.android.utils.GetJourneyDatabaseObj;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.webprocessor.ProcessingHTTPPostServices;
import com.dorlenia.android.webprocessor.UrlListener;

import java.io.File;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONObject;

public class UploadVideoInfoTask extends AsyncTask<String, Void, Void>
		implements UrlListener {
	Context context;
	/**
	 * Replaced in doInBackground by the bean built from the server response, then read on the UI
	 * thread in onPostExecute.
	 */
	FTPUploadResultBean result_data = new FTPUploadResultBean();
	String journey_id = "", video_path = "";
	/**
	 * Never read here; it is passed back to the listener unchanged with the result.
	 */
	boolean counter;
	UploadVideoInfoListener uploadVideoListener;
	JourneyDatabase database;

	public UploadVideoInfoTask(Context context,
			UploadVideoInfoListener uploadVideoListener, String journey_id,
			String video_path, boolean counter) {
		this.context = context;
		this.counter = counter;
		this.video_path = video_path;
		this.journey_id = journey_id;
		this.uploadVideoListener = uploadVideoListener;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The database must be set before doInBackground runs, because getIncidentID,
		// postVideoDetailsToServer and UpdateVideoUploadStatusInDB all query it.
		database = GetJourneyDatabaseObj.getJourneyDatabaseObj(context);
	}

	@Override
	protected Void doInBackground(String... params) {
		// The incident id comes from its own cursor query and is then passed into the request, so
		// the same row is read twice.
		String incident_ID = getIncidentID();
		Utilities.showDLog("incident_ID", "incident_ID: " + incident_ID);
		result_data = postVideoDetailsToServer(incident_ID);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		if (result_data != null) {
			// "1" is the success code taken from the response; any other code leaves the local
			// upload status unchanged, but the listener is still called.
			if (result_data.getOutputCode().equals("1")) {
				UpdateVideoUploadStatusInDB();
				Utilities.showDLog("UploadVideoInfoTask", "Uploaded successfully");
			}
		}
		uploadVideoListener.UploadVideoInfoResult(result_data, counter);
	}

	/* postVideoDetailsToServer() method used to send the stored video details to the web service */
	private FTPUploadResultBean postVideoDetailsToServer(String incident_ID) {
		// This bean is returned empty when no row matches or when the request or its parsing
		// fails.
		FTPUploadResultBean data = new FTPUploadResultBean();
		Cursor cur = database.getVideoByPath(journey_id, video_path);
		if (cur.getCount() > 0) {
			// When several rows share the journey and path, the last one is used;
			// UpdateVideoUploadStatusInDB marks that same row.
			cur.moveToLast();
			String videoStartLocation = cur.getString(cur.getColumnIndex("video_location"));
			String videoStartTime = cur.getString(cur.getColumnIndex("video_start_time"));
			String videoEndTime = cur.getString(cur.getColumnIndex("video_stop_time"));
			String videoName = cur.getString(cur.getColumnIndex("video_name"));
			int video_length = cur.getInt(cur.getColumnIndex("video_length"));
			
			int currentapiVersion = Build.VERSION.SDK_INT;
			// MediaMetadataRetriever is only used from API level 10; on lower levels the stored
			// length and end time are sent as they are.
			if (currentapiVersion >= 10) {
				MediaMetadataRetriever meta = new MediaMetadataRetriever();
				String time = null;
				try {
					meta.setDataSource(cur.getString(cur.getColumnIndex("video_path")));
					time = meta.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
				} catch (RuntimeException e) {
					Utilities.showELog("UploadVideoInfoTask", "cannot read " + video_path + ": " + e);
				} finally {
					// Release runs in finally so the retriever is freed even when setDataSource
					// throws on an unreadable file.
					try {
						meta.release();
					} catch (Exception e) {
						Utilities.showELog("UploadVideoInfoTask", "release failed: " + e);
					}
				}
				// METADATA_KEY_DURATION is in milliseconds, e.g. "65432" gives video_length 65 s
				// and an end time of start plus 65432 ms. Without a duration the stored length and
				// end time stay.
				try {
					// If the metadata read failed, time is still null, parseLong throws, and the
					// catch below keeps the stored values.
					long timeInmillisec = Long.parseLong(time);
					video_length = (int) timeInmillisec / 1000;
					long startTimeInMillis = DateTimeUtils.getMillisecondFromUTCDate(cur.getString(cur.getColumnIndex("video_start_time")));
					videoEndTime = DateTimeUtils.getUTCDateTimeFromMilli(startTimeInMillis + timeInmillisec);
				} catch (Exception e) {
					Utilities.showELog("UploadVideoInfoTask", "no duration for " + video_path + ": " + e);
				}
			}
			// An empty end time, for example from a recording with no stop time whose duration
			// could not be read, is replaced by the start time.
			if (videoEndTime.equals("")) {
				videoEndTime = videoStartTime;
			}
			String startLoactionLat = cur.getString(cur.getColumnIndex("video_start_lat"));
			String startLocationLong = cur.getString(cur.getColumnIndex("video_start_lng"));
			String endLocationLat = cur.getString(cur.getColumnIndex("video_end_lat"));
			String endLocationLong = cur.getString(cur.getColumnIndex("video_end_lng"));
			String vidBitRate = cur.getString(cur.getColumnIndex("vid_encoding_bitrate"));
			String vidResolution = cur.getString(cur.getColumnIndex("vid_resolution"));

			/* get video Size */
			File file = new File(video_path);
			// Integer division truncates: a 1,500-byte file gives "1kb", and a missing file
			// reports length 0, giving "0kb".
			long videoSize = file.length() / 1024; // kb
			String videoSizeStr = videoSize + "kb";

			/* fall back to the start location when no end location is stored */
			if (endLocationLat.trim().equals("")) {
				endLocationLat = startLoactionLat;
			}
			if (endLocationLong.trim().equals("")) {
				endLocationLong = startLocationLong;
			}
			JSONObject json_obj = new JSONObject();
			try {
				/* preparing JSON body for web service */
				json_obj.put("IncidentInsuranceNotificationID", EncrytData.encrytData(incident_ID));
				json_obj.put("JourneyID", EncrytData.encrytData(journey_id));
				json_obj.put("VideoStartLocation", EncrytData.encrytData(videoStartLocation));
				json_obj.put("VideoEndLocation", EncrytData.encrytData(videoStartLocation));
				json_obj.put("VideoStartTime", EncrytData.encrytData(videoStartTime));
				json_obj.put("VideoEndTime", EncrytData.encrytData(videoEndTime));
				json_obj.put("VideoLength", EncrytData.encrytData(video_length
						+ ""));
				json_obj.put("VideoName", EncrytData.encrytData(videoName));
				json_obj.put("StartLoactionLat", EncrytData.encrytData(startLoactionLat));
				json_obj.put("StartLocationLong", EncrytData.encrytData(startLocationLong));
				json_obj.put("EndLocationLat", EncrytData.encrytData(endLocationLat));
				json_obj.put("EndLocationLong", EncrytData.encrytData(endLocationLong));
				json_obj.put("VideoBitRate", EncrytData.encrytData(vidBitRate));
				json_obj.put("VideoResolution", EncrytData.encrytData(vidResolution));
				json_obj.put("VideoSize", EncrytData.encrytData(videoSizeStr));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				Utilities.showDLog("rURL++++++++=",
						"http://svc.example/AppServices/AppService.svc/InsertVideoInfo" + "," + json_obj.toString());
				String response = ProcessingHTTPPostServices.postHTPPRequest("http://svc.example/AppServices/AppService.svc/InsertVideoInfo",json_obj.toString());
				Utilities.showDLog("response++++++++=", "Video upload: "+ response);
				JSONObject jsonObject = new JSONObject(response);
				JSONArray jsonArray = jsonObject.getJSONArray("InsertVideoInfoResult");
				// With several elements in the result array, each overwrites the bean, so the last
				// element's code and description are kept.
				for (int i = 0; i < jsonArray.length(); i++) {
					String OutputCode = jsonArray.getJSONObject(i).getString(	"OutputCode");
					data.setOutputCode(OutputCode);
					String OutputDescription = jsonArray.getJSONObject(i).getString("OutputDescription");
					data.setOutputDescription(OutputDescription);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		cur.close();
		return data;
	}

	/* getIncidentID() method used to get incident_id by video name */
	private String getIncidentID() {
		// An empty id is returned when no row matches the journey and path.
		String incident_id = "";
		Cursor cur = database.getVideoByPath(journey_id,	video_path);
		if (cur.getCount() > 0) {
			cur.moveToLast();
			String video_name = cur.getString(cur.getColumnIndex("video_name"));
			// The id is the second underscore-separated token of the video name, e.g. "VID_42_a"
			// gives "42". A name with fewer than two tokens makes nextToken throw.
			StringTokenizer st = new StringTokenizer(video_name, "_");
			st.nextToken();
			incident_id = st.nextToken();
		}
		cur.close();
		return incident_id;
	}

	/* UpdateVideoUploadStatusInDB() method used to mark the video as uploaded (status 1) in the local database */
	public void UpdateVideoUploadStatusInDB() {
		// Column 0 is used as the row id, and only the last matching row, whose details were sent, is marked with status 1.
		Cursor cur = database.getVideoByPath(journey_id,	video_path);
		if (cur.getCount() > 0) {
			cur.moveToLast();
			int rowId = cur.getInt(0);
			database.updateVideoUpload_status(rowId, 1);
			Utilities.showDLog("UploadVideoInfoTask", "database updated");
		}
		cur.close();
	}
}
