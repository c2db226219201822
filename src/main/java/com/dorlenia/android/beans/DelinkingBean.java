/*
 * Holds the four string fields of one delinking notification: its notification ID, delink type,
 * message text and requested vehicle ID. They are read and written through plain getters and
 * setters with no validation.
 */
package com.dorlenia.android.beans;

public class DelinkingBean 
{
	/**
	 * Each field starts empty, so an unset value reads as "" rather than null.
	 */
	String delinkNotificationId = "";
	String delinkType = "";
	String notificationMsg = "";
	String requestedVehicleId = "";
	public String getDelinkNotificationId() {
		return delinkNotificationId;
	}
	public void setDelinkNotificationId(String delinkNotificationId) {
		this.delinkNotificationId = delinkNotificationId;
	}
	public String getDelinkType() {
		return delinkType;
	}
	public void setDelinkType(String delinkType) {
		this.delinkType = delinkType;
	}
	public String getNotificationMsg() {
		return notificationMsg;
	}
	public void setNotificationMsg(String notificationMsg) {
		this.notificationMsg = notificationMsg;
	}
	public String getRequestedVehicleId() {
		return requestedVehicleId;
	}
	public void setRequestedVehicleId(String requestedVehicleId) {
		this.requestedVehicleId = requestedVehicleId;
	}
	
	
}
