package com.dorlenia.android.journey;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

/**
 * The points of the route segment being drawn. JourneyUtils.getGPSDirection builds a new Route for
 * each segment, and the map screens then draw Route.points; the list is static so they can read
 * it without keeping the instance.
 */
public class Route {

	/**
	 * The current segment's points in drawing order.
	 */
	public static ArrayList<LatLng> points = new ArrayList<LatLng>();

	/**
	 * Starts a new segment. The list is replaced rather than cleared, so a list already handed to
	 * a polyline keeps its points.
	 */
	public Route() {
		points = new ArrayList<LatLng>();
	}

	public void addPoint(LatLng point) {
		points.add(point);
	}
}
