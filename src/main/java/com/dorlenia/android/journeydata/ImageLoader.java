/*
 * Loads bitmaps for ImageViews off the UI thread and serves repeat requests from an in-memory
 * cache. DisplayImage tags the view with its path, then shows a cached bitmap at once, or queues a
 * request and shows a placeholder. A single background thread pops requests from a shared stack,
 * so the newest request is decoded first. It builds the bitmap through Utils, caches it and hands
 * it to the UI thread. The bitmap is shown only if the view is still tagged with the same path,
 * because a recycled view may have been given a newer path in the meantime.
 */
package com.dorlenia.android.journeydata;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.dorlenia.android.R;
import com.dorlenia.android.utils.Utilities;

import java.util.Collections;
import java.util.Map;
import java.util.Stack;
import java.util.WeakHashMap;

public class ImageLoader {
	
    MemoryCache memoryCache=new MemoryCache();
    /**
     * Maps each view to the path it should show now. Weak keys let discarded views be collected,
     * and the synchronized wrapper matters because the UI thread writes this map while the loader
     * thread reads it.
     */
    private Map<ImageView, String> imageViews=Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    /**
     * Placeholder resource shared by all views. DisplayImage overwrites it on every call, and
     * BitmapDisplayer reads it when it runs, so it holds the value from the latest call.
     */
    int stub_id = R.drawable.about_icon;
    FileCache fileCache;
    PhotosQueue photosQueue=new PhotosQueue();
    private Activity activity;
    PhotosLoader photoLoaderThread=new PhotosLoader();
    public ImageLoader(Activity activity){
        // Runs the decoder below normal priority so it yields to the UI thread.
        photoLoaderThread.setPriority(Thread.NORM_PRIORITY-1);
        fileCache = new FileCache(activity);
        this.activity = activity;
    }
    
    /**
     * A path containing "Video" picks the film icon placeholder, and any other path picks the
     * default icon. Any exception is caught and logged, including the one thrown when a null path
     * is passed to contains.
     */
    public void DisplayImage(String imageSDPath, String videoIconPath, Activity activity, ImageView imageView)
    {	
    	try{
    	if(imageSDPath.contains("Video")){
        	stub_id = R.drawable.video_film_icon;
        }else{
        	stub_id = R.drawable.about_icon;
        }
        // The view is tagged before the cache lookup, so a load already under way for an older
        // path of this view will not be shown.
        imageViews.put(imageView, imageSDPath);
        Bitmap bitmap=memoryCache.get(imageSDPath);
        if(bitmap!=null)
            imageView.setImageBitmap(bitmap);
        else
        {
            queuePhoto(imageSDPath, videoIconPath, activity, imageView);
            // No placeholder is set when videoIconPath contains "FullImage", so the view keeps its
            // current image until the load finishes.
            if(!videoIconPath.contains("FullImage")){
            	imageView.setImageResource(stub_id);
            }  
        }
    	}catch(Exception e){
    		Utilities.showDLog("@@@ Exception @@@@@", "#####"+e.getMessage());
    	}
    }
        
    private void queuePhoto(String imageName, String videoIconPath, Activity activity, ImageView imageView)
    {
    	 // Drops older queued requests for this view, so at most one request waits per view.
    	 photosQueue.Clean(imageView);
         PhotoToLoad p=new PhotoToLoad(imageName, videoIconPath, imageView);
         // notifyAll wakes the loader if it is blocked in wait on this same stack monitor.
         synchronized(photosQueue.photosToLoad){
             photosQueue.photosToLoad.push(p);
             photosQueue.photosToLoad.notifyAll();
         }
         
         // A Thread can be started only once, so it is started on the first queued request.
         if(photoLoaderThread.getState()==Thread.State.NEW)
             photoLoaderThread.start();
    }

    //stop updating the photos
    public void stopThread()
    {
        // The interrupt either breaks a blocked wait with InterruptedException or is caught by the
        // interrupted check after the current item.
        photoLoaderThread.interrupt();
    }
    
