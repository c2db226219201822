/*
 * Callback that tells an implementer whether to show the video icon as recording.
 */
package com.dorlenia.android.utils;

public interface LayoutSetter {
	public void changeVideoIcon(boolean isRec);
}
