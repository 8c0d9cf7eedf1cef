/*
 * Shows a push-notification switch whose image follows the push flag in ApplicationCache. After
 * the view is inflated, initViews looks up the switch and draws it on or off from the stored flag.
 * Tapping either the row or the image flips the flag, swaps the image and shows a toast.
 */
package com.torravio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torravio.R;
import com.torravio.base.BaseFragment;
import com.torravio.common.ApplicationCache;
import com.torravio.widget.ToastUtils;

public class SysSettingFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Assigned in initViews, so toggleSwitch needs the view to exist before it runs.
     */
    ImageView switchImage;

    private void toggleSwitch() {
        // The flag is read before its negation is written, so pushOn holds the old state. If it
        // was true, push is now off and the close image is shown; if it was false, push is now on.
        boolean pushOn = ApplicationCache.getInstance().isPushAccepted();
        ApplicationCache.getInstance().setPushEnabled(!pushOn);

        if (pushOn) {
            switchImage.setImageDrawable(getResources().getDrawable(R.drawable.switch_close));
            ToastUtils.show(getActivity(), "消息推送已关闭！");
        } else {
            switchImage.setImageDrawable(getResources().getDrawable(R.drawable.switch_on));
            ToastUtils.show(getActivity(), "消息推送已开启！");
        }
    }

    /***********************************Lifecycle*******************************************/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fm_sys_setting, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    protected void initViews(View view) {
        view.findViewById(R.id.rl_push_setting).setOnClickListener(this);
        switchImage = (ImageView) view.findViewById(R.id.iv_push_setting);
        switchImage.setOnClickListener(this);

        // Sets the starting image to match the stored flag before any tap.
        if (ApplicationCache.getInstance().isPushAccepted()) {
            switchImage.setImageDrawable(getResources().getDrawable(R.drawable.switch_on));
        } else {
            switchImage.setImageDrawable(getResources().getDrawable(R.drawable.switch_close));
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The row and the image both fall through to the same toggle call.
            case R.id.rl_push_setting:
            case R.id.iv_push_setting:
                toggleSwitch();
                break;
        }
    }
}