    //Task for the queue
    private class PhotoToLoad
    {
        public String imageName, videoIconPath;
        public ImageView imageView;
        public PhotoToLoad(String imageName, String videoIconPath, ImageView imgView){
            this.imageName = imageName;
            this.videoIconPath = videoIconPath;
            imageView = imgView;
        }
    }
    
    class PhotosLoader extends Thread {
        public void run() {
            try {
                while(true)
                {
                    //thread waits until there are any images to load in the queue
                    synchronized(photosQueue.photosToLoad){
                        if(photosQueue.photosToLoad.size()==0)
                            photosQueue.photosToLoad.wait();
                    }
                    // Size is checked again because the loader may wake with nothing queued. The
                    // pop is done under the lock because the UI thread pushes at the same time.
                    if(photosQueue.photosToLoad.size()!=0)
                    {
                        PhotoToLoad photoToLoad=null;
                        synchronized(photosQueue.photosToLoad){
                            if(photosQueue.photosToLoad.size()!=0)
                                photoToLoad=photosQueue.photosToLoad.pop();
                        }
                        if(photoToLoad==null)
                            continue;
                        Bitmap bmp;
                        
                        // For video paths, the icon from videoIconPath is tried first, and a
                        // platform mini thumbnail of the file is the fallback when that returns
                        // null.
                        if(photoToLoad.imageName.contains("Video")){
                        	bmp = Utils.getVideoImageIconBitmap(photoToLoad.videoIconPath);
                        	if(bmp==null){
                        		bmp=ThumbnailUtils.createVideoThumbnail(photoToLoad.imageName,MediaStore.Video.Thumbnails.MINI_KIND);
                        	}
                        }else{
                        	bmp = Utils.getImageBitmap(activity, photoToLoad.imageName, photoToLoad.videoIconPath);
                        }
                        
                        memoryCache.put(photoToLoad.imageName, bmp);
                        String tag = imageViews.get(photoToLoad.imageView);
                        // Example: a view is tagged "a.jpg", then "b.jpg" while "a.jpg" is
                        // decoding. The tags no longer match, so the "a.jpg" bitmap is cached but
                        // not shown.
                        if(tag!=null && tag.equals(photoToLoad.imageName))
                        {   
                            BitmapDisplayer bd = new BitmapDisplayer(bmp, photoToLoad.imageView);
                            // ImageView may only be changed on the UI thread, so display is posted
                            // through the activity.
                            activity.runOnUiThread(bd);
                        }
                    }
                    // interrupted() clears the interrupt flag as it reads it.
                    if(Thread.interrupted())
                        break;
                }
            } catch (InterruptedException e) {}
        }
    }
    
    
    //Used to display bitmap in the UI thread
    class BitmapDisplayer implements Runnable
    {
        Bitmap bitmap;
        ImageView imageView;
        public BitmapDisplayer(Bitmap b, ImageView i){
        	bitmap = b;
        	imageView = i;}
        public void run()
        {
            // A null bitmap falls back to the placeholder resource.
            if(bitmap!=null)
                imageView.setImageBitmap(bitmap);
            else
                imageView.setImageResource(stub_id);
        }
    }

    class PhotosQueue
    {
        /**
         * A stack, so requests are served newest first. Its monitor also guards the wait and
         * notify calls.
         */
        private Stack<PhotoToLoad> photosToLoad=new Stack<PhotoToLoad>();
        
        //removes all instances of this ImageView
        public void Clean(ImageView image)
        {
            synchronized(photosToLoad){
            // The index advances only when nothing was removed, because a removal shifts later
            // items down.
            for(int j=0 ;j<photosToLoad.size();){
                if(photosToLoad.get(j).imageView==image)
                    photosToLoad.remove(j);
                else ++j;
            }
            }
        }
    }
}
