// Part of the plain stand-in for Google Maps: the view a layout declares where the map goes.
package com.google.android.gms.maps;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The platform inflates a layout's fragment tags with the platform FragmentManager, which cannot
 * hold a support-library SupportMapFragment. So a layout declares this container with the map's
 * id, and on inflation inside a FragmentActivity it adds a SupportMapFragment under that id to the
 * activity's support FragmentManager: getSupportFragmentManager().findFragmentById(id) then finds
 * it. A map fragment the activity restored from saved state under that id is kept instead.
 */
public class MapContainerView extends FrameLayout {

	public MapContainerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (context instanceof FragmentActivity && getId() != NO_ID) {
			FragmentManager fragments = ((FragmentActivity) context).getSupportFragmentManager();
			if (fragments.findFragmentById(getId()) == null) {
				fragments.beginTransaction().add(getId(), new SupportMapFragment()).commit();
				fragments.executePendingTransactions();
			}
		}
	}
}
