/*
 * Binds LoginActivityTwitter's twitterLoginWebView field to the view with id twitterLoginWebView
 * through ButterKnife's Finder, and reset sets that field back to null; ButterKnife.inject in
 * onCreate depends on this before the WebView is used.
 */
package com.dorlenia.android.userauthentication;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.dorlenia.android.R;

/** 
 * A class to inject the views for {@link LoginActivityTwitter}.
 */
public class LoginActivityTwitter$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, LoginActivityTwitter target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.twitterLoginWebView, "field 'twitterLoginWebView'");
    target.twitterLoginWebView = (WebView) view;
  }

  public static void reset(LoginActivityTwitter target) {
    target.twitterLoginWebView = null;
  }
}
