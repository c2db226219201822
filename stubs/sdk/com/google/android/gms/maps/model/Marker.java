// A plain stand-in for a Google Maps Marker: a pin on a GoogleMap.
package com.google.android.gms.maps.model;

/**
 * Keeps what the pin shows and where. remove() takes it off its map for good.
 */
public final class Marker {

	private LatLng position;
	private final BitmapDescriptor icon;
	private final String title;
	private final String snippet;
	private boolean visible = true;
	private boolean removed = false;

	public Marker(MarkerOptions options) {
		this.position = options.getPosition();
		this.icon = options.getIcon();
		this.title = options.getTitle();
		this.snippet = options.getSnippet();
	}

	public LatLng getPosition() {
		return position;
	}

	public void setPosition(LatLng position) {
		this.position = position;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public BitmapDescriptor getIcon() {
		return icon;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}

	public void remove() {
		removed = true;
	}

	public boolean isRemoved() {
		return removed;
	}
}
