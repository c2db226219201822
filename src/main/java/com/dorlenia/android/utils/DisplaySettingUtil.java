/*
 * Makes 100x100 thumbnails from photos and maps screen-timeout values to display labels. The two
 * image methods read the EXIF orientation of a file and scale the bitmap to 100x100, ignoring its
 * aspect ratio. They add a 90-degree rotation only when the orientation tag is "6". The two
 * timeout methods work on their own: one builds the choices still open from a position, the other
 * labels a millisecond value.
 */
package com.dorlenia.android.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class DisplaySettingUtil implements DefaultSettings{
	/**
	 * Sets on user_img a 100x100 copy of the given bitmap, with orientation read from the file at
	 * filePath1 rather than from the bitmap.
	 */
	public static void setSmallImaegeBitmap(Bitmap yourSelectedImageBitmap, String filePath1,ImageView user_img){
		int old_height;
		int old_width;
		
		// Stays null if the file can't be read; the orientation is then null and no rotation is
		// applied.
		ExifInterface exif=null;
		try {
			exif = new ExifInterface(filePath1);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		String exifOrientation = exif != null ? exif.getAttribute(ExifInterface.TAG_ORIENTATION) : null;
		Utilities.showDLog("exifOrientation::","---6---"+exifOrientation);
		
		old_width = yourSelectedImageBitmap.getWidth();
		old_height = yourSelectedImageBitmap.getHeight();
		
		int new_width = 100;
		int new_height = 100;
		
		// The float cast is needed because int division would give 0 for any side over 100; for
		// 400x300, scaleX is 0.25 and scaleY is about 0.333, so both sides become 100.
		float scaleX = ((float)new_width) / old_width;  
		float scaleY = ((float)new_height) / old_height;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleX, scaleY);
		
		// Comparing from the literal side tolerates a null orientation; every value other than "6"
		// leaves the image unrotated.
		if ("6".equals(exifOrientation))
			matrix.postRotate(90);		
		
		// Applies the scale, then the rotation, in one filtered pass; rotating a 100x100 square
		// keeps it 100x100.
		Bitmap b2 = Bitmap.createBitmap(yourSelectedImageBitmap, 0, 0, old_width, old_height, matrix, true);	
		
		user_img.setImageBitmap(b2);
	}
	
	/**
	 * Treats mFileTemp as a directory and loads background_image.jpeg from it. It shows the
	 * decoded image as image_get's background and a 100x100 thumbnail in user_img. If decoding
	 * returns null, because the file is missing or unreadable, neither view is touched.
	 */
	public static void onPhotoTaken(File mFileTemp, ImageView user_img, ImageView image_get) {
		String filePath = "";
			BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
				// Halves each side while decoding, so 4000x3000 becomes 2000x1500 and uses a
				// quarter of the memory.
				bitmapOptions.inSampleSize = 2;
				bitmapOptions.inScaled = false;
				mFileTemp = new File(mFileTemp, "background_image"+".jpeg");
				
				Utilities.showDLog("onPhotoTaken::","---4---"+mFileTemp);
				try {
					filePath = mFileTemp.getPath();
				} catch (Exception ex) {
				}

				ExifInterface exif=null;
				try {
					exif = new ExifInterface(filePath);
				} catch (IOException e) {
					e.printStackTrace();
				}
				String exifOrientation = exif != null ? exif.getAttribute(ExifInterface.TAG_ORIENTATION) : null;
				
				Utilities.showDLog("exifOrientation::","---6---"+exifOrientation);
				
				Bitmap yourSelectedImageBitmap = BitmapFactory.decodeFile(filePath,bitmapOptions);
				
				Utilities.showDLog("yourSelectedImageBitmap::","---yourSelectedImageBitmap---"+yourSelectedImageBitmap);
				
				int old_height;
				int old_width;
				
				if(yourSelectedImageBitmap!=null){
					Utilities.showDLog("yourSelectedImageBitmap::","if---yourSelectedImageBitmap---if"+yourSelectedImageBitmap);
					
					old_width = yourSelectedImageBitmap.getWidth();
					old_height = yourSelectedImageBitmap.getHeight();
					Drawable draw = new BitmapDrawable(yourSelectedImageBitmap);
					image_get.setBackgroundDrawable(draw);
					
					int new_width = 100;
					int new_height = 100;
					
					float scaleX = ((float)new_width) / old_width;  
					float scaleY = ((float)new_height) / old_height;
					Matrix matrix = new Matrix();
					// matrix1 only rotates, so the background keeps the decoded size turned on its
					// side, for example 2000x1500 to 1500x2000; matrix both scales and rotates for
					// the thumbnail.
					Matrix matrix1 = new Matrix();
					matrix.postScale(scaleX, scaleY);
					
					if ("6".equals(exifOrientation)){
						matrix.postRotate(90);
						matrix1.postRotate(90);
						
						Bitmap b2 = Bitmap.createBitmap(yourSelectedImageBitmap, 0, 0, old_width, old_height, matrix1, true);
						Drawable draw1 = new BitmapDrawable(b2);
						// Replaces the unrotated background set just above, so with orientation
						// "6" the background is assigned twice.
						image_get.setBackgroundDrawable(draw1);
					}
					
					Bitmap b2 = Bitmap.createBitmap(yourSelectedImageBitmap, 0, 0, old_width, old_height, matrix, true);	
					
					user_img.setImageBitmap(b2);
				}
	}

	/**
	 * Returns the timeout choices from the given position onward: 0 gives all seven, starting at
	 * "30 sec", and each step up drops the first entry. Positions 6 and 7 both give only "Never",
	 * and any other value gives an empty list.
	 */
	public static ArrayList<String> getScreenTimeOutList(int timeoutPosition){

		ArrayList<String> screenTimeOut_List = new ArrayList<String>();

		if(timeoutPosition == 0){
			 screenTimeOut_List.add("30 sec");
			 screenTimeOut_List.add("1 min");
			 screenTimeOut_List.add("2 min");
			 screenTimeOut_List.add("10 min");
			 screenTimeOut_List.add("30 min");
			 screenTimeOut_List.add("1 hr");
			 screenTimeOut_List.add("Never");
		}else if(timeoutPosition == 1){
			 screenTimeOut_List.add("1 min");
			 screenTimeOut_List.add("2 min");
			 screenTimeOut_List.add("10 min");
			 screenTimeOut_List.add("30 min");
			 screenTimeOut_List.add("1 hr");
			 screenTimeOut_List.add("Never");
		}else if(timeoutPosition == 2){
			 screenTimeOut_List.add("2 min");
			 screenTimeOut_List.add("10 min");
			 screenTimeOut_List.add("30 min");
			 screenTimeOut_List.add("1 hr");
			 screenTimeOut_List.add("Never");
		}else if(timeoutPosition == 3){
			 screenTimeOut_List.add("10 min");
			 screenTimeOut_List.add("30 min");
			 screenTimeOut_List.add("1 hr");
			 screenTimeOut_List.add("Never");
		}else if(timeoutPosition == 4){
			 screenTimeOut_List.add("30 min");
			 screenTimeOut_List.add("1 hr");
			 screenTimeOut_List.add("Never");
		}else if(timeoutPosition == 5){
			 screenTimeOut_List.add("1 hr");
			 screenTimeOut_List.add("Never");
		}else if(timeoutPosition == 6){
			 screenTimeOut_List.add("Never");
		}else if(timeoutPosition == 7){
			 screenTimeOut_List.add("Never");
		}

		return screenTimeOut_List;
	}



	/**
	 * Converts a timeout in milliseconds to a label; for example, 120*1000 gives "2 minutes". The
	 * labels are spelled differently from those in getScreenTimeOutList, and 15 seconds appears
	 * only here.
	 */
	public static String getScreenTimeOutInString(int timeOutKey){

		String screenTimeOutStr = "Never";//default showing Never, if there is some exception(i.e -1)

		if(timeOutKey == 15*1000){
			screenTimeOutStr = "15 seconds";
		}else if(timeOutKey == 30*1000){
			screenTimeOutStr = "30 seconds";
		}else if(timeOutKey == 60*1000){
			screenTimeOutStr = "1 minute";
		}else if(timeOutKey == 120*1000){
			screenTimeOutStr = "2 minutes";
		}else if(timeOutKey == 600*1000){
			screenTimeOutStr = "10 minutes";
		}else if(timeOutKey == 1800*1000){
			screenTimeOutStr = "30 minutes";
		}else if(timeOutKey == 3600*1000){
			screenTimeOutStr = "1 hour";
		}else if(timeOutKey == -1){
			screenTimeOutStr = "Never";
		}else if(timeOutKey == 0){
			screenTimeOutStr = "Never";
		}

		return screenTimeOutStr;
	}





}
