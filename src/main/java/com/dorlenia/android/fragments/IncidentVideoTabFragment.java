/*
 * Lists the recorded journey videos with thumbnails, a select-all header, a delete button and a
 * back button. On each resume a background thread reads the videos from the journey database. For
 * each video it works out a PNG thumbnail path beside the video's folder and creates the thumbnail
 * if no bitmap can be loaded from that path. The results are handed to the UI thread, which shows
 * either the adapter-backed list or a "No video available" label. The adapter exists only after
 * that hand-off, so the click handlers must cope with it still being null.
 */
package com.dorlenia.android.fragments;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlenia.android.R;
import com.dorlenia.android.baseadapters.IncidentUploadedVideoAdapter;
import com.dorlenia.android.beans.VideoDataBean;
import com.dorlenia.android.database.JourneyDatabase;
import com.dorlenia.android.utils.GetJourneyDatabaseObj;
import com.dorlenia.android.utils.JourneySummaryUtils;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.StringTokenizer;

public class IncidentVideoTabFragment extends Fragment implements View.OnClickListener {
	
	private CheckBox selectAllCheckBox;
	/**
	 * Updated by the checked-change listener before the click listener runs, because a CheckBox
	 * toggles first; onClick reads the fresh value.
	 */
	protected boolean isSelectChecked;

