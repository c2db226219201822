package com.dorlenia.android.webprocessor;

/**
 * Names of the Twitter OAuth flow.
 */
public class TwitterConstant {

	/** The query parameter of the OAuth callback URL that carries the verifier. */
	public static final String IEXTRA_OAUTH_VERIFIER = "oauth_verifier";
}
