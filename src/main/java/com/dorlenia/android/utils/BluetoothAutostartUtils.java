/*
 * Shows a dialog asking whether a journey is personal ("P") or business ("B"). It counts down from
 * 10 once per second and falls back to the stored "default_user" preference when the count passes
 * zero. A Timer thread lowers the shared counter and posts label updates to the UI thread. The
 * personal and business buttons and the timeout save the type and announce it through
 * textToSpeech, while cancel saves the default and stops the journey. Every path sets the static
 * journey type and updates the database row for the given journey ID.
 */
package com.dorlenia.android.utils;

import android.app.Dialog;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dorlenia.android.R;
import com.dorlenia.android.database.JourneyDatabase;
import com.dorlenia.android.journey.ActiveJourney;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.txttospeech.TextToSpeechUtils;

import java.util.Timer;
import java.util.TimerTask;

public class BluetoothAutostartUtils implements DefaultSettings{

	TextToSpeech tts;
	ActiveJourney activity;
	int soundSelection;
	/**
	 * Stores tts for later textToSpeech calls, then builds and shows the dialog and returns before
	 * any choice is made.
	 */
	public void selectJourneyTypeDialog(final ActiveJourney activity,
										final String journeyID, int soundSelection, TextToSpeech tts) {

		this.tts=tts;
		this.activity=activity;
		this.soundSelection=soundSelection;

		final Dialog dailog = new Dialog(activity);
		dailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dailog.setContentView(R.layout.journey_type_dialog_inflator);
		TextView personal_imgView = (TextView) dailog
				.findViewById(R.id.personal_imgView);

		TextView business_imgView = (TextView) dailog
				.findViewById(R.id.business_imgView);

		TextView cancel_imgView = (TextView) dailog
				.findViewById(R.id.cancel_imgView);
		final TextView timer_textView = (TextView) dailog
				.findViewById(R.id.timer_textView);

		final JourneyDatabase database = GetJourneyDatabaseObj.getJourneyDatabaseObj(activity);

		/*Get Default user in case of no response from user*/
		new PreferenceHandler();
		PreferenceHandler.getPreferences(activity);
		// Falls back to "P" when no default is saved; any stored value other than "P" is treated
		// as business below.
		final String default_journey_type = PreferenceHandler.readString(activity, "default_user", "P");

		/*--initially journey type is the default one--*/
		ActiveJourney.JOURNEY_TYPE=default_journey_type;

		// Set once the user picks a type, so a countdown tick already queued does nothing.
		final boolean[] typeChosen = {false};

		// Counter and label start at 10. With a one-second delay and period, the tenth tick brings
		// the counter to 0 and the eleventh to -1, about 11 seconds after scheduling.
		counterTime=10;
		timer_textView.setText(10+"");

		Utilities.showDLog("----", "FIRST-TIME--counter----"+counterTime);
		timer=new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Runs on the Timer thread, so the label and dialog work below is posted to the UI
				// thread.
				counterTime=counterTime- 1;

				Utilities.showDLog("AutoStartTimerUI","----counter----"+counterTime);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A click can land between a tick and its posted Runnable, and this check
						// keeps that Runnable from overriding the user's choice.
						if (typeChosen[0]) {
							return;
						}
						// Only the exact value -1 applies the default, and the timer is cancelled
						// on that same tick, so no later tick lowers the counter further.
						if (counterTime == -1)

						{

							Utilities.dismissDialog(dailog);
							if (default_journey_type.equals("P")) {
								ActiveJourney.JOURNEY_TYPE = "P";
								database.updateJourneyType_LT(journeyID, "P");

							} else {

								ActiveJourney.JOURNEY_TYPE = "B";
								database.updateJourneyType_LT(journeyID, "B");

							}
							textToSpeech(activity);
						}

						else
						{
							timer_textView.setText((counterTime + ""));

						}

					}
				});
				// Checked on the Timer thread after posting, so the last tick still hands its
				// Runnable to the UI thread before the timer stops.
				if(counterTime==-1) {

					Utilities.cancelTimer(timer);
				}
			}
		}, 1000, 1000);


		personal_imgView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				typeChosen[0] = true;
				ActiveJourney.JOURNEY_TYPE = "P";
				database.updateJourneyType_LT(journeyID,
						"P");
				Utilities.dismissDialog(dailog);
				Utilities.cancelTimer(timer);
				textToSpeech(activity);

			}
		});

		business_imgView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				typeChosen[0] = true;
				ActiveJourney.JOURNEY_TYPE = "B";
				database.updateJourneyType_LT(journeyID,
						"B");

				Utilities.dismissDialog(dailog);
				Utilities.cancelTimer(timer);
				textToSpeech(activity);

			}
		});


		// Saves the default type as a timeout would, but stops the journey instead of speaking the
		// type.
		cancel_imgView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (default_journey_type.equals("P")){
					ActiveJourney.JOURNEY_TYPE= "P";
					database.updateJourneyType_LT(journeyID, "P");

				} else {

					ActiveJourney.JOURNEY_TYPE= "B";
					database.updateJourneyType_LT(journeyID, "B");

				}


				typeChosen[0] = true;
				Utilities.dismissDialog(dailog);
				Utilities.cancelTimer(timer);
				activity.stopJourneyManually();
			}
		});

		dailog.show();

	}







	/**
	 * Picks the spoken phrase from the static journey type; uses the tts stored by
	 * selectJourneyTypeDialog.
	 */
	public void textToSpeech(ActiveJourney activity){
		if(ActiveJourney.JOURNEY_TYPE.equals("P")) {
			TextToSpeechUtils.initializeTTS(0, tts, activity.getString(R.string.journey_type_prs_audio), activity);
		}
		else{
			TextToSpeechUtils.initializeTTS(0, tts, activity.getString(R.string.journey_type_bus_audio), activity);

		}

	}


	/**
	 * Written by the Timer thread and read by the UI thread; reset to 10 for each dialog.
	 */
	private int counterTime;
	private Timer timer;

}
