/*
 * Plays a recorded journey video next to a map of the GPS points logged during it, and moves a car
 * marker and updates the speed text as playback advances. onCreate reads the intent extras and
 * lays out the screen by the stored view mode, then runs LoadMapFromDatabase, which fills four
 * parallel lists off the UI thread; its onPostExecute draws the pins and route segments, starts
 * playback and places the marker. While the video plays, a Timer task fires every second and turns
 * the video position into a wall-clock time, which getJourneyIndex looks up in
 * journeyLocalTimeList. The static currentVideoTime carries the position when the settings dialog
 * restarts the activity.
 */
package com.dorlenia.android.journey;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorlenia.android.R;
import com.dorlenia.android.database.JourneyDatabase;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.utils.DateTimeUtils;
import com.dorlenia.android.utils.DefaultSettings;
import com.dorlenia.android.utils.GetJourneyDatabaseObj;
import com.dorlenia.android.utils.GoogleMapUtils;
import com.dorlenia.android.utils.JourneyUtils;
import com.dorlenia.android.utils.Utilities;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;

public class PlayVideoMapActivity extends FragmentActivity implements OnClickListener,OnPreparedListener,OnCompletionListener,DefaultSettings {

	@InjectView(R.id.back_imgView)ImageView back_imgView;
	@InjectView(R.id.settings_imageView)ImageView settings_imageView;
	@InjectView(R.id.streetView_button)ImageView streetView_button;
	@InjectView(R.id.satelliteView_button)ImageView satelliteView_button;
	@InjectView(R.id.hybridView_button)ImageView hybridView_button;
	@InjectView(R.id.imageView2_left)ImageView leftRotationImageView;
	@InjectView(R.id.date_txtView)TextView date_txtView;
	@InjectView(R.id.time_textView)TextView time_textView;
	@InjectView(R.id.loc_textView)TextView loc_textView;
	@InjectView(R.id.speed_textView)TextView speed_txtView;
	@InjectView(R.id.max_speed)TextView max_speed;
	@InjectView(R.id.min_speed)TextView min_speed;
	@InjectView(R.id.journeyData_layout)RelativeLayout journeyData_layout;
	@InjectView(R.id.map_layout)RelativeLayout map_layout;
	@InjectView(R.id.view1) View view;
	
	/**
	 ** Number of consecutive lookups that found no matching journey time
	 */
	private static int timeMatchCounter = 0;
	
