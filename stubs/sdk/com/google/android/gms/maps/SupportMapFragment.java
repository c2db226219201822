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
 * MapContainerView adds it to the layouts. As with a map fragment declared in a layout, its view
 * is there as soon as the activity's content is set (getView()), before the fragment manager
 * attaches it.
 */
public class SupportMapFragment extends Fragment {

	private GoogleMap map;
	private View frame;

	public GoogleMap getMap() {
		if (map == null) {
			map = new GoogleMap(this);
		}
		return map;
	}

	@Override
	public View getView() {
		View attached = super.getView();
		if (attached == null && frame == null && getActivity() != null) {
			frame = new FrameLayout(getActivity());
			frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		return attached != null ? attached : frame;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (frame == null) {
			frame = new FrameLayout(inflater.getContext());
		}
		return frame;
	}
}
