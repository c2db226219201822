/*
 * Binds the views of the activity's layout to its fields by resource id, and clears those fields
 * again. inject asks the finder to look up each id in the given source and casts the result to the
 * field's declared type. The quoted field name passed with each id is what the finder reports if
 * that view is missing. reset sets to null each of the fifteen fields that inject assigns.
 */
package com.dorlenia.android.journey;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlenia.android.R;

public class PlayVideoMapActivity$$ViewInjector {
  /**
   * Must run after the layout is set on the source, since every lookup goes through
   * findRequiredView. The plain View field is assigned without a cast; every other field is cast
   * to ImageView, TextView or RelativeLayout.
   */
  public static void inject(ButterKnife.Finder finder, PlayVideoMapActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view1, "field 'view'");
    target.view = view;
    view = finder.findRequiredView(source, R.id.back_imgView, "field 'back_imgView'");
    target.back_imgView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.settings_imageView, "field 'settings_imageView'");
    target.settings_imageView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.streetView_button, "field 'streetView_button'");
    target.streetView_button = (ImageView) view;
    view = finder.findRequiredView(source, R.id.satelliteView_button, "field 'satelliteView_button'");
    target.satelliteView_button = (ImageView) view;
    view = finder.findRequiredView(source, R.id.hybridView_button, "field 'hybridView_button'");
    target.hybridView_button = (ImageView) view;
    // The id imageView2_left goes into the field leftRotationImageView; the id and field names
    // differ here, as they also do for speed_textView.
    view = finder.findRequiredView(source, R.id.imageView2_left, "field 'leftRotationImageView'");
    target.leftRotationImageView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.date_txtView, "field 'date_txtView'");
    target.date_txtView = (TextView) view;
    view = finder.findRequiredView(source, R.id.time_textView, "field 'time_textView'");
    target.time_textView = (TextView) view;
    view = finder.findRequiredView(source, R.id.loc_textView, "field 'loc_textView'");
    target.loc_textView = (TextView) view;
    view = finder.findRequiredView(source, R.id.speed_textView, "field 'speed_txtView'");
    target.speed_txtView = (TextView) view;
    view = finder.findRequiredView(source, R.id.max_speed, "field 'max_speed'");
    target.max_speed = (TextView) view;
    view = finder.findRequiredView(source, R.id.min_speed, "field 'min_speed'");
    target.min_speed = (TextView) view;
    view = finder.findRequiredView(source, R.id.journeyData_layout, "field 'journeyData_layout'");
    target.journeyData_layout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.map_layout, "field 'map_layout'");
    target.map_layout = (RelativeLayout) view;
  }

  /**
   * Drops the activity's references to its views so they are no longer held through these fields.
   */
  public static void reset(PlayVideoMapActivity target) {
    target.view = null;
    target.back_imgView = null;
    target.settings_imageView = null;
    target.streetView_button = null;
    target.satelliteView_button = null;
    target.hybridView_button = null;
    target.leftRotationImageView = null;
    target.date_txtView = null;
    target.time_textView = null;
    target.loc_textView = null;
    target.speed_txtView = null;
    target.max_speed = null;
    target.min_speed = null;
    target.journeyData_layout = null;
    target.map_layout = null;
  }
}
