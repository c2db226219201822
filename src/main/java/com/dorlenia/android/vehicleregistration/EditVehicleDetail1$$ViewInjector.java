/*
 * Connects EditVehicleDetail1 to its layout. inject looks up each view id through the Finder,
 * casts it to the field's declared type and stores it on the activity. Views that take clicks also
 * get a DebouncingOnClickListener, and every one of those forwards to the same
 * target.onClickListener, which tells the views apart by id. reset sets every bound field back to
 * null. inject must run before the activity touches any of these fields, which is why
 * EditVehicleDetail1.onCreate calls ButterKnife.inject straight after setContentView.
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

public class EditVehicleDetail1$$ViewInjector {
  /**
   * source is whatever the Finder searches, here the activity itself. findRequiredView does not
   * hand back null for a missing id; ButterKnife raises an error instead, and the quoted
   * description names the field and method in that error. Each cast must match the widget type
   * declared in the layout, or inject fails with a ClassCastException before any later view is
   * bound.
   */
  public static void inject(ButterKnife.Finder finder, final EditVehicleDetail1 target, Object source) {
    View view;
    // Ids and fields do not follow the same numbering. step3 feeds the other-category row, step7
    // the other-model row, step5 the other-make row, step4 the make row and step6 the model row. A
    // layout change must keep these pairs intact.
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
    view = finder.findRequiredView(source, R.id.rlVehicleReminderCross, "field 'rlVehicleReminderCross'");
    target.rlVehicleReminderCross = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rlVehicleRepeat, "field 'rlVehicleRepeat'");
    target.rlVehicleRepeat = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rlVehicleReminder, "field 'rlVehicleReminder'");
    target.rlVehicleReminder = (RelativeLayout) view;
    // This is the first view that is both stored and made clickable. Every listener from here on
    // has the same body and passes the clicked view to target.onClickListener. That method
    // switches on v.getId(), so a new clickable view needs a case there as well as a listener
    // here.
    view = finder.findRequiredView(source, R.id.go_button, "field 'go_button' and method 'onClickListener'");
    target.go_button = (TextView) view;
    // The debouncing listener drops a second click that arrives before the first has been passed
    // on, which stops the go button from firing twice. target is final so the anonymous listener
    // can capture it, and each view therefore holds a reference to the activity for as long as the
    // listener is set.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.edit_imageView, "field 'edit_imageView' and method 'onClickListener'");
    target.edit_imageView = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.back_button, "field 'back_button' and method 'onClickListener'");
    target.back_button = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickListener(p0);
        }
      });
    // The vehicle category, model and make selectors are bound as EditText but act as buttons. A
    // tap opens a popup list in onClickListener instead of starting text entry.
    view = finder.findRequiredView(source, R.id.vehCategory_btn, "field 'veh_Category_editText' and method 'onClickListener'");
    target.veh_Category_editText = (EditText) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.model_btn, "field 'veh_model_editText' and method 'onClickListener'");
    target.veh_model_editText = (EditText) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.veh_make_btn, "field 'veh_make_editText' and method 'onClickListener'");
    target.veh_make_editText = (EditText) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickListener(p0);
        }
      });
    // The views from here to the reminder fields are bound without a listener. They are only read
    // or written by the activity.
    view = finder.findRequiredView(source, R.id.bluetooth_editText, "field 'bluetooth_EditText'");
    target.bluetooth_EditText = (EditText) view;
    view = finder.findRequiredView(source, R.id.profileName_editText, "field 'profileName_editText'");
    target.profileName_editText = (EditText) view;
    view = finder.findRequiredView(source, R.id.otherCat_editText, "field 'otherCat_editText'");
    target.otherCat_editText = (EditText) view;
    view = finder.findRequiredView(source, R.id.otherMake_editText, "field 'otherMake_editText'");
    target.otherMake_editText = (EditText) view;
    view = finder.findRequiredView(source, R.id.otherModel_editText, "field 'otherModel_editText'");
    target.otherModel_editText = (EditText) view;
    view = finder.findRequiredView(source, R.id.regPlateNo_editText, "field 'regPlateNo_editText'");
    target.regPlateNo_editText = (EditText) view;
    // The repeat and reminder fields are EditTexts that also react to taps. The repeat field opens
    // a popup, and the reminder field opens a date picker.
    view = finder.findRequiredView(source, R.id.etVehicleRepeat, "field 'etVehicleRepeat' and method 'onClickListener'");
    target.etVehicleRepeat = (EditText) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.etVehicleReminder, "field 'etVehicleReminder' and method 'onClickListener'");
    target.etVehicleReminder = (EditText) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.veh_ins_reminder_textView, "field 'vehInsReminderTv'");
    target.vehInsReminderTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.textView1_top_header, "field 'topHeaderTextView'");
    target.topHeaderTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.profileName_ques, "field 'profileName_ques' and method 'onClickListener'");
    target.profileName_ques = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.category_ques, "field 'category_ques' and method 'onClickListener'");
    target.category_ques = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.othercategory_ques, "field 'othercategory_ques' and method 'onClickListener'");
    target.othercategory_ques = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.make_ques, "field 'make_ques' and method 'onClickListener'");
    target.make_ques = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.makeother_ques, "field 'makeother_ques' and method 'onClickListener'");
    target.makeother_ques = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.model_ques, "field 'model_ques' and method 'onClickListener'");
    target.model_ques = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.othermodel_ques, "field 'othermodel_ques' and method 'onClickListener'");
    target.othermodel_ques = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.plateno_ques, "field 'plateno_ques' and method 'onClickListener'");
    target.plateno_ques = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bluetoothInfo_imageView, "field 'bluetoothInfo_imageView' and method 'onClickListener'");
    target.bluetoothInfo_imageView = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.imvVehicleRemindQues, "field 'imvVehicleRemindQues' and method 'onClickListener'");
    target.imvVehicleRemindQues = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.imvVehicleRepeatQues, "field 'imvVehicleRepeatQues' and method 'onClickListener'");
    target.imvVehicleRepeatQues = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickListener(p0);
        }
      });
    // A click on the root layout reaches the same handler, which uses it only to hide the soft
    // keyboard.
    view = finder.findRequiredView(source, R.id.mainrelative_layout, "field 'mainrelative_layout' and method 'onClickListener'");
    target.mainrelative_layout = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickListener(p0);
        }
      });
    // Despite its prefix, this id is bound as a RelativeLayout, so the layout must declare a
    // RelativeLayout or a subclass of it here.
    view = finder.findRequiredView(source, R.id.imvClearReminder, "field 'imvClearReminder' and method 'onClickListener'");
    target.imvClearReminder = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickListener(p0);
        }
      });
  }

  /**
   * Nulls every field that inject assigned so the activity stops referring to the views. The click
   * listeners set on the views are not removed here.
   */
  public static void reset(EditVehicleDetail1 target) {
    target.otherCat_TableRow = null;
    target.other_model_TableRow = null;
    target.otherMake_TableRow = null;
    target.make_tableRow = null;
    target.model_tableRow = null;
    target.rlVehicleReminderCross = null;
    target.rlVehicleRepeat = null;
    target.rlVehicleReminder = null;
    target.go_button = null;
    target.edit_imageView = null;
    target.back_button = null;
    target.veh_Category_editText = null;
    target.veh_model_editText = null;
    target.veh_make_editText = null;
    target.bluetooth_EditText = null;
    target.profileName_editText = null;
    target.otherCat_editText = null;
    target.otherMake_editText = null;
    target.otherModel_editText = null;
    target.regPlateNo_editText = null;
    target.etVehicleRepeat = null;
    target.etVehicleReminder = null;
    target.vehInsReminderTv = null;
    target.topHeaderTextView = null;
    target.profileName_ques = null;
    target.category_ques = null;
    target.othercategory_ques = null;
    target.make_ques = null;
    target.makeother_ques = null;
    target.model_ques = null;
    target.othermodel_ques = null;
    target.plateno_ques = null;
    target.bluetoothInfo_imageView = null;
    target.imvVehicleRemindQues = null;
    target.imvVehicleRepeatQues = null;
    target.mainrelative_layout = null;
    target.imvClearReminder = null;
  }
}
