/*
 * Binds each view field of PastJourneyDetailScreenFragmentNew to its widget in an inflated layout,
 * and can clear those bindings again. inject looks up every resource id through the ButterKnife
 * Finder in the given source, casts the result to the field's declared type and stores it on the
 * target. reset sets the same fields back to null. The fragment calls ButterKnife.inject(this,
 * view) right after inflating its layout, which reaches inject here. Every entry must therefore
 * match an @InjectView field of the fragment in id, name and type.
 */
package com.dorlenia.android.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlenia.android.R;

/**
 * Assignment works because the fragment's view fields are package-private and this class is in the
 * same package; making one of those fields private would break the matching line here.
 */
public class PastJourneyDetailScreenFragmentNew$$ViewInjector {
  /**
   * The finder decides how source is searched, for example as a View or as an Activity.
   * findRequiredView fails when the id is absent from the layout, and the quoted description names
   * the field in that error. A renamed layout id therefore shows up here at inflate time rather
   * than later as a null field.
   */
  public static void inject(ButterKnife.Finder finder, final PastJourneyDetailScreenFragmentNew target, Object source) {
    View view;
    // Each lookup reuses the local view and then casts it to the field's type. If the layout
    // declares a different widget class under that id, the cast throws ClassCastException and
    // injection stops partway, leaving the later fields unset.
    view = finder.findRequiredView(source, R.id.scrollViewStartLocation, "field 'startLoc_scrollView'");
    target.startLoc_scrollView = (ScrollView) view;
    view = finder.findRequiredView(source, R.id.scrollViewEndLocation, "field 'endLoc_scrollView'");
    target.endLoc_scrollView = (ScrollView) view;
    view = finder.findRequiredView(source, R.id.scrollView1, "field 'parent_scrollView'");
    target.parent_scrollView = (ScrollView) view;
    // The four signal bars are stored as plain View with no cast, so any widget class in the
    // layout is accepted for them.
    view = finder.findRequiredView(source, R.id.gpsSignalview1, "field 'view1'");
    target.view1 = view;
    view = finder.findRequiredView(source, R.id.gpsSignalview2, "field 'view2'");
    target.view2 = view;
    view = finder.findRequiredView(source, R.id.gpsSignalview3, "field 'view3'");
    target.view3 = view;
    view = finder.findRequiredView(source, R.id.gpsSignalview4, "field 'view4'");
    target.view4 = view;
    // This is the same lookup and cast as the other steps, written as one expression without the
    // shared local.
    target.ins_acc_bra_corLayout = (RelativeLayout) finder.findRequiredView(source, R.id.ins_acc_bra_corLayout, "field 'ins_acc_bra_corLayout'");
    view = finder.findRequiredView(source, R.id.edit_imageView_journeyDetail, "field 'edit_imageView'");
    target.edit_imageView = (ImageView) view;
    // The back, map and media controls are bound as TextView, matching the types of the fragment
    // fields they fill.
    view = finder.findRequiredView(source, R.id.back_imgView_journeyDetail, "field 'back_button'");
    target.back_button = (TextView) view;
    view = finder.findRequiredView(source, R.id.viewMap_imgView_journeyDetail, "field 'viewMap_button'");
    target.viewMap_button = (TextView) view;
    view = finder.findRequiredView(source, R.id.media_imageView1_journeyDetail, "field 'media_ImageView'");
    target.media_ImageView = (TextView) view;
    view = finder.findRequiredView(source, R.id.journey_detail_header_textView, "field 'journey_detail_header_textView'");
    target.journey_detail_header_textView = (TextView) view;
    view = finder.findRequiredView(source, R.id.score_header_text, "field 'scoreHeaderTextView'");
    target.scoreHeaderTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.gpstextView1, "field 'gpstextView1'");
    target.gpstextView1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.DMHtextView2, "field 'dm_Header_textView2'");
    target.dm_Header_textView2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.DM_ScoretextView2, "field 'drivermaticScore_textView'");
    target.drivermaticScore_textView = (TextView) view;
    // The A, B and C value fields receive the acceleration, braking and cornering totals that the
    // fragment computes for the driver score; the insurer trio follows further down.
    view = finder.findRequiredView(source, R.id.A_dmValue_textView, "field 'd_acceleration_textView'");
    target.d_acceleration_textView = (TextView) view;
    view = finder.findRequiredView(source, R.id.B_dmValue_textView, "field 'd_braking_textView'");
    target.d_braking_textView = (TextView) view;
    view = finder.findRequiredView(source, R.id.C_dmValue_textView, "field 'd_corning_textView'");
    target.d_corning_textView = (TextView) view;
    view = finder.findRequiredView(source, R.id.INHtextView2, "field 'ins_Header_textView2'");
    target.ins_Header_textView2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.INS_ScoretextView2, "field 'insurScore_textView'");
    target.insurScore_textView = (TextView) view;
    view = finder.findRequiredView(source, R.id.A_insValue_textView, "field 'ins_acceleration_textView'");
    target.ins_acceleration_textView = (TextView) view;
    view = finder.findRequiredView(source, R.id.B_insValue_textView, "field 'ins_braking_textView'");
    target.ins_braking_textView = (TextView) view;
    view = finder.findRequiredView(source, R.id.C_insValue_textView, "field 'ins_corning_textView'");
    target.ins_corning_textView = (TextView) view;
    view = finder.findRequiredView(source, R.id.startDateTimetextView2, "field 'journeyStartDateTime_textView'");
    target.journeyStartDateTime_textView = (TextView) view;
    view = finder.findRequiredView(source, R.id.endDateTimetextView2, "field 'journeyStopDateTime_textView'");
    target.journeyStopDateTime_textView = (TextView) view;
    view = finder.findRequiredView(source, R.id.startLocationTextView2, "field 'startLoc_textView'");
    target.startLoc_textView = (TextView) view;
    view = finder.findRequiredView(source, R.id.endLocationTextView2, "field 'endLoc_textView'");
    target.endLoc_textView = (TextView) view;
    view = finder.findRequiredView(source, R.id.journeyType_Value_TextView2, "field 'journryType_textView'");
    target.journryType_textView = (TextView) view;
    view = finder.findRequiredView(source, R.id.vehicleProfile_Value_TextView2, "field 'vehProfile_textView'");
    target.vehProfile_textView = (TextView) view;
    view = finder.findRequiredView(source, R.id.journeyTime_Value_TextView2, "field 'journeyDurationTime_textView'");
    target.journeyDurationTime_textView = (TextView) view;
    view = finder.findRequiredView(source, R.id.journeyDistance_Value_TextView2, "field 'journeyDist_textView'");
    target.journeyDist_textView = (TextView) view;
    view = finder.findRequiredView(source, R.id.maxSpeed_Value_TextView2, "field 'maxSpeed_textView'");
    target.maxSpeed_textView = (TextView) view;
    view = finder.findRequiredView(source, R.id.averageSpeed_Value_TextView2, "field 'avgSpeed_textView'");
    target.avgSpeed_textView = (TextView) view;
    // These four percentage labels pair with the signal bars above; the fragment fills both in
    // setGPSsignalValue.
    view = finder.findRequiredView(source, R.id.strongPercentageTextview, "field 'strongPercentageTextview'");
    target.strongPercentageTextview = (TextView) view;
    view = finder.findRequiredView(source, R.id.goodPercentageTextview, "field 'goodPercentageTextview'");
    target.goodPercentageTextview = (TextView) view;
    view = finder.findRequiredView(source, R.id.weakPercentageTextview, "field 'weakPercentageTextview'");
    target.weakPercentageTextview = (TextView) view;
    view = finder.findRequiredView(source, R.id.naPercentageTextView, "field 'naPercentageTextview'");
    target.naPercentageTextview = (TextView) view;
  }

  /**
   * Sets each of the 39 fields that inject assigns back to null, in the same order, so the target
   * drops its references to the views. Any later use of those fields needs another inject first,
   * or it meets a NullPointerException.
   */
  public static void reset(PastJourneyDetailScreenFragmentNew target) {
    target.startLoc_scrollView = null;
    target.endLoc_scrollView = null;
    target.parent_scrollView = null;
    target.view1 = null;
    target.view2 = null;
    target.view3 = null;
    target.view4 = null;
    target.ins_acc_bra_corLayout = null;
    target.edit_imageView = null;
    target.back_button = null;
    target.viewMap_button = null;
    target.media_ImageView = null;
    target.journey_detail_header_textView = null;
    target.scoreHeaderTextView = null;
    target.gpstextView1 = null;
    target.dm_Header_textView2 = null;
    target.drivermaticScore_textView = null;
    target.d_acceleration_textView = null;
    target.d_braking_textView = null;
    target.d_corning_textView = null;
    target.ins_Header_textView2 = null;
    target.insurScore_textView = null;
    target.ins_acceleration_textView = null;
    target.ins_braking_textView = null;
    target.ins_corning_textView = null;
    target.journeyStartDateTime_textView = null;
    target.journeyStopDateTime_textView = null;
    target.startLoc_textView = null;
    target.endLoc_textView = null;
    target.journryType_textView = null;
    target.vehProfile_textView = null;
    target.journeyDurationTime_textView = null;
    target.journeyDist_textView = null;
    target.maxSpeed_textView = null;
    target.avgSpeed_textView = null;
    target.strongPercentageTextview = null;
    target.goodPercentageTextview = null;
    target.weakPercentageTextview = null;
    target.naPercentageTextview = null;
  }
}
