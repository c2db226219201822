/*
 * Lists the current journey's recorded videos with thumbnails and lets a long press open a menu to
 * mark a video as incident, upload, share, delete or view its info. Each resume starts a
 * background thread that reads the journey's video rows from the database, makes sure a PNG
 * thumbnail exists for each video, and posts both lists to the UI thread, where the adapter is
 * built. A tap plays the video in PlayVideoMapActivity, while a long press stores the row
 * position, reloads the list and shows a menu dialog whose option clicks come back to onClick.
 * outputVideoList, iconPathList, clickedRowPosition and videoPath are shared by all these
 * handlers, so every menu action works on the row last long-pressed. GetIncidentIdTask is given
 * this fragment as its GetIncidentIdListener, and getIncidentIdResult handles the outcome it
 * reports.
 */
package com.dorlenia.android.fragments;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlenia.android.R;
import com.dorlenia.android.baseadapters.VideoListAdapter;
import com.dorlenia.android.beans.VideoDataBean;
import com.dorlenia.android.database.JourneyDatabase;
import com.dorlenia.android.dialogs.VideoInfoDialog;
import com.dorlenia.android.journey.PlayVideoMapActivity;
import com.dorlenia.android.listeners.GetIncidentIdListener;
import com.dorlenia.android.receiver.VideoUploadReceiver;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.tasks.GetIncidentIdTask;
import com.dorlenia.android.utils.GetJourneyDatabaseObj;
import com.dorlenia.android.utils.JourneySummaryUtils;
import com.dorlenia.android.utils.MenualUploadFileUtil;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.utils.Utils;
import com.dorlenia.android.utils.VideosUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.StringTokenizer;

public class VideoTabFragment extends Fragment implements OnItemClickListener,OnClickListener, GetIncidentIdListener {

	protected static final String TAG = "VideoTabFragment";
	/**
	 * Fetched again on every onResume before the loading thread starts, because the thread reads
	 * it.
	 */
	private JourneyDatabase journeyDb;
	/**
	 * Copied from the static MediaTabBar.journeyId on every resume, so it follows whichever
	 * journey the activity currently shows.
	 */
	private String journeyId;
	private ListView videoListView;
	
	/**
	 * Backs the adapter and the click handlers. It is set by the loading thread, and long press,
	 * upload and the incident result replace it with a fresh database read without touching
	 * iconPathList.
	 */
	private ArrayList<VideoDataBean> outputVideoList;
	/**
	 * Path of the row chosen by the last menu action. The delete confirmation reads it later to
	 * know which file and database row to remove.
	 */
	private String videoPath;
	/**
	 * Thumbnail paths, index-aligned with outputVideoList as built by the loading thread; deletion
	 * removes the same index from both.
	 */
	private ArrayList<String> iconPathList;
	private TextView tvNoVideoFound;
	private VideoListAdapter videoListAdapter;
	private View selectedRow = null;
	/**
	 * Row index set by a long press. Every menu action and getIncidentIdResult use it as an index
	 * into outputVideoList.
	 */
	private int clickedRowPosition;
	private Dialog contextDialog;
	/**
	 * Shown before GetIncidentIdTask runs and dismissed first thing in getIncidentIdResult.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Set by a long press and cleared when the menu dialog is dismissed. onItemLongClick returns
	 * false, so the press is not consumed, and this flag keeps onItemClick from starting playback
	 * while the menu is up.
	 */
	private boolean longPressClicked;
	/**
	 * Read from the "start_loc" argument in onCreateView and passed to every list build from the
	 * database.
	 */
	private String journey_start_loc;

	@Override
	public void onResume() {
		super.onResume();
		// The video list is rebuilt on each resume, so returning from playback or another screen
		// shows the current database state.
		journeyDb = GetJourneyDatabaseObj.getJourneyDatabaseObj((MediaTabBar) getActivity());
		journeyId = MediaTabBar.journeyId;
		
		/*
		 * Reset video play back 
		 */
		PlayVideoMapActivity.currentVideoTime = 0;
		/*
		 * Start Thread to get video icons and also
		 * to get video listing from the database
		 */
		getVideoIcon();
	
		
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.video_tab_fragment_layout, container, false);
		
