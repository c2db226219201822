/*
 * Shows a simple message screen with no title bar. The text comes from the launching intent's
 * "Message" string extra, and tapping the OK button closes the activity.
 */
package com.dorlenia.android.gcm;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.dorlenia.android.R;

public class NotificationDialogActivity extends Activity {

	private String message;
	private TextView messageTextView;
	private Button okButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        // The Android rule is that requestWindowFeature must be called before setContentView, or
        // the platform throws. Keep this order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        setContentView(R.layout.notification_dialog_message);
		
		// If the intent carries no "Message" extra, this is null.
		message = getIntent().getStringExtra("Message");
		messageTextView = (TextView)findViewById(R.id.message_text);
		messageTextView.setText(message);
		okButton = (Button)findViewById(R.id.ok_button1);
		okButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
