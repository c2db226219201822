/*
 * Binds the five TextView fields of SelectJourneyTypeActivity to their layout views by id.
 * findRequiredView is used, so any missing view fails the injection. reset clears the same five
 * fields to null.
 */
package com.dorlenia.android.journey;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlenia.android.R;

// Generated code from Butter Knife. Do not modify!
public class SelectJourneyTypeActivity$$ViewInjector {
  /**
   * source is the object searched for the views, and each view found is cast to TextView.
   */
  public static void inject(ButterKnife.Finder finder, final com.dorlenia.android.journey.SelectJourneyTypeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_button, "field 'back_button'");
    target.back_button = (TextView) view;
    view = finder.findRequiredView(source, R.id.alert_textView, "field 'alert_textView'");
    target.alert_textView = (TextView) view;
    view = finder.findRequiredView(source, R.id.timer_textView, "field 'timer_textView'");
    target.timer_textView = (TextView) view;
    view = finder.findRequiredView(source, R.id.business_button, "field 'business_button'");
    target.business_button = (TextView) view;
    view = finder.findRequiredView(source, R.id.personal_button, "field 'personal_button'");
    target.personal_button = (TextView) view;
  }

  /**
   * Nulls each injected field so the activity no longer holds its views.
   */
  public static void reset(com.dorlenia.android.journey.SelectJourneyTypeActivity target) {
    target.back_button = null;
    target.alert_textView = null;
    target.timer_textView = null;
    target.business_button = null;
    target.personal_button = null;
  }
}