	private Bundle bundle;
	private String video_path,journey_date,journey_id;
	private GoogleMap mMap;
	private SupportMapFragment mMapFragment;
	private Marker marker = null;
	private Timer vechileMovementTimer = null;
	private LoadMapFromDatabase loadTask;
	/**
	 * Hold the largest and smallest raw values in speedList before any unit conversion; MyRunnable
	 * passes maxSpeed, cut to an int, to drawPath.
	 */
	private double maxSpeed = 0 , minSpeed = 0;
	/**
	 * latitudeList, longitudeList and speedList are appended together, so their indices match.
	 * journeyLocalTimeList is appended with them, so its indices match the others as well.
	 */
	private ArrayList<String> journeyLocalTimeList;
	/**
	 * Each run of the load task creates these lists anew in onPreExecute, so a reload started from
	 * the settings dialog replaces the earlier points.
	 */
	private ArrayList<Double> latitudeList,longitudeList,speedList;
	private JourneyDatabase journey_db;
	/**
	 * video_start_time_UTC is the raw start-time string from the video row. speedType is "mph" for
	 * miles; any other value shows kilometres.
	 */
	private String video_start_time_UTC = "",speedType;
	/**
	 * video_start_time is the time shown on screen, and getJourneyIndex rewrites it on each
	 * lookup. video_start_time_local is the base to which playback positions are added.
	 */
	private String video_location = "NA",video_start_time = "",video_start_time_local;
	/**
	 * Set to true only in video-only mode; playVideo then gives the media controller no padding.
	 */
	private boolean fullscreen_check = false;
	/**
	 * The display rotation read in setScreenView; 0 selects the portrait sizing in the layout
	 * methods.
	 */
	private int screenOrientation = 0;
	private Dialog settings_dailog;
	private MyThread drawThread;
	private LatLng myStartLatLng,myEndLatLng;
	private Display display; 
	private PreferenceHandler pref;
	/**
	 * Written to the saved state so that a recreated activity can reopen the settings dialog.
	 */
	private boolean isSettingDilogOpen;
	private CustomVideoView videoView;
	private MediaController mediaController;
	private long mVideoTotalduration;
	/**
	 * Last playback position in milliseconds. Being static, it outlives the activity instance that
	 * a settings choice restarts; it is reset to 0 on back, on the back button and on completion.
	 */
	public static int currentVideoTime = 0;
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// onCreate reads this key back when savedInstanceState is not null.
		outState.putBoolean("SETTING_DIALOG_OPEN", isSettingDilogOpen);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Clears the saved position so the next video opened starts from the beginning.
		currentVideoTime = 0;
	}
	
	
	@Override
    public void onStart() {
            super.onStart();            
               FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
               
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView, or the request fails.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.play_video_screen);
		// Injection needs the content view already set, and setUpLayout relies on the injected
		// fields.
		ButterKnife.inject(this);
		
		FlurryAgent.logEvent("Play video & Map");
		pref = new PreferenceHandler();
		pref.getPreferences(this);
		speedType = pref.readString(this, "speed_type", "kmph");

		// The bundle is kept so the settings dialog can restart this activity with the same
		// extras.
		bundle = getIntent().getExtras();
		video_path = bundle.getString("VIDEO_PATH");
		journey_id = bundle.getString("JOURNEY_ID");
		journey_date = bundle.getString("JOURNEY_DATE");
		video_location = bundle.getString("VIDEO_START_LOCATION");
		Utilities.showDLog("journey_date", "journey_date: "+journey_date);

		// setUpLayout runs first because setScreenView's layout methods use videoView and
		// mMapFragment, which it assigns.
		setUpLayout();
		setScreenView();
		
		if(savedInstanceState!=null){
			isSettingDilogOpen = savedInstanceState.getBoolean("SETTING_DIALOG_OPEN");
			if(isSettingDilogOpen){
				showsettingsDialog();
			}
		}

		// The video starts only from onPostExecute, after the journey points are loaded, unless
		// the layout method has already started it.
		loadTask = new LoadMapFromDatabase();
		loadTask.execute();
	}

	private void setUpLayout() {
		streetView_button.setBackgroundResource(R.drawable.street_btn);
		satelliteView_button.setBackgroundResource(R.drawable.satellite_btn);
		// The hybrid button starts highlighted to match MAP_TYPE_HYBRID, which is set below.
		hybridView_button.setBackgroundResource(R.drawable.traffic_btn_hover);

		videoView = (CustomVideoView) findViewById(R.id.videoView);
		
		date_txtView.setText(journey_date);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		leftRotationImageView.setOnClickListener(this);

		mMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
	
		if(GoogleMapUtils.checkGooglePlayServicesAvailability(this)){
			mMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
			// If getMap still returns null, setMapType throws inside the try, the message is
			// shown, and the three map-type buttons get no listeners.
			if(mMap==null)
				mMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
			try {
				mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
				mMap.getUiSettings().setCompassEnabled(false);
				streetView_button.setOnClickListener(this);
				satelliteView_button.setOnClickListener(this);
				hybridView_button.setOnClickListener(this);
			} catch (Exception e) {
				Utilities.showMessage(this,"Sorry, You don't have latest version of Google map.");
			}
		}else{
			Utilities.showMessage(this,"Please first update your maps to view map");
		}	
		
		// These listeners are set whether or not the map is available.
		settings_imageView.setOnClickListener(this);
		back_imgView.setOnClickListener(this);
		map_layout.setOnClickListener(this);
	}

	@SuppressWarnings("deprecation")
	private void setScreenView() {

		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		screenOrientation = display.getOrientation();
		int videoMapViewMode = pref.readInteger(this, "video_play_view", 3);
		if(videoMapViewMode ==1){
			setMapLayout();
		}else if(videoMapViewMode==2){
			setUpLayout();
			setVideoLayoutForPlay();
		}else if(videoMapViewMode==3){
			showBothLayout();
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_imgView:
			finish();
			currentVideoTime = 0;
			break;
		case R.id.settings_imageView:
			showsettingsDialog();
			break;

		case R.id.imageView2_left:
			// Flips the requested orientation and sizes the video to the display's width and
			// height as read right after the request.
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				display = getWindowManager().getDefaultDisplay();
				int height = display.getHeight(); 
				int width = display.getWidth();
				videoView.setDimensions(width, height);
				videoView.getHolder().setFixedSize(width, height);

			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				display = getWindowManager().getDefaultDisplay();
				int height = display.getHeight();
				int width = display.getWidth();
				videoView.setDimensions(width, height);
				videoView.getHolder().setFixedSize(width,height);
			}
			break;

		case R.id.map_layout:
			Utilities.showDLog("onClick","map_layout");
			break;
		// Each map-type case highlights its own button with the _hover drawable and resets the
		// other two.
		case R.id.hybridView_button:
			streetView_button.setBackgroundResource(R.drawable.street_btn);
			satelliteView_button.setBackgroundResource(R.drawable.satellite_btn);
			hybridView_button.setBackgroundResource(R.drawable.traffic_btn_hover);
			mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
			break;

		case R.id.satelliteView_button:
			streetView_button.setBackgroundResource(R.drawable.street_btn);
			satelliteView_button.setBackgroundResource(R.drawable.satellite_btn_hover);
			hybridView_button.setBackgroundResource(R.drawable.traffic_btn);
			mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
			break;

		case R.id.streetView_button:
			streetView_button.setBackgroundResource(R.drawable.street_btn_hover);
			satelliteView_button.setBackgroundResource(R.drawable.satellite_btn);
			hybridView_button.setBackgroundResource(R.drawable.traffic_btn);
			// The street button selects the terrain map type.
			mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
			break;
		}
	}

	/**
	 * Builds a new MediaController on each call. Outside video-only mode, the controller is padded
	 * by half the display height at the bottom when screenOrientation is 0 (a 1920-pixel-high
	 * display gives 960), or by half the width on the right otherwise. Playback starts before the
	 * play/pause listener is attached.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB) public void playVideo(String url)throws Exception
	{
		mediaController = new MediaController(this);
		mediaController.setAnchorView(videoView);
		if (!fullscreen_check){
			if (screenOrientation == 0){
				int padding = getPadding();
				mediaController.setPadding(0,0,0,padding);
			}
			else {
				int padding = getLandscapePadding();
				mediaController.setPadding(0,0,padding,0);
			}
		}
		else{
			mediaController.setPadding(0,0,0,0);
		}

		videoView.setMediaController(mediaController);
		videoView.requestFocus();
		videoView.setVideoPath(url);
		videoView.setOnPreparedListener(this);
		videoView.setOnCompletionListener(this);
		videoView.start();
		
		videoView.setPlayPauseListener(new CustomVideoView.PlayPauseListener() {

			// Stores the position only when it is positive, so a seek to the start keeps the last
			// saved value.
			@Override
			public void seekTo() {
				Utilities.showDLog("PlayPauseListener", "-seekTo-");
				if(videoView.getCurrentPosition()>0)
					currentVideoTime = videoView.getCurrentPosition();
			}

			@Override
			public void onResume() {
				Utilities.showDLog("onResume", "onResume");
			}

			@Override
			public void onPlay() {
				startMarkerAnimation();
				videoView.seekTo(currentVideoTime);
			}

			@Override
			public void onPause() {
				stopMarkerAnimation();
			}
		});

	}

	/**
	 * The duration is only logged; the marker logic does not use it.
	 */
	public void onPrepared(MediaPlayer mp) {
		mVideoTotalduration = videoView.getDuration();
		Utilities.showDLog("onPrepared", "video_duration: "+mVideoTotalduration);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Shows zero speed at the end, stops the marker timer and resets the position so a replay
		// starts from 0.
		if(speedType.equals("mph"))
			speed_txtView.setText("0 mph");
		else
			speed_txtView.setText("0 kmph");
		stopMarkerAnimation();
		vechileMovementTimer = null;
		currentVideoTime = 0;
		Utilities.showDLog("video_completed", "video_completed");
	}

	/**
	 * The Context parameters are not used and the result is always null; all output goes into the
	 * activity's fields.
	 */
	public class LoadMapFromDatabase extends AsyncTask<Context, String, String> {
		ProgressDialog dialog;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Dismissed in onPostExecute, or in onDestroy if the task is cancelled first.
			dialog = ProgressDialog.show(PlayVideoMapActivity.this, "roadreel", "Please wait loading data....");
			latitudeList = new ArrayList<Double>();
			longitudeList = new ArrayList<Double>();
			journeyLocalTimeList = new ArrayList<String>();
			speedList = new ArrayList<Double>();
			journey_db = GetJourneyDatabaseObj.getJourneyDatabaseObj(PlayVideoMapActivity.this);
			// The camera moves to this fixed point at zoom 12 and tilt 40 until CenterLocation
			// re-centres it on the loaded points.
			LatLng latLng = new LatLng(48.4073, -123.3297);
			CameraPosition cameraPosition = new CameraPosition.Builder()
			.target(latLng).zoom(12).bearing(0).tilt(40).build();
			if(mMap!=null){
				mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
				mMap.setMyLocationEnabled(true);
			}
		}

		@Override
		protected String doInBackground(Context... params) {
			Cursor cur_video = journey_db.getVideoByPath(journey_id, video_path);
			try {
			if(cur_video.getCount()>0){
				cur_video.moveToLast();
				int video_RowId = cur_video.getInt(cur_video.getColumnIndex("_id"));
				video_start_time_UTC = cur_video.getString(cur_video.getColumnIndex("video_start_time"));
				Utilities.showDLog("Loading", "doInBackground-video_start_time_UTC: "+video_start_time_UTC);
				video_start_time = DateTimeUtils.getLocalTimeFromUTC_video(video_start_time_UTC);
				video_start_time_local = DateTimeUtils.getLocalDateTimeFromUTC(video_start_time_UTC);

				Utilities.showDLog("Loading", "doInBackground-journey_id: "+journey_id);
				Utilities.showDLog("Loading", "doInBackground-video_RowId: "+video_RowId);

				Cursor journeyCursor = journey_db.getJourneyData(journey_id);
				try {
				if(journeyCursor.getCount()>0){
					while(journeyCursor.moveToNext()){

						int videoId = journeyCursor.getInt(journeyCursor.getColumnIndex("video_row_id"));
						if(video_RowId==videoId)
							getJourneyData(journeyCursor);
					}
				}
				} finally {
					journeyCursor.close();
				}

				// With more than two points, the first point whose latitude is -180.0 is removed
				// at the same index from all four lists, keeping them aligned.
				if(latitudeList.size()>2)
				{
					if(latitudeList.contains(-180.0)){
						int index = latitudeList.indexOf(-180.0);

						latitudeList.remove(index);
						longitudeList.remove(index);
						speedList.remove(index);
						journeyLocalTimeList.remove(index);
					}
				}

			}
			} finally {
				// The video cursor is closed in finally, even if reading it throws.
				cur_video.close();
			}
			return null;
		}

		/**
		 * Keeps a row only if its accuracy is below 20: "12.5" is kept and "20" is dropped. A
		 * missing or unparseable accuracy stays 0 and passes.
		 */
		private void getJourneyData(Cursor journeyCursor) {
			//-----Only keep points with an accuracy below 20-----
			String jAccuracyStr = journeyCursor.getString(journeyCursor.getColumnIndex("j_accuracy"));
			double jAccuracy = 0;
			try {
				jAccuracy = Double.parseDouble(jAccuracyStr);
			} catch (Exception e) {
			}
			if(jAccuracy<20){

				double lat=0,lng=0;
				try {
					// Columns 3 to 6 are read by position as latitude, longitude, UTC time and
					// speed. A parse failure sets lat to 0, even when only the longitude failed,
					// and the row is then dropped.
					lat = Double.parseDouble(journeyCursor.getString(3));
					lng = Double.parseDouble(journeyCursor.getString(4));
				} catch (Exception e) {
					lat = 0;
				}

				String dateTime = journeyCursor.getString(5);
				String time = DateTimeUtils.getLocalDateTimeFromUTC(dateTime);

				// Everything from the first dot on is cut, so the stored times have whole-second
				// precision, as do the strings getJourneyIndex builds.
				if(time.contains(".")){
					StringTokenizer st = new StringTokenizer(time,".");
					time = st.nextToken();
				}
				Utilities.showVLog("PlayVideoMapActivity-2", "time2: "+time+"   lat"+lat+"   lng"+lng);
				if(lat!=0){
					String speed = journeyCursor.getString(6);
					double speedDouble;
					try {
						speedDouble = Double.parseDouble(speed);
					} catch (Exception e) {
						// A row whose speed does not parse is skipped, as ShowJourneyRoute does.
						return;
					}
					// All four lists are appended only after the speed parses, so one index refers
					// to one point in each list.
					journeyLocalTimeList.add(time);
					latitudeList.add(lat);
					longitudeList.add(lng);
					speedList.add(speedDouble);
				}
			}
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				loc_textView.setText(video_location);
				time_textView.setText(video_start_time);
				Utilities.showDLog("-onPostExecute-", "--video_start_time--"+video_start_time_UTC);
				maxSpeed = Collections.max(speedList);
				minSpeed = Collections.min(speedList);
				Double max = Utilities.milesFromMS(maxSpeed);
				Double min = Utilities.milesFromMS(minSpeed);
				max = Utilities.getRoundValue(""+max);
				min = Utilities.getRoundValue(""+min);
				if(speedType.equals("mph")){
					max_speed.setText(max+"mph");
					min_speed.setText(min+"mph");
				}else{
					max = JourneyUtils.distanceKmFromMiles(Double.parseDouble(""+max));
					min = JourneyUtils.distanceKmFromMiles(Double.parseDouble(""+min));
					max_speed.setText(max+"kmph");
					min_speed.setText(min+"kmph");
				}
			} catch (Exception e) {
			}

			// Index 0 gets the start pin and the last index the end pin; a single point gets only
			// the start pin. Each consecutive pair starts a MyThread for one segment, using the
			// later point's speed: three points give segments 0→1 with speed 1 and 1→2 with speed
			// 2.
			myEndLatLng = null;
			for(int i=0;i<latitudeList.size();i++)
			{
				Double newLat = latitudeList.get(i);
				Double newLong = longitudeList.get(i);

				try {
					if(i==0){
						mMap.addMarker(new MarkerOptions().position(new LatLng(newLat,newLong))
								.title("Start Journey Location")
								.icon(BitmapDescriptorFactory.fromResource(R.drawable.start_pin)));
					}
					else if(i==latitudeList.size()-1){
						mMap.addMarker(new MarkerOptions().position(new LatLng(newLat,newLong))
								.title("End Journey Location")
								.icon(BitmapDescriptorFactory.fromResource(R.drawable.end_pin)));
					}
				} catch (Exception e1) {
				}

				if(myEndLatLng==null)
				{
					myEndLatLng = new LatLng(newLat,newLong);
				}
				else{
					myStartLatLng = myEndLatLng;

					myEndLatLng = new LatLng(newLat,newLong);
					double speed = 0;
					try {
						speed = speedList.get(i);
					} catch (Exception e) {
					}
					drawThread = new MyThread(myStartLatLng,myEndLatLng,speed);
					drawThread.start();
				}

			}
			Utilities.showDLog("myEndLatLng", "myEndLatLng: "+myEndLatLng);
			try {
				// Centres on the last point, using all the loaded coordinates.
				new GoogleMapUtils().CenterLocation(myEndLatLng,mMap,latitudeList, longitudeList);
			} catch (Exception e) {
			}
			Utilities.dismissProgressDialog(dialog);
			
			try {
				playVideo(video_path);
			} catch (Exception e) {
				Utilities.showMessage(PlayVideoMapActivity.this, getString(R.string.camera_cant_open));
			}
			
			// Places the car marker once at the saved position, which is nonzero after the
			// settings dialog has restarted the activity.
			try {
				int index = getJourneyIndex(currentVideoTime);
				Utilities.showVLog("index   "+index, "-currentVideoTime "+currentVideoTime+"==="+mVideoTotalduration);
				UpdateSpeed(index);
				if(index!=-1){
					double newLat = latitudeList.get(index);
					double newLong = longitudeList.get(index);
					if(marker!=null)
						marker.remove();
					marker = mMap.addMarker(new MarkerOptions().position(new LatLng(newLat,newLong))
							.icon(BitmapDescriptorFactory.fromResource(R.drawable.moving_car_icon)));
				}
			} catch (Exception e) {
			}
			
		}
	}

	/**
	 * Creates the timer only if none is running; the first tick comes after 500 ms and then one
	 * every 1000 ms.
	 */
	private void startMarkerAnimation() {
		try {
			if(vechileMovementTimer==null)
			{
				vechileMovementTimer = new Timer();
				vechileMovementTimer.schedule(new VechileMovementTimerTask(), 500, 1000);
			}	
		} catch (Exception e) {
		}
		
	}
	
	private void stopMarkerAnimation() {
		try {
			Utilities.cancelTimer(vechileMovementTimer);
			// Nulling the field lets startMarkerAnimation create a new timer later.
			vechileMovementTimer = null;
		} catch (Exception e) {
		}
		
	}

	/**
	 * Adds the playback position to the parsed local start time and formats the result. If the
	 * video started at 12:00:00 and the position is 65000 ms, the string for 12:01:05 is looked
	 * up, and only an exact string match gives an index (the first one found). A match resets
	 * timeMatchCounter and a miss increments it. Either way, the shown time is updated.
	 */
	protected int getJourneyIndex(long currentVideoMilliseconds) {

		int index = -1;
		Utilities.showDLog("list size "+journeyLocalTimeList.size(),"1-video_start_time: "+video_start_time_local);
		long startVideoMilliseconds = DateTimeUtils.getMillisecondFromLocalDate(video_start_time_local);
		Utilities.showDLog("list size "+journeyLocalTimeList.size(),"2-startVideoMilliseconds: "+startVideoMilliseconds);

		// This local currentVideoTime hides the static field; the field is not changed here.
		String currentVideoTime = DateTimeUtils.getLocalDateTimeFromMilli(startVideoMilliseconds+currentVideoMilliseconds);

		if(currentVideoTime.contains(".")){

			StringTokenizer st = new StringTokenizer(currentVideoTime,".");
			currentVideoTime = st.nextToken();
		}	
		Utilities.showDLog("getJourneyIndex-"+journeyLocalTimeList.size(),"currentVideoTime:- " + currentVideoTime);

		if(journeyLocalTimeList.contains(currentVideoTime)){
			index = journeyLocalTimeList.indexOf(currentVideoTime);
			timeMatchCounter = 0;
		}else{
			timeMatchCounter++;
		}
		
		Utilities.showDLog("getJourneyIndex", "timeMatchCounter-"+timeMatchCounter);
		
		video_start_time = DateTimeUtils.getLocalTimeFromLocatDateTime(currentVideoTime);
		time_textView.setText(video_start_time);

		return index;
	}

	public class VechileMovementTimerTask extends TimerTask {
		/**
		 * Runs on the Timer thread and posts its work to the UI thread, because the views and the
		 * map are touched there.
		 */
		public void run() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						// Only a positive position is saved, but the lookup below uses the raw
						// position, including 0.
						if(videoView.getCurrentPosition()>0)
							currentVideoTime = videoView.getCurrentPosition();
						int index = getJourneyIndex(videoView.getCurrentPosition());
						Utilities.showVLog("index"+index,"currentVideoTime-> "+currentVideoTime+"=>"+mVideoTotalduration);
						UpdateSpeed(index);
						if(index!=-1){
							double newLat = latitudeList.get(index);
							double newLong = longitudeList.get(index);
							if(marker!=null)
								marker.remove();
							marker = mMap.addMarker(new MarkerOptions().position(new LatLng(newLat,newLong))
							.icon(BitmapDescriptorFactory.fromResource(R.drawable.moving_car_icon)));
						}
					} catch (Exception e) {
					}	
				}
			});
		}
	}

	/**
	 * Shows the point's speed, converted and rounded, in the chosen unit. A miss changes the text
	 * only once there have been five misses in a row, about five timer ticks, when it shows "NA";
	 * fewer misses keep the last speed.
	 */
	private void UpdateSpeed(int index) {
		if(index!=-1){
			Double speed = speedList.get(index);
			speed = Utilities.milesFromMS(speed);
			Utilities.showDLog("speed", "speed: "+speed);
			if(speedType.equals("mph"))
				speed_txtView.setText(Math.round(speed)+" mph");
			else{
				speed = JourneyUtils.distanceKmFromMiles(Double.parseDouble(""+speed));
				speed_txtView.setText(Math.round(speed)+" kmph");
			}

		}else{
			if(timeMatchCounter>=5)
				speed_txtView.setText("NA");
		}
	}


	/**
	 * The Handler is created in the constructor, so it posts to the Looper of the constructing
	 * thread, which is the UI thread in onPostExecute. postAtTime with uptime 0 is already due, so
	 * MyRunnable runs on that thread and not on this one.
	 */
	public class MyThread extends Thread {
		private LatLng start,dest;
		private double speed;
		Handler handler;

		public MyThread(LatLng start, LatLng dest,double speedValue) {
			this.start = start;
			this.dest = dest;
			this.speed = speedValue;
			handler = new Handler();
		}

		public void run() {
			try {
				handler.postAtTime(new MyRunnable(start,dest,speed), 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public class MyRunnable implements Runnable {

		private LatLng start,dest;
		private double speed;

		public MyRunnable(LatLng start,LatLng dest,double speedValue) {
			this.start = start;
			this.dest = dest;
			this.speed = speedValue;
		}

		/**
		 * Asks getGPSDirection for the segment's route and draws Route.points only when a route
		 * came back and the speed is above 0, so zero-speed segments are not drawn.
		 */
		public void run() {
			Route route = JourneyUtils.getGPSDirection(start,dest);
			if(route!=null && speed>0){
				int max_speed = (int) maxSpeed;
				try {
					JourneyUtils.drawPath(mMap,Route.points,speed,max_speed);
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Half the display height: 1920 gives 960. getLandscapePadding below returns half the width.
	 */
	private int getPadding(){
		Display display = getWindowManager().getDefaultDisplay();
		int height = display.getHeight();
		return height / 2;
	}
	private int getLandscapePadding(){
		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		return width/2;
	}

	/**
	 * Builds a new dialog on each call. The map and video buttons store the mode, stop the timer
	 * and restart this activity with the same extras; the static currentVideoTime keeps the
	 * position. The both button switches the layout in place, and exit only closes the dialog.
	 */
	private void showsettingsDialog() {

		isSettingDilogOpen = true;
		settings_dailog = new Dialog(this);
		settings_dailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		settings_dailog.setContentView(R.layout.video_settings_inflator);
		Button showMap_button = (Button) settings_dailog.findViewById(R.id.showMap_button);
		Button showVideo_button = (Button) settings_dailog.findViewById(R.id.showVideo_button);
		Button showBoth_button = (Button) settings_dailog.findViewById(R.id.showBoth_button);
		Button exit_button = (Button) settings_dailog.findViewById(R.id.exit_button);

		showMap_button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pref.writeInteger(PlayVideoMapActivity.this,"video_play_view",1 );
				isSettingDilogOpen = false;
				stopMarkerAnimation();
				
				Intent intent = new Intent(PlayVideoMapActivity.this,PlayVideoMapActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
				finish();
			}
		});
		showVideo_button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				pref.writeInteger(PlayVideoMapActivity.this,"video_play_view", 2);
				
				stopMarkerAnimation();
				isSettingDilogOpen = false;
				
				Intent intent = new Intent(PlayVideoMapActivity.this,PlayVideoMapActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
				finish();
				
			}
		});

		showBoth_button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				pref.writeInteger(PlayVideoMapActivity.this,"video_play_view", 3);
				
				stopMarkerAnimation();
				
				showBothLayout();
				isSettingDilogOpen = false;
				
				// Reloads the points into new lists; showBothLayout has already called playVideo,
				// and onPostExecute calls it again.
				loadTask = new LoadMapFromDatabase();
				loadTask.execute();
			}
		});

		exit_button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Utilities.dismissDialog(settings_dailog);
				isSettingDilogOpen=false;
			}
		});
		settings_dailog.show();
	}

	/**
	 * Turns on the system auto-rotate setting and shows video, map and stats together. When
	 * screenOrientation is 0 the video takes the full width and half the height, so 1080x1920
	 * gives 1080x960; otherwise it takes half the width and the height minus 40. The map view and
	 * map_layout are given 2000 by 2000.
	 */
	protected void showBothLayout() {

		Settings.System.putInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
		fullscreen_check = false;	
		leftRotationImageView.setVisibility(View.GONE);
		view.setVisibility(View.VISIBLE);
		videoView.setVisibility(View.VISIBLE);
		journeyData_layout.setVisibility(View.VISIBLE);
		map_layout.setVisibility(View.VISIBLE);

		getSupportFragmentManager().beginTransaction().show(mMapFragment).commit();
		mMapFragment.getView().setVisibility(View.VISIBLE);
		mMapFragment.getView().getLayoutParams().height = 2000;
		mMapFragment.getView().getLayoutParams().width = 2000;

		map_layout.getLayoutParams().height = 2000;
		map_layout.getLayoutParams().width = 2000;
		Display display = getWindowManager().getDefaultDisplay();

		int width = display.getWidth();
		int height = display.getHeight();
		if (screenOrientation == 0){
			height = display.getHeight()/2;
			width = display.getWidth();
			map_layout.setPadding(0, 0, 0, 0);
		}
		else {
			height = display.getHeight() - 40;
			width = display.getWidth()/2;
			map_layout.setPadding(0, 0, 0, 0);
		}
		videoView.setDimensions(width, height);
		videoView.getHolder().setFixedSize(width, height);
		Utilities.dismissDialog(settings_dailog);

		try {
			playVideo(video_path);
		} catch (Exception e) {
			Utilities.showMessage(this, getString(R.string.camera_cant_open));
		}
	}

	/**
	 * Hides the video and the stats and pads the map 60 pixels at the top when screenOrientation
	 * is 0. This does not call playVideo, but onPostExecute still starts the hidden video view,
	 * which drives the marker.
	 */
	protected void setMapLayout() {
		
		Settings.System.putInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
		
		leftRotationImageView.setVisibility(View.GONE);
		view.setVisibility(View.GONE);
		videoView.setVisibility(View.GONE);
		map_layout.setVisibility(View.VISIBLE);

		getSupportFragmentManager().beginTransaction().show(mMapFragment).commit();
		mMapFragment.getView().setVisibility(View.VISIBLE);
		mMapFragment.getView().getLayoutParams().height = 2000;
		mMapFragment.getView().getLayoutParams().width = 2000;

		map_layout.getLayoutParams().height = 2000;
		map_layout.getLayoutParams().width = 2000;


		if (screenOrientation == 0){
			map_layout.setPadding(0, 60, 0, 0);
		}
		else {
			map_layout.setPadding(0, 0, 0, 0);
		}
		Utilities.dismissDialog(settings_dailog);
		journeyData_layout.setVisibility(View.GONE);
	}

	/**
	 * Collapses the map to 0 by 0 and hides it, then sizes the video to the full width and the
	 * height minus 60; both orientation branches give the same size. fullscreen_check makes
	 * playVideo use no controller padding.
	 */
	protected void setVideoLayoutForPlay() {
		
		fullscreen_check = true;
		view.setVisibility(View.GONE);
		mMapFragment.getView().getLayoutParams().height = 0;
		mMapFragment.getView().getLayoutParams().width = 0;
		mMapFragment.getView().setVisibility(View.GONE);
		getSupportFragmentManager().beginTransaction().hide(mMapFragment).commit();
		
		map_layout.getLayoutParams().height = 0;
		map_layout.getLayoutParams().width = 0;
		map_layout.setVisibility(View.GONE);
		videoView.setVisibility(View.VISIBLE);
		videoView.requestFocus();
		videoView.setFocusable(true);
		journeyData_layout.setVisibility(View.VISIBLE);

		int width;
		int height;
		if (screenOrientation==0) {
			display = getWindowManager().getDefaultDisplay();
			height = display.getHeight()-60; 
			width = display.getWidth();
		} else {
			display = getWindowManager().getDefaultDisplay();
			height = display.getHeight()-60;
			width = display.getWidth();
		}
		
		videoView.setDimensions(width, height);
		videoView.getHolder().setFixedSize(width, height);
		Utilities.dismissDialog(settings_dailog);

		try {
			playVideo(video_path);
		} catch (Exception e) {
			Utilities.showMessage(this, getString(R.string.camera_cant_open));
		}
	}

	@Override
	protected void onStop() {
		// Stops the marker timer so no ticks run while the screen is not visible; the Flurry
		// session ended here was opened in onStart.
		super.onStop();
		try {
			stopMarkerAnimation();
		} catch (Exception e) {
		}
		FlurryAgent.onEndSession(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// cancel(false) succeeds only for a task that has not yet finished, and onPostExecute has
		// then not dismissed the dialog, so it is dismissed here.
		if(loadTask != null && loadTask.cancel(false)){
			Utilities.dismissProgressDialog(loadTask.dialog);
		}
	}
}
