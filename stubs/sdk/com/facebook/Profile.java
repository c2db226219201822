// A plain stand-in for the Facebook SDK's Profile: the signed-in user's public profile, and the
// current one. Unlike the real class it also keeps the user's email (null when not shared), which
// GraphRequest's "me" request hands on.
package com.facebook;

import android.net.Uri;

public final class Profile {

	private static Profile currentProfile;

	private final String id;
	private final String firstName;
	private final String middleName;
	private final String lastName;
	final String email;

	public Profile(String id, String firstName, String middleName, String lastName, String email) {
		this.id = id;
		this.firstName = firstName;
		this.middleName = middleName;
		this.lastName = lastName;
		this.email = email;
	}

	public String getId() {
		return id;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getMiddleName() {
		return middleName;
	}

	public String getLastName() {
		return lastName;
	}

	/** The Graph API address of the user's picture at that size, as the real class gives it. */
	public Uri getProfilePictureUri(int width, int height) {
		return Uri.parse("https://graph.facebook.com").buildUpon()
				.appendPath(id)
				.appendPath("picture")
				.appendQueryParameter("width", String.valueOf(width))
				.appendQueryParameter("height", String.valueOf(height))
				.build();
	}

	public static Profile getCurrentProfile() {
		return currentProfile;
	}

	public static void setCurrentProfile(Profile profile) {
		currentProfile = profile;
	}
}
