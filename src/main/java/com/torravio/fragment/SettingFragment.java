/*
 * Shows the settings list and sends each of its four rows somewhere. System settings and about
 * open in the container activity with their fragment and title, feedback opens FeedbackActivity,
 * and the encourage row asks an installed app market to show this app's page. onViewCreated
 * inflates fm_setting and then wires the rows through initView.
 */
package com.torravio.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torravio.R;
import com.torravio.activity.ContinerActivity;
import com.torravio.activity.FeedbackActivity;
import com.torravio.base.BaseFragment;
import com.torravio.widget.ToastUtils;

public class SettingFragment extends BaseFragment implements View.OnClickListener {

    public static void openMarket(Context context) throws Exception {
        String uri = "market://details?id=" + context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(uri));
        context.startActivity(intent);
    }
    /**
     * Any failure while opening the market is logged and shown as a toast, so the screen stays
     * open.
     */
    private void rateApp()
    {
        try
        {
            openMarket(getActivity());
        }
        catch (Exception e)
        {
            e.printStackTrace();
            ToastUtils.show(getActivity(), getResources().getText( R.string.toast_havenot_install_app_marget));
        }
    }
    protected void initView(View parent) {
        parent.findViewById(R.id.rl_system_setting).setOnClickListener(this);
        parent.findViewById(R.id.rl_encourage).setOnClickListener(this);
        parent.findViewById(R.id.rl_feedback).setOnClickListener(this);
        parent.findViewById(R.id.rl_about).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
    // Ids other than the four rows fall through with no action.
    switch (v.getId()) {

        case R.id.rl_system_setting:
            ContinerActivity.start(getActivity(), SysSettingFragment.class, getString(R.string.sys_setting));
            break;

        case R.id.rl_encourage:
            rateApp();
            break;
        case R.id.rl_feedback:
            FeedbackActivity.start(getActivity());
            break;

        case R.id.rl_about:
            ContinerActivity.start(getActivity(),AboutFragment.class, getString(R.string.about));
            break;
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fm_setting, container, false);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

}
