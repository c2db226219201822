/*
 * Shows a low-battery alert, or a plain message when the level extra is "0". It keeps
 * Utilities.isBatteryDialogDisplaying true from creation until destroy. The level and the message
 * arrive as string extras named "BatteryLavel" and "Message".
 */
package com.dorlenia.android.dailogsActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dorlenia.android.R;
import com.dorlenia.android.utils.Utilities;

public class BatteryLevelDialog extends Activity {

	private TextView headerTextView, batteryLevelText;
	private Button okButton;

	@Override
	protected void onDestroy() {

		super.onDestroy();
		Utilities.isBatteryDialogDisplaying = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.battery_alert_dialog);

		headerTextView = (TextView) findViewById(R.id.textView1_batterylavel);
		batteryLevelText = (TextView) findViewById(R.id.battery_level_text);
		// The flag is set before the extras are read, so it is true even if reading them throws.
		Utilities.isBatteryDialogDisplaying = true;
		Intent in = getIntent();
		try {
			String batteryLavel = in.getStringExtra("BatteryLavel");
			Utilities.showDLog("", "--batteryLavel--" + batteryLavel);
			// For "0", the header and message text are set and finish is called at once, so the
			// activity closes without waiting for OK. A null level extra throws on equals and is
			// caught below, leaving the layout's own texts.
			if (batteryLavel.equals("0")) {
				headerTextView.setText("drivermatics");
				String message = in.getStringExtra("Message");
				batteryLevelText.setText(message);
				finish();
			} else {
				batteryLevelText.setText("Your battery level is below " + batteryLavel + "%");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		okButton = (Button) findViewById(R.id.alert_ok_button1);
		okButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
