package com.dorlenia.android.beans;

/**
 * The previous speed sample of the GPS service: speed in m/s and the wall-clock time it was taken,
 * in ms. The time is a double so the service's time difference stays fractional once it is turned
 * into seconds.
 */
public class SpeedDataBean {

	double speed;
	double time;

	public double getSpeed() {
		return speed;
	}
	public void setSpeed(double speed) {
		this.speed = speed;
	}
	public double getTime() {
		return time;
	}
	public void setTime(double time) {
		this.time = time;
	}
}
