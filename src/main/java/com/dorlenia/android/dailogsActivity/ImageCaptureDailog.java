package com.dorlenia.android.dailogsActivity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.hardware.Camera;
import android.hardware.Camera.ErrorCallback;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;

import com.dorlenia.android.AppSingelton;
import com.dorlenia.android.R;
import com.dorlenia.android.journey.ActiveJourney;
import com.dorlenia.android.journey.Preview;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.utils.CameraUtils;
import com.dorlenia.android.utils.LogFileUtils;
import com.dorlenia.android.utils.ProgressUtility;
import com.dorlenia.android.utils.Utilities;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Dialog activity that opens the camera when started, takes one picture 100 ms later and closes
 * itself nine seconds after the capture call.
 */
public class ImageCaptureDailog extends Activity{
	/**
	 * This activity is designed to capture the image of the driver.
	 */
	//for make camera object for customise camera controls(click on picture programmatically )..
	private Camera mCamera;

	//Get Saved user preferences..
	private PreferenceHandler pref;
	
	private static final String TAG="ImageCaptureDailog";	
	private LogFileUtils logFileUtils;
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB) @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_as_dialog);
		if (Build.VERSION.SDK_INT >=11) {
			// setFinishOnTouchOutside exists from API 11. False stops an outside tap from closing
			// the dialog before the capture.
			setFinishOnTouchOutside(false);
		}
		
		pref = new PreferenceHandler();
		PreferenceHandler.getPreferences(this);
		
		findViewById(R.id.textView1).setOnClickListener(new View.OnClickListener() {					
			@Override
			public void onClick(View arg0) {

			}
		});
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		//REFRESH CAMERA OBJECT..
		refreshCameraObject();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// The field takes whatever releaseCamera returns. refreshCameraObject gets a new instance
		// only when that is null.
		mCamera=AppSingelton.releaseCamera();	
	}
	//Refresh object..
	@TargetApi(9)
	public  void refreshCameraObject() {

		//Get the SurfaceView layout from the camera xml file..
		Preview preview=new Preview(this,(SurfaceView)findViewById(R.id.surfaceview_accidentAdvice));
		// If the camera reports an error, the callback releases it and clears mCamera, so the next
		// refresh gets a fresh instance.
		if (mCamera == null) {
			//Getting the Camera Object..
			mCamera = AppSingelton.getCameraInstance();
			if (mCamera!=null) {
				mCamera.setErrorCallback(new ErrorCallback() 
				{					
					@Override
					public void onError(int error, Camera mcamera) {
						Log.d("Camera died", "error camera");
						mcamera.release();
						mCamera=null;
					}
				});		
			}
		}
		if (mCamera!=null) {

			//Setting the camera orentation by devicde orientation..
			if (Build.VERSION.SDK_INT >=14) {
				try {
					String str=Build.MODEL; 
					Log.d("refreshCameraObject","MODEL: "+str);

					CameraUtils.setCameraDisplayOrientation(this, 0, mCamera);

				} catch (Exception e) {
					Log.d("setCamOrientation","Exception: "+e);
				}
			}

			preview.setCamera(mCamera);
			Log.d("refreshCameraObject","----End camera refresh:--"+mCamera);

			// takePicture runs on the UI thread 100 ms later; exceptions from it are logged and close the dialog.
			final Timer captureTimer = new Timer();
			captureTimer.schedule(new TimerTask() {
				
				@Override
				public void run() {
					ImageCaptureDailog.this.runOnUiThread(new Runnable() {
						public void run(){
							//getting image...	
							try {
								captureTimer.cancel();
								takePicture();
							} catch(Exception e){
								Utilities.showDLog(TAG, "-->"+e);
								ActiveJourney.IS_IMAGE_CLICKED = false;
								ImageCaptureDailog.this.finish();
							}				
						}
					});			
				}
			}, 100);

		}
	}

	//Click the picture..
	public void takePicture(){	
		//Start camera preview..
		mCamera.startPreview();
		//Get the current screen orientation..
		int SCREEN_ORIENTATION=Utilities.getScreenOrientation(this);
		// Any screen orientation other than 0 passes true for this flag.
		if (SCREEN_ORIENTATION !=0) {			
			new CameraUtils().takePictureWithoutVideo(ImageCaptureDailog.this,pref,mCamera,0,true,logFileUtils,true);
		}else {
			new CameraUtils().takePictureWithoutVideo(ImageCaptureDailog.this,pref,mCamera,0,false,logFileUtils,true);
		}
		
		// Nine seconds after the capture call, this clears ActiveJourney.IS_IMAGE_CLICKED,
		// dismisses any progress and finishes the dialog.
		final Timer finishTimer = new Timer();
		imageClickTimer = finishTimer;
		imageClickTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				finishTimer.cancel();
				Log.d("imageClickTimer", "-----RUN-----");
				ActiveJourney.IS_IMAGE_CLICKED = false;
				
				ImageCaptureDailog.this.runOnUiThread(new Runnable() {
					public void run(){
						try {
							//Finish current activity..
							if (ProgressUtility.isShowingProgress()) {
								ProgressUtility.dismissProgress();				
							}	
							ImageCaptureDailog.this.finish();
						} catch(Exception e){
							Utilities.showDLog("-refreshCameraObject--", "Exception--"+e);
						}				
					}
				});	
				
			}
		}, 9000);
		
	}

	/**
	 * Static, so it is shared by all instances. Each takePicture call replaces it without
	 * cancelling the previous timer.
	 */
	public static Timer imageClickTimer;
}
