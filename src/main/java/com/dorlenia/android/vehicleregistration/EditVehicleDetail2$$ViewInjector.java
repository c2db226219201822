/*
 * Connects an EditVehicleDetail2 screen to its layout. inject looks up each view id through the
 * finder, casts it to the widget type of the matching field and stores it on target. For views
 * that also react to taps, it attaches a debouncing listener that hands the tapped view to
 * target.onClick. reset is its counterpart and sets each of those fields back to null. The fields
 * are therefore only usable between an inject call and the next reset, and code that reads them
 * must run in that window.
 */
package com.dorlenia.android.vehicleregistration;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlenia.android.R;

/**
 * Binds every view this activity uses and routes their clicks to onClick.
 * ButterKnife.inject locates this class by the activity's name plus "$$ViewInjector".
 */
public class EditVehicleDetail2$$ViewInjector {
  /**
   * target is final because every anonymous listener below captures it. source is whatever root
   * the finder searches, such as the activity, so this one method works for any root the finder
   * understands. Lookups run top to bottom. If one throws, the fields before it are already set
   * and the ones after it stay null.
   */
  public static void inject(ButterKnife.Finder finder, final com.dorlenia.android.vehicleregistration.EditVehicleDetail2 target, Object source) {
    // One local is reused for every lookup. Each view is written to its field and given its
    // listener before the next lookup overwrites this variable.
    View view;
    // findRequiredView fails with an exception when the id is not in the searched layout. It does
    // not return null, so none of the casts below need a null check. The quoted text only goes
    // into that failure message, which names the field and the method to bind.
    view = finder.findRequiredView(source, R.id.whole_relative, "field 'whole_relative' and method 'onClick'");
    // The cast has to match the widget declared in the layout. A RelativeLayout id that points at
    // another type fails here with a ClassCastException, not later at the point of use.
    target.whole_relative = (RelativeLayout) view;
    // DebouncingOnClickListener guards all its instances with one shared flag. After a tap it
    // ignores taps on any of these views until a runnable posted to the tapped view runs, so a
    // quick double tap reaches onClick only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // Every listener in this method calls the same onClick with the view that was tapped.
          // onClick must therefore tell the sources apart by that view or its id, and a newly
          // bound clickable view needs a matching branch there.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.main_relative_info, "field 'main_relative_info' and method 'onClick'");
    target.main_relative_info = (RelativeLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // This view and the next are bound as fields only, with no listener, so taps on them never
    // reach onClick.
    view = finder.findRequiredView(source, R.id.textView2_top_header, "field 'topHeaderTextView'");
    target.topHeaderTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.background_image_vehicleReg2, "field 'background_image'");
    target.background_image = (ImageView) view;
    // Layout containers such as this one and whole_relative get listeners too, so a tap on their
    // empty area also arrives at onClick with the container as p0.
    view = finder.findRequiredView(source, R.id.mainrelative_layout, "field 'mainrelative_layout' and method 'onClick'");
    target.mainrelative_layout = (RelativeLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The id and the field name differ here, as they do for several views below. When this lookup
    // fails, the message names insurerProvider_EditText, not insurer_btn. The view is cast to
    // EditText and also forwards taps to onClick.
    view = finder.findRequiredView(source, R.id.insurer_btn, "field 'insurerProvider_EditText' and method 'onClick'");
    target.insurerProvider_EditText = (EditText) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The question-mark images from here on each forward their tap to onClick, which receives the
    // image itself.
    view = finder.findRequiredView(source, R.id.insurer_ques, "field 'insurer_ques' and method 'onClick'");
    target.insurer_ques = (ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // Bound without a listener; the fields here are only read or changed by the activity's own
    // code. The id and the field name differ, so a missing id is reported as
    // othercurrent_insurerr.
    view = finder.findRequiredView(source, R.id.step1_relativeLayout_currentinsurerother, "field 'othercurrent_insurerr'");
    target.othercurrent_insurerr = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.otherinsurer_ques, "field 'otherinsurer_ques' and method 'onClick'");
    target.otherinsurer_ques = (ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The two text fields for the other insurer's name and telephone are plain EditText bindings
    // with no click handling.
    view = finder.findRequiredView(source, R.id.othercurrentinsurer_edittext, "field 'otherInsurerName_editText'");
    target.otherInsurerName_editText = (EditText) view;
    view = finder.findRequiredView(source, R.id.otherInsurerTel_editText, "field 'otherInsurerTel_editText'");
    target.otherInsurerTel_editText = (EditText) view;
    view = finder.findRequiredView(source, R.id.otherInsurerTel_ques, "field 'otherInsurerTel_ques' and method 'onClick'");
    target.otherInsurerTel_ques = (ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.otherInsurerTel_relativeLayout, "field 'otherInsurerTel_relativeLayout'");
    target.otherInsurerTel_relativeLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.insurancePolicyNo_editText, "field 'insurancePolicyNo_editText'");
    target.insurancePolicyNo_editText = (EditText) view;
    view = finder.findRequiredView(source, R.id.insurance_policy_ques, "field 'insurance_policy_ques' and method 'onClick'");
    target.insurance_policy_ques = (ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.otherins_policy_ques, "field 'otherins_policy_ques' and method 'onClick'");
    target.otherins_policy_ques = (ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ins_renewaldate_ques, "field 'ins_renewaldate_ques' and method 'onClick'");
    target.ins_renewaldate_ques = (ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // Day, month and year each have their own button, bound in the order year, day, month. Each
    // one forwards to onClick separately, so onClick gets a different view for each part of the
    // insurance renewal date.
    view = finder.findRequiredView(source, R.id.yy_button, "field 'yy_button' and method 'onClick'");
    target.yy_button = (Button) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.dd_button, "field 'dd_button' and method 'onClick'");
    target.dd_button = (Button) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mm_button, "field 'mm_button' and method 'onClick'");
    target.mm_button = (Button) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // A fourth clickable date control for the insurance renewal date, next to the separate day,
    // month and year buttons.
    view = finder.findRequiredView(source, R.id.insRenewalDate_button, "field 'insRenewalDate_button' and method 'onClick'");
    target.insRenewalDate_button = (Button) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The checkbox has no click listener here. Its checked state is only available by reading the
    // field.
    view = finder.findRequiredView(source, R.id.cbox_policy_holder, "field 'cbox_policy_holder'");
    target.cbox_policy_holder = (CheckBox) view;
    // Container for the breakdown type choice. It has no listener, unlike the radio buttons bound
    // further down.
    view = finder.findRequiredView(source, R.id.breakdownTypeParent, "field 'breakdownTypeParent'");
    target.breakdownTypeParent = (RelativeLayout) view;
    // Same pattern as the insurer provider: the id says btn but the field is cast to EditText and
    // forwards taps to onClick.
    view = finder.findRequiredView(source, R.id.breakdownProvider_btn, "field 'breakdownProvider_EditText' and method 'onClick'");
    target.breakdownProvider_EditText = (EditText) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.breakdown_service_ques, "field 'breakdown_service_ques' and method 'onClick'");
    target.breakdown_service_ques = (ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The id and field name differ. A failed lookup reports other_breakdownserviceprovider_layout.
    view = finder.findRequiredView(source, R.id.step6_relativeLayout, "field 'other_breakdownserviceprovider_layout'");
    target.other_breakdownserviceprovider_layout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.otherbreakdown_ques, "field 'otherbreakdown_ques' and method 'onClick'");
    target.otherbreakdown_ques = (ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.otherBreakTel_relativeLayout, "field 'otherBreakTel_relativeLayout'");
    target.otherBreakTel_relativeLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.otherBreakTel_ques, "field 'otherBreakTel_ques' and method 'onClick'");
    target.otherBreakTel_ques = (ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The telephone, name and membership number fields for breakdown cover are bound without
    // listeners.
    view = finder.findRequiredView(source, R.id.otherBreakTel_editText, "field 'otherBreakTel_editText'");
    target.otherBreakTel_editText = (EditText) view;
    view = finder.findRequiredView(source, R.id.otherBreakName_editText, "field 'otherBreakName_editText'");
    target.otherBreakName_editText = (EditText) view;
    view = finder.findRequiredView(source, R.id.breakdownNo_editText, "field 'breakdownNo_editText'");
    target.breakdownNo_editText = (EditText) view;
    view = finder.findRequiredView(source, R.id.breakdown_membershipno_ques, "field 'breakdown_membershipno_ques' and method 'onClick'");
    target.breakdown_membershipno_ques = (ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The breakdown renewal date has its own button plus separate day, month and year buttons.
    // These mirror the insurance date controls, but they are distinct views, so onClick must not
    // treat the two sets as one.
    view = finder.findRequiredView(source, R.id.breakdownRenewalDate_button, "field 'breakdownRenewalDate_button' and method 'onClick'");
    target.breakdownRenewalDate_button = (Button) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.breakdown_service_date_ques, "field 'breakdown_service_date_ques' and method 'onClick'");
    target.breakdown_service_date_ques = (ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // Here the breakdown date buttons are bound in the order day, month, year, which differs from
    // the insurance set above. The order only matters if a lookup fails part way.
    view = finder.findRequiredView(source, R.id.dd_break_button, "field 'dd_break_button' and method 'onClick'");
    target.dd_break_button = (Button) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mm_break_button, "field 'mm_break_button' and method 'onClick'");
    target.mm_break_button = (Button) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.yy_break_button, "field 'yy_break_button' and method 'onClick'");
    target.yy_break_button = (Button) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // Field browse_button is filled from id browse_image and cast to ImageView.
    view = finder.findRequiredView(source, R.id.browse_image, "field 'browse_button' and method 'onClick'");
    target.browse_button = (ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.browse_ques, "field 'browse_ques' and method 'onClick'");
    target.browse_ques = (ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The picture preview is bound without a listener. The clickable control next to it is the
    // edit_imageView text view.
    view = finder.findRequiredView(source, R.id.upload_picture, "field 'uploadPicture_image'");
    target.uploadPicture_image = (ImageView) view;
    // Although the field is named like an image, the view is cast to TextView. A layout that uses
    // an ImageView for this id would fail at this cast.
    view = finder.findRequiredView(source, R.id.edit_imageView, "field 'edit_imageView' and method 'onClick'");
    target.edit_imageView = (TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The back and submit controls are TextViews. Their taps go through the same shared debounce
    // as every other listener here, so a submit tap made just after another tap can be ignored.
    view = finder.findRequiredView(source, R.id.back_button, "field 'back_button' and method 'onClick'");
    target.back_button = (TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.submit_button, "field 'submit_button' and method 'onClick'");
    target.submit_button = (TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // Both radio buttons forward taps to onClick one by one. The RadioGroup bound after them has
    // no listener of its own, so changes to the breakdown type reach the activity only through
    // these taps.
    view = finder.findRequiredView(source, R.id.rbIndividualBreakdownType, "field 'rbIndividualBreakdownType' and method 'onClick'");
    target.rbIndividualBreakdownType = (RadioButton) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rbVahicleBreakdownType, "field 'rbVahicleBreakdownType' and method 'onClick'");
    target.rbVahicleBreakdownType = (RadioButton) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // Bound only as a field, so the activity can read or set the selected button directly.
    view = finder.findRequiredView(source, R.id.rgBreakdowntype, "field 'rgBreakdowntype'");
    target.rgBreakdowntype = (RadioGroup) view;
    // The last two bindings, a checkbox and its container, have no listeners. If any earlier
    // lookup throws, these two fields stay null.
    view = finder.findRequiredView(source, R.id.cbBreakdownMsg, "field 'cbBreakdownMsg'");
    target.cbBreakdownMsg = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.rlBreakdownMsgParent, "field 'rlBreakdownMsgParent'");
    target.rlBreakdownMsgParent = (RelativeLayout) view;
  }

  /**
   * Sets each field that inject fills back to null, in the same order. The listeners set on the
   * views are not removed here; only the activity's references to the views are cleared.
   */
  public static void reset(com.dorlenia.android.vehicleregistration.EditVehicleDetail2 target) {
    // After this point the activity's code must not read these fields, because each one now holds
    // null and would throw a NullPointerException.
    target.whole_relative = null;
    target.main_relative_info = null;
    target.topHeaderTextView = null;
    target.background_image = null;
    target.mainrelative_layout = null;
    target.insurerProvider_EditText = null;
    target.insurer_ques = null;
    target.othercurrent_insurerr = null;
    target.otherinsurer_ques = null;
    target.otherInsurerName_editText = null;
    target.otherInsurerTel_editText = null;
    target.otherInsurerTel_ques = null;
    target.otherInsurerTel_relativeLayout = null;
    target.insurancePolicyNo_editText = null;
    target.insurance_policy_ques = null;
    target.otherins_policy_ques = null;
    target.ins_renewaldate_ques = null;
    target.yy_button = null;
    target.dd_button = null;
    target.mm_button = null;
    target.insRenewalDate_button = null;
    target.cbox_policy_holder = null;
    // The breakdown section's fields are cleared like the rest. A view bound in inject but left
    // out of this list would keep its reference after reset.
    target.breakdownTypeParent = null;
    target.breakdownProvider_EditText = null;
    target.breakdown_service_ques = null;
    target.other_breakdownserviceprovider_layout = null;
    target.otherbreakdown_ques = null;
    target.otherBreakTel_relativeLayout = null;
    target.otherBreakTel_ques = null;
    target.otherBreakTel_editText = null;
    target.otherBreakName_editText = null;
    target.breakdownNo_editText = null;
    target.breakdown_membershipno_ques = null;
    target.breakdownRenewalDate_button = null;
    target.breakdown_service_date_ques = null;
    target.dd_break_button = null;
    target.mm_break_button = null;
    target.yy_break_button = null;
    target.browse_button = null;
    target.browse_ques = null;
    target.uploadPicture_image = null;
    target.edit_imageView = null;
    target.back_button = null;
    target.submit_button = null;
    target.rbIndividualBreakdownType = null;
    target.rbVahicleBreakdownType = null;
    // The RadioGroup and its two radio buttons are cleared separately. Clearing the group field
    // does not reach the button fields.
    target.rgBreakdowntype = null;
    target.cbBreakdownMsg = null;
    target.rlBreakdownMsgParent = null;
  }
}
