/*
 * Builds the discover tab: a banner pager that advances by itself, a row of dots that tracks the
 * pager, and a pull-to-refresh list filled from find/list through DiscoverFindCallback.
 * onViewCreated runs initView, then loadBanners, which sets the pager adapter and dots and sends
 * the first list request, and then starts a Timer. The Timer thread advances the shared position
 * and hands it to a Handler, which moves the pager. onPageSelected then repaints the dots.
 * onDestroyView cancels the Timer so ticks stop once the view is gone.
 */
package com.torravio.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torravio.R;
import com.torravio.activity.PlayActivity;
import com.torravio.adapter.BannerViewPagerAdapter;
import com.torravio.adapter.FindAdapter;
import com.torravio.api.ApiRequest;
import com.torravio.api.RequestParams;
import com.torravio.base.BaseFragment;
import com.torravio.model.bean.BannerModel;
import com.torravio.model.response.FindResponse;
import com.torravio.util.DensityUtil;
import com.torravio.util.RefreshUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DiscoverFragment extends BaseFragment implements OnClickListener, OnRefreshListener2<ListView> {

    RelativeLayout bannerLayout;
    LinearLayout dotLayout;
    ViewPager viewPager;
    List<BannerModel> bannerModels;
    protected PullToRefreshListView listView;
    FindAdapter listAdapter;
    private boolean loading = false;

    /**
     * Created for each view in onViewCreated and cancelled in onDestroyView.
     */
    Timer timer;
    // Advances the banner page periodically, wrapping around after the last one
    TimerTask timerTask = new TimerTask() {

        @Override
        public void run() {
            // Wrap rule: with two banners, position goes 0, 1, 0, 1, so the first tick after start
            // shows page 1.
            if (position == bannerModels.size() - 1) {
                position = 0;
            } else {
                position = position + 1;
            }
            // The new index travels as msg.what, so handleMessage moves the pager on the handler's
            // looper rather than on the Timer thread.
            handler.sendEmptyMessage(position);
        }
    };
    /**
     * Written only by the timer tick. A user swipe does not change it, so the next tick continues
     * from the last automatic index.
     */
    int position = 0;
    /**
     * Built without a looper argument, so it binds to the looper of the thread that constructs the
     * fragment.
     */
    Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            viewPager.setCurrentItem(msg.what, true);
        }
    };

    private void initView(View rootView) {
        rootView.findViewById(R.id.iv_left).setVisibility(View.GONE);
        rootView.findViewById(R.id.tv_right).setVisibility(View.GONE);
        ((TextView) rootView.findViewById(R.id.tv_title)).setText(getString(R.string.discover));

        // tv_right was hidden just above and is shown again here with the play-game label. A tap
        // opens PlayActivity through onClick.
        TextView textRight = (TextView) rootView.findViewById(R.id.tv_right);
        textRight.setText(getString(R.string.play_game));
        textRight.setVisibility(View.VISIBLE);
        textRight.setOnClickListener(this);

        bannerLayout = (RelativeLayout) rootView.findViewById(R.id.rla);
        dotLayout = (LinearLayout) rootView.findViewById(R.id.ll);
        //轮播图高度为宽度的3/5
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 这里监听布局加载完成
                rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // The listener has already removed itself, so this sizing runs once, after the
                // first layout has measured the width. For example, a width of 1080 px gives a
                // height of 1080 * 3 / 5 = 648 px, and integer division drops any remainder.
                int measuredWidth = bannerLayout.getMeasuredWidth();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bannerLayout.getLayoutParams();
                layoutParams.height = measuredWidth * 3 / 5;
                bannerLayout.setLayoutParams(layoutParams);

                LinearLayout.LayoutParams dotParams = (LinearLayout.LayoutParams) dotLayout.getLayoutParams();
                // The dot row gets the same 3/5 value as its width, 648 px in the example above,
                // not the full banner width.
                dotParams.width = measuredWidth * 3 / 5;
                dotLayout.setLayoutParams(dotParams);
            }
        });


        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.pullToRefresh);
        listView.setPullToRefreshOverScrollEnabled(false);
        listView.setOnRefreshListener(this);
        // Pull-down only: in PULL_FROM_START mode the library does not trigger onPullUpToRefresh.
        listView.setMode(Mode.PULL_FROM_START);
        RefreshUtils.setupLabels(listView);

        noDataLayout = (LinearLayout) rootView.findViewById(R.id.ll_no_data);
        noNetLayout = (LinearLayout) rootView.findViewById(R.id.ll_no_net);
        // Tapping the no-network layout clears the empty states and resends the list request
        // through onClick.
        noNetLayout.setOnClickListener(this);

        listAdapter = new FindAdapter(getActivity());
        listView.setAdapter(listAdapter);
    }

    /**
     * Builds one dot per banner and links pager page changes to selectDot. The dot count must
     * match the pager's page count, or selectDot will be asked for an index that has no dot.
     */
    private void setupBanners(List<BannerModel> list) {
        addDots(list);
        viewPager.setOnPageChangeListener(new OnPageChangeListener() {

            @Override
            public void onPageSelected(int selectedPosition) {
                selectDot(selectedPosition);
            }

            @Override
            public void onPageScrolled(int scrolledPosition, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void afterInitView(View rootView) {

    }

    private void addDots(List<BannerModel> list) {
        dotLayout.removeAllViews();
        // Each dot is 5 dp square with 10 px side margins, and all dots share this one
        // LayoutParams object.
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(DensityUtil.dp2px(5.0F), DensityUtil.dp2px(5.0F));
        p.setMargins(10, 0, 10, 0);
        for (int i = 0; i < list.size(); i++) {
            ImageView img = new ImageView(getActivity());
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            // Dot 0 starts selected, matching the pager's first page.
            if (i == 0) {
                img.setImageResource(R.drawable.circle_selected);
            } else {
                img.setImageResource(R.drawable.circle_unselected);
            }

            img.setLayoutParams(p);
            dotLayout.addView(img);
        }
    }

    private void loadBanners() {
        // Banners are local drawables with empty strings in the other two fields, so no request is
        // made for them. The size of bannerModels also sets the wrap point for the timer tick.
        bannerModels = new ArrayList<>();
        bannerModels.add(new BannerModel(R.drawable.home1, "", ""));
        bannerModels.add(new BannerModel(R.drawable.home2, "", ""));
        BannerViewPagerAdapter adapter = new BannerViewPagerAdapter(getActivity(), bannerModels);
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        setupBanners(bannerModels);

        // The list request is chained here, so it goes out right after the banners are set up.
        loadFindList();
    }

    private void loadFindList() {
        RequestParams params = new RequestParams();
        // Sends empty parameters, so no page value reaches the server from this class.
        ApiRequest<FindResponse> apiRequest = new DiscoverFindCallback(this, "find/list", params, FindResponse.class, true);
        apiRequest.send();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        loadBanners();
        afterInitView(view);
        // First automatic advance after 2 s, then every 4 s. A scheduled task can't be scheduled
        // again, so each view gets its own timer and a task that runs timerTask.
        timer = new Timer();
        // Each tick delegates to timerTask.run(), which advances position on the Timer thread and
        // posts it to the handler.
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                timerTask.run();
            }
        }, 2000, 4000);
    }

    @Override
    public void onDestroyView() {
        // Cancelling before the view is torn down stops the ticks. A new Timer is created if the
        // view is built again.
        timer.cancel();
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fm_discover, container, false);
    }

    /**
     * First resets every dot except the one at position to the unselected image, then gives the
     * dot at position the selected image. position must be a valid dot index.
     */
    public void selectDot(int position) {
        int childCount = dotLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (i == position) {
            } else {
                ImageView img = (ImageView) dotLayout.getChildAt(i);
                img.setImageResource(R.drawable.circle_unselected);
            }
        }
        ImageView img = (ImageView) dotLayout.getChildAt(position);
        img.setImageResource(R.drawable.circle_selected);
    }

    int pageIndex = 0;
    private LinearLayout noNetLayout, noDataLayout;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                PlayActivity.start(getActivity());
                break;
            case R.id.ll_no_net:
                hideEmptyViews();
                loadFindList();
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        RefreshUtils.setLastUpdatedTime(refreshView);
        // Pull-down empties the list adapter and sends a fresh list request. Unlike the retry
        // path, it leaves the empty-state views as they are.
        if (!loading) {
            pageIndex = 0;
            listAdapter.clear();
            loadFindList();
        }
    }

    public void showNoNet() {
        noNetLayout.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!loading) {
            // Pull-up resends the same parameterless list request without clearing the adapter.
            RefreshUtils.setLastUpdatedTime(refreshView);
            loadFindList();
        }
    }

    public void showNoData() {
        noNetLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
    }

    public void hideEmptyViews() {
        noNetLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
    }
}
