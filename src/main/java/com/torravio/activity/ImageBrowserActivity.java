/*
 * Shows one image full screen from a URL passed in the launching Intent, loading it into a
 * PhotoView with placeholder images for loading and failure. Buttons rotate the image left or
 * right by 90 degrees, a back button closes the screen, and double taps cycle through the zoom
 * levels.
 */
package com.torravio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.torravio.R;
import com.torravio.base.BaseFragmentActivity;
import com.torravio.widget.photoview.PhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 查看大图
 */
public class ImageBrowserActivity extends BaseFragmentActivity implements GestureDetector.OnDoubleTapListener, View.OnClickListener {
	private PhotoView photoView;
	/**
	 * Replaced by the Intent extra in onCreate. The extra is null when missing, which the image
	 * loader treats as an empty URI and answers with the failed image.
	 */
	String imageUrl="";
	
	public static void launch(Context context,String url){
		Intent intent = new Intent(context,ImageBrowserActivity.class);
		intent.putExtra("url", url);
		context.startActivity(intent);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_left:
			// setRotationBy adds to the current angle, so repeated taps keep turning the image in
			// 90-degree steps.
			photoView.setRotationBy(-90);
			break;
		case R.id.rl_right:
			photoView.setRotationBy(90);
			break;
		case R.id.iv_back:
			this.finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_imageb_roswer);
		imageUrl=getIntent().getStringExtra("url");
		photoView = (PhotoView) findViewById(R.id.dv_photo);
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.failed)
				.showImageOnFail(R.drawable.failed)
				.showImageOnLoading(R.drawable.loading).build();
		ImageLoader.getInstance().displayImage(imageUrl, photoView, options);
		
		findViewById(R.id.rl_left).setOnClickListener(this);
		findViewById(R.id.rl_right).setOnClickListener(this);
		findViewById(R.id.iv_back).setOnClickListener(this);
		photoView.setOnDoubleTapListener(this);
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		try {
			float scale = photoView.getScale();
			float x = e.getX();
			float y = e.getY();
			// The zoom cycle goes from below medium to medium, from medium up to below maximum to
			// maximum, and from maximum back to minimum. For example, with medium 2, a scale of 1
			// goes to 2. Each zoom is centred on the tapped point.
			if (scale < photoView.getMediumScale()) {
				photoView.setScale(photoView.getMediumScale(), x,
						y, true);
			} else if (scale >= photoView.getMediumScale()
					&& scale < photoView.getMaximumScale()) {
				photoView.setScale(photoView.getMaximumScale(), x,
						y, true);
			} else {
				photoView.setScale(photoView.getMinimumScale(), x,
						y, true);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		// Always returns true, marking the double tap as consumed even if the zoom threw.
		return true;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		return false;
	}

}
