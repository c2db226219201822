/*
 * Fills the five view fields of VehicleListActivity from the inflated layout and clears them
 * again. inject looks up each view by resource id, with a text naming the target field for the
 * error ButterKnife raises when the view is absent, and casts it to the field's type. reset sets
 * the same five fields back to null.
 */
package com.dorlenia.android;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class VehicleListActivity$$ViewInjector {
  /**
   * Must run after the layout is set; otherwise no required view can be found.
   */
  public static void inject(ButterKnife.Finder finder, VehicleListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_veh_dont_exist, "field 'tvVehicleValidation'");
    target.tvVehicleValidation = (TextView) view;
    view = finder.findRequiredView(source, R.id.vehicle_listView, "field 'vehicle_listView'");
    target.vehicle_listView = (ListView) view;
    view = finder.findRequiredView(source, R.id.back_profile_button1, "field 'back_button'");
    target.back_button = (TextView) view;
    view = finder.findRequiredView(source, R.id.registerVeh_button, "field 'registerVeh_button'");
    target.registerVeh_button = (TextView) view;
    view = finder.findRequiredView(source, R.id.header_textView, "field 'headerTextView'");
    target.headerTextView = (TextView) view;
  }

  public static void reset(VehicleListActivity target) {
    target.tvVehicleValidation = null;
    target.vehicle_listView = null;
    target.back_button = null;
    target.registerVeh_button = null;
    target.headerTextView = null;
  }
}
