/*
 * Progress-capable callback delivering a latitude and longitude pair in degrees.
 */
package com.dorlenia.android.listeners;

public interface CurrentLocationListener extends BaseListener {
	

	public void currentLocResult(double latitude,double longitude);

}
