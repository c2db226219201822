/*
 * Runs one background auto-sync pass: unless a password-change flag is set, it queues every
 * journey still marked unsynced and syncs each through AutoSyncProcessor while the foreground
 * screen is "OTHERS" or "PastJourney". It then may start an auto-join, and fills missing start and
 * end addresses by reverse geocoding each journey's first and last tracked point. State is shared
 * through statics (context, pref, journey_db, IS_INTRRRUPTED, current), and stopThread sets flags
 * that the sync loop checks between journeys. The "thread_running" preference brackets the run so
 * JourneyAutoSyncTimer does not start another thread. After a run, a main-looper handler schedules
 * the repeating video upload alarm unless it is already set.
 */
package com.dorlenia.android;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dorlenia.android.beans.VideoUploadDataBean;
import com.dorlenia.android.database.JourneyDatabase;
import com.dorlenia.android.journey.ViewPastJourneyActivityNew;
import com.dorlenia.android.receiver.VideoUploadReceiver;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.tasks.AutoSyncProcessor;
import com.dorlenia.android.tasks.GCMJoinJourney;
import com.dorlenia.android.utils.DefaultSettings;
import com.dorlenia.android.utils.GetCurrentAddress;
import com.dorlenia.android.utils.GetJourneyDatabaseObj;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.utils.VideoAutoUploadUtils;

import java.util.ArrayList;

public class JourneyAutoSyncThread extends Thread implements DefaultSettings
{
	/**
	 * Global stop flag, read in run and isStopped; each new instance's constructor sets it back to
	 * false, so a stop requested before the constructor runs does not carry over.
	 */
	public static boolean IS_INTRRRUPTED=false;
	/**
	 * Latest constructed instance, so stopThread can also mark that thread's own flag even after a
	 * newer constructor clears IS_INTRRRUPTED.
	 */
	private static volatile JourneyAutoSyncThread current;
	/**
	 * Set by stopThread from another thread and read inside the sync loop, hence volatile.
	 */
	private volatile boolean stopped=false;
	private String TAG="JourneyAutoSyncThread";
	/**
	 * Static, so each new instance overwrites the context used by run, the helper methods and the
	 * handler.
	 */
	private static Context context;
	private static PreferenceHandler pref;
	
	public static JourneyDatabase journey_db;
	/**
	 * Local journey ids queued for syncing, kept without duplicates in the order the journey
	 * cursor returns them.
	 */
	private ArrayList<String> idList ;
		
	public JourneyAutoSyncThread(Context context) {
		
		JourneyAutoSyncThread.context=context;
		IS_INTRRRUPTED=false;
		current=this;
		idList =new ArrayList<String>();
		pref = new PreferenceHandler();
		PreferenceHandler.getPreferences(context);
		journey_db = GetJourneyDatabaseObj.getJourneyDatabaseObj(context);
			
	}



