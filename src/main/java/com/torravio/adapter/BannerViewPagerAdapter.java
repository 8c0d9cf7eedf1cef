/*
 * Feeds a ViewPager with banner images. One ImageView per BannerModel is created up front in the
 * constructor, so the page count is fixed when the adapter is built. Each page object is the
 * ImageView itself, which is added to and removed from the container by position. Every image
 * carries its banner as its tag and has this adapter as its click listener.
 */
package com.torravio.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torravio.R;
import com.torravio.model.bean.BannerModel;
import com.torravio.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BannerViewPagerAdapter extends PagerAdapter implements View.OnClickListener {

    // 界面列表
    private List<ImageView> imageViews;
    private List<BannerModel> banners;
    private Activity activity;

    /**
     * banners must not be null. Pages are built only here, so later changes to the banners list
     * add or remove no pages.
     */
    public BannerViewPagerAdapter(Activity activity, List<BannerModel> banners) {
        this.banners = banners;
        this.activity = activity;
        imageViews = new ArrayList<>();
        ImageView image;
        for (int i = 0; i < this.banners.size(); i++) {
            image = (ImageView) View.inflate(activity, R.layout.item_pager, null);
            imageViews.add(image);
            image.setTag(this.banners.get(i));
            image.setOnClickListener(this);
            // Loads from the image URL when it is non-blank. Otherwise getDrawable() is used as a
            // resource id.
            if (StringUtils.isNotBlank(this.banners.get(i).getImage())) {
                ImageLoader.getInstance().displayImage(this.banners.get(i).getImage(), image);
            } else {
                image.setImageDrawable(activity.getResources().getDrawable(this.banners.get(i).getDrawable()));
            }
        }
    }

    /**
     * 销毁position位置的界面
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(imageViews.get(position));
    }

    /**
     * 获得相应位置上的view
     *
     * @param container view容器
     * @param position  相应的位置
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same view instance is added each time its page is created. Since a View can have
        // only one parent, this depends on destroyItem having removed it first.
        container.addView(imageViews.get(position), 0);
        return imageViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself.
        return view == object;
    }

    @Override
    public int getCount() {
        return imageViews.size();
    }

    @Override
    public void onClick(View v) {
    }
}
