/*
 * Shows snapshot images in a swipeable ViewPager, starting at the IMAGE_POSITION index. The
 * SnapShotDataBean list arrives as a parcelable extra and is handed to ImagesPagerAdapter. The
 * back image finishes the activity.
 */
package com.dorlenia.android.journey;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;

import com.dorlenia.android.R;
import com.dorlenia.android.baseadapters.ImagesPagerAdapter;
import com.dorlenia.android.beans.SnapShotDataBean;

import java.util.ArrayList;

/**
 * Activity class to show snapshot images in Swiping mode like gallery
 *
 */
public class SwipingImageActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.play_picture_screen);
		// A missing IMAGE_POSITION extra opens the first image.
		int imagePosition = getIntent().getIntExtra("IMAGE_POSITION", 0);
		ArrayList<SnapShotDataBean> imagesPathList = getIntent().getParcelableArrayListExtra("IMAGE_PATH_LIST");
		
		findViewById(R.id.back_imageView).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
		ImagesPagerAdapter adapter = new ImagesPagerAdapter(this
				, imagesPathList);
		viewPager.setAdapter(adapter);
		// Set after the adapter is attached so the pager has pages to move to.
		viewPager.setCurrentItem(imagePosition);
	}
}
