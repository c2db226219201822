/*
 * Turns a latitude and longitude into a one-line address with the Google Geocoding JSON web
 * service. It returns "NA" when a coordinate is marked unknown or when the request or parsing
 * fails. The method works on local variables, so the class's static fields with the same names
 * never change.
 */
package com.dorlenia.android.utils;

import com.dorlenia.android.webprocessor.ProcessingHTTPGetServices;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetCurrentAddress implements DefaultSettings
{
	static String myAddress = "NA";
	static String resultStr = null;
	static JSONObject jsonObject =null;
	static String TAG = "GetCurrentAddressTask";
	String strCountry = "";
	
	/**
	 * This is a static method with a String return type that shares the class name; it is not a
	 * constructor.
	 */
	public static String GetCurrentAddress(final String latitudeForGoogle, final String longitudeForGoogle)
	 {
		 
		 String myAddress = "NA";

	        try{
	        	// A coordinate of "-180" or an empty latitude means no position, so no request is
	        	// made. A null argument throws here and the outer catch returns "NA".
	        	if(!latitudeForGoogle.
	        			equals("-180") &&
	        			!longitudeForGoogle.
	        			equals("-180") &&
	        			!latitudeForGoogle.equals(""))
	        	{
	        		String url =
	        				"http://maps.googleapis.com/maps/api/geocode/json" +
	        				"?latlng=" + latitudeForGoogle + "," + longitudeForGoogle +"&sensor=true";
	        		
	        		String resultStr = ProcessingHTTPGetServices.connect(url);
	        				
	        		try
	        		{
	        			JSONObject jsonObject =  new JSONObject(resultStr);
	        			 
	        		    // Getting JSON Array node
	        				JSONArray jsonArrayResult = jsonObject.getJSONArray("results");
	        		    
	        		    // The loop runs once, so only the first result's formatted_address is
	        		    // used. An empty results array throws and gives "NA".
	        		    for(int i=0;i<1;i++){
	        					JSONObject   r = jsonArrayResult.getJSONObject(i);
	        					myAddress = r.getString("formatted_address");
	        		    } 
	        			
	        				Utilities.showDLog(TAG, "myAddress:-" + myAddress);
	        				 
	        		}catch(Exception ex)
	        		{
	        			myAddress = "NA";
	        			ex.printStackTrace();
	        		}
	        	}
	        	else
	        		myAddress = "NA";
	        }catch(Exception ex)
	        {
	        	myAddress = "NA";
		        	  Utilities.showELog("Background:::asyn_getCountryFromServer_1", 
		        			  	ex.toString());
	        }
	        	  
	        
	        return myAddress;
	 }
}
