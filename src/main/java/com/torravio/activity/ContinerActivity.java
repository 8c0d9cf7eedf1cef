/*
 * Hosts a BaseFragment subclass chosen by the caller. start puts the fragment class and a title
 * into the Intent, and createFragment instantiates that class reflectively when the base activity
 * asks for it. The title and the layout id are read straight from the Intent extras.
 */
package com.torravio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.torravio.base.AbsBaseFragmentActivity;
import com.torravio.base.BaseFragment;
import com.torravio.util.StringUtils;

public class ContinerActivity extends AbsBaseFragmentActivity {

    /**
     * Class objects are Serializable, so the fragment class travels as a serializable extra and is
     * read back with getSerializableExtra.
     */
    public static void start(Activity activity, Class<? extends BaseFragment> fmClazz, String title) {
        Intent intent = new Intent(activity, ContinerActivity.class);
        intent.putExtra("FM_CLASS_NAME", fmClazz);
        intent.putExtra("ACTIVITY_TITLE", title);
        activity.startActivity(intent);
    }

    @Override
    public String getTitleText() {
        return getActivityTitle();
    }

    @Override
    public int getLayoutId() {
        return getLayoutIdExtra();
    }
    public Integer getLayoutIdExtra() {
        // Returns -1 when LAYOUT_ID is absent, and start does not put that extra.
        return getIntent().getIntExtra("LAYOUT_ID", -1);
    }
    public String getActivityTitle() {
        return getIntent().getStringExtra("ACTIVITY_TITLE");
    }

    @Override
    protected BaseFragment createFragment() {
        return buildFragment();
    }

    private BaseFragment buildFragment() {
        BaseFragment fragment;
        try {
            Intent intent = getIntent();
            // newInstance needs an accessible no-argument constructor. A missing extra, a class
            // that is not a BaseFragment, or a failing constructor all land in the catch and yield
            // null.
            fragment = (BaseFragment) ((Class) intent
                    .getSerializableExtra("FM_CLASS_NAME")).newInstance();
            // FM_CLASS_PARA is forwarded under the same key as a fragment argument only when it is
            // non-empty; otherwise setArguments is never called.
            if (!StringUtils.isEmpty(intent.getStringExtra("FM_CLASS_PARA"))) {
                Bundle bundle = new Bundle();
                bundle.putString("FM_CLASS_PARA", intent.getStringExtra("FM_CLASS_PARA"));
                fragment.setArguments(bundle);
            }
        } catch (Exception e) {
            fragment = null;
        }
        return fragment;
    }

}
