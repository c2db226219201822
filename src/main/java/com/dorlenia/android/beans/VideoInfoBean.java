/*
 * Holds technical details of one video file (duration, path, size, resolution, encoding bitrate
 * and encoder), all as Strings set and read through plain accessors. No value is parsed or
 * checked, so duration and size stay as text and read as null until set. The encoder field is
 * named video_encoder, not with the vid_ prefix the others use, and its accessors follow that
 * name.
 */
package com.dorlenia.android.beans;

public class VideoInfoBean {
    String vid_duration;
    String vid_path;
    String vid_size;
    String vid_resolution;
    String vid_encoding_bitrate;
    String video_encoder;
	public String getVid_duration() {
		return vid_duration;
	}
	public void setVid_duration(String vid_duration) {
		this.vid_duration = vid_duration;
	}
	public String getVid_path() {
		return vid_path;
	}
	public void setVid_path(String vid_path) {
		this.vid_path = vid_path;
	}
	public String getVid_size() {
		return vid_size;
	}
	public void setVid_size(String vid_size) {
		this.vid_size = vid_size;
	}
	public String getVid_resolution() {
		return vid_resolution;
	}
	public void setVid_resolution(String vid_resolution) {
		this.vid_resolution = vid_resolution;
	}
	public String getVid_encoding_bitrate() {
		return vid_encoding_bitrate;
	}
	public void setVid_encoding_bitrate(String vid_encoding_bitrate) {
		this.vid_encoding_bitrate = vid_encoding_bitrate;
	}
	public String getVideo_encoder() {
		return video_encoder;
	}
	public void setVideo_encoder(String video_encoder) {
		this.video_encoder = video_encoder;
	}
    
    
    
}
