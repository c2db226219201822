/*
 * Receives Google Cloud Messaging callbacks, stores the device's registration ID, and acts on each
 * incoming push according to its numeric OutputCode extra. Depending on the code, it starts a
 * background task, updates preferences, posts a tray notification, or opens a dialog activity.
 * onMessage loads the user's preferences into shared fields and passes control to executeGCMCode
 * only when remember_login is "true". Several codes pass this object as a listener to a task, so
 * the outcome returns through one of the listener callbacks, which then opens a dialog. Codes 13
 * and 14 travel through UpdateVehicleTogetListTask and come back tagged with the same code.
 * Because of this, the context, pref, userId and deviceInfo_id fields set in onMessage are read
 * later by those callbacks.
 */
package com.dorlenia.android;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.dorlenia.android.alarms.AccountActivationAlarmReceiver;
import com.dorlenia.android.beans.AccRejectBean;
import com.dorlenia.android.beans.BreakdownTrackBean;
import com.dorlenia.android.beans.LinkingRequestBean;
import com.dorlenia.android.beans.TrackingBean;
import com.dorlenia.android.beans.VehRegBean;
import com.dorlenia.android.dailogsActivity.AccRejectConfirmationDialog;
import com.dorlenia.android.dailogsActivity.ApprovDisApprovRequestDialog;
import com.dorlenia.android.dailogsActivity.CancelAlertDialog;
import com.dorlenia.android.dailogsActivity.DeLinkAccessDialogActivity;
import com.dorlenia.android.dailogsActivity.DeLinkConfirmationActivityDialog;
import com.dorlenia.android.dailogsActivity.PasswordVerifyDialog;
import com.dorlenia.android.dailogsActivity.QuickSettingOffConfirmationDialog;
import com.dorlenia.android.dailogsActivity.TrackNotificationDialog;
import com.dorlenia.android.gcm.GCMUtilities;
import com.dorlenia.android.gcm.NotificationDialogActivity;
import com.dorlenia.android.gcm.ServerUtilities;
import com.dorlenia.android.listeners.BreakdownRequestsListener;
import com.dorlenia.android.listeners.CancelRequestListener;
import com.dorlenia.android.listeners.LinkingRequestListener;
import com.dorlenia.android.listeners.UpdateVehicleListener;
import com.dorlenia.android.listeners.VehicleUpdateListener;
import com.dorlenia.android.receiver.VideoUploadReceiver;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.tasks.AdminSettingUpdateTask;
import com.dorlenia.android.tasks.AllBreakdownTrackRequestTask;
import com.dorlenia.android.tasks.CancelRequestTask;
import com.dorlenia.android.tasks.CheckUserUpdateStausAndriodTask;
import com.dorlenia.android.tasks.ConfirmationQuickAccessTask;
import com.dorlenia.android.tasks.GCMJoinJourney;
import com.dorlenia.android.tasks.GetAccountSettingTask;
import com.dorlenia.android.tasks.GetBreakdownPartnerListing;
import com.dorlenia.android.tasks.GetUpdatedVehicleListTask;
import com.dorlenia.android.tasks.LinkingRequestTask;
import com.dorlenia.android.tasks.NotifyServerGCM;
import com.dorlenia.android.tasks.UpdateVehicleTogetListTask;
import com.dorlenia.android.tasks.UserSettingUpdateTask;
import com.dorlenia.android.tasks.VehicleUpdateTask;
import com.dorlenia.android.utils.DefaultSettings;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.webprocessor.Constants;
import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;

import java.util.ArrayList;
import java.util.Random;
import java.util.StringTokenizer;

/**
 * IntentService responsible for handling GCM messages.
 */
