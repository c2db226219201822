/*
 * Lets the user switch audio and voice prompts and pick an accent, loading and saving these as
 * integer preferences. `onCreate` wires listeners and the accent adapter in `setViewId`, then
 * `getAudioPreferences` pushes the stored values into the widgets. Each toggle's check listener
 * keeps its 0/1 field and `soundSelection` in step with the widget, and the click handler turns
 * the other toggle off, so at most one prompt stays on. Saving writes the fields back, marks the
 * settings as not uploaded, starts an upload task only when `checkWIFI` is true, and then calls
 * `showMessageActivityFinish`.
 */
package com.dorlenia.android.settings;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorlenia.android.R;
import com.dorlenia.android.listeners.UpdateSettingsResultListener;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.tasks.UploadSettingTask;
import com.dorlenia.android.utils.DefaultSettings;
import com.dorlenia.android.utils.ProgressUtility;
import com.dorlenia.android.utils.Utilities;

public class AudioSettingsActivity extends Activity implements
		View.OnClickListener, DefaultSettings, UpdateSettingsResultListener,
		AdapterView.OnItemSelectedListener {

	@InjectView(R.id.tbAudioPrompt)
	ToggleButton tbAudioPrompt;
	@InjectView(R.id.tbVoicePrompt)
	ToggleButton tbVoicePrompt;
	@InjectView(R.id.back_audio_setting)
	TextView back_audio_setting ;
	
	@InjectView(R.id.save_audio_imageView)
	TextView save_audio_imageView;
	
	@InjectView(R.id.accent_spinner)
	Spinner accent_spinner;

	private AudioSettingsActivity context;
	private PreferenceHandler pref;
	/**
	 * `soundSelection` records the kind of the prompt most recently turned on. Turning a toggle
	 * off does not clear it; saving sets it to 0 when both prompts are off. `accentSelection` is a
	 * position in the accent spinner.
	 */
	private int audioPromptValue, voicePromptValue, accentSelection = 1,
			soundSelection;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.audio_settings_screen);
		// Must follow `setContentView`, because the views have to exist before injection. Every
		// later call here dereferences the injected fields.
		ButterKnife.inject(this);
		context = this;
		pref = new PreferenceHandler();
		pref.getPreferences(this);
		// Listeners are attached before the stored values are applied. As a result, the
		// `setChecked` calls in `getAudioPreferences` run through the check listeners and can
		// rewrite `soundSelection`. For example, stored audio 1 sets it to 2 if the toggle was
		// unchecked.
		setViewId();
		getAudioPreferences();
	}

	private void setViewId() {
		tbAudioPrompt
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Only switching on updates `soundSelection` (audio 2, voice 1). Switching
						// off leaves it unchanged.
						if (isChecked) {
							audioPromptValue = 1;
							soundSelection = 2;
						} else
							audioPromptValue = 0;
					}
				});

		tbVoicePrompt
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							voicePromptValue = 1;
							soundSelection = 1;
						} else
							voicePromptValue = 0;
					}
				});

		back_audio_setting.setOnClickListener(this);
		save_audio_imageView.setOnClickListener(this);
		// These click listeners coexist with the check listeners. A click toggles the button, and
		// so fires its check listener, before `onClick` runs. So `onClick` sees the new 0/1 value.
		tbAudioPrompt.setOnClickListener(this);
		tbVoicePrompt.setOnClickListener(this);
		accent_spinner.setOnItemSelectedListener(this);

		// The spinner position is what gets stored as `accentSelection`. Reordering
		// `accent_options` changes the meaning of saved values.
		ArrayAdapter<String> saveFiles_adapter = new ArrayAdapter<String>(
				this, R.layout.inflater_spinner, R.id.breakdown_textView,
				getResources().getStringArray(R.array.accent_options));
		accent_spinner.setAdapter(saveFiles_adapter);

	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void getAudioPreferences()
	{
		// First-run defaults are audio off, voice on, `soundSelection` 1 and accent position 1.
		audioPromptValue = pref.readInteger(context, "audio_prompt", 0);
		voicePromptValue = pref.readInteger(context, "voice_prompt", 1);
		soundSelection = pref.readInteger(context, "sound_selection", 1);
		accentSelection = pref.readInteger(context, "accent_selection", 1);
		
		// Any nonzero stored value counts as on.
		if (audioPromptValue == 0) {
			tbAudioPrompt.setChecked(false);
		} 
		else {
			tbAudioPrompt.setChecked(true);
		}
		
		if (voicePromptValue == 0) {
			tbVoicePrompt.setChecked(false);
		} 
		else {
			tbVoicePrompt.setChecked(true);
		}
		
		// Needs the adapter set in `setViewId`. The spinner then reports this position to
		// `onItemSelected`, which writes it back into `accentSelection`.
		accent_spinner.setSelection(accentSelection);
	}

	private void saveAudioSettingPrfrences() {
		// sound selection: audio prompt = 2 and voice prompt = 1
		pref.writeInteger(context, "audio_prompt", audioPromptValue);
		pref.writeInteger(context, "voice_prompt", voicePromptValue);
		// The accent is stored as a spinner position, not as text.
		pref.writeInteger(context, "accent_selection", accentSelection);
		// With both toggles off, the last recorded kind would otherwise be saved even though no
		// prompt is active.
		if (audioPromptValue == 0 && voicePromptValue == 0)
			soundSelection = 0;
		pref.writeInteger(context, "sound_selection", soundSelection);
		
		// update setting to server
				pref.writeBoolean(this, "updated_to_server", false);
				// The "not updated" flag is written before this check, so without WiFi the
				// preference keeps recording the settings as not uploaded.
				if(Utilities.checkWIFI(this))
					new UploadSettingTask(this, this, false).execute();
		
		Utilities.showMessageActivityFinish(this,
				"Your settings have been saved successfully.");
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// `audioPromptValue` is 1 here only if this click just turned audio on. Unchecking voice
		// fires its listener, which sets `voicePromptValue` to 0.
		case R.id.tbAudioPrompt:
			if (audioPromptValue == 1)
				tbVoicePrompt.setChecked(false);
			break;

		case R.id.tbVoicePrompt:
			if (voicePromptValue == 1)
				tbAudioPrompt.setChecked(false);
			break;

		case R.id.back_audio_setting:
			this.finish();
			break;
			
		case R.id.save_audio_imageView:
			 this.saveAudioSettingPrfrences();
			break;

		default:
			break;
		}
	}

	@Override
	public void showProgress() {
		ProgressUtility.showProgress(this, "Please wait....");
	}

	@Override
	public void updateSettingsResult(String outputCode) {
		
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.accent_spinner:
			// Stores the raw position, for example 2 for the third entry of `accent_options`.
			accentSelection = position;
			break;
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

}
