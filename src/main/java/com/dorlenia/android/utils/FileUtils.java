/*
 * Downloads an image from a URL into a fixed file in a picture folder, copies streams in 1 KB
 * chunks, and builds unique "trimmed-NNN-" output paths next to an input file. saveImageToSdcard
 * gets its folder from CameraUtils.getPictureStoragePath, creates it if absent, removes any
 * earlier user_image.png, then streams the URL into it through CopyStream. getTargetFileName lists
 * sibling files to find the first unused counter, and getDummyFileName gives a fixed fallback path
 * in that same folder.
 */
package com.dorlenia.android.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

public class FileUtils
{
	/**
	 * Returns true only when the written file ends up with more than zero bytes; every failure is
	 * logged and gives false.
	 */
	public static boolean saveImageToSdcard(Context mContext, String imageUrl, int storageLoc_int)
	{
		//to read image
		URL img_URL = null;
		try {
			img_URL = new URL(imageUrl); //put image url here to read
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		
		//put image dir here
		File SDCardRoot = CameraUtils.getPictureStoragePath(mContext, "UserProfilePic", storageLoc_int);	      
		if(!SDCardRoot.exists() && !SDCardRoot.isDirectory()) 
		{
	        Environment.getExternalStorageState();
	        // The mkdirs result is not checked; if the folder cannot be made, FileOutputStream
	        // throws and the method returns false.
	        SDCardRoot.mkdirs();
	        Utilities.showDLog("Camera::", "Robin==" + SDCardRoot);
	      }
		
		//assign image to file
		File photo = new File(SDCardRoot, "user_image.png");
		// Deleting first makes the length check below measure only bytes from this download.
		if (photo.exists()) {
			photo.delete();                                                          
		}
		InputStream is = null;
		try {
			is = img_URL.openStream();
			OutputStream os = new FileOutputStream(photo);       		
			// CopyStream swallows its own errors, so the length check decides the result even
			// after a read fails partway.
			CopyStream(is, os);
			os.close();
			Log.d("TAG", "length:-"+ photo.length());
			if(photo.length()>0)
				return true;
		} catch (Exception e) {
			Log.d("TAG", "Loading Picture FAILED");
			e.printStackTrace();
		} finally {
			// The input stream is closed on every path, including after returning true.
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		return false;
	} 
    
    /**
     * Reads up to 1024 bytes at a time until read returns -1 and writes each chunk. The streams
     * are left open for the caller, and errors are printed, not thrown. Example: a 2500-byte
     * stream is copied as 1024, 1024 and 452 bytes.
     */
    public static void CopyStream(InputStream is, OutputStream os)
    {
    	try
    	{
	        final int buffer_size=1024;
	
	        byte[] bytes=new byte[buffer_size];
	        
	        while(true)
	        {
		          int count=is.read(bytes, 0, buffer_size);
		          if(count==-1)
		        	  break;
		          os.write(bytes, 0, count);
	        }
    	}
    	catch(Exception ex){
    		ex.printStackTrace();
    	}
    }
    
    /**
     * Returns the target file name to write the results to.
     */
    public static String getTargetFileName(String inputFileName) {
        // Making the path absolute gives a bare name such as "clip.mp4" a parent folder, so the
        // listing below has a directory to read.
        File file = new File(inputFileName).getAbsoluteFile();
        final String fileName = file.getName();
        String[] filenames = file.getParentFile().list(new FilenameFilter() {
            public boolean accept(File dir, String filename) {
                return (null != filename) && filename.startsWith("trimmed-")
                        && filename.endsWith(fileName);
            }
        });

        List<String> fileList = Arrays.asList(filenames);
        int count = 0;
        String targetFileName;
        do {
            // The post-increment makes "000" the first candidate. Example: with
            // trimmed-000-clip.mp4 and trimmed-001-clip.mp4 present, the result is
            // trimmed-002-clip.mp4.
            targetFileName = "trimmed-" + String.format("%03d", count++) + "-" + fileName;
        } while (fileList.contains(targetFileName));
        return new File(file.getParent(), targetFileName).getPath();

    }

    /**
     * Returns the dummy file used for error cases.
     */
    public static String getDummyFileName(String inputFileName) {
        File file = new File(inputFileName).getAbsoluteFile();
        // This name carries no counter or input name, so every input in one folder maps to the
        // same path.
        final String targetFileName = "trimmed-failed";
        return new File(file.getParent(), targetFileName).getPath();
    }
}
