/*
 * Binds the seven widgets of the display settings screen, which are three checkboxes, two text
 * buttons and two spinners, into the activity's package-visible fields. `inject` finds each id in
 * the source through the finder and casts it to the field's type. `reset` nulls the same fields.
 * Several field names differ from their ids; for example, `backButton` comes from
 * `back_display_setting`.
 */
package com.dorlenia.android.settings;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlenia.android.R;

public class DisplaySettingActivity$$ViewInjector {
  /**
   * A missing id makes `findRequiredView` fail, naming the quoted field, rather than leaving the
   * field null.
   */
  public static void inject(ButterKnife.Finder finder, DisplaySettingActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.checkBox_show_accuracy, "field 'accuracyCheckBox'");
    target.accuracyCheckBox = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.checkBox_show_distance, "field 'distanceCheckBox'");
    target.distanceCheckBox = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.checkBox_show_time, "field 'timeCheckBox'");
    target.timeCheckBox = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.back_display_setting, "field 'backButton'");
    target.backButton = (TextView) view;
    view = finder.findRequiredView(source, R.id.save_imageView, "field 'save_imageView'");
    target.save_imageView = (TextView) view;
    // The spinners are cast to `Spinner`, so the layout must declare them as `Spinner` or a
    // subclass.
    view = finder.findRequiredView(source, R.id.spinner_screenTimeOut, "field 'screenTimeOutSpinner'");
    target.screenTimeOutSpinner = (Spinner) view;
    view = finder.findRequiredView(source, R.id.spinner_dimLight, "field 'dimScreenSpinner'");
    target.dimScreenSpinner = (Spinner) view;
  }

  /**
   * Clears all seven fields set by `inject`, so none keeps a view.
   */
  public static void reset(DisplaySettingActivity target) {
    target.accuracyCheckBox = null;
    target.distanceCheckBox = null;
    target.timeCheckBox = null;
    target.backButton = null;
    target.save_imageView = null;
    target.screenTimeOutSpinner = null;
    target.dimScreenSpinner = null;
  }
}
