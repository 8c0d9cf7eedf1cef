/*
 * Loads video categories through FunVideoCallback, then addTabs and initFragments build one tab
 * and one FunVideoFragment per category in the same order. The index stored on each tab is
 * therefore a pager position. A page-change listener moves the indicator image under the tabs and
 * scrolls the tab strip. It shares tabWidth, currentPage, lastOffset, indicatorOffset and
 * scrolling with the activity. The no-network and no-data views are toggled by public methods, and
 * tapping the no-network view hides both views and reloads the categories.
 */
package com.torravio.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torravio.R;
import com.torravio.api.RequestParams;
import com.torravio.base.AbsBaseFragmentActivity;
import com.torravio.fragment.FunVideoFragment;
import com.torravio.model.bean.FunCategoryBean;
import com.torravio.model.response.FunVideoCategoryResponse;

import java.util.ArrayList;

/**
 * 趣味视频
 */
public class FunVideoActivity extends AbsBaseFragmentActivity {
	/** Tab滚动组件 */
	HorizontalScrollView tabScroll;
	/** 图标 */
	private ImageView indicator;
	/** 单个选项 */
	private int tabWidth;
	/**
	 * Read once in onContentReady; both tab widths are derived from it.
	 */
	private int screenWidth;
	/** Tab放置的容器 */
	private LinearLayout tabContainer;
	private int currentPage; // 当前页面
	private int lastOffset;  // 上一次偏移量
	private int indicatorOffset;
	private boolean scrolling; // 是否正在滑动
	private ViewPager viewPager;
	private ArrayList<Fragment> fragments; // 分类界面
	/** 无数据View */
	private LinearLayout noDataView;
	/** 无网络View */
	private LinearLayout noNetView;

	/**
	 * 启动趣味视频界面
	 */
	public static void launch(Context context){
		Intent intent = new Intent(context,FunVideoActivity.class);
		context.startActivity(intent);
	}

	@Override
	public String getTitleText() {
		return getString(R.string.good_video);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_fun_video;
	}

	public void showNetError() {
		noNetView.setVisibility(View.VISIBLE);
		noDataView.setVisibility(View.GONE);
	}

	public void showNoData() {
		noNetView.setVisibility(View.GONE);
		noDataView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onContentReady() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;

		tabScroll = (HorizontalScrollView) findViewById(R.id.hsv_view);
		tabContainer = (LinearLayout) findViewById(R.id.hsv_content);
		indicator = (ImageView) findViewById(R.id.img1);
		// Rounds a quarter of the screen, so 1082 px gives (270.5 + 0.5) = 271, and the indicator
		// width is set to match.
		tabWidth = (int) (screenWidth / 4.0 + 0.5);// 默认4个可见图标，加0.5四舍五入
		indicator.getLayoutParams().width = tabWidth;

		viewPager = (ViewPager) findViewById(R.id.pager);
		noDataView = (LinearLayout) findViewById(R.id.ll_no_data);
		noNetView = (LinearLayout) findViewById(R.id.ll_no_net);
		noNetView.setOnClickListener(this);

		loadCategories();
	}

