// A plain stand-in for the Facebook SDK's GraphResponse.
package com.facebook;

import org.json.JSONObject;

public final class GraphResponse {

	private final JSONObject jsonObject;

	GraphResponse(JSONObject jsonObject) {
		this.jsonObject = jsonObject;
	}

	/** The answer's JSON object, or null when there was none. */
	public JSONObject getJSONObject() {
		return jsonObject;
	}
}
