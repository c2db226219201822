// A plain stand-in for the GCM client library's GCMBaseIntentService: delivery is an intent a run
// sends to the app's GCMIntentService.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Reads the GCM intents and calls the hooks with the application context:
 * <ul>
 * <li>RECEIVE: onMessage, or onDeletedMessages with the "total_deleted" count when
 * "message_type" is "deleted_messages";</li>
 * <li>REGISTRATION with "registration_id": the id is stored (GCMRegistrar) and onRegistered
 * called; with "unregistered": the id is cleared and onUnregistered called with the old one; with
 * "error": onError, except that SERVICE_NOT_AVAILABLE goes to onRecoverableError first and stops
 * there when that answers true.</li>
 * </ul>
 */
public abstract class GCMBaseIntentService extends IntentService {

	static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
	static final String EXTRA_REGISTRATION_ID = "registration_id";
	static final String EXTRA_UNREGISTERED = "unregistered";
	static final String EXTRA_ERROR = "error";
	static final String ERROR_SERVICE_NOT_AVAILABLE = "SERVICE_NOT_AVAILABLE";

	private static final String TAG = "GCMBaseIntentService";

	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService-" + String.join(",", senderIds));
	}

	protected abstract void onMessage(Context context, Intent intent);

	protected abstract void onDeletedMessages(Context context, int total);

	protected abstract void onError(Context context, String errorId);

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);

	/** Whether the error is a passing one, not to be passed on to onError. The default: yes. */
	protected boolean onRecoverableError(Context context, String errorId) {
		return true;
	}

	@Override
	protected final void onHandleIntent(Intent intent) {
		if (intent == null) {
			return;
		}
		Context context = getApplicationContext();
		if (ACTION_RECEIVE.equals(intent.getAction())) {
			handleMessage(context, intent);
		} else if (ACTION_REGISTRATION.equals(intent.getAction())) {
			handleRegistration(context, intent);
		}
	}

	private void handleMessage(Context context, Intent intent) {
		if (!"deleted_messages".equals(intent.getStringExtra("message_type"))) {
			onMessage(context, intent);
			return;
		}
		String total = intent.getStringExtra("total_deleted");
		try {
			onDeletedMessages(context, Integer.parseInt(total));
		} catch (NumberFormatException e) {
			Log.e(TAG, "deleted_messages without a count: total_deleted=" + total);
		}
	}

	private void handleRegistration(Context context, Intent intent) {
		String registrationId = intent.getStringExtra(EXTRA_REGISTRATION_ID);
		String error = intent.getStringExtra(EXTRA_ERROR);
		if (registrationId != null) {
			GCMRegistrar.setRegistrationId(context, registrationId);
			onRegistered(context, registrationId);
		} else if (intent.getStringExtra(EXTRA_UNREGISTERED) != null) {
			onUnregistered(context, GCMRegistrar.clearRegistrationId(context));
		} else if (error != null) {
			if (!ERROR_SERVICE_NOT_AVAILABLE.equals(error) || !onRecoverableError(context, error)) {
				onError(context, error);
			}
		}
	}
}
