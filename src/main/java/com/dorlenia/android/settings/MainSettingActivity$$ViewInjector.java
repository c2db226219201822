/*
 * Binds the settings screen's views into MainSettingActivity's annotated fields and clears them
 * again. inject looks up 14 view ids in source through the ButterKnife finder and casts each
 * result: backButton to TextView and the other 13 to RelativeLayout, so the view types in the
 * layout must match these casts. reset sets the same 14 fields back to null. MainSettingActivity
 * reaches inject through ButterKnife.inject(this) after setContentView. The fields are
 * package-private, so this class, in the same package, can assign them directly.
 */
package com.dorlenia.android.settings;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlenia.android.R;

public class MainSettingActivity$$ViewInjector {
  /**
   * findRequiredView fails when an id is missing from the layout, and the "field '…'" text only
   * names the affected field in that failure message.
   */
  public static void inject(ButterKnife.Finder finder, final MainSettingActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_main_setting, "field 'backButton'");
    // Every remaining pair follows the same pattern: look up by id, then cast into the matching
    // field.
    target.backButton = (TextView) view;
    view = finder.findRequiredView(source, R.id.linearLayout1, "field 'settingLayout1'");
    target.settingLayout1 = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.linearLayout2, "field 'settingLayout2'");
    target.settingLayout2 = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.linearLayout_about, "field 'settingLayout_about'");
    target.settingLayout_about = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.linearLayout_application, "field 'applicationLayout'");
    target.applicationLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.relativeLayout_video, "field 'relativeLayout_video'");
    target.relativeLayout_video = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.relativeLayout_acc, "field 'relativeLayout_acc'");
    target.relativeLayout_acc = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.relativelayout_vehProfile, "field 'relativelayout_vehProfile'");
    target.relativelayout_vehProfile = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.relativeLayout_logout, "field 'relativeLayout_logout'");
    target.relativeLayout_logout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.relativeLayout_debug, "field 'relativeLayout_debug'");
    target.relativeLayout_debug = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.relativeLayout_update, "field 'relativeLayout_update'");
    target.relativeLayout_update = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.relativeLayout_FAQ, "field 'relativeLayout_FAQ'");
    target.relativeLayout_FAQ = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.relativeLayout_emailSupport, "field 'relativeLayout_emailSupport'");
    target.relativeLayout_emailSupport = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.relativeLayout_audio, "field 'relativeLayout_audio'");
    target.relativeLayout_audio = (RelativeLayout) view;
  }

  /**
   * Clears exactly the 14 fields that inject sets, so a cleared activity holds no references to
   * its views.
   */
  public static void reset(MainSettingActivity target) {
    target.backButton = null;
    target.settingLayout1 = null;
    target.settingLayout2 = null;
    target.settingLayout_about = null;
    target.applicationLayout = null;
    target.relativeLayout_video = null;
    target.relativeLayout_acc = null;
    target.relativelayout_vehProfile = null;
    target.relativeLayout_logout = null;
    target.relativeLayout_debug = null;
    target.relativeLayout_update = null;
    target.relativeLayout_FAQ = null;
    target.relativeLayout_emailSupport = null;
    target.relativeLayout_audio = null;
  }
}
