package com.dorlenia.android.journey;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dorlenia.android.utils.Utilities;

/**
 * Shows a camera's live preview on a SurfaceView of a snapshot screen. The screens build a new
 * Preview each time they (re)acquire the camera and hand it over through setCamera; the preview
 * starts as soon as both the camera and the surface exist, whichever comes last.
 */
public class Preview implements SurfaceHolder.Callback {

	private static final String TAG = "Preview";

	private final SurfaceHolder holder;
	private Camera camera;

	/**
	 * Registers on the surface's holder. The activity only hosts the surface; the preview is tied
	 * to the surface, not to the activity's lifecycle.
	 */
	@SuppressWarnings("deprecation")
	public Preview(Activity activity, SurfaceView surfaceView) {
		holder = surfaceView.getHolder();
		holder.addCallback(this);
		// Needed before Android 3.0 for the camera to draw into the surface; ignored later.
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	/**
	 * When the surface already exists (the screen comes back with its window still there),
	 * surfaceCreated will not be called again, so the preview starts here.
	 */
	public void setCamera(Camera camera) {
		this.camera = camera;
		Surface surface = holder.getSurface();
		if (surface != null && surface.isValid()) {
			startPreview();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		startPreview();
	}

	/**
	 * A size or format change needs the preview restarted on the new surface.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
		if (surfaceHolder.getSurface() == null || camera == null) {
			return;
		}
		stopPreview();
		startPreview();
	}

	/**
	 * The camera itself is released by the screen (AppSingelton.releaseCamera). This callback is
	 * removed so that a later Preview on the same surface is the only one driving it.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		stopPreview();
		surfaceHolder.removeCallback(this);
	}

	/**
	 * A camera that was released meanwhile throws a RuntimeException; that is logged and the
	 * screen keeps running without a preview.
	 */
	private void startPreview() {
		if (camera == null) {
			return;
		}
		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (Exception e) {
			Utilities.showELog(TAG, "startPreview: " + e);
		}
	}

	private void stopPreview() {
		if (camera == null) {
			return;
		}
		try {
			camera.stopPreview();
		} catch (Exception e) {
			Utilities.showELog(TAG, "stopPreview: " + e);
		}
	}
}
