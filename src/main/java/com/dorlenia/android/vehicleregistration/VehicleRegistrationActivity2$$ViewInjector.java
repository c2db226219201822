/*
 * Binds the registration screen's widgets to the fields of VehicleRegistrationActivity2 and routes
 * their clicks to its onClickListener. inject looks up each view by resource id in the source,
 * casts it to the field's declared widget type and stores it. Most views are then wrapped in a
 * debouncing click listener that forwards the clicked view. reset later clears the same fields.
 * Every lookup is required, so the layout must contain all the ids before inject runs, and inject
 * must run before any field or click is used.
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
 * Holds only static methods. It keeps no state of its own and writes directly into package-visible
 * fields of the target activity.
 */
public class VehicleRegistrationActivity2$$ViewInjector {
  /**
   * Each step fetches a view with findRequiredView, which throws with a message naming the quoted
   * field or method when the id is absent. It then casts the view to the field type, so a layout
   * widget of another class fails here with a ClassCastException rather than later. The source is
   * whatever the finder searches, such as the activity's own window when the activity injects
   * itself.
   */
  public static void inject(ButterKnife.Finder finder, final com.dorlenia.android.vehicleregistration.VehicleRegistrationActivity2 target, Object source) {
    // One local is reused for every lookup. Each block reads it right after its own assignment, so
    // the order of the blocks carries no meaning.
    View view;
    // The description string is used only in the failure message. It names both the field and the
    // click method this view feeds.
    view = finder.findRequiredView(source, R.id.otherInsurerTel_ques, "field 'otherInsurerTel_ques' and method 'onClickListener'");
    target.otherInsurerTel_ques = (ImageView) view;
    // ButterKnife's DebouncingOnClickListener drops repeat clicks that arrive before it re-enables
    // itself, so a fast double tap reaches onClickListener only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // The clicked view itself is passed on. onClickListener tells views apart with a switch
          // on getId, which lets every listener here share one target method.
          target.onClickListener(p0);
        }
      });
    // Every help icon below repeats this pattern: store the field, then forward its clicks.
    view = finder.findRequiredView(source, R.id.insurer_ques, "field 'insurer_ques' and method 'onClickListener'");
    target.insurer_ques = (ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.otherinsurer_ques, "field 'otherinsurer_ques' and method 'onClickListener'");
    target.otherinsurer_ques = (ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.insurance_policy_ques, "field 'insurance_policy_ques' and method 'onClickListener'");
    target.insurance_policy_ques = (ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.otherins_policy_ques, "field 'otherins_policy_ques' and method 'onClickListener'");
    target.otherins_policy_ques = (ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ins_renewaldate_ques, "field 'ins_renewaldate_ques' and method 'onClickListener'");
    target.ins_renewaldate_ques = (ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.breakdown_service_ques, "field 'breakdown_service_ques' and method 'onClickListener'");
    target.breakdown_service_ques = (ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.otherbreakdown_ques, "field 'otherbreakdown_ques' and method 'onClickListener'");
    target.otherbreakdown_ques = (ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.breakdown_membershipno_ques, "field 'breakdown_membershipno_ques' and method 'onClickListener'");
    target.breakdown_membershipno_ques = (ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.breakdown_service_date_ques, "field 'breakdown_service_date_ques' and method 'onClickListener'");
    target.breakdown_service_date_ques = (ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickListener(p0);
        }
      });
    // Bound without a click listener: the picture and the browse icon are only held as fields, and
    // nothing here reacts when they are tapped.
    view = finder.findRequiredView(source, R.id.upload_picture, "field 'uploadPicture_image'");
    target.uploadPicture_image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.browse_image, "field 'browse_button'");
    target.browse_button = (ImageView) view;
    view = finder.findRequiredView(source, R.id.browse_ques, "field 'browse_questionimage' and method 'onClickListener'");
    target.browse_questionimage = (ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickListener(p0);
        }
      });
    // This EditText also gets a click listener; the activity opens the insurer popup on click.
    // setUpLayout attaches a touch listener to the same view, so both listeners fire for it.
    view = finder.findRequiredView(source, R.id.insurer_btn, "field 'insurerProvider_btn' and method 'onClickListener'");
    target.insurerProvider_btn = (EditText) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickListener(p0);
        }
      });
    // The plain text inputs carry no listener. The activity reads their contents when it validates
    // or saves.
    view = finder.findRequiredView(source, R.id.othercurrentinsurer_edittext, "field 'otherInsurerName_editText'");
    target.otherInsurerName_editText = (EditText) view;
    view = finder.findRequiredView(source, R.id.insurancePolicyNo_editText, "field 'insurancePolicyNo_editText'");
    target.insurancePolicyNo_editText = (EditText) view;
    view = finder.findRequiredView(source, R.id.otherInsurerTel_editText, "field 'otherInsurerTel_editText'");
    target.otherInsurerTel_editText = (EditText) view;
    view = finder.findRequiredView(source, R.id.otherBreakTel_editText, "field 'otherBreakTel_editText'");
    target.otherBreakTel_editText = (EditText) view;
    // Same wiring as the insurer field: clicking the breakdown provider field opens its popup
    // through onClickListener.
    view = finder.findRequiredView(source, R.id.breakdownProvider_btn, "field 'breakdownProvider_btn' and method 'onClickListener'");
    target.breakdownProvider_btn = (EditText) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.breakdownNo_editText, "field 'breakdownNo_editText'");
    target.breakdownNo_editText = (EditText) view;
    view = finder.findRequiredView(source, R.id.otherBreakName_editText, "field 'otherBreakName_editText'");
    target.otherBreakName_editText = (EditText) view;
    // This renewal button and the day, month and year buttons below all share onClickListener,
    // which opens the insurer date picker for any of them.
    view = finder.findRequiredView(source, R.id.insRenewalDate_button, "field 'insRenewalDate_button' and method 'onClickListener'");
    target.insRenewalDate_button = (Button) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.breakdownRenewalDate_button, "field 'breakdownRenewalDate_button' and method 'onClickListener'");
    target.breakdownRenewalDate_button = (Button) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickListener(p0);
        }
      });
    // The dd, mm and yy buttons display the parts of the insurer renewal date. Clicking any one of
    // them behaves like clicking the renewal button.
    view = finder.findRequiredView(source, R.id.dd_button, "field 'dd_button' and method 'onClickListener'");
    target.dd_button = (Button) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mm_button, "field 'mm_button' and method 'onClickListener'");
    target.mm_button = (Button) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.yy_button, "field 'yy_button' and method 'onClickListener'");
    target.yy_button = (Button) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickListener(p0);
        }
      });
    // The three breakdown date parts are wired the same way, but the activity answers them with
    // the breakdown date picker.
    view = finder.findRequiredView(source, R.id.dd_break_button, "field 'dd_break_button' and method 'onClickListener'");
    target.dd_break_button = (Button) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mm_break_button, "field 'mm_break_button' and method 'onClickListener'");
    target.mm_break_button = (Button) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.yy_break_button, "field 'yy_break_button' and method 'onClickListener'");
    target.yy_break_button = (Button) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickListener(p0);
        }
      });
    // Layout containers follow. The activity mostly changes only their visibility.
    view = finder.findRequiredView(source, R.id.otherInsurerTel_relativeLayout, "field 'otherInsurerTel_relativeLayout'");
    target.otherInsurerTel_relativeLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.otherBreakTel_relativeLayout, "field 'otherBreakTel_relativeLayout'");
    target.otherBreakTel_relativeLayout = (RelativeLayout) view;
    // The id and the field name differ here: the view with id step6_relativeLayout becomes
    // other_breakdownserviceprovider_layout.
    view = finder.findRequiredView(source, R.id.step6_relativeLayout, "field 'other_breakdownserviceprovider_layout'");
    target.other_breakdownserviceprovider_layout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.breakdownTypeParent, "field 'breakdownTypeParent'");
    target.breakdownTypeParent = (RelativeLayout) view;
    // Tapping this container goes to onClickListener, which hides the soft keyboard.
    view = finder.findRequiredView(source, R.id.mainrelative_layout, "field 'mainrelative_layout' and method 'onClickListener'");
    target.mainrelative_layout = (RelativeLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickListener(p0);
        }
      });
    // Another mismatch between id and field name: step3_relativeLayout fills
    // otherInsurer_TableRow, and the next lookup fills othercurrent_insurerr.
    view = finder.findRequiredView(source, R.id.step3_relativeLayout, "field 'otherInsurer_TableRow'");
    target.otherInsurer_TableRow = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.step1_relativeLayout_currentinsurerother, "field 'othercurrent_insurerr'");
    target.othercurrent_insurerr = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.main_relative_info, "field 'main_relative_info' and method 'onClickListener'");
    target.main_relative_info = (RelativeLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.whole_relative, "field 'whole_relative' and method 'onClickListener'");
    target.whole_relative = (RelativeLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickListener(p0);
        }
      });
    // back_button and submit_button are TextViews used as buttons. A click on back saves
    // preferences and finishes the activity; a click on submit starts validation.
    view = finder.findRequiredView(source, R.id.back_button, "field 'back_button' and method 'onClickListener'");
    target.back_button = (TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.submit_button, "field 'submit_button' and method 'onClickListener'");
    target.submit_button = (TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickListener(p0);
        }
      });
    // The checkbox gets no click listener here. The activity registers itself as the checkbox's
    // checked-change listener in setUpLayout.
    view = finder.findRequiredView(source, R.id.cbox_policy_holder, "field 'cbox_policy_holder'");
    target.cbox_policy_holder = (CheckBox) view;
    // Each radio button reports its own click so onClickListener can record a breakdown type. The
    // enclosing group below is only stored.
    view = finder.findRequiredView(source, R.id.rbIndividualBreakdownType, "field 'rbIndividualBreakdownType' and method 'onClickListener'");
    target.rbIndividualBreakdownType = (RadioButton) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rbVahicleBreakdownType, "field 'rbVahicleBreakdownType' and method 'onClickListener'");
    target.rbVahicleBreakdownType = (RadioButton) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rgBreakdowntype, "field 'rgBreakdowntype'");
    target.rgBreakdowntype = (RadioGroup) view;
    // This view is looked up only to attach the click handler. No field keeps it, so reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.otherBreakTel_ques, "method 'onClickListener'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickListener(p0);
        }
      });
  }
  /**
   * Sets every field that inject filled back to null, so the activity no longer refers to the
   * views. The listeners attached in inject stay on the views themselves.
   */
  public static void reset(com.dorlenia.android.vehicleregistration.VehicleRegistrationActivity2 target) {
    target.otherInsurerTel_ques = null;
    target.insurer_ques = null;
    target.otherinsurer_ques = null;
    target.insurance_policy_ques = null;
    target.otherins_policy_ques = null;
    target.ins_renewaldate_ques = null;
    target.breakdown_service_ques = null;
    target.otherbreakdown_ques = null;
    target.breakdown_membershipno_ques = null;
    target.breakdown_service_date_ques = null;
    target.uploadPicture_image = null;
    target.browse_button = null;
    target.browse_questionimage = null;
    target.insurerProvider_btn = null;
    target.otherInsurerName_editText = null;
    target.insurancePolicyNo_editText = null;
    target.otherInsurerTel_editText = null;
    target.otherBreakTel_editText = null;
    target.breakdownProvider_btn = null;
    target.breakdownNo_editText = null;
    target.otherBreakName_editText = null;
    target.insRenewalDate_button = null;
    target.breakdownRenewalDate_button = null;
    target.dd_button = null;
    target.mm_button = null;
    target.yy_button = null;
    target.dd_break_button = null;
    target.mm_break_button = null;
    target.yy_break_button = null;
    target.otherInsurerTel_relativeLayout = null;
    target.otherBreakTel_relativeLayout = null;
    target.other_breakdownserviceprovider_layout = null;
    target.breakdownTypeParent = null;
    target.mainrelative_layout = null;
    target.otherInsurer_TableRow = null;
    target.othercurrent_insurerr = null;
    target.main_relative_info = null;
    target.whole_relative = null;
    target.back_button = null;
    target.submit_button = null;
    target.cbox_policy_holder = null;
    target.rbIndividualBreakdownType = null;
    target.rbVahicleBreakdownType = null;
    // Exactly the fields assigned in inject are cleared. A new binding needs a matching null
    // assignment here as well.
    target.rgBreakdowntype = null;
  }
}
