/*
 * Mall list screen with a filter bar: "all" categories, recommended, hot sale and distance.
 * onContentReady binds views, finds the MallFragment in the layout and requests "mall/type"
 * through MallTypeCallback. applyTypes rebuilds the shared static category data in MallTypeData,
 * enables the filter tabs and asks the fragment to load goods. The "all" tab opens a popup of
 * categories, built once and reused. The other three tabs call setType on the fragment with 1, 2
 * or 3.
 */
package com.torravio.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torravio.R;
import com.torravio.api.RequestParams;
import com.torravio.base.AbsBaseFragmentActivity;
import com.torravio.fragment.MallFragment;
import com.torravio.model.bean.MallTypeBean;
import com.torravio.model.response.MallTypeResponse;
import com.torravio.widget.mallselect.MallSelectView;
import com.torravio.widget.mallselect.MallTypeData;

import java.util.ArrayList;
import java.util.List;

/**
 * Mall list
 */
public class MallActivity extends AbsBaseFragmentActivity {
    /** 各tab下方的横线及分割线 */
    View recommendLine, hotSaleLine, distanceLine, divider;
    
    /** 各种tab文字 */
    TextView recommendText, hotSaleText, distanceText, allText; 
    
    /** select category ImageView */
    ImageView allArrow;
    
    /** 绑定商品展示列表页面 */
    MallFragment mallFragment;
    
    /**
     * Null until the "all" tab is first chosen, then reused for later openings.
     */
    private PopupWindow categoryPopup;
    
    /** 无内容显示布局 */
    private LinearLayout noDataLayout;
    
    /** 无网络显示布局 */
    private LinearLayout noNetLayout;
    
    /**
     * 根据选项加载数据
     * @param index 分类
     */
    private void selectFilter(int index) {
    	// Every filter first returns all tabs to grey and hides their underlines, then highlights
    	// only the chosen one.
    	resetFilterTabs();
    	switch (index) {
		case 0:    // 全部
			allText.setTextColor(getResources().getColor(R.color.title_bgcolor));
			allArrow.setImageDrawable(getResources().getDrawable(R.drawable.priteacherlist_down));
			// Index 0 changes only the bar's look and opens the category popup. It does not call
			// setType on the fragment.
			showCategoryPopup();
			break;
		case 1:    // 推荐
			recommendText.setTextColor(getResources().getColor(R.color.title_bgcolor));
			recommendLine.setVisibility(View.VISIBLE);
			mallFragment.setType(1);
			break;
		case 2:    // 热卖
			hotSaleText.setTextColor(getResources().getColor(R.color.title_bgcolor));
			hotSaleLine.setVisibility(View.VISIBLE);
			mallFragment.setType(2);
			break;
		case 3:    // 距离
			distanceText.setTextColor(getResources().getColor(R.color.title_bgcolor));
			distanceLine.setVisibility(View.VISIBLE);
			mallFragment.setType(3);
			break;

		default:
			break;
		}
    }
	
	public static void start(Context context) {
		context.startActivity(new Intent(context, MallActivity.class));
	}
	
	/**
	 * 显示全部类型页面
	 * @param typeResponse
	 */
	void applyTypes(MallTypeResponse typeResponse) {
		// Both MallTypeData collections are static and shared, so each call clears and refills
		// them.
		MallTypeData.displayedGrades.clear();
		// 添加第一项：全部
		MallTypeBean first = new MallTypeBean();
		first.setMidtype(0);
		first.setTopname("全部");  // 全部
		first.setToptype(0);
		MallTypeData.displayedGrades.add(first);
		
		MallTypeData.subjectsByGrade.clear();
		
		// 填充全部分类
		int size = typeResponse.content.size();
		
		// Response items with midtype 0 are the top-level grades and are appended in response
		// order.
		for (int i = 0; i < size; i++) {
			MallTypeBean item = typeResponse.content.get(i);
			if (item.getMidtype() == 0) {
				MallTypeData.displayedGrades.add(item);
			}
		}
		
		size = MallTypeData.displayedGrades.size();
		
		// For each grade, the items with the same toptype and a non-zero midtype are grouped under
		// the string key of that toptype. For example, items (top 1, mid 0), (top 1, mid 5) and
		// (top 2, mid 0) give the grades [all, 1, 2]. The map is then "0"→[], "1"→[mid 5] and
		// "2"→[].
		for (int i = 0; i < size; i++) {
			int topType = MallTypeData.displayedGrades.get(i).getToptype();
			List<MallTypeBean> subjectList = new ArrayList<MallTypeBean>();
			// The full content list is scanned once per grade, so the work grows as grades times
			// items.
			for (int j = 0, len = typeResponse.content.size(); j < len; j++) {
				MallTypeBean subject = typeResponse.content.get(j);
				if (subject.getToptype() == topType && subject.getMidtype() != 0) {
					subjectList.add(subject);
				}
			}
			
			MallTypeData.subjectsByGrade.put("" + topType, subjectList);
		}
		
		// The filter tabs get click listeners only here. Until the types have arrived, tapping
		// them does nothing.
		this.findViewById(R.id.rl_all).setOnClickListener(this);
		this.findViewById(R.id.rl_recommend).setOnClickListener(this);
		this.findViewById(R.id.rl_hot_sale).setOnClickListener(this);
		this.findViewById(R.id.rl_distance).setOnClickListener(this);
		
		// Goods load only after the category data is in place.
		mallFragment.loadMall();
	}
	
