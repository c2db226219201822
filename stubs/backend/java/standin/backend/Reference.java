// Backend stand-in: a small working replacement of the app's backend (test/run side only).
// Its reference lists, read once from stubs/backend/reference.json.
package standin.backend;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lists the real backend keeps in its own tables: countries, secret questions, the licence
 * text, the administrator's settings, vehicle categories, makes, models and registration years,
 * insurers, breakdown and accident companies. The field names are the ones the app reads.
 */
final class Reference {

	private final JSONObject data;

	private Reference(JSONObject data) {
		this.data = data;
	}

	static Reference load(Path file) throws IOException, JSONException {
		return new Reference(new JSONObject(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)));
	}

	/** Every entry of a top-level list. */
	List<JSONObject> list(String name) throws JSONException {
		JSONArray array = data.getJSONArray(name);
		List<JSONObject> entries = new ArrayList<JSONObject>();
		for (int i = 0; i < array.length(); i++) {
			entries.add(array.getJSONObject(i));
		}
		return entries;
	}

	/** The entries of a list whose field equals value; "" or null as value keeps them all. */
	List<JSONObject> where(String name, String field, String value) throws JSONException {
		List<JSONObject> entries = new ArrayList<JSONObject>();
		for (JSONObject entry : list(name)) {
			if (value == null || value.isEmpty() || value.equals(entry.optString(field))) {
				entries.add(entry);
			}
		}
		return entries;
	}

	/** The first entry of a list whose field equals value, or null. */
	JSONObject find(String name, String field, String value) throws JSONException {
		for (JSONObject entry : list(name)) {
			if (entry.optString(field).equals(value)) {
				return entry;
			}
		}
		return null;
	}

	JSONObject country(String countryId) throws JSONException {
		return find("countries", "CountryID", countryId);
	}

	JSONObject licence() throws JSONException {
		return data.getJSONObject("licence");
	}

	JSONObject adminSettings() throws JSONException {
		return data.getJSONObject("adminSettings");
	}
}
