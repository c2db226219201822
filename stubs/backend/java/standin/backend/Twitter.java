// A plain stand-in for Twitter's OAuth 1.0a server and the two user calls that twitter4j makes for
// LoginActivityTwitter (test/run side only). It keeps the tokens it hands out; no signature is checked.
package standin.backend;

import java.lang.reflect.InvocationTargetException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import standin.backend.Backend.Operation;

/**
 * The flow of twitter4j 4.0.7 against api.twitter.com: request_token (answers a request token and
 * remembers the oauth_callback), the user's sign-in on the authenticate page (signIn below, which
 * a run calls in the browser's place), access_token (trades the request token and the verifier of
 * that sign-in for an access token of the user), then account/verify_credentials.json and
 * users/show.json for the user's profile.
 */
public final class Twitter {

	private static final Pattern OAUTH_PARAM = Pattern.compile("(\\w+)=\"([^\"]*)\"");

	/** One request token, from request_token to access_token. */
	private static final class Pending {
		String secret;
		String callback;
		String verifier;
		JSONObject user;
	}

	/** Request tokens, and access tokens to their user, in the system class loader's copy. */
	private static final Map<String, Pending> requestTokens = new HashMap<String, Pending>();
	private static final Map<String, JSONObject> accessTokens = new HashMap<String, JSONObject>();
	private static final Map<String, JSONObject> users = new HashMap<String, JSONObject>();

	private Twitter() {
	}

	static void register(Map<String, Operation> operations) {
		operations.put("request_token", Twitter::requestToken);
		operations.put("access_token", Twitter::accessToken);
		operations.put("verify_credentials.json", Twitter::verifyCredentials);
		operations.put("show.json", Twitter::showUser);
	}

	/**
	 * The user signs in to Twitter on the authenticate page of this request token and allows the
	 * app. Answers the URL the page then redirects to: the app's callback with the token and a
	 * verifier.
	 */
	public static String signIn(String requestToken, String userId, String screenName, String name) {
		Class<?> copy;
		try {
			copy = Class.forName(Twitter.class.getName(), true, ClassLoader.getSystemClassLoader());
		} catch (ClassNotFoundException e) {
			copy = Twitter.class;
		}
		if (copy != Twitter.class) {
			try {
				return (String) copy.getMethod("signIn", String.class, String.class, String.class, String.class)
						.invoke(null, requestToken, userId, screenName, name);
			} catch (InvocationTargetException e) {
				throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		synchronized (Twitter.class) {
			Pending pending = requestTokens.get(requestToken);
			if (pending == null) {
				throw new IllegalArgumentException("no request token " + requestToken);
			}
			try {
				pending.user = new JSONObject().put("id", Long.parseLong(userId)).put("id_str", userId)
						.put("screen_name", screenName).put("name", name)
						.put("profile_image_url", "http://api.twitter.com/profile_images/" + userId + "/normal.png");
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
			pending.verifier = UUID.randomUUID().toString().replace("-", "");
			users.put(userId, pending.user);
			return pending.callback + (pending.callback.contains("?") ? "&" : "?") + "oauth_token=" + requestToken
					+ "&oauth_verifier=" + pending.verifier;
		}
	}

	private static Object requestToken(State state, Call call) {
		// twitter4j sends the callback as a form field of the body.
		if (oauthParams(call).get("oauth_consumer_key") == null || call.query("oauth_callback").isEmpty()) {
			throw new IllegalArgumentException("request_token without consumer key or callback");
		}
		Pending pending = new Pending();
		pending.secret = newToken();
		pending.callback = call.query("oauth_callback");
		String token = newToken();
		synchronized (Twitter.class) {
			requestTokens.put(token, pending);
		}
		return "oauth_token=" + token + "&oauth_token_secret=" + pending.secret + "&oauth_callback_confirmed=true";
	}

	private static Object accessToken(State state, Call call) {
		String requestToken = oauthParams(call).get("oauth_token");
		synchronized (Twitter.class) {
			Pending pending = requestToken == null ? null : requestTokens.get(requestToken);
			if (pending == null || pending.verifier == null || !pending.verifier.equals(call.query("oauth_verifier"))) {
				throw new IllegalArgumentException("access_token for a request token that was not signed in");
			}
			requestTokens.remove(requestToken);
			String token = pending.user.optString("id_str") + "-" + newToken();
			accessTokens.put(token, pending.user);
			return "oauth_token=" + token + "&oauth_token_secret=" + newToken() + "&user_id="
					+ pending.user.optString("id_str") + "&screen_name=" + pending.user.optString("screen_name");
		}
	}

	private static Object verifyCredentials(State state, Call call) {
		synchronized (Twitter.class) {
			JSONObject user = accessTokens.get(oauthParams(call).get("oauth_token"));
			if (user == null) {
				throw new IllegalArgumentException("verify_credentials without a valid access token");
			}
			return user;
		}
	}

	private static Object showUser(State state, Call call) {
		synchronized (Twitter.class) {
			if (!accessTokens.containsKey(oauthParams(call).get("oauth_token"))) {
				throw new IllegalArgumentException("users/show without a valid access token");
			}
			JSONObject user = users.get(call.query("user_id"));
			if (user == null) {
				throw new IllegalArgumentException("no user " + call.query("user_id"));
			}
			return user;
		}
	}

	/** The oauth_* values of the Authorization header ("OAuth name=\"value\", ..."), undone. */
	private static Map<String, String> oauthParams(Call call) {
		Map<String, String> params = new HashMap<String, String>();
		Matcher matcher = OAUTH_PARAM.matcher(call.authorization);
		while (matcher.find()) {
			params.put(matcher.group(1), URLDecoder.decode(matcher.group(2), StandardCharsets.UTF_8));
		}
		return params;
	}

	private static String newToken() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
