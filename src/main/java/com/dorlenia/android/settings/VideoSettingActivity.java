/*
 * Video recording settings screen: it loads stored values into checkboxes, spinners and a
 * storage-limit popup, keeps the user's edits in fields, and writes them back to preferences on
 * save. onCreate binds and wires the views and reads preferences, then LoadSettingsAsync gathers
 * the resolution, storage-location and storage-limit lists off the UI thread. Its onPostExecute
 * fills the spinner adapters, and one second later a timer applies the stored selections and
 * closes the wait dialog. When a chosen storage limit is below current usage, a prompt can start a
 * background deletion of non-incident videos with a cancellable progress bar. Saving writes every
 * field, clears the uploaded flag, and starts an upload only on Wi-Fi.
 */
package com.dorlenia.android.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorlenia.android.R;
import com.dorlenia.android.baseadapters.SimpleListAdapter;
import com.dorlenia.android.beans.VideoDataBean;
import com.dorlenia.android.dailogsActivity.IncidentDataDeletionMessage;
import com.dorlenia.android.database.JourneyDatabase;
import com.dorlenia.android.journey.ActiveJourney;
import com.dorlenia.android.listeners.UpdateSettingsResultListener;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.storage.MemoryStatus;
import com.dorlenia.android.tasks.UploadSettingTask;
import com.dorlenia.android.utils.DefaultSettings;
import com.dorlenia.android.utils.FieldValidators;
import com.dorlenia.android.utils.GetJourneyDatabaseObj;
import com.dorlenia.android.utils.JourneySummaryUtils;
import com.dorlenia.android.utils.ProgressUtility;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.utils.VideosUtils;
import com.flurry.android.FlurryAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class VideoSettingActivity extends Activity implements DefaultSettings, View.OnClickListener,
		AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener, UpdateSettingsResultListener {

	private static final String TAG = "VideoSettingActivity";
	/**
	 * Count of trailing unit characters removed from a limit string, so "4GB" and "500MB" leave
	 * "4" and "500".
	 */
	private static final int LAST_TWO_CHARACTER = 2;
	/**
	 * Set by the progress dialog's Cancel button on the UI thread and read by the deletion loop on
	 * a worker thread; volatile makes the write visible across those threads.
	 */
	private static volatile boolean isSyncButtonCancelled = false;
	/**
	 * Rows handled by the current deletion run, used as the progress bar value. It counts each row
	 * processed whether or not its file was removed.
	 */
	private static int successfullHits = 0;

	/**
	 * All the annotated view fields below are null until ButterKnife.inject runs in onCreate.
	 */
	@InjectView(R.id.basic_button)
	Button basic_button;
	@InjectView(R.id.encoder_button)
	Button encoder_button;
	@InjectView(R.id.preview_button1)
	Button preview_button;
	@InjectView(R.id.videoStorageLimit_spinner)
	Button videoStorageLimit_Button;
	@InjectView(R.id.back_button)
	TextView back_button;
	@InjectView(R.id.save_button)
	TextView save_button;
	@InjectView(R.id.availabelMemory_TextView)
	TextView availabelMemory_TextView;
	@InjectView(R.id.startVideo_checkBox)
	CheckBox startVideo_checkBox;
	@InjectView(R.id.showVideoPreview_checkBox)
	CheckBox showVideoPreview_checkBox;
	@InjectView(R.id.saveFiles_spinner)
	Spinner saveFiles_spinner;
	@InjectView(R.id.recTime_spinner)
	Spinner recTime_spinner;
	@InjectView(R.id.storageLoc_spinner)
	Spinner storageLoc_spinner;
	@InjectView(R.id.consumedMemory_TextView)
	TextView consumedMemory_TextView;
	@InjectView(R.id.basic_settings_layout)
	RelativeLayout basic_settings_layout;
	@InjectView(R.id.encoder_settings_layout)
	RelativeLayout encoder_settings_layout;
	@InjectView(R.id.vidoe_preview_layout)
	RelativeLayout video_preview_layout;
	@InjectView(R.id.autoHQRec_CheckBox)
	CheckBox autoHQRec_CheckBox;
	@InjectView(R.id.recAudio_checkBox)
	CheckBox recAudio_checkBox;
	@InjectView(R.id.videoResolution_spinner)
	Spinner videoResolution_spinner;
	@InjectView(R.id.encodingBitrate_spinner)
	Spinner encodingBitrate_spinner;
	@InjectView(R.id.videoEncoder_spinner)
	Spinner videoEncoder_spinner;

	private PreferenceHandler pref;
	/**
	 * Save-every and record-after-collision values are held in display form such as "2 min" while
	 * the screen is open and in short form such as "2m" in preferences.
	 */
	private String saveFilesEvery_str = "", recTimeAfterColl_str = "", videoStorageLimit_str = "", videoRes_str = "",
			encodingBitrate_str = "";
	private ProgressDialog dialog;
	/**
	 * Flags use 1 for on and 0 for off, as they are stored. autoUploadIncident_check is only read
	 * and written back, never changed on this screen.
	 */
	private int startVideoImm_check, videoPreviewOnOff = 0, recordAudio_check, autoUploadIncident_check,
			autoHighQualityRec_check;
	/**
	 * Position in storageLimit_list that the storage warning's Yes button applies.
	 */
	private int selectedIndex;
	/**
	 * 0 when the encoder spinner shows "h264" and 1 for any other entry; it is also used directly
	 * as the spinner position when restoring.
	 */
	private int videoEncoder_type = 0;
	private JourneyDatabase journey_db;
	private PopupWindow popUpWindow;
	private ArrayList<String> storageLimit_list;
	private ArrayList<String> storageRef_list;
	/**
	 * Index into storageRef_list, passed to MemoryStatus to choose which storage directory is
	 * measured.
	 */
	private int storageLoc_int = 0;
	private ProgressDialog progressDialog;
	/**
	 * Both are refreshed by getAvailableAndOccupiedSize; setValueForAvailableMemory may then lower
	 * availableSizeInMB to fit the limit.
	 */
	private long availableSizeInMB, occupiedSizeInMB = 0L;
	private long availableSizeInBytes;
	private ArrayList<String> videoRes_list;

	@Override
	protected void onStart() {
		super.onStart();
		// The analytics session opened here is closed in onStop, so each visible period is one
		// session.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	protected void onStop() {

		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		backPressedMethod();
	}

	/**
	 * Shared exit for the back key and the on-screen back button; it leaves without writing
	 * anything to preferences.
	 */
	private void backPressedMethod() {

		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the memory figures each time the screen returns, for example after the preview
		// capture app closes. Any exception is only logged, so the labels keep their previous
		// text.
		try {
			setValueForAvailableMemory();

		} catch (Exception e) {
			Utilities.showDLog(TAG, "-onResume-Exception->" + e);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.video_setting_layout);
		// Must come after setContentView, which creates the views, and before setupLayout, which
		// dereferences the injected fields.
		ButterKnife.inject(this);
		journey_db = GetJourneyDatabaseObj.getJourneyDatabaseObj(this);
		// Created empty; its content list is attached later by listPopup.
		popUpWindow = new PopupWindow(this);
		setupLayout();
		// Fills the fields from preferences before the background load, so the spinner callbacks
		// and the later restore have stored values to work with.
		readVideoPreferences();
		// Device and storage queries run in the background while a wait dialog is shown.
		new LoadSettingsAsync().execute();
	}

	private void setupLayout() {

		// The basic tab is shown first and the encoder tab is hidden.
		basic_button.setBackgroundResource(R.drawable.video_settings_back_hov);
		encoder_button.setBackgroundResource(R.drawable.video_settings_back);
		encoder_settings_layout.setVisibility(RelativeLayout.GONE);
		basic_settings_layout.setVisibility(RelativeLayout.VISIBLE);

		preview_button.setOnClickListener(this);
		video_preview_layout.setOnClickListener(this);
		basic_button.setOnClickListener(this);
		encoder_button.setOnClickListener(this);
		startVideo_checkBox.setOnCheckedChangeListener(this);
		showVideoPreview_checkBox.setOnCheckedChangeListener(this);
		// recAudio and autoHQRec use click listeners rather than checked-change listeners, so
		// onClick can force their checked state from the fields instead of following the user's
		// tap.
		recAudio_checkBox.setOnClickListener(this);
		back_button.setOnClickListener(this);
		save_button.setOnClickListener(this);
		autoHQRec_CheckBox.setOnClickListener(this);
		videoStorageLimit_Button.setOnClickListener(this);

		saveFiles_spinner.setOnItemSelectedListener(this);
		recTime_spinner.setOnItemSelectedListener(this);
		storageLoc_spinner.setOnItemSelectedListener(this);
		videoResolution_spinner.setOnItemSelectedListener(this);
		encodingBitrate_spinner.setOnItemSelectedListener(this);
		videoEncoder_spinner.setOnItemSelectedListener(this);
	}

	private void readVideoPreferences() {
		// Defaults apply when a key is absent: start immediately and preview on, save every "2m",
		// record "1m" after a collision, location 0, limit "4GB", audio off, "1280*720", "10MBps",
		// encoder 0.
		startVideoImm_check = PreferenceHandler.readInteger(this, "start_video_immediately", 1);
		videoPreviewOnOff = PreferenceHandler.readInteger(this, "video_preview", 1);
		saveFilesEvery_str = PreferenceHandler.readString(this, "save_videos_every", "2m");

		recTimeAfterColl_str = PreferenceHandler.readString(this, "rec_time_after_collision", "1m");
		storageLoc_int = PreferenceHandler.readInteger(this, "storage_loc", 0);
		videoStorageLimit_str = PreferenceHandler.readString(this, "video_storage_limit", "4GB");
		recordAudio_check = PreferenceHandler.readInteger(this, "record_audio", 0);
		autoUploadIncident_check = PreferenceHandler.readInteger(this, "auto_upload_incident_videos", 0);
		autoHighQualityRec_check = PreferenceHandler.readInteger(this, "auto_high_quality_rec", 0);
		videoRes_str = PreferenceHandler.readString(this, "video_res", "1280*720");
		encodingBitrate_str = PreferenceHandler.readString(this, "encoding_bitrate", "10MBps");
		videoEncoder_type = PreferenceHandler.readInteger(this, "video_encoder", 0);

	}

	/**
	 * Applies the loaded values to the widgets. It needs the adapters from populateSpinner and the
	 * lists from LoadSettingsAsync, so it runs only from the delayed timer.
	 */
	private void setPreviousValues() {

		if (startVideoImm_check == 1) {
			startVideo_checkBox.setChecked(true);
		} else {
			startVideo_checkBox.setChecked(false);
		}
		if (videoPreviewOnOff == 1) {
			showVideoPreview_checkBox.setChecked(true);
		} else {
			showVideoPreview_checkBox.setChecked(false);
		}

		// Re-read from preferences so that stored values, not whatever the spinners reported after
		// their adapters were set, decide the restored selection.
		saveFilesEvery_str = PreferenceHandler.readString(this, "save_videos_every", "2m");
		recTimeAfterColl_str = PreferenceHandler.readString(this, "rec_time_after_collision", "1m");

		setSaveTimeSelection();

		setRecTimeSelection();

		// With exactly two locations, only a stored location of 1 needs selecting, because
		// position 0 is already shown. Otherwise the stored limit is shown if the list offers it.
		// If not, the first offered limit replaces it and is saved at once; for example, a stored
		// "4GB" against ["1GB","2GB"] becomes "1GB".
		if (storageRef_list.size() == 2) {
			storageLoc_int = PreferenceHandler.readInteger(this, "storage_loc", 0);
			if (storageLoc_int == 1) {
				storageLoc_spinner.setSelection(storageLoc_int);
			}
		} else {
			Utilities.showDLog(TAG, "videoStorageLimit_str=>" + videoStorageLimit_str);
			if (storageLimit_list.contains(videoStorageLimit_str)) {
				videoStorageLimit_Button.setText(videoStorageLimit_str);
			} else {
				if (storageLimit_list.size() > 0) {
					videoStorageLimit_str = storageLimit_list.get(0);
				}
				videoStorageLimit_Button.setText(videoStorageLimit_str);
				PreferenceHandler.writeString(this, "video_storage_limit", videoStorageLimit_str);
			}
		}

		// Recomputes the available and used space for the restored location and limit.
		setValueForAvailableMemory();
		consumedMemory_TextView.setText(occupiedSizeInMB + " MB");

		if (recordAudio_check == 1) {
			recAudio_checkBox.setChecked(true);
		} else {
			recAudio_checkBox.setChecked(false);
		}

		if (autoHighQualityRec_check == 1) {
			autoHQRec_CheckBox.setChecked(true);
		} else {
			autoHQRec_CheckBox.setChecked(false);
		}

		setVideoResolutionSelection();
		setEncodingBitrateSelection();
		// The stored type doubles as the position, so type 0 selects the first encoder entry.
		videoEncoder_spinner.setSelection(videoEncoder_type);

	}

	private void populateSpinner() {

		setSaveFileEveryAdapter();
		setRecTimeAdapter();

		ArrayAdapter<String> storageLoc_adapter = new ArrayAdapter<String>(this, R.layout.inflater_spinner,
				R.id.breakdown_textView, storageRef_list);
		storageLoc_spinner.setAdapter(storageLoc_adapter);
		// Re-read so the lock reflects the saved state. When it is on, the three encoder spinners
		// get dim layouts and are disabled so their values cannot change.
		autoHighQualityRec_check = PreferenceHandler.readInteger(this, "auto_high_quality_rec", 0);
		if (autoHighQualityRec_check == 1) {
			setVideoResolutionDimAdapter();
			setEncodingBitrateDimAdapter();
			setVideoEncoderDimAdpater();
			videoResolution_spinner.setEnabled(false);
			encodingBitrate_spinner.setEnabled(false);
			videoEncoder_spinner.setEnabled(false);

		} else {
			setVideoResolutionAdapter();
			setEncodingBitrateAdapter();
			setVideoEncoderAdpater();

		}

	}

	private void setVideoEncoderAdpater() {
		ArrayAdapter<String> videoEncoder_adapter = new ArrayAdapter<String>(this, R.layout.inflater_spinner,
				R.id.breakdown_textView, this.getResources().getStringArray(R.array.video_encoder_array));
		videoEncoder_spinner.setAdapter(videoEncoder_adapter);

	}

	/**
	 * Same entries as the normal encoder adapter, drawn with the dim row layout used while
	 * high-quality mode locks the spinner.
	 */
	private void setVideoEncoderDimAdpater() {
		ArrayAdapter<String> videoEncoder_adapter = new ArrayAdapter<String>(this, R.layout.dim_inflater_spinner,
				R.id.breakdown_textView, this.getResources().getStringArray(R.array.video_encoder_array));
		videoEncoder_spinner.setAdapter(videoEncoder_adapter);

	}

	private void setEncodingBitrateAdapter() {
		ArrayAdapter<String> encodingBitrate_adapter = new ArrayAdapter<String>(this, R.layout.inflater_spinner,
				R.id.breakdown_textView, this.getResources().getStringArray(R.array.encoding_bitrate_array));
		encodingBitrate_spinner.setAdapter(encodingBitrate_adapter);

	}

	private void setEncodingBitrateDimAdapter() {
		ArrayAdapter<String> encodingBitrate_adapter = new ArrayAdapter<String>(this, R.layout.dim_inflater_spinner,
				R.id.breakdown_textView, this.getResources().getStringArray(R.array.encoding_bitrate_array));
		encodingBitrate_spinner.setAdapter(encodingBitrate_adapter);

	}

	private void setVideoResolutionAdapter() {
		ArrayAdapter<String> videoResolution_adapter = new ArrayAdapter<String>(this, R.layout.inflater_spinner,
				R.id.breakdown_textView, videoRes_list);
		videoResolution_spinner.setAdapter(videoResolution_adapter);

	}

	/**
	 * Setting an adapter resets the selection, so the position from VideosUtils.getMaxHeightWidth
	 * is applied right after. That position must be a valid index in videoRes_list.
	 */
	private void setVideoResolutionDimAdapter() {
		ArrayAdapter<String> videoResolution_adapter = new ArrayAdapter<String>(this, R.layout.dim_inflater_spinner,
				R.id.breakdown_textView, videoRes_list);
		videoResolution_spinner.setAdapter(videoResolution_adapter);

		int maxResolutionPosition = VideosUtils.getMaxHeightWidth();
		videoResolution_spinner.setSelection(maxResolutionPosition);

	}

	private void setSaveFileEveryAdapter() {
		ArrayAdapter<String> saveFiles_adapter = new ArrayAdapter<String>(this, R.layout.inflater_spinner,
				R.id.breakdown_textView, this.getResources().getStringArray(R.array.save_files_array));
		saveFiles_spinner.setAdapter(saveFiles_adapter);

	}

	/**
	 * Dim variant of the save-every adapter.
	 */
	private void setSaveFileEveryDimAdapter() {
		ArrayAdapter<String> saveFiles_adapter = new ArrayAdapter<String>(this, R.layout.dim_inflater_spinner,
				R.id.breakdown_textView, this.getResources().getStringArray(R.array.save_files_array));
		saveFiles_spinner.setAdapter(saveFiles_adapter);

	}

	private void setRecTimeAdapter() {
		ArrayAdapter<String> recTime_adapter = new ArrayAdapter<String>(this, R.layout.inflater_spinner,
				R.id.breakdown_textView, this.getResources().getStringArray(R.array.rec_time_after_collision_array));
		recTime_spinner.setAdapter(recTime_adapter);

	}

	/**
	 * Dim variant of the record-time adapter.
	 */
	private void setRecTimeDimAdapter() {
		ArrayAdapter<String> recTime_adapter = new ArrayAdapter<String>(this, R.layout.dim_inflater_spinner,
				R.id.breakdown_textView, this.getResources().getStringArray(R.array.rec_time_after_collision_array));
		recTime_spinner.setAdapter(recTime_adapter);

	}

	public void onClick(View v) {
		switch (v.getId()) {
		// Tab switch: the highlighted background and the visible layout move together.
		case R.id.basic_button:

			basic_button.setBackgroundResource(R.drawable.video_settings_back_hov);
			encoder_button.setBackgroundResource(R.drawable.video_settings_back);
			basic_settings_layout.setVisibility(RelativeLayout.VISIBLE);
			encoder_settings_layout.setVisibility(RelativeLayout.GONE);
			break;

		case R.id.back_button:

			backPressedMethod();
			break;
		case R.id.encoder_button:

			basic_button.setBackgroundResource(R.drawable.video_settings_back);
			encoder_button.setBackgroundResource(R.drawable.video_settings_back_hov);
			basic_settings_layout.setVisibility(RelativeLayout.GONE);
			encoder_settings_layout.setVisibility(RelativeLayout.VISIBLE);
			break;

		case R.id.preview_button1:
			// Opens the system video capture app only when ActiveJourney reports that no recording
			// is running; otherwise it shows a message instead.
			if (ActiveJourney.VIDEO_RECORDING) {
				Utilities.showMessage(this, this.getString(R.string.preview_erroe_msg));
			} else {
				Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
				startActivity(intent);
			}
			break;
		case R.id.videoStorageLimit_spinner:
			// Shows the limit list under the button, shifted 5 pixels left.
			popUpWindow.showAsDropDown(v, -5, 0);
			break;
		case R.id.recAudio_checkBox:

			// While high-quality mode is on, audio is forced on and a tap cannot turn it off.
			// Otherwise the field is toggled and the box is set from the field, so the field stays
			// the source of truth.
			if (autoHighQualityRec_check == 1) {
				recordAudio_check = 1;
				recAudio_checkBox.setChecked(true);
				Utilities.showMessage(this, this.getString(R.string.audio_recording_warning));
			} else {

				if (recordAudio_check == 0) {
					recordAudio_check = 1;
					recAudio_checkBox.setChecked(true);
				} else {
					recordAudio_check = 0;
					recAudio_checkBox.setChecked(false);
				}
			}
			break;
		case R.id.autoHQRec_CheckBox:
			// Turning the mode on waits for the confirmation dialog, whose Yes handler applies the
			// lock. Turning it off unlocks at once and restores the normal adapters.
			if (autoHighQualityRec_check == 0) {
				showHighQualityAlert();

			} else {
				autoHighQualityRec_check = 0;

				videoResolution_spinner.setEnabled(true);
				encodingBitrate_spinner.setEnabled(true);
				videoEncoder_spinner.setEnabled(true);

				setVideoResolutionAdapter();
				setEncodingBitrateAdapter();
				setVideoEncoderAdpater();

			}

			// builder.show returns without waiting for an answer, so these run right away. They
			// reapply the current selections after new adapters reset them, and a later Yes
			// overrides them again.
			setVideoResolutionSelection();
			setEncodingBitrateSelection();
			videoEncoder_spinner.setSelection(videoEncoder_type);
			break;
		case R.id.save_button:

			saveVideoPreferences();
			break;
		}

	}

	private void showHighQualityAlert() {
		// Confirmation for high-quality mode. The tap has already checked the box, so each refusal
		// path unchecks it and leaves autoHighQualityRec_check at 0.
		AlertDialog.Builder builder = new AlertDialog.Builder(VideoSettingActivity.this);
		builder.setTitle("drivermatics");
		builder.setMessage(getString(R.string.high_quality_audio_recording_mess));
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				autoHQRec_CheckBox.setChecked(true);
				autoHighQualityRec_check = 1;
				// Yes locks the settings: resolution at the getMaxHeightWidth position, bitrate at
				// array position 9, encoder at position 0, all three spinners disabled and audio
				// forced on.
				setVideoResolutionDimAdapter();
				setEncodingBitrateDimAdapter();
				encodingBitrate_spinner.setSelection(9);
				setVideoEncoderDimAdpater();
				videoEncoder_spinner.setSelection(0);

				videoResolution_spinner.setEnabled(false);
				encodingBitrate_spinner.setEnabled(false);
				videoEncoder_spinner.setEnabled(false);
				recordAudio_check = 1;
				recAudio_checkBox.setChecked(true);

			}
		});
		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				autoHQRec_CheckBox.setChecked(false);

			}
		});
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				autoHQRec_CheckBox.setChecked(false);
			}
		});

		// If showing fails, the box stays checked while the flag stays 0; the next tap then opens
		// the dialog again.
		try {
			builder.show();
		} catch (Exception e) {
		}

	}

	/**
	 * Only the two checkboxes registered here arrive; each is mirrored into its 1/0 field.
	 */
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.showVideoPreview_checkBox:
			if (isChecked) {
				videoPreviewOnOff = 1;
			} else {
				videoPreviewOnOff = 0;
			}
			break;
		case R.id.startVideo_checkBox:
			if (isChecked) {
				startVideoImm_check = 1;
			} else {
				startVideoImm_check = 0;
			}
			break;
		}

	}

	/**
	 * Handles a row tapped in the storage-limit popup. The choice is checked against the space the
	 * current location already uses before it is applied.
	 */
	public class ItemClickListener implements AdapterView.OnItemClickListener {
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			selectedIndex = position;

			String videoStorageLimit = storageLimit_list.get(selectedIndex);
			File path = MemoryStatus.getMainDirStoragePath(VideoSettingActivity.this, storageLoc_int);
			long sizeInBytes = MemoryStatus.getDirSize(path);
			double occupiedSizeInMB = MemoryStatus.formatSizeInMB(sizeInBytes);

			// Example: "4GB" gives "4" and "500MB" gives "500". The remaining prefix must be an
			// integer, because Integer.parseInt throws otherwise.
			String sizeLimit_str = videoStorageLimit.substring(0, videoStorageLimit.length() - LAST_TWO_CHARACTER);
			int limitSizeInMb = Integer.parseInt(sizeLimit_str);
			// So "4GB" becomes 4096 MB while "500MB" stays 500 MB.
			if (limitSizeInMb < 100) {
				limitSizeInMb = limitSizeInMb * 1024; // converting to MB if entered value in GB
			}

			// If usage already exceeds the new limit, the warning offers deletion, and
			// selectedIndex keeps the choice for its Yes button. Otherwise the limit is applied at
			// once.
			if (occupiedSizeInMB > limitSizeInMb) {

				showStorageMessage("Video storage limit.", getString(R.string.video_storage_limit_warning));
			} else {
				String videoLimitStr = storageLimit_list.get(selectedIndex);
				videoStorageLimit_Button.setText(videoLimitStr);
				videoStorageLimit_str = videoLimitStr;
				setValueForAvailableMemory();
			}

			// The popup closes on both branches.
			popUpWindow.dismiss();
		}
	}

	/**
	 * Rebuilds the popup list on every focus change. The button's width is only known after
	 * layout, which has happened by the time the window gains focus.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		SimpleListAdapter countryList_adapter = new SimpleListAdapter(this, android.R.layout.simple_list_item_1,
				storageLimit_list);
		listPopup(countryList_adapter, videoStorageLimit_Button);
	}

	/**
	 * Reuses the single PopupWindow, replacing its content and sizing it to the button's current
	 * width; the callers here ignore the returned window.
	 */
	public PopupWindow listPopup(ArrayAdapter<String> adapter, Button btn) {

		ListView optionListView = new ListView(this);
		optionListView.setAdapter(adapter);
		optionListView.setOnItemClickListener(new ItemClickListener());
		popUpWindow.setFocusable(true);
		popUpWindow.setWidth(btn.getWidth());
		popUpWindow.setHeight(LayoutParams.WRAP_CONTENT);
		popUpWindow.setContentView(optionListView);

		return popUpWindow;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		case R.id.saveFiles_spinner:
			saveFilesEvery_str = saveFiles_spinner.getSelectedItem().toString();
			Utilities.showDLog("onItemSelected", "------saveFilesEvery_str-------" + saveFilesEvery_str);
			break;
		case R.id.recTime_spinner:
			recTimeAfterColl_str = recTime_spinner.getSelectedItem().toString();
			Utilities.showDLog("onItemSelected", "------recTimeAfterColl_str-------" + recTimeAfterColl_str);
			break;
		case R.id.storageLoc_spinner:
			// A new location brings its own limit list, so the popup is rebuilt from it.
			storageLoc_int = position;
			storageLimit_list = VideosUtils.getStorageLimitList(this, storageLoc_int);
			SimpleListAdapter list_adapter = new SimpleListAdapter(this, android.R.layout.simple_list_item_1,
					storageLimit_list);
			listPopup(list_adapter, videoStorageLimit_Button);
			// Keeps the current limit if the new list offers it, otherwise takes the list's last
			// entry. This differs from setPreviousValues, which falls back to the first entry.
			if (storageLimit_list.contains(videoStorageLimit_str)) {
				videoStorageLimit_Button.setText(videoStorageLimit_str);
			} else {
				if (storageLimit_list.size() > 0) {
					videoStorageLimit_str = storageLimit_list.get(storageLimit_list.size() - 1);
				}
				videoStorageLimit_Button.setText(videoStorageLimit_str);
			}

			String videoStorageLimit = videoStorageLimit_Button.getText().toString();
			File path = MemoryStatus.getMainDirStoragePath(VideoSettingActivity.this, storageLoc_int);
			long sizeInBytes = MemoryStatus.getDirSize(path);
			double occupiedSizeInMB = MemoryStatus.formatSizeInMB(sizeInBytes);

			String sizeLimit_str = videoStorageLimit.substring(0, videoStorageLimit.length() - LAST_TWO_CHARACTER);
			int limitSizeInMb = Integer.parseInt(sizeLimit_str);
			if (limitSizeInMb < 100) {
				limitSizeInMb = limitSizeInMb * 1024; // converting to MB if entered value in GB
			}
			if (occupiedSizeInMB > limitSizeInMb) {

				// Points the warning's Yes at the limit now shown on the button.
				selectedIndex = storageLimit_list.indexOf(videoStorageLimit_str);
				showStorageMessage("Video storage limit.", getString(R.string.video_storage_limit_warning));
			} else {
				// Within the limit, only the memory labels are refreshed.
				setValueForAvailableMemory();
			}
			break;
		case R.id.videoResolution_spinner:
			videoRes_str = videoResolution_spinner.getSelectedItem().toString();
			break;
		case R.id.encodingBitrate_spinner:
			encodingBitrate_str = encodingBitrate_spinner.getSelectedItem().toString();
			break;
		case R.id.videoEncoder_spinner:
			// Any entry other than exactly "h264" maps to type 1.
			if (videoEncoder_spinner.getSelectedItem().toString().equals("h264")) {
				videoEncoder_type = 0;
			} else {
				videoEncoder_type = 1;
			}

			break;
		}

	}

	public void onNothingSelected(AdapterView<?> parent) {

	}

	/**
	 * Example: "4GB" gives 4096 MB; with 1000 MB used and 5000 MB free, the total of 6000 exceeds
	 * 4096, so available becomes 3096. videoStorageLimit_str must have at least two characters,
	 * because the substring runs outside the try block.
	 */
	private void setValueForAvailableMemory() {

		String videoLimitStr = videoStorageLimit_str.substring(0, videoStorageLimit_str.length() - LAST_TWO_CHARACTER);
		int videoLimitInt;
		try {
			videoLimitInt = Integer.parseInt(videoLimitStr);
			if (videoLimitInt < 100) {
				videoLimitInt = videoLimitInt * 1024; // converting to MB if entered value in GB
			}
		} catch (Exception e) {
			// Fallback for a fractional prefix: "1.5GB" gives 1.5 and then 1536 MB. If both parses
			// fail the limit is 0, and the label then shows "0 MB".
			double videoLimitdouble;
			try {
				videoLimitdouble = Double.parseDouble(videoLimitStr);
				if (videoLimitdouble < 100) {
					videoLimitdouble = videoLimitdouble * 1024; // converting to MB if entered value in GB
					videoLimitInt = (int) videoLimitdouble;
				} else {
					videoLimitInt = (int) videoLimitdouble;
				}
			} catch (Exception ee) {
				videoLimitInt = 0;
			}

		}
		// Refreshed before the clamp, because the clamp overwrites availableSizeInMB; a fresh read
		// each time keeps repeated calls from lowering it again and again.
		getAvailableAndOccupiedSize();
		if (availableSizeInMB + occupiedSizeInMB > videoLimitInt) {
			availableSizeInMB = videoLimitInt - occupiedSizeInMB;
		}
		// Negative when usage already exceeds the limit, for example 5000 MB used against 4096; it
		// is shown as 0.
		if (availableSizeInMB < 0) {
			availabelMemory_TextView.setText("0 MB");
		} else {
			availabelMemory_TextView.setText(availableSizeInMB + " MB");
		}
		consumedMemory_TextView.setText(occupiedSizeInMB + " MB");
	}

	private void setVideoResolutionSelection() {

		// In manual mode the stored string must match an entry exactly, and with no match the
		// selection is left unchanged. In high-quality mode a single-entry list selects 0,
		// otherwise the highest-resolution position is used.
		if (autoHighQualityRec_check != 1) {
			for (int i = 0; i < videoRes_list.size(); i++) {
				if (videoRes_list.get(i).equals(videoRes_str)) {
					videoResolution_spinner.setSelection(i);
					break;
				}
			}
		} else {
			if (videoRes_list.size() == 1) {
				videoResolution_spinner.setSelection(0);
			} else {
				int maxResolutionPosition = VideosUtils.getMaxHeightWidth();
				videoResolution_spinner.setSelection(maxResolutionPosition);
			}
		}

	}

	private void setEncodingBitrateSelection() {
		String encodingBitrate_array[] = this.getResources().getStringArray(R.array.encoding_bitrate_array);
		// Exact match against the bitrate array; if nothing matches, the spinner keeps its current
		// selection.
		for (int i = 0; i < encodingBitrate_array.length; i++) {
			if (encodingBitrate_array[i].equals(encodingBitrate_str)) {
				encodingBitrate_spinner.setSelection(i);
				break;
			}
		}

	}

	private void setRecTimeSelection() {
		String rec_time_after_collision_array[] = this.getResources().getStringArray(R.array.rec_time_after_collision_array);
		// Converts the stored short form to display form, so "1m" becomes "1 min". Every "m" is
		// replaced, so only values without "min" are converted; empty or null falls back to "1
		// min".
		if (FieldValidators.isNullOrEmpty(recTimeAfterColl_str)) {
			recTimeAfterColl_str = "1 min";
		}else{
			if(!recTimeAfterColl_str.contains("min")){
			recTimeAfterColl_str = recTimeAfterColl_str.replace("m", " min").trim();
			}
		}

		Utilities.showDLog("--setPreviousValues--", "recTimeAfterColl_str--" + recTimeAfterColl_str);

		for (int i = 0; i < rec_time_after_collision_array.length; i++) {
			// The match ignores case, so "1 MIN" also selects the entry.
			if (rec_time_after_collision_array[i].equalsIgnoreCase(recTimeAfterColl_str)) {
				Utilities.showDLog("--setPreviousValues--", "setRecTimeSelection--" + i);
				recTime_spinner.setSelection(i);
				break;
			}
		}
	}

	private void setSaveTimeSelection() {

		String save_files_array[] = this.getResources().getStringArray(R.array.save_files_array);
		// Same conversion as setRecTimeSelection, with an empty or null value falling back to "2
		// min".
		if (FieldValidators.isNullOrEmpty(saveFilesEvery_str)) {
			saveFilesEvery_str = "2 min";
		}else{
			if(!saveFilesEvery_str.contains("min")){
				saveFilesEvery_str = saveFilesEvery_str.replace("m", " min").trim();
			}
		}

		Utilities.showDLog("--setPreviousValues---", "saveFilesEvery_str--" + saveFilesEvery_str);

		for (int i = 0; i < save_files_array.length; i++) {
			if (save_files_array[i].equalsIgnoreCase(saveFilesEvery_str)) {
				Utilities.showDLog("--setPreviousValues---", "setSaveTimeSelection--" + i);
				saveFiles_spinner.setSelection(i);
				break;
			}
		}
	}

	private void saveVideoPreferences() {

		PreferenceHandler.writeInteger(this, "start_video_immediately", startVideoImm_check);
		PreferenceHandler.writeInteger(this, "video_preview", videoPreviewOnOff);
		// "2 min" becomes "2m", the form the defaults use and the one setSaveTimeSelection
		// converts back on the next load.
		saveFilesEvery_str = saveFilesEvery_str.replace(" min", "m").trim();
		PreferenceHandler.writeString(this, "save_videos_every", saveFilesEvery_str);
		recTimeAfterColl_str = recTimeAfterColl_str.replace(" min", "m").trim();
		PreferenceHandler.writeString(this, "rec_time_after_collision", recTimeAfterColl_str);

		PreferenceHandler.writeString(this, "video_storage_limit", videoStorageLimit_str);
		PreferenceHandler.writeInteger(this, "storage_loc", storageLoc_int);
		PreferenceHandler.writeInteger(this, "record_audio", recordAudio_check);
		PreferenceHandler.writeInteger(this, "auto_upload_incident_videos", autoUploadIncident_check);
		PreferenceHandler.writeInteger(this, "auto_high_quality_rec", autoHighQualityRec_check);
		PreferenceHandler.writeString(this, "video_res", videoRes_str);
		PreferenceHandler.writeString(this, "encoding_bitrate", encodingBitrate_str);
		PreferenceHandler.writeInteger(this, "video_encoder", videoEncoder_type);
		// Marks the settings as not yet uploaded. The upload starts only on Wi-Fi, and this
		// activity's updateSettingsResult callback does nothing with the result.
		PreferenceHandler.writeBoolean(this, "updated_to_server", false);

		if (Utilities.checkWIFI(this)) {			
			new UploadSettingTask(this, this, false).execute();			
		}

		Utilities.showMessageActivityFinish(this, "Your settings have been saved successfully.");
	}

	@Override
	public void updateSettingsResult(String outputCode) {

	}

	public class LoadSettingsAsync extends AsyncTask<String, Void, Void> {
		/**
		 * Timer that delays the restore of stored selections; it is created in onPostExecute.
		 */
		private Timer readTimer;

		protected void onPreExecute() {
			super.onPreExecute();
			pref = new PreferenceHandler();
			PreferenceHandler.getPreferences(VideoSettingActivity.this);
			// This wait dialog is closed by ReadPrefrenceTimer after the stored values are
			// applied.
			dialog = ProgressDialog.show(VideoSettingActivity.this, "drivermatics", "Please wait....");
		}

		@Override
		protected Void doInBackground(String... params) {
			videoRes_list = VideosUtils.getSupportedVideoResolution();
			// An empty supported-resolution list falls back to the stored resolution, so the
			// resolution spinner always has at least one entry.
			if (videoRes_list.size() == 0) {
				videoRes_list.add(PreferenceHandler.readString(VideoSettingActivity.this, "video_res", "1280*720"));
			}
			storageRef_list = VideosUtils.getStorageOptionList(VideoSettingActivity.this);
			storageLoc_int = PreferenceHandler.readInteger(VideoSettingActivity.this, "storage_loc", 0);
			// These lists and the size fields are written on the worker thread and read on the UI
			// thread after onPostExecute.
			storageLimit_list = VideosUtils.getStorageLimitList(VideoSettingActivity.this, storageLoc_int);
			getAvailableAndOccupiedSize();

			return null;
		}

		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// onPostExecute already runs on the UI thread, so runOnUiThread runs this Runnable at
			// once.
			runOnUiThread(new Runnable() {
				public void run() {
					populateSpinner();
					readTimer = new Timer();
					// Stored values are applied one second after the adapters are set, following
					// the spinners' first selection reports. The task cancels its own timer after
					// one run, which ends the timer's thread.
					readTimer.schedule(new ReadPrefrenceTimer() {
						public void run() {
							super.run();
							readTimer.cancel();
						}
					}, 1000);
				}
			});

		}
	}

	/**
	 * Runs on the timer thread, so the view updates are posted to the UI thread.
	 */
	public class ReadPrefrenceTimer extends TimerTask {
		public void run() {
			runOnUiThread(new Runnable() {
				public void run() {
					setPreviousValues();
					Utilities.dismissProgressDialog(dialog);
				}
			});

		}
	}

	public void showStorageMessage(String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(VideoSettingActivity.this);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Applies the entry at selectedIndex, set by the last popup choice or storage
				// location change, then starts
				// deleting non-incident videos. No leaves the limit unchanged.
				String storageLimit = storageLimit_list.get(selectedIndex);
				videoStorageLimit_Button.setText(storageLimit);
				videoStorageLimit_str = videoStorageLimit_Button.getText().toString();
				new DeleteNonIncidentVideoProcess().execute();
			}
		});
		// No only closes the dialog. In the storage-location path, the button already shows the
		// new list's limit.
		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});

		builder.show();
	}

	public void showProgress() {
		ProgressUtility.showProgress(VideoSettingActivity.this, "Please wait....");

	}

	private class DeleteNonIncidentVideoProcess extends AsyncTask<Context, String, String> {
		Cursor cursor = null;
		int cursorCount = 0;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Resets the shared counter so progress starts at 0 for this run.
			successfullHits = 0;

			// The query runs on the UI thread, and its row count sets the progress bar's maximum.
			cursor = journey_db.getAllJourneyVideos_NonIncident("0");

			cursorCount = cursor.getCount();
			// The progress dialog exists only when rows are found. onProgressUpdate runs only then
			// as well, because publishProgress is called only inside the loop.
			if (cursorCount > 0) {
				createDialog(VideoSettingActivity.this, cursorCount);
			}
		}

		@Override
		protected String doInBackground(Context... params) {

			if (cursorCount > 0) {
				while (cursor.moveToNext()) {

					// A Cancel press stops the loop before the next row; rows already handled stay
					// deleted.
					if (isSyncButtonCancelled) {
						break;
					}
					boolean isDelete = MemoryStatus.deleteVideoFromSdcard(journey_db, cursor);
					if (isDelete) {
						// After each successful deletion, the directory is measured again so the
						// progress message shows current usage.
						File path = MemoryStatus.getMainDirStoragePath(VideoSettingActivity.this, storageLoc_int);
						long sizeInBytes = MemoryStatus.getDirSize(path);
						occupiedSizeInMB = MemoryStatus.formatSizeInMB(sizeInBytes);
					}
					successfullHits++;
					publishProgress("Pass");
				}
			}
			// Closed whether or not any rows were found.
			cursor.close();

			return null;
		}

		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);

			progressDialog.setProgress(successfullHits);
			progressDialog.setMessage("Deleting non-incident videos..." + occupiedSizeInMB + " MB");

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Utilities.dismissProgressDialog(progressDialog);
			// Memory figures are recomputed after deletion before the zero check below reads the
			// label.
			getAvailableAndOccupiedSize();
			setValueForAvailableMemory();
			Cursor video_cur = null;
			video_cur = journey_db.getAllJourneyVideos();
			ArrayList<VideoDataBean> outputVideoList = JourneySummaryUtils.getIncidentVideoListingFromDatabase(
					journey_db, video_cur);
			video_cur.close();
			// If no space is left within the limit and incident videos exist, a separate screen
			// opens with Value 0.
			if (availabelMemory_TextView.getText().toString().trim().equalsIgnoreCase("0 MB")
					&& outputVideoList.size() > 0) {
				Intent journeyListingIntent = new Intent(VideoSettingActivity.this, IncidentDataDeletionMessage.class);
				// Started with FLAG_ACTIVITY_NEW_TASK.
				journeyListingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				journeyListingIntent.putExtra("Value", 0);
				startActivity(journeyListingIntent);
			}
		}
	}

	/**
	 * Horizontal progress dialog whose maximum is the row count; the deletion task updates it
	 * through progressDialog.
	 */
	public void createDialog(VideoSettingActivity videoSettingActivity, int noOfServerHits) {
		progressDialog = new ProgressDialog(videoSettingActivity);
		progressDialog.setCancelable(true);
		progressDialog.setTitle("drivermatics");
		progressDialog.setMessage("Deleting non-incident videos...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

		progressDialog.setProgress(0);
		progressDialog.setButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Only the Cancel button sets the flag. Closing the dialog any other way leaves
				// the deletion running.
				isSyncButtonCancelled = true;
				dialog.dismiss();

			}
		});
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMax(noOfServerHits);
		progressDialog.show();
		// Cleared after showing, so a Cancel from an earlier run does not stop this one.
		isSyncButtonCancelled = false;

	}

	/**
	 * Measures the directory for storageLoc_int, or for location 0 if that directory does not
	 * exist. It stores used and free space in MB, and free space is what MemoryStatus reports for
	 * that path.
	 */
	public void getAvailableAndOccupiedSize() {

		File dorleNiaPath = MemoryStatus.getMainDirStoragePath(this, storageLoc_int);
		if (!dorleNiaPath.exists()) {
			Utilities.showDLog("Error", "Issue file get file from ext sdcard.");
			dorleNiaPath = MemoryStatus.getMainDirStoragePath(this, 0);
		}

		long occupiedSizeInBytes = MemoryStatus.getDirSize(dorleNiaPath);
		occupiedSizeInMB = MemoryStatus.formatSizeInMB(occupiedSizeInBytes);
		availableSizeInBytes = MemoryStatus.getAvailableExternalSDSize(dorleNiaPath);
		availableSizeInMB = MemoryStatus.formatSizeInMB(availableSizeInBytes);

	}

}
