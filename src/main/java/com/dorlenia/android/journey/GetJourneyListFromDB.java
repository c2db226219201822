/*
 * Reads journey rows from the journey database's limit-table cursors and turns them into bean
 * lists, row-id lists or counts. Each method gets a cursor from JourneyDatabase and walks it once
 * with moveToNext. It copies or filters columns for each row, then closes the cursor before
 * returning. The filtering methods keep a row only when its vehicle_id is in a vehicle-id list,
 * and they check a growing result list to skip repeats.
 */
package com.dorlenia.android.journey;

import android.app.Activity;
import android.database.Cursor;

import com.dorlenia.android.beans.DebugJourneyBean;
import com.dorlenia.android.beans.JournySummaryBean;
import com.dorlenia.android.beans.VehicleListDataBean;
import com.dorlenia.android.database.JourneyDatabase;
import com.dorlenia.android.utils.GetJourneyDatabaseObj;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.vehicle.GetVehicleDataFromDB;

import java.util.ArrayList;

public class GetJourneyListFromDB {
	
	static ArrayList<JournySummaryBean> allJourneySumary_list=new ArrayList<JournySummaryBean>();
	
	
	/**
	 * Builds one DebugJourneyBean per cursor row in cursor order, copying the journey id, start
	 * date, start time and start and end locations as strings; an empty table gives an empty list.
	 */
	public static ArrayList<DebugJourneyBean> getDebugJourneyList(Activity activity){
		DebugJourneyBean  debugData ;
		
		ArrayList<DebugJourneyBean>    debugData_list =new ArrayList<DebugJourneyBean>();
		
		JourneyDatabase journey_db  =  GetJourneyDatabaseObj.getJourneyDatabaseObj(activity);
		
	    Cursor  limit_cur =journey_db.getAllJourneyLimit();
	    
	    if(limit_cur.getCount()>0){
			while(limit_cur.moveToNext()){
				debugData=new DebugJourneyBean();
				
				debugData.setJourneyId(limit_cur.getString(limit_cur.getColumnIndex("journey_id")));
				debugData.setJourneyDate(limit_cur.getString(limit_cur.getColumnIndex("start_date")));
				debugData.setJourneyTime(limit_cur.getString(limit_cur.getColumnIndex("start_time")));
				debugData.setStartAdd(limit_cur.getString(limit_cur.getColumnIndex("start_loc")));
				debugData.setEndAdd(limit_cur.getString(limit_cur.getColumnIndex("end_loc")));
				
				
				debugData_list.add(debugData);
			}
		}
	    
	    
	    limit_cur.close();
		return debugData_list;
	}
	
	
	
	
	/**
	 * Counts distinct journey ids whose vehicle appears in the list from getVehicleDataFromDbDesc
	 * and whose video or image flag is 1; the activity is used only for that vehicle lookup.
	 */
	public static int getMediaJourneyCount(JourneyDatabase journey_db,Activity activity){
		
		int journeyCount=0;
		
		ArrayList<String> vehId_list=new ArrayList<String>();
		
		ArrayList<VehicleListDataBean> vehicleListData=new GetVehicleDataFromDB()
				.getVehicleDataFromDbDesc(activity, true);
		
		for(int i=0;i<vehicleListData.size();i++){
			vehId_list.add(vehicleListData.get(i).getVehicleID());
		}
		
	    // Holds the journey ids already counted, so repeated rows count once: rows J1, J1 and J2,
	    // all with video flag 1, give a count of 2, not 3.
	    ArrayList<String> journeyId_list=new ArrayList<String>();
	    
	     // Get all journey from limit table  
	    Cursor limit_cur=journey_db.getAllJourneyLimitDesc();
	   
	    if(limit_cur.getCount()>0){
	      while(limit_cur.moveToNext()){
		        String journey_id=limit_cur.getString(limit_cur.getColumnIndex("journey_id"));
		        String vehicle_id=limit_cur.getString(limit_cur.getColumnIndex("vehicle_id"));
                int videoRec_status=limit_cur.getInt(limit_cur.getColumnIndex("videos_rec"));
		        int imageRec_status=limit_cur.getInt(limit_cur.getColumnIndex("image_rec"));
		        
		        
				if((vehId_list.contains(vehicle_id) && !journeyId_list.contains(journey_id)) && 
						(videoRec_status==1 || imageRec_status==1 )	 ) {	
				    	   journeyId_list.add(journey_id);
				    	   journeyCount++;
				}
		        
		  }
	    }
	    limit_cur.close();

		return journeyCount;
	}
	
	
	
	
	
	
	
