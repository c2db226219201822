/*
 * Dialog-style screen that shows a message from string resources and offers two actions. The
 * settings button switches to GeneralSettingActivity through IntentHandler.switchScreen. The
 * cancel button shows a second resource message through Utilities.showMessage. Neither handler
 * calls finish() itself.
 */
package com.dorlenia.android.dailogsActivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dorlenia.android.R;
import com.dorlenia.android.intents.IntentHandler;
import com.dorlenia.android.settings.GeneralSettingActivity;
import com.dorlenia.android.utils.Utilities;

public class QuickSettingOffConfirmationDialog extends Activity
{

    private TextView messageTextView;
    private Button settingsButton, cancelButton;
    /**
     * The default text is always replaced in onCreate before it is shown.
     */
    private String message = "Coming soon.";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.quick_setting_off_conf_activity);
        messageTextView = (TextView) findViewById(R.id.messageDescription);
        // The message comes from string resources, so it follows the device locale.
        message = getResources().getString(R.string.delinking_no_access_autostart_setting_msg_po);
        messageTextView.setText(message);

        settingsButton = (Button) findViewById(R.id.settingsButton1);
        settingsButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
               IntentHandler.switchScreen(QuickSettingOffConfirmationDialog.this, GeneralSettingActivity.class, true);

            }
        });

        cancelButton = (Button) findViewById(R.id.cancelButton1);
        cancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The resource text is looked up on each click rather than cached.
                Utilities.showMessage(QuickSettingOffConfirmationDialog.this, getResources().getString(R.string.delinking_no_access_cancel_msg), true);
            }
        });

    }

}
