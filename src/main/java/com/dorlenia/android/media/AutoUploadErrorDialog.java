/*
 * Activity showing an upload error message taken from the "Message" intent extra, with start and
 * cancel buttons. Start sets the upload alarm again through VideoUploadReceiver only when its
 * AUTO_VIDEO_UPLOAD_CHECK flag is false, asks the past-journey list to refresh when that screen is
 * current, and closes; cancel only closes.
 */
package com.dorlenia.android.media;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.dorlenia.android.DMApp;
import com.dorlenia.android.R;
import com.dorlenia.android.journey.ViewPastJourneyActivityNew;
import com.dorlenia.android.receiver.VideoUploadReceiver;
import com.dorlenia.android.utils.Utilities;

public class AutoUploadErrorDialog extends Activity implements View.OnClickListener{

	Button start_button,cancel_button;
	String message;
	TextView messageTextView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
		// requestWindowFeature has to come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.auto_upload_error_dialog);
		message = getIntent().getStringExtra("Message");
		
		messageTextView = (TextView)findViewById(R.id.message_text);
		messageTextView.setText(message);
		
		start_button = (Button)findViewById(R.id.start_button);
		cancel_button = (Button)findViewById(R.id.cancel_button);
		
		start_button.setOnClickListener(this);
		cancel_button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.start_button:
			if(!VideoUploadReceiver.AUTO_VIDEO_UPLOAD_CHECK){
				VideoUploadReceiver rec = null;
				try{
					rec = new VideoUploadReceiver();
					// Failures while setting the alarm or sending the message are only printed;
					// the toast and finish still follow.
					rec.SetRepeatingAlarm(AutoUploadErrorDialog.this, 5000L);
					if(DMApp.WHICH_ACTIVITY.equals("PastJourney")){
						// Message what 1 goes to the past-journey screen's static handler, only
						// when DMApp.WHICH_ACTIVITY names that screen.
						Message msg = Message.obtain();
						msg.what = 1;
						ViewPastJourneyActivityNew.mListUpdateHandler.sendMessage(msg);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
				Utilities.showlongToast(AutoUploadErrorDialog.this, getString(R.string.upload_started));
				finish();
			}else{
				finish();
			}
			break;
		case R.id.cancel_button:
			finish();
			break;
		}
	}

}