	private ListView videoListView;
	private ArrayList<VideoDataBean> outputVideoList;
	private TextView tvNoVideoFound, delete_Buttton;
	private ArrayList<String> iconPathList;
	private JourneyDatabase journeyDb;
	private RelativeLayout relativeLayout_selectAll;
	private IncidentUploadedVideoAdapter videoListAdapter;
	private String TAG ="IncidentVideoTabFragment";
	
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
		View view=inflater.inflate(R.layout.video_tab_fragment_layout,container, false);
		setUpLayout(view);
		return view;
	}

	private void setUpLayout(View view) {
		relativeLayout_selectAll = (RelativeLayout)view.findViewById(R.id.header_RelativeLayout);
		relativeLayout_selectAll.setVisibility(View.VISIBLE);
		selectAllCheckBox = (CheckBox)view.findViewById(R.id.checkBox1_group);
		selectAllCheckBox.setOnClickListener(this);
		selectAllCheckBox.setChecked(false);
		selectAllCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,	boolean isChecked) {
				isSelectChecked = isChecked;
			}
		});
		
		videoListView =(ListView)view.findViewById(R.id.listView1_mediaScreen);
		tvNoVideoFound=(TextView)view.findViewById(R.id.TvNoVideoData);
		// Shown while the background thread builds thumbnails, and replaced once the result
		// arrives on the UI thread.
		tvNoVideoFound.setText("Loading video icon.....");
		RelativeLayout bottom_RelativeLayout = (RelativeLayout)view.findViewById(R.id.footer_RelativeLayout);
		bottom_RelativeLayout.setVisibility(View.VISIBLE);
		TextView back_Button = (TextView)view.findViewById(R.id.back_Button);
		back_Button.setOnClickListener(this);
		
		delete_Buttton=(TextView)view.findViewById(R.id.delete_Button);
		delete_Buttton.setOnClickListener(this);
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The database handle is fetched before the thread starts, and the thread reads it.
		journeyDb= GetJourneyDatabaseObj.getJourneyDatabaseObj((IncidentDataActionBar)getActivity());
		getVideoIcon();
	}

	private void getVideoIcon() {
		// The database query, file checks and thumbnail encoding all run off the UI thread. Only
		// the finished lists are posted back.
		Thread videoIconLoadingThread=new Thread(new Runnable() {
			@Override
			@TargetApi(8)
			public void run() {
				Cursor video_cur = journeyDb.getAllJourneyVideos();
				final ArrayList<VideoDataBean> videoList = JourneySummaryUtils.getIncidentVideoListingFromDatabase(journeyDb, video_cur);
				video_cur.close();
				final ArrayList<String> iconPaths=new ArrayList<String>();
				// iconPaths gets exactly one entry per video, in the same order, and the entry is
				// "" when the path could not be built.
				for (int i = 0; i < videoList.size(); i++) {
					String videoPath = videoList.get(i).getVideoPath();
					Utilities.showDLog("doInBackground", "==videoPath=="+ videoPath);
					String videoIconPath = "";
				StringTokenizer st, st1;
				File timelinesfile = null;
				String mnt =null, sdCardName=null, androidFolder=null,dataFolder=null,packageFolder=null, fileFolder=null;
				// Thumbnails are stored in a VideosThumbnail folder inside the journey's folder
				if (videoPath.contains("/.DriverMaticsV/")) {

					// StringTokenizer skips empty tokens, so the leading slash is ignored.
					// Example: "/mnt/sdcard/.DriverMaticsV/12/Videos/clip.mp4" gives mnt="mnt",
					// sdCardName="sdcard", appName=".DriverMaticsV", counter="12", skips "Videos",
					// and gives name="clip.mp4". That yields
					// "/mnt/sdcard/.DriverMaticsV/12/VideosThumbnail/clip.png". A path with fewer
					// than six segments makes nextToken throw NoSuchElementException, because this
					// is outside the try.
					st = new StringTokenizer(videoPath, "/");
						 mnt = st.nextToken();
						 sdCardName = st.nextToken();
						String appName = st.nextToken();
						String counterNoImage = st.nextToken();
						st.nextToken();
						String videoName = st.nextToken();
						// Only the text before the first dot is kept, so "clip.part.mp4" becomes
						// "clip".
						st1 = new StringTokenizer(videoName, ".");
						String videoImageName = st1.nextToken();
						try {

							Environment.getExternalStorageState();
							String imageFileFolderName="";
								imageFileFolderName="/"+mnt +"/"+sdCardName+"/"
										+ appName+ "/"
										+counterNoImage+"/VideosThumbnail";
							timelinesfile= new File(imageFileFolderName);
							// mkdirs creates the whole thumbnail folder chain when it is missing,
							// so the later FileOutputStream has a parent directory.
							if (!timelinesfile.exists()) {
								timelinesfile.mkdirs();
							}timelinesfile = new File(imageFileFolderName + "/", videoImageName +".png");
							videoIconPath = timelinesfile.getPath();

						} catch (Exception ex) {
							Utilities.showDLog("Exception",ex+"==addImagesToSDcard=="+ex.getMessage());
						}

			}else{
								// This branch expects nine segments, e.g.
								// "/storage/emulated/Android/data/pkg/files/12/Videos/clip.mp4",
								// giving
								// "/storage/emulated/Android/data/pkg/files/12/VideosThumbnail/clip.png".
								// The eighth segment is skipped, just as "Videos" is in the other
								// branch.
								st = new StringTokenizer(videoPath, "/");
								mnt = st.nextToken();
								sdCardName = st.nextToken();
								androidFolder = st.nextToken();
								 dataFolder = st.nextToken();
								 packageFolder = st.nextToken();
								 fileFolder = st.nextToken();
								 String counterNoImage = st.nextToken();
								 st.nextToken();
									String videoName = st.nextToken();
									st1 = new StringTokenizer(videoName, ".");
									String videoImageName = st1.nextToken();
								 	try {
								 				Environment.getExternalStorageState();
								 				String imageFileFolderName="";
								 					imageFileFolderName="/"+mnt +"/"+sdCardName+"/"
								 							+ androidFolder+ "/" 
								 							+ dataFolder+"/" + packageFolder +"/"
								 							+ fileFolder +"/"+counterNoImage+"/VideosThumbnail";
								 							 
								 						timelinesfile= new File(imageFileFolderName);
								 						if (!timelinesfile.exists()) {
								 							timelinesfile.mkdirs();
								 						}timelinesfile = new File(imageFileFolderName + "/", videoImageName +".png");
										videoIconPath = timelinesfile.getPath();
									} catch (Exception ex) {
									Utilities.showDLog("Exception",ex+"==addImagesToSDcard=="+ex.getMessage());
									}
			}
					Bitmap videoIconBitmap =null;
					videoIconBitmap = Utils.getVideoImageIconBitmap(videoIconPath);
					// A null bitmap means no usable cached thumbnail at videoIconPath, so one is
					// generated from the video and written to timelinesfile. Later resumes can
					// then load it instead of decoding the video again.
					if(videoIconBitmap==null){
					    FileOutputStream out = null;
					    try
					    {
							// MINI_KIND asks for the smaller thumbnail size. If no frame can be
							// extracted, compress below throws on the null bitmap; the catch logs
							// it and the path is still added.
							videoIconBitmap = ThumbnailUtils.createVideoThumbnail(videoPath,MediaStore.Video.Thumbnails.MINI_KIND);
							Environment.getExternalStorageState();
							 out = new FileOutputStream(timelinesfile);
							 Environment.getExternalStorageState();
			                 // PNG is lossless, so the quality value 50 has no effect on the
			                 // output.
			                 videoIconBitmap.compress(Bitmap.CompressFormat.PNG, 50, out);
			                 out.flush();
			                 out.close();
					    }
					    catch( Exception e )
					    {
					    	Utilities.showDLog("Exception::::"," "+e.getMessage());
					    	e.printStackTrace();
					    }
					    finally
					    {
					    	// Closes the stream again when an exception skipped the close inside
					    	// the try; a second close after success is harmless.
					    	if (out != null) {
					    		try {
					    			out.close();
					    		} catch (Exception ignored) {
					    		}
					    	}
					    }
					}
					iconPaths.add(videoIconPath);
				}
				try {

					// The view fields and the list fields are touched only inside this runnable,
					// so they change on the main thread alone.
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							outputVideoList = videoList;
							iconPathList = iconPaths;
							try {
								// An empty result hides the list, the delete button and the
								// header, and replaces the loading text with "No video available".
								if (outputVideoList.size() > 0) {
									videoListView.setVisibility(View.VISIBLE);
									delete_Buttton.setVisibility(View.VISIBLE);
									tvNoVideoFound.setVisibility(View.GONE);
									setVideoAdapter();
								}else{
									tvNoVideoFound.setVisibility(View.VISIBLE);
									tvNoVideoFound.setText("No video available");
									delete_Buttton.setVisibility(View.GONE);
									videoListView.setVisibility(View.GONE);
									relativeLayout_selectAll.setVisibility(View.GONE);
								}
							} catch (Exception e) {
								Utilities.showDLog(TAG, "inner->"+e);
							}
						}
					});
				} catch (Exception e) {
					Utilities.showDLog(TAG, "outter->"+e);
				}
			
			
			}
		});
		videoIconLoadingThread.start();
	}
	
	private void setVideoAdapter() {
		
		// Unchecking here fires only the change listener, so isSelectChecked becomes false without
		// any call into the new adapter.
		selectAllCheckBox.setChecked(false);
		Utilities.showDLog("~~IncidentUploadedVideoListActvity~~","outputVideoList:------------"+outputVideoList.size());
		videoListAdapter=new IncidentUploadedVideoAdapter(this,(IncidentDataActionBar)getActivity(), journeyDb, outputVideoList);
		videoListView.setAdapter(videoListAdapter);
		
	}
	
	/**
	 * These let code outside the fragment set the header; the adapter receives this fragment, and
	 * the adapter's own selection is not changed.
	 */
	public void unSelectedCheckBox() {
		selectAllCheckBox.setChecked(false);
	}
	
	public void selectedCheckBox() {
		selectAllCheckBox.setChecked(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.checkBox1_group:{
			// A click before the background load finishes finds no adapter and is ignored.
			if (videoListAdapter == null) {
				break;
			}
			if (isSelectChecked) {
				videoListAdapter.selectAll();
			}
			else {
				videoListAdapter.deSelectAll();
			}
			break;
		}
		case R.id.back_Button:{
			getActivity().finish();
			break;
		}
		case R.id.delete_Button:{
			 AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			 // Reading the count is wrapped so a missing adapter counts as 0, which leads to the
			 // select-items message instead of the dialog.
			 int selectedItemSize=0;
			 try{
				   selectedItemSize=videoListAdapter.getSelectedItemSize();
			 }catch (Exception ex){
				  
			 }
			  // A count of 1 reads "Video" and any other count reads "Videos". The dialog cannot
			  // be cancelled, so the user must answer Yes or No.
			  if(selectedItemSize==1){
				  builder.setMessage("Are you sure you want to delete " + selectedItemSize + " Video?");
			  }else{
				  builder.setMessage("Are you sure you want to delete " + selectedItemSize + " Videos?");
			  }
			 builder.setTitle("Delete Selected")
			 			.setCancelable(false)
			 			.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			 				
			 				public void onClick(DialogInterface dialog, int id) {
			 					videoListAdapter.deleteSelectedItem();
			 					// If the remaining count cannot be read, it stays 0 and the
			 					// fragment switches to the empty-state views.
			 					int remainingVideoItems=0;
			 					try{
			 						 remainingVideoItems = videoListAdapter.getRemainingVidoesItem();
			 					}catch (Exception ex){
			 						
			 					}
			 					
			 				if(remainingVideoItems ==0){
			 					tvNoVideoFound.setVisibility(View.VISIBLE);
							  	tvNoVideoFound.setText("No video available");
							  	videoListView.setVisibility(View.GONE);
							  	delete_Buttton.setVisibility(View.GONE);
							  	relativeLayout_selectAll.setVisibility(View.GONE);
			 				}
			 				}
			 			}).setNegativeButton("No", new DialogInterface.OnClickListener() {
			 				
			 				public void onClick(DialogInterface dialog, int id) {
			 					Utilities.dismissDialog(dialog);
			 				}
			 			});
			      AlertDialog alert = builder.create();
			      if(selectedItemSize==0){
			    	  Utilities.showMessage(getActivity(), getResources().getString(R.string.select_delete_items));
			      }else{
			    	  alert.show();
			      }
			break;
		}
		
		default: break;
		}
	}

}
