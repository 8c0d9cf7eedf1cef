/*
 * Pages through full-screen zoomable images from the URL list passed under "imgs". It opens at the
 * given position and, when a non-blank name is supplied, also shows that name. ImagePagerAdapter
 * creates a PhotoView for each page on demand and loads it with Universal Image Loader; the pager
 * adds and removes these views as it scrolls. A "current/total" label starts at position + 1,
 * ImagePageChangeListener is given this activity, and the back button finishes it.
 */
package com.torravio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torravio.R;
import com.torravio.base.BaseFragmentActivity;
import com.torravio.util.StringUtils;
import com.torravio.widget.photoview.PhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MultiImageBrowserActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	private ViewPager imagePager;
	List<String> imageUrls;

	private int position;
	private TextView nameText;
	TextView pageText;

	public static void startBrowser(Context context, int position,
			ArrayList<String> imageUrls) {
		Intent intent = new Intent(context, MultiImageBrowserActivity.class);
		intent.putExtra("position", position);
		intent.putStringArrayListExtra("imgs", imageUrls);
		context.startActivity(intent);
	}

	/**
	 * Differs from startBrowser only by the "name" extra; without that extra, onCreate leaves the
	 * name view as the layout defines it.
	 */
	public static void startNamedBrowser(Context context, String name,
			int position, ArrayList<String> imageUrls) {
		Intent intent = new Intent(context, MultiImageBrowserActivity.class);
		intent.putExtra("name", name);
		intent.putExtra("position", position);
		intent.putStringArrayListExtra("imgs", imageUrls);
		context.startActivity(intent);
	}

	/*--------------------------------------------------
	 * Override methods
	 *-----------------------------------------------------*/
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_browse_back:
			finish();
			break;
		default:
			break;
		}
	}

	/*--------------------------------------------------
	 * super class methods 
	 *-----------------------------------------------------*/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_multi_image_browse);
		position = getIntent().getIntExtra("position", 0);
		imageUrls = getIntent().getStringArrayListExtra("imgs");

		imagePager = (ViewPager) findViewById(R.id.imgs_viewpager);
		// Two pages on each side stay attached, so at most five PhotoViews exist at once; the
		// others go through destroyItem.
		imagePager.setOffscreenPageLimit(2);
		ImagePagerAdapter adapter = new ImagePagerAdapter(imageUrls);

		imagePager.setAdapter(adapter);
		// Called after setAdapter, since the pager has no pages to select before then.
		imagePager.setCurrentItem(position);

		findViewById(R.id.img_browse_back).setOnClickListener(this);

		String nameString = getIntent().getStringExtra("name");
		if (StringUtils.isNotBlank(nameString)) {
			// The name view is looked up only when a name is present, so nameText stays null
			// otherwise.
			nameText = (TextView) findViewById(R.id.tv_name);
			nameText.setText(nameString);
		}
		
		pageText = (TextView) findViewById(R.id.tv_page);
		// The int addition runs before the concatenation because evaluation goes left to right, so
		// position 0 of 4 images shows "1/4".
		pageText.setText(position + 1 + "/" + imageUrls.size());
		imagePager.setOnPageChangeListener(new ImagePageChangeListener(this));
	}

	private class ImagePagerAdapter extends PagerAdapter {
		List<String> urls;
		List<View> views;

		public ImagePagerAdapter(List<String> urls) {
			this.urls = urls;
			views = new ArrayList<View>();
		}

		@Override
		public int getCount() {
			return urls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as its key, so an identity comparison
			// is enough.
			return (view == object);
		}

		/**
		 * The cast holds because instantiateItem returns only PhotoView instances.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((PhotoView) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// A new view is made for each page every time it is instantiated; no view is reused.
			PhotoView view = new PhotoView(MultiImageBrowserActivity.this);
			view.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT));

			// Built per page: a loading drawable shows while fetching, and the failed drawable
			// shows for an empty URI or a failed load.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.failed)
					.showImageOnFail(R.drawable.failed)
					.showImageOnLoading(R.drawable.loading).build();
			ImageLoader.getInstance()
					.displayImage(urls.get(position), view, options);
			((ViewPager) container).addView(view);
			// The view is added to the container before it is returned, as the PagerAdapter
			// contract requires.
			return view;
		}
	}
}
