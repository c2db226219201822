// A plain stand-in for the Google Maps GoogleMap: it draws nothing and keeps what it is given.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The map of one SupportMapFragment. It keeps its markers, lines, camera and map type; the
 * fragment's view gives the size the camera moves and the projection work with. Camera moves take
 * effect at once, animated or not.
 */
public final class GoogleMap {

	public static final int MAP_TYPE_NORMAL = 1;
	public static final int MAP_TYPE_SATELLITE = 2;
	public static final int MAP_TYPE_TERRAIN = 3;
	public static final int MAP_TYPE_HYBRID = 4;

	private final SupportMapFragment fragment;
	private final List<Marker> markers = new ArrayList<Marker>();
	private final List<Polyline> polylines = new ArrayList<Polyline>();
	private final UiSettings uiSettings = new UiSettings();
	private CameraPosition camera = new CameraPosition(new LatLng(0, 0), Projection.MIN_ZOOM, 0, 0);
	private int mapType = MAP_TYPE_NORMAL;
	private boolean myLocationEnabled = false;

	GoogleMap(SupportMapFragment fragment) {
		this.fragment = fragment;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		return marker;
	}

	public Polyline addPolyline(PolylineOptions options) {
		Polyline polyline = new Polyline(options);
		polylines.add(polyline);
		return polyline;
	}

	public void moveCamera(CameraUpdate update) {
		camera = update.move.from(camera, width(), height());
	}

	public void animateCamera(CameraUpdate update) {
		moveCamera(update);
	}

	public Projection getProjection() {
		return new Projection(camera, width(), height());
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setMapType(int mapType) {
		this.mapType = mapType;
	}

	public int getMapType() {
		return mapType;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public boolean isMyLocationEnabled() {
		return myLocationEnabled;
	}

	public CameraPosition getCameraPosition() {
		return camera;
	}

	/** The markers on the map, without those removed since they were added. */
	public List<Marker> getMarkers() {
		List<Marker> onMap = new ArrayList<Marker>();
		for (Marker marker : markers) {
			if (!marker.isRemoved()) {
				onMap.add(marker);
			}
		}
		return onMap;
	}

	public List<Polyline> getPolylines() {
		return new ArrayList<Polyline>(polylines);
	}

	private int width() {
		View view = fragment.getView();
		return view == null ? 0 : view.getWidth();
	}

	private int height() {
		View view = fragment.getView();
		return view == null ? 0 : view.getHeight();
	}
}
