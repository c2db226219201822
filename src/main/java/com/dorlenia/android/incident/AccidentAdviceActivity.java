/*
 * Displays accident advice as HTML in a WebView and lets the user record evidence for the active
 * journey: a snapshot, an audio clip shown with a countdown dialog, or a typed note stored in the
 * journey database. Shared journey state lives in static fields of ActiveJourney (JOURNEY_ID,
 * VIDEO_RECORDING, IS_IMAGE_CLICKED). The camera is obtained in onStart and given back in onStop,
 * but only while video recording is not running. The launching intent must supply a "VEHICLE_BEAN"
 * parcelable and a "DEFAULT_ADVICE" boolean.
 */
package com.dorlenia.android.incident;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlenia.android.AppSingelton;
import com.dorlenia.android.DMApp;
import com.dorlenia.android.R;
import com.dorlenia.android.beans.VehicleListDataBean;
import com.dorlenia.android.database.AudioTable;
import com.dorlenia.android.database.JourneyDatabase;
import com.dorlenia.android.journey.ActiveJourney;
import com.dorlenia.android.journey.Preview;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.storage.MemoryStatus;
import com.dorlenia.android.txttospeech.TextToSpeechUtils;
import com.dorlenia.android.utils.AudioRecorder;
import com.dorlenia.android.utils.CameraUtils;
import com.dorlenia.android.utils.GetJourneyDatabaseObj;
import com.dorlenia.android.utils.LogFileUtils;
import com.dorlenia.android.utils.ProgressUtility;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.webprocessor.Constants;

import java.io.File;

/**
 * Implements PreviewCallback only so that refreshCameraObject can register this activity with
 * setPreviewCallback; frames are ignored.
 */
public class AccidentAdviceActivity extends Activity implements OnClickListener,android.hardware.Camera.PreviewCallback{
	private Camera mCamera;
	private JourneyDatabase journey_db;
	private VehicleListDataBean vehDataBean;
	private boolean default_advice;
	private ImageView audio_imgView;
	private PreferenceHandler pref;
	/**
	 * Counts the countdown ticks since the recording started, one per second, and is passed to
	 * every onRecord call.
	 */
	private int audioLength;
	/**
	 * True while the next audio tap should start a recording. It becomes false after a successful
	 * start and is toggled back in stopAudioRecording.
	 */
	private boolean mStartRecording = true;
	private CountDownTimer countDownTimer=null;
	private Dialog timerDialog = null,textDialog=null;
	private TextView  minutTxt,secTxt;
	/**
	 * Tells the text dialog's dismiss listener whether the note was saved, which decides the toast
	 * it shows.
	 */
	private boolean isTextFileSaved =false;
	private AudioRecorder audioRecorder=null;
	EditText  incidentEditTxt =null;
	String incidentText="";
	private LogFileUtils logFileUtils;
	TextView saveImageView; 
	ImageView crossAudioImageView;
	/**
	 * Set by the audio dialog buttons and read by stopAudioRecording. Save sets it true so 0 is
	 * passed to onRecord; the cross sets it false so 1 is passed.
	 */
	boolean delAudiofile;
	/**
	 * Static handle to the live instance. It is set in onCreate and cleared in onDestroy.
	 */
	public static AccidentAdviceActivity mActivity;
	
	@Override
	protected void onDestroy() {		
		super.onDestroy();
		Utilities.cancelTimer(countDownTimer);
		mActivity = null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.accident_advice_dialog);
		mActivity = this;
		pref=new PreferenceHandler();
		// Run before any PreferenceHandler read below.
		PreferenceHandler.getPreferences(this);
		journey_db = GetJourneyDatabaseObj.getJourneyDatabaseObj(this);
				
