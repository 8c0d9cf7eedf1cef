/*
 * Builds an emoji panel from an inflated layout: a ViewPager of two grid pages above a row of page
 * dots. Each page is filled when the pager instantiates it, taking a 20-entry slice of the shared
 * ExpressionManager list plus a trailing delete cell. Taps go to ExpressionItemClickListener,
 * which edits the EditText passed in through setContentEdit, so that field must be set before any
 * cell is tapped. Page changes move the highlighted dot.
 */
package com.torravio.widget.inputview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torravio.R;
import com.torravio.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class CustomExpressionView extends RelativeLayout implements ViewPager.OnPageChangeListener
{
	private ViewPager viewPager;
	private LinearLayout pointContainer;
	private ExpressionPagerAdapter pagerAdapter;
	/**
	 * The dot count must match the number of pages added in init, because onPageSelected uses the
	 * page position as the dot index.
	 */
	private int pointCount = 2;
	/**
	 * Package-private so ExpressionItemClickListener can read it directly.
	 */
	EditText contentEdit;
	/**
	 * 自定义view的构造方法
	 *
	 * @param context
	 */
	public CustomExpressionView(Context context)
	{
		super(context);
		init(context);
	}

	/**
	 * 自定义的View的构造方法, 注意第二个参数 AttributeSet
	 * 在xml中声明View的属性
	 *
	 * @param context
	 * @param attributeSet
	 */
	public CustomExpressionView(Context context, AttributeSet attributeSet)
	{
		super(context, attributeSet);
		init(context);
	}

	/**
	 * 自定义的View的构造方法
	 *
	 * @param context
	 * @param attributeSet
	 * @param defStyle
	 */
	public CustomExpressionView(Context context, AttributeSet attributeSet, int defStyle)
	{
		super(context, attributeSet, defStyle);
		init(context);
	}

	/**
	 * 统一在构造方法内进行初始化的工作
	 *
	 * @param context
	 */
	private void init(Context context)
	{
		// 获取xml中自定义的view
		View rootView = LayoutInflater.from(context).inflate(R.layout.custom_expression_view, null);
		addView(rootView);

		viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
		pointContainer = (LinearLayout) rootView.findViewById(R.id.ll_bottom_point);

		// Dots are created before the adapter is attached, so they exist when the first
		// page-change callback looks them up by index.
		createPoints(pointCount);

		// Two copies of the same grid layout, so at most 40 entries are shown, 20 per page.
		List<View> pages = new ArrayList<>();
		pages.add(LayoutInflater.from(context).inflate(R.layout.gridview, null));
		pages.add(LayoutInflater.from(context).inflate(R.layout.gridview, null));
		pagerAdapter = new ExpressionPagerAdapter(pages);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
	}

	public void createPoints(int count)
	{
		pointContainer.removeAllViews();
		// The 5dp dot size is converted to pixels, but setMargins takes raw pixels, so the 15 px
		// gaps do not scale with density.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dp2px(5.0F), DensityUtil.dp2px(5.0F));
		layoutParams.setMargins(15, 0, 15, 0);
		for (int x = 0; x < count; x++)
		{
			ImageView pointImageView = new ImageView(getContext());
			pointImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			// Only the first dot starts selected because the pager opens on page 0.
			if (x == 0)
				pointImageView.setBackgroundResource(R.drawable.circle_point_selected);
			else
				pointImageView.setBackgroundResource(R.drawable.circle_point_normal);
			pointImageView.setLayoutParams(layoutParams);
			pointContainer.addView(pointImageView);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{

	}

	@Override
	public void onPageScrollStateChanged(int state)
	{

	}

	@Override
	public void onPageSelected(int index)
	{
		// Every other dot is reset before the chosen one is marked, so exactly one dot is
		// highlighted; index must be below the dot count.
		for (int x = 0; x < pointContainer.getChildCount(); x++)
		{
			if (x != index)
				((ImageView) pointContainer.getChildAt(x)).setBackgroundResource(R.drawable.circle_point_normal);
		}
		((ImageView) pointContainer.getChildAt(index)).setBackgroundResource(R.drawable.circle_point_selected);
	}

	public void setContentEdit(EditText contentEdit)
	{
		this.contentEdit = contentEdit;
	}

	public class ExpressionPagerAdapter extends PagerAdapter
	{
		private List<View> pages;

		public ExpressionPagerAdapter(List<View> pages)
		{
			this.pages = pages;
		}

		@Override
		public int getCount()
		{
			// A null page list is treated as an empty pager.
			return pages == null ? 0 : pages.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object o)
		{
			// instantiateItem returns the page view itself as the key, so identity comparison is
			// enough.
			return view == o;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
			// The page view is kept in the list and reused, so each later instantiateItem
			// reconfigures and re-adapts the same GridView.
			container.removeView(pages.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position)
		{
			// The cast requires the gridview layout's root to be a GridView.
			GridView gridView = (GridView) pages.get(position);
			gridView.setNumColumns(7);
			gridView.setVerticalSpacing(DensityUtil.dp2px(7.0F));
			gridView.setHorizontalSpacing(DensityUtil.dp2px(7.0F));
			gridView.setPadding(DensityUtil.dp2px(10.0F), DensityUtil.dp2px(10.0F), DensityUtil.dp2px(10.0F), 0);
			List<ExpressionManager.ExpressionEntry> entries = ExpressionManager.getInstance().getItems();
			List<ExpressionManager.ExpressionEntry> entryList = new ArrayList<>();
			// Page p takes entries p*20 to p*20+19; for example, with 30 entries page 1 gets
			// entries 20 to 29, and the break stops at the end of the list.
			for (int x = 0; x < 20; x++)
			{
				if (position * 20 + x >= entries.size())
					break;
				entryList.add(entries.get(position * 20 + x));
			}
			// The same adapter instance is handed to the click listener, so tapped positions index
			// the same slice.
			EmojiGridAdapter adapter = new EmojiGridAdapter(entryList);
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(new ExpressionItemClickListener(CustomExpressionView.this, this, adapter));
			container.addView(gridView, 0);
			return gridView;
		}
	}

	public class EmojiGridAdapter extends BaseAdapter
	{
		private List<ExpressionManager.ExpressionEntry> data;

		public EmojiGridAdapter(List<ExpressionManager.ExpressionEntry> data)
		{
			this.data = data;
		}

		public List<ExpressionManager.ExpressionEntry> getData()
		{
			return data;
		}

		@Override
		public int getCount()
		{
			// One extra cell past the entries holds the delete button; null data gives no cells at
			// all.
			return data == null ? 0 : data.size() + 1;
		}

		@Override
		public Object getItem(int i)
		{
			// Returns the position, not the entry; the click listener reads entries through
			// getData instead.
			return i;
		}

		@Override
		public long getItemId(int i)
		{
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup)
		{
			ImageView gridView = null;
			// A recycled cell is reused as is; only a new one gets layout params and a scale type.
			if (view == null)
			{
				gridView = new ImageView(getContext());
				gridView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.WRAP_CONTENT, GridView.LayoutParams.WRAP_CONTENT));
				gridView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			} else
			{
				gridView = (ImageView) view;
			}
			// With 20 entries, cells 0 to 19 show emoji drawables and cell 20 shows the delete
			// icon.
			if (i == data.size()) // 最后一个显示删除表情按钮
				gridView.setBackgroundResource(R.drawable.ex_delete);
			else
				gridView.setBackgroundResource(data.get(i).resId);

			return gridView;
		}
	}
}
