/*
 * Uploads a journey's incident text entries to a web service, then decides whether the journey's
 * media is fully synced. uploadTextualData must run first, because it sets the database, context,
 * journey id and listener fields that every other method reads. Text rows are posted one at a time
 * on a background task, and each successful post marks its database row as uploaded. Afterwards
 * the video, audio, image and text upload flags are checked, and only when all are done is
 * UpdateMediaSyncStatusTask started, with its result arriving in mediaSyncStatusResult. The other
 * paths tell the listener directly through journeyMediaUploadResult.
 */
package com.dorlenia.android.utils;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import com.dorlenia.android.aes.EncrytData;
import com.dorlenia.android.beans.FTPUploadResultBean;
import com.dorlenia.android.beans.IncidentTextBean;
import com.dorlenia.android.database.AudioTable;
import com.dorlenia.android.database.JourneyDatabase;
import com.dorlenia.android.listeners.JourneyMediaUploadListener;
import com.dorlenia.android.listeners.MediaSyncStatusListener;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.tasks.UpdateMediaSyncStatusTask;
import com.dorlenia.android.webprocessor.ProcessingHTTPPostServices;
import com.dorlenia.android.webprocessor.UrlListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TextualDataUtils implements UrlListener, MediaSyncStatusListener, DefaultSettings {

	JourneyDatabase database;
	private PreferenceHandler pref;
	boolean isUploaded;
	String journeyId;
	Context context;
	/**
	 * Attempt count for the current text item. Each postDataToServer call increments it, and
	 * doInBackground resets it when an item succeeds or is abandoned.
	 */
	int counter = 0;
	private boolean isPasswordChanged;
	ArrayList<IncidentTextBean> incidentText_list;
	JourneyMediaUploadListener journeyMediaUploadListener;
	JourneyMediaUploadListener listener;

	public void uploadTextualData(Context context, String journeyId,
			JourneyMediaUploadListener journeyMediaUploadListener) {
		this.journeyId = journeyId;
		this.context = context;
		// Must be set before getIncidentTextData, which reads this field rather than taking a
		// database argument.
		this.database = GetJourneyDatabaseObj.getJourneyDatabaseObj(context);
		pref = new PreferenceHandler();
		pref.getPreferences(context);
		this.journeyMediaUploadListener = journeyMediaUploadListener;
		incidentText_list = getIncidentTextData(context, journeyId);
		VideoAutoUploadUtils.updateJourneyUploadingStatus(context, journeyId,
				0);

		// Only the first entry's text is tested. getIncidentTextData already drops blank texts, so
		// an empty list is the usual way into the else branch.
		if (incidentText_list.size() > 0
				&& !incidentText_list.get(0).getIncidentText().equals("")) {
			isPasswordChanged = pref.readBoolean(context,
					"password_change_status", false);

			// Text is sent only over Wi-Fi and while the stored password_change_status flag is
			// false. Otherwise the listener is told at once and nothing is posted.
			if (Utilities.checkWIFI(context) && !isPasswordChanged) {
				new StartUploadinTextAsyncTask(incidentText_list).execute();
			} else {
				journeyMediaUploadListener.journeyMediaUploadResult(journeyId);
			}
		} else {
			// With no text to send, media is checked without the text step (false), which also
			// avoids reading the first entry of an empty list.
			boolean media_synced = checkIfAllMediaSynced(false);
			Utilities.showDLog("media_synced", "media_synced: " + media_synced);
			if (media_synced) {
				new UpdateMediaSyncStatusTask(this, journeyId).execute();
			} else {
				journeyMediaUploadListener.journeyMediaUploadResult(journeyId);
			}
		}

	}

	/**
	 * Reads the journey's incident rows through the database field, so uploadTextualData must have
	 * set it. Rows whose value_text is blank after trimming are skipped, and every bean gets the
	 * same device_info_id from preferences, or an empty string if none is stored.
	 */
	public ArrayList<IncidentTextBean> getIncidentTextData(Context context,
			String journeyId) {
		ArrayList<IncidentTextBean> data_list = new ArrayList<IncidentTextBean>();
		PreferenceHandler pref = new PreferenceHandler();
		pref.getPreferences(context);
		String deviceInfoID = pref.readString(context, "device_info_id", "");
		Cursor cursor = database.getIncident_Notification_data(journeyId);
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				String text_str = cursor
						.getString(cursor
								.getColumnIndex("value_text"));
				if (!text_str.trim().equals("")) {
					IncidentTextBean data = new IncidentTextBean();
					data.setIncidentID(cursor.getString(cursor
							.getColumnIndex("incident_id")));
					data.setIncidentText(text_str);
					data.setDeviceInfoID(deviceInfoID);
					data.setTimeStemp(cursor
							.getString(cursor
									.getColumnIndex("value_timestamp")));
					data_list.add(data);
				}
			}
		}
		cursor.close();
		return data_list;
	}

	public class StartUploadinTextAsyncTask extends
			AsyncTask<String, Void, Void> {

		ArrayList<IncidentTextBean> incidentText_list;

		public StartUploadinTextAsyncTask(
				ArrayList<IncidentTextBean> incidentText_list) {
			this.incidentText_list = incidentText_list;
		}

		@Override
		protected Void doInBackground(String... params) {
			// Each item gets at most three posts, because postDataToServer bumps counter. The
			// first call sets counter to 1 and fails, the retry sets it to 2 and fails, and on the
			// next pass the post at counter 3 fails and counter < 2 is false, so the item is
			// dropped and counter reset. A success on any attempt resets counter and moves on.
			int i = 0;
			while (i < incidentText_list.size()) {
				if (postDataToServer(incidentText_list, i).equals("1")) {
					counter = 0;
					i++;
				} else {
					// retry the same item while the attempt counter is below 2
					if (counter < 2) {
						if (postDataToServer(incidentText_list, i).equals("1")) {
							counter = 0;
							i++;
						}
					} else {
						counter = 0;
						i++;
					}
				}
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Runs after every item has been tried. Passing true adds the text-row check for the
			// first incident, which is safe here because this task is only started when the list
			// is non-empty.
			boolean media_synced = checkIfAllMediaSynced(true);
			Utilities.showDLog("media_synced", "media_synced: " + media_synced);
			if (media_synced) {
				new UpdateMediaSyncStatusTask(TextualDataUtils.this, journeyId)
						.execute();
			} else {
				journeyMediaUploadListener.journeyMediaUploadResult(journeyId);
			}
		}
	}

	/**
	 * Returns the OutputCode from the response, or an empty string when posting or parsing throws.
	 * If UpdateIncidentTextResult holds several entries, the last one's code is returned. The id,
	 * text and device id are each encrypted before being put into the JSON body.
	 */
	private String postDataToServer(
			ArrayList<IncidentTextBean> incidentText_list, int i) {
		counter++;
		FTPUploadResultBean data = new FTPUploadResultBean();
		String outputCode = "";
		String incidentId = incidentText_list.get(i).getIncidentID();
		String deviceInfoId = incidentText_list.get(i).getDeviceInfoID();
		String incident_txt = incidentText_list.get(i).getIncidentText();
		JSONObject json_obj = new JSONObject();
		try {
			json_obj.put("IncidentInsuranceNotificationID",
					EncrytData.encrytData(incidentId));
			json_obj.put("IncidentText",
					EncrytData.encrytData(incident_txt));
			json_obj.put("DeviceInfoID",
					EncrytData.encrytData(deviceInfoId));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			String response = ProcessingHTTPPostServices
					.postHTPPRequest(
							"http://svc.example/mobileServices/MobileService.svc/UpdateIncidentText",
							json_obj.toString());
			Utilities.showDLog("response++++++++", "text upload: " + response);
			JSONObject jsonObject = new JSONObject(response);
			JSONArray statusArray = jsonObject.getJSONArray("UpdateIncidentTextResult");
			for (int jsonArrayCounter = 0; jsonArrayCounter < statusArray
					.length(); jsonArrayCounter++) {
				String Key;
				Key = "OutputCode";
				outputCode = statusArray.getJSONObject(jsonArrayCounter)
						.getString(Key);
				data.setOutputCode(outputCode);
				Key = "OutputDescription";
				String OutputDescription = statusArray.getJSONObject(
						jsonArrayCounter).getString(Key);
				data.setOutputDescription(OutputDescription);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Only a code of "1" counts as success and marks the row uploaded; the same code drives
		// the retry loop in doInBackground.
		if (outputCode.equals("1")) {
			updateTextUploadStatus(journeyId, incidentId);
		}
		return outputCode;
	}

	/**
	 * Looks up rows for the journey and incident id and sets upload status 1 on the first row's
	 * _id. No match leaves the table unchanged.
	 */
	public void updateTextUploadStatus(String journeyId, String inidentId) {
		Cursor cursor = database.getDataByTimeStemp(journeyId, inidentId);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			int rowID = cursor.getInt(cursor
					.getColumnIndex("_id"));
			database.updateIncidentTextUpload_status(rowID, 1);
		}
		cursor.close();
	}

	/**
	 * Starts from true and turns false on the first pending item: an incident video
	 * (video_incident "1") not yet uploaded, any audio not uploaded whatever its incident state,
	 * or an incident image (status 1) not uploaded. break leaves only the current cursor loop, so
	 * later checks still run but cannot set the result back to true.
	 */
	private boolean checkIfAllMediaSynced(boolean check) {
		boolean value = true;
		Cursor cur_video = database.getVideoRec_data(journeyId);
		if (cur_video.getCount() > 0) {
			cur_video.moveToFirst();
			do {
				String video_incident_status = null;
				int video_upload_status;
				video_incident_status = cur_video
						.getString(cur_video
								.getColumnIndex("video_incident"));
				video_upload_status = cur_video
						.getInt(cur_video
								.getColumnIndex("video_uploaded"));
				if (video_incident_status.equals("1")
						&& video_upload_status == 0) {
					value = false;
					break;
				}
			} while (cur_video.moveToNext());
		}
		cur_video.close();

		AudioTable audioTable = database.getAudioTableInstanse();
		Cursor audio_cur = audioTable.getAudioRec_data(journeyId);
		if (audio_cur.getCount() > 0) {
			while (audio_cur.moveToNext()) {
				int audio_upload_status = audio_cur
						.getInt(audio_cur
								.getColumnIndex("audio_uploaded"));
				if (audio_upload_status == 0) {
					value = false;
					break;
				}
			}
		}
		audio_cur.close();
		Cursor snap_cur = database.getImageRec_data(journeyId);
		if (snap_cur.getCount() > 0) {

			while (snap_cur.moveToNext()) {
				int snap_incident_status = snap_cur
						.getInt(snap_cur
								.getColumnIndex("image_incident_status"));
				int snapShotStatus = snap_cur
						.getInt(snap_cur
								.getColumnIndex("image_uploaded_status"));

				if (snap_incident_status == 1) {
					if (snapShotStatus == 0) {
						value = false;
						break;
					}

				}
			}
		}
		snap_cur.close();
		// Text rows for the first incident count as pending only when text_upload_status is 0 and
		// their text is non-empty.
		if (check) {
			Cursor cur = database.getDataByIncidentId(journeyId,
					incidentText_list.get(0).getIncidentID());
			if (cur.getCount() > 0) {
				while (cur.moveToNext()) {
					String text = cur
							.getString(cur
									.getColumnIndex("value_text"));
					int sync_status = cur
							.getInt(cur
									.getColumnIndex("text_upload_status"));

					if (sync_status == 0) {
						if (!text.equals("")) {

							value = false;
							break;
						}
					}
				}
			}
			cur.close();
		}
		return value;
	}

	/**
	 * Callback from UpdateMediaSyncStatusTask. A code of "1" also updates the journey's media
	 * upload status through JourneySyncUtils, and the listener is notified either way.
	 */
	@Override
	public void mediaSyncStatusResult(String outputCode) {
		if (outputCode.equals("1")) {
			JourneySyncUtils journeyUtils = new JourneySyncUtils();
			journeyUtils.updateMediaUploadStatusWithJoin(context, journeyId);

		}
		journeyMediaUploadListener.journeyMediaUploadResult(journeyId);

	}

}
