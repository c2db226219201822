// A plain stand-in for the Google Maps SupportMapFragment (support-v4 r7 Fragment).
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Shows an empty frame where the map would be drawn, and holds one GoogleMap for its whole life.
 * MapContainerView adds it to the layouts.
 */
public class SupportMapFragment extends Fragment {

	private GoogleMap map;

	public GoogleMap getMap() {
		if (map == null) {
			map = new GoogleMap(this);
		}
		return map;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new FrameLayout(inflater.getContext());
	}
}
