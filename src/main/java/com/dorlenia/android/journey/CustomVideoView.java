package com.dorlenia.android.journey;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView that takes the size its screen computes (setDimensions) instead of the video's own,
 * and reports play, pause, resume and seek to a PlayPauseListener, so the journey screens can run
 * their marker animation in step with the video. The MediaController drives playback through the
 * same methods, so its buttons are reported too.
 */
public class CustomVideoView extends VideoView {

	private int forcedWidth = 0;
	private int forcedHeight = 0;
	private PlayPauseListener playPauseListener;

	/**
	 * Inflated from play_video_screen and play_video_dialog.
	 */
	public CustomVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Sizes the view in pixels. The new size is applied at the next layout pass.
	 */
	public void setDimensions(int width, int height) {
		forcedWidth = width;
		forcedHeight = height;
		requestLayout();
	}

	/**
	 * Until setDimensions is called, VideoView's own measuring (the video's aspect ratio) applies.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (forcedWidth > 0 && forcedHeight > 0) {
			setMeasuredDimension(forcedWidth, forcedHeight);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	public void setPlayPauseListener(PlayPauseListener listener) {
		playPauseListener = listener;
	}

	/**
	 * The screens call start() before they set the listener, so that first start goes unreported.
	 */
	@Override
	public void start() {
		super.start();
		if (playPauseListener != null) {
			playPauseListener.onPlay();
		}
	}

	@Override
	public void pause() {
		super.pause();
		if (playPauseListener != null) {
			playPauseListener.onPause();
		}
	}

	@Override
	public void resume() {
		super.resume();
		if (playPauseListener != null) {
			playPauseListener.onResume();
		}
	}

	/**
	 * The listener is told after the seek has been handed to the player; it reads the position
	 * itself through getCurrentPosition.
	 */
	@Override
	public void seekTo(int msec) {
		super.seekTo(msec);
		if (playPauseListener != null) {
			playPauseListener.seekTo();
		}
	}

	/**
	 * Playback events of a CustomVideoView.
	 */
	public interface PlayPauseListener {
		void onPlay();

		void onPause();

		void onResume();

		void seekTo();
	}
}