		setUpLayout(view);
		// Needs an arguments bundle; getArguments() returning null here would throw before the
		// view is returned.
		journey_start_loc = getArguments().getString("start_loc");
		return view;
	}

	/*
	 * * method to set up layout
	 */
	private void setUpLayout(View view) {
		
		videoListView = (ListView) view.findViewById(R.id.listView1_mediaScreen);
		tvNoVideoFound = (TextView) view.findViewById(R.id.TvNoVideoData);
		// Placeholder until the loading thread posts its result, which either hides this view or
		// replaces the text with "No video available".
		tvNoVideoFound.setText("Loading video icon.....");
		
		
		videoListView.setOnItemClickListener(this);
		videoListView.setOnItemLongClickListener(new VideoLongClickListner());
	}
	
	/*
	 * Method to start thread to get video icon
	 * and also to get the video listing from the database
	 */
	
	private void getVideoIcon() {
		
		
		// Runs the database query and thumbnail file I/O off the UI thread. The two lists it
		// builds are assigned to the fields on the UI thread.
		Thread videoIconLoadingThread = new Thread(new Runnable() {
			
			// ThumbnailUtils, used below, first appears in API level 8, hence the FROYO
			// annotation.
			@TargetApi(Build.VERSION_CODES.FROYO)
			@Override
			public void run() {
				
				 
		/*
		 * Get video listing array list
		 */	
		Cursor video_cur = journeyDb.getVideoRec_data(journeyId);
		// Built from the cursor and closed straight after, all on this worker thread, so nothing
		// is held open across the loop.
		final ArrayList<VideoDataBean> loadedVideoList = JourneySummaryUtils.getVideoListingFromDatabase(journeyDb,video_cur,journey_start_loc);
		video_cur.close();
		
		
		/*
		 * Get each video icon path and saving it into an arraylist
		 * 
		 */
		final ArrayList<String> loadedIconPathList = new ArrayList<String>();
		// Adds exactly one icon path per video, in the same order, so index i of both lists refers
		// to the same video.
		for(int i = 0; i < loadedVideoList.size(); i++)
		{
	
			// This local shadows the videoPath field; the field is not changed by loading.
			String videoPath = loadedVideoList.get(i).getVideoPath();
		Utilities.showDLog("doInBackground", "videoPath->"+videoPath);
			
			Bitmap temp_bitmap = null;
			StringTokenizer str_token = null;
			File file = null;
			String imageFileName="";
			// Two storage layouts are handled by fixed token positions. Here the video sits two
			// levels under the journey folder, e.g. "/mnt/sdcard/.DriverMaticsV/J1/P/clip.mp4".
			// Its thumbnail becomes "/mnt/sdcard/.DriverMaticsV/J1/VideosThumbnail/clip.png".
			// Everything before "/.DriverMaticsV/" is kept as the storage root, and a path with fewer
			// segments after it throws NoSuchElementException.
			if(videoPath.contains("/.DriverMaticsV/")){
				 str_token = new StringTokenizer(videoPath, "/");
				 
				String storageRoot = videoPath.substring(0, videoPath.indexOf("/.DriverMaticsV/")); /*mnt/sdcard*/
				// Tokenizes only the part from "/.DriverMaticsV/" on, so slashes inside the
				// storage root do not shift the fixed token positions.
				str_token = new StringTokenizer(videoPath.substring(storageRoot.length()), "/");
				String folderName = str_token.nextToken(); /*.DriverMaticsV*/
				// Local shadowing the field: this is the folder name taken from the path, not
				// MediaTabBar.journeyId.
				String journeyId = str_token.nextToken(); /*journeyId*/
				// The folder between the journey folder and the file is skipped; only its position
				// matters.
				String parebtInt = str_token.nextToken();
				String videoName = str_token.nextToken();
				
				StringTokenizer strVideo = new StringTokenizer(videoName, ".");
				// Takes the name up to the first dot, so "clip.mp4" gives "clip" and "a.b.mp4"
				// gives "a", which becomes the .png name.
				String tempvideoName = strVideo.nextToken(); /*videoName*/
				
				try {
					String state = Environment.getExternalStorageState();
					
					String path = storageRoot + "/" + folderName + "/"
							+ journeyId + "/" + "VideosThumbnail";
					file = new File(path);
					// The thumbnail folder is created on first use for each journey.
					if (!file.exists()) {
						file.mkdirs();
					}
					// If anything above threw, imageFileName stays empty and the icon load below
					// gets "".
					file = new File(path + "/", tempvideoName +".png");
					imageFileName = file.getPath();
				} catch (Exception e) {
					Utilities.showDLog("Exception", e+"==addImagesToSDcard=="+e.getMessage()+"");
				}
			}else{

				Utilities.showDLog("doInBackground", "getParent-VideoPath->"+new File(videoPath).getParent());
				 // Same scheme for videos under the app's external files folder, which has four
				 // more fixed segments before the journey id. Everything before "/Android/data/" is
				 // kept as the storage root.
				String storageRoot = videoPath.substring(0, Math.max(0, videoPath.indexOf("/Android/data/"))); /*mnt/sdcard*/
				str_token = new StringTokenizer(videoPath.substring(storageRoot.length()), "/");
				String folderName = str_token.nextToken(); /*Android*/
				String folderName1 = str_token.nextToken(); /*data*/
				String folderName2 = str_token.nextToken(); /*package*/
				String folderName3 = str_token.nextToken(); /*files*/
				String journeyId = str_token.nextToken(); /*journeyId*/
				String parebtInt = str_token.nextToken();
				String videoName = str_token.nextToken();
				
				StringTokenizer strVideo = new StringTokenizer(videoName, ".");
				String tempvideoName = strVideo.nextToken(); /*videoName*/
				
				try {
					String state = Environment.getExternalStorageState();
					
					String path = storageRoot + "/" + folderName
							+ "/" + folderName1 + "/" + folderName2 + "/" + folderName3 + "/"
							+ journeyId + "/" + "VideosThumbnail";
					file = new File(path);
					if (!file.exists()) {
						file.mkdirs();
					}
					file = new File(path + "/", tempvideoName +".png");
					imageFileName = file.getPath();
				} catch (Exception e) {
					Utilities.showDLog("Exception", e+"==addImagesToSDcard=="+e.getMessage()+"");
				}
			}
			
			/*
			 * check whether the thumbnail can be loaded. If not then create 
			 * thumbnail.
			 */
			temp_bitmap = Utils.getVideoImageIconBitmap(imageFileName);
			if (temp_bitmap == null){
				try {
					// Kind 1 is MINI_KIND. If this returns null, compress throws
					// NullPointerException, which the outer catch logs, leaving no file written.
					Bitmap icondImage = ThumbnailUtils.createVideoThumbnail(videoPath,1/*MediaStore.Images.Thumbnails.MINI_KIND*/);
					
					String state = Environment.getExternalStorageState();
						
					// Overwrites or creates the .png at the path built above for this video.
					FileOutputStream out_stream_file = new FileOutputStream(file);
				
					state = Environment.getExternalStorageState();
					
					try {
						// On a RuntimeException the stream is closed first and the error rethrown
						// to the outer catch, which logs it.
						icondImage.compress(Bitmap.CompressFormat.PNG, 100, out_stream_file);
					} catch (RuntimeException e) {
						out_stream_file.close();
						throw e;
					}
		           		
					out_stream_file.flush();
					out_stream_file.close();
							
				} catch (Exception e) {
					Utilities.showDLog("Exception::::"," "+e.getMessage());
					e.printStackTrace();
				}
			}
			//adding image path to the array list
			loadedIconPathList.add(imageFileName);
		}
			
			
		/* 
		 * Show the list on the UI thread
		 */
		
		try{
		// If the fragment has been detached by the time loading ends, getActivity() is null and
		// the resulting exception is caught and logged below, so the lists are never shown.
		getActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				try{
				// Fields are assigned only here on the UI thread, so the adapter and click
				// handlers never see a list still being built.
				outputVideoList = loadedVideoList;
				iconPathList = loadedIconPathList;
				// An empty result hides the list and shows "No video available" instead of an
				// empty adapter.
				if(outputVideoList.size()>0){
					videoListView.setVisibility(View.VISIBLE);
					tvNoVideoFound.setVisibility(View.GONE);
					setVideoAdapter();
				} else {
					tvNoVideoFound.setVisibility(View.VISIBLE);
					tvNoVideoFound.setText("No video available");
					videoListView.setVisibility(View.GONE);
				}
			}catch (Exception e) {
				Utilities.showDLog("VideoTabFragment", e+"");
			}
			}
		});
		}catch (Exception exception) {
			Utilities.showDLog("VideoTabFragment", ""+exception);
		}
	}
	});
	videoIconLoadingThread.start();
	
	}
	private void setVideoAdapter() {
		// A new adapter is built from the current fields on each call, which is how deletion and
		// incident marking refresh the list.
		videoListAdapter = new VideoListAdapter((MediaTabBar)getActivity(), outputVideoList, iconPathList,journeyDb,journeyId);
		videoListView.setAdapter(videoListAdapter);
		
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Only clicks from the media list view are handled; any other source falls through to
		// default.
		switch (arg0.getId()) {
		case R.id.listView1_mediaScreen:
			
			// Skipped while a long press menu is open, so the same gesture does not both open the
			// menu and start playback.
			if(!longPressClicked){
			String video_path = outputVideoList.get(arg2).getVideoPath();
			
			File file = new File(video_path);
			Utilities.showDLog("file.getAbsolutePath()", "path:---- "+file.getAbsolutePath());
			// The database row can outlive its file, so existence is checked and a message shown
			// instead of launching.
			if (file.exists())
			{
				Utilities.showDLog("file.getAbsolutePath()", "path: "+file.getAbsolutePath());
				new PreferenceHandler();
				PreferenceHandler.getPreferences((MediaTabBar)getActivity());
				PreferenceHandler.writeInteger((MediaTabBar)getActivity(), "video_play_view", 3);
				// The extras all come from the tapped row, except an empty journey date.
				Intent intentPlayVideo = new Intent((MediaTabBar)getActivity(),PlayVideoMapActivity.class);
				intentPlayVideo.putExtra("VIDEO_PATH", file.getAbsolutePath());
				intentPlayVideo.putExtra("JOURNEY_ID", journeyId);
				intentPlayVideo.putExtra("JOURNEY_DATE", "");
				intentPlayVideo.putExtra("VIDEO_START_LOCATION", outputVideoList.get(arg2).getLocation());
				intentPlayVideo.putExtra("VIDEO_ORIENTATION", outputVideoList.get(arg2).getVideoOrientation());
				startActivity(intentPlayVideo);
			}else{
				Utilities.showMessage((MediaTabBar)getActivity(), "Video do not exist anymore on the device.");
			}
			}
			break;

		default:
			break;
		}
	}
	public class VideoLongClickListner implements OnItemLongClickListener	{

		/**
		 * Passed to the menu as the pager position written into
		 * MediaTabBar.CURRENT_PAGER_POSITION.
		 */
		private static final int CURRENT_TAB = 0;

		@Override
		public boolean onItemLongClick(AdapterView<?> arg0, View arg1,int position, long arg3) {
			longPressClicked = true;
			clickedRowPosition = position;
			selectedRow = arg1;
			// Highlight stays until the menu dialog is dismissed, whose listener resets it.
			arg1.setBackgroundColor(getResources().getColor(R.color.yellow_active));
			
			// Reloaded so the incident status checked below reflects the database now, not the
			// list from the last load.
			Cursor video_cur = journeyDb.getVideoRec_data(journeyId);
			outputVideoList = JourneySummaryUtils.getVideoListingFromDatabase(journeyDb,video_cur,journey_start_loc);
			video_cur.close();
			
			// Picks the menu mode: incident journey with status "1" gives 3, incident journey
			// otherwise gives 1, and a journey without incident gives 4.
			boolean isJourneyIncident = JourneySummaryUtils.checkInsIncident((MediaTabBar)getActivity(), journeyId);
			if(isJourneyIncident){
				if(outputVideoList.get(position).getVideoIncidentStatus().equals("1")){
					showIncidentContextMenuDialog((MediaTabBar)getActivity(), position, 3, selectedRow, CURRENT_TAB);
				} else {
					showIncidentContextMenuDialog((MediaTabBar)getActivity(), position, 1, selectedRow, CURRENT_TAB);
				}
			} else {
				showIncidentContextMenuDialog((MediaTabBar)getActivity(), position, 4, selectedRow, CURRENT_TAB);
			}
				
			return false;
		}
		
	}
	
	/**
	 * Builds a new full screen menu dialog on each call and shows or hides its options by
	 * videoStatus; share and info are never hidden. Modes 4, 3 and 1 are passed by the long press;
	 * mode 2 hides incident, upload and delete.
	 */
	public void showIncidentContextMenuDialog(final MediaTabBar activity,int clickedPosition, int videoStatus, final View selectedRow, int currentTab) {
		
		clickedRowPosition = clickedPosition;
		// Writes the given tab index into the activity's public field before the dialog opens.
		activity.CURRENT_PAGER_POSITION = currentTab;
		
		// To create a new full screen dialog.
		contextDialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar);
		contextDialog.setCanceledOnTouchOutside(true); // set dialog to be able to cancel

		// To inflate the view dialog
		contextDialog.setContentView(R.layout.context_menu_instaint);
		// Transparent window background, so the parent layout's own drawing is all that is shown.
		contextDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		LinearLayout incident_parent = (LinearLayout) contextDialog.findViewById(R.id.incident_parent);
		LinearLayout upload_parent = (LinearLayout) contextDialog.findViewById(R.id.upload_parent);
		LinearLayout share_parent = (LinearLayout) contextDialog.findViewById(R.id.share_parent);
		LinearLayout delete_parent = (LinearLayout) contextDialog.findViewById(R.id.delete_parent);
		LinearLayout info_parent = (LinearLayout) contextDialog.findViewById(R.id.info_parent);

		LinearLayout dialog_parent = (LinearLayout) contextDialog.findViewById(R.id.context_dialog_parent); // parent layout
		View view1 = contextDialog.findViewById(R.id.view2);
		
		
		
		// The layout is inflated fresh here, so the visibility guards only avoid redundant calls;
		// each mode still decides the final state.
		if(videoStatus == 4){
			/* 
			 * journey without incident
			 */
			if(incident_parent.getVisibility() != View.GONE)
				incident_parent.setVisibility(View.GONE);
			if(upload_parent.getVisibility() != View.GONE)
				upload_parent.setVisibility(View.GONE);
			if(delete_parent.getVisibility() == View.GONE)
				delete_parent.setVisibility(View.VISIBLE);
			
		} else if(videoStatus == 3){
			/* 
			 * Incident journey, video marked as incident
			 */
			incident_parent.setVisibility(View.GONE);
			// Upload status 0 offers upload instead of delete. Any other value hides upload along
			// with the view2 divider and offers delete.
			if(outputVideoList.get(clickedPosition).getVideoUploadStatus() == 0){
				delete_parent.setVisibility(View.GONE);
				upload_parent.setVisibility(View.VISIBLE);
			} else {
				upload_parent.setVisibility(View.GONE);
				view1.setVisibility(View.GONE);
				if(delete_parent.getVisibility() == View.GONE)
					delete_parent.setVisibility(View.VISIBLE);
			}
			
		} else if(videoStatus == 1){
			/* 
			 * Incident journey, video not marked as incident
			 */
			if(incident_parent.getVisibility() == View.GONE)
				incident_parent.setVisibility(View.VISIBLE);
						
			if(upload_parent.getVisibility() == View.VISIBLE)
				upload_parent.setVisibility(View.GONE);
			if(delete_parent.getVisibility() == View.GONE)
				delete_parent.setVisibility(View.VISIBLE);
		
		} else if(videoStatus == 2){
			incident_parent.setVisibility(View.GONE);
			upload_parent.setVisibility(View.GONE);
			delete_parent.setVisibility(View.GONE);
		}
			
		// All option clicks go to this fragment's onClick, which switches on the view id.
		incident_parent.setOnClickListener(this);
		upload_parent.setOnClickListener(this);
		share_parent.setOnClickListener(this);
		delete_parent.setOnClickListener(this);
		info_parent.setOnClickListener(this);
		
		contextDialog.show();
		// Tapping the dialog's background dismisses it, like a touch outside.
		dialog_parent.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Utilities.dismissDialog(contextDialog);
			}
		});
		// Runs on every kind of dismissal, so the long press flag and the row highlight are always
		// reset.
		contextDialog.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface arg0) {
				try {
					longPressClicked = false;
					selectedRow.setBackgroundColor(activity.getResources().getColor(R.color.transprent_black));;	
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	@Override
	public void onClick(View arg0) {
		
		switch (arg0.getId()) 
		{
		case R.id.incident_parent:
			showIncidentMarkDialog(getString(R.string.incident_mark_alert_msg));
			break;
		case R.id.upload_parent:
						
		/*
		 * Get video listing array list
		 */	
			videoPath = outputVideoList.get(clickedRowPosition).getVideoPath();
		Cursor video_cur = journeyDb.getVideoRec_data(journeyId);
		outputVideoList = JourneySummaryUtils.getVideoListingFromDatabase(journeyDb,video_cur,journey_start_loc);
		video_cur.close();
		
			
			// Upload needs Wi-Fi, not uploaded yet (status 0), incident status "1" and not
			// currently uploading. Renaming status 0 first requests an incident id with doUpload
			// true; otherwise the file is uploaded directly.
			if (Utilities.checkWIFI((MediaTabBar)getActivity())) {
				if(outputVideoList.get(clickedRowPosition).getVideoUploadStatus() == 0
						&& outputVideoList.get(clickedRowPosition).getVideoIncidentStatus().equals("1")){
					if(outputVideoList.get(clickedRowPosition).getVideoUploadingStatus()==0){ 
						if(outputVideoList.get(clickedRowPosition).getRenaming_status() == 0){
						   progressDialog = ProgressDialog.show((MediaTabBar)getActivity(), "drivermatics", "Uploading video....");
						   new GetIncidentIdTask((MediaTabBar)getActivity(), this, journeyDb, journeyId, videoPath, true).execute();	
						} else {
							MenualUploadFileUtil manualUpload = new MenualUploadFileUtil((MediaTabBar)getActivity(),journeyDb,journeyId);
							manualUpload.doFileUpload(clickedRowPosition, outputVideoList);
						}
					} else {
						Utilities.showMessage((MediaTabBar)getActivity(), getResources().getString(R.string.media_video_uploading_in_background_msg));
					}
				} else {
					// This branch shows the same in-background message as the uploading-status
					// case above.
					Utilities.showMessage((MediaTabBar)getActivity(), getResources().getString(R.string.media_video_uploading_in_background_msg));
				}
				
			} else {
				Utilities.showMessage((MediaTabBar)getActivity(), getResources().getString(R.string.no_network_connection_msg));
			}	
		// The menu closes whatever the upload outcome.
		Utilities.dismissDialog(contextDialog);
			break;
			
		case R.id.share_parent:
				videoPath = outputVideoList.get(clickedRowPosition).getVideoPath();
				// Shares by the row's file path through VideosUtils.
				VideosUtils.shareVideo((MediaTabBar)getActivity(), videoPath);
		Utilities.dismissDialog(contextDialog);
			break;
		
		case R.id.delete_parent:
			// Only the path is recorded here; nothing is removed until the confirmation's Yes.
			videoPath = outputVideoList.get(clickedRowPosition).getVideoPath();
			showDeletionDialog(getString(R.string.media_delete_video_confirmation_msg));
		Utilities.dismissDialog(contextDialog);
			break;
		
		case R.id.info_parent:
			videoPath = outputVideoList.get(clickedRowPosition).getVideoPath();
		Utilities.dismissDialog(contextDialog);
		// Dismissed before the info dialog opens so only one dialog shows at a time.
		new VideoInfoDialog().showVideoInfoDilaog(getActivity(), outputVideoList, clickedRowPosition);
			break;
			
		default:
			break;
		}
	}
	/*
	 * Method to show confirmation dialog for deleting video
	 */
	private void showDeletionDialog(String message) {
		
		 
		// Non-cancelable: only Yes or No closes it.
		Dialog deleteVideoConfirmationDailague = null;
		deleteVideoConfirmationDailague = new AlertDialog.Builder((MediaTabBar)getActivity())
         .setTitle("drivermatics")
         .setMessage(message)
         .setCancelable(false)
         .setInverseBackgroundForced(true)
         .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

             public void onClick(DialogInterface dialog, int whichButton) 
             {
            	 // The row is removed from the in-memory lists before the database row and file are
            	 // deleted, and the adapter is rebuilt from those lists.
            	 outputVideoList.remove(clickedRowPosition);
            	 // Removed at the same index as the video so the two lists stay aligned for the
            	 // rebuilt adapter.
            	 iconPathList.remove(clickedRowPosition);

            	 /*
            	  * remove the video from the database and the sd card
            	  */
            	 JourneySummaryUtils.deleteRowFromDatabase_SDCard(videoPath, journeyDb,journeyId);
            	 // Rebuilds the adapter from the trimmed lists, so the row disappears without a
            	 // new database read.
            	 setVideoAdapter();
            	 
             }
         })
         .setInverseBackgroundForced(true).setNegativeButton("No", new DialogInterface.OnClickListener() {

			// No leaves lists, file and database unchanged.
			public void onClick(DialogInterface dialog,int which) {
				// when user click on nagative button than nothing to do just
				// return from here
				return;
			}
		}).create();
		deleteVideoConfirmationDailague.show();
	}
	
	/*
	 * Method to show confirmation dialog for incident marking
	 */
	private void showIncidentMarkDialog(String message) {

		// Non-cancelable confirmation; Yes marks the last long-pressed video as incident.
		Dialog markVideoIncidentConfirmationDailague = null;
		markVideoIncidentConfirmationDailague = new AlertDialog.Builder((MediaTabBar)getActivity())
         .setTitle("drivermatics")
         .setMessage(message)
         .setCancelable(false)
         .setInverseBackgroundForced(true)
         .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

             public void onClick(DialogInterface dialog, int whichButton) 
             {	
            	// code to mark incident for video 
                /* update incidentStatus and Uploading value of row..will be updated with incidentID.*/
            	 
            	videoPath = outputVideoList.get(clickedRowPosition).getVideoPath();
            	if (Utilities.checkWIFI((MediaTabBar)getActivity())) {
            		// An incident id is requested only with Wi-Fi and renaming status 0, with
            		// doUpload false, so getIncidentIdResult does not upload.
            		if(outputVideoList.get(clickedRowPosition).getRenaming_status() == 0){
            			progressDialog = ProgressDialog.show((MediaTabBar)getActivity(), "drivermatics", "Please wait....");
            			new GetIncidentIdTask((MediaTabBar)getActivity(), VideoTabFragment.this, journeyDb, journeyId, videoPath, false).execute();
            		}
            		
            	} else {
            		Utilities.showMessage((MediaTabBar)getActivity(), getResources().getString(R.string.no_network_connection_msg));
            	}
            	 
				// The row is marked incident and not uploaded, in memory and through
				// updateIncidentVideoTable, whether or not the id request started.
				outputVideoList.get(clickedRowPosition).setVideoIncidentStatus("1");
            	outputVideoList.get(clickedRowPosition).setVideoUploadStatus(0);
				JourneySummaryUtils.updateIncidentVideoTable((MediaTabBar)getActivity(),journeyDb, journeyId,videoPath);
				
				
				setVideoAdapter();
            	Utilities.dismissDialog(contextDialog);
            	// When VideoUploadReceiver.AUTO_VIDEO_UPLOAD_CHECK is false, a repeating alarm is
            	// set through a new receiver with 10000L.
            	if(!VideoUploadReceiver.AUTO_VIDEO_UPLOAD_CHECK)
				{
					VideoUploadReceiver videoUploadReceiver = new VideoUploadReceiver();
					if (videoUploadReceiver != null)
					{	
							videoUploadReceiver.SetRepeatingAlarm( getActivity(), 10000L);
					}
            	}

             }
         })
         .setInverseBackgroundForced(true).setNegativeButton("No", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog,int which) {
				// when user click on nagative button than nothing to do just
				// return from here
				return;
			}
		}).create();
		markVideoIncidentConfirmationDailague.show();
	}
	
	@Override
	public void getIncidentIdResult(String outputCode, String new_videoPath, String new_videoName, boolean doUpload) {
		
		// Dismissed first, so the spinner closes in both success and failure.
		Utilities.dismissProgressDialog(progressDialog);
				
		// Only "1" counts as success. With doUpload true, from the upload option, the list is
		// reloaded and the row at clickedRowPosition is uploaded; with false, from incident
		// marking, nothing more happens. Any other code shows the failure message in both modes.
		if(outputCode.equals("1")){
			if (doUpload) {
				/*
				 * Get video listing array list
				 */	
				Cursor video_cur = journeyDb.getVideoRec_data(journeyId);
				outputVideoList = JourneySummaryUtils.getVideoListingFromDatabase(journeyDb,video_cur,journey_start_loc);
				video_cur.close();
				/*
				 * uploading incedent video
				 */
				new MenualUploadFileUtil((MediaTabBar)getActivity(), journeyDb, journeyId).doFileUpload(clickedRowPosition, outputVideoList);
			} 
		} else {
			Utilities.showMessage((MediaTabBar)getActivity(), getResources().getString(R.string.media_video_upload_failure_msg));
		}
		
	}
}
