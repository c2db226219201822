/*
 * Signs in through three social services, Facebook, Google and Twitter, with their SDK entry
 * points preset for each test. It checks where each path leads: an unknown user goes to the social
 * sign-up screen and on to an account, while a known one goes straight to the main menu. The login
 * controller is kept in a field so finishSocialSignUp can destroy the first login screen before
 * launching the one it returns to. The after-hook clears the signed-in state of both preset
 * services so no test leaks into the next.
 */
package com.dorlenia.android.signin;

import static com.dorlenia.android.signin.SignInRuns.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.EditText;

import com.dorlenia.android.BackendTestCase;
import com.dorlenia.android.DMApp;
import com.dorlenia.android.MainMenuActivity;
import com.dorlenia.android.R;
import com.dorlenia.android.aes.EncrytData;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.userauthentication.LoginActivityTwitter;
import com.dorlenia.android.userauthentication.LoginScreenActivity;
import com.dorlenia.android.userauthentication.SocialSignUpActivity;
import com.dorlenia.android.webprocessor.ProcessingHTTPPostServices;
import com.facebook.AccessToken;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.GoogleSignInStandIn;

import standin.backend.Twitter;
import standin.host.StartApp;

@RunWith(RobolectricTestRunner.class)
public class SocialSignInTest extends BackendTestCase {

	/**
	 * Set by openLoginScreen and destroyed by finishSocialSignUp, so it is only valid after
	 * openLoginScreen has run in the same test.
	 */
	private ActivityController<LoginScreenActivity> login;

	@After
	public void signOutOfTheServices() {
		// Runs after every test, so the Facebook and Google presets of one test never reach
		// another.
		LoginManager.setSignedInForTest(null, null);
		GoogleSignInStandIn.signOut();
	}

	@Test
	public void anUnknownFacebookUserChoosesACountryAndGetsAnAccount() throws Exception {
		// The user id in the token and the one in the profile match, and the same id is expected
		// as social_id on the sign-up intent.
		LoginManager.setSignedInForTest(new AccessToken("fb-token", "app", "fb-77"),
				new Profile("fb-77", "Ann", null, "Driver", "ann@example.org"));
		LoginScreenActivity screen = openLoginScreen();
		click(screen.findViewById(R.id.facebook_login));

		Intent signUp = nextScreen(screen, SocialSignUpActivity.class);
		assertEquals("fb-77", signUp.getStringExtra("social_id"));
		finishSocialSignUp(signUp);
		// f marks a Facebook user, just as g and t mark Google and Twitter in the other tests.
		assertEquals("f", PreferenceHandler.readString(app, "social_user_type", ""));
		assertEquals("ann@example.org", PreferenceHandler.readString(app, "primary_email", ""));
	}

	@Test
	public void aKnownGoogleUserSignsInStraightAway() throws Exception {
		// Creates the account directly with the request the social sign-up screen would send, so
		// the server already knows this Google id when the login screen asks.
		socialAccount("LoginWithGoogleP", "g-55", "ann@example.org");
		GoogleSignInStandIn.signIn("g-55", "ann@example.org", "Ann Driver");
		LoginScreenActivity screen = openLoginScreen();
		click(screen.findViewById(R.id.google_plus_login));

		// The main menu must come next, with no sign-up screen in between.
		nextScreen(screen, MainMenuActivity.class);
		assertTrue(PreferenceHandler.readBoolean(app, "is_social_user", false));
		assertEquals("g", PreferenceHandler.readString(app, "social_user_type", ""));
		assertEquals("Ann", PreferenceHandler.readString(app, "first_name", ""));
	}