	private void loadTypes() {
		RequestParams params = new RequestParams();
		// Sent with empty RequestParams, and also sent again from the no-network retry in onClick.
		new MallTypeCallback(this, "mall/type", params, MallTypeResponse.class, true).send();
	}
	
	/**
	 * 重置筛选按钮状态
	 */
	private void resetFilterTabs() {
		allText.setTextColor(getResources().getColor(R.color.color_666666));
		allArrow.setImageDrawable(getResources().getDrawable(R.drawable.priteacherlist_up));
		recommendText.setTextColor(getResources().getColor(R.color.color_666666));
		hotSaleText.setTextColor(getResources().getColor(R.color.color_666666));
		distanceText.setTextColor(getResources().getColor(R.color.color_666666));
		
		recommendLine.setVisibility(View.INVISIBLE);
		hotSaleLine.setVisibility(View.INVISIBLE);
		distanceLine.setVisibility(View.INVISIBLE);
		
	}
	
	/** 显示全部类型的弹出层 */
	private void showCategoryPopup() {
		if (categoryPopup == null) {
			createCategoryPopup();
		}
		
		// Anchored under the divider view, which sits below the filter bar.
		categoryPopup.showAsDropDown(divider);
	}
	
	/** 创建全部类型弹出层 */
	private void createCategoryPopup() {
		MallSelectView selectView = new MallSelectView(MallActivity.this);
		View view = LayoutInflater.from(MallActivity.this).inflate(R.layout.pop_mall, null);
		LinearLayout container = (LinearLayout) view.findViewById(R.id.ll_container);
		// The select view fills the ll_container part of the popup layout. Taps on ll_dismiss go
		// to MallClickListener.
		container.addView(selectView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		LinearLayout dismissPaddingLinearLayout = (LinearLayout) view.findViewById(R.id.ll_dismiss);
		dismissPaddingLinearLayout.setOnClickListener(new MallClickListener(MallActivity.this));
		categoryPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		categoryPopup.setOnDismissListener(new MallDismissListener(MallActivity.this));
		// A background drawable, outside-touchable and focusable together let a touch outside the
		// popup, or the back key, dismiss it.
		categoryPopup.setOutsideTouchable(true);
		categoryPopup.setBackgroundDrawable(new BitmapDrawable());
		categoryPopup.setFocusable(true);
		selectView.setOnSelectSubjectListener(new MallTypeSelectHandler(MallActivity.this));
	}
	
	/** 关闭全部类型弹出层 */
	final void dismissCategoryPopup() {
		// Acts only when the popup is open. After closing it, the arrow points up again and the
		// recommend tab is marked with its text color and underline.
		if (categoryPopup != null && categoryPopup.isShowing()) {
			categoryPopup.dismiss();
			allArrow.setImageDrawable(getResources().getDrawable(R.drawable.priteacherlist_up));
			recommendText.setTextColor(getResources().getColor(R.color.title_bgcolor));
			
			recommendLine.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public String getTitleText() {
		return getString(R.string.mall);
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_mall;
	}
	
	@Override
	protected void onContentReady() {
		recommendText = (TextView) this.findViewById(R.id.tv_recommend);
		hotSaleText = (TextView) this.findViewById(R.id.tv_hot_sale);
		distanceText = (TextView) this.findViewById(R.id.tv_distance);
		allText = (TextView) this.findViewById(R.id.tv_all);
		
		recommendLine = this.findViewById(R.id.view_recommend);
		hotSaleLine = this.findViewById(R.id.view_hot_sale);
		distanceLine = this.findViewById(R.id.view_distance);
		divider = this.findViewById(R.id.view_line);
		
		allArrow = (ImageView) this.findViewById(R.id.iv_all_arrow);
		
		// MallFragment is declared in the layout, so it is looked up rather than created here.
		mallFragment = (MallFragment) this.getSupportFragmentManager().findFragmentById(R.id.id_fragment_container);
		
		noDataLayout = (LinearLayout) this.findViewById(R.id.ll_no_data);
		noNetLayout = (LinearLayout) this.findViewById(R.id.ll_no_net);
		// Tapping the no-network view hides both empty views and requests the types again.
		noNetLayout.setOnClickListener(this);
		
		loadTypes();
	}
	
	/**
	 * 显示无网络视图
	 */
	public void showNetError() {
		// The no-network and no-data views are mutually exclusive. Each show method hides the
		// other one.
		noNetLayout.setVisibility(View.VISIBLE);
		noDataLayout.setVisibility(View.GONE);
	}
	
	/**
	 * 显示无数据视图
	 */
	public void showNoData() {
		noNetLayout.setVisibility(View.GONE);
		noDataLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 隐藏空视图
	 */
	public void hideEmptyViews() {
		noNetLayout.setVisibility(View.GONE);
		noDataLayout.setVisibility(View.GONE);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()) {
		case R.id.rl_all:   // 全部
			selectFilter(0);
			break;
		case R.id.rl_recommend:   // 推荐
			selectFilter(1);
			break;
		case R.id.rl_hot_sale:   // 热卖
			selectFilter(2);
			break;
		case R.id.rl_distance:   // 距离
			selectFilter(3);
			break;
		case R.id.ll_no_net:    // 无网络视图被点击后的重新加载
			hideEmptyViews();
			loadTypes();
			break;
		}
	}
	
}
