/*
 * Loads a remote support page into a WebView, with images and JavaScript enabled. A progress
 * dialog is shown before the load starts and dismissed when the page finishes loading.
 */
package com.dorlenia.android.settings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorlenia.android.R;
import com.dorlenia.android.listeners.ProgressListener;
import com.dorlenia.android.utils.ProgressUtility;
import com.dorlenia.android.webprocessor.UrlListener;

public class VersionHistoryActivity extends Activity implements UrlListener, ProgressListener{
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.version_history_activity);
		// Shown before loadUrl so the dialog covers the whole load. The shared ProgressUtility
		// state is checked again in onPageFinished.
		showProgress();
		WebView wvVersionHistroy = (WebView) findViewById(R.id.wvVersionHistroy);
		
		wvVersionHistroy.getSettings().setLoadsImagesAutomatically(true);
		
		wvVersionHistroy.getSettings().setJavaScriptEnabled(true);
		
		wvVersionHistroy.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		
		wvVersionHistroy.loadUrl("https://www.vendor.example/Support/Forums.aspx?forumid=6");
		
		wvVersionHistroy.setWebViewClient(new WebViewClient()
		{
			 @Override
			public void onPageFinished(WebView view, String url) {
				    // The check means a finished callback that arrives when no dialog is showing
				    // does nothing.
				    if(ProgressUtility.isShowingProgress()){
						ProgressUtility.dismissProgress();
					}
			    }
		});
	}

	@Override
	public void showProgress() {
		ProgressUtility.showProgress(this, "Please wait...");		
	}	

}
