/*
 * Shows a single text, passed in the "IncidentText" intent extra, on a full-screen view with no
 * title bar, plus a back button that closes the activity.
 */
package com.dorlenia.android.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dorlenia.android.R;

/**
 * This class is used to show text message
 *
 */
public class TextDetailActivity extends Activity {

	private TextView detail_textView1;
	private Button back_imageView1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature must be called before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.text_detail_layout);

		String detailedText = getIntent().getStringExtra("IncidentText");

		detail_textView1 = (TextView) findViewById(R.id.detail_textView1);

		detail_textView1.setText(detailedText);

		back_imageView1 = (Button) findViewById(R.id.back_imageView1);

		back_imageView1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// finish returns the user to the screen that started this activity.
				finish();
			}
		});

	}

}
