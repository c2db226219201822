/*
 * Shows the license agreement text fetched from the server, offering retry or exit when the fetch
 * fails. On creation it hides relativeLayout3 and, if Utilities.checkWIFI passes, runs a
 * LicenseAgreementTask that reports back to this activity as its LicenseAgreementListener.
 * showProgress puts up a wait dialog, and licenseAgreementListener dismisses it and renders the
 * first bean's HTML description when that bean's output code is "1". Any other result shows the
 * server-error dialog if the network check passes, or the no-internet message if it does not.
 */
package com.dorlenia.android.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlenia.android.R;
import com.dorlenia.android.beans.LicenseAgreementBean;
import com.dorlenia.android.listeners.LicenseAgreementListener;
import com.dorlenia.android.tasks.LicenseAgreementTask;
import com.dorlenia.android.utils.ProgressUtility;
import com.dorlenia.android.utils.Utilities;

import java.util.ArrayList;

public class LicenseActivity extends Activity implements LicenseAgreementListener {

	/**
	 * Holds this activity so the anonymous dialog listeners can reach it; it is set in onCreate
	 * before setUpLayout, which already uses it.
	 */
	private LicenseActivity context=null;
	private TextView license_txtView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to come before setContentView, because Android rejects window feature requests once
		// content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.license_agreement_screen);
		context=this;
		setUpLayout();
	}
	private void setUpLayout()
	{
		RelativeLayout rl= (RelativeLayout)findViewById(R.id.relativeLayout3);
		rl.setVisibility(View.GONE);
		license_txtView=(TextView)findViewById(R.id.license_txtView);

		
		if(Utilities.checkWIFI(context))
		{
			// This activity is both arguments: the Android context and the
			// LicenseAgreementListener that receives progress and result calls.
			LicenseAgreementTask agreementTask=new LicenseAgreementTask(context,context);
			agreementTask.execute();
		}
		else
		{
		Utilities.showNoInternetMsg(context);
		}

	}

	@Override
	public void showProgress() {
		
		ProgressUtility.showProgress(this, "Please wait...");
		
	}

	@Override
	public void licenseAgreementListener(ArrayList<LicenseAgreementBean> licenseAgreementBean) {

		if(ProgressUtility.isShowingProgress())
		{
			ProgressUtility.dismissProgress();
		}
		
		// An empty list takes the same path as a code other than "1": the error dialog when
		// online, the no-internet message otherwise.
		if(licenseAgreementBean.size()>0)
		{
			// Only element 0 is read, so any further beans in the list have no effect.
			if(licenseAgreementBean.get(0).getOutputCode().equals("1"))
			{
			
				license_txtView.setText(Html.fromHtml(licenseAgreementBean.get(0).getCmsDescription()));
				
			}
			else
			{
				if(Utilities.checkWIFI(this))
				{
					licenseErrorMsg();
				}
				else
				{
				Utilities.showNoInternetMsg(this);
				}
			}
		}

		else 
		{
		if(Utilities.checkWIFI(this))
		{
			licenseErrorMsg();
		}
		else
		{
		Utilities.showNoInternetMsg(this);
		}
		}
		
	
	}
	public void licenseErrorMsg()
	{
		AlertDialog.Builder builder=new AlertDialog.Builder(context);
		builder.setTitle("drivermatics");
		builder.setMessage(context.getString(R.string.server_error_msg));
		// Try again starts a fresh task, so each repeated failure brings this dialog back; Exit
		// closes the activity.
		builder.setPositiveButton("Try again", new android.content.DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Utilities.dismissDialog(dialog);
				LicenseAgreementTask agreementTask=new LicenseAgreementTask(context,context);
				agreementTask.execute();
				
			}
		});
		builder.setNegativeButton("Exit", new android.content.DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Utilities.dismissDialog(dialog);
				context.finish();
				
			}
		});
		builder.show();

	}

}
