// Backend stand-in: a small working replacement of the app's backend (test/run side only).
// One request as the operations see it, and the helpers they build answers with.
package standin.backend;

import com.dorlenia.android.aes.DecrytData;
import com.dorlenia.android.aes.EncrytData;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app posts a JSON object whose string fields are each wrapped by aes.EncrytData; field()
 * gives them undone by aes.DecrytData. GET requests (geocoding) carry their values in the query,
 * twitter4j's OAuth calls in a form-encoded body and the Authorization header.
 */
final class Call {

	/** The last path segment as the URL spells it. */
	final String operation;
	final String method;
	private final Map<String, String> fields = new HashMap<String, String>();
	private final Map<String, String> query = new HashMap<String, String>();
	/** The Authorization header, "" when none: twitter4j's OAuth calls carry their token there. */
	String authorization = "";

	Call(String operation, String method, String body, String rawQuery) throws JSONException {
		this.operation = operation;
		this.method = method;
		String text = body == null ? "" : body.trim();
		if (text.startsWith("{")) {
			JSONObject json = new JSONObject(text);
			Iterator<String> names = json.keys();
			while (names.hasNext()) {
				String name = names.next();
				Object value = json.get(name);
				fields.put(name, value instanceof String ? decode((String) value) : String.valueOf(value));
			}
		} else {
			// A form-encoded body (twitter4j's OAuth calls) is read like a query.
			putPairs(text);
		}
		if (rawQuery != null) {
			putPairs(rawQuery);
		}
	}

	private void putPairs(String pairs) {
		for (String pair : pairs.split("&")) {
			int equals = pair.indexOf('=');
			if (equals > 0) {
				query.put(urlDecode(pair.substring(0, equals)), urlDecode(pair.substring(equals + 1)));
			}
		}
	}

	/** A request field, undone; "" when the request does not carry it. */
	String field(String name) {
		String value = fields.get(name);
		return value == null ? "" : value.trim();
	}

	/** The names of the request's JSON fields. */
	Set<String> fieldNames() {
		return fields.keySet();
	}

	/** A query parameter of a GET request, or a field of a form-encoded body; "" when absent. */
	String query(String name) {
		String value = query.get(name);
		return value == null ? "" : value;
	}

	/**
	 * DecrytData returns a value that is not an encoded one unchanged, and logs that through
	 * android.util.Log; outside Robolectric that log call fails with a LinkageError, after which
	 * the value is likewise the plain one.
	 */
	private static String decode(String value) {
		try {
			return DecrytData.decryptData(value);
		} catch (LinkageError e) {
			return value;
		}
	}

	private static String urlDecode(String text) {
		try {
			return URLDecoder.decode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	// ---- answers ----

	/** A value wrapped the way the app's DecrytData undoes it. */
	static String wrap(String plain) {
		return EncrytData.encrytData(plain == null ? "" : plain);
	}

	/** Puts plain under name, wrapped. */
	static JSONObject putWrapped(JSONObject target, String name, String plain) throws JSONException {
		return target.put(name, wrap(plain));
	}

	/** An object with every value of plain wrapped. */
	static JSONObject wrapAll(Map<String, String> plain) throws JSONException {
		JSONObject wrapped = new JSONObject();
		for (Map.Entry<String, String> entry : plain.entrySet()) {
			putWrapped(wrapped, entry.getKey(), entry.getValue());
		}
		return wrapped;
	}

	/** The given fields of a reference entry, wrapped. */
	static JSONObject wrapFields(JSONObject entry, String... names) throws JSONException {
		JSONObject wrapped = new JSONObject();
		for (String name : names) {
			putWrapped(wrapped, name, entry.optString(name));
		}
		return wrapped;
	}

	/** OutputCode and OutputDescription, plain. */
	static JSONObject outcome(String code, String description) throws JSONException {
		return new JSONObject().put("OutputCode", code).put("OutputDescription", description);
	}

	/** {resultName: [item]}. */
	static JSONObject result(String resultName, JSONObject item) throws JSONException {
		return new JSONObject().put(resultName, new JSONArray().put(item));
	}

	/** {resultName: "<json as text>"}, for the tasks that parse the result a second time. */
	static JSONObject resultAsText(String resultName, Object json) throws JSONException {
		return new JSONObject().put(resultName, json.toString());
	}
}
