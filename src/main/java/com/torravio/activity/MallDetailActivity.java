/*
 * Shows one mall item passed in by start as a serializable extra. onContentReady reads the item
 * back, fills the text views from it, sends a "mall/view" request for its id and, when its urls
 * string is not blank, swaps the single banner image for a paged banner. The banner keeps one dot
 * per URL in indicatorContainer, and highlightIndicator re-marks the dots by page position; the
 * page listener made in setupBanner is given this activity. The buy button sends a "mall/buy"
 * request when isLoggedIn is true, and otherwise opens the login screen.
 */
package com.torravio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torravio.R;
import com.torravio.adapter.BannerViewPagerAdapter;
import com.torravio.base.AbsBaseFragmentActivity;
import com.torravio.model.bean.BannerModel;
import com.torravio.model.bean.MallBean;
import com.torravio.model.request.IdRequest;
import com.torravio.model.response.BuyResponse;
import com.torravio.model.response.MallItemViewResponse;
import com.torravio.util.DensityUtil;
import com.torravio.util.StringUtils;
import com.torravio.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MallDetailActivity extends AbsBaseFragmentActivity {
	/**
	 * Set from the intent extra in onContentReady; buy reads its item id, so buy relies on
	 * onContentReady having stored a non-null bean.
	 */
	MallBean item;
	RelativeLayout viewPagerContainer;
	ViewPager viewPager;
	LinearLayout indicatorContainer;
	ImageView bannerImage;
	TextView nameText;
	TextView priceText;
	TextView vipPriceText;
	TextView saleCountText;
	TextView summaryText;
	TextView kuchunText;
	TextView transportText;
	TextView rejectedText;
	CircleImageView circleImage1;
	CircleImageView circleImage2;
	CircleImageView circleImage3;
	CircleImageView circleImage4;
	CircleImageView circleImage5;
	/**
	 * Filled in onContentReady with the five circle image views, in order 1 to 5.
	 */
	ArrayList<ImageView> imageViews;

	/**
	 * The bean goes in under the key "item", the same key onContentReady reads back, so the two
	 * keys must stay in step.
	 */
	public static void start(Activity origin, MallBean bean) {
		Intent intent = new Intent(origin, MallDetailActivity.class);
		Bundle args = new Bundle();
		args.putSerializable("item", bean);
		intent.putExtras(args);
		origin.startActivity(intent);
	}

	/**
	 * The dots are built before the listener is attached, so any page position the listener
	 * reports already has a matching child in indicatorContainer.
	 */
	private void setupBanner(List<BannerModel> banners) {
		addIndicators(banners);
		viewPager.setOnPageChangeListener(new BannerPageListener(this));
	}

	private void addIndicators(List<BannerModel> banners) {
		// Clearing first keeps one dot per banner when the banner is set up again: a second call
		// with 3 URLs leaves 3 dots, not 6.
		indicatorContainer.removeAllViews();

		// setup layout parameters for the indicators
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				DensityUtil.dp2px(5), DensityUtil.dp2px(5));
		// The dot size is converted from dp, but these margins are raw pixels, which puts 20 px
		// between neighbouring dots; every indicator shares this one params object.
		params.setMargins(10, 0, 10, 0);

		// create indicators
		for (int i = 0; i < banners.size(); i++) {
			ImageView indicator = new ImageView(this);
			indicator.setScaleType(ImageView.ScaleType.FIT_XY);

			// first indicator is highlighted
			if (i == 0) {
				indicator.setImageResource(R.drawable.img_focused);
			} else {
				indicator.setImageResource(R.drawable.img_unfocused);
			}

			indicator.setLayoutParams(params);
			indicatorContainer.addView(indicator);
		}
	}

	/*************************************************************
	 * Override super class methods
	 */
	@Override
	public String getTitleText() {
		return getString(R.string.mall_detail);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_mall_detail;
	}

	/*************************************************************
	 * Custom Methods
	 */
	public void highlightIndicator(int position) {
		// Sets every dot except position to unfocused, then sets that one to focused. position
		// must be a valid child index; with 4 dots, position 2 gives unfocused, unfocused,
		// focused, unfocused.
		int indicatorCount = indicatorContainer.getChildCount();
		for (int i = 0; i < indicatorCount; i++) {
			if (i != position) {
				((ImageView) indicatorContainer.getChildAt(i))
						.setImageResource(R.drawable.img_unfocused);
			}
		}
		((ImageView) indicatorContainer.getChildAt(position))
				.setImageResource(R.drawable.img_focused);
	}

	public void loadItem(MallBean item) {
		IdRequest request = new IdRequest();
		// Uses the id of the bean passed in, not the item field.
		request.setId(item.getItem_id());
		new MallItemViewCallback(this, "mall/view", request,
				MallItemViewResponse.class, false).send();
	}

	public void showBannerUrls(MallBean item) {
		String urls = item.getUrls();
		if (StringUtils.isNotBlank(urls)) {
			// Splits on ';' into one banner model per piece, so "a.jpg;b.jpg" gives two pages and
			// two dots; String.split drops trailing empty pieces, so "a.jpg;b.jpg;" also gives
			// two. A blank urls string leaves the static banner image showing.
			String[] bannerUrls = urls.split(";");

			ArrayList<BannerModel> list = new ArrayList<BannerModel>();
			for (int i = 0; i < bannerUrls.length; i++) {
				list.add(new BannerModel(0, bannerUrls[i], ""));
			}
			BannerViewPagerAdapter adapter = new BannerViewPagerAdapter(this,
					list);
			viewPager.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			// init indicators
			setupBanner(list);
			// The static image is hidden and the pager container shown only after the pager has an
			// adapter and dots.
			bannerImage.setVisibility(View.GONE);
			viewPagerContainer.setVisibility(View.VISIBLE);
		}
	}

	public void buy() {
		IdRequest request = new IdRequest();
		request.setId(item.getItem_id());
		new MallBuyCallback(this, "mall/buy", request,
				BuyResponse.class, true).send();
	}

	/*************************************************************
	 * Super class methods override
	 */
	@Override
	protected void onContentReady() {
		// The extra can be null; the check below then leaves the text views unset and sends no
		// request.
		item = (MallBean) getIntent().getExtras().getSerializable("item");

		nameText = (TextView) findViewById(R.id.tv_item_name);
		priceText = (TextView) findViewById(R.id.tv_item_price);
		vipPriceText = (TextView) findViewById(R.id.tv_item_price_vip);
		saleCountText = (TextView) findViewById(R.id.tv_sale_count);
		summaryText = (TextView) findViewById(R.id.tv_item_summary);
		kuchunText = (TextView) findViewById(R.id.tv_item_kuchun);
		transportText = (TextView) findViewById(R.id.tv_item_transport);
		rejectedText = (TextView) findViewById(R.id.tv_item_rejected);
		circleImage1 = (CircleImageView) findViewById(R.id.civ_image_1);
		circleImage2 = (CircleImageView) findViewById(R.id.civ_image_2);
		circleImage3 = (CircleImageView) findViewById(R.id.civ_image_3);
		circleImage4 = (CircleImageView) findViewById(R.id.civ_image_4);
		circleImage5 = (CircleImageView) findViewById(R.id.civ_image_5);
		imageViews = new ArrayList<ImageView>();
		imageViews.add(circleImage1);
		imageViews.add(circleImage2);
		imageViews.add(circleImage3);
		imageViews.add(circleImage4);
		imageViews.add(circleImage5);

		viewPagerContainer = (RelativeLayout) findViewById(R.id.rl_view_pager);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		indicatorContainer = (LinearLayout) findViewById(R.id.ll);
		bannerImage = (ImageView) findViewById(R.id.iv_banner);

		if (item != null) {
			nameText.setText(item.getTitle());
			// Each price is the raw value followed by a localized unit string; the VIP line also
			// adds a literal suffix.
			priceText.setText(item.getPrice()
					+ getResources().getString(R.string.study_coin));
			vipPriceText.setText(item.getVipprice()
					+ getResources().getString(R.string.study_coin) + "(VIP)");
			saleCountText.setText(getResources().getString(R.string.sales)
					+ item.getSales());
			summaryText.setText(item.getSummary());
			kuchunText.setText(getResources().getString(R.string.kuchun)
					+ item.getKuchun());
			transportText.setText(item.getTransport());
			rejectedText.setText(item.getRejected());
			loadItem(item);
			// The banner is built from the bean's own urls, so it does not wait for the item-view
			// response.
			showBannerUrls(item);
		}

		// This activity handles clicks for both buttons, and onClick picks the action by view id.
		findViewById(R.id.tv_contact).setOnClickListener(this);
		findViewById(R.id.tv_buy).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_contact:
			MallContactActivity.start(this);
			break;
		case R.id.tv_buy:
			// Without a login, no purchase request is sent; only the login screen opens.
			if (isLoggedIn()) {
				buy();
			} else {
				LoginActivity.start(this);
			}

			break;
		default:
			break;
		}
	}
}
