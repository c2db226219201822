/*
 * Collects journey IDs from the shared journey database and joins them into one comma-separated
 * string. It uses the second column of each row, keeps only IDs longer than 15 characters, and
 * returns an empty string when none qualify.
 */
package com.dorlenia.android.utils;

import android.content.Context;
import android.database.Cursor;

import com.dorlenia.android.database.JourneyDatabase;

import java.util.ArrayList;

public class GCMUpdateDataUtils
{
	//get journey IDs longer than 15 chars from the Journey database table, as a comma separated string
	public String getJourneyIdStr(Context mContext)
	{	
		String journeyID_str = "";
		JourneyDatabase journey_db = GetJourneyDatabaseObj.getJourneyDatabaseObj(mContext);
		Cursor cur = journey_db.getAllJourneyLimit();
		ArrayList<String> journeyId_list = new ArrayList<String>();
		
		try{
			if(cur.getCount() > 0)
	        {
	            while(cur.moveToNext())
	            {
	            	String jId = cur.getString(1);
	            	if(jId.length() > 15)
	            		journeyId_list.add(jId);
	            }
	            
	            // The join runs only on a non-empty list, because createLocaDataStr reads element
	            // 0.
	            if(journeyId_list.size() > 0)
	            	journeyID_str = createLocaDataStr(journeyId_list);
	        }
			
			cur.close();	
		}catch(Exception e){
			// The cursor is closed on the exception path too, and the result is then still empty.
			cur.close();
		}
		
		return journeyID_str;
	}
	
	//create comma separated str of ids
	public String createLocaDataStr(ArrayList<String> journeyId_list)
	{
		String journeyId_str = journeyId_list.get(0)+",";
		
		for(int i=1; i<journeyId_list.size(); i++)
		{
			journeyId_str += journeyId_list.get(i)+",";
		}

		// Each ID gets a trailing comma and the last one is cut off. Example: ["a","b"] gives
		// "a,b," and then "a,b".
		return journeyId_str.substring(0, journeyId_str.length()-1);
	}
}
