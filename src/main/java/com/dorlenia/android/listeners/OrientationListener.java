/*
 * Callback invoked with the new screen orientation whenever the orientation manager reports a
 * change.
 */
package com.dorlenia.android.listeners;

import com.dorlenia.android.journey.OrientationManager;

public interface OrientationListener {

    void onOrientationChange(OrientationManager.ScreenOrientation screenOrientation);
}
