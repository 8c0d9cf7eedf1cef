/*
 * Runs the statistics tab: a four-page ViewPager kept in step with a TopIndicator, plus a filter
 * popup under the title bar. The popup offers two grids, and its choices are stored as SELECT_XCG
 * and SELECT_COURSE. onViewCreated depends on its order: initView assigns viewPager before
 * creating the pager adapter, whose constructor registers on it, and setupPopup builds the grid
 * adapters that the filter click handler uses. Picks stay in selectedXcg and selectedCourse until
 * OK writes them, redraws the filter label and posts Refresh.
 */
package com.torravio.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torravio.R;
import com.torravio.activity.BookActivity;
import com.torravio.base.BaseFragment;
import com.torravio.base.BaseListFragment;
import com.torravio.common2.Refresh;
import com.torravio.util.PrefsUtils;
import com.torravio.widget.TopIndicator;

import de.greenrobot.event.EventBus;

public class StatisticsFragment extends BaseFragment implements TopIndicator.OnTopIndicatorListener {

    private ViewPager viewPager;
    private TopIndicator topIndicator;
    private StatisticsPagerAdapter pagerAdapter;

    /**
     * The popup and the filter label are shared by setupPopup, onClick and updateFilterText.
     */
    PopupWindow popupWindow;
    TextView filterText;
    RelativeLayout titleLayout;

