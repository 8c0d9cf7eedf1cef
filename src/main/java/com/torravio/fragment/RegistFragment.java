/*
 * Inflates the fm_about layout and does nothing else: onClick ignores every tap, and initView,
 * which onViewCreated calls with the root view, is an empty protected hook that a subclass can
 * override.
 */
package com.torravio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torravio.R;
import com.torravio.base.BaseFragment;

public class RegistFragment extends BaseFragment implements View.OnClickListener {


    @Override
    public void onClick(View v) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fm_about, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    protected void initView(View rootView) {

    }



}
