/*
 * Lists the categories for one school grade, fetched from "category/select". getTitleText reads
 * the grade type and optional course list from the Intent and picks the title. filterByCourses
 * narrows a category list to the ids named in that course string. Pull-to-refresh is turned off
 * for this list.
 */
package com.torravio.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.torravio.R;
import com.torravio.adapter.CategoryAdapter;
import com.torravio.base.AbsBaseListFragmentActivity;
import com.torravio.model.bean.CategoryBean;
import com.torravio.model.request.CategoryRequest;
import com.torravio.model.response.CategoryResponse;

import java.util.ArrayList;
import java.util.Arrays;

public class CategoryActivity extends AbsBaseListFragmentActivity {

    CategoryAdapter adapter;
    /**
     * 1, 2 and 3 select the primary, junior and high titles; any other value shows the college
     * title. getTitleText sets it, with 1 as the default.
     */
    int gradeType = 0;
    String courses = "";

    /**
     * Without the COURSES extra, getStringExtra returns null, so courses is null for screens
     * opened this way.
     */
    public static void start(Activity act, int type) {
        Intent intent = new Intent(act, CategoryActivity.class);
        intent.putExtra("GRADE_TYPE", type);
        act.startActivity(intent);
    }

    public static void start(Activity act, int type, String courses) {
        Intent intent = new Intent(act, CategoryActivity.class);
        intent.putExtra("GRADE_TYPE", type);
        intent.putExtra("COURSES", courses);
        act.startActivity(intent);
    }

    /**
     * The grade type is sent as a decimal string, for example "2".
     */
    private void loadCategories() {
        CategoryRequest categoryRequest = new CategoryRequest();
        categoryRequest.setType(gradeType + "");

        CategoryLoadCallback callback =
                new CategoryLoadCallback(this, "category/select", categoryRequest,
                        CategoryResponse.class, true);
        callback.send();
    }

    /**
     * Both fields are assigned here, before setupContent sends the request that uses gradeType. A
     * GRADE_TYPE of 0 or 4, for example, gives the college title.
     */
    @Override
    public String getTitleText() {

        courses = getIntent().getStringExtra("COURSES");
        gradeType = getIntent().getIntExtra("GRADE_TYPE", 1);
        return gradeType == 1 ? getResources().getString(R.string.primary)
                : gradeType == 2 ? getResources().getString(R.string.junior)
                        : (gradeType == 3 ? getResources().getString(R.string.high)
                                : getResources().getString(R.string.college));
    }

    @Override
    public void setupContent() {
        loadCategories();
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();

        adapter = new CategoryAdapter(this);
        listView.setAdapter(adapter);
        // DISABLED turns off both pull gestures, so the list is loaded only through setupContent.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    /**
     * Keeps input order and matches whole space-separated ids. With courses "3 12", order ids 3
     * and 12 pass, while 1 and 2 do not.
     */
    final ArrayList<CategoryBean> filterByCourses(ArrayList<CategoryBean> categories) {
        ArrayList<CategoryBean> filtered = new ArrayList<CategoryBean>();
        for (int i = 0; i < categories.size(); i++) {
            // Ids are compared as decimal strings, so "03" in courses does not match id 3, and an
            // empty courses string matches nothing.
            if (Arrays.asList(courses.split(" ")).contains(categories.get(i).getOrder_id() + "")) {
                filtered.add(categories.get(i));
            }
        }
        return filtered;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        }
    }

}
