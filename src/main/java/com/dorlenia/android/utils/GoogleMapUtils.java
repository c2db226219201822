package com.dorlenia.android.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Collections;

public class GoogleMapUtils
{
	//RESET CAMERA POSITION================================================================================================================
	public void CenterLocation(LatLng latLng, GoogleMap mMap, ArrayList<Double> latitudeList, ArrayList<Double> longitudeList)
	{
		// Animates to latLng at zoom 18 with a 40 degree tilt, then the bounds fit below moves the
		// camera again. A failure there, such as empty lists, is only printed.
		CameraPosition cameraPosition = new CameraPosition.Builder()
			.target(latLng)      // Sets the center of the map to location user
			.zoom(18.0f)         	// Sets the zoom
			.bearing(0.0f)         	// Sets the bearing
			.tilt(40.0f)           	// Sets the tilt of the camera to 40 degrees
			.build();              	// Creates a CameraPosition from the builder
			mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));	
	
		try
		{
			setZoomLevel(latitudeList, longitudeList, mMap);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Same as above, but the bounds fit runs only when dist exceeds 1. Otherwise the close-up on
	 * latLng is kept.
	 */
	public void CenterLocation(LatLng latLng, GoogleMap mMap, ArrayList<Double> latitudeList,
			ArrayList<Double> longitudeList, float dist)
	{
		CameraPosition cameraPosition = new CameraPosition.Builder()
			.target(latLng)      // Sets the center of the map to location user
			.zoom(18.0f)         	// Sets the zoom
			.bearing(0.0f)         	// Sets the bearing
			.tilt(40.0f)           	// Sets the tilt of the camera to 40 degrees
			.build();              	// Creates a CameraPosition from the builder
			mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));	
	
		if(dist>1)
		{
			try
			{
				setZoomLevel(latitudeList, longitudeList, mMap);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * Both lists must be non-empty, because Collections.min and max throw NoSuchElementException
	 * on an empty list. Errors pass to the caller.
	 */
	public void setZoomLevel(ArrayList<Double> latitudeList, ArrayList<Double> longitudeList, GoogleMap mMap) throws Exception
	{
		Double min_lat = 0.0,max_lat = 0.0,min_lng = 0.0,max_lng = 0.0;
		
		min_lat = Collections.min(latitudeList);
		min_lng = Collections.min(longitudeList);
		
		Utilities.showDLog("------min_lat--------"+min_lat, "-------min_lng------"+min_lng);
		
		max_lat = Collections.max(latitudeList);
		max_lng = Collections.max(longitudeList);
		
		Utilities.showDLog("------max_lat--------"+max_lat, "-------max_lng------"+max_lng);
		
		// -180 marks an unknown position: show the whole world instead
		if((min_lat == -180 && max_lat == -180))
		{
			
			// Reached only when every latitude is -180. Centring on 0,0 at zoom 2 shows the whole
			// world.
			mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(0, 0), 2));
		}else
		{
			LatLngBounds bc1;
			
			try
			{
				bc1 = new LatLngBounds(new LatLng(min_lat, min_lng), new LatLng(max_lat, max_lng));
			}catch(Exception e){
				bc1 = new LatLngBounds(new LatLng(max_lat, max_lng), new LatLng(min_lat, min_lng));
			}
			
			Utilities.showDLog("------bc1--------", "-------bc1------"+bc1);
			// Fits all points with 100 px of padding. newLatLngBounds with padding throws if the
			// map has not been laid out yet, and the CenterLocation callers catch that.
			mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bc1, 100));
		}
	}
	
	//for get PACKAGE list, and check if GOOGLE MAPS installed on this device or NOT.
	public static boolean isGoogleMapsInstalled(Activity act)
	{
	    // Only a NameNotFoundException from the package lookup turns the result false.
	    boolean bln = true;
	    
	    try
	    {
	    	act.getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0 );
        }catch( PackageManager.NameNotFoundException e ) {
	    	bln = false;
	    }
	    
	    return bln;
	}
	
	//check if Google play services available at device
	public static boolean checkGooglePlayServicesAvailability(Activity act)
	{
		boolean bln = true;
		
		try
		{
	        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(act);
	        Utilities.showDLog("GooglePlayServicesUtil Check", "Result is: " + resultCode);
	        
	        // Any code other than SUCCESS, such as services missing or needing an update, gives
	        // false.
	        bln = (resultCode == ConnectionResult.SUCCESS);
		}catch(Exception e){
		}
        
        return bln;
	}
}
