/*
 * Converts GPS speeds and distances between m/s, km/h and miles, stores each location fix as a
 * journey midpoint row, and draws the route on a GoogleMap as one speed-coloured polyline plus
 * event pins. getJourneyId links a local journey to a server id: it posts the encrypted start
 * details and writes the decrypted reply back to the journey database. Other helpers read a
 * vehicle's score limits and the business/personal preference, and export a journey as CSV that is
 * then offered for sending. drawPath keeps the last polyline and its options in shared static
 * fields, and animateMarker is the one instance method.
 */
package com.dorlenia.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.dorlenia.android.R;
import com.dorlenia.android.aes.DecrytData;
import com.dorlenia.android.aes.EncrytData;
import com.dorlenia.android.beans.JourneyDataBean;
import com.dorlenia.android.database.JourneyDatabase;
import com.dorlenia.android.database.VehicleDatabase;
import com.dorlenia.android.journey.ActiveJourney;
import com.dorlenia.android.journey.Route;
import com.dorlenia.android.journey.ShowJourneyRoute;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.tasks.UpdateJourneyIdToDatabse;
import com.dorlenia.android.webprocessor.Constants;
import com.dorlenia.android.webprocessor.ProcessingHTTPPostServices;
import com.dorlenia.android.webprocessor.UrlListener;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class JourneyUtils implements UrlListener, DefaultSettings
{
	/**
	 * These hold only the most recent line and its options; each drawPath call overwrites both and
	 * does not remove earlier lines from the map.
	 */
	static Polyline polyline;
	static PolylineOptions polylineOptions;
	/**
	 * These are graphColor's band edges, in percent of the maximum speed.
	 */
	static final int kGreenLimit = 40;
	static final int kYellowLimit = 80;
	static final int kRedLimit = 100;
	int redColor = 0xffff0000;
	int greenColor = 0xff00ff00;
	int blueColor = 0xff0000ff;

	/* Returns the location's speed in km/h, zero-padded */
	public static String getSpeed(Location location, String strCurrentSpeed)
	{
		// A null location leaves the speed at 0, which is formatted as "000.0".
		float curSpeed = 0.0f;
		if (location != null)
		{
			curSpeed = location.getSpeed() * 3.6f;
		}

		Formatter fmt = new Formatter(new StringBuilder());
		fmt.format(Locale.US, "%5.1f", curSpeed);

		// %5.1f pads to five characters with spaces on the left, and replace turns those spaces
		// into zeros: 10 m/s gives 36.0 km/h, formatted as " 36.0" and returned as "036.0".
		String speed = fmt.toString().replace(' ', '0');

		return speed;
	}
	
	/**
	 * Shows the current speed (MPH when speedFormat is set, otherwise km/h) and returns it.
	 */
	
	public static int updateSpeed(int maxSpeed,
			double nCurrentSpeedMs,
			TextView speed_textView,
			Activity activity,
			boolean speedFormat) 
	{
		// The cast truncates, so 10.9 m/s is 39.24 km/h and is shown as 39. In mph mode the km/h
		// value is multiplied by Constants.mph_factor before truncation, and a speed of exactly
		// zero stays 0.
		int currentSpeed=0;
		if(speedFormat)
		{
			if (nCurrentSpeedMs != 0)
				currentSpeed = (int) ((nCurrentSpeedMs * 3.6f)*Constants.mph_factor);
		}
		else
		{
			if (nCurrentSpeedMs != 0)
				currentSpeed = (int) (nCurrentSpeedMs * 3.60f);
		}
		// Current speed
		speed_textView.setText(currentSpeed+" "+"");
		return currentSpeed;
	}

	/**
	 * Inserts one midpoint row and returns its row id. It inserts nothing and returns 0 when
	 * journeyId is "0", and any exception, including a null journeyId, is swallowed and also
	 * returns 0. New rows are stored with isUploaded "0".
	 */
	public static long insertValuesToDatabse(JourneyDatabase db, final Context activity,
											 String newLat, String newLong, String utc_str, String strCurrentSpeed,
											 String journeyId, String veh_Id, String j_altitude, String j_accuracy)
	{
		long rowID = 0;
		String isUploaded = "0";
		try
		{
			if (journeyId.equals("0"))
			{
				Utilities.showDLog("~insert~", "===journeyId==" + journeyId);
			} else
			{
				//if video recording on then only insert video row id
				long videoRowId=-1;
				if (ActiveJourney.VIDEO_RECORDING)
					videoRowId=VideosUtils.VIDEO_ROW_ID;

				// journeyId is passed twice, as the first and the third argument, and the run of
				// "0" strings fills the remaining columns.
				rowID = db.inset_journey_midpoints(journeyId,
						veh_Id, journeyId, "" + newLat, "" + newLong,
						strCurrentSpeed, "" + utc_str, "" + isUploaded, j_altitude
						, j_accuracy, "0", "0", "0", "0", "0","0",videoRowId);
			}
		} catch (Exception exc)
		{

		}

		return rowID;
	}

	/**
	 * Returns the fix time as UTC milliseconds, or 0 for a null location.
	 */
	public static long getUpdatedTime(Location location)
	{
		long curTime = 0;
		if (location != null)
		{
			curTime = location.getTime();
		}

		return curTime;
	}

	/**
	 * Uses the spherical law of cosines with a 6371 km radius. For (0,0) to (0,1) the central
	 * angle is 1 degree, about 0.0174533 rad, which gives about 111.194927 km.
	 */
	public static double distanceKm(double lat1, double lon1, double lat2, double lon2)
	{
		int EARTH_RADIUS_KM = 6371;
		double lat1Rad = Math.toRadians(lat1);
		double lat2Rad = Math.toRadians(lat2);
		double deltaLonRad = Math.toRadians(lon2 - lon1);

		double dist_travelled = Math.acos(Math.sin(lat1Rad) * Math.sin(lat2Rad) + Math.cos(lat1Rad) * Math.cos(lat2Rad)
				* Math.cos(deltaLonRad))
				* EARTH_RADIUS_KM;

		// US symbols force a dot as the decimal separator, so parseDouble can read the text back
		// under any default locale; the pattern keeps at most six decimals.
		return (Double.parseDouble(new DecimalFormat("##.######", new DecimalFormatSymbols(Locale.US)).format(dist_travelled)));
	}

	public static double distanceMiles(double distanceInKm)
	{
		// Uses 0.62137 miles per km, so 10 km is 6.2137 before Utilities.getRoundValue rounds it.
		double mi = distanceInKm * 0.62137;

		 return Utilities.getRoundValue("" + mi);
	}

	/**
	 * Converts miles into kilometres, rounded.
	 * @param distanceInMiles
	 */
	public static double distanceKmFromMiles(double distanceInMiles)
	{
		// 10 miles gives 16.09 km before rounding; if rounding throws, the unrounded product is
		// returned.
		double distanceKM = distanceInMiles * 1.609;
		try
        {
			distanceKM = Utilities.getRoundValue("" + distanceKM);
		}
		catch (Exception e)
		{
			Utilities.showDLog("distanceKmFromMiles","Exception:--"+e);
		}

		return distanceKM;
	}


	/**
	 * @param route - route to extend
	 * @param start - start point
	 * @param dest - destination point
	 * @return Route (with start point and end point added)
	 */
	public static Route getGPSDirection(Route route, LatLng start, LatLng dest)
	{
		// Appends to the Route the caller passed and returns that same object, with start added
		// before dest.
		route.addPoint(start);
		route.addPoint(dest);

		return route;
	}


	/*
	 * 	Builds a new route from start to destination
	 * */
	public static Route getGPSDirection(LatLng start, LatLng dest)
	{
		Route route = new Route();
		route.addPoint(start);
		route.addPoint(dest);

		return route;
	}

	/**
	 * Draw path on map with plotting points
	 * @param mapView		-> Map Object
	 * @param points		-> ArrayList of Journey Points
	 * @param curSpeed_ms	-> Current Speed
	 * @param maxSpeed		-> Maintained Speed
	 */

	public static void drawPath(GoogleMap mapView, ArrayList<LatLng> points, double curSpeed_ms, int maxSpeed)
	{
		// An empty list draws nothing and leaves isRouteDraw unchanged.
		if (points.size() != 0)
		{
			try
            {
				// returns color graph on journey for polyline
				int colorOfGrah = JourneyUtils.graphColor(curSpeed_ms,
						maxSpeed);

				//DRAWING LIVE JOURNEY PATH
				polylineOptions = new PolylineOptions().addAll(points).width(7).color(colorOfGrah);
				polyline = mapView.addPolyline(polylineOptions);
			} catch (Exception e)
			{
				Utilities.showDLog("~~~~drawPath~~~~~",e.getMessage()+"---Exception---"+e);
			}

			// This is set for any non-empty list, even when adding the polyline threw.
			ShowJourneyRoute.isRouteDraw = true;
		}
	}

	public static void drawPin(GoogleMap mapView, Context context, double lat, double lng, int colorCode)
	{
		// Codes 1 to 9 select the hard and soft acceleration, curve and deceleration pins, then
		// the start, end and current pins; any other code leaves res at 0. Errors while adding the
		// marker are logged and swallowed.
		int res=0;
		if (colorCode == 1)
			res=R.drawable.hard_acc_pin;
		else if (colorCode == 2)
			res=R.drawable.soft_acc_pin;
		else if (colorCode == 3)
			res=R.drawable.hard_curve_pin;
		else if (colorCode == 4)
			res=R.drawable.soft_curve_pin;
		else if (colorCode == 5)
			res=R.drawable.hard_deacc_pin;
		else if (colorCode == 6)
			res=R.drawable.soft_deacc_pin;
		else if (colorCode == 7)
			res=R.drawable.start_pin;
		else if (colorCode == 8)
			res=R.drawable.end_pin;
		else if (colorCode == 9)
			res=R.drawable.current_pin;

		try
        {
			LatLng markerPoint = new LatLng(lat, lng);
			mapView.addMarker(new MarkerOptions()
					.position(markerPoint)
					.icon(BitmapDescriptorFactory
							.fromResource(res)));
		}
		catch (Exception e)
		{
			Utilities.showDLog("drawPin","Exception:--"+e);
		}

	}

	// draw gForce points on map
	public static void drawGForcePins(GoogleMap mapView, Context context, double lat, double lng, int colorCode)
	{
		// Uses the same code-to-pin mapping as drawPin and logs under its own tag.
		int res=0;
		if (colorCode == 1)
			res=R.drawable.hard_acc_pin;
		else if (colorCode == 2)
			res=R.drawable.soft_acc_pin;
		else if (colorCode == 3)
			res=R.drawable.hard_curve_pin;
		else if (colorCode == 4)
			res=R.drawable.soft_curve_pin;
		else if (colorCode == 5)
			res=R.drawable.hard_deacc_pin;
		else if (colorCode == 6)
			res=R.drawable.soft_deacc_pin;
		else if (colorCode == 7)
			res=R.drawable.start_pin;
		else if (colorCode == 8)
			res=R.drawable.end_pin;
		else if (colorCode == 9)
			res=R.drawable.current_pin;

		try
		{
			LatLng markerPoint = new LatLng(lat, lng);
			mapView.addMarker(new MarkerOptions()
					.position(markerPoint)
					.icon(BitmapDescriptorFactory
							.fromResource(res)));
		}
		catch (Exception e)
		{
			Utilities.showDLog("drawGForcePins","Exception:--"+e);
		}
	}

	/**
	 * Moves the marker in a straight line in latitude and longitude from its current position to
	 * toPosition over 500 ms, re-posting about every 16 ms. The Handler binds to the calling
	 * thread, so that thread needs a Looper. At 250 ms, t is 0.5 and the marker sits at the
	 * midpoint.
	 */
	public void animateMarker(final Marker myMarker
							  , final LatLng toPosition
							  , final boolean hideMarker, final GoogleMap mapView)
	{
		final Handler handler = new Handler();
		final long start = SystemClock.uptimeMillis();
		Projection proj = mapView.getProjection();
		// Converting the start to screen pixels and back means the animation starts from a
		// pixel-snapped position.
		Point startPoint = proj.toScreenLocation(myMarker.getPosition());
		final LatLng startLatLng = proj.fromScreenLocation(startPoint);
		final long duration = 500;
		final Interpolator interpolator = new LinearInterpolator();
		handler.post(new Runnable()
			{
			@Override
			public void run()
			{
				long elapsed = SystemClock.uptimeMillis() - start;
				float t = interpolator.getInterpolation((float) (elapsed) / duration);
				double lng = t * toPosition.longitude + (1 - t) * startLatLng.longitude;
				double lat = t * toPosition.latitude + (1 - t) * startLatLng.latitude;
				myMarker.setPosition(new LatLng(lat, lng));
				// The last frame, reached once t is 1 or more, stops the reposting and then sets
				// visibility.
				if (t < 1.0) // Post again 16ms later.
				{
					handler.postDelayed(this, 16);
				} else
				{
					// At the end, the marker is hidden when hideMarker is true and shown when it
					// is false.
					if (hideMarker)
					{
						myMarker.setVisible(false);
					} else
					{
						myMarker.setVisible(true);
					}
				}
			}
		});
	}


	/**
	 * Maps speed as a percentage of maxSpeed to an opaque colour. Below 15 percent, or when
	 * maxSpeed is 1 or less, the colour is green. Up to 40 percent the red component rises, up to
	 * 80 red and green fall, and up to 100 green and blue fall steeply. Above 100 percent the
	 * colour is pure red.
	 */
	public static int graphColor(double speed, double maxSpeed)
	{
		int colorGraph=0;
		// This is an integer percentage, truncated: a speed of 18 with a maxSpeed of 30 gives 60.
		int pC = (int) ((speed / maxSpeed) * 100);

		if (colorGraph == 0)
		{
			// This is checked first, so a zero or tiny maxSpeed never reaches the percentage
			// bands.
			if(maxSpeed<=1)
			{
				colorGraph = JourneyUtils.createDeviceRGBColor(0, 255, 0, 0xff);
			}
			else if (pC < 15) // Green color
			{
				colorGraph = JourneyUtils.createDeviceRGBColor(0, 255, 0, 0xff);
			} else if (pC <= kGreenLimit)
			{
				// For pC 20, red is 140 + 46 = 186, which gives (186, 246, 70).
				int cR = (int) ((0x8C) + (pC) * 2.30);
				if (cR > 250)
				{
					cR = 250;
				}
				colorGraph = JourneyUtils.createDeviceRGBColor(cR, 246, 70, 0xff);
			} else if (pC > kGreenLimit && pC <= kYellowLimit &&
					pC < kRedLimit)
			{
				// For pC 60, this gives (237, 226, 70).
				int cR = (int) (250 - (pC - 40) * .62);
				int cG = 246 - (pC - 40);
				int cB = 70;

				colorGraph = JourneyUtils.createDeviceRGBColor(cR, cG, cB, 0xff);
				Utilities.showDLog("colorGraph","colorGraph: "+colorGraph);

			} else if (pC > kYellowLimit && pC <= kRedLimit)
			{
				int cR = 223;
				// For pC 90, this gives (223, 121, 41).
				int cG = (int) (194 - (pC - 80) * 7.3);
				int cB = (int) (69 - (pC - 80) * 2.8);

				colorGraph = JourneyUtils.createDeviceRGBColor(cR, cG, cB, 0xff);
			} else
			{
				colorGraph = JourneyUtils.createDeviceRGBColor(255, 0, 0, 0xff);
			}
		}
		return colorGraph;
	}

	/**
	 * Reorders the arguments for Color.argb, which takes alpha first.
	 */
	static int createDeviceRGBColor(int red, int green, int blue, int alpha)
	{
		int color = Color.argb(alpha, red, green, blue);
		return color;
	}

	/**
	 * Returns the server journey id for a local journey, or "" when there is no local row or when
	 * the request or its parsing fails. Being static synchronized, it lets only one call run at a
	 * time across the class.
	 */
	public static synchronized String getJourneyId(JourneyDatabase journey_db,
												   String journey_id,String startAddress_str,
												   String startLng,String stratLat,String startTime,
												   String userId,String regId_str,String journey_type,
												   String deviceInfoId,String journeyStartType,
												   String videoRecordingOnStart)
	{
		String serverJourneyID="";
		JSONObject json_obj = new JSONObject();

		String response="";

		// ### check m_id here ###

		int mIdStatus=0;
		Cursor cursor = journey_db.getJourneyLimit(journey_id);
		if (cursor.getCount() > 0)
		{
			while (cursor.moveToNext())
			{
				// Each row overwrites mIdStatus, so the last row decides.
				mIdStatus = cursor.getInt(32);
			}
			// Zero sends the start details to the server; any other value returns journey_id
			// unchanged without a network call.
			if(mIdStatus==0)
			{
				try
				{
					// A start longitude of "-180", the same value checkJourneyGpsSignal looks for,
					// blanks the start address before sending.
					if(startLng.equals("-180"))
					{
						startAddress_str="";
					}

					Utilities.showDLog("", "startAddress_str-->"+startAddress_str);
					Utilities.showDLog("", "startLng-->"+startLng);
					Utilities.showDLog("", "stratLat-->"+stratLat);
					Utilities.showDLog("", "startTime-->"+startTime);
					Utilities.showDLog("", "userId-->"+userId);
					Utilities.showDLog("", "regId_str-->"+regId_str);
					Utilities.showDLog("", "journey_type-->"+journey_type);
					Utilities.showDLog("", "OperatingSystemType-->"+"Android");
					Utilities.showDLog("", "PhoneModel-->"+GetDeviceNameVer.getPhoneModel());
					Utilities.showDLog("", "BuildNumber-->"+Constants.build_ver);
					Utilities.showDLog("", "TimeZone-->"+GetCurrentTimeZone.printAvailableTimeZones());
					Utilities.showDLog("", "deviceInfoId-->"+deviceInfoId);
					Utilities.showDLog("", "journeyStartType-->"+journeyStartType);
					Utilities.showDLog("", "videoRecordingOnStart-->"+videoRecordingOnStart);
					Utilities.showDLog("", "JourneyDeviceType-->"+"A");

					// Every field, including fixed ones such as the OS name, is encrypted on its
					// own with EncrytData before it goes into the JSON body.
					json_obj.put("StartLocation", EncrytData.encrytData(startAddress_str));
					json_obj.put("StartLocationLongitude", EncrytData.encrytData(startLng));
					json_obj.put("StartLocationLatitude", EncrytData.encrytData(stratLat));
					json_obj.put("StartJouneyTime", EncrytData.encrytData(startTime));
					json_obj.put("UserID", EncrytData.encrytData(userId));
					json_obj.put("RegistrationPlateID", EncrytData.encrytData(regId_str));
					json_obj.put("JourneyType", EncrytData.encrytData(journey_type));
					json_obj.put("OperatingSystemType", EncrytData.encrytData("Android"));
					json_obj.put("PhoneModel", EncrytData.encrytData(GetDeviceNameVer.getPhoneModel()));
					json_obj.put("BuildNumber", EncrytData.encrytData(Constants.build_ver));
					json_obj.put("TimeZone", EncrytData.encrytData(GetCurrentTimeZone.printAvailableTimeZones()));
					json_obj.put("DeviceInfoID", EncrytData.encrytData(deviceInfoId));
					json_obj.put("BluetoothJourneyStartType", EncrytData.encrytData(journeyStartType));
					json_obj.put("VideoRecordingAtStart", EncrytData.encrytData(videoRecordingOnStart));
					json_obj.put("JourneyDeviceType", EncrytData.encrytData("A"));

					Utilities.showDLog("++++generateId",""+"https://svc.app-service.example/appServices/AppService.svc/InsertJourneyStartDetail" +","+json_obj.toString());

					// If anything above throws, response stays empty, so the parse below throws,
					// is caught, and the id stays "".
					response = ProcessingHTTPPostServices.postHTPPRequest("https://svc.app-service.example/appServices/AppService.svc/InsertJourneyStartDetail", json_obj.toString());
					Utilities.showDLog("++++generateId", "" + response);
				} catch (Exception exc)
				{
					Utilities.showDLog("Exception", "inside catch1" + exc);
				}
				try
				{
					JSONObject json_obj2 = new JSONObject(response);
					JSONArray json_array = json_obj2.getJSONArray("InsertJourneyStartDetailResult");
					// If the array has several entries, the decrypted JourneyID of the last one
					// wins.
					for(int i=0;i<json_array.length();i++)
					{
						JSONObject json_obj3 = json_array.getJSONObject(i);

						serverJourneyID=json_obj3.getString("JourneyID");
						serverJourneyID = DecrytData.decryptData(serverJourneyID);
					}
					Utilities.showDLog("Result", "serverJourneyID "+serverJourneyID);

                  // The local row is updated only when a non-blank id came back.
                  if(serverJourneyID.trim().length()>0)
				  {
					  UpdateJourneyIdToDatabse.updateJourneyIdToDatabse(journey_db, journey_id, serverJourneyID);
				  }
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				serverJourneyID=journey_id;
			}
		}
		// With an empty cursor every branch is skipped and "" is returned.
		cursor.close();
		return serverJourneyID;
	}


	/**
	 * Reads the six amber, green and red bounds from the first insurance-details row of the
	 * vehicle. With no row the map is empty, so callers must not assume the keys exist.
	 */
	public static HashMap<String, Integer> getScoreLimit(Activity activity,String vehicleId)
	{
		HashMap<String, Integer> scoreLimit=new HashMap<String, Integer>();
		VehicleDatabase veh_db = GetVehicleDatabaseObj.getVehicleDatabaseObj(activity);
		Cursor veh_cursor=veh_db.getVehicleInsuranceDetails(vehicleId);
		if(veh_cursor.getCount()>0)
		{
			veh_cursor.moveToFirst();
			int amberLower=veh_cursor.getInt(veh_cursor.getColumnIndex("amberLower"));
			int amberUpper=veh_cursor.getInt(veh_cursor.getColumnIndex("amberUpper"));
			int greenLower=veh_cursor.getInt(veh_cursor.getColumnIndex("greenLower"));
			int greenUpper=veh_cursor.getInt(veh_cursor.getColumnIndex("greenUpper"));
			int redLower=veh_cursor.getInt(veh_cursor.getColumnIndex("redLower"));
			int redUpper=veh_cursor.getInt(veh_cursor.getColumnIndex("redUpper"));

			scoreLimit.put("amberLower", amberLower);
			scoreLimit.put("amberUpper", amberUpper);
			scoreLimit.put("greenLower", greenLower);
			scoreLimit.put("greenUpper", greenUpper);
			scoreLimit.put("redLower", redLower);
			scoreLimit.put("redUpper", redUpper);
		}

		veh_cursor.close();
		return scoreLimit;
	}


	/**
	 * This method create CSV File and offers to send it by email
	 */

	@SuppressWarnings("resource")
	public static void createCVSFiles(ShowJourneyRoute activity, String journeyId, int maxSpeed, ArrayList<Double> pcList, List<JourneyDataBean> journeyDataList) {

		// pcList is read by the same index as journeyDataList, so it needs at least as many
		// entries.
		FileWriter writer = null;

		/**************** Create CSV File ****************/
		File root = new File(Environment.getExternalStorageDirectory()+ "/DriveMaticsDebug/"+journeyId+"/");
		// Creates the per-journey folder, including any parent folders, on the first export.
		if (!root.exists())
		{
			root.mkdirs(); //directory is created;
		}
		Utilities.showDLog("------", "--root--"+root);

		String gpxFilename = "M_"+journeyId+".csv";
		File gpxfile = new File(root, gpxFilename);

		try
		{
			// FileWriter without append truncates any earlier M_<journeyId>.csv, so exporting
			// again replaces it.
			writer = new FileWriter(gpxfile);
			writeJourneyCsvHeader(writer);

			for(int i=0; i<journeyDataList.size(); i++)
			{
				writeCsvData(writer,
						journeyDataList.get(i).getLat(),
						journeyDataList.get(i).getLon(),
						journeyDataList.get(i).getSpeed(),
						maxSpeed,
						pcList.get(i),
						journeyDataList.get(i).getTime(),
						journeyDataList.get(i).getAccuracy());
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		// Closing flushes the written lines and runs after the loop whether or not writing threw.
		try
		{
			if (writer != null)
			{
				writer.close();
			}
		}
		catch (IOException e)
		{
			e  .printStackTrace();
		}

		/********** send email starts here **********/
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
		// The chooser opens even when writing failed and attaches whatever file exists at that
		// path.
		emailIntent.setType("text/plain");
		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"debug.to@mail.example"});
		emailIntent.putExtra(Intent.EXTRA_CC, new String[]{"debug.cc@mail.example"});
		emailIntent.putExtra(Intent.EXTRA_BCC, new String[]{"debug.bcc@mail.example"});
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "subject here");
		emailIntent.putExtra(Intent.EXTRA_TEXT, "body text");

		Uri uri = Uri.fromFile(new File(root, gpxFilename));

		ArrayList<Uri> uris = new ArrayList<>();
		//convert from paths to Android friendly Parcelable Uri's
		uris.add(uri);

		emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
		activity.startActivity(Intent.createChooser(emailIntent, "Send email..."));
		/********** send email ends here **********/
	}


	/**
	 * write data in CSV Format
	 */

	private static void writeCsvData(FileWriter writer,
									 Double lat,
									 Double lng,
									 int speed,
									 int maxSpeed,
									 double pc,
									 String time,
									 String accu) {
		// Writes seven comma-separated values in the header's order, and each line ends with a
		// trailing comma; null coordinates print as "null".
		String line = String.format("%s,%s,%s,%s,%s,%s,%s,\n", lat, lng,speed,maxSpeed,pc,time,accu);
		Utilities.showDLog("------", "----"+line);

		try
		{
			// A write error is logged and dropped, so the caller's loop goes on with the next row.
			writer.append(line);
		}
		catch (Exception e)
		{
			Utilities.showDLog("--IOException---", "--e--"+e.getMessage());
			e.printStackTrace();
		}
	}


	/**
	 * write header of CSV File
	 */
	private static void writeJourneyCsvHeader(FileWriter writer) {
		// The column order here must match the argument order in writeCsvData.
		String line = String.format("%s,%s,%s,%s,%s,%s,%s,\n" , "LATITUDE", "LONGITUDE", "SPEED", "MAXSPEED", "PC", "TIME", "ACCURACY");
		Utilities.showDLog("------", "----"+line);
		try {
			writer.append(line);
		} catch (Exception e) {
			Utilities.showDLog("--Exception---", "--e--"+e.getMessage());
			e.printStackTrace();
		}
	}


	/**
	 * Returns true if the journey has points stored with the no-GPS marker "-180".
	 */

	public static boolean checkJourneyGpsSignal(String journeyId, JourneyDatabase journeyDb) {
		// A null cursor counts as no such points, and the cursor is closed on both branches.
		boolean journeyTypeValue = false;
		Cursor journeyCursor = journeyDb.getDataByJourneyId_NoGPS(journeyId,"-180");
		if(journeyCursor!=null && journeyCursor.getCount()>0){
			journeyTypeValue = true;
			journeyCursor.close();
		} else {
			journeyTypeValue = false;
			if (journeyCursor != null) {
				journeyCursor.close();
			}
		}
		return journeyTypeValue;
	}

	/**
	 * Returns false when exactly one of Business_use and Personal_use is 1, which marks a business
	 * or personal journey. It returns true when both are equal or when either holds another value.
	 * With nothing stored, the defaults 1 and 0 give false.
	 */
	public static boolean getJourneyTypePref(Activity activity)
	{
		// Personal and Business Journey pref

		new PreferenceHandler();
		PreferenceHandler.getPreferences(activity);
		int businessUse = PreferenceHandler.readInteger(activity, "Business_use", 1);
		int personalUse = PreferenceHandler.readInteger(activity, "Personal_use", 0);

		boolean journeyTypeValue = true;
		if(businessUse==1 && personalUse==0){
			/** Business Journey **/
			journeyTypeValue = false;
		} else if(businessUse==0 && personalUse==1){
			/** Personal Journey **/
			journeyTypeValue = false;
		} else if(businessUse==1 && personalUse==1){
			/** Unmarked Journey **/
			journeyTypeValue = true;
		} else if(businessUse==0 && personalUse==0){
			/** Unmarked Journey **/
			journeyTypeValue = true;
		}


		return journeyTypeValue;
	}


	/**
	 * Maps the same two preferences to "B" or "P", or "" for any other combination; the defaults
	 * give "B". It returns "" exactly when getJourneyTypePref returns true.
	 */
	public static String getJourneyType(Activity activity)
	{
		String journeyTypeValue = "";
		new PreferenceHandler();
		PreferenceHandler.getPreferences(activity);
		int businessUse = PreferenceHandler.readInteger(activity, "Business_use", 1);
		int personalUse = PreferenceHandler.readInteger(activity, "Personal_use", 0);

		if(businessUse==1 && personalUse==0)
		{
			/** Business Journey **/
			journeyTypeValue = "B";
		} else if(businessUse==0 && personalUse==1)
		{
			/** Personal Journey **/
			journeyTypeValue = "P";
		} else if(businessUse==1 && personalUse==1)
		{
			/** Unmarked Journey **/
			journeyTypeValue = "";
		} else if(businessUse==0 && personalUse==0)
		{
			/** Unmarked Journey **/
			journeyTypeValue = "";
		}

		return journeyTypeValue;
	}

}
