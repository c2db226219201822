/*
 * Binds the general settings screen's widgets to the activity's fields and later clears them
 * again. inject looks up each of the 23 ids in source through the ButterKnife finder, casts the
 * view to the field's declared widget type and stores it on the target; reset sets the same 23
 * fields back to null. Both methods must list the same fields as the activity's @InjectView
 * declarations. inject must run after the layout holding these ids has been set, since every
 * lookup is required.
 */
package com.dorlenia.android.settings;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlenia.android.R;

public class GeneralSettingActivity$$ViewInjector {
  /**
   * Each lookup is required: the quoted text names the target field in the error ButterKnife
   * raises when the id is not found in source, so a layout lacking any of these ids fails here
   * instead of leaving a null field. A view of a different class than the cast fails with
   * ClassCastException at that assignment.
   */
  public static void inject(ButterKnife.Finder finder, final com.dorlenia.android.settings.GeneralSettingActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scrollView1, "field 'scrollView1'");
    target.scrollView1 = (ScrollView) view;
    // These three are stored as plain View with no cast, so any widget type in the layout is
    // accepted for them.
    view = finder.findRequiredView(source, R.id.personal_view1, "field 'personalView'");
    target.personalView = view;
    view = finder.findRequiredView(source, R.id.business_view1, "field 'businessView'");
    target.businessView = view;
    view = finder.findRequiredView(source, R.id.default_view1, "field 'defaultView'");
    target.defaultView = view;
    // Same lookup and cast as the other entries, done in one expression without the shared local.
    target.backButton = (TextView) finder.findRequiredView(source, R.id.back_general_setting, "field 'backButton'");
    view = finder.findRequiredView(source, R.id.save_imageView, "field 'save_imageView'");
    target.save_imageView = (TextView) view;
    view = finder.findRequiredView(source, R.id.checkBox_quickautostart, "field 'quickCheckBox'");
    target.quickCheckBox = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.checkBox_autojoin, "field 'autoJoinCheckBox'");
    target.autoJoinCheckBox = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.checkBox_personal_mileage, "field 'personalCheckBox'");
    target.personalCheckBox = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.checkBox_business_mileage, "field 'businessCheckBox'");
    target.businessCheckBox = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.quick_autostart_layout, "field 'quickLaunchLayout'");
    target.quickLaunchLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.personal_mileage_layout, "field 'personalMileageLayout'");
    target.personalMileageLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.business_mileage_layout, "field 'businessMileagetLayout'");
    target.businessMileagetLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.default_mileage_layout, "field 'defaultLayout'");
    target.defaultLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_timegap_join_journey, "field 'rl_timegap_join_journey'");
    target.rl_timegap_join_journey = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.temp_spinner, "field 'temp_spinner'");
    target.temp_spinner = (Spinner) view;
    view = finder.findRequiredView(source, R.id.spinner_journey_type, "field 'journeyTypeSpinner'");
    target.journeyTypeSpinner = (Spinner) view;
    view = finder.findRequiredView(source, R.id.spinner_speed_type, "field 'speedTypeSpinner'");
    target.speedTypeSpinner = (Spinner) view;
    view = finder.findRequiredView(source, R.id.battery_level_spinner, "field 'batteryLevelSpinner'");
    target.batteryLevelSpinner = (Spinner) view;
    view = finder.findRequiredView(source, R.id.spinner_gps_accuracy, "field 'spinner_gps_accuracy'");
    target.spinner_gps_accuracy = (Spinner) view;
    view = finder.findRequiredView(source, R.id.spinner_warnGpsAccuracy, "field 'spinner_warnGpsAccuracy'");
    target.spinner_warnGpsAccuracy = (Spinner) view;
    view = finder.findRequiredView(source, R.id.spinner_autodelete_journey_type, "field 'autoDeleteJourneySpinner'");
    target.autoDeleteJourneySpinner = (Spinner) view;
    view = finder.findRequiredView(source, R.id.spinner_autojoin_journey_type, "field 'spinner_autojoin_journey_type'");
    target.spinner_autojoin_journey_type = (Spinner) view;
  }

  /**
   * Drops every view reference that inject stored, so the activity no longer holds its widgets;
   * any later access to these fields throws NullPointerException until inject runs again.
   */
  public static void reset(com.dorlenia.android.settings.GeneralSettingActivity target) {
    target.scrollView1 = null;
    target.personalView = null;
    target.businessView = null;
    target.defaultView = null;
    target.backButton = null;
    target.save_imageView = null;
    target.quickCheckBox = null;
    target.autoJoinCheckBox = null;
    target.personalCheckBox = null;
    target.businessCheckBox = null;
    target.quickLaunchLayout = null;
    target.personalMileageLayout = null;
    target.businessMileagetLayout = null;
    target.defaultLayout = null;
    target.rl_timegap_join_journey = null;
    target.temp_spinner = null;
    target.journeyTypeSpinner = null;
    target.speedTypeSpinner = null;
    target.batteryLevelSpinner = null;
    target.spinner_gps_accuracy = null;
    target.spinner_warnGpsAccuracy = null;
    target.autoDeleteJourneySpinner = null;
    target.spinner_autojoin_journey_type = null;
  }
}
