// A plain stand-in for the Google Maps CameraUpdateFactory.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

	private CameraUpdateFactory() {
	}

	public static CameraUpdate newCameraPosition(final CameraPosition position) {
		return new CameraUpdate((current, width, height) -> position);
	}

	public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
		return new CameraUpdate((current, width, height) -> new CameraPosition(target, zoom, current.tilt, current.bearing));
	}

	/**
	 * Centres the bounds and takes the highest zoom at which they fit inside the map less padding
	 * on each side, looking straight down with north up. As with the real map, this fails while
	 * the map has no size yet (before layout).
	 */
	public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
		return new CameraUpdate((current, width, height) -> {
			if (width == 0 || height == 0) {
				throw new IllegalStateException("Map size can't be 0. Most likely, layout has not yet occured for the map view.");
			}
			double latSpan = bounds.northeast.latitude - bounds.southwest.latitude;
			double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
			if (lngSpan < 0) {
				lngSpan += 360.0;
			}
			double pixelsPerDegree = Math.min(Math.max(1, width - 2 * padding) / lngSpan,
					Math.max(1, height - 2 * padding) / latSpan);
			float zoom = (float) Math.min(Projection.MAX_ZOOM, Math.max(Projection.MIN_ZOOM, Projection.zoomFor(pixelsPerDegree)));
			return new CameraPosition(bounds.getCenter(), zoom, 0, 0);
		});
	}
}
