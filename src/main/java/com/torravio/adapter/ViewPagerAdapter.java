/*
 * Pages a fixed list of prebuilt views in a ViewPager. It uses the PagerAdapter overloads that
 * take a plain View container, and casts that container to ViewPager.
 */
package com.torravio.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {

    // 界面列表
    private ArrayList<View> views;

    /**
     * Keeps the given list reference. A null list yields zero pages.
     */
    public ViewPagerAdapter(ArrayList<View> pageList) {
        views = pageList;
    }

    /**
     * 销毁position位置的界面
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));
    }

    /**
     * 获得当前界面数
     */
    @Override
    public int getCount() {
        if (views != null) {
            return views.size();
        }
        return 0;
    }

    /**
     * 初始化position位置的界面
     */
    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(views.get(position), 0);
        // Adds the page at child index 0 and returns the view itself, which isViewFromObject then
        // matches by identity.
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
