/*
 * Shows an e-book screen with two tabs of BookFragment that share one ViewPager and a
 * TopIndicator. The two stay in step both ways: picking an indicator tab moves the pager, and a
 * page change moves the indicator tab.
 */
package com.torravio.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.torravio.R;
import com.torravio.base.AbsBaseFragmentActivity;
import com.torravio.fragment.BookFragment;
import com.torravio.widget.TopIndicator;

public class BookActivity extends AbsBaseFragmentActivity implements TopIndicator.OnTopIndicatorListener {

    TopIndicator indicator;
    BookPagerAdapter pagerAdapter;
    private ViewPager viewPager;

    public static void start(Context context) {
        Intent intent = new Intent(context, BookActivity.class);
        context.startActivity(intent);
    }

    @Override
    public String getTitleText() {
        return getString(R.string.ebook);
    }

    @Override
    public void onIndicatorSelected(int newIndex) {
        viewPager.setCurrentItem(newIndex);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_book;
    }

    @Override
    protected void onContentReady() {
        indicator = (TopIndicator) this.findViewById(R.id.top_indicator);
        // The title order must match getItem: index 0 shows book type 1, index 1 shows type 2.
        indicator.setTitles(new String[] {"教辅材料", "文学书籍" });
        indicator.setOnTopIndicatorListener(this);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // The adapter's constructor registers itself as viewPager's page listener, so viewPager
        // must be assigned before this line.
        pagerAdapter = new BookPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        viewPager.invalidate();
        pagerAdapter.notifyDataSetChanged();
    }

    private class BookPagerAdapter extends FragmentStatePagerAdapter implements
            ViewPager.OnPageChangeListener {

        public BookPagerAdapter(FragmentManager fm) {
            super(fm);
            viewPager.setOnPageChangeListener(this);
        }

        /**
         * Creates a new fragment on each call. Any index other than 0 gets book type 2.
         */
        public Fragment getItem(int index) {
            BookFragment fragment;
            if (index == 0) {
                fragment = (BookFragment) Fragment.instantiate(BookActivity.this,
                        BookFragment.class.getName());
                fragment.setBookType(1);
            } else {
                fragment = (BookFragment) Fragment.instantiate(BookActivity.this,
                        BookFragment.class.getName());
                fragment.setBookType(2);
            }
            return fragment;
        }

        /**
         * Must match the two titles given to the indicator.
         */
        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * Keeps the indicator in step after a swipe.
         */
        @Override
        public void onPageSelected(int position) {
            indicator.setCurrentTab(BookActivity.this, position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

    }
}
