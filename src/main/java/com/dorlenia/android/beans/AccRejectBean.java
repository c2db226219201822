package com.dorlenia.android.beans;

/**
 * Plain holder for an accept/reject push message. GCMIntentService fills it and gets it back from
 * UpdateVehicleTogetListTask once the vehicle list is refreshed. The output code is kept as it
 * came in the message; only the setter is needed, since the task reports its own code.
 */
public class AccRejectBean {

	String accRejNotificationID;
	String actionType;
	String message;
	String outputCodeStr;
	String userName;

	public String getAccRejNotificationID() {
		return accRejNotificationID;
	}
	public void setAccRejNotificationID(String accRejNotificationID) {
		this.accRejNotificationID = accRejNotificationID;
	}
	public String getActionType() {
		return actionType;
	}
	public void setActionType(String actionType) {
		this.actionType = actionType;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setOutputCodeStr(String outputCodeStr) {
		this.outputCodeStr = outputCodeStr;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
}
