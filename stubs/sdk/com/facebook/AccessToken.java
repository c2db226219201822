// A plain stand-in for the Facebook SDK's AccessToken: a token of a signed-in user, and the
// current one. A test builds one to sign a user in (see LoginManager.setSignedInForTest).
package com.facebook;

public final class AccessToken {

	private static AccessToken currentAccessToken;

	private final String token;
	private final String applicationId;
	private final String userId;

	public AccessToken(String token, String applicationId, String userId) {
		this.token = token;
		this.applicationId = applicationId;
		this.userId = userId;
	}

	public String getToken() {
		return token;
	}

	public String getApplicationId() {
		return applicationId;
	}

	public String getUserId() {
		return userId;
	}

	public static AccessToken getCurrentAccessToken() {
		return currentAccessToken;
	}

	/** Tells every tracking AccessTokenTracker of the change, on the caller's thread. */
	public static void setCurrentAccessToken(AccessToken accessToken) {
		AccessToken old = currentAccessToken;
		currentAccessToken = accessToken;
		AccessTokenTracker.tokenChanged(old, accessToken);
	}
}
