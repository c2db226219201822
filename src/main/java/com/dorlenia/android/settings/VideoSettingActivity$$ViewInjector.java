/*
 * Binds the settings screen's views into the activity's fields and later clears them. inject looks
 * up each view by its resource id through the finder on source and casts it into the matching
 * field of target. reset nulls every field that inject assigns, so the two methods must list the
 * same fields.
 */
package com.dorlenia.android.settings;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlenia.android.R;

public class VideoSettingActivity$$ViewInjector {
	/**
	 * Each lookup is required, and the quoted description names the field in the error raised when
	 * the id is absent from source. Lookups do not depend on each other, so their order is free,
	 * but each cast throws ClassCastException if the layout's view is not of the field's type.
	 */
	public static void inject(ButterKnife.Finder finder, final VideoSettingActivity target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.basic_button, "field 'basic_button'");
		target.basic_button = (Button) view;
		view = finder.findRequiredView(source, R.id.encoder_button, "field 'encoder_button'");
		target.encoder_button = (Button) view;
		view = finder.findRequiredView(source, R.id.preview_button1, "field 'preview_button'");
		target.preview_button = (Button) view;
		// The layout must declare this id as a Button or a subclass of it, because the cast
		// targets a Button field even though the id reads as a spinner.
		view = finder.findRequiredView(source, R.id.videoStorageLimit_spinner, "field 'videoStorageLimit_Button'");
		target.videoStorageLimit_Button = (Button) view;
		view = finder.findRequiredView(source, R.id.back_button, "field 'back_button'");
		target.back_button = (TextView) view;
		view = finder.findRequiredView(source, R.id.save_button, "field 'save_button'");
		target.save_button = (TextView) view;
		view = finder.findRequiredView(source, R.id.availabelMemory_TextView, "field 'availabelMemory_TextView'");
		target.availabelMemory_TextView = (TextView) view;
		view = finder.findRequiredView(source, R.id.startVideo_checkBox, "field 'startVideo_checkBox'");
		target.startVideo_checkBox = (CheckBox) view;
		view = finder.findRequiredView(source, R.id.showVideoPreview_checkBox, "field 'showVideoPreview_checkBox'");
		target.showVideoPreview_checkBox = (CheckBox) view;
		view = finder.findRequiredView(source, R.id.saveFiles_spinner, "field 'saveFiles_spinner'");
		target.saveFiles_spinner = (Spinner) view;
		view = finder.findRequiredView(source, R.id.recTime_spinner, "field 'recTime_spinner'");
		target.recTime_spinner = (Spinner) view;
		view = finder.findRequiredView(source, R.id.storageLoc_spinner, "field 'storageLoc_spinner'");
		target.storageLoc_spinner = (Spinner) view;
		view = finder.findRequiredView(source, R.id.consumedMemory_TextView, "field 'consumedMemory_TextView'");
		target.consumedMemory_TextView = (TextView) view;
		view = finder.findRequiredView(source, R.id.basic_settings_layout, "field 'basic_settings_layout'");
		target.basic_settings_layout = (RelativeLayout) view;
		view = finder.findRequiredView(source, R.id.encoder_settings_layout, "field 'encoder_settings_layout'");
		target.encoder_settings_layout = (RelativeLayout) view;
		// The id and the field are spelled differently, and the description string uses the
		// field's spelling, so an error here names video_preview_layout.
		view = finder.findRequiredView(source, R.id.vidoe_preview_layout, "field 'video_preview_layout'");
		target.video_preview_layout = (RelativeLayout) view;
		view = finder.findRequiredView(source, R.id.autoHQRec_CheckBox, "field 'autoHQRec_CheckBox'");
		target.autoHQRec_CheckBox = (CheckBox) view;
		view = finder.findRequiredView(source, R.id.recAudio_checkBox, "field 'recAudio_checkBox'");
		target.recAudio_checkBox = (CheckBox) view;
		view = finder.findRequiredView(source, R.id.videoResolution_spinner, "field 'videoResolution_spinner'");
		target.videoResolution_spinner = (Spinner) view;
		view = finder.findRequiredView(source, R.id.encodingBitrate_spinner, "field 'encodingBitrate_spinner'");
		target.encodingBitrate_spinner = (Spinner) view;
		view = finder.findRequiredView(source, R.id.videoEncoder_spinner, "field 'videoEncoder_spinner'");
		target.videoEncoder_spinner = (Spinner) view;
	}

	/**
	 * Clears the 21 fields that inject sets so the activity stops holding views. A field added to
	 * inject without a matching line here stays referenced after reset.
	 */
	public static void reset(VideoSettingActivity target) {
		target.basic_button = null;
		target.encoder_button = null;
		target.preview_button = null;
		target.videoStorageLimit_Button = null;
		target.back_button = null;
		target.save_button = null;
		target.availabelMemory_TextView = null;
		target.startVideo_checkBox = null;
		target.showVideoPreview_checkBox = null;
		target.saveFiles_spinner = null;
		target.recTime_spinner = null;
		target.storageLoc_spinner = null;
		target.consumedMemory_TextView = null;
		target.basic_settings_layout = null;
		target.encoder_settings_layout = null;
		target.video_preview_layout = null;
		target.autoHQRec_CheckBox = null;
		target.recAudio_checkBox = null;
		target.videoResolution_spinner = null;
		target.encodingBitrate_spinner = null;
		target.videoEncoder_spinner = null;
	}
}
