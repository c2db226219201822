/*
 * Prepares a journey's audio recordings for upload. getAudiosData reads the journey's audio rows
 * and keeps those not yet uploaded whose file still exists. It marks rows whose file is gone as
 * uploaded, so they drop out of later reads. renameAudio then takes such a list and renames each
 * file that belongs to a known incident to an incident-based name in the same folder. It writes
 * the new name and path back to the audio table and returns the same list with rebuilt beans.
 */
package com.dorlenia.android.utils;

import android.content.Context;
import android.database.Cursor;

import com.dorlenia.android.beans.AudioDataBeans;
import com.dorlenia.android.database.AudioTable;
import com.dorlenia.android.database.JourneyDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.StringTokenizer;

public class AudioAutoUploadUtils 
{
	/**
	 * Renames files in list order and replaces each element with a new bean; the returned list is
	 * the argument itself. The journey id comes from the first element, so the list must not be
	 * empty, and every element is treated as part of that journey.
	 */
	public static ArrayList<AudioDataBeans> renameAudio(ArrayList<AudioDataBeans> audioUploadData_list, Context context)
	{
		String journey_id = audioUploadData_list.get(0).getJourneyId();
		JourneyDatabase database = GetJourneyDatabaseObj.getJourneyDatabaseObj(context);
		Cursor cur = database.getIncident_Notification_data(journey_id);
		// Position n of this list holds the id of the n-th incident row in cursor order, which is
		// how getAudioIncedentNo values are resolved below.
		ArrayList<String> incidentId_list = new ArrayList<String>(); 
		if(cur.getCount() > 0)
		{
			while(cur.moveToNext())
			{
				// Column 10 holds the incident id. Blank ids are kept as placeholders, so list
				// positions match incident numbers.
				String incident_id = cur.getString(10);
				if(!incident_id.equals(""))
				{
					incidentId_list.add(incident_id);
				}
				else{
					incidentId_list.add("");
				}
			}
		}
		cur.close();
		// index numbers recordings within one incident, and prev_incident_no remembers the
		// incident of the last recording with a known id. Both start at 0, so a first recording of
		// incident 0 gets index 1 through the increment branch.
		int index = 0;
		int prev_incident_no=0;
		for(int i=0;i<audioUploadData_list.size();i++)
		{
			String new_audioName="", new_audioPath="";
			int incident_no = audioUploadData_list.get(i).getAudioIncedentNo();
			String old_audioPath = audioUploadData_list.get(i).getAudioPath();
			// Recordings whose incident number is out of range or maps to a blank id are not
			// renamed, and index and prev_incident_no stay unchanged for them.
			if(incidentId_list.size() > incident_no && !incidentId_list.get(incident_no).equals(""))
			{
				// The counter restarts only when the incident number differs from the last known
				// one, so incident numbers 0, 0, 1, 1, 1 get indexes 1, 2, 1, 2, 3, and 0, 1, 0
				// get 1, 1, 1.
				if(incident_no != prev_incident_no)
				{
					index = 1;
				}
				else{
					index++;
				}
				new_audioName = "Aud_"+incidentId_list.get(incident_no) +"_"+ index +"_"+ journey_id;
				File file = new File(old_audioPath);
				if(file.exists())
				{
					// Rebuilds the folder by joining every segment that does not contain ".m4a"
					// with a leading "/", e.g. "/sdcard/J1/Audios/rec.m4a" with incident id INC7
					// and index 2 becomes "/sdcard/J1/Audios/Aud_INC7_2_J1.m4a".
					StringTokenizer st = new StringTokenizer(old_audioPath,"/");
					while (st.hasMoreElements()) 
					{
						String str = st.nextElement().toString();
						if(!str.contains(".m4a"))
						{
							new_audioPath = new_audioPath +"/"+ str;
						}
					}
					new_audioPath = new_audioPath +"/"+ new_audioName +".m4a";
					File new_file = new File(new_audioPath);
					boolean renamed = file.renameTo(new_file);
					// On a failed rename both new values are cleared, so the bean built below
					// keeps the old name and path and the table is not updated.
					if(!renamed)
					{
						new_audioName = "";
						new_audioPath = "";
					}
					
					AudioTable audioTable = database.getAudioTableInstanse();
					// The row is found by its old path; when several rows match, the last one gets
					// the new name, path and rename status 1.
					Cursor audio_cur = audioTable.getAudioByPath(journey_id, old_audioPath);
					if(renamed && audio_cur.getCount() > 0)
					{
						audio_cur.moveToLast();
						int rowId = audio_cur.getInt(0);
						audioTable.updateAudio_path(rowId, new_audioName, new_audioPath);
						audioTable.updateAudioRename_status(rowId, 1);
						
					}
					audio_cur.close();
				}
				// Advanced even when the file is missing, so such a recording still counts toward
				// its incident's numbering.
				prev_incident_no = incident_no;
			}
			// A new bean replaces the element, copying the fields read from the table; its rename
			// status is set to 1 for every element, including skipped or failed ones.
			AudioDataBeans data = new AudioDataBeans();
			data.setJourneyId(journey_id);
			if(new_audioName.equals(""))
			{
				data.setAudioName(audioUploadData_list.get(i).getAudioName());
			}
			else{
				data.setAudioName(new_audioName);
			}
			data.setAudioStartTime(audioUploadData_list.get(i).getAudioStartTime());
			data.setAudioStopTime(audioUploadData_list.get(i).getAudioStopTime());
			data.setAudioStartLat(audioUploadData_list.get(i).getAudioStartLat());
			data.setAudioStartLng(audioUploadData_list.get(i).getAudioStartLng());
			data.setAudioEndLat(audioUploadData_list.get(i).getAudioEndLat());
			data.setAudioEndLng(audioUploadData_list.get(i).getAudioEndLng());
			data.setAudioLocation(audioUploadData_list.get(i).getAudioLocation());
			if(new_audioPath.equals(""))
			{
				data.setAudioPath(old_audioPath);
			}
			else{
				data.setAudioPath(new_audioPath);
			}
			data.setAudioIncedentNo(audioUploadData_list.get(i).getAudioIncedentNo());
			data.setAudioUploaded(audioUploadData_list.get(i).getAudioUploaded());
			data.setAudioIncedentNo(audioUploadData_list.get(i).getAudioIncedentNo());
			data.setAudioRenameStatus(1);
			audioUploadData_list.set(i, data);
		}
		return audioUploadData_list;
	}
	
