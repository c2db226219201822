/*
 * Binds the views of ShowJourneyRoute's layout to its annotated fields, and clears those fields
 * again. inject looks up each id through the ButterKnife finder and casts the view to the field's
 * widget type. reset sets the same twelve fields to null.
 */
package com.dorlenia.android.journey;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlenia.android.R;

public class ShowJourneyRoute$$ViewInjector {
  /**
   * findRequiredView throws when an id is not found in source, and the quoted field text names the
   * field in that error. Each cast requires the layout to hold that widget type; for example,
   * back_imgView must be a TextView. The layout must already be set on source before this runs.
   */
  public static void inject(final ButterKnife.Finder finder, final ShowJourneyRoute target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_imgView, "field 'back_imgView'");
    target.back_imgView = (TextView) view;
    view = finder.findRequiredView(source, R.id.settings_imageView, "field 'settings_imageView'");
    target.settings_imageView = (TextView) view;
    view = finder.findRequiredView(source, R.id.max_speed, "field 'maxSpeedTextView'");
    target.maxSpeedTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.min_speed, "field 'minSpeedTextView'");
    target.minSpeedTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.textView3, "field 'dmPins_textView'");
    target.dmPins_textView = (TextView) view;
    view = finder.findRequiredView(source, R.id.textView4, "field 'insurancePins_textView'");
    target.insurancePins_textView = (TextView) view;
    view = finder.findRequiredView(source, R.id.streetView_button, "field 'streetView_button'");
    target.streetView_button = (ImageView) view;
    view = finder.findRequiredView(source, R.id.satelliteView_button, "field 'satelliteView_button'");
    target.satelliteView_button = (ImageView) view;
    view = finder.findRequiredView(source, R.id.hybridView_button, "field 'hybridView_button'");
    target.hybridView_button = (ImageView) view;
    view = finder.findRequiredView(source, R.id.imageView2_left, "field 'dmPins_imgView'");
    target.dmPins_imgView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.imageView3, "field 'insurancePins_imgView'");
    target.insurancePins_imgView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.relativeLayout1, "field 'toggle_layout'");
    target.toggle_layout = (RelativeLayout) view;
  }

  /**
   * Drops each reference that inject set, so the views can be released with their layout. The
   * target's view fields must not be used again until inject runs.
   */
  public static void reset(ShowJourneyRoute target) {
    target.back_imgView = null;
    target.settings_imageView = null;
    target.maxSpeedTextView = null;
    target.minSpeedTextView = null;
    target.dmPins_textView = null;
    target.insurancePins_textView = null;
    target.streetView_button = null;
    target.satelliteView_button = null;
    target.hybridView_button = null;
    target.dmPins_imgView = null;
    target.insurancePins_imgView = null;
    target.toggle_layout = null;
  }
}
