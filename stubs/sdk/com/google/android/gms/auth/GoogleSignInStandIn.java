/*
 * A plain stand-in for Google sign-in. There is no Google account service here: the signed-in
 * account is a static value that only a test's own call sets (signIn), and the default is none, so
 * every sign-in answers "cancelled" until a test has set one.
 */
package com.google.android.gms.auth;

public final class GoogleSignInStandIn {

	/**
	 * The profile a Google sign-in hands to the app.
	 */
	public static final class Account {
		public final String id;
		public final String email;
		public final String displayName;

		public Account(String id, String email, String displayName) {
			this.id = id;
			this.email = email;
			this.displayName = displayName;
		}
	}

	private static Account signedInAccount;

	private GoogleSignInStandIn() {
	}

	/**
	 * For tests only: the account the next sign-in returns.
	 */
	public static synchronized void signIn(String id, String email, String displayName) {
		signedInAccount = new Account(id, email, displayName);
	}

	/**
	 * For tests only: back to no account, so sign-in is cancelled again.
	 */
	public static synchronized void signOut() {
		signedInAccount = null;
	}

	/**
	 * The account set by a test, or null when none is signed in.
	 */
	public static synchronized Account getSignedInAccount() {
		return signedInAccount;
	}
}