	/**
	 * Returns each row _id from the media cursor whose vehicle is in vehId_list2 and which has any
	 * of the video, image, audio or text flags at 1, in cursor order. Unlike getMediaJourneyCount,
	 * it removes repeats by row id rather than by journey id, and it also accepts audio and text.
	 */
	public static ArrayList<Integer> getMediaJourneyRowIdListFromLimitDB(ViewPastJourneyActivityNew viewPastJourneyActivityNew,
			JourneyDatabase journey_db, ArrayList<String> vehId_list2) {
		 
		ArrayList<Integer>   rowIdList =new ArrayList<Integer>();
		 
		 Cursor limit_cur =journey_db.getAllJourneyRowIs_Media_LimitDesc();
		 
			if(limit_cur.getCount()>0){
				 
			   while(limit_cur.moveToNext()){
				    
				  int   rowId =limit_cur.getInt(limit_cur.getColumnIndex("_id"));
				  String  vehicle_id =limit_cur.getString(limit_cur.getColumnIndex("vehicle_id"));
				  
				    int videoRec_status=limit_cur.getInt(limit_cur.getColumnIndex("videos_rec"));
		            int imageRec_status=limit_cur.getInt(limit_cur.getColumnIndex("image_rec"));
		            int audioRec_status=limit_cur.getInt(limit_cur.getColumnIndex("key_audio_status"));
		            int textRec_status =limit_cur.getInt(limit_cur.getColumnIndex("key_text_status"));
					
					if((vehId_list2.contains(vehicle_id) && !rowIdList.contains(rowId)) && 
					      	(videoRec_status==1 || imageRec_status==1  ||  audioRec_status==1 ||  textRec_status==1) 
					   )
					{
						rowIdList.add(rowId);
					}
			   }
				// Logs the size only when the cursor had rows; an empty cursor returns an empty
				// list without logging.
				Utilities.showDLog("getMediaJourneyListFromLimitDB", "rowIdList-Media-size--"+rowIdList.size());
		 }
				limit_cur.close();
		return rowIdList;
	}



	
	
	
	
	
	
	/**
	 * Works like getMediaJourneyRowIdListFromLimitDB but checks no media flags: each row whose
	 * vehicle_id is in vehId_list2 is kept once per _id.
	 */
	public static ArrayList<Integer> getAllJourneyRowIdListFromLimitDB(ViewPastJourneyActivityNew viewPastJourneyActivityNew,
			JourneyDatabase journey_db, ArrayList<String> vehId_list2) {

	
	 
	 ArrayList<Integer>   rowIdList =new ArrayList<Integer>();
	 
	 Cursor limit_cur =journey_db.getJourneyLimit_RowId_vehId_Desc();
	 
		if(limit_cur.getCount()>0){
			 
		   while(limit_cur.moveToNext()){
			    
			  int   rowId =limit_cur.getInt(limit_cur.getColumnIndex("_id"));
			  String  vehicle_id =limit_cur.getString(limit_cur.getColumnIndex("vehicle_id"));
			  
			
				
				
				if(! rowIdList.contains(rowId) && vehId_list2.contains(vehicle_id))
				{
					rowIdList.add(rowId);	
				}
		   }
		   Utilities.showDLog("getAllJourneyListFromLimitDB", "rowIdList-All-size--"+rowIdList.size());
	   }
			 limit_cur.close();
		return rowIdList;
	}	
	

	
	
}
