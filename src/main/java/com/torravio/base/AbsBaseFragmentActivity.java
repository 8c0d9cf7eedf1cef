/*
 * onCreate registers the screen on the shared activity stack, lays out the common template, fills
 * in its title and content, then calls onContentReady; onDestroy takes the screen off the stack
 * again.
 */
package com.torravio.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torravio.R;
import com.torravio.util.ActivityStackManager;
import com.torravio.util.PrefsUtils;
import com.torravio.util.StringUtils;

/**
 * A screen under the common title bar: its title is getTitleText(), its content the layout
 * getLayoutId() or, when that is -1, the fragment createFragment() makes; onContentReady runs once
 * the content is in place. The back arrow closes the screen.
 */
public abstract class AbsBaseFragmentActivity extends FragmentActivity implements View.OnClickListener {

    public abstract String getTitleText();

    public abstract int getLayoutId();

    protected void onContentReady() {
    }

    protected BaseFragment createFragment() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackManager.getInstance().pushActivity(this);
        setContentView(R.layout.activity_base_templet);
        ((TextView) findViewById(R.id.tv_title)).setText(getTitleText());
        findViewById(R.id.iv_back).setOnClickListener(this);
        // Any value of 0 or below, not just -1, selects the fragment; getLayoutId is called twice,
        // so it must return the same value each time.
        if (getLayoutId() > 0) {
            // With a root given, inflate attaches the layout inside fl_main_container.
            getLayoutInflater().inflate(getLayoutId(), (ViewGroup) findViewById(R.id.fl_main_container));
        } else {
            BaseFragment fragment = createFragment();
            if (fragment != null) {
                // commit is asynchronous, so the fragment's views may not exist yet when
                // onContentReady runs; a null fragment leaves the container empty.
                getSupportFragmentManager().beginTransaction().add(R.id.fl_main_container, fragment).commit();
            }
        }
        onContentReady();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStackManager.getInstance().popActivity(this);
    }

    /** Shows text at the right of the title bar; tapping it reaches onClick as R.id.tv_right. */
    public void showRightText(String text) {
        TextView right = (TextView) findViewById(R.id.tv_right);
        right.setText(text);
        right.setVisibility(View.VISIBLE);
        right.setOnClickListener(this);
    }

    /** Whether a user has logged in: the login stores a token, log out blanks it. */
    public boolean isLoggedIn() {
        return StringUtils.isNotBlank(PrefsUtils.getString("TOKEN"));
    }

    @Override
    public void onClick(View v) {
        // Subclasses that override onClick must call super to keep the back arrow working.
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
