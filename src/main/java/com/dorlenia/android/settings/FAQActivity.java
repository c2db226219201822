/*
 * Builds the FAQ list from the fixed QUESTIONS table: each pair becomes one map row with keys
 * "question" and "answer", which SimpleAdapter binds to the title and detail views of a two-line
 * row layout. Answers are HelpText constants, trimmed before display. The back button only
 * finishes the activity.
 */
package com.dorlenia.android.settings;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.dorlenia.android.R;
import com.dorlenia.android.utils.HelpText;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Frequently asked questions. The answers are the app's own help texts, so they read the same as
 * the hints on the forms.
 */
public class FAQActivity extends Activity {

	/**
	 * Question and answer pairs, in the order shown.
	 */
	private static final String[][] QUESTIONS = {
			{ "How do I start a journey?", HelpText.Start_New_Journey },
			{ "Where are the journeys I have taken?", HelpText.View_Journeys },
			{ "How do I add or edit a vehicle?", HelpText.Vehicle_Profile },
			{ "What is the Bluetooth pairing key for?", HelpText.Bluetooth_Pair_Key },
			{ "How do I change how the app works?", HelpText.Settings },
			{ "I forgot my password. What do I do?", HelpText.forgot_password },
			{ "Which country should I choose?", HelpText.Country },
			{ "Why do you ask for my mobile number?", HelpText.Mobile_Number },
			{ "Why do you ask for my insurer?", HelpText.Current_Insurer },
			{ "What is the inspection reminder?", HelpText.vehicleReminder } };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since Android refuses a window feature requested after
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.faq_screen);

		findViewById(R.id.back_faq).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// These map keys must match the from array given to SimpleAdapter below, whose order pairs
		// "question" with row_title and "answer" with row_detail.
		ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
		for (String[] question : QUESTIONS) {
			HashMap<String, String> row = new HashMap<String, String>();
			row.put("question", question[0]);
			// Trimming drops leading and trailing whitespace from the help text; every answer must
			// be non-null, or this throws a NullPointerException.
			row.put("answer", question[1].trim());
			rows.add(row);
		}
		((ListView) findViewById(R.id.faq_listView)).setAdapter(new SimpleAdapter(this, rows,
				R.layout.two_line_row, new String[] { "question", "answer" },
				new int[] { R.id.row_title, R.id.row_detail }));
	}
}
