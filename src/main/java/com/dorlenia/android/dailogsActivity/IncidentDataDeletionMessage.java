package com.dorlenia.android.dailogsActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlenia.android.R;
import com.dorlenia.android.fragments.IncidentDataActionBar;

/**
 * YES opens IncidentDataActionBar with the same "Value" this activity received; NO only closes. No
 * data is deleted in this class itself.
 */
public class IncidentDataDeletionMessage extends Activity {
	/**
	 * This is a dialog Activity. used to show the warning message before incident data deletion.
	 */
	//for message text..
	private TextView messageTextView;
	//for alert image..
	private ImageView imageView;
	//if user want to delete data...
	private Button yesButton;
	//if user want to stop deletion request...
	private Button noButton;
	//get the index value for select vehicle..
	private int value;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.message_layout);

		//The Bundle object receives the index value for select vehicle..
		value=getIntent().getExtras().getInt("Value",0);

		messageTextView = (TextView) findViewById(R.id.message_textView2);
		messageTextView.setText(getString(R.string.incident_data_deletion_message));

		imageView = (ImageView) findViewById(R.id.warning_imageView1);
		imageView.setBackgroundResource(android.R.drawable.ic_dialog_alert);
		yesButton = (Button) findViewById(R.id.yes_button1);
		yesButton.setOnClickListener(new OnClickListener() {			
			public void onClick(View v) {
				//Launch the incident data activity..
				Intent journeyListingIntent = new Intent(IncidentDataDeletionMessage.this,IncidentDataActionBar.class);
				//Start it in a new task...
				journeyListingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				//Put the "Value" value as key in "journeyListingIntent" intent Object.
				journeyListingIntent.putExtra("Value",value);
				//Pass the object to start journeyListing...
				startActivity(journeyListingIntent);
				//Finish the Current Acitvity..
				IncidentDataDeletionMessage.this.finish();
			}
		});
		noButton = (Button) findViewById(R.id.no_button2);		
		noButton.setOnClickListener(new OnClickListener() {			
			public void onClick(View v) {				
				//Finish the Current Acitvity..
				IncidentDataDeletionMessage.this.finish();
			}
		});
	}
}