		Bundle bundle = getIntent().getExtras();
		// getExtras must not be null here. The bean is only dereferenced when DEFAULT_ADVICE is
		// false.
		vehDataBean = (VehicleListDataBean) bundle.getParcelable("VEHICLE_BEAN");
		default_advice = bundle.getBoolean("DEFAULT_ADVICE");
		setUpLayout();
	}
	
	@Override
	protected void onStop() {		
		super.onStop();
		// While video recording runs, the camera is left alone. onStart skips refreshing under the
		// same condition, so acquire and release stay paired.
		if (!ActiveJourney.VIDEO_RECORDING) {
			mCamera = AppSingelton.releaseCamera();
		}
	}
	
	@Override
	protected void onStart() {		
		super.onStart();
		if (!ActiveJourney.VIDEO_RECORDING) {
			refreshCameraObject();
		}
	}
	
	private void setUpLayout() {
		TextView heading_txtView = (TextView) findViewById(R.id.heading_txtView);
		audio_imgView = (ImageView) findViewById(R.id.audio_imgView);
		ImageView cross_imageView = (ImageView) findViewById(R.id.cross_imageView);
		ImageView picture_imgView = (ImageView) findViewById(R.id.picture_imgView);
		ImageView text_imgView = (ImageView) findViewById(R.id.text_imgView);
		WebView webView = (WebView)findViewById(R.id.webView1);
		
		cross_imageView.setOnClickListener(this);
		picture_imgView.setOnClickListener(this);
		audio_imgView.setOnClickListener(this);
		text_imgView.setOnClickListener(this);
		heading_txtView.setText(getResources().getString(R.string.acc_advice_head_text));
		
		AudioTable audioTable = journey_db.getAudioTableInstanse();
		audioTable.createAudiotable();
		
		// Advice source: when DEFAULT_ADVICE is true, the stored "default_accident_advice"
		// preference is used. Otherwise the vehicle's own advice is used, falling back to the same
		// preference when it is the empty string. Example: DEFAULT_ADVICE false with advice ""
		// loads the stored default.
		if (default_advice) {
			String default_advice_str = PreferenceHandler.readString(this, "default_accident_advice","");
			// Replace the Unicode replacement character with an apostrophe
			if(default_advice_str.contains("\ufffd")){				
				default_advice_str=default_advice_str.replace("\ufffd","'");
			}			
			webView.loadData(default_advice_str, "text/html", "UTF-8");
		} else {
			String acc_advice_str = vehDataBean.getAccidentAdvice();
			// getAccidentAdvice must not return null, or equals throws.
			if (acc_advice_str.equals("")) {
				String default_advice_str = PreferenceHandler.readString(this, "default_accident_advice","");
				if(default_advice_str.contains("\ufffd")){				
					default_advice_str=default_advice_str.replace("\ufffd","'");
				}				
				webView.loadData(default_advice_str, "text/html", "UTF-8");
				} else {
				webView.loadData(acc_advice_str,"text/html","UTF-8");
				}
		}
				
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cross_imageView:
			finish();
			break;
			
		case R.id.picture_imgView:
			// A true result is treated as "no space left": a message is shown and nothing is
			// captured.
			if(MemoryStatus.checkAvailableThreshholdSpace(pref, this)){
				Utilities.showMessage(this, getResources().getString(R.string.no_more_space));
				break;
			}
			// Marks image recording status 1 for the current journey before the snapshot is
			// attempted.
			journey_db.updateImageRec_Status_JournyId(ActiveJourney.JOURNEY_ID, 1);
			takeIncidentSnapshot();
			
			break;
			
		case R.id.audio_imgView:
			if(MemoryStatus.checkAvailableThreshholdSpace(pref, this)){
		    Utilities.showMessage(this, getResources().getString(R.string.no_more_space));
			break;
			}
			
			audioRecorder = new AudioRecorder(this);
			if(ActiveJourney.VIDEO_RECORDING) {
				Utilities.showMessage(this, getResources().getString(R.string.audio_rec_fail_msg));
			}else {
				if(null!=audioRecorder){
					// The countdown starts only when a new recording is being started. onRecord is
					// then called with the current flag; a true result flips the flag and opens
					// the timer dialog, while a false result resets the flag and cancels the
					// timer.
					if(mStartRecording)
					{
						audioLength =0;
						
						// Ticks every 1000 ms. Each tick adds one to audioLength and shows the
						// remaining time zero-padded. Example: 125000 ms left gives min 2 and sec
						// 125 % 60 = 5, displayed as "02" and "05".
						countDownTimer = new CountDownTimer(Constants.FIVE_MIN, 1000) {
							@Override
							public void onTick(long millisUntilFinished) {
								audioLength = audioLength + 1;
								long min = (int) ((millisUntilFinished) / 60000);
								long sec = (int) ((millisUntilFinished) / 1000) % 60;
								if (Long.toString(min).length() == 1) {
									String temp_min = "0" + min;
									minutTxt.setText(temp_min);
								} else {
									minutTxt.setText(Long.toString(min));
								}
								if (Long.toString(sec).length() == 1) {
									String temp_sec = "0" + sec;
									secTxt.setText(temp_sec);
								} else {
									secTxt.setText(Long.toString(sec));
								}
							}

							@Override
							public void onFinish() {
								if (!mStartRecording) {
									audioRecorder.onRecord(
											AccidentAdviceActivity.this,
											mStartRecording, 1, audioLength);
									if(mStartRecording){
										audio_imgView.setBackgroundResource(R.drawable.audio_icon_hover);
									}else{
										audio_imgView.setBackgroundResource(R.drawable.acc_advice_audio_icon);
									}
									Utilities.dismissDialog(timerDialog);
								}
							}			
						}.start();
					}
					// onRecord receives the flag's value from before the toggle, which is true
					// when starting.
					boolean	isAudioRecording = audioRecorder.onRecord(AccidentAdviceActivity.this,mStartRecording,0,audioLength);
					 if(isAudioRecording){  
						 mStartRecording = !mStartRecording;
						 audio_imgView.setBackgroundResource(R.drawable.audio_icon_hover);
						 showAudioCountDownTimerDialog(); 
					 }else{
						 mStartRecording = true;
						 audio_imgView.setBackgroundResource(R.drawable.acc_advice_audio_icon);
						 Utilities.cancelTimer(countDownTimer);
						 }
					}
				}
			break;
			
		case R.id.text_imgView:
			isTextFileSaved = false;
			showIncidentTextDialog();
			break;
		}
	}
	
	/**
	 * Both buttons only set delAudiofile and close the dialog. The actual stop happens in the
	 * dismiss listener, so a dismissal from any source, including the back key, also stops the
	 * recording. minutTxt and secTxt are assigned here; CountDownTimer delivers its ticks through
	 * the main-thread handler, so the first tick runs only after the click handler that called
	 * this method returns.
	 */
	public void showAudioCountDownTimerDialog(){
		timerDialog = new Dialog(this);
		timerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		timerDialog.setContentView(R.layout.audio_record_dialog);
		crossAudioImageView = (ImageView)timerDialog.findViewById(R.id.audioCrossImageView);
		minutTxt = (TextView)timerDialog.findViewById(R.id.minut_txt);
		secTxt = (TextView)timerDialog.findViewById(R.id.sec_txt);
		TextView saveAudioImageView = (TextView)timerDialog.findViewById(R.id.saveAudioImageView);
		
		timerDialog.show();
		timerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				stopAudioRecording();
			}
		});
		
		crossAudioImageView.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				delAudiofile = false;
				Utilities.dismissDialog(timerDialog);				
			}
		});
		
		saveAudioImageView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {				
				delAudiofile=true;
				Utilities.dismissDialog(timerDialog);				
			}
		});
		
	}
	
	/**
	 * Called on every timer-dialog dismissal. The icon is chosen from the flag before it is
	 * toggled. Example: during a recording the flag is false, so onRecord gets false, the icon
	 * becomes acc_advice_audio_icon, and the flag returns to true, ready for the next recording.
	 */
	protected void stopAudioRecording(){
		if(delAudiofile){
			audioRecorder.onRecord(AccidentAdviceActivity.this, mStartRecording, 0, audioLength);
			delAudiofile = false;
		}else{
			audioRecorder.onRecord(AccidentAdviceActivity.this, mStartRecording, 1, audioLength);
		}
		if(mStartRecording){
			 audio_imgView.setBackgroundResource(R.drawable.audio_icon_hover);
		}else{
			 audio_imgView.setBackgroundResource(R.drawable.acc_advice_audio_icon);
		}
		mStartRecording =  mStartRecording ?false:true ;
		Utilities.cancelTimer(countDownTimer);		
	}
	
	/**
	 * Save accepts only non-empty trimmed text; "   " trims to "" and only shows a prompt. On
	 * dismiss, the toast is chosen in this order: saved, then empty text (plain cancel), then
	 * unsaved text (cancelled, not saved).
	 */
	public void showIncidentTextDialog() {
		 textDialog = new Dialog(this);
		 textDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 textDialog.setContentView(R.layout.intcident_text_dialog);
		 incidentEditTxt = (EditText)textDialog.findViewById(R.id.inc_edit_text);
		 saveImageView = (TextView)textDialog.findViewById(R.id.saveTextImageView);
		 ImageView cross_imageView = (ImageView)textDialog.findViewById(R.id.cross_button);
		 textDialog.show();
		 textDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
					// The text is re-read here because dismissal can also come from the cross
					// button or the back key, not just from save.
					incidentText = incidentEditTxt.getText().toString().trim();
					if(isTextFileSaved){
						Utilities.showlongToast(AccidentAdviceActivity.this,getString(R.string.text_save_successful));
					}else if(incidentText.equals("")){
						Utilities.showlongToast(AccidentAdviceActivity.this,getString(R.string.text_dialog_cancled));
					}else{
						Utilities.showlongToast(AccidentAdviceActivity.this,getString(R.string.text_dialog_cancled_dont_save));
					}
				}
			});

		 saveImageView.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {	
				incidentText = incidentEditTxt.getText().toString().trim();
				if(!incidentText.equalsIgnoreCase("")){ 
					insertTextToDb(incidentText);
					isTextFileSaved = true;
					Utilities.dismissDialog(textDialog);
				}else{
					Utilities.showMessage(AccidentAdviceActivity.this,getString(R.string.enter_text_to_save));
				}
			}
		  });
			
			cross_imageView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					isTextFileSaved = false;
					Utilities.dismissDialog(textDialog);
				}
			});

	}

	/**
	 * Takes column 0 of the last row of the journey's incident notification cursor as the target
	 * row, or keeps 0 when there are no rows, and writes the text there. If the journey has limit
	 * rows, text status 1 is set on the last one. Both cursors are closed after use.
	 */
	public void insertTextToDb(String incidentText) {
		int rowId = 0;
		Cursor cur_sumary = journey_db.getIncident_Notification_data(ActiveJourney.JOURNEY_ID);
		if (cur_sumary.getCount() > 0) {
			while (cur_sumary.moveToNext()) {
				rowId = cur_sumary.getInt(0);
			}
		}
		cur_sumary.close();
		journey_db.update_Text_Value(rowId, incidentText);
		Cursor cur_lt = journey_db.getJourneyLimit(ActiveJourney.JOURNEY_ID);
		if (cur_lt.getCount() > 0) {
			int limitRowId = 0;
			while (cur_lt.moveToNext()) {
				limitRowId = cur_lt.getInt(0);
			}
			journey_db.updateText_Status(limitRowId, 1);
		}
		cur_lt.close();
	}
	
	
	/**
	 * A new Preview is bound to the surface on every call, but a camera is fetched only when none
	 * is held. The error callback releases the failed camera and clears the field, so the next
	 * snapshot attempt finds it null and calls this again.
	 */
	@TargetApi(9)
	public void refreshCameraObject(){
		Preview preview=new Preview(this,(SurfaceView)findViewById(R.id.surfaceview_accidentAdvice));
		if(mCamera==null){
			mCamera=AppSingelton.getCameraInstance();
			if(mCamera!=null){
				mCamera.setErrorCallback(new Camera.ErrorCallback() {
					@Override
					public void onError(int error, android.hardware.Camera mcamera) {
						Log.d("Camera died", "error camera");
						mcamera.release();
						mCamera=null;
					}
				});	
			}
		}
		if(mCamera!=null){
			// Orientation is set only on API 14 and later, with 0 degrees passed in. Any failure
			// is only logged, and the preview still gets the camera.
			if(Build.VERSION.SDK_INT>=14){
				   try {
						int degrees = 0;
						CameraUtils.setCameraDisplayOrientation(this, degrees , mCamera);
				} catch (Exception e) {
					Log.d("CmraDisplayOrientation", "Exception: "+e); 
				}
			}
			preview.setCamera(mCamera);
			try {
				mCamera.setPreviewCallback(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Log.d("refreshCameraObject", "----End camera refresh:--"+mCamera);
		}
		
	}
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
	}
	
	public void sendUpdate() {
	
	}
	
	public void takeIncidentSnapshot(){
		// IS_IMAGE_CLICKED is a static busy flag. It is cleared on the missing-camera path, on an
		// exception, and after the video-recording save. After a successful takePicture call it
		// stays set here.
		if(!ActiveJourney.IS_IMAGE_CLICKED){
			ActiveJourney.IS_IMAGE_CLICKED = true;
  			if(!ActiveJourney.VIDEO_RECORDING){
	  			if(mCamera == null){
	  				ActiveJourney.IS_IMAGE_CLICKED = false;
	  				// The flag is cleared first so that the retry after re-acquiring the camera is
	  				// not rejected as busy.
	  				refreshCameraObject();
	  				Utilities.showlongToast(this, "Your camera is locked. Please restart your phone.");
	  			}else{
	  				try {
	  					ProgressUtility.showProgress(this, "Saving snapshot....");
	  					takePicture();
					} catch (Exception e) {
						Log.e("takeIncidentSnapshot", "Exception: " + e);
						ActiveJourney.IS_IMAGE_CLICKED = false;
						if(ProgressUtility.isShowingProgress()){
	  						ProgressUtility.dismissProgress();
	  					}
					}
	  			}
  			}else{
		    // While video is recording, the camera is not used here. Only a database record is
		    // written for a file named with the current millisecond time plus ".png" in the
		    // journey's picture folder for the stored "storage_loc" value (default 0).
		    int storageLoc_int = PreferenceHandler.readInteger(this,"storage_loc",0);
		    File pictureFile = CameraUtils.getPictureStoragePath(this,ActiveJourney.JOURNEY_FOLDER_ID,storageLoc_int);   
		    String imageName = System.currentTimeMillis() +".png";
		    File output_file = new File(pictureFile, imageName);
		
		    CameraUtils.saveImageDataToDatabase(imageName, output_file, journey_db, 1);
		    Utilities.showlongToast(this, getString(R.string.image_save_successfully));
		    TextToSpeechUtils.speakOut(DMApp.tts, "Snapshot picture taken.", DMApp.getContext());
		    ActiveJourney.IS_IMAGE_CLICKED = false;
  			}
		}else{
			Utilities.showMessage(this, getResources().getString(R.string.acc_img_wait_msg));
		}
	}
	    /**
	     * Starts the preview before capturing. The boolean passed on is true whenever the screen
	     * rotation is anything other than ROTATION_0.
	     */
	    public void takePicture () {
	    	mCamera.startPreview(); 
	    	int SCREEN_ORIENTATION = Utilities.getScreenOrientation(this);
			if (SCREEN_ORIENTATION != Surface.ROTATION_0) {
				new CameraUtils().takePictureWithoutVideo(this,pref, mCamera, 1, true,
						logFileUtils,false);
			} else {
				new CameraUtils().takePictureWithoutVideo(this,pref, mCamera, 1, false,
						logFileUtils,false);
			}
	    }	
	
	@Override
	protected void onPause() {
		super.onPause();
		// Releases the recorder only if an audio tap has created one. The field keeps the last
		// recorder created.
		if(null!=audioRecorder){
			audioRecorder.ReleaseRecorder();
		}
	}
}
