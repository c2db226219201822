/*
 * Copies account fields between preferences and AccSettingPrefBean. getAccountPref reads each key
 * with a default (an empty string, or "0" for the premium flag). It also turns the stored image
 * path into a Base64 JPEG string and settles on a minimum driving age. setAccountPref writes back
 * the profile fields and the age. userId, password, the premium flag and the image path are read
 * here but not written.
 */
package com.dorlenia.android.sharedpreference;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.dorlenia.android.beans.AccSettingPrefBean;
import com.dorlenia.android.utils.Base64;
import com.dorlenia.android.utils.DefaultSettings;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class AccountSettingPref implements DefaultSettings 
{
	public static AccSettingPrefBean getAccountPref(Context activity) 
	{
		AccSettingPrefBean data=new AccSettingPrefBean();
		
		PreferenceHandler pref=new PreferenceHandler();
		PreferenceHandler.getPreferences(activity);		
		
		String userId=pref.readString(activity, "userId", "");
		data.setUserId(userId);
		
		// The user name is not read from preferences, so the bean always gets an empty string.
		String userName="";
		data.setUserName(userName);
		
		String firstName=pref.readString(activity, "first_name", "");
		data.setFirstName(firstName);
		
		String lastName=pref.readString(activity, "last_name", "");
		data.setLastName(lastName);
		
		String primaryEmail=pref.readString(activity, "primary_email", "");
		data.setPrimaryEmail(primaryEmail);
		
		String password=pref.readString(activity, "password", "");
		data.setPassword(password);
		
		String mobNo=pref.readString(activity, "mobile_number", "");
		data.setMobNo(mobNo);
		
		String countryId=pref.readString(activity, "country_id", "");
		data.setCountryId(countryId);
		
		String countryName=pref.readString(activity, "country_name", "");
		data.setCountryName(countryName);
		
		String dob=pref.readString(activity, "date_of_birth", "");
		data.setDob(dob);
		
		String gender=pref.readString(activity, "gender", "");
		data.setGender(gender);
		
		String premium_user=pref.readString(activity, "IsPremiumUser", "0");
		data.setPremiumUser(premium_user);
		
		String imageFilePath=pref.readString(activity, "journey_images", "");
		Bitmap bmp = null;
		try
		{
			// decodeFile returns null for a missing or unreadable file, and in that case the image
			// string becomes "".
			bmp = BitmapFactory.decodeFile(imageFilePath);
		}
		catch(Exception e){}
		if(bmp!=null)
		{
			data.setImageDataStr(getImageBase64(bmp));
		}
		else
		{
			data.setImageDataStr("");
		}
		
		// The default is 18 when the country name equals "India" ignoring case, and 17 otherwise.
		// It applies when "driver_min_age" has never been stored.
		int defaultValueOfAgeLimit = 17;
		if(countryName.equalsIgnoreCase("India")){
			defaultValueOfAgeLimit = 18;
		}
		
		int userAgeLimit=pref.readInteger(activity, "driver_min_age", defaultValueOfAgeLimit);
		// A stored 0 is handled like a missing value. For example, country "india" with a stored 0
		// gives 18, and "Canada" gives 17.
		if (userAgeLimit == 0) {
			if (countryName.equalsIgnoreCase("India")) {
				userAgeLimit = 18;
			} else {
				userAgeLimit = 17;
			}
		}
		data.setAgeLimit(userAgeLimit);
		
		return data;
	}	

	/**
	 * Compresses to JPEG at quality 50 and encodes the bytes as Base64. The bytes are copied out
	 * before the stream is closed, so closing it does not affect the result.
	 */
	public static String getImageBase64(Bitmap imageBitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream(); 
		imageBitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
		byte[] image_bytes = baos.toByteArray(); 
		try {
			baos.flush();
			baos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		String image_string=Base64.encodeBytes(image_bytes);
		Log.d("Account Setting", "Base64 string: "+image_string);
		return image_string;
	}
	 
	/**
	 * Uses the same keys getAccountPref reads, so these nine fields survive a write followed by a
	 * read.
	 */
	public static void setAccountPref(Activity activity,AccSettingPrefBean data){		
		
		PreferenceHandler.writeString(activity, "first_name", data.getFirstName());
		PreferenceHandler.writeString(activity, "last_name", data.getLastName());
		PreferenceHandler.writeString(activity, "gender", data.getGender());
		PreferenceHandler.writeString(activity, "mobile_number", data.getMobNo());
		PreferenceHandler.writeString(activity, "date_of_birth", data.getDob());
		PreferenceHandler.writeString(activity, "primary_email", data.getPrimaryEmail());
		PreferenceHandler.writeString(activity, "country_id", data.getCountryId());
		PreferenceHandler.writeString(activity, "country_name", data.getCountryName());
		PreferenceHandler.writeInteger(activity, "driver_min_age", data.getAgeLimit());
	}

}
