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
import com.dorlenia.android.beans.VehRegBean;
import com.dorlenia.android.listeners.VehicleAccessListener;
import com.dorlenia.android.listeners.VehicleUpdateListener;
import com.dorlenia.android.tasks.VehicleAccessTask;
import com.dorlenia.android.tasks.VehicleUpdateTask;
import com.dorlenia.android.utils.ProgressUtility;
import com.dorlenia.android.utils.Utilities;

import java.util.ArrayList;

/**
 * Dialog Activity that asks the user whether the vehicle may be de-linked.
 * The user clicks on "NO" to refuse the de-linking, otherwise on "YES".
 */
public class DeLinkAccessDialogActivity extends Activity  implements OnClickListener, VehicleAccessListener, VehicleUpdateListener {
	private Bundle bundle;
	private TextView msg_txtView;
	private Button yes_access_imgView;
	private Button no_access_imgView;
	private ImageView cross_button;
	private String msg = "";
	/**
	 * Records which button was pressed; vehicleUpdateResult reads it to choose the follow-up once
	 * the vehicle list is refreshed.
	 */
	private boolean vehicleAccess = true;
	private String access_VehicleID;
	private String access_DelinkNotificationID;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.delink_access_layout);

		//get the Bundle from the prior Activity
        bundle =  getIntent().getExtras().getBundle("DELINK_ACCESS_BUNDLE");
		// The intent must carry extras holding "DELINK_ACCESS_BUNDLE", or bundle is null and this
		// line throws.
		String access_message = bundle.getString("access_message");
		access_VehicleID = bundle.getString("access_VehicleID");
		access_DelinkNotificationID = bundle.getString("access_DelinkNotificationID");

		msg_txtView = (TextView) findViewById(R.id.textView3);
		msg_txtView.setText(access_message);

		yes_access_imgView = (Button)findViewById(R.id.yes_access_Button);
		no_access_imgView = (Button)findViewById(R.id.no_access_Button);
		cross_button = (ImageView) findViewById(R.id.cross_button);

		yes_access_imgView.setOnClickListener(this);
		no_access_imgView.setOnClickListener(this);
		cross_button.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cross_button:

			finish();
			break;
		case R.id.yes_access_Button:
			vehicleAccess = true;
			// YES sends 1 as the last argument and NO sends 0; both use the same vehicle and
			// notification IDs.
			new VehicleAccessTask(this, this, access_VehicleID, access_DelinkNotificationID, 1).execute();
			break;
		case R.id.no_access_Button:
			vehicleAccess = false;
			new VehicleAccessTask(this, this, access_VehicleID, access_DelinkNotificationID, 0).execute();
			break;

		default:
			break;
		}
	}


	@Override
	public void showProgress() {
		ProgressUtility.showProgress(this, "Please wait..");
	}

	@Override
	public void vehicleAccessListener(String outputCode, String descp) {
		msg = descp;
		// Only output code "1" chains a vehicle update. Any other code shows the server
		// description and closes the dialog.
		if (outputCode.equals("1")) {
			// The progress dialog stays up across this chained task and is dismissed in
			// vehicleUpdateResult.
			new VehicleUpdateTask(this, this, access_VehicleID, false, false).execute();			
		}else {
			if (ProgressUtility.isShowingProgress()) {
				ProgressUtility.dismissProgress();
			}
			Utilities.showMessageActivityFinish(this, ""+msg);		
		}		
	}

	@Override
	public void vehicleUpdateResult(ArrayList<VehRegBean> vehRegBeanList,
			int outputCode, String outputDesc) {
		if (ProgressUtility.isShowingProgress()) {
			ProgressUtility.dismissProgress();
		}
		// On success, YES shows the access message and NO re-runs the quick auto-start check with
		// the user's primary status. On failure, the description saved from the access task is
		// shown, not outputDesc.
		if (outputCode == 1) {
			if (vehicleAccess) {
				Utilities.showMessage(this, getResources().getString(R.string.delinking_access_msg));
			}else {
				boolean isPrimaryUser = Utilities.getPrimaryUserStatus(this, access_VehicleID);
				Utilities.checkQuickAutoStartSetting(this, access_VehicleID, true, isPrimaryUser);
			}
			finish();
		}else {
			Utilities.showMessageActivityFinish(this, ""+msg);		
		}
	}
}
