/*
 * Plays one journey video full screen with a date, location and running clock overlay. onCreate
 * reads VIDEO_PATH and JOURNEY_ID, restores any saved seek position and starts playback, and then
 * LoadMapFromDatabase finds the video's start time and location off the UI thread. Its
 * onPostExecute fills the labels and calls playVideo again. While the video plays, a one-second
 * Timer adds the playback position to the video's start time to show the current clock time; play
 * starts the timer, and pause, completion and destroy stop it. currentVideoTime carries the resume
 * position across pause, rotation and that second playVideo call.
 */
package com.dorlenia.android.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;

import com.dorlenia.android.R;
import com.dorlenia.android.database.JourneyDatabase;
import com.dorlenia.android.journey.CustomVideoView;
import com.dorlenia.android.journey.CustomVideoView.PlayPauseListener;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.utils.DateTimeUtils;
import com.dorlenia.android.utils.DefaultSettings;
import com.dorlenia.android.utils.GetJourneyDatabaseObj;
import com.dorlenia.android.utils.Utilities;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class PlayVideoActivity extends Activity implements OnClickListener,OnPreparedListener,OnCompletionListener,DefaultSettings{
	private ImageView cross_imgView;
	private MediaController mediaController;
	private Bundle bundle;
	/**
	 * Empty until the background task fills it. setVideoCurrentTime parses it, so the clock only
	 * reflects the real time once the task has finished.
	 */
	private String video_start_dateTime="";
	/**
	 * Stays "NA" on screen when no matching video row is found.
	 */
	private String video_location = "NA";
	private String start_time = "";
	private String video_path = "";
	private String journey_id = "";
	private String journey_date = "";
	private TextView time_textView;
	private TextView date_txtView;
	private TextView loc_textView;
	private TextView speed_txtView;
	private PreferenceHandler pref;
	private String speedType;
	private JourneyDatabase journey_db;
	private ArrayList<String> journeyTimeList;
	private CustomVideoView videoView;
	/**
	 * Playback position in milliseconds, used as the seek target each time playVideo runs.
	 */
	private int currentVideoTime = 0;
	/**
	 * A null value means no clock timer is running; startMarkerAnimation depends on this to avoid
	 * creating a second timer.
	 */
	private Timer vechileMovementTimer = null;
	private int mVideoTotalduration;
	private String TAG = "PlayVideoActivity";
	private LoadMapFromDatabase loadTask;
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		
		 // Saves the position in milliseconds under VIDEO_SEEK_TIME so a recreated activity
		 // resumes at the same point.
		 currentVideoTime = videoView.getCurrentPosition();
		 
		 Utilities.showVLog(TAG, "OnSaveInstanceState:- "+currentVideoTime);
		 
		 outState.putInt("VIDEO_SEEK_TIME", currentVideoTime);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {

		// Android calls this after onCreate, which has already read the same key, so it sets the
		// same value again.
		currentVideoTime = savedInstanceState.getInt("VIDEO_SEEK_TIME");
		 
		Utilities.showVLog(TAG, "OnRestoreInstanceState:- "+currentVideoTime);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.play_video_dialog);
		
		pref = new PreferenceHandler();
		pref.getPreferences(this);
		// Only the exact value "mph" changes the units; any other stored value shows kmph.
		speedType = pref.readString(this, "speed_type", "kmph");
		bundle = getIntent().getExtras();
		video_path = bundle.getString("VIDEO_PATH");
		journey_id = bundle.getString("JOURNEY_ID");
		
		if(savedInstanceState != null){
			
			currentVideoTime = savedInstanceState.getInt("VIDEO_SEEK_TIME");
			
			Utilities.showVLog(TAG, "OnCreate:- "+currentVideoTime);
			
		}
		
		Utilities.showDLog("onCreate", "OnlyVideoActivity----video_path-----" + video_path);
		setUpLayout();
		setVideoLayoutForPlay();
		loadTask = new LoadMapFromDatabase();
		loadTask.execute();
		
	}

	private void setUpLayout() {
		date_txtView = (TextView) findViewById(R.id.date_txtView);
		time_textView = (TextView) findViewById(R.id.time_textView);
		loc_textView = (TextView) findViewById(R.id.loc_textView);		
		speed_txtView = (TextView) findViewById(R.id.speed_textView);
		videoView = (CustomVideoView) findViewById(R.id.videoView);
		cross_imgView = (ImageView)findViewById(R.id.crossVideoImageView);
		
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		cross_imgView.setOnClickListener(this);
	}
	
	protected void setVideoLayoutForPlay() {
		videoView.setVisibility(View.VISIBLE);
		videoView.requestFocus();
		videoView.setFocusable(true);
		Display display = getWindowManager().getDefaultDisplay();
		// Leaves 60 pixels of the display height free; for example, a display 1920 pixels tall
		// gives a video 1860 pixels tall.
		int height = display.getHeight() - 60;
		int width = display.getWidth();
		videoView.setDimensions(width, height);
		videoView.getHolder().setFixedSize(width, height);
		// Any exception from playVideo becomes the cant_play_video message instead of a crash.
		try{
			playVideo(video_path);
		}catch(Exception e){
			Utilities.showMessage(this, getString(R.string.cant_play_video));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.crossVideoImageView:
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopMarkerAnimation();
		// cancel(false) returns false once the task has completed, and onPostExecute has already
		// dismissed the dialog in that case. So the dialog is dismissed here only when the task
		// was still pending.
		if(loadTask != null && loadTask.cancel(false)){
			Utilities.dismissProgressDialog(loadTask.dialog);
		}
	}

	public void playVideo(String videoUrl) throws Exception{
		mediaController = new MediaController(this);
		mediaController.setAnchorView(videoView);
		videoView.setMediaController(mediaController);
		videoView.requestFocus();
		videoView.setVideoPath(videoUrl);
		videoView.setOnPreparedListener(this);
		videoView.setOnCompletionListener(this);
		// Seeks before start: to 0 on a fresh launch, or to the saved or paused position
		// otherwise.
		videoView.seekTo(currentVideoTime);
		videoView.start();
		
		// The view's play callback starts the per-second clock, and its pause callback stores the
		// position and stops the clock, so a later playVideo resumes from where playback paused.
		videoView.setPlayPauseListener(new PlayPauseListener() {
			
			@Override
			public void seekTo() {
			}
			
			@Override
			public void onResume() {
			}
			
			@Override
			public void onPlay() {
				
				
				startMarkerAnimation();					
				
				Utilities.showVLog(TAG, "OnPlay:- "+currentVideoTime);
				
			}
			
			@Override
			public void onPause(){
				
				currentVideoTime = videoView.getCurrentPosition();
				
				stopMarkerAnimation();
			}
		});
		
	}
	
	@Override
	public void onPrepared(MediaPlayer mp) {
	    // The duration is only kept for logging.
	    mVideoTotalduration = videoView.getDuration();
		Utilities.showDLog("onPrepared", "video_duration: "+ mVideoTotalduration);
		
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		
		if(speedType.equals("mph")){
			speed_txtView.setText("0 mph");
		}else{
			speed_txtView.setText("0 kmph");
		}
		
		stopMarkerAnimation();
		vechileMovementTimer =null;
		// Resetting to 0 means any later playVideo starts from the beginning instead of the end.
		currentVideoTime = 0;
		Utilities.showDLog("video_completed", "video_completed");
	}
	
	
	private void startMarkerAnimation(){
		try{
			// onPlay can fire several times, and this null check keeps it to one timer. The
			// schedule starts at once and repeats every 1000 ms.
			if(vechileMovementTimer==null){
				vechileMovementTimer = new Timer();
				vechileMovementTimer.schedule(new VidoeMovementTimerTask(), 0, 1000);
			}
		}catch(Exception e){
			
		}
	}
	
	private void stopMarkerAnimation(){
		try{
			Utilities.cancelTimer(vechileMovementTimer);
			// A cancelled java.util.Timer cannot accept new tasks, so the field is cleared to let
			// startMarkerAnimation build a fresh one.
			vechileMovementTimer = null;
		}catch(Exception e){
			
		}
	}
	
	/**
	 * TimerTask.run executes on the Timer's own thread, so the work is posted back with
	 * runOnUiThread before it touches videoView or the labels.
	 */
	public class VidoeMovementTimerTask extends TimerTask{

		@Override
		public void run() {
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					try{
						// This local long is separate from the currentVideoTime field, so the
						// timer never changes the resume position.
						long currentVideoTime = videoView.getCurrentPosition();
						setVideoCurrentTime(currentVideoTime);
						Utilities.showDLog("index", "----currentVideoTime--- "+currentVideoTime+"==="+mVideoTotalduration);
						
					}catch(Exception e){
						
					}
				}
			});
		}
		/**
		 * Converts the local start date-time to milliseconds, adds the playback position and
		 * formats the sum back to a time. For example, a video starting at 10:00:00 with a
		 * position of 65000 ms shows 10:01:05.
		 */
		protected void setVideoCurrentTime(long currentVideoMilliseconds) {
			Utilities.showDLog("getJourneyIndex", "video_start_time: "+video_start_dateTime);
			long startVideoMilliseconds =DateTimeUtils.getMillisecondFromLocalDate(video_start_dateTime);
			
			String currentVideoTime = DateTimeUtils.getLocalDateTimeFromMilli(startVideoMilliseconds+currentVideoMilliseconds);
			Utilities.showDLog("getJourneyIndex-"+journeyTimeList.size(), "currentVideoTime:------- "+currentVideoTime);
			start_time = DateTimeUtils.getLocalTimeFromLocatDateTime(currentVideoTime);
			time_textView.setText(start_time);
		}
	}
	public class LoadMapFromDatabase extends AsyncTask<Context, String, String> {
		ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// onPreExecute runs on the UI thread before doInBackground, so the list and the
			// database object exist before the background query uses them.
			dialog = ProgressDialog.show(PlayVideoActivity.this, "drivermatics", "Please wait loading data....");
			journeyTimeList = new ArrayList<String>();
			journey_db = GetJourneyDatabaseObj.getJourneyDatabaseObj(PlayVideoActivity.this);
		}

		@Override
		protected String doInBackground(Context... params) {
			
			Cursor cursor = journey_db.getDataByJourneyId_JT(journey_id);

			// The video lookup runs only when the journey has rows. If several rows match the
			// path, moveToLast takes the last one, and column 3 supplies the UTC start time while
			// column 9 supplies the location.
			if (cursor.getCount() > 0) {
				Cursor cur_video = journey_db.getVideoByPath(journey_id, video_path);
				if (cur_video.getCount() > 0) {
					cur_video.moveToLast();
					String video_start_time = cur_video.getString(3);

					Utilities.showDLog("video_start_time++++++++++", "in background: "+ video_start_time);
					video_location = cur_video.getString(9);
					// The same UTC start time is converted three ways: a local time for the label,
					// a date for the date label, and a local date-time as the base for the running
					// clock.
					start_time = DateTimeUtils.getLocalTimeFromUTC_video(video_start_time);
					journey_date = DateTimeUtils.getDateFromUTC2(video_start_time);
					video_start_dateTime = DateTimeUtils.getLocalDateTimeFromUTC(video_start_time);
				}
				// The video cursor is closed inside the journey check, so it is closed only when
				// it was opened; the journey cursor is always closed after this block.
				cur_video.close();
			}

			cursor.close();

			return null;
		}

		@Override
		protected void onPostExecute(String results) {
			super.onPostExecute(results);

			try {
				date_txtView.setText(journey_date);
				loc_textView.setText(video_location);
				time_textView.setText(start_time);

				Utilities.showDLog("-onPostExecute-", "--video_start_time--"+ video_start_dateTime);
				
			} catch (Exception e) {
			}
			// The dialog is dismissed even if setting a label threw, because that block catches
			// its own exceptions.
			Utilities.dismissProgressDialog(dialog);

			try{
				// Restarts playback through playVideo with a new MediaController, seeking to
				// currentVideoTime: the restored or last paused position, or 0 otherwise.
				playVideo(video_path);
			}catch(Exception e){
				Utilities.showMessage(PlayVideoActivity.this, getString(R.string.cant_play_video));
			}
		}
	}
}
