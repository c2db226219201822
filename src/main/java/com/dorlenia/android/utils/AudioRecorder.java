/*
 * Records microphone audio for the active journey into an .m4a file and stores its details in the
 * audio table. onRecord with start true builds a timestamped file name and folder, starts a
 * MediaRecorder, and saves the start time, the journey's last position and an address. A later
 * call with start false stops the recorder and either inserts a row built from those saved values
 * or deletes the file. The instance fields carry this state between the two calls, so a stop must
 * follow a start on the same instance. getAudioStoragePath chooses between phone and external
 * storage.
 */
package com.dorlenia.android.utils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaRecorder;
import android.text.format.Time;
import android.util.Log;

import com.dorlenia.android.DMApp;
import com.dorlenia.android.R;
import com.dorlenia.android.database.AudioTable;
import com.dorlenia.android.database.JourneyDatabase;
import com.dorlenia.android.journey.ActiveJourney;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.storage.ExternalStorage;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public class AudioRecorder 
{
	private static final String LOG_TAG = "AudioRecordTest";
	private static String mFileName = null;
	private MediaRecorder mRecorder = null;
	private String path = "";
	private String audio_start_lat = "";
	private String audio_start_lng = "";
	private String audio_End_lat = "";
	private String audio_End_lng = "";
	private String audio_start_time = "";
	private String fileName = "";
	private String journey_id="";
	private String current_loc="";
	private Activity activity;
	private JourneyDatabase journey_db=null;
	/**
	 * Set by startRecording and used by insertAudioDetails, so details can be stored only after a
	 * recording was started on this instance.
	 */
	JourneyDatabase database;
	
	public AudioRecorder(Activity activity) 
	{
		this.activity = activity;
	}
	
	/**
	 * status is passed on as the delete flag: 0 keeps and stores the recording, any other value
	 * deletes it. The result tells whether recording began and is false for every stop call.
	 */
	public boolean onRecord(Context context, boolean start, int status, int audioLength) 
	{
		boolean isAudioRecording=false;
		if (start) 
		{
			isAudioRecording = startRecording(context);
		} 
		else
		{
			stopRecording(status, audioLength);
		}
		return isAudioRecording;
	}

	public boolean startRecording(Context context) 
	{
		getAudioFileName(context); 
		mRecorder = new MediaRecorder();
	    // MediaRecorder needs the source before the output format, the encoder after it and
	    // prepare before start; path ends with "/", so path + fileName is the full file.
	    mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
	    mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
	    mRecorder.setOutputFile(path + fileName);
	    mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
	    try
	    {
	    	mRecorder.prepare();
	    } 
	    catch (IOException e) 
	    {
	        // A failed prepare is only logged; start then fails in the catch below, which shows
	        // the failure toast.
	        Utilities.showELog(LOG_TAG, "prepare() failed");
	    }
	    boolean isAudioRecording=false;
	    try
	    {
	    	mRecorder.start();
	    	Utilities.showlongToast(activity, activity.getResources().getString(R.string.acc_audio_rec_start_msg));
	    	isAudioRecording = true;
	    }
	    catch(Exception ex)
	   {
	    	Utilities.showlongToast(activity, activity.getResources().getString(R.string.acc_audio_rec_failure_msg));
	    	isAudioRecording = false;
	    }
	    
		// The start values come from the last location row of the journey; with no rows, start
		// time, coordinates and address keep their previous values.
		journey_id = ActiveJourney.JOURNEY_ID;
		database = GetJourneyDatabaseObj.getJourneyDatabaseObj(activity.getBaseContext());
		Cursor cursor = database.getDataByJourneyId_JT(journey_id);
		if(cursor.getCount() > 0)
		{
			cursor.moveToLast();
			audio_start_time =  getCurrentTime();
			audio_start_lat = cursor.getString(cursor.getColumnIndex("latitude"));
			audio_start_lng = cursor.getString(cursor.getColumnIndex("longitude"));
			// An address is looked up only when checkWIFI passes; otherwise "NA" is stored.
			if (Utilities.checkWIFI(activity.getBaseContext()))
			{
				current_loc =  GetCurrentAddress.GetCurrentAddress(audio_start_lat, audio_start_lng);
			}
			else
			{
				current_loc = "NA";
			}
		}
		cursor.close();
	    return isAudioRecording;
	}

	/**
	 * Any exception, including one from stop or from a call without a prior start, is caught and
	 * ignored. If stop throws, release is skipped and mRecorder stays set for ReleaseRecorder.
	 */
	public void stopRecording(int delAudioFile, int audioLength) 
	{
		try
		{
			mRecorder.stop();
	        mRecorder.release();
	        mRecorder = null;
	        if(delAudioFile == 0)
	        {
	        	insertAudioDetails(activity.getBaseContext(), fileName, path, audioLength);
	        	 Utilities.showlongToast(activity, activity.getResources().getString(R.string.acc_audio_saved_success_msg));
	        }
	        else
	        {
	        	File file = new File(path + fileName);
				if(file.exists())
				{
					file.delete();
				}
				Utilities.showlongToast(activity, activity.getResources().getString(R.string.acc_audio_rec_failure_msg));
	        }
		}
		catch(Exception ex)
		{
			
		}
	}
	
	/**
	 * Sets fileName from the current local time as day_month_year_hour_minute_second with unpadded
	 * fields and the zero-based month of Time, so names change only once a second. It sets path
	 * from the storage_loc preference (default 0) and creates the folder when needed.
	 */
	public void getAudioFileName(Context context)
	{
		PreferenceHandler preferenceHandler = new PreferenceHandler();
		preferenceHandler.getPreferences(activity);
		int storageLoc_int =preferenceHandler.readInteger(activity, "storage_loc", 0);
		Time today = new Time(Time.getCurrentTimezone());
		today.setToNow();
		String seconds = today.monthDay+"_"+today.month+"_"+today.year+"_"+today.hour+"_"+today.minute+"_"+today.second;
		fileName = seconds+".m4a";
		path = getAudioStoragePath(context, storageLoc_int);
		File to = new File(path);
		if(!to.exists())
		{
			to.mkdirs();
		}
	}
	
	/**
	 * Frees a recorder that is still set, e.g. after a failed stop, and does nothing when
	 * mRecorder is null.
	 */
	public void ReleaseRecorder() 
	{
		if (mRecorder != null)
		{
            mRecorder.release();
            mRecorder = null;
        }
		
	}

	/**
	 * Returns a folder path ending in "/" under Android/data/com.dorlenia.android/files/<journey
	 * folder>/Audios. Without an external card the phone card is used whatever storageLocInt is,
	 * and the result is null when the phone card entry is absent too. With an external card, 0
	 * picks the phone card and any other value picks the external card.
	 */
	public static String getAudioStoragePath(Context context, int storageLocInt) 
	{
        Map<String, File> externalLocations = ExternalStorage.getAllStorageLocations(context);
        File sdCard = externalLocations.get("sdCard");
        File externalSdCard = externalLocations.get("externalSdCard");
        String sourcePhoto = "";
        if(sdCard == null)
        	sourcePhoto = null;
        else
        	sourcePhoto = sdCard.getAbsolutePath()+"/Android/data/com.dorlenia.android/files/"+ActiveJourney.JOURNEY_FOLDER_ID+"/Audios/";
        if(externalSdCard != null)
        {
        	if(storageLocInt == 0)
        	{
        		// 0 Indicates phone storage
        		sourcePhoto = sdCard.getAbsolutePath()+"/Android/data/com.dorlenia.android/files/"+ActiveJourney.JOURNEY_FOLDER_ID+"/Audios/";
        	}
        	else
        	{
        		// 1 Indicates external storage
        		sourcePhoto = externalSdCard.getAbsolutePath()+"/Android/data/com.dorlenia.android/files/"+ActiveJourney.JOURNEY_FOLDER_ID+"/Audios/";
        		File file = new File(sourcePhoto);
				if(file != null && !file.exists())
				{
					if(!file.mkdirs())
					{
						// if the folder can't be created on the external sdCard, fall back to the app's files directory.
						File f = new File(DMApp.getContext().getExternalFilesDir(ActiveJourney.JOURNEY_FOLDER_ID+"/Audios/")+"");
						
						// Adds the trailing slash that getAbsolutePath leaves off, so callers can
						// append a file name.
						sourcePhoto = f.getAbsolutePath() + "/";
					}
				}
        	}
        }
        return sourcePhoto;
	}

	/**
	 * Uses database, journey_id and the start values saved by startRecording. A row is inserted
	 * only when the journey has location rows, and the last of them gives the end coordinates.
	 */
	public void insertAudioDetails(Context context, String filename, String filePath, int audioLength) 
	{
		AudioTable audioDatabase = database.getAudioTableInstanse();
		Cursor cursor = database.getDataByJourneyId_JT(journey_id);
		if(cursor.getCount() > 0)
		{
			cursor.moveToLast();
			String audio_End_time =  getCurrentTime();
			audio_End_lat = cursor.getString(cursor.getColumnIndex("latitude"));
			audio_End_lng = cursor.getString(cursor.getColumnIndex("longitude"));
			
			int upload_status = 0;
		    //create journey database instance
		    journey_db = GetJourneyDatabaseObj.getJourneyDatabaseObj(activity);
			int incident_no = 0;
			Cursor inc_cursor = journey_db.getIncident_Notification_data(journey_id);
			if(inc_cursor.getCount() > 0)
			{
				// The recording is attached to the latest incident: with 3 incident rows it gets
				// number 2 and with none it gets 0, matching the position lookup in
				// AudioAutoUploadUtils.renameAudio.
				incident_no = inc_cursor.getCount()-1;
			}
			inc_cursor.close();
		   // Stored with upload status 0 and the full path filePath + filename; l, the value
		   // returned by the insert, is only logged.
		   long l =  audioDatabase.insert_Audio_Rec_data(journey_id, filename, audio_start_time, audio_End_time, audio_start_lat, 
					audio_start_lng, audio_End_lat, audio_End_lng, current_loc, filePath+filename, upload_status,0, incident_no, audioLength);
		    Log.d("audioDatabase", l+"");
		}
		cursor.close();

		int rowId = 0;
		// Flags the last journey limit row, by its first column, with audio status 1 whether or
		// not a row was inserted above.
		Cursor cur_lt = database.getJourneyLimit(journey_id);
		if(cur_lt.getCount() > 0)
		{
			while(cur_lt.moveToNext())
			{
				rowId = cur_lt.getInt(0);
			}
			database.updateAudio_Status_LT(rowId, 1);
		}
		cur_lt.close();
	}
	
	/**
	 * Formats the current time with DateTimeUtils.getLocalDateTimeFromMilli; it is used for both
	 * the start and the end time.
	 */
	public String getCurrentTime()
	{
		String start_time="";
		long time = System.currentTimeMillis();
		start_time = DateTimeUtils.getLocalDateTimeFromMilli(time);
		return start_time;
	}
}