	@Test
	public void twitterSignsInThroughOAuthAndANewUserGetsAnAccount() throws Exception {
		LoginScreenActivity screen = openLoginScreen();
		click(screen.findViewById(R.id.twitter_login));
		Activity twitter = StartApp.launch(nextScreen(screen, LoginActivityTwitter.class));
		WebView page = (WebView) twitter.findViewById(R.id.twitterLoginWebView);
		// The authenticate page is loaded only after the request token has arrived, hence the wait
		// for a loaded URL.
		waitFor("the authenticate page", () -> shadowOf(page).getLastLoadedUrl() != null);

		// The browser's part: the user signs in on the page, which redirects to the app's callback.
		String requestToken = Uri.parse(shadowOf(page).getLastLoadedUrl()).getQueryParameter("oauth_token");
		// Given the request token read from the page's oauth_token parameter, so the callback it
		// returns belongs to this login attempt.
		String callback = Twitter.signIn(requestToken, "4242", "ann_drives", "Ann Driver");
		// Passing the callback to the page's WebViewClient plays the redirect; true means the app
		// handled the URL rather than letting the WebView load it.
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, callback));

		Intent signUp = nextScreen(twitter, SocialSignUpActivity.class);
		assertEquals("4242", signUp.getStringExtra("social_id"));
		assertEquals("ann_drives", signUp.getStringExtra("user_name"));
		finishSocialSignUp(signUp);
		assertEquals("t", PreferenceHandler.readString(app, "social_user_type", ""));
	}

	private LoginScreenActivity openLoginScreen() {
		// The flag is a static on DMApp and may still be set by an earlier login screen, so it is
		// cleared before a new one is built.
		DMApp.IS_LOGIN_RUNNING = false;
		login = Robolectric.buildActivity(LoginScreenActivity.class).setup();
		return login.get();
	}

	private static Intent nextScreen(Activity from, Class<? extends Activity> expected) throws Exception {
		// Peeks while waiting so the intent stays queued, then takes it once it is there.
		waitFor(expected.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
		Intent next = shadowOf(from).getNextStartedActivity();
		// Full class names are compared, so an intent for the wrong screen fails here with both
		// names shown.
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return next;
	}

	/** The country screen keeps United Kingdom; the account is made and the main menu opens. */
	private void finishSocialSignUp(Intent signUpIntent) throws Exception {
		Activity signUp = StartApp.launch(signUpIntent);
		EditText country = (EditText) signUp.findViewById(R.id.et_country);
		// The country field is filled once the country list arrives; the wait ends only on United
		// Kingdom, the value kept.
		waitFor("the country list", () -> "United Kingdom".equals(country.getText().toString()));
		click(signUp.findViewById(R.id.btn_next));
		Intent back = nextScreen(signUp, LoginScreenActivity.class);
		// Read with a default of false, so a missing extra fails the test as surely as a false
		// one.
		assertTrue(back.getBooleanExtra("allow_login", false));

		login.destroy(); // FLAG_ACTIVITY_CLEAR_TOP takes the first login screen away
		// The relaunched login screen must go on to the main menu by itself, with no credentials
		// typed.
		nextScreen(StartApp.launch(back), MainMenuActivity.class);
		assertEquals("true", PreferenceHandler.readString(app, "remember_login", ""));
		assertTrue(PreferenceHandler.readBoolean(app, "is_social_user", false));
		// Country id "1" is the country the sign-up screen kept.
		assertEquals("1", PreferenceHandler.readString(app, "country_id", ""));
	}

	/** An account that signs in with this social id, made as SocialSignUpActivity's request makes it. */
	private static void socialAccount(String idField, String socialId, String email) throws Exception {
		// Each field is encrypted with EncrytData; idField names the key under which the social id
		// is sent, such as LoginWithGoogleP for Google.
		JSONObject request = new JSONObject().put(idField, EncrytData.encrytData(socialId))
				.put("Email", EncrytData.encrytData(email)).put("Name", EncrytData.encrytData("Ann Driver"))
				.put("CountryID", EncrytData.encrytData("1"));
		String answer = ProcessingHTTPPostServices.postHTPPRequest(
				"https://api.example/MobileServices/MobileService.svc/LoginWithSocialMedia", request.toString());
		// The answer holds JSON inside a string, so its quotes arrive escaped; the check looks for
		// OutputCode 1 in that escaped form and shows the whole answer on failure.
		assertTrue(answer, answer.contains("\\\"OutputCode\\\":\\\"1\\\""));
	}
}
