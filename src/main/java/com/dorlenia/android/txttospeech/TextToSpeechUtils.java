/*
 * Voices announcements as speech or a beep, according to the user's stored sound and accent
 * choices. initializeTTS takes the engine's init status: on success it sets English and, if that
 * language is available, calls speakOut. speakOut does its work on a new thread, reads the
 * preferences, stays silent while ActiveJourney reports the phone ringing, then either sets the
 * chosen locale and queues the message (mode 1) or plays a beep (mode 2); any other mode does
 * nothing. getDeviceName builds a manufacturer-and-model string used to pick a faster speech rate
 * on one device, and shutDownTTS stops and releases the engine.
 */
package com.dorlenia.android.txttospeech;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import com.dorlenia.android.R;
import com.dorlenia.android.journey.ActiveJourney;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.utils.DefaultSettings;

import java.util.Locale;

public class TextToSpeechUtils implements DefaultSettings{
	
	/**
	 * synchronized covers only starting the thread; the speaking happens after this returns, so
	 * calls are not serialized, and each call starts its own thread.
	 */
	public static synchronized void speakOut(TextToSpeech tts, String msg, Context context) {
		Thread thread = new Thread(new Runnable(){
			
		
			@Override
			public void run() {
				
				PreferenceHandler preferenceHandler = new PreferenceHandler();
		        preferenceHandler.getPreferences(context);
		        // A default of 1 means speech is used when no choice has been stored.
		        int soundSelection = preferenceHandler.readInteger(context, "sound_selection", 1);
		        int accentSelection = preferenceHandler.readInteger(context, "accent_selection", 1);
		        if(!ActiveJourney.IS_PHONE_RINGING)//stay silent while the phone is ringing
				{
					if(soundSelection == 1){
					try {
					
						if(TextToSpeechUtils.getDeviceName().equalsIgnoreCase("Samsung GT-I8552"))
							tts.setSpeechRate((float) 1.5);//faster speech rate for the Samsung GT-I8552 device
						
						// Indexes 0 to 9 map to fixed locales, and any other value falls back to
						// the UK locale, the same as the default index 1.
						switch (accentSelection) {
						case 0:
							tts.setLanguage(Locale.US);
							break;
						case 1:
							tts.setLanguage(Locale.UK);
							break;
						case 2:	
							tts.setLanguage(Locale.CANADA);
							break;
						case 3:
							tts.setLanguage(Locale.CANADA_FRENCH);
							break;
						case 4:
							tts.setLanguage(Locale.CHINESE);
							break;
						case 5:
							tts.setLanguage(Locale.FRENCH);
							break;
						case 6:
							tts.setLanguage(Locale.GERMANY);
							break;
						case 7:
							tts.setLanguage(Locale.ITALIAN);
							break;
						case 8:
							tts.setLanguage(Locale.JAPANESE);
							break;
						case 9:
							tts.setLanguage(Locale.KOREAN);
							break;
						default:
							tts.setLanguage(Locale.UK);
							break;
						}	
					// QUEUE_ADD appends behind earlier utterances instead of cutting them off; any
					// exception from the engine is swallowed silently.
					tts.speak(msg, TextToSpeech.QUEUE_ADD, null);
					}catch (Exception e) {
						
					}
				}
					else if(soundSelection == 2)
					{
						try{
							// A new player is created for each beep and released in its completion
							// listener.
							MediaPlayer mediaPlayer = MediaPlayer.create(context, R.raw.beep19);
							mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
								@Override
								public void onCompletion(MediaPlayer mp) {
									mp.release();
								}
							});
							mediaPlayer.start();
						}catch (Exception e) {
							
						}
					}
			}
			}
			
		});
		thread.start();
	}
	
	
	public static void shutDownTTS(TextToSpeech tts){
		// A null engine is ignored; after shutdown the engine cannot be used again.
		if (tts != null) {
			tts.stop();
	        tts.shutdown();
	    }
	}
	
	public static void initializeTTS(int status, TextToSpeech tts, String msg, Context context) {if (status == TextToSpeech.SUCCESS) {
	// speakOut overrides this English setting with the chosen accent locale before speaking in
	// mode 1.
	int result = tts.setLanguage(Locale.ENGLISH);

    if (result == TextToSpeech.LANG_MISSING_DATA
            || result == TextToSpeech.LANG_NOT_SUPPORTED) {
        Log.e("TTS", "This Language is not supported");	    	

   
    } else {
        speakOut(tts, msg, context);
    	
    	
    }

    } else {
    Log.e("TTS", "Initilization Failed!");
    }}
	
	 public static  String getDeviceName() {
		  String manufacturer = Build.MANUFACTURER;
		  String model = Build.MODEL;
		  // The case-sensitive prefix check avoids repeating the manufacturer, so manufacturer
		  // "acme" with model "X1" gives "Acme X1", while model "acme X1" gives "Acme X1" alone.
		  if (model.startsWith(manufacturer)) {
		    return capitalize(model);
		  } else {
		    return capitalize(manufacturer) + " " + model;
		  }
		}


		 /**
		  * Only the first character is uppercased; null or empty input gives "".
		  */
		 private static  String capitalize(String s) {
			    if (s == null || s.length() == 0) {
			        return "";
			    }
			    char first = s.charAt(0);
			    if (Character.isUpperCase(first)) {
			        return s;
			    } else {
			        return Character.toUpperCase(first) + s.substring(1);
			    }
			} 
	
}
