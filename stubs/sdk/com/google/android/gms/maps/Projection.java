// A plain stand-in for the Google Maps Projection: a simple linear projection, not Mercator.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Maps degrees to pixels of the map view and back, for the camera at the time the projection was
 * taken: the camera target sits at the centre of the view, and at zoom z one degree is
 * 256 * 2^z / 360 pixels on both axes (north up). The two directions are each other's inverse,
 * up to the rounding to whole pixels.
 */
public final class Projection {

	static final float MIN_ZOOM = 2.0f;
	static final float MAX_ZOOM = 21.0f;

	private final LatLng target;
	private final double pixelsPerDegree;
	private final double centreX;
	private final double centreY;

	Projection(CameraPosition camera, int width, int height) {
		this.target = camera.target;
		this.pixelsPerDegree = 256.0 * Math.pow(2.0, camera.zoom) / 360.0;
		this.centreX = width / 2.0;
		this.centreY = height / 2.0;
	}

	/** The zoom at which one degree is the given number of pixels. */
	static double zoomFor(double pixelsPerDegree) {
		return Math.log(pixelsPerDegree * 360.0 / 256.0) / Math.log(2.0);
	}

	public Point toScreenLocation(LatLng location) {
		long x = Math.round(centreX + (location.longitude - target.longitude) * pixelsPerDegree);
		long y = Math.round(centreY - (location.latitude - target.latitude) * pixelsPerDegree);
		return new Point((int) x, (int) y);
	}

	public LatLng fromScreenLocation(Point point) {
		return new LatLng(target.latitude - (point.y - centreY) / pixelsPerDegree,
				target.longitude + (point.x - centreX) / pixelsPerDegree);
	}
}
