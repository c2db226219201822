// A plain stand-in for the Google Maps UiSettings.
package com.google.android.gms.maps;

public final class UiSettings {

	private boolean compassEnabled = true;

	UiSettings() {
	}

	public void setCompassEnabled(boolean enabled) {
		compassEnabled = enabled;
	}

	public boolean isCompassEnabled() {
		return compassEnabled;
	}
}
