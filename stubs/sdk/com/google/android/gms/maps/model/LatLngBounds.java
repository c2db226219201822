// A plain stand-in for the Google Maps LatLngBounds value.
package com.google.android.gms.maps.model;

/**
 * A rectangle in degrees. As in the real class, a southwest corner north of the northeast corner
 * is refused; the east edge may lie west of the west edge when the bounds cross the 180th meridian.
 */
public final class LatLngBounds {

	public final LatLng southwest;
	public final LatLng northeast;

	public LatLngBounds(LatLng southwest, LatLng northeast) {
		if (southwest.latitude > northeast.latitude) {
			throw new IllegalArgumentException("southern latitude exceeds northern latitude ("
					+ southwest.latitude + " > " + northeast.latitude + ")");
		}
		this.southwest = southwest;
		this.northeast = northeast;
	}

	public LatLng getCenter() {
		double west = southwest.longitude;
		double east = northeast.longitude < west ? northeast.longitude + 360.0 : northeast.longitude;
		return new LatLng((southwest.latitude + northeast.latitude) / 2.0, (west + east) / 2.0);
	}

	@Override
	public String toString() {
		return "LatLngBounds{southwest=" + southwest + ", northeast=" + northeast + "}";
	}
}
