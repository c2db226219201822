package com.dorlenia.android.dailogsActivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlenia.android.R;
import com.dorlenia.android.listeners.DelinkConfirmListener;
import com.dorlenia.android.tasks.DelinkConfirmationTask;

/**
 * Dialog Activity that shows the de-link message and confirms the de-linking
 * when the user clicks on "OK".
 */
public class DeLinkConfirmationActivityDialog extends Activity implements OnClickListener, DelinkConfirmListener{
	private Bundle bundle;
	private TextView msg_txtView;
	private Button ok_imgView;
	private ImageView cross_button;
	private String delinkNotificationID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.delink_confirm_layout);

		//get the Bundle from the prior Activity
		bundle =  getIntent().getExtras().getBundle("DELINK_CONFIRM_BUNDLE");
		// The intent must carry extras holding "DELINK_CONFIRM_BUNDLE"; the keys read here must
		// match the sender's.
		String deLink_message = bundle.getString("deLink_message");
		delinkNotificationID = bundle.getString("DelinkNotificationID");

		msg_txtView = (TextView) findViewById(R.id.textView3);
		msg_txtView.setText(deLink_message);

		ok_imgView = (Button)findViewById(R.id.ok_button_delink);
		cross_button = (ImageView) findViewById(R.id.cross_button);

		ok_imgView.setOnClickListener(this);
		cross_button.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cross_button:

			finish();
			break;
		case R.id.ok_button_delink:
			// The task is started and the activity finishes at once without waiting. No progress
			// or result is shown here, since both listener methods are empty.
			new DelinkConfirmationTask(this, this, delinkNotificationID, true).execute();
			finish();
			break;		

		default:
			break;
		}
	}


	/**
	 * Left empty, so the confirmation task shows no progress dialog from this activity.
	 */
	@Override
	public void showProgress() {
	}


	@Override
	public void delinkConfirmResult(String outputCode, String outputDescp) {
	}

}
