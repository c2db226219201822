/*
 * Binds the views of VehicleRegistrationActivity's layout to its fields and connects their click
 * handling. inject looks up each view by resource id through the ButterKnife Finder, casts it to
 * the field's widget type and stores it on the target. For 20 of the 34 views it also attaches a
 * DebouncingOnClickListener, whose doClick passes the clicked view to the target's single
 * onClickListener, which tells the views apart by id. reset sets all 34 fields back to null.
 * inject can only succeed after the layout holding these ids is in place, because every lookup is
 * required.
 */
package com.dorlenia.android.vehicleregistration;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlenia.android.R;

/**
 * Holds only static methods. The target's fields must be visible from this package, because these
 * methods assign them directly.
 */
public class VehicleRegistrationActivity$$ViewInjector {
  /**
   * source is the object the Finder searches. Each lookup is required, so if the layout lacks any
   * of these ids, findRequiredView fails and the later fields are not bound. A view of a different
   * widget class fails at its cast.
   */
  public static void inject(ButterKnife.Finder finder, final VehicleRegistrationActivity target, Object source) {
    // One local is reused for every lookup; each view found is also stored on the target before
    // the next lookup replaces it.
    View view;
    // The third argument only names the field and method for the failure message when the id is
    // absent; it has no effect on the binding itself.
    view = finder.findRequiredView(source, R.id.bluetoothInfo_imageView, "field 'bluetoothInfo_imageView' and method 'onClickListener'");
    target.bluetoothInfo_imageView = (ImageView) view;
    // DebouncingOnClickListener drops clicks that arrive before its posted reset runs, so a fast
    // double tap on a help icon or button is dispatched once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // Every bound click ends in this same target method, and the view passed in carries the
          // id that the method switches on.
          target.onClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.profileName_ques, "field 'profileName_ques' and method 'onClickListener'");
    target.profileName_ques = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.category_ques, "field 'category_ques' and method 'onClickListener'");
    target.category_ques = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.othercategory_ques, "field 'othercategory_ques' and method 'onClickListener'");
    target.othercategory_ques = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.make_ques, "field 'make_ques' and method 'onClickListener'");
    target.make_ques = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.makeother_ques, "field 'makeother_ques' and method 'onClickListener'");
    target.makeother_ques = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.model_ques, "field 'model_ques' and method 'onClickListener'");
    target.model_ques = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.othermodel_ques, "field 'othermodel_ques' and method 'onClickListener'");
    target.othermodel_ques = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.plateno_ques, "field 'plateno_ques' and method 'onClickListener'");
    target.plateno_ques = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.imvVehicleRepeatQues, "field 'imvVehicleRepeatQues' and method 'onClickListener'");
    target.imvVehicleRepeatQues = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.imvVehicleRemindQues, "field 'imvVehicleRemindQues' and method 'onClickListener'");
    target.imvVehicleRemindQues = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickListener(p0);
        }
      });
    // These plain field bindings have no listener. The activity adds focus listeners to the
    // profile name and plate fields itself.
    view = finder.findRequiredView(source, R.id.profileName_editText, "field 'profileName_editText'");
    target.profileName_editText = (EditText) view;
    view = finder.findRequiredView(source, R.id.otherMake_editText, "field 'otherMake_editText'");
    target.otherMake_editText = (EditText) view;
    view = finder.findRequiredView(source, R.id.otherModel_editText, "field 'otherModel_editText'");
    target.otherModel_editText = (EditText) view;
    view = finder.findRequiredView(source, R.id.regPlateNo_editText, "field 'regPlateNo_editText'");
    target.regPlateNo_editText = (EditText) view;
    // This text field is bound for clicks as well. The activity opens a popup or a date dialog
    // from picker-style fields like this one instead of relying on typing.
    view = finder.findRequiredView(source, R.id.etVehicleRepeat, "field 'etVehicleRepeat' and method 'onClickListener'");
    target.etVehicleRepeat = (EditText) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickListener(p0);
        }
      });
    // The id and the field name differ here: R.id.model_btn is stored as model_editText and cast
    // to EditText, so the view with that id must be an EditText. The same holds for veh_make_btn
    // and vehCategory_btn below.
    view = finder.findRequiredView(source, R.id.model_btn, "field 'model_editText' and method 'onClickListener'");
    target.model_editText = (EditText) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.veh_make_btn, "field 'veh_make_editText' and method 'onClickListener'");
    target.veh_make_editText = (EditText) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.etVehicleReminder, "field 'etVehicleReminder' and method 'onClickListener'");
    target.etVehicleReminder = (EditText) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickListener(p0);
        }
      });
    // No click binding here. The activity attaches a touch listener to this field that opens the
    // paired-device picker.
    view = finder.findRequiredView(source, R.id.bluetooth_editText, "field 'bluetooth_EditText'");
    target.bluetooth_EditText = (EditText) view;
    view = finder.findRequiredView(source, R.id.vehCategory_btn, "field 'vehCategory_editText' and method 'onClickListener'");
    target.vehCategory_editText = (EditText) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickListener(p0);
        }
      });
    // The step layout ids map to differently named row fields. For example, step3_relativeLayout
    // becomes otherCat_TableRow. The activity switches these rows between VISIBLE and GONE.
    view = finder.findRequiredView(source, R.id.step3_relativeLayout, "field 'otherCat_TableRow'");
    target.otherCat_TableRow = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.step7_relativeLayout, "field 'other_model_TableRow'");
    target.other_model_TableRow = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.step5_relativeLayout, "field 'otherMake_TableRow'");
    target.otherMake_TableRow = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.step4_relativeLayout, "field 'make_tableRow'");
    target.make_tableRow = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.step6_relativeLayout, "field 'model_tableRow'");
    target.model_tableRow = (RelativeLayout) view;
    // The root layout is clickable, so a tap outside the inputs reaches onClickListener, which
    // hides the soft keyboard.
    view = finder.findRequiredView(source, R.id.mainrelative_layout, "field 'mainrelative_layout' and method 'onClickListener'");
    target.mainrelative_layout = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rlVehicleRepeat, "field 'rlVehicleRepeat'");
    target.rlVehicleRepeat = (RelativeLayout) view;
    // This view is cast to RelativeLayout, so the layout must declare it as one. Its click clears
    // the inspection reminder.
    view = finder.findRequiredView(source, R.id.imvClearReminder, "field 'imvClearReminder' and method 'onClickListener'");
    target.imvClearReminder = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rlVehicleReminderCross, "field 'rlVehicleReminderCross'");
    target.rlVehicleReminderCross = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rlVehicleReminder, "field 'rlVehicleReminder'");
    target.rlVehicleReminder = (RelativeLayout) view;
    // Go and back both go through onClickListener. Go starts the plate check and the form
    // validation.
    view = finder.findRequiredView(source, R.id.go_button, "field 'go_button' and method 'onClickListener'");
    target.go_button = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.back_button, "field 'back_button' and method 'onClickListener'");
    target.back_button = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickListener(p0);
        }
      });
    // Bound last, with no listener. setUpLayout appends the insurer name to this label.
    view = finder.findRequiredView(source, R.id.veh_ins_reminder_textView, "field 'vehInsReminderTv'");
    target.vehInsReminderTv = (TextView) view;
  }

  /**
   * Clears every field that inject set, so the target no longer refers to the views. The click
   * listeners stay attached to the views themselves.
   */
  public static void reset(VehicleRegistrationActivity target) {
    target.bluetoothInfo_imageView = null;
    target.profileName_ques = null;
    target.category_ques = null;
    target.othercategory_ques = null;
    target.make_ques = null;
    target.makeother_ques = null;
    target.model_ques = null;
    target.othermodel_ques = null;
    target.plateno_ques = null;
    target.imvVehicleRepeatQues = null;
    target.imvVehicleRemindQues = null;
    target.profileName_editText = null;
    target.otherMake_editText = null;
    target.otherModel_editText = null;
    target.regPlateNo_editText = null;
    target.etVehicleRepeat = null;
    target.model_editText = null;
    target.veh_make_editText = null;
    target.etVehicleReminder = null;
    target.bluetooth_EditText = null;
    target.vehCategory_editText = null;
    target.otherCat_TableRow = null;
    target.other_model_TableRow = null;
    target.otherMake_TableRow = null;
    target.make_tableRow = null;
    target.model_tableRow = null;
    target.mainrelative_layout = null;
    target.rlVehicleRepeat = null;
    target.imvClearReminder = null;
    target.rlVehicleReminderCross = null;
    target.rlVehicleReminder = null;
    target.go_button = null;
    target.back_button = null;
    target.vehInsReminderTv = null;
  }
}
