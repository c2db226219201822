package com.dorlenia.android.beans;

/**
 * One recorded GPS point of a journey as ShowJourneyRoute draws it: position, speed, time and
 * accuracy. The journey id is kept with the point; nothing reads it back.
 */
public class JourneyDataBean {

	String jid;
	double lat;
	double lon;
	int speed;
	String time;
	String accuracy;

	public void setJid(String jid) {
		this.jid = jid;
	}
	public double getLat() {
		return lat;
	}
	public void setLat(double lat) {
		this.lat = lat;
	}
	public double getLon() {
		return lon;
	}
	public void setLon(double lon) {
		this.lon = lon;
	}
	public int getSpeed() {
		return speed;
	}
	public void setSpeed(int speed) {
		this.speed = speed;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getAccuracy() {
		return accuracy;
	}
	public void setAccuracy(String accuracy) {
		this.accuracy = accuracy;
	}
}