	public void hideEmptyViews() {
		noNetView.setVisibility(View.GONE);
		noDataView.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		// Tabs are the only RelativeLayouts given this listener, and their tag is the category
		// index, so a tap selects the matching page. super.onClick still runs afterwards.
		if (v instanceof RelativeLayout) {
			int point = ((Integer) v.getTag()).intValue();
			viewPager.setCurrentItem(point);// 跳转到指定页面
		}
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ll_no_net:
			hideEmptyViews();
			loadCategories();
			break;
		default:
			break;
		}
	}

	/*
	 * 添加标签
	 */
	void addTabs(ArrayList<FunCategoryBean> list) {
		int size = list.size();
		for (int i = 0; i < size; i++) {
			RelativeLayout rlItem = new RelativeLayout(this);
			TextView tvItem = new TextView(this);
			tvItem.setText(list.get(i).getTypename());
			RelativeLayout.LayoutParams lpTv = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			lpTv.addRule(RelativeLayout.CENTER_IN_PARENT);
			rlItem.addView(tvItem, lpTv);

			// Integer division runs before the 0.5 is added, so the width is the floor of a
			// quarter: 1082 px gives 270. Each tab is 50 px tall.
			tabContainer.addView(rlItem, (int) ((screenWidth / 4) + 0.5), 50);
			rlItem.setOnClickListener(this);
			rlItem.setTag(Integer.valueOf(i));
		}
	}

	void initFragments(ArrayList<FunCategoryBean> categories) {
		fragments = new ArrayList<Fragment>();
		int size = categories.size();
		for (int i = 0; i < size; i++) {
			FunVideoFragment fragment = new FunVideoFragment();
			fragment.setFunType(categories.get(i).getTypeid());
			fragments.add(fragment); // 增加分类
		}

		CategoryPagerAdapter adapter = new CategoryPagerAdapter(
				getSupportFragmentManager(), fragments);
		viewPager.setAdapter(adapter); // 绑定适配器
		adapter.setFragments(fragments);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		viewPager.setCurrentItem(0); // 默认初始加载第一个tab
	}

	/*
	 * 获取视频分类
	 */
	private void loadCategories() {
		RequestParams requestParams = new RequestParams();
		FunVideoCallback callback = new FunVideoCallback(this, "funvideo/category", requestParams, FunVideoCategoryResponse.class, true);
		callback.send();
	}

	private class CategoryPagerAdapter extends FragmentPagerAdapter {
		private FragmentManager manager;
		private ArrayList<Fragment> fragmentList;

		public CategoryPagerAdapter(FragmentManager fm,
				ArrayList<Fragment> list) {
			super(fm); // 父类构造
			manager = fm;
			fragmentList = list;
		}

		public void setFragments(ArrayList<Fragment> fragments) {
			fragmentList = fragments;
		}

		public int getCount() {
			return fragmentList.size();
		}

		@Override
		public Fragment getItem(int position) {
			return fragmentList.get(position);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the ViewPager treat every page as changed, so all pages are
			// rebuilt when the data set changes.
			return POSITION_NONE; // 每次刷新都重新生成页面
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return super.instantiateItem(container, position);
		}
	}

	/**
	 * 页面切换监听，移动指示图标
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		public void onPageSelected(int position) {
			// The animation has zero duration, so the indicator jumps from its current offset to
			// the selected tab. Fill-after keeps it there.
			Animation animation = new TranslateAnimation(indicatorOffset,
					tabWidth * position, 0, 0);

			lastOffset = tabWidth * position;

			currentPage = position;

			if (animation != null) {
				animation.setFillAfter(true);// true:图片停在动画结束位置
				animation.setDuration(0);
				indicator.startAnimation(animation);
				// Scrolling to one tab before the selection keeps the previous tab visible. Page 3
				// with 270 px tabs scrolls to 540, and page 0 asks for -270, which the scroll view
				// limits to 0.
				tabScroll.smoothScrollTo((currentPage - 1) * tabWidth, 0);
			}

		}

		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// 表明不在滑动
			if (!scrolling) {
				// 表示正向滑动
				if (currentPage == position) {
					// Forward drag: currentPage 1, offset 0.4 and 270 px tabs give 270 + 108 =
					// 378.
					indicatorOffset = tabWidth * currentPage + (int) (tabWidth * positionOffset);
				}
				// 表示反向滑动
				if (currentPage == position + 1) {
					// Backward drag, where the pager reports the page to the left: currentPage 2,
					// position 1 and offset 0.7 give 540 - 81 = 459.
					indicatorOffset = tabWidth * currentPage
							- (int) (tabWidth * (1 - positionOffset));
				}

				Animation animation = new TranslateAnimation(lastOffset,
						indicatorOffset, 0, 0);

				animation.setFillAfter(true);// True:图片停在动画结束位置
				animation.setDuration(0);
				indicator.startAnimation(animation);
				tabScroll.invalidate();
				lastOffset = indicatorOffset;
			}

		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (state == ViewPager.SCROLL_STATE_DRAGGING) {
				scrolling = false;
			} else if (state == ViewPager.SCROLL_STATE_SETTLING) {
				scrolling = true;
				lastOffset = tabWidth * currentPage;
				// When settling leaves the same page selected, the drag was abandoned, so the
				// indicator snaps back under the current tab.
				if (viewPager.getCurrentItem() == currentPage) {
					Animation animation = null;
					indicator.clearAnimation();
					animation = new TranslateAnimation(indicatorOffset,
							tabWidth * currentPage, 0, 0);

					animation.setFillAfter(true);// True:图片停在动画结束位置
					animation.setDuration(1);
					indicator.startAnimation(animation);
					tabScroll.invalidate();
					indicatorOffset = tabWidth * currentPage;
				}
			}

		}

	}
}
