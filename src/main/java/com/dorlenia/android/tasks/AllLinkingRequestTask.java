/*
 * Fetches all pending link-related notifications for one device and user from a remote link
 * service on a worker thread, then hands them back grouped by kind. doInBackground encrypts the
 * two IDs into a JSON body, posts it, and walks the reply's result array. For each of seven
 * sections whose outer group reports an OutputCode of "1", it decrypts every field of every item
 * into a bean and appends the bean to that section's list. Each such list is stored in resultMap
 * under a fixed key. onPostExecute then passes the map to the listener on the UI thread, so
 * sections that were never reached or never reported "1" have no key at all.
 */
package com.dorlenia.android.tasks;

import android.app.Activity;
import android.os.AsyncTask;

import com.dorlenia.android.aes.DecrytData;
import com.dorlenia.android.aes.EncrytData;
import com.dorlenia.android.beans.AcceptRejectBean;
import com.dorlenia.android.beans.BreakdownTrackBean;
import com.dorlenia.android.beans.DelinkingBean;
import com.dorlenia.android.beans.LinkingRequestBean;
import com.dorlenia.android.beans.TrackNotificationBean;
import com.dorlenia.android.listeners.AllLinkingRequestListener;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.webprocessor.ProcessingHTTPPostServices;
import com.dorlenia.android.webprocessor.UrlListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllLinkingRequestTask extends AsyncTask<String, Void, Void> implements UrlListener{
	Activity	 activity;
	AllLinkingRequestListener allLinkingRequestListener;
	/**
	 * Log tag passed to every Utilities.showDLog call in this task.
	 */
	String       TAG      = "VehicleMakeTask";
	/**
	 * Raw reply body. It stays null if the post throws, and then the parse step fails straight
	 * into its catch.
	 */
	String response;
	/**
	 * Per-section accumulators. Each list collects items from every matching outer group and every
	 * result element, and the same list instance is what ends up in resultMap.
	 */
	ArrayList<AcceptRejectBean> acceptRejectList;
	ArrayList<LinkingRequestBean> linkingRequestList;
	ArrayList<LinkingRequestBean> cancleRequestList;
	ArrayList<TrackNotificationBean> trackList;
	ArrayList<DelinkingBean> acceptDelinkList;
	ArrayList<DelinkingBean> delinkInformationList;
	ArrayList<BreakdownTrackBean> trackBreakdownList;
	/**
	 * Scratch references that get a fresh bean for each item, so no two list entries share an
	 * object.
	 */
	LinkingRequestBean linkingRequestBean;
    AcceptRejectBean  acceptRejectBean;
    TrackNotificationBean  trackNotificationBean;
    DelinkingBean   delinkingBean;
    BreakdownTrackBean  breakdownTrackBean;
    private String deviceId="";
    private String userId="";
	
	
	/**
	 * Filled only in doInBackground and read in onPostExecute. Keys are added per section as
	 * parsing reaches it, so a consumer must handle missing keys rather than expect all seven.
	 */
	HashMap<String, Object> resultMap = new HashMap<String, Object>();
	
	/**
	 * Starts all seven lists empty. deviceInfoId and userId are kept as given and are only
	 * encrypted when the request body is built.
	 */
	public AllLinkingRequestTask(Activity pActivity,	AllLinkingRequestListener allLinkingRequestListener,String deviceInfoId,String userId) {
		acceptRejectList = new ArrayList<AcceptRejectBean>();
		linkingRequestList = new ArrayList<LinkingRequestBean>();
		cancleRequestList = new ArrayList<LinkingRequestBean>();
		trackList = new ArrayList<TrackNotificationBean>(); 
		acceptDelinkList = new ArrayList<DelinkingBean>();	
		delinkInformationList = new ArrayList<DelinkingBean>();	
		trackBreakdownList = new ArrayList<BreakdownTrackBean>();	
		this.activity = pActivity;
		this.allLinkingRequestListener = allLinkingRequestListener;
		this.deviceId=deviceInfoId;
		this.userId=userId;
	}
	
	

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
	}
	
	/**
	 * params is never read; the IDs come from the constructor. This runs off the UI thread, so the
	 * network call and all decryption stay out of the UI.
	 */
	@Override
	protected Void doInBackground(String... params) {

		try {
			
			// Both IDs are encrypted with EncrytData before they go into the body.
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("DeviceInfoID", EncrytData.encrytData(deviceId));
			jsonObject.put("UserID", EncrytData.encrytData(userId));
		
			String url = "https://svc.service.example/services/LinkService.svc/AllLinkingRequest";
			Utilities.showDLog(TAG, url);
			
			// Blocking post of the JSON string. On any exception the catch below only prints the
			// stack trace, and response keeps its earlier value.
			response = ProcessingHTTPPostServices.postHTPPRequest(url, jsonObject.toString());
			Utilities.showDLog(TAG, response);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		// All parsing sits in one try block, so the first missing key, malformed JSON or failed
		// decrypt stops every later section while keeping what was already put in resultMap. For
		// example, if OutputCancelRequestOuter is absent, the two delink lists and the
		// accept/reject list are delivered, but the cancel, linking, track and breakdown lists are
		// not.
		try{
			
			JSONObject json_obj = new JSONObject(response);
			
			// Lists are not reset between elements of this array, so items from several elements
			// are merged into one list per section.
			JSONArray vehicleArray = json_obj.getJSONArray("AllLinkingRequestResult");
			
			for(int x=0;x<vehicleArray.length();x++){
				String  outPutCode = vehicleArray.getJSONObject(x).getString("OutputCode");
				
				// An element whose OutputCode is not "1" is skipped completely, with none of its
				// seven sections read.
				if(outPutCode.equalsIgnoreCase("1")){
					
					// Each outer array holds status-wrapped groups: a group has its own OutputCode
					// and an inner item array, and only groups reporting "1" are read.
					JSONArray acceptDelinkingRequestOuter = vehicleArray.getJSONObject(x).getJSONArray("OutputDelinkedVehicleAccessOuter");
					int y;
			    	for(y=0;y<acceptDelinkingRequestOuter.length();y++){
			    		
			    		String  outPutCodeOuter = acceptDelinkingRequestOuter.getJSONObject(y).getString("OutputCode");
			    		if(outPutCodeOuter.equalsIgnoreCase("1"))
			    		{
			    		
			    			JSONArray acceptRequest = acceptDelinkingRequestOuter.getJSONObject(y).getJSONArray("OutputDelinkedVehicleAccess");
					    	int i;
					    	
					    	for(i=0;i<acceptRequest.length();i++)	{
					    		delinkingBean = new DelinkingBean();
	    						
	    						// Every field arrives encrypted and is decrypted on its own.
	    						// getString throws on a missing field, which ends parsing for all
	    						// remaining items and sections.
	    						delinkingBean.setDelinkNotificationId(DecrytData.decryptData(acceptRequest.getJSONObject(i).getString("DelinkNotificationID")));
	    						delinkingBean.setDelinkType(DecrytData.decryptData(acceptRequest.getJSONObject(i).getString("DelinkType")));
	    						delinkingBean.setNotificationMsg(DecrytData.decryptData(acceptRequest.getJSONObject(i).getString("NotificationMessage")));
	    						delinkingBean.setRequestedVehicleId(DecrytData.decryptData(acceptRequest.getJSONObject(i).getString("RequestedVehicleID")));
	    						
	    						acceptDelinkList.add(delinkingBean);
					    	} 
					    	// Put after the inner loop, so the key exists even when the inner
					    	// array is empty. Repeated puts for later groups store the same list
					    	// reference again.
					    	resultMap.put("ACCEPT_DELINK_LIST", acceptDelinkList);
			    		}
			    	}
			    	
			    	// The counter y is reused here, which works because the first section's loop
			    	// has already finished.
			    	JSONArray delinkingInformationRequestOuter = vehicleArray.getJSONObject(x).getJSONArray("OutputDelinkInformationOuter");
			    	
					for(y=0;y<delinkingInformationRequestOuter.length();y++){
			    		
			    		String  outPutCodeOuter = delinkingInformationRequestOuter.getJSONObject(y).getString("OutputCode");
			    		if(outPutCodeOuter.equalsIgnoreCase("1"))
			    		{
			    		
			    			JSONArray outputDelinkInformation = delinkingInformationRequestOuter.getJSONObject(y).getJSONArray("OutputDelinkInformation");
					    	int i;
					    	
					    	for(i=0;i<outputDelinkInformation.length();i++)	{
					    		delinkingBean = new DelinkingBean();
	    						
	    						delinkingBean.setDelinkNotificationId(DecrytData.decryptData(outputDelinkInformation.getJSONObject(i).getString("DelinkNotificationID")));
	    						delinkingBean.setDelinkType(DecrytData.decryptData(outputDelinkInformation.getJSONObject(i).getString("DelinkType")));
	    						delinkingBean.setNotificationMsg(DecrytData.decryptData(outputDelinkInformation.getJSONObject(i).getString("NotificationMessage")));
	    						// Here the item's OwnVehicleID is stored through
	    						// setRequestedVehicleId, so that DelinkingBean field holds a
	    						// different kind of ID depending on which list the bean is in.
	    						delinkingBean.setRequestedVehicleId(DecrytData.decryptData(outputDelinkInformation.getJSONObject(i).getString("OwnVehicleID")));
	    						
	    						delinkInformationList.add(delinkingBean);
					    	}    	
		    			
					    	// Readers of resultMap must use this key exactly as spelled.
					    	resultMap.put("DELINK_INFORMATON_LIST", delinkInformationList);
			    		}
					}
					// Accept/reject requests have their own bean and list. The counter z declared
					// here is reused by the remaining four sections.
					JSONArray acceptRejectOuter = vehicleArray.getJSONObject(x).getJSONArray("OutputAcceptRejectRequestOuter");
			    	int z;
			    	for(z=0;z<acceptRejectOuter.length();z++){
			    		
			    		String  outPutCodeOuter = acceptRejectOuter.getJSONObject(z).getString("OutputCode");
			    		if(outPutCodeOuter.equalsIgnoreCase("1"))
			    		{
			    		
			    			JSONArray OutputAcceptRejectRequest = acceptRejectOuter.getJSONObject(z).getJSONArray("OutputAcceptRejectRequest");
					    	int i;
					    	
					    	for(i=0;i<OutputAcceptRejectRequest.length();i++)	{
	    						acceptRejectBean = new AcceptRejectBean();
	    						
	    						// Seven fields are decrypted for each accept/reject item. Any one
	    						// of them missing aborts the rest of the parse.
	    						acceptRejectBean.setAccRejNotificationID(DecrytData.decryptData(OutputAcceptRejectRequest.getJSONObject(i).getString("AccRejNotificationID")));
	    						acceptRejectBean.setNotificationMessage(DecrytData.decryptData(OutputAcceptRejectRequest.getJSONObject(i).getString("NotificationMessage")));
	    						acceptRejectBean.setOwnVehicleID(DecrytData.decryptData(OutputAcceptRejectRequest.getJSONObject(i).getString("OwnVehicleID")));
	    						acceptRejectBean.setProfileName(DecrytData.decryptData(OutputAcceptRejectRequest.getJSONObject(i).getString("ProfileName")));
	    						acceptRejectBean.setRequestedUserID(DecrytData.decryptData(OutputAcceptRejectRequest.getJSONObject(i).getString("RequestedUserID")));
	    						acceptRejectBean.setRequestedUserName(DecrytData.decryptData(OutputAcceptRejectRequest.getJSONObject(i).getString("RequestedUserName")));
	    						acceptRejectBean.setRequestedVehicleID(DecrytData.decryptData(OutputAcceptRejectRequest.getJSONObject(i).getString("RequestedVehicleID")));
	    						
	    						acceptRejectList.add(acceptRejectBean);
					    	}
					    	resultMap.put("ACCEPT_REJECT_LIST", acceptRejectList);
			    		}
			    	}
			    	
			    	// Cancel requests and linking requests are built from the same seven fields
			    	// into LinkingRequestBean, but they go to separate lists under separate keys.
			    	JSONArray cancelRequestOuter = vehicleArray.getJSONObject(x).getJSONArray("OutputCancelRequestOuter");
			    	for(z=0;z<cancelRequestOuter.length();z++){
			    		
			    		String  output = cancelRequestOuter.getJSONObject(z).getString("OutputCode");
			    		if(output.equalsIgnoreCase("1")){
			    		
			    			JSONArray outputCancelRequest = cancelRequestOuter.getJSONObject(z).getJSONArray("OutputCancelRequest");
					    	int i;
					    	
					    	for(i=0;i<outputCancelRequest.length();i++)	{
	    						linkingRequestBean = new LinkingRequestBean();
	    						
	    						linkingRequestBean.setNotificationID(DecrytData.decryptData(outputCancelRequest.getJSONObject(i).getString("NotificationID")));
	    						linkingRequestBean.setNotificationMessage(DecrytData.decryptData(outputCancelRequest.getJSONObject(i).getString("NotificationMessage")));
	    						linkingRequestBean.setOwnVehicleID(DecrytData.decryptData(outputCancelRequest.getJSONObject(i).getString("OwnVehicleID")));
	    						linkingRequestBean.setProfileName(DecrytData.decryptData(outputCancelRequest.getJSONObject(i).getString("ProfileName")));
	    						linkingRequestBean.setRequestedUserID(DecrytData.decryptData(outputCancelRequest.getJSONObject(i).getString("RequestedUserID")));
	    						linkingRequestBean.setRequestedUserName(DecrytData.decryptData(outputCancelRequest.getJSONObject(i).getString("RequestedUserName")));
	    						linkingRequestBean.setRequestedVehicleID(DecrytData.decryptData(outputCancelRequest.getJSONObject(i).getString("RequestedVehicleID")));
	    						
	    						cancleRequestList.add(linkingRequestBean);
					    	}
					    	resultMap.put("CANCEL_REQUEST_LIST", cancleRequestList);
			    		}
			    	}
			    	
			    	// Same group and item layout as the cancel section; only the array keys and
			    	// the target list differ.
			    	JSONArray outputLinkingRequestOuter = vehicleArray.getJSONObject(x).getJSONArray("OutputLinkingRequestOuter");
			    	for(z=0;z<outputLinkingRequestOuter.length();z++){
			    		
			    		String  output = outputLinkingRequestOuter.getJSONObject(z).getString("OutputCode");
			    		if(output.equalsIgnoreCase("1")){
			    		
			    			JSONArray outputLinkingRequest = outputLinkingRequestOuter.getJSONObject(z).getJSONArray("OutputLinkingRequest");
					    	int i;
					    	
					    	for(i=0;i<outputLinkingRequest.length();i++)	{
	    						linkingRequestBean = new LinkingRequestBean();
	    						
	    						linkingRequestBean.setNotificationID(DecrytData.decryptData(outputLinkingRequest.getJSONObject(i).getString("NotificationID")));
	    						linkingRequestBean.setNotificationMessage(DecrytData.decryptData(outputLinkingRequest.getJSONObject(i).getString("NotificationMessage")));
	    						linkingRequestBean.setOwnVehicleID(DecrytData.decryptData(outputLinkingRequest.getJSONObject(i).getString("OwnVehicleID")));
	    						linkingRequestBean.setProfileName(DecrytData.decryptData(outputLinkingRequest.getJSONObject(i).getString("ProfileName")));
	    						linkingRequestBean.setRequestedUserID(DecrytData.decryptData(outputLinkingRequest.getJSONObject(i).getString("RequestedUserID")));
	    						linkingRequestBean.setRequestedUserName(DecrytData.decryptData(outputLinkingRequest.getJSONObject(i).getString("RequestedUserName")));
	    						linkingRequestBean.setRequestedVehicleID(DecrytData.decryptData(outputLinkingRequest.getJSONObject(i).getString("RequestedVehicleID")));
	    						
	    						linkingRequestList.add(linkingRequestBean);
					    	}
					    	resultMap.put("LINKING_REQUEST_LIST", linkingRequestList);
			    		}
			    	}
			    	
			    	// Track items use their own field set, with both own and other user and
			    	// vehicle IDs plus a TrackID.
			    	JSONArray outputTrackRequestOuter = vehicleArray.getJSONObject(x).getJSONArray("OutputTrackRequestOuter");
			    	for(z=0;z<outputTrackRequestOuter.length();z++){
			    		
			    		String  output = outputTrackRequestOuter.getJSONObject(z).getString("OutputCode");
			    		if(output.equalsIgnoreCase("1")){
			    		
			    			JSONArray outputTrackRequest = outputTrackRequestOuter.getJSONObject(z).getJSONArray("OutputTrackRequest");
					    	int i;
					    	
					    	for(i=0;i<outputTrackRequest.length();i++)	{
	    						trackNotificationBean = new TrackNotificationBean();
	    						
	    						trackNotificationBean.setOtherUserName(DecrytData.decryptData(outputTrackRequest.getJSONObject(i).getString("OtherUserName")));
	    						trackNotificationBean.setNotificationMessage(DecrytData.decryptData(outputTrackRequest.getJSONObject(i).getString("NotificationMessage")));
	    						trackNotificationBean.setOwnVehicleID(DecrytData.decryptData(outputTrackRequest.getJSONObject(i).getString("OwnVehicleID")));
	    						trackNotificationBean.setProfileName(DecrytData.decryptData(outputTrackRequest.getJSONObject(i).getString("ProfileName")));
	    						trackNotificationBean.setOtherVehicleID(DecrytData.decryptData(outputTrackRequest.getJSONObject(i).getString("OtherVehicleID")));
	    						trackNotificationBean.setOwnUserID(DecrytData.decryptData(outputTrackRequest.getJSONObject(i).getString("OwnUserID")));
	    						trackNotificationBean.setTrackID(DecrytData.decryptData(outputTrackRequest.getJSONObject(i).getString("TrackID")));
	    						// The reply uses the lower-case key otheruserid here. JSONObject
	    						// matches keys case-sensitively, so this spelling must match the
	    						// server exactly.
	    						trackNotificationBean.setOtheruserid(DecrytData.decryptData(outputTrackRequest.getJSONObject(i).getString("otheruserid")));
	    						
	    						trackList.add(trackNotificationBean);
					    	}
					    	resultMap.put("TRACK_REQUEST_LIST", trackList);
			    		}
			    	}
			    	
			    	
			    	
			    	// The track-section variable is reassigned to the breakdown array. The track
			    	// loop has already completed, so no track data is affected.
			    	outputTrackRequestOuter = vehicleArray.getJSONObject(x).getJSONArray("OutputBreakdownTrackOuter");
			    	for(z=0;z<outputTrackRequestOuter.length();z++){
			    		
			    		String  output = outputTrackRequestOuter.getJSONObject(z).getString("OutputCode");
			    		if(output.equalsIgnoreCase("1")){
			    		
			    			JSONArray outputTrackRequest = outputTrackRequestOuter.getJSONObject(z).getJSONArray("OutputBreakdownTrack");
					    	int i;
					    	
					    	for(i=0;i<outputTrackRequest.length();i++)	{
	    						breakdownTrackBean = new BreakdownTrackBean();
	    						
	    						// Breakdown items carry the same fields as track items plus
	    						// CreatedDate, which is decrypted like the others.
	    						breakdownTrackBean.setCreatedDate(DecrytData.decryptData(outputTrackRequest.getJSONObject(i).getString("CreatedDate")));
	    						breakdownTrackBean.setOtherUserName(DecrytData.decryptData(outputTrackRequest.getJSONObject(i).getString("OtherUserName")));
	    						breakdownTrackBean.setNotificationMessage(DecrytData.decryptData(outputTrackRequest.getJSONObject(i).getString("NotificationMessage")));
	    						breakdownTrackBean.setOwnVehicleID(DecrytData.decryptData(outputTrackRequest.getJSONObject(i).getString("OwnVehicleID")));
	    						breakdownTrackBean.setProfileName(DecrytData.decryptData(outputTrackRequest.getJSONObject(i).getString("ProfileName")));
	    						breakdownTrackBean.setOtherVehicleID(DecrytData.decryptData(outputTrackRequest.getJSONObject(i).getString("OtherVehicleID")));
	    						breakdownTrackBean.setOwnUserID(DecrytData.decryptData(outputTrackRequest.getJSONObject(i).getString("OwnUserID")));
	    						breakdownTrackBean.setTrackID(DecrytData.decryptData(outputTrackRequest.getJSONObject(i).getString("TrackID")));
	    						breakdownTrackBean.setOtheruserid(DecrytData.decryptData(outputTrackRequest.getJSONObject(i).getString("otheruserid")));
	    						
	    						trackBreakdownList.add(breakdownTrackBean);
					    	}
					    	// This is the last section read for each element. It is put only if
					    	// every earlier section parsed without throwing.
					    	resultMap.put("BREAK_DOWN_TRACK_LIST", trackBreakdownList);
			    		}
			    	}
				}
			}
			
			
			}catch(Exception ex){
				// Only a fixed message is logged and the exception is discarded. Control then
				// falls through to return null, with resultMap as filled up to the failure point.
				Utilities.showDLog(TAG, "inside catch");
		}
				
		return null;
	} 
	
	/**
	 * Runs on the UI thread after doInBackground returns.
	 */
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		
		// The listener is always called, even when the request or parsing failed. In that case it
		// receives an empty or partly filled map instead of an error signal.
		allLinkingRequestListener.allLinkingRequestResult(resultMap);
	}

}
