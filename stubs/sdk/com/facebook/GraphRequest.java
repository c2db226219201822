// A plain stand-in for the Facebook SDK's GraphRequest: only the "me" request, answered from the
// current Profile.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public final class GraphRequest {

	public interface GraphJSONObjectCallback {
		void onCompleted(JSONObject object, GraphResponse response);
	}

	private final AccessToken accessToken;
	private final GraphJSONObjectCallback callback;

	private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
		this.accessToken = accessToken;
		this.callback = callback;
	}

	public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
		return new GraphRequest(accessToken, callback);
	}

	/**
	 * Answers on the main thread with the current profile as a JSON object: id, first_name,
	 * last_name, and email when the profile has one. Without a token or a current profile the
	 * object is null.
	 */
	public void executeAsync() {
		Profile profile = Profile.getCurrentProfile();
		final JSONObject me = accessToken == null || profile == null ? null : toJson(profile);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onCompleted(me, new GraphResponse(me));
			}
		});
	}

	private static JSONObject toJson(Profile profile) {
		try {
			JSONObject me = new JSONObject();
			me.put("id", profile.getId());
			me.put("first_name", profile.getFirstName());
			me.put("last_name", profile.getLastName());
			if (profile.email != null) {
				me.put("email", profile.email);
			}
			return me;
		} catch (JSONException e) {
			throw new FacebookException("cannot write the profile as JSON: " + e.getMessage());
		}
	}
}
