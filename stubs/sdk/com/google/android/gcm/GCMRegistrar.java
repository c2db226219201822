// A plain stand-in for the GCM client library's GCMRegistrar: no GCM server; registering hands the
// app's GCMIntentService a registration made here.
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * The registration id and whether the app's server knows it are kept in the app's
 * SharedPreferences file "gcm" (keys "regId" and "onServer"). register and unregister answer as
 * GCM would, with a REGISTRATION intent to the class named package name + ".GCMIntentService".
 */
public final class GCMRegistrar {

	private static final String PREFERENCES = "gcm";
	private static final String PROPERTY_REG_ID = "regId";
	private static final String PROPERTY_ON_SERVER = "onServer";

	private GCMRegistrar() {
	}

	/** The stored registration id, "" when there is none. */
	public static String getRegistrationId(Context context) {
		return preferences(context).getString(PROPERTY_REG_ID, "");
	}

	/**
	 * Registers for the senders: the id is a name-based UUID of the package name and the sender
	 * ids, so the same app and senders always get the same id.
	 */
	public static void register(Context context, String... senderIds) {
		String name = context.getPackageName() + ":" + String.join(",", senderIds);
		String registrationId = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)).toString();
		context.startService(registrationIntent(context).putExtra(GCMBaseIntentService.EXTRA_REGISTRATION_ID, registrationId));
	}

	public static void unregister(Context context) {
		context.startService(registrationIntent(context).putExtra(GCMBaseIntentService.EXTRA_UNREGISTERED, context.getPackageName()));
	}

	public static void setRegisteredOnServer(Context context, boolean flag) {
		preferences(context).edit().putBoolean(PROPERTY_ON_SERVER, flag).apply();
	}

	public static boolean isRegisteredOnServer(Context context) {
		return preferences(context).getBoolean(PROPERTY_ON_SERVER, false);
	}

	static void setRegistrationId(Context context, String registrationId) {
		preferences(context).edit().putString(PROPERTY_REG_ID, registrationId).apply();
	}

	/** Clears the stored id and gives back the one cleared. */
	static String clearRegistrationId(Context context) {
		String old = getRegistrationId(context);
		setRegistrationId(context, "");
		return old;
	}

	private static Intent registrationIntent(Context context) {
		return new Intent(GCMBaseIntentService.ACTION_REGISTRATION)
				.setClassName(context, context.getPackageName() + ".GCMIntentService");
	}

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