    private void initView(View view) {
        view.findViewById(R.id.iv_left).setVisibility(View.GONE);
        view.findViewById(R.id.tv_right).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.tv_title)).setText(getString(R.string.statistics));
        // rightText is hidden above and then reused here as the ebook button, made visible again
        // below.
        TextView rightText = (TextView) view.findViewById(R.id.tv_right);
        rightText.setText(getString(R.string.ebook));
        filterText = (TextView) view.findViewById(R.id.tv_left);
        filterText.setVisibility(View.VISIBLE);
        filterText.setOnClickListener(this);
        rightText.setOnClickListener(this);
        rightText.setVisibility(View.VISIBLE);


        // viewPager has to be assigned before the adapter is built on the next lines, because the
        // adapter's constructor calls viewPager.setOnPageChangeListener.
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        topIndicator = (TopIndicator) view.findViewById(R.id.top_indicator);
        // The pages are managed through the hosting activity's support fragment manager.
        pagerAdapter = new StatisticsPagerAdapter(getActivity().getSupportFragmentManager());
        topIndicator.setOnTopIndicatorListener(this);
        titleLayout=(RelativeLayout)view.findViewById(R.id.title_layout);

    }

    /**
     * Both adapters are created in setupPopup; the tv_left click case reads them, so the popup has
     * to be built before the label can be tapped.
     */
    SelectionAdapter xcgAdapter;
    SelectionAdapter courseAdapter;
    /**
     * -1 means nothing was picked in the current popup session, and the OK handler then leaves
     * that preference key unchanged.
     */
    int selectedXcg = -1;
    int selectedCourse = -1;

    /**
     * A stored 0 in either key means that part of the filter is unset, and when both are 0 the
     * label shows the "all" string. Otherwise the stored values index the string arrays directly:
     * xcg 1 and course 2 show entry 1 of my_collection_selections followed by entry 2 of course2,
     * with no separator.
     */
    final  void updateFilterText(){
        int xcg= PrefsUtils.getIntWithDefault("SELECT_XCG", 0);
        int course= PrefsUtils.getIntWithDefault("SELECT_COURSE",0);
        if (xcg ==0&&course==0) {
            filterText.setText(getResources().getString(R.string.all));
        } else {
            String xcgText="";
            String courseText="";
            if (xcg!=0){
                xcgText= getResources().getStringArray(R.array.my_collection_selections)[ xcg];
            }
            if (course!=0){
                courseText=getResources().getStringArray(R.array.course2)[ course];//科目
            }
            filterText.setText(xcgText + courseText);
        }
    }

    private void setupPopup() {
        View contentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.pop_square, null);
        Button okBtn = (Button) contentView.findViewById(R.id.btn_ok);
        GridView gridView = (GridView) contentView.findViewById(R.id.gridview);
        xcgAdapter = new SelectionAdapter(getResources().getStringArray(R.array.my_collection_selections));
        gridView.setAdapter(xcgAdapter);
        GridView gridView2 = (GridView) contentView.findViewById(R.id.gridview2);
        courseAdapter = new SelectionAdapter(getResources().getStringArray(R.array.course2));
        gridView2.setAdapter(courseAdapter);

        // A full-screen popup. Being outside-touchable and focusable, it can close without OK, and
        // closing that way stores nothing.
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                // This runs on every dismissal, whether from OK, a background tap or an outside
                // touch, so the arrow always goes back to folded.
                filterText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.fold_w), null);
            }
        });
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);


        gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For the course grid, the tapped position is the index that OK will store.
                selectedCourse = position;
                courseAdapter.setSelectedIndex(selectedCourse);
                courseAdapter.notifyDataSetChanged();
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item id equals the position because getItemId returns the position.
                selectedXcg = (int) id;
                xcgAdapter.setSelectedIndex(selectedXcg);
                xcgAdapter.notifyDataSetChanged();
                // Only xcg 1 expands the course grid, and it resets the course pick to -1, so the
                // stored course is kept unless a course is tapped. Any other xcg forces course 0
                // and collapses the grid. For example, tapping xcg 2 and then OK stores
                // SELECT_COURSE 0 and SELECT_XCG 2.
                if (selectedXcg != 1) {
                    selectedCourse = 0;
                    courseAdapter.collapse();
                } else {
                    selectedCourse = -1;
                    courseAdapter.expand();
                }
            }
        });


        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK writes only the keys picked in this session, then updateFilterText reads both
                // keys back for the label.
                if  (selectedCourse != -1) {
                    PrefsUtils.putInt( "SELECT_COURSE" , selectedCourse);
                }
                if  (selectedXcg != -1) {

                    PrefsUtils.putInt("SELECT_XCG", selectedXcg);
                }
                updateFilterText();
                popupWindow.dismiss();

                // GradeFragment and VideoFragment reload on this event after the new filter is
                // stored.
                EventBus.getDefault().post(new Refresh());
            }
        });
        // A tap on the popup's own background closes it without saving.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Starting highlight and expansion come from the stored filter, the same way the tv_left
        // case sets them each time the popup opens.
        int  xcg=PrefsUtils.getIntWithDefault( "SELECT_XCG", 0);
        int course= PrefsUtils.getIntWithDefault( "SELECT_COURSE", 0);
        xcgAdapter.setSelectedIndex(xcg);
        courseAdapter.setSelectedIndex(course);

        if (xcg==1){
            courseAdapter.expand();
        }else{
            courseAdapter.collapse();

        }
    }


    private void setupPager() {
        // Attaching the adapter lets the pager ask it for its pages.
        viewPager.setAdapter(pagerAdapter);
        viewPager.invalidate();
        pagerAdapter.notifyDataSetChanged();
    }


    @Override
    public void onIndicatorSelected(int index) {
        // A tab tap moves the pager; onPageSelected handles the other direction.
        viewPager.setCurrentItem(index);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.tv_left:
                // Clears pending picks and re-highlights and re-expands from prefs, so each opening
                // starts from the stored filter.
                selectedXcg = -1;
                selectedCourse = -1;
                int xcg= PrefsUtils.getIntWithDefault( "SELECT_XCG", 0);
                int course= PrefsUtils.getIntWithDefault("SELECT_COURSE", 0);
                xcgAdapter.setSelectedIndex(xcg);
                courseAdapter.setSelectedIndex(course);
                if (xcg==1){
                    courseAdapter.expand();
                }else{
                    courseAdapter.collapse();
                }
                // The popup drops down under the title bar, and the arrow switches to expanded
                // until the dismiss listener folds it.
                popupWindow.showAsDropDown(titleLayout);
                filterText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.expand_w), null); // Drawable 右

                break;
            case R.id.tv_right:
                // The reused right text acts as the ebook button.
                BookActivity.start(getActivity());
                break;
            default:
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fm_statistics, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        setupPager();
        setupPopup();
        updateFilterText();
    }


    /**
     * Supplies the pages and also acts as the pager's page-change listener. Because of that, it
     * can only be built after viewPager is set.
     */
    private class StatisticsPagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {

        public StatisticsPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            viewPager.setOnPageChangeListener(this);
        }

        @Override
        public int getCount() {
            // The page count is fixed at four. getItem covers positions 0 to 2 explicitly and
            // hands everything else to the final else.
            return 4;
        }

        @Override
        public Fragment getItem(int position) {
            BaseListFragment fragment;
            // Position 0 is a VideoFragment with type 1. Positions 1, 2 and 3 are GradeFragment
            // instances with material types 2, 3 and 4, which is position plus one. A new instance
            // is configured on every call.
            if (position == 0) {
                VideoFragment tmp = (VideoFragment) Fragment.instantiate(getActivity().getApplicationContext(),
                        VideoFragment.class.getName());
                fragment = tmp;
                tmp.setType(1);
            } else if (position == 1) {
                GradeFragment tmp = (GradeFragment) Fragment.instantiate(getActivity().getApplicationContext(),
                        GradeFragment.class.getName());
                fragment = tmp;
                tmp.setMaterialType(2);
            } else if (position == 2) {
                GradeFragment tmp = (GradeFragment) Fragment.instantiate(getActivity().getApplicationContext(),
                        GradeFragment.class.getName());
                fragment = tmp;
                tmp.setMaterialType(3);
            } else {
                GradeFragment tmp = (GradeFragment) Fragment.instantiate(getActivity().getApplicationContext(),
                        GradeFragment.class.getName());
                fragment = tmp;
                tmp.setMaterialType(4);
            }
            return fragment;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

            // Keeps the indicator in step with swipes; onIndicatorSelected handles the reverse
            // direction.
            topIndicator.setCurrentTab(getActivity().getApplicationContext(), position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }


    /**
     * Backs one grid of the filter popup. selectedIndex marks the highlighted cell, and expanded
     * changes how many cells the grid shows.
     */
    class SelectionAdapter extends BaseAdapter {
        private String[] items;
        private int selectedIndex;
        boolean expanded = false;

        public SelectionAdapter(String[] items) {
            this.items = items;
        }

        public int getSelectedIndex() {
            return selectedIndex;
        }

        public void setSelectedIndex(int index) {
            this.selectedIndex = index;
        }

        public void expand() {
            this.expanded = true;
            // Each toggle notifies the grid so that it redraws with the new count.
            notifyDataSetChanged();
        }

        public void collapse() {
            this.expanded = false;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // When expanded the count is always 4, whatever the array length. When collapsed it is
            // the full array, or 0 if the array is null.
            return expanded ? 4 : (null == items ? 0 : items.length);
        }

        @Override
        public Object getItem(int position) {
            // Returns null when the array is null or empty; otherwise it returns the entry at that
            // position.
            return null == items || items.length == 0 ? null : items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells are reused, and a cell is inflated only when none is passed in.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(
                        R.layout.listitem_my_collection_select, null);
            }

            TextView tagText = (TextView) convertView
                    .findViewById(R.id.tv_tag);
            tagText.setText(items[position]);

            // The pressed state is set on every call, so a recycled cell loses an old highlight
            // unless its position is the selected one.
            tagText.setPressed(selectedIndex == position);

            return convertView;
        }
    }
}
