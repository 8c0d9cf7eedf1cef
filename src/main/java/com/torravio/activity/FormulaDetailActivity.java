/*
 * Shows a detail page whose title and type id come from the launching Intent. Once the content is
 * ready, a "more" icon in the top-right corner opens a popup menu whose collect item is handled by
 * FormulaDetailClickListener.
 */
package com.torravio.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.torravio.R;
import com.torravio.base.AbsBaseFragmentActivity;
import com.torravio.util.DensityUtil;

/**
 * 公式详情页
 *
 */
public class FormulaDetailActivity extends AbsBaseFragmentActivity {
	ImageView rightIcon;
	PopupWindow moreMenu;
	int currentTypeId; // 当前typeID
	
	private void setupRightIcon(){
		rightIcon = (ImageView) findViewById(R.id.iv_right);
		rightIcon.setImageResource(R.drawable.right_selector_more);
		rightIcon.setVisibility(View.VISIBLE);
		rightIcon.setOnClickListener(this);
	}
	
	private void setupMoreMenu(){
		LayoutInflater inflater = LayoutInflater.from(this);
		View popupwindow = inflater.inflate(R.layout.popupwindow_more, null);
		popupwindow.findViewById(R.id.tv_collect).setOnClickListener(new FormulaDetailClickListener(this));
		
		moreMenu = new PopupWindow(popupwindow, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		moreMenu.setOutsideTouchable(true);
		// PopupWindow needs a background drawable before outside touches can dismiss it, and
		// focusable lets it take the back key.
		moreMenu.setBackgroundDrawable(new BitmapDrawable());
		moreMenu.setFocusable(true);
	}

	@Override
	public String getTitleText() {
		Intent intent = getIntent();
		// currentTypeId is assigned only here, so it holds the extra (or -1 when the extra is
		// absent) only after the title has been requested.
		this.currentTypeId = intent.getIntExtra("CURRENT_TYPE_ID", -1);
		return intent.getStringExtra("CURRENT_TITLE");
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_formula_detail;
	}

	@Override
	protected void onContentReady() {
		super.onContentReady();
		setupRightIcon();
		setupMoreMenu();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_right: //右上角图标点击
			// The offsets are in dp and converted to pixels, placing the menu 57dp to the left of
			// the icon's left edge and 15dp below its bottom edge.
			moreMenu.showAsDropDown(rightIcon, -DensityUtil.dp2px(57f),
					DensityUtil.dp2px(15f));
			break;
		default:
			break;
		}
	}
}
