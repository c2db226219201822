/*
 * Shows a title-less dialog listing details of one video from a list: duration, file path, size on
 * disk, resolution, encoding bitrate and encoder. getVideoInfo gathers these into a VideoInfoBean,
 * which a VideoInfoAdapter renders in the dialog's list view.
 */
package com.dorlenia.android.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.ListView;

import com.dorlenia.android.R;
import com.dorlenia.android.baseadapters.VideoInfoAdapter;
import com.dorlenia.android.beans.VideoDataBean;
import com.dorlenia.android.beans.VideoInfoBean;
import com.dorlenia.android.utils.DateTimeUtils;
import com.dorlenia.android.utils.JourneySummaryUtils;

import java.io.File;
import java.util.ArrayList;

public class VideoInfoDialog {
	/**
	 * index must be a valid position in outputVideoList, or get throws before the dialog is shown.
	 */
	public void showVideoInfoDilaog(final Activity videoPlayerActivity, ArrayList<VideoDataBean> outputVideoList, int index) {
		Dialog dialog = new Dialog(videoPlayerActivity);
		
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.video_info_dialog_inflator);
		ListView vidInfo_listView=(ListView)dialog.findViewById(R.id.videoInfo_listView);
		VideoInfoBean videoInfoBean=getVideoInfo(outputVideoList,index);
		VideoInfoAdapter adapter=new VideoInfoAdapter(videoPlayerActivity,videoInfoBean);
		vidInfo_listView.setAdapter(adapter);
		dialog.show();
	}
	

	private VideoInfoBean getVideoInfo(ArrayList<VideoDataBean> outputVideoList, int index) {
		VideoInfoBean videoInfoBean=new VideoInfoBean();
		int videoDuration=outputVideoList.get(index).getVideoDuration();
		// If formatting the duration throws, the text falls back to zero minutes and zero seconds.
		String videoDuration1="0m 0s";
		try{
			 videoDuration1=DateTimeUtils.getTimeFromSecond(videoDuration);
		}catch(Exception e){
			// keep the default duration text
		}
		videoInfoBean.setVid_duration(videoDuration1);
		String videoPath=outputVideoList.get(index).getVideoPath();
		videoInfoBean.setVid_path(videoPath);
		File file=new File(videoPath);
		// File.length returns 0 for a missing file, so an absent video is reported with a zero
		// size rather than an error.
		float videoSize=file.length();
		String video_size=JourneySummaryUtils.setMeasureUnit(videoSize);
		videoInfoBean.setVid_size(video_size);
		String vid_resolution=outputVideoList.get(index).getVid_resolution();
		videoInfoBean.setVid_resolution(vid_resolution);
		String vid_encoding_bitrate=outputVideoList.get(index).getVid_encoding_bitrate();
		videoInfoBean.setVid_encoding_bitrate(vid_encoding_bitrate);
		String vid_encoder=outputVideoList.get(index).getVid_encoder();
		videoInfoBean.setVideo_encoder(vid_encoder);
		return videoInfoBean;
	}

}
