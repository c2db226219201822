// Backend stand-in: a small working replacement of the app's backend (test/run side only).
// maps.googleapis.com's reverse geocoding: a plain address made from the coordinates asked for.
package standin.backend;

import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import standin.backend.Backend.Operation;

/**
 * GET /maps/api/geocode/json?latlng=LAT,LNG answers one result: formatted_address is the
 * coordinates in degrees and the name of the nearest reference country (by its centre), and
 * address_components carry the coordinates and that country (short_name its ISO code).
 */
final class Geocoding {

	private Geocoding() {
	}

	static void register(Map<String, Operation> operations) {
		// The geocoding path is /maps/api/geocode/json, so its last segment is the operation.
		operations.put("json", Geocoding::geocode);
	}

	static Object geocode(State state, Call call) throws JSONException {
		String[] parts = call.query("latlng").split(",");
		double lat;
		double lng;
		try {
			lat = Double.parseDouble(parts[0].trim());
			lng = Double.parseDouble(parts[1].trim());
		} catch (RuntimeException e) {
			return new JSONObject().put("status", "INVALID_REQUEST").put("results", new JSONArray());
		}
		if (Math.abs(lat) > 90 || Math.abs(lng) > 180) {
			return new JSONObject().put("status", "INVALID_REQUEST").put("results", new JSONArray());
		}
		JSONObject country = nearestCountry(state, lat, lng);
		String place = String.format(Locale.ROOT, "%.5f %s, %.5f %s", Math.abs(lat), lat < 0 ? "S" : "N",
				Math.abs(lng), lng < 0 ? "W" : "E");
		String countryName = country.optString("CountryName");

		JSONArray components = new JSONArray();
		components.put(component(place, place, "point_of_interest"));
		components.put(component(countryName, country.optString("CountryCode"), "country"));
		JSONObject location = new JSONObject().put("lat", lat).put("lng", lng);
		JSONObject result = new JSONObject()
				.put("formatted_address", place + ", " + countryName)
				.put("address_components", components)
				.put("geometry", new JSONObject().put("location", location).put("location_type", "ROOFTOP"))
				.put("types", new JSONArray().put("street_address"));
		return new JSONObject().put("status", "OK").put("results", new JSONArray().put(result));
	}

	private static JSONObject component(String longName, String shortName, String type) throws JSONException {
		JSONArray types = new JSONArray().put(type);
		if (type.equals("country")) {
			types.put("political");
		}
		return new JSONObject().put("long_name", longName).put("short_name", shortName).put("types", types);
	}

	private static JSONObject nearestCountry(State state, double lat, double lng) throws JSONException {
		JSONObject nearest = null;
		double best = Double.MAX_VALUE;
		for (JSONObject country : state.reference.list("countries")) {
			double dLat = country.getDouble("Latitude") - lat;
			double dLng = (country.getDouble("Longitude") - lng) * Math.cos(Math.toRadians(lat));
			double distance = dLat * dLat + dLng * dLng;
			if (distance < best) {
				best = distance;
				nearest = country;
			}
		}
		return nearest;
	}
}
