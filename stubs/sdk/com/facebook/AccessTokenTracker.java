// A plain stand-in for the Facebook SDK's AccessTokenTracker.
package com.facebook;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Told of each change of the current access token while tracking. As with the real one, tracking
 * starts on construction.
 */
public abstract class AccessTokenTracker {

	private static final CopyOnWriteArrayList<AccessTokenTracker> TRACKING = new CopyOnWriteArrayList<AccessTokenTracker>();

	public AccessTokenTracker() {
		startTracking();
	}

	protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);

	public void startTracking() {
		TRACKING.addIfAbsent(this);
	}

	public void stopTracking() {
		TRACKING.remove(this);
	}

	public boolean isTracking() {
		return TRACKING.contains(this);
	}

	static void tokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
		for (AccessTokenTracker tracker : TRACKING) {
			tracker.onCurrentAccessTokenChanged(oldAccessToken, currentAccessToken);
		}
	}
}
