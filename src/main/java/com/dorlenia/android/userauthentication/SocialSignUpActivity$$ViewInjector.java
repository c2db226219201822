/*
 * Binds the five views of the social sign-up screen to that activity's fields, and clears them
 * again. inject looks up each view by id through the finder, failing with the quoted field name if
 * a required view is absent, and casts it to the field's type. reset sets the same five fields
 * back to null.
 */
package com.dorlenia.android.userauthentication;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dorlenia.android.R;

public class SocialSignUpActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dorlenia.android.userauthentication.SocialSignUpActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.im_countryQues, "field 'imCountryQues'");
    target.imCountryQues = (ImageView) view;
    view = finder.findRequiredView(source, R.id.crossSocailSignUp, "field 'crossSocailSignUp'");
    target.crossSocailSignUp = (ImageView) view;
    view = finder.findRequiredView(source, R.id.et_country, "field 'etCountry'");
    target.etCountry = (EditText) view;
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnSubmit'");
    target.btnSubmit = (Button) view;
    view = finder.findRequiredView(source, R.id.topView, "field 'topView'");
    // topView is kept as a plain View, so it needs no cast.
    target.topView = view;
  }

  public static void reset(com.dorlenia.android.userauthentication.SocialSignUpActivity target) {
    target.imCountryQues = null;
    target.crossSocailSignUp = null;
    target.etCountry = null;
    target.btnSubmit = null;
    target.topView = null;
  }
}
