/*
 * Builds the sign-up result dialogs from the driver_reg_dialog layout. One offers to email the
 * username or reset code, which starts SendCredentialsViaEmailTask. The other shows an error
 * message and can open ResetPasswordActivity. The email dialog is kept in a field that its click
 * listeners read; the result dialog uses a local.
 */
package com.dorlenia.android.utils;

import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorlenia.android.R;
import com.dorlenia.android.intents.IntentHandler;
import com.dorlenia.android.tasks.SendCredentialsViaEmailTask;
import com.dorlenia.android.userauthentication.ResetPasswordActivity;
import com.dorlenia.android.userauthentication.SignUpMainActivity;

public class DriverSignUpUtils {

	/**
	 * The listeners read this field when clicked, so they dismiss whichever dialog the latest
	 * showSendMailDialog call stored.
	 */
	Dialog dialog = null;
	
	public void showSendMailDialog(final SignUpMainActivity signupMainActivity, final String output_code, String outputDescp, final String emailId) {
		
		if(signupMainActivity !=null)
			dialog= new Dialog(signupMainActivity, android.R.style.Theme_Translucent_NoTitleBar);
		else		
			dialog= new Dialog(signupMainActivity, android.R.style.Theme_Translucent_NoTitleBar);
		
		   dialog.setContentView(R.layout.driver_reg_dialog);
		    Button okBtn    = (Button) dialog.findViewById(R.id.dismis_btn);
		    TextView txtView_msg    = (TextView) dialog.findViewById(R.id.txtView_msg);
		    TextView send_mail_txtView    = (TextView) dialog.findViewById(R.id.send_mail_txtView);
		    SpannableString span_str = null;
		    
		    // output_code must be non-null. "3", "4" and "5" pick the underlined link text; any
		    // other code leaves span_str null, so the link shows no text.
		    if (output_code.equals("3"))
		    {
		    	 span_str = new SpannableString("Send Username to my email ID");
		    	 span_str.setSpan(new UnderlineSpan(), 0, span_str.length(), 0);
		    }	    
		    else if (output_code.equals("4")) 
		    {
		    	span_str = new SpannableString("Send Reset Code to my email ID");;
		    	span_str.setSpan(new UnderlineSpan(), 0, span_str.length(), 0);
		    }
		    else if (output_code.equals("5")) 
		    {
		    	span_str = new SpannableString("Send Username & Reset Code to my email ID");
		    	 span_str.setSpan(new UnderlineSpan(), 0, span_str.length(), 0);
		    }
		    
		    txtView_msg.setText(outputDescp);
		    send_mail_txtView.setText(span_str);
		    	    
		    // Closes the dialog before starting the task, which receives the same activity, code
		    // and email that built the dialog.
		    send_mail_txtView.setOnClickListener(new View.OnClickListener() 
		    {
				@Override
				public void onClick(View v) 
				{				
					Utilities.dismissDialog(dialog);
					new SendCredentialsViaEmailTask(signupMainActivity, output_code, emailId).execute();
				}
			});
		    
		    okBtn.setOnClickListener(new View.OnClickListener()
		    {
		        public void onClick(View v) 
		        {
		        	Utilities.dismissDialog(dialog);
		        }
		    });
		    		 
		    dialog.show();
		
	}
	
	/**
	 * Picks the message by output_code from string resources and hides the email link. Codes other
	 * than 3, 4 and 5 keep the layout's own message text.
	 */
	public void showResultDialog(final SignUpMainActivity activity, final int output_code, final Bundle bundle) {
		final Dialog dialog= new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);		   
	    dialog.setContentView(R.layout.driver_reg_dialog);
	    Button okBtn    = (Button) dialog.findViewById(R.id.dismis_btn);
	    TextView txtView_msg   = (TextView) dialog.findViewById(R.id.txtView_msg);
	    TextView send_mail_txtView    = (TextView) dialog.findViewById(R.id.send_mail_txtView);
	    
	    send_mail_txtView.setVisibility(View.GONE);
	    
	    switch (output_code) 
	    {		    
			case 3:
				txtView_msg.setText(activity.getString(R.string.incorrect_username_msg));
				break;
								
			case 4:
				txtView_msg.setText(activity.getString(R.string.incorrect_password_msg));
				break;	
				
			case 5:
				txtView_msg.setText(activity.getString(R.string.incorrect_credential_msg));
				break;
	
			default:
				break;
		}
	    
	     okBtn.setOnClickListener(new View.OnClickListener() 
	     {
	        public void onClick(View v) 
	        {	        	
	        	Utilities.dismissDialog(dialog);
	        	
	    	    // Codes 4 and 5 write USERNAME_CHECK into the caller's bundle, true and false
	    	    // respectively, then open ResetPasswordActivity, so the bundle must be non-null.
	    	    // Code 3 and other codes only close the dialog.
	    	    switch(output_code)
				{
					case 4://Password wrong	
						bundle.putBoolean("USERNAME_CHECK", true);					
						IntentHandler.switchScreen(activity, ResetPasswordActivity.class, false,bundle);
						break;
						
					case 5://Username & Password Wrong	
						bundle.putBoolean("USERNAME_CHECK", false);					
						IntentHandler.switchScreen(activity, ResetPasswordActivity.class, false,bundle);
						break;
	          }		        	
	       }
	    });
	    		 
	    dialog.show();
	}
}
