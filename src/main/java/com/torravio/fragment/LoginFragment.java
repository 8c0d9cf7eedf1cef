/*
 * Inflates the fm_about layout and passes the root view to initView, which has an empty body, so
 * this class wires no views or listeners.
 */
package com.torravio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.torravio.R;
import com.torravio.base.BaseFragment;

public class LoginFragment extends BaseFragment implements OnClickListener {

    protected void initView(View rootView) {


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


}