	/**
	 * Returns beans for rows whose audio_uploaded is 0 and whose file exists, in cursor order; the
	 * list is empty when the table object is null or no row qualifies.
	 */
	public static ArrayList<AudioDataBeans> getAudiosData(Context context, String journey_id)
    {
        JourneyDatabase database = GetJourneyDatabaseObj.getJourneyDatabaseObj(context);
        ArrayList<AudioDataBeans> data_list = new ArrayList<AudioDataBeans>();
        AudioTable audioTableInstace = database.getAudioTableInstanse();
        if(audioTableInstace != null)
        {
            Cursor mCur = audioTableInstace.getAudioRec_data(journey_id);
            if(mCur.getCount() > 0)
            {
                while (mCur.moveToNext())
                {
                    int audio_upload_status = mCur.getInt(mCur.getColumnIndex("audio_uploaded"));
                    if(audio_upload_status == 0)
                    {
                        int rowId = mCur.getInt(mCur.getColumnIndex("row_id"));
                        String audio_path =  mCur.getString(mCur.getColumnIndex("audio_path"));
                        File file = new File(audio_path);
                        if(file.exists())
                        {
                            AudioDataBeans data = new AudioDataBeans();
                            data.setJourneyId(journey_id);
                            data.setAudioName(mCur.getString(mCur.getColumnIndex("audio_name")));
                            data.setAudioStartTime(mCur.getString(mCur.getColumnIndex("audio_start_time")));
                            data.setAudioStopTime(mCur.getString(mCur.getColumnIndex("audio_stop_time")));
                            data.setAudioStartLat(mCur.getString(mCur.getColumnIndex("audio_start_lat")));
                            data.setAudioStartLng(mCur.getString(mCur.getColumnIndex("audio_start_lng")));
                            data.setAudioEndLat(mCur.getString(mCur.getColumnIndex("audio_end_lat")));
                            data.setAudioEndLng(mCur.getString(mCur.getColumnIndex("audio_end_lng")));
                            data.setAudioLocation(mCur.getString(mCur.getColumnIndex("audio_location")));
                            data.setAudioPath(mCur.getString(mCur.getColumnIndex("audio_path")));
                            data.setAudioUploaded(mCur.getInt(mCur.getColumnIndex("audio_uploaded")));
                            data.setAudioRenameStatus(mCur.getInt(mCur.getColumnIndex("audio_rename_status")));
                            data.setAudioIncedentNo(mCur.getInt(mCur.getColumnIndex("incident_no")));
                            data_list.add(data);
                        }
                        else{
                            // A row whose file is gone is marked uploaded (1) so it is not offered
                            // again; the row itself stays.
                            audioTableInstace.updateAudioUpload_status(rowId, 1);
                        }
                    }
                }
            }
            mCur.close();
        }
        return data_list;
	}
}
