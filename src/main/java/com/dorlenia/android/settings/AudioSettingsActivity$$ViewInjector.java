/*
 * Binds the five widgets of the audio settings screen into the activity's package-visible fields,
 * and clears them again. `inject` looks up each id in the source through the finder and casts the
 * view to the field's widget type. `reset` sets the same five fields back to null.
 */
package com.dorlenia.android.settings;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.dorlenia.android.R;

public class AudioSettingsActivity$$ViewInjector {
  /**
   * `findRequiredView` fails, instead of returning null, when the id is absent from the source.
   * The quoted field name is used in that failure. Each cast must match the widget type declared
   * in the layout.
   */
  public static void inject(ButterKnife.Finder finder, AudioSettingsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tbAudioPrompt, "field 'tbAudioPrompt'");
    target.tbAudioPrompt = (ToggleButton) view;
    view = finder.findRequiredView(source, R.id.tbVoicePrompt, "field 'tbVoicePrompt'");
    target.tbVoicePrompt = (ToggleButton) view;
    view = finder.findRequiredView(source, R.id.back_audio_setting, "field 'back_audio_setting'");
    target.back_audio_setting = (TextView) view;
    view = finder.findRequiredView(source, R.id.save_audio_imageView, "field 'save_audio_imageView'");
    target.save_audio_imageView = (TextView) view;
    view = finder.findRequiredView(source, R.id.accent_spinner, "field 'accent_spinner'");
    target.accent_spinner = (Spinner) view;
  }

  /**
   * Reverses `inject` field by field. Any field left out here would keep its view after reset.
   */
  public static void reset(AudioSettingsActivity target) {
    target.tbAudioPrompt = null;
    target.tbVoicePrompt = null;
    target.back_audio_setting = null;
    target.save_audio_imageView = null;
    target.accent_spinner = null;
  }
}
