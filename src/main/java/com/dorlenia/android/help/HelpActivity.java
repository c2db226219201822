/*
 * Shows the help layout with no title bar. The activity declares a click handler that does
 * nothing, and onCreate never registers it on any view.
 */
package com.dorlenia.android.help;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

import com.dorlenia.android.R;

public class HelpActivity extends Activity implements OnClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 // Must run before setContentView, because window features are fixed once content is set.
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		 setContentView(R.layout.help_screen);
	}

	@Override
	public void onClick(View v) {
		
	}
}
