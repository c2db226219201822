/*
 * Input checks and conversions for form fields and settings. It tests for empty text and email
 * syntax, and converts between int and String, with -2 returned for an unparsable number. It also
 * opens the camera to test whether a "width*height" video resolution is supported.
 */
package com.dorlenia.android.utils;

import android.annotation.TargetApi;
import android.hardware.Camera;
import android.os.Build;
import android.util.Patterns;
import android.widget.EditText;

import com.dorlenia.android.AppSingelton;

import java.util.ArrayList;
import java.util.List;

public class FieldValidators 
{
	/**
	 * editText itself must be non-null; whitespace-only text counts as not empty.
	 */
	public static boolean isNullOrEmpty(EditText editText)
	{
		return (editText.getText() == null || editText.getText().toString().length() == 0);
	}
	
	public static boolean isNullOrEmpty(String temp)
	{
		return ((temp == null || temp.equals("")));
	}
	
	/**
	 * A null value is not a valid email; otherwise the whole text must match Android's email
	 * pattern.
	 */
	public final static boolean isValidEmail(CharSequence target) 
	{
		if (target == null) 
		{
			return false;
		} else 
		{
			return Patterns.EMAIL_ADDRESS.matcher(target).matches();
		}
	}
	
	/**
	 * Returns -2 on any parse failure, such as null, "12a" or " 5", because parseInt doesn't trim;
	 * a real "-2" input can't be told apart from a failure.
	 */
	public static int changeStringToInt(String temp)
	{
		int value = -2;
		
		try
		{
			value = Integer.parseInt(temp);
		}catch(Exception  e)
		{
			
		}
		return value;
	}
	
	public static String changeIntToString(int temp)
	{
		String value = "";
		
		try
		{
			value = temp+"";
		}catch(Exception  e)
		{
			
		}
		return value;
	}
	
	/**
	 * Returns true when the resolution is missing from the camera's size list, and also when any
	 * step throws.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static boolean isResolutionNotSupported(String videoResolution)
	{
		boolean isResolutionNotSupport = false;	
		
		try
		{
			Camera mCamera = AppSingelton.getCameraInstance();
			
			Camera.Parameters p = mCamera.getParameters();
			List<Camera.Size> listSize;
			
			// Parameters were copied out before the release, so the size lists below are read from
			// that copy.
			AppSingelton.releaseCamera();
			
			if (Build.VERSION.SDK_INT
					   >= Build.VERSION_CODES.HONEYCOMB) 
			{
				// getSupportedVideoSizes needs API 11; it returns null when video and preview
				// share sizes, so preview sizes are used instead.
				listSize = p.getSupportedVideoSizes();	
				if (listSize == null)
				{
					listSize = p.getSupportedPreviewSizes();
				}
			}
			else
			{					
				listSize = p.getSupportedPreviewSizes();
			}
			
			ArrayList<String> resolutionList = new ArrayList<String>();
			
			for(int i=0;i<listSize.size();i++)
		    {
				// both orientations are accepted
				Camera.Size mPreview = listSize.get(i);
				Utilities.showDLog("LOGIN-RES-",mPreview.width+"X"+mPreview.height);
				// Entries use '*' rather than the 'X' in the log, and both orders are added, so
				// "720*1280" matches a 1280x720 size.
				resolutionList.add(mPreview.width+"*"+mPreview.height);
				resolutionList.add(mPreview.height+"*"+mPreview.width);
		    }
			
			// An exact string match: "1280x720" or added spaces never match.
			if(resolutionList.contains(videoResolution))
			{
				isResolutionNotSupport = false;
			}else
			{
				isResolutionNotSupport = true;
			}			
		}catch(Exception e)
		{
			Utilities.showELog("isResolutionNotSupported","---Exception---"+e);
			// Camera errors, including a null camera instance, are reported as unsupported.
			isResolutionNotSupport = true;
		}
		
		return isResolutionNotSupport;
	}
}
