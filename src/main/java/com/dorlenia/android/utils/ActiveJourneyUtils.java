package com.dorlenia.android.utils;

import android.database.Cursor;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import com.dorlenia.android.DMApp;
import com.dorlenia.android.R;
import com.dorlenia.android.database.JourneyDatabase;
import com.dorlenia.android.journey.ActiveJourney;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.txttospeech.TextToSpeechUtils;

import java.util.StringTokenizer;
import java.util.TimerTask;

public class ActiveJourneyUtils {


	public static void oneTimeInitialization(){
		ActiveJourney.JOURNEY_ID=""+System.currentTimeMillis();
		ActiveJourney.JOURNEY_FOLDER_ID=ActiveJourney.JOURNEY_ID;
		ActiveJourney.IS_HUNDERED_METER_CROSSED=false;
		ActiveJourney.IS_INCIDENT_NOTIFIED=false;
		ActiveJourney.IS_JOURNEY_DELETED=false;
		ActiveJourney.IS_CURRENT_VIDEO_INCIDENT=false;
	}
	
	//	----Constants----
	public static final int BATTERY_LIMIT=5;
	
	
	
	/*
	 *  Runs when no GPS signal is received: shows "NA" on the GUI, announces the
	 *  signal loss once and, if the last stored speed was not zero, stores a
	 *  placeholder point with zero speed.
	 */
	public class StartNoGPSSignalTimer extends TimerTask{

		ActiveJourney context;
		TextToSpeech tts;

		public StartNoGPSSignalTimer(ActiveJourney context,TextToSpeech tts){
			this.context=context;
			this.tts=tts;
		}
		@Override
		public void run() {
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(DMApp.active_context!=null){
						Utilities.showDLog("ActiveJourneyUtils", "<-StartNoGPSSignalTimer->");

						context.gpsAccuracy_textView.setText("NA");
						context.speed_textView.setText("NA");
						context.speed_type_textView.setVisibility(View.INVISIBLE);
						ActiveJourney.WEAK_GPS_SPEED="NA";
						
						if(!ActiveJourney.IS_GPS_SIGNAL_LOST){
							TextToSpeechUtils.speakOut(tts, context.getResources().getString(R.string.gps_lost_msg), context);
						}
						ActiveJourney.IS_GPS_SIGNAL_LOST=true;
						JourneyDatabase journey_db=GetJourneyDatabaseObj.getJourneyDatabaseObj(DMApp.active_context);

						Cursor cursor = journey_db.getDataByJourneyId_JT(ActiveJourney.JOURNEY_ID);
						if (cursor.getCount() > 0) {
							cursor.moveToLast();
							float speed = Float.parseFloat(cursor.getString(cursor.getColumnIndex("speed")));
							if (speed != 0) {
								String newLat = "-200";
								String newLong = "-200";
								String cur_UTC_date= DateTimeUtils.getUTCDateTimeFromMilli(System.currentTimeMillis());
								String veh_regId = cursor.getString(cursor.getColumnIndex("v_reg_id"));
								int nCurrentSpeed_ms = 0;
								int j_altitude =0;
								int j_accuracy = -100;

								JourneyUtils.insertValuesToDatabse(journey_db,DMApp.active_context,""+newLat,""+newLong,cur_UTC_date,""+nCurrentSpeed_ms,ActiveJourney.JOURNEY_ID,veh_regId,""+j_altitude,""+j_accuracy);
							}
						}
						//--Closing Database Cursor
						cursor.close();
					}else{
						StartNoGPSSignalTimer.this.cancel();
					}

				}
			});
		}
	}
	
	
	
	/*
	 *  Announces a weak GPS signal while the location accuracy is at or above
	 *  the server accuracy value; cancels itself otherwise.
	 */
	public class StartWeakSignalTimer extends TimerTask{

		ActiveJourney context;
		TextToSpeech tts;

		public StartWeakSignalTimer(ActiveJourney context,TextToSpeech tts){
			this.context=context;
			this.tts=tts;
		}
		@Override
		public void run() {
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(DMApp.active_context!=null && !ActiveJourney.IS_GPS_SIGNAL_LOST && context.locAccuracy >=context.server_accuracy_value){
						if(!ActiveJourney.IS_GPS_SIGNAL_LOST){
							Utilities.showDLog("ActiveJourneyUtils", "<-StartWeakSignalTimer->");
							TextToSpeechUtils.speakOut(tts, context.getResources().getString(R.string.weak_gps_audio), context);
						}
					}else{
						StartWeakSignalTimer.this.cancel();
					}
				}
			});
		}
	}
	
	
	/*
	 * Journey duration timer
	 * This timer will calculate the journey time and update on GUI
	 * And also insert into database  
	 */
	public class JourneyDuration extends TimerTask {

		String  j_duration_UI="00hrs 00mins";
		ActiveJourney activeJourney;
		TextView jTime_textView;
		PreferenceHandler pref;
		
		
		public JourneyDuration(ActiveJourney activeJourney,PreferenceHandler pref) {
			this.activeJourney = activeJourney;
			this.jTime_textView = jTime_textView;
			this.pref=pref;
		}


		@Override
		public void run() {
			JourneyDatabase journey_db = GetJourneyDatabaseObj.getJourneyDatabaseObj(activeJourney.getBaseContext());
			String start_time_str="";
			Cursor limit_cur = journey_db.getJourneyStartTime_LT(ActiveJourney.JOURNEY_ID);
			if (limit_cur.getCount() > 0) {
				limit_cur.moveToFirst();
				start_time_str= limit_cur.getString(limit_cur.getColumnIndex("start_time"));
			}
			//--Closing Database Cursor
			limit_cur.close();

			long j_duration=System.currentTimeMillis()-DateTimeUtils.getMillisecondFromLocalDate(start_time_str);	//Journey current duration in millisecond
			String j_duration_str= DateTimeUtils.calculateHoursMins(j_duration);				//Journey current duration in String
			
			//If journey current time is null or empty or not split by ":" then set default values of journey duration 
			if(j_duration_str!=null && !j_duration_str.equals("") && j_duration_str.contains(":")){
				
				journey_db.updateJourneyDuration_LT(ActiveJourney.JOURNEY_ID, j_duration_str);//Update journey duration on database
				//--Update Journey end Time
				journey_db.updateJourneyEndTime_LT(ActiveJourney.JOURNEY_ID, DateTimeUtils.getLocalDateTimeFromMilli(System.currentTimeMillis()));
				PreferenceHandler.writeLong(activeJourney.getBaseContext(), "journey_duration", j_duration);
				
				StringTokenizer st=new StringTokenizer(j_duration_str, ":");
				String hours=st.nextToken();
				String mins=st.nextToken();
				j_duration_UI=hours+"hrs "+mins+"mins";
			
			}else{
				j_duration_UI="00hrs 00mins";
			}

			//Set journey current duration on GUI
			activeJourney.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					activeJourney.jTime_textView.setText(j_duration_UI);//set current duration to Textview and display on GUI.
				}
			});
		}
	}
	
	
}
