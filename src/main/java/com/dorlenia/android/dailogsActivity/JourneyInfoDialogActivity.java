/*
 * Builds a per-media summary for one journey and shows it as a list under the journey id. onCreate
 * reads the journey and vehicle ids from the intent and hands them to getJourneyDetail. That
 * method first reads the vehicle's preferred partner. It then reads the journey row's status
 * values to decide which of the video, audio, image and text sections to build. Each section walks
 * its own cursor, adds up counts and sizes for all, uploaded and incident records, and appends one
 * MoreInfoBean. MoreInfoAdapter then renders the list with the more_info_row layout.
 */
package com.dorlenia.android.dailogsActivity;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlenia.android.R;
import com.dorlenia.android.baseadapters.MoreInfoAdapter;
import com.dorlenia.android.beans.MoreInfoBean;
import com.dorlenia.android.database.AudioTable;
import com.dorlenia.android.database.JourneyDatabase;
import com.dorlenia.android.database.VehicleDatabase;
import com.dorlenia.android.utils.GetJourneyDatabaseObj;
import com.dorlenia.android.utils.GetVehicleDatabaseObj;
import com.dorlenia.android.utils.JourneySummaryUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Dialog-style screen with no title bar; it does not write to the database or the files.
 */
public class JourneyInfoDialogActivity extends Activity {

	/** Bytes counted per character of a text incident */
	private static final int TEXT_BYTE_MULTIPLIER = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(com.dorlenia.android.R.layout.more_info_journey_inflator);
		Bundle bundle = getIntent().getExtras();

		// Both ids come from the launching intent's extras and are passed unchanged to the queries
		// in getJourneyDetail.
		String journeyId = bundle.getString("JOURNEY_ID");
		String vehicleId = bundle.getString("VEHICLE_ID");

		TextView TvJourneyId = (TextView) this.findViewById(com.dorlenia.android.R.id.journey_id);
		ListView LvDetailList = (ListView) this.findViewById(com.dorlenia.android.R.id.videoInfo_listView);

		TvJourneyId.setText(journeyId);
		// The database queries and file-size reads all run here, on the main thread, before the
		// adapter is attached.
		List<MoreInfoBean> infoList = this.getJourneyDetail(journeyId, vehicleId);