	@Override
	public void run()
	{
		super.run();
		
		// When this flag is true, run only logs: no sync, no location update, no "thread_running"
		// write and no handler message.
		boolean password_change_status = PreferenceHandler.readBoolean(context, "password_change_status",false);
		
		Utilities.showDLog(TAG, "JourneyAutoSyncThread---000--" + password_change_status);
		
		//Stop sync if password is changed from application
		if(!password_change_status)
		{
		
			try
			{
				// Marks a run in progress; both the normal end and the catch block set it back to
				// false.
				pref.writeBoolean(context, "thread_running", true);
				
				Cursor cur_lt = journey_db.getAllJourneyLimit();
			
					if(cur_lt.getCount()>0)
					{
						
						 while (cur_lt.moveToNext())
						 {
							 // Column 1 of each row is used as the journey id for the per-journey
							 // lookup.
							 String journey_id = cur_lt.getString(1); 
						
							 Cursor mCur= journey_db.getJourneyLimit(journey_id);
							
							 if(mCur.getCount()>0)
							 {
								mCur.moveToFirst();
								 
									
								int sync_status =mCur.getInt(mCur.getColumnIndex("sync_with_server"));
								
								 // Only journeys whose sync_with_server value is 0 are queued; the
								 // contains check keeps repeated ids from being synced twice.
								 if((sync_status == 0) && !idList.contains(journey_id))
								 {
										idList.add(journey_id);
								 }
							 }
							 
							 // Closed for every row, including rows that returned no match, so no
							 // cursor stays open per journey.
							 mCur.close();
							 
						 }
					}
								
					cur_lt.close();
						
					
				String DEV_ID= pref.readString(context, "device_info_id", "");
				
				AutoSyncProcessor autoSync = new AutoSyncProcessor(context,journey_db,DEV_ID);
				
			    // Before each journey, the stop flags and the current screen are checked again, so
			    // a stop or a screen change ends the loop between journeys, never during
			    // syncPerticularJourney.
			    for(int i=0;i<idList.size();i++)
	   			{
			    	Utilities.showDLog(TAG, "value of counter i:- "+i);

					// Read on every pass; once any screen other than "OTHERS" or "PastJourney" is
					// showing, the remaining journeys are left for a later run.
					String activity_name = DMApp.WHICH_ACTIVITY;
		   			
		   			if(activity_name.equals("OTHERS") || activity_name.equals("PastJourney"))
		   			{
		   				if(IS_INTRRRUPTED || stopped)
		   				{
		   					// Both markers are cleared on stop so no journey still appears to be
		   					// syncing.
		   					AutoSyncProcessor.syncingLocalJourneyId="";
		   					AutoSyncProcessor.syncingServerJourneyId="";
		   					break;
		   				}	
		   				else
		   				{
			   					// Set before the sync call so other code can see which local
			   					// journey is in progress.
			   					AutoSyncProcessor.syncingLocalJourneyId=idList.get(i);
			   				
			   					autoSync.syncPerticularJourney(idList.get(i)); 
			   					
			   					// On the past-journey screen the list handler gets a message with
			   					// what = 1, and the syncing markers stay set; on "OTHERS" they are
			   					// cleared right away.
			   					if(activity_name.equals("PastJourney"))//Finally Past Journey Activity should be REFRESHE
			   					{
				   						Message msg = Message.obtain();
				   						msg.what = 1;
				   						ViewPastJourneyActivityNew.mListUpdateHandler.sendMessage(msg);
			   						
			   					}
			   					else
			   					{
			   						AutoSyncProcessor.syncingLocalJourneyId="";
				   					AutoSyncProcessor.syncingServerJourneyId="";
			   					}
			   				
			   					
			   					// After each journey is synced, its incident videos are renamed,
			   					// but only when there are any and checkIfRenamingReqd agrees.
			   					ArrayList<VideoUploadDataBean> videoUploadData_list = VideoAutoUploadUtils.getIncidentVideosData(context, idList.get(i));
			   					
			   					if(videoUploadData_list.size()>0 && VideoAutoUploadUtils.checkIfRenamingReqd(videoUploadData_list))//if videos are there & renaming is required==>>Only then go for renaming
			   					{		
			   						VideoAutoUploadUtils.renameVideo(videoUploadData_list, context);
			   					}
			   					
			   				
		   				}
		   				
		   			}
		   			else
		   			{
		   				break;
		   			}
		   			
	   			
	   			}
			
				
				if(idList.size()==0)
				{
					Utilities.showDLog(TAG, "No journey available to sync");
				}
					
				// Auto-join starts only when this setting is 1, no stop is pending, Wi-Fi is on
				// and no join is already running; building a GCMJoinJourney is the whole call, and
				// the instance is not kept.
				int defaultScheme = pref.readInteger(context, "defaultJourneyJoin", 0);

				if(defaultScheme==1)
				{
					
					if(IS_INTRRRUPTED || stopped)
	   					{
						Utilities.showDLog(TAG, "Process Interapted");
							
	   					}	
	   					else
	   					{
	   							Utilities.showDLog(TAG, "Process Start");
	   						if(Utilities.checkWIFI(context))
	   						{
	   							if(! DMApp.IS_JOIN_JOURNEY_RUNNING) 
	   							{	
	   								new GCMJoinJourney(context, false);
	   							}
	   						}
	   							
	   					}
				}
				else
				{
					Utilities.showDLog(TAG, "auto join off from setting");
				}

				
/////////UPDATING journey START and END location
				
				Utilities.showDLog(TAG, "Update journey location, if any required.");
				
				// Second pass over all journey rows, not only the queued ones, so addresses get
				// filled even for journeys that were already synced.
				Cursor cur_limit = journey_db.getAllJourneyLimit();
				try {
				
				if(cur_limit.getCount()>0)
				{
					while (cur_limit.moveToNext())
					{
						// "_id" is the row key passed to the update helpers, while journey_id
						// selects the tracked points.
						int rowId = cur_limit.getInt(cur_limit.getColumnIndex("_id"));
						String journey_id = cur_limit.getString(cur_limit.getColumnIndex("journey_id")); 
						String startLocation = cur_limit.getString(cur_limit.getColumnIndex("start_loc"));
						String endLocation = cur_limit.getString(cur_limit.getColumnIndex("end_loc"));
						
						Cursor cur = journey_db.getDataByJourneyId_JT(journey_id);
						try {
						
						
						
						if(cur.getCount()>0)
						{
							cur.moveToFirst();
							// Columns 3 and 4 of the tracked-point rows are used as latitude and
							// longitude; the first row gives the start and the last row gives the
							// end, so with 5 points they come from point 1 and point 5, and with
							// one point both come from the same row.
							String lat = cur.getString(3);
							String lng = cur.getString(4);
							
							// A start address of "NA" or empty counts as unresolved; only then is
							// the geocoder called.
							if(startLocation.equals("NA")|| startLocation.equals(""))
							{
								updateStartLocation(rowId, lat, lng);
							}
							
							
							cur.moveToLast();
							lat = cur.getString(3);
							lng = cur.getString(4);
							
							if(endLocation.equals("NA")|| endLocation.equals(""))
							{
								updateEndLocation(rowId, lat, lng);
							}
						}
						
						} finally {
						cur.close();
						}
						
					}
						
				}
				
				} finally {
				cur_limit.close();
				}
					
				
				
				
				
				// Reached only when both passes finish; any exception skips to the catch, which
				// also clears the flag.
				pref.writeBoolean(context, "thread_running", false);
			}
			catch(Exception exception)
			{
				exception.printStackTrace();
				pref.writeBoolean(context, "thread_running", false);
			}
			
			
			// Sent after a normal run and after a caught exception alike, but never on the
			// password-changed path.
			handler.sendMessage(handler.obtainMessage());
		}
		else
		{
			Utilities.showDLog("AUTO_SYNC", "AUTO_SYNC=>User password has been changed so no further sync will proceed.");
		}
	}

