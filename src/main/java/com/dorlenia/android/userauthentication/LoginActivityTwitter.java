/*
 * Runs a Twitter OAuth sign-in inside a WebView and then a server-side social login. onCreate
 * shows a progress dialog and calls askOAuth, which builds a twitter4j client, fetches a request
 * token on a background thread and loads its authentication URL. When the WebView is sent to the
 * callback URL, saveAccessTokenAndFinish exchanges the verifier for an access token, stores it in
 * the demo_twitter_oauth preferences and starts SocailLoginTask. socialLoginResult then opens
 * sign-up, saves the login and sets alarms, or fails. The client and request token live in static
 * fields shared by these steps, and static helpers read or clear the stored token.
 */
package com.dorlenia.android.userauthentication;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorlenia.android.R;
import com.dorlenia.android.alarms.AccountActivationAlarmReceiver;
import com.dorlenia.android.alarms.HitLoginServiceAgainReciever;
import com.dorlenia.android.alarms.IncidentDataDeletionAlarmReciever;
import com.dorlenia.android.alarms.JourneyDeletionAlarmReciever;
import com.dorlenia.android.beans.LoginDataBean;
import com.dorlenia.android.listeners.SocialLoginUpdateListener;
import com.dorlenia.android.sharedpreference.LoginPrefrences;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.tasks.SocailLoginTask;
import com.dorlenia.android.utils.ProgressUtility;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.webprocessor.TwitterConstant;

import java.util.ArrayList;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.User;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

public class LoginActivityTwitter extends Activity implements SocialLoginUpdateListener {

    @InjectView(R.id.twitterLoginWebView)
    WebView twitterLoginWebView;
    private static final String TAG = "LoginActivity";
    private PreferenceHandler pref;

    SharedPreferences pref_UserId_SessionId;
    private String device_id;
    /**
     * Static so the client and the request token fetched in askOAuth stay reachable from
     * saveAccessTokenAndFinish's thread and from the static logOutOfTwitter; twitter stays null
     * until askOAuth has run once in this process.
     */
    private static Twitter twitter;
    private static RequestToken requestToken;
    private String username;
    private String twitterid;
    protected String imageUrl;
    /**
     * Set by saveAccessTokenAndFinish after a successful exchange and readable from other classes;
     * logOutOfTwitter does not clear it.
     */
    public static AccessToken accessToken;

    /**
     * The first two are result codes passed to setResult; the third is the request code start
     * uses, so the caller's onActivityResult receives it as requestCode.
     */
    public static final int TWITTER_LOGIN_RESULT_CODE_SUCCESS = 1111;
    public static final int TWITTER_LOGIN_RESULT_CODE_FAILURE = 2222;
    public static final int TWITTER_LOGIN_RESULT_COUNRTY_SELECTION = 3333;

    public static void start(Activity context) {
        Intent intent = new Intent(context, LoginActivityTwitter.class);
        context.startActivityForResult(intent, TWITTER_LOGIN_RESULT_COUNRTY_SELECTION);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_twitter_login);

        ButterKnife.inject(this);

        pref = new PreferenceHandler();
        pref.getPreferences(LoginActivityTwitter.this);

        // The dialog stays up until a page finishes loading in the WebView or an askOAuth failure
        // dismisses it.
        showProgress();
        // Reads device_id with an empty default; the value is later passed to SocailLoginTask.
        device_id = pref.readString(this, "device_id", "");

        if ("YOUR_TWITTER_CONSUMER_KEY" == null || "YOUR_TWITTER_CONSUMER_SECRET" == null) {
            Log.e(TAG, "ERROR: Consumer Key and Consumer Secret required!");

            setResult(TWITTER_LOGIN_RESULT_CODE_FAILURE);
            finish();
        }
        twitterLoginWebView.setBackgroundColor(0);
        twitterLoginWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean urlHandled = false;