		MoreInfoAdapter moreInfoAdapter = new MoreInfoAdapter(JourneyInfoDialogActivity.this, R.layout.more_info_row, infoList);
		LvDetailList.setAdapter(moreInfoAdapter);

	}

	/**
	 * Returns up to four beans, always in the order video, audio, image, text, and each carries
	 * the same preferred partner. If the journey row is missing, every status stays 0 and the list
	 * comes back empty.
	 */
	public List<MoreInfoBean> getJourneyDetail(String jourenyId, String vehicleId) {

		MoreInfoBean journeyDetailInfoBean = new MoreInfoBean();
		// Stays empty when the vehicle has no row; only the first matching row is read.
		String prefferedPartner = "";

		VehicleDatabase database = GetVehicleDatabaseObj.getVehicleDatabaseObj(this);
		Cursor veh_cursor = database.getVehilceData(vehicleId);
		if (veh_cursor.getCount() > 0) {
			veh_cursor.moveToFirst();
			prefferedPartner = veh_cursor.getString(veh_cursor.getColumnIndex("PreferredPartner"));
		}
		veh_cursor.close();
		/** Initialize list */
		List<MoreInfoBean> moreInfoList = new ArrayList<MoreInfoBean>();

		/** Create an instance of SqliteDatabase */
		JourneyDatabase journey_db = GetJourneyDatabaseObj.getJourneyDatabaseObj(this);

		// Only the first journey row is used. Its status columns decide which sections below are
		// built.
		Cursor cursor = journey_db.getJourneyLimit(jourenyId);
		int videoStatus = 0;
		int audioStatus = 0;
		int imageStatus = 0;
		int textStatus = 0;

		if (cursor.getCount() > 0) {
			cursor.moveToFirst();

			videoStatus = cursor.getInt(cursor.getColumnIndex("videos_rec"));
			audioStatus = cursor.getInt(cursor.getColumnIndex("key_audio_status"));

			// The image status is a row count rather than a flag, which is why its section tests
			// >= 1 instead of == 1.
			Cursor imageCuror = journey_db.getImageRec_data(jourenyId);

			imageStatus = imageCuror.getCount();

			textStatus = cursor.getInt(cursor.getColumnIndex("key_text_status"));

			imageCuror.close();

		}
		cursor.close();
		// The video section runs only when the flag is exactly 1, and it adds a bean only when at
		// least one video row exists.
		if (videoStatus == 1) {
			Cursor videoCursor = journey_db.getVideoRec_data(jourenyId);
			if (videoCursor.getCount() > 0) {
				videoCursor.moveToFirst();
				int uploadedVideo = 0;
				int incidentFiles = 0;
				float videoSize = 0;
				float incidentVideoSize = 0;
				float uploadedVideoSize = 0;
				String videoPath;
				File file;
				// Each row always adds its file length to the total, while the uploaded and
				// incident checks are independent, so one row can count in both. File.length()
				// returns 0 for a file that is not on disk, so such a row still counts as a file
				// but adds no size. Example: videos of 10, 20 and 30 MB, with the first uploaded
				// and the second marked incident, give 60 MB total, 1 uploaded of 10 MB and 1
				// incident of 20 MB.
				while (!videoCursor.isAfterLast()) {
					if (videoCursor.getString(videoCursor.getColumnIndex("video_uploaded")).equals("1")) {
						uploadedVideo++;
						videoPath = videoCursor.getString(videoCursor.getColumnIndex("video_path"));
						file = new java.io.File(videoPath);
						uploadedVideoSize = Math.round(uploadedVideoSize + file.length());
					}
					if (videoCursor.getString(videoCursor.getColumnIndex("video_incident"))
							.equals("1")) {
						incidentFiles++;
						videoPath = videoCursor.getString(videoCursor.getColumnIndex("video_path"));
						file = new java.io.File(videoPath);
						incidentVideoSize = incidentVideoSize + file.length();
					}
					videoPath = videoCursor.getString(videoCursor.getColumnIndex("video_path"));
					file = new java.io.File(videoPath);
					videoSize = videoSize + file.length();
					videoCursor.moveToNext();
				}

				journeyDetailInfoBean = new MoreInfoBean();
				journeyDetailInfoBean.setTotalFilesSize(JourneySummaryUtils.setMeasureUnit(videoSize));
				journeyDetailInfoBean.setPrefferedPartner(prefferedPartner);
				// The file count is the cursor's row count, so it includes rows whose file is
				// gone.
				journeyDetailInfoBean.setTotalFiles(videoCursor.getCount());
				journeyDetailInfoBean.setTotalIncidentFiles(incidentFiles);
				journeyDetailInfoBean.setTotalIncidentFilseSize(
						JourneySummaryUtils.setMeasureUnit(incidentVideoSize));
				journeyDetailInfoBean.setTotalUploadedFiles(uploadedVideo);
				journeyDetailInfoBean.setUploadedFileSize(
						JourneySummaryUtils.setMeasureUnit(uploadedVideoSize));
				journeyDetailInfoBean
						.setFileType("video");
				moreInfoList.add(journeyDetailInfoBean);

			}
			videoCursor.close();
		}
		// The audio section has no incident column, so every audio row is reported as an incident.
		// Its incident count and size therefore equal the totals.
		if (audioStatus == 1) {
			AudioTable audioTable = journey_db.getAudioTableInstanse();
			Cursor audioCursor = audioTable.getAudioRec_data(jourenyId);
			if (audioCursor.getCount() > 0) {
				audioCursor.moveToFirst();
				int uploadedAudio = 0;
				float audioSize = 0;
				float uploadedAudioSize = 0;
				String audioPath;
				File file;
				while (!audioCursor.isAfterLast()) {
					if (audioCursor.getString(
							audioCursor.getColumnIndex("audio_uploaded")).equals("1")) {
						uploadedAudio++;
						audioPath = audioCursor.getString(
								audioCursor.getColumnIndex("audio_path"));
						file = new java.io.File(audioPath);
						uploadedAudioSize = uploadedAudioSize + file.length();
					}

					audioPath = audioCursor.getString(audioCursor.getColumnIndex("audio_path"));
					file = new java.io.File(audioPath);
					audioSize = audioSize + file.length();
					audioCursor.moveToNext();
				}

				journeyDetailInfoBean = new MoreInfoBean();
				journeyDetailInfoBean.setTotalFilesSize(JourneySummaryUtils.setMeasureUnit(audioSize));
				journeyDetailInfoBean.setPrefferedPartner(prefferedPartner);
				journeyDetailInfoBean.setTotalFiles(audioCursor.getCount());
				journeyDetailInfoBean.setTotalUploadedFiles(uploadedAudio);
				journeyDetailInfoBean.setTotalIncidentFiles(audioCursor.getCount());
				journeyDetailInfoBean
						.setTotalIncidentFilseSize(JourneySummaryUtils.setMeasureUnit(audioSize));
				journeyDetailInfoBean
						.setUploadedFileSize(JourneySummaryUtils.setMeasureUnit(uploadedAudioSize));
				journeyDetailInfoBean
						.setFileType("audio");
				moreInfoList.add(journeyDetailInfoBean);

			}
			audioCursor.close();
		}
		// The image table is queried again here, this time to read each row's path and status
		// columns. The totals follow the same rules as the video loop.
		if (imageStatus >= 1) {
			Cursor ImageCursor = journey_db.getImageRec_data(jourenyId);
			if (ImageCursor.getCount() > 0) {
				ImageCursor.moveToFirst();
				int uploadedImages = 0;
				int incidentImages = 0;
				float ImageSize = 0;
				float incidentImageSize = 0;
				float uploadedImageSize = 0;
				String ImagePath;
				File file;
				while (!ImageCursor.isAfterLast()) {
					if (ImageCursor.getString(
							ImageCursor.getColumnIndex("image_uploaded_status")).equals("1")) {
						uploadedImages++;
						ImagePath = ImageCursor.getString(
								ImageCursor.getColumnIndex("image_path"));
						file = new java.io.File(ImagePath);
						uploadedImageSize = uploadedImageSize + file.length();
					}
					if (ImageCursor.getString(
							ImageCursor.getColumnIndex("image_incident_status")).equals("1")) {
						incidentImages++;
						ImagePath = ImageCursor.getString(
								ImageCursor.getColumnIndex("image_path"));
						file = new java.io.File(ImagePath);
						incidentImageSize = incidentImageSize + file.length();
					}

					ImagePath = ImageCursor.getString(ImageCursor.getColumnIndex("image_path"));
					file = new java.io.File(ImagePath);
					ImageSize = ImageSize + file.length();
					ImageCursor.moveToNext();
				}

				journeyDetailInfoBean = new MoreInfoBean();
				journeyDetailInfoBean.setTotalFilesSize(JourneySummaryUtils.setMeasureUnit(ImageSize));
				journeyDetailInfoBean.setPrefferedPartner(prefferedPartner);
				journeyDetailInfoBean.setTotalFiles(ImageCursor.getCount());
				journeyDetailInfoBean.setTotalUploadedFiles(uploadedImages);
				journeyDetailInfoBean.setTotalIncidentFiles(incidentImages);
				journeyDetailInfoBean.setTotalIncidentFilseSize(
						JourneySummaryUtils.setMeasureUnit(incidentImageSize));
				journeyDetailInfoBean
						.setUploadedFileSize(JourneySummaryUtils.setMeasureUnit(uploadedImageSize));
				journeyDetailInfoBean
						.setFileType("image");
				moreInfoList.add(journeyDetailInfoBean);

			}
			ImageCursor.close();
		}
		// Text incidents have no files. Their size is estimated from the stored text itself.
		if(textStatus == 1){
			int uploadedText = 0;
			int totalTextFiles = 0;
			float textSize = 0;
			float uploadedTextSize = 0;
			
			Cursor textCursor = journey_db.getIncidentTextValue(jourenyId);
			if(textCursor.getCount()>0){
				textCursor.moveToFirst();
				while (!textCursor.isAfterLast()) {
					// Rows with an empty text are skipped entirely and are counted neither as
					// files nor in the size.
					if(!textCursor.getString(textCursor.getColumnIndex("value_text")).equals("")){
						totalTextFiles++;
						if(textCursor.getInt(textCursor.getColumnIndex("text_upload_status")) == 1){
							uploadedText++;
							String textPath = textCursor.getString(textCursor.getColumnIndex("value_text"));
							float length = textPath.length();
							// Each character counts as TEXT_BYTE_MULTIPLIER bytes. For example, a
							// 5-character note adds 10 to the uploaded size, and it also adds 10
							// to the total below.
							uploadedTextSize += length*TEXT_BYTE_MULTIPLIER;
						}
						String textPath = textCursor.getString(textCursor.getColumnIndex("value_text"));
						float length = textPath.length();
						textSize += length*TEXT_BYTE_MULTIPLIER;
					}
					
					textCursor.moveToNext();
				}

				journeyDetailInfoBean = new MoreInfoBean();
				journeyDetailInfoBean.setTotalFiles(totalTextFiles);
				journeyDetailInfoBean.setTotalFilesSize(JourneySummaryUtils.setMeasureUnit(textSize));
				journeyDetailInfoBean.setPrefferedPartner(prefferedPartner);
				journeyDetailInfoBean.setTotalUploadedFiles(uploadedText);
				journeyDetailInfoBean.setUploadedFileSize(JourneySummaryUtils.setMeasureUnit(uploadedTextSize));
				// As with audio, every non-empty text row is an incident, so the incident figures
				// repeat the totals.
				journeyDetailInfoBean.setTotalIncidentFiles(totalTextFiles);
				journeyDetailInfoBean.setTotalIncidentFilseSize(JourneySummaryUtils.setMeasureUnit(textSize));
				journeyDetailInfoBean.setFileType("text");

				moreInfoList.add(journeyDetailInfoBean);

			}
			textCursor.close();
		}
		return moreInfoList;

	}
}
