// A plain stand-in for the Google Maps CameraUpdate: a move of a map's camera, made by CameraUpdateFactory.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {

	/** The camera after the move, from the camera before it and the map's size in pixels. */
	interface Move {
		CameraPosition from(CameraPosition current, int width, int height);
	}

	final Move move;

	CameraUpdate(Move move) {
		this.move = move;
	}
}
