/*
 * Pages through snapshot images, one page for each SnapShotDataBean, loading each image from its
 * stored file path. instantiateItem inflates a page, pads its ImageView, gives the file Uri to
 * Picasso and adds the page to the ViewPager. It returns the page view itself as the key object.
 * destroyItem removes that same view, and isViewFromObject matches a page to its key by identity.
 */
package com.dorlenia.android.baseadapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorlenia.android.R;
import com.dorlenia.android.beans.SnapShotDataBean;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class ImagesPagerAdapter extends PagerAdapter {
	private Activity mActivity;
	private ArrayList<SnapShotDataBean> imagesPathList;

	public ImagesPagerAdapter(Activity activity,
			ArrayList<SnapShotDataBean> imagesPathList) {
		mActivity = activity;
		this.imagesPathList = imagesPathList;

	}

	@Override
	public int getCount() {
		return imagesPathList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view as its key, so a page matches its key only when
		// both are the same object; the cast expects the page layout's root to be a
		// RelativeLayout.
		return view == ((RelativeLayout) object);
	}

	@SuppressLint("InflateParams")
	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		LayoutInflater inflater = (LayoutInflater) container.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.image_pager_items, null);
		ImageView imageView = (ImageView) view
				.findViewById(R.id.pager_fullImageViewPic);
		int padding = mActivity.getResources().getDimensionPixelSize(
				R.dimen.padding_medium);
		imageView.setPadding(padding, padding, padding, padding);
		String savedImagePath = imagesPathList.get(position).getImagePath();

		Uri uri = Uri.fromFile(new File(savedImagePath));

		// Picasso loads the image from the file asynchronously, so the page is added and returned
		// before the image appears.
		Picasso.with(mActivity).load(uri).into(imageView);
		((ViewPager) container).addView(view, 0);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((RelativeLayout) object);
	}
}
