/*
 * Binds the views of the account settings layout to the fields of an AccountSettingsActivity and
 * clears them again. inject looks up each view by resource id through the ButterKnife Finder and
 * casts it to the widget type of its field. reset sets the same twenty fields back to null. The
 * activity calls ButterKnife.inject(this) right after setContentView, so the layout is already
 * inflated when these lookups run.
 */
package com.dorlenia.android.settings;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlenia.android.R;

public class AccountSettingsActivity$$ViewInjector
{
  /**
   * Each findRequiredView call passes a string naming the target field, which ButterKnife puts
   * into the exception it throws when no view has that id. Each cast fails with ClassCastException
   * if the layout holds a different widget class at that id.
   */
  public static void inject(ButterKnife.Finder finder, AccountSettingsActivity target, Object source)
  {
    View view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = ((EditText)view);
    view = finder.findRequiredView(source, R.id.et_mail, "field 'etEmail'");
    target.etEmail = ((EditText)view);
    // The country_spinner id is cast to EditText, so that view must be an EditText, or a subclass
    // of it, in the layout.
    view = finder.findRequiredView(source, R.id.country_spinner, "field 'etCountry'");
    target.etCountry = ((EditText)view);
    view = finder.findRequiredView(source, R.id.et_phone_number, "field 'etPhone'");
    target.etPhone = ((EditText)view);
    view = finder.findRequiredView(source, R.id.et_gender, "field 'etGender'");
    target.etGender = ((EditText)view);
    // The back, save and edit ids are each cast to TextView, so the layout must hold
    // TextView-compatible views at those ids.
    view = finder.findRequiredView(source, R.id.back_imgView, "field 'tvBack'");
    target.tvBack = ((TextView)view);
    view = finder.findRequiredView(source, R.id.save_imgView, "field 'tvSave'");
    target.tvSave = ((TextView)view);
    view = finder.findRequiredView(source, R.id.edit_imgView, "field 'tvEdit'");
    target.tvEdit = ((TextView)view);
    view = finder.findRequiredView(source, R.id.active_status_txtView, "field 'tvActiveStatus'");
    target.tvActiveStatus = ((TextView)view);
    view = finder.findRequiredView(source, R.id.dd_button, "field 'btnDay'");
    target.btnDay = ((Button)view);
    view = finder.findRequiredView(source, R.id.mm_button, "field 'btnMonth'");
    target.btnMonth = ((Button)view);
    view = finder.findRequiredView(source, R.id.yy_button, "field 'btnYear'");
    target.btnYear = ((Button)view);
    view = finder.findRequiredView(source, R.id.basic_button, "field 'basicBtn'");
    target.basicBtn = ((Button)view);
    view = finder.findRequiredView(source, R.id.other_button, "field 'otherBtn'");
    target.otherBtn = ((Button)view);
    view = finder.findRequiredView(source, R.id.rl_basic_info, "field 'rlBasicInfo'");
    target.rlBasicInfo = ((RelativeLayout)view);
    view = finder.findRequiredView(source, R.id.rl_other_info, "field 'rlOtherInfo'");
    target.rlOtherInfo = ((RelativeLayout)view);
    view = finder.findRequiredView(source, R.id.upload_picture_imageView, "field 'upload_picture_imageView'");
    target.upload_picture_imageView = ((ImageView)view);
    view = finder.findRequiredView(source, R.id.im_emailStar, "field 'im_emailStar'");
    target.im_emailStar = ((ImageButton)view);
    view = finder.findRequiredView(source, R.id.resend_btn, "field 'resend_btn'");
    target.resend_btn = ((Button)view);
    view = finder.findRequiredView(source, R.id.profileTypeIcon, "field 'profileTypeIcon'");
    target.profileTypeIcon = ((ImageView)view);
  }

  /**
   * Nulls each of the twenty fields that inject assigned, so the activity stops holding the views;
   * no other activity state is touched.
   */
  public static void reset(AccountSettingsActivity target)
  {
    target.etName = null;
    target.etEmail = null;
    target.etCountry = null;
    target.etPhone = null;
    target.etGender = null;
    target.tvBack = null;
    target.tvSave = null;
    target.tvEdit = null;
    target.tvActiveStatus = null;
    target.btnDay = null;
    target.btnMonth = null;
    target.btnYear = null;
    target.basicBtn = null;
    target.otherBtn = null;
    target.rlBasicInfo = null;
    target.rlOtherInfo = null;
    target.upload_picture_imageView = null;
    target.im_emailStar = null;
    target.resend_btn = null;
    target.profileTypeIcon = null;
  }
}
