package com.dorlenia.android.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.dorlenia.android.R;
import com.dorlenia.android.utils.Utilities;

/**
 * Pager whose swipes are blocked while PastJourneyDetailScreenFragmentNew.valuesChanged is true.
 */
public class MyViewPager extends ViewPager {
    
	private float mStartDragX;
	/**
	 * Never reset in this class, so the save reminder shows at most once per pager instance.
	 */
	private boolean isToastshowing = false;
   
    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("ClickableViewAccessibility") @Override
    public boolean onTouchEvent(MotionEvent arg0) {
        return super.onTouchEvent(arg0);
    }

    @Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
    	
    	// Stop view pager swiping while there are unsaved changes.
		boolean result = false;
		float x = event.getX();
		
		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN: {
			// The press position is the reference for the direction and distance of later moves.
			mStartDragX = x;
			break;
		}

		case MotionEvent.ACTION_MOVE: {
			// A move must exceed 5 px in either direction to count as a swipe. Smaller moves fall
			// through to the normal pager handling.
			if (mStartDragX < x && ((x - mStartDragX) > 5)) {//User is trying to swipe right
				if (PastJourneyDetailScreenFragmentNew.valuesChanged) {
					if (!isToastshowing) {
						isToastshowing = true;
						Utilities.showMessage(getContext(),getContext().getString(R.string.click_save_button_to_go_further));
					}
					// Returning false leaves the gesture with the child views, so the pager never
					// starts dragging.
					return result; // We do not want the pager to swipe
				}
			}
			else if (mStartDragX > x && ((mStartDragX - x) > 5)) {//User is trying to swipe left
				if (PastJourneyDetailScreenFragmentNew.valuesChanged) {
					if (!isToastshowing) {
						isToastshowing = true;
						Utilities.showMessage(getContext(),getContext().getString(R.string.click_save_button_to_go_further));
					}
					return result; // We do not want the pager to swipe
				}
			}
			break;
		}
		
		}
		result = super.onInterceptTouchEvent(event);
			return result;
		}
}
