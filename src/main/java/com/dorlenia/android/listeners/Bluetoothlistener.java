/*
 * Contract for querying recording state and listed Bluetooth addresses, starting a recording or
 * showing its activity, and checking whether the app is visible.
 */
package com.dorlenia.android.listeners;

public interface Bluetoothlistener {
	
	public boolean isRecordingRunning(String active);
	public boolean isRecordingRunning();
	public boolean isBluetoothListed(String mAddress);
	public void startRecording(String mAddress);
	public void showRecordingActivity(String mAddress);
	public boolean isApplicationShown();
}