                // The matched text is the callback passed to getOAuthRequestToken in askOAuth, so
                // this fires when Twitter redirects after authorization; returning true keeps the
                // WebView from loading the callback itself, and any other URL loads normally.
                if (url.contains("api.twitter.com/oauth/authorize?force_login=true")) {
                    Uri uri = Uri.parse(url);
                    saveAccessTokenAndFinish(uri);
                    urlHandled = true;
                }
                return urlHandled;
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                ProgressUtility.dismissProgress();
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
        Log.d(TAG, "Authorize....");
        askOAuth();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Keeps a dialog left by showProgress from outliving the activity.
        ProgressUtility.dismissProgress();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Runs on a new thread because the token exchange and profile lookup are network calls to
     * Twitter, with UI work posted back through runOnUiThread. It depends on askOAuth having
     * already stored requestToken in the static field.
     */
    private void saveAccessTokenAndFinish(final Uri uri) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The verifier is the callback URL's query parameter named by
                // TwitterConstant.IEXTRA_OAUTH_VERIFIER, and it is null if that parameter is
                // absent.
                String oauthVerifier = uri.getQueryParameter(TwitterConstant.IEXTRA_OAUTH_VERIFIER);
                try {
                    SharedPreferences sharedPrefs = getSharedPreferences("demo_twitter_oauth", 0);
                    accessToken = twitter.getOAuthAccessToken(requestToken, oauthVerifier);
                    SharedPreferences.Editor e = sharedPrefs.edit();
                    e.putString("demo_oauth_token", accessToken.getToken());
                    e.putString("demo_oauth_token_secret", accessToken.getTokenSecret());
                    e.putLong("demo_user_id", accessToken.getUserId());
                    e.putString("demo_user_name", accessToken.getScreenName());
                    e.commit();
                    Log.d(TAG, "TWITTER LOGIN SUCCESS ----USER ID " + accessToken.getUserId());
                    Log.d(TAG, "TWITTER LOGIN SUCCESS ----USER NAME " + accessToken.getScreenName());
                    // Success is set before the server login; the code "0" path in
                    // socialLoginResult finishes without changing it, while its error path
                    // replaces it with the failure code.
                    setResult(TWITTER_LOGIN_RESULT_CODE_SUCCESS);
                    username = "" + accessToken.getScreenName();
                    String firstname = "";
                    String lastname = "";
                    // Splits at the first space only: "ann lee roy" gives firstname "ann" and
                    // lastname "lee roy", and a name with no space becomes firstname with an empty
                    // lastname. The parts are only logged, and the full username goes to the task.
                    if (username.contains(" ")) {
                        firstname = username.substring(0, username.indexOf(' '));
                        lastname = username.substring(username.indexOf(' ') + 1);
                    } else {
                        firstname = username;
                        lastname = "";
                    }
                    twitterid = "" + accessToken.getUserId();
                    Log.v(TAG, twitterid + "-->-->" + firstname + "-->" + lastname);

                    try {
                        // These are two more network calls. If either throws, the error is
                        // printed, imageUrl keeps its earlier value (null on a first run) and the
                        // login still proceeds.
                        User user = twitter.showUser(twitter.getId());
                        String imageUrlTemp = user.getProfileImageURL().toString();
                        Uri imageUri = Uri.parse(imageUrlTemp);
                        if (imageUri != null)
                            imageUrl = imageUri.toString();

                        Log.d(TAG, twitter.getId() + "TWITTER LOGIN SUCCESS ----imageUri:-> " + imageUri);

                    } catch (IllegalStateException e1) {
                        e1.printStackTrace();
                    } catch (TwitterException e1) {
                        e1.printStackTrace();
                    }

                    // Posted to the UI thread so the progress dialog and the task start from the
                    // main thread; the activity is passed to the task and implements
                    // SocialLoginUpdateListener, whose socialLoginResult handles the outcome.
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            showProgress();
                            new SocailLoginTask(LoginActivityTwitter.this, LoginActivityTwitter.this, "", "", twitterid, "", username, "", device_id, imageUrl).execute();
                        }
                    });
                } catch (Exception e2) {
                    // Any failure before the UI post, such as the token exchange throwing, ends
                    // the activity with the failure code.
                    e2.printStackTrace();
                    if (e2.getMessage() != null) {
                        Log.e(TAG, e2.getMessage());
                    }
                    else
                        Log.e(TAG, "ERROR: Twitter callback failed");

                    setResult(TWITTER_LOGIN_RESULT_CODE_FAILURE);
                    // Reached only on failure. On success the activity stays open until the
                    // server login result arrives.
                    finish();
                }
            }
        }).start();
    }


    /**
     * True once saveAccessTokenAndFinish has saved a token and logOutOfTwitter has not yet cleared
     * it.
     */
    public static boolean isActive(Context context) {
        return context.getSharedPreferences("demo_twitter_oauth", 0)
                .getString("demo_oauth_token", null) != null;
    }


    public static void logOutOfTwitter(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("demo_twitter_oauth", 0);
        SharedPreferences.Editor e = sharedPrefs.edit();
        e.remove("demo_oauth_token");
        e.remove("demo_oauth_token_secret");
        e.remove("demo_user_name");
        // clear empties the whole demo_twitter_oauth file on commit, so demo_user_id is removed
        // too.
        e.clear();
        e.commit();

        Log.d(TAG, "----TOKEN demo_oauth_token");
        Log.d(TAG, "----TOKEN SECRET demo_oauth_token_secret");


        // If askOAuth never ran in this process, the static twitter is null; the resulting
        // exception is caught and printed after the preferences and session cookies have already
        // been cleared.
        try {
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeSessionCookie();
            twitter.setOAuthAccessToken(null);
        } catch (Exception e2) {
            e2.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();


    }

    /**
     * Both getters return null when no token is stored.
     */
    public static String getAccessToken(Context context) {
        return context.getSharedPreferences("demo_twitter_oauth", 0)
                .getString("demo_oauth_token", null);
    }

    public static String getAccessTokenSecret(Context context) {
        return context.getSharedPreferences("demo_twitter_oauth", 0)
                .getString("demo_oauth_token_secret", null);
    }

    /**
     * Builds a new static client each time the activity is created, replacing any earlier instance
     * along with its access token.
     */
    private void askOAuth() {
        ConfigurationBuilder configurationBuilder = new ConfigurationBuilder();
        configurationBuilder.setOAuthConsumerKey("YOUR_TWITTER_CONSUMER_KEY");
        configurationBuilder.setOAuthConsumerSecret("YOUR_TWITTER_CONSUMER_SECRET");
        Configuration configuration = configurationBuilder.build();
        twitter = new TwitterFactory(configuration).getInstance();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The request token is fetched off the UI thread, since Android rejects
                    // network calls on the main thread; the string passed is the callback URL that
                    // shouldOverrideUrlLoading watches for.
                    requestToken = twitter.getOAuthRequestToken("api.twitter.com/oauth/authorize?force_login=true");
                } catch (final Exception e) {
                    // On failure the dialog is dismissed, the error text is toasted and the
                    // activity finishes without setting a result code, and the return skips
                    // loading the page.
                    final String errorString = e.toString();
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            ProgressUtility.dismissProgress();
                            Toast.makeText(LoginActivityTwitter.this, errorString.toString(), Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    });
                    return;

                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Reached only after requestToken is set, so the WebView shows Twitter's
                        // sign-in page for this token.
                        twitterLoginWebView.loadUrl(requestToken.getAuthenticationURL());
                    }
                });

            }
        }).start();
    }


    @Override
    public void showProgress() {
        Utilities.showDLog("showProgress", "showProgress");
        ProgressUtility.showProgress(LoginActivityTwitter.this, "Please wait....");
    }

    /**
     * This method is called on Twitter Login
     */
    @Override
    public void socialLoginResult(ArrayList<LoginDataBean> loginDataList, String outputCode, String socialId, String userName, String email) {
        // Code "0" sends the Twitter id, name, returned email and image URL to
        // SocialSignUpActivity with type "t" and closes. Code "1" needs a first entry with a
        // non-empty user id, then saves the login, sets alarms, writes is_social_user as true and
        // calls finishSignUpProcess. Anything else toasts an error and finishes with the failure
        // code. An empty list with code "1" throws from get(0).
        ProgressUtility.dismissProgress();

        if (outputCode.equals("0")) {
            SocialSignUpActivity.start(LoginActivityTwitter.this, twitterid, username, email, imageUrl, "t");
            finish();
        } else if (outputCode.equals("1") && !loginDataList.get(0).getUserID().equals("") && !loginDataList.get(0).getUserID().equals("")) {

            LoginPrefrences.savePreferences(LoginActivityTwitter.this, loginDataList, true);

            // Set alarms.
            setAlarms();

            pref.writeBoolean(LoginActivityTwitter.this, "is_social_user", true);
            SocialSignUpActivity.finishSignUpProcess(LoginActivityTwitter.this, false, "t");
        }
        else{

            Utilities.showlongToast(LoginActivityTwitter.this, "Error.");
            setResult(TWITTER_LOGIN_RESULT_CODE_FAILURE);
            finish();
        }

    }

    /**
     *      This method is used to set all the scheduled alarms.
     */
    private void setAlarms(){
        // LoginPrefrences.rememberPreferences runs first, then each receiver's alarm is cancelled,
        // with any exception ignored, before it is scheduled again.
        LoginPrefrences.rememberPreferences(LoginActivityTwitter.this);


        AccountActivationAlarmReceiver alarm = new AccountActivationAlarmReceiver();
        try{
            alarm.cancelAlarm(LoginActivityTwitter.this);
        }catch(Exception E){

        }
        if(alarm!=null)
            alarm.setAccountActivationAlarm(LoginActivityTwitter.this);

        JourneyDeletionAlarmReciever autoJourneyDeletionAlarmReciever = new JourneyDeletionAlarmReciever();
        try{
            autoJourneyDeletionAlarmReciever.CancelAlarm(LoginActivityTwitter.this);
        }catch(Exception E){

        }
        if(autoJourneyDeletionAlarmReciever!=null)
            autoJourneyDeletionAlarmReciever.setAutoJourneyDeletionAlarm(LoginActivityTwitter.this);

        IncidentDataDeletionAlarmReciever incidentDataDeletionAlarmReciever = new IncidentDataDeletionAlarmReciever();
        try{
            incidentDataDeletionAlarmReciever.CancelAlarm(LoginActivityTwitter.this);
        }catch(Exception E){

        }

        new PreferenceHandler();
        PreferenceHandler.getPreferences(LoginActivityTwitter.this);
        // Both counters are reset to zero before the incident deletion alarm is scheduled.
        int counter_days=0;
        long date_time_in_millis=0;
        PreferenceHandler.writeInteger(LoginActivityTwitter.this, "counter_days", counter_days);
        PreferenceHandler.writeLong(LoginActivityTwitter.this, "date_time_in_millis", date_time_in_millis);
        if(incidentDataDeletionAlarmReciever!=null)
            incidentDataDeletionAlarmReciever.setManualIncidentVideoDeletionAlarm(LoginActivityTwitter.this);

        // The flag is used once: when it is set, the login alarm is rescheduled and the flag is
        // written back to false, so later logins skip this until something sets it again.
        boolean hit_login= PreferenceHandler.readBoolean(LoginActivityTwitter.this, "hit_login_service",false);
        if(hit_login){
            HitLoginServiceAgainReciever hitLoginServiceAgainReciever = new HitLoginServiceAgainReciever();
            try{
                hitLoginServiceAgainReciever.cancelAlarm(LoginActivityTwitter.this);
            }catch(Exception E){

            }
            if(hitLoginServiceAgainReciever!=null){
                hitLoginServiceAgainReciever.setLoginAlarm(LoginActivityTwitter.this);
                PreferenceHandler.writeBoolean(LoginActivityTwitter.this, "hit_login_service",false);
            }
        }



    }


}
