/*
 * License screen that loads the agreement text with LicenseAgreementTask when Wi-Fi is on and
 * shows it as HTML. The task calls back showProgress and licenseAgreementListener on this
 * activity. The agree and disagree boxes are enabled only after a response whose first entry has
 * output code "1", and they uncheck each other. A failure gets either a server-error dialog with
 * retry and exit, or a no-internet message, depending on Wi-Fi.
 */
package com.dorlenia.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dorlenia.android.beans.LicenseAgreementBean;
import com.dorlenia.android.listeners.LicenseAgreementListener;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.tasks.LicenseAgreementTask;
import com.dorlenia.android.utils.ProgressUtility;
import com.dorlenia.android.utils.Utilities;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;

public class LicenseAgreementActivity extends Activity implements LicenseAgreementListener
{
	
	/**
	 * Self reference, used both as the Context and as the listener passed to the task.
	 */
	private LicenseAgreementActivity context;
	/**
	 * Tracks the agree state on its own and pushes it into the checkbox, instead of reading the
	 * checkbox back.
	 */
	private boolean agree_check=false;
	private boolean disAgree_check=false;
	
	@InjectView(R.id.next_button) 
	ImageView next_button;
	
	@InjectView(R.id.agree_checkBox) 
	CheckBox agree_checkBox;
	@InjectView(R.id.dis_agree_checkBox) 
	CheckBox dis_agree_checkBox;
	
	@InjectView(R.id.license_txtView) 
	TextView license_txtView;

	
	
	@Override
	public void onStart()
	{
		super.onStart();
		
	    FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}
	
	@Override
	public void onStop() {
		super.onStop();
        FlurryAgent.onEndSession(this);
		}

	
	
	protected void onCreate(Bundle savedInstanceState) 
	{
		// Window features must be requested before setContentView, so this call comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.license_agreement_screen);
		context = this;
		// Injection runs after setContentView so the layout's ids can be found.
		ButterKnife.inject(this);
		
		setUpLayout();
		FlurryAgent.logEvent("LicenseAgreement");
	}

	/*************************************************

		This method is used for setting up initial layout..

	**************************************************/
	
	private void setUpLayout()
	{
		
		Typeface font_reg = Typeface.createFromAsset(context.getAssets(), "opensans-regular_3.ttf"); 
		
		
		agree_checkBox.setTypeface(font_reg);
		dis_agree_checkBox.setTypeface(font_reg);
		
		
		
		// Without Wi-Fi no request is made; the message shown finishes the activity and both boxes
		// are disabled.
		if(Utilities.checkWIFI(context))
		{
			LicenseAgreementTask task= new LicenseAgreementTask(context, context);
			task.execute();
			
		}
		else
		{

			Utilities.showMessageActivityFinish(context, getResources().getString(R.string.no_network_connection_msg));
			
			agree_checkBox.setEnabled(false);
			dis_agree_checkBox.setEnabled(false);
		}
		
	
		
		
	}
	
	
	/*************************************************

		This method is used for next button click .

	**************************************************/
	@OnClick(R.id.next_button)public void next()
	{
		// Finishes without checking which box is ticked and without saving anything.
		finish();
		
	}
	@OnClick(R.id.agree_checkBox)public void agree()
	{
		
		// A tap toggles agree, and checking it clears disagree; with disagree ticked, one tap
		// leaves agree true and disagree false.
		if(agree_check)
		{
			agree_check = false;
			
			agree_checkBox.setChecked(false);
		}
		else
		{
			agree_check = true;
			agree_checkBox.setChecked(true);
			
			disAgree_check = false;
			dis_agree_checkBox.setChecked(false);
		}
		
		
		
	}
	@OnClick(R.id.dis_agree_checkBox)public void disagree()
	{
		
		if(disAgree_check)
		{
			disAgree_check = false;
			dis_agree_checkBox.setChecked(false);
		}
		else
		{
			disAgree_check = true;
			dis_agree_checkBox.setChecked(true);
			
			agree_check = false;
			agree_checkBox.setChecked(false);
			
			// The disagree alert is shown each time disagree becomes checked, not when it is
			// cleared.
			Utilities.buildAlertMessage(this, getResources().getString(R.string.licence_disagree_dialog_msg));
			
		}
		
		
	}
	
	
	private void setLincensePref(String value)
	{
		PreferenceHandler pref = new PreferenceHandler();
		PreferenceHandler.getPreferences(context);
		
		// Stores the given value under the preference key "Lincense".
		pref.writeString(context, "Lincense",value);
	}
	
	
	@Override
	public void showProgress()
	{
		
		// Shown when the task starts; licenseAgreementListener dismisses it on every outcome.
		ProgressUtility.showProgress(context, "Please wait...");
	}


	@Override
	public void licenseAgreementListener(ArrayList<LicenseAgreementBean> licenseAgreementBean)
	{
		if(ProgressUtility.isShowingProgress())
		{
			ProgressUtility.dismissProgress();
		}
		
		if(licenseAgreementBean.size()>0)
		{
			// Only the first bean is read, and only output code "1" counts as success; an empty
			// list or any other code disables both boxes.
			if(licenseAgreementBean.get(0).getOutputCode().equals("1"))
			{
				agree_checkBox.setEnabled(true);
				dis_agree_checkBox.setEnabled(true);
				
				license_txtView.setText(Html.fromHtml(licenseAgreementBean.get(0).getCmsDescription()));
			
				
			}
			else
			{
				agree_checkBox.setEnabled(false);
				dis_agree_checkBox.setEnabled(false);
				// With Wi-Fi on, a failed response is taken as a server error and the retry dialog
				// is offered; otherwise the no-internet message is shown.
				if(Utilities.checkWIFI(context))
				{
					licenseErrorMsg();
				}
				else
				{
					Utilities.showNoInternetMsg(context);
					
				}
				
			}
		}
		else
		{
			
			agree_checkBox.setEnabled(false);
			dis_agree_checkBox.setEnabled(false);
			if(Utilities.checkWIFI(context))
			{
				licenseErrorMsg();
			}
			else
			{
				Utilities.showNoInternetMsg(context);
				
			}
			
		}
		
		
	}

	/*********************************************

	This method is used for showing license error dialog.

 **********************************************/
	
	public void licenseErrorMsg()
	{
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		
		builder.setTitle("roadlog");
		builder.setMessage(context.getString(R.string.server_error_msg));
		builder.setPositiveButton("Try again", new DialogInterface.OnClickListener() {


			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				Utilities.dismissDialog(dialog);
				
				
				// Retry starts a new task with this activity as listener, so its result comes back
				// through licenseAgreementListener again.
				new LicenseAgreementTask(context, context).execute();
			}
		});
		builder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				Utilities.dismissDialog(dialog);
				
				// Exit closes the license screen.
				context.finish();
			}
		});

		builder.show();
	}
	
	
}
