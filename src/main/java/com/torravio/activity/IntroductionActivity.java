/*
 * Shows a first-run guide of three full-screen image pages in a ViewPager. Only the last page
 * responds to taps. A tap records that the first visit is over, opens MainActivity and finishes
 * the guide. initViews must run before initGuideViews, because the second method fills the list
 * the adapter already holds and then attaches the adapter.
 */
package com.torravio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.torravio.R;
import com.torravio.adapter.ViewPagerAdapter;
import com.torravio.base.BaseFragmentActivity;
import com.torravio.common.ApplicationCache;

import java.util.ArrayList;

/**
 * 引导页
 * 
 */
public class IntroductionActivity extends BaseFragmentActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {

	/** 引导页位图 */
	private final static int[] GUIDE_IMAGES = {R.drawable.guide1,
			R.drawable.guide2, R.drawable.guide3 };

	private ViewPager viewPager;
	private ViewPagerAdapter pagerAdapter;
	private ArrayList<View> guideViews;

	/**
	 * 初始化加载组件
	 */
	private void initViews() {
		guideViews = new ArrayList<View>();
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		// The adapter receives the list while it is still empty. Pages are added before
		// setAdapter, so the pager sees all of them.
		pagerAdapter = new ViewPagerAdapter(guideViews); // 创建ViewPager适配器
	}

	/*
	 * 初始化引导界面
	 */
	private void initGuideViews() {
		// 依次向引导页集合中添加位图
		for (int i = 0; i < GUIDE_IMAGES.length; i++) { // 获取xml布局文件
			View view = getLayoutInflater().inflate(R.layout.view_guide, null);
			RelativeLayout introLayout = (RelativeLayout) view
					.findViewById(R.id.intro_image);
			introLayout.setBackgroundResource(GUIDE_IMAGES[i]); // 指定布局文件中组件的背景
			guideViews.add(view);

			if (i == GUIDE_IMAGES.length - 1) {
				// Only the last page gets the listener, so taps on earlier pages do nothing.
				view.setOnClickListener(this); // 滑到最后一张，方可跳转
			}
		}
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this, MainActivity.class);
		// The flag is set before MainActivity starts.
		ApplicationCache.getInstance().markNotFirstVisit();
		startActivity(intent);
		// Finishing removes the guide from the back stack, so Back in MainActivity does not return
		// to it.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_introduction);
		initViews();
		initGuideViews();
	}
}
