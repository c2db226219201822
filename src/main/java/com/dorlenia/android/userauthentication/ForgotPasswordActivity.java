/*
 * Collects an email address, validates it and, when a network check passes, runs
 * ForgotPasswordTask with that address and a device id read from preferences. The activity is
 * handed to the task and implements ForgotPasswordListener, whose showProgress and
 * forgotPassResult overrides open and close a progress dialog and report the outcome. A success
 * result shows a fixed message through showMessageActivityFinish, and any other result shows the
 * returned description. A back control finishes the activity and an info icon shows help text.
 */
package com.dorlenia.android.userauthentication;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlenia.android.R;
import com.dorlenia.android.listeners.ForgotPasswordListener;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.tasks.ForgotPasswordTask;
import com.dorlenia.android.utils.DefaultSettings;
import com.dorlenia.android.utils.FieldValidators;
import com.dorlenia.android.utils.HelpText;
import com.dorlenia.android.utils.ProgressUtility;
import com.dorlenia.android.utils.Utilities;

public class ForgotPasswordActivity extends Activity implements View.OnClickListener, ForgotPasswordListener, DefaultSettings {

    private PreferenceHandler pref;
    private EditText userName_editText;
    private TextView submit_button;
    private TextView backButton;
    private ForgotPasswordTask forgotPassTask;
    private ImageView helpImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.forgot_password_screen);

        // The handler is loaded with this activity here, before checkValidation reads the stored
        // device id from it.
        pref = new PreferenceHandler();
        pref.getPreferences(ForgotPasswordActivity.this);
        setUpLayout();
    }

    /**
     * 		 This method finds the views and sets their click listeners.
     */
    private void setUpLayout(){
        userName_editText = (EditText) findViewById(R.id.userName_editText);
        submit_button = (TextView) findViewById(R.id.submit_button);
        submit_button.setOnClickListener(this);
        backButton = (TextView) findViewById(R.id.back_forgot_password);
        backButton.setOnClickListener(this);
        helpImageView=(ImageView)findViewById(R.id.usernameInfo_imageView);
        helpImageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.usernameInfo_imageView:

                com.dorlenia.android.utils.Utilities.showMessage(this, HelpText.forgot_password);

                break;
            case R.id.submit_button:

                // Validation and the request run only when Utilities.checkWIFI returns true;
                // otherwise only the no-connectivity message is shown.
                if(Utilities.checkWIFI(ForgotPasswordActivity.this))
                    checkValidation(); else Utilities.noConnectivity(ForgotPasswordActivity.this);
                break;

            case R.id.back_forgot_password:

                finish();

                break;
            default:
                break;
        }

    }

    /**
     * 		 This method is validates the input feilds.
     */
    private void checkValidation() {
        String userName =	userName_editText.getText().toString();
        // Checks run in order: an empty field shows the enter-email message, then trimmed text
        // that fails isValidEmail shows the invalid-email message, and only text passing both
        // starts the task.
        if(FieldValidators.isNullOrEmpty(userName_editText))
            Utilities.showMessage(this,getResources().getString(R.string.forgot_pass_enter_email_validation));
        else if(!FieldValidators.isValidEmail(userName.trim()))
            Utilities.showMessage(this,getResources().getString(R.string.forgot_pass_enter_valid_email_validation));
        else{


            // Reads the key device_info_id, falling back to an empty string when nothing was
            // stored.
            String device_id = pref.readString(this, "device_info_id", "");
            forgotPassTask = new ForgotPasswordTask(this,this,userName,device_id);
            forgotPassTask.execute();
        }
    }
    /**
     *      This method is called on forgot password result
     */
    @Override
    public void forgotPassResult(String outputCode, String outputDescp) {
        // Dismissal is guarded by isShowingProgress, so it is skipped when no dialog is up.
        if(ProgressUtility.isShowingProgress()){

            ProgressUtility.dismissProgress();
        }
        // Only the exact code "1" counts as success; outputCode must be non-null, since equals is
        // called on it.
        if(outputCode.equals("1"))
            Utilities.showMessageActivityFinish(this,"Email sent successfully.");
        else
            Utilities.showMessage(this, outputDescp);
    }

    /**
     *      This method is used to show progress dialog
     */
    @Override
    public void showProgress() {
        ProgressUtility.showProgress(this,"Please wait....");

    }



}