public class GCMIntentService extends GCMBaseIntentService implements DefaultSettings,
        LinkingRequestListener,  CancelRequestListener,
        UpdateVehicleListener, VehicleUpdateListener,
        BreakdownRequestsListener {
    /**
     * Both values are re-read from preferences on every onMessage, defaulting to "0" for userId
     * and "" for deviceInfo_id. Case 23 sends both to the server, and UpdateVehicleListener
     * forwards deviceInfo_id to the dialogs it opens.
     */
    private String userId, deviceInfo_id;
    /**
     * Holds the Context from the latest onMessage, because UpdateVehicleListener receives no
     * Context of its own and uses this field to broadcast messages and start activities.
     */
    private Context context;    
    /**
     * Last vehicle ID taken from a code 8 or code 19 message; it stays empty until one of those
     * arrives.
     */
    private String vehicleId = "";    
    /**
     * Replaced with a fresh PreferenceHandler on each registration and message, and again inside
     * cases 17 and 18. Every other case of executeGCMCode relies on the instance that onMessage
     * created.
     */
    private PreferenceHandler pref;
    /**
     * Hands the sender ID to GCMBaseIntentService, which uses it for registration with the
     * messaging service.
     */
    public GCMIntentService() {
        super(Constants.GCM_APP_KEY); // GCM sender ID
    }
         
    /**
     * Called by the GCM library with the newly issued registration ID. A non-empty ID overwrites
     * the stored "device_id" preference; an empty one leaves the stored value untouched.
     */
    @Override
    protected void onRegistered(Context context, String registrationId) {
            Utilities.showVLog("GCMBaseIntentService", "onRegistered:: Device registered: regId = " + registrationId);
            GCMUtilities.displayMessage(context, getString(R.string.gcm_registered));            
            if (!registrationId.equals("")) {
                    pref = new PreferenceHandler();
                    pref.getPreferences(context);
                    pref.writeString(context, "device_id", registrationId);
            }
    }
    /**
     * Asks the app server to drop the registration only when GCMRegistrar reports the device as
     * registered there. Otherwise the callback is only logged and broadcast.
     */
    @Override
    protected void onUnregistered(Context context, String registrationId) {
            Utilities.showVLog("GCMBaseIntentService", "Device unregistered");     
            GCMUtilities.displayMessage(context, getString(R.string.gcm_unregistered));            
            if (GCMRegistrar.isRegisteredOnServer(context)) {
                    ServerUtilities.unregister(context, registrationId);
            } else {                    
                    Utilities.showVLog("GCMBaseIntentService", "Ignoring unregister callback");                
            }
    }
        /**
         * Runs for every push that arrives. It refreshes the shared fields from preferences before
         * deciding whether the message is handled at all.
         */
        @Override
        protected void onMessage(Context context, Intent intent) {
                this.context = context;
                
                pref = new PreferenceHandler();
                pref.getPreferences(context);
                // Missing preferences fall back to "" for the device info ID and "0" for the user
                // ID; both are sent to the server by case 23.
                deviceInfo_id = pref.readString(context, "device_info_id", "");
                userId = pref.readString(context, "userId", "0");
                String remeberLogin = pref.readString(context, "remember_login", "");
                // This block only logs the raw code and text. The catch keeps a logging failure
                // from stopping the handling below.
                try {
                        String OutputCode = intent
                                        .getStringExtra("OutputCode");
                        String message = intent.getStringExtra("message");
                        Utilities.showDLog("GCMBaseIntentService",OutputCode + "----GCM----OutputCode-"+ OutputCode+ "-->"+ message);                
                } catch (Exception e) {
                        e.printStackTrace();
                }
                // Messages are ignored unless remember_login is exactly "true". If the value is
                // "false" or was never written, nothing is shown or executed.
                if (remeberLogin.equals("true")) {
                            String message = intent.getStringExtra("message");
                            Utilities.showDLog("GCMBaseIntentService","----GCM--deviceInfo_id: "+ deviceInfo_id+ "--------"+ message);
                            executeGCMCode(context, intent);
                }                
        }
       
        /**
         * Reads the message text and OutputCode, broadcasts the text, then switches on the parsed
         * code. Most branches either start a task or open a dialog started from the service
         * context.
         */
        private void executeGCMCode(Context context, Intent intent) {
                int OutputCode1;
                
                String message = intent.getStringExtra("message");
                String OutputCode = "";
                try {
                        OutputCode = intent.getStringExtra("OutputCode");
                        Utilities.showDLog("GCMBaseIntentService",OutputCode + "----GCM----executeGCMCode-"+ message);
                }  catch (Exception e) {
                        e.printStackTrace();
                }
                // The broadcast happens before the switch, so every code, including unknown ones,
                // passes its raw message on.
                GCMUtilities.displayMessage(context, message);
                // A missing OutputCode (null) or non-numeric text such as "abc" makes parseInt
                // throw, which falls back to 0, the plain notification case. A value of "9", by
                // contrast, selects the admin setting update.
                try {
                        OutputCode1 = Integer.parseInt(OutputCode);
                } catch (Exception e1) {
                        OutputCode1 = 0;
                }
                switch (OutputCode1) {
                // Default Notification
                case 0:
                        // Code 0, and any code that failed to parse, shows the message text
                        // unchanged as a tray notification.
                        generateNotification(context, message);
                        break;
        
                // Android Version Update
                case 3:
                        // Codes 3 and 5 are handled identically: the message is handed to the
                        // CheckUserUpdateStausAndriodTask constructor.
                        new CheckUserUpdateStausAndriodTask(context,message);
                        break;
                        
                case 5:
                        new CheckUserUpdateStausAndriodTask(context,message);
                        break;
                        
                // Admin Setting Update
                case 9:
                         // Codes 9, 10 and 1 each pass the preference handler created in onMessage
                         // to their task, so the task writes into the same preferences this
                         // service reads.
                         new AdminSettingUpdateTask(context, pref)
                                        .execute();
                        break;
        
                // User Setting Parameter Update
                case 10:
                        new UserSettingUpdateTask(context, pref)
                                        .execute();
                        break;
               
                // Refresh Account Details
                case 1:
                        new GetAccountSettingTask(context, pref)
                                        .execute();
                        break;
                                                
                // Breakdown Partner Listing Update
                case 2:
                        new GetBreakdownPartnerListing(context).execute();
                        break;
                  // User Send "Cancel" reqest to Other user
                case 11:
                        // Codes 11 and 12 pass this service as the listener. Their results arrive
                        // in cancelRequestResult and linkingRequestResult, which open a dialog
                        // only when the returned list is non-empty.
                        new CancelRequestTask(context, this).execute();                        
                        break;
                        
                // User Send Link Request To Other User
                case 12:
                        new LinkingRequestTask(context, this).execute();
                        break;
                        
                // De-Link User
                case 15:
                        // The three extras are forwarded under new key names (DisplayMessage
                        // becomes deLink_message) inside DELINK_CONFIRM_BUNDLE, which the
                        // confirmation dialog reads.
                        String DelinkNotificationID = intent
                                        .getStringExtra("DelinkNotificationID");
                        String VehicleID = intent.getStringExtra("VehicleID");
                        String deLink_message = intent
                                        .getStringExtra("DisplayMessage");
        
                        // Refreshes the vehicle list with null beans and code 0. Since
                        // UpdateVehicleListener acts only on codes 13 and 14, the callback for
                        // this call shows nothing.
                        new UpdateVehicleTogetListTask(context, this, pref, null,null, 0).execute();
       
                        Intent delink_intent = new Intent(context,
                                        DeLinkConfirmationActivityDialog.class);
                        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from
                        // a service context rather than an activity. SINGLE_TOP reuses the dialog
                        // if it is already on top.
                        delink_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        Bundle bundle_delink = new Bundle();
                        bundle_delink.putString("DelinkNotificationID",
                                        DelinkNotificationID);
                        bundle_delink.putString("VehicleID", VehicleID);
                        bundle_delink.putString("deLink_message", deLink_message);
                        delink_intent.putExtra("DELINK_CONFIRM_BUNDLE", bundle_delink);
                        context.startActivity(delink_intent);
                        break;
        
                // De-Link Access
                case 16:
                        
                        // Same extras as code 15, but they are stored under access_ prefixed keys
                        // in DELINK_ACCESS_BUNDLE for a different dialog.
                        String access_DelinkNotificationID = intent
                                        .getStringExtra("DelinkNotificationID");
                        String access_VehicleID = intent.getStringExtra("VehicleID");
                        String access_message = intent
                                        .getStringExtra("DisplayMessage");
        
                        // VehicleUpdateTask reports to vehicleUpdateResult, which is empty here,
                        // so the dialog started below is the only visible result.
                        new VehicleUpdateTask(context, this, access_VehicleID, true, false).execute();
       
                        Intent access_intent = new Intent(context,
                                        DeLinkAccessDialogActivity.class);
                        access_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        Bundle bundle_access = new Bundle();
                        bundle_access.putString("access_DelinkNotificationID",
                                        access_DelinkNotificationID);
                        bundle_access.putString("access_VehicleID", access_VehicleID);
                        bundle_access.putString("access_message", access_message);
                        access_intent.putExtra("DELINK_ACCESS_BUNDLE", bundle_access);
                        context.startActivity(access_intent);
                        break;
        
                 // Join Journey
                 case 4:
                        // The join-journey task is constructed only while DMApp reports none
                        // running, so a repeated push does not start a second one.
                        if (!DMApp.IS_JOIN_JOURNEY_RUNNING) {
                                new GCMJoinJourney(context,
                                                true);
                        }
                        break;
                        
                 // My Vehicles Update By Other User
                 case 8:                 
                         // Code 8 reads the extra "VehicleId" (lower-case d), while code 19 reads
                         // "VehicleID". The value is stored in the field and then passed to the
                         // refresh task.
                         vehicleId = intent.getStringExtra("VehicleId");
                         new GetUpdatedVehicleListTask(context, this, pref, vehicleId, true,false).execute();
                         break;
                 // User Notification Count Update
                 case 17:        
                         // A count of "5" is stored as 5. A missing or non-numeric count becomes 0
                         // and overwrites the previous value.
                         String temp = intent.getStringExtra("NotificationCount");
                         pref = new PreferenceHandler();
                         pref.getPreferences(context);
                         int notificationCounter = 0;
                         try {
                                 notificationCounter = Integer.parseInt(temp);
                         } catch (Exception e) {
                                 notificationCounter = 0;
                         }
                         // Write new notification count value in pref.
                         pref.writeInteger(context, "notification_counter", notificationCounter);
                         
                         // If MainMenu is already running then update its UI by sending a message to its handler
                         if(Constants.IS_MAINMENU_RUNNING) {
                                 // When the main menu is running, a message with what = 1 is sent
                                 // to its static handler so it can update its UI. Otherwise only
                                 // the stored count changes.
                                 Message msg = Message.obtain();
                                 msg.what = 1;
                                 MainMenuActivity.mUIUpdateHandler.sendMessage(msg);                     
                       
                         }
                         break;
                         
                 // Auto Start Confirmation
                 case 18:  
                         // The confirmation task starts first. If auto_start is 1 and
                         // auto_vehicle_position is not "0", both are reset before the dialog
                         // opens, so a repeated code 18 finds them cleared and opens no second
                         // dialog. For example, auto_start 1 with position "2" resets both and
                         // shows the dialog, while auto_start 1 with position "0" does nothing
                         // beyond the task.
                         pref = new PreferenceHandler();
                         pref.getPreferences(context);              
                         new ConfirmationQuickAccessTask(context,pref).execute();
                         int quickStartOnOff = pref.readInteger(context, "auto_start", 0);                         
                         String vehicle_id = pref.readString(context, "auto_vehicle_position", "0");
                         if ((quickStartOnOff == 1) && (!vehicle_id.equals("0"))) {
                                 pref.writeInteger(context, "auto_start", 0);
                                 pref.writeString(context, "auto_vehicle_position", "0");
                                 Intent intentDialog = new Intent(context, QuickSettingOffConfirmationDialog.class);
                                 intentDialog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                                 | Intent.FLAG_ACTIVITY_SINGLE_TOP);        
                                 context.startActivity(intentDialog);
                         }
                        break;
                 
                 // Activated Account
                 case 6:
                        // Code 6 marks the user as premium ("1") and posts a fixed notification.
                        pref.writeString(context, "IsPremiumUser", "1");
                        generateNotification(context, "Your account has been activated.");  
                        break;
                 
                 // De-activated Account
                 case 7:
                        // Code 7 clears premium status, zeroes number_of_days and stamps
                        // login_date with the current time. It then cancels and re-sets the
                        // activation alarm so the alarm restarts from this moment. A failed cancel
                        // is only logged and does not prevent the new alarm.
                        pref.writeString(context, "IsPremiumUser", "0");
                        pref.writeInteger(context, "number_of_days", 0);
                        pref.writeLong(context, "login_date", System.currentTimeMillis());
                        AccountActivationAlarmReceiver alarm = new AccountActivationAlarmReceiver();
                          
                        try {
                                alarm.cancelAlarm(context);
                        } catch (Exception e) {                    
                                Utilities.showDLog("==LoginTask==", "Exception--" + e+ "CancelAlarm");                    
                        }
                        
                        if (alarm != null) {
                                alarm.setAccountActivationAlarm(context);
                        }                                                               
                        generateNotification(context, "Your account has been de-activated.");
                        break;
                 
               // Ads Settings Update
                case 22:
                        
                        // Both values are parsed in one try block, so any failure writes 0 for
                        // both. For example, ShowAds "1" with InterstitialAdsFrequency "x" parses
                        // showAd as 1, the catch resets it to 0, and interstitialAd never leaves
                        // 0.
                        String showAdStr = intent.getStringExtra("ShowAds");
                        String interstitialAdStr = intent.getStringExtra("InterstitialAdsFrequency");
                        
                        // Reset journey list and route interstitial ad counters
                        DMApp.interstitialAdCounterForJourneyList = 1;
                        DMApp.interstitialAdCounterForJourneyRoute = 1;
                        int showAd = 0, interstitialAd = 0;
                        try {
                            showAd = Integer.parseInt(showAdStr);
                            interstitialAd = Integer.parseInt(interstitialAdStr);
                        } catch(NumberFormatException e) {
                            showAd = 0;
                        }
                        // The interstitial frequency and the banner flag are stored under
                        // show_interstitialads and show_bannerads respectively.
                        pref.writeInteger(context, "show_interstitialads", interstitialAd);                                
                        pref.writeInteger(context, "show_bannerads", showAd);                                                  
                        break;                        
               // Password changed: store the new password in shared preferences
                case 23:
                        // Code 23 stores the new password and a change flag in preferences. It
                        // then notifies the server with the userId and deviceInfo_id read in
                        // onMessage, using the UPDATE_PASSWORD_STATUS constant.
                        String newPassword = intent.getStringExtra("UpdatedPassword");
                        Utilities.showDLog("GCM", "Updated password received");
                        
                        pref.writeBoolean(context, "password_change_status", true);
                        pref.writeString(context, "updated_password", newPassword);
                        new NotifyServerGCM().notifyServerTask(userId, deviceInfo_id, Constants.UPDATE_PASSWORD_STATUS);
                        
                        // stop thread if already auto synchronization is in progress
                        JourneyAutoSyncThread.stopThread(context);

                        // Stop Auto Video Uploading if it is running
                        VideoUploadReceiver.AUTO_VIDEO_UPLOAD_CHECK = false;

                        
                        // The verify dialog opens only while the main menu runs and DMApp holds no
                        // dialog yet, so a second password push does not stack another. It is
                        // started from the service itself with NEW_TASK and from_main_screen set
                        // to false.
                        if(Constants.IS_MAINMENU_RUNNING && (DMApp.passwordVerifyDialog == null)){                                    
                           Intent intent1 = new Intent(context, PasswordVerifyDialog.class);
                           intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                           intent1.putExtra("from_main_screen", false);
                           startActivity(intent1);        
                       }                     
                        break;
                // Code 24 only sets the miles_status flag; nothing in this service reads it.
                case 24:
                        // Mark miles status as changed
                        pref.writeBoolean(context, "miles_status", true);
                        break;
                  
                 // Breakdown / Tracking Requests
                 case 20:
                        // Code 20's result comes back through breakdownRequestsResult.
                        new AllBreakdownTrackRequestTask(context, this).execute();
                        break;                
                 case 21:
                        // Codes 21 and 19 show only the text after the last colon, so
                        // "Alert:Vehicle moved" becomes "Vehicle moved".
                        generateNotification(context, getStringLastToken(message));
                        break;
                 
                 case 19:
                         generateNotification(context, getStringLastToken(message));
                         vehicleId = intent.getStringExtra("VehicleID");
                         // Code 19 additionally refreshes the vehicle list for the VehicleID
                         // extra, after posting the notification.
                         new GetUpdatedVehicleListTask(context, this, pref, vehicleId, true,false).execute();
                         break;
                 case 14:
                        
                        // The tracking extras are not shown directly; the dialog opens only once
                        // the vehicle-list refresh calls back with code 14.
                        String TrackID = intent.getStringExtra("TrackID");
                        String ChangesMade = intent.getStringExtra("ChangesMade");
                        String RegistrationPlateNumber = intent
                                        .getStringExtra("RegistrationPlateNumber");                        
                        String UserName = intent.getStringExtra("UserName");
        
                        executeGCMCodeForTracking(context, message, OutputCode, TrackID,
                                        ChangesMade, RegistrationPlateNumber, UserName);
                        break;
                        
                 case 13:
        
                        // UserName is the variable declared under case 14. Switch cases share one
                        // scope, so it is assigned here rather than redeclared.
                        String AccRejNotificationID = intent
                                        .getStringExtra("AccRejNotificationID");                        
                        String ActionType = intent.getStringExtra("ActionType");                        
                        UserName = intent.getStringExtra("UserName");        
                        executeGCMCodeForAcceptReject(context, message, OutputCode,
                                        AccRejNotificationID, ActionType, UserName);
                        break;
                        
                // Any other code gets only the displayMessage broadcast made before the switch.
                default:
                        break;
                }       
        }
       
        /**
         * Packs the accept/reject fields into an AccRejectBean and passes an empty TrackingBean to
         * fill the task's parameter list. The tag 13 makes UpdateVehicleListener take the
         * accept/reject branch once the refresh finishes.
         */
        private void executeGCMCodeForAcceptReject(Context context, String message,
                        String OutputCode, String AccRejNotificationID,
                        String ActionType, String UserName) {
        TrackingBean track_bean = new TrackingBean();
                        AccRejectBean bean = new AccRejectBean();
                        bean.setMessage(message);
                        bean.setOutputCodeStr(OutputCode);
                        bean.setAccRejNotificationID(AccRejNotificationID);
                        bean.setActionType(ActionType);
                        bean.setUserName(UserName);
                        
                        // update vehicle list
                        new UpdateVehicleTogetListTask(context, this, pref, bean,track_bean, 13).execute();
        }
       
        /**
         * Mirror of the accept/reject path. Here the TrackingBean carries the data, the
         * AccRejectBean is empty, and the tag 14 selects the tracking dialog in
         * UpdateVehicleListener.
         */
        private void executeGCMCodeForTracking(Context context, String message,
                        String OutputCode, String TrackID, String ChangesMade,
                        String RegistrationPlateNumber, String UserName) {
                        AccRejectBean bean = new AccRejectBean();
                        TrackingBean track_bean = new TrackingBean();
                        track_bean.setMessage(message);
                        track_bean.setTrackID(TrackID);
                        track_bean.setChangesMade(ChangesMade);
                        track_bean.setRegistrationPlateNumber(RegistrationPlateNumber);
                        track_bean.setUserName(UserName);
        
                        // update vehicle list
                        new UpdateVehicleTogetListTask(context, this, pref, bean,
                                        track_bean, 14).execute();
        }
      
        /**
         * Called when the messaging service discarded total pending messages. Only a formatted
         * notice is broadcast; the lost payloads are not fetched here.
         */
        @Override
        protected void onDeletedMessages(Context context, int total) {
                Utilities.showVLog("GCMBaseIntentService", "Received deleted messages notification");             
                String message = getString(R.string.gcm_deleted, total);
                GCMUtilities.displayMessage(context, message);
        }
        /**
         * Registration errors are logged and broadcast; no retry is started from here.
         */
        @Override
        public void onError(Context context, String errorId) {
                Utilities.showVLog("GCMBaseIntentService", "Received error: " + errorId);                
                GCMUtilities.displayMessage(context, getString(R.string.gcm_error, errorId));
        }
    /**
     * Returns the base class result, which tells the GCM library whether to retry the failed
     * operation.
     */
    @Override
        protected boolean onRecoverableError(Context context, String errorId) {
                Utilities.showVLog("GCMBaseIntentService", "Received recoverable error: " + errorId);
                GCMUtilities.displayMessage(context, getString(R.string.gcm_recoverable_error,errorId));
                return super.onRecoverableError(context, errorId);
        }
        /**
         * Static, so it needs only a Context. It posts a tray notification titled with the app
         * name; tapping it opens NotificationDialogActivity with the text in the "Message" extra.
         * Sound, vibration and lights use the system defaults, and the notification clears itself
         * when tapped.
         */
        public static void generateNotification(Context context, String message_str) {
                System.out.println("message" + message_str);
                int icon = R.drawable.driver_logo;
                long when = System.currentTimeMillis();
                NotificationManager notificationManager =
                            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                Notification notification = new Notification(icon, message_str, when);
                String title = context.getString(R.string.app_name);
                
                Intent notificationIntent = new Intent(context, NotificationDialogActivity.class);
                
                notificationIntent.putExtra("Message", message_str);
                // nextInt(1000) yields 0 to 999, so the PendingIntent request code ranges from 100
                // to 1099. Extras do not make intents differ, so two notifications that draw the
                // same code with flags 0 can share one PendingIntent.
                Random rand = new Random();
                int notificationID = rand.nextInt(1000) + 100;
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_SINGLE_TOP);
                PendingIntent intent =
                        PendingIntent.getActivity(context, notificationID,
                                notificationIntent, 0);
                notification.setLatestEventInfo(context, title, message_str, intent);
                notification.defaults |= Notification.DEFAULT_SOUND;
                notification.defaults |= Notification.DEFAULT_VIBRATE;
                notification.defaults |= Notification.DEFAULT_LIGHTS;
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                // The notification ID is the current time in milliseconds cast to int, keeping its
                // low 32 bits. Notifications posted in different milliseconds therefore get
                // separate tray entries instead of replacing each other.
                notificationManager.notify((int) System.currentTimeMillis(), notification);
    }    
    /**
     * Required by one of the listener interfaces; this service shows no progress UI.
     */
    @Override
        public void showProgress() {        
        }
        @Override
        public void cancelRequestResult(Context context, String outputCode, 
                        String discription, ArrayList<LinkingRequestBean> cancelRequestList) {
                // Opens the cancel dialog with the whole list as a parcelable array. An empty list
                // produces no dialog.
                if (cancelRequestList.size() > 0) {
                        Intent cancelRequestDialog = new Intent(context,
                                        CancelAlertDialog.class);
                        cancelRequestDialog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("CANCEL_REQUEST_BEAN", cancelRequestList);
                        cancelRequestDialog.putExtra("CANCEL_REQUEST_BUNDLE", bundle);
                        context.startActivity(cancelRequestDialog);        
                }
        }
        @Override
        public void linkingRequestResult(Context context, String outputCode,
                        String discription, ArrayList<LinkingRequestBean> linkingRequestList) {
                // Opens the approve/disapprove dialog under the LINKING_ keys only when at least
                // one linking request was returned.
                if (linkingRequestList.size() > 0) {
                        Intent linkingRequestDialog = new Intent(context,
                                        ApprovDisApprovRequestDialog.class);
                        linkingRequestDialog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("LINKING_REQUEST_BEAN", linkingRequestList);
                        linkingRequestDialog.putExtra("LINKING_BUNDLE", bundle);
                        context.startActivity(linkingRequestDialog);        
                }        
        }
        /**
         * Receives the result of UpdateVehicleTogetListTask and picks a dialog by the tag passed
         * in executeGCMCodeForAcceptReject or executeGCMCodeForTracking. Any other tag, such as
         * the 0 used by code 15, does nothing.
         */
        @Override
        public void UpdateVehicleListener(String outputCode, AccRejectBean bean,
                        TrackingBean track_bean, int GCM_OUTPUT_CODE) {
                                        
                if (GCM_OUTPUT_CODE == 13) {                        
                        // For code 13, the dialog opens only when the task reports "1"; other
                        // results show nothing. Code 14 below opens its dialog regardless of
                        // outputCode.
                        if (outputCode.equals("1")) {                                
                                GCMUtilities.displayMessage(context, bean.getMessage());
                                Intent intent = new Intent(context, AccRejectConfirmationDialog.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                Bundle bundle = new Bundle();
                                bundle.putString("accRejNotificationID", bean.getAccRejNotificationID());
                                bundle.putString("actionType", bean.getActionType());
                                bundle.putString("userName", bean.getUserName());
                                bundle.putString("device_info_Id", deviceInfo_id);
                                intent.putExtra("ACC_REJECT_BUNDLE", bundle);
                                context.startActivity(intent);
                        } 
                        
                } else if (GCM_OUTPUT_CODE == 14) {
        
                        GCMUtilities.displayMessage(context, track_bean.getMessage());
                        Intent intent = new Intent(context, TrackNotificationDialog.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        Bundle bundle = new Bundle();
                        bundle.putString("trackID", track_bean.getTrackID());
                        bundle.putString("changesMade", track_bean.getChangesMade());
                        bundle.putString("registrationPlateNumber", track_bean.getRegistrationPlateNumber());
                        bundle.putString("userName", track_bean.getUserName());
                        bundle.putString("device_info_Id", deviceInfo_id);
                        intent.putExtra("TRACK_BUNDLE", bundle);
                        context.startActivity(intent);
                }
        }
        /**
         * Callback for VehicleUpdateTask from code 16; it takes no action.
         */
        @Override
        public void vehicleUpdateResult(ArrayList<VehRegBean> vehRegBeanList, int outputCode, String outputDesc) {
        }
        /**
         * Returns the text after the last ':' for use as notification text, or the whole message
         * if there is none. StringTokenizer skips empty tokens and keeps spaces, so "Alert:
         * Vehicle moved" gives " Vehicle moved", "a::b" gives "b", "a:" gives "a" and "::" gives
         * "".
         */
        public String getStringLastToken(String message) {
                String lastTokenStr = "";
                if(message.contains(":")) {                    
                        StringTokenizer st = new StringTokenizer(message,":");                    
                        while(st.hasMoreTokens()) {
                                lastTokenStr = st.nextToken();
                                Log.d("GCMBaseIntentService","-------------"+lastTokenStr);
                        }
                } else {
                        lastTokenStr = message;    
                }       
                return lastTokenStr;
        }

        @Override
        public void breakdownRequestsResult(Context context, String outputCode,
                        String discription,
                        ArrayList<BreakdownTrackBean> breakdownRequestList) {

                // Uses the same dialog class as linking requests, but under the BREAKDOWN_ keys.
                // An empty result list opens nothing.
                if (breakdownRequestList.size() > 0) {
                        Intent breakingTrackRequestDialog = new Intent(context,
                                        ApprovDisApprovRequestDialog.class);
                        breakingTrackRequestDialog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("BREAKDOWN_TRACK_REQUEST_BEAN", breakdownRequestList);
                        breakingTrackRequestDialog.putExtra("BREAKDOWN_BUNDLE", bundle);
                        context.startActivity(breakingTrackRequestDialog);        
                }        
        }  
}
