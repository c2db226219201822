/*
 * Edits display preferences: three show/hide flags and two spinners for screen dim time and screen
 * timeout. Times are stored as compact strings such as "15s", "2m", "1h" or "-1". `onCreate` wires
 * listeners, then `getPrefSetValues` sets the checkboxes, fills the dim spinner and selects the
 * stored dim time. When the dim spinner reports a selection, the timeout spinner is rebuilt from
 * `DisplaySettingUtil` for that dim position, and the current timeout is reselected. Saving
 * converts spinner labels back to compact form, writes the preferences, marks them not uploaded
 * and uploads only when `checkWIFI` is true.
 */
package com.dorlenia.android.settings;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorlenia.android.R;
import com.dorlenia.android.listeners.UpdateSettingsResultListener;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.tasks.UploadSettingTask;
import com.dorlenia.android.utils.DefaultSettings;
import com.dorlenia.android.utils.DisplaySettingUtil;
import com.dorlenia.android.utils.ProgressUtility;
import com.dorlenia.android.utils.Utilities;

import java.util.ArrayList;

public class DisplaySettingActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemSelectedListener,
		UpdateSettingsResultListener, DefaultSettings {

	@InjectView(R.id.checkBox_show_accuracy)
	CheckBox accuracyCheckBox;
	@InjectView(R.id.checkBox_show_distance)
	CheckBox distanceCheckBox;
	@InjectView(R.id.checkBox_show_time)
	CheckBox timeCheckBox;
	@InjectView(R.id.spinner_dimLight)
	Spinner dimScreenSpinner;
	@InjectView(R.id.spinner_screenTimeOut)
	Spinner screenTimeOutSpinner;
	@InjectView(R.id.back_display_setting)
	TextView backButton;

	@InjectView(R.id.save_imageView)
	TextView save_imageView;

	private DisplaySettingActivity context;
	private PreferenceHandler pref;
	/**
	 * Flags are 1 for shown and 0 for hidden. `screenDimTime` holds compact form after a dim
	 * selection, except "Never". `screenTimeOut` holds a label such as "10 min" after a timeout
	 * selection, and compact form before one.
	 */
	private int accuracyVisibility, distanceVisibility, timeVisibility;
	private String screenDimTime, screenTimeOut;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.display_setting);
		ButterKnife.inject(this);
		pref = new PreferenceHandler();
		context = this;
		pref.getPreferences(this);
		setUplayout();
		getPrefSetValues();
	}

	private void setUplayout() {
		accuracyCheckBox.setOnClickListener(this);
		distanceCheckBox.setOnClickListener(this);
		timeCheckBox.setOnClickListener(this);
		dimScreenSpinner.setOnItemSelectedListener(this);
		screenTimeOutSpinner.setOnItemSelectedListener(this);
		backButton.setOnClickListener(this);
		save_imageView.setOnClickListener(this);
	}

	private void getPrefSetValues() {
		accuracyVisibility = pref.readInteger(context, "accuracy_on_off", 1);
		distanceVisibility = pref.readInteger(context, "distance_on_off", 1);
		timeVisibility = pref.readInteger(context, "time_on_off", 1);
		setOtherValues(timeVisibility, accuracyVisibility, distanceVisibility);
		// Defaults are "2m" for dim time and "10m" for timeout.
		screenDimTime = pref.readString(context, "screen_dim_time_str", "2m");
		screenTimeOut = pref.readString(context, "screen_timeout_str", "10m");
		ArrayList<String> dimScreen_List = new ArrayList<String>();
		dimScreen_List.add("15 sec");
		dimScreen_List.add("30 sec");
		dimScreen_List.add("1 min");
		dimScreen_List.add("2 min");
		dimScreen_List.add("10 min");
		dimScreen_List.add("30 min");
		dimScreen_List.add("1 hr");
		dimScreen_List.add("Never");
		// The list order must match the position switch in `onItemSelected`.
		ArrayAdapter<String> dimScreen_adapter = new ArrayAdapter<String>(
				this, R.layout.inflater_spinner, R.id.breakdown_textView,
				dimScreen_List);
		dimScreenSpinner.setAdapter(dimScreen_adapter);
		// Turns a stored compact value into a label. For example, "2m" becomes "2 min" and "-1"
		// becomes "Never". The "s" test comes first because "Never" is never stored.
		if (screenDimTime.contains("s"))
			screenDimTime = screenDimTime.replace("s", " sec");
		else if (screenDimTime.contains("m"))
			screenDimTime = screenDimTime.replace("m", " min");
		else if (screenDimTime.contains("h"))
			screenDimTime = screenDimTime.replace("h", " hr");
		else if (screenDimTime.contains("-1"))
			screenDimTime = "Never";
		// With "2 min", position 3 is selected. The spinner then reports it to `onItemSelected`,
		// which sets `screenDimTime` back to "2m" and fills the timeout spinner. With no match,
		// the spinner stays at position 0.
		for (int i = 0; i < dimScreen_List.size(); i++) {
			if (dimScreen_List.get(i).equalsIgnoreCase(screenDimTime)) {
				dimScreenSpinner.setSelection(i);
			}
		}
	}

	private void saveSettingPref() {
		pref.writeInteger(context, "accuracy_on_off", accuracyVisibility);
		pref.writeInteger(context, "distance_on_off", distanceVisibility);
		pref.writeInteger(context, "time_on_off", timeVisibility);
		// set values and save in pref. (20 sec -> 20s , 1min->1m and remove
		// whitespace)
		if (screenDimTime.contains("Never"))
			screenDimTime = "-1";
		// `screenDimTime` is already compact here, for example "1h" for position 6. Only "Never"
		// needs converting.
		pref.writeString(context, "screen_dim_time_str", screenDimTime);
		// Labels become compact: "30 sec" becomes "30s", "10 min" becomes "10m" and "1 hr" becomes
		// "1h". A value that is still compact, such as "10m", has nothing to replace and is
		// written unchanged.
		if (screenTimeOut.contains("Never"))
			screenTimeOut = "-1";
		else if (screenTimeOut.contains("s"))
			screenTimeOut = screenTimeOut.replace(" sec", "s");
		else if (screenTimeOut.contains("m"))
			screenTimeOut = screenTimeOut.replace(" min", "m");
		else if (screenTimeOut.contains("h"))
			screenTimeOut = screenTimeOut.replace(" hr", "h");
		pref.writeString(context, "screen_timeout_str", screenTimeOut);

		// update setting to server
		pref.writeBoolean(this, "updated_to_server", false);
		// As in the audio screen, the settings stay flagged as not uploaded unless WiFi is
		// available.
		if(Utilities.checkWIFI(this))
			new UploadSettingTask(this, this, false).execute();

		Utilities.showMessageActivityFinish(this,
				"Your settings have been saved successfully.");
	}

	// On click event
	@Override
	public void onClick(View v) {

		// A click has already toggled the checkbox. Each case flips the 0/1 field and sets the box
		// to match, so the field is the source of truth. For example, 1 becomes 0 and the box is
		// unchecked.
		switch (v.getId()) {
		case R.id.checkBox_show_accuracy:
			if (accuracyVisibility == 0) {
				accuracyCheckBox.setChecked(true);
				accuracyVisibility = 1;
			} else {
				accuracyCheckBox.setChecked(false);
				accuracyVisibility = 0;
			}
			break;
		case R.id.checkBox_show_distance:
			if (distanceVisibility == 0) {
				distanceCheckBox.setChecked(true);
				distanceVisibility = 1;
			} else {
				distanceCheckBox.setChecked(false);
				distanceVisibility = 0;
			}
			break;
		case R.id.checkBox_show_time:
			if (timeVisibility == 0) {
				timeCheckBox.setChecked(true);
				timeVisibility = 1;
			} else {
				timeCheckBox.setChecked(false);
				timeVisibility = 0;
			}
			break;
		case R.id.back_display_setting:
			this.finish();
			break;
		case R.id.save_imageView:
			saveSettingPref();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.spinner_dimLight: {
			// Maps positions to compact values in the same order as `dimScreen_List`. For example,
			// position 4 gives "10m". "Never" stays a label until save.
			switch (position) {
			case 0:
				screenDimTime = "15s";
				break;
			case 1:
				screenDimTime = "30s";
				break;
			case 2:
				screenDimTime = "1m";
				break;
			case 3:
				screenDimTime = "2m";
				break;
			case 4:
				screenDimTime = "10m";
				break;
			case 5:
				screenDimTime = "30m";
				break;
			case 6:
				screenDimTime = "1h";
				break;
			case 7:
				screenDimTime = "Never";
				break;
			default:
				break;
			}
			// Passes the current timeout, in compact or label form, so the rebuilt spinner can
			// reselect it. A timeout not offered for this dim position is not selected.
			int selection = dimScreenSpinner.getSelectedItemPosition();
			// set screen timeout according to dim time selection
			setScreenTimerSpinner(selection, screenTimeOut);

			break;
		}
		case R.id.spinner_screenTimeOut:
			// Keeps the label text, for example "10 min", which `saveSettingPref` compacts.
			screenTimeOut = screenTimeOutSpinner.getSelectedItem().toString();
			break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	/**
	 * The timeout choices depend on the dim spinner position passed in. This is the only place the
	 * timeout spinner gets an adapter.
	 */
	private void setScreenTimerSpinner(int selection, String timeOutKey) {
		ArrayList<String> screenTimeOut_List = DisplaySettingUtil.getScreenTimeOutList(selection);
		ArrayAdapter<String> screenTimeOut_adapter = new ArrayAdapter<String>(
				this, R.layout.inflater_spinner, R.id.breakdown_textView,
				screenTimeOut_List);
		screenTimeOutSpinner.setAdapter(screenTimeOut_adapter);

		// A compact value is expanded, for example "30s" becomes "30 sec" and "-1" becomes
		// "Never"; a label the spinner gave ("10 min") has a space and is kept as it is.
		// Matching below is case-sensitive, unlike the dim-time match.
		if (!timeOutKey.contains(" ") && timeOutKey.contains("s"))
			timeOutKey = timeOutKey.replace("s", " sec");
		else if (!timeOutKey.contains(" ") && timeOutKey.contains("m"))
			timeOutKey = timeOutKey.replace("m", " min");
		else if (!timeOutKey.contains(" ") && timeOutKey.contains("h"))
			timeOutKey = timeOutKey.replace("h", " hr");
		else if (timeOutKey.contains("-1"))
			timeOutKey = "Never";
		// If several entries match, the last one wins. If none match, the adapter's first entry
		// stays selected.
		for (int i = 0; i < screenTimeOut_List.size(); i++) {
			if (screenTimeOut_List.get(i).equals(timeOutKey)) {
				screenTimeOutSpinner.setSelection(i);
			}
		}

	}

	/**
	 * Note the parameter order: time, accuracy, distance. Any nonzero value checks the box.
	 */
	private void setOtherValues(int timeValue, int accuracyValue,
			int distanceValue) {
		if (timeValue == 0)
			timeCheckBox.setChecked(false);
		else
			timeCheckBox.setChecked(true);

		if (accuracyValue == 0)
			accuracyCheckBox.setChecked(false);
		else
			accuracyCheckBox.setChecked(true);

		if (distanceValue == 0)
			distanceCheckBox.setChecked(false);
		else
			distanceCheckBox.setChecked(true);

	}

	@Override
	public void updateSettingsResult(String outputCode) {

	}

	@Override
	public void showProgress() {
		// Implements the listener's progress hook with a fixed message.
		ProgressUtility.showProgress(this, "Please wait....");
	}

}