	/**
	 * Geocodes one point and writes it as the start address only when rowId is non-zero and the
	 * result is neither "NA" nor empty, so a failed lookup leaves the row to be tried on a later
	 * run.
	 */
	private void updateStartLocation(int rowId, String lat, String lng)
	{
		Utilities.showDLog(TAG, "lat-long=>"+lat+","+lng);
		///LETS CALL THE REVERSE GEOCOD FUNCTION TO GET ADDRESS FROM LAT & LNG
		String startAddress_str =  GetCurrentAddress.GetCurrentAddress(lat, lng);
		
		Utilities.showDLog(TAG, "startAddress_str=>"+startAddress_str);
		
		if(!(rowId==0))
		{
			
			if((!startAddress_str.equals("NA")) && (!startAddress_str.equals("")))
			{
				journey_db.updateJourneyStartLoc_LT(rowId, startAddress_str);
			}
			
		}
			
    }
	
	/**
	 * Same rules as updateStartLocation, but the result is written as the end address.
	 */
	private void updateEndLocation(int rowId, String lat, String lng)
	{
	
		///LETS CALL THE REVERSE GEOCOD FUNCTION TO GET ADDRESS FROM LAT & LNG
		String endAddress_str =  GetCurrentAddress.GetCurrentAddress(lat, lng);
		
		Utilities.showDLog(TAG, "endAddress_str=>"+endAddress_str);
	
		if(!(rowId==0))
		{
			if((!endAddress_str.equals("NA")) && (!endAddress_str.equals("")))
			{
				journey_db.updateEndLocation_LT(rowId, endAddress_str);
			}
		}
			
    }
	
	/**
	 * Raises the global flag and the current instance's flag, and clears "thread_running" at once
	 * rather than when run returns; a journey sync already in progress still finishes first.
	 */
	public static void stopThread(Context context)
	{
		IS_INTRRRUPTED=true;
		JourneyAutoSyncThread running=current;
		if(running!=null)
		{
			running.stopped=true;
		}
		PreferenceHandler.writeBoolean(context, "thread_running", false);
		
	}
	/**
	 * True once the sync is stopped, also for a thread that a later instance's reset of
	 * IS_INTRRRUPTED would otherwise keep going.
	 */
	public static boolean isStopped()
	{
		// Only a caller running on a JourneyAutoSyncThread can see its own flag; on any other
		// thread the global flag alone decides.
		Thread thread=Thread.currentThread();
		return IS_INTRRRUPTED || (thread instanceof JourneyAutoSyncThread && ((JourneyAutoSyncThread)thread).stopped);
	}
	/**
	 * Bound to the main looper, so handleMessage runs on the UI thread even though the sync thread
	 * sends the message.
	 */
	Handler handler	= new Handler(Looper.getMainLooper())
	{
		@Override
		public void handleMessage(android.os.Message msg) 
		{
			  Utilities.showDLog(TAG, "---Handler--" + VideoUploadReceiver.AUTO_VIDEO_UPLOAD_CHECK);
			  
			  // The alarm is set with the value 55000 only while AUTO_VIDEO_UPLOAD_CHECK is false,
			  // so runs that follow one another do not set it again.
			  if(! VideoUploadReceiver.AUTO_VIDEO_UPLOAD_CHECK)
			  {
				  VideoUploadReceiver videoUploadReceiver = new VideoUploadReceiver();
				  
				  if (videoUploadReceiver != null)
				  {
					  videoUploadReceiver.SetRepeatingAlarm(context, 55000);
				  }
			  }
				  
		}
	};
	
}
