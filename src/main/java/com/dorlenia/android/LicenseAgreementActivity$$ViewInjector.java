/*
 * Binds LicenseAgreementActivity's four views from the given source and wires three of them to the
 * activity's next, agree and disagree methods through debouncing click listeners. findRequiredView
 * fails with the given description if an id is missing from the layout. reset nulls the same four
 * fields.
 */
package com.dorlenia.android;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class LicenseAgreementActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LicenseAgreementActivity target, Object source) {
    View view;
    // This description string appears in the failure message if the view is not found.
    view = finder.findRequiredView(source, R.id.next_button, "field 'next_button' and method 'next'");
    target.next_button = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.next();
        }
      });
    view = finder.findRequiredView(source, R.id.agree_checkBox, "field 'agree_checkBox' and method 'agree'");
    target.agree_checkBox = (CheckBox) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.agree();
        }
      });
    // The license text view is only bound; no click handler is attached.
    target.license_txtView = (TextView) finder.findRequiredView(source, R.id.license_txtView, "field 'license_txtView'");
    view = finder.findRequiredView(source, R.id.dis_agree_checkBox, "field 'dis_agree_checkBox' and method 'disagree'");
    target.dis_agree_checkBox = (CheckBox) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.disagree();
        }
      });
  }

  /**
   * Clears the view fields so the activity no longer holds its old views after unbinding.
   */
  public static void reset(LicenseAgreementActivity target) {
    target.next_button = null;
    target.agree_checkBox = null;
    target.license_txtView = null;
    target.dis_agree_checkBox = null;
  }
}
